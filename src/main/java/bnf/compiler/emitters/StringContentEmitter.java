/*
 * Turns the token text of the current parse-tree node into a terminal syntax primary and pushes it
 * on the engine's shared stack, picking the class by the args keyword.
 */
package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SyntacticPrimary;
import bnf.terminals.CharacterCode;
import bnf.terminals.TerminalString;

/** 
 * StringContent Emitter 
 */

public class StringContentEmitter extends AbstractStackerEmitter
{

  public StringContentEmitter (Engine engine, String metaId, String args) 
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);

    // Terminal strings, special sequences and parameter strings all become TerminalString; only
    // character codes become CharacterCode. An unknown keyword trips the assertion only when
    // assertions are enabled; otherwise nothing is pushed.
    if (args.equals ("terminal string"))
    {
      // Nothing is popped, so each branch grows the stack by exactly one.
      String content = parent.getNodeTokens();
      SyntacticPrimary syntacticPrimary = new TerminalString (content);
      stack.push (syntacticPrimary);
    }
    else if (args.equals ("character code"))
    {
      String content = parent.getNodeTokens();
      SyntacticPrimary syntacticPrimary = new CharacterCode (content);
      stack.push (syntacticPrimary);
    }
    else if (args.equals ("special sequence"))
    {
      String content = parent.getNodeTokens();
      SyntacticPrimary syntacticPrimary = new TerminalString (content);
      stack.push (syntacticPrimary);
    }
    else if (args.equals ("parameter string"))
    {
      String content = parent.getNodeTokens();
      SyntacticPrimary syntacticPrimary = new TerminalString (content);
      stack.push (syntacticPrimary);
    }
    else assert false : "StringContentEmitter args("+args+") is not a valid keyword";
  }

  @Override
  public String toXML()
  {
    String  s = "<StringContentEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "</StringContentEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }

}
