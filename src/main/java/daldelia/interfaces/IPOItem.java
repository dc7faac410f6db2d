/*
 * Declares a PO line item with a line number and named string attributes, read and written singly
 * or as a map.
 */
package daldelia.interfaces;

import java.util.HashMap;

public interface IPOItem
{
  public abstract String getLineItemNum ();
  public abstract HashMap getAttributes ();
  public abstract String getAttribute (String paramString);
  public abstract void setAttributes (HashMap paramHashMap);
  public abstract void setAttribute (String paramString1, String paramString2);
}
