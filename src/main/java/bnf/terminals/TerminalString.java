package bnf.terminals;

import bnf.BNFException;
import bnf.Engine;
import bnf.syntax.SyntacticPrimary;

/**
 *  A TerminalString is a string found in a Source object.
 *
 */
public class TerminalString
	implements Terminal, SyntacticPrimary {

    private final String token;

    final static long serialVersionUID = -8622611599241124137L;

    /**
     *  Given a single char, return a
     * String object made
     * out of the single char.
     *
     * @param t
     */
    public TerminalString(char t) {
        // The assert runs only with assertions enabled. Without them any char is accepted.
        assert Character.isDefined(t);
        this.token = "" + t;
    }

    public TerminalString(String token) {
        this.token = token;
    }


    public TerminalString(String token, String code) {
        // The code must be exactly "code" with this case, whereas CharacterCode compares it
        // ignoring case.
        assert code.equals("code") : "TerminalCharacter code = " + code;
        this.token = "" + hexDecode(token);
    }

    /**
     *  Decodes a numeric character code into its char.
     *
     * @param token the code, as accepted by Integer.decode
     * @return the character with that code
     */
    public static char hexDecode(String token)
        throws NumberFormatException {

        // Decoding works as in CharacterCode.hexDecode, so "0x41" yields the token "A".
        int hexInt = Integer.decode(token);
        if (hexInt > Character.MAX_VALUE) throw new NumberFormatException("Hex input for a Character is max 65635");
        if (hexInt < 0) throw new NumberFormatException("Hex input for a Character must be positive");
        return (char) hexInt;
    }


    /**
     * 	Walks down a TerminalString.Token looking for
     * a Source character match,
     * and then adds this object to the parse tree
     * if its successful.
     * <p>When failinh there is no
     * need to record the total string when
     * the string might never have existed in
     * an optional term or clause.
     *
     */
    @Override
    public void parse(Engine engine)
        throws BNFException {

        if (engine.trace1) this.tracePoint();

        // An empty token reads nothing and always matches, and is still added to the parse tree.
        for (int index = 0; index < this.token.length(); index++) {
            char tokenChar = this.token.charAt(index);
            // read() throws at end of input, so a token running past EOF fails with the Source's
            // message. Chars already matched are not unread, and callers reset to their own mark.
            char sourceChar = engine.getSource().read();
            if (sourceChar != tokenChar) {
                // The dots stand for the prefix already matched, e.g. expecting "rabbit" and
                // reading "rax" reports "..x".
                StringBuilder dots = new StringBuilder();
                for (int d = 0; d < index; d++) {
                    dots.append('.');
                }
                throw new BNFException("TerminalCharacter expected" + " \"" + this.token + "\"," +
                    " but read \"" + dots.toString() + sourceChar +
                    "\"" + " from Source");
            }
        }
        engine.parseTree.addTerminal(this);
        if (engine.trace2) this.tracePoint();
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public String toString() {
        return this.toBNF();
    }

    /**
     *  Render this object as a BNF Nonterminal factor:
     *  a constant string with the characters in it.
     */
    @Override
    public String toBNF() {
        // An empty token renders as the word null, not as "".
        if (this.token.length() == 0) return " null ";

        boolean firstQuoteEmbedded = (this.token.indexOf('\'') != -1);
        boolean secondQuoteEmbedded = (this.token.indexOf('"') != -1);
        // Double quotes are used unless the token contains one, in which case single quotes are
        // used.
        if (secondQuoteEmbedded == false) {
            return "\"" + this.token + "\"";
        }
        return "'" + this.token + "'";
    }

    @Override
    public String toXML() {
        return this.toBNF();
    }

    @Override
    public void tracePoint() {
        // The whole token is printed, not a single marker char.
        System.out.print(this.token);
    }
}
