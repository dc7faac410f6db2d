package austin.db;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.util.TrigoModule;

import com.javaexchange.dbConnectionBroker.DbConnectionBroker;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * This class implements the DBManager interface and provides a set of
 * functionality w.r.t. to a database connection pool.
 * @see DBManager
 * <p>
 * The following parameters are read from the austin.properties file:
 * <ol>
 * <li>db_maxConnection </li>
 * <li>db_minConnection </li>
 * <li>dbpool_log_file </li>
 * <li>db_class_name </li>
 * <li>db_userName </li>
 * <li>db_password </li>
 * <li>db_maxConnTime </li>
 * <li>db_url </li>
 * </ol>
 */
public class ThinPoolDBManager implements DBManager {

  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/db/ThinPoolDBManager.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /** instantiate a logger */
  private static Logger logger;

  /**
   * have a map describing what's happening to thread specific connections.
   * This hashmap maps a thread name to an instance of ThreadInfo
   */
  private static HashMap m_hmThreadNameToThreadInfo;

  /** names of the connections seen so far; the client info is set once per connection */
  private static HashSet m_connNames;

  /**
   * have a map describing what's happening to each connection.
   * This hashmap maps a connection name (conn.toString()) to an instance of ConnInfo
   */
  private static HashMap m_hmConnToConnInfo;

  /** the actual connection pool, handles all db i/o */
  private static DbConnectionBroker m_broker;

  // set by the static initializer
  private static final String m_sClassName;
  private static final String m_sUrl;
  private static final String m_sUserName;
  private static final String m_sPassword;
  private static final double m_dMaxConnTime;
  private static final String m_sConnLogFile;
  private static String m_sDbInstance;
  private static final int m_iMinConnection;
  private static final int m_iMaxConnection;

  /** the local module name, used to pick up statically set parameters at runtime */
  private static String m_sModule;

  /**
   * This static initialization block initializes the logger, the db
   * connection broker, and a log file under $TOP to report
   * the db connection pool status to. A unique name is generated for
   * the log file name where every sub module using the db will log
   * it's connection state.
   */
  static {
    // setup the logger
    logger = Logger.getLogger( ThinPoolDBManager.class.getName() );
    // init hashmaps
    m_hmThreadNameToThreadInfo = new HashMap( 50 );
    m_connNames = new HashSet( 50 );
    m_hmConnToConnInfo = new HashMap( 50 );
    // set generic fields
    m_sClassName      = Configuration.getValue( "db_class_name" );
    m_sUrl            = Configuration.getValue( "db_url" );
    m_sUserName       = Configuration.getValue( "db_userName" );
    m_sPassword       = Configuration.getValue( "db_password" );
    m_dMaxConnTime    = Double.parseDouble( Configuration.getValue( "db_maxConnTime" ) );
    // get db instance: this is the string trailing the last colon sign
    int index = m_sUrl.lastIndexOf( ":" );
    if( -1 == index ) {
      m_sDbInstance = m_sUrl;
    } else {
      m_sDbInstance = m_sUrl.substring( index + 1 );
    }
    // init the module name
    String module = TrigoModule.getModule();
    if( "".equals( module ) ) {
      m_sModule = "";
    } else {
      System.err.println( "ThinPoolDBManager: using module '" + StringUtils.checkString( module ) + "'" );
      // A non-empty module adds the suffix "_module" to the log file name and to the
      // db_minConnection and db_maxConnection keys read below.
      m_sModule = '_' + module;
    }
    // set unique name for connection log file
    String sPrefix = System.getProperty( "TOP" ) + '/' + Configuration.getValue( "dbpool_log_file" ) + m_sModule;
    new File( sPrefix ).getParentFile().mkdirs();
    // find a unique name that does not exist, retrying on name clashes
    String sFile;
    // Names are tried until createNewFile succeeds, so two processes never share a log file. An
    // exception means the file can not be created, and the process exits.
    while( true ) {
      try {
        do {
          sFile = sPrefix + '.' + getRandomName();
        } while( ! new File( sFile ).createNewFile() );
        break;
      } catch( Exception e ) {
        logError( "Can not create connection log file with prefix '" + sPrefix + "': " + e, false );
        // bail out ... all data cashed prior to this point will get lost !!!
        System.exit( 0 );
      }
    }
    m_sConnLogFile = sFile;
    // set the min/max connection numbers
    String sMin = Configuration.getValue( "db_minConnection" + m_sModule );
    String sMax = Configuration.getValue( "db_maxConnection" + m_sModule );
    // If either limit is missing, the process exits with status 0 during class loading.
    if( null == sMax || null == sMin ) {
      logError( "Could not get db_min/m_iMaxConnection for module '" + m_sModule + '\'', false );
      // bail out ... all data cashed prior to this point will get lost !!!
      System.exit( 0 );
    }
    m_iMinConnection  = Integer.parseInt( sMin );
    m_iMaxConnection  = Integer.parseInt( sMax );
    // init the broker
    try {
      m_broker = new DbConnectionBroker( 
        m_sClassName,
        m_sUrl,
        m_sUserName,
        m_sPassword,
        m_iMinConnection,
        m_iMaxConnection,
        m_sConnLogFile,
        m_dMaxConnTime
      );
    } catch( Exception e ) {
      logError( "Can not initialize broker", false );
      // bail out ... all data cashed prior to this point will get lost !!!
      System.exit( 0 );
    }
  }

