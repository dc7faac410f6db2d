/*
 * Exposes a context's state through toString and inherits initContext from IManager.
 */
package austin.context.interfaces;

public interface IDBContextStateView extends IManager
{
    public abstract String toString();
}
