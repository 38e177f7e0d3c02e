package visual.grammars;

import bnf.Engine;

import com.sun.tools.javac.Main;

import java.awt.EventQueue;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import visual.FileViewer;
import visual.OutputEditorPane;
import visual.OutputViewer;
import visual.VisualFileFilter;
import visual.VisualRecentFiles;
import visual.projects.VisualProject;

/**
 * One instance is the whole application. main creates it on the event thread, and leaving goes
 * through System.exit, so this object holds the recent-files list and the shared chooser for the
 * life of the process.
 */
public class VisualGrammarGUI extends JFrame {
    /**
     * Shared by every open, save and directory dialog. Each caller sets its own title and
     * selection mode first because the previous caller's settings stay in place, and relativeFile
     * reads the chooser's last selected file.
     */
    private final JFileChooser fileChooser;
    /**
     * List of recently loaded or saved grammar files; entries are added after a successful load or
     * save and written out only when the window closes.
     */
    private final VisualRecentFiles recentFiles;
    /**
     * The single alias list. The table model edits it, toXML serializes it, GrammarsXMLReader
     * fills it on load, and both Java-extension actions iterate it.
     */
    private final Aliases aliases = new Aliases();
    /**
     * Tracks edits made in the alias table with a dirty flag of its own, separate from the field
     * flag below; load and save reset it explicitly.
     */
    private final AliasesTableModel aliasesTableModel;

    /**
     * Set by any change to a listened text field, including changes made by setText in code. It is
     * cleared only after a load, a New, or a successful save, and each of those paths resets it
     * after its own setText calls.
     */
    private boolean dirty = false;
    /**
     * The form counts as modified if either the fields or the alias table changed. Callers use it
     * twice: to decide whether to prompt, and again after calling save to learn whether the save
     * actually happened.
     */
    private boolean isDirty() {
        return dirty || aliasesTableModel.isDirty();
    }

    static final long serialVersionUID = -1111111111111111111L;

    /**
     * Attached to the grammar file, name, description, syntax and alias directory fields.
     */
    class DirtyDocumentListener implements DocumentListener {
        /**
         * Every kind of document change marks the form modified; none of the three methods ever
         * clears the flag.
         */
        public void insertUpdate   (DocumentEvent e)  {dirty=true;}
        public void removeUpdate   (DocumentEvent e)  {dirty=true;}
        public void changedUpdate  (DocumentEvent e)  {dirty=true;}
    }
    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initComponents attaches it to the fields.
     */
    DirtyDocumentListener dirtyDocumentListener = new DirtyDocumentListener();

    /** Creates new VisualGrammarGUI */
    public VisualGrammarGUI() {
       // Must run first: every component field used below is created here, and the model cannot be
       // set on aliasesTable before the table exists.
       initComponents();
       // The same name appears in the path that showUserInfo reports as the location of the
       // recent-files store.
       recentFiles = new VisualRecentFiles("RecentGrammarFiles");
       // The model is built on the aliases field that toXML, load and the extension actions also
       // use, so table edits reach all of them.
       aliasesTableModel = new AliasesTableModel(aliases);
       aliasesTable.setModel(aliasesTableModel);
       // Single selection matches the row actions, which each act on the one index that
       // getSelectedRow returns.
       aliasesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       ListSelectionModel rowSelectionModel = aliasesTable.getSelectionModel();
       rowSelectionModel.addListSelectionListener(new ListSelectionListener(){
           public void valueChanged(ListSelectionEvent evt){
               // Ignore extra messages.
               if (evt.getValueIsAdjusting()) return;
               }
           });
       // The starting working directory is the directory the JVM was launched from; the chooser
       // opens there and the cwd field shows it.
       String cwd=System.getProperty("user.dir");
       fileChooser = new JFileChooser(cwd);
       fileChooser.setCurrentDirectory(new File(cwd));
       fileChooser.setMultiSelectionEnabled(false);
       // Each setFileFilter call makes its filter the current one, so the last call, for .txt,
       // decides which filter is current when a dialog first opens.
       fileChooser.setFileFilter(new VisualFileFilter("xml","XML data files (.xml)"));
       fileChooser.setFileFilter(new VisualFileFilter("java","Java source files (.java)"));
       fileChooser.setFileFilter(new VisualFileFilter("class","Java compiled class files (.class)"));
       fileChooser.setFileFilter(new VisualFileFilter("bnfvp","BNF Project XMLfiles (.bnfvp)"));
       fileChooser.setFileFilter(new VisualFileFilter("bnfvg","BNF Grammar XML files (.bnfvg)"));
       fileChooser.setFileFilter(new VisualFileFilter("bnf","BNF Syntax Parser files (.bnf)"));
       fileChooser.setFileFilter(new VisualFileFilter("bnfgo","Compiled BNF Parser (.bnfgo)"));
       fileChooser.setFileFilter(new VisualFileFilter("txt","TEXT data files (.txt)"));
       // Keeps the all-files filter on offer next to the named ones.
       fileChooser.setAcceptAllFileFilterUsed(true);
       // The cwd field has no dirty listener, so this initial text and later directory changes
       // never mark the grammar modified; toXML does not write the cwd either.
       cwdTextField.setText(cwd);
   }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        cwdPanel = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        cwdTextField = new javax.swing.JTextField();
        setCWDButton = new javax.swing.JButton();
        grammarPanel = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        grammarFileTextField = new javax.swing.JTextField();
        // Each editable grammar field gets the shared dirty listener right after it is created;
        // the cwd field gets none.
        grammarFileTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel1 = new javax.swing.JLabel();
        grammarNameTextField = new javax.swing.JTextField();
        grammarNameTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        grammarDescriptionTextArea = new javax.swing.JTextArea();
        grammarDescriptionTextArea.getDocument().addDocumentListener(dirtyDocumentListener);
        viewGrammarButton = new javax.swing.JButton();
        syntaxPanel = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        syntaxSourceTextField = new javax.swing.JTextField();
        syntaxSourceTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel7 = new javax.swing.JLabel();
        syntaxObjectTextField = new javax.swing.JTextField();
        syntaxObjectTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel5 = new javax.swing.JLabel();
        syntaxStartSymbolTextField = new javax.swing.JTextField();
        syntaxStartSymbolTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        viewSourceButton = new javax.swing.JButton();
        viewObjectButton = new javax.swing.JButton();
        aliasesPanel = new javax.swing.JPanel();
        aliasDirPanel = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        aliasSourcesTextField = new javax.swing.JTextField();
        aliasSourcesTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel8 = new javax.swing.JLabel();
        aliasClassesTextField = new javax.swing.JTextField();
        aliasClassesTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        tableScrollPane = new javax.swing.JScrollPane();
        aliasesTable = new javax.swing.JTable();
        statusPanel = new javax.swing.JPanel();
        statusBar = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        grammarMenu = new javax.swing.JMenu();
        cwdMenuItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        newMenuItem = new javax.swing.JMenuItem();
        openMenuItem = new javax.swing.JMenuItem();
        openRecentMenuItem = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        saveMenuItem = new javax.swing.JMenuItem();
        saveAsMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        viewAsXMLMenuItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        aliasesMenu = new javax.swing.JMenu();
        addRowMenuItem = new javax.swing.JMenuItem();
        deleteRowMenuItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        moveUpMenuItem = new javax.swing.JMenuItem();
        moveDownMenuItem = new javax.swing.JMenuItem();
        compileMenu = new javax.swing.JMenu();
        verifyBNFfileMenuItem = new javax.swing.JMenuItem();
        compileBNFfileMenuItem = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JSeparator();
        verifyJavaExtensionsMenuItem = new javax.swing.JMenuItem();
        compileJavaExtensionsMenuItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JSeparator();
        verboseCheckBoxMenuItem = new javax.swing.JCheckBoxMenuItem();
        helpMenu = new javax.swing.JMenu();
        userInfoMenuItem = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        helpMenuItem = new javax.swing.JMenuItem();

