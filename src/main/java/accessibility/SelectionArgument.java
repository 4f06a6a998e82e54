package accessibility;

import base.BaseArgument;

/**
 * Argument type paired with the action whose id is 131072.
 */
public abstract class SelectionArgument extends BaseArgument {
}
