package cli;

import bnf.BNFException;
import bnf.BNFGrammar;
import bnf.extensions.Aliases;
import bnf.syntax.BNFSyntax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A rudimentary grammar that reads a grammar XML file naming the
 * serialized BNF syntax object, its start symbol, and the aliases
 * (short-names and qualified class names) of the meta-extensions.
 */
class CLIGrammar implements BNFGrammar {
	
	private final File grammarXMLFile;
	private String grammarName         = "";
	private String grammarDescription = "";
	private String startSymbol;
	private File bnfgoFile;   // The serialized BNFSyntax object file
	private BNFSyntax syntaxObject; 
	private Aliases aliases;

	
	// ---------------- Getters ----------------------
	public String getGrammarName() { return grammarName; }
	public String getStartSymbol() { return startSymbol; }
	public BNFSyntax getSyntaxObject() { return syntaxObject; }
	public Aliases getAliases() { return aliases; }
	// ----------- Synthesized by the SAXParser -------
	// Instantiate a XMLHandler to read the grammar XML file
	public CLIGrammar(File grammarXMLFile, boolean validateXML) throws BNFException {
		this.grammarXMLFile = grammarXMLFile;
		DefaultHandler handler = new XMLHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(validateXML);
		SAXParser saxParser = null;
		try {
			// external general entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParser = factory.newSAXParser();
        } catch (ParserConfigurationException exception) {
            throw new BNFException("Serious configuration error in your XML software: "
            		+ exception.getMessage());
        } catch (SAXException exception) {
            throw new BNFException("General SAX error: "+exception.getMessage());
        }
        try {
        	saxParser.parse(grammarXMLFile, handler);
        }
        catch (SAXException exception) {
        	throw new BNFException("General SAX error: " + exception.getMessage());
        }
        catch (IOException exception) {
    		throw new BNFException("IO Error while parsing the project.xml file: "
    				+ exception.getMessage());
    	}   	
        // now we can load the syntax object named by the parsed file
        loadSyntaxObject();
	}
    private void loadSyntaxObject() throws BNFException {
    	FileInputStream fis;
		try {
			fis = new FileInputStream(bnfgoFile);
		} catch (FileNotFoundException exception) {
			System.err.println("Tried to open BNF Syntax " + bnfgoFile.getAbsolutePath());
			System.err.println("but caught a FileNotFoundException");
			throw new BNFException(exception.getMessage());
		}
    	try (ObjectInputStream ois = new ObjectInputStream(fis)) {
			syntaxObject = (BNFSyntax) ois.readObject();
			
		} catch (IOException exception) {
			System.err.println("Could not read SyntaxObject file " + bnfgoFile.getAbsolutePath());
			throw new BNFException(exception.getMessage());
		} catch (ClassNotFoundException exception) {
			System.err.println("Could not find SyntaxObject class for " + bnfgoFile.getAbsolutePath());
			throw new BNFException(exception.getMessage());
		}
	}
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("-----------------------------\n");
		s.append("CLISyntaxAndAliases object for "+grammarName+"\n");
		s.append(" - Description: "+grammarDescription+"\n");
		s.append(" - BNFSyntax start-symbol: "+ startSymbol+"\n");
		s.append(" - Aliases follow:\n");
		s.append(aliases.toString());
		s.append("-----------------------------\n");
		return s.toString();
	}
	public String toXML() {
		StringBuilder s = new StringBuilder();
		s.append("<BNFGrammar name='"+grammarName+"' description='"+grammarDescription+"' >\n");
		s.append("    <syntax  location='"+bnfgoFile.getAbsolutePath()+"'  "+
								"start-symbol='"+startSymbol+"'/>\n");
		s.append("    <extensions>\n");
		s.append(aliases.toXML());
		s.append("    </extensions>\n");
		s.append("</BNFGrammar>\n");
		return s.toString();
	}
	public void verify() throws BNFException {
		if (grammarName == null || grammarName.equals("")) 
			throw new BNFException("CLIGrammar.verify(grammarName)");
		if (startSymbol == null || startSymbol.equals("")) 
			throw new BNFException("CLIGrammar.verify(startSymbol)");
		if (syntaxObject == null) 
			throw new BNFException("CLIGrammar.verify(syntaxObject)");
		if (aliases == null) 
			throw new BNFException("CLIGrammar.verify(aliases)");
    }

    // ----------------- SAX Handler ------------------------------------
    /**
     * XMLHandler reads the grammar name and description, the syntax
     * object location and start symbol, and the aliases from the XML elements.
     * As an inner class, its methods have access to the
     * member variables of the enclosing class.
     */
    private class XMLHandler extends DefaultHandler {
	
		@Override
		public void startElement(String namespaceURI, String sName, String qName, Attributes attrs)
				throws SAXException {

			String eName = sName; // replace element name if blank
			if ("".equals(eName))
				eName = qName; 
			if ( eName.equals("BNFGrammar") ) {
				grammarName = attrs.getValue("name");
				grammarDescription = attrs.getValue("description");
			}
			else if( eName.equals("syntax")) {
				bnfgoFile = new File(attrs.getValue("location"));
				startSymbol = attrs.getValue("startsymbol");
				if (startSymbol == null) startSymbol = attrs.getValue("start-symbol"); // as toXML writes it
			}
			else if( eName.equals("extensions") ) {
				aliases = new Aliases();
			}
			else if( eName.equals("aliases") ) {
				// toXML writes the aliases inside this element
			}
			else if( eName.equals("alias") ) {
				String metaId     = attrs.getValue("meta-id");
				String className  = attrs.getValue("classname");
				try {
					aliases.addAlias(metaId, className);  // adds it to the map
				}
				catch (Exception exception) {
					System.err.println(exception.getMessage());
				}
			}
			else {
		 		throw new SAXException("Your project file, "+grammarXMLFile.getName()
		 			                  +" has an extra element <"+ eName + ">");
			}
		}
		@Override
		public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
		}		
	} // class XMLHandler

}
