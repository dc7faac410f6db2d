/*
 * STAND-IN: replaces com.commerceone.xpc.common.XPCDataMgr of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xpc.common;

import java.util.HashMap;
import java.util.Map;

/** The documents handed to a component, by inlet/outlet name. */
public class XPCDataMgr {

  private final Map<String, Object> m_docs = new HashMap<String, Object>();

  public synchronized Object get( String name ) {
    return m_docs.get( name );
  }

  public synchronized void set( String name, Object doc ) {
    m_docs.put( name, doc );
  }
}
