/*
 * Runs a grammar call to an extension during parsing. The alias registered under metaId creates
 * the extension with the engine, metaId and args, and the extension is appended to the current
 * parse-tree node. Parser extensions are then parsed at once, while emitter extensions wait for
 * runEmitters.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.Alias;
import bnf.extensions.ParserExtension;
import bnf.parsetree.ParseTreeNode;

// ===========================================================================

/**
 * A call to an extension by its alias, with a string argument.  The extension
 * is added to the parse tree, and parser extensions are run at once.
 */
public class MetaExtension implements SyntacticPrimary {
    private final String metaId;
    private final String args;
    static final long serialVersionUID = 8082874421350011932L;

//------------------------------------------------------------------------
// Constructors
    public MetaExtension( String metaId, String args) {
        this.metaId = metaId;
        this.args = args;
    }

//------------------------------------------------------------------------
//
    public void parse( Engine engine) throws BNFException {
if ( engine.trace1) this.tracePoint();
        Alias alias = null;
        AbstractExtension extension = null;
        ParseTreeNode parseTree = engine.parseTree;
        try {
            // Any exception from alias lookup or construction becomes a BNFException carrying its
            // message, so the grammar treats it as a failed match.
            alias = engine.getAliases().getAlias( this.metaId);
            extension = (AbstractExtension) alias.newInstance( engine, this.metaId, this.args);
        } catch(Exception exception) {
            throw new  BNFException( exception.getMessage());
        }
        // The extension is added before it parses, so if an enclosing definition later fails,
        // ParseTreeNode.fail() reaches it and calls its fail().
        engine.parseTree.addExtension( extension);
        if( extension instanceof ParserExtension){
            ( (ParserExtension)extension).parse( engine);
        }
//
if ( engine.trace2) this.tracePoint();
    }
//------------------------------------------------------------------------
//
    public String toBNF() {
        // For metaId x and args a this prints x("a").
        return this.metaId + "(\"" + this.args +"\")";
    }

    public void tracePoint() {
        System.out.print( '\n' + this.metaId + "(\"" + this.args +"\")");
    }

// end MetaExtension
}
