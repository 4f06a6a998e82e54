package app.audio.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.meeting.viewmodel.MainViewModel;
import app.ui.RecordingRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecordingRowContent implements Function2<Composer, Integer, Unit> {
  public final int kind;
  public final MainViewModel viewModel;
  public final List recordings;
  public final int changed;

  public RecordingRowContent(MainViewModel viewModel, List recordings, int changed, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.changed = changed;
  }

  // Recomposes the recording row with the caller's changed flags.
  @Override
  public final Unit invoke(Composer composer, Integer incoming) {
    // Both branches do the same work. The incoming flags are ignored, and the flags stored in
    // changed are reused.
    switch (this.kind) {
      case 0:
        // Sets bit 0 on the stored flags before passing them on; for example, changed 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        RecordingRowKt.recordingRow(this.viewModel, this.recordings, composer, updateChangedFlags);
        return Unit.INSTANCE;
      default:
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        RecordingRowKt.recordingRow(this.viewModel, this.recordings, composer, updateChangedFlags2);
        return Unit.INSTANCE;
    }
  }
}
