/*
 * Renders one text line from a string resource chosen by isSingle, with the meeting's title as the
 * format argument.
 */
package app.audio.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import app.meeting.data.MeetingWithSegments;

import ru.itrecorder.meetingcapture.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecordingTitleContent implements Function2<Composer, Integer, Unit> {
  public final boolean isSingle;
  public final MeetingWithSegments recordings;

  public RecordingTitleContent(boolean isSingle, MeetingWithSegments recordings) {
    this.isSingle = isSingle;
    this.recordings = recordings;
  }

  @Override
  public final Unit invoke(Composer composer, Integer changed) {
    // The body is skipped when the flags are 2 under mask 3 and the composer can skip, which keeps
    // the last output.
    if ((changed & 3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      int textRes = this.isSingle ? R.string.delete_meeting_title : R.string.delete_meeting_text;
      // Both resources get the same single argument, the meeting title.
      Object[] args = {this.recordings.meeting.title};
      ComposeCalls.Text(StringResources_androidKt.stringResource(textRes, args, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }
    return Unit.INSTANCE;
  }
}
