/*
 * Opens the first audio segment of a meeting in an external viewer. It picks the segment with the
 * smallest index, asks the view model for a URI to that file inside the meeting's folder, and
 * starts an ACTION_VIEW intent for it. If there are no segments, or getFileUri returns null,
 * nothing is started.
 */
package app.audio.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Iterator;

import app.meeting.data.MeetingWithSegments;
import app.meeting.data.SegmentEntity;
import app.meeting.viewmodel.MainViewModel;

import androidx.compose.foundation.layout.FlowRowScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenRecordingAction implements Function0<Unit> {
  public final Context context;
  public final MeetingWithSegments recordings;
  public final MainViewModel viewModel;

  public OpenRecordingAction(MainViewModel viewModel, MeetingWithSegments recordings, FlowRowScope placeholder, Context context) {
    this.viewModel = viewModel;
    this.recordings = recordings;
    this.context = context;
  }

  @Override
  public final Unit invoke() {
    Intent intent;
    Uri fileUri;
    MainViewModel mainViewModel = this.viewModel;
    MeetingWithSegments meetingWithSegments = this.recordings;
    // Plays the segment with the lowest index.
    Iterator it = meetingWithSegments.segments.iterator();
    Object next;
    if (!it.hasNext()) {
      next = null;
    } else {
      next = it.next();
      // With a single segment the loop is skipped and that segment is used. Only a strictly
      // smaller index replaces the current pick, so among equal indexes the earlier one stays. For
      // example, indexes 2, 0, 0 pick the second segment.
      if (it.hasNext()) {
        int minIndex = ((SegmentEntity) next).index;
        do {
          Object candidate = it.next();
          int index = ((SegmentEntity) candidate).index;
          if (minIndex > index) {
            next = candidate;
            minIndex = index;
          }
        } while (it.hasNext());
      }
    }
    SegmentEntity segmentEntity = (SegmentEntity) next;
    if (segmentEntity != null) {
      String fileName = segmentEntity.fileName;
      String folderPath = meetingWithSegments.meeting.folderPath;
      // The file is the segment's fileName resolved under the meeting's folderPath. A null URI
      // from getFileUri ends the action without any error.
      fileUri = mainViewModel.getFileUri(new File(folderPath, fileName));
    } else {
      fileUri = null;
    }
    if (fileUri != null) {
      Intent viewIntent = new Intent(Intent.ACTION_VIEW);
      // The MIME type is fixed to audio/wav whatever the file name is.
      viewIntent.setDataAndType(fileUri, "audio/wav");
      // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
      viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent = viewIntent;
    } else {
      intent = null;
    }
    if (intent != null) {
      Context context = this.context;
      // Any failure to start the viewer is caught and passed to ResultKt.createFailure instead of propagating.
      try {
        context.startActivity(intent);
      } catch (Throwable th) {
        ResultKt.createFailure(th);
      }
    }
    return Unit.INSTANCE;
  }
}
