/*
 * Takes no operands and builds a UCCnetTransporter from a properties file whose location comes
 * from the TOP system property, evaluated on every call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import org.uccnet.ums.utapi.UCCnetTransporter;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewUCCnetTransporterOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        final String top = System.getProperty("TOP");
        // With TOP set to /opt/app, the path becomes /opt/app/etc/uccnet.properties. If TOP is
        // unset, string concatenation turns the null into the text null, giving
        // null/etc/uccnet.properties.
        String s_uccnetpropfile = top + "/etc/uccnet.properties";
        return new UCCnetTransporter(s_uccnetpropfile);
		//austin-invoke:end

	}
}

//austin-import:start:_austin.engine
//austin-import:end
