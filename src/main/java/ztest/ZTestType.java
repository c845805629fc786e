/*
 * The three kinds of test, one per tab. writeConfig writes the constant's name after "type".
 */
package ztest;

public enum ZTestType {
    Word,
    Pair,
    PairNet
}
