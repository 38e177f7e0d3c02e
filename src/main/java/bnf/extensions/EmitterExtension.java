package bnf.extensions;

import bnf.parsetree.ParseTreeItem;
import bnf.parsetree.ParseTreeNode;

/**
 *
 * <b>EmitterExtension</b> declares the extension interface.
 * All "Emitter" extensions must implement this interface.<p>
 *
 */
public interface EmitterExtension extends ParseTreeItem {
   /**
    * Receives the parse-tree node the extension sits under and a target string. Each
    * implementation decides what target means.
    */
   public abstract void runEmitters( ParseTreeNode parent, String target );
} // end of EmitterExtension interface
