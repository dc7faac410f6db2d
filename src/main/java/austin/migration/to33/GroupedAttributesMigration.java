/*
 * Turns values held under child nodes of each "TYPE" grouping node into one row per item for the
 * parent node, for the company in the context. A per-company temp table collects the grouped rows
 * built from ita. Rows that ita already holds are deleted from it, the rest is appended to
 * tctg_ita_item_attributes, and the temp table is dropped. The temp table is dropped both before
 * it is created and at the end, so each run starts empty. main calls migrate once per company.
 */
package austin.migration.to33;

import austin.context.AustinContext;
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

public class GroupedAttributesMigration {

    /**
     * Works on the current company of the context; every statement runs through its DBContext, and
     * no commit is made inside this method.
     */
    public static void migrate(AustinContext context) throws AustinException {
        String TEMP_TABLE_NAME = null;
        System.out.println(new StringBuffer(" migrating : ").append(context.getCompanyId()).toString());

        if (context.getCompanyId() < 1) { // skip invalid company ids such as -1
            return;
        }

        // One table per company, e.g. company 42 gives TEMP_ITA_MIGRATION_42, so runs for
        // different companies never share rows.
        TEMP_TABLE_NAME = new StringBuffer("TEMP_ITA_MIGRATION_").append(context.getCompanyId()).toString();

        // Dropping first clears a table left by an earlier run that stopped midway. The error
        // raised when no such table exists is swallowed so creation can go on.
        try {
            String sql = new StringBuffer("drop table ").append(TEMP_TABLE_NAME).append(" cascade constraints ").toString();
            context.getDBContext().executeUpdate(sql);
        } catch (Exception ex) {
            // ignore exception
        }

        // create a temp table
        String sql = new StringBuffer("create table ").append(TEMP_TABLE_NAME).append("\n")
                .append("( \n")
                .append("    ita_company_id                number(9, 0), \n")
                .append("    ita_catalog_id                number(9, 0), \n")
                .append("    ita_item_id                   number(9, 0), \n")
                .append("    ita_node_id                   number(9, 0), \n")
                .append("    ita_value_numeric             number(38, 12), \n")
                .append("    ita_value_string              varchar2(3000), \n")
                .append("    ita_value_date                date, \n")
                .append("    ita_version_id                number(9, 0), \n")
                .append("    ita_next_version_id           number(9, 0), \n")
                .append("    ita_order                     number(9, 0), \n")
                .append("    ita_parent_order              number(9, 0), \n")
                .append("    ita_collaboration_id          number(9, 0), \n")
                .append("    ita_row_order                 number(9, 0) \n")
                .append(") \n")
                .append("tablespace users nologging ")
                .toString();

        System.out.println(new StringBuffer("query :[").append(sql).append(']').toString());
        // Column order matters: the final INSERT ... SELECT * into tctg_ita_item_attributes copies
        // by position, so these columns must stay in this order.
        context.getDBContext().executeUpdate(sql);

        // 1. query for fetching all the groups
        sql = new StringBuffer(" select noh_parent_node_id, noh_child_node_id \n")
                .append(" from noh \n")
                .append(" where noh_parent_node_id in \n")
                .append(" ( \n")
                .append(" select distinct(nod_id) \n")
                .append(" from nod \n")
                .append(" where nod_type = 'TYPE' \n")
                .append(" and nod_company_id = ").append(context.getCompanyId()).append("\n")
                .append(" ) ")
                .toString();

        int parentNodeId = -1, childNodeId = -1, i = 0;
        // Each row is {parent node id, child node id} for a parent of type TYPE in this company; a
        // parent appears once for each of its children.
        String[][] res = context.getDBContext().executeQuery(sql);
        // Maps a parent id, as a string, to the list of its child ids as strings; the size given
        // is only an initial capacity.
        HashMap groupNodes = new HashMap(res.length);
        ArrayList childNodes = null;

        // e.g. rows {367, 333307} and {367, 333308} end as "367" -> ["333307", "333308"]. A list
        // is made on a parent's first child and put back each round, which keeps the same list.
        for (i = 0; i < res.length; i++) {
            // eg. res[0] = {367, 333307},

            parentNodeId = Checks.checkNodeId(res[i][0]);
            childNodeId = Checks.checkNodeId(res[i][1]);
            childNodes = (ArrayList) groupNodes.get(new StringBuffer().append(parentNodeId).toString());
            if (childNodes == null) {
                childNodes = new ArrayList(10);
            }
            childNodes.add(new StringBuffer().append(childNodeId).toString());
            groupNodes.put(new StringBuffer().append(parentNodeId).toString(), childNodes);
        }

        String attrName, commaSeparatedValue;

        // One INSERT per grouping node; the order in which the HashMap visits groups does not
        // change what is inserted.
        for (Iterator itGroups = groupNodes.entrySet().iterator(); itGroups.hasNext();) {
            Map.Entry entry = (Map.Entry) itGroups.next();
            attrName = (String) entry.getKey();

            // The child ids are turned into the text used in the IN list below.
            commaSeparatedValue = StringUtils.getCommaSeperatedEntryIds(
                    (String[]) ((ArrayList) entry.getValue()).toArray(new String[0]));

            // insert the record into tmp_ita
            System.out.println(new StringBuffer("migrating grouping node : ").append(attrName).toString());
            // Rows of all child nodes of one item collapse into one row when they share company,
            // catalog, item, next version, parent order, collaboration and row order. The new row
            // gets the parent id as node, null values, the lowest version id, the child's parent
            // order as its ita_order, and 0 as parent order. e.g. children 333307 (version 5) and
            // 333308 (version 7) at parent order 2 give node 367, version 5, order 2, parent order
            // 0.
            sql = new StringBuffer(" insert /*+ append */ into ").append(TEMP_TABLE_NAME).append("\n")
                    .append(" select \n")
                    .append(" ITA_COMPANY_ID, \n")
                    .append(" ITA_CATALOG_ID, \n")
                    .append(" ITA_ITEM_ID, \n")
                    .append(" ").append(attrName).append(", \n")
                    .append(" null, \n")
                    .append(" null, \n")
                    .append(" null, \n")
                    .append(" min(ITA_VERSION_ID), \n")
                    .append(" ITA_NEXT_VERSION_ID, \n")
                    .append(" ITA_PARENT_ORDER, \n")
                    .append(" 0, \n")
                    .append(" ITA_COLLABORATION_ID, \n")
                    .append(" ITA_ROW_ORDER \n")
                    .append(" from ita \n")
                    .append(" where ita_node_id in ( ").append(commaSeparatedValue).append(") \n")
                    .append(
                    " group by \n"
                    + "    ITA_COMPANY_ID, \n"
                    + "    ITA_CATALOG_ID, \n"
                    + "    ITA_ITEM_ID, \n"
                    + "    ITA_NEXT_VERSION_ID, \n"
                    + "    ITA_PARENT_ORDER, \n"
                    + "    ITA_COLLABORATION_ID, \n"
                    + "    ITA_ROW_ORDER "
                    )
                    .toString();

            int rows = context.getDBContext().executeUpdate(sql);
            System.out.println(new StringBuffer("no. of rows inserted in temp_ita :[").append(rows).append(']').toString());


        }

        // delete from temp_ita, values already present in ita

        sql = new StringBuffer(" delete from ").append(TEMP_TABLE_NAME).append(" a \n")
                .append(" where exists \n")
                .append("    (select 1 from ita b \n")
                .append("       where a.ita_company_id = b.ita_company_id \n")
                .append("       and   a.ita_catalog_id = b.ita_catalog_id \n")
                .append("       and   a.ita_item_id = b.ita_item_id \n")
                .append("       and   a.ita_node_id = b.ita_node_id \n")
                .append("       and   a.ita_order = b.ita_order \n")
                .append("       and   a.ita_parent_order = b.ita_parent_order \n")
                .append("       )")
                .toString();
        // The delete matches on company, catalog, item, node, order and parent order but not
        // version. A grouping row that ita already holds at that position is therefore not added
        // again, e.g. when migrate runs a second time.
        int rows = context.getDBContext().executeUpdate(sql);

        System.out.println(new StringBuffer("no. of rows deleted from temp_ita :[").append(rows).append(']').toString());

        // copy back all the values from tmp_ita to ita
        sql = new StringBuffer(" insert into tctg_ita_item_attributes select * from ").append(TEMP_TABLE_NAME).toString();
        // Everything left in the temp table is copied in one statement.
        rows = context.getDBContext().executeUpdate(sql);
        System.out.println(new StringBuffer("no. of rows inserted in ITA :[").append(rows).append(']').toString());

        // drop temp_ita
        sql = new StringBuffer("drop table ").append(TEMP_TABLE_NAME).append(" cascade constraints ").toString();
        // Reached only when every step above succeeded; if one throws, the table stays until the
        // next run drops it at the start.
        context.getDBContext().executeUpdate(sql);
        System.out.println(new StringBuffer("dropped table ").append(TEMP_TABLE_NAME).toString());
    }

    /**
     * Runs migrate for every company row, setting the effective company by code each round;
     * migrate itself returns at once for ids below 1.
     */
    public static void main(String[] args) throws AustinException, IOException {

        GroupedAttributesMigration dm = new GroupedAttributesMigration();

        AustinContext context = new AustinContext();
        GenSecCmpCompany[] companies = GenSecCmpCompanyTable.getAll(context);

        System.err.println(
                "=============================================================");
        System.err.println(" Migrating Grouped Attributes");
        System.err.println(
                "=============================================================");
        try {
            context.getSecurityContext().setCompanyId(1);
            for (int i = 0; i < companies.length; i++) {
                context.getSecurityContext().setEffCmpUsingCode(companies[i].
                        getCompanyCode());
                migrate(context);
            }
        } catch (Exception ex) {
            // An exception from any company ends the run with exit code 1, so later companies are
            // not migrated.
            ex.printStackTrace(System.out);
            System.exit(1);
        }

        System.exit(0);

    }
}
