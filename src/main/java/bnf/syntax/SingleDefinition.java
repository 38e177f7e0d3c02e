/*
 * Parses one alternative as a sequence of terms. Each attempt opens an unnamed parse-tree branch
 * and makes it the engine's current node. If any term fails, the source and tree are restored
 * before the exception is rethrown, so the caller can try the next alternative.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;
import bnf.terminals.Source;

import java.util.ArrayList;

// ===========================================================================

public class SingleDefinition implements SyntaxRole {

    public static int counter = 0;
    private final ArrayList<SyntacticTerm> listOfTerms = new  ArrayList<SyntacticTerm>();
    static final long serialVersionUID = 5557162640603805840L;


    public void add( SyntacticTerm term) {
        this.listOfTerms.add( term);
    }
    //------------------------------------------------------------------------
// Parse all terms in order; on failure reset the source and drop the branch
//
    public void parse( Engine engine) throws BNFException {
        // Saves the position so a failure partway through can rewind the input that earlier terms
        // consumed.
        Source.Cursor mark = engine.getSource().mark();
        engine.parseTree = engine.parseTree.addBranch();

        for( SyntacticTerm syntacticTerm: this.listOfTerms) {
            try {
                syntacticTerm.parse( engine);
            } catch( BNFException exception) {
                engine.getSource().reset( mark);
                // Recursively undoes the branch's extensions and unlinks it from its parent.
                engine.parseTree.fail();
                engine.parseTree = engine.parseTree.getParent();
                throw exception;
            }
        }
        // On success the branch stays in the tree and the parent becomes current again.
        engine.parseTree = engine.parseTree.getParent();

    }

//------------------------------------------------------------------------
//
    public String toBNF() {
        String s = "";
        String comma = "";
        for( SyntacticTerm syntacticTerm: this.listOfTerms) {
            s += comma + syntacticTerm.toBNF();
            comma = ", ";
        }
        return s;
    }
}
// end SingleDefinition
