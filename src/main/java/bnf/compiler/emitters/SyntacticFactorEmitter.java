/*
 * Builds syntactic factors on the shared stack from pieces pushed by earlier emitters: a repeat
 * count, then a primary, combined when the factor itself finishes.
 */
package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SyntacticFactor;
import bnf.syntax.SyntacticPrimary;

public class SyntacticFactorEmitter extends AbstractStackerEmitter  
{
  public SyntacticFactorEmitter (Engine engine, String metaId, String args)
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    if (args.equals ("integer syntax"))
    {
      // The node's tokens must be a decimal integer, or the Integer constructor throws
      // NumberFormatException.
      String value = parent.getNodeTokens ();
      Integer integer = new Integer (value);
      stack.push (integer);
    }
    else if (args.equals ("repeat integer empty"))
    {
      // With no count written, the repeat defaults to 1.
      Integer repeat = new Integer (1);
      stack.push (repeat);
    }
    else if (args.equals ("repeat integer defined"))
    {}
    else if     (args.equals ("syntactic factor"))
    {
      // Pops in reverse push order: the primary is on top with its repeat below, e.g. 3 * 'a'
      // leaves 3 then 'a', giving a factor of 'a' repeated 3 times.
      SyntacticPrimary syntacticPrimary = (SyntacticPrimary) stack.pop ();
      Integer repeat = (Integer) stack.pop ();
      SyntacticFactor syntacticFactor = new SyntacticFactor ();
      syntacticFactor.add (repeat, syntacticPrimary);
      stack.push (syntacticFactor);
    }
    else assert false : "SyntacticFactorEmitter.args="+args+" is invalid keyword";
  }

  @Override
  public String toXML()
  {
    String  s = "<SyntacticFactorEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            " integer * factor "+
            "</SyntacticFactorEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }

}
