package bnf.parsetree;

// ===========================================================================

/**
 * An item held in a parse tree that can render itself as XML.
 */
public interface ParseTreeItem {
    /**
     * Returns this item as XML; a node renders its whole subtree.
     */
    String toXML();

// end ParseTreeItem
}
