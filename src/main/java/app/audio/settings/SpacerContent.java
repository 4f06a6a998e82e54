/*
 * Wraps a SpacerItem call of the stored size as a composable lambda, so it can be restarted with
 * the flags captured at construction.
 */
package app.audio.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import screens.ScreenComposables;

public final class SpacerContent implements Function2<Composer, Integer, Unit> {
    public final float size;
    public final int changed;

    public SpacerContent(float size, int changed) {
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer incoming) {
        // The incoming argument is not used.
        ScreenComposables.SpacerItem(this.size, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
