package bnf.syntax;

import bnf.BNFException;
import bnf.Engine;

import java.util.ArrayList;

// ===========================================================================

/**
 * A list of alternative single definitions, separated by '|' in the BNF.
 */
public class DefinitionsList implements SyntaxRole {

    private ArrayList<SingleDefinition> listOfSingleDefinitions = new  ArrayList<SingleDefinition>();
    static final long serialVersionUID = -6611511415685104520L;

//------------------------------------------------------------------------
//
    public void add( SingleDefinition def) {
        this.listOfSingleDefinitions.add( def);
    }

//------------------------------------------------------------------------
// Try each alternative in turn; the first that matches wins
//
    public void parse( Engine engine) throws BNFException {
      // Each failed alternative has already reset the source and dropped its branch in
      // SingleDefinition, so the next one starts from the same place.
      for( SingleDefinition singleDefinition: this.listOfSingleDefinitions) {
        try {
          singleDefinition.parse( engine);
          return;                       // exit if any matched ok
        } catch( BNFException exception) {
        }
      }// listOfSingleDefinitions
      // An empty list always fails.
      throw new BNFException( "DefinitionsList failed to parse");
  }

//------------------------------------------------------------------------
//
//      
    public String toBNF() {
        String s = "";
        String bar = "";
        for( SingleDefinition singleDefinition: this.listOfSingleDefinitions) {
            s += bar + singleDefinition.toBNF();
            bar = "\n        | ";
        }
        return s;
    }

// end DefinitionsList
}
