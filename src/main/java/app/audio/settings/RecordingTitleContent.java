package app.audio.settings;

import D.K1_2;

import app.meeting.data.MeetingWithSegments;

public final class RecordingTitleContent implements B2.e_2 {
  public final boolean isSingle;
  public final MeetingWithSegments recordings;

  public RecordingTitleContent(boolean isSingle, MeetingWithSegments recordings) {
    this.isSingle = isSingle;
    this.recordings = recordings;
  }

  @Override
  public final Object j(Object obj, Object obj2) {
    G.p_2 composer = (G.p_2) obj;
    if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
      composer.L();
    } else {
      // isSingle picks between two texts, and both are formatted with the meeting title as their
      // only argument.
      int i = this.isSingle ? 2131492915 : 2131492917;
      Object[] objArr = {this.recordings.meeting.title};
      // Text is re-formatted on every pass, so title changes show without any caching.
      K1_2.b(E1.A_2.n0(i, objArr, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }
    return o2.n_2.a;
  }
}
