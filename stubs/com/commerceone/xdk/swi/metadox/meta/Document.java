/*
 * STAND-IN: replaces com.commerceone.xdk.swi.metadox.meta.Document of the Commerce One XPC marketplace component SDK, which no Maven
 * repository serves. Written from its caller welvelix.c1.XPCPOIntegratorForwarder.
 */
package com.commerceone.xdk.swi.metadox.meta;

import java.io.IOException;
import java.io.OutputStream;

/** A document (for example an envelope attachment): its bytes, MIME type and document type name. */
public class Document {

  /** The type of a document: MIME type and document type. */
  public static class Type {
    private final String m_mimeType;
    private final Name m_documentType;

    Type( String mimeType, String documentType ) {
      m_mimeType = mimeType;
      m_documentType = new Name( documentType );
    }

    public String getMimeType() {
      return m_mimeType;
    }

    public Name getDocumentType() {
      return m_documentType;
    }
  }

  /** A document type name. */
  public static class Name {
    private final String m_localName;

    Name( String localName ) {
      m_localName = localName;
    }

    public String getLocalName() {
      return m_localName;
    }
  }

  private final byte[] m_content;
  private final Type m_type;

  public Document( byte[] content, String mimeType, String documentType ) {
    m_content = content.clone();
    m_type = new Type( mimeType, documentType );
  }

  public Type getType() {
    return m_type;
  }

  /** Writes the document's bytes. */
  public void toStream( OutputStream out ) throws IOException {
    out.write( m_content );
  }

  public String toString() {
    return m_type.getDocumentType().getLocalName() + " (" + m_type.getMimeType() + ", " + m_content.length + " bytes)";
  }
}
