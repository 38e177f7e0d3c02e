package bnf.extensions;

import bnf.parsetree.ParseTreeItem;
import bnf.syntax.ParserRole;

/**
 * <p>ParserExtension declares the interface of the extensions
 * that take part in parsing.
 */
public interface ParserExtension extends ParseTreeItem, ParserRole {

    /**
     * Hook for a failed parse. The tools shown here leave it empty.
     */
    public abstract void fail();

}
