package app.audio.settings;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.actions.RecordingDetailsAction;
import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecordingDetailsContent implements Function2<Composer, Integer, Unit> {
  public final MainViewModel viewModel;
  public final MeetingWithSegments recordings;
  public final MutableState text;
  public final MutableState renameTarget;

  public RecordingDetailsContent(MainViewModel viewModel, MeetingWithSegments recordings, MutableState text, MutableState renameTarget) {
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.text = text;
    this.renameTarget = renameTarget;
  }

  @Override
  public final Unit invoke(Composer composer, Integer changed) {
    // Skips the body when the flags are 2 under mask 3 and composer.getSkipping() holds.
    if ((changed & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      composer.startReplaceGroup(-338053066);
      // The cached action is rebuilt when viewModel, recordings or text changes, or when
      // nothing is stored yet.
      boolean zChanged = composer.changedInstance(this.viewModel) | composer.changedInstance(this.recordings) | composer.changed(this.text);
      Object objRememberedValue = composer.rememberedValue();
      if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
        // renameTarget is not compared above, so the cached action keeps the renameTarget it was built
        // with.
        objRememberedValue = new RecordingDetailsAction(this.viewModel, this.recordings, this.text, this.renameTarget, 1);
        composer.updateRememberedValue(objRememberedValue);
      }
      composer.endReplaceGroup();
      // The click action comes from the remembered value, and the button content is the shared
      // saveLabel.
      ButtonKt.TextButton((Function0<Unit>) objRememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.saveLabel, composer, 805306368, 510);
    }
    return Unit.INSTANCE;
  }
}
