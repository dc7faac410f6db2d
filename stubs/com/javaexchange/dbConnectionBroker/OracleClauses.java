/*
 * STAND-IN (part of the DbConnectionBroker stand-in): the pool's connections go to MariaDB, which
 * stands in for Oracle. The SQL the code runs at run time for its work tables has Oracle parts
 * MariaDB lacks: the clauses "NOLOGGING" (CREATE TABLE) and "CASCADE CONSTRAINTS" (DROP TABLE),
 * "ANALYZE TABLE|INDEX x ESTIMATE STATISTICS" (optimizer statistics only), and UPDATEs that find
 * rows by Oracle's ROWID pseudo column. The connections the pool hands out leave out NOLOGGING,
 * keep only "CASCADE" of the second clause, run ANALYZE as the empty statement DO 0, and give a
 * table made with CREATE TABLE name (...) an invisible ROWID column (numbered in insertion order).
 * Every other statement text reaches the driver unchanged.
 */
package com.javaexchange.dbConnectionBroker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Pattern;

final class OracleClauses implements InvocationHandler {

  private static final Pattern NOLOGGING = Pattern.compile( "\\bNOLOGGING\\b", Pattern.CASE_INSENSITIVE );
  private static final Pattern CASCADE = Pattern.compile( "\\bCASCADE\\s+CONSTRAINTS\\b", Pattern.CASE_INSENSITIVE );

  private static final Pattern ANALYZE = Pattern.compile( "^\\s*ANALYZE\\s", Pattern.CASE_INSENSITIVE );
  private static final Pattern CREATE = Pattern.compile( "^(\\s*CREATE\\s+TABLE\\s+\\w+\\s*\\()", Pattern.CASE_INSENSITIVE );

  private final Object m_target;

  private OracleClauses( Object target ) {
    m_target = target;
  }

  static String sql( String sql ) {
    sql = CASCADE.matcher( NOLOGGING.matcher( sql ).replaceAll( "" ) ).replaceAll( "CASCADE" );
    if( ANALYZE.matcher( sql ).find() ) return "DO 0";
    return CREATE.matcher( sql ).replaceFirst( "$1ROWID BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE, " );
  }

  /** @return conn, whose statements see the SQL as described above */
  static Connection wrap( Connection conn ) {
    return (Connection) Proxy.newProxyInstance( Connection.class.getClassLoader(),
        new Class[] { Connection.class }, new OracleClauses( conn ) );
  }

  public Object invoke( Object proxy, Method m, Object[] args ) throws Throwable {
    if( args != null && args.length > 0 && args[ 0 ] instanceof String
        && ( m.getName().startsWith( "prepare" ) || m.getName().startsWith( "execute" ) || m.getName().equals( "addBatch" ) ) ) {
      args[ 0 ] = sql( (String) args[ 0 ] );
    }
    try {
      Object result = m.invoke( m_target, args );
      if( result instanceof Statement && m.getName().equals( "createStatement" ) ) {
        return Proxy.newProxyInstance( Statement.class.getClassLoader(), new Class[] { Statement.class },
            new OracleClauses( result ) );
      }
      return result;
    } catch( InvocationTargetException e ) {
      throw e.getCause();
    }
  }
}
