/*
 * Builds a BNFGrammar from an XML grammar description together with a serialized BNFSyntax. A SAX
 * handler inner class writes the name, description, start symbol, object-file path and alias list
 * into the enclosing fields as each element starts. The no-arg constructor reads both the XML and
 * the serialized syntax from the class path. The File constructor parses the given file first,
 * then deserializes the object file that its syntax element named, so that element must come
 * before loadSyntaxObject runs. verify checks the filled fields afterwards, and toXML writes most
 * of them back out.
 */
package visual.grammars;

import bnf.BNFException;
import bnf.BNFGrammar;
import bnf.syntax.BNFSyntax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import visual.ClassPathStreamer;

/**
 * The VisualGrammar helper class reads the bnfvg grammar file and connects up the various
 * other required items (bnf.syntax.BNFSyntax object and bnf.extensions.Alias objects)
 **/
public class VisualGrammar implements BNFGrammar {

    /**
     * Starts as an empty string, but the handler stores attrs.getValue("name"), which is null when
     * the attribute is absent, so both cases are possible by the time verify runs.
     */
    private String grammarName = "";
    private String grammarDescription = "";
    private String startSymbol;
    /**
     * Set only when a syntax element is parsed, and read by loadSyntaxObject and toXML.
     */
    private File bnfgoFile;
    private BNFSyntax syntaxObject;
    /**
     * Stays null unless an extensions element is parsed, and verify reports that case.
     */
    private bnf.extensions.Aliases aliases;

    public String getGrammarName() {
        return grammarName;
    }

    public String getStartSymbol() {
        return startSymbol;
    }

    public BNFSyntax getSyntaxObject() {
        return syntaxObject;
    }

    public bnf.extensions.Aliases getAliases() {
        return aliases;
    }

    /**
     * run some sanity checks against the VisualGrammar, letting the user know what may be wrong.
     */
    public void verify() throws BNFException {
        // Checks run in field order and only the first missing value is reported.
        if (grammarName == null || grammarName.equals("")) {
            throw new BNFException("VisualGrammar.verify(grammarName is missing)");
        }
        if (startSymbol == null || startSymbol.equals("")) {
            throw new BNFException("VisualGrammar.verify(startSymbol is missing)");
        }
        if (syntaxObject == null) {
            throw new BNFException("VisualGrammar.verify(syntaxObject is null)");
        }
        if (aliases == null) {
            throw new BNFException("VisualGrammar.verify(aliases is null)");
        }
    }

    /**
     * read the default grammar file (bnf.jar) into the VisualGrammar and prepare
     * it for analysis of some grammar file
     */
    public VisualGrammar() throws BNFException {
        // Validation is always on here, so the class-path grammar file must satisfy its DTD.
        boolean validateXML = true;

        // read the bnf/compiler/bnf.bnfvg grammar file from the class path
        // into a metagrammar object.
        InputStream grammarXMLStream = null;
        try {
            // Only the IOException message is carried over into the BNFException.
            grammarXMLStream = new ClassPathStreamer("bnf/compiler/bnf.bnfvg").getInputStream();
        } catch (IOException x) {
            throw new BNFException(x.getMessage());
        }

        DefaultHandler handler = new XMLHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();

        SAXParser saxParser = null;
        factory.setValidating(validateXML);
        try {
            saxParser = factory.newSAXParser();
        } catch (ParserConfigurationException exception) {
            throw new BNFException("Serious configuration error in your XML software: " + exception.getMessage());
        } catch (SAXException exception) {
            throw new BNFException("General SAX error: " + exception.getMessage());
        }
        try {
            // The handler writes straight into this object's fields as it parses.
            saxParser.parse(grammarXMLStream, handler);
        } catch (SAXException exception) {
            throw new BNFException("General SAX error: " + exception.getMessage());
        } catch (IOException exception) {
            throw new BNFException("IO Error while parsing the grammar.xml file in bnf.jar: " + exception.getMessage());
        }

        // deserialize the bnf/compiler/bnf.bnfgo object
        try {
            // The syntax is read from the class path and not from bnfgoFile, so in this
            // constructor the object-file attribute only affects toXML. Any failure, including a
            // wrong cast, becomes a BNFException.
            syntaxObject = (BNFSyntax) new ClassPathStreamer("bnf/compiler/bnf.bnfgo").readObject();
        } catch (Exception exception) {
            throw new BNFException(exception.getMessage());
        }

    }

