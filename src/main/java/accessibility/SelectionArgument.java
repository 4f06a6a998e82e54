/*
 * Empty CommandArguments subclass, passed for the 131072 selection-taking action entry.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class SelectionArgument extends CommandArguments {
}
