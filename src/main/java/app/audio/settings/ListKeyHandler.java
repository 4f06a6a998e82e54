package app.audio.settings;

import app.meeting.data.MeetingWithSegments;

public final class ListKeyHandler implements B2.c_2 {
  public final int kind;

  public ListKeyHandler(int i) {
    this.kind = i;
  }

  @Override
  public final Object l(Object obj) {
    switch (this.kind) {
      // Returns the meeting id for each item.
      case 0:
        MeetingWithSegments meetingWithSegments = (MeetingWithSegments) obj;
        C2.j_2.e(meetingWithSegments, "it");
        return meetingWithSegments.meeting.id;
      // Accepts any string and always returns the unit value.
      default:
        String str = (String) obj;
        C2.j_2.e(str, "it");
        return o2.n_2.a;
    }
  }
}
