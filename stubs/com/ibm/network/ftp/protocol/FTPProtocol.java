/*
 * STAND-IN: replaces com.ibm.network.ftp.protocol.FTPProtocol of the IBM FTP bean, which no Maven
 * repository serves. Written from its caller austin.util.FTPBean; the FTP work is handed on to
 * org.apache.commons.net.ftp.FTPClient (commons-net).
 */
package com.ibm.network.ftp.protocol;

import com.ibm.network.ftp.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP session with a remote and a local current directory. Methods return the server's reply
 * code; -1 means the server could not be reached (or the connection broke) and 550 that a file or
 * directory was not found (also used for local ones). Files are fetched into and sent from the
 * local current directory. Passive mode is used.
 */
public class FTPProtocol {

  private static final int UNREACHABLE = -1;
  private static final int NOT_FOUND = 550;
  private static final int OK = 250;

  private final FTPClient m_client = new FTPClient();
  private File m_localDir = new File( System.getProperty( "user.dir" ) ).getAbsoluteFile();
  private Vector m_localList = new Vector();
  private Vector m_remoteList = new Vector();

  /** Connects to host:port (port as a decimal string, 21 if empty). */
  public int connect( String host, String port ) {
    try {
      int p = ( port == null || port.trim().length() == 0 ) ? 21 : Integer.parseInt( port.trim() );
      m_client.connect( host, p );
      int reply = m_client.getReplyCode();
      if( !FTPReply.isPositiveCompletion( reply ) ) {
        m_client.disconnect();
        return UNREACHABLE;
      }
      return reply;
    } catch( Exception e ) {
      return UNREACHABLE;
    }
  }

  /** @return 230 when logged in, 530 when refused */
  public int login( String user, String password ) {
    try {
      m_client.login( user, password );
      m_client.enterLocalPassiveMode();
      return m_client.getReplyCode();
    } catch( IOException e ) {
      return UNREACHABLE;
    }
  }

  /** @param type "BINARY" (or "I") for binary transfers, anything else for ASCII */
  public int setType( String type ) {
    boolean bin = type != null && ( "BINARY".equalsIgnoreCase( type ) || "I".equalsIgnoreCase( type ) );
    try {
      m_client.setFileType( bin ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE );
      return m_client.getReplyCode();
    } catch( IOException e ) {
      return UNREACHABLE;
    }
  }

  /** Changes the remote or local current directory; an empty name changes nothing. */
  public int changeDir( String dir, boolean remote ) {
    if( dir == null || dir.length() == 0 ) return OK;
    if( !remote ) {
      File f = new File( dir );
      if( !f.isAbsolute() ) f = new File( m_localDir, dir );
      if( !f.isDirectory() ) return NOT_FOUND;
      try {
        m_localDir = f.getCanonicalFile();
      } catch( IOException e ) {
        m_localDir = f.getAbsoluteFile();
      }
      return OK;
    }
    try {
      m_client.changeWorkingDirectory( dir );
      return m_client.getReplyCode();
    } catch( IOException e ) {
      return UNREACHABLE;
    }
  }

  public String getLocalDir() {
    return m_localDir.getPath();
  }

  /** @return the remote current directory, or "" if it cannot be had */
  public String getRemoteDir() {
    try {
      String d = m_client.printWorkingDirectory();
      return d == null ? "" : d;
    } catch( IOException e ) {
      return "";
    }
  }

  /** Lists the remote or local current directory into getRemoteFileList / getLocalFileList. */
  public int fileList( boolean remote ) {
    Vector v = new Vector();
    int rc = OK;
    if( remote ) {
      try {
        FTPFile[] files = m_client.listFiles();
        for( int i = 0; files != null && i < files.length; i++ ) {
          if( files[ i ] != null ) {
            v.add( new FileInfo( files[ i ].getName(), files[ i ].getSize(), files[ i ].isDirectory() ) );
          }
        }
        rc = m_client.getReplyCode();
      } catch( IOException e ) {
        rc = UNREACHABLE;
      }
      m_remoteList = v;
    } else {
      File[] files = m_localDir.listFiles();
      for( int i = 0; files != null && i < files.length; i++ ) {
        v.add( new FileInfo( files[ i ].getName(), files[ i ].length(), files[ i ].isDirectory() ) );
      }
      m_localList = v;
    }
    return rc;
  }

  /** @return FileInfo entries of the last local listing */
  public Vector getLocalFileList() {
    return m_localList;
  }

  /** @return FileInfo entries of the last remote listing */
  public Vector getRemoteFileList() {
    return m_remoteList;
  }

  /** Fetches a remote file into the local current directory. */
  public int getFile( String name ) {
    File target = new File( m_localDir, name );
    boolean ok = false;
    try {
      OutputStream out = new FileOutputStream( target );
      try {
        ok = m_client.retrieveFile( name, out );
      } finally {
        out.close();
      }
      int rc = m_client.getReplyCode();
      return ok ? rc : ( rc == 0 || FTPReply.isPositiveCompletion( rc ) ? NOT_FOUND : rc );
    } catch( IOException e ) {
      return UNREACHABLE;
    } finally {
      if( !ok ) target.delete();
    }
  }

  /** Sends a file of the local current directory to the remote current directory. */
  public int putFile( String name ) {
    File source = new File( name ).isAbsolute() ? new File( name ) : new File( m_localDir, name );
    if( !source.isFile() ) return NOT_FOUND;
    try {
      InputStream in = new FileInputStream( source );
      try {
        boolean ok = m_client.storeFile( source.getName(), in );
        int rc = m_client.getReplyCode();
        return ok ? rc : ( FTPReply.isPositiveCompletion( rc ) ? NOT_FOUND : rc );
      } finally {
        in.close();
      }
    } catch( IOException e ) {
      return UNREACHABLE;
    }
  }

  /** Deletes a file in the remote or local current directory. */
  public int deleteFile( String name, boolean remote ) {
    if( !remote ) {
      return new File( m_localDir, name ).delete() ? OK : NOT_FOUND;
    }
    try {
      m_client.deleteFile( name );
      return m_client.getReplyCode();
    } catch( IOException e ) {
      return UNREACHABLE;
    }
  }

  /** Logs out and closes the connection (if open). */
  public void disconnect() {
    try {
      if( m_client.isConnected() ) {
        try {
          m_client.logout();
        } finally {
          m_client.disconnect();
        }
      }
    } catch( IOException e ) {
      // the connection is gone either way
    }
  }
}
