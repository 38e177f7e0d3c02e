/*
 * Adapts the terminal bnf.terminals.CharacterCode so that it can be named as a parser extension.
 * The constructor builds the terminal from args plus the extra argument "code", and parse,
 * getToken, toXML and toBNF all hand off to that terminal.
 */
package bnf.compiler.tools;

import bnf.BNFException;
import bnf.Engine;
import bnf.extensions.AbstractExtension;
import bnf.extensions.ParserExtension;
import bnf.terminals.Terminal;

public class CharacterCode extends AbstractExtension implements ParserExtension, Terminal {

    //         {[CharacterCode\(\s*code\s*\(\s*0\s*:\s*0x10FFFF\s*\)\)]}
    private String token;
    private bnf.terminals.CharacterCode terminal;
    static final long serialVersionUID = -1111111111111111111L;

// constructor 
    public CharacterCode(Engine engine, String metaId, String args) throws BNFException {
	super(engine, metaId, args);
	this.terminal = new bnf.terminals.CharacterCode(args, "code");
	// toString and tracePoint print this copy, which is taken once before any parse, while
	// getToken asks the terminal on each call.
	this.token = this.terminal.getToken();
    } // end of constructor for metaId: "CharacterCode"
    
    public void parse(Engine engine) throws BNFException {
       // With trace1 set the token is printed before the terminal parses, and with trace2 set it
       // is printed again afterwards, so both lines can appear.
       if (engine.trace1) tracePoint();

       this.terminal.parse(engine);

       if (engine.trace2) tracePoint();
    } // end of parse() method for metaId: "CharacterCode"

    /**
     * There is nothing to undo here, because any parse state lives in the wrapped terminal.
     */
    public void fail() {
    } // end of fail() method for metaId: "CharacterCode"

    // Additional public Terminal methods
    
    @Override
    public String getToken() {
    	return this.terminal.getToken();
    }
    
    @Override
    public String toXML() {
       return this.terminal.toXML(); 
    }
    
    @Override
    public String toString() {
	return  this.getClass().getName() + ":  metaId="+metaId+", args="+args+", token="+token;
    }

    @Override
    public String toBNF() {
	return this.terminal.toBNF();
    }
    
    @Override
    public void tracePoint() {
       System.out.print(token);
    } // end of tracePoint() method
    
}
