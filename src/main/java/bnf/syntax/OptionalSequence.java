/*
 * Parses its alternatives list zero or one time. A failed match is swallowed, and because each
 * SingleDefinition resets the source and drops its branch on failure, nothing is consumed or left
 * in the tree.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

public class OptionalSequence implements SyntacticPrimary {

private boolean defListAdded = false;
    private DefinitionsList definitionsList;

    static final long serialVersionUID = -1111111111111111111L;

    public OptionalSequence() {
        super();
    }
    public void add( DefinitionsList definitionsList) {
        // The list can be set only once; parse() throws IllegalStateException, which is not caught
        // as a failed match, until it is set.
        if( defListAdded) {
            throw new java.lang.IllegalStateException( "Attempt to add() twice is not allowed");
        }
        this.definitionsList = definitionsList;
        defListAdded = true;
    }
//
    public void parse( Engine engine) throws BNFException {
if ( engine.trace1) this.tracePoint();
        if ( ! defListAdded) {
            throw new  IllegalStateException( "The Definitions List component must be set before parse()");
        }
        try {
            this.definitionsList.parse( engine);
        } catch( BNFException exception) { // optional: a failed match is not an error
        }
if ( engine.trace2) this.tracePoint();
    }
//------------------------------------------------------------------------
//
    public String toBNF() {
        String s = "[ ";
        s += this.definitionsList.toBNF();
        s += " ]";
        return s;
    }

    public void tracePoint() {
        System.out.print( '[');
    }

// end OptionalSequence
}
