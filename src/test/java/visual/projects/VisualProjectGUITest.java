/*
 * Tests the project editor window end to end by clicking its menu items, buttons and check boxes,
 * and then checking field text, the text of the windows that open, the status bar and captured
 * console output. Each test gets a freshly compiled sample and a new visible editor, and all
 * windows are disposed afterwards. Swing state is read and changed only inside onEdt. Sample files
 * such as commands.bnfvp are named relative to the process's working directory, while files the
 * tests create live in the temporary folder.
 */
package visual.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visual.TestSupport.act;
import static visual.TestSupport.answer;
import static visual.TestSupport.choose;
import static visual.TestSupport.SAMPLE_ECHO;
import static visual.TestSupport.compileSample;
import static visual.TestSupport.disposeAll;
import static visual.TestSupport.find;
import static visual.TestSupport.onEdt;
import static visual.TestSupport.print;
import static visual.TestSupport.select;
import static visual.TestSupport.text;
import static visual.TestSupport.windowText;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import visual.TestSupport.Printed;

/** The project editor's jobs, driven through its menus, buttons and fields from samples/. */
public class VisualProjectGUITest {
	/**
	 * JUnit creates a new folder for each test and deletes it afterwards, so files written there
	 * never leak between tests.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Set by openEditor; one test calls openEditor again, which replaces this reference with a
	 * second window while the first stays open until disposeAll.
	 */
	private VisualProjectGUI gui;

	@Before
	public void openEditor() throws Exception {
		// Runs before the window is built, so the editor's first run already has a compiled
		// sample.
		compileSample();
		// onEdt returns the lambda's value, which is how the editor built on the event thread
		// reaches the test thread.
		gui = onEdt(() -> {
			VisualProjectGUI editor = new VisualProjectGUI();
			editor.setVisible(true);
			return editor;
		});
	}

	@After
	public void closeWindows() throws Exception {
		// Also closes the viewer and report windows that earlier checks left open.
		disposeAll();
	}

	private void open(File project) throws Exception {
		// The click comes with choose(project), which answers the file chooser that Open shows.
		act(gui.openMenuItem::doClick, choose(project));
	}

	private void assertSampleLoaded() throws Exception {
		// A project opened from the working directory shows only its file name; one opened from
		// elsewhere shows its absolute path, as the next test checks.
		assertEquals("commands.bnfvp", text(gui.projectTextField));
		assertEquals("commands", text(gui.projectNameTextField));
		assertEquals("Runs commands.txt through the commands grammar", text(gui.projectDescriptionTextArea));
		assertEquals("commands.txt", text(gui.sourceTextField));
		assertEquals("commands.out", text(gui.targetTextField));
		assertEquals("commands.bnfvg", text(gui.grammarTextField));
	}

	/**
	 * Captures what Run Project prints, split into out and err.
	 */
	private Printed run() throws Exception {
		return print(() -> act(gui.runProjectMenuItem::doClick));
	}

	@Test
	public void openLoadsAProjectFileIntoTheForm() throws Exception {
		open(new File("commands.bnfvp"));
		assertSampleLoaded();
		File outside = new File(temp.getRoot(), "outside.bnfvp");
		Files.copy(new File("commands.bnfvp").toPath(), outside.toPath());
		// The saved XML declares DOCTYPE BNFProject SYSTEM "BNFProject.dtd", so the DTD is copied
		// next to the copy for that relative reference to resolve.
		Files.copy(new File("BNFProject.dtd").toPath(), new File(temp.getRoot(), "BNFProject.dtd").toPath());
		open(outside);
		assertEquals(outside.getAbsolutePath(), text(gui.projectTextField));
		assertEquals("commands.txt", text(gui.sourceTextField));
		File broken = new File(temp.getRoot(), "broken.bnfvp");
		// Truncated XML makes the load fail: the error dialog is answered OK, and the project
		// field is left empty.
		Files.writeString(broken.toPath(), "<BNFProject");
		act(gui.openMenuItem::doClick, choose(broken), answer(JOptionPane.OK_OPTION));
		assertEquals("", text(gui.projectTextField));
	}

