/*
 * Pairs a primary with a repeat count and requires exactly that many consecutive matches. Any
 * failing repetition propagates, so the whole factor fails.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

/**
 * A syntactic primary together with the number of times it must match.
 */
public class SyntacticFactor implements SyntaxRole {

  boolean primariesAdded = false;
  /**
   * Number of consecutive matches required; zero or a negative value means parse() matches nothing
   * and returns at once.
   */
  private int expectedCount;
  private SyntacticPrimary syntacticPrimary;
  static final long serialVersionUID = 4286905863455986212L;

public SyntacticFactor() {
  primariesAdded = false;
}

public void add( int expectedCount, SyntacticPrimary syntacticPrimary) {
  if( this.primariesAdded) {
    throw new  IllegalStateException( "Attempt to add() twice is not allowed");
  }
  primariesAdded = true;
this.expectedCount = expectedCount;
this.syntacticPrimary = syntacticPrimary;
}

//------------------------------------------------------------------------
//
public void parse( Engine engine) throws BNFException {
if( ! primariesAdded) {
  throw new  IllegalStateException( "The count and SyntacticFactor component must be set before parse()");
}
int actualCount = 0;
do {
  // With a count of 3, the primary parses for actualCount 1, 2 and 3, and the fourth increment
  // returns.
  if( ++actualCount > this.expectedCount) {
    return;
  }
    syntacticPrimary.parse( engine);
} while( true);
}

//------------------------------------------------------------------------
//
  public String toBNF() {
    String s = "";
    // A count of 1 is left implicit, so a count of 3 prints as "3 * " followed by the primary.
    if( this.expectedCount != 1)
      s += this.expectedCount + " * ";
    s += this.syntacticPrimary.toBNF();
    return s;
}

// end SyntacticFactor
}
