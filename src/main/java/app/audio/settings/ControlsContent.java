package app.audio.settings;

import D.b0_2;
import D.c1;
import D.j1_2;

import G.c0_2;

import app.meeting.viewmodel.ValueChangeHandler;

public final class ControlsContent implements B2.e_2 {
  public final int kind;
  public final c0_2 mutableState;

  public ControlsContent(c0_2 mutableState, int kind) {
    this.kind = kind;
    this.mutableState = mutableState;
  }

  /**
   * Each kind skips its body when the flags are 2 under mask 3 and composer.x() holds.
   */
  @Override
  public final Object j(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        G.p_2 composer = (G.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
          composer.L();
        } else {
          composer.Q(-338045479);
          Object objRememberedValue = composer.G();
          // Built once per slot with no keys, so it keeps the first mutableState seen. Kind 2 of
          // StateResetAction sets the state to null.
          if (objRememberedValue == G.l_2.a) {
            objRememberedValue = new StateResetAction(this.mutableState, 2);
            composer.a0(objRememberedValue);
          }
          composer.p(false);
          j1_2.e((B2.a_2) objRememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.clearIconContent, composer, 805306374);
        }
        return o2.n_2.a;
      case 1:
        G.p_2 composer2 = (G.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
          composer2.L();
        } else {
          // The state must hold a String, and it is read on every pass so the field shows the
          // current text.
          String str = (String) this.mutableState.getValue();
          composer2.Q(-338058217);
          // The change handler is rebuilt only when the state instance itself changes, not when
          // its value changes.
          boolean zChangedInstance = composer2.f(this.mutableState);
          Object objRememberedValue2 = composer2.G();
          if (zChangedInstance || objRememberedValue2 == G.l_2.a) {
            objRememberedValue2 = new ValueChangeHandler(this.mutableState, 1);
            composer2.a0(objRememberedValue2);
          }
          composer2.p(false);
          c1.a(str, (B2.c_2) objRememberedValue2, null, false, false, null, null, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer2, 0, 12582912, 0, 8257532);
        }
        return o2.n_2.a;
      case 2:
        G.p_2 composer3 = (G.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
          composer3.L();
        } else {
          composer3.Q(-338014919);
          Object objRememberedValue3 = composer3.G();
          // Built once per slot with no keys. Kind 3 of StateResetAction sets the state to null.
          if (objRememberedValue3 == G.l_2.a) {
            objRememberedValue3 = new StateResetAction(this.mutableState, 3);
            composer3.a0(objRememberedValue3);
          }
          composer3.p(false);
          j1_2.e((B2.a_2) objRememberedValue3, null, false, null, null, null, null, null, null, ComposableSingletons.resetIconContent, composer3, 805306374);
        }
        return o2.n_2.a;
      default:
        G.p_2 composer4 = (G.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer4.x()) {
          composer4.L();
        } else {
          // The state must hold a non-null Boolean here.
          b0_2.a.a((Boolean) this.mutableState.getValue(), null, composer4, 0);
        }
        return o2.n_2.a;
    }
  }
}
