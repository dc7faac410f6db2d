package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.FuzaoThread;
import austin.util.StringUtils;
import austin.util.TrigoModule;

import com.javaexchange.dbConnectionBroker.DbConnectionBroker;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

/**
 * Database manager that uses the javaexchange connection broker.
 *
 * If the module variable is set up, the connection pool is initialized
 * according to the inital and maximum size of a module. 
 * This is specially usefull when you want to run multiple daemons
 * in the same VM, so the application connections can not blow up.
 */
public class LiteDBManager implements
  DBManager                              //  interface implement
{
  private static Logger logger;
  
  private static DbConnectionBroker m_broker;
  private final static String m_sClassName;
  private final static String m_sUrl;
  private final static String m_sUserName;
  private final static String m_sPassword;
  private final static double m_dMaxConnTime;
  private final static String m_sConnLogFile;
  private static String m_sDbInstance;
  // This is useful to keep track of the connections being used.
  private static HashSet m_connNames;

  // connection pool limits
  private final static int m_iMinConnection;
  private final static int m_iMaxConnection;

  // settings per module
  private static String m_sModule; 
  
  
  static Class dbManagerClass;

  static {
    Class dvCls = dbManagerClass;
    if (dvCls == null) {
        // The array class name is loaded and its component type taken, which yields the DBManager
        // interface class. Its name is used only as the logger name.
        dvCls = classForName("[Laustin.db.DBManager;", false);
        dbManagerClass = dvCls;
    }
    logger = Logger.getLogger(dvCls.getName());
  }

  static {
    m_sClassName = Configuration.getValue("db_class_name");
    m_sUrl = Configuration.getValue("db_url");
    m_sUserName = Configuration.getValue("db_userName");
    m_sPassword = Configuration.getValue("db_password");
    // This throws at class load if db_maxConnTime is missing or is not a number.
    m_dMaxConnTime = Double.parseDouble(Configuration.getValue("db_maxConnTime"));

    // names (toString()) of the connections whose client info has
    // already been set.
    m_connNames = new HashSet(50);

    // Get the name of the DB in order to report it later.
    int  lastColon = m_sUrl.lastIndexOf(":");
    // The text after the last colon of the URL is shown as the db instance in the status page.
    if (-1 == lastColon) {
        m_sDbInstance = m_sUrl; // no colons found, use the whole thing for the single entry
    } else {
        m_sDbInstance = m_sUrl.substring(lastColon + 1);  // use the final part of the url as the name
    }
    String sModule = TrigoModule.getModule();
    if ("".equals(sModule)) {
      m_sModule = "";
    } else {
      System.err.println("LiteDBManager: using module '" + StringUtils.checkString(sModule) + '\'');
      // A non-empty module adds a suffix such as "_name". The suffix is applied to the log file
      // name and to the min/max connection keys below.
      m_sModule = new StringBuffer("_").append(sModule).toString();
    }

    // Initialize the connectionbroker
    String sBaseFile = new StringBuffer().append(System.getProperty("TOP"))
      .append('/').append(Configuration.getValue("dbpool_log_file")).append(m_sModule).toString();
    // This throws a NullPointerException if the base path has no parent directory.
    new File(sBaseFile).getParentFile().mkdirs();
    String sLogFile;
    // This retries with new timestamped random names until createNewFile succeeds. If creating the
    // file fails with an exception, for example because the directory is not writable, class
    // initialization fails.
    while (true) {
        try {
            sLogFile = new StringBuffer().append(sBaseFile).append('.').append(getRandomName()).toString();
            if (new File(sLogFile).createNewFile()) {
                break;
            }
        } catch (java.lang.Exception e) {
            logError("Can not create connection log file for " + sBaseFile);
            throw new RuntimeException(e);
        }
    }
    m_sConnLogFile = sLogFile;

    String sDbMinConnections = Configuration.getValue(new StringBuffer().append("db_minConnection").append(m_sModule).toString());
    String sDbMaxConnections = Configuration.getValue(new StringBuffer().append("db_maxConnection").append(m_sModule).toString());

    // When either limit is missing for the module, the whole VM exits with status 0.
    if (null == sDbMinConnections || null == sDbMaxConnections) {
        logError(new StringBuffer().append("Could not get db_min/m_iMaxConnection for module '").append(m_sModule).append('\'').toString());
        System.exit(0);
    }
    m_iMinConnection = Integer. parseInt(sDbMinConnections);
    m_iMaxConnection = Integer. parseInt(sDbMaxConnections);

    try {
      m_broker = new DbConnectionBroker(
        m_sClassName, m_sUrl, m_sUserName, m_sPassword,
        LiteDBManager.m_iMinConnection, LiteDBManager.m_iMaxConnection, m_sConnLogFile, 
        m_dMaxConnTime);
    } catch ( java.lang.Exception e ) {
      logError("Can not initialize broker");
      // When the broker cannot be built, the VM exits. Because this runs during class
      // initialization, no exception reaches DBManagerInstance.
      System.exit(0);
    }
  }

  private final static String getRandomName() {
    String s = new SimpleDateFormat("dd-MMM_HH_mm_ss").format(new Date());
    s = s.toUpperCase();
    // The suffix is a random integer from 0 to 999, which lowers the chance of a name clash within
    // the same second.
    s = new StringBuffer().append(s).append('_').append(((int)(Math.random() * 1000.0))).toString();
    return s;
  }


  /**
   * This class is not a connection holder.
   * The client is responsible for closing the connection.
   */
  public boolean isThreadRegistered(String threadName) {
    // This manager tracks no threads, so every thread is reported as registered.
    return true;
  }

  /**
   * This has not effect either.  It is defined for compatibility
   * with other DBManager.
   */
  public void registerThreadWithPool(String tName, String wpName, boolean flag) {
  }

  /**
   * This has not effect either.  It is defined for compatibility
   * with other DBManager.
   */
  public void freeAllConnectionsForThread(String tName) {
  }

  /**
   * This has not effect either.  It is defined for compatibility
   * with other DBManager.
   */
  public void unregisterThreadWithPool(String threadName) {
  }

  /**
   * This has not effect either.  It is defined for compatibility
   * with other DBManager.
   *
   * @return           zero
   */
  public int getRegisteredThreadCount() {
    return 0;
  }

  /**
   * Get a connnection from the broker.
   * 
   * An exception is thrown when the broker
   * has no connection to give out.
   *
   * @return           Connection
   */
  public Connection getConnection() throws AustinException {
    Connection cnn = null;
    
    // The broker call returns null when it has no connection to give out. That case is turned into
    // an AustinException below, carrying the pool status.
    cnn = m_broker.getConnection();
    if (null == cnn) {
      String s = new StringBuffer().append("could not get connection in non block mode for thread '")
        .append(Thread.currentThread().getName()).append("'.").toString();

      logError(s);

      AustinException ae = new AustinException(new StringBuffer().append("Error trying to get a connection for thread '")
        .append(Thread.currentThread().getName()).append("'\n").append(_getStatus())
        .toString());
      
      throw ae;
    }

    // has this connection linked to this austin.app? if not, do it
    String connName = cnn.toString();
    // Client info is set only the first time a given connection is seen, keyed by its toString.
    // The set is shared across threads without synchronization.
    if (! m_connNames.contains(connName)) {
      m_connNames.add(connName);
      try {
        String serviceString = new StringBuffer().append(AustinContext.serviceBindString).append(':').append(FuzaoThread.getCurrentThreadName()).toString();
        PreparedStatement ps = cnn.prepareCall("call DBMS_APPLICATION_INFO.SET_CLIENT_INFO(?)");
        // The first six characters of the service string are dropped, and this throws if the
        // string is shorter than six characters. Any failure here is rethrown as AustinException.
        ps.setString(1, serviceString.substring(6));

        ps.execute();
      }
      catch (Exception e) {
        throw new AustinException(e);
      }
    }
    return cnn;
  }

  /**
   * Close connection.
   *
   * The connection is always handed back to the broker.
   * A connection freed in non auto-commit mode is rolled back,
   * switched back to auto-commit, and a RuntimeException is thrown.
   */
  public void closeConnection(Connection cnn) {
    if (null != cnn) {
      try {
        boolean bAutoCommit = cnn.getAutoCommit();
        // A connection in auto-commit mode needs nothing done before being freed.
        if (bAutoCommit) {
        } else {
            logError("Freed connection in non auto-commit mode");
            cnn.rollback();
            cnn.setAutoCommit(!bAutoCommit);
            // The finally block still returns the connection to the broker before this exception
            // leaves the method.
            throw new RuntimeException("Freed connection in non auto-commit mode");
        }
      } catch (SQLException e) {
        logger.error("Unexpected SQL Error", e);
      } finally {
        // The connection goes back to the broker on every path, including after a SQLException or
        // the RuntimeException above.
        m_broker.freeConnection(cnn);
      }
    }  
  }

  static void logError(String msg) {
    String message = msg;
    int size = 1000;
    CharArrayWriter out = new CharArrayWriter(size);
    PrintWriter printWriter = new PrintWriter (out);
    // The exception is created only to capture the caller's stack trace, which is appended to the
    // logged message.
    Exception e = new Exception();
    e.printStackTrace(printWriter);
    StringBuffer sb = new StringBuffer().append(message).append('\n').append(out.toString());
    message = sb.toString();
    printWriter.close();
    System.err.println(message);
    logger.error(message);
  }

  public String getStatus() {
    return _getStatus();
  }

  private final static String _getStatus() {
    // A garbage collection is forced before memory is sampled, so each status request costs a full
    // GC.
    System.gc();
    if (null == m_broker) {
        // This branch is reached only while the broker is still being constructed or after
        // construction failed.
        return "broker not yet created";
    }
    StringBuffer sb = new StringBuffer(5000);
    sb.append("<ul>\n");

    sb.append("<li>connection pool status\n");
    sb.append("<ul>\n");

    sb.append(new StringBuffer().append("<li>local date: ").append(new Date()).append("</li>\n").toString());

    // Values are divided by 1000, not 1024. For example, 2,048,000 bytes shows as 2048.
    sb.append(new StringBuffer().append("<li>memory (in kb): used: ").append((int) ((Runtime.getRuntime()
          .totalMemory() - Runtime.getRuntime().freeMemory()) / 1000)).append(", free: ").append((int) (Runtime.getRuntime().freeMemory() / 1000))
        .append(", total: ").append((int) (Runtime.getRuntime().totalMemory() / 1000)).append("</li>\n").toString());
    // This HTML comment gives the raw byte counts in a fixed, machine-readable form.
    sb.append(new StringBuffer().append("\n<!-- #trigo_ops#mem_stats# used: ").append((int) (Runtime
            .getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())).append(", free: ").append((int) Runtime.getRuntime().freeMemory())
        .append(", total: ").append((int) Runtime.getRuntime().totalMemory()).append(", -->\n").toString());

    sb.append(new StringBuffer().append("<li>module: ").append(TrigoModule.getModule()).append("</li>\n").toString());
    sb.append(new StringBuffer().append("<li>db instance: ").append(m_sDbInstance).append("</li>\n").toString());
    sb.append(new StringBuffer().append("<li>db user: ").append(m_sUserName).append("</li>\n").toString());
    sb.append(new StringBuffer().append("<li>broker size: ").append(m_broker.getSize()).append("</li>\n").toString());
    sb.append(new StringBuffer().append("<li>broker in use: ").append(m_broker.getUseCount()).append("</li>\n").toString());
    sb.append(new StringBuffer().append("\n<!-- #trigo_ops#broker# size: ").append(m_broker.getSize()).append(", in-use: ").append(m_broker.getUseCount())
        .append(", -->\n").toString());

    sb.append(new StringBuffer().append("<li>conn file: <a href='/administration/proc_tail.jsp?filename=").append(m_sConnLogFile)
        .append("&entire_file=true' target=_new>").append(m_sConnLogFile).append("</a></li>\n").toString());

    sb.append("</ul>\n");
    sb.append("</li><br>\n");
    sb.append("</li>\n");
    sb.append("</ul>\n");

    return sb.toString();
  }

  /**
   * When keepArray is false, the component type of the loaded array class is returned. A missing
   * class becomes a NoClassDefFoundError.
   */
  static Class classForName(String name, boolean keepArray) {
    try {
      Class dmnCls = Class.forName(name);
      if (!keepArray) {
        dmnCls = dmnCls.getComponentType();
      }
      return dmnCls;
    }
    catch (ClassNotFoundException cfe) {
      String errBx = cfe.getMessage();
      throw new NoClassDefFoundError(errBx);
    }
  }

}
