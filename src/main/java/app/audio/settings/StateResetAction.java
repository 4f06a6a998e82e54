/*
 * Small click action over one MutableState, chosen by kind. Kinds 0 to 3 clear the state to null,
 * kind 4 sets it to false, and any other kind flips its Boolean value.
 */
package app.audio.settings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0<Unit> {
  public final int kind;
  public final MutableState state;

  public StateResetAction(MutableState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Unit invoke() {
    switch (this.kind) {
      case 0:
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 1:
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 2:
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 3:
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 4:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      default:
        // Toggles the boolean state.
        this.state.setValue(!(Boolean) this.state.getValue());
        return Unit.INSTANCE;
    }
  }
}
