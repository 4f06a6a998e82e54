/*
 * Composable text body used where a (Composer, Integer) lambda is required, such as a menu item's
 * text. invoke checks whether the call can be skipped and otherwise emits one Text call whose
 * source depends on variant.
 */
package app.audio.settings;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.GenericFontFamily;

import app.meeting.model.MeetingType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 shows the label resource of a MeetingType. Any other variant shows value as a String,
 * with a fixed font and the style read from composer.consume(TypographyKt.getLocalTypography()).
 */
public final class LabelContent implements Function2<Composer, Integer, Unit> {
    public final int variant;
    public final Object value;

    public LabelContent(int variant, Object value) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        switch (this.variant) {
            case 0:
                // When the lowest two bits equal 2 and composer.getSkipping() is true, drawing is skipped.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Looks up the type's labelRes through stringResource and leaves the style
                    // unset.
                    ComposeCalls.Text(StringResources_androidKt.stringResource(((MeetingType) this.value).labelRes, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                // Same skip rule as variant 0: changed 6 gives 6 & 3 = 2 and may skip, while 0, 1
                // or 3 always draws.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextStyle style = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                    // The monospace family is passed alongside the bodySmall style, so the string
                    // renders in a fixed-width face.
                    GenericFontFamily font = FontFamily.Companion.getMonospace();
                    ComposeCalls.Text((String) this.value, null, 0L, 0L, null, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65470);
                }
                return Unit.INSTANCE;
        }
    }
}
