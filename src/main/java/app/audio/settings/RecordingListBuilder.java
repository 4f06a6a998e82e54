/*
 * Fills a LazyColumn with one item per recording. Each item's key comes from its meeting id, it
 * has no content type, and its composable content is a LazyItemContent. That content shares the
 * list, view model, context and rename and delete states with every item.
 */
package app.audio.settings;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import android.content.Context;

import java.util.List;

import app.meeting.viewmodel.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingListBuilder implements Function1<LazyListScope, Unit> {
  public final Context context;
  public final MutableState renameTarget;
  public final MutableState deleteTarget;
  public final List recordings;
  public final MainViewModel viewModel;

  public RecordingListBuilder(List recordings, MainViewModel viewModel, Context context, MutableState renameTarget, MutableState deleteTarget) {
    this.recordings = recordings;
    this.viewModel = viewModel;
    this.context = context;
    this.renameTarget = renameTarget;
    this.deleteTarget = deleteTarget;
  }

  @Override
  public final Unit invoke(LazyListScope lazyListScope) {
    // The lambda's entire body adds one run of items covering every recording, so item positions
    // follow the order of the recordings list.
    Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyColumn");
    // Kind 0 returns the element's meeting id, so list elements must be MeetingWithSegments and
    // every id must be distinct.
    ListKeyHandler listKeyHandler = new ListKeyHandler(0);
    List list = this.recordings;
    int size = list.size();
    // Each time a key is requested, the element is looked up again by index in the same list
    // captured here.
    Function1<Integer, Object> key = index -> listKeyHandler.invoke(list.get(index));
    // Every item gets the same null content type.
    Function1<Integer, Object> contentType = index -> null;
    LazyItemContent itemContent = new LazyItemContent(list, this.viewModel, this.context, this.renameTarget, this.deleteTarget);
    // The item content is wrapped once as a composable lambda instance with a fixed key and shared
    // by all items, each of which receives its index.
    ComposableLambda composableItem = ComposableLambdaKt.composableLambdaInstance(-632812321, true, itemContent);
    // A negative count is rejected before any items are added.
    if (size < 0) {
      String message = "size should be >=0, but was " + size;
      throw new IllegalArgumentException(message);
    }
    // Appends one run of items covering all recordings.
    if (size != 0) {
      // An empty list adds nothing to the scope.
      lazyListScope.items(size, key, contentType, (Function4) composableItem);
    }
    return Unit.INSTANCE;
  }
}
