/*
 * STAND-IN: replaces com.commerceone.xdk.swi.metadox.meta.Envelope of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xdk.swi.metadox.meta;

import java.util.Enumeration;
import java.util.Vector;

/** A message envelope: a correlation id and attached {@link Document}s. */
public class Envelope {

  private final Object m_correlationId;
  private final Vector<Document> m_attachments = new Vector<Document>();

  public Envelope( Object correlationId ) {
    m_correlationId = correlationId;
  }

  public Object getCorrelationId() {
    return m_correlationId;
  }

  public void addAttachment( Document doc ) {
    m_attachments.add( doc );
  }

  /** @return the attached Documents, in order */
  public Enumeration getAttachments() {
    return m_attachments.elements();
  }
}
