/*
 * STAND-IN: replaces com.ibm.network.ftp.FileInfo of the IBM FTP bean, which no Maven repository
 * serves. Written from its caller austin.util.FTPBean.
 */
package com.ibm.network.ftp;

/** One entry of a local or remote directory listing. */
public class FileInfo {

  private final String m_name;
  private final long m_size;
  private final boolean m_bDirectory;

  public FileInfo( String name, long size, boolean directory ) {
    m_name = name;
    m_size = size;
    m_bDirectory = directory;
  }

  public String getName() {
    return m_name;
  }

  /** @return the size in bytes, as a decimal string */
  public String getSize() {
    return Long.toString( m_size );
  }

  public boolean isDirectory() {
    return m_bDirectory;
  }

  public String toString() {
    return m_name;
  }
}
