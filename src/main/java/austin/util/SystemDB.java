package austin.util;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.error.AustinException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
* Defines the current state of the system database.

*/
public class SystemDB {
  
  // constants
  private static final int UNKNOWN = 0;
  private static final int ADDED = 1;
  private static final int EXTRA = 2;
  private static final int CHANGED = 3;

  /**
   * Tablespace clauses are included unless the configuration value is anything other than "true",
   * compared without regard to case; a missing value counts as "true".
   */
  private static boolean db_tablespaces = 
     "true".equalsIgnoreCase(Configuration.getValue(Const.CONFIGURATION_USE_TABLESPACES_STRING, "true"));

  private static final String USER_TABLESPACE_NAME =
    Configuration.getValue(Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING, " " + Const.DEFAULT_TABLE_TABLESPACE + " ");
  private static final String INDEX_TABLESPACE_NAME =
    Configuration.getValue(Const.CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING, " " + Const.DEFAULT_INDEX_TABLESPACE + " ");

  /**
   * When tablespaces are on the clause reads " TABLESPACE " followed by the configured name, which
   * by default is padded with spaces; when off it is empty.
   */
  private static final String USER_TABLESPACE_STRING =
    db_tablespaces ? " TABLESPACE " + SystemDB.USER_TABLESPACE_NAME : "";
  private static final String INDEX_TABLESPACE_STRING =
    db_tablespaces ? " TABLESPACE " + SystemDB.INDEX_TABLESPACE_NAME : "";

  // declared fields
  public HashMap indexToTable;
  public HashMap tableToIndexes;
  public HashMap indexToColumns;
  public HashMap tableToColumns;
  public HashMap indexToColumnStructure;
  public HashMap indexStats;
  public ArrayList corruptIndexes;
  int strLen;
  AustinContext ctx;
  boolean indexesValidated;

  /** 
   * Returns a list of all index names defined in the DB 
   * @return ArrayList
   */
  public ArrayList getAllIndexes() {
    // Returns a new list so callers may sort it; the maps themselves are not changed.
    return new ArrayList(indexToTable.keySet());
  }

  /**
   * Returns a list of columns (in order) for a specific index
   * @param String index
   * @return ArrayList
   */
  public ArrayList getColumnsForIndex(String index) {
    // The stored list itself is returned, so changes by the caller alter this object's data. A
    // missing index gives a new empty list.
    ArrayList columnList = (ArrayList)indexToColumns.get(index);
    
    if (columnList == null) columnList = new ArrayList();
    return columnList;
  }

  /**
   * Returns a list of indexes for a specified table (in order)
   * @param String a table name
   * @return ArrayList
   */
  public ArrayList getIndexesForTable(String table) {
    ArrayList indexList = (ArrayList)tableToIndexes.get(table);
    
    if (indexList == null) indexList = new ArrayList();
    return indexList;
  }

  /**
   * Returns a list of all table names defined in the DB
   * @return ArrayList
   */
  public ArrayList getAllTables() {
    return new ArrayList(tableToIndexes.keySet());
  }

  public HashMap getIndexStatistics() throws AustinException {
    validateIndexes();
    return indexStats;
  }
 
  
  public ArrayList getCorruptIndexes() throws AustinException {
    validateIndexes();   
    return corruptIndexes;    
  }



  /**
   * Returns a list of indexes that should not exist
   * @return ArrayList
   */
  public ArrayList getExtraIndexes() {
  /***********************************************************************
  *
  * An index is extra if it exists in the dB but 
  *    1.) it does not exist in the RequiredSystemIndexes
  *     
  *             and
  *
  *    2.) it exists on a table that the application cares about (these
  *        are listed in RequiredSystemIndexes
  *
  *
  ***********************************************************************/

    ArrayList required = RequiredSystemIndexes.getAllIndexes();
    ArrayList existing = getAllIndexes();
    ArrayList tableList = RequiredSystemIndexes.getAllTables();
    ArrayList extra = new ArrayList();
    boolean isInReqTable;
    int totalIndexes = existing.size();
    String indexName;
    String tableName;


    for (int i=0;i < totalIndexes;i++) {
      indexName = (String)existing.get(i);
      tableName = (String)indexToTable.get(indexName);
      // Indexes on tables not listed as required are never called extra; only unrequired indexes
      // on required tables are.
      isInReqTable = (tableName == null) ? false : tableList.contains(tableName);
      if (isInReqTable && !required.contains(indexName)) extra.add(indexName);
    }

    return extra;
  }