  /** generate a random name from the current datetime */
  private static final String getRandomName() {
    SimpleDateFormat sdf = new SimpleDateFormat( "dd-MMM_HH_mm_ss" );
    String sTemp = sdf.format( new Date() ).toUpperCase(); // for the moment uppercase !!
    // The name has the form DD-MON_HH_mm_ss_N, with N from 0 to 999. Calls within the same second
    // differ only by N, which is why the caller retries on a name that already exists.
    return sTemp + '_' + ( (int) ( Math.random() * 1000.0 ) );
  }

  /** get the number of threads register with this connection mgr */
  public int getRegisteredThreadCount() {
    synchronized( m_hmThreadNameToThreadInfo ) {
      return m_hmThreadNameToThreadInfo.size();
    }
  }

  /** returns true if this thread has been registered already with a connection mgr, false otherwise. */
  public boolean isThreadRegistered( String sThreadName ) {
    synchronized( m_hmThreadNameToThreadInfo ) {
      return m_hmThreadNameToThreadInfo.containsKey( sThreadName );
    }
  }

  /**
   * Register a thread with this connection manager and assign it to the specified pool.
   * <p>
   * rules:
   * <ul>
   * <li>a thread needs to register for every connection request</li>
   * <li>a thread needs to register for multiple successive connection request</li>
   * <li>a thread can not register with the same pool twice or with two different pools without calling unregister first.</li>
   * </ul>
   * @param String sThreadName, thread name
   * @param String sPoolName, pool name
   * @param bBlock boolean, true if connection request of this thread should be blocked or not, if possible
   * @see unregisterThreadWithPool
   */
  public void registerThreadWithPool( String sThreadName, String sPoolName, boolean bBlock ) {
    // Fetching the pool creates it on first use, which checks its size against db_maxConnection
    // and can end the process if the size is missing or too large.
    PoolInfo poolInfo = PoolInfo.getPoolInfo( sPoolName );
    ThreadInfo threadInfo = new ThreadInfo( sThreadName, poolInfo, bBlock );
    ThreadInfo info;
    // A second registration is logged with the pool status, but it still replaces the earlier
    // entry, so the thread moves to the new pool and blocking mode.
    synchronized( m_hmThreadNameToThreadInfo ) {
      info = (ThreadInfo) m_hmThreadNameToThreadInfo.get( sThreadName );
      if( info != null ) {
        logError( "thread '" + sThreadName + "' trying to register with pool '" + sPoolName + "' but it already registed with pool '" + info.m_poolInfo.m_sPoolName + '\'', true );
      }
      m_hmThreadNameToThreadInfo.put( sThreadName, threadInfo );
    }
  }

