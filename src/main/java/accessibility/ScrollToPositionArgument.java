/*
 * Empty CommandArguments subclass, passed for the scroll-to-position action entry.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class ScrollToPositionArgument extends CommandArguments {
}
