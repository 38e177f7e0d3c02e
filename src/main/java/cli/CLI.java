package cli;

import bnf.BNFException;
import bnf.BNFProject;
import bnf.Engine;

import java.io.File;

/**
 * BNF Compiler Command Line Interface.
 * 
 * Command line options:
 * -source:filename -target:filename -grammar:filename -validate:true/false -verbose:ACGJNOPST13
 *
 */
public class CLI {

	private Engine engine = null;       // the Engine for this CLI's project
	private BNFProject project = null;  // everything the Engine will need
	// First, we parse and store each param from the command line:
	private boolean validateXML = true;  // boolean
	private String verboseOption = "";    // [ACGJNOPSTX123] list in any order to show intermediate results
	private boolean helpOption = false;  // the help option prints usage
	private File sourceFile = null;
	private String targetObject = null;    
	private File grammarXMLFile = null;

	/**
	 * Entry point of this app.
	 * @param args Command line arguments.
	 */
	public static void main(String[] args) throws Exception {
		new CLI(args);
	}
	/**
	 * An internal status method.
	 */
	private void showEnv(String [] args) {
		System.out.println("++++++++++++++++++++++++++++++");
		System.out.println("BNFCLI environment: ");
		System.out.println("User Directory: " + System.getProperty("user.dir"));
		System.out.println("java.class.path: " + System.getProperty("java.class.path") );
		System.out.println("CLI args: ");  // from the command line
		for (String arg: args) {
			System.out.println("  "+arg);
		}
		System.out.println("validateXML is " + validateXML);
		System.out.println("verboseOption is " + verboseOption);
		System.out.println("++++++++++++++++++++++++++++++");
	}
	public CLI(String[] args) throws BNFException {
		try {
			parseCommandLineArgs(args);
		}
		catch (Exception ex) {
			showEnv(args);
			usage();
			System.out.println("BNF-for-Java: Please check your command line options");
			System.out.println("BNF compiler cannot proceed");
			return;
		}
		// handle certain verbose options immediately:
		if ( verboseOption.equals("H") || helpOption ) {
			usage();
			return;
		}
		if (verboseOption.indexOf('C') >= 0) 
			showEnv(args);
		try {
			project = new CLIProject(sourceFile, targetObject, grammarXMLFile, 
					verboseOption, validateXML);
		}
		catch (BNFException exception) {
			System.out.println(exception.getMessage());
			System.out.println("BNF compiler cannot proceed");
			return;
		}
		// Now make an Engine and give it the Project to parse and execute
		engine = new Engine(project, verboseOption);
		if (!engine.parse()) return;
		// The emitter phase of this project file's execution 
		engine.runEmitters();
	}
	/**
	 * Parses the command line for parameters.
	 * @exception Exception The usage message; it is caught in the constructor CLI(String [] args)
	 */
	private void parseCommandLineArgs(String[] args) throws Exception {
		for (String arg: args) {
			String option = arg;
			String value  = "TRUE";
			if (option.charAt(0)=='-') {
				int c = option.indexOf(':');
				if (c>0) {
					value = option.substring(c+1).trim();
					option = option.substring(0,c).trim();
					if (value.charAt(0)=='"')  // trim the optional doublequotes
						value = value.substring(1, value.length()-1);
				}
			}
			// now process this
			if        (option.equals("-source")) {
				sourceFile = new File(value);
			} else if (option.equals("-target")) {
				targetObject = value;
			} else if (option.equals("-grammar")) {
				grammarXMLFile = new File(value);
			} else if (option.equals("-validate")) {
				validateXML = Boolean.parseBoolean(value);          
			} else if (option.equals("-verbose")) {
				verboseOption = value.toUpperCase(); 
			} else if (option.equals("-help")) {
				helpOption = Boolean.parseBoolean(value);	// usage() is called by the constructor
			} else if (option.equals("--help")) {
				helpOption = Boolean.parseBoolean(value);	// usage() is called by the constructor
			} else if (option.equals("help")) {
				helpOption = true;		// usage() is called by the constructor
			} else {
				throw new Exception("usage");					
			}
		}
	}
	/**
	 * Prints the usage message.
	 */
	private void usage() {
		System.out.println("BNF usage:> java BNFCLI [options]");
		System.out.println("Option arguments:");
		System.out.println("-source:FILE   bnf or other language source text");
		System.out.println("-target:FILE   name of generated output file");
		System.out.println("-grammar:FILE  an XML file, naming the parser/syntax file");
		System.out.println("               and listing the meta-extension class files");
		System.out.println("The grammar will compile the source to create the target.");
		System.out.println("Other option arguments:");
		System.out.println("  -help                  prints this usage message");
		System.out.println("  -validate:[true/false] validate the project file's XML against its DTD");
		System.out.println("  -verbose:[ACGJNOPSTX]  prints any of following results");
		System.out.println("      A = show where parsing stopped, at source point RowAndColumn");
		System.out.println("      C = show CLI Args and Options ");
		System.out.println("      G = dump the Grammar Object toBNF()");
		System.out.println("      J = show some Java properties");
		System.out.println("      N = show ParseTree node counts");
		System.out.println("      O = Target Object: simple toString()");
		System.out.println("      P = ParseTree toXML()");
		System.out.println("      S = Source text, and file name");
		System.out.println("      T = post-mortem start/stop times");
		System.out.println("      X = the Project object toXML()");
		System.out.println("   The parser provides these trace points:");
		System.out.println("      1 = trace the parser when each syntax object starts");
		System.out.println("      2 = trace the parser when each syntax object succeeds");
		System.out.println("      3 = trace the emitter/extensions as they execute");
		System.out.println("See the supplied samples of BNF and BNFProject files.");
	}   

}  // end class CLI
