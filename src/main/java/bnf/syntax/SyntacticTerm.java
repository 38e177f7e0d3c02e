package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.terminals.Source;

/**
 *  SyntacticTerm represents a Term in the syntax component of
 *  the BNF.
 */
public class SyntacticTerm implements SyntaxRole {

    /**
     * add() may run only once, and parse() refuses to run until it has, even when both factors
     * passed were null.
     */
    boolean factorsAdded = false;
    SyntacticFactor positiveFactor;
    SyntacticFactor negativeFactor;

    final static  long serialVersionUID = -4768793828993948266L;  

    /*
     * Public Methods
     */
    public SyntacticTerm() {
        factorsAdded = false;
    }

    /**
     *   Add and LHS and RHS (possibly null) to the Term.
     *
     * @param positiveFactor  The part of the term NOT excluded
     * @param negativeFactor  The part of the term to be excluded
     */
    public void add(SyntacticFactor positiveFactor, SyntacticFactor negativeFactor) {
        if (factorsAdded) throw new IllegalStateException("Attempt to add() twice is not allowed");
        factorsAdded = true;
        this.positiveFactor = positiveFactor;
        this.negativeFactor = negativeFactor;
    }

    /**
     *   The difference between two factors.
     *   <p>
     *   For example given the syntactic factors
     *   for 'positive', which evaluates to 'pos', and
     *   'negative', which evaluates to 'neg':
     *   <pre>
     *     ("neg" | "pos") - "neg"
     *   </pre>
     *   would be a syntactic factor for 'pos'
     *   whereas
     *   <pre>
     *      "bos" - "neg"
     *   </pre>
     *   would be satisfied.  But
     *   <pre>
     *      "neg" - "neg"
     *   </pre>
     * would cause an exception.
     */
    @Override
    public void parse(Engine engine)
        throws BNFException {

        if (factorsAdded == false) throw new IllegalStateException("The SyntacticFactors component must be set before parse()");
        Source source = engine.getSource();
        // The negative factor is tried from this same starting point, so it is tested against
        // exactly the text the positive factor matched.
        Source.Cursor initialMark = source.mark();
        // Every path through the negative test puts this node back as the current parse tree.
        ParseTreeNode savedContext = engine.parseTree;

        // Positive Factor
        if (positiveFactor != null) {
            // A failing positive factor propagates unchanged, and the cursor is left wherever
            // that factor stopped.
            positiveFactor.parse(engine);
        }

        // Negative Factor (if defined)
        if (negativeFactor != null) {
            // This is the end of the positive match. The cursor returns here on both outcomes, so
            // the term consumes exactly what the positive factor consumed.
            Source.Cursor positiveMark = source.mark();
            // The negative trial builds into a detached node, so nothing it adds reaches the real
            // parse tree.
            engine.parseTree = new ParseTreeNode(engine, "syntactic term", null);
            engine.parseTree = engine.parseTree.addNamedBranch("negative context");
            source.reset(initialMark);
            try {
                negativeFactor.parse(engine); 
                // Shit, the negative factor succeeded, thus breaking the inclusion rule
                engine.parseTree = savedContext; // abandon this other context
                source.reset(positiveMark); // Nevertheless, sweep the old context as though it never happened, in case there's a recovery
            } catch(BNFException px) {
                // The negative Factor has failed, so the test is satisfied, we proceed.
                engine.parseTree.fail();
                // The negative factor failed, so the term succeeds with the positive match in
                // place.
                source.reset(positiveMark);
                engine.parseTree = savedContext;
                return;
            }
            // This is reached only when the negative factor matched, which makes the whole term
            // fail.
            throw new BNFException("factor 'exception' succeeded");
        }
        
    }     

    /**
     *  Render this part of the AST in their more or less original BNF syntax.
     */
    public String toBNF() {
        String s = "";
        if (positiveFactor != null) {
            s += positiveFactor.toBNF();
        }
        // With no positive factor this renders as " - x".
        if (negativeFactor != null) {
            s += " - " + negativeFactor.toBNF();
        }
        return s;
    }
}
