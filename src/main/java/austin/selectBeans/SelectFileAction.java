/*
 * Offers a radio choice of uppercase, lowercase or neither as a file action, tied to a StringBean
 * whose name holds the chosen db value. The constructor builds the label-to-value map, and
 * doSelect stores the posted value.
 */
package austin.selectBeans;

import austin.austinBeans.StringBean;
import austin.context.AustinContext;
import austin.enum_.gen.FileActionEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 *  Class to select a file action.
 */
public class SelectFileAction extends SelectRadioBean
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectFileAction.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public void doSelect(HttpServletRequest req) throws AustinException
	{
		super.doSelect(req);

		setRequest(req);

		// The radio group posts under elementName; an absent value is stored as an empty string
		// rather than the NEITHER default used at construction.
		String action = StringUtils.checkString(req.getParameter(elementName), "");

		((StringBean)bean).setName(action);
	}

	/**
	 *  Constructor:
	 */
	public SelectFileAction(AustinContext context, StringBean bean)
	{
		super(context,bean, "fileaction");
		bean.setType(context.getMessage(ResourceList.SELECTBEANS_INFO_FILEACTION, null));

		// NEITHER's db value is the checkString fallback for the bean's current name when building
		// the preselection.
		initialValue = StringUtils.checkString(bean.getName(), FileActionEnum.NEITHER_ENUM.db);

		HashMap map = new HashMap();
		// Keys are the labels localized for this context and values are the db names, so each
		// displayed label maps to its stored value.
		map.put(FileActionEnum.UPPERCASE_ENUM.toString(context), FileActionEnum.UPPERCASE_ENUM.db);
		map.put(FileActionEnum.LOWERCASE_ENUM.toString(context), FileActionEnum.LOWERCASE_ENUM.db);
		map.put(FileActionEnum.NEITHER_ENUM.toString(context), FileActionEnum.NEITHER_ENUM.db);

		super.setTextValueMap(map);
	}
}
