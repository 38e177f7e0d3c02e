/*
 * Contract tying a source and a target name to a grammar, with verification.
 */
package bnf;

import bnf.terminals.Source;

public interface BNFProject {

  public Source getSource();
  public String getTarget();
  public BNFGrammar getBNFGrammar();

  public void verify() throws BNFException;
}
