package austin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
* This is a replacement for java.io.FileReader. It reads a file or stream
* using the given encoding, or Const.CHARSET_VALUE when none is given.
*/

public class AustinReader extends BufferedReader {
  
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/AustinReader.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  
  /**
  * Create a new instance of this class with the default encoding
  * @param sFilePath File Path to a file
  */
  public AustinReader(String sFilePath) throws IOException {
    // A file opened by path uses Const.CHARSET_VALUE rather than the platform default encoding.
    this(sFilePath,Const.CHARSET_VALUE); 
  }
  
  /**
  * Create a new instance of this class with the given encoding
  * @param sFilePath File Path to a file
  * @param sEncoding Encoding
  */
  public AustinReader(String sFilePath, String sEncoding) throws IOException {
    this(new File(sFilePath),sEncoding);
  }
  
  /**
  * Create a new instance of this class with the given encoding
  * @param file File
  * @param sEncoding Encoding
  */
  protected AustinReader(File file, String sEncoding) throws IOException {
    // The stream is opened here and is closed when this reader is closed.
    this(new FileInputStream(file),sEncoding);
  }
  
  /**
  * Create a new instance of this class with the default encoding
  * @param inputstream InputStream
  */
  public AustinReader(InputStream inputstream) throws IOException {
    this(inputstream,Const.CHARSET_VALUE); 
  }
  
  /**
  * Create a new instance of this class with the given encoding
  * @param inputstream InputStream
  * @param sEncoding Encoding
  */
  public AustinReader(InputStream inputstream, String sEncoding) throws IOException {
    // An unsupported encoding name raises an IOException before any reading.
    super( new InputStreamReader(inputstream,sEncoding));
  }
}
