/*
 * STAND-IN (part of the DbConnectionBroker stand-in): the pool's connections go to MariaDB, which
 * stands in for Oracle. The SQL the code runs at run time for its work tables has Oracle parts
 * MariaDB lacks: the clauses "NOLOGGING" (CREATE TABLE) and "CASCADE CONSTRAINTS" (DROP TABLE),
 * "ANALYZE TABLE|INDEX x ESTIMATE STATISTICS" (optimizer statistics only), and UPDATEs that find
 * rows by Oracle's ROWID pseudo column. The connections the pool hands out leave out NOLOGGING,
 * keep only "CASCADE" of the second clause, run ANALYZE as the empty statement DO 0, and give a
 * table made with CREATE TABLE name (...) an invisible ROWID column (numbered in insertion order).
 * MariaDB's TO_CHAR takes no number: TO_CHAR(x_VALUE_NUMERIC) or TO_CHAR(x_ID) of the number columns named so
 * becomes to_char_number(x_VALUE_NUMERIC), the schema's function that writes the number as Oracle does, and so
 * does the number in '' || x_VALUE_NUMERIC, which Oracle turns into text the same way.
 * An InnoDB key holds at most 3072 bytes, less than a VARCHAR2(3000) column: in CREATE INDEX a column
 * x_VALUE_STRING is indexed by its first 756 characters, as the schema indexes ita_value_string.
 * MariaDB 10.11 has no (+) join: a statement ending in "FROM t1, t2 WHERE a = b (+)", where b's prefix
 * (CAE of CAE_ENTRY_ID) names one of the tables (TWFL_CAE_...), ends in "FROM <other> LEFT JOIN <that>
 * ON a = b" instead.
 * Two more (+) joins are met by their exact shapes. The purchase-order search (PurchaseOrder.searchPO)
 * "from tpor_por_purchase_order, tpor_p2i_po_item, tpor_poa_po_attr, <tables> where
 * por_po_id = p2i_po_id (+) and por_po_id = poa_po_id (+) and <rest>" becomes "from
 * tpor_por_purchase_order LEFT JOIN tpor_p2i_po_item ON por_po_id = p2i_po_id LEFT JOIN
 * tpor_poa_po_attr ON por_po_id = poa_po_id, <tables> where <rest>" (its item and attribute filters
 * stay in the WHERE, as Oracle applies them after the join). The re-flattening of inheritance
 * targets (InheritanceRulesMgr) "FROM tctg_rul_inheritance_rule, tctg_tar_inheritance_targets WHERE
 * rul_id = tar_rule_id(+) AND <rest> AND tar_next_version_id(+) = 999999999 ORDER BY rul_node_id,
 * rul_src_ctg_id, tar_order" becomes "FROM tctg_rul_inheritance_rule LEFT JOIN
 * tctg_tar_inheritance_targets ON rul_id = tar_rule_id AND tar_next_version_id = 999999999 WHERE
 * <rest> ORDER BY rul_node_id, rul_src_ctg_id, tar_order IS NULL, tar_order": the marked condition
 * on the outer table goes into ON, and a rule without targets sorts after the targets as Oracle
 * sorts NULLs last. The sorted page of a search (Search.buildSortedItemQuery) "FROM
 * tctg_ita_item_attributes, tctg_itm_item WHERE ita_node_id (+) = n AND ita_catalog_id (+) = c AND
 * ita_next_version_id (+) >= 999999999 AND ita_version_id (+) <= 999999999 AND itm_id = ita_item_id (+)
 * AND <rest> ORDER BY ita_value_x [desc]" becomes "FROM tctg_itm_item LEFT JOIN tctg_ita_item_attributes
 * ON <the marked conditions> WHERE <rest> ORDER BY ita_value_x IS NULL [desc], ita_value_x [desc]", so an
 * item without a value sorts as Oracle sorts NULLs.
 * MariaDB has no CONNECT BY: a hierarchical query "SELECT list FROM table CONNECT BY c START WITH s"
 * (no WHERE, START WITH after CONNECT BY) becomes "SELECT list FROM (WITH RECURSIVE ...) t", whose
 * rows are those of the start rows and of each row meeting c with the row before it (PRIOR), and
 * whose LEVEL counts from 1.
 * MariaDB's CREATE INDEX takes no TABLESPACE clause: a trailing "TABLESPACE name" of it is left out.
 * The outer-join marks of "itm_id = ita_item_id (+)", "cat_id = cab_category_id (+)" and
 * "icm_item_id = t1.ita_item_id (+)" (sorted selections, search) are left out: those statements hold
 * further plain conditions on the marked table, so Oracle joins them as inner joins too.
 * The typed null TO_DATE(NULL) (the schema's TO_DATE takes a string and a format) becomes
 * CAST(NULL AS DATETIME).
 * Oracle's "RENAME t TO t2" (DynamicSelectionMigration) is MariaDB's "RENAME TABLE t TO t2".
 * MariaDB's single-table DELETE takes no table alias: "DELETE FROM t a WHERE c" (the migrations, the
 * category tree rollback) becomes "DELETE FROM t WHERE ROWID IN (SELECT ROWID FROM (SELECT a.ROWID
 * FROM t a WHERE c) d)", whose derived table lets c read t itself.
 * MariaDB nests no aggregates: "SELECT SUM(COUNT(*)) FROM rest" (CharsetMigrationUnEscape) becomes
 * "SELECT SUM(c) FROM (SELECT COUNT(*) c FROM rest) d".
 * Oracle's STDDEV(x) is the sample standard deviation, 0 for one row; MariaDB's is the population one:
 * STDDEV(x) (x without parentheses, as PerfLogAnalyzer gives it) becomes COALESCE(STDDEV_SAMP(x), STDDEV_POP(x)).
 * Every other statement text reaches the driver unchanged.
 */
