/*
 * Command-line tool that creates one catalog for a company inside a single database transaction.
 * main parses the options, resolves the company by code and rejects a catalog name that already
 * exists for the same catalog type. It loads the named spec, which must be a catalog or lookup
 * spec, and builds the catalog with a primary category tree, an optional link to a parent catalog
 * and optional extra category trees. It then saves the catalog, updates the parent if there is
 * one, and commits. The name-based addCategTree finds or creates each extra tree and hands it to
 * the overload that attaches it.
 */
package austin.setup;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/** catalog and category tree creator */
public class CatalogCreator {

    /** cvs header */
    private static final String cvsHeader
        = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/CatalogCreator.java#9 $";

    /** cvs name */
    private static final String cvsTagName = "$Name:  $";

    /**
     * Finds the category tree by name, and creates and saves a new one when the lookup fails. Any
     * exception from getCategoryTreeByName counts as "not found". The tree, new or existing, is
     * then attached to the catalog through the overload below.
     */
    static void addCategTree(AustinContext context, ICatalog catalogObj,
        String ctrName, boolean useCodeForAggSyn) throws AustinException {

        ICategoryTree ctr = null;
        try {
            ctr = context.getCatalogMgr().getCategoryTreeByName(ctrName);
        }
        catch (Exception e) {
            ctr = context.getCatalogMgr().newCategoryTree();

            ctr.setName(ctrName);
            if (useCodeForAggSyn) {
                // The code-for-agg-syn flag is only applied to a tree created here; a tree found
                // by name keeps whatever setting it already has.
                ctr.useCodeForAggSyn(true);
            }
            // The new tree is written at once, so it exists before it is attached to the catalog.
            ctr.toDB(0, new ArrayList());

            System.out.println("Created secondary category tree '" + ctrName + "'.");
        }

        addCategTree(context, catalogObj, ctr, useCodeForAggSyn);
    }

    /**
     * Attaches the given tree to the catalog's category tree list.
     */
    static void addCategTree(AustinContext context, ICatalog catalogObj,
            ICategoryTree ctr, boolean useCodeForAggSyn) throws AustinException {

        catalogObj.addToCategoryTreeList(ctr);
    }

