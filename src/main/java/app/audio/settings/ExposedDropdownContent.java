package app.audio.settings;

import A.O_2;

import D.K1_2;
import D.R1_2;
import D.S1_2;
import D.c1;
import D.j1_2;
import D.k0_2;
import D.l0_2;
import D.o0_2;

import G.S0_2;
import G.W_2;
import G.c0_2;
import G.n0_2;

import app.meeting.model.MeetingType;

import q0.C0_2;

/**
 * Three contents share this class, chosen by variant. In 0, the menu items, first is the type
 * state and second the expanded state. Variant 1 is the dropdown box, using the same pair. Any
 * other value is a card, with first as a String title and second as the body.
 */
public final class ExposedDropdownContent implements B2.f_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ExposedDropdownContent(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                q.t_2 columnScope = (q.t_2) obj;
                G.p_2 composer = (G.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                C2.j_2.e(columnScope, "$this$ExposedDropdownMenu");
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // One menu item per meeting type
                    for (MeetingType type : (Iterable<MeetingType>) MeetingType.entries) {
                        O.a_2 text = O.f_2.b(582896465, new LabelContent(0, type), composer);
                        // Each pass of the loop opens one group with Q and closes it with
                        // p(false). The click action is rebuilt only when composer.f(type) is true
                        // or the slot holds the G.l_2.a marker; otherwise the stored action is
                        // reused.
                        composer.Q(1770712022);
                        boolean typeChanged = composer.f(type);
                        Object remembered = composer.G();
                        if (typeChanged || remembered == G.l_2.a) {
                            c0_2 expandedState = (c0_2) this.second;
                            c0_2 typeState = (c0_2) this.first;
                            remembered = new SelectTypeAction(type, typeState, expandedState);
                            composer.a0(remembered);
                        }
                        B2.a_2 onClick = (B2.a_2) remembered;
                        composer.p(false);
                        D.m_2.a(text, onClick, null, null, null, false, null, null, null, composer, 6);
                    }
                }
                return o2.n_2.a;
            }
            case 1: {
                l0_2 boxScope = (l0_2) obj;
                G.p_2 composer = (G.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                C2.j_2.e(boxScope, "$this$ExposedDropdownMenuBox");
                // Bit 8 of changed selects which check reports the scope's status: h when set, f
                // otherwise.
                int dirty = (changed & 6) == 0 ? changed | (((changed & 8) == 0 ? composer.f(boxScope) : composer.h(boxScope)) ? 4 : 2) : changed;
                if ((dirty & 19) == 18 && composer.x()) {
                    composer.L();
                } else {
                    S0_2 typeState = (c0_2) this.first;
                    // The field shows the label of whichever type the state currently holds.
                    String typeLabel = E1.A_2.m0(((MeetingType) typeState.getValue()).labelRes, composer);
                    S.n_2 companion = S.n_2.a;
                    S.q_2 fieldModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.c(companion, 1.0F), boxScope.a);
                    c0_2 boxState = boxScope.g;
                    B2.c_2 boxCallback = boxScope.h;
                    boolean boxFlag = boxScope.b;
                    k0_2 anchor = new k0_2(0, boxState, boxCallback, boxFlag);
                    S.q_2 inputModifier = j0.w_2.a(companion, anchor, new o0_2(anchor, null));
                    String firstText = boxScope.c;
                    String secondText = boxScope.d;
                    String thirdText = boxScope.e;
                    C0_2 boxValue = boxScope.f;
                    S.q_2 modifier = fieldModifier.e(w0.k_2.a(inputModifier, new O_2(boxFlag, firstText, secondText, thirdText, anchor, boxValue)));
                    composer.Q(1304887064);
                    // Both callbacks here are created only while the slot holds G.l_2.a, so each
                    // is built once and then reused.
                    Object remembered = composer.G();
                    W_2 empty = G.l_2.a;
                    if (remembered == empty) {
                        remembered = new ValueChangeCallback(1);
                        composer.a0(remembered);
                    }
                    B2.c_2 onValueChange = (B2.c_2) remembered;
                    composer.p(false);
                    O.a_2 label = ComposableLambdas.label;
                    c0_2 expandedState = (c0_2) this.second;
                    c1.a(typeLabel, onValueChange, modifier, false, true, null, label, null, null, O.f_2.b(2045385276, new StateContent(expandedState, 3), composer), null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 806903856, 0, 0, 8388008);
                    boolean booleanValue = (Boolean) expandedState.getValue();
                    composer.Q(1304900814);
                    Object remembered2 = composer.G();
                    if (remembered2 == empty) {
                        remembered2 = new StateAction(expandedState, 4);
                        composer.a0(remembered2);
                    }
                    B2.a_2 onDismiss = (B2.a_2) remembered2;
                    composer.p(false);
                    // The menu opens from the expanded state's current value and reuses this class
                    // with variant 0 for its items. Bits 2, 4 and 8 of dirty move to 16, 32 and
                    // 64; for example, dirty 4 gives 6 | 32 = 38.
                    boxScope.a(booleanValue, onDismiss, null, null, false, null, 0L, 0.0F, 0.0F, null, O.f_2.b(299766723, new ExposedDropdownContent(typeState, 0, expandedState), composer), composer, 48, 6 | dirty << 3 & 112);
                }
                return o2.n_2.a;
            }
            default: {
                q.t_2 columnScope = (q.t_2) obj;
                G.p_2 composer = (G.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                C2.j_2.e(columnScope, "$this$Card");
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    S.n_2 companion = S.n_2.a;
                    S.q_2 padded = androidx.compose.foundation.layout.b_2.g(companion, 16);
                    q.s_2 measurePolicy = q.r_2.a(q.j_2.c, S.b_2.p, composer, 0);
                    int compositeKey = composer.P;
                    n0_2 localMap = composer.m();
                    S.q_2 materialized = S.a_2.d(composer, padded);
                    p0.k_2.c.getClass();
                    p0.i_2 factory = p0.j_2.b;
                    // A new node is made through factory only while composer.O_3 is set; otherwise
                    // d0() is called instead. The node is closed by p(true) at the end.
                    composer.U();
                    if (composer.O_3) {
                        composer.l(factory);
                    } else {
                        composer.d0();
                    }
                    G.d_2.O(p0.j_2.f, composer, measurePolicy);
                    G.d_2.O(p0.j_2.e, composer, localMap);
                    p0.h_2 setKey = p0.j_2.g;
                    // The composite key is written again only when composer.O_3 is set or the
                    // stored value differs from compositeKey.
                    if (composer.O_3 || !C2.j_2.a(composer.G(), compositeKey)) {
                        A.m_2.o(compositeKey, composer, compositeKey, setKey);
                    }
                    G.d_2.O(p0.j_2.d, composer, materialized);
                    y0.H_2 titleStyle = ((R1_2) composer.k(S1_2.a)).h;
                    K1_2.b((String) this.first, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65534);
                    j1_2.d(androidx.compose.foundation.layout.b_2.i(companion, 0.0F, 8, 1), 0.0F, 0L, composer, 6, 6);
                    Integer integer = 0;
                    ((O.a_2) this.second).j(composer, integer);
                    composer.p(true);
                }
                return o2.n_2.a;
            }
        }
    }
}
