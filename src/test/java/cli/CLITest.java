/*
 * Runs CLI.main in the same JVM with its printing captured, from the samples directory, covering
 * the sample grammar, verbose output, help, argument errors and the BNF compiler grammar compiled
 * from its own BNF text. Compiled files go into a per-test temporary folder.
 */
package cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visual.TestSupport.SAMPLE_ECHO;
import static visual.TestSupport.compileSample;
import static visual.TestSupport.print;

import bnf.syntax.BNFSyntax;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import visual.ClassPathStreamer;
import visual.TestSupport.Printed;

/** The command line, run from samples/ as the README runs it. */
public class CLITest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Printed cli(String... args) throws Exception {
		return print(() -> CLI.main(args));
	}

	private File file(String name, String text) throws Exception {
		File file = new File(temp.getRoot(), name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * Reads back one serialized BNFSyntax; the stream is closed when the block ends.
	 */
	static BNFSyntax load(File file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (BNFSyntax) in.readObject();
		}
	}

	@Test
	public void sampleSourceRunsTheEmittersFromTheGrammarsStartSymbol() throws Exception {
		compileSample();
		Printed printed = cli("-source:commands.txt", "-grammar:commands.xml");
		assertEquals(SAMPLE_ECHO, printed.out);
		assertEquals("", printed.err);
	}

	@Test
	public void aWordThatSpellAWordRejectsFailsTheParse() throws Exception {
		compileSample();
		// "open door\n" is 10 characters and "jump " 5 more, so the parse stops at position 15,
		// row 2 column 5, where the rejected word starts.
		File source = file("bad.txt", "open door\njump wall\n");
		Printed printed = cli("-source:" + source, "-grammar:commands.xml", "-verbose:A");
		assertEquals("Source was parsed to Position 15, Row 2 Column 5\n", printed.out);
		assertEquals("Parser failed \n", printed.err);
	}

	@Test
	public void theBNFCompilersGrammarCompilesItselfToTheSameText() throws Exception {
		// Turns the packaged compiler grammar into BNF text, compiles that text, and expects the
		// result to print as the same text.
		String text = ((BNFSyntax) new ClassPathStreamer("bnf/compiler/bnf.bnfgo").readObject()).toBNF();
		File target = new File(temp.getRoot(), "bnf.bnfgo");
		Printed printed = cli("-source:" + file("bnf.bnf", text), "-target:" + target, "-grammar:BNFCompiler.xml");
		assertEquals("", printed.err);
		assertTrue(printed.out.contains("Writing file: " + target.getAbsolutePath()));
		assertEquals(text, load(target).toBNF());
	}

	@Test
	public void aBNFSyntaxErrorFailsAndWritesNoTarget() throws Exception {
		File target = new File(temp.getRoot(), "bad.bnfgo");
		// "b = \"y\" \"z\";" has no comma between its terminals, so the parse fails and no target
		// file may exist.
		Printed printed = cli("-source:" + file("bad.bnf", "a = \"x\", b;\nb = \"y\" \"z\";\n"), "-target:" + target,
				"-grammar:BNFCompiler.xml", "-verbose:O");
		assertEquals("Parser failed \n", printed.err);
		assertEquals("", printed.out);
		assertFalse(target.exists());
	}

	@Test
	public void helpPrintsTheUsageAndStops() throws Exception {
		Printed printed = cli("-help");
		assertTrue(printed.out.startsWith("BNF usage:"));
		assertTrue(printed.out.endsWith("See the supplied samples of BNF and BNFProject files.\n"));
		assertEquals("", printed.err);
	}

	@Test
	public void verboseLettersPrintEachPart() throws Exception {
		File target = new File(temp.getRoot(), "a.bnfgo");
		// Each verbose letter adds one part of the report; the list below holds one marker for
		// each. 'a = "x";\n' is 9 characters, hence Position 9, Row 2 Column 0.
		Printed printed = cli("-source:" + file("a.bnf", "a = \"x\";\n"), "-target:" + target,
				"-grammar:BNFCompiler.xml", "-verbose:AGJNOPSTX3");
		for (String part : new String[] { "+++++++++++++ BNF Syntax", "bnf syntax = [ white space ]",
				"--------- Project Source", "sourceFile: a.bnf", "java.version: ", "<BNFGrammar name='BNF compiler'",
				"Source was parsed to Position 9, Row 2 Column 0",
				"o Number of ParseTree nodes in tree: ", "<root metaId=\"BNF compiler\"", "   parse time: ",
				"trace3: bnf.compiler.emitters.SyntaxRuleEmitter:  metaId=SyntaxRuleEmitter, args=syntax rule",
				"    stack #0: a", "targetObject.toString(" + target + ")", "a = \"x\";" })
			assertTrue(part, printed.out.contains(part));
	}

	@Test
	public void theGrammarXMLThatVerboseXPrintsRunsTheSample() throws Exception {
		compileSample();
		String out = cli("-source:commands.txt", "-grammar:commands.xml", "-verbose:X").out;
		// Keeps the printed XML up to and including "</BNFGrammar>" (13 characters), dropping
		// whatever the run printed after it.
		File xml = file("printed.xml", out.substring(0, out.indexOf("</BNFGrammar>") + 13));
		Printed printed = cli("-source:commands.txt", "-grammar:" + xml);
		assertEquals(SAMPLE_ECHO, printed.out);
		assertEquals("", printed.err);
	}

	@Test
	public void badArgumentsAndAMissingSourceCannotProceed() throws Exception {
		// A source that cannot be opened and an unknown flag ("-sauce") both end with "cannot
		// proceed".
		Printed printed = cli("-source:nothing.txt", "-grammar:x.xml");
		assertTrue(printed.out.contains("could not open SOURCE file"));
		assertTrue(printed.out.endsWith("BNF compiler cannot proceed\n"));
		printed = cli("-sauce:commands.txt");
		assertTrue(printed.out.contains("BNF usage:"));
		assertTrue(printed.out.endsWith("BNF compiler cannot proceed\n"));
	}
}
