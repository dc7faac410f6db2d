/*
 * Builds an HTML panel that shows a target widget's properties, its children and its listener
 * links, and lets the user edit the properties. introspect() reads the target and creates one
 * numbered text box for each property and each related widget. Non-scalar properties and all
 * related widgets are paired with popups through a shared map. _render writes these rows as nested
 * tables when the panel is expanded. _onchange routes incoming async changes by path: a change on
 * the target refreshes the boxes, Apply writes enabled box values back, Introspect rebuilds, the
 * expand button toggles the view, and a script popup's value goes to its property.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.Const;

import java.util.ArrayList;
import java.util.HashMap;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

/** permits to introspect a widget's properties */
public class WidgetIntrospector extends AbstractWidget 
{
    private static Logger logger = austin.logger.Logger.getLogger(WidgetIntrospector.class.getName());
    private final static String INTROSPECTOR = "Introspector" ; 

    /**
     * Property names this widget reads and writes. PROPERTY_INTROSPECTED_WIDGET and
     * PROPERTY_INTROSPECTED_PROPERTY are also set on the generated text boxes and popups, so that
     * each control carries the widget or property it stands for.
     */
    public final static IWidget.IPropertyName 
         PROPERTY_EXPANDED = new IWidget.PropertyName("expanded")
        ,PROPERTY_RENDER_INTROSPECTED= new IWidget.PropertyName("renderIntrospected")
        ,PROPERTY_READONLY= new IWidget.PropertyName("readOnly")
        ,PROPERTY_INTROSPECTED_WIDGET= new IWidget.PropertyName("introspectedWidget")
        ,PROPERTY_INTROSPECTED_PROPERTY= new IWidget.PropertyName("introspectedProperty")
        ;

    /**
     * Templates passed to buildWidget. The property, script-popup, sub-widget and sub-widget-popup
     * names are reused with an extra suffix argument, which gives one distinct child per row, such
     * as index "3" or "child3".
     */
    public final static IWidget.IWidgetName 
         WIDGET_EXPANDBUTTON = new IWidget.WidgetName("wExpandButton","EBT","rendering/ExpandCollapseButton")
        ,WIDGET_INTROSPECTED_PROPERTY = new IWidget.WidgetName("introspectedProperty","INP","rendering/TextBoxWidget")
        ,WIDGET_PROPERTY_POPUP = new IWidget.WidgetName("propertyPopup","PRP","rendering/PopupScriptEvaluatorWidget")
        ,WIDGET_INTROSPECTED_SUBWIDGET = new IWidget.WidgetName("introspectedSubWidget","ISW","rendering/TextBoxWidget")
        ,WIDGET_SUBWIDGET_POPUP = new IWidget.WidgetName("subWidgetPopup","SWP","rendering/PopupWidgetIntrospector")
        ,WIDGET_APPLYBUTTON = new IWidget.WidgetName("wApplyButton","ALB","rendering/TextButtonWidget")
        ,WIDGET_INTROSPECTBUTTON = new IWidget.WidgetName("wIntrospectButton","ITB","rendering/TextButtonWidget")
        ;
    
    private ExpandCollapseButton wExpandButton ;
    private IWidget wIntrospectedWidget ;
    private TextButtonWidget wApplyButton, wIntrospectButton ;
    /**
     * All four lists start empty in initFields and are replaced by new lists on each introspect().
     * Their elements are TextBoxWidget instances, and any element that has a popup is also a key
     * of m_hmTextBoxPopupButton.
     */
    private ArrayList
          /** ArrayList of TextBoxWidget's for displaying and maybe editing introspected-widget's properties */
          m_alTextBoxesForProperties
          /** ArrayList of TextBoxWidget's for displaying introspected-widget's children widgets */
        , m_alTextBoxesForChildrenWidgets
          /** ArrayList of TextBoxWidget's for displaying widgets listening to introspected-widget*/
        , m_alTextBoxesForListeningWidgets
          /** ArrayList of TextBoxWidget's for displaying listened (by means of listenTo() method) widgets */
        , m_alTextBoxesForListenedWidgets
        ;
    /**
     * Keys are the generated text boxes. The map is cleared at the start of each introspect() and
     * refilled as rows are built. Rendering and the read-only toggle use it to find a row's popup,
     * and _onchange checks its values to recognise popup events.
     */
    private HashMap
        /** HashMap of textBox -> popup widget (PopupScriptEvaluatorWidget or PopupWidgetIntrospector) */ 
        m_hmTextBoxPopupButton ;
    /** <b>suggestions</b> text shown above the introspector when expanded */
    private String m_sSuggestions ;
    
