/*
 * STAND-IN: replaces com.commerceone.CBL.CBL_sox.PurchaseOrderResponse of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.CBL.CBL_sox;

import java.util.HashMap;
import java.util.Map;

/** A purchase order response document, held as values by element path. */
public class PurchaseOrderResponse {

  private final Map<String, String> m_values = new HashMap<String, String>();

  public synchronized void set( String path, String value ) {
    m_values.put( path, value );
  }

  public synchronized String get( String path ) {
    return m_values.get( path );
  }
}
