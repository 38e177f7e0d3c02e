/*
 * Loads a project description from an XML file into five string fields, which callers read through
 * the getters once the constructor returns. The constructor checks that a path was given and that
 * the file is readable, then runs a validating SAX parse. The inner handler writes the fields as
 * each start tag arrives, so the reader and its handler share that state. Any failure, whether in
 * parser setup, in parsing, or from the handler rejecting an element, is rethrown as a plain
 * Exception with a readable message.
 */
package visual.projects;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Reads the project XML file and keeps its data: the project name and description
 * and the locations of the source, target and grammar files.
 * <source location="..." />
 * <target location="..." />
 * <grammar location="..." />
 */
class ProjectsXMLReader {

	/**
	 * Passed to setValidating, so the factory builds a DTD-validating parser rather than one that
	 * checks only well-formedness.
	 */
	private final boolean VALIDATING = true;

	/**
	 * Stays null when the file has no BNFProject element or that element lacks a name attribute;
	 * the description behaves the same way.
	 */
	private String projectName;

	private String projectDescription;
	/**
	 * Each location field stays null if its element never appears, and if an element repeats, the
	 * last one parsed wins.
	 */
	private String sourceFileName;
	private String targetFileName;
	private String grammarFileName;
	private final File projectXMLfile;
	
	public String getProjectName() {
		return projectName;
	}
	public String getProjectDescription() {
		return this.projectDescription;
		
	}
	public String getSourceFileName() {
		return this.sourceFileName;
	}
	
	public String getTargetFileName() {
		return this.targetFileName;
	}
	public String getGrammarFileName() {
		return this.grammarFileName;
	}

	/**
	 * Parsing runs inside the constructor, so a successfully built reader already holds every
	 * value the file supplied.
	 */
	public ProjectsXMLReader(String projectXMLfileName) throws Exception {
		
		if (projectXMLfileName == null) {
			String message = "BNF ProjectsXMLReader: You must specify an XML project file";
			throw new Exception(message);
		}

		this.projectXMLfile = new File(projectXMLfileName);
		// canRead is false both for a missing file and for an unreadable one, so either case fails
		// here before the parser opens it.
		if (!projectXMLfile.canRead()) {
			String message = "ProjectsXMLReader: Cannot read the Project XML file named " + projectXMLfile.getAbsolutePath();
			throw new Exception(message);
		}

		this.parseXMLToData(projectXMLfile);

	}

	// Parses the project XML file with a validating SAX parser
	private void parseXMLToData(File projectXMLfile) throws Exception {
		DefaultHandler handler = new XMLHandler();

		SAXParserFactory fact = SAXParserFactory.newInstance();
		/*
		 * boolean: true=(to use DTD) false=(no use DTD)
		 */
		fact.setValidating(VALIDATING);

		SAXParser saxParser = null;
		try {
			// external general entities are not resolved
			fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParser = fact.newSAXParser();
		} catch (ParserConfigurationException pce) {
			throw new Exception("Serious configuration error in your XML software: " + pce.getMessage());
		} catch (SAXException se) {
			throw new Exception("General SAX factory error: " + se.getMessage());
		}

		try {
			// The handler fills the fields as tags are read, and an exception it throws stops the
			// parse and lands in the SAXException branch below.
			saxParser.parse(projectXMLfile, handler);
		} catch (SAXException se1) {
			String fileName = projectXMLfile.getName();
			int line = -1;
			int column = -1;
			// errors thrown by the handler carry no position
			if (se1 instanceof SAXParseException) {
				line = ((SAXParseException) se1).getLineNumber();
				column = ((SAXParseException) se1).getColumnNumber();
			}
			String message = "General SAX parser error at line " + line + ", column " + column + "\n" + " in file " + fileName
					+ "\n" + se1.getMessage();
			throw new Exception(message);
		} catch (IOException ioe1) {
			throw new Exception("IO Error while parsing the project.xml file: " + ioe1.getMessage());
		}
	}
	private class XMLHandler extends DefaultHandler {
		@Override
		public void startElement(String namespaceURI, String sName, String qName, Attributes attrs)
				throws SAXException {
			// Without namespace awareness the local name comes through empty, so the qualified
			// name is used; for example, <source> gives qName source.
			String eName = sName; // element name
			if ("".equals(eName))
				eName = qName; // namespaceAware = false

			// These are the tags of the project file
			if (eName.equals("BNFProject")) {

				// Unlike the location tags, a missing name or description attribute is not an
				// error and simply leaves the field null.
				projectName =  attrs.getValue("name");
				projectDescription = attrs.getValue("description");
				
			} else if (eName.equals("source")) {
				sourceFileName = attrs.getValue("location");
				if (sourceFileName == null)  throw new SAXException("Project XML attribute <source location=\"...\" /> is missing.");
			
			} else if (eName.equals("target")) {
				targetFileName = attrs.getValue("location");
				if (targetFileName == null) throw new SAXException("Project XML attribute <target location=\"...\" /> is missing.");
			} else if (eName.equals("grammar")) {
				grammarFileName =  attrs.getValue("location");
				if (grammarFileName == null) throw new SAXException("Project XML attribute <grammar location=\"...\" /> is missing.");
			} else {
				// The message is printed here and also thrown, so it reaches the caller wrapped in
				// parseXMLToData's general parser error text.
				String s = "Your <project> xml file, "+projectXMLfile.getName()+" has an extra element <"+eName+">";
				System.out.println(s);
				throw new SAXException(s);
			}
		}
		
		@Override
		public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
			//Nothing to do
		} // endElement()
	}
}