        // Panels are stacked top to bottom in the order they are added below: working directory,
        // grammar, syntax, aliases, status.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        // Closing the window does nothing by itself. formWindowClosing decides whether to save and
        // then ends the process, so a Cancel in its prompt leaves the window up.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("BNF Grammars Editor");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        cwdPanel.setLayout(new java.awt.GridBagLayout());

        jLabel9.setText("Working Directory: ");
        // In the cwd row every component uses RELATIVE placement, so the label, the field and the
        // Set button sit left to right in one row.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        cwdPanel.add(jLabel9, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // Adds 350 pixels of internal padding to the field's width; the other long fields use the
        // same value so their columns line up.
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        cwdPanel.add(cwdTextField, gridBagConstraints1);

        setCWDButton.setText("Set");
        setCWDButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        setCWDButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCWDButtonActionPerformed(evt);
            }
        });

        cwdPanel.add(setCWDButton, new java.awt.GridBagConstraints());

        getContentPane().add(cwdPanel);

        grammarPanel.setLayout(new java.awt.GridBagLayout());

        grammarPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Grammar File"));
        // Grammar panel grid: labels in column 0 anchored east, fields in column 1 anchored west,
        // one row per item.
        jLabel4.setText("Grammar File (.bnfvg):");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        grammarPanel.add(jLabel4, gridBagConstraints1);

        // The file and directory fields react to a double click by opening a chooser; single
        // clicks leave the field for typing.
        grammarFileTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                grammarFileTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        grammarPanel.add(grammarFileTextField, gridBagConstraints1);

        jLabel1.setText("Grammar Name:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        grammarPanel.add(jLabel1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        grammarPanel.add(grammarNameTextField, gridBagConstraints1);

        jLabel2.setText("Description:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        grammarPanel.add(jLabel2, gridBagConstraints1);

        grammarDescriptionTextArea.setColumns(20);
        grammarDescriptionTextArea.setLineWrap(true);
        grammarDescriptionTextArea.setRows(5);
        grammarDescriptionTextArea.setWrapStyleWord(true);
        grammarDescriptionTextArea.setPreferredSize(new java.awt.Dimension(320, 75));
        jScrollPane1.setViewportView(grammarDescriptionTextArea);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.ipadx = 350;
        // The description area sits inside jScrollPane1, which gets vertical as well as horizontal
        // padding so several wrapped lines are visible.
        gridBagConstraints1.ipady = 50;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 0);
        grammarPanel.add(jScrollPane1, gridBagConstraints1);

        viewGrammarButton.setText("View");
        viewGrammarButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        viewGrammarButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewGrammarButtonActionPerformed(evt);
            }
        });

        // With default constraints the button is placed in the next column after the component
        // added just before it, the description scroll pane in row 2.
        grammarPanel.add(viewGrammarButton, new java.awt.GridBagConstraints());

        getContentPane().add(grammarPanel);

        syntaxPanel.setLayout(new java.awt.GridBagLayout());

        syntaxPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("BNF Syntax"));
        jLabel3.setText("BNF Source file:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        syntaxPanel.add(jLabel3, gridBagConstraints1);

        syntaxSourceTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                syntaxSourceTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 0);
        syntaxPanel.add(syntaxSourceTextField, gridBagConstraints1);

        jLabel7.setText("BNF Object file:");
        jLabel7.setToolTipText("");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        syntaxPanel.add(jLabel7, gridBagConstraints1);

        syntaxObjectTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                syntaxObjectTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 0);
        syntaxPanel.add(syntaxObjectTextField, gridBagConstraints1);

        jLabel5.setText("BNF Start Symbol:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        syntaxPanel.add(jLabel5, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        syntaxPanel.add(syntaxStartSymbolTextField, gridBagConstraints1);

        viewSourceButton.setText("View");
        viewSourceButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        viewSourceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewSourceButtonActionPerformed(evt);
            }
        });

        // Default constraints again: the button follows the component added just before it, the
        // start-symbol field.
        syntaxPanel.add(viewSourceButton, new java.awt.GridBagConstraints());

        viewObjectButton.setText("View");
        viewObjectButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        viewObjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewObjectButtonActionPerformed(evt);
            }
        });

        // The object View button gets the explicit cell column 2, row 1, so it sits beside the
        // object-file field.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        syntaxPanel.add(viewObjectButton, gridBagConstraints1);

        getContentPane().add(syntaxPanel);

        // The aliases panel stacks the directory grid above the alias table.
        aliasesPanel.setLayout(new javax.swing.BoxLayout(aliasesPanel, javax.swing.BoxLayout.Y_AXIS));

        aliasesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Meta-id Aliases and Java Extensions"));
        aliasDirPanel.setLayout(new java.awt.GridBagLayout());

        jLabel6.setText("Java Sources Dir:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        aliasDirPanel.add(jLabel6, gridBagConstraints1);

        aliasSourcesTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                aliasSourcesTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        aliasDirPanel.add(aliasSourcesTextField, gridBagConstraints1);

        jLabel8.setText("Java Classes Dir:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // Row 0 of this grid comes from the RELATIVE placement of the first label and field; the
        // classes label and field are placed explicitly in row 1 below them.
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        aliasDirPanel.add(jLabel8, gridBagConstraints1);

        aliasClassesTextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                aliasClassesTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.ipadx = 350;
        gridBagConstraints1.insets = new java.awt.Insets(4, 0, 4, 4);
        aliasDirPanel.add(aliasClassesTextField, gridBagConstraints1);

        aliasesPanel.add(aliasDirPanel);

        // The table is shown through a scroll pane with a 300 by 200 preferred size, so a long
        // alias list scrolls inside the panel.
        tableScrollPane.setAutoscrolls(true);
        tableScrollPane.setPreferredSize(new java.awt.Dimension(300, 200));
        tableScrollPane.setViewportView(aliasesTable);

        aliasesPanel.add(tableScrollPane);

        getContentPane().add(aliasesPanel);

        statusPanel.setLayout(new java.awt.BorderLayout());

        // Placeholder text; the actions overwrite it, often with a single space to wipe the
        // previous message.
        statusBar.setText("status bar");
        statusPanel.add(statusBar, java.awt.BorderLayout.SOUTH);

        getContentPane().add(statusPanel);

        grammarMenu.setText("Grammar");
        cwdMenuItem.setText("Set Working Directory");
        cwdMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cwdMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(cwdMenuItem);

        grammarMenu.add(jSeparator4);

        newMenuItem.setText("New grammar");
        newMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(newMenuItem);

        openMenuItem.setText("Open grammar...");
        openMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(openMenuItem);

        openRecentMenuItem.setText("Open Recent...");
        openRecentMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openRecentMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(openRecentMenuItem);

        grammarMenu.add(jSeparator5);

        saveMenuItem.setText("Save");
        saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(saveMenuItem);

        saveAsMenuItem.setText("Save As...");
        saveAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAsMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(saveAsMenuItem);

        grammarMenu.add(jSeparator1);

        viewAsXMLMenuItem.setText("View as XML");
        viewAsXMLMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewAsXMLMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(viewAsXMLMenuItem);

        grammarMenu.add(jSeparator2);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        grammarMenu.add(exitMenuItem);

        jMenuBar1.add(grammarMenu);

        aliasesMenu.setText("Aliases");
        addRowMenuItem.setText("Add Row");
        addRowMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRowMenuItemActionPerformed(evt);
            }
        });

        aliasesMenu.add(addRowMenuItem);

        deleteRowMenuItem.setText("Delete Row");
        deleteRowMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteRowMenuItemActionPerformed(evt);
            }
        });

        aliasesMenu.add(deleteRowMenuItem);

        aliasesMenu.add(jSeparator3);

        moveUpMenuItem.setText("Move Up");
        moveUpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpMenuItemActionPerformed(evt);
            }
        });

        aliasesMenu.add(moveUpMenuItem);

        moveDownMenuItem.setText("Move Down");
        moveDownMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownMenuItemActionPerformed(evt);
            }
        });

        aliasesMenu.add(moveDownMenuItem);

        jMenuBar1.add(aliasesMenu);

        compileMenu.setText("Compile");
        verifyBNFfileMenuItem.setText("Verify BNF File");
        verifyBNFfileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verifyBNFfileMenuItemActionPerformed(evt);
            }
        });

        compileMenu.add(verifyBNFfileMenuItem);

        compileBNFfileMenuItem.setText("Compile BNF File");
        compileBNFfileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                compileBNFfileMenuItemActionPerformed(evt);
            }
        });

        compileMenu.add(compileBNFfileMenuItem);

        compileMenu.add(jSeparator7);

        verifyJavaExtensionsMenuItem.setText("Verify Java Extensions");
        verifyJavaExtensionsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verifyJavaExtensionsMenuItemActionPerformed(evt);
            }
        });

        compileMenu.add(verifyJavaExtensionsMenuItem);

        compileJavaExtensionsMenuItem.setText("Compile Java Extensions");
        compileJavaExtensionsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                compileJavaExtensionsMenuItemActionPerformed(evt);
            }
        });

        compileMenu.add(compileJavaExtensionsMenuItem);

        compileMenu.add(jSeparator8);

        // This check box has no listener. compileJavaExtensions reads its state each time it runs,
        // adding -verbose to javac and always showing the captured javac output.
        verboseCheckBoxMenuItem.setText("javac -verbose");
        compileMenu.add(verboseCheckBoxMenuItem);

        jMenuBar1.add(compileMenu);

        helpMenu.setText("Help");
        userInfoMenuItem.setText("User Info");
        userInfoMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userInfoMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(userInfoMenuItem);

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(aboutMenuItem);

        helpMenu.add(jSeparator6);

        helpMenuItem.setText("Help");
        helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(helpMenuItem);

        jMenuBar1.add(helpMenu);

        setJMenuBar(jMenuBar1);

        // Centers a fixed 615 by 542 window: on a 1920 by 1080 screen x = (1920-615)/2 = 652 and y
        // = (1080-542)/2 = 269, integer division dropping the half pixel.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-615)/2, (screenSize.height-542)/2, 615, 542);
    }//GEN-END:initComponents

    private void setCWDButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setCWDButtonActionPerformed
        // The Set button and the menu item share one handler; the event argument is not read
        // there, so null is passed.
        cwdMenuItemActionPerformed(null);
    }//GEN-LAST:event_setCWDButtonActionPerformed

    private void viewObjectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewObjectButtonActionPerformed
        // Each View button resolves its field against the cwd field. With cwd /home/g, x.bnfgo
        // becomes /home/g/x.bnfgo; an absolute name replaces the cwd, and an empty field yields
        // the cwd itself.
        String cwd=cwdTextField.getText();
        String object=syntaxObjectTextField.getText();
        File objectFile = new File(cwd).toPath().resolve(object).toFile();
        new FileViewer(objectFile);
    }//GEN-LAST:event_viewObjectButtonActionPerformed

    private void viewSourceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewSourceButtonActionPerformed
        String cwd=cwdTextField.getText();
        String source=syntaxSourceTextField.getText();
        // Same resolution as the object button, applied to the BNF source field.
        File sourceFile = new File(cwd).toPath().resolve(source).toFile();
        new FileViewer(sourceFile);
    }//GEN-LAST:event_viewSourceButtonActionPerformed

    private void viewGrammarButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewGrammarButtonActionPerformed
        String cwd=cwdTextField.getText();
        String grammar=grammarFileTextField.getText();
        // Resolved the same way; after Save As the field holds an absolute name, which resolve
        // returns unchanged.
        File grammarFile = new File(cwd).toPath().resolve(grammar).toFile();
        new FileViewer(grammarFile);
    }//GEN-LAST:event_viewGrammarButtonActionPerformed

    private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpMenuItemActionPerformed
       showHelp();
    }//GEN-LAST:event_helpMenuItemActionPerformed

    private void viewAsXMLMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewAsXMLMenuItemActionPerformed
       // Clears the previous status, then shows the serialized form of the current fields and
       // table without writing any file or touching the dirty flags.
       statusBar.setText(" ");
       OutputEditorPane outputEditorPane = new OutputEditorPane("View grammar as XML - BNF-for-Java", OutputEditorPane.lightskyblue);
       String text = toXML();
       outputEditorPane.setText(text);
   }//GEN-LAST:event_viewAsXMLMenuItemActionPerformed

    private void aliasClassesTextFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_aliasClassesTextFieldMouseClicked
        // Only a double click opens the chooser; relativeFile then stores the chosen directory,
        // relative to the cwd when it lies below it.
        int clickCount = evt.getClickCount();
        if (clickCount != 2 ) return;
        statusBar.setText(" ");
        fileChooser.setDialogTitle("Set Extension Classes Directory");
        // The chooser is shared, so the selection mode is set on every use; a FILES_ONLY mode left
        // by an earlier dialog would otherwise stay in force.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            relativeFile(aliasClassesTextField);
        }
    }//GEN-LAST:event_aliasClassesTextFieldMouseClicked

    private void aliasSourcesTextFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_aliasSourcesTextFieldMouseClicked
        // Same flow for the extension sources directory; its text later becomes javac's
        // -sourcepath and the prefix of every alias source path.
        int clickCount = evt.getClickCount();
        if (clickCount != 2 ) return;
        statusBar.setText(" ");
        fileChooser.setDialogTitle("Set Extension Sources Directory");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            relativeFile(aliasSourcesTextField);
        }
    }//GEN-LAST:event_aliasSourcesTextFieldMouseClicked

    private void syntaxObjectTextFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_syntaxObjectTextFieldMouseClicked
        int clickCount = evt.getClickCount();
        if (clickCount != 2 ) return;
        statusBar.setText(" ");
        fileChooser.setDialogTitle("Locate a Syntax BNFGO file (.bnfgo)");
        // FILES_ONLY replaces the DIRECTORIES_ONLY mode that the directory fields and the cwd
        // dialog leave behind.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            relativeFile(syntaxObjectTextField);
        }
    }//GEN-LAST:event_syntaxObjectTextFieldMouseClicked

    private void verifyJavaExtensionsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_verifyJavaExtensionsMenuItemActionPerformed
        // Clears the old message first; verifyJavaExtensions writes its own summary to the status
        // bar when it ends.
        statusBar.setText(" ");
        verifyJavaExtensions();
    }//GEN-LAST:event_verifyJavaExtensionsMenuItemActionPerformed

    private void compileJavaExtensionsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_compileJavaExtensionsMenuItemActionPerformed
        compileJavaExtensions();
    }//GEN-LAST:event_compileJavaExtensionsMenuItemActionPerformed

    private void compileBNFfileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_compileBNFfileMenuItemActionPerformed
        compileBNFfile();
    }//GEN-LAST:event_compileBNFfileMenuItemActionPerformed

    private void verifyBNFfileMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_verifyBNFfileMenuItemActionPerformed
        verifyBNFfile();
    }//GEN-LAST:event_verifyBNFfileMenuItemActionPerformed

    /**
     * Picks a new working directory. Only the cwd field and the chooser's start directory change;
     * relative names already in the fields are not rewritten, so from then on they resolve against
     * the new directory.
     */
    private void cwdMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cwdMenuItemActionPerformed
        fileChooser.setDialogTitle("Set Working Directory for Grammar");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        // A cancelled dialog leaves the cwd, the chooser and the status bar as they were.
        if (retVal == JFileChooser.APPROVE_OPTION) {
            statusBar.setText(" ");
            // The absolute path keeps the cwd free of a trailing separator, which the prefix test
            // in relativeFile needs.
            String cwd = fileChooser.getSelectedFile().getAbsolutePath();
            fileChooser.setCurrentDirectory(new File(cwd));
            cwdTextField.setText(cwd);
        }
    }//GEN-LAST:event_cwdMenuItemActionPerformed

    private void syntaxSourceTextFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_syntaxSourceTextFieldMouseClicked
        // Same double-click flow for the BNF source file; a file below the cwd is stored as a
        // relative path.
        int clickCount = evt.getClickCount();
        if (clickCount != 2 ) return;
        statusBar.setText(" ");
        fileChooser.setDialogTitle("Locate a Syntax BNF file (.bnf)");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            relativeFile(syntaxSourceTextField);
        }
    }//GEN-LAST:event_syntaxSourceTextFieldMouseClicked

    private void grammarFileTextFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grammarFileTextFieldMouseClicked
        // A double click on the grammar file field runs the whole Open command, including the save
        // prompt, rather than only filling the field.
        int clickCount = evt.getClickCount();
        if (clickCount != 2 ) return;
        openMenuItemActionPerformed(null);
    }//GEN-LAST:event_grammarFileTextFieldMouseClicked

    private void newMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newMenuItemActionPerformed
        // The prompt appears only when the fields or the table changed: YES saves, NO discards the
        // edits, CANCEL keeps everything.
        if (isDirty()) {
            int returnVal = JOptionPane.showConfirmDialog(
                    this,
                    "OK to save the grammar first?",
                    "Grammar is modified",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (returnVal == JOptionPane.CANCEL_OPTION) return;
            // With no file name yet, this goes through Save As. A save that is cancelled or fails
            // keeps the grammar.
            if (returnVal == JOptionPane.YES_OPTION) saveMenuItemActionPerformed(evt);
            // isDirty is the success test here: a completed save clears both flags, so a flag
            // still set means the save did not happen.
            if (returnVal == JOptionPane.YES_OPTION && isDirty()) return;
        }
        // Each setText on a non-empty field fires the dirty listener, so the flag has to be reset
        // after all the fields are cleared, not before.
        grammarFileTextField.setText("");
        grammarNameTextField.setText("");
        grammarDescriptionTextArea.setText("");
        syntaxSourceTextField.setText("");
        syntaxObjectTextField.setText("");
        syntaxStartSymbolTextField.setText("");
        aliasSourcesTextField.setText("");
        aliasClassesTextField.setText("");
        aliasesTableModel.clear();
        // The cleared form is not a modification.
        dirty = false;
        statusBar.setText("Grammar is cleared");
    }//GEN-LAST:event_newMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        aboutMenu();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void openRecentMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openRecentMenuItemActionPerformed
        openRecentGrammar();
    }//GEN-LAST:event_openRecentMenuItemActionPerformed

    private void userInfoMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_userInfoMenuItemActionPerformed
        showUserInfo();
    }//GEN-LAST:event_userInfoMenuItemActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        if (isDirty()) {
            int returnVal = JOptionPane.showConfirmDialog(
                    this,
                    "OK to save this grammar first?",
                    "Grammar is modified",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            // CANCEL keeps the window open and the process running.
            if (returnVal == JOptionPane.CANCEL_OPTION) return;
            if (returnVal == JOptionPane.YES_OPTION) 
                saveMenuItemActionPerformed(null);
            // A save that is cancelled or fails leaves the window open.
            if (returnVal == JOptionPane.YES_OPTION && isDirty()) return;
            }
        // This is the only place the class writes the recent-files list out, just before the JVM
        // ends.
        recentFiles.save();
        // Ends the whole JVM, which is the only way this window closes given DO_NOTHING_ON_CLOSE.
        System.exit(0);
    }//GEN-LAST:event_formWindowClosing

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        // Exit goes through the same save prompt as the window's close box.
        formWindowClosing(null);
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void saveAsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveAsMenuItemActionPerformed
        // Save As always asks for a file. Cancelling returns before the field changes, so the
        // grammar stays dirty and callers see the save as not done.
        fileChooser.setDialogTitle("Save a Grammar XML file (.bnfvg)");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal != JFileChooser.APPROVE_OPTION) return;
        // The absolute path is stored as it is, not made relative. Setting it fires the dirty
        // listener, and saveGrammar clears the flag again only when the write succeeds.
        grammarFileTextField.setText(
                fileChooser.getSelectedFile().getAbsolutePath());
        saveGrammar();
    }//GEN-LAST:event_saveAsMenuItemActionPerformed

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveMenuItemActionPerformed
        // An empty file name means the grammar was never saved or opened, so Save turns into Save
        // As.
        if(grammarFileTextField.getText().equals("")) {
            saveAsMenuItemActionPerformed(evt);
            return;
            }
        statusBar.setText(" ");
        // saveGrammar resolves the field text against the cwd field before writing.
        saveGrammar();
    }//GEN-LAST:event_saveMenuItemActionPerformed

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openMenuItemActionPerformed
        if (isDirty()) {
            int returnVal = JOptionPane.showConfirmDialog(
                    this,
                    "OK to save this grammar first?",
                    "Grammar is modified",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (returnVal == JOptionPane.CANCEL_OPTION) return;
            if (returnVal == JOptionPane.YES_OPTION) 
                saveMenuItemActionPerformed(evt);
            // As with New: after a YES, a form that is still dirty means the save was cancelled or
            // failed, and opening another grammar would throw the edits away.
            if (returnVal == JOptionPane.YES_OPTION && isDirty()) return;
            }
        statusBar.setText(" ");
        // openGrammarFile shows the chooser, stores the chosen name in the field and loads it.
        openGrammarFile();
    }//GEN-LAST:event_openMenuItemActionPerformed

    private void moveDownMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_moveDownMenuItemActionPerformed
        // A move down needs a row below the selection. With 3 rows, row 1 passes 2 > 1 and becomes
        // row 2, while row 2 fails 2 > 2 and stays.
        int selectedRow = aliasesTable.getSelectedRow();
        if (aliasesTableModel.getRowCount() - 1 > selectedRow) {
            aliasesTableModel.moveRowDown(selectedRow);
            // Selection follows the moved row, so repeated Move Down keeps moving the same alias.
            aliasesTable.changeSelection(selectedRow+1, 0, false, false);
            }
    }//GEN-LAST:event_moveDownMenuItemActionPerformed

    private void moveUpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_moveUpMenuItemActionPerformed
        int selectedRow = aliasesTable.getSelectedRow();
        // Row 0 has nothing above it and -1 means no selection; both fail this test.
        if (0 < selectedRow) {
            aliasesTableModel.moveRowUp(selectedRow);
            aliasesTable.changeSelection(selectedRow-1, 0, false, false);
            }
    }//GEN-LAST:event_moveUpMenuItemActionPerformed

    private void deleteRowMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteRowMenuItemActionPerformed
        int rowIndex = aliasesTable.getSelectedRow();
        aliasesTableModel.removeRow(rowIndex);
    }//GEN-LAST:event_deleteRowMenuItemActionPerformed

    private void addRowMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addRowMenuItemActionPerformed
        aliasesTableModel.addRow();
    }//GEN-LAST:event_addRowMenuItemActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the window on the event dispatch thread, where Swing components are
        // created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new VisualGrammarGUI().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JMenuItem addRowMenuItem;
    javax.swing.JPanel aliasDirPanel;
    javax.swing.JTextField aliasClassesTextField;
    javax.swing.JMenu aliasesMenu;
    javax.swing.JPanel aliasesPanel;
    javax.swing.JTextField aliasSourcesTextField;
    javax.swing.JTable aliasesTable;
    javax.swing.JMenuItem aboutMenuItem;
    javax.swing.JMenuItem compileBNFfileMenuItem;
    javax.swing.JMenuItem compileJavaExtensionsMenuItem;
    javax.swing.JMenu compileMenu;
    javax.swing.JMenuItem cwdMenuItem;
    javax.swing.JPanel cwdPanel;
    /**
     * cwdTextField is the base for every relative name in the grammar and syntax fields; its text,
     * not the process working directory, is what those names are resolved against.
     */
    javax.swing.JTextField cwdTextField;
    javax.swing.JMenuItem deleteRowMenuItem;
    javax.swing.JMenuItem exitMenuItem;
    javax.swing.JTextArea grammarDescriptionTextArea;
    javax.swing.JTextField grammarFileTextField;
    javax.swing.JMenu grammarMenu;
    javax.swing.JTextField grammarNameTextField;
    javax.swing.JPanel grammarPanel;
    javax.swing.JMenu helpMenu;
    javax.swing.JMenuItem helpMenuItem;
    javax.swing.JLabel jLabel1;
    javax.swing.JLabel jLabel2;
    javax.swing.JLabel jLabel3;
    javax.swing.JLabel jLabel4;
    javax.swing.JLabel jLabel5;
    javax.swing.JLabel jLabel6;
    javax.swing.JLabel jLabel7;
    javax.swing.JLabel jLabel8;
    javax.swing.JLabel jLabel9;
    javax.swing.JMenuBar jMenuBar1;
    javax.swing.JScrollPane jScrollPane1;
    javax.swing.JSeparator jSeparator1;
    javax.swing.JSeparator jSeparator2;
    javax.swing.JSeparator jSeparator3;
    javax.swing.JSeparator jSeparator4;
    javax.swing.JSeparator jSeparator5;
    javax.swing.JSeparator jSeparator6;
    javax.swing.JSeparator jSeparator7;
    javax.swing.JSeparator jSeparator8;
    javax.swing.JMenuItem moveDownMenuItem;
    javax.swing.JMenuItem moveUpMenuItem;
    javax.swing.JMenuItem newMenuItem;
    javax.swing.JMenuItem openMenuItem;
    javax.swing.JMenuItem openRecentMenuItem;
    javax.swing.JMenuItem saveAsMenuItem;
    javax.swing.JMenuItem saveMenuItem;
    javax.swing.JButton setCWDButton;
    /**
     * The one-line message area that most actions write to, cleared with a single space before a
     * new action.
     */
    javax.swing.JLabel statusBar;
    javax.swing.JPanel statusPanel;
    javax.swing.JTextField syntaxObjectTextField;
    javax.swing.JPanel syntaxPanel;
    javax.swing.JTextField syntaxSourceTextField;
    javax.swing.JTextField syntaxStartSymbolTextField;
    javax.swing.JScrollPane tableScrollPane;
    javax.swing.JMenuItem userInfoMenuItem;
    javax.swing.JCheckBoxMenuItem verboseCheckBoxMenuItem;
    javax.swing.JMenuItem verifyBNFfileMenuItem;
    javax.swing.JMenuItem verifyJavaExtensionsMenuItem;
    javax.swing.JMenuItem viewAsXMLMenuItem;
    javax.swing.JButton viewGrammarButton;
    javax.swing.JButton viewObjectButton;
    javax.swing.JButton viewSourceButton;
    // End of variables declaration//GEN-END:variables
    public JMenuItem getAddRowMenuItem(){
        // Both getters return the live menu items created in initComponents, so changes made
        // through them show in the menu.
        return addRowMenuItem;
    }
    public JMenuItem getAboutMenuItem() {
        return aboutMenuItem;
    }


