/*
 * Adapts the delete button to categories. After the inherited setup it changes the tooltip, adds a
 * check that every marked category can be deleted, and words its prompts in singular or plural
 * form by the number of marked entries.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.widgets.ImageButtonWidget;

public class CategoryDeleteWidget extends DeleteWidget
{
  private static Logger logger = Logger.getLogger( CategoryDeleteWidget.class.getName() );

  protected void _init()
    throws Exception
  {
    super._init();

    wDelete.setProperty( ImageButtonWidget.PROPERTY_TOOLTIP, "[D]elete Checked Categories" );
  }

  protected String buildAlertMsgForInvalidWorkList()
    throws Exception
  {
    String sAlert = super.buildAlertMsgForInvalidWorkList();
    // A message from the superclass check takes precedence; the category rule runs only when that
    // check returns null.
    if ( sAlert != null )
      return sAlert;

    WorkListHolder wh = getWorkListHolder();
    if ( wh != null )
    {
      if ( ! wh.areMarkedDeletable() )
        return "You selected " + ( wh.countMarked() > 1 ? "categories" : "a category" ) +
          " that cannot be deleted (categories " +
          "with children, checked out and/or the root category).";
    }

    // Null signals that no alert is needed.
    return null;
  }

  protected String buildConfirmMsg()
    throws Exception
  {
    int countMarked = getWorkListHolder().countMarked();

    // One marked entry gives "category", two or more give "categories".
    return "Are you sure you want to delete the selected " +
      ( countMarked > 1 ? "categories" : "category" ) + '?';
  }
}
