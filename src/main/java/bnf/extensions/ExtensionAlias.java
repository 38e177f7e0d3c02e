/*
 * Binds a metaId to a class that has a public (String, String) constructor, which is looked up
 * once by reflection when the alias is built. newInstance then calls that constructor with the
 * stored metaId and the given args and casts the result to AbstractExtension. Every reflective
 * failure is reported as a BNFException that carries only the original message.
 */
package bnf.extensions;

import bnf.BNFException;

import java.lang.reflect.Constructor;

public class ExtensionAlias {

    /**
     * Instance variables
     */
    private final String metaId;
    private final String className;
 
    private final Constructor protoExtension;
    /**
     * This is the signature each bound class must declare: two String parameters, with metaId
     * first and args second.
     */
    static private Class[] parameterTypes;

    static {
        try {
	    parameterTypes = new Class[] { Class.forName("java.lang.String"),
		          Class.forName("java.lang.String") };
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    // -----------------------------
    public ExtensionAlias( String metaId, String className 
	        	 ) throws BNFException {
        this.metaId = metaId;
        this.className = className;
        try {
           Class metaExtensionClass = Class.forName( className );
           // A missing class or a missing constructor prints a stack trace, then fails
           // construction with a BNFException.
           this.protoExtension = metaExtensionClass.getConstructor( parameterTypes ); 
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            throw new BNFException(ex.getMessage());
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            throw new BNFException(ex.getMessage());
        }

    } // end of constructor

 
   
    /**
    * Creates a new instance of the extension class
    * for this alias's metaId and the given args.
    */
    public AbstractExtension newInstance( String args ) throws BNFException {
       try {
           Object[] initArgs = { this.metaId, args };

     	   // A failure inside the constructor, or an object that is not an AbstractExtension, ends
     	   // up as a BNFException from the catch below.
     	   return (AbstractExtension) protoExtension.newInstance( initArgs );

      } catch (Exception ex) { throw new BNFException( ex.getMessage() ); } 
    } // end of newInstance() method

    /**
     * The match is exact and case-sensitive against the bound metaId.
     */
    public boolean compare(String searchKey) {
	return this.metaId.equals(searchKey);
    }

    public String toString() {
   	// Constructor.getName returns the declaring class's name.
   	return "AbstractExtension: metaId="+this.metaId+" classname="+protoExtension.getName();
    } // end of toString() method

} // end of the ExtensionAlias Class
