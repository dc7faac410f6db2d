/*
 * Renders a clickable button as HTML: an anchor wrapping nested tables whose cell shows a bold
 * label, with inline mouse handlers that pass per-state background, highlight and shadow colors to
 * client-side script functions. Each color comes from a widget property when set and from a fixed
 * hex default otherwise. Rendering depends on three parent-held properties (visible, enabled,
 * clicked) plus the button id and onclick wrapper from the parent. An optional tooltip wraps the
 * whole output in a titled map element, and _renderForType adds the script include that the
 * handlers rely on.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class ImageButtonWidget extends AbstractButtonWidget
{

    private static Logger logger;
    /**
     * Property keys for three color roles, each with a base, over, down, out and clicked state.
     * The out keys are built from the same names as the base keys, so an out flag and its base
     * flag test the same stored value.
     */
    public static final IWidget.IPropertyName PROPERTY_BGCOLOR;
    public static final IWidget.IPropertyName PROPERTY_BGCOLOR_OVER;
    public static final IWidget.IPropertyName PROPERTY_BGCOLOR_DOWN;
    public static final IWidget.IPropertyName PROPERTY_BGCOLOR_OUT;
    public static final IWidget.IPropertyName PROPERTY_BGCOLOR_CLICKED;
    public static final IWidget.IPropertyName PROPERTY_HIGHLIGHTCOLOR;
    public static final IWidget.IPropertyName PROPERTY_HIGHLIGHTCOLOR_OVER;
    public static final IWidget.IPropertyName PROPERTY_HIGHLIGHTCOLOR_DOWN;
    public static final IWidget.IPropertyName PROPERTY_HIGHLIGHTCOLOR_OUT;
    public static final IWidget.IPropertyName PROPERTY_HIGHLIGHTCOLOR_CLICKED;
    public static final IWidget.IPropertyName PROPERTY_SHADOWCOLOR;
    public static final IWidget.IPropertyName PROPERTY_SHADOWCOLOR_OVER;
    public static final IWidget.IPropertyName PROPERTY_SHADOWCOLOR_DOWN;
    public static final IWidget.IPropertyName PROPERTY_SHADOWCOLOR_OUT;
    public static final IWidget.IPropertyName PROPERTY_SHADOWCOLOR_CLICKED;
    public static final IWidget.IPropertyName PROPERTY_LABEL;
    public static final IWidget.IPropertyName PROPERTY_FONTSIZE;
    public static final IWidget.IPropertyName PROPERTY_EXTRA;
    public static final IWidget.IPropertyName PROPERTY_TOOLTIP;
    /**
     * Cached class reference; the static initializer fills it before creating the logger.
     */
    static Class classRef;

    /**
     * Runs the parent setup first, then stores empty strings for extra, label and tooltip so
     * _render reads "" instead of a missing value. Font size and every color key stay unset, so
     * their null checks below fall back to the defaults.
     */
    protected void _init() throws Exception
    {
        super._init();
        setProperty(PROPERTY_EXTRA, "");
        setProperty(PROPERTY_LABEL, "");
        setProperty(PROPERTY_TOOLTIP, "");
    }

    protected void _render(Writer writer) throws Exception
    {
        super._render(writer);
        // An invisible button produces only what the parent render already wrote.
        if (!getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE))
            return;
        String szSpacerTag = "<img src=\"/locales/en_US/images/rendering/spacer.gif\" border=0 width=1 height=1>";
        int nClicked = getPropertyAsInt(IActionWidget.PROPERTY_CLICKED);
        boolean fEnabled = getPropertyAsBoolean(IActionWidget.PROPERTY_ENABLED);
        boolean fHasAlternate = !getPropertyAsString(IActionWidget.PROPERTY_SUBMIT_ALTERNATE).equals("");
        // Each flag only records whether the property was set at all; a set value is written as
        // is, and an unset one is replaced by a fixed default further down.
        boolean z = getProperty(PROPERTY_FONTSIZE) != null;
        boolean fFontSet = z;
        z = getProperty(PROPERTY_BGCOLOR) != null;
        boolean fBGColor = z;
        z = getProperty(PROPERTY_BGCOLOR_OVER) != null;
        boolean fBGColorOver = z;
        z = getProperty(PROPERTY_BGCOLOR_DOWN) != null;
        boolean fBGColorDown = z;
        z = getProperty(PROPERTY_BGCOLOR_OUT) != null;
        boolean fBGColorOut = z;
        z = getProperty(PROPERTY_BGCOLOR_CLICKED) != null;
        boolean fBGColorClicked = z;
        z = getProperty(PROPERTY_HIGHLIGHTCOLOR) != null;
        boolean fTopColor = z;
        z = getProperty(PROPERTY_HIGHLIGHTCOLOR_OVER) != null;
        boolean fTopColorOver = z;
        z = getProperty(PROPERTY_HIGHLIGHTCOLOR_DOWN) != null;
        boolean fTopColorDown = z;
        z = getProperty(PROPERTY_HIGHLIGHTCOLOR_OUT) != null;
        boolean fTopColorOut = z;
        z = getProperty(PROPERTY_HIGHLIGHTCOLOR_CLICKED) != null;
        boolean fTopColorClicked = z;
        z = getProperty(PROPERTY_SHADOWCOLOR) != null;
        boolean fBottomColor = z;
        z = getProperty(PROPERTY_SHADOWCOLOR_OVER) != null;
        boolean fBottomColorOver = z;
        z = getProperty(PROPERTY_SHADOWCOLOR_DOWN) != null;
        boolean fBottomColorDown = z;
        z = getProperty(PROPERTY_SHADOWCOLOR_OUT) != null;
        boolean fBottomColorOut = z;
        z = getProperty(PROPERTY_SHADOWCOLOR_CLICKED) != null;
        boolean fBottomColorClicked = z;
        // Only enabled buttons get the hand cursor; disabled ones get an empty style.
        String szCursor = fEnabled ? "cursor:hand" : "";
        String szToolTip = getPropertyAsString(PROPERTY_TOOLTIP);
        // The tooltip wraps the whole button in a map element titled with the escaped text, so a
        // tooltip of a<b becomes title="a&lt;b". The closing tag at the end uses the same
        // empty-string test, so the open and close tags always pair.
        if (!szToolTip.equals(""))
            writer.write((new StringBuffer("<map title=\"")).append(escapeAttribute(szToolTip)).append("\">").toString());
        // Element ids derive from the widget's hashCode: a hash of 12345 gives main_12345 for the
        // inner cell and super_12345 for the outer cell, which the script functions receive to
        // find the cells.
        String szID = (new StringBuffer()).append(hashCode()).toString();
        String szMainID = (new StringBuffer("main_")).append(szID).toString();
        String szSuperMainID = (new StringBuffer("super_")).append(szID).toString();
        // Color strings for each mouse state, passed to the script handlers. Unset values default
        // as follows: over e4e4e4/ffffff/000000, down d4d4d4/000000/ffffff, out
        // e4e4e4/444444/444444, clicked c4c4c4/646464/646464 (background/highlight/shadow).
        String szBGColorOver = (new StringBuffer()).append(fBGColorOver ? getProperty(PROPERTY_BGCOLOR_OVER) : "e4e4e4").toString();
        String szTopColorOver = (new StringBuffer()).append(fTopColorOver ? getProperty(PROPERTY_HIGHLIGHTCOLOR_OVER) : "ffffff").toString();
        String szBottomColorOver = (new StringBuffer()).append(fBottomColorOver ? getProperty(PROPERTY_SHADOWCOLOR_OVER) : "000000").toString();
        String szBGColorDown = (new StringBuffer()).append(fBGColorDown ? getProperty(PROPERTY_BGCOLOR_DOWN) : "d4d4d4").toString();
        String szTopColorDown = (new StringBuffer()).append(fTopColorDown ? getProperty(PROPERTY_HIGHLIGHTCOLOR_DOWN) : "000000").toString();
        String szBottomColorDown = (new StringBuffer()).append(fBottomColorDown ? getProperty(PROPERTY_SHADOWCOLOR_DOWN) : "ffffff").toString();
        String szBGColorOut = (new StringBuffer()).append(fBGColorOut ? getProperty(PROPERTY_BGCOLOR) : "e4e4e4").toString();
        String szTopColorOut = (new StringBuffer()).append(fTopColorOut ? getProperty(PROPERTY_HIGHLIGHTCOLOR) : "444444").toString();
        String szBottomColorOut = (new StringBuffer()).append(fBottomColorOut ? getProperty(PROPERTY_SHADOWCOLOR) : "444444").toString();
        String szBGColorClicked = (new StringBuffer()).append(fBGColorClicked ? getProperty(PROPERTY_BGCOLOR_CLICKED) : "c4c4c4").toString();
        String szTopColorClicked = (new StringBuffer()).append(fTopColorClicked ? getProperty(PROPERTY_HIGHLIGHTCOLOR_CLICKED) : "646464").toString();
        String szBottomColorClicked = (new StringBuffer()).append(fBottomColorClicked ? getProperty(PROPERTY_SHADOWCOLOR_CLICKED) : "646464").toString();
        // The anchor is opened in both the enabled and disabled branches and closed at the end of
        // each; the raw extra attributes are inserted right after its id.
        writer.write((new StringBuffer("<a id=\"")).append(getButtonId()).append("\" ").toString());
        writer.write(getPropertyAsString(PROPERTY_EXTRA));
        // On click, the focused form element is blurred first; only then, if isFormBlocked() is
        // false, does the parent's getOnclick output run. That output wraps a dataEntryClick call
        // with the two cell ids and the clicked colors.
        if (fEnabled)
            writer.write((new StringBuffer(" onclick='var ele = document.activeElement; if(ele != null && ele.form){if(ele.blur)ele.blur();} if (!isFormBlocked()) { ")).append(getOnclick((new StringBuffer("dataEntryClick(\"")).append(szMainID).append("\",\"").append(szSuperMainID).append("\",\"").append(szBGColorClicked).append("\",\"").append(szTopColorClicked).append("\",\"").append(szBottomColorClicked).append("\"); ").toString())).append("} ' ").toString());
        writer.write(" >");
        if (fEnabled)
        {
            // Enabled buttons get a span carrying the mouse handlers. Only mouse-down is guarded
            // by isFormBlocked(); over and out always update the colors.
            writer.write((new StringBuffer("\n<span style=\"")).append(szCursor).append("\" id=\"span_").append(getButtonId()).append("\" ").toString());
            writer.write((new StringBuffer("onMouseOver='dataEntryMouseOver(\"")).append(szMainID).append("\",\"").append(szSuperMainID).append("\",\"").append(szBGColorOver).append("\",\"").append(szTopColorOver).append("\",\"").append(szBottomColorOver).append("\")' ").toString());
            writer.write((new StringBuffer("onMouseDown=' if (!isFormBlocked()) { dataEntryMouseDown(\"")).append(szMainID).append("\",\"").append(szSuperMainID).append("\",\"").append(szBGColorDown).append("\",\"").append(szTopColorDown).append("\",\"").append(szBottomColorDown).append("\"); }' ").toString());
            writer.write(" ");
            writer.write((new StringBuffer("onMouseOut='dataEntryMouseOut(\"")).append(szMainID).append("\",\"").append(szSuperMainID).append("\",\"").append(szBGColorOut).append("\",\"").append(szTopColorOut).append("\",\"").append(szBottomColorOut).append("\")' ").toString());
            writer.write(">\n");
            writer.write((new StringBuffer("<table border=0 cellspacing=0 cellpadding=0><tr><td id=\"")).append(szSuperMainID).append("\" class=\"btn\">").toString());
            writer.write("<table border=0 cellspacing=0 cellpadding=0><tr>");
            // Font size defaults to 7pt when the fontSize property is unset.
            writer.write((new StringBuffer("<td id='")).append(szMainID).append("' nowrap style=\"font-size:").append(fFontSet ? getProperty(PROPERTY_FONTSIZE) : "7pt").toString());
            writer.write("; color:#242424; border-color:");
            // The initial border color uses the same shadowColor value as the mouse-out handler,
            // defaulting to 444444.
            writer.write(fBottomColorOut ? getPropertyAsString(PROPERTY_SHADOWCOLOR_OUT) : "444444");
            writer.write("; \" class=\"btntxt\" bgcolor=");
            // The initial background comes from bgColor, or d4d4d4 when unset. Mouse-out with
            // bgColor unset passes e4e4e4 instead, so the first mouse-out changes the cell's
            // color.
            writer.write((new StringBuffer()).append(fBGColor ? getProperty(PROPERTY_BGCOLOR) : "d4d4d4").append(">&nbsp;&nbsp;").toString());
            writer.write((new StringBuffer("<b>")).append(getProperty(PROPERTY_LABEL)).append("</b>").toString());
            writer.write("&nbsp;&nbsp;</td>");
            writer.write("</tr>");
            writer.write("</table>");
            writer.write("</td></tr></table>");
            writer.write("</span>");
            writer.write("</a>\n");
        } else
        {
            writer.write((new StringBuffer("\n<span style=\"")).append(szCursor).append("\" >\n").toString());
            writer.write((new StringBuffer("<table border=0 cellspacing=0 cellpadding=0><tr><td id=\"")).append(szSuperMainID).append("\" class=\"btn\">").toString());
            writer.write("<table border=0 cellspacing=0 cellpadding=0><tr>");
            writer.write((new StringBuffer("<td id='")).append(szMainID).append("' nowrap style=\"font-size:").append(fFontSet ? getProperty(PROPERTY_FONTSIZE) : "7pt").toString());
            writer.write((new StringBuffer("; color:#848484; border-color:")).append(fBottomColorClicked ? getProperty(PROPERTY_SHADOWCOLOR_CLICKED) : "").toString());
            writer.write((new StringBuffer("; border-style:solid; border-width:")).append(fBottomColorClicked ? "1px" : "0px").append("; text-transform:uppercase; \" bgcolor=").toString());
            writer.write((new StringBuffer()).append(fBGColorClicked ? getProperty(PROPERTY_BGCOLOR_CLICKED) : "").append(">&nbsp;&nbsp;").toString());
            writer.write((new StringBuffer("<b>")).append(getProperty(PROPERTY_LABEL)).append("</b>").toString());
            writer.write("&nbsp;&nbsp;</td>");
            writer.write("</tr>");
            writer.write("</table>");
            writer.write("</td></tr></table>");
            writer.write("</span>");
            writer.write("</a>\n");
        }
        // Closes the map opened for a non-empty tooltip.
        if (!szToolTip.equals(""))
            writer.write("</map>");
    }

    /**
     * After the parent's type-level output, writes a script include for /quaneza/imagebutton.js
     * inside a span marked refresh=true.
     */
    protected void _renderForType(Writer writer) throws Exception
    {
        super._renderForType(writer);
        writer.write("<span refresh=true><script src=\"/quaneza/imagebutton.js\"></script></span>\n");
    }

    public ImageButtonWidget()
    {
    }

    /**
     * Replaces the five HTML-special characters with entity references and copies all other
     * characters unchanged; for example, say "hi" & 'bye' becomes say &quot;hi&quot; &amp;
     * &#39;bye&#39;.
     */
    private static String escapeAttribute(String value)
    {
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Loads a class by name; for an array type name, returns its component type unless keepArray is set
    static Class loadClass(String className, boolean keepArray)
    {
        try
        {
            Class cls = Class.forName(className);
            if(!keepArray)
                cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            // A missing class is rethrown as NoClassDefFoundError carrying the same message, so
            // callers need not handle a checked exception.
            String s = e.getMessage();
            throw new NoClassDefFoundError(s);
        }
    }

    /**
     * Loads the array type of this class and takes its component type, which yields
     * ImageButtonWidget itself. Its name is then used for the logger, and every property key is
     * created.
     */
    static 
    {
        Class cls = classRef;
        if(cls == null)
        {
            cls = loadClass("[Lquaneza.widgets.ImageButtonWidget;", false);
            classRef = cls;
        }
        logger = Logger.getLogger(cls.getName());
        PROPERTY_BGCOLOR = new IWidget.PropertyName("bgColor");
        PROPERTY_BGCOLOR_OVER = new IWidget.PropertyName("bgColorOver");
        PROPERTY_BGCOLOR_DOWN = new IWidget.PropertyName("bgColorDown");
        PROPERTY_BGCOLOR_OUT = new IWidget.PropertyName("bgColor");
        PROPERTY_BGCOLOR_CLICKED = new IWidget.PropertyName("bgColorClicked");
        PROPERTY_HIGHLIGHTCOLOR = new IWidget.PropertyName("highlightColor");
        PROPERTY_HIGHLIGHTCOLOR_OVER = new IWidget.PropertyName("highlightColorOver");
        PROPERTY_HIGHLIGHTCOLOR_DOWN = new IWidget.PropertyName("highlightColorDown");
        PROPERTY_HIGHLIGHTCOLOR_OUT = new IWidget.PropertyName("highlightColor");
        PROPERTY_HIGHLIGHTCOLOR_CLICKED = new IWidget.PropertyName("highlightColorClicked");
        PROPERTY_SHADOWCOLOR = new IWidget.PropertyName("shadowColor");
        PROPERTY_SHADOWCOLOR_OVER = new IWidget.PropertyName("shadowColorOver");
        PROPERTY_SHADOWCOLOR_DOWN = new IWidget.PropertyName("shadowColorDown");
        PROPERTY_SHADOWCOLOR_OUT = new IWidget.PropertyName("shadowColor");
        PROPERTY_SHADOWCOLOR_CLICKED = new IWidget.PropertyName("shadowColorClicked");
        PROPERTY_LABEL = new IWidget.PropertyName("label");
        PROPERTY_FONTSIZE = new IWidget.PropertyName("fontSize");
        PROPERTY_EXTRA = new IWidget.PropertyName("extra");
        PROPERTY_TOOLTIP = new IWidget.PropertyName("tooltip");
    }
}
