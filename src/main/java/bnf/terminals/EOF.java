package bnf.terminals;

import bnf.BNFException;
import bnf.Engine;

/**
 *  EOF represents the end-of-file condition
 * for a Source.
 */
public class EOF
	extends NonChar {

    final static long serialVersionUID = -1111111111111111111L;

    /**
     *  Tests to see if the Source read head has reached the end
     * of its input
     */
    @Override
    public void parse(Engine engine)
    	throws BNFException {
    	
    	if (engine.trace1) this.tracePoint();

        // isEOF() reads nothing, so EOF consumes no input whether it succeeds or fails.
        if (engine.getSource().isEOF()) {
            engine.parseTree.addTerminal(this);
            // trace1 marks entry and trace2 marks success.
            if (engine.trace2) this.tracePoint();
        } else {
            throw new BNFException("Expected EOF but Source was not at end");
        }
    }

    /**
     *  Returns a constant string with the characters "eof".
     */
    @Override
    public String getToken() {
        return "eof";
    }

    @Override
    public String toBNF() {
        return "eof()";
    }

    @Override
    public String toXML() {
        return "eof";
    }

    @Override
    public void tracePoint() {
        System.out.print('.');
    }
}