 /**
  * Returns a list of required indexes that are missing from the DB
  * @return ArrayList
  */
  public ArrayList getMissingIndexes() {

    ArrayList required = RequiredSystemIndexes.getAllIndexes();
    ArrayList existing = getAllIndexes();
    ArrayList missing = new ArrayList();
    int totalIndexes;

    totalIndexes = required.size();

    for (int i=0;i < totalIndexes;i++) {
      if (!existing.contains(required.get(i))) {
        missing.add(required.get(i));
      }
    }

    return missing;
  }


  /**
  * Returns a list of required indexes that are in the DB
  * but there column definitions do not match the required 
  * indexes
  *
  * @return ArrayList
  */
  public ArrayList getChangedIndexes() {

    String indexName;
    ArrayList changed = new ArrayList();
    ArrayList required = RequiredSystemIndexes.getAllIndexes();
    StringBuffer structure;
    String requiredStructure;
    String currentStructure;
    ArrayList columns;
    HashMap indexToRequiredColumnStructure = new HashMap();
    int totalColumns;


    // create a hashmap containing index to required column structure mappings
    for (Iterator i=required.iterator();i.hasNext();) {

      indexName = (String)i.next();
      columns = RequiredSystemIndexes.getColumnsForIndex(indexName);
      totalColumns = columns.size();
      structure = new StringBuffer();

      for (int j=0;j < totalColumns;j++) { 
        structure.append(columns.get(j)); 
      }

      // Required structures are built the same way as indexToColumnStructure in the constructor,
      // by plain concatenation, so the two compare directly.
      indexToRequiredColumnStructure.put(indexName, structure.toString());

    }


    // compare active indexes column structure to required mappings
    for (Iterator k=indexToColumnStructure.keySet().iterator();k.hasNext();) {

      indexName = (String)k.next();

      currentStructure = (String)indexToColumnStructure.get(indexName);

      requiredStructure = (String)indexToRequiredColumnStructure.get(indexName);  


      // If there is no required index, skip it

      if ( (requiredStructure != null) && (!requiredStructure.equals(currentStructure)) ) {
        changed.add(indexName);
     }

    }

    return changed;
  }

