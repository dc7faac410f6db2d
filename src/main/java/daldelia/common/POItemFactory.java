/*
 * Creates IPOItem instances by wrapping an attribute map in a POItem.
 */
package daldelia.common;

import java.util.HashMap;

import daldelia.interfaces.IPOItem;

/**
 * POItemFactory.java   $Name:  $
 */
public class POItemFactory {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POItemFactory.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public static IPOItem buildPOItem(HashMap attribs) {
		return new POItem(attribs);
	}
}
