package alsanor.controls;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

import alsanor.interfaces.ICatalog;

import cyvalor.common.CategorySpecAttrib;

public class CatalogAttrsCtrl extends SelectInputCtrl
{
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/alsanor/controls/CatalogAttrsCtrl.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger       logger     = Logger.getLogger(CatalogAttrsCtrl.class.getName());

	private boolean             _isCtrlValid;
	private ICatalog            _ctg;

//	Static method
	public static CategorySpecAttrib[] getSelectedAttrs( AustinContext ctx, ServletRequest request,
			String controlname )
	{
		// Multi-select submissions arrive as several values; the single-parameter read covers
		// containers that return null from getParameterValues.
		String[] selectedAttrib = request.getParameterValues(controlname);
		if (selectedAttrib == null)
		{
			String selectedAttr = request.getParameter(controlname);
			if (selectedAttr != null)
			{
				selectedAttrib = new String[1];
				selectedAttrib[0] = selectedAttr;
			}
			else
				selectedAttrib = null;
		}

		CategorySpecAttrib[] attribs = null;
		// Any value that cannot be unflattened makes the whole result empty rather than partial,
		// so one bad entry discards every selection.
		try
		{
			if (selectedAttrib != null)
			{
				attribs = new CategorySpecAttrib[selectedAttrib.length];
				for (int i = 0; i < selectedAttrib.length; ++i)
				{
					attribs[i] = CategorySpecAttrib.unflatten(selectedAttrib[i]);
				}
			}
			else
			{
				attribs = new CategorySpecAttrib[0];
			}

		}
		catch (Exception ex)
		{
			// Callers always get an array, never null, even on absent or malformed input.
			attribs = new CategorySpecAttrib[0];

		}
		return attribs;
	}

//	CONSTRUCTOR
	private final void initFields() {
		_isCtrlValid = false;
	}

	/**
	 * Creates a new {@code} widget for the given attributes and options
	 * @param ctx the catalog context
	 * @param allAttribs all the attributes
	 * @param controlName to be used for the widget
	 * @param cols style of the control
	 * @throws AustinException exception was caught
	 */
	public CatalogAttrsCtrl( AustinContext ctx, CategorySpecAttrib[] allAttribs, String controlName,
			int cols ) throws AustinException
	{
		this(ctx, allAttribs, controlName, cols, true);
	}

	/**
	 * Creates a new {@code} widget for the given attributes and options
	 * @param ctx the catalog context
	 * @param allAttribs all the attributes
	 * @param controlName to be used for the widget
	 * @param cols style of the control
	 * @param isNoneOptionIncluded if first empty option should be added
	 * @throws AustinException exception was caught
	 */
	public CatalogAttrsCtrl( AustinContext ctx, CategorySpecAttrib[] allAttribs, String controlName,
			int cols, boolean isNoneOptionIncluded ) throws AustinException
	{
		super(ctx, controlName);
		initFields();
		setStyle(cols);
		// The flag is set before the options are built, so it is already true if building throws.
		_isCtrlValid = true;
		buildAttrsLevelWidget(allAttribs, isNoneOptionIncluded);
	}

// PRIVATE

	/**
	 * builds the options for the attributes
	 */
	private final void buildAttrsLevelWidget( CategorySpecAttrib[] allAttribs, boolean isNoneOptionIncluded )
			throws AustinException
	{

		ArrayList vals = new ArrayList();
		ArrayList labels = new ArrayList();
		String currentAttrName = null;
		String attributeName = null;
		// The none option pairs an empty label with "-" as its value, so "-" must never be
		// unflattened as an attribute.
		if (isNoneOptionIncluded)
		{
			labels.add("");
			vals.add("-");
		}
		String displayName = null;
		String catSpecAttr = null;

		for (int i = 0; (allAttribs != null) && (i < allAttribs.length); i++)
		{
			catSpecAttr = null;
			attributeName = null;
			displayName = allAttribs[i].getDisplayAttributeName();
			// Attributes without a display name are skipped, so the option count can be lower than
			// allAttribs.length.
			if (displayName != null)
			{
				// The value is the flattened form that getSelectedAttrs unflattens on submit; both
				// sides must keep the same format.
				catSpecAttr = allAttribs[i].flatten();
				labels.add(displayName);
				vals.add(catSpecAttr);
			}
		}
		// labels is never null here, so labelSize always equals the list size and the -1 is never
		// used to size the arrays.
		int labelSize = -1;
		if (labels != null)
			labelSize = labels.size();
		String[] labelary = new String[labelSize];
		String[] valsary = new String[labelSize];
		String temp = null;
		for (int k = 0; k < labelSize; k++)
		{
			temp = (String) labels.get(k);
			labelary[k] = temp;

			temp = (String) vals.get(k);
			valsary[k] = temp;
		}
		setOptions(labelary, valsary);
	}
}
