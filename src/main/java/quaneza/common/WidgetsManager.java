package quaneza.common;

import austin.context.AustinContext;
import austin.logger.Logger;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IWidget;
import quaneza.interfaces.IWidgetsManager;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ScriptedWidget;

/**
 * Keeps the widgets of one renderer in a map keyed by absolute path, plus two maps from a property
 * path to the list of widgets listening to it, one for sync and one for async listeners.
 */
public class WidgetsManager implements IWidgetsManager {
    /**
     * The array class name is resolved and its component type taken, which yields this class's own
     * name for the logger.
     */
    private static Logger logger = Logger.getLogger(classOf("[Lquaneza.common.WidgetsManager;", false).getName());

    public IWidget getExistingWidget(String widgetPath){
        return (IWidget) m_hmPathsWidgets.get(widgetPath);
    }

    /**
     * Any widget at this path and every widget below it is freed first, along with their listener
     * entries, so the new widget never shares a path with stale children.
     */
    public IWidget getNewWidget(String widgetType, String widgetPath) {
        IWidget newWidget = null;

        deleteWidgets(widgetPath);

        if (newWidget == null) {
            // A native class is tried first; when its class cannot be found or built, the type
            // falls back to a scripted widget, so the result is never null.
            newWidget = getNewNativeWidget(widgetType, widgetPath);
        }

        if (newWidget == null) {
            newWidget = getNewScriptedWidget(widgetType, widgetPath);
        }

        return newWidget;
    }

    public IWidget getWidget(String widgetType, String widgetPath) {
        IWidget widget = getExistingWidget(widgetPath);

        // A widget of a different type at the same path is replaced, not reused.
        if (widget != null && ! widget.getWidgetType().equals(widgetType)) {
            widget = null; // force new widget
        }

        if (widget == null) {
            widget = getNewWidget(widgetType, widgetPath);
        }

        return widget;
    }
    
    public boolean hasWidget(String widgetPath) {
        return m_hmPathsWidgets.keySet().contains(widgetPath);
    }

    public Set getWidgetsPaths() {
        return m_hmPathsWidgets.keySet();
    }
    
    /**
     * Returns the smallest widget existing for
     * a given path, or null if there is no widget
     * for this path or a parent of it.
     */
    public IWidget getWidgetOwningPath(String _widgetPath) {
        IWidget topWidget = null;
        
        // Only absolute paths are resolved; any other path returns null. An empty string throws,
        // because charAt(0) is read before any check.
        if (_widgetPath.charAt(0) == '/') {
            String widgetPath = _widgetPath;
            
            // Walks up one parent at a time until a registered path or the root is reached. For
            // example "/a/b/c" tries "/a/b", then "/a", then "/".
            while (( ! m_hmPathsWidgets.keySet().contains(widgetPath)) && (! widgetPath.equals("/"))) {
                widgetPath = StringUtils.concatPath("/", StringUtils.getParentPath(widgetPath));
            }
            
            // At the root this returns the widget registered at "/", or null if there is none.
            topWidget = (IWidget) m_hmPathsWidgets.get(widgetPath);
        }
        
        return topWidget;
    }
    
    /**
     * Removes the widget at the prefix and everything under it, then drops the listener entries
     * tied to those widgets.
     */
    public void deleteWidgets(String prefix) {
        Collection goneWidgets = freeSubTree(m_hmPathsWidgets, prefix);
        
        freeListeners(goneWidgets);
    }
    
    public void notifySyncListeners(String prop) {
        // The root is always marked so that the async rounds run after any sync change.
        m_hsModifiedPaths.add("/");
        
        // Every ancestor of the property is marked and its sync listeners are notified, from the
        // deepest path upward. The root itself is never notified, and a path that never reaches
        // "/" would keep this loop running.
        while (! prop.equals("/")) {
            m_hsModifiedPaths.add(prop);
            
            _notifyListeners(m_hmPathsSyncListeners, prop, -1);
                        
            prop = StringUtils.concatPath("/", StringUtils.getParentPath(prop));
        }
    }

    /**
     * Keeps running rounds while listeners queue new modifications, so a cycle of listeners that
     * keep marking each other never ends.
     */
    public void notifyAsyncListeners() {
        int i = 0;

        while (_hasChanged()) {
            _notifyAsyncListenersOneRound(i);
            i++;
        }
    }
    
