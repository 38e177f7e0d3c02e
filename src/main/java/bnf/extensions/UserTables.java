package bnf.extensions;

import java.util.Hashtable;
import java.util.Stack;

/**
 * UserTables holds a label table, a stack and a free table
 * that can be accessed through a BNF grammar, or by java extensions.
 */
public class UserTables {
   /**
    * The references are final, but the getters hand out the live tables. A change made by one user
    * is seen by every other.
    */
   private final Hashtable<Object,Object> labelTable = new Hashtable<Object,Object>();  
   /**
    * Same live sharing: pushes and pops through getStack() act on this one stack.
    */
   private final Stack<Object> stack = new Stack<Object>();  
   private final Hashtable<Object,Object> yourTable = new Hashtable<Object,Object>();  

    public Hashtable<Object, Object> getLabelTable() {
	return labelTable;
    }

    public Stack<Object> getStack() {
	return stack;
    } // end of getStack() method()

    public Hashtable<Object, Object> getYourTable() {
	return yourTable;
    }


 
} // end of UserTables
