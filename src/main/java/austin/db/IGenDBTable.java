/*
 * Describes a table by name, columns and named indexes, and supplies SQL to drop, create or add a
 * synonym for the table and to drop or create each index.
 */
package austin.db;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGenDBTable {
  public String getTableName();

  public ArrayList getColumns();

  public HashMap getIndexes();

  public ArrayList getIndexList();

  public String getIndexType(String indexName);

  public boolean isIndexUnique(String indexName);

  public ArrayList getIndexColumns(String indexName);

  public String getDropSql();

  public String getCreateSql();

  public String getSynonymSql();

  public String getIndexDropSql(String indexName);

  public String getIndexCreateSql(String indexName);

}