    /**
     * read a grammar.xml file into the VisualGrammar and prepare it for
     * analysis of some grammar file
     */
    public VisualGrammar(File grammarXMLFile, boolean validateXML) throws BNFException {
        // read the grammar.xml file into a metagrammar object.

        // read the grammar.xml file to populate this VisualGrammar
        DefaultHandler handler = new XMLHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();

        SAXParser saxParser = null;
        factory.setValidating(validateXML);
        // setFeature sits inside the try, so a parser that does not recognise the feature is
        // turned into a BNFException by the catches below.
        try {
            // external general entities are not needed for grammar files
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParser = factory.newSAXParser();
        } catch (ParserConfigurationException exception) {
            throw new BNFException("Serious configuration error in your XML software: " + exception.getMessage());
        } catch (SAXException exception) {
            throw new BNFException("General SAX error: " + exception.getMessage());
        }
        try {
            saxParser.parse(grammarXMLFile, handler);
        } catch (SAXException exception) {
            throw new BNFException("General SAX error: " + exception.getMessage());
        } catch (IOException exception) {
            throw new BNFException("IO Error while parsing your grammar.xml file: " + exception.getMessage());
        }

        // Must follow the parse, because bnfgoFile is only known once the syntax element has been
        // handled.
        loadSyntaxObject();

    }

    /**
     * load the SyntaxObject from a .bnfgo file
     */
    private void loadSyntaxObject() throws BNFException {

        // deserialize the .bnfgo object
        FileInputStream fis;
        try {
            // A missing file is logged to stderr with its absolute path before being turned into a
            // BNFException.
            fis = new FileInputStream(bnfgoFile);
        } catch (FileNotFoundException exception) {
            System.err.println("Tried to open BNF Syntax " + bnfgoFile.getAbsolutePath());
            System.err.println("but caught a FileNotFoundException");
            throw new BNFException(exception.getMessage());
        }
        // Closing the ObjectInputStream when the block ends also closes the FileInputStream under
        // it.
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

    /**
     * Gives a readable dump for people, not XML, and includes the aliases' own toString.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("-----------------------------\n");
        s.append("BNFGrammar object for " + this.grammarName + "\n");
        s.append(" - Description: " + this.grammarDescription + "\n");
        s.append(" - BNFSyntax start-symbol: " + this.startSymbol + "\n");
        s.append(" - Aliases follow:\n");
        s.append(this.aliases.toString());
        s.append("-----------------------------\n");
        return s.toString();
    }

    /**
     * produces an xml version of this VisualGrammar for writing to an xml file
     */
    public String toXML() {
        StringBuilder s = new StringBuilder();

        // No source-file, sources-directory or classes-directory is written, so those values read
        // from a file do not come back out through this method.
        s.append("<BNFGrammar name='" + this.grammarName + "' description='" + this.grammarDescription + "' >\n");
        // The object file is written as an absolute path, so a relative object-file read from the
        // XML is written back as absolute.
        s.append("    <syntax  object-file='" + this.bnfgoFile.getAbsolutePath() + "'  start-symbol='" + this.startSymbol + "'/>\n");
        s.append("    <extensions>\n");
        s.append(this.aliases.toXML());
        s.append("    </extensions>\n");
        s.append("</BNFGrammar>\n");

        return s.toString();
    }

    /*
     * Event Handlers for parsing the grammars.xml file
     */
    private class XMLHandler extends DefaultHandler {

        private String classesDirectory = null;

        @Override
        public void startElement(String namespaceURI,
                String sName,
                String qName,
                Attributes attrs)
                throws SAXException {

            String eName = sName; // element name
            // A parser that is not namespace-aware may pass an empty local name, so the qualified
            // name is used in its place.
            if ("".equals(eName)) {
                eName = qName;
            }

            // route accordingly
            if (eName.equals("BNFGrammar")) {
                VisualGrammar.this.grammarName = attrs.getValue("name");
                VisualGrammar.this.grammarDescription = attrs.getValue("description");
            } else if (eName.equals("syntax")) {
                VisualGrammar.this.bnfgoFile = new File(attrs.getValue("object-file"));
                VisualGrammar.this.startSymbol = attrs.getValue("start-symbol");
            } else if (eName.equals("extensions")) {
                // Each extensions element starts a new list, so a second one drops the aliases
                // collected under the first.
                VisualGrammar.this.aliases = new bnf.extensions.Aliases();
            } else if (eName.equals("sources-directory")) {
                // sources directory is not stored in the *.bnfvg
            } else if (eName.equals("classes-directory")) {
                classesDirectory = attrs.getValue("dir");
            } else if (eName.equals("aliases")) {
                // aliases are created with the extensions element
            } else if (eName.equals("alias")) {
                String metaId = attrs.getValue("meta-id");
                String className = attrs.getValue("classname");
                // A failure in addAlias, including one caused by an alias that arrives before any
                // extensions element, is printed to stderr and parsing goes on.
                try {
                    VisualGrammar.this.aliases.addAlias(metaId, className);
                } catch (Exception exception) {
                    System.err.println(exception.getMessage());
                }
            } else {
                // Any element not listed above stops the parse, and the constructor turns that
                // into a BNFException.
                throw new SAXException("Your grammar file has an extra element <" + eName + ">");
            }

        } // startElement

        @Override
        public void endElement(String namespaceURI, String sName, String qName)
                throws SAXException {
            // no-op
        }
    }
    // class XmlHandler
}
