/*
 * STAND-IN: replaces com.commerceone.xdk.excp.base.DocumentException of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xdk.excp.base;

/** A document could not be processed. */
public class DocumentException extends Exception {
  public DocumentException( String msg ) {
    super( msg );
  }
}
