package welvelix.c1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts a file to the product-information server for the Commerce One forwarder. The request is a
 * multipart/form-data POST holding the given parameters as fields and the file as part "file";
 * the answer is read as simple XML, each {@code <name>value</name>} element becoming an entry of
 * the returned table (for example action, originalFolder, success).
 */
public class TrigoConnector {

  /**
   * Matches only leaf elements with no attributes, whose closing name equals the opening one. For
   * example, <success>true</success> gives success=true. Nested or attribute-bearing elements are
   * skipped, and entities are not decoded.
   */
  private static final Pattern ELEMENT = Pattern.compile( "<([A-Za-z_][\\w.-]*)>([^<]*)</\\1>" );

  /**
   * @param url      address to post to
   * @param params   form fields (String to String), may be null
   * @param fileName the file to send
   * @param mimeType the file's content type
   * @return the response values by element name
   * @throws IOException if the file cannot be read or the server does not answer 2xx
   */
  public static Hashtable sendFile( String url, Hashtable params, String fileName, String mimeType ) throws IOException {
    // The boundary changes with every call. It is not checked against the parameter values or the
    // file bytes.
    String boundary = "----trigo" + Long.toHexString( System.nanoTime() );
    HttpURLConnection conn = (HttpURLConnection) new URL( url ).openConnection();
    conn.setDoOutput( true );
    conn.setRequestMethod( "POST" );
    conn.setRequestProperty( "Content-Type", "multipart/form-data; boundary=" + boundary );
    OutputStream out = conn.getOutputStream();
    try {
      if( params != null ) {
        for( Enumeration e = params.keys(); e.hasMoreElements(); ) {
          String name = (String) e.nextElement();
          // Each value is sent through string concatenation with no escaping. A name containing a
          // quote would break the header.
          write( out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n"
                 + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + params.get( name ) + "\r\n" );
        }
      }
      File f = new File( fileName );
      // Only the last path component goes out as the filename. A null mime type falls back to
      // application/octet-stream.
      write( out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName()
             + "\"\r\nContent-Type: " + ( mimeType == null ? "application/octet-stream" : mimeType ) + "\r\n\r\n" );
      InputStream in = new FileInputStream( f );
      try {
        byte[] buf = new byte[ 8192 ];
        for( int n; ( n = in.read( buf ) ) > 0; ) out.write( buf, 0, n );
      } finally {
        in.close();
      }
      // The leading CRLF ends the file data, and the trailing "--" closes the multipart body.
      write( out, "\r\n--" + boundary + "--\r\n" );
    } finally {
      // The request body must be complete and closed before getResponseCode sends it and reads the
      // answer.
      out.close();
    }
    int code = conn.getResponseCode();
    if( code < 200 || code > 299 ) {
      throw new IOException( "POST " + url + " answered " + code + " " + conn.getResponseMessage() );
    }
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    InputStream in = conn.getInputStream();
    try {
      byte[] buf = new byte[ 8192 ];
      for( int n; ( n = in.read( buf ) ) > 0; ) body.write( buf, 0, n );
    } finally {
      in.close();
    }
    Hashtable result = new Hashtable();
    // The body is decoded as UTF-8 whatever charset the server declares.
    Matcher m = ELEMENT.matcher( body.toString( "UTF-8" ) );
    while( m.find() ) {
      // When an element name repeats, the later value wins. Values are trimmed.
      result.put( m.group( 1 ), m.group( 2 ).trim() );
    }
    return result;
  }

  private static void write( OutputStream out, String s ) throws IOException {
    out.write( s.getBytes( "UTF-8" ) );
  }
}
