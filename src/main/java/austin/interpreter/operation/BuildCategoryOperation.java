/*
 * Resolves or creates a category in a category tree from a delimited path supplied by a script,
 * and reports import progress on the way. _invoke first updates the progress monitor from the
 * record counters in the context map. It then evaluates the tree, path, optional delimiter and
 * optional name children, prefixes the path with the root category's code or name, and hands the
 * result to the tree's scriptBuildCategory. Each call is timed as one iteration of the perf log.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

public class BuildCategoryOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildCategoryOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    IOperation m_iopCtr;
    IOperation m_iopFullPath;
    IOperation m_iopDelim;
    IOperation m_iopName;

    /**
     * Children 0 and 1 are required, and a delimiter at index 2 and a name at index 3 are
     * optional. A null delimiter field means the context default is used, and a null name field
     * means no name is passed.
     */
    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_iopCtr = (IOperation)alChildren.get(0);
        m_iopFullPath = (IOperation)alChildren.get(1);
        if (alChildren.size() > 2)
        {
            m_iopDelim = (IOperation)alChildren.get(2);
        }
        if (alChildren.size() > 3)
        {
            m_iopName = (IOperation)alChildren.get(3);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        ctx.getPerfLog().beginIteration("Script::run::BuildCategoryOperation");

        updateProgress(hmContext);

        ICategoryTree ctr = (ICategoryTree)m_iopCtr.invoke(hmContext);
        String fullPath = (String)m_iopFullPath.invoke(hmContext);

        String delimiter;
        if (m_iopDelim != null) {
            delimiter = (String)m_iopDelim.invoke(hmContext);
        } 
        else {
            // Without a delimiter child, the script context's category delimiter variable is used.
            delimiter = (String)getVariable(hmContext,ScriptContextEnum.CAT_DELIMITER_ENUM.db);
        }
        String fullNamePath;
        //check to determine if the fullPath of the category is using name or code to build the path

        if (ctr.useCodeForAggSyn()) {
            fullNamePath = ctr.getRootCategory().getCode()+delimiter+fullPath;
        } 
        else {
            fullNamePath = ctr.getRootCategory().getName()+delimiter+fullPath;
        } 


        String ctgName = null;
        if (m_iopName != null) {
            ctgName = (String)m_iopName.invoke(hmContext);
        }

        ICategory ctg = ctr.scriptBuildCategory(fullNamePath,delimiter,ctgName);
        ctx.getPerfLog().endIteration("Script::run::BuildCategoryOperation");
        return ctg;
    }

    /**
     * Percent done is computed from the records-read and input-size variables: 50 read of 200
     * gives 100*50/200 = 25. A missing read count counts as 0, so nothing is set, and a missing
     * size counts as 1. Results of 0 or above 100 are skipped, and a missing monitor or a
     * non-positive size skips the update entirely.
     */
    protected static void updateProgress(HashMap hmContext) {
        Long recsReadLong = (Long) getVariable(hmContext, ScriptContextEnum.IN_READ_ENUM.db);
        long recsRead = (recsReadLong != null) ? recsReadLong.longValue() : 0;
        Long totalRecsLong = (Long) getVariable(hmContext, ScriptContextEnum.IN_SIZE_ENUM.db);
        long totalRecords = (totalRecsLong != null) ? totalRecsLong.longValue() : 1;

        IProgress monitor = (IProgress) getVariable(hmContext, ScriptContextEnum.PROGRESS_ENUM.db);
        if (totalRecords > 0 && monitor != null) {
            int perc = (int)(100 * recsRead / totalRecords);
            if (perc > 0 && perc <= 100) monitor.setPercentCompleted(perc);
        }
    }

    private final void initFields() {
        m_iopCtr = null;
        m_iopFullPath = null;
        m_iopDelim = null;
        m_iopName = null;
    }

    public BuildCategoryOperation() {
        super();
        initFields();
    }

}
