package bnf.terminals;

import bnf.BNFException;
import bnf.Engine;

/**
 *  SpaceTabOrNewline represents the whitespace condition
 * for a Source.
 * <p>
 * All of the following are considered whitespace:
 * <ul>
 * <li>
 *  newline
 * <li>
 *  carriage return
 * <li>
 *  tab
 * <li>
 *  space
 * <li>
 *  vertical tab (printers rarely use these)
 * </ul>
 */
public class SpaceTabOrNewline
    extends NonChar {

    static final char NUL = '\u0000';
    static final char LF = '\n';       // Linefeed
    static final char CR = '\r';       // Carriage return

    static final char HT = '\t';        // Horizontal tab
    static final char VT = '\u000b';      // Vertical tab;  '\u000b'

    static final char SP = ' ';

    final static long serialVersionUID = -1111111111111111111L;

    /**
     *  See if the Source read head has reached a whitespace character,
     * swallowing the whole run of whitespace.
     *
     * @throws BNFException If the Source is not at whitespace.
     */
    @Override
    public void parse(Engine engine)
        throws BNFException {

        if (engine.trace1) this.tracePoint();

        boolean isWhiteSpace = false;

        boolean spaceChar = false;
        Source.Cursor mark = engine.getSource().mark();

        while (engine.getSource().isEOF() == false) {
            char c = engine.getSource().read();

            switch (c) {

            case HT:
            case VT:
            case LF:
            case CR:
            case SP:
                isWhiteSpace = spaceChar = true;
                break;

            default:
                spaceChar = false;
                engine.getSource().unread();
                break;
            }

            if (spaceChar == false) {
                break;
            }
        }

        if (isWhiteSpace) {
            //record the token
            this.value = " ";
            engine.parseTree.addTerminal(this);
            if (engine.trace2) this.tracePoint();
        } else {
            engine.getSource().reset(mark);
            throw new BNFException("Expected whitespace from Source");
        }
    }

    @Override
    public String getToken() {
        return " ";
    }

    /**
     *  Render this object as a BNF Nonterminal factor:
     *  the characters "white space()".
     */
    @Override
    public String toBNF() {
        return "white space()";
    }

    @Override
    public String toXML() {
        return "<whitespace/>";
    }

    @Override
    public void tracePoint() {
        System.out.print(' ');
    }
}
