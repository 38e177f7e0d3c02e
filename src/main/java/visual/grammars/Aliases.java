/*
 * Keeps the grammar's aliases as an ordered list that the editor's table model and the XML reader
 * share. Rows are addressed by index, and cells by the column numbers that Alias understands.
 * toXML writes the current list as one aliases element.
 */
package visual.grammars;

import java.util.Iterator;
import java.util.Vector;

/**
 * Aliases connect a BNF meta-id like <reg-exp> to a Java class name */
class Aliases implements Iterable<Alias> {

    /**
     * getDataVector returns this same vector rather than a copy, so a change made through any
     * caller is seen by every method here.
     */
    public final Vector<Alias> aliasList = new Vector<>();

    public Aliases() {
    }

    public void clear() {
        aliasList.clear();
    }

    public void addAlias(Alias alias) {
        aliasList.add(alias);
    }

    /**
     * Alias does not override equals, so this removes the first entry that is the very same object
     * and returns false when there is none.
     */
    public boolean removeAlias(Alias alias) {
        return aliasList.remove(alias);
    }

    public Alias removeAlias(int index) {
        return aliasList.remove(index);
    }

    @Override
    public Iterator<Alias> iterator() {
        return aliasList.iterator();
    }

    public int size() {
        return aliasList.size();
    }

    public Vector<Alias> getDataVector() {
        return aliasList;
    }

    public Alias get(int index) {
        return aliasList.get(index);
    }

    public Alias set(int index, Alias alias) {
        return aliasList.set(index, alias);
    }

    /**
     * A row outside 0..size-1 makes Vector.get throw, while a column other than 0 or 1 is quietly
     * ignored by Alias.setValueAt.
     */
    public void setValueAt(Object data, int row, int column) {
        Alias alias = aliasList.get(row);
        alias.setValueAt(data, column);
    }

    public Object getValueAt(int row, int column) {
        Alias alias = aliasList.get(row);
        return alias.getValueAt(column);
    }

    public String toXML() {
        String s = "        <aliases>\n";
        for (Alias alias : aliasList) {
            s += "            " + alias.toXML() + "\n";
        }
        s += "        </aliases>\n";

        return s;
    }

}
