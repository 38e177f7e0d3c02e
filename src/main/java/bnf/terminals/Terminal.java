package bnf.terminals;

import bnf.BNFException;
import bnf.Engine;
import bnf.parsetree.ParseTreeItem;
import bnf.syntax.SyntacticPrimary;

/**
 *  A Terminal subclass represents a terminal defined in the
 *  first stage of a BNF engine.  
 * Only these classes have direct access to the Source
 * input stream of the engine.
 * <p>
 *  For simplicity's sake, everything is defined in Java
 * using Java semantics on a char stream.
 * <p> 
 * The following object types are currently supported:
 * <ul>
 * <li>
 *  TerminalString represents a literal string.  For example,
 * <br>
 *  <code>"rabbit"</code> matches 'r' followed by 'a' followed by 'b'
 *  followed by 'b' followed by 'i' followed by 't'
 * <li>
 *  CharacterCode represents a character given by its code, like tab, at this
 *  first low-level parser.
 * <li><code>Newline</code>, a newline token.</li><br>
 * <li><code>EOF</code>, end-of-file token.</li><br>
 * <li><code>SpaceTabOrNewline</code>, the whitespace characters.</li><br>
 * </ul>
 *  Again note that each Terminal object has the
 * following methods:
 * <ul>
 * <li>
 *  One parse() method, which throws a BNFException if it fails.
 * <li>
 *  A get-token feature that returns this Token as a
 * simple string.
 * <li>
 * A tracePoint() feature that can optionally print a character
 * if this object is detailed in an engine trace.
 * <li>
 * toBNF() and toXML() features that render the
 * Token in more or less the original BNF format.
 * </ul>
 *
 */
public interface Terminal
	extends SyntacticPrimary, ParseTreeItem {
	
	  /**
     *  Test to see if the Source read head matches the particular parse pattern.
     * The particular parse pattern is known because the object is also an object
     * of implementing classes like TerminalString or CharacterCode.
     *
     * @throws BNFException If the source can't be read() according to the test
     * parameters
     */
	public void parse(Engine engine)
		throws BNFException;


    /**
     * Returns a text representation of this token
     * for a parse tree display.
     * @return {string} the parsed literal
     */
    public String getToken();


    /**
     *  Render this object as a BNF Nonterminal factor:
     *  a constant string with the characters in it.
     */
    @Override
    public String toBNF();

    /**
     *  Render this object as a one-line XML syntax element.
     */
    public String toXML();

    /**
     * Implementations check engine.trace1 and trace2 themselves and print a marker to System.out:
     * a dot, a space, a newline or the token text.
     */
    public void tracePoint();
}
