package austin.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 *  Helpers to build and split delimited strings (CSV rows, SQL IN lists).
 * @see austin.util.MultiTypeList
 */
public class DelimitedStringTools {

  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/projbreakfix/src/java/austin/util/DelimitedStringTools.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  /**
   * Value lists are split into groups holding at most this many values each.
   */
  public final static int IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT = 1000;


  /**
   * Create and return a CSV from an array of Strings.
   * @param a_asFields  String[] is a String array
   * @return the CSV row: alist as a delimited String
   */
  public static String buildCSV(String[] a_asFields) {

    // Copied into an ArrayList because the other overload takes that type.
    return buildCSV(new ArrayList(Arrays.asList(a_asFields)));
  }

  /**
   * Fix an SQL IN statement
   * Returns a fixed expression that accounts for the maximum number of allowable parameters for a single expression in the IN clause
   * Parameters are coma separated
   * @param a_sColumn The table column that is target of the IN expression.
   * @param a_ofieldsCSV The values to put in the IN operator
   * @param a_bAddORs If true the groups of values are joined with AND, otherwise with OR
   * @return The expression
   */

  public static String fixInStatementMaxExpression(String a_sColumn,
      Collection a_ofieldsCSV,
      boolean a_bAddORs) {
    return fixInStatementMaxExpression(a_sColumn, a_ofieldsCSV, a_bAddORs, false);
  }

  /**
   * Only " (" + values + ")" is appended after a_sColumn, so it must carry the operator. Example:
   * "ID IN" with 2500 values gives "(ID IN (...1000...) OR ID IN (...1000...) OR ID IN
   * (...500...))" when a_bAddORs is false.
   */
  public static String fixInStatementMaxExpression(String a_sColumn,
      Collection a_ofieldsCSV,
      boolean a_bAddORs,
      boolean a_bQuote) {

    StringBuffer sb = new StringBuffer();
    sb.append("(");

    // check (and fix) if a_ofieldsCSV's size is > number of allowable values for an IN operator
    int iSize = a_ofieldsCSV.size();
    int iMaxNth = iSize / IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;

    // Rounds the group count up: 2500 gives 2, then 3. An empty collection also gets one group, so
    // the result is never "()".
    if (iMaxNth * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT < iSize || iMaxNth == 0)
      iMaxNth = iMaxNth + 1;

    // One iterator serves all groups. The inner bound calls next() exactly iSize times in total.
    Iterator oIter = a_ofieldsCSV.iterator();
    for (int iCurrentNth = 0; iCurrentNth < iMaxNth; iCurrentNth++) {

      StringBuffer sbIn = new StringBuffer();

      int iCurrentCount = 0;
      for (int nCount = 0; nCount < IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT && (iCurrentNth * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT + nCount) < iSize; nCount++) {
        if (nCount != 0)
          sbIn.append(",");

        Object oValue = oIter.next();
        if (a_bQuote) {
          sbIn.append("'");
          // Example: O'Brien becomes 'O''Brien'. A null value becomes 'null' through
          // String.valueOf.
          sbIn.append(StringUtils.replaceString(String.valueOf(oValue), "'", "''")); // double up embedded quotes
          sbIn.append("'");
        } else {
          sbIn.append(oValue);
        }
      }

      // Separator goes before every group but the first.
      if (iCurrentNth != 0) {
        if (a_bAddORs) {
          sb.append(" AND ");
        } else {
          sb.append(" OR ");
        }
      }

      String sIn = sbIn.toString();
      // An empty value list becomes '' so the parentheses are never empty.
      if (sIn.equals(""))
        sIn = "''";

      sb.append(a_sColumn + " (" + sIn + ')');

    }
    sb.append(")");

    return sb.toString();
  }

  /**
   * Fix an SQL IN statement
   * Returns a fixed expression that accounts for the maximum number of allowable parameters for a single expression in the IN clause
   * Parameters are coma separated
   * A CSV is a coma-separated list of values.
   * @param a_sColumn The table column that is target of the IN expression.
   * @param a_sCSV The CSV string that has all the parameters to append to the IN operator
   * @param a_bAddORs If true the groups of values are joined with AND, otherwise with OR
   * @return The expression
   */
  public static String fixInStatementMaxExpression(String a_sColumn, String a_sCSV, boolean a_bAddORs) {
    return fixInStatementMaxExpression(a_sColumn, a_sCSV, a_bAddORs, false);
  }

  /**
   * Fix an SQL IN statement
   * Returns a fixed expression that accounts for the maximum number of allowable parameters for a single expression in the IN clause
   * Parameters are coma separated
   * A CSV is a coma-separated list of values.
   * @param a_sColumn The table column that is target of the IN expression.
   * @param a_sCSV The CSV string that has all the parameters to append to the IN operator
   * @param a_bAddORs If true the groups of values are joined with AND, otherwise with OR
   * @param a_bQuote If true each value is put in single quotes
   * @return The expression
   */
  public static String fixInStatementMaxExpression(String a_sColumn,
      String a_sCSV,
      boolean a_bAddORs,
      boolean a_bQuote) {
    // StringTokenizer drops empty fields and does not trim, so "1,,2" gives two values and "1, 2"
    // keeps the space. Quoted CSV fields containing commas are split.
    return fixInStatementMaxExpression(a_sColumn, delimStringToStringArrayList(a_sCSV, ","), a_bAddORs, a_bQuote);
  }


