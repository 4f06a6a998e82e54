package app.audio.settings;

import D.K1_2;

import q.d0;

public final class ButtonLabelContent implements B2.f_2 {
    public final boolean large;

    public ButtonLabelContent(boolean large) {
        this.large = large;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3) {
        d0 rowScope = (d0) obj;
        G.p_2 composer = (G.p_2) obj2;
        int intValue = ((Number) obj3).intValue();
        C2.j_2.e(rowScope, "$this$Button");
        if ((intValue & 17) == 16 && composer.x()) {
            composer.L();
        } else {
            boolean large = this.large;
            // large switches both the string resource and the size passed to E1.A_2.L, giving 20
            // instead of 18.
            K1_2.b(E1.A_2.m0(large ? 2131492873 : 2131492872, composer), null, 0L, E1.A_2.L(large ? 20 : 18), null, D0.l_2.i, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 196608, 3072, 122838);
        }
        return o2.n_2.a;
    }
}