/*-------------------------------------
 * Private method: relativeFile
 * The semantics of a file are clear:
 * the target must be relative to the cwd.
 *
 * If the file chooser's selected file lies
 * below the cwd, the path relative to the cwd
 * is used. If not, it merely uses the fully
 * qualified file name.
 *
 * Parameter:
 *      field: text field that receives the path
 * Returns:
 *      relative or fully qualified path to target file.
*-------------------------------------*/
private String relativeFile(javax.swing.JTextField field) {
    // The cwd is read as typed, so it must be absolute and have no trailing separator for the
    // prefix test below to match.
    String cwd = cwdTextField.getText();
    // Reads the chooser's last selection, so callers must show the chooser or set its selected
    // file first; openRecentGrammar sets it directly.
    File selectedFile = fileChooser.getSelectedFile();
    String absoluteName = selectedFile.getAbsolutePath();
    // With cwd /home/g, /home/g/src/x.bnf starts with /home/g/ and becomes src/x.bnf by dropping
    // the cwd length plus one separator. /home/gx/a fails the test because the separator is part
    // of the prefix, so it stays absolute.
    if (absoluteName.startsWith(cwd + File.separatorChar)) {
        String relativeName = absoluteName.substring(1+cwd.length());
        field.setText(relativeName);
        return relativeName;
        }
    field.setText(absoluteName);
    return absoluteName;
}

