/*
 * STAND-IN: replaces org.apache.tomcat.core.ContextManager of Tomcat 3.3, which no Maven
 * repository serves. It runs the engine life cycle of its interceptors around a servlet container
 * from Maven Central (Jetty 9.4), which serves one web application on a loopback port.
 */
package org.apache.tomcat.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The engine: holds the interceptors, calls their {@code engineInit} on {@link #init()} (in the
 * order added), then serves the web application (a folder holding {@code WEB-INF/web.xml}) at the
 * root path on {@code localhost:port}; {@link #shutdown()} stops serving and calls their
 * {@code engineShutDown} (in reverse order). As Tomcat 3.3 did, request parameters without a
 * charset are decoded as ISO-8859-1 (austin.appsvr.current.context.FuzaoRequest re-decodes them).
 */
public class ContextManager {

  private final List<BaseInterceptor> m_interceptors = new ArrayList<BaseInterceptor>();
  private final List<Object[]> m_servlets = new ArrayList<Object[]>();
  private boolean m_bStarted;
  private int m_port = 8080;
  private String m_webApp;
  private Server m_server;

  public synchronized void addInterceptor( BaseInterceptor bi ) {
    m_interceptors.add( bi );
  }

  /** The loopback port served. */
  public synchronized void setPort( int port ) {
    m_port = port;
  }

  /** The folder of the web application (its WEB-INF/web.xml names the servlets). */
  public synchronized void setWebApp( String dir ) {
    m_webApp = dir;
  }

  /** Serves one more servlet at a path of the web application (before {@link #init()}). */
  public synchronized void addServlet( String path, Servlet servlet ) {
    m_servlets.add( new Object[] { path, servlet } );
  }

  public synchronized void init() throws TomcatException {
    if( m_bStarted ) return;
    for( BaseInterceptor bi : m_interceptors ) {
      bi.engineInit( this );
    }
    Server server = new Server();
    try {
      ServerConnector c = new ServerConnector( server );
      c.setHost( "localhost" );
      c.setPort( m_port );
      server.addConnector( c );
      WebAppContext app = new WebAppContext();
      app.setContextPath( "/" );
      app.setResourceBase( m_webApp );
      app.setParentLoaderPriority( true );
      for( Object[] s : m_servlets ) {
        app.addServlet( new ServletHolder( (Servlet) s[ 1 ] ), (String) s[ 0 ] );
      }
      HandlerWrapper latin1 = new HandlerWrapper() {
        public void handle( String target, Request base, HttpServletRequest req, HttpServletResponse resp )
          throws IOException, ServletException {
          base.setQueryEncoding( "ISO-8859-1" );
          if( base.getCharacterEncoding() == null ) base.setCharacterEncodingUnchecked( "ISO-8859-1" );
          super.handle( target, base, req, resp );
        }
      };
      latin1.setHandler( app );
      server.setHandler( latin1 );
      server.start();
    } catch( Exception e ) {
      try {
        server.stop();
      } catch( Exception e2 ) {
      }
      throw new TomcatException( e );
    }
    m_server = server;
    m_bStarted = true;
  }

  public synchronized void shutdown() throws TomcatException {
    if( !m_bStarted ) return;
    m_bStarted = false;
    try {
      m_server.stop();
    } catch( Exception e ) {
      throw new TomcatException( e );
    } finally {
      m_server = null;
      for( int i = m_interceptors.size() - 1; i >= 0; i-- ) {
        m_interceptors.get( i ).engineShutDown( this );
      }
    }
  }

  public synchronized boolean isStarted() {
    return m_bStarted;
  }
}
