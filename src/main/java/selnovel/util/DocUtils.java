package selnovel.util;

import austin.error.AustinException;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Reader;

import org.w3c.dom.Document;

import selnovel.interfaces.IDoc;

/**
 * Helpers for documents of the document store.
 */
public class DocUtils {

  /**
   * Parses the content of a document-store document as XML (not validated).
   * @throws AustinException if there is no document or its content is not well-formed XML
   */
  public static Document newDocument( IDoc doc ) throws AustinException {
    if( doc == null ) {
      throw new AustinException( "DocUtils.newDocument: no document given" );
    }
    Reader r = doc.getContentReader();
    if( r == null ) {
      throw new AustinException( "DocUtils.newDocument: document has no content" );
    }
    try {
      // The false flag means the content is parsed without validation. A null result is reported
      // as content that is not XML.
      Document xml = XMLUtils.read( r, false );
      if( xml == null ) {
        throw new AustinException( "DocUtils.newDocument: document content is not XML" );
      }
      return xml;
    } finally {
      // The reader is closed on every path, including the throws above. A failing close is ignored
      // so it cannot replace the result or the original exception.
      try {
        r.close();
      } catch( IOException e ) {
        // nothing more to do with the reader
      }
    }
  }
}