  /**
   * free all the connections held by a thread and clean up. This mainly
   * helps to avoid internal inconsistencies. If everything is working correctly,
   * this hook is not needed. But in case of crashes or timeouts it could happen that
   * a thread held a connection, but failed to release it. So that the pool knows what's going on.
   */
  public void freeAllConnectionsForThread( String sThreadName ) {
    ConnInfo connInfo;
    String key;
    ArrayList conns = new ArrayList();
    // The entries are removed inside this lock, and the connections are freed after it is
    // released, so the pool's monitor is never taken while m_hmConnToConnInfo is held.
    synchronized( m_hmConnToConnInfo ) {
      for( Iterator it = m_hmConnToConnInfo.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        key = (String) entry.getKey();
        connInfo = (ConnInfo) entry.getValue();
        if( connInfo.m_sThreadName.equals( sThreadName ) ) {
          if( connInfo != null ) {
            conns.add( connInfo.m_conn );
            connInfo.m_conn = null;
            it.remove();
          }
        }
      }
    }
    RuntimeException error = null;
    for( Iterator it = conns.iterator(); it.hasNext(); ) {
      try {
        // This hands the connection back through the thread's pool so that pool's used count
        // goes down and threads waiting on it are woken.
        getThreadInfo( sThreadName ).freeConnection( (Connection) it.next() );
      } catch( RuntimeException e ) {
        if( error == null ) {
          error = e;
        }
      }
    }
    if( error != null ) {
      throw error;
    }
  }

  /**
   * Unregister a thread from this connection manager and remove it from its pool.
   * @param String sThreadName, thread name
   * @see registerThreadWithPool
   */
  public void unregisterThreadWithPool( String sThreadName ) {
    // first free all connections for this thread
    freeAllConnectionsForThread( sThreadName );
    // make sure they can only be called one at a time
    synchronized( m_hmThreadNameToThreadInfo ) {
      // check if thread registered in the map
      if( m_hmThreadNameToThreadInfo.get( sThreadName ) != null ) {
        m_hmThreadNameToThreadInfo.remove( sThreadName );
      } else {
        logError( "trying to unregister thread '" + sThreadName + "' but it has never been registered.", true );
      }
    }
  }

  /** get database connection ... needs to be registered with this connection manager via registerThreadWithPool */
  public Connection getConnection() throws AustinException {
    return getThreadInfo().getConnection();
  }

  /** close database connection */
  public void closeConnection( Connection conn ) {
    if( conn != null ) {
      ConnInfo connInfo = null;
      // Connections are tracked by their toString() value, so the same object must come back here
      // that getConnection handed out.
      String key = conn.toString();
      synchronized( m_hmConnToConnInfo ) {
        if( m_hmConnToConnInfo.containsKey( key ) ) {
          connInfo = (ConnInfo) m_hmConnToConnInfo.get( key );
          connInfo.m_conn = null;
          m_hmConnToConnInfo.remove( key );
        }
      }
      if( connInfo == null ) {
        logError( "for thread: '" + Thread.currentThread().getName() + "': conn '" + key + "' not found in ConnInfo hashmap.", true );
      } else {
        // The connection is freed through the pool of the thread that took it, not the caller's,
        // so each pool's count stays balanced.
        getThreadInfo( connInfo.m_sThreadName ).freeConnection( conn );
      }
    }
  }

  private final ThreadInfo getThreadInfo() {
    return getThreadInfo( Thread.currentThread().getName() );
  }

  private final ThreadInfo getThreadInfo( String sThreadName ) {
    ThreadInfo threadInfo = null;
    if( sThreadName != null ) {
      synchronized( m_hmThreadNameToThreadInfo ) {
        threadInfo = (ThreadInfo) m_hmThreadNameToThreadInfo.get( sThreadName );
        // An unknown thread name is registered on the spot with the default pool in non-blocking
        // mode, after the error is logged.
        if( threadInfo == null ) {
          logError( "Thread '" + sThreadName + "' not registered with any thread info. Registering with default pool", true );
          // register thread with default pool without blocking
          registerThreadWithPool( sThreadName, PoolInfo.DEFAULT_POOL_NAME, false );
          // now we really should have a thread info
          threadInfo = (ThreadInfo) m_hmThreadNameToThreadInfo.get( sThreadName );
        }
      }
    }
    // This is reached only for a null thread name. The shared default entry is used, tied to the
    // default pool.
    if( threadInfo == null ) {
      // just for the sake of it ...
      threadInfo = ThreadInfo.DEFAULT_THREAD_INFO;
    }
    return threadInfo;
  }

