package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;

import java.util.ArrayList;

/** 
 * MetaID Emitter 
 *   If args="meta-id symbol" then the arg is the rule-name from the parent.
 *   If args="meta-id syntax" then pops optional number of strings into meta-id.
 *   If args="rule name" then args on stack should be meta-id and metaextension
 */

public class MetaIdEmitter extends AbstractStackerEmitter
{
  public MetaIdEmitter (Engine engine, String metaId, String args)
  {
    super(engine, metaId, args);
  }

  /*
   * If args="meta-id symbol" then the arg is the rule-name from the parent.
   * If args="meta-id syntax" then pops optional number of strings into meta-id.
   * If args="rule name" then args on stack should be meta-id and metaextension
   */
  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    if (args.equals ("meta-id symbol"))
    {
      // The node's tokens go onto the stack as one String.
      String symbol = parent.getNodeTokens ();
      stack.push (symbol);
    }

    else if (args.equals ("meta-id syntax"))
    {
      ArrayList<String> temp = new  ArrayList<String> ();
      // Joins all contiguous strings on top with single spaces, e.g. pushed "syntax", "rule"
      // yields "syntax rule"; with none, an empty string is pushed.
      while (!(stack.isEmpty())
              && (stack.peek() instanceof String) )
      {
        String item = (String) stack.pop();
        temp.add (item);
      }
      String metaId = "";
      String space = "";
      for (int i=temp.size()-1; i >= 0 ; --i)
        {metaId += (space+temp.get(i));  space = " ";}
      stack.push (metaId);
    }

    else if (args.equals ("rule name"))
    {}

    else assert (false) : "MetaIdEmitter.args("+args+") is invalid keyword";
  }

  /**
   * Reads, without popping, the strings on top of the shared stack; each word is followed by a
   * space, e.g. pushed "a", "b" gives "a b ".
   */
  private String concatenateMetaId()
  {
    StringBuilder metaId = new StringBuilder();

    for (int i = stack.size()-1; i >= 0 && (stack.get(i) instanceof String); i--)
    {
      String symbol = (String) stack.get(i);
      metaId = new StringBuilder (symbol+" "+metaId);
    }

    return new String (metaId);
  }

  @Override
  public String toXML()
  {
    String  s = "<MetaIdEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "metaId=["+concatenateMetaId()+"]"+"</MetaIdEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }

}
