/*
 * Maps one list element to a value by kind: kind 0 turns a MeetingWithSegments into its meeting
 * id, and any other kind takes a String and returns Unit.
 */
package app.audio.settings;

import app.meeting.data.MeetingWithSegments;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListKeyHandler implements Function1<Object, Object> {
  public final int kind;

  public ListKeyHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        MeetingWithSegments meetingWithSegments = (MeetingWithSegments) obj;
        Intrinsics.checkNotNullParameter(meetingWithSegments, "it");
        // When used as a lazy-list key, each id must be unique, because Compose lazy lists reject
        // duplicate keys.
        return meetingWithSegments.meeting.id;
      default:
        String text = (String) obj;
        Intrinsics.checkNotNullParameter(text, "it");
        return Unit.INSTANCE;
    }
  }
}