  /**
   * Create and return a CSV from an array of Strings.
   * A CSV is a coma-separated list of values.
   * @param alist  ArrayList is an Array List of Strings
   * @return String is the CSV row
   */
  public static String buildCSV(ArrayList alist) {

    // Elements must be Strings: another type throws ClassCastException and a null element throws
    // NullPointerException.
    StringBuffer sbCSV = new StringBuffer();
    for (int nIndex = 0; nIndex < alist.size(); nIndex++) {
      String s = (String) alist.get(nIndex);

      if (nIndex > 0) {
        sbCSV.append(","); // colunm delimiter
      }

      // Fields containing a comma, CR, LF or quote are quoted. Example: say "hi" becomes "say
      // ""hi""".
      if (s.indexOf(",") >= 0 || // check for a comma
          s.indexOf("\n") >= 0 || // check for a line feed
          s.indexOf("\r") >= 0 || // check for a carriage return
          s.indexOf("\"") >= 0   // check for a quote
          ) {
        sbCSV.append("\"");
        sbCSV.append(StringUtils.replaceString(s, "\"", "\"\"")); // escape the quotes embedded in the data (double them up)
        sbCSV.append("\"");
      } else {
        sbCSV.append(s);
      }
    }
    return sbCSV.toString();
  }


  /**
   * Create and return a single delimited String from an array of ints.
   * @param aRows  int[] is an Array of int
   * @param a_sDelim The delimiter string
   * @return String aRows as a 'delim' delemited String
   */
  public static String arrayToDelim(int[] aRows, String a_sDelim) {

    // Example: {1, 2, 3} with "," gives "1,2,3"; null or empty gives "".
    if ((aRows == null) || (aRows.length == 0))
      return ("");

    if (aRows.length == 1)
      return (aRows[0] + "");

    StringBuffer sbDelimitedRowsNums = new StringBuffer(aRows[0] + "");
    for (int nIndex = 1; nIndex < aRows.length; nIndex++) {
      sbDelimitedRowsNums.append(a_sDelim + aRows[nIndex]);
    }

    return (sbDelimitedRowsNums.toString());
  }

  /**
   * Create and return a single delimited String from an array of Strings.
   * @param a_asValues  String[] is an Array of String
   * @param a_sDelim The delimiter string
   * @return String a_asValues as a 'delim' delemited String
   */
  public static String arrayToDelim(String[] a_asValues, String a_sDelim) {

    if ((a_asValues == null) || (a_asValues.length == 0))
      return ("");

    if (a_asValues.length == 1)
      return (a_asValues[0]);

    StringBuffer sbDelimitedActions = new StringBuffer(a_asValues[0]);
    for (int nIndex = 1; nIndex < a_asValues.length; nIndex++) {
      sbDelimitedActions.append(a_sDelim + a_asValues[nIndex]);
    }

    return (sbDelimitedActions.toString());
  }


  /**
   * Create and return a single delimited String from a collection.
   * @param a_oCol  Collection of values
   * @param a_sDelim The delimiter string
   * @return String a_oCol as a delimited String
   */
  public static String arrayListToDelim(Collection a_oCol, String a_sDelim) {
    // Passing size as the inclusive stop is harmless; the build loop stops when the iterator runs
    // out.
    return arrayListToDelim(a_oCol, a_sDelim, 0, a_oCol == null ? 0 : a_oCol.size());
  }


  /**
   * Create and return a single delimited String from a collection,
   * starting at index a_iStart.
   * @param a_oCol  Collection of values
   * @param a_sDelim The delimiter string
   * @param a_iStart index of the first value
   * @param a_iStop index of the last value (inclusive)
   * @return String a_oCol as a delimited String
   */
  public static String arrayListToDelim(Collection a_oCol, String a_sDelim, int a_iStart, int a_iStop) {

    // Covers indexes a_iStart through a_iStop inclusive. With 41 values, start 10 and stop 19 give
    // values 10 to 19. A start past the end gives "", a stop past the end is cut at the end, and a
    // stop below the start gives only the start value.
    if ((a_oCol == null) || (a_oCol.size() == 0) || (a_oCol.size() < a_iStart + 1))
      return ("");

    StringBuffer sbDelimitedActions = new StringBuffer(a_oCol.size() * 2);

    Iterator oIter = a_oCol.iterator();


    // go to start index
    int nIndex = 0;
    for (; nIndex < a_iStart; nIndex++)
      oIter.next();

    // Start is the last index, so that one value is returned alone.
    if (a_oCol.size() == a_iStart + 1)
      return (oIter.next().toString());

    sbDelimitedActions.append(oIter.next().toString());

    // build string
    for (; nIndex < a_iStop; nIndex++) {
      if (oIter.hasNext()) {
        sbDelimitedActions.append(a_sDelim + oIter.next().toString());
      } else
        break;
    }
    return (sbDelimitedActions.toString());
  }


