package accessibility;

import base.BaseArgument;

/**
 * Argument type paired with the scroll-to-position action.
 */
public abstract class ScrollToPositionArgument extends BaseArgument {
}
