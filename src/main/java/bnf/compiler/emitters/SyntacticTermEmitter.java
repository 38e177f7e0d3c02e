/*
 * Combines a positive and a negative syntactic factor from the shared stack into a syntactic term,
 * with null standing in for a missing side so the term branch always pops exactly two entries.
 */
package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SyntacticFactor;
import bnf.syntax.SyntacticTerm;

public class SyntacticTermEmitter extends AbstractStackerEmitter  
{

  public SyntacticTermEmitter (Engine engine, String metaId, String args)
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    if (args.equals ("syntactic term syntax"))
    {
      // Nulls count toward the size, and casting null succeeds, so an empty side reaches
      // SyntacticTerm.add as null.
      assert (stack.size() >= 2) : "SyntacticTermEmitter requires at least 2 factors on the stack.";
      // The negative factor was pushed last, so it comes off first: with P pushed before N, the
      // pops give N then P.
      SyntacticFactor negativeFactor = (SyntacticFactor) stack.pop ();
      SyntacticFactor positiveFactor = (SyntacticFactor) stack.pop ();
      SyntacticTerm syntacticTerm = new SyntacticTerm ();
      syntacticTerm.add (positiveFactor, negativeFactor);
      stack.push (syntacticTerm);
    }
    else if (args.equals ("positive factor defined"))
    {}
    else if (args.equals ("positive factor empty"))
    {
      // Placeholder that keeps the pair two entries deep.
      stack.push (null);
    }
    else if (args.equals ("negative factor defined"))
    {}
    else if (args.equals ("negative factor empty"))
    {
      stack.push (null);
    }
    else assert (false);
  }

  @Override
  public String toXML()
  {
    String  s = "<SyntacticTermEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "</SyntacticTermEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }

}
