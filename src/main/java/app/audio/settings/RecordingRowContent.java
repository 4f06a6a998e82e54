package app.audio.settings;

import java.util.List;

import app.meeting.viewmodel.MainViewModel;
import app.ui.RecordingRowKt;

public final class RecordingRowContent implements B2.e_2 {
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
  public final Object j(Object obj, Object obj2) {
    // Both branches do the same work. The incoming flags in obj2 are ignored, and the flags stored
    // in changed are reused.
    int i = this.kind;
    G.p_2 composer = (G.p_2) obj;
    ((Integer) obj2).intValue();
    switch (i) {
      case 0:
        // Sets bit 0 on the stored flags before passing them on; for example, changed 6 becomes 7.
        int updateChangedFlags = G.d_2.R(this.changed | 1);
        RecordingRowKt.recordingRow(this.viewModel, this.recordings, composer, updateChangedFlags);
        return o2.n_2.a;
      default:
        int updateChangedFlags2 = G.d_2.R(this.changed | 1);
        RecordingRowKt.recordingRow(this.viewModel, this.recordings, composer, updateChangedFlags2);
        return o2.n_2.a;
    }
  }
}