	@Test
	public void newClearsTheFormAndAsksFirstWhenItIsModified() throws Exception {
		open(new File("commands.bnfvp"));
		act(gui.newMenuItem::doClick);
		assertEquals("", text(gui.sourceTextField));
		open(new File("commands.bnfvp"));
		onEdt(() -> {
			// Toggling a check box marks the form as modified, so the next New asks first, and
			// answering NO discards the changes.
			gui.validateXMLCheckBox.doClick();
			return null;
		});
		act(gui.newMenuItem::doClick, answer(JOptionPane.NO_OPTION));
		assertEquals("", text(gui.projectTextField));
		assertEquals("", text(gui.projectNameTextField));
		assertEquals("", text(gui.grammarTextField));
		onEdt(() -> {
			gui.projectNameTextField.setText("edited");
			return null;
		});
		// YES leads to a save dialog; cancelling it aborts New, so the edited name stays.
		act(gui.newMenuItem::doClick, answer(JOptionPane.YES_OPTION),
				dialog -> find(dialog, JFileChooser.class).cancelSelection());
		assertEquals("edited", text(gui.projectNameTextField));
	}

	@Test
	public void openRecentLoadsTheChosenProject() throws Exception {
		open(new File("commands.bnfvp"));
		act(gui.newMenuItem::doClick);
		// The recent list holds commands.bnfvp from the first open, and select picks it by that
		// name.
		act(gui.openRecentMenuItem::doClick, select("commands.bnfvp"));
		assertSampleLoaded();
		assertEquals("commands.bnfvp - BNF Projects Editor", onEdt(gui::getTitle));
	}

	@Test
	public void savedProjectsOpenAgainFromTheWorkingDirectory() throws Exception {
		open(new File("commands.bnfvp"));
		Files.copy(new File("BNFProject.dtd").toPath(), new File(temp.getRoot(), "BNFProject.dtd").toPath());
		File saved = new File(temp.getRoot(), "saved.bnfvp");
		// Save As binds the form to saved.bnfvp, so the later plain Save writes there without
		// asking.
		act(gui.saveAsMenuItem::doClick, choose(saved));
		onEdt(() -> {
			// Quotes in the name check that saving and reloading round-trip them.
			gui.projectNameTextField.setText("commands \"saved\"");
			return null;
		});
		act(gui.saveMenuItem::doClick);
		// A fresh editor makes sure the values come back from the file rather than from the old
		// form.
		openEditor();
		act(gui.setCWDButton::doClick, choose(temp.getRoot()));
		assertEquals(temp.getRoot().getAbsolutePath(), text(gui.cwdTextField));
		open(saved);
		// With the working directory set to the temp folder, the saved file shows by its bare
		// name.
		assertEquals("saved.bnfvp", text(gui.projectTextField));
		assertEquals("commands \"saved\"", text(gui.projectNameTextField));
		assertEquals("commands.bnfvg", text(gui.grammarTextField));
		onEdt(() -> {
			gui.projectNameTextField.setText("saved again");
			return null;
		});
		act(gui.saveMenuItem::doClick);
		assertTrue(Files.readString(saved.toPath()).contains("name=\"saved again\""));
	}

	@Test
	public void viewAsXMLShowsTheProjectAsItWouldBeSaved() throws Exception {
		open(new File("commands.bnfvp"));
		act(gui.viewAsXMLMenuItem::doClick);
		// windowText returns the named window's text, which must contain the DOCTYPE line.
		String xml = windowText("View project as XML - BNF-for-Java", "<!DOCTYPE BNFProject SYSTEM \"BNFProject.dtd\">");
		assertTrue(xml.contains("<source location=\"commands.txt\"/>"));
		assertTrue(xml.contains("<grammar location=\"commands.bnfvg\"/>"));
	}

	@Test
	public void viewButtonsShowTheProjectSourceTargetAndGrammarFiles() throws Exception {
		open(new File("commands.bnfvp"));
		act(gui.viewProjectXMLButton::doClick);
		windowText("commands.bnfvp", "<target location=\"commands.out\"/>");
		act(gui.viewSourceTextButton::doClick);
		windowText("commands.txt", "open door\nread book\nclose door\n");
		act(gui.viewTargetTextButton::doClick);
		// No run has made commands.out yet, so the viewer shows the file-open error text in place
		// of contents.
		windowText("commands.out", "commands.out (No such file or directory)");
		act(gui.viewGrammarXMLButton::doClick);
		windowText("commands.bnfvg", "start-symbol=\"commands\"");
	}

