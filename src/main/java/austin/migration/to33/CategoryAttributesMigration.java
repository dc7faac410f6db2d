/*
 * Migrates category attributes for the company set in the context, in two passes over
 * tctg_csa_cat_sys_attr rows whose csa_next_version_id is 999999999. The first pass works per
 * category tree that holds plain attribute names (no '/', not reserved). It finds or creates the
 * tree's spec, adds one node per name and renames those rows to "<spec name>/<name>". The second
 * pass reads every non-reserved name, resolves each path to a spec node and copies the matching
 * rows into tctg_cab_category_attributes with that node's id. The first pass must come first,
 * since the second only migrates names holding a '/'.
 */
package austin.migration.to33;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.util.Checks;
import austin.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

/**
 * Has no fields: migrate works only through the context it is given, so main reuses one instance
 * for every company.
 */
public class CategoryAttributesMigration {

    /**
     * Data that belongs to a particular company will be migrated into new
     * tables with the given set of calls
     *
     * @param context
     * @throws austin.error.AustinException
     * @throws IOException
     */
    public void migrate(AustinContext context) throws AustinException,
            IOException {

        // Only one company code gets the name cleanup first; calling equals on the literal keeps a
        // null company code from throwing.
        if ("staples".equals(context.getSecurityContext().getCompanyCode())) {
            cleanupStaplesCategories(context);

        }

        // Reused by each tree's attribute query in the first pass.
        String[][] results1 = null;


        // query for getting all non spec name/value pair attributes
        String sql = new StringBuffer(
                " select distinct(csa_cat_tree_id), ctr_name \n")
                .append(" from tctg_csa_cat_sys_attr, tctg_ctr_category_tree\n")
                .append(" where csa_company_id = ").append(
                context.getCompanyId()).append("\n").append(
                "   and csa_next_version_id = 999999999\n")
                .append("   and csa_name not in ('ITEM_SPEC_ID', 'NAME_FULL_PATH', 'CODE_FULL_PATH', 'LEVEL', 'CAT_DISPLAY_NAME', 'CAT_CODE')  \n")
                .append("   and csa_name not like 'spec_ctg_%' \n").append(
                "   and csa_name not like '%/%' \n").append(
                "   and ctr_company_id = csa_company_id \n").append(
                "   and ctr_id = csa_cat_tree_id ").toString();

        // Each result row is {tree id, tree name}. The distinct keeps one row per tree even when
        // it has many attributes. Names that are reserved or already hold a '/' are excluded, so a
        // tree whose attributes were all renamed by an earlier run is not listed again.
        String[][] res = context.getDBContext().executeQuery(sql);
        // A null result is only logged here; the loop below then runs no rounds.
        if (res == null || res.length < 1) {

            System.out.println("No Non Spec Name/Value pair attributes found for company: " + context.getCompanyId());
        } else {
            System.out.println(res.length + " Non-Spec Name/Value pair attributes found for company: " + context.getCompanyId());
        }

        ICategoryTree tree = null;
        IMutableSpec spec = null;

        // tree and spec are reassigned every round, and specCreated starts false per tree, so only
        // a spec made in this round gets linked to its tree.
        for (int i = 0; res != null && i < res.length; i++) {
            boolean specCreated = false;
            tree = context.getCatalogMgr().getCategoryTreeById(Checks.checkCategoryTreeId(res[i][0]));
            String specName = null;
            // A tree id with no tree is only logged by the else at the end, and that tree's
            // attributes keep their plain names.
            if (tree != null) {

                spec = (IMutableSpec) tree.getSpec();
                // A tree without a spec gets a new one of the category-tree spec type, held only
                // in memory until toDB below.
                if (spec == null) {

                    // removeInvalidChars keeps a created spec name free of '/', and the attribute
                    // names here never hold one. The built path then has its only '/' between spec
                    // and attribute, e.g. tree "Paper/Ink" gives spec "Paper Ink Tree Spec".
                    specName = new StringBuffer().append(removeInvalidChars(res[i][1])).append(" Tree Spec").toString();
                    System.out.println(new StringBuffer("Creating ").append(specName).append(" for the category tree ").append(res[i][1]).toString());
                    spec = context.getCatalogMgr().newSpec();
                    spec.setCompanyId(context.getCompanyId());
                    spec.setName(specName);
                    spec.setType(SpecTypeEnum.CAT_TREE_SPEC_ENUM.db);
                    specCreated = true;
                } else {
                    // An existing spec keeps its stored name as it is, even if it holds characters
                    // removeInvalidChars would replace.
                    System.out.println(new StringBuffer().append(spec.getName()).append(" is the spec found for the category tree ").append(res[i][1]).toString());
                    System.out.println(spec);
                    specName = spec.getName();
                }

                // Same filters as the tree query but limited to this tree, giving each plain
                // attribute name of the tree once.
                String sql1 = new StringBuffer(" select distinct(csa_name) \n")
                        .append(" from tctg_csa_cat_sys_attr \n").append(
                        " where csa_company_id = ").append(context.getCompanyId()).append(
                        "\n").append(
                        "   and csa_next_version_id = 999999999\n").append("   and csa_name not in ('ITEM_SPEC_ID', 'NAME_FULL_PATH', 'CODE_FULL_PATH', 'LEVEL', 'CAT_DISPLAY_NAME', 'CAT_CODE')  \n")
                        .append(
                        "   and csa_name not like 'spec_ctg_%' \n").append(
                        "   and csa_name not like '%/%' \n").append(
                        "   and csa_cat_tree_id = ").append(res[i][0]).toString();


                // An empty result adds no nodes, but the spec is still saved below and, if new,
                // linked to the tree.
                results1 = context.getDBContext().executeQuery(sql1);
                String attrName = null, newAttrName = null;
                // Each attribute becomes a node "<spec name>/<attr>", and its rows are renamed to
                // that path, e.g. "Color" to "Office Tree Spec/Color". This gives the '/' that the
                // second pass needs. A new node is an optional single string (min 0, max 1), as
                // spec validation needs these facets; a path the spec already has is left as it is.
                for (int j = 0; j < results1.length; j++) {
                    attrName = results1[j][0];
                    newAttrName = new StringBuffer().append(specName).append('/').append(attrName).toString();
                    IMutableNode node = spec.newNode(newAttrName);
                    if (node != null) {
                        node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
                        node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
                        node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
                    }

                    // single quotes are doubled so names containing them stay valid SQL literals
                    String sql2 = new StringBuffer(" update tctg_csa_cat_sys_attr \n")
                            .append(" set csa_name = '").append(newAttrName.replace("'", "''")).append("' \n").append(" where csa_company_id = ").append(context.getCompanyId()).append(
                            "\n").append("   and csa_next_version_id = 999999999\n").append("   and csa_name = '").append(attrName.replace("'", "''")).append("' \n").append("   and csa_cat_tree_id = ").append(res[i][0]).toString();

                    // The rename runs even when newNode returned null, so rows also move to a path
                    // the spec already holds. Each rename is issued before the spec itself is
                    // saved.
                    context.getDBContext().executeUpdate(sql2);
                }
                System.out.println(new StringBuffer("updating spec..").append(spec.getName()).toString());
                // Saved once after all nodes are added, so one write carries every new node;
                // existing specs are saved too.
                spec.toDB(2);
                // Only a spec made in this round is linked, and only after its own save, so the
                // tree refers to a spec already written.
                if (specCreated) {
                    tree.setSpec(spec);
                    System.out.println(new StringBuffer("associating spec [").append(spec.getName()).append("] to category tree [").append(tree.getName()).append(']').toString());
                    tree.toDB(2, new ArrayList());
                }
            } else {
                System.out.println("-----------------Invalid category tree");
            }
        }


        // query for getting all spec name/value pair attributes
        String sql2 = new StringBuffer(
                " SELECT distinct(csa_name) \n")
                .append(" FROM tctg_csa_cat_sys_attr \n")
                .append(" WHERE csa_company_id = ").append(
                context.getCompanyId()).append("\n").append(
                "   AND csa_next_version_id = 999999999\n")
                .append("   AND csa_name not in ('ITEM_SPEC_ID', 'NAME_FULL_PATH', 'CODE_FULL_PATH', 'LEVEL', 'CAT_DISPLAY_NAME', 'CAT_CODE')  \n")
                .append("   AND csa_name not like 'spec_ctg_%' ").toString();

        // Unlike the first-pass queries, this one keeps names holding '/', so it returns the paths
        // just renamed plus any from earlier runs. Names still without '/' are returned too and
        // are only logged below.
        String[][] res3 = context.getDBContext().executeQuery(sql2);
        if (res3 == null || res3.length < 1) {

            System.out.println("No Name/Value pair attributes found for company: " + context.getCompanyId());
        } else {
            System.out.println(res3.length + " Name/Value pair attributes found for company: " + context.getCompanyId());
            for (int i = 0; i < res3.length; i++) {

                // Each name runs in its own try, so a failure prints its stack trace and the loop
                // goes on with the next name.
                try {
                    IMutableSpec mspec = null;
                    String fullName = null;

                    fullName = res3[i][0];
                    System.out.println(new StringBuffer("Processing ....nodeName :[").append(fullName).append(']').toString());

                    int effectiveCompanyId = context.getCompanyId();
                    // Only path names are migrated; a plain name has no spec to resolve and is
                    // only reported.
                    if (fullName.indexOf("/") != -1) {

                        String nodeName = null, specName = null;
                        nodeName = fullName;
                        // The spec is looked up by the root name StringUtils.getRootNameFromPath
                        // takes from the path, while the node is looked up by the whole path.
                        specName = StringUtils.getRootNameFromPath(fullName, "/");

                        System.out.println(new StringBuffer("specName :[").append(specName).append(']').toString());

                        INode node = null;
                        mspec = context.getCatalogMgr().getMutableSpecByName(specName, context.getCompanyId());
                        // A missing spec or node is only logged, so the rows with that name are
                        // not copied.
                        if (mspec == null) {
                            System.out.println(new StringBuffer("----------------- ").append(specName).append(" spec not found...something is wrong").toString());
                        } else {
                            node = mspec.getINode(nodeName);
                            if (node == null) {
                                System.out.println(new StringBuffer("----------------- ").append(fullName).append(" path not found...something is wrong").toString());
                            } else {
                                System.out.println(new StringBuffer("Node [").append(node.getName()).append("] found! id = ").append(node.getId()).toString());
                                // insert the record into tctg_cab_category_attributes

                                String sql3 = new StringBuffer(" insert into tctg_cab_category_attributes ( \n")
                                        .append(" select csa_company_id, csa_cat_tree_id, csa_category_id, ").append(node.getId()).append(", \n")
                                        .append(" -1, csa_value, '', \n")
                                        .append(" 999999999, 999999999, 0, 0, -1, -1 \n")
                                        .append(" from tctg_csa_cat_sys_attr \n")
                                        .append(" where csa_company_id = ").append(context.getCompanyId()).append("\n")
                                        .append("   and csa_next_version_id = 999999999\n")
                                        .append("   and csa_name = '").append(fullName.replace("'", "''")).append("' ) ")
                                        .toString();

                                // Copies every current row with this name, across all of the
                                // company's trees, as one new row each. Company, tree, category
                                // and csa_value come from the source row, the node id is the one
                                // found above, and the other columns get fixed values. The name is
                                // matched as a literal with single quotes doubled.
                                context.getDBContext().executeUpdate(sql3);
                            }

                        }
                    } else {
                        System.out.println("----------------- something is wrong...stand alone attribute found which is not part of the spec");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces each of 16 characters with a space rather than dropping it, so word breaks stay,
     * e.g. "Pens,Pencils" becomes "Pens Pencils". Each call works on the result of the one before.
     */
    private final String removeInvalidChars(String node) throws AustinException {
        // remove invalid chars, if any
        node = StringUtils.replaceString(node, "[", " ");
        node = StringUtils.replaceString(node, "]", " ");
        node = StringUtils.replaceString(node, "{", " ");
        node = StringUtils.replaceString(node, "}", " ");
        node = StringUtils.replaceString(node, ":", " ");
        node = StringUtils.replaceString(node, "\\", " ");
        node = StringUtils.replaceString(node, "/", " ");
        node = StringUtils.replaceString(node, "\"", " ");
        node = StringUtils.replaceString(node, "'", " ");
        node = StringUtils.replaceString(node, "#", " ");
        node = StringUtils.replaceString(node, "@", " ");
        node = StringUtils.replaceString(node, "<", " ");
        node = StringUtils.replaceString(node, ">", " ");
        node = StringUtils.replaceString(node, ",", " ");
        node = StringUtils.replaceString(node, "*", " ");
        node = StringUtils.replaceString(node, "`", " ");

        return node;
    }

    /**
     * Keys are spelling and case variants of attribute names, and several keys share one target
     * path under one spec, e.g. "I", "IMAGE" and "Image" all map to the Image node. HashMap
     * iteration visits the pairs in no fixed order.
     */
    public void cleanupStaplesCategories(AustinContext context) throws AustinException {
        HashMap catSysAttMap = new HashMap(15);
        catSysAttMap.put("DESCRIPTION", "Staples Category Tree Spec/Description");
        catSysAttMap.put("Descriptioin", "Staples Category Tree Spec/Description");
        catSysAttMap.put("Description", "Staples Category Tree Spec/Description");
        catSysAttMap.put("I", "Staples Category Tree Spec/Image");
        catSysAttMap.put("IMAGE", "Staples Category Tree Spec/Image");
        catSysAttMap.put("Image", "Staples Category Tree Spec/Image");
        catSysAttMap.put("Long Description", "Staples Category Tree Spec/Description");
        catSysAttMap.put("T", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("THUMBNAIL_IMAGE", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("Thumbnail", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("Thumbnail Image", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("Thumbnail image", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("t", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("thumbnail Image", "Staples Category Tree Spec/Thumbnail Image");
        catSysAttMap.put("thumbnail imaget", "Staples Category Tree Spec/Thumbnail Image");

        Map.Entry entry;
        String sKey, newName, sql;
        for (Iterator it = catSysAttMap.entrySet().iterator(); it.hasNext();) {
            entry = (Map.Entry) it.next();
            sKey = (String) entry.getKey();
            newName = (String) entry.getValue();

            sql = new StringBuffer("     UPDATE tctg_csa_cat_sys_attr \n")
                    .append(" SET csa_name = ").append(newName).append("\n")
                    .append(" WHERE csa_company_id = ").append(context.getCompanyId()).append("\n")
                    .append("   AND csa_next_version_id = 999999999\n")
                    .append("   AND csa_ ").toString();
        }


    }

    /**
     * Runs migrate for every company row from GenSecCmpCompanyTable, one company at a time.
     */
    public static void main(String[] args) throws AustinException, IOException {

        CategoryAttributesMigration  dm = new CategoryAttributesMigration();
        AustinContext context = new AustinContext();
        GenSecCmpCompany[] companies = GenSecCmpCompanyTable.getAll(context);

        try {
            // Company id 1 is set once before the loop. Each round then sets the effective company
            // by its code before migrate runs.
            context.getSecurityContext().setCompanyId(1);
            for (int i = 0; i < companies.length; i++) {
                context.getSecurityContext().setEffCmpUsingCode(companies[i].getCompanyCode());
                System.out.println("=============================================================");
                System.out.println(new StringBuffer("== Migrating Category Attributes for company : ").append(companies[i].getCompanyCode()).toString());
                System.out.println("=============================================================");
                dm.migrate(context);
                // Saving the tree takes its lock, which puts the context in a transaction: the
                // tree's spec link and the cab rows are kept only once committed.
                context.getDBContext().commit();
            }
        } catch (Exception ex) {
            // Any exception ends the whole run with exit code 1. Companies committed in earlier
            // rounds keep their changes, and later ones are not migrated.
            ex.printStackTrace(System.out);
            System.exit(1);
        }

        // Exit code 0 is reached only after every company has been migrated and committed.
        System.exit(0);
    }
}
