package accessibility;

import base.BaseArgument;

/**
 * Argument type paired with the action whose id is 2097152.
 */
public abstract class TextArgument extends BaseArgument {
}
