/*
 * STAND-IN: replaces org.uccnet.ums.utapi.UCCnetTransporter of the UCCnet data-pool transport API,
 * which no Maven repository serves. The vendor's network protocol is not reproduced: this
 * stand-in exchanges messages as files in a directory shared with the data-pool gateway.
 */
package org.uccnet.ums.utapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.uccnet.ums.UtMessage;
import org.uccnet.ums.UtRequestMessage;
import org.uccnet.ums.UtResponseMessage;
import org.uccnet.ums.UtResult;

/**
 * Sends requests to and fetches responses from the data pool. Settings come from a properties
 * file: user_id, password, message_group, message_originator, organization_id,
 * transport_mechanism (copied into every message) and exchange_dir. A request is written to
 * {@code <exchange_dir>/requests/<processing id>}; its response is read from
 * {@code <exchange_dir>/responses/<processing id>} (UTF-8) once the gateway has put it there.
 */
public class UCCnetTransporter {

  private final Properties m_props = new Properties();
  private File m_dir;
  /** why the settings could not be read, or null */
  private String m_error;

  /** Reads the settings; if that fails, every later call returns status -1 saying why. */
  public UCCnetTransporter( String propertiesFile ) {
    try {
      InputStream in = new FileInputStream( propertiesFile );
      try {
        m_props.load( in );
      } finally {
        in.close();
      }
      String dir = m_props.getProperty( "exchange_dir" );
      if( dir == null || dir.trim().length() == 0 ) {
        m_error = "exchange_dir missing in " + propertiesFile;
      } else {
        m_dir = new File( dir.trim() );
      }
    } catch( IOException e ) {
      m_error = "cannot read " + propertiesFile + ": " + e.getMessage();
    }
  }

  /** Fills in the sender fields and writes the request. Status 0 when written, -1 on error. */
  public UtResult submitRequest( UtRequestMessage msg ) {
    fill( msg );
    UtResult r = new UtResult();
    try {
      File f = file( "requests", msg.getMessageProcessingId() );
      f.getParentFile().mkdirs();
      if( f.exists() ) throw new IOException( "request " + msg.getMessageProcessingId() + " already submitted" );
      OutputStream out = new FileOutputStream( f );
      try {
        out.write( ( msg.getMessage() == null ? "" : msg.getMessage() ).getBytes( "UTF-8" ) );
      } finally {
        out.close();
      }
      r.setStatus( 0 );
      r.setStatusDescription( "Request " + msg.getMessageProcessingId() + " submitted" );
    } catch( IOException e ) {
      r.setStatus( -1 );
      r.setStatusDescription( "Error submitting request: " + e.getMessage() );
    }
    return r;
  }

  /**
   * Reads the response to a request into resp. Status 0 with the message set when there is one,
   * 1 when none has arrived yet, -1 on error.
   */
  public UtResult receiveResponse( UtRequestMessage req, UtResponseMessage resp ) {
    fill( req );
    fill( resp );
    resp.setMessageProcessingId( req.getMessageProcessingId() );
    UtResult r = new UtResult();
    try {
      File f = file( "responses", req.getMessageProcessingId() );
      if( !f.isFile() ) {
        r.setStatus( 1 );
        r.setStatusDescription( "No response yet for " + req.getMessageProcessingId() );
        return r;
      }
      byte[] b = new byte[ (int) f.length() ];
      InputStream in = new FileInputStream( f );
      try {
        int off = 0;
        for( int n; off < b.length && ( n = in.read( b, off, b.length - off ) ) > 0; ) off += n;
      } finally {
        in.close();
      }
      resp.setMessage( new String( b, "UTF-8" ) );
      r.setStatus( 0 );
      r.setStatusDescription( "Response received for " + req.getMessageProcessingId() );
    } catch( IOException e ) {
      r.setStatus( -1 );
      r.setStatusDescription( "Error receiving response: " + e.getMessage() );
    }
    return r;
  }

  private File file( String sub, String id ) throws IOException {
    if( m_error != null ) throw new IOException( m_error );
    if( id == null || id.length() == 0 || id.indexOf( '/' ) >= 0 || id.indexOf( '\\' ) >= 0 || id.startsWith( "." ) ) {
      throw new IOException( "bad message processing id: " + id );
    }
    return new File( new File( m_dir, sub ), id );
  }

  private void fill( UtMessage m ) {
    m.setUserId( m_props.getProperty( "user_id" ) );
    m.setPassword( m_props.getProperty( "password" ) );
    m.setMessageGroup( m_props.getProperty( "message_group" ) );
    m.setMessageOriginator( m_props.getProperty( "message_originator" ) );
    m.setOrganizationId( m_props.getProperty( "organization_id" ) );
    m.setTransportMechanism( m_props.getProperty( "transport_mechanism" ) );
  }
}
