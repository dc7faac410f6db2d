/*
 * STAND-IN: replaces org.apache.tomcat.core.TomcatException of Tomcat 3.3, which no Maven
 * repository serves. Written from its callers (austin.appsvr.current.admin.*).
 */
package org.apache.tomcat.core;

/** Error raised by the servlet engine or one of its interceptors. */
public class TomcatException extends Exception {

  public TomcatException( String msg ) {
    super( msg );
  }

  public TomcatException( Throwable cause ) {
    super( cause );
  }
}
