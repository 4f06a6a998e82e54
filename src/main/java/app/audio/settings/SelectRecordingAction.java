package app.audio.settings;

import androidx.compose.runtime.MutableState;

import androidx.lifecycle.ViewModelKt;

import app.meeting.data.MeetingEntity;
import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.viewmodel.RecordingDeleteJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SelectRecordingAction implements Function0<Unit> {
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
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        ((MutableState) this.$selectedRecording).setValue((MeetingWithSegments) this.$recording);
        return Unit.INSTANCE;
      case 1:
        ((MutableState) this.$selectedRecording).setValue((MeetingWithSegments) this.$recording);
        return Unit.INSTANCE;
      default:
        // Here $selectedRecording holds the meeting and $recording holds the view model.
        MeetingEntity meetingEntity = (MeetingEntity) this.$selectedRecording;
        MainViewModel mainViewModel = (MainViewModel) this.$recording;
        String str2 = meetingEntity.id;
        Intrinsics.checkNotNullParameter(str2, "id");
        // The delete runs as RecordingDeleteJob on the scope from ViewModelKt.getViewModelScope(mainViewModel) and only
        // needs the meeting id.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RecordingDeleteJob(mainViewModel, str2).run(continuation));
        return Unit.INSTANCE;
    }
  }
}
