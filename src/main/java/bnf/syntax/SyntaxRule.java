package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

/**
 *  A SyntaxRule represents a rule in the syntax
 *  component of a specification.
 */
public class SyntaxRule implements SyntaxRole {

    // A meta-ID that names this syntax rule in a BNF specification.
    public final String metaId;
    /**
     * This must be set by add() before parse() or toBNF() runs, since both dereference it.
     */
    private DefinitionsList definitionsList;

    final static  long serialVersionUID = -1135659204731887639L;  

    public SyntaxRule(String metaId) {
        this.metaId = metaId;
    }

    /**
     *  add the DefinitionsList to this SyntaxRule
     * @param definitionsList
     */
    public void add(DefinitionsList definitionsList) {
        this.definitionsList = definitionsList;
    }

    /**
     *  Checks to see if the String is the 'meta id' of this
     *  Syntax Rule
     * @param metaId
     * @return  true if the equal
     */
    public boolean equals(String metaId) {
        // This overloads rather than overrides Object.equals, so collections and equals(Object)
        // calls do not use it.
        return this.metaId.equals(metaId);
    }

    /**
     * 	A new branch named after this rule is added to the parse tree
     * and the definitions list is parsed into it.
     * <p>
     * If a parse fails on this rule, the branch is removed and the
     * failure is rethrown naming this rule.
     *
     */
    @Override
    public void parse(Engine engine)
        throws BNFException {

        try {
            // The branch pushed here is popped by getParent() on success and by removeBranch() on
            // failure, so both paths return the tree to its former level.
            engine.parseTree = engine.parseTree.addNamedBranch(metaId);

            definitionsList.parse(engine);

            engine.parseTree = engine.parseTree.getParent();
        } catch (BNFException e) {
            engine.parseTree = engine.parseTree.removeBranch();
            // Nested failures stack their prefixes, e.g. Syntax rule "a" failed: Syntax rule "b"
            // failed: .... Only the message of the cause is kept.
            throw new BNFException("Syntax rule \"" + metaId + "\" failed: " + e.getMessage());
        }
    }

    /**
     *   Render this item in more or less its
     *   original Syntax Specification syntax.
     */
    @Override
    public String toBNF() {
        String s =  metaId + " = ";
        s += definitionsList.toBNF();
        s += ";\n\n";
        return s;
    }
}
