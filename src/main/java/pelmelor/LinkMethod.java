package pelmelor;

/**
 * LinkMethod enum identifies how links are weighted.
 */
public enum LinkMethod {
    /**
     * Declaration order fixes ordinal() and the order values() returns.
     */
    NONE,
    CONSTANT,
    LINEAR,
    EXPONENTIAL
}
