package bnf.terminals;

import bnf.BNFException;
import bnf.Engine;

/**
 *  A Newline represents a newline character returned
 *  by a Source object.
 *
 *  A newline is a line feed, optionally preceded and
 *  followed by carriage returns, which are swallowed.
 *
 */
public class Newline
	extends NonChar {

    static final char NUL = '\u0000';
    static final char LF = '\n';       // Linefeed
    static final char CR = '\r';       // Carriage return

    final static long serialVersionUID = -1111111111111111111L;

    /**
     *  Tests to see if the Source read location is waiting at a newline.
     *
     * @throws BNFException If this Source is not at a newline character
     * @param engine
     */
    @Override
    public void parse(Engine engine)
    	throws BNFException {
    	
    	if (engine.trace1) this.tracePoint();

        boolean isNewline = false;

        Source.Cursor mark = engine.getSource().mark();
        char c = NUL;

        do {
            if (engine.getSource().isEOF()) {
                engine.getSource().reset(mark);
                throw new BNFException("Expected a newline, but did not see one.");
            }

            c = engine.getSource().read();
        } while (c == CR);

        isNewline = (c == LF);

        while (engine.getSource().isEOF() == false) {
            c = engine.getSource().read();
            if (c != CR) {
                engine.getSource().unread();
                break;
            }
        }

        if (isNewline) {
            // accept and swallow the newline
            this.value = "\n";
            engine.parseTree.addTerminal(this);
            if (engine.trace2) this.tracePoint();
        } else {
            engine.getSource().reset(mark);
            throw new BNFException("Expected newline from Source");
        }
    }

    @Override
    public String getToken() {
        return "\n";
    }

    /**
     *  Render this object as a BNF Nonterminal factor:
     *  the characters newline("").
     */
    @Override
    public String toBNF() {
        return "newline(" + "\"\"" + ")";
    }

    @Override
    public String toXML() {
        return "<newline/>";
    }

    @Override
    public void tracePoint() {
        System.out.print('\n');
    }
}
