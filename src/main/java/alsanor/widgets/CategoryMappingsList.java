/*
 * Shows, inside an expandable panel, the categories mapped to the entry currently active in a
 * worklist. _init wires a chain of pulled properties from the worklist holder to its active entry
 * holder and then to that holder's entry. Each new entry reloads the category id list in
 * _setProperty and collapses the panel when there is nothing to show. _renderBody turns the ids
 * into full category paths, one small table per path, with an edit icon that opens the category in
 * a popup unless the holder is a workflow worklist holder.
 */
package alsanor.widgets;

import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.MultiTypeList;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import alsanor.common.Category;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;

import quaneza.interfaces.IWidget;

public class CategoryMappingsList extends ExpandableInfoWidget
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/CategoryMappingsList.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger( CategoryMappingsList.class.getName() );


  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER  = new IWidget.PropertyName( "workListHolder" );
  public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName( "workEntryHolder" );
  public static final IWidget.IPropertyName PROPERTY_ENTRY            = new IWidget.PropertyName( "entry" );

  private MultiTypeList m_alCategories;

  private IEntry m_entry;
  protected WorkListHolder m_wWorkListHolder;

  protected void _init()
    throws Exception
  {
    super._init();

    // Each property starts as null before the pulls below are set up.
    setProperty( PROPERTY_WORKLIST_HOLDER, null );
    setProperty( PROPERTY_WORKENTRY_HOLDER, null );
    setProperty( PROPERTY_ENTRY, null );

    // Chain order: the entry is pulled from the entry holder, which is itself pulled from the
    // worklist holder's active holder.
    pullPropertyFromWidget( PROPERTY_WORKENTRY_HOLDER,
                            PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER );
    pullPropertyFromWidget( PROPERTY_ENTRY,
                            PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY );
  }


  protected void _setProperty( final IWidget.IPropertyName propertyName, Object obj,
                               final IWidget.ISetPropertyFlag setPropertyFlag )
    throws Exception
  {
    if (      propertyName.equals( PROPERTY_ENTRY ) )
    {
      // Items give their category ids and categories give their mapped category ids; other entry
      // types leave the list as it was.
      m_entry = (IEntry)obj;

      if ( m_entry == null )
        m_alCategories = new MultiTypeList();
      else
      {
        if ( m_entry instanceof IItem )
          m_alCategories = ((IItem)m_entry).getCategoryIds();
        else if ( m_entry instanceof ICategory )
          m_alCategories = ((ICategory)m_entry).getMappedCategoryIds();
      }

      // The panel is only ever collapsed here, never expanded, so a non-empty entry keeps whatever
      // expansion state it had.
      if ( m_entry == null || // No entry.
           m_alCategories.size() == 0 ) // No categories
        setProperty( PROPERTY_EXPANDED, false );

      invalidate();
    }
    else if ( propertyName.equals( PROPERTY_WORKLIST_HOLDER ) )
      m_wWorkListHolder = (WorkListHolder)obj;
    else
      super._setProperty( propertyName, obj, setPropertyFlag );
  }

  protected  String getTitle()
  {
    return "Mapped Categories";
  }


  protected void _renderBody( Writer writer )
    throws Exception
  {
    if ( m_entry != null && m_alCategories.size() != 0 )
    {
      //A box is a table holding at most two cells, the first cell holds the complete category full path and the second
      //cell holds the edit category button.
      HashMap categoryTreeIds = new HashMap();
      // The helper gets the entry's version id and the id list, and categoryTreeIds is read
      // afterwards for each category's tree id; the delimiter string passed here must match the
      // one replaced below.
      HashMap fullPathsAndCategoryTreeIdMap = Category.getFullPathsAndCategoryTreeIdMap( m_ctx,
                                                                                     m_entry.getVersionId(),
                                                                                     m_alCategories,  categoryTreeIds,
                                                                                     "\uf8ff",
                                                                                     false,
                                                                                     true );
      int row = 0;
      for ( Iterator it = fullPathsAndCategoryTreeIdMap.keySet().iterator(); it.hasNext(); )
      {
        Object oCategoryId = it.next();
        String categoryTreeId = (String) categoryTreeIds.get( oCategoryId );
        // Shading alternates per category id, not per path, so all paths of one category share a
        // colour: the first id gets #e4e4e4, the second #f4f4f4.
        String color = ( row++ % 2 == 0 ) ? "#e4e4e4" : "#f4f4f4";
        //There may be many full paths associated to a category id.
        for ( Iterator itFullPaths = ( (List) fullPathsAndCategoryTreeIdMap.get( oCategoryId ) ).iterator(); itFullPaths.hasNext(); )
        {
          String fullPath = (String) itFullPaths.next();
          // Escaping comes before the delimiter swap so the image markup inserted next is not
          // itself escaped.
          String escapedFullPath = StringUtils.escapeForHTML( fullPath );
          //Replace delimiter in the full path string.
          String htmlCompatibleFullPath = StringUtils.replaceString( escapedFullPath,
                                                                     "\uf8ff",
                                                                     m_ctx.getImage( ResourceList.CATALOG_IMAGE_DATA_ENTRY_CATEGORY_FULL_PATH_DELIMITER ).toString( -1,
                                                                        -1,
                                                                        "absmiddle" ) );
          //Render the full path in a table.
          writer.write( "<table border=0 cellspacing=1 cellpadding=1 width=\"100%\">" );
          writer.write( "<tr>" );
          //Render the full path in the first column.
          writer.write( "<td bgcolor=\"" + color + "\" width=\"100%\" nowrap>" );
          writer.write( htmlCompatibleFullPath );
          writer.write( "</td>" );
          //Render the "Edit category" icon in the second column only if it's NOT the workflow important categories list.
          if ( ! ( m_wWorkListHolder instanceof WorkflowWorkListHolder ) )
          {
            writer.write( "<td bgcolor=\"" + color + "\" align=right>" );
            writer.write( getIconForCategory( (String) oCategoryId, categoryTreeId ) );
            writer.write( "</td>" );
          }
          writer.write( "</tr>" );
          writer.write( "</table>" );
        }
      }
    }
    else
    {
      // Also reached when an entry exists but maps no categories.
      writer.write( "&nbsp;<b>No category mappings found.</b>" );
      writer.write( "<img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=20 align=absmiddle>" );
    }
  }

  //Private operations.

  private final String getIconForCategory( final String categoryId,
                                           final String categoryTreeId )
  {
    MessageBundle.Image img = m_ctx.getImage( ResourceList.COMMON_IMAGE_EDIT_BUTTON );
    // The popup URL carries the top widget path without its first character, the category and tree
    // ids and a fixed version_id, with bStandAlone and bCloseOnExit set to true.
    return "<a onclick='openTrigoPopupWin(\"" + Tools.getURL( m_ctx,
        ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY ) + "?name=popup_" +getTopWidget().getWidgetPath().substring(1) + "&bStandAlone=true&doit=view_category&category_id=" + categoryId + "&version_id=999999999&ctr_id=" + categoryTreeId + "&bCloseOnExit=true\", 768, 1024, 0, 0)' >"+
      img.toString( "Edit Category", -1,  -1, "absmiddle" ) + "</a>";
  }

  //Constructors and initializers.

  private final void initFields()
  {
    // Starting with an empty list rather than null keeps the size checks in _setProperty and
    // _renderBody from meeting a null list when the first entry is neither an item nor a category.
    m_alCategories = new MultiTypeList();
    m_entry = null;
  }

  public CategoryMappingsList()
  {
    initFields();
  }

}
