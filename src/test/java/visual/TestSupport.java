/*
 * Helpers shared by the tests. print swaps System.out and System.err for byte buffers around an
 * action. onEdt runs a call on the Swing event thread and waits for it, while act starts an action
 * there without waiting and answers each modal dialog it opens from the test thread. The rest
 * finds components, waits for windows to show text, and closes windows. compileSample holds one
 * flag for the whole JVM, so the sample is compiled by the first test that asks.
 */
package visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import cli.CLI;

/**
 * Test helpers: runs the program's actions on the event thread, answers the dialogs they open,
 * reads the windows they show, and captures what is printed. Tests run in samples/.
 */
public final class TestSupport {

	/** What an action printed on standard out and standard error. */
	public static final class Printed {
		public String out;
		public String err;
	}

	/**
	 * Unlike Runnable, lets the action throw checked exceptions.
	 */
	public interface Action {
		void run() throws Exception;
	}

	/** What the sample grammar's emitters print for samples/commands.txt. */
	public static final String SAMPLE_ECHO = "Echo(metaId=\"Echo\" args=\"object\"):door\n"
			+ "Echo(metaId=\"Echo\" args=\"command\"):open door\n"
			+ "Echo(metaId=\"Echo\" args=\"object\"):book\n"
			+ "Echo(metaId=\"Echo\" args=\"command\"):read book\n"
			+ "Echo(metaId=\"Echo\" args=\"object\"):door\n"
			+ "Echo(metaId=\"Echo\" args=\"command\"):close door\n";

	/**
	 * Set only after print returns normally; if the compile throws, the next caller tries again.
	 */
	private static boolean sampleCompiled = false;

	/** Compiles samples/commands.bnf into samples/commands.bnfgo, once for all tests. */
	public static synchronized void compileSample() throws Exception {
		if (!sampleCompiled) {
			print(() -> CLI.main(new String[] { "-source:commands.bnf", "-target:commands.bnfgo",
					"-grammar:BNFCompiler.xml" }));
			sampleCompiled = true;
		}
	}

	public static Printed print(Action action) throws Exception {
		// The originals are restored in finally, so a throwing action still leaves System.out and
		// System.err as they were.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(outBytes, true));
		System.setErr(new PrintStream(errBytes, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		Printed printed = new Printed();
		// Bytes are decoded with the platform default charset.
		printed.out = outBytes.toString();
		printed.err = errBytes.toString();
		return printed;
	}

	/**
	 * Blocks until the call has run on the event thread; an Exception it throws is rethrown here
	 * on the calling thread. Calling this from the event thread itself makes invokeAndWait throw.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	/**
	 * Runs the action on the event thread and answers, in order, each modal dialog it opens; a
	 * dialog with no answer left fails the test.
	 */
	@SafeVarargs
	public static void act(Runnable action, Consumer<JDialog>... answers) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> error = new AtomicReference<>();
		// invokeLater rather than invokeAndWait, since a modal dialog blocks the action until it
		// is closed and the test thread has to stay free to close it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				error.set(t);
			} finally {
				done.set(true);
			}
		});
		// A dialog can still be showing just after it was answered; remembering it keeps it from
		// taking the next answer.
		List<Window> answered = new ArrayList<>();
		int next = 0;
		// Gives the action 60 seconds, counting the time spent answering.
		long end = System.currentTimeMillis() + 60000;
		while (!done.get()) {
			if (System.currentTimeMillis() > end) fail("the action did not finish");
			for (Window window : Window.getWindows()) {
				if (!(window instanceof JDialog) || !window.isShowing() || answered.contains(window)) continue;
				answered.add(window);
				// More dialogs than answers: the dialog is described and disposed so it cannot
				// block later tests, then the test fails.
				if (next == answers.length) {
					String text = describe((JDialog) window);
					SwingUtilities.invokeLater(window::dispose);
					fail("unexpected dialog: " + text);
				}
				Consumer<JDialog> answer = answers[next++];
				SwingUtilities.invokeAndWait(() -> answer.accept((JDialog) window));
			}
			Thread.sleep(20);
		}
		// An empty call that waits until events the action queued have run before the checks.
		onEdt(() -> null);
		if (error.get() != null) throw new AssertionError(error.get());
		// Fails when fewer dialogs opened than answers were given.
		assertEquals("dialogs answered", answers.length, next);
	}

	public static Consumer<JDialog> choose(File file) {
		return dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			chooser.setSelectedFile(file);
			// Approving closes the chooser as if the user picked the file.
			chooser.approveSelection();
		};
	}

	/**
	 * For input dialogs: the chosen item must be set before OK, since setting the value closes the
	 * dialog.
	 */
	public static Consumer<JDialog> select(Object item) {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class);
			pane.setInputValue(item);
			pane.setValue(JOptionPane.OK_OPTION);
		};
	}

	/**
	 * Setting the value closes an option dialog with that choice, e.g. YES_OPTION.
	 */
	public static Consumer<JDialog> answer(int option) {
		return dialog -> find(dialog, JOptionPane.class).setValue(option);
	}

	private static String describe(JDialog dialog) {
		JOptionPane pane = find(dialog, JOptionPane.class);
		return dialog.getTitle() + (pane == null ? "" : ": " + pane.getMessage());
	}

	/**
	 * Waits for a window with this title whose text holds the expected text, white space aside,
	 * and returns that text.
	 */
	public static String windowText(String title, String expected) throws Exception {
		// Polls up to 500 times with 20 ms sleeps, about ten seconds. White space runs collapse to
		// one space on both sides, so "a\n  b" matches "a b".
		String text = null;
		for (int i = 0; i < 500; i++) {
			text = onEdt(() -> {
				for (Window window : Window.getWindows())
					if (window.isShowing() && window instanceof Frame && title.equals(((Frame) window).getTitle()))
						return find(window, JTextComponent.class).getText();
				return null;
			});
			if (text != null && text.replaceAll("\\s+", " ").contains(expected.replaceAll("\\s+", " "))) return text;
			Thread.sleep(20);
		}
		fail("window \"" + title + "\" does not show \"" + expected + "\" but: " + text);
		// Unreachable after fail; it only satisfies the return type.
		return null;
	}

	public static String text(JTextComponent field) throws Exception {
		return onEdt(field::getText);
	}

	/**
	 * Depth first in child order, returning the component itself first if it matches, or null when
	 * nothing matches.
	 */
	public static <T> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) return type.cast(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Disposes every window, dialogs included.
	 */
	public static void disposeAll() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) window.dispose();
			return null;
		});
	}
}
