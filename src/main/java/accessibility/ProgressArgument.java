/*
 * Empty CommandArguments subclass, passed for the set-progress action entry.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class ProgressArgument extends CommandArguments {
}