    public void removeListener(String prop, IWidget widget) {
        _removeListener(m_hmPathsAsyncListeners, prop, widget);
        _removeListener(m_hmPathsSyncListeners, prop, widget);
    }

    public void addSyncListener(String prop, IWidget widget) {
        _addListener(m_hmPathsSyncListeners, prop, widget);
    }

    public void addAsyncListener(String prop, IWidget widget) {
        _addListener(m_hmPathsAsyncListeners, prop, widget);
    }
    
    public void clearChanged() {
        m_hsModifiedPaths.clear();
    }
    
    /**
     * Sets the same property on every widget; the collection must hold only IWidget instances.
     */
    public static void setPropertyOfWidgetsInCollection(Collection widgets, IWidget.IPropertyName prop, Object value) {
        Iterator widgetsIter = widgets.iterator();

        while (widgetsIter.hasNext()) {
            IWidget widget = (IWidget) widgetsIter.next();

            widget.setProperty(prop, value);
        }
    }

    /**
     * Every element must be an AbstractWidget, or the cast fails.
     */
    public static void freeWidgetsInCollection(Collection widgets) {
        Iterator widgetsIter = widgets.iterator();

        while (widgetsIter.hasNext()) {
            AbstractWidget widget = (AbstractWidget) widgetsIter.next();

            widget.freeWidget();
        }
    }
    
    /**
     * Removes all the entries in the tree under the specified prefix (and the prefix itself)
     * and returns their values in a collection
     */
    public static Collection freeSubTree(HashMap hashtable, String prefix) {
        // Keys are collected first and removed afterwards, so the key set is not modified while iterating
        Set goneElements = new HashSet();
        // Keys are matched with a trailing slash, so "/ab" is not removed along with "/a".
        ArrayList newHashSet = new ArrayList();
        String prefixWithSlash = StringUtils.concatPath(prefix, "/");
        
        Set keySet = hashtable.keySet();
        Iterator keySetIter = keySet.iterator();
        
        while (keySetIter.hasNext()) {
            Object key = keySetIter.next();
            
            if (((String)key).startsWith(prefixWithSlash)) {        
                newHashSet.add(key);
                goneElements.add(hashtable.get(key));
            }
        }
        
        // The prefix itself is always removed, and its value is added even when it is missing, so
        // the returned set can contain null.
        newHashSet.add(prefix);
        goneElements.add(hashtable.get(prefix));
        
        for (int i = 0; i < newHashSet.size(); i++) {
            hashtable.remove(newHashSet.get(i));
        }
        
        return goneElements; 
    }
    
    /**
     * Returns a collection of all the widgets that are listening to a given widget.
     * By listen here we mean by properties of the widget.
     */
    public Set getWidgetsListeningTo(IWidget _widget) {
        String widgetPath = _widget.getWidgetPath();
        Set results = new HashSet();
        Set keySet = new HashSet();
        
        keySet.addAll(m_hmPathsAsyncListeners.keySet());
        keySet.addAll(m_hmPathsSyncListeners.keySet());
    
        Iterator keySetIter = keySet.iterator();
        
        while (keySetIter.hasNext()) {
            String currentPath = (String) keySetIter.next();
    
            // Identity comparison: only listeners on paths whose closest owning widget is exactly
            // this one are collected.
            if (getWidgetOwningPath(currentPath) == _widget) {
                ArrayList currentAsyncListeners = (ArrayList) m_hmPathsAsyncListeners.get(currentPath);
                ArrayList currentSyncListeners = (ArrayList) m_hmPathsSyncListeners.get(currentPath);
    
                if (currentAsyncListeners == null) currentAsyncListeners = new ArrayList();
                if (currentSyncListeners == null) currentSyncListeners = new ArrayList();
    
                results.addAll(currentAsyncListeners);
                results.addAll(currentSyncListeners);
            }
        }
    
        return results;
    }
    
