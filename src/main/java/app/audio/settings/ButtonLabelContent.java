/*
 * Draws the bold start-recording label inside a button row, with the large flag given at
 * construction choosing both the string and the text size.
 */
package app.audio.settings;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import ru.itrecorder.meetingcapture.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonLabelContent implements Function3<RowScope, Composer, Integer, Unit> {
    public final boolean large;

    public ButtonLabelContent(boolean large) {
        this.large = large;
    }

    @Override
    public final Unit invoke(RowScope rowScope, Composer composer, Integer changed) {
        // The row scope must be non-null or checkNotNullParameter throws, even though the body
        // never uses it.
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // Skips only when the masked flags equal 16 and the composer can skip: changed 16 skips,
        // while 0 or 17 redraws the text.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // large switches both the string resource and the size passed to TextUnitKt.getSp, giving 20
            // instead of 18.
            ComposeCalls.Text(StringResources_androidKt.stringResource(this.large ? R.string.start_recording_large : R.string.start_recording, composer, 0), null, 0L, TextUnitKt.getSp(this.large ? 20 : 18), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 196608, 3072, 122838);
        }
        return Unit.INSTANCE;
    }
}
