package alsanor.widgets;

import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.PopupWidget;

/**
 * Runs macros on items/categories.
 * Handles its own validation.
 * <p>
 * To customize the behavior of this widget, the methods <code>getScriptRootPath()</code> and
 * <code>getScriptRunner()</code> should be overridden.
 */
public class MacroButton extends AbstractWidget
{
    private static Logger logger = Logger.getLogger(MacroButton.class.getName());

    /**
     * Value is a {@link WorkListHolder} implementor.
     */
    public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
    /**
     * Value is an {@link IContainer} instance, which is looked up for Macro Container docs in the doc store.
     * Usually referenced, not held, by value.
     */
    public final static IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
    /**
     * Value is a Boolean.
     * Enables/disables the macro button. If enabled, and we have > 0 scripts, then the
     * button enabled.
     */
    public final static IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    /**
     * Go button.
     */
    public final static IWidgetName WIDGET_WGOBUTTON = new WidgetName("wGoButton", "GOB", "rendering/ImageButtonWidget");
    /**
     * Popup box. Contains script runner.
     */
    public final static IWidgetName WIDGET_WPOPUP = new WidgetName("wPopup", "POP", "rendering/PopupWidget");
    /**
     * Inner widget, shown to user inside a popup. 
     */
    public final static IWidgetName WIDGET_WMACROSCRIPTRUNNER = new WidgetName("wMacroScriptRunner", "MSR", "content/MacroScriptRunner");
    /**
     * Return inner widget, shown to user inside a popup. Derived classes can override these in order to 
     * fire different script runners.
     */
    protected IWidgetName getScriptRunner()
    { return WIDGET_WMACROSCRIPTRUNNER; }

    protected WorkListHolder m_wWorkListHolder;
    protected ImageButtonWidget wGoButton;
    protected PopupWidget wPopup;
    protected MacroScriptRunner wScriptRunner;

    protected String m_sScriptPath;

    /** Results from running a specific script. */
    protected String m_sResult;
    protected String m_sError;
    /** Button is disabled if no scripts are defined. */
    protected boolean m_bNoScripts;

    /**
     * Fields start cleared, so the first render shows no result or error and the button is not
     * treated as script-less until the drop down is built.
     */
    public MacroButton()
    { initFields();  }
    private void initFields()
    { m_sResult = null; m_sError = null; m_bNoScripts = false; }

    protected void _init() throws Exception
    {
        // Build inner MacroScriptRunner widget.
        wScriptRunner = (MacroScriptRunner) buildWidget(getScriptRunner());
        // Asynchronous listener; the DONE change from the runner is handled in _onchange, which
        // copies its result and error and closes the popup.
        wScriptRunner.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);

