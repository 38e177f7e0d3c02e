package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

import java.util.ArrayList;

// ===========================================================================

/**
 * The complete grammar: a list of syntax rules and the start symbol.
 * parse() looks up the named rule and parses it.
 */
public class BNFSyntax implements SyntaxRole {
//
    private ArrayList<SyntaxRule> listOfSyntaxRules = new  ArrayList<SyntaxRule>();
    private  String startSymbol = null;
    private String ruleName = null;        // just rule for this request

    static final long serialVersionUID = 3597571055857821676L;
//------------------------------------------------------------------------
// Constructors
    public BNFSyntax( String startSymbol) {
        this.startSymbol = startSymbol;
    }
    public String getStartSymbol() { return this.startSymbol; }

//------------------------------------------------------------------------
//
    public void add( SyntaxRule newRule) {
        listOfSyntaxRules.add( newRule);
    }

//------------------------------------------------------------------------
// Parse from the start symbol, or from a named rule
//
    public void parse( Engine engine) throws BNFException {
        this.parse( engine, this.startSymbol);
    }

  /**
   * Throws if no rules are loaded, the name is null or it names no rule.
   */
  public void parse( Engine engine, String metaId) throws BNFException {
  if( this.listOfSyntaxRules.size() == 0 || metaId == null) {
    throw new BNFException( "Syntax object not loaded");
  }
  // Remembers the rule most recently requested.
  this.ruleName = metaId;
  for( SyntaxRule syntaxRule: this.listOfSyntaxRules) {
    if( syntaxRule.equals( metaId)) {
      syntaxRule.parse( engine);
      return;                 // ok exit
    }
  }
  // An unknown rule name fails like a rule that does not match.
  throw new BNFException( "bnf.syntax.BNFSyntax.parse(" + metaId + "), this rule is not in your grammar");
// end BNFSyntax.parse()s
  }

//------------------------------------------------------------------------
//  Print-unparse a syntax definition - an internal BNF definition.
//
    public String toBNF() {
        // Rules are printed in the order they were added.
        String s = "";
        for( SyntaxRule syntaxRule: this.listOfSyntaxRules) {
            s += syntaxRule.toBNF();
        }
        return s;
    }

// end BNFSyntax
}