	@Test
	public void verifyReportsWhichOfTheProjectsFilesExist() throws Exception {
		open(new File("commands.bnfvp"));
		act(gui.verifyFilesMenuItem::doClick);
		String report = windowText("Verify Project Files", "Syntax files could not verify");
		assertTrue(report.contains("Target file:\n        : commands.out\nstatus: File not found"));
		assertTrue(report.contains("Grammar file (.bnfvg):\n        : commands.bnfvg\nstatus: File OK"));
		// Closes the first report so the second check finds only the new one.
		disposeAll();
		onEdt(() -> {
			// Pointing the target at commands.bnfgo switches the syntax line of the report to the
			// OK message.
			gui.targetTextField.setText("commands.bnfgo");
			return null;
		});
		act(gui.verifyFilesMenuItem::doClick);
		windowText("Verify Project Files", "Syntax files verfiy OK");
	}

	@Test
	public void runParsesTheSourceAndPrintsWhatTheOptionsAskFor() throws Exception {
		open(new File("commands.bnfvp"));
		// The letters come from the loaded project file.
		assertEquals("ACGOSX", text(gui.verboseOptionsTextField));
		Printed printed = run();
		assertEquals("", printed.err);
		assertTrue(printed.out.contains(SAMPLE_ECHO));
		// Each part is also the assertion message, so a failure names the missing text.
		for (String part : new String[] { "+++++++++++++ BNF Syntax", "verb = word, SpellAWord(\"open:close:read\");",
				"--------- Project Source", "sourceFile: commands.txt", "<BNFGrammar name='commands'",
				"<syntax  object-file='", "<alias meta-id=\"Echo\" classname=\"bnf.compiler.tools.Echo\"/>",
				"Source was parsed to Position 31, Row 4 Column 0", "targetObject.toString(commands.out)" })
			assertTrue(part, printed.out.contains(part));
		assertEquals("=========== RunProject is done! ==============", onEdt(gui.statusBar::getText));
	}

	@Test
	public void optionsMenuAndValidateXMLChangeTheRun() throws Exception {
		open(new File("commands.bnfvp"));
		onEdt(() -> {
			// Starting from ACGOSX, clearing G and S leaves ACOX, and adding J, N, P and T gives
			// ACJNOPTX; the validate box does not change the letters.
			gui.jCheckBoxMenuItemG.doClick();
			gui.jCheckBoxMenuItemS.doClick();
			gui.jCheckBoxMenuItemJ.doClick();
			gui.jCheckBoxMenuItemN.doClick();
			gui.jCheckBoxMenuItemP.doClick();
			gui.jCheckBoxMenuItemT.doClick();
			gui.validateXMLCheckBox.doClick();
			return null;
		});
		assertEquals("ACJNOPTX", text(gui.verboseOptionsTextField));
		Printed printed = run();
		assertTrue(printed.out.contains(SAMPLE_ECHO));
		for (String part : new String[] { "java.version: ", "o Number of ParseTree nodes created: ",
				"<root metaId=\"commands\"", "   parse time: " })
			assertTrue(part, printed.out.contains(part));
		// With G and S cleared, neither the syntax dump nor the project source section is printed.
		assertFalse(printed.out.contains("BNF Syntax"));
		assertFalse(printed.out.contains("Project Source"));
	}

	@Test
	public void runWithASourceTheGrammarRejectsFails() throws Exception {
		open(new File("commands.bnfvp"));
		File source = new File(temp.getRoot(), "bad.txt");
		Files.writeString(source.toPath(), "open door\njump wall\n");
		onEdt(() -> {
			// Absolute paths minus their leading slash, joined to a working directory of "/",
			// resolve back to the same files: /x/bad.txt becomes x/bad.txt under /.
			gui.sourceTextField.setText(source.getPath().substring(1));
			gui.cwdTextField.setText("/");
			gui.grammarTextField.setText(new File("commands.bnfvg").getAbsolutePath().substring(1));
			// Empty options keep the run from printing anything to out, so the failure message is
			// the only output.
			gui.verboseOptionsTextField.setText("");
			return null;
		});
		Printed printed = run();
		assertEquals("", printed.out);
		// The message goes to err with a trailing space before the newline.
		assertEquals("Parser failed \n", printed.err);
		assertEquals("Parser failed", onEdt(gui.statusBar::getText));
	}

	@Test
	public void helpMenuShowsUserInfoAboutAndHelp() throws Exception {
		// Each Help item opens a window, found by its title and checked for a known phrase.
		act(gui.userInfoMenuItem::doClick);
		windowText("User Info: BNF for Java Project Editor", "java.class.path");
		act(gui.aboutMenuItem::doClick);
		windowText("About BNF's Visual Project", "BNF Projects Editor");
		act(gui.helpMenuItem::doClick);
		windowText("Project Help: BNF for Java", "Run this project");
	}
}
