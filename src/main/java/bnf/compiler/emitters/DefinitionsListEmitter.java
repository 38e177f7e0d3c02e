package bnf.compiler.emitters;

import bnf.Engine;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.DefinitionsList;
import bnf.syntax.SingleDefinition;

import java.util.ArrayList;

/** 
 * DefinitionsList Emitter 
 * 
 *   Arguments to this emitter are single definitions ... collect them
 *   from the stack and insert them into a definitions list.
 */

public class DefinitionsListEmitter extends AbstractStackerEmitter
{

  public DefinitionsListEmitter (Engine engine, String metaId, String args)
  {
    super(engine, metaId, args);
  }

  @Override
  public void runEmitters(ParseTreeNode parent, String target)
  {
    super.showEmitterState(parent, target);
    assert args.equals ("definitions list");

    // Gather the SingleDefinition objects from top of stack and place in arraylist.
    DefinitionsList definitionsList = new DefinitionsList ();
    ArrayList<SingleDefinition> temp = new ArrayList<SingleDefinition> ();
    // Takes every contiguous SingleDefinition from the top; with none there, an empty list is
    // still pushed.
    while (!(stack.isEmpty ())
            && (stack.peek () instanceof SingleDefinition))
    {
      SingleDefinition singleDefinition = (SingleDefinition) stack.pop ();
      temp.add (singleDefinition);
    }
    // The reverse loop puts definitions back in the order they were pushed.
    for (int i=temp.size()-1; i >= 0 ; --i)
      definitionsList.add (temp.get(i));
    stack.push (definitionsList);
  }

  @Override
  public String toXML()
  {
    String  s = "<DefinitionsListEmitter  metaId=\""+metaId+"\""+
            " args=\""+args+"\">"+
            "</DefinitionsListEmitter>";
    return s;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }
}
