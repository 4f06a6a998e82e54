package app.audio.settings;

import G.c0_2;

public final class StateResetAction implements B2.a_2 {
  public final int kind;
  public final c0_2 onConfirm;

  public StateResetAction(c0_2 onConfirm, int kind) {
    this.kind = kind;
    this.onConfirm = onConfirm;
  }

  @Override
  public final Object c() {
    switch (this.kind) {
      case 0:
        this.onConfirm.setValue(null);
        return o2.n_2.a;
      case 1:
        this.onConfirm.setValue(null);
        return o2.n_2.a;
      case 2:
        this.onConfirm.setValue(null);
        return o2.n_2.a;
      case 3:
        this.onConfirm.setValue(null);
        return o2.n_2.a;
      case 4:
        this.onConfirm.setValue(Boolean.FALSE);
        return o2.n_2.a;
      // Requires the state to hold a non-null Boolean; unboxing null here throws
      // NullPointerException.
      default:
        // Toggles the boolean state.
        this.onConfirm.setValue(!(Boolean) this.onConfirm.getValue());
        return o2.n_2.a;
    }
  }
}
