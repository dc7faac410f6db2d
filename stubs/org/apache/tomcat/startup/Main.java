/*
 * STAND-IN: replaces org.apache.tomcat.startup.Main of Tomcat 3.3, which no Maven repository
 * serves. Tomcat's Main starts or stops an engine (the stop over the AJP12 port named in the
 * -ajpid file). This stand-in keeps one engine per JVM: "start" builds it from the interceptor
 * classes named by "-interceptor <class>" arguments and serves the web application folder named by
 * "-webapp <dir>" on "-port <n>" of localhost; "stop" shuts down the engine of this JVM.
 */
package org.apache.tomcat.startup;

import org.apache.tomcat.core.BaseInterceptor;
import org.apache.tomcat.core.ContextManager;
import org.apache.tomcat.core.TomcatException;

/**
 * Command-line entry: {@code start [-port n] [-webapp dir] [-interceptor class]...} or
 * {@code stop [options ignored]}.
 */
public class Main {

  private static ContextManager s_current;

  public static void main( String[] args ) throws Exception {
    String cmd = args.length > 0 ? args[ 0 ] : "start";
    if( "stop".equals( cmd ) ) {
      ContextManager cm;
      synchronized( Main.class ) {
        cm = s_current;
        s_current = null;
      }
      if( cm == null ) {
        throw new TomcatException( "no engine is running in this JVM" );
      }
      cm.shutdown();
    } else if( "start".equals( cmd ) ) {
      ContextManager cm = new ContextManager();
      for( int i = 1; i + 1 < args.length; i++ ) {
        if( "-interceptor".equals( args[ i ] ) ) {
          cm.addInterceptor( (BaseInterceptor) Class.forName( args[ ++i ] ).newInstance() );
        } else if( "-port".equals( args[ i ] ) ) {
          cm.setPort( Integer.parseInt( args[ ++i ] ) );
        } else if( "-webapp".equals( args[ i ] ) ) {
          cm.setWebApp( args[ ++i ] );
        }
      }
      synchronized( Main.class ) {
        if( s_current != null ) {
          throw new TomcatException( "an engine is already running in this JVM" );
        }
        s_current = cm;
      }
      try {
        cm.init();
      } catch( TomcatException e ) {
        synchronized( Main.class ) {
          s_current = null;
        }
        throw e;
      }
    } else {
      throw new TomcatException( "unknown command: " + cmd );
    }
  }
}
