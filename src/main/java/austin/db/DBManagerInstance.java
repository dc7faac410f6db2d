package austin.db;

import austin.util.Configuration;
import austin.util.StringUtils;

/**
 * This classs is the interface to the concrete DBManager..
 * Based on the configuration values, one of the existing DBManager will be used.
 * the intent of the instance method is to allow the client program 
 * to get a DBManager without specifing which one is to be used.  for that reason,
 * depending of the 'configuration', a different DBManagers will be loaded.
 * So far, the configuration variable is debug_profile_db_connections
 *
 * @version    $Revision: #9 $
 */
public class DBManagerInstance {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/DBManagerInstance.java#9 $";
  private static final String cvsTagName = "$Name$";

  /**
   * Only the exact string "true" enables profiling. A missing value defaults to "false", and any
   * other text also counts as false.
   */
  private static final boolean PROFILE_DB_CONNECTIONS =
    StringUtils.checkString(Configuration.getValue("debug_profile_db_connections"), "false").equals("true") ?
    true : false;

  /**
   * The manager is chosen once, when the class loads, so changing the configuration later has no
   * effect. Loading LiteDBManager here runs its static setup, which can call System.exit.
   */
  static DBManager instance = PROFILE_DB_CONNECTIONS ?
                                           // initialize TPOOL pooling manager
                                           ((DBManager) new ThinPoolDBManager()) :
                                           // initialize basic pooling manager supported by broker
                                           ((DBManager) new LiteDBManager());

  public static DBManager getInstance() {
    return instance;
  }
}
