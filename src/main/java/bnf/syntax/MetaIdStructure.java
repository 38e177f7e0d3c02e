/*
 * Holds an ordered list of meta-identifier strings that allows duplicates. Most methods delegate
 * to that list, and equality and hashing follow the list's contents.
 */
package bnf.syntax;

import java.util.ArrayList;
import java.util.List;

// ===========================================================================

/**
 * A list of meta-identifier symbols.
 */
public class MetaIdStructure {

    List<String> metaId = new ArrayList<String>();

//------------------------------------------------------------------------
// Constructors
    public MetaIdStructure() {
    }

    public MetaIdStructure( String[] symbols) {
        for( String symbol: symbols)
            metaId.add( symbol);
    }
    public MetaIdStructure( MetaIdStructure id) {
        // The copy shares the same list object, so an add through either instance shows in both.
        this.metaId = id.metaId;
    }

//------------------------------------------------------------------------
//
    public void add( String e) {
        this.metaId.add( e);
    }

    public boolean contains( String elem) {
        return this.metaId.contains( elem);
    }

    @Override
    public boolean equals( Object o) {
        // Two structures are equal when they hold the same symbols in the same order.
        return o instanceof MetaIdStructure && this.metaId.equals( ((MetaIdStructure) o).metaId);
    }

    @Override
    public int hashCode() {
        return this.metaId.hashCode();
    }

    public String get( int index) {
        return this.metaId.get( index);
    }

    public int indexOf( Object elem) {
        return this.metaId.indexOf( elem);
    }

    public int lastIndexOf( Object elem) {
        return this.metaId.lastIndexOf( elem);
    }

    public String[] toArray() {
        return this.metaId.toArray( new String[0]);
    }

    @Override
    public String toString() {
        // Each symbol is followed by a space, so [a, b] gives "a b ".
        String s = "";
        for( String symbol: this.metaId) {
            s += symbol + " ";
        }
        return s;
    }
}
