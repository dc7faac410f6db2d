package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.widgets.ImageButtonWidget;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * A button that leaves the current workflow step with the marked
 * entries of the work list holder.
 */
public class WorkflowStepExitValue
  extends WorkListActionWidget {

  //
  // Constants
  //

  // The logger for this class
  private static Logger logger = Logger.getLogger(WorkflowStepExitValue.class.getName());

  //
    // Widget properties.
    //

  public static final String B_CLOSE_ONEXIT = "bCloseOnExit";
  
  // Label of this widget, also passed on when leaving the step
  public static final IPropertyName PROPERTY_LABEL = new PropertyName("label");

  // Tooltip displayed when the mouse hovers on this widget
  public static final IPropertyName PROPERTY_TOOLTIP = new PropertyName("tooltip");
  
  // The AccessKey triggers this widget's click callback when pressed
  public static final IPropertyName PROPERTY_ACCESSKEY = new PropertyName("accesskey");
  
  // When true, the click callback is triggered
  public static final IPropertyName PROPERTY_CLICKED = new PropertyName("clicked");

  // Comment passed on when leaving the step
  public static final IPropertyName PROPERTY_COMMENT = new PropertyName("comment");

  // Set when a click notification has been passed on; the next change
  // is swallowed and resets it
  public static final IPropertyName PROPERTY_GOT_FIRST_CLICK = new PropertyName("gotFirstClick");
  
  //
  // Widget names
  //
  
  // The exit button
  public static final IWidgetName WIDGET_WEXIT = new WidgetName("wButton", "BUT", "rendering/ImageButtonWidget"); 


  //
  // Members
  //

  private ImageButtonWidget wButton;

  //////////////////////////////////////// START alsanor.widgets.WorkListActionWidget 


  /**
   * Invoked upon construction.
   * Initializes custom event listeners, sub-widgets and member fields.
   * Must be thread safe.
   */
  protected void _init()
   throws Exception {

        
    //
    // Init the button
    //
    wButton = (ImageButtonWidget)buildWidget(WIDGET_WEXIT); 
    wButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    wButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
    wButton.setProperty(IActionWidget.PROPERTY_CONFIRM_WITH_OK, false);
    wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    // Set the associated action widget
    setWorkListActionWidget(wButton);
    
    // The flag starts false so that the first click of the inner button is passed on.
    setProperty(PROPERTY_GOT_FIRST_CLICK, false);
            
    // The button is built and registered as the action widget before the super init runs, so that
    // init already finds it.
    super._init();

    //
    // Always enabled
    //
    setProperty(PROPERTY_ENABLED, true);
    
    //
    // Pull the 'clicked' property from the wButton
    //
    pullPropertyFromWidget(PROPERTY_CLICKED, wButton, IActionWidget.PROPERTY_CLICKED);
    
  }
  
  /**
   * This method MUST NEVER be called before init()
   */
  public ImageButtonWidget getImageButton() {
    // Null until _init has built the button.
    return wButton;
  }


  /**
   * Set the value of an atomic property. 
   * <p>
   * Label, tooltip and access key are forwarded to the inner button;
   * any other property is handled by the super class.
   *
   */
  protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flag) 
   throws Exception {
    // These three properties only reach the inner button; everything else goes to the super class,
    // so a label set here also stays readable for applyAction.
    if (name.equals(PROPERTY_LABEL)) {
      wButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, value);
    } 
    else if (name.equals(PROPERTY_TOOLTIP)) {
      wButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, value);
    } 
    else if (name.equals(PROPERTY_ACCESSKEY)) {
      wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, value);
    }
    else {
      // As usual, when there is no ambiguity, pass on directly to the super class.
      super._setProperty(name, value, flag);
    }
  }

  /**
   * Called every time some logical node contained in this one is changed.
   * <p>
   * A click of the inner button is passed on to the super version only if
   * no click was passed on before; any other change resets that flag.
   * @param path the full path of the property being changed
   */
  protected void _onchange(String path) 
   throws Exception {

    // After a click is passed on, the next change is swallowed without being examined, whatever it
    // is, and the flag is cleared. This keeps a single click from being handled twice.
    if (getPropertyAsBoolean(PROPERTY_GOT_FIRST_CLICK)) {
      //
      // A click was already passed on, reset the flag
      //
      setProperty(PROPERTY_GOT_FIRST_CLICK, false);
    }
    else {
      // The path is resolved relative to the inner button, so only that button's 'clicked' counts
      // as a click.
      IPropertyName pn = wButton.computeRelativePath(path);
      if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
        //
        // Remember the click and pass it on
        //
        setProperty(PROPERTY_GOT_FIRST_CLICK, true);
        super._onchange(path);
      }
      else {
        // Any other change clears the flag, so the next click is passed on again.
        setProperty(PROPERTY_GOT_FIRST_CLICK, false);
      }
    } 
  }

  /** 
   * Helper called to build a custom alert message for work item in the 
   * getWorkListHolder().getActionWork().
   * If the work list is empty or no items are marked, an alert message
   * is returned, otherwise this method returns null.
   */
  protected String buildAlertMsgForInvalidWorkList()
   throws Exception {
    // With no holder there is nothing to check, so no alert is raised and null is returned.
    WorkflowWorkListHolder holder = (WorkflowWorkListHolder)getWorkListHolder();
    if (holder != null) {
      // An empty list is reported before the marked count is looked at, so an empty list always
      // gives this message rather than the selection message.
      if (holder.getWorkListSize() == 0) {
        return "There are no Items/Categories available.";
      }
      if (holder.countMarked() == 0) {
        return "You must select at least one Item/Category.";
      }
    }
    return null;
  } 
      
  /** 
   * Helper method called to build a custom confirm message for work item in the 
   * getWorkListHolder().getActionWork().
   * The message is built from summarizeCounts(); if that returns null,
   * this method returns null.
   */
  protected String buildConfirmMsg()
   throws Exception {
    String summary = summarizeCounts();
    // The summary is used as the leading part of the message, with the question appended directly
    // after it.
    return (summary != null) ? summary + "Do you wish to return to the Data Entry screen ?" : null;
  } 
  
  /**
   * Called after the click() notification.
   * Leaves the current workflow step through the work list holder, passing
   * on the label and the comment.
   */
  protected void applyAction() 
   throws Exception {
    String label = getPropertyAsString(PROPERTY_LABEL);
    String comment = getPropertyAsString(PROPERTY_COMMENT);
    WorkflowWorkListHolder holder = (WorkflowWorkListHolder)getWorkListHolder();
    // With no holder the action does nothing and raises no error.
    if (holder != null) {
      ICollaborationArea collabArea = (ICollaborationArea)holder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
      IStepAtPath workflowStep = (IStepAtPath)holder.getProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP);
      // Both the area and the step must already have been set on the holder; leaving a step
      // without them is treated as an internal error.
      if ((collabArea != null) && (workflowStep != null)) {
        holder.leaveStep(collabArea, workflowStep, label, comment);
      }
      else {
        throw new AustinException("Internal error - unexpected null CollaborationArea or null StepAtPath");
      }
    }
  }

//////////////////////////////////////// END alsanor.widgets.WorkListActionWidget 



  

}
