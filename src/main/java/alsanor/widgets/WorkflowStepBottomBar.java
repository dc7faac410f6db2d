/*
 * Renders and drives the bottom bar of a workflow step view, written as an HTML table holding the
 * step-type icon and path label, a comment box, one button per exit value of the selected step,
 * and rows of inherited edit buttons. Setting the collaboration area property resolves the area,
 * forwards it to the worklist holder and bulk-add widget, and records whether the user administers
 * it. Only after that does setting the workflow step property rebuild the exit buttons, the path
 * label and the worklist entries. Change notifications reach _onchange, which maps the clicked
 * button's label back to an exit value; buttonAction then moves the marked entries out of the step
 * with the typed comment once the alert and confirmation checks pass. Enabled states are
 * recomputed in disableExcessButtons after each step change and each notification.
 */
package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cyvalor.interfaces.IWorkEntry;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.common.WidgetsManager;
import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.LabelWidget;
import quaneza.widgets.TextBoxWidget;

import calrenor.common.steps.AbstractStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowStep;

/** The WorkflowStepBottomBar renders the action buttons that appear at the
 *  bottom of a workflow step.
 */

public class WorkflowStepBottomBar
    extends ItemDataEntryBottomBar {

/******************************************************************************
*************************** Static Members ************************************
******************************************************************************/

  private static Logger logger =
      Logger.getLogger(WorkflowStepBottomBar.class.getName());


  // a widget property to hold the collaboration area if it has been associated
  public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName("sourceCatalog");

  // a widget property to hold the workflow from a selection control
  public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName("workflowStep");

  // widget IDs
  public static final IWidget.IWidgetName WIDGET_WWORKFLOWSTEPBULKADD = new IWidget.WidgetName("wBulkAdd", "BAD", "content/WorkflowStepBulkAddWidget");


  /**
   * Widget names for the comment box, the step path label and the comment caption, plus a template
   * name from which _init_StepButtons derives one name per exit value.
   */
  public static final IWidget.IWidgetName WIDGET_WCOMMENT = new IWidget.WidgetName("wComment", "CMT", "rendering/TextBoxWidget");
  public static final IWidget.IWidgetName WIDGET_WLABELSTEPTYPE = new IWidget.WidgetName("wLabelStepTextPath", "LSP", "rendering/LabelWidget");
  public static final IWidget.IWidgetName WIDGET_WLABELCOMMENT = new IWidget.WidgetName("wLabelComment", "LCM", "rendering/LabelWidget");
  public static final IWidget.IWidgetName WIDGET_WEXITVALUEBUTTON = new IWidget.WidgetName("wExitValueButton", "EVB", "rendering/ImageButtonWidget");
  /**
   * Label shown in place of the drop exit value; dropLabelFromExitValue and dropExitValueFromLabel
   * convert between the two, so a clicked button's label can be turned back into its exit value.
   */
  private static final String newLabel = "REMOVE";

  /**
   * Fields are reset here, before _init runs and reads them (for example m_comment as the comment
   * box's first value).
   */
  public WorkflowStepBottomBar() {
      initDefaults();
  }

  /**
   * Overrides the base name so the widget built in _init is the workflow bulk-add widget instead
   * of the base one.
   */
  protected IWidget.IWidgetName getBulkAddWN() {
    return WIDGET_WWORKFLOWSTEPBULKADD;
  }

  /**
   * Calls the base _init first because it creates wBulkAdd, wSave and m_alButtons, which this
   * method then edits.
   */
  protected void _init() throws Exception {
    super._init();

    // swap out the bulk add widget from ItemDataEntryBottomBar for a workflow
    // bulk add widget

    int i = m_alButtons.indexOf(wBulkAdd);
    // The base bulk-add widget must already be in the button list; if it is not, initialisation
    // stops with an exception.
    if (i < 0) {
      throw new AustinException("wBulkAdd not found in button list");
    }
    // The old widget is removed by index and the new one appended, so the workflow bulk-add button
    // ends up last in m_alButtons, not in the old position.
    m_alButtons.remove(i);
    // builds and registers a widget
    wBulkAdd = (BulkAddWidget) buildWidget(getBulkAddWN());
    m_alButtons.add(wBulkAdd);

    // comment text input (up to 5000 chars)
    wComment = (TextBoxWidget) buildWidget(WIDGET_WCOMMENT);
    // Shows 50 characters but accepts up to 5000; the first value comes from m_comment, which
    // initDefaults sets to the empty string.
    wComment.setProperty(TextBoxWidget.PROPERTY_SIZE, 50);
    wComment.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, 5000);
    wComment.setProperty(TextBoxWidget.PROPERTY_VALUE, m_comment);
    wComment.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);

    wLabelComment = (LabelWidget) buildWidget(WIDGET_WLABELCOMMENT);
    wLabelComment.setProperty(LabelWidget.PROPERTY_LABEL, "COMMENT");

    // Starts with no worklist holder; it is set again, with FORCE, each time a workflow step is
    // chosen in _setProperty.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);

    setProperty(PROPERTY_ENABLED, true);
    setProperty(PROPERTY_ACTIVE_PANE, WorkListHolder.MULTI_EDIT_PANE);

    // whenever the comment property changes, we want to set the value in the
    // SaveWidget
    wSave.pullPropertyFromWidget(SaveWidget.PROPERTY_COMMENT, wComment,
            TextBoxWidget.PROPERTY_VALUE);

    // copy the collaboration area from the worklist holder into this widget
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
  }

  /**
   * Builds a new label showing the step's path as text; callers free any previous label first, as
   * _setProperty does.
   */
  protected void _init_StepTypeLabel(IStepAtPath _stepAtPath)
      throws AustinException{
    wLabelStepTextPath = (LabelWidget) buildWidget(WIDGET_WLABELSTEPTYPE);
    wLabelStepTextPath.setProperty(
        LabelWidget.PROPERTY_LABEL,
        _stepAtPath.getPathAsText());
  }

  /**
   * True only when the user administers the collaboration area and the current step is not the
   * workflow's fixit step, compared by id. m_userIsAdminForCA is set when the collaboration area
   * property is set. Throws if no step has been selected yet.
   */
  protected boolean caAdminUserButNotInFixitStep()
      throws AustinException{
    if (m_workflowStepAtPath == null){
      throw new AustinException("null StepAtPath data member");
    }
    IWorkflowStep step =
        m_workflowStepAtPath.getStep();
    return (m_userIsAdminForCA
        && (step.getWorkflow().getFixitStep().getId() !=
            step.getId()));
  }

  /**
   * Same test as caAdminUserButNotInFixitStep with the step condition reversed: admin and
   * currently in the fixit step. disableExcessButtons uses it to keep the save buttons for such
   * users.
   */
  protected boolean caAdminUserAndInFixitStep()
      throws AustinException{
    if (m_workflowStepAtPath == null){
      throw new AustinException("null StepAtPath data member");
    }
    IWorkflowStep step =
        m_workflowStepAtPath.getStep();
    return (m_userIsAdminForCA
        && (step.getWorkflow().getFixitStep().getId() ==
            step.getId()));
  }

  /**
   * Fills wStepButtons with one button per exit value of the selected step. A button's label is
   * the exit value, with drop shown as REMOVE, and its tooltip reads "Set exitValue = <value> for
   * selected Items". The caller must free the previous buttons before calling.
   */
  protected void _init_StepButtons()
      throws AustinException {
    if (m_workflowStepAtPath == null){
      throw new AustinException("null StepAtPath data member");
    }
    IWorkflowStep step =
        m_workflowStepAtPath.getStep();
    Set exitValues = step.getExitValues();

    // For admins outside the fixit step, the fixit step type's db value is added as an extra exit
    // value, which gives them a button for it; as a Set it cannot appear twice.
    if (caAdminUserButNotInFixitStep()){
      // if ca admin but not in fixit step then fix it button is available
      exitValues.add(
          WorkflowStepTypeEnum.FIXIT_ENUM.db);
    }
    // The timeout exit value never gets a button.
    exitValues.remove(
        WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);
    wStepButtons = new ArrayList();
    // Buttons appear in the iteration order of the exit-value set; each element is cast to String.
    for (Iterator it = exitValues.iterator(); it.hasNext(); ) {
      String exitValue = (String) it.next();
      IWidget.WidgetName wn =
          new IWidget.WidgetName(
              WIDGET_WEXITVALUEBUTTON,
              exitValue);
      ImageButtonWidget button =
          _init_Button(wn,
              dropLabelFromExitValue(exitValue),
              new StringBuffer(
                  "Set exitValue = ").append(
                  exitValue).append(
                  " for selected Items").toString());
      wStepButtons.add(button);
    }
  }

  //=================================================================================================

  private final String dropLabelFromExitValue(String exitValue) {
      // Compared case-insensitively; any other exit value is returned unchanged as its own label.
      if (exitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.DROP_ENUM.db))
        return newLabel;
      else
        return exitValue;
  }

  /**
   * Inverse of dropLabelFromExitValue: "REMOVE" in any letter case maps to the drop db value, and
   * a label "X" comes back as "X".
   */
  private final String dropExitValueFromLabel(String exitValueOrLabel) {
        if (exitValueOrLabel.equalsIgnoreCase(newLabel))
          return WorkflowStepExitValueEnum.DROP_ENUM.db;
        else
          return exitValueOrLabel;
  }
  //=================================================================================================


  protected ImageButtonWidget _init_Button(IWidget.IWidgetName wn,
                                           String label,
                                           String toolTip) {
    // Applies the shared styling and access key, then registers this bar as an asynchronous
    // listener for the clicked property, so a click on the button reaches _onchange here.
    ImageButtonWidget button = (ImageButtonWidget) buildWidget(wn);
    button.setProperty(ImageButtonWidget.PROPERTY_LABEL, label);
    button.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, toolTip);
    button.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
    button.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
    button.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
    button.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
    button.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
    button.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
    button.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    return button;
  }

  /**
   * Handles two properties itself and passes every other one to the base class.
   */
  protected void _setProperty(IWidget.IPropertyName pn, Object value, IWidget.ISetPropertyFlag flag)
        throws Exception {
    if (pn.equals(PROPERTY_COLLABORATION_AREA)){
      // A null area is ignored, so the previous area and admin flag stay as they were.
      if (value == null) {
        // do nothing
      } else {
        // A String is taken as an area name and looked up through the workflow manager. An
        // ICollaborationArea is used directly. Any other type leaves the current area in place,
        // though it is still forwarded below.
        if (value instanceof String) {
          String workflowName = (String)value;
          m_collaborationArea =
            m_ctx.getWorkflowMgr().getCollaborationAreaByName(workflowName);
        } else if (value instanceof ICollaborationArea) {
          m_collaborationArea = (ICollaborationArea) value;
        }
        // The area goes to the worklist holder and the bulk-add widget, then the admin flag is
        // computed by checking the current user name against the area's admin performers.
        m_wWorkListHolder.setProperty(
                WorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
        wBulkAdd.setProperty(
                BulkAddWidget.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
        m_userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned(
            m_ctx.getSecurityContext().getUsername(),
            m_collaborationArea.getAdminPerformers());
      }
    } else if (pn.equals(PROPERTY_WORKFLOW_STEP)){
      // the workflow step in the collaboration area has changed/been selected
      if (value == null) {
        // do nothing
      } else if (m_collaborationArea == null){
        // do nothing i.e. do not allow a change in step until the collaboration area is set
        // if workflow step set before collaboration area
      } else {
        // A step must arrive as an IStepAtPath; a String is rejected with an exception. Any other
        // non-null type keeps the previously selected step and rebuilds with it.
        if (value instanceof String){
          throw new AustinException(
                  new StringBuffer(
                      "Unexpected String PROPERTY_WORKFLOW_STEP value=").append(
                      (String)value).toString());
        } else if (value instanceof IStepAtPath){
          m_workflowStepAtPath = (IStepAtPath) value;
        }
        // The step type comes from the concrete step class, so the step must be an AbstractStep.
        m_stepType =
            ((AbstractStep) m_workflowStepAtPath.getStep()).getStepTypeFromClass();
        // Old buttons are freed before _init_StepButtons rebuilds them, because the exit values
        // and the admin fixit button depend on the new step.
        WidgetsManager.freeWidgetsInCollection(wStepButtons);
        _init_StepButtons();
        // The label is null before the first step is chosen, so it is only freed when one exists.
        if (wLabelStepTextPath != null) {
          // get rid of old info
          wLabelStepTextPath.freeWidget();
        }
        _init_StepTypeLabel(m_workflowStepAtPath);
        // the state of the step and the worklist size have changed
        // update the worklist data structure
        ((WorkflowWorkListHolder) m_wWorkListHolder).getEntriesInStep(
                m_collaborationArea, m_workflowStepAtPath);
        // Set with FORCE because the holder object is the same one and only its entries were
        // reloaded; invalidate then redraws the bar.
        setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, IWidget.FORCE);
        invalidate();
        // and set the various children
        m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);
        // Enabled states are recomputed last, after the step type, worklist and child widgets
        // reflect the new step.
        wBulkAdd.setProperty(BulkAddWidget.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);
        disableExcessButtons();
      }
    } else {
      // everything else
      super._setProperty(pn, value, flag);
    }
  }

  /**
   * Returns the Boolean stored for the step type. A key missing from the map gives false, so a map
   * holding only "A"→true gives false for "B".
   */
  public boolean checkConditionForStepTypeInMap(Map stepTypeMap, String stepType) {
    if (stepTypeMap.containsKey(stepType)) {
        return ((Boolean) stepTypeMap.get(stepType)).booleanValue();
    } else {
        return false;
    }
  }

    /**
  * Override to disable excess buttons.
  */
  protected void disableExcessButtons()
      throws AustinException {

    // Before any step is chosen, enabled states are left as the base class set them.
    if (m_workflowStepAtPath == null){
      return;
    }

    AbstractStep step = (AbstractStep) m_workflowStepAtPath.getStep();
    // Save, Revert and Refresh are turned off for step types that are not marked as able to add
    // entries. A step type missing from the map counts as false. Admins in the fixit step keep
    // these buttons. Every button below also keeps the check the base class makes for it.
    boolean entryButtonsEnabled =
        checkConditionForStepTypeInMap(AbstractStep.getStepCanAddEntries(), m_stepType.db)
        || caAdminUserAndInFixitStep();
    wSave.setProperty(PROPERTY_ENABLED, entryButtonsEnabled && shouldEnableModify());
    wRevert.setProperty(PROPERTY_ENABLED, entryButtonsEnabled && shouldEnableModify());
    wRefresh.setProperty(PROPERTY_ENABLED, entryButtonsEnabled && shouldEnableRefresh());

    // The per-step add-entries flag is checked separately from the step-type map above. Clone and
    // Bulk Add follow the flag, not the map.
    // enable clone and bulk add only if this step allows adding entries
    wClone.setProperty(PROPERTY_ENABLED, step.getAddEntriesFlag() && shouldEnableClone());
    wBulkAdd.setProperty(PROPERTY_ENABLED, step.getAddEntriesFlag() && shouldEnableAdd());

    // Macro is offered only for modify and general step types, and only when modification is
    // allowed.
    wMacro.setProperty(PROPERTY_ENABLED, shouldEnableModify()
        && (m_stepType == WorkflowStepTypeEnum.MODIFY_ENUM || m_stepType == WorkflowStepTypeEnum.GENERAL_ENUM));

    // The category picker needs the step's recategorize flag and at least one entry in the
    // worklist.
    if (step.getRecategorizeFlag() && isWorkListSizeLargerThan(0)) {
        wCategoryPickerButton.setProperty(PROPERTY_ENABLED, true);
    } else {
        wCategoryPickerButton.setProperty(PROPERTY_ENABLED, false);
    }

  }

  /**
   * Every change notification first recomputes enabled states, then checks whether it was a click
   * on an exit button. Nothing more happens without a step, a worklist holder, or at least one
   * exit button.
   */
  protected void _onchange(String propertyFullPath)
      throws Exception {
      // intercept button clicks
      disableExcessButtons();
      if (m_workflowStepAtPath == null
              || m_wWorkListHolder == null
              || wStepButtons.size() <= 0) {
          return;
      }
      // search the completely dynamic set of step buttons
      // determined during _init_StepButtons to see
      // if the click pertains to a dynamic step button.
      // If it is, then make the generic button call
      // with the button command set to the property
      // name found in the scan below of the dynamic buttons
      for (int i = 0; i < wStepButtons.size(); i++){
          // The exit value is recovered from the button's label, so a button labelled REMOVE acts
          // with the drop exit value.
          ImageButtonWidget button = (ImageButtonWidget) wStepButtons.get(i);
          String buttonLabel =
              button.getPropertyAsString(
                  ImageButtonWidget.PROPERTY_LABEL);
          String exitValue = dropExitValueFromLabel(buttonLabel);
          // The full path of the change is made relative to each button in turn. A match on the
          // clicked property identifies that button as the one clicked, and only the first match
          // is acted on.
          IWidget.IPropertyName pn =
              ((ImageButtonWidget) wStepButtons.get(i))
                  .computeRelativePath(propertyFullPath);
          if (pn.equals(IActionWidget.PROPERTY_CLICKED)){
              buttonAction((ImageButtonWidget) wStepButtons.get(i), exitValue);
              return;
          }
      }
  }

  /**
   * Works in up to three clicks: an alert if the worklist is invalid, then a confirmation if one
   * is built, then the move itself. A click that already carries confirmation skips both checks
   * and goes straight to leaveStep with the text in the comment box.
   */
  protected void buttonAction(ImageButtonWidget button, String exitValue)
      throws Exception {
      String alertMsg = buildAlertMsgForInvalidWorkList();
      boolean confirmed =
          button.getPropertyAsBoolean(
              IActionWidget.PROPERTY_CONFIRMED);
      // Setting the alert only shows the message; no entries leave the step.
      if (!confirmed
              && (alertMsg != null)) {
          button.setProperty(
              IActionWidget.PROPERTY_ALERT,
              alertMsg);
      } else {
          // buildConfirmMsg returns null here, so a valid worklist moves on the first click unless
          // a subclass supplies a message.
          String confirmMsg = buildConfirmMsg();
          if (!confirmed
                  && (confirmMsg != null)) {
              button.setProperty(
                  IActionWidget.PROPERTY_CONFIRM,
                  confirmMsg);
          } else {
              ((WorkflowWorkListHolder) m_wWorkListHolder).leaveStep(
                      m_collaborationArea,
                m_workflowStepAtPath,
                exitValue,
                      wComment.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
              // reset the confirmation so the next click is checked again
              button.setProperty(
                  IActionWidget.PROPERTY_CONFIRMED,
                  false);
          }

      }
  }

  /**
   * Returns the first problem found: an empty worklist, then no marked entries, then marked
   * entries that are unsaved. Null means the move may go ahead. Without a holder, the first two
   * checks are skipped and summarizeCounts also returns null.
   */
  protected String buildAlertMsgForInvalidWorkList()
      throws Exception {
      // edit the request as desired in subclasses... otherwise null means proceed
      if (m_wWorkListHolder != null) {
          if (m_wWorkListHolder.getWorkListSize() == 0) {
                return
                    "There are no Items/Categories available.";
          } else if (m_wWorkListHolder.countMarked() == 0) {
                return
                    "You must select at least one Item/Category.";
          }
      }
      // counts unsaved entries
      String s = summarizeCounts();
      if (s != null) {
          // For example: "You have unsaved Items/Categories (1 new Items/Categories). You cannot
          // move Items/Categories out of this step while any are unsaved."
          return new StringBuffer(
              s).append(
                      "You cannot move Items/Categories out of this step while any are unsaved.").toString();
      }
      // basic work list tests passed... proceed...
      return null;
  }

  /**
   * Hook for a confirmation text; null means buttonAction acts without asking.
   */
  protected String buildConfirmMsg()
      throws Exception {
      // edit as desired in subclasses... otherwise null means no need to action
      return null;
  }

  /** Summarizes the number of unsaved entries.
   * @return
   * <p>If there are no unsaved entries, returns null.
   * <p>If there is one or more unsaved entries, returns a String like this:
   * <ul>
   * <li>You have unsaved Items/Categories (1 new Items/Categories).
   * <li>You have unsaved Items/Categories (1 modified Items/Categories, 2 Items/Categories which failed to save).
   * </ul>
   */
  public String summarizeCounts(){
      // Returns null without a holder or a worklist, meaning nothing is counted as unsaved.
      if (m_wWorkListHolder == null){
          return null;
      }
      IWorkEntryList wl = m_wWorkListHolder.getWorkList();
      if (wl == null){
          return null;
      }
      int nbrNew = 0;
      int nbrModified = 0;
      int nbrFailed = 0;
      // Only entries in the holder's action range [start, end) are counted, capped at the list
      // size. With start 0, end 10 and a list of 4, only indices 0 to 3 are read.
      int[] actionStartEnd = m_wWorkListHolder.computeActionStartEnd();
      int actionsStart = actionStartEnd[0];
      int actionsEnd = actionStartEnd[1];
      // stay within the work list to avoid an IndexOutOfBounds exception
      for (int i = actionsStart; i < actionsEnd && i < wl.size(); i++){
          int state = -1;
          IWorkEntry we = wl.shallowGet(i);
          // Only marked entries count. A new entry is counted as new whatever its state, and
          // validation failures and save failures both add to the failed count.
          if (we.isMarked()){
              state = we.getState().num;
              if (we.isMarkedNew()){
                  nbrNew++;
              } else if (state == WorkEntryStateEnum.DIRTY_ENUM.num){
                  nbrModified++;
              } else if (state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM.num){
                  nbrFailed++;
              } else if (state == WorkEntryStateEnum.SAVE_FAILED_ENUM.num){
                  nbrFailed++;
              }
          }
      }
      if (nbrNew+nbrModified+nbrFailed == 0){
          return null;
      }
      // Each part is added only if its count is above zero, and a comma follows only when a later
      // part is present. New 0, modified 1, failed 2 gives "(1 modified Items/Categories, 2
      // Items/Categories which failed to save). ", whose trailing space separates it from the text
      // buildAlertMsgForInvalidWorkList appends.
      return new StringBuffer(
          "You have unsaved Items/Categories (").append(
              nbrNew > 0 ? new StringBuffer(String.valueOf(nbrNew)).append(" new Items/Categories").append((nbrModified+nbrFailed) > 0 ? ", " : "").toString() : "").append(
                      nbrModified > 0 ? new StringBuffer(String.valueOf(nbrModified)).append(" modified Items/Categories").append(nbrFailed > 0 ? ", " : "").toString() : "").append(
                              nbrFailed > 0 ? new StringBuffer(String.valueOf(nbrFailed)).append(" Items/Categories which failed to save").toString() : "").append(
                                      "). ").toString();

  }


/******************************************************************************
******************************************************************************/

  protected void _render_Label(Writer writer)
          throws Exception{
      // Writes two cells, the step-type icon and the bold step path, each wrapped in a map element
      // whose title names the step type, or "*UNSET!*" before a step is chosen.
      String title =
          "Step type = ";
      if (m_stepType != null){
          title =
              new StringBuffer(title).append(m_stepType.db).toString();
      } else {
          title =
              new StringBuffer(title).append("*UNSET!* ").toString();
      }
      // The icon path is built from the step type's db value; without a step type a spacer image
      // is used instead.
      String imgSrc =
          "";
      if (m_stepType != null){
          imgSrc =
              new StringBuffer(
                  imgSrc).append(
                          "/images/dev/wfl/wfl_type_").append(
                      m_stepType.db).append(
                              "_rendering.gif").toString();
      } else {
          imgSrc =
          new StringBuffer(
              imgSrc).append(
                      "/locales/en_US/images/newlook/spacer.gif").toString();
      }
      writer.write(
              "<td nowrap>"
              +"\n");
      writer.write(
              new StringBuffer(
                  "<map title=\"").append(
                          title).append(
                                  "\">").toString());
      writer.write(
              new StringBuffer(
                  "<img src='").append(
                          imgSrc).append(
    "' height='26' width='37' border='0'>").toString());
      writer.write(
              "</map>");
      writer.write(
              "</td>"
              +"\n");
      writer.write(
              "<td nowrap>"
              +"\n");
      writer.write(
              new StringBuffer("<map title=\"").append(title).append("\">").toString());
      writer.write(
              "<b>");
      // The path label exists only once a step has been chosen, so "unknown" is written until
      // then.
      if (m_workflowStepAtPath != null){
          wLabelStepTextPath.render(writer,this);
      } else {
          writer.write(
                  "unknown");
      }
      writer.write(
              "</b>");
      writer.write(
              "</map>");
      writer.write(
              "</td>"
              +"\n");
  }

  /**
   * No exit buttons are written until a step type is set, which happens when a workflow step is
   * chosen.
   */
  protected void _render_Buttons(Writer writer)
      throws Exception {
      if (m_stepType == null) {
          return;
      }
      for (int i = 0; i < wStepButtons.size(); i++) {
          writer.write(
                  "<td nowrap>"
                  +"\n");
          ((ImageButtonWidget) wStepButtons.get(i)).render(writer, this);
          writer.write(
                  "</td>"
                  +"\n");
      }
  }

  /**
   * Writes the outer table with three rows, each in a grey padded cell: the workflow row, the
   * exit/macro row, and the row of edit buttons.
   */
  protected void _render(Writer writer)
          throws Exception{

      writer.write(
              "<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
      writer.write(
              "<tr>");
      writer.write(
              "<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
      renderWFRow(writer);
      writer.write(
              "</td>");
      writer.write(
              "</tr>");
      writer.write(
              "<tr>");
      writer.write(
              "<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:1; padding-bottom:1\">");
      renderFirstRow(writer);
      writer.write(
              "</td>");
      writer.write(
              "</tr>");
      writer.write(
              "<tr>");
      writer.write(
              "<td bgcolor=\"#646464\" style=\"padding-left:1; padding-right:1; padding-top:0; padding-bottom:1\">");
      renderSecondRow(writer);
      writer.write(
              "</td>");
      writer.write(
              "</tr>");
      writer.write(
              "</table>");

  }

  /**
   * Writes the workflow row: label cells, a two-pixel separator, the comment caption and box,
   * another separator, the exit buttons, and a 100% filler cell that pushes everything to the
   * left.
   */
  protected void renderWFRow(Writer writer)
          throws Exception{
      writer.write(
              "<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
      writer.write(
              "<tr bgcolor=\"#b1bbcc\" valign=\"center\">");
      _render_Label(writer);
      writer.write(
              "<td align=\"right\" nowrap>");
      writer.write(
              "&nbsp;&nbsp;");
      writer.write(
              "</td>");
      // Two adjacent one-pixel cells in dark and light colours form a vertical separator line.
      writer.write(
              "<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      writer.write(
              "<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
      writer.write(
              "</td>");
      writer.write(
              "<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      writer.write(
              "<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
      writer.write(
              "</td>");
      writer.write(
              "<td align=\"right\" nowrap bgcolor='#9BA4B3'>");
      writer.write(
              "&nbsp;&nbsp;");
      writer.write(
              "</td>");
      writer.write(
              "<td nowrap bgcolor='#9BA4B3'>");
      wLabelComment.render(writer, this);
      writer.write(
              "</td>");
      writer.write(
              "<td nowrap bgcolor='#9BA4B3'>");
      wComment.render(writer, this);
      writer.write(
              "</td>");
      writer.write(
              "<td align=\"right\" nowrap bgcolor='#9BA4B3'>");
      writer.write(
              "&nbsp;&nbsp;");
      writer.write(
              "</td>");
      writer.write(
              "<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      writer.write(
              "<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
      writer.write(
              "</td>");
      writer.write(
              "<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
      writer.write(
              "<img src=/locales/en_US/images/rendering/spacer.gif width=1>");
      writer.write(
              "</td>");
      writer.write(
              "<td align=\"right\" nowrap>");
      writer.write(
              "&nbsp;&nbsp;");
      writer.write(
              "</td>");
      // Exit-value buttons sit between the comment section and the filler cell.
      _render_Buttons(writer);
      writer.write(
              "<td width=\"100%\" nowrap>");
      writer.write(
              "&nbsp;");
      writer.write(
              "</td>");
      writer.write(
              "</tr>");
      writer.write(
              "</table>");
  }

  /**
   * Writes a row holding only the exit and macro buttons, followed by a filler cell.
   */
  protected void renderFirstRow(Writer writer)
          throws Exception{
      writer.write(
              "<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>");
              writer.write("<tr bgcolor=\"#cccccc\" valign=\"center\">");
      writer.write(
              "<td nowrap>");
      wExit.render(writer, this);
      writer.write(
              "</td>");
      writer.write(
              "<td nowrap>");
      wMacro.render(writer, this);
      writer.write(
              "</td>");

      writer.write(
              "<td width=\"100%\" nowrap>");
      writer.write(
              "&nbsp;");
      writer.write(
              "</td>");
      writer.write(
              "</tr>");
      writer.write(
              "</table>");
  }

  /**
   * Writes the editing buttons in order: revert, refresh, bulk add, clone, drop, save and category
   * picker, with blue separators between groups.
   */
  protected void renderSecondRow(Writer writer)
          throws Exception{
      writer.write(
              "<table width=\"100%\" border=0 cellspacing=0 cellpadding=2>");
      writer.write(
              "<tr bgcolor=\"#b1bbcc\" valign=\"center\">");
      writer.write(
              "<td nowrap>");
      wRevert.render(writer, this);
      writer.write(
              "</td>");
      writer.write(
              "<td nowrap>");
      wRefresh.render(writer, this);
      writer.write(
              "</td>");
      renderBlueSeparator(writer);
      writer.write(
              "<td nowrap>");
      wBulkAdd.render(writer, this);
      writer.write(
              "</td>");
      renderBlueSeparator(writer);
      writer.write(
              "<td nowrap>");
      wClone.render(writer, this);
      writer.write(
              "</td>");
      writer.write(
              "<td nowrap>");
      wDrop.render(writer, this);
      writer.write(
              "</td>");
      writer.write(
              "<td nowrap>");
      wSave.render(writer, this);
      writer.write(
              "</td>");
      renderBlueSeparator(writer);
      writer.write(
              "<td nowrap>");
      wCategoryPickerButton.render(writer, this);
      writer.write(
              "</td>");
      renderBlueSeparator(writer);

      writer.write(
              "<td width=\"100%\" nowrap>");
      writer.write(
              "&nbsp;");
      writer.write(
              "</td>");
      writer.write(
              "</tr>");
      writer.write(
              "</table>");
  }


/******************************************************************************
******************************************************************************/

  protected ICollaborationArea m_collaborationArea;

  /**
   * The selected step; null until the workflow step property is set. Many methods return early or
   * throw while it is null.
   */
  protected IStepAtPath m_workflowStepAtPath;

  /**
   * Initial text of the comment box; the box's current text, not this field, is sent to leaveStep.
   */
  protected java.lang.String m_comment;

  protected TextBoxWidget wComment;

  protected LabelWidget wLabelComment;

  protected LabelWidget wLabelStepTextPath;

  protected ImageButtonWidget wButtonReject;

  /**
   * Raw list of the ImageButtonWidget exit buttons for the current step; it is replaced on each
   * step change and read by _onchange and _render_Buttons.
   */
  protected java.util.ArrayList wStepButtons;

  /**
   * Step type of the selected step; null until a step is chosen, and the render methods check it.
   */
  protected WorkflowStepTypeEnum m_stepType;

  /**
   * Whether the current user is in the area's admin performers; recomputed each time a non-null
   * collaboration area is set.
   */
  protected boolean m_userIsAdminForCA;


  /**
   * Puts the bar into its no-area, no-step state with an empty button list, so the render and
   * change methods can run before anything is selected.
   */
  private void initDefaults() {
    m_collaborationArea = null;
    m_workflowStepAtPath = null;
    m_comment = "";
    wLabelStepTextPath = null;
    wStepButtons = new ArrayList();
    m_stepType = null;
    m_userIsAdminForCA = false;
  }

}