  /**
   * Checks to see if the tables definition differs from the
   * required defintion
   * @return int
   */
  public int getTableStatus(String tableName) {

  /***********************************************************************
  *
  * status is defined as:
  *  0) unknown (tableName is not defined in RequiredSystemIndexes) 
  *  1) added   (does not exist in DB)
  *  2) extra   (exists in DB but shouldn't)
  *  3) changed (exists in DB but is different than required)
  *
  ***********************************************************************/

    ArrayList requiredTab = RequiredSystemIndexes.getColumnsForTable(tableName);

    //get size of required table
    int reqSize = (requiredTab == null) ? 0 : requiredTab.size();

    //get size of existing table
    ArrayList existingTab = (ArrayList)tableToColumns.get(tableName.toUpperCase());
    int sysSize = (existingTab == null) ? 0 : existingTab.size(); 


    if ((existingTab == null) && (requiredTab == null)) return UNKNOWN;

    if ((existingTab == null) && (requiredTab != null)) return ADDED;

    if ((existingTab != null) && (requiredTab == null)) return EXTRA;

    // Columns are compared in position order; the first mismatch in name, type or length/scale
    // ends the check with CHANGED.
    if ((existingTab != null) && (requiredTab != null)) {


      //2.) size of current table differs than required one
      if (sysSize != reqSize) return CHANGED;

      //3.) individual column def doesn't match required one
      Iterator systemIterator = existingTab.iterator();
      Iterator reqIterator = requiredTab.iterator();
      HashMap reqRowHash;
      HashMap sysRowHash;

      String reqNameString;
      String reqColumnType;
      String reqColumnLengthString;
      String reqColumnSize;

      String sysNameString;
      String sysColumnType;
      String sysColumnLengthString;
      String sysScaleString;
      String sysFullLengthString;


      while (reqIterator.hasNext() && systemIterator.hasNext()) {
      
        sysRowHash = (HashMap)systemIterator.next();
        reqRowHash = (HashMap)reqIterator.next();
        // Null rows are skipped, but both iterators have already advanced, so column pairing stays
        // aligned.
        if (sysRowHash == null || reqRowHash == null) continue;

        //get current system column info
        sysNameString = (String)sysRowHash.get("NAME");
        sysColumnType = (String)sysRowHash.get("TYPE");
        sysColumnLengthString = StringUtils.checkString((String)sysRowHash.get("LENGTH"), "");
        sysScaleString = StringUtils.checkString((String)sysRowHash.get("SCALE"), "");
          
        //need to resolve null values (decimal scale for example) into '0' for compare
        //to pass (ie: NUMBER(11) defined in the DB is the same as NUMBER(11,0)
        sysFullLengthString = sysColumnLengthString + (("".equals(sysScaleString))?"":"," + sysScaleString);

        //get required column info
        reqNameString = (String)reqRowHash.get("NAME");
        reqColumnType = (String)reqRowHash.get("TYPE");
        // A required type of CHAR_STR is compared as CHAR. The following check then fixes the
        // required length at "1" for both CHAR_STR and CHAR.
        if ("CHAR_STR".equalsIgnoreCase(reqColumnType)) reqColumnType = "CHAR";
        reqColumnLengthString = StringUtils.checkString((String)reqRowHash.get("LENGTH"), "");
        if ("CHAR_STR".equalsIgnoreCase(reqColumnType) || "CHAR".equalsIgnoreCase(reqColumnType))  reqColumnLengthString = "1";
        // Spaces are removed so that a required length such as "11, 0" matches the database form
        // "11,0".
        reqColumnSize = StringUtils.stripSpaces(reqColumnLengthString);

        //general status flow:
        //  1.) name of column differs from required one
        //  2.) type of column differs from required one 
        //  3.) length/scale of column differs from required one

        //1.) names don't match up OR
        if (!sysNameString.equalsIgnoreCase(reqNameString))    {
          return CHANGED; 
        }

        //2.) types don't match up OR
        if (!sysColumnType.equalsIgnoreCase(reqColumnType)) {
           return CHANGED; 
        }

        //3.) lengths don't match up
        if (!sysFullLengthString.equalsIgnoreCase(reqColumnSize))
        {
          //resolve zero scale substitutions
           if (!(sysFullLengthString + ",0").equalsIgnoreCase(reqColumnSize) &&
               !sysFullLengthString.equalsIgnoreCase(reqColumnSize + ",0")) {

           return CHANGED; 
         }
        }
      }
    }

    //4.) everything checks out
    return UNKNOWN;
  }
     
     
  /**
   * Returns a list of required tables that are not present in the DB
   * @return ArrayList 
   */
  public ArrayList getMissingTables() {

     ArrayList tables = RequiredSystemIndexes.getAllTables();
     ArrayList missingTables = new ArrayList();
     String tableName;
     int indexStatus;


     for (Iterator someTables = tables.iterator();someTables.hasNext();) {
       tableName = (String)someTables.next();

      if (tableName == null) continue;
      indexStatus = getTableStatus(tableName);

      if (ADDED == indexStatus) missingTables.add(tableName);
     }

     return missingTables;
  }


  /**
   * Returns a list of tables that exist in the DB but 
   * whose definitions(columnName,type,precision) do not match
   * the required ones
   * @return ArrayList
   */
   public ArrayList getChangedTables() {

    ArrayList tables = RequiredSystemIndexes.getAllTables();
    ArrayList changedTables = new ArrayList();
    String tableName;
    int indexStatus;

    for (Iterator someTables = tables.iterator();someTables.hasNext();) {
      tableName = (String)someTables.next();

      if (tableName == null) continue;
      indexStatus = getTableStatus(tableName);
        
      if (CHANGED == indexStatus ) changedTables.add(tableName);
    }
    
    return changedTables;
   }

