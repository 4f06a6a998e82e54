package accessibility;

import base.BaseArgument;

/**
 * Argument type paired with the move-window action.
 */
public abstract class MoveWindowArgument extends BaseArgument {
}
