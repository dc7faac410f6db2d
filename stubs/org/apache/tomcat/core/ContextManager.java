/*
 * STAND-IN: replaces org.apache.tomcat.core.ContextManager of Tomcat 3.3, which no Maven
 * repository serves. It only runs the engine life cycle of its interceptors; it hosts no servlets.
 */
package org.apache.tomcat.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine: holds the interceptors, calls their {@code engineInit} on {@link #init()} (in the
 * order added) and their {@code engineShutDown} on {@link #shutdown()} (in reverse order).
 */
public class ContextManager {

  private final List<BaseInterceptor> m_interceptors = new ArrayList<BaseInterceptor>();
  private boolean m_bStarted;

  public synchronized void addInterceptor( BaseInterceptor bi ) {
    m_interceptors.add( bi );
  }

  public synchronized void init() throws TomcatException {
    if( m_bStarted ) return;
    for( BaseInterceptor bi : m_interceptors ) {
      bi.engineInit( this );
    }
    m_bStarted = true;
  }

  public synchronized void shutdown() throws TomcatException {
    if( !m_bStarted ) return;
    m_bStarted = false;
    for( int i = m_interceptors.size() - 1; i >= 0; i-- ) {
      m_interceptors.get( i ).engineShutDown( this );
    }
  }

  public synchronized boolean isStarted() {
    return m_bStarted;
  }
}