  /**
   * Generates a string representation of the
   * sql syntax required to modify the DB's
   * indexes
   * @return String
   */
   public String getIndexFixSql() {

    StringBuffer message = new StringBuffer();
    ArrayList indexes;
    String indexName;
    IGenDBTable table;
    String createSql;
    String dropSql;

    message.append(displayHeader("SQL To Fix Indexes", strLen));


    message.append(displaySQLComment("CHANGED INDEXES"));
    indexes = getChangedIndexes();


    //add changed indexes 
    for (Iterator someIndexes = indexes.iterator();someIndexes.hasNext();) {
      indexName = (String)someIndexes.next();

      table = RequiredSystemIndexes.getTableForIndex(indexName);

      dropSql = table.getIndexDropSql(indexName);
      // The create template's {0} placeholder receives the index tablespace clause, which is empty
      // when tablespaces are turned off.
      createSql = MessageFormat.format(table.getIndexCreateSql(indexName), new Object[]{SystemDB.INDEX_TABLESPACE_STRING});
        
      // Changed indexes are dropped and then recreated, in that order, since the name stays the
      // same.
      message.append("\n" + dropSql + "\n" + createSql + "\n");
    }

    //drop extra indexes 
    message.append(displaySQLComment("EXTRA INDEXES"));
    indexes = getExtraIndexes();

    for (Iterator someIndexes = indexes.iterator();someIndexes.hasNext();) {
      indexName = (String)someIndexes.next();
      message.append("\nDROP INDEX " + indexName + "; \n");
    }

    //add missing indexes 
    message.append(displaySQLComment("MISSING INDEXES"));
    indexes = getMissingIndexes();
    for (Iterator someIndexes = indexes.iterator();someIndexes.hasNext();) {
      indexName = (String)someIndexes.next();

      table = RequiredSystemIndexes.getTableForIndex(indexName);
      createSql = MessageFormat.format(table.getIndexCreateSql(indexName), new Object[]{SystemDB.INDEX_TABLESPACE_STRING});
      message.append("\n" + createSql + "\n");
    }


    //done
    message.append("\n" + displayFooter(strLen));

    return message.toString();
   }

  /**
   * Generates a string representation of the
   * sql syntax required to modify the DB's
   * tables
   * @return String
   */
   public String getTableFixSql() {

     StringBuffer message = new StringBuffer();
     ArrayList tables;
     String tableName;

     message.append(displayHeader("SQL To Fix Tables", strLen));
     message.append(displaySQLComment("CHANGED TABLES"));
     tables = getChangedTables();

     //add changed tables 
     for (Iterator someTables = tables.iterator();someTables.hasNext();) {
        tableName = (String)someTables.next();
        // A changed table is dropped, recreated in the user tablespace and its synonym restored;
        // any data in it is not carried over.
        message.append(RequiredSystemIndexes.getDropTableSql(tableName) +
                                    MessageFormat.format(RequiredSystemIndexes.getCreateTableSql(tableName), new Object[]{SystemDB.USER_TABLESPACE_STRING}) +
                                    RequiredSystemIndexes.getSynonymSql(tableName));
     }

     //add missing tables 
     message.append(displaySQLComment("MISSING TABLES"));
     tables = getMissingTables();
     for (Iterator someTables = tables.iterator();someTables.hasNext();) {
       tableName = (String)someTables.next();

       message.append(MessageFormat.format(RequiredSystemIndexes.getCreateTableSql(tableName), new Object[]{SystemDB.USER_TABLESPACE_STRING}) +
       RequiredSystemIndexes.getSynonymSql(tableName));
     }


    //done
    message.append("\n" + displayFooter(strLen));

    return message.toString();
  }

  /**
   * Iterates through all of the indexes
   * determining there state, which is affected
   * by the following query
   * 
   * "ANALYZE INDEX [index_name] VALIDATE STRUCTURE"
   *
   * and populates the collections containing
   * properties for each index. Runs only once; called by
   * getIndexStatistics() and getCorruptIndexes().
   */
  public void validateIndexes() throws AustinException { 

    // Validation runs once per instance because ANALYZE is costly; later calls return the
    // statistics and corrupt list collected on the first run.
    if (indexesValidated) return;
    
    String indexName;
    String sql;
    ArrayList indexes = getAllIndexes();
    int totalIndexes = indexes.size();  
    boolean valid;

    for (int i=0;i < totalIndexes;i++) {
      indexName = (String)indexes.get(i);
      // Each index is analyzed inside its own transaction and committed at the end of the loop
      // body, so a failure on one index does not hold work from the others.
      ctx.getDBContext().useTransaction();
 
      valid = true;
      try {
        sql = "ANALYZE INDEX " + indexName + " VALIDATE STRUCTURE";
        // Any exception from ANALYZE marks the index corrupt and skips collecting its statistics.
        ctx.getDBContext().executeUpdate(sql);
      } catch (Exception e) {
        System.out.println("Failed to validate structure for index [" + indexName + ']');

        corruptIndexes.add(indexName);
        valid = false;
      }

      /****************************************************************
      *
      * If index is valid then collect statistics
      *
      ****************************************************************/
      if(valid) {
        sql = 
        "\n SELECT name, \n" +
        "        height, \n" + 
        "        del_lf_rows, \n" +
        "        lf_rows \n" +
        "   FROM index_stats ";

        String[][] rows = ctx.getDBContext().executeQuery(sql);
        // index_stats holds the result of the most recent ANALYZE in this session, so the query
        // must run right after the ANALYZE of this index and before the next one; only the first
        // row is kept.
        indexStats.put(indexName, rows[0]);     
      }

      ctx.getDBContext().commit();
    }  

    indexesValidated = true;
  }



