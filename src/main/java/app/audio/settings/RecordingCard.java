/*
 * Composes the body of one recording card inside a Card's ColumnScope. A padded column holds the
 * meeting title, a details line with start time, duration, size and type, a summary line built
 * from the segments, and a flow row of actions produced by RecordingMenuContent. The column's
 * layout node is created or reused directly through the composer, so startReusableNode, the
 * property updates and endNode must stay paired with the nested replace groups. The rename and
 * delete states are not read here; they are only passed on to the action row.
 */
package app.audio.settings;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.meeting.data.MeetingEntity;
import app.meeting.data.MeetingWithSegments;
import app.meeting.viewmodel.MainViewModel;
import app.meeting.model.MeetingType;
import app.meeting.viewmodel.RecordingMenuContent;

import ru.itrecorder.meetingcapture.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingCard implements Function3<ColumnScope, Composer, Integer, Unit> {
    /**
     * The title and details lines come from recording, while the segment summary and the action
     * row use recordings.
     */
    public final MeetingEntity recording;
    public final MeetingWithSegments recordings;
    public final MainViewModel viewModel;
    public final Context context;
    public final MutableState renameTarget;
    public final MutableState deleteTarget;

    public RecordingCard(MeetingEntity meetingEntity, MeetingWithSegments meetingWithSegments, MainViewModel mainViewModel, Context context, MutableState renameTarget, MutableState deleteTarget) {
        this.recording = meetingEntity;
        this.recordings = meetingWithSegments;
        this.viewModel = mainViewModel;
        this.context = context;
        this.renameTarget = renameTarget;
        this.deleteTarget = deleteTarget;
    }

    @Override
    public final Unit invoke(ColumnScope card, Composer composer, Integer changed) {
        Intrinsics.checkNotNullParameter(card, "$this$Card");
        // Flags 0x11 equal to 16 means bit 4 is set and bit 0 is clear. When composer.getSkipping() also
        // holds, the whole body is skipped via composer.skipToGroupEnd().
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            // Padding of 16 around the column content, turned into the node modifier by
            // materializeModifier below.
            Modifier padded = ComposeCalls.padding(companion, 16);
            // Top arrangement with start alignment: children stack from the top and line up on the
            // start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, padded);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // getInserting() picks createNode(constructor) or useNode(). The property setters below run in both cases.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Each node property is written only on first insert or when its remembered value
            // differs, so a recomposition with the same policy, locals and modifier leaves the
            // node untouched.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnPolicy)) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is written only when getInserting() is set or the stored value differs
            // from compositeKey.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKeyHash);
            }
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), modifier)) { composer.updateRememberedValue(modifier); composer.apply(modifier, ComposeUiNode.Companion.getSetModifier()); }
            // Filled below with hours, minutes and seconds for the %02d:%02d:%02d pattern.
            Object[] durationArgs = new Object[3];
            MeetingEntity meeting = this.recording;
            ProvidableCompositionLocal<Typography> typographyLocal = TypographyKt.getLocalTypography();
            TextStyle titleStyle = ((Typography) composer.consume(typographyLocal)).getTitleMedium();
            String title = meeting.title;
            ComposeCalls.Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65534);
            float spacing = 4;
            // spacing (4) is used again below as the flow row's horizontal gap.
            SpacerKt.Spacer(ComposeCalls.height(companion, spacing), composer, 0);
            // Every startReplaceGroup here is closed by a matching endReplaceGroup() in the same branch;
            // keep them balanced when editing. The final endNode() closes what startReusableNode() opened.
            composer.startReplaceGroup(593065183);
            // Date, duration, size and type joined into one line.
            StringBuilder builder = new StringBuilder()
                    .append(new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(new Date(meeting.createdAt)))
                    .append("  \u00b7  ");
            // Milliseconds are truncated to whole seconds. For example, 3725400 ms gives 3725 s,
            // which prints as 01:02:05 (3725 / 3600 = 1, 125 / 60 = 2, 3725 % 60 = 5). Hours are
            // not capped at 24, so 100 hours prints as 100.
            long seconds = meeting.durationMs / 1000;
            // Locale.US keeps the duration digits ASCII whatever the device locale is.
            Locale locale = Locale.US;
            long secondsPerHour = 3600;
            durationArgs[0] = seconds / secondsPerHour;
            long remainder = seconds % secondsPerHour;
            long secondsPerMinute = 60;
            durationArgs[1] = remainder / secondsPerMinute;
            // Taking seconds % 60 directly gives the same result as remainder % 60, because 3600
            // is a multiple of 60.
            durationArgs[2] = seconds % secondsPerMinute;
            StringBuilder builder1 = builder.append(String.format(locale, "%02d:%02d:%02d", Arrays.copyOf(durationArgs, 3)))
                    .append("  \u00b7  ");
            // This group wraps three alternative inner groups for the size units, so each branch
            // must open and close exactly one group.
            composer.startReplaceGroup(1652734907);
            long sizeBytes = meeting.totalBytes;
            String size;
            // The thresholds are binary: 1073741824 is 1024³ and 1048576 is 1024². The GB branch
            // keeps a fraction as a double, so 1610612736 bytes gives 1.5. MB and KB truncate to
            // int, so 5767168 bytes gives 5 and 1500 bytes gives 1. Sizes under 1024 bytes show 0.
            if (sizeBytes >= 1073741824L) {
                composer.startReplaceGroup(570538798);
                Object[] sizeArgs = new Object[1];
                double unit = 1024;
                sizeArgs[0] = sizeBytes / 1024.0 / unit / unit;
                size = StringResources_androidKt.stringResource(R.string.size_gb, sizeArgs, composer, 0);
                composer.endReplaceGroup();
            } else if (sizeBytes >= 1048576L) {
                composer.startReplaceGroup(570541999);
                Object[] sizeArgs = new Object[1];
                long unit = 1024;
                sizeArgs[0] = (int) (sizeBytes / unit / unit);
                size = StringResources_androidKt.stringResource(R.string.size_mb, sizeArgs, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(570544680);
                size = StringResources_androidKt.stringResource(R.string.size_kb, new Object[]{(int) (sizeBytes / 1024)}, composer, 0);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
            StringBuilder builder2 = builder1.append(size).append("  \u00b7  ");
            int typeLabel;
            // The text follows the MeetingType ordinal. Reordering or adding constants changes the
            // labels, and any ordinal above 6 throws NoWhenBranchMatchedException.
            switch (MeetingType.valueOf(meeting.meetingType).ordinal()) {
                case 0:
                    typeLabel = R.string.meeting_type_general;
                    break;
                case 1:
                    typeLabel = R.string.meeting_type_daily;
                    break;
                case 2:
                    typeLabel = R.string.meeting_type_demo;
                    break;
                case 3:
                    typeLabel = R.string.meeting_type_retro;
                    break;
                case 4:
                    typeLabel = R.string.meeting_type_planning;
                    break;
                case 5:
                    typeLabel = R.string.meeting_type_one_on_one;
                    break;
                case 6:
                    typeLabel = R.string.meeting_type_client;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            String details = builder2.append(StringResources_androidKt.stringResource(typeLabel, composer, 0)).toString();
            Intrinsics.checkNotNullExpressionValue(details, "toString(...)");
            // Closes the group opened just before the details line was built.
            composer.endReplaceGroup();
            TextStyle detailsStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
            ProvidableCompositionLocal<ColorScheme> colorsLocal = ColorSchemeKt.getLocalColorScheme();
            // The details and summary lines both use bodySmall in the onSurfaceVariant color, read
            // from the current theme.
            long secondaryColor = ComposeCalls.onSurfaceVariant((ColorScheme) composer.consume(colorsLocal));
            Object[] summaryArgs = new Object[3];
            ComposeCalls.Text(details, null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailsStyle, composer, 0, 0, 65530);
            MeetingWithSegments recordings = this.recordings;
            // The arguments are the segment count, the segment length in whole seconds (the longest
            // segment: all but the last run the set length), and the sample rate.
            summaryArgs[0] = recordings.segments.size();
            // Segment lengths are truncated to whole seconds, so segments of 60000, 60000 and
            // 12500 ms give 60. With no segments both the count and the length are 0.
            summaryArgs[1] = recordings.segments.stream().mapToLong(s -> s.durationMs).max().orElse(0L) / 1000;
            summaryArgs[2] = meeting.sampleRate;
            String summary = StringResources_androidKt.stringResource(R.string.recording_summary, summaryArgs, composer, 0);
            TextStyle summaryStyle = ((Typography) composer.consume(typographyLocal)).getBodySmall();
            ComposeCalls.Text(summary, null, ComposeCalls.onSurfaceVariant((ColorScheme) composer.consume(colorsLocal)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, summaryStyle,
                    composer, 0, 0, 65530);
            SpacerKt.Spacer(ComposeCalls.height(companion, 8), composer, 0);
            // stringResource can only be called during composition, so the share label is resolved
            // here and passed to the row content as a plain String.
            String shareLabel = StringResources_androidKt.stringResource(R.string.share_recording, composer, 0);
            // Actions are spaced horizontally by spacing, with no vertical gap.
            // rememberComposableLambda keeps one lambda instance across recompositions and updates
            // the values it captured.
            FlowLayoutKt.FlowRow(null, ComposeCalls.spacedBy(spacing), ComposeCalls.spacedBy(0), 0, 0, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-140495629, true, new RecordingMenuContent(this.viewModel, recordings, this.context, shareLabel, meeting, this.renameTarget, this.deleteTarget), composer, 54), composer, 1573296, 57);
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}
