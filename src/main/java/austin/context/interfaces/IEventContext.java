/*
 * Declares event recording. insertEvent takes a context, a method name and parameter values;
 * insertEvent and flush may throw AustinException.
 */
package austin.context.interfaces;

import austin.error.AustinException;

public interface IEventContext extends IManager
{
    public abstract void insertEvent(String context, String methodName, String paramValues[]) throws AustinException;

    public abstract void flush() throws AustinException;

    public abstract void dump();
}
