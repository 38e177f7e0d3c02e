package visual.grammars;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Visualizes an Alias Table.
 *
 */
class AliasesTableModel extends DefaultTableModel {

    private final Aliases aliases;
    Vector<String> headers = new Vector<>();
    private boolean dirty = false;
    // this avoids serialver warning
    static final long serialVersionUID = -1111111111111111111L;

    public AliasesTableModel(Aliases aliases) {
        this.aliases = aliases;

        // create headers
        headers.add("BNF meta-id");
        headers.add("Java class name");

        super.setDataVector((Vector) aliases.getDataVector(), headers);

        addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent evt) {
                AliasesTableModel.this.dirty = true;
            }
        });
    }

    /**
     * @return the dirty
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * @param dirty the dirty to set, after the table is told, since its listener marks it dirty
     */
    public void setDirty(boolean dirty) {
        super.fireTableDataChanged();
        this.dirty = dirty;
    }

    /**
     * ask table widget if cell editable
     *
     * @param row r
     * @param column c
     * @return true if cell editable
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        switch (column) {
            case 0:
                return true;
            case 1:
                return true;

            default:
                return false;
        }
    }

    /**
     * @param column int
     * @return the class of the column
     */
    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;

            default:
                return null;
        }
    }

    /**
     * @return the number of rows in this table
     */
    @Override
    public int getRowCount() {
        return (aliases == null ? 0 : aliases.size());
    }

    /**
     * @return the number of columns in this table
     */
    @Override
    public int getColumnCount() {
        return (headers.size());
    }

    /**
     * ask an individual Alias for its value
     *
     * @param row r
     * @param column c
     * @return Object the materialized attribute
     */
    @Override
    public Object getValueAt(int row, int column) {
        Alias alias = aliases.get(row); // NOT a bnf.extensions.Alias!!!
        return alias.getValueAt(column);
    }

    /**
     * ask a cell to set its value, then notify table widget
     *
     * @param data dd
     * @param row r
     * @param column c
     */
    @Override
    public void setValueAt(Object data, int row, int column) {
        Alias alias = aliases.get(row);
        alias.setValueAt(data, column);

        super.fireTableCellUpdated(row, column);
    }

    /**
     * add new row to this table
     */
    public void addRow() {
        Alias alias = new Alias("", "");
        addRow(alias);
    }

    public void addRow(Alias alias) {
        aliases.addAlias(alias);
        int rowIndex = aliases.size() - 1;
        fireTableChanged(new TableModelEvent(this,
                rowIndex, rowIndex,
                TableModelEvent.ALL_COLUMNS,
                TableModelEvent.INSERT));
    }

    public void addRow(String metaId, String binaryName) {
        Alias alias = new Alias(metaId, binaryName);
        addRow(alias);
    }

    /**
     * @param rowIndex the row to remove
     */
    @Override
    public void removeRow(int rowIndex) {
        if (rowIndex < 0) {
            return;
        }
        if (rowIndex >= aliases.size()) {
            return;
        }

        aliases.removeAlias(rowIndex);
        super.fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex,
                TableModelEvent.ALL_COLUMNS,
                TableModelEvent.DELETE));
    }

    /**
     * @param selectedRow
     */
    public void moveRowUp(int selectedRow) {
        if (selectedRow <= 0) {
            return; // can't move 1st entry up OR *no* entry selected OR *can't* be 0
        }

        Alias temp = aliases.get(selectedRow - 1);
        aliases.set(selectedRow - 1, aliases.get(selectedRow));
        aliases.set(selectedRow, temp);

        super.fireTableRowsUpdated(selectedRow - 1, selectedRow);
    }

    /**
     * @param selectedRow
     */
    public void moveRowDown(int selectedRow) {
        if (selectedRow < 0 || selectedRow >= aliases.size() - 1) {
            return; // can't move last entry down
        }

        Alias temp = aliases.get(selectedRow);
        aliases.set(selectedRow, aliases.get(selectedRow + 1));
        aliases.set(selectedRow + 1, temp);

        super.fireTableRowsUpdated(selectedRow, selectedRow + 1);

    }

    /**
     * Called when the Aliases must be completely reloaded
     */
    public void clear() {
        aliases.clear();
        super.fireTableDataChanged();
        this.dirty = false;
    }
}
