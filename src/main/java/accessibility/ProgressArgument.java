package accessibility;

import base.BaseArgument;

/**
 * Argument type paired with the set-progress action.
 */
public abstract class ProgressArgument extends BaseArgument {
}
