package accessibility;

import base.BaseArgument;

/**
 * Argument type for the actions with ids 256 and 512.
 */
public abstract class GranularityArgument extends BaseArgument {
}
