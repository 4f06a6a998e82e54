package app.audio.settings;

import app.recording.RecordingEntry;

import components.Sections;

import screens.ScreenComposables;

/**
 * Variant 0 expects value as a RecordingEntry and content as a B2.a_2. Any other variant expects a
 * String and an O.a_2. The wrong pairing fails the casts.
 */
public final class ActionOrLabelContent implements B2.e_2 {
    public final int variant;
    public final Object value;
    public final o2.c_2 content;
    public final int changed;

    public ActionOrLabelContent(Object obj, o2.c_2 content, int changed, int variant) {
        this.variant = variant;
        this.value = obj;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        int variant = this.variant;
        G.p_2 composer = (G.p_2) obj;
        Integer integer = (Integer) obj2;
        switch (variant) {
            case 0:
                integer.intValue();
                ScreenComposables.RecordingAction((RecordingEntry) this.value, (B2.a_2) this.content, composer, G.d_2.R(this.changed | 1));
                return o2.n_2.a;
            default:
                integer.getClass();
                Sections.SectionCard((String) this.value, (O.a_2) this.content, composer, G.d_2.R(this.changed | 1));
                return o2.n_2.a;
        }
    }
}
