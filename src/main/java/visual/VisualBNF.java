package visual;

import java.awt.EventQueue;

import visual.grammars.VisualGrammarGUI;
import visual.projects.VisualProjectGUI;

/**
 * The BNF library with a visual interaction component.
 * Visual interaction is carried out through two visual interfaces:
 * VisualProject and VisualGrammar.
 *
 */
public class VisualBNF {
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new VisualGrammarGUI().setVisible(true);
			}
		});
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new VisualProjectGUI().setVisible(true);
			}
		});
	}
}
