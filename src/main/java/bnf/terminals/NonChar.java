package bnf.terminals;

/**
 *  NonChar is the base of terminals that match a condition
 * or character class of a Source rather than a literal char.
 * @see Source
 */
public abstract class NonChar
	implements Terminal {
	
	/**
	 * Subclasses set this only on a successful match, e.g. Newline sets "\n". It stays null until
	 * then.
	 */
	protected String value = null;
	
}
