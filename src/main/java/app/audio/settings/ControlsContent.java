/*
 * Supplies four small Compose content lambdas, chosen by kind, that all work on one shared
 * MutableState. Kinds 0 and 2 draw a text button whose click runs a StateResetAction over that
 * state. Kind 1 draws an outlined text field bound to the state's String value, and any other kind
 * draws a dropdown trailing icon from its Boolean value. The composer calls invoke with its
 * changed flags. Each click or change action is cached in the composition slot inside a replace
 * group that opens and closes around the lookup.
 */
package app.audio.settings;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.meeting.viewmodel.ValueChangeHandler;

public final class ControlsContent implements Function2<Composer, Integer, Unit> {
  /**
   * Picks the branch in invoke: 0, 1 or 2, with every other value drawing the trailing icon.
   */
  public final int kind;
  /**
   * Read as a String by kind 1 and as a Boolean by the default kind, while kinds 0 and 2 only hand
   * it to StateResetAction, so the stored value type must fit the kind the instance is built with.
   */
  public final MutableState mutableState;

  public ControlsContent(MutableState mutableState, int kind) {
    this.kind = kind;
    this.mutableState = mutableState;
  }

  /**
   * Each kind skips its body when the flags are 2 under mask 3 and composer.getSkipping() holds.
   */
  @Override
  public final Unit invoke(Composer composer, Integer changed) {
    switch (this.kind) {
      case 0:
        if ((changed & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          composer.startReplaceGroup(-338045479);
          // No changed check is made here, so the cached reset action keeps the mutableState from
          // the first composition for as long as the slot lives.
          Object objRememberedValue = composer.rememberedValue();
          if (objRememberedValue == Composer.Companion.getEmpty()) {
            // StateResetAction kind 2 sets the state to null when the button is clicked.
            objRememberedValue = new StateResetAction(this.mutableState, 2);
            composer.updateRememberedValue(objRememberedValue);
          }
          composer.endReplaceGroup();
          ButtonKt.TextButton((Function0<Unit>) objRememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.cancelDeleteLabel, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
      case 1:
        if ((changed & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          String text = (String) this.mutableState.getValue();
          composer.startReplaceGroup(-338058217);
          // Unlike kinds 0 and 2, the change handler is rebuilt whenever composer.changed reports
          // a different state object, so edits reach the current state.
          boolean zChangedInstance = composer.changed(this.mutableState);
          Object objRememberedValue2 = composer.rememberedValue();
          if (zChangedInstance || objRememberedValue2 == Composer.Companion.getEmpty()) {
            // OutlinedTextField calls this handler with each edited text as its onValueChange.
            objRememberedValue2 = new ValueChangeHandler(this.mutableState, 1);
            composer.updateRememberedValue(objRememberedValue2);
          }
          composer.endReplaceGroup();
          OutlinedTextFieldKt.OutlinedTextField(text, (Function1) objRememberedValue2, null, false, false, null, null, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 0, 12582912, 0, 8257532);
        }
        return Unit.INSTANCE;
      case 2:
        if ((changed & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          composer.startReplaceGroup(-338014919);
          Object objRememberedValue3 = composer.rememberedValue();
          if (objRememberedValue3 == Composer.Companion.getEmpty()) {
            // Same pattern as kind 0, but with StateResetAction kind 3, which also clears the
            // state to null, and with cancelRenameLabel as the button content.
            objRememberedValue3 = new StateResetAction(this.mutableState, 3);
            composer.updateRememberedValue(objRememberedValue3);
          }
          composer.endReplaceGroup();
          ButtonKt.TextButton((Function0<Unit>) objRememberedValue3, null, false, null, null, null, null, null, null, ComposableSingletons.cancelRenameLabel, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
      default:
        if ((changed & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          // The state's Boolean is unboxed for the expanded argument, so a null value throws here.
          ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon((Boolean) this.mutableState.getValue(), null, composer, 0, 2);
        }
        return Unit.INSTANCE;
    }
  }
}
