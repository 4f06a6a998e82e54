/*
 * Adapts a stored value and content callback into a composable call with a (Composer, Integer)
 * signature. invoke dispatches by variant to RecordingAction or SectionCard and forwards the flags
 * captured at construction.
 */
package app.audio.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.recording.RecordingStatus;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import components.Sections;

import screens.ScreenComposables;

/**
 * Variant 0 expects value as a RecordingStatus and content as a Function0. Any other variant expects a
 * String and a composable Function2. The wrong pairing fails the casts.
 */
public final class ActionOrLabelContent implements Function2<Composer, Integer, Unit> {
    public final int variant;
    public final Object value;
    public final Function<?> content;
    /**
     * Flags captured at construction. invoke ignores its own changed argument and forwards this
     * value with the lowest bit set through updateChangedFlags; for example, 4 is passed on as 5.
     */
    public final int changed;

    public ActionOrLabelContent(Object value, Function<?> content, int changed, int variant) {
        this.variant = variant;
        this.value = value;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        switch (this.variant) {
            case 0:
                ScreenComposables.RecordingAction((RecordingStatus) this.value, (Function0<Unit>) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Sections.SectionCard((String) this.value, (Function2<Composer, Integer, Unit>) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
