package app.audio.settings;

import A.O_2;
import A.o0_2;

import G.c0_2;

import android.content.Context;

import java.util.List;

import app.meeting.viewmodel.MainViewModel;

public final class RecordingListBuilder implements B2.c_2 {
  public final Context context;
  public final c0_2 isLoading;
  public final c0_2 openRecording;
  public final List recordings;
  public final MainViewModel viewModel;

  public RecordingListBuilder(List recordings, MainViewModel viewModel, Context context, c0_2 isLoading, c0_2 openRecording) {
    this.recordings = recordings;
    this.viewModel = viewModel;
    this.context = context;
    this.isLoading = isLoading;
    this.openRecording = openRecording;
  }

  @Override
  public final Object l(Object obj) {
    r.f_2 lazyListScope = (r.f_2) obj;
    // The lambda's entire body builds one interval covering every recording, so item positions
    // follow the order of the recordings list.
    C2.j_2.e(lazyListScope, "$this$LazyColumn");
    // Kind 0 maps each MeetingWithSegments to its meeting id.
    ListKeyHandler listKeyHandler = new ListKeyHandler(0);
    List list = this.recordings;
    int size = list.size();
    O_2 key = new O_2(listKeyHandler, 25, list);
    o0_2 contentType = new o0_2(21, list);
    LazyItemContent itemContent = new LazyItemContent(list, this.viewModel, this.context, this.isLoading, this.openRecording);
    O.a_2 composableItem = new O.a_2(-632812321, itemContent, true);
    M1.m_2 interval = new M1.m_2(key, contentType, composableItem);
    A.l_2 intervals = lazyListScope.a;
    intervals.getClass();
    // A negative count is rejected before any interval state changes.
    if (size < 0) {
      String message = A.m_2.g("size should be >=0, but was ", size).toString();
      throw new IllegalArgumentException(message);
    }
    // Appends one interval covering all recordings.
    if (size != 0) {
      // The start is read before d grows. With 3 items already present and 5 recordings, the entry
      // starts at 3 and d becomes 8.
      int startIndex = intervals.d;
      s.h_2 entry = new s.h_2(startIndex, size, interval);
      intervals.d += size;
      ((I.d_2) intervals.e).b(entry);
    }
    return o2.n_2.a;
  }
}
