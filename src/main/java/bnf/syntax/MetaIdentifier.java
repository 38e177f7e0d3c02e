package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

/**
 * A reference to another rule by name; the Engine's syntax object holds
 * the rules shared by all references.
 */

public class MetaIdentifier implements SyntacticPrimary {
    private final String metaId;        // the name of the referenced rule
    static final long serialVersionUID = -42637367661665040L;


//------------------------------------------------------------------------
// Constructors
    public MetaIdentifier( String metaId) {
        this.metaId = metaId;
    }


//------------------------------------------------------------------------
// Parse the referenced rule
//
    public void parse( Engine engine) throws BNFException {
if ( engine.trace1) this.tracePoint();
        // A failure of the referenced rule goes up to the caller.
        engine.getSyntaxObject().parse( engine, this.metaId);
//
if ( engine.trace2) this.tracePoint();
        return;
    }

    public String toBNF() {
        return this.metaId;
    }

    public void tracePoint() {
        System.out.print( '\n' + this.metaId + '=');
    }

    // end MetaIdentifier
    }
