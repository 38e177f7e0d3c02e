/*
 * A memberless class whose private constructor blocks outside instantiation.
 */
package bnf.extensions;

public class Target {
    /**
     * Constructor
     */
    private Target() {
    }
}