  public void printReport() throws AustinException {

     System.out.println(reportAllTableIndexes());
     System.out.println(reportExtraIndexes());
     System.out.println(reportChangedIndexes());
     System.out.println(reportMissingIndexes());
     System.out.println(reportIndexStatistics());
  }

  public String reportIndexStatistics() throws AustinException {

    StringBuffer report = new StringBuffer();
    HashMap stats = getIndexStatistics();
    ArrayList corrupts = getCorruptIndexes();
    ArrayList indexes = getAllIndexes();
    String[] rowArray;
    String indexName;
    StringBuffer htmlRow;
    int height;
    int deletedRows;
    int liveRows;
    String rebuild;

    Collections.sort(indexes);
    report.append(displayHeader(setStringLength(" Index", 30) + '|' + setStringLength(" Height", 10) + '|' + setStringLength(" Rebuild", 10), strLen));

    for (int i=0, totalIndexes = indexes.size();i < totalIndexes;i++) {
      indexName = (String)indexes.get(i);

      htmlRow = new StringBuffer(" " + setStringLength(indexName, 30) + '|');

      if (corrupts.contains(indexName)) {
        htmlRow.append(" Index is corrupt");
      } else {
        rowArray = (String[])stats.get(indexName);
        // Column order follows the statistics query: 0 name, 1 height, 2 del_lf_rows, 3 lf_rows.
        // Only indexes absent from the corrupt list have an entry, so stats.get is not null here.
        height = Integer.parseInt(rowArray[1]);
        deletedRows = Integer.parseInt(rowArray[2]);
        liveRows = Integer.parseInt(rowArray[3]);

        rebuild = "No";

        // Rebuild is suggested when the index is taller than 5 levels or deleted leaf rows exceed
        // 20% of live leaf rows, e.g. 30 deleted of 100 live gives 0.3 and "Yes". The liveRows > 0
        // test avoids dividing by zero, so an empty index always reports "No".
        if (liveRows > 0 && (height > 5 || ((double)deletedRows/liveRows) > .2 )) {
          rebuild = "Yes";
        }

        htmlRow.append(setStringLength(" " + height, 10));
        htmlRow.append(setStringLength("| " + rebuild, 10));
      }

      report.append(displayRow(htmlRow, strLen));
    }

    report.append(displayFooter(strLen));
    return report.toString();
  }



  public String reportChangedIndexes() {

    ArrayList indexes = getChangedIndexes();
    ArrayList columns;
    int totalIndexes = indexes.size();
    String indexName;
    StringBuffer report = new StringBuffer();


    report.append(displayHeader("Changed Indexes", strLen));
    if (totalIndexes > 0) {
      Collections.sort(indexes);

      for (int i=0;i < totalIndexes;i++) {
        indexName = (String)indexes.get(i);


        report.append(displayRow("", strLen));
        report.append(displayRow("  " + indexName, strLen));
        report.append(displayRow("    Current Column Structure:", strLen));

        columns = getColumnsForIndex(indexName);

        for(Iterator someColumns = columns.iterator();someColumns.hasNext();) {
          report.append(displayRow("      " + someColumns.next(), strLen));
        }

        report.append(displayRow("    Required Column Structure:", strLen));
        columns = RequiredSystemIndexes.getColumnsForIndex(indexName);

        for(Iterator someColumns=columns.iterator();someColumns.hasNext();) {
          report.append(displayRow("      " + someColumns.next(), strLen));
        }
      }
    } else {
       report.append(displayRow("  There are no changed indexes", strLen));
    }

    report.append(displayFooter(strLen));

    return report.toString();
  }

