package app.audio.settings;

import D.j1_2;

import G.c0_2;

import android.content.Context;

import java.util.List;

import app.meeting.data.MeetingWithSegments;
import app.meeting.data.MeetingEntity;
import app.meeting.viewmodel.MainViewModel;

/**
 * Item callback for the meetings list: each call draws the entry at index through
 * MeetingCardContent, using the view model, context and both states given at construction.
 */
public final class LazyItemContent extends C2.k_2 implements B2.g_2 {
    public final List meetings;
    public final MainViewModel viewModel;
    public final Context context;
    public final c0_2 firstState;
    public final c0_2 secondState;

    public LazyItemContent(List<MeetingWithSegments> list, MainViewModel mainViewModel, Context context, c0_2 firstState, c0_2 secondState) {
        super(4);
        this.meetings = list;
        this.viewModel = mainViewModel;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3, Object obj4) {
        int dirty;
        r.c_2 itemScope = (r.c_2) obj;
        int index = ((Number) obj2).intValue();
        G.p_2 composer = (G.p_2) obj3;
        int changed = ((Number) obj4).intValue();
        // Bits 1–2 of changed carry the scope's status. When both are clear, the status is
        // computed from composer.f(itemScope): 4 if true, else 2. Bits 4–5 do the same for index,
        // giving 32 or 16.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.f(itemScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int flags = (changed & 48) == 0 ? dirty | (composer.d(index) ? 32 : 16) : dirty;
        // Skip when the composer reports nothing changed
        if ((flags & 147) == 146) {
            // Example: changed 128 with both checks false gives 128|2|16 = 146, so the item is
            // skipped when composer.x() is true.
            if (composer.x()) {
                composer.L();
                return o2.n_2.a;
            }
        }
        // index must lie within meetings or get throws. The Q call below is closed by p(false), so
        // the two must stay paired.
        MeetingWithSegments meetingWithSegments = (MeetingWithSegments) this.meetings.get(index);
        composer.Q(249073261);
        MeetingEntity meetingEntity = meetingWithSegments.meeting;
        MainViewModel mainViewModel = this.viewModel;
        c0_2 first = this.firstState;
        c0_2 second = this.secondState;
        Context context = this.context;
        j1_2.c(androidx.compose.foundation.layout.c_2.c(S.n_2.a, 1.0f), null, null, null, null, O.f_2.b(1553005144, new MeetingCardContent(meetingEntity, meetingWithSegments, mainViewModel, context, first, second), composer), composer, 196614);
        composer.p(false);
        return o2.n_2.a;
    }
}
