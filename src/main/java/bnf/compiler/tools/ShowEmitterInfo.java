/*
 * Prints a diagnostic block to standard output when the emitter runs, and args chooses its
 * content. "stack" lists the engine's stack from top to bottom, "parsetree" prints the XML of the
 * nearest named ancestor, and "tokens" prints node ids, node counts and the sub-tree's tokens.
 * Each block opens with a header that carries the named parent's metaId and ends with a rule line.
 * args is compared with equals, so it must be one of those words exactly, with no spaces around
 * it.
 */
package bnf.compiler.tools;

import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.EmitterExtension;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SyntaxRole;

import java.util.Stack;

public class ShowEmitterInfo extends AbstractExtension implements EmitterExtension {

//         {[ShowEmitterInfo\(\s*(stack|parsetree|tokens)\s*\)]}
    String token = null;

// constructor 
    public ShowEmitterInfo(Engine engine, String metaId, String args) {
	super(engine, metaId, args);
    } 

// Emitter method:
    public void runEmitters( ParseTreeNode parent, String target ) { 
       String nodeMetaId = parent.getNamedParent().getNodeMetaId();

       System.out.println("+++++++ "+nodeMetaId+".ShowEmitterInfo("+args+") +++++++++++++");

       if (args.equals("stack")) {
          Stack<Object> stack = engine.getStack();
          if (stack.isEmpty()) System.out.println(" stack is empty");
          else {
             // The loop walks from the highest index down, so the most recently pushed item prints
             // first; for a stack of 3 items the labels run #2, #1, #0.
             for (int i = stack.size()-1; i >= 0; i--) {
               Object e = stack.get(i);
               System.out.print("Stack item #"+i+"=");
               if (e == null) {
                  System.out.println("null");
               } else {
                  String clzName = e.getClass().getName();
                  System.out.print(" type="+clzName+": ");
                  // Grammar elements (SyntaxRole) are shown in BNF notation, and any other object
                  // falls back to toString.
                  if (e instanceof SyntaxRole) System.out.println(((SyntaxRole) e).toBNF());
                  else                           System.out.println(e.toString());
               }
            } // end of for-next loop
          }
       } else if (args.equals("parsetree")) {
          // Only the named ancestor's own sub-tree is printed, not the tree from its root.
          String xml = parent.getNamedParent().toXML();
          System.out.println(xml);
       } else if (args.equals("tokens")) {
          String parentMetaId = parent.getNamedParent().getNodeMetaId();
          System.out.println("Context name  is \""+parentMetaId+"\"");
          System.out.println("Echo(\""+metaId+"\", \""+args+"\")");
          System.out.println(" ParseTree node id #"+parent.nodeIdNumber);
          System.out.println("---- root tree's node count: "+parent.getRoot().getSubTreeSize());
          System.out.println("---- sub-tree's node count: "+parent.getSubTreeSize());
          System.out.println("---- Here follows all the node's sub-tree tokens: ----");
          System.out.println(parent.getNodeTokens());
       } else {
          // For any other args only the header and footer appear, unless assertions are enabled,
          // in which case an AssertionError is thrown.
          assert false : "ShowParserInfo("+args+") invalid args";
       }

       System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");

    } // end of runEmitters() method for metaId: "ShowEmitterInfo"

// To provide extension specific data for generating the XML parse tree
    public String toXML() {
	String s = "<ShowEmitterInfo "
		+  " metaId=\"" + metaId  + "\""
		+  " args=\""   + args    + "\""
		+  "/>";
	return s;
    } // end of toXML() method

   public String toString() {
	return  this.getClass().getName()+":  metaId="+metaId+", args="+args;
    } // end of toString() method
    
} // end of ShowEmitterInfo  Class
