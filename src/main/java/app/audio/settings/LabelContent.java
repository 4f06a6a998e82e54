package app.audio.settings;

import D.K1_2;
import D.R1_2;
import D.S1_2;

import app.meeting.model.MeetingType;

/**
 * Variant 0 shows the label resource of a MeetingType. Any other variant shows value as a String,
 * with a fixed font and the style read from composer.k(S1_2.a).
 */
public final class LabelContent implements B2.e_2 {
    public final int variant;
    public final Object value;

    public LabelContent(int variant, Object obj) {
        this.variant = variant;
        this.value = obj;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                G.p_2 composer = (G.p_2) obj;
                // When the lowest two bits equal 2 and composer.x() is true, drawing is skipped.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    K1_2.b(E1.A_2.m0(((MeetingType) this.value).labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return o2.n_2.a;
            default:
                G.p_2 composer2 = (G.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    y0.H_2 style = ((R1_2) composer2.k(S1_2.a)).l;
                    D0.n_2 font = D0.r_2.c;
                    K1_2.b((String) this.value, null, 0L, 0L, null, null, font, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer2, 0, 0, 65470);
                }
                return o2.n_2.a;
        }
    }
}
