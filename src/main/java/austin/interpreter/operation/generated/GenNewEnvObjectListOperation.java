/*
 * Gives scripts a fresh, empty EnvObjectContainer on each call.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenNewEnvObjectListOperation extends COperation {

    /**
     * Takes no arguments; the supplied list is ignored.
     */
    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
        // A new instance is made per call, so two calls never share a container.
        return new EnvObjectContainer();
    }

}
