/*
 * Builds and drives the category attribute pane in a work-entry editor: parent path, level, other
 * parent paths, name, per-locale display names and code, laid out as an HTML table. Property
 * values reach it through _setProperty, most of them pulled from the work-list and work-entry
 * holders wired in _init. Entry data is copied into the child widgets only while the active pane
 * equals getPaneWhereShown(). Edits flow back through _onchange into the work-entry holder as
 * entry node values. The locale widget map is rebuilt whenever the container changes, and the
 * reading, enabling, rendering and onchange routines all iterate over it.
 */
package alsanor.widgets;

import austin.enum_.gen.CategoryCommonAttrsEnum;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.EntryNodeValidationErrors;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IWorkEntry;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IWidget;
import quaneza.widgets.LabelWidget;
import quaneza.widgets.TextBoxWidget;

import calrenor.interfaces.ICollaborationArea;

/**
 * Extends ExpandableInfoWidget, which supplies _init, _setProperty, rendering and the child-widget
 * helpers this class overrides or calls.
 */
public class CategoryCommonAttributes extends ExpandableInfoWidget
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/alsanor/widgets/CategoryCommonAttributes.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger=Logger.getLogger( CategoryCommonAttributes.class.getName() );

  public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
  public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
  
  public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
  
  private final static IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
  private final static IPropertyName PROPERTY_LOCALE = new PropertyName("locale");
  private final static IPropertyName PROPERTY_ENTRY = new PropertyName("entry");
  private final static IPropertyName PROPERTY_WORKENTRY = new PropertyName("workEntry");
  private final static IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
  private final static IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
  private final static IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");
  private final static IPropertyName PROPERTY_HTML_ELT_SINGLE_EDIT_STATE = new PropertyName("htmlEltSinglEditState");
  
  public static final IWidgetName WIDGET_WCATEGORYPARENTPATH      = new WidgetName("wCategoryParentPath", "CPP", "rendering/LabelWidget");
  public static final IWidgetName WIDGET_WCATEGORYOTHERPARENTPATHS   = new WidgetName( "wCategoryOtherParentPaths", "COP", "rendering/LabelWidget");
  public static final IWidgetName WIDGET_WCATEGORYLEVEL           = new WidgetName("wCategoryLevel", "CLV", "rendering/LabelWidget");
  public static final IWidgetName WIDGET_WCATEGORYNAME            = new WidgetName("wCategoryName", "CNM", "content/CategoryNameWidget");
  public static final IWidgetName WIDGET_WCATEGORYCODE            = new WidgetName("wCategoryCode", "CCD", "rendering/TextBoxWidget");
  public static final IWidgetName WIDGET_WCATEGORYLOCNAME         = new WidgetName("wCategoryLocName", "CLN", "rendering/TextBoxWidget");
  
  /**
   * Holder that receives edits and answers read-only checks; while null, edits are dropped and
   * every editable widget is disabled.
   */
  private WorkEntryHolder  m_wWorkEntryHolder;
  
  private IEntry          m_entry;
  private IWorkEntry        m_workEntry;
  
  private  LabelWidget    wCategoryParentPath;
  private  LabelWidget    wCategoryLevel;
  private  LabelWidget    wCategoryOtherParentPaths;
  private  CategoryNameWidget    wCategoryName;
  private  TextBoxWidget    wCategoryCode;
  /**
   * Decides whether the "Other Parent Paths" row is rendered; readCommonAttributes invalidates the
   * widget when this flips.
   */
  private  boolean        m_bHasMultipleParents;
  /**
   * Set from the category tree's useCodeForAggSyn(); the Code row is rendered only when true.
   */
  private  boolean        m_bHasCode;  
  /**
   * Pane index pulled from the work-list holder; entry data is loaded only when it equals
   * getPaneWhereShown().
   */
  private  int             m_iActivePane;
  private  ICollaborationArea   m_collaborationArea;
    
  /**
   * Maps each Locale to its display-name TextBoxWidget; filled only by buildLocNameWidgets.
   */
  private  HashMap        m_hmLocaleToWidget;


  /**
   * Resets per-instance state; the map is created here so later code can iterate and clear it
   * without null checks.
   */
  private final void initFields()
  {
    m_entry = null;
    m_workEntry =null;
    m_bHasMultipleParents = false;
    m_bHasCode=false;
    m_collaborationArea=null;
    m_hmLocaleToWidget = new HashMap();
  }
  public CategoryCommonAttributes()
  {
    initFields();
  }
    
  /**
   * Builds the fixed child widgets, subscribes to value changes of name and code, then binds
   * properties to the holders. The holder and entry properties are set to null first. Each later
   * pull names a property bound by an earlier pull as its source, so container and work-entry
   * holder come from the work-list holder, and entry, work entry and state come from the
   * work-entry holder.
   */
  protected void _init() throws Exception
  {
    super._init();
    wCategoryParentPath = (LabelWidget)buildWidget(WIDGET_WCATEGORYPARENTPATH);
    wCategoryOtherParentPaths = (LabelWidget)buildWidget(WIDGET_WCATEGORYOTHERPARENTPATHS);
    wCategoryLevel      = (LabelWidget)buildWidget(WIDGET_WCATEGORYLEVEL);
    wCategoryName = (CategoryNameWidget)buildWidget(WIDGET_WCATEGORYNAME);
    wCategoryName.addSyncListenerForProperty(this,CategoryNameWidget.PROPERTY_VALUE);
    wCategoryCode = (TextBoxWidget)buildWidget(WIDGET_WCATEGORYCODE);
    wCategoryCode.setProperty(TextBoxWidget.PROPERTY_SIZE,"32");
    wCategoryCode.addSyncListenerForProperty(this,TextBoxWidget.PROPERTY_VALUE);
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    setProperty(PROPERTY_ENTRY, null);
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
    pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_ACTIVE_HOLDER);
    pullPropertyFromWidget(PROPERTY_WORKENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY);
    pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
    pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
    pullPropertyFromWidget(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE);
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_ACTIVE_PANE);
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_COLLABORATION_AREA);
   
  }
  
  
  /**
   * Dispatches incoming property values; any name not matched here goes to the superclass. Entry
   * and active-pane changes both reload data, so whichever of the two arrives last, with pane 1
   * active and a non-null entry, fills the widgets.
   */
  protected void _setProperty( IPropertyName name, Object value, ISetPropertyFlag f ) throws Exception
  {
    if ( name.equals(PROPERTY_ENTRY) )
    {
      m_entry= (IEntry)value;
      if ( m_iActivePane==getPaneWhereShown() && m_entry!=null)
      {
        readCommonAttributes();
        enableDisableNameCode();
      }
    }
    else if ( name.equals(PROPERTY_WORKENTRY) )
    {
      m_workEntry= (IWorkEntry)value;
      if ( m_iActivePane==getPaneWhereShown() )
      {
        enableDisableNameCode();
      }
    }
    else if ( name.equals(PROPERTY_CONTAINER) )
    {
      // A new container can bring a different locale set, so the locale widgets are rebuilt.
      buildLocNameWidgets();
    }
    else if ( name.equals(PROPERTY_WORKENTRY_STATE) )
    {
      // A state change can add or remove validation messages, so the widget is redrawn.
      invalidate();
    }
    else if (name.equals(PROPERTY_HTML_ELT_SINGLE_EDIT_STATE))
    {
      setupJSOnchange(extractString(value));
    }
    else if ( name.equals(PROPERTY_ENABLED) )
    {
        enableDisableNameCode();
    }
    else if ( name.equals(PROPERTY_WORKENTRY_HOLDER) )
    {
        m_wWorkEntryHolder = (WorkEntryHolder)value;
    }
    else if (name.equals(PROPERTY_ACTIVE_PANE))
    {
      m_iActivePane= extractInt(value);
      if ( m_iActivePane==getPaneWhereShown() && m_entry!=null )
      {
        readCommonAttributes();
        enableDisableNameCode();
      }
    } 
     else if (name.equals(PROPERTY_COLLABORATION_AREA))
    {
      m_collaborationArea= (ICollaborationArea)value;
      enableDisableNameCode();
    }
    else
    {
      super._setProperty(name, value, f);
    }
  }

 
  
  /**
   * Receives value changes from the widgets registered in _init and buildLocNameWidgets.
   */
  protected void _onchange(String sRelativePath) throws Exception
  { 
    // A change path is tested against the name widget first, then the code widget, and then the
    // locale widgets through the widgets manager. Every branch writes only when a holder is
    // present.
    IPropertyName propertyName = wCategoryName.computeRelativePath(sRelativePath);
    if (propertyName.equals(CategoryNameWidget.PROPERTY_VALUE))
    {
      if(m_wWorkEntryHolder != null) 
      {
      	m_wWorkEntryHolder.setEntryNodeValue(CategoryCommonAttrsEnum.NAME_ENUM.db
      	                                 ,wCategoryName.getPropertyAsString(CategoryNameWidget.PROPERTY_VALUE));
      }
    }
    else
    {
      IPropertyName codePropertyName = wCategoryCode.computeRelativePath(sRelativePath);
      if (codePropertyName.equals(TextBoxWidget.PROPERTY_VALUE))
      {
          if(m_wWorkEntryHolder != null) 
          {
          	 m_wWorkEntryHolder.setEntryNodeValue(CategoryCommonAttrsEnum.CODE_ENUM.db
          	                                 ,wCategoryCode.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
          }
      }
      else
      {
        // The owning widget is looked up by path and must be one of the map's values, so paths
        // that belong to none of these widgets are ignored.
        IWidget widget = m_rend.getWidgetsManager().getWidgetOwningPath(sRelativePath);
        if (m_wWorkEntryHolder != null && m_hmLocaleToWidget.containsValue(widget))
        {
          TextBoxWidget wLoc=(TextBoxWidget)widget;
          // The locale was stored on the widget when it was built, so it identifies which locale
          // attribute path to write.
          Locale lc = (Locale)wLoc.getProperty(PROPERTY_LOCALE);
          m_wWorkEntryHolder.setEntryNodeValue(WorkEntryHolder.getFakeAttribPathForLocale(lc), wLoc.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
        }
      }
    }   
  } 
  
  protected String getTitle()
  {
    return "Category Common Attributes";
  }

  /**
   * Row indexes increase only for rows actually written, which keeps the background colors
   * alternating when optional rows are skipped.
   */
  protected void _renderBody( java.io.Writer out ) throws Exception
  {     
    out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");
    int iRow = 0;
    renderRow(out, "Parent Path",wCategoryParentPath,iRow++, null);
    renderRow(out, "Level",wCategoryLevel,iRow++, null);
    if (m_bHasMultipleParents)
      renderRow(out, "Other Parent Paths",wCategoryOtherParentPaths,iRow++, null);
    renderRow(out, "Name",wCategoryName,iRow++,CategoryCommonAttrsEnum.NAME_ENUM );
    // HashMap iteration order decides the order of locale rows, so it is not sorted by locale.
    Iterator iter = m_hmLocaleToWidget.keySet().iterator();
    while (iter.hasNext())
    {
      Locale lc=(Locale)iter.next();
      renderRow(out, new StringBuffer("Display Name for ").append(lc.getDisplayName()).toString(),(IWidget)m_hmLocaleToWidget.get(lc),iRow++,null );
    }
    if (m_bHasCode)
      renderRow(out,"Code",wCategoryCode,iRow++,CategoryCommonAttrsEnum.CODE_ENUM);
    out.write("</table>");
    
  }
  /**
   * Copies the current entry into the child widgets; the entry must be an ICategory, since it is
   * cast without a check.
   */
  protected void readCommonAttributes() throws Exception
  {
    String sParentPath="[Root]";
    String sOtherParentPaths="";
    ICategory category = (ICategory)m_entry;
    String sDelimiter = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1,-1,"absmiddle");
    Locale dispLocale = UtilBean.getEntryDisplayLocale(m_ctx);
    List fullPaths;
    // Paths are localized when a display locale is configured for the entry, otherwise the default
    // paths are used.
    if(dispLocale == null)
      fullPaths = category.getFullPaths(sDelimiter,false,true);
    else
      fullPaths = category.getFullPathsForLocale(dispLocale, sDelimiter,false,true);
    // Sorting makes the choice of primary parent stable: the first path in sort order becomes the
    // parent path.
    Collections.sort(fullPaths);
    boolean bHasMultipleParents = false;
    if (fullPaths.size()>1)
    {
      bHasMultipleParents = true;
    }    
    // Redraws only when the row count changes, because the Other Parent Paths row appears or
    // disappears.
    if (bHasMultipleParents!=m_bHasMultipleParents)
    {
      invalidate();
    }
    
    m_bHasMultipleParents = bHasMultipleParents;
    // the first sorted path is the parent path, the rest are listed as other parent paths
    for (int i=0;i<fullPaths.size();i++) 
    {
      String sFullPath = (String) fullPaths.get(i);
      sFullPath = StringUtils.getParentFromDelimitedPath(sFullPath,sDelimiter);
      if (i==0)
        sParentPath = sFullPath;
      else
        sOtherParentPaths = new StringBuffer().append(sOtherParentPaths).append(i>1?"<br>":"").append(sFullPath).toString();
    }
    
    m_bHasCode = category.getCategoryTree().useCodeForAggSyn();
    wCategoryParentPath.setProperty(LabelWidget.PROPERTY_LABEL,sParentPath);
    wCategoryOtherParentPaths.setProperty(LabelWidget.PROPERTY_LABEL,sOtherParentPaths);
    
    wCategoryLevel.setProperty(LabelWidget.PROPERTY_LABEL,new StringBuffer().append(WorkEntryHolder.getEntryAttrValue(m_ctx,m_entry,CategoryCommonAttrsEnum.LEVEL_ENUM.db)).toString());
    wCategoryName.setProperty(CategoryNameWidget.PROPERTY_VALUE,new StringBuffer().append(WorkEntryHolder.getEntryAttrValue(m_ctx,m_entry,CategoryCommonAttrsEnum.NAME_ENUM.db)).toString());
    wCategoryCode.setProperty(CategoryNameWidget.PROPERTY_VALUE,new StringBuffer().append(WorkEntryHolder.getEntryAttrValue(m_ctx,m_entry,CategoryCommonAttrsEnum.CODE_ENUM.db)).toString());
    
    // Each locale widget is filled from the category's display name for that locale.
    Iterator iter = m_hmLocaleToWidget.keySet().iterator();
    while (iter.hasNext())
    {
      Locale lc = (Locale)iter.next();
      TextBoxWidget wLoc = (TextBoxWidget)m_hmLocaleToWidget.get(lc);
      String sVal=category.getLocaleDisplayName(lc);
      wLoc.setProperty(TextBoxWidget.PROPERTY_VALUE,sVal);
    }
            
  }
  
  /**
   * Frees and forgets the previous locale widgets first, so every early return leaves the map
   * empty rather than stale.
   */
  protected void buildLocNameWidgets() throws AustinException
  { 
    WidgetsManager.freeWidgetsInCollection(m_hmLocaleToWidget.values() );    
    m_hmLocaleToWidget.clear();
    ICategoryTree catTree = (ICategoryTree)getProperty(PROPERTY_CONTAINER);
    if (catTree==null||catTree.getSpec()==null)
    {
      return;
    }
    // Trees whose spec is not localized, or that report no locales, get no display-name rows.
    if (catTree.getSpec().isLocalized()==false||catTree.getSpec().getLocales(m_ctx)==null)
    {
      return;
    }
    Set locs = catTree.getSpec().getLocales(m_ctx);
    // Narrows the spec locales to those valid for the user; the selected-locale set narrows
    // further only when it is non-empty, so an empty selection means no restriction.
    locs.retainAll(m_ctx.getSecurityContext().getValidLocalesForUser());
    Set restrictToSelectedSet = UtilBean.restrictEntryDisplayToSelectedLocales(m_ctx);
    if(restrictToSelectedSet.size() > 0)
    	locs.retainAll(restrictToSelectedSet);
    Iterator iter = locs.iterator();
    while (iter.hasNext())
    {
      Locale lc = (Locale)iter.next();
      if (lc!=null)
      {
        // Each widget name is the base locale-name widget plus "#" and the locale string, for
        // example "#en_US", which keeps the names of sibling widgets distinct.
        TextBoxWidget wLoc = (TextBoxWidget)buildWidget(new WidgetName(WIDGET_WCATEGORYLOCNAME,new StringBuffer().append("#").append(lc.toString()).toString()));
        wLoc.setProperty(TextBoxWidget.PROPERTY_SIZE,"32"); 
        wLoc.setProperty(PROPERTY_LOCALE,lc);
        // Registers for value changes so edits in this box reach _onchange.
        wLoc.addSyncListenerForProperty(this,TextBoxWidget.PROPERTY_VALUE);
        m_hmLocaleToWidget.put(lc,wLoc);
      }
    }
    return;
  }
  
  /**
   * Writes the bold label cell content, adding the required marker for attributes that isRequired
   * accepts.
   */
  protected void renderLabel( Writer out, String sLabel, CategoryCommonAttrsEnum attr) throws Exception
  {
    out.write("<table border=0 cellpadding=0 cellspacing=0 width=287>\n");
    out.write("<tr>");
    out.write("<td nowrap>");
      out.write("&nbsp;<b>");
      out.write(sLabel );
      out.write("</b>&nbsp;");
      if(isRequired(attr)) {
        out.write("&nbsp;<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>");
      }
      out.write("<img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=20 align=absmiddle>");
      out.write("&nbsp;");
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
  }
  
  /**
   * Only the name and code attributes count as required; null and any other value give false.
   */
  private final boolean isRequired(CategoryCommonAttrsEnum ccae)
  {
    boolean retVal = false;
    if(ccae == CategoryCommonAttrsEnum.CODE_ENUM || ccae == CategoryCommonAttrsEnum.NAME_ENUM) {
      retVal = true;
    }
    return retVal;
  }
  
  /**
   * Writes nothing unless a holder exists, the row has an attribute, and the holder's state string
   * equals the validation-failed value.
   */
  protected void renderValidationLabel( Writer out, CategoryCommonAttrsEnum ccae ) throws Exception
  {
    if(m_wWorkEntryHolder != null && ccae != null) 
    {
      if(m_wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE)
                           .equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db))
      {
        EntryNodeValidationErrors errors = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();
        // A null error set is treated as empty, so no message is written.
        List messages = errors != null ? errors.getErrors() : new ArrayList();
        // show only the first error whose type belongs to this attribute
        for(int iterator = 0; iterator < messages.size(); ++iterator)
        {
          ValidationError message = (ValidationError)messages.get(iterator);
          NodeValidationErrEnum errType = message.getType();
          // Matches only two fixed pairs of error-type number and attribute number as written;
          // rows for other attributes never show a message.
          if(errType != null && ((errType.num == 13  && ccae.num == 3) || (errType.num == 14  && ccae.num ==2)))
          {
            String CHECKED  = "&#xD5;";
            out.write("<table border=0>");
              out.write("<tr>");
                out.write("<td style=\"font-size:11pt;font-family:wingdings;color:red;\" valign=center>");
                out.write(CHECKED);
                out.write("</td>");
                out.write("<td style=\"color:red;\">");
                out.write(new StringBuffer().append(errType.toString( m_ctx )).toString());
                out.write("</td>");              
              out.write("</tr>");
            out.write("</table>");
            // Stops after the first match, so at most one message appears per row.
            break;
          }
        }
      }
    }    
  }
  
  /**
   * Writes one table row of four cells: label, widget, an empty spacer cell, and the validation
   * message.
   */
  protected void renderRow( Writer out, String sLabel, IWidget widget, int iRow,CategoryCommonAttrsEnum attrib ) throws Exception
  {
    // Even rows get "#e4e4e4" and odd rows "#f4f4f4"; row 0 is the darker shade and row 1 the
    // lighter.
    String sBgColor = (iRow%2==0?"#e4e4e4":"#f4f4f4");
    out.write("<tr>");
    out.write(new StringBuffer().append("<td bgcolor=\"").append(sBgColor).append("\" width=287>").toString( ));
    renderLabel(out, sLabel,attrib);
    out.write("</td>");
    out.write(new StringBuffer().append("<td bgcolor=\"").append(sBgColor).append("\">").toString());
    widget.render(out,this);
    out.write("</td>");
    
    StringBuffer widthBuf = new StringBuffer();
    widthBuf.append("<td bgcolor=\"").append(sBgColor).append("\" >&nbsp;</td>");
    out.write(widthBuf.toString());
    
    out.write(new StringBuffer().append("<td bgcolor=\"").append(sBgColor).append("\" align=right>").toString());
    renderValidationLabel(out, attrib );
    out.write("</td>");
   
    out.write("</tr>");
  }
    
  /**
   * Pane index compared with m_iActivePane to decide when entry data is loaded.
   */
  protected int getPaneWhereShown()
  {
    return 1;
  }
  
  /**
   * Editing is allowed only with a holder present and the enabled property true; each field is
   * then enabled unless the holder reports its attribute path read-only.
   */
  protected void enableDisableNameCode() throws AustinException
  {
    boolean wCategoryeEnabled = false;
    if((m_wWorkEntryHolder != null) && (getPropertyAsBoolean(PROPERTY_ENABLED) == true))
    {
      wCategoryeEnabled = true;
    }
    // When no holder is present the flag is false, and && short-circuits, so isReadOnly is never
    // called on the null holder.
    wCategoryName.setProperty(CategoryNameWidget.PROPERTY_ENABLED,wCategoryeEnabled && !(m_wWorkEntryHolder.isReadOnly(CategoryCommonAttrsEnum.NAME_ENUM.db)));
    wCategoryCode.setProperty(TextBoxWidget.PROPERTY_ENABLED,wCategoryeEnabled && !(m_wWorkEntryHolder.isReadOnly(CategoryCommonAttrsEnum.CODE_ENUM.db)));
    Iterator iter = m_hmLocaleToWidget.keySet().iterator();
    while (iter.hasNext())
    {
      Locale lc = (Locale)iter.next();
      TextBoxWidget wLoc = (TextBoxWidget)m_hmLocaleToWidget.get(lc);
      // Locale fields are checked against their per-locale attribute path, the same path _onchange
      // writes to.
      wLoc.setProperty(TextBoxWidget.PROPERTY_ENABLED,wCategoryeEnabled && !(m_wWorkEntryHolder.isReadOnly(WorkEntryHolder.getFakeAttribPathForLocale(lc))));
    }
  }
  
  /**
   * Builds the script "dirtyImg('<value>'); ", for example "dirtyImg('x1'); " for the value x1,
   * and sets it as both the onchange and onkeypress handler.
   */
  protected void setupJSOnchange(String onchange){
    StringBuffer onchangeBuf = new StringBuffer();
    onchangeBuf.append("dirtyImg('").append(onchange).append("'); ");
    wCategoryName.setProperty(CategoryNameWidget.PROPERTY_ONCHANGE, onchangeBuf.toString());
    wCategoryCode.setProperty(TextBoxWidget.PROPERTY_ONCHANGE, onchangeBuf.toString());
    wCategoryName.setProperty(CategoryNameWidget.PROPERTY_ONKEYPRESS, onchangeBuf.toString());
    wCategoryCode.setProperty(TextBoxWidget.PROPERTY_ONKEYPRESS, onchangeBuf.toString());
    // Applies the same handlers to the locale widgets that exist at the time of this call.
    WidgetsManager.setPropertyOfWidgetsInCollection(m_hmLocaleToWidget.values(),
                                        TextBoxWidget.PROPERTY_ONCHANGE, onchangeBuf.toString());
    WidgetsManager.setPropertyOfWidgetsInCollection(m_hmLocaleToWidget.values(),
                                        TextBoxWidget.PROPERTY_ONKEYPRESS, onchangeBuf.toString());
  }
}