    /**
     * Only read by displaySuggestionsTR, which prints the text when the panel is expanded and the
     * text is non-empty.
     */
    public void setSuggestions( String suggestions )
    { m_sSuggestions = suggestions ; }

    /**
     * The buttons must exist before the setProperty calls below, because _setProperty forwards
     * expanded to wExpandButton and readOnly to wApplyButton. The listeners on clicked and
     * expanded are what route button events into _onchange.
     */
    protected void _init() throws Exception
    {
        wApplyButton=(TextButtonWidget)buildWidget(WIDGET_APPLYBUTTON);
        wApplyButton.setProperty(TextButtonWidget.PROPERTY_LABEL,"Apply");
        wApplyButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
        wIntrospectButton=(TextButtonWidget)buildWidget(WIDGET_INTROSPECTBUTTON);
        wIntrospectButton.setProperty(TextButtonWidget.PROPERTY_LABEL,"Introspect");
        wIntrospectButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
        wExpandButton=(ExpandCollapseButton)buildWidget(WIDGET_EXPANDBUTTON);
        wExpandButton.addAsyncListenerForProperty(this,wExpandButton.PROPERTY_EXPANDED);
        setProperty(PROPERTY_EXPANDED,false);
        setProperty(PROPERTY_RENDER_INTROSPECTED,true);
        // Runs while the property list is still the empty one from initFields, so at this point it
        // only enables the Apply button.
        setProperty(PROPERTY_READONLY,false);
        setProperty(PROPERTY_INTROSPECTED_WIDGET,null);
    }

    protected void _setProperty(IWidget.IPropertyName propName,Object propValue,IWidget.ISetPropertyFlag flag) throws Exception
    {
        // Only stores the reference. Nothing is rebuilt until introspect() runs from the
        // Introspect button.
        if (PROPERTY_INTROSPECTED_WIDGET.equals(propName))
        {
            wIntrospectedWidget=(IWidget)propValue;
        }
        else if (propName.equals(PROPERTY_EXPANDED))
        {
            // Keeps the button's own expanded state in step when the property is set from outside,
            // rather than by a click.
            wExpandButton.setProperty(wExpandButton.PROPERTY_EXPANDED,propValue);
            invalidate();
        }
        else if (PROPERTY_READONLY.equals(propName))
        {
            // The flag is inverted and passed as a String, so readOnly=true gives "false" for
            // Apply, for every property text box and for each script popup the map finds.
            boolean enabled=!extractBoolean(propValue);
            wApplyButton.setProperty(IActionWidget.PROPERTY_ENABLED,String.valueOf(enabled));
            for (int i=0;i<m_alTextBoxesForProperties.size();++i)
            {
                TextBoxWidget wProperty=(TextBoxWidget)m_alTextBoxesForProperties.get(i);
                wProperty.setProperty(TextBoxWidget.PROPERTY_ENABLED,String.valueOf(enabled));
                PopupScriptEvaluatorWidget wPropertyPopup=(PopupScriptEvaluatorWidget)m_hmTextBoxPopupButton.get(wProperty);
                if (wPropertyPopup!=null)
                {
                    wPropertyPopup.setProperty(PopupScriptEvaluatorWidget.PROPERTY_ENABLED,String.valueOf(enabled));
                }
            }
            invalidate();
        }
    }

