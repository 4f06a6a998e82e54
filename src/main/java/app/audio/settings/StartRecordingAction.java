package app.audio.settings;

import G.c0_2;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

import app.meeting.model.MeetingType;
import app.meeting.viewmodel.MainViewModel;
import ru.itrecorder.meetingcapture.service.RecordingService;

public final class StartRecordingAction implements B2.a_2 {
    public final boolean canStart;
    public final B2.a_2 fallbackAction;
    public final MainViewModel viewModel;
    public final c0_2 titleState;
    public final c0_2 typeState;
    public final c0_2 participantsState;

    public StartRecordingAction(boolean canStart, B2.a_2 fallbackAction, MainViewModel mainViewModel, c0_2 titleState, c0_2 typeState, c0_2 participantsState) {
        this.canStart = canStart;
        this.fallbackAction = fallbackAction;
        this.viewModel = mainViewModel;
        this.titleState = titleState;
        this.typeState = typeState;
        this.participantsState = participantsState;
    }

    @Override
    public final Object c() {
        // When starting is not allowed, only fallbackAction runs and no intent is sent.
        if (!this.canStart) {
            this.fallbackAction.c();
        } else {
            String title = (String) this.titleState.getValue();
            MeetingType type = (MeetingType) this.typeState.getValue();
            // Each comma-separated part passes through K2.d_2.z0, and parts left empty are
            // dropped, so the participants extra never holds an empty name.
            Iterable parts = K2.d_2.v0((String) this.participantsState.getValue(), new String[]{","});
            ArrayList arrayList = new ArrayList(p2.n_2.u0(parts));
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                arrayList.add(K2.d_2.z0((String) it.next()).toString());
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object next : arrayList) {
                if (((String) next).length() > 0) {
                    arrayList2.add(next);
                }
            }
            androidx.lifecycle.a_2 model = this.viewModel;
            C2.j_2.e(title, "title");
            C2.j_2.e(type, "type");
            int i = RecordingService.DEFAULT_FLAGS;
            Context context = model.e();
            Intent intent = new Intent(context, RecordingService.class);
            intent.setAction("ru.itrecorder.meetingcapture.START");
            intent.putExtra("title", title);
            // The type travels as its enum name, so renaming a MeetingType constant changes the
            // value the service receives.
            intent.putExtra("type", type.name());
            intent.putStringArrayListExtra("participants", new ArrayList(arrayList2));
            // A service started this way must call startForeground shortly after starting, or the
            // platform stops the app.
            context.startForegroundService(intent);
        }
        return o2.n_2.a;
    }
}
