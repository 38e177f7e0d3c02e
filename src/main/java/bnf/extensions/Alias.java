package bnf.extensions;

import bnf.BNFException;
import bnf.Engine;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * An alias is a record that binds together a meta-id with the
 * corresponding Java extension class.
 *
 * It holds three components:
 * <ul>
 * <li> metaId
 * <li> className
 * <li> ctor - the class's java.lang.reflect.Constructor object.
 * </ul>
 */

public class Alias {

    /* The alias element components */
   private final String metaId;
   private final String className;
   private final Constructor<?> ctor;
  
   /* The class's constructor */
   public Constructor<?> getConstructor() { return ctor; }
   public String getClassName() { return this.className; }
   public String getMetaId() { return metaId; }
   /**
    * Returns the shared static array itself, so changing it alters the lookup for every later
    * Alias.
    */
   public static Class[] getParameterTypes() { return parameterTypes; }

    /* Signature of any extension constructor's */
    static private Class parameterTypes[];
    static {
        try {
            // Exact parameter types an extension's public constructor must declare. Subtypes or
            // extra parameters do not match.
            parameterTypes = new Class[] { Class.forName("bnf.Engine"),
                          Class.forName("java.lang.String"),
                          Class.forName("java.lang.String") };
        } catch (Exception ex) { ex.printStackTrace(); }
    }
    

    // -----------------------------
    public Alias( String metaId, String className
	        ) throws BNFException {
        this.metaId = metaId;
        // Turn the file name into a full class name
	String s = className;
	// Ignore any .java suffix
	if (s.endsWith(".java")) {
            // "bnf/compiler/tools/Echo.java" becomes "bnf/compiler/tools/Echo", then
            // "bnf.compiler.tools.Echo" below.
            s = s.substring(0, s.length() - (".java").length() );
        }
	// Ignore any .class suffix
	if (s.endsWith(".class")) {
            s = s.substring(0, s.length() - (".class").length() );
        }
        // Convert all file separators to dot  ("com/example/core" ==> "com.example.core" )
        s = s.replace('/', File.separatorChar);
        for (int p=-1; ; ) {
           // Slashes, made platform separators above, are converted one per pass. className is
           // assigned exactly once, when none remain.
           p = s.indexOf( File.separatorChar );
           if (p == -1) {
               this.className = s;
               break;
           }
           s = s.substring(0, p ) + '.' + s.substring( p+1, s.length() );
        }

        // Get the class
 	Class extensionClass;
	try {
	    // The class must be loadable from the class path seen by this class.
	    extensionClass = Class.forName( this.className );
	} catch (ClassNotFoundException e) {
	    // The class path is printed to help locate the missing class before throwing.
	    System.err.println("Alias("+metaId+", "+this.className+"), the extension's Java class is not found.");
	    System.err.println("----Here is your java class path:");
	    System.err.println("----"+System.getProperty("java.class.path"));
	    throw new BNFException("Alias("+metaId+", "+this.className+"), "
				  +"the extension's Java class is not found.");
	} 
        
        // Get the constructor and store it in the alias  
        try {
	    // getConstructor finds public constructors only.
	    this.ctor = extensionClass.getConstructor( parameterTypes ); 
        } catch (NoSuchMethodException e) { 
	    System.err.println("Alias( "+metaId+", "+this.className+" ), the extension's Constructor not found.");
	    throw new BNFException("Alias( "+metaId+", "+this.className+" ), "
				+"the extension's Constructor not found.");
	}
    } // end of constructor

 
   
    /**
    * Creates a new instance of the extension class
    * for this alias's metaId and the given args.
    */
    public Object newInstance( Engine engine, String metaId, String args ) throws Exception {
       // An alias builds instances only for its own metaId. A mismatch throws rather than creating
       // the wrong class.
       if (!metaId.equals(this.metaId)) {
           String message = "Alias[metaId="+this.metaId+" className="+className+"]"
		          +" cannot create a newInstance for different "
		          +" Extension(metaId="+metaId+", args="+args+")";
      	    throw new Exception(message);
       }  
       
       try {
           // ctor.newInstance() calls the extension class constructor ( Engine, String, String )
           // Each call runs the constructor again, so every grammar use gets a fresh object.
     	   return ctor.newInstance( engine,metaId,args );

       } catch (InstantiationException e) {
   	 e.printStackTrace();
   	 throw new Exception("Alias.newInstance( meta-id: "+metaId+" ) "
   		            +"could not instantiate teh Extension Object");
       } catch (IllegalAccessException e) { 
   	 e.printStackTrace();
   	 throw new Exception("Alias.newInstance( meta-id: "+metaId+" ) "
   		            +"caught an Illegal Access Exception");
      } catch (InvocationTargetException e) { 
         // The constructor's own exception is only printed. Callers receive a generic message
         // without the cause.
         e.printStackTrace();
         throw new Exception("Alias.newInstance( meta-id: "+metaId+") "
   		            +"caught an Invocation Target Exception");
      } 
    } // end of newInstance() method

    public String toString() {
   	return "Alias [metaId="+metaId+", className="+className+"]";
    } // end of toString() method

    /** 
     * toXML() method  print the contents in XML format 
     */
    public String toXML() {
       // Eight-space indent and a trailing newline fit inside the block written by
       // Aliases.toXML().
       return "        <alias meta-id=\""+metaId+"\" classname=\""+className+"\"/>\n";
    } // end of toXML() method

} // end of the Alias Class