  /**
   * Returns a delimited string into an MultiTypeList of int.
   * @param a_sDelimitedString
   * @param a_sDelim
   * @return austin.util.MultiTypeList contains internally an ArrayList of Integer.
   * @see austin.util.MultiTypeList
   */
  public static MultiTypeList delimStringToIntArrayList(String a_sDelimitedString, String a_sDelim) {

    if (a_sDelim == null) {
      return new MultiTypeList();
    }

    if (a_sDelimitedString == null) {
      return new MultiTypeList();
    }

    MultiTypeList mtl = new MultiTypeList();
    // Every character of a_sDelim is a separate delimiter, and runs of them collapse. Tokens are
    // not trimmed, so parseInt throws NumberFormatException on " 2" or on any non-number.
    StringTokenizer st = new StringTokenizer(a_sDelimitedString, a_sDelim);

    if (st.hasMoreTokens()) {
      while (st.hasMoreTokens()) {
        mtl.addInt(Integer.parseInt(st.nextToken()));
      }
      return mtl;
    } else {
      return mtl;
    }
  }


  /**
   * Returns a delimited string into an ArrayList of String.
   * @param a_sDelimitedString
   * @param a_sDelim
   * @return an ArrayList of Strings
   */
  public static ArrayList delimStringToStringArrayList(
      String a_sDelimitedString,
      String a_sDelim) {

    // An empty delimiter returns an empty list rather than one token holding the whole string.
    if (a_sDelim == null || "".equals(a_sDelim))
      return new ArrayList();

    if (a_sDelimitedString == null)
      return new ArrayList();

    ArrayList alArrayList = new ArrayList();
    StringTokenizer st = new StringTokenizer(a_sDelimitedString, a_sDelim);

    while (st.hasMoreTokens()) {
      alArrayList.add(st.nextToken());
    }
    return alArrayList;
  }


  /**
   * Fix an SQL IN statement
   * Returns a fixed expression that accounts for the maximum number of allowable parameters for a single expression in the IN clause
   * Parameters are coma separated
   * @param a_sColumn The table column that is target of the IN expression.
   * @param a_ofieldsCSV The values to put in the IN operator
   * @param a_bAddORs If true the groups of values are joined with AND, otherwise with OR
   * @return The expression
   */

  public static String fixInStatementMaxExpression(String a_sColumn,
      ArrayList a_ofieldsCSV,
      boolean a_bAddORs) {

    StringBuffer sb = new StringBuffer();
    sb.append("(");

    // check (and fix) if a_ofieldsCSV's size is > number of allowable values for an IN operator
    int iSize = a_ofieldsCSV.size();
    int iMaxNth = iSize / IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;

    // Unlike the Collection overload, an empty list gets no group and gives "()". Values are
    // neither quoted nor escaped.
    if (iMaxNth * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT < iSize)
      iMaxNth = iMaxNth + 1;

    for (int iCurrentNth = 0; iCurrentNth < iMaxNth; iCurrentNth++) {

      StringBuffer sbIn = new StringBuffer();

      int iCurrentCount = 0;
      for (int nCount = 0; nCount < IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT && (iCurrentNth * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT + nCount) < iSize; nCount++) {
        if (nCount != 0)
          sbIn.append(",");

        // Reads by index, so each group is a contiguous slice of the list.
        sbIn.append(a_ofieldsCSV.get((iCurrentNth * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT + nCount)));
      }

      if (iCurrentNth != 0) {
        if (a_bAddORs) {
          sb.append(" AND ");
        } else {
          sb.append(" OR ");
        }
      }

      sb.append(a_sColumn + " (" + sbIn.toString() + ')');

    }

    sb.append(")");

    return sb.toString();
  }


  public static void main(String[] args) {

    System.out.println(" -- 16 -- [DelimitedStringTools.java]  ");
    ArrayList al = new ArrayList();
    for (int i = 0; i < 41; i++) {
      al.add(i + "");
    }

    int iPageSize = 10;
    // Integer division runs before round: 41 / 10 + 1 = 5 pages, the last holding only "40".
    double dTotalPages = Math.round(al.size() / iPageSize + 1);

    for (int iPage = 0; iPage < dTotalPages; iPage++) {
      int iStart = iPage * iPageSize; // 0, 10
      int iStop = iPage * iPageSize + (iPageSize - 1); // 9, 19
      System.out.println("] start -> " + iStart + " stop -> " + iStop);
      String str = DelimitedStringTools.arrayListToDelim(al, ", ", iStart, iStop);
      System.out.println(" 18 [DelimitedStringTools.java] str -> " + str);
    }

    System.exit(1);

  }

}
