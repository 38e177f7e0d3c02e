/*
 * The contract every grammar element shares: parse, or throw BNFException.
 */
package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

// ===========================================================================

public interface ParserRole {
    public void parse( Engine engine) throws BNFException;
}
