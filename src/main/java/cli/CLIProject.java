package cli;

import bnf.BNFException;
import bnf.BNFGrammar;
import bnf.BNFProject;
import bnf.terminals.DefaultSource;
import bnf.terminals.Source;

import java.io.File;
import java.io.IOException;

/**
 * CLIProject holds the objects for a run: 
 * source, grammar (syntax and extensions), and target.
 *
 *     (1) the grammar includes its name, description, 
 *         the start symbol for the grammar, a syntax object and the aliases
 *     (2) aliases is a mapping between meta-extension classes and their aliases
 */
class CLIProject implements BNFProject {
	private File sourceFile;    // java.io
	private Source sourceObject = null;
	private String targetObject;
	private File grammarXMLFile;
	private CLIGrammar cliGrammar = null;
	private String verboseOption;   // [ACGJNOPSTX123] list in any order to show intermediate results
	
	public Source getSource() { return sourceObject; }
	public String getTarget() { return targetObject; }
	public BNFGrammar getBNFGrammar() { return cliGrammar; }

	public CLIProject(File sourceFile, String targetObject, File grammarXMLFile,
			String verboseOption, boolean validateXML)
            throws BNFException {
		
		initSource(sourceFile);
		initTarget(targetObject);
		initGrammar(grammarXMLFile, validateXML);
		initVerboseOption(verboseOption);
	}   

	private void initSource(File sourceFile) throws BNFException {
		this.sourceFile = sourceFile;   
		try {
			sourceObject = new DefaultSource(sourceFile);
		} catch (IOException exception) {
			throw new BNFException("CLIProject.java could not open SOURCE file \n"
		                            + exception.getMessage());
		}	
	}
	
	private void initTarget(String targetObject) {
		// == init == a simple string filename object, for now
		this.targetObject = targetObject;	
	}
	
	private void initGrammar(File grammarXMLFile, boolean validateXML) throws BNFException  {
		this.grammarXMLFile = grammarXMLFile;
		cliGrammar = new CLIGrammar(grammarXMLFile, validateXML);
	}

	private void initVerboseOption(String verboseOption) throws BNFException {
		this.verboseOption = verboseOption;       // [ACGJNOPSTX123] list in any order to show intermediate results
	}
	
	public void verify() throws BNFException {
		if (sourceObject == null) throw new BNFException("CLIProject.verify(sourceObject)");
		if (targetObject == null) ;  // the target is optional
		if (cliGrammar == null)   throw new BNFException("CLIProject.verify(cliGrammar)");
		cliGrammar.verify();
	}
	

}
