/*
 * Gathers column one of every row into an int array sized exactly to the row count, and can check
 * that the values are distinct when the run is not a production run. Two shared instances exist,
 * picked by inst(boolean); each one's flag is set at construction, so process holds no per-call
 * state. A nested JUnit test runs a query through the plain instance and prints the values.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.CheckUtils;
import austin.util.Configuration;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Result set processor that generates an array of values from a single-column result set of int values.
 *
 * @version    $Revision: #9 $
 */
public class Int1DProcessor implements IRsProcessor {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/Int1DProcessor.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static IRsProcessor _inst = new Int1DProcessor();
  private static IRsProcessor _checkUniqueInst = new Int1DProcessor(true);
  public static final boolean CHECK_UNIQUE = true;

  private boolean _checkUnique;

  public static IRsProcessor inst() {
    return inst(false);
  }

  public static IRsProcessor inst(boolean checkUnique) {
    if (checkUnique)
      return _checkUniqueInst;
    return _inst;
  }

  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    int count = 0;
    int[] values = new int[32];
    int length = values.length;

    context.getPerfLog().beginIteration("Int1DProcessor::ReadingResultSet");
    while (rs.next()) {
      // When the buffer is full its capacity doubles; for example, the 33rd row grows it from 32
      // to 64 slots, keeping earlier values.
      if (count == length) {
        int[] t = new int[length * 2];
        System.arraycopy(values, 0, t, 0, values.length);
        values = t;
        length = values.length;
      }
      values[count++] = rs.getInt(1);
    }

    // Copies only the filled slots, so an empty result set yields a zero-length array rather than
    // null.
    int[] result = new int[count];
    System.arraycopy(values, 0, result, 0, count);
    context.getPerfLog().endIteration("Int1DProcessor::ReadingResultSet");

    // The uniqueness check runs only when the flag is set and the run is not a production run; on
    // failure it throws an Error, not an AustinException, with the set filled by
    // CheckUtils.checkUnique in the message.
    if ( _checkUnique && ( ! Configuration.isProductionRun() ) ) {
      HashSet uniques = new HashSet();

      if ( ! CheckUtils.checkUnique(result, uniques) ) {
        throw new Error("Uniqueness check failed for values [" + uniques + ']');
      }
    }

    return result;
  }

  public static class TestProcessor extends TestCase {
    public void testInt1D() {
      try {
        AustinContext context = new AustinContext();
        Query q = new Query(context, "select ita_item_id from ita", null);
        int[] data = (int[])q.execute(inst());
        for (int i=0; i<data.length; ++i) {
          System.err.println(data[i]);
        }
      }
      catch ( Exception e ) {
        e.printStackTrace();
        Assert.fail(e.toString());
      }
    }

    public TestProcessor(String name) {
      super(name);
    }
  }

  private final void initFields() {
    _checkUnique = false;
  }

  private Int1DProcessor() {
    initFields();
  }

  private Int1DProcessor(boolean checkUnique) {
    initFields();
    _checkUnique = checkUnique;
  }
}
