/*
 * Parses its alternatives list zero or more times, ending at the first failed pass or at a pass
 * that consumed no input. Zero matches is still a success, so this element never fails on input
 * alone.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;
import bnf.terminals.Source;

// ===========================================================================

public class RepeatedSequence implements SyntacticPrimary {

    private boolean defListAdded = false;
    private DefinitionsList definitionsList;
    static final long serialVersionUID = -2648954559771883360L;

//------------------------------------------------------------------------
//
    public void add( DefinitionsList definitionsList) {
        if( defListAdded) {
            throw new java.lang.IllegalStateException( "Attempt to add() twice is not allowed");
        }
        this.definitionsList = definitionsList;
        defListAdded = true;
    }

    public void parse( Engine engine) throws BNFException {
// Failed passes leave the cursor where they began, since SingleDefinition resets the source on
// failure.
if ( engine.trace1) this.tracePoint();
        if ( ! defListAdded) {
            throw new  IllegalStateException( "The Definitions List component must be set before parse()");
        }
try {
  // The loop ends at a BNFException, or after a pass that matched without consuming input.
  while( true) {
    Source.Cursor there = engine.getSource().mark();
    this.definitionsList.parse( engine);
    // Without this check, an alternative that matches empty input would loop forever without
    // advancing.
    if( engine.getSource().mark().equals( there)) break;
  }
} catch( BNFException exception) { // repetition ends at the first failed match
    }
if ( engine.trace2) this.tracePoint();
    }

//------------------------------------------------------------------------
//
    public String toBNF() {
        String s = "{ ";
        s += this.definitionsList.toBNF();
        s += " }";
        return s;
    }

    public void tracePoint() {
        System.out.print( '{');
    }

// end RepeatedSequence
}