private void aboutMenu() {
        try {
            // Loads about.html, found next to this class through the class loader, into a new
            // pane; an IOException only prints a stack trace.
            OutputEditorPane pane = new OutputEditorPane("About BNF for Java's Visual Grammar Editor", OutputEditorPane.lavender);
            java.net.URL page = getClass().getResource("about.html");
            pane.setPage(page);
        } catch (IOException x) {
            x.printStackTrace();
        }
    }

private void compileBNFfile() {
//
// Statusbar:
//
         statusBar.setText("BNF is compiling " + grammarNameTextField.getText());
         // The same message also goes to standard output.
         System.out.println("BNF is compiling " + grammarNameTextField.getText());
//
// Files and project:
//
    String source = syntaxSourceTextField.getText();
    String object = syntaxObjectTextField.getText();
//
// Compiler Grammar
//
    VisualGrammar compilerGrammar = null;
    // Building the grammar object can throw BNFException; the method then stops after printing the
    // trace, with the status bar still showing the compiling message.
    try {compilerGrammar = new VisualGrammar();
         }
    catch (bnf.BNFException exception) {
        exception.printStackTrace();
        return;
        }
//
// Compiler Project:
//
    // Both names are resolved against the cwd field, as Verify and the View buttons do.
    File sourceFile = new File(cwdTextField.getText()).toPath().resolve(source).toFile();
    // VisualProject is given the source as a File and the target as a path string; both come from
    // the cwd field plus the field text.
    String targetObject = new File(cwdTextField.getText()).toPath().resolve(object).toString();
    // The same option string is passed to the project here and to the engine below.
    String verboseOptions = "ACGOSTX";
    VisualProject compilerProject = null;
    try {compilerProject = new VisualProject(sourceFile,targetObject,compilerGrammar,verboseOptions);
         // verify checks the project before any parsing; a BNFException is reported in a dialog
         // and nothing is compiled.
         compilerProject.verify();
         statusBar.setText("Project Block verifies OK");
        }
    catch (bnf.BNFException exception) {
        statusBar.setText("Compiler cannot verify the files");
        JOptionPane.showMessageDialog(this, "Compiler cannot verify the files\n" + exception.getMessage(), "BNF Compiler", JOptionPane.ERROR_MESSAGE);
        return;
        }
//
// Compiler Viewer:
//
    OutputViewer compilerViewer = new OutputViewer("BNF Complier");
    compilerViewer.println("Compiling your grammar: " + sourceFile);
    compilerViewer.println("Compiling to target   : " + targetObject);
//
// Compiler Engine:
//
    Engine compilerEngine = new Engine(compilerProject,verboseOptions);
    compilerViewer.println("Compile is parsing");
    // parse returns false on failure; the emitters run only after a successful parse.
    if (!compilerEngine.parse()) {
        compilerViewer.println("BNF Compile failed: the parser failed");
        statusBar.setText("BNF Compile failed");
        return;
    }
    compilerViewer.println("Compile is running Emitters");
    compilerEngine.runEmitters();
    compilerViewer.println("BNF Compile is complete");
    statusBar.setText("BNF Compile is complete");
    return;
}

