/*
 * Creates or reuses a catalog named by a script and returns it as reloaded from the catalog
 * manager. _init takes child operations in fixed positions: a spec and a name, plus optionally a
 * master catalog, a source node path and a destination node path. _invoke evaluates them against
 * the context map. A name that already exists returns the existing catalog, while a new catalog is
 * either linked to the master, which then records the new catalog's id, or given a fresh category
 * tree of the same name. The work is bracketed by begin and end calls on the context's perf log.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

public class BuildCatalogOperation extends COperation
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildCatalogOperation.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(BuildCatalogOperation.class.getName());


    IOperation m_iopCatalogSpecObj;
    IOperation m_iopCatalogName;
    IOperation m_iopMasterCatalogObj;
    IOperation m_iopSrcNodePath;
    IOperation m_iopDstNodePath;

    /**
     * Children 0 and 1 are required. Once there are more than two, indices 3 and 4 must also
     * exist, so the list holds either two entries or at least five, and the three link fields stay
     * null in the two-entry case.
     */
    protected void _init(ArrayList alChildren) throws AustinException
    {
        m_iopCatalogSpecObj = (IOperation)alChildren.get(0);
        m_iopCatalogName = (IOperation)alChildren.get(1);
        if (alChildren.size()>2) {
            m_iopMasterCatalogObj = (IOperation)alChildren.get(2);
            m_iopSrcNodePath = (IOperation)alChildren.get(3);
            m_iopDstNodePath = (IOperation)alChildren.get(4);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {	
        AustinContext ctx = (AustinContext)getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        // Declared outside the try so the reload by id after the try can use whichever catalog the
        // branches chose.
        ICatalog tmpcatalog = null;

        // The perf log is closed on the success path, and in the catch before a failure is
        // rethrown.
        ctx.getPerfLog().begin("Script::run::buildCatalog");
        try {
            ISpec catspec = (ISpec)m_iopCatalogSpecObj.invoke(hmContext);

            // Anything other than a catalog spec, including null, fails here before the name is
            // evaluated or anything is written.
            if (catspec == null || catspec.getSpecType() != SpecTypeEnum.CAT_SPEC_ENUM) {
                throw new AustinException("Error: spec is null or not a catalog spec");
            }

            String catName = (String)m_iopCatalogName.invoke(hmContext);
            // An existing catalog is returned as is, so neither the spec from child 0 nor any
            // master link is applied to it.
            if (ctx.getCatalogMgr().doesCatalogDuplicateNameExist(catName,CatalogTypeEnum.CATALOG_ENUM)) {
                tmpcatalog = ctx.getCatalogMgr().getCatalogByName(catName);			
            } 
            else {

                tmpcatalog = ctx.getCatalogMgr().newCatalog();
                tmpcatalog.setName(catName);
                tmpcatalog.setSpec(catspec);
                //if a master catalog obj is passed in, then we create this catalog as a linked catalog fron the master
                if (m_iopMasterCatalogObj != null) {
                    //this is a linked catalog.
                    ICatalog master = (ICatalog)m_iopMasterCatalogObj.invoke(hmContext);
                    String srcNodePath = (String)m_iopSrcNodePath.invoke(hmContext);
                    String dstNodePath = (String)m_iopDstNodePath.invoke(hmContext);
                    //set the primary to master 1st before set the linked catalog
                    tmpcatalog.setPrimaryCategoryTree(master.getPrimaryCategoryTree());
                    tmpcatalog.addLinkedCatalog(master.getId(),srcNodePath,dstNodePath);
                    // The new catalog goes through toDB(0) before its id is read for the master's
                    // child list, so the id appended as a string is the one it has after that
                    // call.
                    tmpcatalog.toDB(0);					
                    master.addToAttributeValues(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db,tmpcatalog.getId()+"");
                    master.toDB(2);										
                } 
                else {
                    //if this is a normal catalog the cooresponding category tree has to be creaed
                    //first let's get rid of the dup tree name
                    if (ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(catName,CategoryTreeTypeEnum.CATEGORY_TREE_ENUM)) {
                        ICategoryTree ct = ctx.getCatalogMgr().getCategoryTreeByName(catName);
                        ct.toDB(1,new ArrayList());
                    }					
                    // The new tree is named after the catalog and written before the catalog, so
                    // the catalog's primary tree refers to an already written tree when the
                    // catalog's toDB(0) runs.
                    ICategoryTree tmpTree = ctx.getCatalogMgr().newCategoryTree();

                    tmpTree.setName(catName);
                    tmpTree.toDB(0,new ArrayList());

                    tmpcatalog.setPrimaryCategoryTree(tmpTree);
                    tmpcatalog.toDB(0);

                }
            }

        } 
        catch (Exception e) {
            logger.debug(e);
            ctx.getPerfLog().end("Script::run::buildCatalog");
            // An AustinException passes through unchanged, and any other exception is wrapped with
            // only its message kept.
            if (e instanceof AustinException) {
                throw (AustinException)e;
            }
            throw new AustinException("Error: could not build catalog: " + e.getMessage());
        }

        // The catalog is fetched again by id, so the caller gets the manager's copy rather than
        // the local object built above.
        ICatalog catalogWithPK = ctx.getCatalogMgr().getCatalogById(tmpcatalog.getId());
        ctx.getPerfLog().end("Script::run::buildCatalog");
        return catalogWithPK;

    }

    private final void initFields() {
        m_iopCatalogSpecObj = null;
        m_iopCatalogName = null;
        m_iopMasterCatalogObj = null;
        m_iopSrcNodePath = null;
        m_iopDstNodePath = null;
    }

    public BuildCatalogOperation() {
        super();
        initFields();
    }

}
