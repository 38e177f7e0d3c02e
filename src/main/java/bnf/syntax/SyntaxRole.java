package bnf.syntax;

import java.io.Serializable;

/**
 * Common interface for the part in the SyntaxSideParts assigned to
 * all syntax specifications..
 */
public interface SyntaxRole extends ParserRole, Serializable {

	/**
	 *     Renders the part of the AST in their more or less original BNF syntax.
     */
	public abstract String toBNF();

}
