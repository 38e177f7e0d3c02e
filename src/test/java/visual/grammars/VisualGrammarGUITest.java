/*
 * Drives the grammar editor as a user would, clicking its menu items and buttons through act and
 * answering the file choosers and option dialogs they open. Each test first compiles the sample
 * grammar and opens a new editor on the event thread; afterwards every window is closed. Fields
 * and tables are read and written on the event thread through onEdt. The tests run in samples and
 * read commands.bnfvg, commands.bnf and BNFGrammar.dtd there, writing only into a temporary
 * folder.
 */
package visual.grammars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.TestSupport.act;
import static visual.TestSupport.answer;
import static visual.TestSupport.choose;
import static visual.TestSupport.compileSample;
import static visual.TestSupport.disposeAll;
import static visual.TestSupport.find;
import static visual.TestSupport.onEdt;
import static visual.TestSupport.print;
import static visual.TestSupport.select;
import static visual.TestSupport.text;
import static visual.TestSupport.windowText;

import bnf.syntax.BNFSyntax;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The grammar editor's jobs, driven through its menus, buttons and fields from samples/. */
public class VisualGrammarGUITest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Replaced each time openEditor runs, including the calls made inside tests.
	 */
	private VisualGrammarGUI gui;

	@Before
	public void openEditor() throws Exception {
		// Views and verification read commands.bnfgo, so it must exist first.
		compileSample();
		gui = onEdt(() -> {
			VisualGrammarGUI editor = new VisualGrammarGUI();
			editor.setVisible(true);
			return editor;
		});
	}

	@After
	public void closeWindows() throws Exception {
		disposeAll();
	}

	/**
	 * Clicks Open and answers its file chooser with the grammar file.
	 */
	private void open(File grammar) throws Exception {
		act(gui.openMenuItem::doClick, choose(grammar));
	}

	private void set(JTextField field, String text) throws Exception {
		onEdt(() -> {
			field.setText(text);
			return null;
		});
	}

	private Object cell(int row, int column) throws Exception {
		return onEdt(() -> gui.aliasesTable.getValueAt(row, column));
	}

	/**
	 * The values in samples/commands.bnfvg: three aliases, Echo in the first row, CharacterCode's
	 * class in the third.
	 */
	private void assertSampleLoaded() throws Exception {
		assertEquals("commands", text(gui.grammarNameTextField));
		assertEquals("A verb and an object on each line", text(gui.grammarDescriptionTextArea));
		assertEquals("commands.bnf", text(gui.syntaxSourceTextField));
		assertEquals("commands.bnfgo", text(gui.syntaxObjectTextField));
		assertEquals("commands", text(gui.syntaxStartSymbolTextField));
		assertEquals("../src/main/java", text(gui.aliasSourcesTextField));
		assertEquals("../target/classes", text(gui.aliasClassesTextField));
		assertEquals(3, (int) onEdt(gui.aliasesTable::getRowCount));
		assertEquals("Echo", cell(0, 0));
		assertEquals("bnf.compiler.tools.CharacterCode", cell(2, 1));
	}

	@Test
	public void openLoadsAGrammarFileIntoTheForm() throws Exception {
		open(new File("commands.bnfvg"));
		assertEquals("commands.bnfvg", text(gui.grammarFileTextField));
		assertEquals("commands.bnfvg - BNF Grammars Editor", onEdt(gui::getTitle));
		assertSampleLoaded();
		File outside = new File(temp.getRoot(), "commands.bnfvg");
		Files.copy(new File("commands.bnfvg").toPath(), outside.toPath());
		// The saved XML declares BNFGrammar.dtd by its system name, so the DTD is copied next to
		// the grammar before it is opened.
		Files.copy(new File("BNFGrammar.dtd").toPath(), new File(temp.getRoot(), "BNFGrammar.dtd").toPath());
		open(outside);
		// A file outside the working directory is shown by its absolute path.
		assertEquals(outside.getAbsolutePath(), text(gui.grammarFileTextField));
		assertSampleLoaded();
		File broken = new File(temp.getRoot(), "broken.bnfvg");
		Files.writeString(broken.toPath(), "<BNFGrammar");
		// Opening a broken file opens one error dialog, answered OK, and leaves the form and title
		// cleared.
		act(gui.openMenuItem::doClick, choose(broken), answer(JOptionPane.OK_OPTION));
		assertEquals("", text(gui.grammarFileTextField));
		assertEquals("BNF Grammars Editor", onEdt(gui::getTitle));
	}

	@Test
	public void newKeepsAnEditedFormWhenItsSaveIsCancelled() throws Exception {
		set(gui.syntaxSourceTextField, "edited.bnf");
		// The edited form makes New ask to save; YES opens a save chooser, and cancelling it keeps
		// the edits. Answering NO the second time clears the form.
		act(gui.newMenuItem::doClick, answer(JOptionPane.YES_OPTION),
				dialog -> find(dialog, JFileChooser.class).cancelSelection());
		assertEquals("edited.bnf", text(gui.syntaxSourceTextField));
		act(gui.newMenuItem::doClick, answer(JOptionPane.NO_OPTION));
		assertEquals("", text(gui.syntaxSourceTextField));
	}

	@Test
	public void newClearsALoadedGrammarWithoutAskingToSaveIt() throws Exception {
		open(new File("commands.bnfvg"));
		// No answers are given, so any save prompt after opening an unchanged grammar fails the
		// test.
		act(gui.newMenuItem::doClick);
		assertEquals("", text(gui.grammarFileTextField));
		assertEquals("", text(gui.grammarNameTextField));
		assertEquals(0, (int) onEdt(gui.aliasesTable::getRowCount));
		assertEquals("Grammar is cleared", onEdt(gui.statusBar::getText));
	}

	@Test
	public void openRecentLoadsTheChosenGrammar() throws Exception {
		open(new File("commands.bnfvg"));
		act(gui.newMenuItem::doClick);
		act(gui.openRecentMenuItem::doClick, select("commands.bnfvg"));
		assertEquals("commands.bnfvg", text(gui.grammarFileTextField));
		assertSampleLoaded();
	}

	@Test
	public void recentFilesAreKeptForTheSessionWhenTheHomeDirectoryCannotHoldThem() throws Exception {
		String home = System.getProperty("user.home");
		// user.home is pointed at an ordinary file, so no recent-files list can be written under
		// it; a new editor is opened so it starts with this home.
		System.setProperty("user.home", temp.newFile("home").getPath());
		try {
			openEditor();
			open(new File("commands.bnfvg"));
			act(gui.newMenuItem::doClick);
			act(gui.openRecentMenuItem::doClick, select("commands.bnfvg"));
			assertSampleLoaded();
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void savedGrammarsOpenAgainFromTheWorkingDirectory() throws Exception {
		open(new File("commands.bnfvg"));
		Files.copy(new File("BNFGrammar.dtd").toPath(), new File(temp.getRoot(), "BNFGrammar.dtd").toPath());
		// With the working directory set to the temporary folder, saved files there are shown by
		// their relative names.
		act(gui.setCWDButton::doClick, choose(temp.getRoot()));
		assertEquals(temp.getRoot().getAbsolutePath(), text(gui.cwdTextField));
		File saved = new File(temp.getRoot(), "saved.bnfvg");
		act(gui.saveAsMenuItem::doClick, choose(saved));
		assertTrue(Files.readString(saved.toPath()).contains("<alias meta-id=\"SpellAWord\""));
		set(gui.grammarNameTextField, "commands & more");
		// Save with a file already named writes to it without a chooser.
		act(gui.saveMenuItem::doClick);
		// A new editor starts without the earlier working directory, so it is set again before
		// opening.
		openEditor();
		act(gui.setCWDButton::doClick, choose(temp.getRoot()));
		open(saved);
		assertEquals("saved.bnfvg", text(gui.grammarFileTextField));
		assertEquals("commands & more", text(gui.grammarNameTextField));
		set(gui.grammarNameTextField, "commands");
		onEdt(() -> {
			gui.aliasesTable.setValueAt("<Echo>", 0, 0);
			return null;
		});
		act(gui.saveMenuItem::doClick);
		open(saved);
		assertEquals("<Echo>", cell(0, 0));
		onEdt(() -> {
			gui.aliasesTable.setValueAt("Echo", 0, 0);
			return null;
		});
		// The alias is put back first so the rest of the form can be checked against the sample
		// values.
		assertSampleLoaded();
	}

	@Test
	public void viewAsXMLShowsTheGrammarAsItWouldBeSaved() throws Exception {
		open(new File("commands.bnfvg"));
		act(gui.viewAsXMLMenuItem::doClick);
		// Waits for the XML window and reads back the grammar as it would be saved, including its
		// doctype line.
		String xml = windowText("View grammar as XML - BNF-for-Java", "<!DOCTYPE BNFGrammar SYSTEM \"BNFGrammar.dtd\">");
		assertTrue(xml.contains("start-symbol=\"commands\""));
		assertTrue(xml.contains("<alias meta-id=\"Echo\" classname=\"bnf.compiler.tools.Echo\" />"));
	}

	@Test
	public void viewButtonsShowTheGrammarTheSourceAndTheObjectAsBNF() throws Exception {
		open(new File("commands.bnfvg"));
		act(gui.viewGrammarButton::doClick);
		windowText("commands.bnfvg", "<sources-directory dir=\"../src/main/java\" />");
		act(gui.viewSourceButton::doClick);
		windowText("commands.bnf", "verb = word, SpellAWord(\"open:close:read\");\n");
		act(gui.viewObjectButton::doClick);
		// The object view prints the compiled commands.bnfgo back as BNF.
		windowText("commands.bnfgo", "commands = command, { command },  - word;\n\ncommand = action, newline;");
	}

	@Test
	public void aliasRowsAreAddedMovedAndDeleted() throws Exception {
		open(new File("commands.bnfvg"));
		// Adds an empty row at the end, making four.
		act(gui.addRowMenuItem::doClick);
		assertEquals(4, (int) onEdt(gui.aliasesTable::getRowCount));
		assertEquals("", cell(3, 0));
		onEdt(() -> {
			gui.aliasesTable.changeSelection(0, 0, false, false);
			return null;
		});
		// Moving down swaps the first two rows and the selection follows the row.
		act(gui.moveDownMenuItem::doClick);
		assertEquals("SpellAWord", cell(0, 0));
		assertEquals("Echo", cell(1, 0));
		assertEquals(1, (int) onEdt(gui.aliasesTable::getSelectedRow));
		act(gui.moveUpMenuItem::doClick);
		// The second move up finds the row already at the top and leaves it there.
		act(gui.moveUpMenuItem::doClick);
		assertEquals("Echo", cell(0, 0));
		assertEquals(0, (int) onEdt(gui.aliasesTable::getSelectedRow));
		onEdt(() -> {
			gui.aliasesTable.changeSelection(3, 0, false, false);
			return null;
		});
		// The test expects moving the last row down to leave it in place and selected, so Delete
		// then removes the empty row.
		act(gui.moveDownMenuItem::doClick);
		act(gui.deleteRowMenuItem::doClick);
		assertEquals(3, (int) onEdt(gui.aliasesTable::getRowCount));
		assertEquals("CharacterCode", cell(2, 0));
		act(gui.viewAsXMLMenuItem::doClick);
		windowText("View grammar as XML - BNF-for-Java", "<alias meta-id=\"CharacterCode\"");
	}

	@Test
	public void verifyBNFFileReportsWhetherTheSourceAndObjectExist() throws Exception {
		open(new File("commands.bnfvg"));
		act(gui.verifyBNFfileMenuItem::doClick);
		windowText("Verify BNF Syntax", "Syntax files verfiy OK");
		// Closes every window, the first report among them, so the next windowText cannot match
		// the earlier report.
		disposeAll();
		set(gui.syntaxObjectTextField, "missing.bnfgo");
		act(gui.verifyBNFfileMenuItem::doClick);
		assertTrue(windowText("Verify BNF Syntax", "Syntax files could not verify").contains("File not found"));
	}

	@Test
	public void compileBNFFileWritesTheObjectNamedInTheForm() throws Exception {
		open(new File("commands.bnfvg"));
		Files.copy(new File("commands.bnf").toPath(), new File(temp.getRoot(), "other.bnf").toPath());
		act(gui.setCWDButton::doClick, choose(temp.getRoot()));
		set(gui.syntaxSourceTextField, "other.bnf");
		set(gui.syntaxObjectTextField, "other.bnfgo");
		// print keeps the compile's console output out of the test log.
		print(() -> act(gui.compileBNFfileMenuItem::doClick));
		assertEquals("BNF Compile is complete", onEdt(gui.statusBar::getText));
		windowText("BNF Complier", "BNF Compile is complete");
		// The object is written relative to the working directory set above.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(temp.getRoot(), "other.bnfgo")))) {
			BNFSyntax syntax = (BNFSyntax) in.readObject();
			assertTrue(syntax.toBNF().startsWith("commands = command, { command },  - word;"));
		}
		disposeAll();
		// Terminals with no comma between them make the compile fail.
		Files.writeString(new File(temp.getRoot(), "bad.bnf").toPath(), "a = \"x\" \"y\";\n");
		set(gui.syntaxSourceTextField, "bad.bnf");
		print(() -> act(gui.compileBNFfileMenuItem::doClick));
		assertEquals("BNF Compile failed", onEdt(gui.statusBar::getText));
		windowText("BNF Complier", "BNF Compile failed: the parser failed");
	}

	@Test
	public void verifyJavaExtensionsFindsEachAliasSource() throws Exception {
		open(new File("commands.bnfvg"));
		act(gui.verifyJavaExtensionsMenuItem::doClick);
		windowText("Verify Java Extensions", "Verified 3 extension classes OK\n");
		act(gui.addRowMenuItem::doClick);
		onEdt(() -> {
			// The added row gets a class name but no meta id; its source cannot be found, so one
			// alias is reported NOT OK.
			gui.aliasesTable.setValueAt("Nothing", 3, 1);
			return null;
		});
		act(gui.verifyJavaExtensionsMenuItem::doClick);
		assertEquals("Verified 3 extension classes OK, but 1 are NOT OK", onEdt(gui.statusBar::getText));
	}

	@Test
	public void compileJavaExtensionsCompilesTheAliasSourcesIntoTheClassesDirectory() throws Exception {
		open(new File("commands.bnfvg"));
		set(gui.aliasClassesTextField, temp.getRoot().getPath());
		print(() -> act(gui.compileJavaExtensionsMenuItem::doClick));
		windowText("Javac Args", "status code=0: compiled OK.");
		// Compiled classes are laid out by package under the chosen directory.
		assertTrue(new File(temp.getRoot(), "bnf/compiler/tools/SpellAWord.class").exists());
	}

	@Test
	public void helpMenuShowsUserInfoAboutAndHelp() throws Exception {
		// Each item opens a window whose title and text are checked.
		act(gui.userInfoMenuItem::doClick);
		windowText("User Info: BNF for Java's Grammar Editor", "java.class.path");
		act(gui.aboutMenuItem::doClick);
		windowText("About BNF for Java's Visual Grammar Editor", "BNF Grammars Editor");
		act(gui.helpMenuItem::doClick);
		windowText("Grammar Help: BNF for Java", "Compile Java Extensions");
	}
}
