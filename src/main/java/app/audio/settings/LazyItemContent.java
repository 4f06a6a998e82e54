package app.audio.settings;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import android.content.Context;

import java.util.List;

import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Item callback for the meetings list: each call draws the entry at index through
 * RecordingCard, using the view model, context and both states given at construction.
 */
public final class LazyItemContent extends Lambda<Unit> implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    public final List meetings;
    public final MainViewModel viewModel;
    public final Context context;
    public final MutableState renameTarget;
    public final MutableState deleteTarget;

    public LazyItemContent(List<MeetingWithSegments> list, MainViewModel mainViewModel, Context context, MutableState renameTarget, MutableState deleteTarget) {
        super(4);
        this.meetings = list;
        this.viewModel = mainViewModel;
        this.context = context;
        this.renameTarget = renameTarget;
        this.deleteTarget = deleteTarget;
    }

    @Override
    public final Unit invoke(LazyItemScope itemScope, Integer itemIndex, Composer composer, Integer changed) {
        int dirty;
        int index = itemIndex;
        // Bits 1–2 of changed carry the scope's status. When both are clear, the status is
        // computed from composer.changed(itemScope): 4 if true, else 2. Bits 4–5 do the same for index,
        // giving 32 or 16.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(itemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int flags = (changed & 48) == 0 ? dirty | (composer.changed(index) ? 32 : 16) : dirty;
        // Skip when the composer reports nothing changed
        if ((flags & 147) == 146) {
            // Example: changed 128 with both checks false gives 128|2|16 = 146, so the item is
            // skipped when composer.getSkipping() is true.
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // index must lie within meetings or get throws. The startReplaceGroup call below is closed by endReplaceGroup, so
        // the two must stay paired.
        MeetingWithSegments meetingWithSegments = (MeetingWithSegments) this.meetings.get(index);
        composer.startReplaceGroup(249073261);
        CardKt.Card(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1553005144, true, new RecordingCard(meetingWithSegments.meeting, meetingWithSegments, this.viewModel, this.context, this.renameTarget, this.deleteTarget), composer, 54), composer, 196614, 30);
        composer.endReplaceGroup();
        return Unit.INSTANCE;
    }
}
