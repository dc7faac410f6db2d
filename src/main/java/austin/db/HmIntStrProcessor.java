/*
 * Reads a two-column result set into a HashMap keyed by the column-one int with the column-two
 * string as value; process keeps no state, so the one instance from inst() serves all callers.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class HmIntStrProcessor implements IRsProcessor {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/HmIntStrProcessor.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static HmIntStrProcessor _inst = new HmIntStrProcessor();

  public static IRsProcessor inst() {
    return _inst;
  }

  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    HashMap hm = new HashMap();
    context.getPerfLog().beginIteration("HmIntStrProcessor::ReadingResultSet");

    while (rs.next()) {
      // A repeated key overwrites the earlier entry, so the last such row wins; a SQL NULL key
      // reads as 0 from getInt.
      hm.put(new Integer(rs.getInt(1)), rs.getString(2));
    }
    context.getPerfLog().endIteration("HmIntStrProcessor::ReadingResultSet");

    return hm;
  }

  private HmIntStrProcessor() {}
}
