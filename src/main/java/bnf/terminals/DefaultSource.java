package bnf.terminals;

import bnf.BNFException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *  Wraps a file or other input source, reading it in and
 * maintaining the cursor within it at the
 * EbnfSpecification level for a character input source.
 * <p>
 * Note that while this class has methods 'mark()' and 'reset()',
 * these operations have the following limitation (a by product
 * of the simple implementation.
 * A Terminal object implementing the Terminal interface
 * may call mark() and reset() to manipulate the current
 * cursor into an advanced location, but if it does so,
 * it must reset() the cursor to an earlier location (such
 * as by using a local old mark() from the start of the current
 * code section) before continuing on to the parse of any other
 * component or terminal.
 *
 */
public class DefaultSource implements Source {

    private final String name;

    @Override
    public String getName() {
        return this.name;
    }

    private String sourceText = null;

    /**
     * This is the index of the next char to read and runs from 0 to sourceText.length().
     */
    private int cursor = 0;  //bumps ahead one char forward
    /**
     * Only read() moves this, and only forwards. reset() and unread() never lower it, so it keeps
     * the furthest point reached.
     */
    private int ultimateCursor = 0; //furthest position reached by read()

    /**
     *  Implementation of a cursor into a Source object,
     *  supplies an int value which is an index into the string.
     *
     *
     */
    private class Cursor
    	implements Source.Cursor {
        /**
         * This is a raw index into sourceText and has meaning only for a DefaultSource.
         */
        public final int value;

        public Cursor(int mark) {
            this.value = mark;
        }

        /** Two cursors are equal when they mark the same index. */
        @Override
        public boolean equals(Object other) {
            return other instanceof Cursor && ((Cursor) other).value == this.value;
        }

        @Override
        public int hashCode() {
            return this.value;
        }
    }

    public DefaultSource(String name, String text) {
        this.name = name;
        this.sourceText = text;
        this.cursor = 0;
    }

    public DefaultSource(File sourceFile)
        throws FileNotFoundException, IOException {

        this.name = sourceFile.getName();
        
        FileInputStream fis = new FileInputStream(sourceFile);

        DataInputStream dis = new DataInputStream(fis);
        byte[] b = new byte[dis.available()];
        dis.read(b);
        dis.close();
        // The bytes are decoded with the platform default charset.
        this.sourceText = new String(b);
        this.cursor = 0;
    }

    /**
     * 	Reads the next char from the source.
     *
     * @return a char from this Source's sourceFile
     * @throws BNFException
     */
    public char read()
        throws BNFException {

        // A read at cursor == length throws rather than returning a sentinel. Callers test isEOF()
        // first when running off the end is not a failure.
        if (this.cursor >= this.sourceText.length()) {
            throw new BNFException("Source cannot read beyond EOF");
        } else {
            char c = this.sourceText.charAt(this.cursor);
            this.cursor++;

            if (this.ultimateCursor < this.cursor) {
                this.ultimateCursor = this.cursor;
            }

            return c;
        }

    }

    /**
     *  Returns the 'read()' cursor to its previous readable position.
     *
     * @throws BNFException
     */
    public void unread()
        throws BNFException {

        // unread() only steps back one index. It does not check that the previous char was
        // actually read.
        if (this.cursor <= 0) {
            throw new BNFException("Source.unreadChar cannot unread beyond start of file");
        }

        this.cursor -= 1;
    }

    /**
     *  True when this source is done reading it, be it a file, stream, string, or other.
     */
    @Override
    public boolean isEOF() {
        return this.cursor >= this.sourceText.length() ? true : false;
    }

    /**
     * A marker implementation for this particular file.
     * Marks are implemented as a constant offset.
     * The exact implementation of a mark() is invisible to
     * the outside world.  It is only guaranteed that the
     * return value can be reset() to move the cursor of this object.
     *
     * @return a Cursor representing the current position within the sourceText
     */
    @Override
    public Source.Cursor mark() {
        return new Cursor(this.cursor);
    }

    /**
     * Returns a char cursor value (an opaque internal integer index)
     * to its previous position.
     *
     * @param oldCursor The previously recorded mark() value associated with
     * this DefaultSource object.
     */
    @Override
    public void reset(Source.Cursor oldCursor)
        throws BNFException {

        // A Cursor from any other Source implementation throws ClassCastException here. The index
        // is used as is, with no range check.
        this.cursor = ((Cursor) oldCursor).value;
    }

    /**
     *
     * @return a String that contains all of the source this class
     * represents, be it a file, string, stream or whatever
     */
    @Override
    public String getText() {
        return new String(this.sourceText);
    }


    /**
     *  A character offset together with its row (1-based) and
     *  column (0-based) within the source text.
     */
    private class RowAndColumn
    	implements Source.RowAndColumn {
		
        private final int there; //in an array of char
        private final int row;   //original source
        private final int column;  //column in the row

        public RowAndColumn(int where) {
            this.there = where;

            // Rows count from 1. The -1 start makes a first-line column equal the offset itself.
            int newLineCounter = 1;
            int lastLineNumberPointer = -1;

            // Each call rescans from the start of the text, and only '\n' ends a row. For example,
            // in "ab\ncd" offset 4 gives row 2, column 4-2-1 = 1.
            for (int i = 0; i < where; i++) {
                char c = sourceText.charAt(i);
                // ignore CR '\r\ characters
                if (c == '\n') {
                    newLineCounter++;
                    lastLineNumberPointer = i;
                }
            }

            this.row = newLineCounter;
            this.column = where - lastLineNumberPointer - 1;
        }

        public int getThere() {
            return this.there;
        }

        @Override
        public int getRow() {
            return this.row;
        }

        @Override
        public int getColumn() {
            return this.column;
        }
    }

    @Override
    public DefaultSource.RowAndColumn getUltimateRowAndColumn() {
        // ultimateCursor may equal the text length, which is fine because the scan reads only
        // indices below it.
        return new RowAndColumn(this.ultimateCursor);
    }

    @Override
    public DefaultSource.RowAndColumn getCurrentRowAndColumn() {
        return new RowAndColumn(this.cursor);
    }

}