  /**
   * log and error and dump the current status of this connection pool to stderr.
   * @param sMessage error string to be logged
   * @param bGetStatus if true, the current pool will be dumped to stderr
   */
  static void logError( String sMessage, boolean bGetStatus ) {
    String sTemp = sMessage;
    if( bGetStatus ) {
      // Building the status takes the pool, thread and connection map locks one after another and
      // runs a garbage collection, so it costs more than a log line.
      sTemp += '\n' + _getStatus();
    }
    CharArrayWriter caw = new CharArrayWriter( 1000 );
    PrintWriter pw = new PrintWriter( caw );
    // A new exception is built only to capture the current call stack in the message. It is never
    // thrown.
    new Exception().printStackTrace( pw );
    sTemp += '\n' + caw.toString();
    pw.close();
    // always log it to the stderr and the logfile
    System.err.println( sTemp );
    logger.error( sTemp );
  }

  /** get the current status from the pool. same as _getStatus() but this accessor is public. */
  public String getStatus() {
    return _getStatus();
  }

  /** get the current status from the pool. */
  private static final String _getStatus() {
    // try to clean up memory ...
    System.gc();
    // A status request can run while the class is still being set up, before the broker exists,
    // for example from an error logged during startup.
    if( m_broker == null ) {
      return "broker not yet created";
    } else {
    StringBuffer out = new StringBuffer( 5000 );
    out.append( "<ul>\n" );
    out.append( "<li>connection pool status\n" );
    out.append( "<ul>\n" );
    // local date/time
    out.append( "<li>local date: " + new Date() + "</li>\n" );
    // memory
    // used
    out.append( "<li>memory (in kb): used: " + (int) ( ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) / 1000 ) );
    // free
    out.append( ", free: "     + (int)   ( Runtime.getRuntime().freeMemory()  / 1000 ) );
    // total
    out.append( ", total: "    + (int)   ( Runtime.getRuntime().totalMemory() / 1000 ) + "</li>\n" );

    // The HTML comments tagged #trigo_ops# carry the same numbers in raw form so a tool can read
    // them from the page. The values here are in bytes.
    out.append( "\n<!-- #trigo_ops#mem_stats# used: " + (int) ( ( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) ) );
    // free
    out.append( ", free: "     + (int)   ( Runtime.getRuntime().freeMemory() ) );
    out.append( ", total: "     + (int) Runtime.getRuntime().totalMemory() + ", -->\n" );

    // module( trigo module )
    out.append( "<li>module: " + TrigoModule.getModule() + "</li>\n" );
    // instance
    out.append( "<li>db instance: " + m_sDbInstance + "</li>\n" );
    // user
    out.append( "<li>db user: " + m_sUserName + "</li>\n" );
    // broker size
    out.append( "<li>broker size: " + m_broker.getSize() + "</li>\n" );
    // broker in use
    out.append( "<li>broker in use: " + m_broker.getUseCount() + "</li>\n" );
    out.append( "\n<!-- #trigo_ops#broker# size: " + m_broker.getSize() + ", in-use: " + m_broker.getUseCount() + ", -->\n" );
    // connection logfile
    out.append( "<li>conn file: <a href='/administration/proc_tail.jsp?filename=" + m_sConnLogFile + "&entire_file=true' target=_new>" + m_sConnLogFile + "</a></li>\n" );
    out.append( "</ul>\n" );
    out.append( "</li><br>\n" );
    // show pool status
    synchronized( PoolInfo.m_hmPoolInfos ) {
      out.append( "<li>db pool status (size: " + PoolInfo.m_hmPoolInfos.size() + ")\n" );
      if( PoolInfo.m_hmPoolInfos.size() != 0 ) {
        out.append( "<table border=1>" );
        out.append( "<tr>" );
        out.append( "<td><b>name</b></td>" );
        out.append( "<td><b>used</b></td>" );
        out.append( "<td><b>max</b></td>" );
        out.append( "</tr>\n" );
        for(Iterator it = PoolInfo.m_hmPoolInfos.entrySet().iterator(); it.hasNext(); ) {
          Map.Entry entry = (Map.Entry) it.next();
          PoolInfo poolInfo = (PoolInfo) entry.getValue();
          out.append( "<tr>" );
          out.append( "<td>" + poolInfo.m_sPoolName + "</td>" );
          out.append( "<td>" + poolInfo.m_iUsed + "</td>" );
          out.append( "<td>" + poolInfo.m_iMax + "</td>" );
          out.append( "\n<!-- #trigo_ops#db_pool_status# name: " + poolInfo.m_sPoolName + ", used: " + poolInfo.m_iUsed + ", max: " + poolInfo.m_iMax + ", -->\n" );
          out.append( "</tr>\n" );
        }
        out.append( "</table>\n" );
      }
      out.append( "</li><br>\n" );
    }
    // show threads status
    synchronized( m_hmThreadNameToThreadInfo ) {
      out.append( "<li>db thread status (size: " + m_hmThreadNameToThreadInfo.size() + ")\n" );
      if( m_hmThreadNameToThreadInfo.size() != 0 ) {
        out.append( "<table border=1>" );
        out.append( "<tr>" );
        out.append( "<td><b>name</b></td>" );
        out.append( "<td><b>created</b></td>" );
        out.append( "<td><b>pool</b></td>" );
        out.append( "<td><b>block</b></td>" );
        out.append( "<td><b>blocked</b></td>" );
        out.append( "</tr>\n" );
        for(Iterator it = m_hmThreadNameToThreadInfo.entrySet().iterator(); it.hasNext(); ) {
          Map.Entry entry = (Map.Entry) it.next();
          String key = (String) entry.getKey();
          ThreadInfo threadInfo = (ThreadInfo) entry.getValue();
          boolean isBlocked = threadInfo.m_bCurrentlyBlocked;
          out.append( "<tr>" );
          out.append( "<td>" + key + "</td>" );
          out.append( "<td>" + threadInfo.m_dCreated + "</td>" );
          out.append( "<td>" + threadInfo.m_poolInfo.m_sPoolName + "</td>" );
          out.append( "<td>" + threadInfo.m_bBlock + "</td>" );
          out.append( "<td>" + isBlocked + ( isBlocked ? ", since " + threadInfo.m_dBlocked : "" ) + "</td>" );
          out.append( "</tr>\n" );
        }
        out.append( "</table>\n" );
      }
      out.append( "</li><br>\n" );
    }
    // show connection status
    synchronized( m_hmConnToConnInfo ) {
      out.append( "<li>db connection status (size: " + m_hmConnToConnInfo.size() + ")\n" );
      if( m_hmConnToConnInfo.size() != 0 ) {
        out.append( "<table border=1>" );
        out.append( "<tr>" );
        out.append( "<td><b>name</b></td>" );
        out.append( "<td><b>id</b></td>" );
        out.append( "<td><b>held by</b></td>" );
        out.append( "<td><b>since</b></td>" );
        out.append( "</tr>\n" );
        for(Iterator it = m_hmConnToConnInfo.entrySet().iterator(); it.hasNext(); ) {
          String key;
          ConnInfo connInfo;
          Map.Entry entry = (Map.Entry) it.next();
          key = (String) entry.getKey();
          connInfo = (ConnInfo) entry.getValue();
          out.append( "<tr>" );
          out.append( "<td>" + key + "</td>" );
          out.append( "<td>" + connInfo.m_iConnId + "</td>" );
          out.append( "<td>" + connInfo.m_sThreadName + "</td>" );
          out.append( "<td>" + connInfo.m_dDate + "</td>" );
          out.append( "</tr>\n" );
        }
        out.append( "</table>\n" );
      }
    }
    out.append( "</li>\n" );
    out.append( "</ul>\n" );
    return out.toString();
    }
  }

  // resolves a class by name; unless bUseArray is set, the component type of an array descriptor is returned
  static Class classForName( String sClassName, boolean bUseArray ) {
    try {
      Class cls = Class.forName( sClassName );
      // When bUseArray is false the component type is returned. For a class that is not an array
      // this is null.
      if( bUseArray == false ) cls = cls.getComponentType();
      return cls;
    } catch( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

  static class PoolInfo {
    private static HashMap m_hmPoolInfos = new HashMap( 20 );
    /**
     * This is the sum of the m_iMax values of all pools created so far. It may never exceed
     * m_iMaxConnection.
     */
    private static int m_iTotalConnections = 0;

    public static final String DEFAULT_POOL_NAME = "default";
    /**
     * Creating this constant reads the default pool size from the properties. If that size is
     * missing, the process ends.
     */
    public static final PoolInfo DEFAULT_POOL_INFO = getPoolInfo( DEFAULT_POOL_NAME );

    private String m_sPoolName;
    private int m_iUsed;
    private int m_iMax;

    public static PoolInfo getPoolInfo( String sPoolName ) {
      synchronized( m_hmPoolInfos ) {
        PoolInfo poolInfo = (PoolInfo) m_hmPoolInfos.get( sPoolName );
        if( poolInfo == null ) {
          poolInfo = new PoolInfo( sPoolName );
          m_hmPoolInfos.put( sPoolName, poolInfo );
        }
        return poolInfo;
      }
    }

    /**
     * This is synchronized on the pool, so wait() and notifyAll() in freeConnection use the same
     * monitor. A thread waits only while it holds no other lock.
     */
    public synchronized Connection getConnection( ThreadInfo threadInfo ) throws AustinException {
      Connection conn = null;
      Configuration.isProductionRun();
      if( threadInfo.m_bBlock ) {
        for( ; ; ) {
          // The pool's own limit is checked before the broker is asked. The broker's shared
          // maximum still applies on top of it.
          if( m_iUsed < m_iMax ) {
            conn = m_broker.getConnection();
            // could a connection be returned with null value ???
            if( conn == null ) {
              logError( "for pool '" + m_sPoolName + "': could not get connection (conn == null) while blocking for thread '" + Thread.currentThread().getName() + "'.", true );
            }
          }
          // In blocking mode this loops until a connection arrives. The limit is checked again
          // after each wake-up, because notifyAll wakes every waiter and only some of them can get
          // one.
          if( conn == null ) {
            try {
              threadInfo.m_dBlocked = new Date();
              threadInfo.m_bCurrentlyBlocked = true;
              wait();
            } catch( InterruptedException ie ) {
              // An interrupt ends the wait with an exception, and the used count stays unchanged.
              throw new AustinException( "Got Interupted while waiting for a connection\n" + _getStatus() );
            } finally {
              threadInfo.m_bCurrentlyBlocked = false;
            }
          } else {
            break;
          }
        }
      } else {
        // no blocking mode
        if( m_iUsed < m_iMax ) {
          conn = m_broker.getConnection();
          // could a connection be returned with null value ???
          if( conn == null ) {
            logError( "for pool '" + m_sPoolName + "': could not get connection in non block mode for thread '" + Thread.currentThread().getName() + "'.", true );
          }

        }
      }
      // In non-blocking mode a full pool or a failed broker call both end up here, with an
      // exception that carries the status.
      if( conn == null ) {
        throw new AustinException( "Error trying to get a connection for thread '" + Thread.currentThread().getName() + "'\n" + _getStatus() );
      } else {
        // got conn correctly ... increase usage
        m_iUsed++;
        synchronized( m_hmConnToConnInfo ) {
          // when we get here the pool has already successfully allocated a connection
          String conn_name = conn.toString();
          if( m_hmConnToConnInfo.containsKey( conn_name ) ) {
            logError( "for pool '" + m_sPoolName + "': got conn '" + conn_name + "' twice.", true );
          }
          m_hmConnToConnInfo.put( conn_name, new ConnInfo( conn, threadInfo ) );
          // The client info is set once per distinct connection name. A broker connection that is
          // handed out again does not repeat the database call.
          if( !m_connNames.contains( conn_name ) ) {
            m_connNames.add( conn_name );
            try {
              CallableStatement call = conn.prepareCall( "call DBMS_APPLICATION_INFO.SET_CLIENT_INFO(?)" );
              try {
                call.setString( 1, AustinContext.serviceBindString );
                call.execute();
              } finally {
                call.close();
              }
            } catch( Exception e ) {
              // If the call fails, the connection stays counted and mapped as held by this thread,
              // and the caller still gets the exception.
              throw new AustinException( e );
            }
          }
        }
      }

      return conn;
    }

    public synchronized void freeConnection( Connection conn ) {
      if( conn != null ) {
        // a connection handed back in non auto-commit mode is rolled back and reported
        try {
          // A connection returned with an open transaction is rolled back and set back to
          // auto-commit. Because of the finally block, it is still returned to the broker before
          // the RuntimeException reaches the caller.
          if( !conn.getAutoCommit() ) {
            logError( "Freed connection in non auto-commit mode", true );
            conn.rollback();
            conn.setAutoCommit( true );
            throw new RuntimeException( "Freed connection in non auto-commit mode" );
          }
        } catch( SQLException e ) {
          // SQL errors during this check are only logged. The connection is released regardless.
          logger.error( "Unexpected SQL Error", e );
        } finally {
          m_broker.freeConnection( conn );
          // yes, now we have a connection for another thread
          m_iUsed--;
          // A count below zero means more frees than gets. It is reset to 0 so the limit check in
          // getConnection keeps working.
          if( m_iUsed < 0 ) {
            logError( "for pool '" + m_sPoolName + "': iUsed = " + m_iUsed + '.', true );
            m_iUsed = 0;
          }
          // signal if waiting for connection
          notifyAll();
        }
      }
    }

    private PoolInfo( String sPoolName ) {
      m_sPoolName = sPoolName;
      m_iUsed = 0;
      String base = "db_maxConnection" + m_sModule;
      // The pool size comes from db_maxConnection<module>_<pool>. A missing or unreadable value
      // becomes 0, which ends the process.
      m_iMax = StringUtils.checkInt( Configuration.getValue( base + '_' + sPoolName ), 0 );
      if( m_iMax == 0 ) {
        logError( "for pool '" + m_sPoolName + "': could not find " + base + '_' + m_sPoolName + " in austin.properties", false );
        // bail out ... all data cashed prior to this point will get lost !!!
        System.exit( 0 );
      } else {
        // The sizes of all pools together must fit within the broker maximum. For example, with a
        // maximum of 10, pools of 4 and 5 fit, and a third pool of 2 ends the process.
        if( m_iTotalConnections + m_iMax > m_iMaxConnection ) {
          logError( "for pool '" + m_sPoolName + "': " + base + " needs to be increased in austin.properties !!", false );
          // bail out ... all data cashed prior to this point will get lost !!!
          System.exit( 0 );
        } else {
          // safe to add the new pool
          m_iTotalConnections += m_iMax;
        }
      }
    }
  }

  static class ThreadInfo {
    /**
     * This is the fallback for lookups without a thread name. It shares the default pool's counts
     * with threads registered there.
     */
    public static final ThreadInfo DEFAULT_THREAD_INFO = new ThreadInfo( "Unknown Thread", PoolInfo.DEFAULT_POOL_INFO, false );

    public PoolInfo m_poolInfo;
    public boolean m_bBlock;
    public boolean m_bCurrentlyBlocked;
    public Date    m_dBlocked;
    public Date    m_dCreated;
    public String  m_sThreadName;

    public void freeConnection( Connection conn ) {
      if( conn != null ) {
        // use the pool for free/getConnection calls, not the broker
        m_poolInfo.freeConnection( conn );
      }
    }

    public Connection getConnection() throws AustinException {
      return m_poolInfo.getConnection( this );
    }

    private final void initFields() {
      m_bCurrentlyBlocked = false;
      m_sThreadName = null;
    }
    
    public ThreadInfo( String sThreadName, PoolInfo poolInfo, boolean bBlock ) {
      initFields();
      m_poolInfo = poolInfo;
      m_bBlock = bBlock;
      m_sThreadName = sThreadName;
      m_dCreated = new Date();
    }
  }

  static class ConnInfo {
    public int m_iConnId;
    public Date m_dDate;
    public String m_sThreadName;
    public Connection m_conn;

    private final void initFields() {
      m_iConnId = 0;
      m_dDate = null;
      m_sThreadName = null;
      m_conn = null;
    }

    public ConnInfo( Connection conn, ThreadInfo threadInfo ) {
      initFields();
      m_dDate = new Date();
      // The id comes from the broker, so the broker must exist before any connection is recorded.
      m_iConnId = m_broker.idOfConnection( conn );
      m_sThreadName = threadInfo.m_sThreadName;
      m_conn = conn;
    }
  }
}
