/*
 * Creates and drops one database sequence through the context's DB access. The constructor fixes
 * the name and formats the create statement once; create() runs it and, when asked, drops and
 * recreates the sequence after a first failure. drop() issues DROP SEQUENCE and either rethrows a
 * failure or reports it by returning false, depending on its flag.
 */
package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;

import java.text.MessageFormat;

/**
  * Helper to create a sequence object
  */
public class SqlSequence extends SqlEntity {

private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/db/SqlSequence.java#9 $";
private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(SqlSequence.class.getName());
  public AustinContext _ctx;
  private String _sequencename;


  // %%%%%% from _createSql
  private String _createSql;

  public String getName() {
    return _sequencename;
  }


  public void create(boolean deleteIfExists) throws AustinException {


      if (_sequencename == null) {
	  throw new AustinException("sequencename not set!" + this);
      }

      // MessageFormat fills {0} with the sequence name and {1} with the flag as text.
      String errMsg = "Coundn't create sequence [{0}] [createOrReplace: {1}]";
      try {

	  _ctx.getDBContext().executeUpdate(_createSql);

	  // drop if exists and retry!
      } catch (AustinException aex) {

	  // Without the replace flag, the first failure is logged and passed on unchanged.
	  if (! deleteIfExists) {
	      logger.error(MessageFormat.format(
		  errMsg, getName(), new StringBuffer().append(deleteIfExists).toString()), aex);
	      throw aex;
	  }

	  logger.warn("Error trying to creating sequence [" + _sequencename + 
	      "] without having dropped it first", aex);
	  try {
	      // Calls drop(false), so if the drop fails its exception leaves this method and no retry
	      // happens.
	      this.drop();
	      _ctx.getDBContext().executeUpdate(_createSql);
	  } catch (AustinException ex) {

	      logger.error(MessageFormat.format(
		  errMsg, getName(), new StringBuffer().append(deleteIfExists).toString()), 
			  aex);
	      throw ex;
	  }
      }
  }

  /**
   * When the flag is true, a failed drop is swallowed and reported by returning false instead of
   * an exception.
   */
  public boolean drop(boolean openCloseError) throws AustinException {

      if (_sequencename == null) {
	  throw new AustinException("sequencename not set!" + this);
      }

      try {
	  String dropSql = new StringBuffer().append("DROP SEQUENCE ").
	      append(_sequencename).toString();
	  _ctx.getDBContext().executeUpdate(dropSql);
	  return true;
      } catch (AustinException ex) {
	  if (! openCloseError) {

	      logger.error("Coundn't drop sequence", ex);
	      throw ex;
	  }
      }
      return false;
  }

  public AustinContext getContext() {
    return _ctx;
  }

  public String toString() {
     return (new StringBuffer().
       append("[[id: ").append(super.toString()).append("]\n").
       append("[_sequencename: ").append(_sequencename).append("]\n").
       append("[_createSql: ").append(_createSql).append("]]").toString());
  }

  /**
    * @param createSqlPattern may have the name of the sequence embedded
    * in it at a position specified by {0}
    *
    * @param seName sequence name
    */
  public SqlSequence(AustinContext ctx, String seName, String createSqlPattern) {
    if ((ctx == null || seName == null || createSqlPattern == null)) {
      throw new IllegalArgumentException(
        new StringBuffer().append("[ctx:").append(ctx).
	  append("][sequencename:").append(seName).
	  append("] [createSql").
	  append(createSqlPattern).append(']').toString());
    } else {
      _ctx = ctx;
      _sequencename = seName;
      // Fills {0} with the name, so pattern "CREATE SEQUENCE {0}" with name S1 gives "CREATE
      // SEQUENCE S1". MessageFormat treats single quotes in the pattern as quoting, so a literal
      // quote must be doubled.
      _createSql = MessageFormat.format(createSqlPattern, seName);
    }
  }
}
