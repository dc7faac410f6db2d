/*
 * Lists the item specs mapped to the category currently open in a work list, inside an expandable
 * panel provided by the superclass. _init chains two pulls so that the work list holder's active
 * work-entry holder, and then that holder's entry, arrive here as the entry property. Each new
 * entry recomputes m_alSpecs and collapses the panel when there is nothing to show. _renderBody
 * writes one row per spec with its name, the catalogs it is limited to and an edit link that opens
 * the spec tree page in a popup, HTML-escaping names along the way.
 */
package alsanor.widgets;

import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;

import alsanor.interfaces.ICategory;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.ISpec;

import quaneza.interfaces.IWidget;

public class ItemCategorySpecsList extends ExpandableInfoWidget
{
  private static Logger logger = Logger.getLogger(ItemCategorySpecsList.class.getName());
  
  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER =
    new IWidget.PropertyName("workListHolder");
  public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER =
    new IWidget.PropertyName("workEntryHolder");
  public static final IWidget.IPropertyName PROPERTY_ENTRY =
    new IWidget.PropertyName("entry");  

  public ItemCategorySpecsList()
  {
    super();
    
    initFields();
  }
  
  protected void _init() throws Exception
  {
    // The superclass setup runs first, before this class registers its own properties and pulls.
    super._init();    
    
    // All three start null, so the entry stays null and the empty message shows until a work list
    // holder is supplied.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    setProperty(PROPERTY_ENTRY, null);
    // Keeps workEntryHolder equal to the active holder of whatever workListHolder is currently
    // set.
    pullPropertyFromWidget
    ( 
      PROPERTY_WORKENTRY_HOLDER, 
      PROPERTY_WORKLIST_HOLDER, 
      WorkListHolder.PROPERTY_ACTIVE_HOLDER
    );
    // Second link of the chain: entry follows the entry of the current work-entry holder, and each
    // change reaches _setProperty.
    pullPropertyFromWidget
    ( 
      PROPERTY_ENTRY, 
      PROPERTY_WORKENTRY_HOLDER, 
      WorkEntryHolder.PROPERTY_ENTRY
    );    
  }
  protected void _setProperty(IWidget.IPropertyName name, Object value, 
    IWidget.ISetPropertyFlag flag) throws Exception
  {      
    if (name.equals(ItemCategorySpecsList.PROPERTY_ENTRY))
    {
      // The value must be an IEntry or null, since it is cast without a check.
      m_entry = (IEntry) value;
      if (m_entry == null)
      {
        m_alSpecs = new ArrayList();
      }
      else    
      {
        m_alSpecs = getSpecs(m_entry);
      }
      
      // The panel is only collapsed when empty; a non-empty list leaves the expanded state as it
      // was.
      if (m_entry == null || m_alSpecs.size() == 0)
      {
        setProperty(ExpandableInfoWidget.PROPERTY_EXPANDED, false);
      }
      
      invalidate();
    }
    else
    {    
      // Any other property, including the expanded flag, is handled by the superclass.
      super._setProperty(name, value, flag);
    }
  }
  
  protected String getTitle()
  {
    return "Mapped Item Category Specs";
  }
  
  protected String getEmptyListMessage()
  {
    return "No item category specs found.";
  }
  
  protected ArrayList getSpecs(IEntry entry) throws AustinException
  {
    // Non-category entries have no mapped item specs, so they get an empty list and the panel
    // collapses.
    if (entry instanceof ICategory)
    {
      return ((ICategory) entry).getItemSpecs();
    }
    else
    {
      return new ArrayList();
    }
  }
  
  protected void _renderBody(Writer out) throws Exception
  {
    if (m_entry == null || m_alSpecs.size() == 0)
    {
      out.write("&nbsp;<b>" + getEmptyListMessage() + "</b>");
      out.write("<img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=20 align=absmiddle>");
    }
    else
    {
      for (int i = 0; i < m_alSpecs.size(); i++)
      {
        // Row shading alternates: even indices such as 0 and 2 get #e4e4e4, while odd ones get
        // #f4f4f4.
        String sBGColor = (i % 2 == 0) ? "#e4e4e4" : "#f4f4f4";
      
        ISpec spec = (ISpec) m_alSpecs.get(i);
        out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>");
          out.write("<tr>");
            out.write("<td bgcolor=\"" + sBGColor + "\" nowrap>");
            out.write(escapeHtml(spec.getName()));
            out.write("</td>");
            out.write("<td bgcolor=\"" + sBGColor + "\" width=\"100%\" nowrap>");          
            out.write(getContainerList(spec.getId()));
            out.write("</td>");          
            out.write("<td bgcolor=\"" + sBGColor + "\" align=right>");
            out.write(getIconForSpec(spec.getId()));
            out.write("</td>");          
          out.write("</tr>");
        out.write("</table>");
      }
    }
  }  
  
  protected String getContainerList(int id) throws AustinException
  {
    String sList = "";
    
    if (m_entry != null && m_entry instanceof ICategory)
    {
      ArrayList catalogs = 
        ((ICategory) m_entry).getCtgIdsForItemSpecId(id);
      
      // An empty id list means the spec applies to every catalog. Otherwise, for ids 3 and 7 the
      // result is a bracketed, comma-separated pair of their names, each looked up and escaped.
      if (catalogs.size() == 0){
        sList = "[All Catalogs]";        
      } else {
        sList = "[";
        for (int i = 0; i < catalogs.size(); i++)
        {
          // Each id goes through its string form and checkInt, with the default catalog id as the
          // fallback when it does not parse.
          sList += (i > 0 ? ", " : "")+
                   escapeHtml(String.valueOf(
                     m_ctx.getCatalogMgr().getCatalogNameById(
                       StringUtils.checkInt(
                         catalogs.get(i) + "", Checks.CATALOG_ID_DEFAULT_VALUE
                       ))));
        }
      
        sList += "]";
      }
    }
    
    return sList;
  }
    
  protected String getIconForSpec(int id)
  {
    MessageBundle.Image image = m_ctx.getImage
    (
      ResourceList.COMMON_IMAGE_EDIT_BUTTON
    );
    
    StringBuffer sb = new StringBuffer();
    // Builds an anchor whose onclick opens the spec tree page in an 800 by 600 popup, with
    // doit=view, this spec id and the category spec type in the query.
    sb.append("<a onclick=");
    sb.append('\'').
    append("openTrigoPopupWin(")
    .append('\"').append(Tools.getURL
    (
      m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE
    ))
    .append("?doit=view&specid=").append(id)
    .append("&spec_type=").append(SpecTypeEnum.CTG_SPEC_ENUM.db)
    .append('\"').append(", 800, 600, 0, 0)").append('\'');
    // The link's visible content is the edit-button image from the message bundle.
    sb.append(" >").append(image.toString
    (
      SpecTypeEnum.CTG_SPEC_ENUM.toString(m_ctx), -1, -1, "absmiddle"
    ));
    sb.append("</a>");
    
    return sb.toString();
  }

  private static String escapeHtml(String s)
  {
    // Null passes through unchanged; otherwise the five HTML-special characters are replaced, so
    // a<b becomes a&lt;b.
    if (s == null)
    {
      return s;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Starts with an empty list rather than null, so the size checks work before any entry arrives.
   */
  private void initFields()
  {
    m_alSpecs = new ArrayList();
    m_entry = null;
  }

  private ArrayList m_alSpecs;
  private IEntry m_entry;
}
