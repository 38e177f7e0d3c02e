package bnf.extensions;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Registry of Alias records keyed by metaId.
 */
public class Aliases {

    /**
     * Instance variables
     */

    private Hashtable<String,Alias> aliasList = null;// keyed by metaId:String

    public Aliases() {
        this.aliasList = new Hashtable<String,Alias>();
    } 

    /**
     * Creates an Alias for the metaId and className and puts it into the hashtable.
     */
    public void addAlias( String metaId, String className ) throws Exception {
        Alias alias = new Alias( metaId, className );
	// If the class or constructor is missing, Alias throws before the put and the table is
	// unchanged. Reusing a metaId replaces the earlier alias.
	aliasList.put( metaId, alias );
    } // end of addAlias() method

    /**
     * Adds a record (metaId, className, constructor ) to the Aliases.
     */
    public void addAlias( Alias alias ) throws Exception {
	// Keyed by the alias's own metaId, and a duplicate replaces the earlier entry.
	aliasList.put( alias.getMetaId(), alias );
    } // end method addAlias()

    /**
     * getAlias() finds the Alias object for the given command metaId.
     * Alias class is an immutable data structure.
     */
    public Alias getAlias(String metaId ) throws Exception {
        // Lookup the alias by metaId
        Alias alias = aliasList.get(metaId);
        // An unknown metaId always throws, so callers never receive null.
        if (alias == null) {
            String message = "BNF for Java grammar error:\n"
		 + "  Your BNF grammar refers to a Language Meta-Extension named \"" + metaId +  "()\"\n"
		 + "  but your project.xml does not provide an <alias> element \n"
		 + "  for the corresponding Java extension class.\n"
	         + "Alias for metaId=\""+metaId+"\" is not found\n";
	    throw new Exception(message);
        }
	return alias;
    } // end of getAlias() method

    public Enumeration<Alias> elements() {
	return this.aliasList.elements();
    }

    /**
     * Returns the <aliases> element
     */
    public String toXML(){
        if (aliasList == null) return "";
 
        StringBuilder s = new StringBuilder(); 
        s.append("    <aliases>\n");
        // Hashtable key order is unspecified, so aliases may not appear in the order they were
        // added.
        Enumeration<String> i = aliasList.keys();
        while (i.hasMoreElements()) {
	    String key = i.nextElement();
            Alias alias = aliasList.get(key);
            s.append(alias.toXML() );
        }
        s.append("    </aliases>\n");
        return s.toString();
    } // end of toXML() method
       
} // end of Aliases() class
