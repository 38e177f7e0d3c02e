/*
 * Prints diagnostics to standard output at the point in the grammar where this parser extension
 * sits, while parsing is still under way. args selects "stack", "parsetree" or "tokens" by exact
 * equals. parse throws no BNFException of its own, and fail() has nothing to undo, so placing this
 * extension only adds output. It differs from the emitter variant in two ways: the node comes from
 * the engine's current parse tree, and "parsetree" prints from the root.
 */
package bnf.compiler.tools;

import bnf.BNFException;
import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.ParserExtension;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SyntaxRole;

import java.util.Stack;

public class ShowParserInfo extends AbstractExtension implements ParserExtension {

//         {[ShowParserInfo\(\s*(stack|parsetree|tokens)\s*\)]}
    private String token;

// constructor 
	public ShowParserInfo(Engine engine, String metaId, String args) throws BNFException {
	super(engine, metaId, args);

    } // end of constructor for metaId: "ShowParserInfo"
    
    @Override
    public void parse(Engine engine) throws BNFException {
       // This is the node the engine is building now, and its nearest named ancestor supplies the
       // metaId shown in the header.
       ParseTreeNode parent = engine.getParseTree();
       String nodeMetaId = parent.getNamedParent().getNodeMetaId();

       System.out.println("+++++++ "+nodeMetaId+".ShowParserInfo("+args+") +++++++++++++");

       if (args.equals("stack")) {
          Stack<Object> stack = engine.getStack();
          if (stack.isEmpty()) System.out.println(" stack is empty");
          else {
             // The top of the stack is the highest index, so for 3 items the output reads #2, #1,
             // #0.
             for (int i = stack.size()-1; i >= 0; i--) {
               Object e = stack.get(i);
               System.out.print("Stack item #"+i+"=");
               if (e == null) {
                  System.out.println("null");
               } else {
                  String clzName = e.getClass().getName();
                  System.out.print(" type="+clzName+": ");
                  if (e instanceof SyntaxRole) System.out.println(((SyntaxRole) e).toBNF());
                  else                           System.out.println(e.toString());
               }
            } // end of for-next loop
          }
       } else if (args.equals("parsetree")) {
          System.out.println("++++++++++++++++++++ ParseTree +++++++++++++++++++");
          // The whole tree is printed from its root, not just the current node's sub-tree.
          ParseTreeNode root = engine.parseTree.getRoot();
          System.out.println(root.toXML());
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
           // Unknown args still print the header and footer, and they throw an AssertionError only
           // when assertions are enabled.
           assert false : "ShowParserInfo("+args+") invalid args";
       }

       System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++");

    } // end of parse() method for metaId: "ShowParserInfo"

    @Override
    public void fail() {
    } // end of fail() method for metaId: "ShowParserInfo"

// To provide extension specific data for generating the XML parse tree
    public String toXML() {
	String s = "<ShowParserInfo "
		+  " metaId=\"" + metaId  + "\""
		+  " args=\""   + args    + "\""
		+  "/>";
	return s;
    } // end of toXML() method

   public String toString() {
	return  this.getClass().getName()+":  metaId="+metaId+", args="+args+", token="+token;
    } // end of toString() method
    
} // end of ShowParserInfo  Class