    /** main */
    public static void main(String args[]) {
       AustinContext context = new AustinContext();
       String companyCode, cmpName, linkedCatalogName=null;
       String ctrName, extraCodeCtr, extraNameCtr,srcNodePath, dstNodePath,inheritanceOn;

       // printUsage ends the JVM, so a call with no arguments or only --help never opens a
       // transaction.
       if ((args.length == 0) ||
           ((args.length == 1) && "--help".equals(args[0]))) {
           printUsage(0);
       }
       context.getDBContext().useTransaction();

       try {
           HashMap map = TestUtils.parseInputParameters(args);
           // Only company_code ("trigo") and catalog_type ("CATALOG") get non-null fallbacks.
           // Every other option falls back to null, and null means "not given" in the checks
           // below.
           companyCode = StringUtils.checkString((String)map.get("company_code"), "trigo");
           cmpName = StringUtils.checkString((String)map.get("catalog_name"), null);
           String catalogType= StringUtils.checkString((String)map.get("catalog_type"),
                                 "CATALOG");
           String specName= StringUtils.checkString((String)map.get("spec_name"), null);
           linkedCatalogName= StringUtils.checkString((String)map.get("linked_catalog_name"), null);
           ctrName= StringUtils.checkString((String)map.get("ctr_name"), null);
           extraCodeCtr = StringUtils.checkString((String)map.get("extra_code_ctr"), null);
           extraNameCtr = StringUtils.checkString((String)map.get("extra_name_ctr"), null);
           srcNodePath= StringUtils.checkString((String)map.get("src_node_path"), null);
           dstNodePath= StringUtils.checkString((String)map.get("dst_node_path"), null);
           inheritanceOn= StringUtils.checkString((String)map.get("inheritance_on"), null);

           // The company id is set to 1 first; setEffCmpUsingCode then resolves the company
           // actually used for the lookups and the save.
           context.getSecurityContext().setCompanyId(1);
           // An unknown company or a duplicate name only prints a message. The commit below still
           // runs and the tool exits with status 0.
           if (!context.getSecurityContext().setEffCmpUsingCode(companyCode)) {
               System.err.println("--- Unknown company code <" +
                                  companyCode + '>');
           }
           else if (context.getCatalogMgr().doesCatalogDuplicateNameExist(cmpName,CatalogTypeEnum.getEnumFromDbName(catalogType))) {
                 System.err.println("--- Catalog already exists <" +
                                   cmpName + '>');
           }
           else {
        	   ISpec spec = context.getCatalogMgr().getSpecByName(specName,context.getCompanyId());
        	   if (spec == null)
        		   throw new AustinException("No spec found having name ["+ specName +']');
        	   // Only CAT_SPEC and LKP_SPEC specs are accepted; any other type throws and is
        	   // rolled back by the catch block.
        	   if (spec.getSpecType() != SpecTypeEnum.CAT_SPEC_ENUM &&
        	       spec.getSpecType() != SpecTypeEnum.LKP_SPEC_ENUM)
        		   throw new AustinException("Spec ["+ specName + "] is not a catalog spec!");
               ICategoryTree ctr = null;
               ICatalog linkedCatalog = null;
               ICatalog catalog = context.getCatalogMgr().newCatalog();
               catalog.setSpec(spec);
               catalog.setName(cmpName);
               catalog.setCatalogType(catalogType);
               // Inheritance is enabled only for the value "yes", in any case. The message is
               // printed even when the primary key node is not shared, and in that case no
               // inheritance key is set.
               if ((inheritanceOn != null) && inheritanceOn.equalsIgnoreCase("YES")){
                 	INode primaryKeyNode = spec.getPrimaryKeyNode();
                 	System.err.println("\t\t  Setting Inheritance Key to "+primaryKeyNode.getPath());

                 	if (primaryKeyNode.isSharedNode())
                 		catalog.setInheritanceKeyNodeId(primaryKeyNode.getId());
                    
               }
                  
               // Without ctr_name the primary tree takes the catalog's name. For example,
               // catalog_name=Parts with no ctr_name finds or creates a tree named "Parts".
               if (ctrName == null) ctrName = cmpName;
               if (ctrName != null) {
                   try {
                       ctr = context.getCatalogMgr().getCategoryTreeByName(ctrName);
                   }
                   catch (Exception e) {
                       ctr = context.getCatalogMgr().newCategoryTree();

                       ctr.setName(ctrName);
                       ctr.toDB(0, new ArrayList());
                   }
               }

               // This tree is overwritten just below when the catalog is linked, so a tree named
               // by ctr_name is still found or created but is not the primary tree of a linked
               // catalog.
               catalog.setPrimaryCategoryTree(ctr);
             // Linking needs all three options. A linked catalog name without both node paths only
             // prints a notice, and the catalog is still created without a link.
             if (linkedCatalogName != null && srcNodePath != null && dstNodePath != null) {
            	    linkedCatalog = context.getCatalogMgr().getCatalogByName(linkedCatalogName);
                    catalog.setPrimaryCategoryTree(linkedCatalog.getPrimaryCategoryTree());
                    catalog.addLinkedCatalog(linkedCatalog.getId(),srcNodePath, dstNodePath);
                    
             }else if (linkedCatalogName != null && (srcNodePath == null || dstNodePath == null) ){
                 System.out.println("Attributes to link catalog <"
                                   + cmpName + "> to <" + linkedCatalogName+ "> not provided");

             }
               // Trees from extra_code_ctr use codes for aggregation synonyms; trees from
               // extra_name_ctr do not.
               if (extraCodeCtr != null || extraNameCtr != null) {
                   if (extraCodeCtr != null)
                       addCategTree(context,catalog, extraCodeCtr, true);

                   if (extraNameCtr != null)
                       addCategTree(context,catalog, extraNameCtr, false);
               }
               
               
               // If it is a lookup table cataloge, set the attribute LOOKUP_KEY_TYPE_ENUM to Single String
               if (catalogType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db))
            	       catalog.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
               // Saving first gives the catalog the id that the parent's child-id attribute needs.
               catalog.toDB(0);
               //now add this catalog, saved and holding its id, to the parent catalog
               if (linkedCatalog != null) {
                    linkedCatalog.addToAttributeValues(CatalogAttributeEnum.CHILD_CATALOG_IDS_ENUM.db,
                    		new StringBuffer().append(catalog.getId()).toString());
                    linkedCatalog.toDB(2);
               }
               // The catalog is committed before the success message, so the message only appears
               // after a successful commit.
               context.getDBContext().commit();
               System.out.println("+++ Created catalog <"
                                  + cmpName + '>');
           }
           context.getDBContext().commit();
       }
       catch(Exception e) {
           // Any exception, including those raised for a missing or wrong spec, rolls back,
           // prints a trace and exits with status 1.
           context.getDBContext().rollback();
           e.printStackTrace();
           System.exit(1);
       }
       finally {
           // On the normal path the database context is cleaned up here, before exit status 0.
           context.getDBContext().cleanUp();
       }


       System.exit(0);
    }

    /**
     * Prints the option summary and terminates the JVM with exitCode, so a caller never continues
     * past this call.
     */
    public static void printUsage(int exitCode) {
       System.out.println(
           "Usage:\n" +
           "\t-company_code=aaa  -catalog_name=bbb -catalog_type={CATALOG|LOOKUP_TABLE|COLLABORATION_AREA} -spec_name=ccc \n" +
           "\t[-inheritance_on={yes/no}] \t[-master_name=ddd] [-extra_code_ctr=eee][-extra_name_ctr=eee] [-is_lkp=true|false]\n" +
           "\t--help");
       System.exit(exitCode);
   }

}
