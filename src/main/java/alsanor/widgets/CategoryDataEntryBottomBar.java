/*
 * Bottom bar for category data entry. It supplies the category-specific bulk-add, clone and delete
 * widget names and adds a spec picker button to the row. Each enable check combines the base state
 * checks with hasCategoryTreePrivilege, which is false unless the container is a category tree and
 * the security context grants the privilege for that tree's object group. The enabled state of the
 * spec picker and preview buttons is recomputed whenever the active pane, work entry state, work
 * list size or container changes.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;

import java.io.Writer;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IWidget;

public class CategoryDataEntryBottomBar extends ItemDataEntryBottomBar
{
  private static Logger logger;
  public static final IWidget.IWidgetName WIDGET_WBULKADD;
  public static final IWidget.IWidgetName WIDGET_WCLONE;
  public static final IWidget.IWidgetName WIDGET_WDELETE;
  public static final IWidget.IWidgetName WIDGET_WSPECPICKERBUTTON;
  protected WorkListHolder m_wWorkListHolder;
  protected SpecPickerButton wSpecPickerButton;
  
  /*
   * Overrides the base bottom bar.
   */
  protected IWidget.IWidgetName getBulkAddWN()
  {
    return WIDGET_WBULKADD;
  } // getBulkAddWN
 
  /*
   * Overrides the base bottom bar.
   */
  protected IWidget.IWidgetName getCloneWN()
  {
    return WIDGET_WCLONE;
  } // getCloneWN

  /*
   * Overrides the base bottom bar.
   */
  protected IWidget.IWidgetName getDeleteWN()
  {
    return WIDGET_WDELETE;
  } // getDeleteWN
 
  /*
   * Overrides ItemDataEntryBottomBar.
   */
  protected void _init()
      throws Exception
  {    
     // The spec picker button is built and added to m_alButtons before super._init(), so it is
     // already in the list when the base initialization runs.
     wSpecPickerButton = (SpecPickerButton) 
        buildWidget(WIDGET_WSPECPICKERBUTTON);
     m_alButtons.add(wSpecPickerButton);
     super._init();
  } // _init

  /*
   * Overrides ItemDataEntryBottomBar.
   */
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue
      , IWidget.ISetPropertyFlag flag)
      throws Exception
  {
    // The base class sets the property first, so the enable checks below read the value just set,
    // such as the new container.
    super._setProperty(pn, oValue, flag);
    if(pn.equals(PROPERTY_ACTIVE_PANE)
        || pn.equals(PROPERTY_WORKENTRY_STATE)
        || pn.equals(PROPERTY_WORKLIST_SIZE)
        || pn.equals(PROPERTY_CONTAINER)
        )
    {
      wSpecPickerButton.setProperty(SpecPickerButton.PROPERTY_ENABLED
          , shouldEnableSpec());
      wPreview.setProperty(PreviewButton.PROPERTY_ENABLED
          , shouldEnablePreview());
    }
  } // _setProperty
  
  /*
   * Overrides ItemDataEntryBottomBar.
   */
  protected void renderFirstRow(Writer out)
      throws Exception
  {
    // One grey row holds exit, checkout, spec picker and macro, then a separator and preview, with
    // a full-width filler cell that pushes the buttons to the left.
    out.write("<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>");
    out.write("<tr bgcolor=\"#cccccc\" valign=\"center\">");
    out.write("<td nowrap>");
    wExit.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wCheckout.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wSpecPickerButton.render(out, this);
    out.write("</td>");
    out.write("<td nowrap>");
    wMacro.render(out, this);
    out.write("</td>");
    renderGreySeparator(out);     
    out.write("<td>");
    wPreview.render(out, this);
    out.write("</td>");
    out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
    out.write("</tr>");
    out.write("</table>");    
  } // renderFirstRow
  
  /*
   * Overrides the base bottom bar.
   */
  protected boolean shouldEnableAdd()
      throws AustinException
  {
    // Unlike the other actions, add does not go through shouldEnableButtons; it uses its own state
    // checks plus the add privilege.
    return !isInRichSearch()
      && isWorkListSizeLargerThan(-1)
      && isLatestVersion()
      && hasCategoryTreePrivilege(ObjectActionInfo
          .CategoryTree__add_categories)
      ;
  } // shouldEnableAdd

  /*
   * Overrides the base bottom bar.
   */
  protected boolean shouldEnableClone()
      throws AustinException
  {
    // Cloning creates categories, so it is gated on the add privilege.
    return shouldEnableButtons()
        && hasCategoryTreePrivilege(ObjectActionInfo
           .CategoryTree__add_categories)
        ;
  } // shouldEnableClone

  /*
   * Overrides the base bottom bar.
   */
  protected boolean shouldEnableDelete()
      throws AustinException
  {
    // Delete additionally requires _shouldEnableDelete after the privilege check.
    return shouldEnableButtons()
        && hasCategoryTreePrivilege(ObjectActionInfo
          .CategoryTree__delete_categories
        )          
        && _shouldEnableDelete();
  } // shouldEnableDelete

  /*
   * Overrides the base bottom bar.
   */
  protected boolean shouldEnableRecategorize()
      throws AustinException
  {
    return shouldEnableButtons()
      && hasCategoryTreePrivilege(ObjectActionInfo
          .CategoryTree__recategorize_categories)
          ;
  } // shouldEnableRecategorize

  /*
   * Overrides the base bottom bar.
   */
  protected boolean shouldEnableSummary()
      throws AustinException
  {
    return shouldEnableButtons()
        && hasCategoryTreePrivilege(ObjectActionInfo
            .CategoryTree__summary_categories);
  } // shouldEnableSummary

  /*
   * Overrides the base bottom bar.
   */
  protected boolean shouldEnableModify()
      throws AustinException
  {
    // Either the attribute privilege or the name privilege is enough to enable modify.
    return shouldEnableButtons()
      && (hasCategoryTreePrivilege(
            ObjectActionInfo.CategoryTree__modify_category_attributes
          )
        || hasCategoryTreePrivilege(
            ObjectActionInfo.CategoryTree__modify_category_names
          )
        );
  } // shouldEnableModify

  /*
   * Whether the spec picker button should be enabled.
   */
  protected boolean shouldEnableSpec()
      throws AustinException
  {
    return shouldEnableButtons()
      && hasCategoryTreePrivilege(ObjectActionInfo
          .CategoryTree__specmap_categories
          );
  } // shouldEnableSpec
  
  /**
   * Checks if the container has the specified privilege. The container must
   * be a category tree.
   *
   * @see austin.security.ObjectActionInfo#CategoryTree__add_categories
   * @see austin.security.ObjectActionInfo#CategoryTree__delete_categories
   * @see austin.security.ObjectActionInfo#CategoryTree__specmap_categories
   * @see austin.security.ObjectActionInfo#CategoryTree__summary_categories
   */
  protected boolean hasCategoryTreePrivilege(int iPrivilegeId)
      throws AustinException
  {
    // A null container gives false, and the cast to ICategoryTree is reached only after the type
    // check has passed, thanks to short-circuit evaluation.
    IContainer ctn = (IContainer) getProperty(PROPERTY_CONTAINER);
    // container type 1 is a category tree
    return (ctn != null
      && ctn.getContainerType().num == 1
      && m_ctx.getSecurityContext().hasAccess(
        iPrivilegeId, ((ICategoryTree)ctn).getObjectGroupId()));    
  } // hasCategoryTreePrivilege
  static
  {
    logger = Logger.getLogger(alsanor.widgets.CategoryDataEntryBottomBar.class.getName());
    WIDGET_WBULKADD = new IWidget.WidgetName("wBulkAdd", "BAD"
        , "content/CategoryBulkAddWidget");
    WIDGET_WCLONE = new IWidget.WidgetName("wClone", "CLO"
        , "content/CategoryCloneWidget");
    WIDGET_WDELETE= new IWidget.WidgetName("wDelete", "DEL"
        , "content/CategoryDeleteWidget");
    WIDGET_WSPECPICKERBUTTON = new IWidget.WidgetName("wSpecPickerButton"
        , "SPB", "content/SpecPickerButton");
  }

  /**
   * Creates an instance of this class.
   */
  public CategoryDataEntryBottomBar()
  {
    super();
  }
}
