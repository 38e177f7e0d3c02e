package visual.grammars;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import visual.VisualFileFilter;

/**
 * Allows a user to edit the value of an object in a JTable. Opens a JFileChooser
 * to allow browsing the filesystem. Developed to edit paths to .java or .class
 * files, but can be used for any path to files.
 *
 */
public class FilesTableCellEditor extends AbstractCellEditor
        implements TableCellEditor, ActionListener {

    // keep track of chosen File
    private File currentFile;

    // UI components
    private JButton button;
    private JFileChooser fileChooser;

    // feedback for user
    private String dialogTitle = "";

    // protocol to identify button presses
    protected static final String EDIT = "edit";
    // this avoids serialver warning
    static final long serialVersionUID = -1111111111111111111L;

    /**
     * construct a file table cell editor, which opens a JFileChooser to set a filepath.
     *
     * @param initialCWD the initial cwd of this edit component
     */
    public FilesTableCellEditor(File initialCWD) {
        button = new JButton();
        button.setActionCommand(EDIT);
        button.addActionListener(this);
        button.setBorderPainted(false);

        fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new VisualFileFilter("class", "java CLASS files"));
        fileChooser.setFileFilter(new VisualFileFilter("java", "JAVA source files"));

        fileChooser.setCurrentDirectory(initialCWD);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // ignore events until an edit session has set the dialog title
        if (dialogTitle.equals("")) {
            return;
        }

        fileChooser.setSelectedFile(currentFile);
        fileChooser.setDialogTitle(dialogTitle);
        int returnVal = fileChooser.showOpenDialog(null);
        System.out.println("FilesTableCellEditor.actionPerformed(): returnVal=" + returnVal);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            currentFile = fileChooser.getSelectedFile();
        }

        fireEditingStopped();
    }

    /**
     * @return the current Edited object
     */
    @Override
    public Object getCellEditorValue() {
        return (currentFile);
    }

    /**
     * This method is called any time the user invokes this table cell editor
     *
     * @return Component the UI component to be updated
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row,
            int column) {

        String metaId = (String) table.getValueAt(row, 0);

        // update dialog title from column 0 meta-id value
        dialogTitle = "Choose a Path for: " + metaId;

        // extract the current value from the cell to be editing right now
        currentFile = (File) value;

        return button;
    }
}
