package app.audio.settings;

import D.K1_2;
import D.R1_2;
import D.S1_2;

import G.T0_2;
import G.c0_2;
import G.n0_2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.meeting.data.MeetingEntity;
import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.viewmodel.RecordingMenuContent;

/**
 * Card body for one recording: the title, a details line, a summary line and the action row.
 */
public final class RecordingCard implements B2.f_2 {
    public final MeetingEntity recording;
    public final MeetingWithSegments recordings;
    public final MainViewModel viewModel;
    public final Context context;
    public final c0_2 isPlaying;
    public final c0_2 isSelected;

    public RecordingCard(MeetingEntity meetingEntity, MeetingWithSegments meetingWithSegments, MainViewModel mainViewModel, Context context, c0_2 mutableState, c0_2 mutableState2) {
        this.recording = meetingEntity;
        this.recordings = meetingWithSegments;
        this.viewModel = mainViewModel;
        this.context = context;
        this.isPlaying = mutableState;
        this.isSelected = mutableState2;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3) {
        q.t_2 card = (q.t_2) obj;
        G.p_2 composer = (G.p_2) obj2;
        int changed = ((Number) obj3).intValue();
        C2.j_2.e(card, "$this$Card");
        // Flags 0x11 equal to 16 means bit 4 is set and bit 0 is clear. When composer.x() also
        // holds, the whole body is skipped via composer.L().
        if ((changed & 0x11) == 16 && composer.x()) {
            composer.L();
        } else {
            S.n_2 companion = S.n_2.a;
            S.q_2 padded = androidx.compose.foundation.layout.b_2.g(companion, 16);
            q.s_2 columnPolicy = q.r_2.a(q.j_2.c, S.b_2.p, composer, 0);
            int compositeKey = composer.P;
            n0_2 localMap = composer.m();
            S.q_2 modifier = S.a_2.d(composer, padded);
            p0.k_2.c.getClass();
            p0.i_2 constructor = p0.j_2.b;
            composer.U();
            // O_3 picks l(constructor) or d0(). The property setters below run in both cases.
            if (composer.O_3) {
                composer.l(constructor);
            } else {
                composer.d0();
            }
            G.d_2.O(p0.j_2.f, composer, columnPolicy);
            G.d_2.O(p0.j_2.e, composer, localMap);
            p0.h_2 setCompositeKeyHash = p0.j_2.g;
            // The composite key hash is written only when O_3 is set or the stored value differs
            // from compositeKey.
            if (composer.O_3 || !C2.j_2.a(composer.G(), compositeKey)) {
                A.m_2.o(compositeKey, composer, compositeKey, setCompositeKeyHash);
            }
            G.d_2.O(p0.j_2.d, composer, modifier);
            Object[] durationArgs = new Object[3];
            MeetingEntity meeting = this.recording;
            T0_2 typographyLocal = S1_2.a;
            y0.H_2 titleStyle = ((R1_2) composer.k(typographyLocal)).h;
            String title = meeting.title;
            K1_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65534);
            float spacing = 4;
            q.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(companion, spacing));
            // Every composer.Q here is closed by a matching composer.p(false) in the same branch;
            // keep them balanced when editing. The final p(true) closes what U() opened.
            composer.Q(593065183);
            // Date, duration, size and type joined into one line.
            StringBuilder builder = new StringBuilder()
                    .append(new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(new Date(meeting.createdAt)))
                    .append("  \u00b7  ");
            // Milliseconds are truncated to whole seconds. For example, 3,725,000 ms becomes 3725
            // s and is shown as 01:02:05.
            long seconds = meeting.durationMs / 1000;
            // Locale.US keeps the digits ASCII whatever the device locale is.
            Locale locale = Locale.US;
            long secondsPerHour = 3600;
            durationArgs[0] = seconds / secondsPerHour;
            long remainder = seconds % secondsPerHour;
            long secondsPerMinute = 60;
            durationArgs[1] = remainder / secondsPerMinute;
            // Hours are not capped, so 100 hours prints as 100:00:00.
            durationArgs[2] = seconds % secondsPerMinute;
            StringBuilder builder1 = builder.append(String.format(locale, "%02d:%02d:%02d", Arrays.copyOf(durationArgs, 3)))
                    .append("  \u00b7  ");
            composer.Q(1652734907);
            long sizeBytes = meeting.sizeBytes;
            String size;
            // At 1 GiB and above the size is passed as a double; for example, 1,610,612,736 bytes
            // gives 1.5.
            if (sizeBytes >= 1073741824L) {
                composer.Q(570538798);
                Object[] sizeArgs = new Object[1];
                double unit = 1024;
                sizeArgs[0] = sizeBytes / 1024.0 / unit / unit;
                size = E1.A_2.n0(2131493026, sizeArgs, composer);
                composer.p(false);
            } else if (sizeBytes >= 1048576L) {
                composer.Q(570541999);
                Object[] sizeArgs = new Object[1];
                long unit = 1024;
                // At 1 MiB and above the whole MiB count is truncated; for example, 5,767,168
                // bytes gives 5.
                sizeArgs[0] = (int) (sizeBytes / unit / unit);
                size = E1.A_2.n0(2131493028, sizeArgs, composer);
                composer.p(false);
            } else {
                composer.Q(570544680);
                // Below 1 MiB the whole KiB count is used, so anything under 1024 bytes shows 0.
                size = E1.A_2.n0(2131493027, new Object[]{(int) (sizeBytes / 1024)}, composer);
                composer.p(false);
            }
            composer.p(false);
            StringBuilder builder2 = builder1.append(size).append("  \u00b7  ");
            int typeLabel;
            // The text follows the MeetingType ordinal. Reordering or adding constants changes the
            // labels, and any ordinal above 6 throws A1.c_2.
            switch (meeting.type.ordinal()) {
                case 0:
                    typeLabel = 2131493036;
                    break;
                case 1:
                    typeLabel = 2131493034;
                    break;
                case 2:
                    typeLabel = 2131493035;
                    break;
                case 3:
                    typeLabel = 2131493039;
                    break;
                case 4:
                    typeLabel = 2131493038;
                    break;
                case 5:
                    typeLabel = 2131493037;
                    break;
                case 6:
                    typeLabel = 2131493033;
                    break;
                default:
                    throw new A1.c_2();
            }
            String details = builder2.append(E1.A_2.m0(typeLabel, composer)).toString();
            C2.j_2.d(details, "toString(...)");
            composer.p(false);
            y0.H_2 detailsStyle = ((R1_2) composer.k(typographyLocal)).l;
            T0_2 colorsLocal = D.M_2.a;
            long secondaryColor = ((D.K_2) composer.k(colorsLocal)).s;
            Object[] summaryArgs = new Object[3];
            K1_2.b(details, null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailsStyle, composer, 0, 0, 65530);
            MeetingWithSegments recordings = this.recordings;
            // The arguments are the segment count, the segment length in whole seconds, and the
            // sample rate.
            summaryArgs[0] = recordings.segments.size();
            summaryArgs[1] = meeting.segmentDurationMs / 1000;
            summaryArgs[2] = meeting.sampleRate;
            String summary = E1.A_2.n0(2131492935, summaryArgs, composer);
            y0.H_2 summaryStyle = ((R1_2) composer.k(typographyLocal)).l;
            K1_2.b(summary, null, ((D.K_2) composer.k(colorsLocal)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, summaryStyle,
                    composer, 0, 0, 65530);
            q.c_2.a(composer, androidx.compose.foundation.layout.c_2.d(companion, 8));
            String shareLabel = E1.A_2.m0(2131493025, composer);
            // spacing 4 is shared by the spacer above the details and the gap between action
            // buttons.
            q.E_2.a(null, new q.g_2(spacing), new q.g_2(0), 0, 0, null,
                    O.f_2.b(-140495629, new RecordingMenuContent(this.viewModel, recordings, this.context, shareLabel, meeting, this.isPlaying, this.isSelected), composer), composer, 1573296);
            composer.p(true);
        }
        return o2.n_2.a;
    }
}