    /**
     * Returns a collection of all the widgets that _widget is listening to. By listen here we mean by properties of the widgets.
     */
    public Set getWidgetsListenedToBy(IWidget _widget) {
        
        Set results = new HashSet();
        Set keySet = new HashSet();
        
        keySet.addAll(m_hmPathsAsyncListeners.keySet());
        keySet.addAll(m_hmPathsSyncListeners.keySet());
    
        Iterator keySetIter = keySet.iterator();
        
        while (keySetIter.hasNext()) {
            String currentPath = (String) keySetIter.next();
    
            if (_hasListener(m_hmPathsSyncListeners, currentPath, _widget) || _hasListener(m_hmPathsAsyncListeners, currentPath, _widget)) {
                
                // Can add null when no widget owns the path.
                results.add(getWidgetOwningPath(currentPath));
            }
        }
    
        return results;
    }
    
    /**
     * Return the class name of the widget to instantiate from its type.<br>
     * For instance: <br>
     *  1) <em>"rendering/ScriptedWidget"</em> should return, <em>"quaneza.widgets.ScriptedWidget</em>" <br>
     *  2) <em>"rendering/browse/ListWidget"</em> should return, <em>"quaneza.widgets.browse.ListWidget</em>" <br>
     *    
     * @param wt  The widget type
     * @return    String, the fully qualified class name
     *                 
     */
    
    private final String getClassNameFromType(String wt)
    {
        // The text before the first slash names the module: "content" widgets stand in
        // alsanor.widgets, the rendering ones in quaneza.widgets; e.g. "rendering/browse/ListWidget"
        // gives "quaneza.widgets" plus ".browse.ListWidget". A type with no slash throws here.
        String module = wt.substring(0, wt.indexOf("/"));
        String partA = new StringBuffer("content".equals(module) ? "alsanor" : "quaneza").append(".widgets").toString();
        String partB = StringUtils.replaceString(wt.substring(wt.indexOf("/")), "/", ".");
        return new StringBuffer().append(partA).append(partB).toString();
    }

    private final IWidget getNewScriptedWidget(String widgetType, String widgetPath) {
        IWidget newWidget = new ScriptedWidget(widgetType);
        
        ((AbstractWidget) newWidget).setWidgetType(widgetType);

        // Registered before init so the widget can already be found by its path during init.
        m_hmPathsWidgets.put(widgetPath, newWidget);
        newWidget.init(m_ctx, m_rend, widgetPath);

        return newWidget;
    }

    private final IWidget getNewNativeWidget(String widgetType, String widgetPath) {
        Class widgetClass = null;
        IWidget newWidget = null;
        
        try {
            // Any failure, including a missing class or a cast failure, is logged and yields null,
            // which sends the caller to the scripted fallback.
            widgetClass = Class.forName(getClassNameFromType(widgetType));
            newWidget = (IWidget) widgetClass.newInstance();
        } catch (Exception e) {
            logger.error(new StringBuffer("getNewNativeWidget ")
                                .append("Exception instantiating native widget=")
                                .append(e).toString());
            newWidget = null;
        }

        if (newWidget != null) {
            ((AbstractWidget) newWidget).setWidgetType(widgetType);
            
            m_hmPathsWidgets.put(widgetPath, newWidget);
            newWidget.init(m_ctx, m_rend, widgetPath);
        }

        return newWidget;
    }

    private final void _notifyAsyncListenersOneRound(int level) {
        // We have a queue (m_hsModifiedPaths) of the paths that had a modification.
        // We traverse it, and at the same time we clear it, so that if while notifying listeners we get a new modification,
        // we will add it to the queue, and notify it in the next level
        String modifiedPaths[] = (String[]) m_hsModifiedPaths.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        
        // Cleared before notifying, so paths marked during this round wait for the next round.
        m_hsModifiedPaths.clear();
        
        // OK, we have to iterate over the modified paths in the correct order.
        Arrays.sort(modifiedPaths, new Comparator() {
            public final int compare(Object obja, Object objb) {
                String s1 = (String) objb;
                String s2 = (String) obja;
                int diff;

                // 1) First sort by number of slashes, in decreasing order
                // 2) If they have the same number of slashes, then the longer one first
                diff = StringUtils.countOccurences(s1, "/")  - StringUtils.countOccurences(s2, "/");

                if (diff == 0)
                    diff = s1.length() - s2.length();

                return diff;
            }
        });

        for (int i = 0; i < modifiedPaths.length; i++) {
            _notifyListeners(m_hmPathsAsyncListeners, modifiedPaths[i], level);
        }
    }
    
