/*
 * Moves advanced selections from the TCTG_DSE_DYNAMIC_SELECTION table into document store entries
 * named "selections/advanced/<selection name>". It exits at once if that table no longer exists.
 * Otherwise it rewrites single quotes in the stored values, reads every selection with its
 * company, renames the table and then creates one document per selection under that company. The
 * rename happens before any document is written, so a later run finds no table and exits whether
 * or not every document was created.
 */
package austin.migration;

import austin.context.AustinContext;
import austin.error.AustinException;

import selnovel.interfaces.IDoc;

public class DynamicSelectionMigration
{
  static final String selectionDocDir = "selections/advanced/";

  public static void main(String[] args)
    throws AustinException
  {
    AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");

    System.err.println("=============================================================");
    System.err.println(" Migrating Advanced Selections");
    System.err.println("=============================================================");

    // check the presence of old selection table
    String[][] resultSet = ctx.getDBContext().executeQuery(
      "\nSELECT COUNT(1)" +
      "\n   FROM USER_TABLES" +
      "\n  WHERE TABLE_NAME = 'TCTG_DSE_DYNAMIC_SELECTION'"
    );
    // COUNT(1) always returns one row; zero means the table has been renamed already, so the
    // method stops with exit status 0.
    if (resultSet == null || Integer.parseInt(resultSet[0][0]) == 0) {
      System.err.println("Seems like selections are already migrated.\n\n");
      System.exit(0);
    }

    // replace single quotes with double quotes (")
    ctx.getDBContext().executeUpdate(
      "\nUPDATE TCTG_DSE_DYNAMIC_SELECTION " +
      "\n   SET DSE_SELECTION_VALUE = REPLACE(DSE_SELECTION_VALUE, '''', '\"')"
    );

    // The join pairs each stored value with its company and name; a value with no matching
    // selection row is not migrated.
    String[][] selections = ctx.getDBContext().executeQuery(
      "\nSELECT SEL_COMPANY_ID, DSE_SELECTION_VALUE, SEL_SELECTION_NAME " +
      "\n  FROM TCTG_SEL_SELECTION, TCTG_DSE_DYNAMIC_SELECTION          " +
      "\n WHERE DSE_SELECTION_ID = SEL_SELECTION_ID                     "
    );

    ctx.getDBContext().executeUpdate(
      "RENAME TCTG_DSE_DYNAMIC_SELECTION TO DSE_MIGRATED"
    );

    if (selections.length == 0) {
      System.err.println("There are no selections to migrate");
    }

    for (int i=0; i < selections.length; i++)
    {
      int companyId = Integer.parseInt(selections[i][0]);
      String content = selections[i][1];
      String selectionName = selections[i][2];
      String docName = DynamicSelectionMigration.selectionDocDir +
        selectionName;
      // A selection whose company id cannot be made the effective company is reported and skipped,
      // and the loop goes on with the next one.
      if (!ctx.getSecurityContext().setEffCmpUsingId(companyId)) {
        System.err.println("--- Unknown company id <"+companyId+'>');
      }
      else
      {
        IDoc doc = ctx.getDocStoreMgr().create(docName, false);
        doc.setContent(content);
        System.out.println("Migrated "+selectionName);
      }
    }

    System.err.println("\n");
    System.exit(0);
  }
}
