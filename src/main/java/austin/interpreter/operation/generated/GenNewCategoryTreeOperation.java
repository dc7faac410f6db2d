/*
 * Builds a new category tree from script arguments and stores it. _init keeps the argument
 * operations. Each _invoke evaluates them against the variable map and reads the context from that
 * map. It then creates the tree through the catalog manager, applies name, spec, flags and access
 * group, and calls toDB before returning the tree. The third argument is either a Boolean code
 * flag or a map of optional arguments.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

public class GenNewCategoryTreeOperation extends COperation {

   
    /**
     * Yields the ISpec applied to the tree; a null result leaves the tree's spec unset.
     */
    protected IOperation m_iopCtrSpec;

    
    protected IOperation m_iopSCtrName;

    
    /**
     * Yields either a Boolean for useCodeForAggSyn or a HashMap of optional arguments, and _invoke
     * tells the two apart by type.
     */
    protected IOperation m_iopBUseCode;

    
    /**
     * Yields the inheritance flag; when present it overrides any useInheritance entry in the
     * optional map.
     */
    protected IOperation m_iopBInheritance;


    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopCtrSpec   = (IOperation)arraylist.get(0);
        m_iopSCtrName  = (IOperation)arraylist.get(1);
        // The third and fourth arguments are optional; when absent the fields stay null and both
        // flags default to false. The third may instead be a map of optional arguments.
        if(arraylist.size() >2) {
            m_iopBUseCode  = (IOperation)arraylist.get(2);
        }
        if(arraylist.size() >3) {
            m_iopBInheritance  = (IOperation)arraylist.get(3);
        }
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
	AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        ISpec          zCtrSpec  = (m_iopCtrSpec  != null) ? (ISpec)m_iopCtrSpec.invoke(hashmap)  : null;
        String       zSCtrName   = (m_iopSCtrName != null) ? (String)m_iopSCtrName.invoke(hashmap) : null;
        Object       zThird      = (m_iopBUseCode != null) ? m_iopBUseCode.invoke(hashmap) : null;
        // new CategoryTree(spec, name, optionalArgs), as the exported hierarchy scripts write it,
        // gives "useInheritance" and "accessControlGroup" (from getAccessControlGroupByName) in a map
        HashMap      optionalArgs = (zThird instanceof HashMap) ? (HashMap)zThird : new HashMap();
        Boolean      zBUseCode   = (zThird instanceof Boolean) ? (Boolean)zThird : null;
        // An explicit fourth argument wins; otherwise the map's useInheritance entry is used,
        // which is null when the third argument was a Boolean or was absent.
        Boolean      zBInheritance   = (m_iopBInheritance != null) ? (Boolean)m_iopBInheritance.invoke(hashmap) : (Boolean)optionalArgs.get("useInheritance");
        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(zSCtrName);
        if (zCtrSpec != null) {
            ctr.setSpec(zCtrSpec);
        }
        // A missing flag gives false, including the case where the third argument was a map.
        boolean useCode = (zBUseCode != null) ? zBUseCode.booleanValue() : false;
        ctr.useCodeForAggSyn(useCode);
        boolean inheritance = (zBInheritance != null) ? zBInheritance.booleanValue() : false;
        ctr.setInheritanceOption(inheritance);
        GenSecObgObjectGroup acg = (GenSecObgObjectGroup)optionalArgs.get("accessControlGroup");
        if (acg != null) {
            ctr.setObjectGroupId(acg.getId());
        }
        // toDB is called last, after every setter and the optional group id have been applied.
        ctr.toDB(0,new ArrayList());
        return ctr;
    }

    private final void initFields()
    {
        m_iopCtrSpec = null;
        m_iopSCtrName = null;
        m_iopBUseCode=null;
        m_iopBInheritance=null;
    }

    public GenNewCategoryTreeOperation()
    {
        initFields();
    }
}
