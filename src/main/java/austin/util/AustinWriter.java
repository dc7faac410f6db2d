package austin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
* This is a replacement for java.io.FileWriter. The reason for this class is
* to locate the encoding design in one place only.
*/

public class AustinWriter extends PrintWriter {
  
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/AustinWriter.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  /**
  * The file being writen
  */
  protected File m_file;
  
  /**
  * The encoding
  */
  private String m_encoding;

  /**
  * Get the encoding of this class
  * @return String Get the encoding
  */
  public String getEncoding(){ return m_encoding; }
  
  /**
  * Create a new instance of this class using the given file and the default encoding
  * @param sFileName File name
  */
  public AustinWriter(String sFileName) throws IOException {
    // A file given by name is written with Const.CHARSET_VALUE and truncated on open.
    this(new File(sFileName),Const.CHARSET_VALUE);
  }
  
  /**
  * Create a new instance of this class using the given file and encoding
  * @param sFileName File name
  * @param encoding Encoding
  */
  public AustinWriter(String sFileName,String encoding) throws IOException {
    this(new File(sFileName),encoding);
  }
  
  /**
  * Create a new instance of this class using the given output stream
  * @param outstream OutputStream
  */
  private AustinWriter(OutputStream outstream) throws IOException {
    this(outstream,Const.CHARSET_VALUE);
  }
  
  /**
  * Create a new instance of this class using the given output stream
  * @param outstream OutputStream
  * @param encoding Encoding
  */
  private AustinWriter(OutputStream outstream,String encoding) throws IOException {
    // initFields runs after the super constructor, and the file constructor sets m_file only after
    // this returns, so m_file stays null only for stream-built writers.
    super(new OutputStreamWriter(outstream,encoding));
    initFields();
    this.m_encoding = encoding;
  }
  
  /**
  * Create a new instance of this class using the given file and encoding
  * @param file File
  * @param encoding Encoding
  */
  protected AustinWriter(File file, String encoding) throws IOException {
    // The file is opened before m_file is recorded, so if opening fails no writer exists.
    this(new FileOutputStream(file),encoding);
    this.m_file = file;
  }

  public static void main(String[] args) {
    try {
      // The charset constant is passed here as a file name, so the test writes to a file with that
      // name.
      AustinWriter testWriter = new AustinWriter(Const.CHARSET_VALUE);
      testWriter.write("Test");
      testWriter.flush();
      testWriter.close();
    }
    catch (Exception e) {
    }
    // Prints SUCCESS even when an exception was thrown, because the catch block is empty.
    System.out.println("SUCCESS");
  }

    /**
   * Customizable method used to initialize the fields of this class. It allows
   * subclasses to define their own field values.
   */
  private final void initFields() {
    m_file=null;
  }
}
