package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SingleDefinition;
import bnf.syntax.SyntacticTerm;

import java.util.ArrayList;

/** 
 * SingleDefinition Emitter 
 * 
 *   Has only one purpose -- to pop as many syntactic terms as available
 *   off the stack and to insert them into a single definition object
 *   pushed back onto stack.
 */

public class SingleDefinitionEmitter extends AbstractStackerEmitter
{

  public SingleDefinitionEmitter (Engine engine, String metaId, String args)
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    assert args.equals ("single definition");

    // Gather the SyntacticTerms from top of stack and place in arraylist.
    ArrayList<SyntacticTerm> temp = new  ArrayList<SyntacticTerm> ();
    // Collects every contiguous SyntacticTerm; a SingleDefinition is pushed even when none are
    // found.
    while (!(stack.isEmpty ())
            && (stack.peek () instanceof SyntacticTerm))
    {
      SyntacticTerm item = (SyntacticTerm) stack.pop ();
      temp.add (item);
    }
    SingleDefinition singleDefinition = new SingleDefinition();
    // The reverse loop restores the left-to-right order of the terms.
    for (int i=temp.size()-1; i >= 0 ; --i)
      singleDefinition.add (temp.get(i));
    stack.push (singleDefinition);
  }

  @Override
  public String toXML()
  {
    String  s = "<SingleDefinitionEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "</SingleDefinitionEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }
}
