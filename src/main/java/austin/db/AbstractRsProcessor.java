package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Const;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Abstract superclass for all result set processors (row data source classes).
 *
 * @version    $Revision: #9 $
 */
public abstract class AbstractRsProcessor implements IRsProcessor, IRecordProcessor {
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/AbstractRsProcessor.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * The object array type into which the list of processed objects will be converted.
   * To call {@link java.util.ArrayList#toArray} you need to give it a type to put the array in.  For example,
   * to convert an ArrayList into a String array, you'd have to say <code>al.toArray(new String[]{})</code>.
   * Passing <code>new Object[]{}</code> gives an <code>Object[]</code> instead of a <code>String[]</code>.
   * <p>
   * By default, the type is <code>Object</code>, but subclasses can pass another type to the constructor.
   */
  private Object[] _arrayTypeObj;

  /**
   * Traverse a result set, creating an object for each record, and accumulating them into an array.
   * Calls {@link #processRecord} to create each object.
   *
   * @param  context      The austin context the uniquely identifies the client request.
   * @param  rs           A JDBC result set.
   * @return              An array of objects created from {@link #processRecord} for each record in <code>rs</code>.
   * @throws AustinException
   * @throws SQLException
   */
  public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException {
    // Records for which processRecord returns null are skipped, so the array can be shorter than
    // the row count, and an empty result set gives an empty array.
    ArrayList al = new ArrayList();
    context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
    while (rs.next()) {
      Object ret = processRecord(context, rs);
      if (ret != null) {
        al.add(ret);
      }
    }
    // toArray takes its runtime type from _arrayTypeObj. Because that template has length zero, a
    // new array of the same component type is always allocated, so one template can be shared
    // across calls.
    Object[] list = al.toArray(_arrayTypeObj);
    context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
    return list;
  }

  /**
   * This sets the default array type. The constructors call it first so a subclass gets an
   * Object[] result unless it passes its own template.
   */
  private final void initFields() {
    _arrayTypeObj = Const.JAVA_LANG_OBJECT_EMPTY_ARRAY;
  }

  /**
   * Construct the object with a specific type into which the list of processed objects will be converted.
   */
  public AbstractRsProcessor(Object[] arrayTypeObj) {
    initFields();
    // This overwrites the default set by initFields. A null template here would make toArray throw
    // when process runs.
    _arrayTypeObj = arrayTypeObj;
  }

  /**
   * Construct the object with defaul type for the array of processed objects.
   */
  public AbstractRsProcessor() {
    initFields();
  }
}