private void compileJavaExtensions() {
    // Both directories are used as typed and not resolved against the cwd field, so relative ones
    // are taken against the JVM's working directory.
    String sources = aliasSourcesTextField.getText();
    String classes = aliasClassesTextField.getText();
    List<String> argList = new ArrayList<String>();
    // Argument order: optional -verbose, then -classpath, -sourcepath and -d with their values,
    // then one source file per alias.
    if (verboseCheckBoxMenuItem.isSelected()) argList.add("-verbose");
    // javac is given the running JVM's class path together with the CLASSPATH environment
    // variable, joined with the platform's path separator.
    String classPath = System.getProperty("java.class.path") + File.pathSeparator + System.getenv("CLASSPATH");
    argList.add("-classpath"); argList.add(classPath);
    argList.add("-sourcepath"); argList.add(sources);
    argList.add("-d"); argList.add(classes);
    int fileCounter = 0;
    // Each alias class name becomes a source path: with sources ext and alias pkg.Foo,
    // fixQualifiedName gives pkg/Foo.java, and the argument becomes ext/pkg/Foo.java where the
    // separator is a slash.
    for (Alias alias : aliases) {
            String aliasName = alias.getClassName();
            String qualifiedName = fixQualifiedName(aliasName);
            String sourceName = sources + File.separatorChar + qualifiedName;
            argList.add(sourceName);
            ++fileCounter;
        }
    statusBar.setText("Javac will compile " + fileCounter + " extension classes");
    // toArray with a zero-length array returns a new String array sized to the list.
    String[] javacArgs = argList.toArray(new String[0]);
    // Every argument is listed in its own window before compiling, so the exact javac command line
    // can be inspected even when javac's output is not shown.
    OutputViewer outputViewer = new OutputViewer("Javac Args");
    for (String arg : javacArgs) outputViewer.println(arg);
    // javac's diagnostics go to this in-memory writer instead of the console and are shown
    // afterwards if needed.
    StringWriter outString = new StringWriter();
    PrintWriter out = new PrintWriter(outString);
    statusBar.setText("Javac Compiler is compiling your extensions");
    System.out.println("Javac Compiler is compiling your extensions");
    long startTime = System.nanoTime();
    // Runs javac in this process and on the calling thread; the call returns only when compiling
    // ends, with 0 meaning success.
    int returnCode = Main.compile(javacArgs, out);
    long stopTime = System.nanoTime();
    statusBar.setText("Javac Compiler has compiled your extensions");
    System.out.println("Javac Compiler has compiled your extensions");
    // Captured output is shown only when verbose is ticked or javac failed. The variable is
    // reassigned, so the status lines below go to this new viewer when it is created and to the
    // argument window otherwise.
    if (verboseCheckBoxMenuItem.isSelected() || (returnCode != 0)) {
        outputViewer = new OutputViewer("Javac compiler has compiled your extensions -- BNF Output Viewer", OutputViewer.pink);
        outputViewer.print(outString.toString());
        }
    long elapsedTime = stopTime - startTime;
    // %f prints six decimals: an elapsed 1,500,000,000 ns gives 1.500000 seconds.
    String fs = String.format("%f", elapsedTime/1.e9);
    // fileCounter counts the source arguments added, not classes javac confirmed; success or
    // failure comes from the return code alone.
    String status = "Javac compiled " + fileCounter + " aliases in " + fs + " seconds, status code=" + returnCode + (returnCode==0?": compiled OK.":": compile failed.");
    statusBar.setText(status);
    // The blank lines separate the javac output or argument list from the summary.
    outputViewer.println("\n");
    outputViewer.println(status);
    }

