/*
 * Shares every audio segment of a meeting at once. The segments are sorted with SegmentOrder, each
 * file under the meeting folder is turned into a URI through the view model, and a chooser is
 * started over an ACTION_SEND_MULTIPLE intent carrying those URIs. Segments whose URI comes back
 * null are left out, and when none remain nothing is started.
 */
package app.audio.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.meeting.data.MeetingWithSegments;
import app.meeting.data.SegmentEntity;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.viewmodel.SegmentOrder;

import androidx.compose.foundation.layout.FlowRowScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ShareRecordingsAction implements Function0<Unit> {
  public final Context context;
  public final String label;
  public final MeetingWithSegments recordings;
  public final MainViewModel viewModel;

  public ShareRecordingsAction(MainViewModel viewModel, MeetingWithSegments recordings, FlowRowScope placeholder, Context context, String label) {
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.context = context;
    this.label = label;
  }

  @Override
  public final Unit invoke() {
    Intent intent;
    MainViewModel mainViewModel = this.viewModel;
    MeetingWithSegments meetingWithSegments = this.recordings;
    // sortedWith returns a new list, so the meeting's own segment list keeps its order, while the
    // URIs are collected in the sorted order.
    Iterable segments = CollectionsKt.sortedWith(meetingWithSegments.segments, new SegmentOrder());
    ArrayList uris = new ArrayList();
    Iterator it = segments.iterator();
    while (it.hasNext()) {
      SegmentEntity segmentEntity = (SegmentEntity) it.next();
      String fileName = segmentEntity.fileName;
      String folderPath = meetingWithSegments.meeting.folderPath;
      Uri fileUri = mainViewModel.getFileUri(new File(folderPath, fileName));
      if (fileUri != null) {
        uris.add(fileUri);
      }
    }
    if (uris.isEmpty()) {
      intent = null;
    } else {
      intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      intent.setType("audio/wav");
      // The URIs are copied into a new ArrayList for the extra, and every stream is declared as
      // audio/wav.
      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList(uris));
      // The read grant lets the app picked in the chooser open the content URIs.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    if (intent != null) {
      Context context = this.context;
      String chooserTitle = this.label;
      // label becomes the chooser title. Any failure to start the chooser is caught and handed to
      // ResultKt.createFailure.
      try {
        context.startActivity(Intent.createChooser(intent, chooserTitle));
      } catch (Throwable th) {
        ResultKt.createFailure(th);
      }
    }
    return Unit.INSTANCE;
  }
}
