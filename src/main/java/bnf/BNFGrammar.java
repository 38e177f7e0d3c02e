/*
 * Contract for a grammar: name, start symbol, syntax object, aliases, string and XML forms, and
 * verification.
 */
package bnf;

import bnf.extensions.Aliases;
import bnf.syntax.BNFSyntax;

public interface BNFGrammar {

  public String getGrammarName();
  public String getStartSymbol();
  public BNFSyntax getSyntaxObject();
  public Aliases getAliases();

  public String toString();
  public String toXML();

  public void verify() throws BNFException;
}
