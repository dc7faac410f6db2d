/*
 * STAND-IN: replaces com.commerceone.xpc.abs.XPCAbstractComponent of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xpc.abs;

import com.commerceone.xdk.excp.base.DocumentException;
import com.commerceone.xpc.common.XPCContractDescriptor;
import com.commerceone.xpc.common.XPCDataMgr;
import com.commerceone.xpc.common.XPCResult;

/**
 * Base of a processing component: it names its inlets and outlets and processes the documents
 * of a data manager. Log lines go to standard error.
 */
public abstract class XPCAbstractComponent {

  public abstract XPCContractDescriptor[] getInputList( String componentId );

  public abstract XPCContractDescriptor[] getOutputList( String componentId );

  public abstract XPCResult process( XPCDataMgr dm ) throws DocumentException;

  protected void logError( String msg ) {
    System.err.println( "ERROR [" + getClass().getName() + "] " + msg );
  }

  protected void logMessage( String msg ) {
    System.err.println( "INFO [" + getClass().getName() + "] " + msg );
  }
}
