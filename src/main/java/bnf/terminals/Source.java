package bnf.terminals;

import bnf.BNFException;

/**
 *  Common interface for an object supplying the text for
 *  an input stream to a BNF Engine.  Each Source has a
 * cursor which can be moved forwards through the text
 * and then returned to some earlier place.
 * <p>
 * It also reports positions as rows and columns, both for
 * the current cursor and for the furthest point read so far.
 *
 */
public interface Source {

	/**
	 *  Names the file or string that's the source of
	 * the text.
	 */
    public String getName();


    /**
     *  Reads the next char and advances the 'read()' cursor.
     * @return char 
     * @throws BNFException 
     */
    public char read()
    	throws BNFException;

    /**
     *  Returns the 'read()' cursor to its previous readable position.
     * @throws BNFException 
     */
    public void unread()
    	throws BNFException;

    /**
     *  True when this source is done reading it, be it a file, stream, string, or other.
     */
    public boolean isEOF();


    /*
     * The exact implementation of a mark() is invisible to
     * the outside world.  It is only guaranteed that the
     * return value can be reset() to move the cursor of this object.
     *
     * @return a Cursor representing the current position within the sourceString
     */
    public Cursor mark();


    /**
     * Returns a char cursor value (an opaque internal integer index)
     * to its previous position.
     *
     * @param oldCursor The previously recorded mark() value associated with
     * this Source object.
     * @throws BNFException 
     */
    public void reset(Cursor oldCursor)
    	throws BNFException;

    /**
     *  Returns a textually correct Strinmg representation of the
     * most text received so far from the input Source.
     * @return a String that contains all of the source this class
     * represents, be it a file, string, stream or whatever
     */
    public String getText();


    /**
     *  getUltimateRowAndColumn returns a RowAndColumn object
     * that represents the furthest that this Source has read.
     * @return RowAndColumn The furthest point in reading.
     */
    public  RowAndColumn getUltimateRowAndColumn();

    
    /**
     *  getCurrentRowAndColumn returns a RowAndColumn object
     * that represents the current position of this reader.
     * @return RowAndColumn The current point in reading.
     */
    public  RowAndColumn getCurrentRowAndColumn();

	
    /**
     *  A char-oriented position, localized
     *  as a pair of rows and columns.
     *
     */
    public interface RowAndColumn {
    	
    	/**
    	 * This is the char offset the row and column were computed from.
    	 */
    	public int getThere();
    	
        /**
         * In DefaultSource rows count from 1 and a row ends only at '\n'.
         */
        public int getRow();

        /**
         * In DefaultSource columns count from 0, so a '\r' before the newline counts as a column.
         */
        public int getColumn();
        
    }
    

    /**
     * Implementation of a position in a Source object.
     *
     */
    public interface Cursor {
    }
	
}
