package alsanor.impexp;

import austin.error.AustinException;

import org.w3c.dom.Document;

import cyvalor.interfaces.INamed;

/**
 * Interface that the clients should implement to extend the trigo's data import
 * and export facilities. By implementing this interface the clients get the
 * ability to write code which can translate their data from their format to
 * trigo's internal format and vice-versa.
 */
public interface IBridge {

  // methods

  /**
   * @return The contents of the parsed XML document in trigo's internal format
   * @throws AustinException
   */
  public INamed toDB() throws AustinException;

  /**
   * @return The contents of the database objects in the XML format
   * @throws AustinException
   */
  public Document toXML() throws AustinException;

  // constants

  public final String ACTION_CREATE = "Create";

  public final String ACTION_REPLACE = "Replace";

  public final String ACTION_UPDATE = "Update";
  
  public final String ACTION_DELETE = "Delete";
  
  public final String ACTION_TRANSLATE = "Translate";

}