  public String reportMissingIndexes() {

    ArrayList indexes = getMissingIndexes();
    int totalIndexes = indexes.size();

    StringBuffer report = new StringBuffer();

    report.append(displayHeader("Missing Indexes", strLen));

    if (totalIndexes > 0) {
            
      Collections.sort(indexes);
      for (int i=0;i < totalIndexes;i++) {
        report.append(displayRow("  " + indexes.get(i), strLen));
      }

    } else {
      report.append(displayRow("  There are no missing indexes", strLen));
    }

    report.append(displayFooter(strLen));

    return report.toString();
  }


  public String reportExtraIndexes() {

    ArrayList indexes = getExtraIndexes();
    int totalIndexes = indexes.size();

    StringBuffer report = new StringBuffer();

    report.append(displayHeader("Extra Indexes", strLen));


    if (totalIndexes > 0) {

      Collections.sort(indexes);
      for (int i=0;i < totalIndexes;i++) {
        report.append(displayRow("  " + indexes.get(i), strLen));
      }
    } else {
      report.append(displayRow("  There are no extra indexes", strLen));
    }

    report.append(displayFooter(strLen));

    return report.toString();
  }


  public String reportAllTableIndexes() {

    ArrayList tables;
    ArrayList indexes;
    int totalTables;
    int totalIndexes;
    int totalColumns;

    StringBuffer report = new StringBuffer();

    tables = RequiredSystemIndexes.getAllTables();
    totalTables = tables.size();

    for (int i=0;i < totalTables;i++) {

      report.append("\n");
      report.append(displayHeader(tables.get(i), strLen));

      //report list of indexes per table
      indexes = getIndexesForTable((String)tables.get(i));
      totalIndexes = indexes.size();

      //report list of columns in each index
      for (int j=0;j < totalIndexes;j++) {
        report.append(displayRow("  " + indexes.get(j), strLen));
        
        ArrayList columns = getColumnsForIndex((String)indexes.get(j));
        totalColumns = columns.size();

        for (int k=0;k < totalColumns;k++) {
          report.append(displayRow("      " + columns.get(k), strLen));
        }

      }
    
      report.append(displayFooter(strLen));
    }

    report.append("\n\n");

    return report.toString();
  }

  /**
   * Draws a box top of width lineLen + 2: an underscore line, the padded title between bars and an
   * "=" rule.
   */
  public String displayHeader(Object value, int lineLen) {
    StringBuffer out = new StringBuffer();

    out.append(" " + setStringLength("", lineLen, "_") + '\n');
    out.append("|" + setStringLength(value, lineLen) + "|\n");
    out.append("|" + setStringLength("", lineLen, "=") + "|\n");
    return out.toString();
  }

  public String displayRow(Object value, int lineLen) {
    StringBuffer out = new StringBuffer();

    out.append("|" + setStringLength(value, lineLen) + "|\n");
    return out.toString();
  }


  public String displayFooter(int lineLen) {
    StringBuffer out = new StringBuffer();

    out.append("|" + setStringLength("", lineLen, "_") + "|\n\n");
    return out.toString();
  }

  public String displaySQLComment(Object comment) {
    StringBuffer sqlComment = new StringBuffer();

    sqlComment.append("\n" + setStringLength("", 50, "-") + '\n');
    // Builds a 50-character SQL comment banner such as "-- EXTRA INDEXES -----…".
    sqlComment.append(setStringLength("-- " + comment + ' ', 50, "-") + '\n');
    sqlComment.append(setStringLength("", 50, "-") + '\n');

    return sqlComment.toString();
  }



  /**
   * Sets a string to the specified length, truncating it
   * or padding it with spaces
   *
   * @param object The string object that will be
   * prepopulated before padding takes place
   * @param len The total length of the final string.
   */
  private final String setStringLength(Object object, int len) {
    return setStringLength(object, len, " ");
  }

  /**
   * Sets a string to the specified length, using an
   * arbitrary value representation as the padding
   * character
   *
   * @param object The string object that will be
   * prepopulated before padding takes place
   * @param len The total length of the final string.
   * @param c The string that will be used as padding.
   */
  private final String setStringLength(Object object, int len, String c) {
    // Output is exactly len characters long: longer text is cut, shorter text padded. A padding
    // string c longer than one character makes the result longer than len.
    String s = object.toString();

    // Longer values are truncated without any marker.
    if (s.length() > len) return s.substring(0, len);

    StringBuffer b = new StringBuffer(s);
    for (int i=0;i<len-s.length();i++) b.append(c);
    return b.toString();
  }


