/*
 * Click handler that either runs a fallback action or starts the recording service in the
 * foreground with the current title, meeting type and participant list read from three states. The
 * states are read only when invoked, so the intent carries their values at click time.
 */
package app.audio.settings;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import app.meeting.model.MeetingType;
import app.meeting.viewmodel.MainViewModel;
import ru.itrecorder.meetingcapture.service.RecordingService;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StartRecordingAction implements Function0<Unit> {
    public final boolean canStart;
    public final Function0<Unit> fallbackAction;
    public final MainViewModel viewModel;
    public final MutableState titleState;
    public final MutableState typeState;
    public final MutableState participantsState;

    public StartRecordingAction(boolean canStart, Function0<Unit> fallbackAction, MainViewModel mainViewModel, MutableState titleState, MutableState typeState, MutableState participantsState) {
        this.canStart = canStart;
        this.fallbackAction = fallbackAction;
        this.viewModel = mainViewModel;
        this.titleState = titleState;
        this.typeState = typeState;
        this.participantsState = participantsState;
    }

    @Override
    public final Unit invoke() {
        // When canStart is false, only fallbackAction runs; no state is read and no intent is
        // sent.
        if (!this.canStart) {
            this.fallbackAction.invoke();
        } else {
            String title = (String) this.titleState.getValue();
            MeetingType type = (MeetingType) this.typeState.getValue();
            // Each comma-separated part passes through StringsKt.trim, and parts left empty are
            // dropped, so the participants extra never holds an empty name.
            Iterable parts = StringsKt.split((String) this.participantsState.getValue(), new String[]{","}, false, 0);
            ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                trimmed.add(StringsKt.trim((String) it.next()).toString());
            }
            ArrayList names = new ArrayList();
            for (Object next : trimmed) {
                if (((String) next).length() > 0) {
                    names.add(next);
                }
            }
            // title and type must be non-null; a null in either state throws here, before any
            // intent is built.
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(type, "type");
            // The service is started from the view model's application context, with the type sent
            // as its enum name and the names copied into a fresh ArrayList.
            Context context = this.viewModel.getApplication();
            Intent intent = new Intent(context, RecordingService.class);
            intent.setAction(RecordingService.ACTION_START);
            intent.putExtra("title", title);
            intent.putExtra("type", type.name());
            intent.putStringArrayListExtra("participants", new ArrayList(names));
            context.startForegroundService(intent);
        }
        return Unit.INSTANCE;
    }
}
