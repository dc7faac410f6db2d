/*
 * STAND-IN: replaces org.apache.tomcat.core.BaseInterceptor of Tomcat 3.3, which no Maven
 * repository serves. Only the engine start/stop hooks that austin.appsvr.current.admin uses.
 */
package org.apache.tomcat.core;

/**
 * Base of the engine interceptors: the {@link ContextManager} calls {@link #engineInit} when the
 * engine starts and {@link #engineShutDown} when it stops. Both do nothing here; subclasses override.
 */
public class BaseInterceptor {

  /** Called once when the engine starts. */
  public void engineInit( ContextManager cm ) throws TomcatException {
  }

  /** Called once when the engine stops. */
  public void engineShutDown( ContextManager cm ) throws TomcatException {
  }
}
