/*
 * Builds a catalog from script arguments: _init stores three or four argument operations, and
 * _invoke evaluates them, fills a catalog from the catalog manager, saves it and reads it back.
 * The optional map is consulted for just three keys; other keys are ignored.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

/**
 * new Catalog(spec, name, primaryCategoryTree[, optionalArgs]): creates and saves a catalog, as
 * the exported catalog scripts write it. optionalArgs may hold "accessControlGroup" (from
 * getAccessControlGroupByName), "useInheritance" and "isLookupTable"; a lookup table gets no
 * category tree, as in the environment import.
 */
public class NewCatalogOperation extends COperation
{
    protected IOperation m_iopSpec;
    protected IOperation m_iopSName;
    protected IOperation m_iopCtr;
    protected IOperation m_iopOptionalArgs;

    protected void _init(ArrayList alParams) throws AustinException
    {
        m_iopSpec = (IOperation) alParams.get(0);
        m_iopSName = (IOperation) alParams.get(1);
        m_iopCtr = (IOperation) alParams.get(2);
        // The fourth argument is optional; without it the field stays null and _invoke falls back
        // to an empty map.
        if (alParams.size() > 3)
            m_iopOptionalArgs = (IOperation) alParams.get(3);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ISpec spec = (ISpec) m_iopSpec.invoke(hmContext);
        String sName = (String) m_iopSName.invoke(hmContext);
        ICategoryTree ctr = (ICategoryTree) m_iopCtr.invoke(hmContext);
        // Flags count only when they are Boolean.TRUE, so the string "true" or a missing key
        // leaves them off.
        HashMap optionalArgs = (m_iopOptionalArgs != null) ? (HashMap) m_iopOptionalArgs.invoke(hmContext) : new HashMap();

        ICatalog ctg = ctx.getCatalogMgr().newCatalog();
        ctg.setName(sName);
        ctg.setSpec(spec);
        // A lookup table takes the single-string lookup key type and the lookup table type; the
        // tree argument is still evaluated above but never set.
        if (Boolean.TRUE.equals(optionalArgs.get("isLookupTable"))) {
            ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
            ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
        } else {
            ctg.setPrimaryCategoryTree(ctr);
            if (Boolean.TRUE.equals(optionalArgs.get("useInheritance")))
                ctg.setInheritanceKeyNodeId(spec.getPrimaryKeyAttribute());
        }
        // The entry must be the object group record itself, not its name; a null or missing entry
        // skips setting the group.
        GenSecObgObjectGroup acg = (GenSecObgObjectGroup) optionalArgs.get("accessControlGroup");
        if (acg != null)
            ctg.setObjectGroupId(acg.getId());
        ctg.toDB(0);
        // After saving, the catalog is looked up again by its id, so the caller receives what
        // getCatalogById returns rather than the built object.
        return ctx.getCatalogMgr().getCatalogById(ctg.getId());
    }
}
