package visual.projects;

import bnf.BNFException;
import bnf.BNFGrammar;
import bnf.BNFProject;
import bnf.terminals.DefaultSource;
import bnf.terminals.Source;

import java.io.File;
import java.io.IOException;

import visual.grammars.VisualGrammar;

/**
 * This class holds the source, target and grammar of a BNF project and checks them
 */
public class VisualProject implements BNFProject {

	/** File for the input text for tokenizing */
	private File sourceFile;

	/**
	 * Source for the input text for tokenizing
	 */
	private Source sourceObject = null;
	
	// Name of the target
	private String targetObject;
	
	/**
	 * Set only by the XML constructor; stays null when the grammar is passed in already built.
	 */
	private File grammarXMLFile;
	
	/** Grammar of the project */
	private VisualGrammar visualGrammar = null;

	// The verbosity option
	private String verboseOption;

	public Source getSource() {
		return this.sourceObject;
	}

	public String getTarget() {
		return this.targetObject;
	}

	public BNFGrammar getBNFGrammar() {return visualGrammar;}


	/**
	 * Initialize from command line with an already built grammar, which is verified.
	 * @param sourceFile the input text file
	 * @param targetObject the target
	 * @param visualG the grammar
	 * @param verboseOption option to control feedback
	 * @throws BNFException
	 */
	public VisualProject(File sourceFile, String targetObject, VisualGrammar visualG, 
			String verboseOption) throws BNFException {
		// The source is opened first, so a bad source file fails before any grammar is verified or
		// read.
		initSource(sourceFile);
		initTarget(targetObject);
		// verify() runs before the assignment, so a grammar that fails is never stored; a null
		// grammar throws NullPointerException here.
		visualG.verify();
		// Can't get this far without a visual grammar...
		visualGrammar = visualG;
		this.verboseOption = verboseOption;
	}

	/**
	 * Initialize with the grammar read from an XML file
	 */
	public VisualProject(File sourceFile, String targetObject, File grammarXMLFile, 
			  String verboseOption, boolean validateXML) throws BNFException {
		
		initSource(sourceFile);
		initTarget(targetObject);
		initGrammar(grammarXMLFile, validateXML);
		this.verboseOption = verboseOption;

	}
		
	
	private void initSource(File sourceFile) throws BNFException {
		this.sourceFile = sourceFile;
		try {
			// Opening the file can throw IOException; it is rethrown as BNFException with the
			// absolute path.
			this.sourceObject = new DefaultSource(sourceFile);
		} catch (IOException ioe) {
			throw new BNFException("VisualProject.java could not open SOURCE file \n" + sourceFile.getAbsolutePath() + "\n"
					+ ioe.getMessage());
		}		
	}
	private void initTarget(String targetObject) throws BNFException {
		// No null check here; a null target is only caught by verify().
		this.targetObject = targetObject;
	}
	
	private void initGrammar(File grammarXMLFile, boolean validateXML) throws BNFException {
		this.grammarXMLFile = grammarXMLFile;
		visualGrammar = new VisualGrammar(grammarXMLFile, validateXML);
		
	}
	/**
	 * Checks only that each part was set, not that the parts fit together.
	 */
	public void verify() throws BNFException {
		if (this.sourceObject == null) throw new BNFException("VisualProject.verify(sourceObject is null)");
		if (this.targetObject == null) throw new BNFException("VisualProject.verify(targetObject is null)");
		if (this.visualGrammar == null) throw new BNFException("VisualProject.verify(visualGrammar is null)");
	}
	
	
}