  public static void printUsage() {
    System.out.println("Usage:\n" +
    "-all_indexes\n" +
    "-extra_indexes\n" +
    "-changed_indexes\n" +
    "-missing_indexes\n" +
    "-index_statics\n" +
    "-index_fix_sql\n" +
    "-table_fix_sql\n" +
    "-help");
  }


  public static void main(String[] args) throws AustinException {

    boolean defaultAction = true;
    boolean getAllIndexes = false;
    boolean getExtraIndexes = false;
    boolean getChangedIndexes = false;
    boolean getMissingIndexes = false;
    boolean getIndexStatistics = false;
    boolean getIndexFixSql = false;
    boolean getTableFixSql = false;    

    if (args.length > 0) {
      defaultAction = false;

      HashMap params = TestUtils.parseInputParameters(args);
      String key;
      String val;

      for (Iterator someSetKeys = params.keySet().iterator();someSetKeys.hasNext();) {
        key = (String)someSetKeys.next();
        val = (String)params.get(key);
        if (key.equals("all_indexes")) {
          getAllIndexes = true;
        } else if (key.equals("extra_indexes")) {
          getExtraIndexes = true;
        } else if (key.equals("changed_indexes")) {
          getChangedIndexes = true;
        } else if (key.equals("missing_indexes")) {
          getMissingIndexes = true;
        } else if (key.equals("index_statics")) {
          getIndexStatistics = true;
        } else if (key.equals("index_fix_sql")) {
          getIndexFixSql = true;
        } else if (key.equals("table_fix_sql")) {
          getTableFixSql = true;
        } else {
          // Any unrecognised option prints usage and exits with status 1 before a database
          // connection is opened.
          printUsage();
          System.exit(1);
        }
      }
    }

    // With no arguments the tool reports only extra, changed and missing indexes.
    if (defaultAction) {
      getExtraIndexes = true;
      getChangedIndexes = true;
      getMissingIndexes = true;
    }

    AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");

    SystemDB sysDB = new SystemDB(ctx);


    if (getAllIndexes) {
      System.out.println(sysDB.reportAllTableIndexes());
    }

    if (getExtraIndexes) {
      System.out.println(sysDB.reportExtraIndexes());
    }

    if (getChangedIndexes) {
      System.out.println(sysDB.reportChangedIndexes());
    }

    if (getMissingIndexes) {
      System.out.println(sysDB.reportMissingIndexes());
    }

    if (getIndexStatistics) {
      System.out.println(sysDB.reportIndexStatistics());
    }


    if (getIndexFixSql) {
      System.out.println(sysDB.getIndexFixSql());
    }

    if (getTableFixSql) {
      System.out.println(sysDB.getTableFixSql());
    }

    System.exit(0);
  }




  private final void initFields() {

     indexToTable = new HashMap();
     tableToIndexes = new HashMap();
     indexToColumns = new HashMap();
     tableToColumns = new HashMap();
     indexToColumnStructure = new HashMap();
     indexStats = new HashMap();    
     corruptIndexes = new ArrayList();
     // Width of the report boxes between the side bars.
     strLen = 100;
     indexesValidated = false;
  }

