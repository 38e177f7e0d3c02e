/*
 * Builds the Swing editor for a BNF project and runs it. The form holds a working directory, a
 * project file, a name, a description, source, target and grammar file names, and the option
 * flags. Menus open, save, verify and run the project. Edits on the registered text documents go
 * to one listener that sets the shared dirty flag; New and Open check that flag and offer a save
 * first. Chosen file names are stored relative to the working-directory field when they lie
 * beneath it. Saving writes toXML output, and loading reads fields back through ProjectsXMLReader.
 */
package visual.projects;

import bnf.Engine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import visual.FileViewer;
import visual.OutputEditorPane;
import visual.OutputViewer;
import visual.VisualFileFilter;
import visual.VisualRecentFiles;

//##########*********** class VisualProjectGUI ***********##########
//##########*********** class VisualProjectGUI ***********##########
//##########*********** class VisualProjectGUI ***********##########
/**
 * Visual Project for BNF System.
 */
public class VisualProjectGUI extends JFrame 
{
    /**
     * Created in the constructor under the name RecentProjectFiles. The shown code adds a project
     * name to it after each successful load or save. openRecent iterates it as File objects and
     * can clear it. It is saved once, in formWindowClosing, just before the JVM exits.
     */
    private final VisualRecentFiles recentFiles;
    /**
     * One chooser serves every dialog in this class, so each handler sets its own title and
     * selection mode before showing it. relativeFile reads the chooser's selected file, so it must
     * run right after an approved dialog, or after openRecent sets the selection by hand;
     * otherwise it picks up an older file.
     */
    private final JFileChooser fileChooser;
    /**
     * Also set by the validate-XML check box, which has no document to listen to. newMenu and
     * openProjectFile read it to decide whether to offer a save. Writes and reads all happen on
     * the Swing event thread, through listeners and handlers.
     */
    private boolean dirty = false;

    //@@@@@@@@ This is changed to track when we need to save the Project. @@@@@@@@
    //@@@@@@@@ It is reset (dirty --> false) when we save to a .bnfvp file,
    //@@@@@@@@ when we start a new project and when we load a project file.
    /**
     * When a registered text field is modified, a DocumentEvent marks the project dirty. <br><br>
     */
    DirtyDocumentListener dirtyDocumentListener = new DirtyDocumentListener();
    
    /**
     * A class to track when any text field has been modified. <br><br>
     * All textfields: projectFile, projectName, projectDescription, sourceFile,
     * targetFile, grammarFile and options get registered with this class.
     */
    class DirtyDocumentListener implements DocumentListener 
    {
        /**
         * None of the three callbacks reads its event; each only sets the flag. Every insertion,
         * removal or attribute change therefore counts as a modification, whether the user typed
         * it or a setText call made it. That is why load, newMenu and the constructor reset the
         * flag after filling fields.
         */
        public void insertUpdate(DocumentEvent e)
        {
            VisualProjectGUI.this.dirty = true;
        }
        public void removeUpdate(DocumentEvent e)
        {
            VisualProjectGUI.this.dirty = true;
        }
        public void changedUpdate(DocumentEvent e)
        {
            VisualProjectGUI.this.dirty = true;
        }
    }

    //############### method VisualProjectGUI   ################
    //############### method VisualProjectGUI   ################
    //############### method VisualProjectGUI   ################
    /**
     * [initialize the Visual Project]
     */
    public VisualProjectGUI() 
    {
        // initComponents must run first: it creates cwdTextField, projectNameTextField and the
        // option check boxes that the following lines use. It can register dirtyDocumentListener
        // because Java runs field initializers before the constructor body, so that listener
        // already exists.
        initComponents();

        // Assigned here because the field is final; nothing in initComponents touches it, so
        // creating it after the form is harmless.
        recentFiles = new VisualRecentFiles("RecentProjectFiles");
        // Builds the verbose option string from the default check marks. With the defaults chosen
        // in initComponents (A, C, G, O, S and X selected) the field receives "ACGOSX". That
        // setText fires the dirty listener, which is one reason dirty is reset at the end of the
        // constructor.
        showCheckedOptions();

        // The JVM's start directory becomes both the chooser's starting folder and the initial
        // working-directory field, so files picked below it come out as relative names.
        String cwd = System.getProperty("user.dir");
        fileChooser = new JFileChooser(cwd);
        fileChooser.setCurrentDirectory(new File(cwd));
        // Each setFileFilter call makes its filter the current one, so the .bnfvp filter, set
        // last, is in effect when the first dialog opens.
        fileChooser.setFileFilter(new VisualFileFilter("txt", "TEXT data files (.txt)"));
        fileChooser.setFileFilter(new VisualFileFilter("xml", "XML data files (.xml)"));
        fileChooser.setFileFilter(new VisualFileFilter("bnfvg", "BNF Grammar files (.bnfvg)"));
        fileChooser.setFileFilter(new VisualFileFilter("bnfvp", "BNF Project files (.bnfvp)"));

        // cwdTextField gets no dirty listener in initComponents, so setting it here, or changing
        // the directory later, never marks the project as modified.
        cwdTextField.setText(cwd);

        //@@@@@@@@ Register the project name text field.
        projectNameTextField.getDocument().addDocumentListener(dirtyDocumentListener);

        //@@@@@@@@ Setting up the form may have set dirty to TRUE.
        //@@@@@@@@ Nothing has been modified yet.
        dirty = false;
    }

