/*
 * Empty CommandArguments subclass, passed for the move-window action entry.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class MoveWindowArgument extends CommandArguments {
}
