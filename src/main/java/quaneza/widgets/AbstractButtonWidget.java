/*
 * Renders a clickable widget as hidden form inputs plus refreshable script spans, and builds the
 * JavaScript for its onclick handler. _init seeds default properties and subscribes the widget
 * asynchronously to its own clicked property, so _onchange copies each new clicked value into the
 * done property. Every property write invalidates the widget through _setProperty. getOnclick
 * writes one more than the current clicked value into the hidden clicked field, then runs extra JS
 * and submits, or wraps that sequence in a drop-down call when options exist. _render consumes
 * pending alert, confirm or one-time JavaScript by clearing the property after writing it.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

/**
 * The base class for action widgets providing common
 * utility functionality.
 *
 * @see AbstractWidget
 * @see DropDownWidget
 *
 */


abstract public class
AbstractButtonWidget
    extends AbstractWidget
    implements IActionWidget
{

    /**
     * The array descriptor is resolved with bArray false, so classForName returns its component
     * type, this class, whose name keys the logger.
     */
    private static Logger
        logger = Logger.getLogger(classForName(
            "[Lquaneza.widgets.AbstractButtonWidget;", false).getName());

    //--------------
    // Init,onchange
    //--------------

    @Override
    protected void
    _init() throws Exception
    {

        setProperty(PROPERTY_ACCESSKEY, "");
        setProperty(PROPERTY_ALERT, "");
        // Clicked acts as a counter starting at "0"; each rendered onclick writes the next value,
        // so every click submits a changed value.
        setProperty(PROPERTY_CLICKED, "0", IWidget.CANCEL);
        setProperty(PROPERTY_CONFIRM, "");
        setProperty(PROPERTY_CONFIRMED, false);
        setProperty(PROPERTY_CONFIRM_WITH_OK, true);
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_SUBMIT_ALTERNATE, "");
        setProperty(PROPERTY_VISIBLE, true);
        // Options start empty, so getOnclick takes the plain submit path until options are added;
        // getOnclick casts this value to HashMap, so it must stay one.
        setProperty(PROPERTY_OPTIONS, new HashMap());
        setProperty(PROPERTY_SELECTED_VALUE, "");

        // Listening to its own property is what makes _onchange run when a submitted click changes
        // the counter.
        addAsyncListenerForProperty(this, PROPERTY_CLICKED);

    }	       // _init


    /**
     * Upon receiving an event for the clicked property
     * ('PROPERTY_CLICKED'), the DONE property is set
     * with a value equal to the clicked property.
     */
    @Override
    protected void
    _onchange(String sRelPath)
    {
        // Only changes to the clicked property are acted on; notifications for any other path are
        // ignored.
        if (computeRelativePath(sRelPath).equals(PROPERTY_CLICKED))
        {
            setProperty(PROPERTY_DONE, getProperty(PROPERTY_CLICKED), IWidget.FORCE);
        }
    }	       // _onchange


    //--------------------
    // setProperty, render
    //--------------------

    /** _setProperty invalidates the Widget.
     */
    @Override
    protected void
    _setProperty(IWidget.IPropertyName ipn, Object oValue, IWidget.ISetPropertyFlag ispf)
	throws Exception
    {
        // Every property write invalidates the widget, whatever the property or value.
        invalidate();
    }	       // _setProperty


    /**
     * The abstract button renders itself by rendering a hidden input element.
     * If necessary the element is also bound to a shortcut key and set up
     * for JavaScript confirmation. These instructions are rendered within
     * refreshable 'span' elements.
     */
    @Override
    protected void
    _render(Writer writer) throws Exception
    {
        // An invisible widget writes nothing, and pending alert, confirm or one-time JavaScript
        // stays set until a later visible render.
        if (! getPropertyAsBoolean(PROPERTY_VISIBLE))
        {
            return;
        }

        // A disabled widget skips the hidden inputs but still emits any pending alert, confirm or
        // one-time script below.
        if (getPropertyAsBoolean(PROPERTY_ENABLED))
        {
            boolean bInMain = m_rend.isInMain();

            writer.write("<input type=hidden " );
            writer.write(new StringBuffer(" name='")
                .append(computeAbsolutePath(PROPERTY_CLICKED))
                .append('\'')
                .toString());
            writer.write(new StringBuffer(" value='")
                .append(getPropertyAsInt(PROPERTY_CLICKED))
                .append("'>\n")
                .toString());

            // The shortcut is bound to m_sId, the same element id that the confirm script fires
            // onclick on.
            if (! getPropertyAsString(PROPERTY_ACCESSKEY).equals(""))
            {
                writer.write("<span refresh='true'><script>\n");
                writer.write(new StringBuffer("registerShortcut(\"")
                    .append(getPropertyAsString(PROPERTY_ACCESSKEY))
                    .append("\", \"")
                    .append(m_sId)
                    .append("\", \"onclick\");")
                    .toString());
                writer.write("</script></span>\n");
            }

            // Confirmed is always rendered as false, so it reads true only in the submission where
            // the confirm script set it.
            writer.write("<input type=hidden ");
            writer.write(new StringBuffer(" name='")
                .append(computeAbsolutePath(PROPERTY_CONFIRMED))
                .append("' value='false'>")
                .toString());

            // to store the value selected in the drop down menu
            writer.write("<input type=hidden ");
            writer.write(new StringBuffer(" name='")
                .append(computeAbsolutePath(PROPERTY_SELECTED_VALUE))
                .append("'>")
                .toString());

            // Outside main, a refreshable script also resets the confirmed element to false on the
            // client.
            if (! bInMain)
            {
                writer.write("<span refresh='true'><script>\n");
                writer.write(new StringBuffer("    setEltValue(\"")
                    .append(computeAbsolutePath(PROPERTY_CONFIRMED))
                    .append("\", \"value\", \"false\");\n")
                    .toString());
                writer.write("</script></span>\n");
            }

        }	       // if enable

        String sAlert = getPropertyAsString(PROPERTY_ALERT);
        String sConfirm = getPropertyAsString(PROPERTY_CONFIRM);
        String sOneTimeJS = getPropertyAsString(PROPERTY_ONE_TIME_JS);

        // At most one of alert, confirm and one-time JavaScript is emitted per render, in that
        // priority; the others keep their values for later renders.
        if (! sAlert.equals(""))
        {
            writer.write("<span refresh='true'><script>\n");
            writer.write(new StringBuffer("alert('")
                .append(StringUtils.escapeForJS(sAlert))
                .append("');")
                .toString());
            writer.write("</script></span>\n");
            // Clearing after writing makes the alert fire once; this write also invalidates the
            // widget.
            setProperty(PROPERTY_ALERT, "");
        }
        else if (! sConfirm.equals(""))
        {
            writer.write("<span refresh='true'><script>\n");
            // The script replaces g_rend.m_fSubmitForm; with confirm-with-OK false the result is
            // negated, so Cancel counts as confirmation. On confirmation it sets confirmed to true
            // and fires onclick on the button element.
            writer.write(new StringBuffer("g_rend.m_fSubmitForm = function() {var res = ")
                .append((getPropertyAsBoolean(PROPERTY_CONFIRM_WITH_OK) ? "" : "!"))
                .append("confirm(\"")
                .append(StringUtils.escapeForJS(sConfirm))
                .append("\");\n")
                .append("if(res) {\n")
                .append("    getElement(\"")
                .append(computeAbsolutePath(PROPERTY_CONFIRMED))
                .append("\").value = \"true\" ;\n")
                .append("    getElement(\"")
                .append(m_sId)
                .append("\").fireEvent(\"onclick\");\n")
                .append("}};\n")
                .toString());
            writer.write("</script></span>\n");
            setProperty(PROPERTY_CONFIRM, "");
        }
        else if (! sOneTimeJS.equals(""))
        {
            writer.write("<span refresh='true'><script>\n");
            writer.write(sOneTimeJS);
            writer.write("</script></span>\n");
            setProperty(PROPERTY_ONE_TIME_JS, "");
        }


    }	       // _render


    /**
     * Class-wide JavaScript functions are rendered as refreshable
     * scripts within spans.
     */
    @Override
    protected void
    _renderForType(Writer writer) throws Exception
    {
	// The script include is written once per widget type rather than per instance.
	writer.write("<span refresh=true><script src=\"/quaneza/abstractbuttonwidget.js\"></script></span>\n");
    }	       // _renderForType


    //--------------------------------
    // Button id, onclick
    //--------------------------------

    protected String
    getButtonId()
    {
        return m_sId;
    }	       // getButtonId


    /**
     * <pre>
     * Scenario 1:
     *
     * No options
     * => onclick sets the hidden
     * field value of PROPERTY_CLICKED
     * and submits.
     *
     * Scenario 2:
     *
     * Options is non-empty => bring up menu
     * </pre>
     */
    protected String
    getOnclick()
    {
        return getOnclick("");
    }	       // getOnclick


    /**
     * This excerpt is rendered in JavaScript, takes care
     * of all sorts of clicking including drop down menu,
     * submitting form or other action.
     */
    protected String
    getOnclick(String sExtraJS)
    {
        String sJS = "";

        String sIndexPropName =
            computeAbsolutePath(PROPERTY_CLICKED);
        // Example: with clicked at 3, this yields setEltValue("<clicked path>", "value", "4").
        String sMenuClickedClickCommand =
            new StringBuffer(" setEltValue(\"")
            .append(sIndexPropName)
            .append("\", \"value\", \"")
            .append(1 + getPropertyAsInt(PROPERTY_CLICKED))
            .append("\"); ")
            .toString();

        // A non-empty submit-alternate script replaces the default submitForm() call.
        boolean bExtraJSExists = ! getPropertyAsString(
            PROPERTY_SUBMIT_ALTERNATE).equals("");
        sJS += new StringBuffer(" ")
            .append(bExtraJSExists ?

		    getPropertyAsString(PROPERTY_SUBMIT_ALTERNATE) :

		    "submitForm();")
            .toString();

        HashMap hmOptions =
            (HashMap) getProperty(PROPERTY_OPTIONS);

        // Non-empty options turn the click into a drop-down; the click sequence only runs after a
        // choice is made in it.
        if (hmOptions.size() > 0)
        {
            String[] saOptions = DropDownWidget.
                getOrderedOptionValues(hmOptions,
				       (HashMap) getProperty(PROPERTY_ORDERED_OPTIONS));

            String[] saOptionsNames =
                DropDownWidget.
                getOrderedOptionNames(saOptions,
				      hmOptions);

            // The selected-value path points at the hidden input rendered in _render, where the
            // drop-down can store the chosen value.
            String sValuePathName = computeAbsolutePath(PROPERTY_SELECTED_VALUE),
		saOptionsNamesJS = buildJSArray(saOptionsNames),
                saOptionsJS = buildJSArray(saOptions);

            String sButtonClickedJS =
                new StringBuffer()
                .append(sMenuClickedClickCommand)
                .append("; ")
                .append(sExtraJS)
                .append("; ")
                .append(sJS)
                .toString();
            // Double quotes become ||| so the sequence can sit inside the double-quoted string
            // argument of showDropDown without ending it.
            sButtonClickedJS =
                StringUtils.replaceString(sButtonClickedJS, "\"", "|||");
            return new StringBuffer(" showDropDown(this, \"")
                .append(sValuePathName)
                .append("\", ")
                .append(saOptionsNamesJS)
                .append(", ")
                .append(saOptionsJS)
                .append(", \"")
                .append(sButtonClickedJS)
                .append("\"); ")
                .toString();
        }
        else
        {
            // Order is counter update, extra JS, then submit or alternate; an empty sExtraJS
            // leaves an empty statement between semicolons.
            return new StringBuffer()
                .append(sMenuClickedClickCommand)
                .append("; ")
                .append(sExtraJS)
                .append("; ")
                .append(sJS)
                .toString();
        }

    }	       // getOnclick


    /**
     * Builds a JavaScript array literal of escaped strings terminated by -1, -1; for example
     * {"a","b"} gives new Array("a", "b", -1, -1), and an empty array gives new Array(-1, -1).
     */
    protected String
    buildJSArray(String[] saStrings)
    {
        StringBuffer buffRet = new StringBuffer();
        buffRet.append("new Array(");
        for (int i = 0; i < saStrings.length; i++)
        {
            buffRet.append(new StringBuffer("\"")
                .append(StringUtils.escapeForJS(new StringBuffer()
                    .append(saStrings[i])
                    .toString()))
                .append('"')
                .toString());
            if (i < saStrings.length - 1)
            {
		buffRet.append(", ");
            }
        }
        // The separator before the terminators is added only when there are elements, so an empty
        // input does not begin with a comma.
        if (saStrings.length > 0)
        {
            buffRet.append(", ");
        }
        buffRet.append("-1, -1");
        buffRet.append(")");
        return buffRet.toString();
    }	       // buildJSArray


    /**
     * Resolves a class by name; unless bArray is set, the
     * component type of the named array class is returned.
     */
    static Class
    classForName(String sClassName, boolean bArray)
    {
        try
        {
            Class classObj = Class.forName(sClassName);
            if (bArray)
            {
                return classObj;
            }
            else
	    {
		// For a name that is not an array class, getComponentType returns null.
		return classObj.getComponentType();
            }
        }
        catch (ClassNotFoundException cnfEx)
        {
            String sMessage = cnfEx.getMessage();
            // The checked exception is rethrown as an unchecked Error with the same message, so
            // callers such as the static logger initializer need no handler.
            throw new NoClassDefFoundError(sMessage);
        }
    }	       // classForName


    //---------
    // Utility
    //---------

    private final void
    initializeId()
    {
        // The id combines a fixed prefix with hashCode and is reused as the element id in the
        // shortcut and confirm scripts.
        m_sId = new StringBuffer("buttonwidget_")
            .append(hashCode())
            .toString();
    }	       // initializeId

    public
    AbstractButtonWidget()
    {
        // The id is set at construction, before any render or getOnclick call reads it.
        initializeId();
    }

    /**
     * Element id returned by getButtonId and embedded in generated scripts.
     */
    private String m_sId;

}	       // AbstractButtonWidget
