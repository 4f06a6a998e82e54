package app.audio.settings;

import G.c0_2;

import androidx.lifecycle.U_2;

import app.meeting.data.MeetingEntity;
import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.viewmodel.RecordingDeleteJob;

public final class SelectRecordingAction implements B2.a_2 {
  public final int kind;
  public final Object $recording;
  public final Object $selectedRecording;

  /**
   * The field types depend on kind: kinds 0 and 1 expect a recording and a state, while other
   * kinds expect a MainViewModel and a MeetingEntity.
   */
  public SelectRecordingAction(Object onDelete, int i, Object mutableState) {
    this.kind = i;
    this.$recording = onDelete;
    this.$selectedRecording = mutableState;
  }

  @Override
  public final Object c() {
    switch (this.kind) {
      case 0:
        ((c0_2) this.$selectedRecording).setValue((MeetingWithSegments) this.$recording);
        return o2.n_2.a;
      case 1:
        ((c0_2) this.$selectedRecording).setValue((MeetingWithSegments) this.$recording);
        return o2.n_2.a;
      default:
        // Here $selectedRecording holds the meeting and $recording holds the view model.
        MeetingEntity meetingEntity = (MeetingEntity) this.$selectedRecording;
        MainViewModel mainViewModel = (MainViewModel) this.$recording;
        String str2 = meetingEntity.id;
        C2.j_2.e(str2, "id");
        // The delete runs as RecordingDeleteJob on the scope from U_2.h(mainViewModel) and only
        // needs the meeting id.
        M2.y_2.t(U_2.h(mainViewModel), null, 0, new RecordingDeleteJob(mainViewModel, str2, null), 3);
        return o2.n_2.a;
    }
  }
}
