package bnf.terminals;

import bnf.BNFException;
import bnf.Engine;
import bnf.syntax.SyntacticPrimary;

/**
 * A character obtained from a standardized table of characters,
 * such as ASCII or UNICODE.
 */
public class CharacterCode implements Terminal, SyntacticPrimary {

    private final char token;

    final static long serialVersionUID = -1111111111111111111L;

    public CharacterCode(String hexToken) {
        this(hexToken, "code");
    }

    /**
     *  Convert a form like 0x0024 to char form '$'.
     *  The code is decoded with Integer.decode, so decimal,
     *  "0x"/"#" hex and leading-zero octal forms are accepted.
     */
    public CharacterCode(String hexToken, String code) {
        assert code.equalsIgnoreCase("code") : "TerminalCharacter code=" + code;
        this.token = hexDecode(hexToken);
    }

    /**
     * Given a string of the form 0[X|x]hexdigit+, return the
     * character represented by that code.
     *
     * @param hexToken
     * @return the character with that code
     */
    public static char hexDecode(String hexToken)
        throws NumberFormatException {

        // Integer.decode accepts a leading minus, hence the negative check below. For example
        // "0x41" and "#41" give 65 ('A'), and "041" is octal and gives 33 ('!').
        int hexInt = Integer.decode(hexToken);
        // The range 0..65535 is exactly the range of char, so the cast below never truncates.
        if (hexInt > Character.MAX_VALUE) throw new NumberFormatException("Code for a Character is max 65635");
        if (hexInt < 0) throw new NumberFormatException("Code for a Character must be positive");
        return (char) hexInt;
    }


    /**
     * 	The char read from the first Source of this engine is tested
     * for equality to the internal char.
     * If it's the same carry on. else fail.
     *
     */
    @Override
    public void parse(Engine engine)
        throws BNFException {

        if (engine.trace1) tracePoint();

        // read() throws at end of input, so at EOF the Source's message is reported instead of the
        // one below. A mismatched char stays consumed, and callers restore the position with
        // mark() and reset().
        char sourceChar = engine.getSource().read();
        if (sourceChar != token) {
            throw new BNFException("CharacterCode expected \"" + token + "\"," + " but read \"" + sourceChar + "\"" + " from Source");
        }

        engine.parseTree.addTerminal(this);
        // This tests trace1 again, so with tracing on a matched code prints two dots.
        if (engine.trace1) tracePoint();
    }


    /**
     * 	Nothing happens on a failure.
     * Since there is no mark()
     * for a single read() or unread() (just a push or pop of a char,
     * there is nothing to reset() or mark() punting.
     */
    public void fail() {
    }

    /**
     *  Return a string representation of the internal character
     * as four hex digits: 0024 is $.
     */
    @Override
    public String getToken() {
        // %04x pads to at least four lowercase hex digits, e.g. '$' gives "0024".
        return String.format("%04x", (int) this.token);
    }

    @Override
    public String toString() {
        return this.toBNF();
    }

    /**
     *  Render this item in its original BNF syntax.
     */
    @Override
    public String toBNF() {
        return String.format("CharacterCode(\"%04x\")", (int) this.token);
    }

    /**
     *  Render this item into a one-line XML element.
     */
    @Override
    public String toXML() {
        return String.format("<CharacterCode value=\"%04x\"/>", (int) this.token);
    }

    @Override
    public void tracePoint() {
        System.out.print('.');
    }

}
