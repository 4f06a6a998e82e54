package base

/** Common superclass of the accessibility command argument types. */
abstract class BaseArgument