package com.javaexchange.dbConnectionBroker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OracleClauses implements InvocationHandler {

  private static final Pattern NOLOGGING = Pattern.compile( "\\bNOLOGGING\\b", Pattern.CASE_INSENSITIVE );
  private static final Pattern CASCADE = Pattern.compile( "\\bCASCADE\\s+CONSTRAINTS\\b", Pattern.CASE_INSENSITIVE );

  private static final Pattern ANALYZE = Pattern.compile( "^\\s*ANALYZE\\s", Pattern.CASE_INSENSITIVE );
  private static final Pattern CREATE = Pattern.compile( "^(\\s*CREATE\\s+TABLE\\s+\\w+\\s*\\()", Pattern.CASE_INSENSITIVE );
  private static final Pattern TO_CHAR_NUMBER = Pattern.compile( "\\bTO_CHAR\\s*\\(\\s*(\\w+_VALUE_NUMERIC|\\w+_ID)\\s*\\)", Pattern.CASE_INSENSITIVE );
  private static final Pattern CONCAT_NUMBER = Pattern.compile( "''\\s*\\|\\|\\s*(\\w+_VALUE_NUMERIC)\\b", Pattern.CASE_INSENSITIVE );
  private static final Pattern CREATE_INDEX = Pattern.compile( "^\\s*CREATE\\s+INDEX\\s", Pattern.CASE_INSENSITIVE );
  private static final Pattern VALUE_STRING = Pattern.compile( "\\b(\\w+_VALUE_STRING)\\b(?!\\s*\\()", Pattern.CASE_INSENSITIVE );
  private static final Pattern OUTER_JOIN = Pattern.compile( "\\bFROM\\s+(\\w+)\\s*,\\s*(\\w+)\\s+WHERE\\s+(\\w+)\\s*=\\s*((\\w+?)_\\w+)\\s*\\(\\+\\)\\s*$", Pattern.CASE_INSENSITIVE );
  private static final Pattern PO_SEARCH_JOIN = Pattern.compile( "\\bfrom tpor_por_purchase_order, tpor_p2i_po_item, tpor_poa_po_attr,(\\s*\\w+(?:,\\s*\\w+)*\\s+)where por_po_id = p2i_po_id \\(\\+\\)\\s*and por_po_id = poa_po_id \\(\\+\\)\\s+and\\s", Pattern.CASE_INSENSITIVE );
  private static final Pattern RULE_TARGET_JOIN = Pattern.compile( "(?s)\\bFROM tctg_rul_inheritance_rule,\\s+tctg_tar_inheritance_targets\\s+WHERE rul_id = tar_rule_id\\(\\+\\)\\s+AND ((?:(?!\\(\\+\\)).)*?)\\s+AND tar_next_version_id\\(\\+\\) = 999999999(\\s+ORDER BY\\s+rul_node_id,\\s+rul_src_ctg_id,\\s+)tar_order(\\s*)$", Pattern.CASE_INSENSITIVE );
  private static final Pattern SEARCH_SORT_JOIN = Pattern.compile( "\\bFROM tctg_ita_item_attributes, tctg_itm_item\\s+WHERE ita_node_id \\(\\+\\) = (-?\\d+)\\s+AND ita_catalog_id \\(\\+\\) = (-?\\d+)\\s+AND ita_next_version_id \\(\\+\\) >= 999999999\\s+AND ita_version_id \\(\\+\\) <= 999999999\\s+AND itm_id = ita_item_id \\(\\+\\)\\s+AND\\s", Pattern.CASE_INSENSITIVE );
  private static final Pattern SEARCH_SORT_ORDER = Pattern.compile( "\\bORDER BY (ita_value_\\w+) (desc|)", Pattern.CASE_INSENSITIVE );
  private static final Pattern INDEX_TABLESPACE = Pattern.compile( "\\s+TABLESPACE\\s+\\w+\\s*$", Pattern.CASE_INSENSITIVE );
  private static final Pattern RENAME = Pattern.compile( "^\\s*RENAME\\s+(\\w+)\\s+TO\\s+(\\w+)\\s*$", Pattern.CASE_INSENSITIVE );
  private static final Pattern DELETE_ALIAS = Pattern.compile( "(?is)^\\s*DELETE\\s+FROM\\s+(\\w+)\\s+(?!WHERE\\b)(\\w+)\\s+WHERE\\s(.*)$" );
  private static final Pattern SUM_COUNT = Pattern.compile( "(?is)^\\s*SELECT\\s+SUM\\s*\\(\\s*COUNT\\s*\\(\\s*\\*\\s*\\)\\s*\\)\\s+FROM\\s(.*)$" );
  private static final Pattern TO_DATE_NULL = Pattern.compile( "\\bTO_DATE\\s*\\(\\s*NULL\\s*\\)", Pattern.CASE_INSENSITIVE );
  private static final Pattern INNER_OUTER_JOIN = Pattern.compile( "\\b(itm_id = ita_item_id|cat_id = cab_category_id|icm_item_id = t1\\.ita_item_id)\\s*\\(\\+\\)", Pattern.CASE_INSENSITIVE );
  private static final Pattern STDDEV = Pattern.compile( "\\bSTDDEV\\s*\\(([^()]*)\\)", Pattern.CASE_INSENSITIVE );
  private static final Pattern CONNECT_BY = Pattern.compile( "\\bCONNECT\\s+BY\\b", Pattern.CASE_INSENSITIVE );
  private static final Pattern SELECT_FROM = Pattern.compile( "(?is)select\\s+(.*)\\s+from\\s+(\\w+)\\s*" );
  private static final Pattern START_OR_END = Pattern.compile( "(?i)(START\\s+WITH|UNION|ORDER\\s+BY|GROUP\\s+BY|MINUS|INTERSECT)\\b" );
  private static final Pattern PRIOR = Pattern.compile( "(?i)\\bprior\\s+(\\w+)" );
  private static final Pattern COLUMN = Pattern.compile( "\\b[A-Za-z]\\w*_\\w+\\b" );

  private final Object m_target;

  private OracleClauses( Object target ) {
    m_target = target;
  }

  static String sql( String sql ) {
    sql = CASCADE.matcher( NOLOGGING.matcher( sql ).replaceAll( "" ) ).replaceAll( "CASCADE" );
    sql = TO_CHAR_NUMBER.matcher( sql ).replaceAll( "to_char_number($1)" );
    sql = CONCAT_NUMBER.matcher( sql ).replaceAll( "'' || to_char_number($1)" );
    if( CREATE_INDEX.matcher( sql ).find() ) sql = VALUE_STRING.matcher( sql ).replaceAll( "$1(756)" );
    if( CREATE_INDEX.matcher( sql ).find() ) sql = INDEX_TABLESPACE.matcher( sql ).replaceFirst( "" );
    Matcher j = OUTER_JOIN.matcher( sql );
    if( j.find() ) {
      String with = "_" + j.group( 5 ).toUpperCase() + "_", t1 = j.group( 1 ), t2 = j.group( 2 );
      if( t1.toUpperCase().contains( with ) != t2.toUpperCase().contains( with ) ) {
        sql = sql.substring( 0, j.start() ) + "FROM " + ( t1.toUpperCase().contains( with ) ? t2 + " LEFT JOIN " + t1 : t1 + " LEFT JOIN " + t2 )
            + " ON " + j.group( 3 ) + " = " + j.group( 4 ) + "\n";
      }
    }
    sql = PO_SEARCH_JOIN.matcher( sql ).replaceAll( "from tpor_por_purchase_order LEFT JOIN tpor_p2i_po_item ON por_po_id = p2i_po_id"
        + " LEFT JOIN tpor_poa_po_attr ON por_po_id = poa_po_id,$1where " );
    sql = RULE_TARGET_JOIN.matcher( sql ).replaceFirst( "FROM tctg_rul_inheritance_rule LEFT JOIN tctg_tar_inheritance_targets"
        + " ON rul_id = tar_rule_id AND tar_next_version_id = 999999999 WHERE $1$2tar_order IS NULL, tar_order$3" );
    Matcher ss = SEARCH_SORT_JOIN.matcher( sql );
    if( ss.find() ) {
      sql = SEARCH_SORT_ORDER.matcher( ss.replaceFirst( "FROM tctg_itm_item LEFT JOIN tctg_ita_item_attributes ON ita_node_id = $1"
          + " AND ita_catalog_id = $2 AND ita_next_version_id >= 999999999 AND ita_version_id <= 999999999 AND itm_id = ita_item_id"
          + "\n WHERE " ) ).replaceFirst( "ORDER BY $1 IS NULL $2, $1 $2" );
    }
    sql = connectBy( sql );
    sql = INNER_OUTER_JOIN.matcher( sql ).replaceAll( "$1" );
    sql = TO_DATE_NULL.matcher( sql ).replaceAll( "CAST(NULL AS DATETIME)" );
    sql = STDDEV.matcher( sql ).replaceAll( "COALESCE(STDDEV_SAMP($1), STDDEV_POP($1))" );
    sql = RENAME.matcher( sql ).replaceFirst( "RENAME TABLE $1 TO $2" );
    sql = DELETE_ALIAS.matcher( sql ).replaceFirst( "DELETE FROM $1 WHERE ROWID IN (SELECT ROWID FROM (SELECT $2.ROWID FROM $1 $2 WHERE $3) d)" );
    sql = SUM_COUNT.matcher( sql ).replaceFirst( "SELECT SUM(c) FROM (SELECT COUNT(*) c FROM $1) d" );
    if( ANALYZE.matcher( sql ).find() ) return "DO 0";
    return CREATE.matcher( sql ).replaceFirst( "$1ROWID BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE, " );
  }

  /** CONNECT BY ... START WITH ... as a recursive WITH, the last one first (see the top) */
  static String connectBy( String sql ) {
    for( int n = 1;; n++ ) {
      Matcher m = CONNECT_BY.matcher( sql );
      int at = -1, by = -1, sel = -1, sw = -1, with = -1, end = sql.length(), depth = 0;
      while( m.find() ) { at = m.start(); by = m.end(); }
      if( at < 0 ) return sql;
      for( int i = at - 1; i >= 0 && sel < 0 && !( sql.charAt( i ) == '(' && depth == 0 ); i-- ) {
        if( sql.charAt( i ) == ')' ) depth++;
        else if( sql.charAt( i ) == '(' ) depth--;
        else if( depth == 0 && sql.regionMatches( true, i, "select", 0, 6 ) && ( i == 0 || !Character.isLetterOrDigit( sql.charAt( i - 1 ) ) ) ) sel = i;
      }
      for( int i = by; i < sql.length() && end == sql.length(); i++ ) {
        char c = sql.charAt( i );
        if( c == '\'' ) i = sql.indexOf( '\'', i + 1 ) < 0 ? sql.length() : sql.indexOf( '\'', i + 1 );
        else if( c == '(' ) depth++;
        else if( c == ')' && depth-- == 0 ) end = i;
        else if( depth == 0 && !Character.isLetterOrDigit( sql.charAt( i - 1 ) ) && ( m = START_OR_END.matcher( sql ).region( i, sql.length() ) ).lookingAt() ) {
          if( sw < 0 && m.group( 1 ).toUpperCase().startsWith( "START" ) ) { sw = i; with = m.end(); }
          else if( sw >= 0 ) end = i;
        }
      }
      Matcher sf = sel < 0 ? null : SELECT_FROM.matcher( sql.substring( sel, at ) );
      if( sf == null || !sf.matches() || sw < 0 ) return sql;
      String cond = sql.substring( by, sw ), cte = "cb_" + n;
      LinkedHashSet<String> cols = new LinkedHashSet<String>();
      for( Matcher c = COLUMN.matcher( sf.group( 1 ) + " " + cond ); c.find(); ) cols.add( c.group().toLowerCase() );
      StringBuilder x = new StringBuilder(), out = new StringBuilder();
      for( String c : cols ) { x.append( "x_" ).append( c ).append( ", " ); out.append( "x_" ).append( c ).append( ' ' ).append( c ).append( ", " ); }
      String list = String.join( ", ", cols ), table = sf.group( 2 );
      sql = sql.substring( 0, sel ) + "SELECT " + sf.group( 1 ) + " FROM (WITH RECURSIVE " + cte + " (" + x + "level) AS (SELECT "
          + list + ", 1 FROM " + table + " WHERE " + sql.substring( with, end ) + " UNION ALL SELECT " + list + ", level + 1 FROM "
          + table + ", " + cte + " WHERE " + PRIOR.matcher( cond ).replaceAll( "x_$1" ) + ") SELECT " + out + "level FROM " + cte
          + ") " + cte + "t " + sql.substring( end );
    }
  }

  /** @return conn, whose statements see the SQL as described above */
  static Connection wrap( Connection conn ) {
    return (Connection) Proxy.newProxyInstance( Connection.class.getClassLoader(),
        new Class[] { Connection.class }, new OracleClauses( conn ) );
  }

  public Object invoke( Object proxy, Method m, Object[] args ) throws Throwable {
    if( args != null && args.length > 0 && args[ 0 ] instanceof String
        && ( m.getName().startsWith( "prepare" ) || m.getName().startsWith( "execute" ) || m.getName().equals( "addBatch" ) ) ) {
      args[ 0 ] = sql( (String) args[ 0 ] );
    }
    try {
      Object result = m.invoke( m_target, args );
      // Only createStatement's result is wrapped. Prepared and callable statements come back
      // unwrapped, and getConnection() of any statement gives the unwrapped connection, whose
      // statements skip this rewriting. A plain JDBC statement gives back the connection that made
      // it.
      if( result instanceof Statement && m.getName().equals( "createStatement" ) ) {
        return Proxy.newProxyInstance( Statement.class.getClassLoader(), new Class[] { Statement.class },
            new OracleClauses( result ) );
      }
      return result;
    } catch( InvocationTargetException e ) {
      throw e.getCause();
    }
  }
}
