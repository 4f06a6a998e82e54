package app.audio.settings;

import screens.ScreenComposables;

/**
 * Draws SpacerItem again with the stored size, passing changed with bit 1 set.
 */
public final class SpacerContent implements B2.e_2 {
    public final float size;
    public final int changed;

    public SpacerContent(float size, int changed) {
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        G.p_2 composer = (G.p_2) obj;
        ((Integer) obj2).intValue();
        ScreenComposables.SpacerItem(this.size, composer, G.d_2.R(this.changed | 1));
        return o2.n_2.a;
    }
}
