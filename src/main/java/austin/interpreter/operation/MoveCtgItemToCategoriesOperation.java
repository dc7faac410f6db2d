package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;

/**
 * Script operation that moves an item to the categories in a map, skipping those that cannot hold
 * items on non-leaf nodes.
 */
public class MoveCtgItemToCategoriesOperation extends COperation {

    /**
     * CVS Header containing the revision of the last checkin
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/MoveCtgItemToCategoriesOperation.java#9 $";

    /**
     * CVS TAG that is only set when the tag command is run, empty otherwise.
     */
    private static final String cvsTagName = "$Name:  $";

    /**
     * Set on each invoke for logError, so these belong to the current call only.
     */
    Writer m_err;
    Writer m_errLines;
    String m_sOriginalLine;

    IOperation m_iopItemObj;
    IOperation m_iopCategoryHmObj;

    protected void _init(ArrayList alChildren) throws AustinException {
        m_iopItemObj = (IOperation)alChildren.get(0);
        m_iopCategoryHmObj = (IOperation)alChildren.get(1);
    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        // vars for error writting
        m_err =
            (Writer)getVariable(hmIvtCtx, ScriptContextEnum.ERR_ENUM.db);

        m_errLines =
            (Writer)getVariable(hmIvtCtx, ScriptContextEnum.ERR_LINES_ENUM.db);

        m_sOriginalLine =
            (String)getVariable(hmIvtCtx, ScriptContextEnum.LINE_ENUM.db);

        IItem itemObj = (IItem)m_iopItemObj.invoke(hmIvtCtx);
        // Only the map's values are used, in HashMap order; the keys play no part.
        HashMap hmCatObjects = (HashMap)m_iopCategoryHmObj.invoke(hmIvtCtx);
        ArrayList alCategories = new ArrayList();

        // Get delimiter to use for logging
        String delimiter = (String)getVariable(hmIvtCtx,ScriptContextEnum.CAT_DELIMITER_ENUM.db);
        if (delimiter == null || "".equals(delimiter)){
            delimiter = "----";
        }

        Iterator itCategories = hmCatObjects.values().iterator();
        while (itCategories.hasNext())
        {
            ICategory categoryObj = (ICategory)itCategories.next();

            ScriptStats scriptStats = (ScriptStats)getVariable(hmIvtCtx, ScriptContextEnum.SCRIPT_STATS_ENUM.db);

            // See if the category we are trying to move to allows items to be on BOTH leaves and non-leaves
            // in a category tree. If it does not, then we cannot move to a non-leaf category
            if (categoryObj.getCategoryTree().itemsOnlyOnLeaves() && categoryObj.hasChildren() ){
                // Create a list of the "full path names" (minus subfolders)
                ArrayList fullPaths = categoryObj.getFullPaths( delimiter, false, false);
                String fullPathNames = "";
                // Print out all of the paths - this category may have multiple parents
                for ( int j=0; j < fullPaths.size(); j++){
                    fullPathNames += "\t" + (String)fullPaths.get(j) + "\n";
                }
                logError(scriptStats, "Tried to move an item to a category that has sub-categories when the category tree does not allow it.  The category in question is: \n" + fullPathNames,
                         			itemObj.getPrimaryKey());
            }
            else {
                // only add categories to list which can be moved to.
                alCategories.add(categoryObj);
            }
        }

        // Perform move
        itemObj.moveToCategories(alCategories);
        return(null);
    }

    protected void logError(ScriptStats scriptStats, String msg, String primaryKey)
        throws AustinException {

        ScriptLog.writeError(scriptStats,
                             m_err,
                             StringUtils.escapeForHTML(primaryKey),
                             StringUtils.escapeForHTML(msg));

        ScriptLog.writeErrorLine(scriptStats, m_errLines, m_sOriginalLine);
    }

    private final void initFields(){
        m_iopItemObj = null;
        m_iopCategoryHmObj = null;
    }

    public MoveCtgItemToCategoriesOperation() {
        initFields();
    }
}
