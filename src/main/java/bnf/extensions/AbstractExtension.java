package bnf.extensions;

import bnf.Engine;
import bnf.parsetree.ParseTreeItem;

/**
 * <P>Abstract Extension classes are the parents of all extensions.
 *
 * <p>An Extension Class must have a constructor signature.
 * <pre>
 *         [modifiers] ClzName( Engine engine, String metaId, String args ) {...}
 * </pre><br>
 * Example:
 * <pre>
 *         public ChoiceOf( Engine engine, String metaId, String args )
 * </pre><p>
 *
 * <b>Alias Linkage</b><p>
 * An extension is bound to its meta-id with an alias element:
 * <pre>
 *       &lt;alias meta-id="X" classname="....X"&gt;
 * </pre>
 * meta-id="X" is the exact spelling of the meta-id X<br>
 * classname="...X" is a java class that has the constructor signature above.<br>
 */
public abstract class AbstractExtension implements ParseTreeItem {

    /* Instance variables */
    protected final Engine engine;
    /**
     * Set once by the constructor, which Alias calls reflectively.
     */
    protected final String metaId; // Constructor's metaId
    /**
     * Raw argument text from the grammar, not interpreted here.
     */
    protected final String args;   // Constructor's parameters

    /* Constructor */
    public AbstractExtension( Engine engine, String metaId, String args ) {
	// Subclasses must keep the (Engine, String, String) signature public, because Alias looks it
	// up by those exact types.
	this.engine = engine;
	this.metaId = metaId;
	this.args = args;
    } // end of constructor


    /* To provide extension specific data for generating the XML parse tree
    */
    public String toXML() {
	// The default body is a fixed placeholder. Subclasses override this to report their own value.
	String s = "<AbstractExtension "
		+ " metaId=\"" + metaId + "\""
		+ " args=\""   + args   + "\">"
		+ "extension's value"
		+ "" + "</AbstractExtension>";
	return s;
    } // end of toXML() method

} // end of AbstractExtension Class
