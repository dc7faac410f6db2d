package austin.db;

import java.util.List;

/**
 * The result of a stored procedure execution.
 */

public class StoredProcRes {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/StoredProcRes.java#9 $";

    private static final String cvsTagName = "$Name:  $";


    /**
     * list of result sets
     */
    private List _resSets;

    /**
     * list of update counts
     */
    private List _updateCnts;

    /**
     * values of the out parameters
     */
    private List _outParamValues;

    /**
     * @return the list of result sets
     */
    public List getResultSets() {
        return _resSets;
    }

    public List getUpdateCnts() {
        return _updateCnts;
    }

    public List getOutParamValues() {
        return _outParamValues;
    }

    /* ctor */
    public StoredProcRes( List resSets , List updateCnts , List outParamVals
            ) {
            this._resSets = resSets;
            this._updateCnts = updateCnts;
            this._outParamValues = outParamVals;
    } // ctor

} // end of StoredProcRes