    protected void _onchange(String wPathIn) throws Exception
    {
        // Fires because introspect() registers this widget as an async listener on the target.
        // Each box is reloaded from the target using the property name stored on the box.
        if (wIntrospectedWidget.getWidgetPath().equals(wPathIn))
        {
            for (int i=0;i<m_alTextBoxesForProperties.size();++i)
            {
                TextBoxWidget wProperty=(TextBoxWidget)m_alTextBoxesForProperties.get(i);
                IWidget.IPropertyName prop_name=(IWidget.IPropertyName)wProperty.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
                wProperty.setProperty(wProperty.PROPERTY_VALUE,wIntrospectedWidget.getProperty(prop_name));
            }
        }
        else if (wApplyButton.computeRelativePath(wPathIn).equals(IActionWidget.PROPERTY_CLICKED))
        {
            // Only enabled boxes are written back. Boxes disabled while the panel is read-only,
            // and boxes for non-scalar values built disabled, are left alone. For example, with
            // boxes for "label" (enabled) and "data" (disabled), only "label" is set on the
            // target.
            for (int i=0;i<m_alTextBoxesForProperties.size();++i)
            {
                TextBoxWidget wProperty=(TextBoxWidget)m_alTextBoxesForProperties.get(i);
                IWidget.IPropertyName prop_name=(IWidget.IPropertyName)wProperty.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
                if (wProperty.getPropertyAsBoolean(wProperty.PROPERTY_ENABLED))
                {
                    wIntrospectedWidget.setProperty(prop_name,wProperty.getProperty(wProperty.PROPERTY_VALUE));
                }
            }
        }
        else if (wIntrospectButton.computeRelativePath(wPathIn).equals(IActionWidget.PROPERTY_CLICKED))
        {
            introspect();
        }
        else if (wExpandButton.computeRelativePath(wPathIn).equals(wExpandButton.PROPERTY_EXPANDED))
        {
            setProperty(PROPERTY_EXPANDED,wExpandButton.getProperty(wExpandButton.PROPERTY_EXPANDED));
            invalidate();
        }
        else // test if the change came from a PopupScriptEvaluatorWidget popup
        {
            // Any other path is resolved to its owning widget. A script popup stores the property
            // name under PROPERTY_INTROSPECTED_PROPERTY, which is used here to set the new value
            // on the target.
            IWidget wWidget=m_rend.getWidgetsManager().getWidgetOwningPath(wPathIn);
            if (m_hmTextBoxPopupButton.containsValue(wWidget) && 
                    wWidget.computeRelativePath(wPathIn).equals(PopupScriptEvaluatorWidget.PROPERTY_VALUE))
            {
                IWidget.IPropertyName prop_name=(IWidget.IPropertyName)wWidget.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
                wIntrospectedWidget.setProperty(prop_name,
                    wWidget.getProperty(PopupScriptEvaluatorWidget.PROPERTY_VALUE));
            }
        }
    }
    
    protected void _render(java.io.Writer writer) throws Exception
    {
        // Reads the expanded flag under the expand button's property name and picks the header
        // colour and whether the body rows are written.
        boolean expanded=getPropertyAsBoolean(wExpandButton.PROPERTY_EXPANDED);
        writer.write("<table width='100%' height='100%' cellpadding=0 cellspacing=0 style='border:1 solid black'>");
        writer.write("<tr bgcolor=\""+(expanded ? "#dddddd" : "#bbbbbb")+"\">");
        {
            writer.write("<td>");
            {
                writer.write("<table width='100%'>");
                writer.write("<tr>");
                {
                    writer.write("<td width='12'>");
                    wExpandButton.render(writer,this);
                    writer.write("</td>");
                    writer.write("<td>");
                    {
                        writer.write("<b>");
                        // Writes the target's toString() as the title, so a target must be set
                        // before rendering.
                        writer.write(wIntrospectedWidget.toString());
                        writer.write("</b>");
                    }
                    writer.write("</td>");
                }
                writer.write("</tr>");
                writer.write("</table>");
            }
            writer.write("</td>");
        }
        writer.write("</tr>");
        if (expanded)
        {
            displaySuggestionsTR(writer);
            writer.write("<tr>");
            {
                writer.write("<td align=center valign=center height='80%'>");
                {
                    writer.write("<table width='100%' height='100%'>");
                    writer.write("<tr>");
                    {
                        writer.write("<td width=600>");
                        {
                            renderIntrospector(writer);
                        }
                        writer.write("</td>");
                        
                        // When renderIntrospected is true, the target itself is rendered next to
                        // the property table inside a red-bordered cell, so edits can be seen
                        // live.
                        if (getPropertyAsBoolean(PROPERTY_RENDER_INTROSPECTED))
                        {
                            writer.write("<td valign=center align=center>");
                            {
                                writer.write("<table style='border=1 solid red'>");
                                writer.write("<tr>");
                                {
                                    writer.write("<td>");
                                    {
                                        wIntrospectedWidget.render(writer,this);
                                    }
                                    writer.write("</td>");
                                }
                                writer.write("</tr>");
                                writer.write("</table>");
                            }
                            writer.write("</td>");
                        }
                    }
                    writer.write("</tr>");
                    writer.write("</table>");
                }
                writer.write("</td>");
            }
            writer.write("</tr>");
        }
        writer.write("</table>");
    }
    
