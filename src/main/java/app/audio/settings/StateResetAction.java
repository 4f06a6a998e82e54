package app.audio.settings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0<Unit> {
  public final int kind;
  public final MutableState onConfirm;

  public StateResetAction(MutableState onConfirm, int kind) {
    this.kind = kind;
    this.onConfirm = onConfirm;
  }

  @Override
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        this.onConfirm.setValue(null);
        return Unit.INSTANCE;
      case 1:
        this.onConfirm.setValue(null);
        return Unit.INSTANCE;
      case 2:
        this.onConfirm.setValue(null);
        return Unit.INSTANCE;
      case 3:
        this.onConfirm.setValue(null);
        return Unit.INSTANCE;
      case 4:
        this.onConfirm.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      // Requires the state to hold a non-null Boolean; unboxing null here throws
      // NullPointerException.
      default:
        // Toggles the boolean state.
        this.onConfirm.setValue(!(Boolean) this.onConfirm.getValue());
        return Unit.INSTANCE;
    }
  }
}
