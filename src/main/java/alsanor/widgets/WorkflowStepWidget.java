package alsanor.widgets;

import austin.error.AustinException;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.TabbedPaneWidget;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * A widget that renders a tabbedpane with a single/multi edit fields
 * and a content/WorkflowStepBottomBar as footer.
 * <p>
 * This widget also receives a workflow step and forwards it to the
 * work list holder and to its content/WorkflowStepBottomBar.
 */
public class WorkflowStepWidget
  extends ItemDataEntryWidget {

  //
  // Constants
  //

  // The logger for this class
  private static Logger logger = Logger.getLogger(WorkflowStepWidget.class.getName());

  //
  // Widget properties.
  //

  // A property that holds the ICollaborationArea
  public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");

  // A property that holds the IStepAtPath
  public static final IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");

  // A property to access the inner WorkflowStepBottomBar widget
  public static final IPropertyName PROPERTY_STEP_BOTTOM_BAR = new PropertyName("wWorkflowStepBottomBar");


  //
  // Widget names
  //

  /**
   * The step widget bottom bar.
   */
  public static final IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR = new WidgetName("wWorkflowStepBottomBar", "WSB", "content/WorkflowStepBottomBar");

   
  //
  // Members
  //

  /**
   * The WorkflowStepBottomBar widget that we use.
   */
  protected WorkflowStepBottomBar wWorkflowStepBottomBar;

  /**
   * The collaboration area in question.
   */
  protected ICollaborationArea m_collaborationArea;

  /**
   * The current wf step in the wf area identified by m_collaborationArea
   * that the user is focussed on.
   */
  protected IStepAtPath m_workflowStep;


  //
  // Methods
  //

  /**
   * Invoked upon construction.
   * Initializes custom event listeners, sub-widgets and member fields.
   * Must be thread safe.
   */
  protected void _init()
   throws Exception {

    //
    // Standard init
    //
    String xyDiff = "document.body.clientHeight-170";
    // Both edit panes are built here before initTabbedPane, which places them in its panes.
    initSingleEdit(xyDiff);
    initMultiEdit(xyDiff);

    //
    // Init the tabbedpane
    //
    initTabbedPane();

    //
    // Init the bottom bar
    //
    initBottomBar();

    //
    // Set/get properties.
    //
    setProperty(PROPERTY_ACTIVE_PANE, WorkListHolder.RICH_SEARCH_PANE);
    // Both start null; the workflow step can only be applied once a collaboration area is known.
    setProperty(PROPERTY_COLLABORATION_AREA, null);
    setProperty(PROPERTY_WORKFLOW_STEP, null);
    // Pulling the active pane from the holder keeps the tabs in step with the holder's one-based
    // pane number.
    pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
    pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
    // Exposes the bottom bar as a property, so initBottomBar must already have run.
    setProperty(PROPERTY_STEP_BOTTOM_BAR, wWorkflowStepBottomBar);
  }

  /**
   * Builds the tabbed pane holding the single and multiple edit panes.
   */
  protected void initTabbedPane() {
    wTabbedPane = (TabbedPaneWidget)buildWidget(WIDGET_WTABBEDPANE);
    wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_WIDTH, "100%");
    // The order of contents, titles and access keys must match: index 0 is single edit, index 1 is
    // multiple edit.
    IWidget[] paneContents = {wSingleEdit, wMultiEdit};
    String[] paneTitles = {"<a title=\"ctrl-alt-1\" style=\"font-size:10pt\"><font color='#000000'>Single Edit</font></a>", 
                           "<a title=\"ctrl-alt-2\"  style=\"font-size:10pt\"><font color='#000000'>Multiple Edit</font></a>"};
    String[] paneAccessKeys = {"1", "2"};
    
    wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_ACCESSKEYS, ScriptUtils.buildHashMapFromArray(paneAccessKeys));
    wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_CONTENTS, ScriptUtils.buildHashMapFromArray(paneContents));

    wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES, ScriptUtils.buildHashMapFromArray(paneTitles));

    wTabbedPane.addAsyncListenerForProperty(this, TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX);
  }

  /** 
   * Helper method returns the name that subclasses can override.
   */
  protected IWidgetName getWorkflowStepBottomBarWN() {
    // Subclasses return a different name here to build a custom bottom bar.
    return WIDGET_WWORKFLOWSTEPBOTTOMBAR;
  }

  /**
   * Initializes the bottom bar.
   * Override for custom bottombars.
   */
  protected void initBottomBar() {
    wWorkflowStepBottomBar = (WorkflowStepBottomBar)buildWidget(getWorkflowStepBottomBarWN());
  }

  /**
   * Standard '_setProperty' functionality
   */
  protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flag) 
   throws Exception {
    if (name.equals(PROPERTY_COLLABORATION_AREA)) {
      // An ICollaborationArea object is used as given and forwarded to the holder and to the
      // bottom bar.
      if ((value != null) && (value instanceof ICollaborationArea)) {
        m_collaborationArea = (ICollaborationArea)value;
        m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
        wWorkflowStepBottomBar.setProperty(WorkflowStepBottomBar.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
      }
      else if ((value != null) && (value instanceof String)) {
        //
        // The collaboration area is given by name
        //
        m_collaborationArea = m_ctx.getWorkflowMgr().getCollaborationAreaByName((String)value);
        // The looked-up area is forwarded even if it is null.
        m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
        wWorkflowStepBottomBar.setProperty(WorkflowStepBottomBar.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
      }
      else {
        // A null value, or one of any other type, is rejected.
        throw new AustinException("Internal error - unexpected non-String-valued setting of PROPERTY_COLLABORATION_AREA");
      }
    }
    else if (name.equals(PROPERTY_WORKFLOW_STEP)) {
      // Only a StepAtPath is accepted; null or any other type throws.
      if ((value != null) && (value instanceof StepAtPath)) {
        // A step given before any collaboration area is silently ignored, so the area has to be
        // set first.
        if (m_collaborationArea != null) {
          m_workflowStep = (StepAtPath)value;
          // The holder receives the step and reloads its entries for it, and is then pushed down
          // again with FORCE so the children refresh even though it is the same object.
          m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP, m_workflowStep);
          ((WorkflowWorkListHolder)m_wWorkListHolder).getEntriesInStep(m_collaborationArea, m_workflowStep);
          // Push the holder to the children as well
          setProperty(PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
          invalidate();
          wWorkflowStepBottomBar.setProperty(WorkflowStepBottomBar.PROPERTY_WORKFLOW_STEP, m_workflowStep);
        }
      }
      else {
        throw new AustinException("Internal error - unexpected non-StepAtPath-valued setting for PROPERTY_WORKFLOW_STEP");
      }
    }
    else if (name.equals(PROPERTY_WORKLIST_HOLDER)) {
      //
      // This pushes down the updated WorkListHolder to the 
      // SingleEdit, MultiEdit and to the inner bottom bar instance.
      //
      m_wWorkListHolder = (WorkListHolder)value;
      // Only the multi edit is set with FORCE and then invalidated, so it redraws even when the
      // holder is unchanged.
      wSingleEdit.setProperty(ItemSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
      wMultiEdit.setProperty(ItemMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder, FORCE);
      // Force the multi edit to redraw
      wMultiEdit.invalidate();
      wWorkflowStepBottomBar.setProperty(WorkflowStepBottomBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
    }
    else if (name.equals(PROPERTY_ACTIVE_PANE)) {
      //
      // This updates the internal TabbedPaneWidget
      //
      wTabbedPane.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, (extractInt(value) - 1));
    }
    else {
      super._setProperty(name, value, flag);
    }
  }

  /**
   * Standard '_onChange' functionality
   */
  protected void _onchange(String path)
   throws Exception {
    IPropertyName pn = wTabbedPane.computeRelativePath(path);
    if (pn.equals(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX)) {
      // Converts back to one-based for the holder: tab index 1 becomes pane 2.
      m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1 + wTabbedPane.getPropertyAsInt(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX));
    }
  }

  /**
   * Standard _render() facility:
   * <code>
   * &lt;table width=&quot;100%&quot; border=0 cellspacing=0 cellpadding=0&gt;
   *   &lt;tr&gt;
   *     &lt;td&gt;
   *       tabbedpane
   *     &lt;/td&gt;
   *   &lt;/tr&gt;
   *   &lt;tr&gt;
   *     &lt;td&gt;
   *       workflow bottom bar
   *     &lt;/td&gt;
   *   &lt;/tr&gt;
   * &lt;/table&gt;
   * </code>
   */
  protected void _render(Writer w) 
   throws Exception {

    // The tabbed pane is written first and the bottom bar after it, each in its own full-width
    // row.
    w.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
    w.write("  <tr>\n");
    w.write("    <td>\n");
    wTabbedPane.render(w, this);
    w.write("    </td>\n");
    w.write("  </tr>\n");
    w.write("  <tr>\n");
    w.write("    <td>\n");
    wWorkflowStepBottomBar.render(w, this);
    w.write("    </td>\n");
    w.write("  </tr>\n");
    w.write("</table>");
  }

/**
 * Only clears the two workflow fields; it runs from the constructor, after super().
 */
private final void initFields() {
        m_collaborationArea = null;
        m_workflowStep = null;
    }

    public WorkflowStepWidget() {
        super();
        initFields();
    }

}