    /**
     * Does nothing until a target is set. The old text boxes are freed and the map is cleared
     * before rebuilding, so that widgets from an earlier target don't linger. The build order sets
     * the text box order within each list.
     */
    private final void introspect()
    {
        if (wIntrospectedWidget!=null)
        {
            WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForProperties);
            WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForChildrenWidgets);
            WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForListenedWidgets);
            WidgetsManager.freeWidgetsInCollection(m_alTextBoxesForListeningWidgets);
            m_hmTextBoxPopupButton.clear();
            buildIntrospectingWidgets();
            buildChildrenWidgetsIntrospectors();
            buildListenedWidgetsIntrospectors();
            buildListeningWidgetsIntrospectors();
            // Registers for the target's changes, which _onchange handles in its first branch to
            // refresh the property boxes.
            wIntrospectedWidget.addAsyncListener(this);
            invalidate();
        }
    }
    
    private final void displayRow( java.io.Writer writer, int i, String name, TextBoxWidget wPropertyText, IWidget wPropertyPopup ) throws Exception
    {
        // Alternates row colours by index parity: i=0 gives "#ddddf2", i=1 gives "#dddddd", i=2
        // gives "#ddddf2" again. The name is also written as a title attribute so a clipped name
        // can be read on hover.
        writer.write("<tr bgColor=\""+(((i%2)==0) ? "#ddddf2" : "#dddddd")+"\">");
        {
            writer.write("<td width=200>");
            {
                writer.write("<span style=\"overflow:hidden;width:200\" title=\""+name+"\">");
                writer.write(name);
                writer.write("</span>");
            }
            writer.write("</td>");
            writer.write("<td align=center valign=center>");
            wPropertyText.render(writer,this);
            writer.write("</td>");
            writer.write("<td width=30 align=center valign=center>");
            // Scalar properties have no popup, so their third cell stays empty.
            if (wPropertyPopup!=null)
            {
                wPropertyPopup.render(writer,this);
            }
            writer.write("</td>");
        }
        writer.write("</tr>");
    }
    
    private final void renderIntrospector(java.io.Writer writer) throws Exception
    { 
        writer.write("<table cellpadding=1 cellspacing=1 bgcolor=\"#000000\" >\n");
        {
            // The Property/Value header is written only when there are property rows. The
            // related-widget sections and the Apply/Introspect footer are written every time.
            if (m_alTextBoxesForProperties.size()>0)
            {
                writer.write("<tr bgcolor=\"#bbbbbb\">");
                {
                    writer.write("<td><b>Property</b></td><td><b>Value</b></td><td></td>");
                }
                writer.write("</tr>\n");
                for (int i=0;i<m_alTextBoxesForProperties.size();++i)
                {
                    TextBoxWidget wPropertyText=(TextBoxWidget)m_alTextBoxesForProperties.get(i);
                    PopupScriptEvaluatorWidget wPropertyPopup=(PopupScriptEvaluatorWidget)m_hmTextBoxPopupButton.get(wPropertyText);
                    IWidget.IPropertyName name=(IWidget.IPropertyName)wPropertyText.getProperty(PROPERTY_INTROSPECTED_PROPERTY);
                    displayRow(writer,i,name.getName(),wPropertyText,wPropertyPopup);
                }
            }
            renderRelatedWidgets(writer,m_alTextBoxesForChildrenWidgets,"Children Widgets");
            renderRelatedWidgets(writer,m_alTextBoxesForListeningWidgets,"Widgets listening to this widget");
            renderRelatedWidgets(writer,m_alTextBoxesForListenedWidgets,"Widgets this widget listens to");
            writer.write("<tr bgcolor=\"#bbbbbb\">");
            {
                writer.write("<td align=center colspan=3>");
                {
                    writer.write("<table border=0><tr><td align=right>");
                    wApplyButton.render(writer,this);
                    writer.write("</td><td align=left>");
                    wIntrospectButton.render(writer,this);
                    writer.write("</td></tr></table>");
                }
                writer.write("</td>");
            }
            writer.write("</tr>\n");
        }
        writer.write("</table>\n");
    }
    
    private final void buildIntrospectingWidgets()
    {
        m_alTextBoxesForProperties=new ArrayList();
        {
            // Read once at build time, so new boxes and popups start enabled or disabled to match
            // the current readOnly value.
            boolean useable=!getPropertyAsBoolean(PROPERTY_READONLY);
            String a_propertyNames[]=(String[])wIntrospectedWidget.getPropertyNames().toArray(
                Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            // Sorting makes row order and widget suffixes alphabetical. For names
            // {"visible","label"}, "label" gets suffix "0" and row 0, and "visible" gets suffix
            // "1".
            java.util.Arrays.sort(a_propertyNames);
            for (int i=0;i<a_propertyNames.length;++i)
            {
                IWidget.IPropertyName pname = new IWidget.PropertyName(a_propertyNames[i]) ;
                Object pvalue=wIntrospectedWidget.getProperty(pname);
                TextBoxWidget wPropertyText=(TextBoxWidget)buildWidget(
                    new IWidget.WidgetName(WIDGET_INTROSPECTED_PROPERTY,String.valueOf(i)));
                {
                    wPropertyText.setProperty(TextBoxWidget.PROPERTY_SIZE,"50");
                    wPropertyText.setProperty(
                         TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA,-1);
                    wPropertyText.setProperty(TextBoxWidget.PROPERTY_VALUE,pvalue);
                    wPropertyText.setProperty(TextBoxWidget.PROPERTY_ENABLED,String.valueOf(useable));
                    // Storing the property name on the box lets _onchange and renderIntrospector
                    // map the box back to the target's property.
                    wPropertyText.setProperty(PROPERTY_INTROSPECTED_PROPERTY,pname);
                }
                m_alTextBoxesForProperties.add(wPropertyText);
                // Only String, Number and Boolean values are left editable as text. Any other
                // value, including null (which fails every instanceof test), gets a disabled box
                // and a script popup.
                if (!( (pvalue instanceof String) || (pvalue instanceof Number) || (pvalue instanceof Boolean) ))
                {
                    wPropertyText.setProperty(TextBoxWidget.PROPERTY_ENABLED,false);
                    /* allow user to interact with property's value using scripting */
                    PopupScriptEvaluatorWidget wPropertyPopup=(PopupScriptEvaluatorWidget)buildWidget(
                        new IWidget.WidgetName(WIDGET_PROPERTY_POPUP,String.valueOf(i)));
                    wPropertyPopup.addAsyncListenerForProperty(this,wPropertyPopup.PROPERTY_VALUE);
                    wPropertyPopup.setProperty(wPropertyPopup.PROPERTY_ENABLED,String.valueOf(useable));
                    // The popup's script context exposes the top widget, the target and the
                    // property name under the keys "top", "widget" and "property".
                    java.util.HashMap m_hmInitialContext=new java.util.HashMap();
                    m_hmInitialContext.put("top",getTopWidget());
                    m_hmInitialContext.put("widget",wIntrospectedWidget);
                    m_hmInitialContext.put("property",pname.getName());
                    wPropertyPopup.setProperty(wPropertyPopup.PROPERTY_INITIAL_CONTEXT,m_hmInitialContext);
                    wPropertyPopup.setProperty(PROPERTY_INTROSPECTED_PROPERTY,pname);
                    m_hmTextBoxPopupButton.put(wPropertyText,wPropertyPopup);
                }
            }
        }
    }

    private final void buildListenedWidgetsIntrospectors()
    {
        // The manager's result is copied into an ArrayList because buildWidgetsIntrospectors takes
        // that type.
        ArrayList al=new ArrayList();
        al.addAll(m_rend.getWidgetsManager().getWidgetsListenedToBy(wIntrospectedWidget));
        m_alTextBoxesForListenedWidgets=new ArrayList();
        buildWidgetsIntrospectors(al,m_alTextBoxesForListenedWidgets,"listened");
    }
        
    private final void buildListeningWidgetsIntrospectors()
    {
        ArrayList l=new ArrayList();
        l.addAll(m_rend.getWidgetsManager().getWidgetsListeningTo(wIntrospectedWidget));
        m_alTextBoxesForListeningWidgets=new ArrayList();
        buildWidgetsIntrospectors(l,m_alTextBoxesForListeningWidgets,"listening");
    }
    
    private final void buildChildrenWidgetsIntrospectors()
    {
        // Used as given; sorting in buildWidgetsIntrospectors works on an array copy, so this list
        // is not reordered.
        ArrayList l=wIntrospectedWidget.getChildrenWidgets();
        m_alTextBoxesForChildrenWidgets=new ArrayList();
        buildWidgetsIntrospectors(l,m_alTextBoxesForChildrenWidgets,"child");
    }

    private final void buildWidgetsIntrospectors(ArrayList alWidgetsIn,ArrayList alTextBoxesOut,String prefix)
    {
        // Rows are sorted by widget path, so each section lists widgets in path order.
        IWidget a_wWidgets[]=(IWidget[])(alWidgetsIn.toArray(new IWidget[0]));
        java.util.Arrays.sort(a_wWidgets,new java.util.Comparator()
        {
            public final int compare(Object o1,Object o2)
            {
                return ((IWidget)o1).getWidgetPath().compareTo(((IWidget)o2).getWidgetPath());
            }
            public final boolean equals(Object o)
            {
                return o==this;
            }
        });
        for (int i=0;i<a_wWidgets.length;++i)
        {
            IWidget wWidget=a_wWidgets[i];
            // skip widgets whose path lies under this introspector's own path
            if (wWidget.getWidgetPath().indexOf(getWidgetPath())==0)
            {
                continue;
            }
            TextBoxWidget wChildWidgetText=(TextBoxWidget)buildWidget(
                new IWidget.WidgetName(WIDGET_INTROSPECTED_SUBWIDGET,prefix+String.valueOf(i)));
            {
                wChildWidgetText.setProperty(PROPERTY_INTROSPECTED_WIDGET,wWidget);
                wChildWidgetText.setProperty(TextBoxWidget.PROPERTY_SIZE,"50");
                wChildWidgetText.setProperty(
                     TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA,-1);
                // The box shows the widget's class name, is always disabled, and carries the
                // widget itself so renderRelatedWidgets can print its path.
                wChildWidgetText.setProperty(TextBoxWidget.PROPERTY_VALUE,wWidget.getClass().getName());
                wChildWidgetText.setProperty(TextBoxWidget.PROPERTY_ENABLED,false);
            }
            alTextBoxesOut.add(wChildWidgetText);
            PopupWidgetIntrospector wChildWidgetPopup=(PopupWidgetIntrospector)buildWidget(
                new IWidget.WidgetName(WIDGET_SUBWIDGET_POPUP,prefix+String.valueOf(i)));
            // The popup gets the same widget as its target, so opening it introspects that related
            // widget.
            wChildWidgetPopup.setProperty(PROPERTY_INTROSPECTED_WIDGET,wWidget);
            m_hmTextBoxPopupButton.put(wChildWidgetText,wChildWidgetPopup);
        }
    }

    private final void renderRelatedWidgets( 
        java.io.Writer writer, ArrayList alWidgetPopups, String sTitle ) throws Exception
    {
        // An empty list writes nothing, not even its header row.
        if (alWidgetPopups.size()>0)
        {
            writer.write("<tr bgcolor=\"#bbbbbb\">");
            {
                writer.write("<td><b>"+sTitle+"</b></td><td><b>Type</b></td><td></td>");
            }
            writer.write("</tr>\n");
            for (int i=0;i<alWidgetPopups.size();++i)
            {
                TextBoxWidget wChildWidgetText=(TextBoxWidget)alWidgetPopups.get(i);
                PopupWidgetIntrospector wChildWidgetPopup=(PopupWidgetIntrospector)
                    m_hmTextBoxPopupButton.get(wChildWidgetText);
                displayRow(writer,i,
                    ((IWidget)wChildWidgetText.getProperty(PROPERTY_INTROSPECTED_WIDGET)).getWidgetPath(),
                    wChildWidgetText,wChildWidgetPopup);
            }
        }
    }
    
    
    private final void displaySuggestionsTR( java.io.Writer writer ) throws Exception
    {
        // m_sSuggestions starts as "" in initFields, so nothing is printed until setSuggestions
        // gives a non-empty text.
        if (m_sSuggestions.length()>0)
        {
            writer.write("<tr>");
            writer.write("<td width='100%'>");
            {
                writer.write("<pre style=\"background-color: #dddddd\">");
                writer.write(m_sSuggestions);
                writer.write("</pre>");
            }
            writer.write("</td>");
            writer.write("</tr>");
        }
    }

    /**
     * Called from the constructor, so the lists and map exist before _init runs. This lets _init's
     * readOnly setProperty loop over an empty list.
     */
    private final void initFields()
    {
        wExpandButton = null;
        wIntrospectedWidget = null;
        m_alTextBoxesForProperties = new ArrayList();
        m_alTextBoxesForChildrenWidgets = new ArrayList();
        m_alTextBoxesForListeningWidgets = new ArrayList();
        m_alTextBoxesForListenedWidgets = new ArrayList();
        m_hmTextBoxPopupButton = new HashMap();
        m_sSuggestions = "";
    }
    public WidgetIntrospector()
    {
        super();
        initFields();
    }
}
