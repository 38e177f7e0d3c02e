/*
 * Wraps or builds syntactic primaries on the shared stack by the args keyword, consuming what
 * earlier emitters pushed and pushing one result. The terminal keywords, and any keyword not
 * listed, leave the stack untouched, since StringContentEmitter pushes terminal primaries itself.
 */
package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.DefinitionsList;
import bnf.syntax.EmptySequence;
import bnf.syntax.GroupedSequence;
import bnf.syntax.MetaExtension;
import bnf.syntax.MetaIdentifier;
import bnf.syntax.OptionalSequence;
import bnf.syntax.RepeatedSequence;
import bnf.terminals.TerminalString;

public class SyntacticPrimaryEmitter extends AbstractStackerEmitter
{

  public SyntacticPrimaryEmitter (Engine engine, String metaId, String args) 
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    // Optional, repeated and grouped sequences each pop the DefinitionsList on top and push it
    // wrapped in the matching class; any other object on top fails the cast.
    if      (args.equals ("optional sequence"))
    {
      DefinitionsList item = (DefinitionsList) stack.pop ();
      OptionalSequence go = new OptionalSequence();
      go.add (item);
      stack.push (go);
    }
    else if (args.equals ("repeated sequence"))
    {
      DefinitionsList item = (DefinitionsList) stack.pop ();
      RepeatedSequence go = new RepeatedSequence();
      go.add (item);
      stack.push (go);
    }
    else if (args.equals ("grouped sequence"))
    {
      DefinitionsList item = (DefinitionsList) stack.pop ();
      GroupedSequence go = new GroupedSequence();
      go.add (item);
      stack.push (go);
    }
    else if (args.equals ("terminal string"))
    {
      // let syntactic factor handle these
    }
    else if (args.equals ("character code"))
    {
      // let syntactic factor handle these
    }
    else if (args.equals ("special sequence"))
    {
      // let syntactic factor handle these
    }
    else if (args.equals ("meta extension"))
    {
      // The extension's TerminalString is on top with its name String under it; this local args
      // hides the args field inside the branch.
      TerminalString args = (TerminalString) stack.pop ();
      String name = (String) stack.pop ();
      MetaExtension metaExtension = new MetaExtension (name ,args.getToken());
      stack.push (metaExtension);
    }
    else if (args.equals ("non terminal"))
    {
      // Pops a String rule name, as pushed by MetaIdEmitter, and replaces it with a
      // MetaIdentifier.
      String name = (String) stack.pop ();
      MetaIdentifier metaId = new MetaIdentifier (name);
      stack.push (metaId);
    }
    else if (args.equals ("empty sequence"))
    {
      // Pushes without popping, so the stack grows by one.
      EmptySequence go = new EmptySequence();
      stack.push (go);
    }
  }

  @Override
  public String toXML()
  {
    String  s = "<SyntacticPrimaryEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "</SyntacticPrimaryEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }

}