        // Build the GO button.  Font size is smaller than widget defaults.
        wGoButton = (ImageButtonWidget) buildWidget(WIDGET_WGOBUTTON);
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        // Clicks reach _onchange, where the selected script path is read and handed to the script
        // runner.
        wGoButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "<u>M</u>acro");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Run a [M]acro Against All the Checked Items/Categories");
        wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "M");

        // Build popup containing the script runner.
        wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
        // The popup wraps the script runner and is opened from the go button, so both must exist
        // before this call.
        wPopup.setContent("Script Runner", wScriptRunner, wGoButton);
        wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "500");
        wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "700");
        wPopup.setProperty(PopupWidget.PROPERTY_MODELESS, true);

        // Setting ENABLED runs enableDisable, which needs wGoButton and wPopup already built
        // above.
        setProperty(PROPERTY_ENABLED, true);
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        // Keeps this widget's container in step with the work list holder's container; a container
        // change rebuilds the drop down and re-evaluates enabling.
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
    }

    protected void _setProperty(IPropertyName sProperty, Object value, ISetPropertyFlag flag)  throws Exception
    {
        if (sProperty.equals(PROPERTY_WORKLIST_HOLDER))
        {
            m_wWorkListHolder = (WorkListHolder) value;
            // The runner holds its own reference to the same holder, used both when it renders and
            // when it runs the script.
            wScriptRunner.setProperty(MacroScriptRunner.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
        }
        else if (sProperty.equals(PROPERTY_ENABLED))
            enableDisable();
        else if (sProperty.equals(PROPERTY_CONTAINER))
        { buildDropDown();
          // buildDropDown updates m_bNoScripts first, so enableDisable must run after it.
          enableDisable(); }
    }

    protected void _onchange(String sRelPath) throws AustinException
    {
        IPropertyName sRelProperty = wGoButton.computeRelativePath(sRelPath);

        // Macro button clicked on?
        if (sRelProperty.equals(IActionWidget.PROPERTY_CLICKED))
        {
            // User must have at least 1 content item/category selected/marked
            // in order to run a macro script.
            if (m_wWorkListHolder.countMarked() == 0)
            {
              wGoButton.setProperty(IActionWidget.PROPERTY_ALERT, "You must select at least one Item/Category.");
              wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
              return;
            }

            // Grab selected macro script to run.
            m_sScriptPath = wGoButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE);
            // An empty selected value means no script was chosen, so the popup is closed instead
            // of running anything.
            if (m_sScriptPath.equals("")) // cancelled the run
              wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
            else
              wScriptRunner.setProperty(MacroScriptRunner.PROPERTY_SCRIPT_PATH, m_sScriptPath, FORCE);

        }
        else
        {
          IPropertyName sRelProperty2 = wScriptRunner.computeRelativePath(sRelPath);

          // Script finished running?
          if (sRelProperty2.equals(IClosableWidget.PROPERTY_DONE))
          {
              wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
  
              // Result and error are copied before invalidate so the next render can show them
              // once.
              m_sResult = (String) wScriptRunner.getProperty(MacroScriptRunner.PROPERTY_RESULT);
              m_sError = (String) wScriptRunner.getProperty(MacroScriptRunner.PROPERTY_ERROR);
  
              invalidate();
          }
        } // if Go button, else some other nested widget changed.
    }


    protected void _render(Writer out) throws Exception
    {
        // The popup is rendered on every pass; alerts follow it only while a result or error is
        // pending.
        wPopup.render(out, this);

        if (m_sResult != null)
        {
            out.write("<span refresh=true>");
            out.write(UtilBean.showAlert(m_sResult));
            out.write("</span>");
            // Cleared after writing so the alert appears on one render only.
            m_sResult = null;
        }
        if (m_sError != null)
        {
          out.write("<span refresh=true>");
          out.write(UtilBean.showError(m_ctx, m_sError));
          out.write("</span>");
          m_sError = null;
        }
    }


    /**
     * Build drop down of macros relevant to the current script doc root, and current container.
     * Builds a map where the key is the absolute path of the macro script doc.
     * <p>
     * For collaboration areas the source container is used.  If no container is specified,
     * nothing is built.
     */
    protected void buildDropDown() throws AustinException
    {
        // Without a container nothing is looked up and the current options stay as they are.
        if (getProperty(PROPERTY_CONTAINER) == null)
          return;

        HashMap options = new HashMap();
        String[] aAllContainersScriptPath;
        String[] aMacroScriptPath;

        String sRootPath = getScriptRootPath();
        IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
        if (container.isCollaborationArea())
            container = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(container).getSrcContainer();

        ContainerTypeEnum containerType = container.getContainerType();

        // Macro scripts are looked up by container type and container id.
        HashMap hmAttrs = new HashMap();
        hmAttrs.put(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, containerType.db);

        // The id "-2" selects macros stored for every container of this type.
        hmAttrs.put(DocAttrsEnum.CONTAINER_ID_ENUM.db, "-2");    // get macros for ALL containers
        aAllContainersScriptPath = m_ctx.getDocStoreMgr().getDocsWithAttributes(sRootPath, hmAttrs);
        for (int i = 0; i < aAllContainersScriptPath.length; i++)
            options.put(aAllContainersScriptPath[i], StringUtils.getNameFromPath(aAllContainersScriptPath[i]));

        // The same map is reused with only the id replaced, so the type filter still applies.
        // Because paths are map keys, a script found by both lookups appears once.
        hmAttrs.put(DocAttrsEnum.CONTAINER_ID_ENUM.db, container.getId() + "");  // get macros for specified container
        aMacroScriptPath = m_ctx.getDocStoreMgr().getDocsWithAttributes(sRootPath, hmAttrs);
        for (int i = 0; i < aMacroScriptPath.length; i++)
            options.put(aMacroScriptPath[i], StringUtils.getNameFromPath(aMacroScriptPath[i]));

        // Show scripts.
        wGoButton.setProperty(IActionWidget.PROPERTY_OPTIONS, options);

        // By default show the container specific script first.
        if (aMacroScriptPath.length > 0)
            wGoButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, aMacroScriptPath[0]);
        else if (aAllContainersScriptPath.length > 0)
            wGoButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, aAllContainersScriptPath[0]);

        // Disable macro button if nothing to run.
        m_bNoScripts = (options.size() == 0)?true:false;
    }


    protected String getScriptRootPath()
    { return DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str; }


    /**
     * If <code>ENABLED</code> property is set to true, and we have at least 
     * 1 script, then enable the macro button.
     */
    protected void enableDisable()
    {
        // Both conditions must hold; with ENABLED true and zero scripts the button stays disabled.
        boolean bEnabled = (!m_bNoScripts && getPropertyAsBoolean(PROPERTY_ENABLED));

        wGoButton.setProperty(IActionWidget.PROPERTY_ENABLED, bEnabled);
        wPopup.setProperty(PopupWidget.PROPERTY_ENABLED, bEnabled);
    }
}
