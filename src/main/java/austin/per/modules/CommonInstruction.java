/*
 * Supplies a fixed block of HTML instructions that explain how to find an item in a product
 * hierarchy and open it for editing. It keeps no state and reads nothing from the request, context
 * or parameters, so every call to getModuleHTML returns the same text.
 */
package austin.per.modules;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import bravivel.common.UserModule;

public class CommonInstruction implements UserModule
{
	private static final String cvsHeader = "$$";
	private static final String cvsTagName = "$Name:  $";
	
	
	/**
	 * There are no settings, so the parameter form is empty.
	 */
	public String getParamFormHTML(AustinContext c, String paramName, HashMap paramsToParentModule) throws AustinException
	{
		return "";
	}

	/**
	 * Builds the panel fresh on each call: a centered, bordered one-cell table holding a title,
	 * three step items and a closing pointer to further help.
	 */
	public String getModuleHTML(HttpServletRequest request, AustinContext c, HashMap paramsToParentModule) throws AustinException
	{
		// The default buffer grows as pieces are added. Each piece starts with a newline so the
		// markup reads line by line.
		StringBuffer otext = new StringBuffer();
		otext.append("\n<div align=center>");
		otext.append("\n<table border=1 cellspacing=0 cellpadding=0");
		otext.append("\n style='border-collapse:collapse;border:none;'>");
		otext.append("\n <tr>");
		otext.append("\n  <td>");
		otext.append("\n  <p>&nbsp;</p>");
		otext.append("\n  <p><b>Trigo Product ");
		otext.append("\n  Information Management</b></p>");
		otext.append("\n  Please follow the steps to select the item desired for maintenance:");
		otext.append("\n   <li>Select");
		otext.append("\n       the corresponding product hierarchy where the desired item will be");
		otext.append("\n       located in. Expand the product hierarchy if it is collapsed. </li>");
		otext.append("\n   <li>Enter");
		otext.append("\n       the item name in the empty white box at the top of the product");
		otext.append("\n       hierarchy. Click the [S] located next to it to perform the search. If a");
		otext.append("\n       match is found, the product hierarchy will automatically expand and re-center");
		otext.append("\n       on the highlighted item. Alternatively, if the location of the item is");
		otext.append("\n       known, drill down the hierarchy to the desired level by clicking on the ");
		otext.append("\n       sign to the left of each category. </li>");
		otext.append("\n   <li style='mso-list:l0 level1 lfo1;tab-stops:list .5in'>Once");
		otext.append("\n       the desired item is located, click on the item link will bring up the");
		otext.append("\n       item modification screen on the right pane.</li>");
		otext.append("\n  <p>See Trigo Help Engine for more details.</p>");
		otext.append("\n  <p>&nbsp</p>");
		otext.append("\n  </td>");
		otext.append("\n </tr>");
		otext.append("\n</table>");
		otext.append("\n</div>");	
		return otext.toString();
	}

	/**
	 * The name is fixed text and does not use the context.
	 */
	public String getModuleName(AustinContext c, HashMap paramsToParentModule) throws AustinException
	{
		return "Common Instruction";
	}

	/**
	 * Nothing is kept per instance, so there is nothing to clean up.
	 */
	public void cleanUpInstance(HashMap paramsToParentModule) throws AustinException
	{
	}

}
