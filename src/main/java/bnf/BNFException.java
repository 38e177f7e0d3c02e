package bnf;

/**
 * Checked exception thrown by verify() and by the syntax object's parse when a grammar or project
 * fails.
 */
public class BNFException  extends Exception
{
  static final long serialVersionUID = -1111111111111111111L; 

  public BNFException()
  {
    // default constructor
  }

  public BNFException(String s)
  {
    super(s);
  }
}   // end class BNFException
