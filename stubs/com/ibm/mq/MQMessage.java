/*
 * STAND-IN: replaces com.ibm.mq.MQMessage of the IBM WebSphere MQ classes for Java, which no
 * Maven repository serves. Written from its caller welvelix.mq.TrigoMQ.
 */
package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A message: header fields and a byte body written and read in order. Strings are encoded in the
 * code page {@link #characterSet} (1208 = UTF-8, the default; 819 = ISO-8859-1; 1200 = UTF-16;
 * other numbers as Java's "Cp" code pages). writeUTF/readUTF use a two-byte length prefix.
 */
public class MQMessage {

  public String format = "        ";
  public int characterSet = 1208;
  /** set by the queue when the message is put */
  public byte[] messageId = new byte[ 24 ];

  private ByteArrayOutputStream m_body = new ByteArrayOutputStream();
  private int m_readPos = 0;

  public void writeString( String s ) throws IOException {
    m_body.write( s.getBytes( charset() ) );
  }

  public void writeUTF( String s ) throws IOException {
    new DataOutputStream( m_body ).writeUTF( s );
  }

  public String readUTF() throws IOException {
    byte[] b = m_body.toByteArray();
    DataInputStream in = new DataInputStream( new ByteArrayInputStream( b, m_readPos, b.length - m_readPos ) );
    String s = in.readUTF();
    m_readPos = b.length - in.available();
    return s;
  }

  /**
   * Reads up to the given number of characters from the read position (fewer if the body ends
   * first, so a byte length may be passed for multi-byte code pages).
   */
  public String readString( int length ) throws IOException {
    byte[] b = m_body.toByteArray();
    String rest = new String( b, m_readPos, b.length - m_readPos, charset() );
    // Gives a shorter string if the body ends first; IBM MQ's readString throws EOFException
    // instead.
    String s = rest.substring( 0, Math.min( Math.max( length, 0 ), rest.length() ) );
    m_readPos += s.getBytes( charset() ).length;
    return s;
  }

  /** @return the body length in bytes */
  public int getMessageLength() {
    return m_body.size();
  }

  /** Copies header and body from another message (used by the queue on get). */
  void copyFrom( MQMessage m ) {
    format = m.format;
    characterSet = m.characterSet;
    messageId = m.messageId.clone();
    m_body = new ByteArrayOutputStream();
    m_body.write( m.m_body.toByteArray(), 0, m.m_body.size() );
    m_readPos = 0;
  }

  private Charset charset() {
    switch( characterSet ) {
      case 1208: return Charset.forName( "UTF-8" );
      case 819: return Charset.forName( "ISO-8859-1" );
      case 1200: return Charset.forName( "UTF-16BE" );
      default:
        try {
          return Charset.forName( "Cp" + characterSet );
        } catch( Exception e ) {
          return Charset.forName( "UTF-8" );
        }
    }
  }
}
