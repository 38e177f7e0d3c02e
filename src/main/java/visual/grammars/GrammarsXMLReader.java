package visual.grammars;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a bnf/grammars.xml file, storing values into the aliases member and
 * the grammar fields of this reader.
 *
 */
class GrammarsXMLReader {

    /**
     * Connect this reader up to the aliases we will be filling up...
     */
    private final Aliases aliases;
    /**
     * A java.io.file representing the grammar.xml file we are going to parse.
     */
    private final File grammarXMLFile;
    /**
     * boolean flag: are we validating against the DTD?
     */
    private final boolean VALIDATING = true;
    private String grammarName = null;

    public String getGrammarName() {
        return grammarName;
    }

    public String getGrammarDescription() {
        return grammarDescription;
    }

    public String getSyntaxSource() {
        return syntaxSource;
    }

    public String getSyntaxObject() {
        return syntaxObject;
    }

    public String getSyntaxStartSymbol() {
        return syntaxStartSymbol;
    }

    public String getAliasSources() {
        return aliasSources;
    }

    public String getAliasClasses() {
        return aliasClasses;
    }
    private String grammarDescription = null;
    private String syntaxSource = null;
    private String syntaxObject = null;
    private String syntaxStartSymbol = null;
    private String aliasSources = null;
    private String aliasClasses = null;

    /**
     * Create a GrammarsXMLReader: parse the grammar.xml file (using a SAX
     * Parser) into a list of aliases.
     *
     * @param aliases Aliases to fill up
     * @param fileName String path to the bnfgrammar.xml file to read
     * @throws java.lang.Exception if stuff went wrong with reading or parsing
     */
    public GrammarsXMLReader(Aliases aliases, String fileName) throws Exception {

        // get the grammar.xml file
        grammarXMLFile = new File(fileName);

        // get a reference into the aliases collection to be populated
        this.aliases = aliases;

        // handle errors case: grammarFile not found or not readable
        if (grammarXMLFile == null) {
            String message = "GrammarsXMLReader(): You must specify an XML Grammar (.bnfvg) file";
            throw new Exception(message);
        }
        if (!grammarXMLFile.canRead()) {
            String message = "GrammarsXMLReader(): Cannot read the XML Grammar (.bnfvg) file named " + grammarXMLFile.getAbsolutePath();
            throw new Exception(message);
        }

        // parse the grammars.xml file
        parseXMLToData();

    }

    /**
     * parse the grammars.xml file into aliases for use
     *
     * @throws java.lang.Exception if stuff goes wrong
     */
    private void parseXMLToData() throws Exception {
        DefaultHandler handler = new XMLHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();

        SAXParser saxParser = null;
        factory.setValidating(VALIDATING);
        try {
            // external general entities are not needed for grammar files
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParser = factory.newSAXParser();
        } catch (ParserConfigurationException exception) {
            throw new Exception("Serious configuration error in your XML software: " + exception.getMessage());
        } catch (SAXException exception) {
            throw new Exception("General SAX error: " + exception.getMessage());
        }
        try {
            saxParser.parse(grammarXMLFile, handler);
        } catch (SAXParseException exception) {
            String fileName = grammarXMLFile.getName();
            int line = exception.getLineNumber();
            int column = exception.getColumnNumber();
            throw new Exception("General SAX parser error at line " + line + ", column " + column + "\n"
                    + " in file " + fileName + "\n"
                    + exception.getMessage());
        } catch (SAXException exception) {
            throw new Exception("General SAX error: " + exception.getMessage());
        } catch (IOException exception) {
            throw new Exception("IO Error while parsing your XML Grammar (.bnfvg) file: " + exception.getMessage());
        }

    }

    /*
     * Event Handlers for parsing the grammars.xml file
     */
    private class XMLHandler extends DefaultHandler {

        @Override
        public void startElement(String namespaceURI,
                String sName,
                String qName,
                Attributes attrs)
                throws SAXException {

            String eName = sName; // element name
            if ("".equals(eName)) {
                eName = qName;
            }

            // route accordingly
            if (eName.equals("BNFGrammar")) {
                grammarName = attrs.getValue("name");
                if (grammarName == null) {
                    throw new SAXException("Grammar XML attribute <BNFGrammar name=\"...\" /> is missing.");
                }
                grammarDescription = attrs.getValue("description");
            } else if (eName.equals("syntax")) {
                syntaxSource = attrs.getValue("source-file");
                syntaxObject = attrs.getValue("object-file");
                if (syntaxObject == null) {
                    throw new SAXException("Grammar XML attribute <syntax object-file=\"...\" /> is missing.");
                }
                syntaxStartSymbol = attrs.getValue("start-symbol");
                if (syntaxStartSymbol == null) {
                    throw new SAXException("Grammar XML attribute <syntax start-symbol=\"...\" /> is missing.");
                }
            } else if (eName.equals("extensions")) {
            } else if (eName.equals("sources-directory")) {
                aliasSources = attrs.getValue("dir");
            } else if (eName.equals("classes-directory")) {
                aliasClasses = attrs.getValue("dir");
            } else if (eName.equals("aliases")) {
                // nothing to do
            } else if (eName.equals("alias")) {
                String metaId = attrs.getValue("meta-id");
                if (metaId == null) {
                    throw new SAXException("Grammar XML attribute <alias meta-id=\"...\" /> is missing.");
                }
                String className = attrs.getValue("classname");
                if (className == null) {
                    throw new SAXException("Grammar XML attribute <alias classname=\"...\" /> is missing.");
                }
                Alias alias = new Alias(metaId, className); // a visual.grammars.Alias, not a bnf.extensions.Alias
                aliases.addAlias(alias);
            } else {
                String s = "Your <grammar> xml file, " + grammarXMLFile.getName() + " has an extra element <" + eName + ">";
                System.out.println(s);
                throw new SAXException(s);
            }

        } // startElement

        @Override
        public void endElement(String namespaceURI, String sName, String qName)
                throws SAXException {
            // no-op
        }
    } // class XmlHandler
}
