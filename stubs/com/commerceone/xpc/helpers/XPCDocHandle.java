/*
 * STAND-IN: replaces com.commerceone.xpc.helpers.XPCDocHandle of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xpc.helpers;

import com.commerceone.CBL.CBL_sox.PurchaseOrderResponse;

/** Sets values in a document by element path; this stand-in handles PurchaseOrderResponse documents. */
public class XPCDocHandle {

  private final Object m_doc;

  public XPCDocHandle( Object doc ) {
    m_doc = doc;
  }

  /** @throws IllegalArgumentException if the document is of a kind this stand-in cannot edit */
  public void set( String path, String value ) {
    if( !( m_doc instanceof PurchaseOrderResponse ) ) {
      throw new IllegalArgumentException( "cannot set " + path + " in " + m_doc );
    }
    ( (PurchaseOrderResponse) m_doc ).set( path, value );
  }
}
