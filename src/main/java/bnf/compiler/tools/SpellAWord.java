package bnf.compiler.tools;

import bnf.BNFException;
import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.ParserExtension;
import bnf.parsetree.ParseTreeNode;

/**
 * Checks the text already matched by the enclosing named node against a colon-separated list of
 * allowed words.
 */
public class SpellAWord extends AbstractExtension implements ParserExtension {

// Declare the 'meta-BNF' for this extension:
// {[SpellAWord\(\s*([^:]+\s*([:]\s*[^:]+\s*)*)\s*\)]}
    private String token;

// constructor 
	public SpellAWord(Engine engine, String metaId, String args) throws BNFException {
	super(engine, metaId, args);

    } // end of constructor for metaId: "SpellAWord"
    
    @Override
    public void parse(Engine engine) throws BNFException {
       ParseTreeNode parent = engine.getParseTree().getNamedParent();
       // Takes every token under the named parent, so this step must come after the word is
       // scanned.
       token= parent.getNodeTokens();

       // With args "if:then:else" or "if : then : else", exactly "if", "then" or "else" are
       // accepted. The match is case-sensitive.
       String[] possibleCompound = args.trim().split("\\s*:\\s*");
       // Check if user matched one of the possible arguments
       for (String word : possibleCompound) {
          if (token.equals(word)) {
             return;
          }
       }
       // No word matched, so the parse step is rejected.
       throw new BNFException("SpellAWord expected "+args+" but parser scanned "+token);

    } // end of parse() method for metaId: "SpellAWord"

    @Override
    public void fail() {
    } // end of fail() method for metaId: "SpellAWord"

// To provide extension specific data for generating the XML parse tree
    public String toXML() {
	String s = "<SpellAWord "
		+  " metaId=\"" + metaId  + "\""
		+  " args=\""   + args    + "\">"
		+ token
		+ "" + "</SpellAWord>";
	return s;
    } // end of toXML() method

   public String toString() {
	return  this.getClass().getName()+":  metaId="+metaId+", args="+args+", token="+token;
    } // end of toString() method
    
} // end of SpellAWord  Class
