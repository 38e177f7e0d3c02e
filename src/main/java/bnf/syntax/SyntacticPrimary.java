/*
 * Adds a tracePoint hook to grammar primaries for printing a trace marker.
 */
package bnf.syntax;

// ===========================================================================

public interface SyntacticPrimary extends SyntaxRole {

    public void tracePoint();

}
