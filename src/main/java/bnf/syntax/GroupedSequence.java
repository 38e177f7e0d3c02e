/*
 * Wraps one alternatives list in parentheses. Parsing delegates to that list, so a failure
 * propagates to the caller as a BNFException.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

public class GroupedSequence implements SyntacticPrimary {

	private boolean defListAdded = false;
	private DefinitionsList definitionsList;
	static final long serialVersionUID = 5945108297870994899L;

	public void add( DefinitionsList definitionsList) {
		// The list can be set only once, and parse() refuses to run until it has been set.
		if( defListAdded) {
			throw new java.lang.IllegalStateException( "Attempt to add() twice is not allowed");
		}
		defListAdded = true;
		this.definitionsList = definitionsList;
	}

	public void parse( Engine engine) throws BNFException {
		if( engine.trace1) {
			tracePoint();
		}
		if ( ! defListAdded) {
			throw new  IllegalStateException( "The DefinitionsList component must be set before parse()");
		}
		// No catch here, so the enclosing definition sees the failure and backtracks.
		this.definitionsList.parse( engine);  // fail on any component failure
		if( engine.trace2) {
			tracePoint();
		}
	}
//------------------------------------------------------------------------
//
	public String toBNF() {
		String s = "( ";
		s += this.definitionsList.toBNF();
        s += " )";
		return s;
	}

	public void tracePoint() {
		System.out.print( '(');
	}

// end GroupedSequence
}
