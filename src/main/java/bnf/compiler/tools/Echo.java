package bnf.compiler.tools;

import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.EmitterExtension;
import bnf.parsetree.ParseTreeNode;

/**
 * Emitter that prints its metaId, args and the tokens under the node it runs in. It changes no
 * state.
 */
public class Echo extends AbstractExtension implements EmitterExtension {

//         {[Echo\(\s*Hello World!\s*\)]}
    String token = null;

// constructor 
    public Echo(Engine engine, String metaId, String args) {
	super(engine, metaId, args);
    } // end of constructor for metaId: "Echo"

// Emitter method:
    public void runEmitters( ParseTreeNode parent, String target ) { 
    	   // target is ignored. Output always goes to standard out.
    	   System.out.println("Echo(metaId=\"" + metaId + "\" args=\"" + args + "\"):" + parent.getNodeTokens());
    } // end of runEmitters() method for metaId: "Echo"

// To provide extension specific data for generating the XML parse tree
    public String toXML() {
	String s = "<Echo "
		+  " metaId=\"" + metaId  + "\""
		+  " args=\""   + args    + "\">"
		+ token
		+ "" + "</Echo>";
	return s;
    } // end of toXML() method

   public String toString() {
	return  this.getClass().getName()+":  metaId="+metaId+", args="+args;
    } // end of toString() method
    
} // end of Echo  Class
