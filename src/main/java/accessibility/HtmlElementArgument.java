/*
 * Empty CommandArguments subclass, passed for the two HTML-element action entries.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class HtmlElementArgument extends CommandArguments {
}
