/*
 * Drives one run of a BNF project: the constructor pulls the grammar and syntax object from the
 * project, makes fresh user tables and a root parse-tree node, and reads the verbose letters.
 * parse() dumps optional diagnostics, verifies the project, has the syntax object parse from the
 * start symbol, and reports post-mortems. runEmitters() then walks the tree with the project's
 * target and prints timings, which depend on parse() having run first.
 */
package bnf;

import bnf.extensions.Aliases;
import bnf.extensions.UserTables;
import bnf.parsetree.ParseTreeNode;
import bnf.syntax.BNFSyntax;
import bnf.terminals.Source;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Stack;

public class Engine {

  /**
   * Static, so shared by every Engine; the three-argument constructor overwrites out for all of
   * them.
   */
  public static PrintStream out = System.out;
  public static PrintStream err = System.err;

  /**
   * Each trace flag is set when verboseOption holds its digit, e.g. "T13" sets trace1 and trace3
   * only.
   */
  public final String    verboseOption;
  public final boolean   trace1;
  public final boolean   trace2;
  public final boolean   trace3;

  private long startTime;
  private long endTime;
  private long stopTime;

  private final BNFProject  project;
  private final BNFGrammar  grammar;
  private final BNFSyntax   syntax;
  private final String      grammarName;
  private final UserTables  userTables;

  public ParseTreeNode parseTree;

  public BNFProject getProject (){ return project; }

  public Source getSource(){ return project.getSource(); }
  public String getTarget(){ return project.getTarget(); }

  public Aliases getAliases(){ return grammar.getAliases(); }

  public BNFSyntax getSyntaxObject(){ return grammar.getSyntaxObject(); }

  public ParseTreeNode getParseTree(){ return parseTree; }

  public Hashtable<Object,Object> getLabelTable(){ return userTables.getLabelTable(); }
  public Stack<Object>  getStack(){ return userTables.getStack(); }
  public Hashtable<Object,Object> getYourTable(){ return userTables.getYourTable(); }

    
  /*
   * The verboseOption string may contain 'T' for elapsed-time output
   *   and '1', '2' or '3' to switch on the corresponding trace flags.
   */

  
  
  public Engine (BNFProject project, String verboseOption)
  {
    this (project, verboseOption, System.out);
  }
  
  public Engine (BNFProject project, String verboseOption, PrintStream out)
  {
    this.project = project;

    this.grammar = project.getBNFGrammar();
    this.syntax = grammar.getSyntaxObject();

    this.verboseOption = verboseOption;
    // Engine.out is static, so the last engine constructed decides it for every engine.
    Engine.out = out;

    userTables = new UserTables();

    grammarName = grammar.getGrammarName();
    parseTree = new ParseTreeNode (this, grammarName, null);
    
    // verboseOption must not be null; indexOf on it here and throughout parse() would throw.
    trace1 = (verboseOption.indexOf('1') != -1);
    trace2 = (verboseOption.indexOf('2') != -1);
    trace3 = (verboseOption.indexOf('3') != -1);
    
  }

  
  /** 
   * Verifies the project and then lets the grammar's syntax object
   *   parse the source with this engine, from the grammar's start symbol.
   * @return false when the parser failed, so the emitters are not to be run
   */
  
  public boolean parse()
  {
    boolean parsed = true;
    // Each diagnostic is keyed by one capital letter: G prints the syntax in BNF, S the source, J
    // selected Java system properties, X the grammar as XML.
    if (verboseOption.indexOf('G') >= 0) {
      System.out.println("+++++++++++++ BNF Syntax ++++++++++++++");
      System.out.println(syntax.toBNF());
      System.out.println("+++++++++++++++++++++++++++++++++++++++");
    }
    if (verboseOption.indexOf('S') >= 0) {
      System.out.println("--------- Project Source -----------");
      System.out.println("sourceFile: "+getSource().getName());
      System.out.println(getSource().getText());
      System.out.println("-----------------------------------");
    }
    if (verboseOption.indexOf('J') >= 0) {
      System.out.println("--------- Java properties -----------");
      for (String key : new String[] {"java.version", "java.vendor", "java.home", "java.class.path", "user.dir"})
        System.out.println(key + ": " + System.getProperty(key));
      System.out.println("-----------------------------------");
    }
    if (verboseOption.indexOf('X') >= 0)
      System.out.println(grammar.toXML());
    // Verify the BNF Project

    try {
      // A failed verification only prints its stack trace; parsing still goes ahead.
      project.verify();
    }
    catch( BNFException bnfe )
    {
      bnfe.printStackTrace();
    }
    
    // Read again in runEmitters(), so runEmitters() needs parse() first; otherwise startTime is
    // still 0.
    startTime = System.nanoTime();
    try{
      syntax.parse(this, grammar.getStartSymbol());
    }  catch (BNFException bnfe)
    {
      System.err.println("Parser failed ");
      // endTime is set here only on failure; on success it is set after the emitters run.
      endTime = System.nanoTime();
      parsed = false;
    }
    // post Mortems:
    if (verboseOption.indexOf('A') >= 0) {
      // These post-mortems run whether or not parsing succeeded: A shows how far the source was
      // read, N compares nodes ever created with nodes left in the tree, P dumps the tree as XML.
      Source.RowAndColumn beenThere = getSource().getUltimateRowAndColumn();
      System.out.println("Source was parsed to Position " + beenThere.getThere() +
          ", Row " + beenThere.getRow() + " Column " + beenThere.getColumn());
    }
    if (verboseOption.indexOf('N') >= 0) { // node counter
      System.out.println("ooooooo Engine's post-mortum analysis of the ParseTree oooo");
      System.out.println("o Number of ParseTree nodes created: " + ParseTreeNode.nodeCounter);
      System.out.println("o Number of ParseTree nodes in tree: " + parseTree.getRoot().getSubTreeSize());
    }
    if (verboseOption.indexOf('P')>=0) {   // dump parseTree.toXML()
      System.out.println("----------- here is the resulting Parse Tree --------------");
      System.out.println(parseTree.toXML());
      System.out.println("-----------------------------------------------------------");
    }
    return parsed;
  }  // end method parse

  public void runEmitters ()
  {
    String target = project.getTarget();
    parseTree.runEmitters (parseTree, target);

    endTime = System.nanoTime();

    if (verboseOption.indexOf('T') >= 0)   // Timing tests
    {
      System.out.println("--------------- Elapsed Times ----------------");
      // The interval spans syntax.parse and the emitter run, since endTime is taken after the
      // emitters; dividing by 1000 turns nanoseconds into microseconds, e.g. 2,500,000 ns prints
      // 2500.
      System.out.println("   parse time: "+((endTime-startTime)/1000L)+" micro-seconds");

      // Display time covers only the header and parse-time lines just printed.
      stopTime = System.nanoTime();
      System.out.println(" display time: "+((stopTime-endTime)/1000L)+" micro-seconds");
      System.out.println("----------------------------------------------");
    }
    // O prints the target name, or a note when the project gives none.
    if (verboseOption.indexOf('O') >= 0) {
      System.out.println("----------- Target -------------");
      if (target == null)
        System.out.println("Target is not specified by this project.");
      else
        System.out.println("targetObject.toString("+target+")");
      System.out.println("----------------------------------------");
    }
  }  // end method runEmitters

}  // end class Engine
