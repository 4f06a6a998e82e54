/*
 * Composes a text button whose click runs MultiActionRunner kind 0 for the given meeting. That
 * action launches a MeetingTitleJob on the view model's scope and then sets state to null.
 */
package app.audio.settings;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2<Composer, Integer, Unit> {
  public final MainViewModel viewModel;
  public final MeetingWithSegments recordings;
  public final MutableState state;

  public ToolbarContent(MainViewModel viewModel, MeetingWithSegments recordings, MutableState state) {
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.state = state;
  }

  @Override
  public final Unit invoke(Composer composer, Integer changed) {
    // The body is skipped when the flags are 2 under mask 3 and the composer can skip.
    if ((changed & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      composer.startReplaceGroup(-338022260);
      // The action is rebuilt only when the view model or recordings instance changes. state is
      // not compared, so a new state object keeps the action built with the old one until one of
      // the other two changes.
      boolean zChanged = composer.changedInstance(this.viewModel) | composer.changedInstance(this.recordings);
      Object objRememberedValue = composer.rememberedValue();
      if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
        // recordings goes into second, which kind 0 reads back as MeetingWithSegments.
        objRememberedValue = new MultiActionRunner(this.viewModel, this.recordings, this.state, 0);
        composer.updateRememberedValue(objRememberedValue);
      }
      composer.endReplaceGroup();
      // The click action comes from the remembered value, and the label is the shared
      // deleteLabel.
      ButtonKt.TextButton((Function0<Unit>) objRememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.deleteLabel, composer, 805306368, 510);
    }
    return Unit.INSTANCE;
  }
}
