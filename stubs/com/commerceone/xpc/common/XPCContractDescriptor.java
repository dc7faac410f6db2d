/*
 * STAND-IN: replaces com.commerceone.xpc.common.XPCContractDescriptor of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xpc.common;

/** Names an inlet or outlet of a component and the class of document it carries. */
public class XPCContractDescriptor {

  private final String m_name;
  private final Class m_type;

  public XPCContractDescriptor( String name, Class type ) {
    m_name = name;
    m_type = type;
  }

  public String getName() {
    return m_name;
  }

  public Class getType() {
    return m_type;
  }
}
