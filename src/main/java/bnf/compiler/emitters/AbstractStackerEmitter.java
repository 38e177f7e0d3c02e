package bnf.compiler.emitters;

import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.EmitterExtension;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.SyntaxRole;

import java.util.Stack;

/**
 * Abstract Stacker Emitter
 *   Base class for emitters that pop their arguments from the engine's
 *   stack and push the object they build back onto it.
 */

public abstract class AbstractStackerEmitter extends AbstractExtension
                                             implements EmitterExtension
{
  Stack<Object> stack;   // the engine's shared stack
  static int    stackerCounter = 0;  // a class variable used to uniquely identify emitters
  final int     stackerNumber;

  /** 
   * The abstract stacker emitter class contructor.  Is not intended to be 
   *    instantiated with this constructor.  Rather, an inheriting class
   *    should be instantiated with the same signature and calls this 
   *    constructor, executing the constructor code below.
   *    
   * Simply extracts the stack from the engine and increment the stackCounter
   *   so that each emitter has unique stack number.
   */
  
  public AbstractStackerEmitter (Engine engine, String metaId, String args) 
  {
    super (engine, metaId, args);
    // Every emitter built from the same engine shares this one stack, so the order in which
    // emitters run decides what each one pops.
    this.stack = engine.getStack ();
    // Pre-increment makes the first number 1; the counter is static, so numbers run on across all
    // subclasses.
    this.stackerNumber = ++stackerCounter;
  }

  /** 
   * This method must be implemented in hierarchy.  It should handle the 
   *    particular emitter's request.
   */
  public abstract void runEmitters(ParseTreeNode parseTreeNode, String targetFileName);

  /** 
   * With trace 3 on, prints this emitter and the stack it is about to
   *    work on, top first.
   */
  public void showEmitterState(ParseTreeNode parseTreeNode, String targetFileName)
  {
    if (!engine.trace3) return;
    System.out.println("trace3: " + this);
    for (int i = stack.size()-1; i >= 0; i--)
      System.out.println("    stack #" + i + ": " + findWhateverValueYouCan(stack.get(i)));
  }

  /**
   * Renders a stack item as text: "null" for null, BNF text for syntax roles, otherwise
   * toString().
   */
  private String findWhateverValueYouCan(Object item)
  {
    if (item == null) return "null";
    if (item instanceof SyntaxRole) return ((SyntaxRole) item).toBNF();
    if (item instanceof String) return (String) item;
    return item.toString();
  }

  @Override
  public String toXML()
  {
    String  retVal = "<AbstractStackerEmitter  metaId=\""+metaId+"\""+
                     " args=\""+args+"\">"+
                     "token"+"</AbstractStackerEmitter>";
    return retVal;
  }

  @Override
  public String toString()
  {
    return this.getClass().getName()+":  metaId="+metaId+", args="+args;
  }
}  // end Abstract Emitter Class
