/*
 * Declares one operation returning differences as a HashMap; it may throw AustinException.
 */
package alsanor.interfaces;

import austin.error.AustinException;

import java.util.HashMap;

public interface IItemDifferences
{
	HashMap getDifferences() throws AustinException;
}
