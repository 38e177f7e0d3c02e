/*
 * Each test writes a small grammar into a temporary folder, compiles it through CLI.main with
 * BNFCompiler.xml, writes a grammar XML naming the compiled file, its start symbol and the Echo
 * and SpellAWord aliases, and then parses each source text through CLI.main again. The output is
 * shortened so an Echo line reads "args:text" and is compared per source.
 */
package bnf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.TestSupport.print;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cli.CLI;
import visual.TestSupport.Printed;

/** The parsing rules, on grammars compiled by the BNF compiler and run through the command line. */
public class GrammarRulesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File file(String name, String text) throws Exception {
		File file = new File(temp.getRoot(), name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	/** Compiles the grammar, with Echo and SpellAWord as its aliases, and parses each source from its start symbol. */
	private String[] run(String grammar, String startSymbol, String... sources) throws Exception {
		// Each run call rewrites the same g.bnfgo, g.xml and source files, so a test that calls
		// run twice replaces the first grammar.
		File bnfgo = new File(temp.getRoot(), "g.bnfgo");
		Printed compiled = print(() -> CLI.main(new String[] { "-source:" + file("g.bnf", grammar), "-target:" + bnfgo,
				"-grammar:BNFCompiler.xml" }));
		// The compile must print nothing on standard error, or the grammar text itself is at
		// fault.
		assertEquals("", compiled.err);
		File xml = file("g.xml", "<BNFGrammar name='g' description=''><syntax location='" + bnfgo + "' startsymbol='"
				+ startSymbol + "'/><extensions><alias meta-id='Echo' classname='bnf.compiler.tools.Echo'/>"
				+ "<alias meta-id='SpellAWord' classname='bnf.compiler.tools.SpellAWord'/></extensions></BNFGrammar>");
		String[] results = new String[sources.length];
		for (int i = 0; i < sources.length; i++) {
			File source = file("s" + i + ".txt", sources[i]);
			Printed printed = print(() -> CLI.main(new String[] { "-source:" + source, "-grammar:" + xml }));
			// Example: Echo(metaId="Echo" args="first"):ab becomes first:ab; standard error is
			// appended so a failure reads "Parser failed \n".
			results[i] = printed.out.replace("Echo(metaId=\"Echo\" args=\"", "").replace("\"):", ":") + printed.err;
		}
		return results;
	}

	@Test
	public void aFailedAlternativeIsUndoneAndTheNextStartsAgain() throws Exception {
		// "ac" fails the first alternative and matches the second; "abd" stops after the first
		// alternative's "ab", so the start symbol need not consume all input; "ax" fails all
		// three.
		String[] out = run("s = \"ab\", Echo(\"first\") | \"ac\", Echo(\"second\") | \"a\", \"b\", \"d\";\n", "s",
				"ac", "abd", "ax");
		assertEquals("second:ac\n", out[0]);
		assertEquals("first:ab\n", out[1]);
		assertEquals("Parser failed \n", out[2]);
	}

	@Test
	public void aRuleThatIsNotDefinedFailsItsAlternative() throws Exception {
		// An undefined name fails only its own alternative, and the compile still succeeds.
		String[] out = run("s = undefined, Echo(\"undefined\") | \"a\", Echo(\"a\");\n", "s", "a");
		assertEquals("a:a\n", out[0]);
	}

	/**
	 * The group [ "a" ] can match nothing, so the repeat must end on an empty match; the timeout
	 * fails the test instead of hanging if it does not.
	 */
	@Test(timeout = 60000)
	public void aRepeatWhoseGroupMatchesNothingEnds() throws Exception {
		String[] out = run("s = { [ \"a\" ] }, \"b\", Echo(\"s\");\n", "s", "aab", "b");
		assertEquals("s:aab\n", out[0]);
		assertEquals("s:b\n", out[1]);
	}

	@Test
	public void spellAWordTakesTheWordsBetweenColonsWithoutTheirSpaces() throws Exception {
		// The repeat consumes "of" fully, yet SpellAWord accepts only the words "on" and "off", so
		// the parse fails.
		String[] out = run("s = w, Echo(\"s\");\nw = { \"o\" | \"n\" | \"f\" }, SpellAWord(\" on : off \");\n", "s",
				"off", "of");
		assertEquals("s:off\n", out[0]);
		assertEquals("Parser failed \n", out[1]);
	}

	@Test
	public void repeatsCountsExceptionsAndOptions() throws Exception {
		String grammar = "number list = 2 * digit, { \",\", digit }, [ \"!\" ], rest, Echo(\"list\");\n"
				+ "rest = { letter - \"x\" }, Echo(\"rest\");\n"
				+ "digit = \"1\" | \"2\";\nletter = \"a\" | \"x\";\n";
		// "12,1!aax": 2 * digit takes 12, the repeat ,1, the option !, and rest takes aa and stops
		// at x; rest's Echo prints first since it finishes before list. "1" lacks a second digit;
		// "21" has no comma, no ! and an empty rest.
		String[] out = run(grammar, "number list", "12,1!aax", "1", "21");
		assertEquals("rest:aa\nlist:12,1!aa\n", out[0]);
		assertEquals("Parser failed \n", out[1]);
		assertEquals("rest:\nlist:21\n", out[2]);
	}

	@Test
	public void emptySpecialAndGroupedPrimaries() throws Exception {
		// The test expects ?q? to match the input q; for "z" the empty second alternative is
		// taken.
		String[] out = run("s = ( ?q? | ), \"z\", Echo(\"s\");\n", "s", "qz", "z");
		assertEquals("s:qz\n", out[0]);
		assertEquals("s:z\n", out[1]);
	}

	@Test
	public void anExtensionWithNoAliasFailsTheParse() throws Exception {
		// An extension with no alias fails its alternative, so the next one runs; when it is the
		// only alternative the whole parse fails.
		String[] out = run("s = \"a\", Missing(\"x\") | \"a\", Echo(\"alias\");\n", "s", "a");
		assertEquals("alias:a\n", out[0]);
		out = run("s = \"a\", Missing(\"x\");\n", "s", "a");
		assertEquals("Parser failed \n", out[0]);
	}

	@Test
	public void anAliasWhoseClassIsMissingIsReported() throws Exception {
		File xml = file("m.xml", "<BNFGrammar name='m' description=''><syntax location='commands.bnfgo'"
				+ " startsymbol='commands'/><extensions><alias meta-id='Echo' classname='no.Such'/>"
				+ "</extensions></BNFGrammar>");
		// The XML points at commands.bnfgo in the working directory, which compileSample creates.
		visual.TestSupport.compileSample();
		Printed printed = print(() -> CLI.main(new String[] { "-source:commands.txt", "-grammar:" + xml }));
		assertTrue(printed.err.startsWith("Alias(Echo, no.Such), the extension's Java class is not found."));
		assertTrue(printed.err.endsWith("Parser failed \n"));
	}
}