private void showHelp() {
            try {
             // Same pattern as the About page: help.html is loaded next to this class, and an
             // IOException only prints its trace.
             OutputEditorPane pane = new OutputEditorPane("Grammar Help: BNF for Java", OutputEditorPane.lavender);
              java.net.URL page = getClass().getResource("help.html");
              pane.setPage(page);
            } catch (IOException x) {
                x.printStackTrace();
            }
}

private void loadSelectedGrammar() {
        // With cwd /home/g and field gram/a.bnfvg the file read is /home/g/gram/a.bnfvg; a field
        // holding /tmp/a.bnfvg is read as it stands.
        String cwd = cwdTextField.getText();
        String relativeName = grammarFileTextField.getText();
        // Names stored by relativeFile are relative to the cwd field, so they are joined back onto
        // it here; an absolute name stays as it is.
        String absoluteName = new File(cwd).toPath().resolve(relativeName).toString();
        File selectedFile = new File(absoluteName);
        GrammarsXMLReader xmlReader;
        try {
            // The alias list is emptied before the reader receives the same Aliases object, and
            // the model's flag is cleared afterwards, so the loaded rows do not count as edits.
            aliasesTableModel.clear();
            xmlReader = new GrammarsXMLReader(aliases, selectedFile.getAbsolutePath());
            aliasesTableModel.setDirty(false);
            }
        catch (Exception exception) {
            // Any exception from reading, not only a parse error, lands here; its message is shown
            // in a dialog with no owner window.
            JOptionPane.showMessageDialog(null,
                    exception.getMessage(),
                    "An Exception while loading your grammar file\n" + selectedFile.getAbsolutePath(),
                    JOptionPane.ERROR_MESSAGE);
        // A file that fails to load returns before recentFiles.add, so it is never recorded as
        // recent. The table has already been cleared by then, so the form no longer names the
        // file, and a later Save asks for a name instead of overwriting it.
        grammarFileTextField.setText("");
        // The title, set from the chosen name by the caller before loading, goes back to the plain
        // editor title.
        setTitle("BNF Grammars Editor");
        return;
        }
        // Each setText below fires the dirty listener, so the reset after them, not before, is
        // what leaves a loaded grammar clean.
        grammarNameTextField.setText(xmlReader.getGrammarName());
        grammarDescriptionTextArea.setText(xmlReader.getGrammarDescription());
        syntaxSourceTextField.setText(xmlReader.getSyntaxSource());
        syntaxObjectTextField.setText(xmlReader.getSyntaxObject());
        syntaxStartSymbolTextField.setText(xmlReader.getSyntaxStartSymbol());
        aliasSourcesTextField.setText(xmlReader.getAliasSources());
        aliasClassesTextField.setText(xmlReader.getAliasClasses());
        // Freshly loaded fields are not modifications.
        dirty = false;
        // Only a successful load reaches this point and adds the file to the recent list.
        recentFiles.add(selectedFile);
    }

