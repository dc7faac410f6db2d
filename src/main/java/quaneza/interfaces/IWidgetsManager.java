/*
 * Declares how widgets are fetched, created, looked up and deleted by path. It also declares how
 * widgets are registered as synchronous or asynchronous listeners on paths and notified of
 * changes. Asynchronous notification takes no path, while synchronous notification is given the
 * changed path.
 */
package quaneza.interfaces;

import java.util.Set;

public interface
IWidgetsManager
{

    public IWidget
    getExistingWidget(String sPath);

    public IWidget
    getNewWidget(String sPath, String sClassName);

    public IWidget
    getWidget(String sPath, String sClassName);

    public boolean
    hasWidget(String sPath);

    public IWidget
    getWidgetOwningPath(String sPath);

    public void
    deleteWidgets(String sPath);

    public Set
    getWidgetsPaths();

    public void
    addSyncListener(String sListenerPath, IWidget Widget);

    public void
    addAsyncListener(String sListenerPath, IWidget Widget);

    public void
    removeListener(String sListenerPath, IWidget Widget);

    public void
    notifyAsyncListeners();

    public void
    notifySyncListeners(String sPath);

    public void
    clearChanged();

    public Set
    getWidgetsListeningTo(IWidget Widget);

    public Set
    getWidgetsListenedToBy(IWidget Widget);

}
