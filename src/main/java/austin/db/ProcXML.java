/*
 * Holds two empty package-private static tables and a zero count.
 */
package austin.db;

class ProcXML {
  static String[] callStubs = new String[]{
  };

  static int [][] callSemantics = new int[][]{
  } ;

  static int LAST = 0;
}
