/*
 * Prepares the category data-entry screen from the incoming request. initFromRequest reads the
 * DOIT property, and its value picks one of three setups, each built on a category tree looked up
 * through the request's action object. Editing pushes a one-category selection and opens the
 * single edit pane. Rich search only points the worklist holder at the tree and opens its search
 * pane. Adding pushes an empty selection and creates new entries; each setup writes m_sError and
 * stops early when the tree cannot be found.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.web.webactions.gen.AddCategoryInDataEntryScreenWA;
import austin.web.webactions.gen.EditCategoryInDataEntryScreenWA;
import austin.web.webactions.gen.SearchCategoryTreeInDataEntryScreenWA;

import java.util.HashMap;

import alsanor.common.StaticCategorySelection;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IWidget;

public class CategoryDataEntryScreen extends ItemDataEntryScreen
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/widgets/CategoryDataEntryScreen.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger( CategoryDataEntryScreen.class.getName() );


  /**
   * These are the category versions of the three widget names returned by the getters below; each
   * is built from a name, a short code and a content path.
   */
  public static final IWidget.IWidgetName WIDGET_WDATAENTRY = new IWidget.WidgetName( "wCategoryDataEntryWidget", "CDA" ,"content/CategoryDataEntryWidget" );
  public static final IWidget.IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new IWidget.WidgetName( "wStandAloneCategoryEdit", "SCE" ,"content/StandAloneCategoryEdit" );
  public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER = new IWidget.WidgetName( "wSearchCategoryHolder", "SCH" ,"content/SearchCategoryHolder" );


  protected IWidget.IWidgetName getDataEntryWidgetWN() { return WIDGET_WDATAENTRY; }
  protected IWidget.IWidgetName getStandAloneEntryEditWN() { return WIDGET_WSTANDALONEENTRYEDIT; }
  protected IWidget.IWidgetName getSearchEntryHolderWN() { return WIDGET_WSEARCHENTRYHOLDER; }

  /**
   * A DOIT value that matches none of the three action constants leaves the screen as it is, with
   * no error set.
   */
  protected void initFromRequest()
    throws AustinException
  {
    //Get the property.  It will be a Hashmap if DOIT appears more than once in the request.
    Object oDoIt = getTopWidget().getProperty( PROPERTY_DOIT );
    //Extract it from the HashMap.
    String doIt = oDoIt instanceof HashMap ? extractString((( HashMap )oDoIt).get("0")) : extractString(oDoIt);
    //Either this came from the icon in front of a category in the CatalogMgr or it came from a rich search or it came from "New Category".
    if ( EditCategoryInDataEntryScreenWA.DOIT.equals( doIt ) )
      initListForEditCategory();
    else if ( SearchCategoryTreeInDataEntryScreenWA.DOIT.equals( doIt ) )
      initListForRichSearch();
    else if ( AddCategoryInDataEntryScreenWA.DOIT.equals( doIt ) )
      initListForAddCategories();
    return;
  }
  
  private final void initListForEditCategory()
    throws AustinException
  {
    // The action object reads its values from the current request; here the tree is looked up by
    // tree id and version id, while the other two setups pass only the tree id.
    EditCategoryInDataEntryScreenWA wa = new EditCategoryInDataEntryScreenWA( m_ctx, m_rend.getRequest() );

    ICategoryTree categoryTree = getCategoryTree( wa.getCtrId(), wa.getVersionId() );
    if ( categoryTree == null )
    {
      m_sError = "Could not perform operation: category tree has been deleted or does not exist.";
      return;
    }

    // Access is checked against the tree's object group. When it is denied only the error is set,
    // yet the active pane is still switched to single edit below.
    if ( m_ctx.getSecurityContext().hasAccess( ObjectActionInfo.CategoryTree__view_categories,
                       categoryTree.getObjectGroupId() ) )
    {
      // Create the selection worklist.
      wWorkListHolder       .setProperty( WorkListHolder.PROPERTY_CONTAINER,      categoryTree );
      // The selection holds just the one requested category id, so the pushed worklist has a
      // single entry.
      StaticCategorySelection selection = new StaticCategorySelection( m_ctx,     categoryTree );
      selection.addCategoryId(                                          wa.getCategoryId() );
      IWorkEntryList wl = wSearchEntryHolder.pushSelection            ( selection, "Selected Category" );
      wSearchEntryHolder.setWorkListOnWorkListHolder  ( wl );

      // Figure out what tab to be on.
      m_sActiveTabIndex = wa.getActiveTab() + "";
    }
    else
    {
      //The user doesn't have access to view categories in this category tree.
      m_sError = "Can't display category: You don't have view priviledge for categories in this category tree.";
    }

    // Go to the meat of the worklist.
    wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.SINGLE_EDIT_PANE );
  }


  private final void initListForRichSearch()
    throws AustinException
  {
    SearchCategoryTreeInDataEntryScreenWA wa = new SearchCategoryTreeInDataEntryScreenWA( m_ctx, m_rend.getRequest() );

    // No selection is pushed here; the holder only gets the tree as its container and is switched
    // to the rich search pane.
    ICategoryTree categoryTree = getCategoryTree( wa.getCtrId() );
    if ( categoryTree == null )
    {
      m_sError = "Could not perform operation: category tree has been deleted or does not exist.";
      return;
    }

    wWorkListHolder.setProperty( WorkListHolder.PROPERTY_CONTAINER, categoryTree );
    wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, WorkListHolder.RICH_SEARCH_PANE );
  }


  private final void initListForAddCategories()
    throws AustinException
  {
    AddCategoryInDataEntryScreenWA wa = new AddCategoryInDataEntryScreenWA( m_ctx, m_rend.getRequest() );

    ICategoryTree categoryTree = getCategoryTree( wa.getCtrId() );
    if ( categoryTree == null )
    {
      m_sError = "Could not perform operation: category tree has been deleted or does not exist.";
      return;
    }

    wWorkListHolder.setProperty( WorkListHolder.PROPERTY_CONTAINER, categoryTree );

    ICategory cat = categoryTree.getCategory( wa.getAddParentId() );

    // Zero or negative quantities fall back to one, so at least one new entry is always created.
    final int quantity = wa.getQuantity() > 0 ? wa.getQuantity() : 1;

    // Create the selection worklist.
    StaticCategorySelection selection = new StaticCategorySelection( m_ctx, categoryTree );
    // The selection starts empty and its label carries the count, e.g. quantity 3 gives "New
    // Categories [3]".
    IWorkEntryList wl = wSearchEntryHolder                             .pushSelection          ( selection, "New Categories [" + quantity + ']' );
    wSearchEntryHolder                             .setWorkListOnWorkListHolder( wl );
    // New entries are added only after the worklist has been set on the holder, and each is given
    // the parent category looked up from the add parent id.
    wWorkListHolder.addNewEntries( quantity, cat);

    // The pane index is 1 for a single new entry and 2 for more, e.g. quantity 1 gives 1 and
    // quantity 4 gives 2.
    wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE,
                                 1 + ( quantity > 1
                                       ? 1
                                       : 0 ) );
  }


}
