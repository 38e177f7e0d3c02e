/*
 * Declares the operations ParseTreeNode implements to build the tree, unwind it on success or
 * failure, move upward through it, and measure its size and depth.
 */
package bnf.parsetree;

// ===========================================================================

interface ParseTreeInterface {
    ParseTreeNode addNamedBranch( String metaId);
    ParseTreeNode addBranch();
    ParseTreeNode removeBranch();

    ParseTreeNode succeed();
    ParseTreeNode fail();

    ParseTreeNode getNamedParent();
    ParseTreeNode getParent();
    ParseTreeNode getRoot();

    int getSubTreeSize();
    int getDepthFromRoot();
// end ParseTreeInterface
}