  /**
   * Loads table columns, index columns and index expressions from the current schema's dictionary
   * views in that order; expressions must come after columns because they replace entries in the
   * index column lists.
   */
  public SystemDB(AustinContext ctx) throws AustinException {

    initFields();
    this.ctx = ctx;

    String tableName;
    String columnName;
    String columnType;
    String columnLength;
    String dataPrecision;
    String dataScale;
    String columnPosition;
    String[][] rows;
    ArrayList tabcolList;
    HashMap columnDetailsHash;

    //loop over columns and collect meta data
    String tabColSql = 
    "\n SELECT table_name, \n" +
    "        column_name, \n" +
    "        data_type, \n" +
    "        char_col_decl_length, \n" +
    "        data_precision, \n" +
    "        data_scale, \n" +
    "        column_id \n" +
    "   FROM user_tab_columns \n"  +
    "  ORDER BY  \n" +
    "        table_name,  \n" +
    "        column_id ";


    //get table columns - note: ordering is important
    rows = ctx.getDBContext().executeQuery(tabColSql);
    // Rows arrive ordered by table_name then column_id, so each table's column list ends up in
    // column order; getTableStatus compares columns pairwise by that order.
    for (int i=0;i < rows.length;i++) {
       tableName = rows[i][0];
       columnName =  rows[i][1];
       columnType =  rows[i][2];
       columnLength =  rows[i][3];
       dataPrecision =  rows[i][4];
       dataScale =  rows[i][5];
       columnPosition =  rows[i][6];

       //check to see if tableName is already in hash
       tabcolList = (ArrayList)tableToColumns.get(tableName);
       if (tabcolList == null) tabcolList = new ArrayList();

       //setup hashmap - name, type, length, scale, position
       columnDetailsHash = new HashMap();
       columnDetailsHash.put("NAME", columnName);
       columnDetailsHash.put("TYPE", columnType);

       //if the column type is NUMBER then use the precision as the length
       columnLength = (("NUMBER".equals(columnType)) ? dataPrecision :  columnLength);

       columnDetailsHash.put("LENGTH", columnLength);
       columnDetailsHash.put("SCALE", dataScale);
       columnDetailsHash.put("POSITION", columnPosition);

       tabcolList.add(columnDetailsHash);
       tableToColumns.put(tableName, tabcolList);
    }


    //index columns - index, table, column, position
    String columnSql =
    "\n SELECT index_name, \n" +
    "        table_name, \n" +
    "        column_name, \n" +
    "        column_position \n" +
    "   FROM user_ind_columns\n" +
    "  ORDER BY \n" +
    "        table_name, \n" +
    "        index_name, \n" +
    "        column_position ";


    //column expression - index, table, expression, position
    String expressionSql =
    "\n SELECT index_name, \n" +
    "        table_name, \n" +
    "        column_expression, \n" +
    "        column_position \n" +
    "   FROM user_ind_expressions ";


    rows = ctx.getDBContext().executeQuery(columnSql);

    //map each index to its table and collect the columns of each index

    String indexName;

    for (int i=0;i < rows.length;i++) {
      indexName = rows[i][0];
      tableName = rows[i][1];
      columnName = rows[i][2];
      // column_position is parsed as an integer; a non-numeric or null value throws
      // NumberFormatException and aborts construction.
      int colPosition = Integer.parseInt(rows[i][3]);

      // The column query is ordered by table, index and position, so position 1 is always the
      // first row of an index; only then is its column list created and the index registered for
      // its table. A later row whose index never had a position-1 row would find no list.
      if (colPosition == 1) {
        indexToColumns.put(indexName, new ArrayList());
        indexToTable.put(indexName, tableName);

        ArrayList indexList = (ArrayList)tableToIndexes.get(tableName);

        if (indexList == null) {
          indexList = new ArrayList();
          tableToIndexes.put(tableName, indexList);
        }

        indexList.add(indexName);
      }

      //add columns to existing ArrayList
      ((ArrayList)indexToColumns.get(indexName)).add(columnName);
    }


    rows = ctx.getDBContext().executeQuery(expressionSql);

    //replace the column at the expression's position with the expression text
    for (int i=0;i < rows.length;i++) {
      indexName = rows[i][0];
      tableName = rows[i][1];
      columnName = StringUtils.replaceString(rows[i][2], "\"", "");
      int colPosition = Integer.parseInt(rows[i][3]);

      ((ArrayList)indexToColumns.get(indexName)).add(colPosition, columnName);
      ((ArrayList)indexToColumns.get(indexName)).remove(colPosition-1);
    }


     //Map index to column structure
     ArrayList columns;
     int totalColumns;
     StringBuffer structure;
     String indexColumnStructure;

     for (Iterator someKeys = indexToColumns.keySet().iterator();someKeys.hasNext();) {

        indexName = (String)someKeys.next();
        columns = (ArrayList)indexToColumns.get(indexName);
        totalColumns = columns.size();
        structure = new StringBuffer();

        for(int i=0;i < totalColumns;i++) {
          structure.append(columns.get(i));
        }

        indexColumnStructure = structure.toString();
        indexToColumnStructure.put(indexName, indexColumnStructure);
     }


  }
}
