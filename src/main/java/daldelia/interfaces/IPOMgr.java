/*
 * Declares the manager for purchase orders: it builds new POs, fetches them by id, by number
 * within a market company or by attribute, checks whether an attribute value is already used, and
 * exports or imports POs through named scripts and a lookup key.
 */
package daldelia.interfaces;

import austin.context.interfaces.IManager;
import austin.error.AustinException;

import java.util.HashMap;

import selnovel.interfaces.IDoc;

public abstract interface IPOMgr extends IManager
{
  public abstract IPO buildPO ()
    throws AustinException;
  public abstract boolean checkIfPOWithAttibValueExists (String attributeName, String attributeValue, String mktCompanyId)
    throws AustinException;
  public abstract IPO getPO (int poId)
    throws AustinException;
  public abstract IPO getPO (String poNumber, String mktCompanyId)
    throws AustinException;
  public abstract IPO [] getPOsByAttr (String attrName, String attrValue)
    throws AustinException;
  public abstract HashMap getExportScripts ()
    throws AustinException;
  public abstract IDoc [] exportPOs (String poIds [], String scriptName, String lookupKey)
    throws AustinException;
  public abstract String importPOs (String docContent, String scriptName, String lookupKey)
    throws AustinException;
}
