/*
 * STAND-IN: replaces com.commerceone.xpc.common.XPCResult of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xpc.common;

/** Outcome of a component's process call: a code (0 = success) and a text. */
public class XPCResult {

  private final int m_code;
  private String m_resultString;

  public XPCResult( int code ) {
    m_code = code;
  }

  public int getCode() {
    return m_code;
  }

  public void setResultString( String s ) {
    m_resultString = s;
  }

  public String getResultString() {
    return m_resultString;
  }
}
