package accessibility;

import base.BaseArgument;

/**
 * Argument type for the actions with ids 1024 and 2048.
 */
public abstract class HtmlElementArgument extends BaseArgument {
}