    private final void _notifyListeners(HashMap hmPathsListeners, String prop, int level) {
        ArrayList listeners;

        listeners = (ArrayList) hmPathsListeners.get(prop);

        // The size is read again on every pass, so a listener added during notification is also
        // called in this round.
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            IWidget listener;

            listener = (IWidget) listeners.get(i);

            if (listener != null) {

                listener.onchange(prop);
            }
        }
    }
    
    private final void _addListener(HashMap hmPathsListeners, String prop, IWidget widget) {
        ArrayList listeners;
        
        listeners = (ArrayList) hmPathsListeners.get(prop);
        
        if (listeners == null) {
            listeners = new ArrayList();
            hmPathsListeners.put(prop, listeners);
        }

        // A widget is listed at most once per property.
        if (! listeners.contains(widget)) {
            listeners.add(widget);
        }
    }
    
    private final boolean _hasChanged() {
        boolean ret = false;

        if (m_hsModifiedPaths.size() > 0)
            ret = true;

        return ret;
    }
    
    private final void _removeListener(HashMap hmPathsListeners, String prop, IWidget widget) {
        ArrayList listeners;
        
        listeners = (ArrayList) hmPathsListeners.get(prop);

        if (listeners != null && listeners.contains(widget)) {
            listeners.remove(widget);

            if (listeners.size() == 0) {
                // Empty lists are dropped, so a key is present only while it has at least one
                // listener.
                hmPathsListeners.remove(prop);
            }
        }
    }
    
    private final boolean _hasListener(HashMap hmPathsListeners, String prop, IWidget widget) {
        ArrayList listeners;
        
        listeners = (ArrayList) hmPathsListeners.get(prop);

        return (listeners != null && listeners.contains(widget));
    }
    
    private final void freeByValue(HashMap hashtable, Object value) {
        ArrayList newHashSet = new ArrayList();
    
        // Initialization
        Set keySet = hashtable.keySet();
        Iterator keySetIter = keySet.iterator();
    
        while (keySetIter.hasNext()) {
            Object key = keySetIter.next();
    
            // The value is taken out of every listener list; keys whose list becomes empty are
            // removed.
            ArrayList listeners = (ArrayList) hashtable.get(key);
            listeners.remove(value);
            if (listeners.isEmpty())
                newHashSet.add(key);
        }
    
        for (int i = 0; i < newHashSet.size(); i++) {
            hashtable.remove(newHashSet.get(i));
        }
    }
    
    private final void freeListeners(Collection goneWidgets) {
        Iterator widgetsIter = goneWidgets.iterator();
        
        while (widgetsIter.hasNext()) {
            IWidget widget = (IWidget) widgetsIter.next();
    
            // Skips the null that freeSubTree can return for a missing prefix.
            if (widget != null) {
    
                // Free all the properties that listen to tail paths of the widget we are abandoning
                freeSubTree(m_hmPathsSyncListeners, widget.getWidgetPath());
                freeSubTree(m_hmPathsAsyncListeners, widget.getWidgetPath());
    
                // Free all the widgets that are listening to the one we are abandoning
                freeByValue(m_hmPathsSyncListeners, widget);
                freeByValue(m_hmPathsAsyncListeners, widget);
            }
        }
    }
    
    static Class classOf (String c, boolean b)                                  
    {                                                                           
        try {
            Class found = Class.forName(c);
            return b ? found : found.getComponentType();
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage()); 
        }
    }

    /**
     * All maps are created empty; the context and renderer are assigned afterwards by the
     * constructor.
     */
    private final void initFields() {
        m_ctx = null;
        m_rend = null;
        m_hmPathsWidgets = new HashMap();
        m_hsModifiedPaths = new HashSet();
        m_hmPathsAsyncListeners = new HashMap();
        m_hmPathsSyncListeners = new HashMap();
    }


    public WidgetsManager(AustinContext _ctx, IRenderer _rend) {
        initFields();
        m_ctx = _ctx;
        m_rend = _rend;
    }
    
    private AustinContext m_ctx;
    private IRenderer m_rend;
    
    private HashMap m_hmPathsWidgets; // HashMap<String,IWidget>
    /**
     * Drained by each async round and refilled by notifySyncListeners.
     */
    protected HashSet m_hsModifiedPaths; // HashSet a list of all the properties (aka string) that have been modified
    protected HashMap m_hmPathsAsyncListeners;
    protected HashMap m_hmPathsSyncListeners;

}
