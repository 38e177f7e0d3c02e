/*
 * Stands for a special sequence but matches nothing and consumes no input. It always succeeds,
 * emits only trace output, and prints a fixed placeholder as its BNF.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

public class SpecialSequence implements SyntacticPrimary {

    static final long serialVersionUID = -1111111111111111111L;

    public void parse( Engine engine) throws BNFException {
        if ( engine.trace1) this.tracePoint();
        if ( engine.trace2) this.tracePoint();
    }
    public String toBNF() {
        String s = "?";
        s += "A String representing some special characters.";
        s += "?";
        return s;
    }
    public void tracePoint() {
        System.out.println( "break-point " + this.getClass().getName());
    }
// end SpecialSequence
}
