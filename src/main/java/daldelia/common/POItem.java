/*
 * Holds a purchase order line item as a map of string attributes and keeps the line item number
 * cached in a field, refreshed whenever that attribute is set through this class.
 */
package daldelia.common;

import austin.enum_.gen.PoItemEnum;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import daldelia.interfaces.IPOItem;

/**
 * POItem.java   $Name:  $
 */


public class POItem implements IPOItem {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POItem.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * The map passed by the caller is held by reference and returned as is by getAttributes, so
	 * changes made on either side are seen by the other.
	 */
	protected HashMap m_hmAttrs;
	protected String m_sLineItemNum;
	
	/**
	 * Changes the cache only when the key is present; otherwise the previous value stays, which is
	 * "" right after construction.
	 */
	private final void setLineItemNumFromHmAttrs() {
		if (m_hmAttrs.containsKey(PoItemEnum.LINE_ITEM_NUM_ENUM.db))
			m_sLineItemNum = (String) m_hmAttrs.get(
					PoItemEnum.LINE_ITEM_NUM_ENUM.db);
	}
	
	public HashMap getAttributes() {
		return m_hmAttrs;
	}

	public String getLineItemNum() {
		return m_sLineItemNum;
	}

	/**
	 * Copies each entry through setAttribute, so every value must be a String or the cast throws
	 * ClassCastException.
	 */
	public void setAttributes(HashMap hmAttributes) {
		Set keys = hmAttributes.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String sKey = (String) i.next();
			setAttribute(sKey, (String) hmAttributes.get(sKey));
		}
		
		setLineItemNumFromHmAttrs();
	}

	public String getAttribute(String key) {
		return (String) m_hmAttrs.get(key);
	}

	public void setAttribute(String key, String value) {
		m_hmAttrs.put(key, value);
		
		// The cache is refreshed only when this key is written.
		if (key.equals(PoItemEnum.LINE_ITEM_NUM_ENUM.db)) {
			setLineItemNumFromHmAttrs();
		}
	}

	public String toString() {
		StringBuffer sbReturn = new StringBuffer();
		sbReturn.append("ATTRIBUTES=[");
		sbReturn.append(m_hmAttrs);
		sbReturn.append("]");
		return sbReturn.toString();
	}

	public POItem(PoLineItem li) {
		this.m_hmAttrs = li.hm_attribs;
		m_sLineItemNum = "";
		setLineItemNumFromHmAttrs();
	}

	public POItem(HashMap hmAttributes) {
		this.m_hmAttrs = hmAttributes;
		m_sLineItemNum = "";
		setLineItemNumFromHmAttrs();
	}
}
