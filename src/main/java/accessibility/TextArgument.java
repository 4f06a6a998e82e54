/*
 * Empty CommandArguments subclass, passed for the 2097152 text-taking action entry.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class TextArgument extends CommandArguments {
}
