/*
 * Empty CommandArguments subclass, passed for the two granularity-taking action entries.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class GranularityArgument extends CommandArguments {
}
