/*
 * Switches off validation options on a container. The second argument is a map whose values name
 * the options, and its keys are ignored. _invoke reads the container's current validate options,
 * removes each recognised option, and writes the result back with one setValidateOptions call.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import cyvalor.common.ProcessingOptions;
import cyvalor.interfaces.IContainer;

public class GenDisableContainerProcessingOptionsOperation extends COperation
{
	/**
	* container
	*/
	protected IOperation m_iopContainer;
	/**
	* aOptions
	*/
	protected IOperation m_iopAOptions;

	/**
	* Initialization phase.
	*/
	protected void _init(ArrayList aoarg)
		throws AustinException
	{
		m_iopContainer = (IOperation)aoarg.get(0);
		m_iopAOptions = (IOperation)aoarg.get(1);
	}

	/**
	* Evaluation phase.
	*/
	protected Object _invoke(HashMap varmap)
		throws AustinException
	{
		AustinContext austinContext = (AustinContext)getVariable(varmap, ScriptContextEnum.CTX_ENUM.db);
		
		//verifying all args found or not
		IContainer container = (m_iopContainer != null)? (IContainer)m_iopContainer.invoke(varmap):null;
		HashMap aOptions = (m_iopAOptions != null)? (HashMap)m_iopAOptions.invoke(varmap):null;
		
		// A null container or a null map leaves everything unchanged and returns null.
		if(container == null || aOptions == null)
            return null;
		ProcessingOptions validateOptions = container.getValidateOptions();
        // The values go through an unchecked cast to String. An empty map writes back the options
        // exactly as read.
        for(String strOption : (Collection<String>) aOptions.values())
        {
            // getOptionForStr gives null for a string it does not recognise, and such strings are
            // skipped without error.
            ProcessingOptions option = ProcessingOptions.getOptionForStr(strOption);
            // The result of remove is assigned back, so each pass starts from the options left by
            // the previous removals.
            if(option != null)
               validateOptions = validateOptions.remove(option);
        }
        // The options are written back once, after all removals.
        container.setValidateOptions(validateOptions);

		return null;
	}

	private final void this_() {
		m_iopContainer = null;
		m_iopAOptions = null;
	}
	public GenDisableContainerProcessingOptionsOperation() { this_(); }
}
