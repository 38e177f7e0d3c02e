package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.DefinitionsList;
import bnf.syntax.SyntaxRule;

import java.util.ArrayList;

/** 
 * SyntaxRule Emitter 
 * 
 *   Collects the definitions lists on top of the stack and the rule name
 *      below them into a syntax rule. 
 */

public class SyntaxRuleEmitter extends AbstractStackerEmitter
{

  public SyntaxRuleEmitter (Engine engine, String metaId, String args) 
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    assert args.equals ("syntax rule");

    // Gather the contiguous definitions lists
    // from the top of the stack and place in an array list.
    ArrayList<DefinitionsList> temp = new  ArrayList<DefinitionsList> ();
    // With no definitions lists on top, the rule is built empty.
    while (!(stack.isEmpty ())
            && (stack.peek () instanceof DefinitionsList) )
    {
      DefinitionsList item = (DefinitionsList) stack.pop ();
      temp.add (item);
    }
    // Checked only with assertions on; otherwise a non-String throws ClassCastException, and an
    // empty stack throws EmptyStackException, at the pop.
    assert stack.peek() instanceof String;
    String ruleName = (String) stack.pop ();
    SyntaxRule syntaxRule = new SyntaxRule (ruleName);
    // The reverse loop restores the order in which the definitions lists were pushed.
    for (int i=temp.size()-1; i >= 0 ; --i)
      syntaxRule.add (temp.get(i));
    stack.push (syntaxRule);
  }

  @Override
  public String toXML()
  {
    String  s = "<RuleEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "ruleName"+"</RuleEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }
}
