/*
 * Clone action for categories, offering two options keyed "true" and "false": retain the
 * categorized items or not. applyAction reads the selected key as a boolean and passes it to the
 * work list holder's cloneMarked. Validation runs the base checks first and then rejects a work
 * list whose marked categories cannot all be cloned.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.util.HashMap;

import quaneza.interfaces.IActionWidget;

public class CategoryCloneWidget extends CloneWidget
{
  private static Logger logger;
  /*
   * Overrides CloneWidget.
   */
  protected void _init()
      throws Exception
  {
    super._init();
    // The option keys are the strings "true" and "false" so that applyAction can read the selected
    // value as a boolean.
    HashMap hOptions = new HashMap();
    hOptions.put("true", "Retain Categorized Items");
    hOptions.put("false", "Do Not Retain Categorized Items");

    wClone.setProperty(IActionWidget.PROPERTY_OPTIONS, hOptions);
  } // _init
  /*
   * Overrides CloneWidget.
   */
  protected String buildAlertMsgForInvalidWorkList()
      throws Exception
  {
    // A message from the base class takes precedence; the clonability check runs only when the
    // base finds nothing wrong.
    String sBase = super.buildAlertMsgForInvalidWorkList();
    if (sBase != null)
    {
      return sBase;
    }
    WorkListHolder listHolder = getWorkListHolder();
    // With no holder there is nothing to check, so no alert is raised.
    if (listHolder != null && !listHolder.areMarkedClonable())
    {
      return "You selected a category that cannot be cloned.";
    }
    else
    {
      return null;
    }
  } // buildAlertMsgForInvalidWorkList
  /*
   * Overrides CloneWidget.
   */
  protected void applyAction()
      throws Exception
  {
    boolean bRetainCtn;
    bRetainCtn = wClone.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);
    WorkListHolder listHolder = getWorkListHolder();
    // Without a holder the clone is skipped silently.
    if(listHolder != null)
     listHolder.cloneMarked(bRetainCtn);
  } // applyAction
  
  static
  {
    logger = Logger.getLogger(alsanor.widgets.CategoryCloneWidget.class.getName());
  }
  
  /**
   * Constructor for CategoryCloneWidget.
   */
  public CategoryCloneWidget()
  {
    super();
  }
}
