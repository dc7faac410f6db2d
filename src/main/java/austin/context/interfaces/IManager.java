/*
 * Base for the context managers; initContext hands each of them the AustinContext it works within.
 */
package austin.context.interfaces;

import austin.context.AustinContext;

public interface IManager {
    public abstract void initContext(AustinContext austinContext);
}
