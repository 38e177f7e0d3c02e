/*
 * Matches without consuming input or changing the parse tree, so it always succeeds; parse only
 * emits trace output.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

/**
 * The empty sequence: always matches and consumes nothing.
 */
public class EmptySequence implements SyntacticPrimary {

    static final long serialVersionUID = -1111111111111111111L;
//------------------------------------------------------------------------
// Constructors
//

    public EmptySequence() {
    }

    public void add( SyntaxRole item) {
      // The empty sequence has no components to hold.
      throw new  UnsupportedOperationException( "EmptySequence cannot add a component.");
    }
//
    public void parse( Engine engine) throws BNFException {
// When both trace flags are set, the marker is printed twice.
if ( engine.trace1) this.tracePoint();
if ( engine.trace2) this.tracePoint();
    }
//
//------------------------------------------------------------------------
//
    public String toBNF() {
        return "";
    }

    public void tracePoint() {
        System.out.print( ';');
    }

// end EmptySequence
}
