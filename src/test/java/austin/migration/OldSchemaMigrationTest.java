/*
 * Tests migration programs against rows written straight into the database in the shape each
 * migration reads. The sql helper runs each statement in autocommit over one lazily opened
 * connection and returns the first column of the first row. Each migration runs as its own program
 * through CatalogCreatorTest.run, and its printed output serves as both evidence and failure
 * message. The 3.3 tests add the collaboration column that migration expects and drop it in
 * finally; the charset test escapes, then unescapes, using Escape's output as UnEscape's input
 * file.
 */
package austin.migration;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.setup.CatalogCreatorTest;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** Migrations of older databases, on rows (and, for 3.3, a table) in the shape they migrate. */
public class OldSchemaMigrationTest {

    /**
     * Range 700000000 to 799999990 in steps of 10, so the offsets ID + 1 to ID + 8 used below
     * never reach another run's base.
     */
    private static final int ID = 700000000 + (int) (System.currentTimeMillis() % 10000000) * 10;

    private static Connection conn;

    /**
     * Opens the connection on first use; autocommit is set on every call so each statement commits
     * by itself, and the values bind to the placeholders from 1 upward. Returns null for a
     * statement with no result set or a query with no rows.
     */
    private static String sql(String sql, Object... values) throws Exception {
        if (conn == null) conn = AustinContext.getInitializedContext("trigo", "trigo_root").getDBContext().getConnection();
        conn.setAutoCommit(true);
        try (PreparedStatement p = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) p.setObject(i + 1, values[i]);
            if (!p.execute()) return null;
            ResultSet r = p.getResultSet();
            return r.next() ? r.getString(1) : null;
        }
    }

    /**
     * Company 1, zero parent and row order; the seven placeholders are catalog, item, node, value,
     * version, next version and order.
     */
    private static final String ITA = "insert into tctg_ita_item_attributes (ita_company_id, ita_catalog_id, ita_item_id,"
        + " ita_node_id, ita_value_string, ita_version_id, ita_next_version_id, ita_order, ita_parent_order, ita_row_order)"
        + " values (1, ?, ?, ?, ?, ?, ?, ?, 0, 0)";

    @Test
    public void groupedAttributesOf33GetOneGroupRowPerItem() throws Exception {
        // Puts the table in the 3.3 shape the migration reads; the finally block drops the column
        // again so later tests see the usual shape.
        sql("alter table tctg_ita_item_attributes add ita_collaboration_id number(9, 0) after ita_parent_order");
        try {
            // The view is rebuilt so its column list takes in the changed table; the same is done
            // again in finally after the column is dropped.
            sql("create or replace view ita as select tctg_ita_item_attributes.*, ROWID from tctg_ita_item_attributes");
            // Node ID is the group and ID + 1 and ID + 2 are its children, each with one attribute
            // row on item ID, versions 1 and 2.
            sql("insert into tctg_nod_node values (1, ?, ?, 'TYPE', 'S/grp', 1, 999999999)", ID, ID);
            for (int child = 1; child <= 2; child++) {
                sql("insert into tctg_noh_node_hierarchy values (1, ?, ?, ?, 0, 1, 999999999)", ID, ID, ID + child);
                sql(ITA, ID, ID, ID + child, "v" + child, child, 999999999, 0);
            }
            String out = CatalogCreatorTest.run("austin.migration.to33.GroupedAttributesMigration");
            assertTrue(out, out.contains("dropped table TEMP_ITA_MIGRATION_1"));
            // The two child rows must end as exactly one row for the group node at version 1.
            assertEquals("1", sql("select count(*) from ita where ita_item_id = ? and ita_node_id = ? and ita_version_id = 1", ID, ID));
        } finally {
            sql("alter table tctg_ita_item_attributes drop column ita_collaboration_id");
            sql("create or replace view ita as select tctg_ita_item_attributes.*, ROWID from tctg_ita_item_attributes");
        }
    }

    @Test
    public void categoryAttributesOf33MoveIntoTheTreeSpec() throws Exception {
        String tree = "p9cab" + ID;
        assertTrue(CatalogCreatorTest.run("austin.setup.CategoryTreeCreator", "-company_code=trigo", "-category_tree_name=" + tree)
            .contains("+++ Created category tree <"));
        // Colour attribute on category ID of the new tree; the migration must rename it under the
        // tree spec and copy the value into a category attribute row under the Color node.
        sql("insert into tctg_csa_cat_sys_attr values (1, (select ctr_id from tctg_ctr_category_tree where ctr_name = ?), ?,"
            + " 'Color', 'Black', 1, 999999999)", tree, ID);
        sql("alter table tctg_cab_category_attributes add cab_collaboration_id number(9, 0) after cab_parent_order");
        try {
            String out = CatalogCreatorTest.run("austin.migration.to33.CategoryAttributesMigration");
            assertEquals(out, tree + " Tree Spec/Color", sql("select csa_name from tctg_csa_cat_sys_attr where csa_category_id = ?", ID));
            assertEquals(out, "Black", sql("select cab_value_string from tctg_cab_category_attributes, tctg_nod_node"
                + " where cab_category_id = ? and nod_id = cab_node_id and nod_name = 'Color'", ID));
        } finally {
            sql("alter table tctg_cab_category_attributes drop column cab_collaboration_id");
        }
    }

    /** Escape writes the scan file's rows as character references; UnEscape takes its output back, after removing duplicates. */
    @Test
    public void charsetEscapeThenUnEscapeByRowid() throws Exception {
        // Display name holding the three characters Escape must rewrite as the character
        // references asserted below.
        sql("insert into tctg_cat_category (cat_company_id, cat_cat_tree_id, cat_id, cat_code, cat_display_name,"
            + " cat_version_id, cat_next_version_id) values (1, ?, ?, 'c', ?, 1, 999999999)", ID, ID, "Euro \u0080 \u0093q\u0094");
        // Per order 0 and 1: ID + 5 has two identical current rows, ID + 6 two rows of version 5
        // with values gone0 and gone1, ID + 7 two current rows of different values, ID + 8 one row
        // in catalog ID and one in catalog ID + 1.
        for (int order = 0; order < 2; order++) {
            sql(ITA, ID, ID + 5, ID, "same", 1, 999999999, order);
            sql(ITA, ID, ID + 6, ID, "gone" + order, 5, 4, order);
            sql(ITA, ID, ID + 7, ID, "kept" + order, 1, 999999999, order);
            sql(ITA, ID + order, ID + 8, ID, "kept", 5, 4, order);
        }
        File scan = File.createTempFile("scan", ".err"), log = File.createTempFile("escape", ".out");
        try (FileWriter w = new FileWriter(scan)) {
            // The scan file gives the table, the column and the category row's rowid marked as a
            // lossy conversion, which is what Escape reads.
            w.write("Table : TCTG_CAT_CATEGORY\nColumn: CAT_DISPLAY_NAME\n\nROWID              Exception Type\n"
                + "------------------ ------------------\n" + sql("select rowid from tctg_cat_category where cat_id = ?", ID)
                + " lossy conversion\n------------------ ------------------\n");
        }
        String out = CatalogCreatorTest.run("austin.migration.CharsetMigrationEscape", "-char_exception_file=" + scan);
        assertEquals("Euro &#8364; &#8220;q&#8221;", sql("select cat_display_name from tctg_cat_category where cat_id = ?", ID));
        // Escape's output is saved so UnEscape can read it as its exception file.
        try (FileWriter w = new FileWriter(log)) {
            w.write(out);
        }
        out = CatalogCreatorTest.run("austin.migration.CharsetMigrationUnEscape", "-char_exception_file=" + log);
        assertTrue(out, out.contains("The successfully completed migration."));
        assertEquals("Euro \u20ac \u201cq\u201d", sql("select cat_display_name from tctg_cat_category where cat_id = ?", ID));
        // Of the two identical rows one stays, and of the gone rows only gone1 stays.
        assertEquals("1", sql("select count(*) from ita where ita_item_id = ?", ID + 5));
        assertEquals("gone1", sql("select ita_value_string from ita where ita_item_id = ?", ID + 6));
        // rows of another value, or of another catalog, are no duplicates
        assertEquals("2", sql("select count(*) from ita where ita_item_id = ?", ID + 7));
        assertEquals("2", sql("select count(*) from ita where ita_item_id = ?", ID + 8));
        // run again, it finds no duplicates left
        out = CatalogCreatorTest.run("austin.migration.CharsetMigrationUnEscape", "-char_exception_file=" + File.createTempFile("none", ".err"));
        assertTrue(out, out.contains("The successfully completed migration."));
    }
}
