/*
 * Click action chosen by kind. Kinds 0 and 1 store the held MeetingWithSegments in the target
 * state, and any other kind launches a RecordingDeleteJob for a meeting on the view model's scope.
 * The two fields swap roles between kinds, so the constructor order (recording, kind, target) must
 * match the casts below.
 */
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
  public final Object recording;
  public final Object target;

  public SelectRecordingAction(Object recording, int kind, Object target) {
    this.kind = kind;
    this.recording = recording;
    this.target = target;
  }

  @Override
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        ((MutableState) this.target).setValue((MeetingWithSegments) this.recording);
        return Unit.INSTANCE;
      case 1:
        ((MutableState) this.target).setValue((MeetingWithSegments) this.recording);
        return Unit.INSTANCE;
      default:
        // Here target holds the meeting and recording holds the view model.
        MeetingEntity meetingEntity = (MeetingEntity) this.target;
        MainViewModel mainViewModel = (MainViewModel) this.recording;
        String id = meetingEntity.id;
        // The id is read once here, and the launched job captures only it and the view model. A
        // null id fails here, before any job starts.
        Intrinsics.checkNotNullParameter(id, "id");
        // The delete runs as RecordingDeleteJob on the scope from ViewModelKt.getViewModelScope(mainViewModel) and only
        // needs the meeting id.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RecordingDeleteJob(mainViewModel, id).run(continuation));
        return Unit.INSTANCE;
    }
  }
}
