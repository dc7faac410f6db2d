package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

/**
 * Runs a macro script against the marked items of a work list holder.
 * <p>
 * Forms initialized with <code>PROPERTY_SCRIPT_PATH</code>.
 * Stores the execution results of the script as a string, for parents to collect
 * when they receive a <code>IClosableWidget.PROPERTY_DONE</code> property change
 * event.
 */
public class MacroScriptRunner extends AbstractWidget implements IClosableWidget
{
    private static Logger logger = Logger.getLogger(MacroScriptRunner.class.getName());

    /**
     * Value is a {@link WorkListHolder} implementor.
     */
    public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
    /**
     * Value is a String.  Absolute docstore path to macro script.
     */
    public final static IPropertyName PROPERTY_SCRIPT_PATH = new PropertyName("scriptPath");

    /** READONLY Get/Return/Fire Result of running a specific script.  A String. */
    public final static IPropertyName PROPERTY_RESULT = new PropertyName("sResult");
    /** READONLY Get/Return/Fire Error of running a specific script.  A String. */
    public final static IPropertyName PROPERTY_ERROR = new PropertyName("sError");


    /** For getting input params. */
    public final static IWidgetName WIDGET_WINPUTPARAMS = new WidgetName("wInputParams", "IPR", "content/InputParamsWidget");

    
    protected int m_nDone;

    protected WorkListHolder m_wWorkListHolder;
    
    protected InputParamsWidget wInputParams; // for getting input params

    public MacroScriptRunner()
    { initFields(); }
    private void initFields()
    {
      // The DONE counter starts at 0 and rises on each run, so every completion sets a new value
      // and is seen as a change.
      m_nDone = 0;
      m_wWorkListHolder = null;
    }

    protected void _init() throws AustinException
    {
        wInputParams = (InputParamsWidget) buildWidget(WIDGET_WINPUTPARAMS);
        // Synchronous listener, so runScript runs inside the input widget's DONE handling.
        wInputParams.addSyncListenerForProperty(this, InputParamsWidget.PROPERTY_DONE);
     
        // CANCEL sets these start values; their use is not visible here.
        setProperty(PROPERTY_SCRIPT_PATH, null, CANCEL);
        setProperty(PROPERTY_WORKLIST_HOLDER, null);

        setProperty(IClosableWidget.PROPERTY_DONE, m_nDone + "", CANCEL);
        setProperty(PROPERTY_RESULT, null, CANCEL);
        setProperty(PROPERTY_ERROR, null, CANCEL);
    }


    protected void _setProperty(IPropertyName sProperty, Object value, ISetPropertyFlag flag)  throws Exception
    {
        if (sProperty.equals(PROPERTY_WORKLIST_HOLDER))
        {
            m_wWorkListHolder = (WorkListHolder) value;

            invalidate();
        }
        else if (sProperty.equals(PROPERTY_SCRIPT_PATH))
        {
            // A new script path clears the previous run's output so no stale result is read.
            setProperty(PROPERTY_RESULT, null, CANCEL); // Clear result & error.
            setProperty(PROPERTY_ERROR, null, CANCEL);
            
            // The path goes on to the input widget together with the caller's flag, so a FORCE
            // from the button reaches it too.
            wInputParams.setProperty(PROPERTY_SCRIPT_PATH, value, flag);
            invalidate();
        }

    }

    protected void _onchange(String sRelPath) throws Exception
    {
        IPropertyName sRelProperty = wInputParams.computeRelativePath(sRelPath);

        // InputParamsWidget done getting user input parms?
        if (sRelProperty.equals(InputParamsWidget.PROPERTY_DONE))
            runScript();
   }


    protected void _render(Writer out) throws Exception
    {
        // Nothing to show without a worklist holder.
        if (m_wWorkListHolder == null)
          return;
        
        wInputParams.render(out, this);
    }


    /**
     * Run the script identified by <code>PROPERTY_SCRIPT_PATH</code>.
     */
    protected void runScript()
    {
        String sScriptPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
        String sResult;
        
        // Without a holder nothing runs and DONE is not changed, so the parent is never told to
        // close.
        if (m_wWorkListHolder == null)
          return;

        try
        { HashMap mapInputParams = (HashMap) wInputParams.getProperty(InputParamsWidget.PROPERTY_INPUTPARAMS);
        	sResult = m_wWorkListHolder.runMacroOnMarked(sScriptPath, mapInputParams); }
        catch (AustinException bex)
        { sResult = bex.getMessage(); }

        // The outcome is always stored under ERROR, never RESULT, so the parent shows it through
        // the error path.
        setProperty(PROPERTY_ERROR, sResult);
        // Set after ERROR so the parent, reacting to DONE, reads the new value.
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone) ;
    }

}