    //############### method initComponents   ################
    //############### method initComponents   ################
    //############### method initComponents   ################
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() 
    {// GEN-BEGIN:initComponents
        // The listener is attached to each editable text document right after its component is
        // created, before any text is set. Because it listens on the document rather than on key
        // presses, programmatic setText calls in load, newMenu and showCheckedOptions also set
        // dirty; the callers that must clear it do so afterwards.
        cwdPanel = new JPanel();
        jLabel6 = new JLabel();
        cwdTextField = new JTextField();
        setCWDButton = new JButton();
        projectPanel = new JPanel();
        jLabel7 = new JLabel();
        projectTextField = new JTextField();
        projectTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel1 = new JLabel();
        projectNameTextField = new JTextField();
        projectNameTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        projectDescriptionTextArea = new JTextArea();
        projectDescriptionTextArea.getDocument().addDocumentListener(dirtyDocumentListener);
        viewProjectXMLButton = new JButton();
        filesPanel = new JPanel();
        jLabel3 = new JLabel();
        sourceTextField = new JTextField();
        sourceTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel4 = new JLabel();
        targetTextField = new JTextField();
        targetTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel5 = new JLabel();
        grammarTextField = new JTextField();
        grammarTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        viewSourceTextButton = new JButton();
        viewTargetTextButton = new JButton();
        viewGrammarXMLButton = new JButton();
        optionsPanel = new JPanel();
        jLabel8 = new JLabel();
        verboseOptionsTextField = new JTextField();
        verboseOptionsTextField.getDocument().addDocumentListener(dirtyDocumentListener);
        jLabel9 = new JLabel();
        validateXMLCheckBox = new JCheckBox();
        statusBarPanel = new JPanel();
        statusBar = new JLabel();
        jMenuBar1 = new JMenuBar();
        projectMenu = new JMenu();
        cwdMenuItem = new JMenuItem();
        jSeparator4 = new JSeparator();
        newMenuItem = new JMenuItem();
        openMenuItem = new JMenuItem();
        openRecentMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        saveMenuItem = new JMenuItem();
        saveAsMenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        viewAsXMLMenuItem = new JMenuItem();
        jSeparator6 = new JSeparator();
        exitMenuItem = new JMenuItem();
        optionsMenu = new JMenu();
        jCheckBoxMenuItemA = new JCheckBoxMenuItem();
        jCheckBoxMenuItemC = new JCheckBoxMenuItem();
        jCheckBoxMenuItemH = new JCheckBoxMenuItem();
        jCheckBoxMenuItemG = new JCheckBoxMenuItem();
        jCheckBoxMenuItemJ = new JCheckBoxMenuItem();
        jCheckBoxMenuItemN = new JCheckBoxMenuItem();
        jCheckBoxMenuItemO = new JCheckBoxMenuItem();
        jCheckBoxMenuItemP = new JCheckBoxMenuItem();
        jCheckBoxMenuItemS = new JCheckBoxMenuItem();
        jCheckBoxMenuItemT = new JCheckBoxMenuItem();
        jCheckBoxMenuItemX = new JCheckBoxMenuItem();
        jSeparator7 = new JSeparator();
        jCheckBoxMenuItem1 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem2 = new JCheckBoxMenuItem();
        jCheckBoxMenuItem3 = new JCheckBoxMenuItem();
        runMenu = new JMenu();
        verifyFilesMenuItem = new JMenuItem();
        jSeparator5 = new JSeparator();
        runProjectMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        userInfoMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        helpMenuItem = new JMenuItem();

        // A vertical BoxLayout stacks the panels top to bottom in the order they are added:
        // working directory, project, files, options, then the status bar.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // The frame does nothing by itself on close; the window listener below decides, and it
        // saves the recent list before exiting.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("BNF Projects Editor");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        cwdPanel.setLayout(new GridBagLayout());

        jLabel6.setText("Working Directory: ");
        // Constraints without gridx or gridy use RELATIVE placement, so the label, field and Set
        // button of this panel sit in one row in the order added. Insets are given as top, left,
        // bottom, right, which leaves 4 pixels above, below and to the right of the label.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        cwdPanel.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // ipadx adds 400 pixels to the field's minimum width. The field has no column count, so
        // without the padding its size would come only from its text, which starts out empty.
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        cwdPanel.add(cwdTextField, gridBagConstraints);

        setCWDButton.setText("Set");
        setCWDButton.setMargin(new Insets(0, 0, 0, 0));
        setCWDButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setCWDButtonActionPerformed(evt);
            }
        });

        cwdPanel.add(setCWDButton, new GridBagConstraints());

        getContentPane().add(cwdPanel);

        // Project rows: row 0 uses RELATIVE placement for the file label and field, and rows 1 and
        // 2 give explicit cells for the name and the description.
        projectPanel.setLayout(new GridBagLayout());

        projectPanel.setBorder(BorderFactory.createTitledBorder("Project"));
        jLabel7.setText("Project File (.bnfvp):");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        projectPanel.add(jLabel7, gridBagConstraints);

        // A mouse listener rather than an action listener, because the field opens a chooser only
        // on a double-click; typing in it still works as normal editing.
        projectTextField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                projectTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        projectPanel.add(projectTextField, gridBagConstraints);

        jLabel1.setText("Project Name:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        projectPanel.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        projectPanel.add(projectNameTextField, gridBagConstraints);

        jLabel2.setText("Description:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        projectPanel.add(jLabel2, gridBagConstraints);

        // Word wrapping at word boundaries keeps long descriptions inside the 20-column, 5-row
        // area; the scroll pane below handles anything taller.
        projectDescriptionTextArea.setColumns(20);
        projectDescriptionTextArea.setLineWrap(true);
        projectDescriptionTextArea.setRows(5);
        projectDescriptionTextArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(projectDescriptionTextArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // fill BOTH plus the internal padding (256 by 50 pixels) lets the description scroll pane
        // grow into its cell instead of keeping only its preferred size.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 256;
        gridBagConstraints.ipady = 50;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        projectPanel.add(jScrollPane1, gridBagConstraints);

        viewProjectXMLButton.setText("View");
        viewProjectXMLButton.setMargin(new Insets(0, 0, 0, 0));
        viewProjectXMLButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewProjectXMLButtonActionPerformed(evt);
            }
        });

        // Added with default constraints, so GridBagLayout places this View button after the
        // previously added component, the description cell.
        projectPanel.add(viewProjectXMLButton, new GridBagConstraints());

        getContentPane().add(projectPanel);

        // File rows start at gridy 1; GridBagLayout gives an unused row 0 no height. Column 2 of
        // each row holds that file's View button.
        filesPanel.setLayout(new GridBagLayout());

        filesPanel.setBorder(BorderFactory.createTitledBorder("Files"));
        jLabel3.setText("User Source file:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        filesPanel.add(jLabel3, gridBagConstraints);

        sourceTextField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                sourceTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        filesPanel.add(sourceTextField, gridBagConstraints);

        jLabel4.setText("User Target file:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        filesPanel.add(jLabel4, gridBagConstraints);

        targetTextField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                targetTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        filesPanel.add(targetTextField, gridBagConstraints);

        jLabel5.setText("Grammar (.bnfvg)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        filesPanel.add(jLabel5, gridBagConstraints);

        grammarTextField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                grammarTextFieldMouseClicked(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        filesPanel.add(grammarTextField, gridBagConstraints);

        viewSourceTextButton.setText("View");
        viewSourceTextButton.setMargin(new Insets(0, 0, 0, 0));
        viewSourceTextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewSourceTextButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        filesPanel.add(viewSourceTextButton, gridBagConstraints);

        viewTargetTextButton.setText("View");
        viewTargetTextButton.setMargin(new Insets(0, 0, 0, 0));
        viewTargetTextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewTargetTextButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        filesPanel.add(viewTargetTextButton, gridBagConstraints);

        viewGrammarXMLButton.setText("View");
        viewGrammarXMLButton.setMargin(new Insets(0, 0, 0, 0));
        viewGrammarXMLButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewGrammarXMLButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        filesPanel.add(viewGrammarXMLButton, gridBagConstraints);

        getContentPane().add(filesPanel);

        optionsPanel.setLayout(new GridBagLayout());

        // The options panel shows the verbose option string built from the Options menu, and the
        // validate flag passed to VisualProject on Run.
        optionsPanel.setBorder(BorderFactory.createTitledBorder("BNF-for-Java Options"));
        jLabel8.setText("Verbose Options:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        optionsPanel.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionsPanel.add(verboseOptionsTextField, gridBagConstraints);

        jLabel9.setText("Validate XML:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        optionsPanel.add(jLabel9, gridBagConstraints);

        // Validation starts switched on; runProject reads isSelected, while toXML leaves the flag
        // out of the saved file.
        validateXMLCheckBox.setSelected(true);
        validateXMLCheckBox.setText(" on Project and Grammar");
        validateXMLCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        validateXMLCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // The handler ignores its event argument, so null is passed in place of a ChangeEvent.
        validateXMLCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateXMLCheckBoxStateChanged(null);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 0, 4, 4);
        optionsPanel.add(validateXMLCheckBox, gridBagConstraints);

        getContentPane().add(optionsPanel);

        statusBarPanel.setLayout(new BorderLayout());

        // This placeholder text remains until the first handler writes a blank or a message into
        // the status bar.
        statusBar.setText("status bar");
        statusBarPanel.add(statusBar, BorderLayout.CENTER);

        getContentPane().add(statusBarPanel);

        // Project menu items all go to handlers below; Save and Save As both end in saveProject,
        // and Exit goes to the same code as closing the window.
        projectMenu.setText("Project");
        cwdMenuItem.setText("Set Working Directory");
        cwdMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cwdMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(cwdMenuItem);

        projectMenu.add(jSeparator4);

        newMenuItem.setText("New project");
        newMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(newMenuItem);

        openMenuItem.setText("Open project...");
        openMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(openMenuItem);

        openRecentMenuItem.setText("Open Recent...");
        openRecentMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openRecentMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(openRecentMenuItem);

        projectMenu.add(jSeparator1);

        saveMenuItem.setText("Save");
        saveMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(saveMenuItem);

        saveAsMenuItem.setText("Save As");
        saveAsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAsMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(saveAsMenuItem);

        projectMenu.add(jSeparator2);

        viewAsXMLMenuItem.setText("View as XML");
        viewAsXMLMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewAsXMLMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(viewAsXMLMenuItem);

        projectMenu.add(jSeparator6);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });

        projectMenu.add(exitMenuItem);

        jMenuBar1.add(projectMenu);

        optionsMenu.setText("Options");
        // The selected states set here are the option defaults. showCheckedOptions, called from
        // the constructor after this method returns, turns them into the verbose string.
        jCheckBoxMenuItemA.setSelected(true);
        jCheckBoxMenuItemA.setText("A where parsing stoppped");
        // Every option item's handler only calls showCheckedOptions, so each toggle rebuilds the
        // whole verbose string from all the marks, and any text typed into that field by hand is
        // replaced.
        jCheckBoxMenuItemA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemAActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemA);

        jCheckBoxMenuItemC.setSelected(true);
        jCheckBoxMenuItemC.setText("C cli args amd options");
        jCheckBoxMenuItemC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemCActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemC);

        jCheckBoxMenuItemH.setText("H Help");
        jCheckBoxMenuItemH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemHActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemH);

        jCheckBoxMenuItemG.setSelected(true);
        jCheckBoxMenuItemG.setText("G dump Grammar toBNF");
        jCheckBoxMenuItemG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemGActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemG);

        jCheckBoxMenuItemJ.setText("J Java properties");
        jCheckBoxMenuItemJ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemJActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemJ);

        jCheckBoxMenuItemN.setText("N ParseTree Node counts");
        jCheckBoxMenuItemN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemNActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemN);

        jCheckBoxMenuItemO.setSelected(true);
        jCheckBoxMenuItemO.setText("O TargetOutput");
        jCheckBoxMenuItemO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemOActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemO);

        jCheckBoxMenuItemP.setText("P ParseTree to XML");
        jCheckBoxMenuItemP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemPActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemP);

        jCheckBoxMenuItemS.setSelected(true);
        jCheckBoxMenuItemS.setText("S Source Text");
        jCheckBoxMenuItemS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemSActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemS);

        jCheckBoxMenuItemT.setText("T post-mortem start/stop times");
        jCheckBoxMenuItemT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemTActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemT);

        jCheckBoxMenuItemX.setSelected(true);
        jCheckBoxMenuItemX.setText("X the Project object to XML");
        jCheckBoxMenuItemX.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItemXActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItemX);

        optionsMenu.add(jSeparator7);

        // The three trace items add the digits 1, 2 and 3 to the end of the verbose string, after
        // the letter options.
        jCheckBoxMenuItem1.setText("Trace Parser when it starts");
        jCheckBoxMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem1ActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItem1);

        jCheckBoxMenuItem2.setText("Trace Parser when it succeeds");
        jCheckBoxMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem2ActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItem2);

        jCheckBoxMenuItem3.setText("Trace Code Emitters");
        jCheckBoxMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxMenuItem3ActionPerformed(evt);
            }
        });

        optionsMenu.add(jCheckBoxMenuItem3);

        jMenuBar1.add(optionsMenu);

        runMenu.setText("Run");
        verifyFilesMenuItem.setText("Verify the files");
        // Run menu: Verify checks that the four named files exist, and Run builds the
        // VisualProject and drives the Engine; neither menu item saves first.
        verifyFilesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                verifyFilesMenuItemActionPerformed(evt);
            }
        });

        runMenu.add(verifyFilesMenuItem);

        runMenu.add(jSeparator5);

        runProjectMenuItem.setText("Run this project");
        runProjectMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runProjectMenuItemActionPerformed(evt);
            }
        });

        runMenu.add(runProjectMenuItem);

        jMenuBar1.add(runMenu);

        helpMenu.setText("Help");
        userInfoMenuItem.setText("User Info");
        userInfoMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                userInfoMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(userInfoMenuItem);

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(aboutMenuItem);

        helpMenu.add(jSeparator3);

        helpMenuItem.setText("Help");
        helpMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(helpMenuItem);

        jMenuBar1.add(helpMenu);

        setJMenuBar(jMenuBar1);

        // A fixed size of 622 by 439 pixels is set instead of pack, so the window does not adapt
        // to the preferred sizes of its panels.
        setSize(new Dimension(622, 439));
    }