private void openGrammarFile() {
        if (dirty) {
            int returnVal = JOptionPane.showConfirmDialog(
                    this,
                    "OK to save this Grammar first?",
                    "Grammar is modified",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (returnVal == JOptionPane.CANCEL_OPTION) return;
            if (returnVal == JOptionPane.YES_OPTION) 
                saveMenuItemActionPerformed(null);
            if (returnVal == JOptionPane.YES_OPTION && isDirty()) return;
            }
        statusBar.setText(" ");
        // Title and FILES_ONLY mode are set again because the shared chooser may still hold
        // another dialog's settings.
        fileChooser.setDialogTitle("Open a Grammar XML file (.bnfvg)");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showOpenDialog(this);
        // Cancelling the chooser leaves the form and the title untouched.
        if (returnVal != JFileChooser.APPROVE_OPTION) return;
        // relativeFile writes the chosen name into the field, relative to the cwd when possible,
        // and the title is built from that same text.
        relativeFile(grammarFileTextField);
        super.setTitle(grammarFileTextField.getText() + " - BNF Grammars Editor");
        // Loading reads the name back from the field and resolves it, so the field must be filled
        // before this call.
        loadSelectedGrammar();
    }

private void openRecentGrammar() {
    // One slot more than the list holds, for the clear entry placed after the file names.
    Object[] items = new Object[recentFiles.size()+1];
    int i = 0;
    // Only the short file name is shown, so two recent files with the same name in different
    // directories look alike in the dialog.
    for (File file : recentFiles) try {
        items[i] = file.getName();
        ++i;
        }
    catch (Exception exception) {}
    // This label must match the string compared below for the clear command to be recognized.
    items[i] = "-- Clear this list --";
    Object selectedItem = JOptionPane.showInputDialog(this,
            "Select a recent file to open",
            "Grammars Editor: Recent Files",
            JOptionPane.QUESTION_MESSAGE,
            null,items,null); 
    // showInputDialog returns null when the dialog is closed or cancelled.
    if (selectedItem == null) return;
    String selectedName = (String)selectedItem;
    if (selectedName.equals("-- Clear this list --")){
            // Clear the list:
            recentFiles.clear();
            return;
            }
    // Find the file and open it:
    for (File file : recentFiles){
        // The first file in the list's iteration order whose name matches is opened.
        if (file.getName().equals(selectedName)) {
            // The recent file becomes the chooser's selection, so relativeFile puts its path,
            // relative to the cwd, in the field before the grammar is reloaded.
            fileChooser.setSelectedFile(file);
            relativeFile(grammarFileTextField);
            super.setTitle(grammarFileTextField.getText() + " - BNF Grammars Editor");
            // Loading goes through the same method as Open, so a successful load updates the
            // recent list again.
            loadSelectedGrammar();
            return;
            }
        }
    }

private void saveGrammar() {
        // The field may hold a relative name from Open or an absolute one from Save As; resolve
        // handles both against the cwd field.
        File selectedFile = new File(cwdTextField.getText()).toPath().resolve(grammarFileTextField.getText()).toFile();
        // The title is updated before writing, so it names this file even if the write then fails.
        super.setTitle(selectedFile.getName() + " - BNF Grammars Editor");
        BufferedWriter writer;
        // FileWriter creates or truncates the file when it opens it. FileNotFoundException extends
        // IOException and so must be caught first; it covers a missing directory or a file that
        // cannot be opened for writing.
        try {writer = new BufferedWriter(new FileWriter(selectedFile));         }
        catch (FileNotFoundException exception) {
            JOptionPane.showMessageDialog(this,
                "Cannot find path for writing",
                "Save Grammar",
                JOptionPane.ERROR_MESSAGE);
        return;
            }
        catch (IOException exception) {
            JOptionPane.showMessageDialog(this,
                "IOException while creating path for writing",
                "Save Grammar",
                JOptionPane.ERROR_MESSAGE);
        return;
            }
        try {
            // Both flags are cleared only after the whole text is written and the writer closed;
            // callers rely on that to tell success from failure.
            String s = toXML();
            writer.write(s);
            writer.close();
            aliasesTableModel.setDirty(false);
            dirty = false;
            }
        catch (IOException exception) {
            JOptionPane.showMessageDialog(this,
                "IOException on write to XML path",
                "Save Grammar",
                JOptionPane.ERROR_MESSAGE);
        return;
            }
        // Only a completed save records the file as recent.
        recentFiles.add(selectedFile);
    }

// Escapes text for use inside a double-quoted XML attribute.
private String escapeAttribute(String value) {
    // The ampersand is replaced first so that the ampersands in entities added afterwards are not
    // escaped a second time. "a<b" becomes "a&lt;b"; with '&' handled last it would become
    // "a&amp;lt;b".
    return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

private String toXML() {
    // Built by string concatenation: the XML declaration, a DOCTYPE naming BNFGrammar.dtd, then
    // the root element with name and description attributes, each value passed through
    // escapeAttribute.
    String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
             + "<!DOCTYPE BNFGrammar SYSTEM \"BNFGrammar.dtd\">\n"
            + "<BNFGrammar name=\"" + escapeAttribute(grammarNameTextField.getText()) + "\"\n"
                        + "       description=\"" + escapeAttribute(grammarDescriptionTextArea.getText()) + "\">\n"
            + "    <syntax ";
    // source-file is written only when the field holds more than whitespace; object-file,
    // start-symbol and both directories are always written, even when empty.
    if (!syntaxSourceTextField.getText().trim().equals("")) {
        s += "        source-file=\"" + escapeAttribute(syntaxSourceTextField.getText()) + "\"\n";
        }
    s += "        object-file=\"" + escapeAttribute(syntaxObjectTextField.getText()) + "\"\n"
              + "        start-symbol=\"" + escapeAttribute(syntaxStartSymbolTextField.getText()) + "\"/>\n"
              + "    <extensions>\n"
              + "        <sources-directory dir=\"" + escapeAttribute(aliasSourcesTextField.getText()) + "\" />\n"
              + "        <classes-directory dir=\"" + escapeAttribute(aliasClassesTextField.getText()) + "\" />\n";
    // The alias entries come from Aliases.toXML and are placed inside extensions, after the two
    // directory elements.
    s = s + aliases.toXML();
    s += "    </extensions>\n</BNFGrammar>\n";
    return s;
    }

private void showUserInfo() {
    // The page lists user name, home and JVM working directory, the location text for the recent
    // list, and both class paths split into numbered rows.
    StringBuilder s = new StringBuilder();
    s.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
    s.append("<html>\n");
    s.append("<head>\n");
    s.append("   <title>User Info: BNF for Java's Visual Grammar Editor</title>\n");
    s.append("</head>\n");
    s.append("<body>\n");
    s.append("<h2>User Info: BNF for Java's Visual Grammar Editor</h2>\n");
    s.append("   <table>\n");
    s.append("      <tr><th>User:</th><td><code>" + System.getProperty("user.name") + "</code></td></tr>\n");
    s.append("      <tr><th>Home:</th><td><code>" + System.getProperty("user.home") + "</code></td></tr>\n");
    s.append("      <tr><th>cwd:</th><td><code>" + System.getProperty("user.dir") + "</code></td></tr>\n");
    s.append("   </table>\n");
    s.append("   <p>\n");
    String recent = "Your 'recent' files are in: <code>"+ System.getProperty("user.home") + File.separatorChar + ".bnf/RecentGrammarFiles </code>\n";
    s.append(recent);
    s.append("   </p>\n");
    s.append("    <hr>\n");
    s.append("   <p>\n");
    s.append("    <b>CLASSPATH:</b><br>\n");
    // getenv returns null when CLASSPATH is not set; formatClassPath then prints the word null in
    // place of a table.
    s.append(formatClassPath(System.getenv("CLASSPATH")));
    s.append("   </p>\n");
    s.append("   <p>\n");
    s.append("    <b>java.class.path:</b><br>\n");
    s.append(formatClassPath(System.getProperty("java.class.path")));
    s.append("   </p>\n");
    s.append("</body>\n");
    s.append("</html>\n");
    String page = new String(s);
    OutputEditorPane outputEditorPane = new OutputEditorPane("User Info: BNF for Java's Grammar Editor");
    // The page is passed with the text/html content type so the pane renders it as HTML.
    outputEditorPane.setText(page, "text/html");
    }

private String formatClassPath (String pathString) {
        StringBuilder text = new StringBuilder();
        // A null path, such as an unset environment variable, gives a single line of text instead
        // of a table.
        if (pathString == null) text.append("    null\n");
        else {
            text.append("    <table>\n");
            // Entries are split on ':' and numbered from 1: a.jar:lib gives rows 1: a.jar and 2:
            // lib, and an empty string gives one empty row.
            String[] pathArray = pathString.split(":");
            int counter = 0;
            for (String path : pathArray) {
                ++counter;
                text.append("    <tr><th>" + counter + ": </th>" + "<td><code>" + path + "</code></td></tr>\n");
                }
            text.append("    </table>\n");
            }
        return new String(text);
    }

private void verifyBNFfile() {
        // Counts missing syntax files; zero means both the source and the object exist as regular
        // files.
        int errorCounter = 0;
        OutputViewer outputViewer = new OutputViewer("Verify BNF Syntax", OutputViewer.lavender);
        String cwd = cwdTextField.getText();
        outputViewer.println("CLASSPATH:");
        // formatClassPath returns HTML table markup, which is printed into the viewer as it is.
        outputViewer.println("    : " + formatClassPath(System.getenv("CLASSPATH")));
        outputViewer.println("java.class.path:");
        outputViewer.println("    : " + formatClassPath(System.getProperty("java.class.path")));
//
//      Source File:
//
        String sourceFileName = syntaxSourceTextField.getText();
        // The check uses the resolved path while the report prints the field as typed; isFile is
        // false for directories and missing files alike.
        File sourceFile = new File(cwd).toPath().resolve(sourceFileName).toFile();
        outputViewer.println("Path to BNF Source:");
        outputViewer.println("    : " + sourceFileName);
        outputViewer.println("status: " + (sourceFile.isFile()?"File OK":"File not found"));
        outputViewer.println("");
        if (!sourceFile.isFile()) ++errorCounter;
//
//      Object File:
//
        String objectFileName = syntaxObjectTextField.getText();
        File objectFile = new File(cwd).toPath().resolve(objectFileName).toFile();
        outputViewer.println("Path to BNF Object:");
        outputViewer.println("    : " + objectFileName);
        outputViewer.println("status: " + (objectFile.isFile()?"File OK":"File not found"));
        outputViewer.println("");
        if (!objectFile.isFile()) ++errorCounter;
//
//      Start Symbol:
//
        outputViewer.println("Start symbol:");
        // The start symbol is only shown; it is not checked and never adds to the error count.
        outputViewer.println("     : " + syntaxStartSymbolTextField.getText());
        outputViewer.println("");
//
//      Status:
//
        if (errorCounter == 0) {
            statusBar.setText("Syntax files verfiy OK");
            outputViewer.println("Syntax files verfiy OK");
            }
        else {
            statusBar.setText("Syntax files could not verify");
            outputViewer.println("Syntax files could not verify");
            }
}


private void verifyJavaExtensions() {
        OutputViewer outputViewer = new OutputViewer("Verify Java Extensions", OutputViewer.lavender);
        outputViewer.println("CLASSPATH:");
        outputViewer.println("    : " + formatClassPath(System.getenv("CLASSPATH")));
        outputViewer.println("java.class.path:");
        outputViewer.println("    : " + formatClassPath(System.getProperty("java.class.path")));
        // The sources path is used as typed, not resolved against the cwd field, so a relative
        // value is taken against the JVM's working directory.
        String sources = aliasSourcesTextField.getText();
        outputViewer.println("Path to Sources:");
        outputViewer.println("    : " + sources);
        outputViewer.println("");
        outputViewer.println("--------------------------------------------");
        outputViewer.println("Verify each Extension:");
        outputViewer.println("--------------------------------------------");
        int fileCounter = 0;
        int errorCounter = 0;
        // Builds the same path compileJavaExtensions hands to javac for each alias, so a file
        // reported OK here is a file javac will be asked to compile.
        for (Alias alias : aliases) {
            String aliasName = alias.getClassName();
            String qualifiedName = fixQualifiedName(aliasName);
            String sourceName = sources + File.separatorChar + qualifiedName;
            File sourceFile = new File(sourceName);
            // exists is true for a directory as well, unlike the isFile test used in
            // verifyBNFfile.
            if (sourceFile.exists()) ++fileCounter;
            else ++errorCounter;
            outputViewer.println("Meta-id: " + alias.getMetaId());
            outputViewer.println("    Class: " + qualifiedName);
            outputViewer.println("   status:  " + (sourceFile.exists()?"File OK":"File not found"));
            outputViewer.println("");
            }
        outputViewer.println("--------------------------------------------");
        // Example: 3 files found and 1 missing gives "Verified 3 extension classes OK, but 1 are
        // NOT OK".
        String status = "Verified " + fileCounter + " extension classes OK" + (errorCounter > 0?", but " + errorCounter + " are NOT OK":"");
        outputViewer.println(status);
        outputViewer.println("--------------------------------------------");
        statusBar.setText(status);
            }

/**
 * Maps an alias class name to a relative source path for the extension actions.
 */
private String fixQualifiedName(String rawName) {
        StringBuilder s = null;
        // Strips one .java suffix (5 characters) or .class suffix (6 characters) so its dot is not
        // turned into a directory below.
        if (rawName.endsWith(".java")) s = new StringBuilder(rawName.substring(0, rawName.length()-5));
        else if (rawName.endsWith(".class")) s = new StringBuilder(rawName.substring(0, rawName.length()-6));
        else s = new StringBuilder(rawName);
        // Each pass replaces the first remaining dot with '/', ending when none is left:
        // pkg.sub.Foo becomes pkg/sub/Foo and is returned as pkg/sub/Foo.java. The character used
        // is always '/', whatever the platform separator.
        while (true) {
            int c = s.indexOf(".");
            if (c == -1) {
                return s + ".java";
                }
            else s.setCharAt(c, '/');
//           Keep looking:
            }
    }

}
