/*
 * Reads every column of every row as an int into a jagged int[][] with one inner array per row,
 * trimmed to the row count; the single shared instance keeps no state between calls.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Int2DProcessor implements IRsProcessor { 
  private static final String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/Int2DProcessor.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static IRsProcessor _inst = new Int2DProcessor();

  public static IRsProcessor inst() {
    return _inst;
  }

  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    int count = 0;
    int[][] values = new int[32][];
    int length = values.length;
    // The column count is read once from the metadata before the loop, and getInt counts columns
    // from 1, hence i + 1 below; a SQL NULL reads as 0.
    int colCnt = rs.getMetaData().getColumnCount();


    context.getPerfLog().beginIteration("Int2DProcessor::ReadingResultSet");
    while (rs.next()) {
      if (count == length) {
        // Only the outer array of row references doubles; rows already read move by reference.
        int[][] t = new int[length * 2][];
        System.arraycopy(values, 0, t, 0, values.length);
        values = t;
        length = values.length;
      }

      int[] v = new int[colCnt];

      for (int i=0; i<colCnt; ++i) {
        v[i] = rs.getInt(i + 1);
      }

      values[count++] = v;
    }

    int[][] result = new int[count][];
    System.arraycopy(values, 0, result, 0, count);
    context.getPerfLog().endIteration("Int2DProcessor::ReadingResultSet");

    return result;
  }

  private Int2DProcessor() {
  }
}