//GEN-END:initComponents

    //################ method setCWDButtonActionPerformed ###############
    //################ method setCWDButtonActionPerformed ###############
    //################ method setCWDButtonActionPerformed ###############
    private void setCWDButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_setCWDButtonActionPerformed
        // The Set button shares the menu item's handler; null is fine because
        // cwdMenuItemActionPerformed never reads its event.
        cwdMenuItemActionPerformed(null);
    }// GEN-LAST:event_setCWDButtonActionPerformed

    //################ method viewGrammarXMLButtonActionPerformed ###############
    //################ method viewGrammarXMLButtonActionPerformed ###############
    //################ method viewGrammarXMLButtonActionPerformed ###############
    private void viewGrammarXMLButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_viewGrammarXMLButtonActionPerformed
        // The field is resolved against the working directory. With cwd /work/proj, g/x.bnfvg
        // gives /work/proj/g/x.bnfvg, and Path.resolve returns an absolute name unchanged. The
        // viewer object is not kept; this handler relies only on its construction.
        String cwd = cwdTextField.getText();
        String grammar = grammarTextField.getText();
        File grammarFile = new File(cwd).toPath().resolve(grammar).toFile();
        new FileViewer(grammarFile);
        return;
    }// GEN-LAST:event_viewGrammarXMLButtonActionPerformed

    //################ method viewTargetTextButtonActionPerformed ###############
    //################ method viewTargetTextButtonActionPerformed ###############
    //################ method viewTargetTextButtonActionPerformed ###############
    private void viewTargetTextButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_viewTargetTextButtonActionPerformed
        // Same resolution as the grammar View button, applied to the target field; the file need
        // not exist yet, and what the viewer shows then is up to FileViewer.
        String cwd = cwdTextField.getText();
        String target = targetTextField.getText();
        File targetFile = new File(cwd).toPath().resolve(target).toFile();
        new FileViewer(targetFile);
        return;
    }// GEN-LAST:event_viewTargetTextButtonActionPerformed

    //################ method viewSourceTextButtonActionPerformed ###############
    //################ method viewSourceTextButtonActionPerformed ###############
    //################ method viewSourceTextButtonActionPerformed ###############
    private void viewSourceTextButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_viewSourceTextButtonActionPerformed
        // An empty source field resolves to the working directory itself, so the viewer is handed
        // a directory rather than a file.
        String cwd = cwdTextField.getText();
        String source = sourceTextField.getText();
        File sourceFile = new File(cwd).toPath().resolve(source).toFile();
        new FileViewer(sourceFile);
        return;
    }// GEN-LAST:event_viewSourceTextButtonActionPerformed

    //################ method viewProjectXMLButtonActionPerformed ###############
    //################ method viewProjectXMLButtonActionPerformed ###############
    //################ method viewProjectXMLButtonActionPerformed ###############
    private void viewProjectXMLButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_viewProjectXMLButtonActionPerformed
        // Views the project file named in the field as it is on disk, which can differ from the
        // unsaved form; View as XML shows the form instead.
        String cwd = cwdTextField.getText();
        String project = projectTextField.getText();
        File projectFile = new File(cwd).toPath().resolve(project).toFile();
        new FileViewer(projectFile);
        return;
    }// GEN-LAST:event_viewProjectXMLButtonActionPerformed

    //################ method jCheckBoxMenuItem3ActionPerformed ###############
    //################ method jCheckBoxMenuItem3ActionPerformed ###############
    //################ method jCheckBoxMenuItem3ActionPerformed ###############
    private void jCheckBoxMenuItem3ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItem3ActionPerformed
        // Like every option handler, this one only rebuilds the verbose string; the trace digits
        // are read from the marks, not from the event.
        showCheckedOptions();
    }// GEN-LAST:event_jCheckBoxMenuItem3ActionPerformed

    //################ method jCheckBoxMenuItem2ActionPerformed ###############
    //################ method jCheckBoxMenuItem2ActionPerformed ###############
    //################ method jCheckBoxMenuItem2ActionPerformed ###############
    private void jCheckBoxMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItem2ActionPerformed
        showCheckedOptions();
    }// GEN-LAST:event_jCheckBoxMenuItem2ActionPerformed

    //################ method jCheckBoxMenuItem1ActionPerformed ###############
    //################ method jCheckBoxMenuItem1ActionPerformed ###############
    //################ method jCheckBoxMenuItem1ActionPerformed ###############
    private void jCheckBoxMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItem1ActionPerformed
        showCheckedOptions();
    }// GEN-LAST:event_jCheckBoxMenuItem1ActionPerformed

    //################ method verifyFilesMenuItemActionPerformed ###############
    //################ method verifyFilesMenuItemActionPerformed ###############
    //################ method verifyFilesMenuItemActionPerformed ###############
    private void verifyFilesMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_verifyFilesMenuItemActionPerformed
        // The check only reports what it finds; it changes no field and leaves dirty as it is.
        verifyProjectFiles();
        return;
    }// GEN-LAST:event_verifyFilesMenuItemActionPerformed

    //################ method projectTextFieldMouseClicked #############
    //################ method projectTextFieldMouseClicked #############
    //################ method projectTextFieldMouseClicked #############
    private void projectTextFieldMouseClicked(MouseEvent evt) {// GEN-FIRST:event_projectTextFieldMouseClicked
        // getClickCount counts rapid successive clicks. Only a count of exactly 2 opens the
        // dialog, so a single click (1) or a triple click (3) does nothing.
        int clickCount = evt.getClickCount();
        if (clickCount != 2)
            return;  //------------ Not double-click ------------------>>>>

        // A double-click here does what Project > Open does, including the offer to save first
        // when the project is modified.
        openMenuItemActionPerformed(null);
        return;
    }// GEN-LAST:event_projectTextFieldMouseClicked

    //##################### method helpMenuItemActionPerformed ###############
    //##################### method helpMenuItemActionPerformed ###############
    //##################### method helpMenuItemActionPerformed ###############
    private void helpMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_helpMenuItemActionPerformed
        showHelp();
    }// GEN-LAST:event_helpMenuItemActionPerformed

    //################## method cwdMenuItemActionPerformed #####################
    //################## method cwdMenuItemActionPerformed #####################
    //################## method cwdMenuItemActionPerformed #####################
    private void cwdMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cwdMenuItemActionPerformed

        // This switches the shared chooser to directories only. Each file dialog switches it back
        // to FILES_ONLY before it opens, and that reset is required because of this line.
        fileChooser.setDialogTitle("Set Working Directory for Project");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            statusBar.setText(" ");
            // The chooser's starting folder follows the new directory so later dialogs open there.
            // Names already in the fields are not rewritten, so relative names now resolve against
            // the new directory.
            String cwd = fileChooser.getSelectedFile().getAbsolutePath();
            fileChooser.setCurrentDirectory(new File(cwd));
            cwdTextField.setText(cwd);
        } // if APPROVE_OPTION
        return;
    }// GEN-LAST:event_cwdMenuItemActionPerformed

    //################## method validateXMLCheckBoxStateChanged ######################
    //################## method validateXMLCheckBoxStateChanged ######################
    //################## method validateXMLCheckBoxStateChanged ######################
    private void validateXMLCheckBoxStateChanged(ChangeEvent evt) {// GEN-FIRST:event_validateXMLCheckBoxStateChanged
        // Called by the box's ActionListener, once for each toggle; rollover and pressed changes
        // do not reach it.
        dirty = true;
        return;
    }// GEN-LAST:event_validateXMLCheckBoxStateChanged

    //################## method openRecentMenuItemActionPerformed ###########
    //################## method openRecentMenuItemActionPerformed ###########
    //################## method openRecentMenuItemActionPerformed ###########
    private void openRecentMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openRecentMenuItemActionPerformed

        // Unlike Open and New, this path asks no save question before it replaces the form.
        openRecent();
        return;
    }// GEN-LAST:event_openRecentMenuItemActionPerformed

    //################## method saveAsMenuItemActionPerformed ###########
    //################## method saveAsMenuItemActionPerformed ###########
    //################## method saveAsMenuItemActionPerformed ###########
    private void saveAsMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveAsMenuItemActionPerformed

        // Save As reuses the shared chooser in file mode; the title tells the user what kind of
        // file to name, but nothing adds a .bnfvp extension.
        fileChooser.setDialogTitle("Save a Project XML file (.bnfvp)");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showSaveDialog(this);
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;  //---------- NOT approved ------------>>>>

        statusBar.setText(" ");

        // getAbsolutePath gives the full name even if the user typed a bare name; that name is
        // relative to the chooser's current folder.
        String fullName = fileChooser.getSelectedFile().getAbsolutePath();
        // Names here are made relative to cwdTextField, against which saveProject and Open
        // resolve them.
        String cwd = cwdTextField.getText();
        // Only strip the directory when the file lies below it
        String relativeFileName = fullName;
        if (fullName.startsWith(cwd + File.separatorChar))
            relativeFileName = fullName.substring(cwd.length() + 1);
        // This setText marks the project dirty; saveProject clears the flag only when the write
        // succeeds.
        projectTextField.setText(relativeFileName);
        saveProject();
        return;
    }// GEN-LAST:event_saveAsMenuItemActionPerformed

    //################## method saveMenuItemActionPerformed ###########
    //################## method saveMenuItemActionPerformed ###########
    //################## method saveMenuItemActionPerformed ###########
    private void saveMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_saveMenuItemActionPerformed

        // A project with no file name yet goes to Save As, which asks for one; a cancelled chooser
        // there writes nothing and leaves dirty set.
        if (projectTextField.getText().equals("")) {
            saveAsMenuItemActionPerformed(evt);
            return;  //----------------- Writing NEW Project file ---------->>>>
        }

        statusBar.setText(" ");
        // saveProject writes to the name already in the field, resolved against the working
        // directory, without asking.
        saveProject();
        return;
    }// GEN-LAST:event_saveMenuItemActionPerformed

    //################### method openMenuItemActionPerformed #####################
    //################### method openMenuItemActionPerformed #####################
    //################### method openMenuItemActionPerformed #####################
    /**
     * < Choose a new project file.  Read that project file.  Display the data.>
     *
     * @param evt [an ActionEvent event]
     */
    private void openMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_openMenuItemActionPerformed
        // openProjectFile handles the save-first offer, the chooser and the load.
        openProjectFile();
        return;
    }// GEN-LAST:event_openMenuItemActionPerformed

    //################### method newMenuItemActionPerformed #####################
    //################### method newMenuItemActionPerformed #####################
    //################### method newMenuItemActionPerformed #####################
    /**
     * < New Project - Reset the GUI when dirty check is done. >
     *
     * @param evt [an java.awt.event.ActionEvent object]
     */
    private void newMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_newMenuItemActionPerformed
        // newMenu handles the save-first offer and then clears the form.
        newMenu();
        return;
    }// GEN-LAST:event_newMenuItemActionPerformed

    //############### method formWindowClosing ###################
    //############### method formWindowClosing ###################
    //############### method formWindowClosing ###################
    /**
     * < Exit: Save the Recent Files List to disk. >
     *
     * @param evt [an java.awt.event.WindowEvent object]
     */
    private void formWindowClosing(WindowEvent evt) 
    {// GEN-FIRST:event_formWindowClosing
        // The recent list is saved before System.exit, because exit does not return and nothing
        // after it runs; the return statement below is never reached.
        recentFiles.save();
        System.exit(0);
        return;
    }// GEN-LAST:event_formWindowClosing

    //############### method exitMenuItemActionPerformed ###################
    //############### method exitMenuItemActionPerformed ###################
    //############### method exitMenuItemActionPerformed ###################
    /**
     * < Exit menu item: same as formWindowClosing. >
     *
     * @param evt [a java.awt.event.ActionEvent object]
     */
    private void exitMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_exitMenuItemActionPerformed
        // Exit passes null, which formWindowClosing never reads.
        formWindowClosing(null);
        return;
    }// GEN-LAST:event_exitMenuItemActionPerformed

    //############### method grammarTextFieldMouseClicked ###################
    //############### method grammarTextFieldMouseClicked ###################
    //############### method grammarTextFieldMouseClicked ###################
    /**
     * < Upon double-click, set the cwd/grammarFile name. >
     *
     * @param evt [a java.awt.event.MouseEvent object]
     */
    private void grammarTextFieldMouseClicked(MouseEvent evt) {// GEN-FIRST:event_grammarTextFieldMouseClicked

        // Like the other file fields, only an exact double-click opens the chooser; other clicks
        // leave normal text editing alone.
        int clickCount = evt.getClickCount();
        if (clickCount != 2)
            return;  //------------ Not double-click ------------------>>>>

        statusBar.setText(" ");

        // The chooser is reset to FILES_ONLY here because the working-directory dialog may have
        // left it in directory mode.
        fileChooser.setDialogTitle("Locate a Grammar XML file (.bnfvg)");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {

            // relativeFile writes either the relative or the absolute name into the field, and
            // that setText sets the dirty flag.
            relativeFile(grammarTextField);
        }  //-------------- if approve_option ---------->>>>

    }// GEN-LAST:event_grammarTextFieldMouseClicked

    //############### method targetTextFieldMouseClicked ###################
    //############### method targetTextFieldMouseClicked ###################
    //############### method targetTextFieldMouseClicked ###################
    /**
     * < Upon double-click, set the cwd/targetFile name. >
     *
     * @param evt [a java.awt.event.MouseEvent object]
     */
    private void targetTextFieldMouseClicked(MouseEvent evt) {// GEN-FIRST:event_targetTextFieldMouseClicked

        int clickCount = evt.getClickCount();
        if (clickCount != 2)
            return;  //------------ Not double-click ------------------>>>>

        statusBar.setText(" ");

        // Target files are picked from existing files here, while runProject passes the target
        // field's text on as typed, without resolving it against the working directory.
        fileChooser.setDialogTitle("Locate a Target file");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {

            relativeFile(targetTextField);
        }  //-------------- if approve_option ---------->>>>

    }// GEN-LAST:event_targetTextFieldMouseClicked

    //############### method sourceTextFieldMouseClicked ###################
    //############### method sourceTextFieldMouseClicked ###################
    //############### method sourceTextFieldMouseClicked ###################
    /**
     * < Upon double-click, set the cwd/sourceFile name. >
     *
     * @param evt [a java.awt.event.MouseEvent object]
     */
    private void sourceTextFieldMouseClicked(MouseEvent evt) {// GEN-FIRST:event_sourceTextFieldMouseClicked
        int clickCount = evt.getClickCount();
        if (clickCount != 2)
            return;  //------------ Not double-click ------------------>>>>

        statusBar.setText(" ");

        fileChooser.setDialogTitle("Locate a Source file");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int retVal = fileChooser.showOpenDialog(this);
        if (retVal == JFileChooser.APPROVE_OPTION) {

            // The source name written here is later resolved against the working directory by
            // runProject, the View button and the verify check.
            relativeFile(sourceTextField);
        }  //-------------- if approve_option ---------->>>>
    }// GEN-LAST:event_sourceTextFieldMouseClicked

    //############### method runProjectMenuItemActionPerformed ###################
    //############### method runProjectMenuItemActionPerformed ###################
    //############### method runProjectMenuItemActionPerformed ###################
    /**
     * < Run the project.  isProjectDirty when user hits Run?  Just go. >
     *
     * @param evt [an java.awt.event.ActionEvent object]
     */
    private void runProjectMenuItemActionPerformed(ActionEvent evt) 
    {// GEN-FIRST:event_runProjectMenuItemActionPerformed
        // runProject reads the fields as they are on screen; unsaved edits take part in the run.
        runProject();
        return;
    }// GEN-LAST:event_runProjectMenuItemActionPerformed

    //############### method viewAsXMLMenuItemActionPerformed ###################
    //############### method viewAsXMLMenuItemActionPerformed ###################
    //############### method viewAsXMLMenuItemActionPerformed ###################
    /**
     * < View the XML in an OutputEditorPane. >
     *
     * @param evt [a java.awt.event.ActionEvent object]
     */
    private void viewAsXMLMenuItemActionPerformed(ActionEvent evt) 
    {// GEN-FIRST:event_viewAsXMLMenuItemActionPerformed
        // Shows the XML that Save would write, built from the current fields; no file is written
        // and dirty is left unchanged.
        statusBar.setText(" ");
        OutputEditorPane outputEditorPane = new OutputEditorPane("View project as XML - BNF-for-Java",
                OutputEditorPane.lightskyblue);
        String text = toXML();
        outputEditorPane.setText(text);
        return;
    }// GEN-LAST:event_viewAsXMLMenuItemActionPerformed

    //############### method userInfoMenuItemActionPerformed #################
    //############### method userInfoMenuItemActionPerformed #################
    //############### method userInfoMenuItemActionPerformed #################
    /**
     * < Show some User Info. >
     *
     * @param evt [an java.awt.event.ActionEvent object]
     */
    private void userInfoMenuItemActionPerformed(ActionEvent evt) 
    {// GEN-FIRST:event_userInfoMenuItemActionPerformed
        // showUserInfo builds the HTML page itself from system properties and the environment.
        showUserInfo();
    }// GEN-LAST:event_userInfoMenuItemActionPerformed

    //############### method aboutMenuItemActionPerformed #################
    //############### method aboutMenuItemActionPerformed #################
    //############### method aboutMenuItemActionPerformed #################
    /**
     * < Show About Info. >
     *
     * @param evt [an java.awt.event.ActionEvent object]
     */
    private void aboutMenuItemActionPerformed(ActionEvent evt) {// GEN-FIRST:event_aboutMenuItemActionPerformed

        // The About page is loaded from a resource next to this class.
        showAbout();
        return;
    }// GEN-LAST:event_aboutMenuItemActionPerformed

    //############### method jCheckBoxMenuItemXActionPerformed ##################
    //############### method jCheckBoxMenuItemXActionPerformed ##################
    //############### method jCheckBoxMenuItemXActionPerformed ##################
    private void jCheckBoxMenuItemXActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemXActionPerformed
        // The letter option handlers each call showCheckedOptions, so the order of toggling never
        // changes the result; only the final set of marks counts.
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemXActionPerformed

    //############### method jCheckBoxMenuItemTActionPerformed ##################
    //############### method jCheckBoxMenuItemTActionPerformed ##################
    //############### method jCheckBoxMenuItemTActionPerformed ##################
    private void jCheckBoxMenuItemTActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemTActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemTActionPerformed

    //############### method jCheckBoxMenuItemSActionPerformed ##################
    //############### method jCheckBoxMenuItemSActionPerformed ##################
    //############### method jCheckBoxMenuItemSActionPerformed ##################
    private void jCheckBoxMenuItemSActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemSActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemSActionPerformed

    //############### method jCheckBoxMenuItemPActionPerformed ##################
    //############### method jCheckBoxMenuItemPActionPerformed ##################
    //############### method jCheckBoxMenuItemPActionPerformed ##################
    private void jCheckBoxMenuItemPActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemPActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemPActionPerformed

    //############### method jCheckBoxMenuItemOActionPerformed ##################
    //############### method jCheckBoxMenuItemOActionPerformed ##################
    //############### method jCheckBoxMenuItemOActionPerformed ##################
    private void jCheckBoxMenuItemOActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemOActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemOActionPerformed

    //############### method jCheckBoxMenuItemNActionPerformed ##################
    //############### method jCheckBoxMenuItemNActionPerformed ##################
    //############### method jCheckBoxMenuItemNActionPerformed ##################
    private void jCheckBoxMenuItemNActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemNActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemNActionPerformed

    //############### method jCheckBoxMenuItemJActionPerformed ##################
    //############### method jCheckBoxMenuItemJActionPerformed ##################
    //############### method jCheckBoxMenuItemJActionPerformed ##################
    private void jCheckBoxMenuItemJActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemJActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemJActionPerformed

    //############### method jCheckBoxMenuItemGActionPerformed ##################
    //############### method jCheckBoxMenuItemGActionPerformed ##################
    //############### method jCheckBoxMenuItemGActionPerformed ##################
    private void jCheckBoxMenuItemGActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemGActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemGActionPerformed

    //############### method jCheckBoxMenuItemHActionPerformed ##################
    //############### method jCheckBoxMenuItemHActionPerformed ##################
    //############### method jCheckBoxMenuItemHActionPerformed ##################
    private void jCheckBoxMenuItemHActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemHActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemHActionPerformed

    //############### method jCheckBoxMenuItemCActionPerformed ##################
    //############### method jCheckBoxMenuItemCActionPerformed ##################
    //############### method jCheckBoxMenuItemCActionPerformed ##################
    private void jCheckBoxMenuItemCActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemCActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemCActionPerformed

    //############### method jCheckBoxMenuItemAActionPerformed ##################
    //############### method jCheckBoxMenuItemAActionPerformed ##################
    //############### method jCheckBoxMenuItemAActionPerformed ##################
    private void jCheckBoxMenuItemAActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBoxMenuItemAActionPerformed
        showCheckedOptions();
        return;
    }// GEN-LAST:event_jCheckBoxMenuItemAActionPerformed

    //##############################   method main   #################################
    //##############################   method main   #################################
    //##############################   method main   #################################
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) 
    {

        // invokeLater builds and shows the frame on the Swing event thread, where all the handlers
        // and the dirty flag are later used.
        EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                new VisualProjectGUI().setVisible(true);
            }
        });
    }

    //##############################   method showAbout   ############################
    //##############################   method showAbout   ############################
    //##############################   method showAbout   ############################
    /**
     * < Show About Info. >
     */
    private void showAbout() 
    {
        try 
        {
            // The page is looked up next to this class on the classpath. An IOException from
            // setPage is only printed to standard error; the user sees no dialog.
            OutputEditorPane outputEditorPane = new OutputEditorPane("About BNF's Visual Project",
                    OutputEditorPane.lavender);
            URL page = this.getClass().getResource("about.html");
            outputEditorPane.setPage(page);

        } catch (IOException x) {
            x.printStackTrace();
        }
    }

    //############################ method showHelp ###################################
    //############################ method showHelp ###################################
    //############################ method showHelp ###################################
    /**
     * < Show Help Info. >
     */
    private void showHelp() 
    {
        try 
        {
            OutputEditorPane outputEditorPane = new OutputEditorPane("Project Help: BNF for Java",
                    OutputEditorPane.lavender);
            // Same lookup and error handling as showAbout, with help.html instead.
            URL page = this.getClass().getResource("help.html");
            outputEditorPane.setPage(page);

        } catch (IOException x) {
            x.printStackTrace();
        }
    }

    //################# method newMenu ######################################
    //################# method newMenu ######################################
    //################# method newMenu ######################################
    /**
     * < Open a new (empty) Project - to be read later. >
     */
    private void newMenu() 
    {

        // With unsaved edits the user can save, discard or cancel. Cancel keeps everything, and No
        // goes on to clear the form without saving.
        if (dirty) 
        {
            int returnVal = JOptionPane.showConfirmDialog(this, "OK to save this Project first?",
                    "Project is modified", JOptionPane.YES_NO_CANCEL_OPTION);
            if (returnVal == JOptionPane.CANCEL_OPTION)
                return;  //------------------- Not opening a new file ------------>>>>
            // Saving may go through Save As when the project has no file name yet, so the dirty
            // test below catches both a cancelled chooser and a failed write.
            if (returnVal == JOptionPane.YES_OPTION)
                saveMenuItemActionPerformed(null);
            // A save that is cancelled or fails keeps the project.
            if (returnVal == JOptionPane.YES_OPTION && dirty)
                return;

        } // if dirty

        // Only the project fields are cleared here; the window title keeps whatever saveProject or
        // a load last put there.
        statusBar.setText(" ");
        projectTextField.setText("");
        projectNameTextField.setText("");
        projectDescriptionTextArea.setText("");
        sourceTextField.setText("");
        targetTextField.setText("");
        grammarTextField.setText("");
        // The setText calls above set dirty through the listener; clearing it here makes the empty
        // form count as unmodified. The new project has no file yet, so Save asks for one.
        // cwdTextField and the options are left as they are.
        dirty = false;
    }

    //************************ method openProjectFile #################################
    //************************ method openProjectFile #################################
    //************************ method openProjectFile #################################
    /**
     * < Read an existing Project - project.xml.  Read
     * and display the Project data on the GUI.>
     */
    private void openProjectFile() 
    {

        // Same save-first offer as newMenu: Cancel stops, Yes saves and stops if the save did not
        // clear dirty, and No continues without saving.
        if (dirty) 
        {
            int returnVal = JOptionPane.showConfirmDialog(this, "OK to save this Project first?",
                    "Project is modified", JOptionPane.YES_NO_CANCEL_OPTION);
            if (returnVal == JOptionPane.CANCEL_OPTION)
                return;  //------------------- Not opening a new file ------------>>>>
            if (returnVal == JOptionPane.YES_OPTION)
                saveMenuItemActionPerformed(null);
            // A save that is cancelled or fails keeps the project.
            if (returnVal == JOptionPane.YES_OPTION && dirty)
                return;

        } // if dirty

        statusBar.setText(" ");

        // Selection mode goes back to FILES_ONLY in case the working-directory dialog last
        // switched it to directories.
        fileChooser.setDialogTitle("Open a Project XML file (.bnfvp)");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;  //------------- Not opening a new file ------------>>>>

        // relativeFile needs an approved selection in the chooser, which the return above
        // guarantees. Setting projectTextField here marks the project dirty; if loading then
        // fails, the field is emptied, so a later Save asks for a name, and dirty stays true.
        relativeFile(projectTextField);
        // The title is set before loading; if loading fails, loadSelectedProject puts the plain
        // title back.
        super.setTitle(projectTextField.getText() + " - BNF Projects Editor");

        // All field filling and the dirty reset happen in loadSelectedProject, which openRecent
        // also uses.
        loadSelectedProject(); // Read the project.xml chosen, show the data
    }

    //#################### method loadSelectedProject #################################
    //#################### method loadSelectedProject #################################
    //#################### method loadSelectedProject #################################
    /**
     * < Read an existing Project - project.xml.  Read
     * and display the Project data on the GUI.>
     */
    private void loadSelectedProject() 
    {

        //########### The project file name is relative to the
        //########### current working directory, or absolute.

        String cwd = cwdTextField.getText();
        // The field may hold a relative name, resolved here against the working directory, or an
        // absolute one, which Path.resolve returns unchanged.
        String relativeName = projectTextField.getText();
        String absoluteName = new File(cwd).toPath().resolve(relativeName).toString();
        File selectedFile = new File(absoluteName);

        ProjectsXMLReader xmlReader = null;
        try {
            // Any exception from building the reader, not only I/O errors, is reported, because
            // the catch below takes Exception.
            xmlReader = new ProjectsXMLReader(selectedFile.getAbsolutePath());
        } catch (Exception exception) {
            // A null parent centres the dialog on the screen instead of on this frame. The message
            // is followed by the absolute path that was tried.
            JOptionPane.showMessageDialog(null, exception.getMessage() + "\n"
                    + selectedFile.getAbsolutePath(),
                    "An Exception while reading project file ",
                    JOptionPane.ERROR_MESSAGE);
            // Clearing the field means a later Save asks for a name instead of overwriting the
            // file that failed to load.
            projectTextField.setText("");
            setTitle("BNF Projects Editor");
            return;  //---------------- Bail-out -------------->>>>
        }

        // Each of these setText calls fires the dirty listener; the reset at the end of the method
        // cancels that, so a freshly loaded project counts as unmodified.
        projectNameTextField.setText(xmlReader.getProjectName());
        projectDescriptionTextArea.setText(xmlReader.getProjectDescription());
        sourceTextField.setText(xmlReader.getSourceFileName());
        targetTextField.setText(xmlReader.getTargetFileName());
        grammarTextField.setText(xmlReader.getGrammarFileName());

        //@@@@@@@@ Load the RecentFiles with the new file @@@@@@@@

        recentFiles.add(projectTextField.getText());
        // Cleared last so the setText calls above, and adding to the recent list, leave the loaded
        // project counted as unmodified.
        dirty = false;
    }

    //############################# method : openRecent ###############################
    //############################# method : openRecent ###############################
    //############################# method : openRecent ###############################
    /**
     * < Choose a recent Project file (.bnfvp) and load it as the current project.
     * </p>
     */
    private void openRecent() 
    {

        statusBar.setText(" ");

        // One extra slot holds the clear-list entry. With two recent files the array has length 3:
        // slots 0 and 1 hold file names and slot 2 holds the clear-list text.
        Object[] items = new Object[recentFiles.size() + 1];
        int i = 0;
        for (File file: recentFiles) 
        {
            // Only the last path element is shown, so files with the same name in different
            // directories look alike in the list.
            items[i] = file.getName();
            i++;
        }
        items[i] = "-- Clear this list --";

        // Passing an array makes the dialog offer a selection list; the null initial selection
        // lets the dialog choose its own default. Cancel or closing the dialog returns null.
        Object selectedItem = JOptionPane.showInputDialog(this,
                "Select a recent file to open",
                "Projects Editor: Recent Files",
                JOptionPane.QUESTION_MESSAGE, null, items, null);
        if (selectedItem == null)
            return;  //------------ User has cancelled ------------------>>>>

        // The cast holds because every item put into the array is a String.
        String selectedName = (String) selectedItem;
        if (selectedName.equals("-- Clear this list --")) 
        {
            // Clearing returns at once; nothing is loaded and the form is untouched.
            recentFiles.clear();
            return;  //------------- Recent Files in the list are cleared ---------->>>>
        }

        for (File file: recentFiles) 
        {

            // Entries are matched by short name and the loop stops at the first match, so the
            // earlier of two same-named files in iteration order is the one opened.
            if (file.getName().equals(selectedName)) 
            {
                // The recent file becomes the chooser's selection, so relativeFile puts its path,
                // relative to the cwd, in the field; then the project is loaded from it.
                fileChooser.setSelectedFile(file);
                // relativeFile turns the recent file's path into a name relative to the current
                // working directory, which may differ from the directory in use when it was saved.
                relativeFile(projectTextField);
                super.setTitle(projectTextField.getText() +
                        " - BNF Projects Editor");

                // If the file no longer loads, loadSelectedProject shows the error and clears the
                // project field.
                loadSelectedProject(); // Read the chosen project file, show the data
                break;
            }  // if file name matches

        } // for (... 

    }  // method: openRecent

    //############################# method : runProject ###############################
    //############################# method : runProject ###############################
    //############################# method : runProject ###############################
    /**
     * < Run the Project.  isProjectDirty when user hits Run?  Just go. >
     */
    private void runProject() 
    {

        statusBar.setText(" ");
        VisualProject visualProject = null;

        String cwd = cwdTextField.getText();
        // Source and grammar are resolved against the working directory; the target is passed to
        // VisualProject as plain text.
        File sourceFile =
                new File(cwd).toPath().resolve(sourceTextField.getText()).toFile();
        File grammarXMLFile =
                new File(cwd).toPath().resolve(grammarTextField.getText()).toFile();
        String target = targetTextField.getText();
        // The same verbose string goes to both VisualProject and Engine.
        String verboseOption = verboseOptionsTextField.getText();
        boolean validateXML = validateXMLCheckBox.isSelected();

        try 
        {
            // Any exception from the constructor is caught, shown in both the status bar and a
            // dialog, and stops the run before an Engine is made.
            visualProject = new VisualProject(sourceFile, target, grammarXMLFile,
                    verboseOption, validateXML);
        } catch (Exception exception) {
            statusBar.setText("Cannot create the VisualProject object");
            JOptionPane.showMessageDialog(this,
                    "Cannot create the VisualProject object\n" + exception.getMessage(),
                    "BNF Project", JOptionPane.ERROR_MESSAGE);
            return; //------------------ Bail out -------------->>>>
        }

        statusBar.setText("======== Run engine = new Engine() ===========");
        // These status texts are set one after another on the event thread during the run.
        Engine engine = new Engine(visualProject, verboseOption);
        statusBar.setText("============ Run engine.parse() ==============");

        // When parse returns false the emitters are skipped and the status bar reports the
        // failure.
        if (!engine.parse()) {
            statusBar.setText("Parser failed");
            return;
        }
        statusBar.setText("======== Run engine runEmitters() ============");
        // runEmitters runs only after a successful parse.
        engine.runEmitters();
        statusBar.setText("=========== Run engine is done! ==============");
        statusBar.setText("=========== RunProject is done! ==============");
    }

    //############################# method : showCheckedOptions ########################
    //############################# method : showCheckedOptions ########################
    //############################# method : showCheckedOptions ########################
    /**
     * < Show the currently selected CheckboxesItems in the Options menu. >
     */
    private void showCheckedOptions() 
    {

        // Letters are appended in this fixed order, then the trace digits. With A, G, X and trace
        // 2 selected the result is "AGX2"; with no marks it is the empty string.
        String s = "";
        if (jCheckBoxMenuItemA.isSelected())
            s = s + "A";
        if (jCheckBoxMenuItemC.isSelected())
            s = s + "C";
        if (jCheckBoxMenuItemH.isSelected())
            s = s + "H";
        if (jCheckBoxMenuItemG.isSelected())
            s = s + "G";
        if (jCheckBoxMenuItemJ.isSelected())
            s = s + "J";
        if (jCheckBoxMenuItemN.isSelected())
            s = s + "N";
        if (jCheckBoxMenuItemO.isSelected())
            s = s + "O";
        if (jCheckBoxMenuItemP.isSelected())
            s = s + "P";
        if (jCheckBoxMenuItemS.isSelected())
            s = s + "S";
        if (jCheckBoxMenuItemT.isSelected())
            s = s + "T";
        if (jCheckBoxMenuItemX.isSelected())
            s = s + "X";

        if (jCheckBoxMenuItem1.isSelected())
            s = s + "1";
        if (jCheckBoxMenuItem2.isSelected())
            s = s + "2";
        if (jCheckBoxMenuItem3.isSelected())
            s = s + "3";

        // setText replaces anything typed in the field and, through the document listener, sets
        // dirty.
        verboseOptionsTextField.setText(s);
    }

    //############################# method : saveProject ###############################
    //############################# method : saveProject ###############################
    //############################# method : saveProject ###############################
    /**
     * < Write the Project out to the Project.xml file.
     * </p>
     */
    private void saveProject() 
    {

        // The title is set before any writing, so it shows the new name even if the save below
        // fails.
        super.setTitle(projectTextField.getText() + " - BNF Projects Editor");

        BufferedWriter writer;
        try 
        {
            // A relative name resolves against cwdTextField, as Save As and Open make and read it.
            File gFile = new File(cwdTextField.getText()).toPath().resolve(projectTextField.getText()).toFile();
            // FileWriter creates the file or truncates an existing one, so a failed write below
            // can leave a shortened file behind.
            writer = new BufferedWriter(new FileWriter(gFile));

        } catch (FileNotFoundException exception) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught first;
            // the reverse order would not compile.
            JOptionPane.showMessageDialog(this, "Cannot find path for writing",
                    "Save Project", JOptionPane.ERROR_MESSAGE);
            return;  //----------------- Bail-out ---------------->>>>

        } catch (IOException exception) {
            JOptionPane.showMessageDialog(this, "IOException while creating path for writing",
                    "Save Project", JOptionPane.ERROR_MESSAGE);
            return;  //----------------- Bail-out ---------------->>>>
        }

        try 
        {
            // dirty is cleared only after write and close both succeed, so New and Open still
            // offer to save after a failed write.
            String s = toXML();
            writer.write(s);
            writer.close();
            dirty = false;
        } catch (IOException exception) {
            JOptionPane.showMessageDialog(this, "IOException on write to XML path",
                    "Save Project", JOptionPane.ERROR_MESSAGE);
            return;  //------------ Bail out ---------->>>>
        }

        //@@@@@@@@ Load the RecentFiles with the new file @@@@@@@@

        recentFiles.add(projectTextField.getText());
    }
    //*********************** method : saveProject ######################
    //*********************** method : saveProject ######################
    //*********************** method : saveProject ######################

    //*********************** method : toXML ####################################
    //*********************** method : toXML ####################################
    //*********************** method : toXML ####################################
    /**
     * < Return 'this' BNFProject to XML from the VisualProjectGUI.
     * </p>
     *
     * @return bnfProject
     */
    private String toXML() 
    {
        // Every field value is escaped for a double-quoted attribute, line breaks as character
        // references, which an XML parser keeps. The verbose options and the validate flag are
        // not part of this text.
        String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<!DOCTYPE BNFProject SYSTEM \"BNFProject.dtd\">\n" +
                "<BNFProject name=\"" + escapeXML(projectNameTextField.getText()) +
                "\" description=\"" + escapeXML(projectDescriptionTextArea.getText()) + "\" >\n" +
                "    <source location=\"" + escapeXML(sourceTextField.getText()) + "\"/>\n" +
                "    <target location=\"" + escapeXML(targetTextField.getText()) + "\"/>\n" +
                "    <grammar location=\"" + escapeXML(grammarTextField.getText()) + "\"/>\n" +
                "</BNFProject>\n";
        // saveProject and the View as XML window both use this text unchanged, so what is viewed
        // matches what is saved.
        return s;
    }
    //***************************** method : toXML  ######################
    //***************************** method : toXML  ######################
    //***************************** method : toXML  ######################

    /**
     * < Escape the characters that would break an XML attribute value. >
     *
     * @param text [a String]
     * @return the escaped text
     */
    private static String escapeXML(String text)
    {
        // A null value comes back as null rather than throwing.
        if (text == null)
            return text;
        // "&" must be replaced first, or the "&" in the entities added for <, > and " would be
        // escaped a second time. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Single
        // quotes are kept, since the attributes are delimited by double quotes.
        return text.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "&#10;");
    }

    //*********************** method : showUserInfo #######################
    //*********************** method : showUserInfo #######################
    //*********************** method : showUserInfo #######################
    /**
     * < Show some Info about this User. >
     */
    private void showUserInfo() 
    {

        // The page is plain HTML built in memory; system property values are inserted as they are.
        StringBuilder s = new StringBuilder();

        s.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
        s.append("<html>\n");
        s.append("<head>\n");
        s.append("   <title>User Info: BNF for Java's Visual Project Editor</title>\n");
        s.append("</head>\n");
        s.append("<body>\n");
        s.append("<h2>User Info: BNF for Java's Visual Project Editor</h2>\n");

        s.append("   <table>\n");
        s.append("      <tr><th>User:</th><td><code>" +
                System.getProperty("user.name") + "</code></td></tr>\n");
        s.append("      <tr><th>Home:</th><td><code>" +
                System.getProperty("user.home") + "</code></td></tr>\n");
        s.append("      <tr><th>cwd:</th><td><code>" +
                System.getProperty("user.dir") + "</code></td></tr>\n");
        s.append("   </table>\n");

        s.append("   <p>\n");
        // This path is built from user.home and a fixed suffix; it is not read from the
        // recentFiles object.
        String recent = "Your 'recent' files are in: <code>" +
                System.getProperty("user.home") + File.separatorChar +
                ".bnf/RecentProjectFiles </code>\n";
        s.append(recent);
        s.append("   </p>\n");

        s.append("    <hr>\n");
        s.append("   <p>\n");
        s.append("    <b>CLASSPATH:</b><br>\n");
        // The CLASSPATH environment variable is often unset; formatClassPath then prints the word
        // null instead of a table.
        s.append(formatClassPath(System.getenv("CLASSPATH")));
        s.append("   </p>\n");

        s.append("   <p>\n");
        s.append("    <b>java.class.path:</b><br>\n");
        s.append(formatClassPath(System.getProperty("java.class.path")));
        s.append("   </p>\n");

        s.append("</body>\n");
        s.append("</html>\n");
        String page = new String(s);

        OutputEditorPane outputEditorPane =
                new OutputEditorPane("User Info: BNF for Java Project Editor");
        // The text/html content type makes the pane render the tags instead of showing them.
        outputEditorPane.setText(page, "text/html");
    }

    //********************** method : formatClassPath #######################
    //********************** method : formatClassPath #######################
    //********************** method : formatClassPath #######################
    /**
     * < Split classpath into separate strings, return an HTML string. >
     *
     * @param pathString [a String]
     * @return text
     */
    private String formatClassPath(String pathString) 
    {

        StringBuilder text = new StringBuilder();
        // A null path string yields one "null" line; otherwise each entry gets a numbered table
        // row.
        if (pathString == null) 
        {
            text.append("    null\n");
        } else {
            text.append("    <table>\n");

            // Entries are split on colons. "a.jar:lib/b.jar" gives rows 1: a.jar and 2: lib/b.jar.
            // String.split drops trailing empty pieces, while a leading colon yields an empty
            // first row.
            String[] pathArray = pathString.split(":"); // Break input into
            // Strings for each path
            int counter = 0;
            for (String path: pathArray) 
            {
                // The counter starts at 1 for the first row, so the numbers match the entry
                // positions people read.
                counter++;
                text.append("    <tr><th>" + counter + ": </th>" + "<td><code>" + path +
                        "</code></td></tr>\n");
            }
            text.append("    </table>\n");
        }
        return new String(text);
    }

    //############################ method : verifyProjectFiles ########################
    //############################ method : verifyProjectFiles ########################
    //############################ method : verifyProjectFiles ########################
    /**
     * < Verify the listed files: projectFile, sourceFile, targetFile,
     * grammarFile exist.  Show results in an OutputViewer.
     * </p>
     */
    private void verifyProjectFiles() 
    {

        // Counts the files that fail the check; each of the four blocks below adds at most one.
        int errorCounter = 0;

        OutputViewer outputViewer =
                new OutputViewer("Verify Project Files",
                OutputViewer.lavender);

        String cwd = cwdTextField.getText();
        // The working directory printed here is the base that each of the four names below is
        // resolved against.
        outputViewer.println("Current working directory:");
        outputViewer.println("        : " + cwd);
        outputViewer.println("");

        //@@@@@@@@ verify the Project File (.bnfvp) @@@@@@@@
        String projectFileName = projectTextField.getText();
        // An empty field names the working directory itself, which is no file, so it is reported
        // as not found. The same holds for the other three checks.
        File projectFile = new File(cwd).toPath().resolve(projectFileName).toFile();
        outputViewer.println("Project file (.bnfvp):");
        outputViewer.println("        : " + projectFileName);
        // isFile is false both for a missing path and for a directory, so either case reports File
        // not found.
        outputViewer.println("status: " + (projectFile.isFile() ? "File OK" : "File not found"));
        outputViewer.println("");
        if (!projectFile.isFile())
            errorCounter++;

        //@@@@@@@@ verify the Source File  @@@@@@@@
        String sourceFileName = sourceTextField.getText();
        File sourceFile = new File(cwd).toPath().resolve(sourceFileName).toFile();
        outputViewer.println("Source file:");
        outputViewer.println("        : " + sourceFileName);
        outputViewer.println("status: " + (sourceFile.isFile() ? "File OK" : "File not found"));
        outputViewer.println("");
        if (!sourceFile.isFile())
            errorCounter++;

        //@@@@@@@@ verify the Target File @@@@@@@@
        String targetFileName = targetTextField.getText();
        File targetFile = new File(cwd).toPath().resolve(targetFileName).toFile();
        outputViewer.println("Target file:");
        outputViewer.println("        : " + targetFileName);
        outputViewer.println("status: " + (targetFile.isFile() ? "File OK" : "File not found"));
        outputViewer.println("");
        // A target file that has not been produced yet counts as an error too, so verify may fail
        // before a first run.
        if (!targetFile.isFile())
            errorCounter++;

        //@@@@@@@@ verify the Grammar File @@@@@@@@
        String grammarFileName = grammarTextField.getText();
        File grammarFile = new File(cwd).toPath().resolve(grammarFileName).toFile();
        outputViewer.println("Grammar file (.bnfvg):");
        outputViewer.println("        : " + grammarFileName);
        outputViewer.println("status: " + (grammarFile.isFile() ? "File OK" : "File not found"));
        outputViewer.println("");
        if (!grammarFile.isFile())
            errorCounter++;

        //############# Have all files been verified? OK to go?

        if (errorCounter == 0) 
        {
            // The result goes both to the status bar and to the end of the viewer text.
            statusBar.setText("Syntax files verfiy OK");
            outputViewer.println("Syntax files verfiy OK");
        } // if errorCounter == 0
        else {
            statusBar.setText("Syntax files could not verify");
            outputViewer.println("Syntax files could not verify");
        }
    }

    //############################ method : relativeFile ###############################
    //############################ method : relativeFile ###############################
    //############################ method : relativeFile ###############################
    /**
     * < from the fileChooser, fetch the Selected File. Strip the 'cwd' 
     * from this Selected Filename and fill-in the passed field TextField.
     * </p>
     *
     * @param field [a JTextField]
     * @return relativeName
     */
    private String relativeFile(JTextField field) 
    {

        // The base is cwdTextField here, as in Save As.
        String cwd = cwdTextField.getText();
        // Precondition: the chooser holds a selection, set by an approved dialog or by openRecent;
        // a null selection would throw on the next line.
        File selectedFile = fileChooser.getSelectedFile();
        String absoluteName = selectedFile.getAbsolutePath();

        //########### If the filename begins with the cwd, strip the cwd
        //########### to get a name relative to it.  Otherwise the name
        //########### is ABSOLUTE: set the field to the absolute file name.

        if (absoluteName.startsWith(cwd + File.separatorChar)) 
        {
            // cwd.length() + 1 drops the directory and its separator. With cwd /work/proj and
            // selection /work/proj/src/in.txt, the field gets src/in.txt.
            String relativeName = absoluteName.substring(cwd.length() + 1); // skip ...dir/
            field.setText(relativeName);
            return relativeName;
        } else {
            // Files outside the working directory keep their absolute path, which later
            // Path.resolve calls return unchanged.
            field.setText(absoluteName);
            return absoluteName;
        }
    }
