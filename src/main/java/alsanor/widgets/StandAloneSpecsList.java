/*
 * Lists a category's secondary specs that define its attributes, under its own title and empty
 * message. Non-category entries give an empty list, and the container list for every row is empty.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import java.util.ArrayList;

import alsanor.interfaces.ICategory;

import cyvalor.interfaces.IEntry;

public class StandAloneSpecsList extends ItemCategorySpecsList
{
	private static Logger logger = Logger.getLogger(StandAloneSpecsList.class.getName());

	protected String getTitle()
	{
		return "Standalone Specs";
	}

	protected String getEmptyListMessage()
	{
		return "No standalone specs found.";
	}

	protected ArrayList getSpecs(IEntry entry) throws AustinException
	{
		if (entry instanceof ICategory)
		{
			return ((ICategory) entry).getSecondarySpecsDefiningMyAttrs();
		}
		return new ArrayList();
	}

	protected String getContainerList(int rowIndex) throws AustinException
	{
		return "";
	}
}
