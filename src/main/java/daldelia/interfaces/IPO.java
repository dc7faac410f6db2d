/*
 * Declares a purchase order as seen by callers: an integer id, a map of named string attributes,
 * line items looked up by string, an iterator over items, and operations for history, status,
 * database update and attachments. Only signatures are given, so behavior comes from implementing
 * classes.
 */
package daldelia.interfaces;

import austin.error.AustinException;

import java.util.HashMap;

public interface IPO
{
  public abstract int getPoId ();
  public abstract HashMap getAttributes ();
  public abstract String getAttribute (String name);
  public abstract void setAttributes (HashMap attributes);
  public abstract void setAttribute (String paramString1, String paramString2);
  public abstract void removeAttribute (Object paramObject);
  public abstract IPOItem getItem (String paramString);
  public abstract void putItem (IPOItem paramIPOItem);
  public abstract void checkLineItems ()
    throws AustinException;
  public abstract void addToHistory (int paramInt, String paramString1, String paramString2)
    throws AustinException;
  public abstract void updateStatus (int paramInt)
    throws AustinException;
  public abstract void dbUpdate ()
    throws AustinException;
  public abstract IPOIterator getIterator ();
  public abstract String toString ();
  public abstract String [] getAttachments ()
    throws AustinException;
}