//************************** method : relativeFile #########################
//************************** method : relativeFile #########################
//************************** method : relativeFile #########################

    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JMenuItem aboutMenuItem;
    public javax.swing.JMenuItem cwdMenuItem;
    public javax.swing.JPanel cwdPanel;
    /**
     * Base for every relative name in the form; it has no dirty listener, so changing it never
     * marks the project modified.
     */
    public javax.swing.JTextField cwdTextField;
    public javax.swing.JMenuItem exitMenuItem;
    public javax.swing.JPanel filesPanel;
    public javax.swing.JTextField grammarTextField;
    public javax.swing.JMenu helpMenu;
    public javax.swing.JMenuItem helpMenuItem;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItem1;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItem2;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItem3;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemA;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemC;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemG;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemH;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemJ;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemN;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemO;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemP;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemS;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemT;
    public javax.swing.JCheckBoxMenuItem jCheckBoxMenuItemX;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabel3;
    public javax.swing.JLabel jLabel4;
    public javax.swing.JLabel jLabel5;
    public javax.swing.JLabel jLabel6;
    public javax.swing.JLabel jLabel7;
    public javax.swing.JLabel jLabel8;
    public javax.swing.JLabel jLabel9;
    public javax.swing.JMenuBar jMenuBar1;
    public javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JSeparator jSeparator1;
    public javax.swing.JSeparator jSeparator2;
    public javax.swing.JSeparator jSeparator3;
    public javax.swing.JSeparator jSeparator4;
    public javax.swing.JSeparator jSeparator5;
    public javax.swing.JSeparator jSeparator6;
    public javax.swing.JSeparator jSeparator7;
    public javax.swing.JMenuItem newMenuItem;
    public javax.swing.JMenuItem openMenuItem;
    public javax.swing.JMenuItem openRecentMenuItem;
    public javax.swing.JMenu optionsMenu;
    public javax.swing.JPanel optionsPanel;
    public javax.swing.JTextArea projectDescriptionTextArea;
    /**
     * Holds the project file name, relative or absolute; an empty value makes Save go through Save
     * As.
     */
    public javax.swing.JTextField projectTextField;
    public javax.swing.JMenu projectMenu;
    public javax.swing.JTextField projectNameTextField;
    public javax.swing.JPanel projectPanel;
    public javax.swing.JMenu runMenu;
    public javax.swing.JMenuItem runProjectMenuItem;
    public javax.swing.JMenuItem saveAsMenuItem;
    public javax.swing.JMenuItem saveMenuItem;
    public javax.swing.JButton setCWDButton;
    public javax.swing.JTextField sourceTextField;
    /**
     * Short feedback line that most handlers blank with a single space before doing their work.
     */
    public javax.swing.JLabel statusBar;
    public javax.swing.JPanel statusBarPanel;
    public javax.swing.JTextField targetTextField;
    public javax.swing.JMenuItem userInfoMenuItem;
    /**
     * Read only by runProject; toggling it sets dirty even though toXML leaves this flag out of
     * the saved file.
     */
    public javax.swing.JCheckBox validateXMLCheckBox;
    /**
     * Filled by showCheckedOptions and read by runProject; it has a dirty listener, though toXML
     * does not save it.
     */
    public javax.swing.JTextField verboseOptionsTextField;
    public javax.swing.JMenuItem verifyFilesMenuItem;
    public javax.swing.JMenuItem viewAsXMLMenuItem;
    public javax.swing.JButton viewGrammarXMLButton;
    public javax.swing.JButton viewProjectXMLButton;
    public javax.swing.JButton viewSourceTextButton;
    public javax.swing.JButton viewTargetTextButton;
    // End of variables declaration//GEN-END:variables

    final static long serialVersionUID = -1111111111111111111L;

}
