/*
 * Takes no arguments and returns a new Date holding the moment of each invocation, not the moment
 * of initialization.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenTodayOperation extends austin.interpreter.operation.COperation {

    /**
     * Nothing is read here, so any values passed in are ignored.
     */
    protected void _init(ArrayList alValues) throws AustinException {

    }

    protected Object _invoke(HashMap hmVars) throws AustinException {

        return new Date();

    }

}
