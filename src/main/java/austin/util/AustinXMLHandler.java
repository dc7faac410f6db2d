package austin.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * <p>Title: AustinXMLHandler</p>
 * <p>Description: Default handler for SAX errors</p>
 */
public class AustinXMLHandler implements ErrorHandler
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/AustinXMLHandler.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public String sWarning;
  public String sError;
  public String sFatal;
  public boolean bError;

  /**
   * Set Warning String Info
   * @param e SAXParseException
   */
  public void warning(SAXParseException e)
  {
    // Warnings also set bError, so it turns true for any reported problem, not only errors.
    bError = true;
    // Messages are appended, never replaced, so one handler gathers all problems of a parse with
    // line and column.
    sWarning = sWarning + "\nWarning: " + e.getMessage() + " (L:" + e.getLineNumber() + ",C:" + e.getColumnNumber() + ")";
  }

  /**
   * Set Error String Info
   * @param e SAXParseException
   */
  public void error(SAXParseException e)
  {
    bError = true;
    sError = sError + "\nRecoverable Error: " + e.getMessage() + " (L:" + e.getLineNumber() + ",C:" + e.getColumnNumber() + ")";
  }

  /**
   * Set Fatal Error String Info
   * @param e SAXParseException
   */
  public void fatalError(SAXParseException e)
  {
    bError = true;
    // Only records the fatal error and does not throw.
    sFatal = sFatal + "\nFatal Error: " + e.getMessage() + " (L:" + e.getLineNumber() + ",C:" + e.getColumnNumber() + ")";
  }

  /**
   * Customizable method used to initialize the fields of this class. It allows
   * subclasses to define their own field values.
   */
  private final void initFields() {
    sWarning = "";
    sError = "";
    sFatal = "";
    bError = false;
  }  
  
  /**
   * Fields start as empty strings so the appends above never produce the text "null".
   */
  public AustinXMLHandler(){
    initFields();
  }
}
