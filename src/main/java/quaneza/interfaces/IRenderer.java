package quaneza.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * An abstract interface supporting the rendering of widgets.
 * 
 */
public interface IRenderer {

    /**
     * The <em>renderer</em> keys that accept a java string as their value
     */
    
    public final static String FROM_REQUEST = "$fromRequest$";
    
    /**
     * Key constant whose value is set to <em>"bUpdate"</em>
     */
    public final static String B_UPDATE = "bUpdate";

    /**
     * Key constant whose value is set to <em>"type"</em>
     */
    public final static String TYPE = "type"; // value is a java string
    
    /**
     * Key constant whose value is set to <em>"name"</em>
     */
    public final static String NAME = "name";
    
    /**
     * Key constant whose value is set to <em>"subwidgetpath"</em>
     */
    public final static String SUBWIDGETPATH = "subwidgetpath";
    
    /**
     * Key constant whose value is set to <em>"freetopwidget"</em>
     */
    public final static String FREETOPWIDGET = "freetopwidget";
    
    /**
     * Returns the HttpServletRequest for the held <em>renderer</em> object
     */
    public HttpServletRequest getRequest();

    /**
     * Returns the top associated Widget Manager
     */
    public IWidgetsManager getWidgetsManager();

    /**
     * Returns the debugger attached to this renderer.
     */
    public IRenderingDebugger getDebugger();

    /**
     * Returns the top associated Widget 
     */
    public IWidget getTopWidget();
    
    /**
     * Returns an int; the code shown gives no range for it.
     */
    public int getSubMenu();
    
    /**
     * Returns the string whose value is set to the associated widget's path <em>"subwidgetpath"</em>
     */
    public String getSubWidgetPath();
    
    /**
     * Invokes the actual rendering to write the output in the the response object.  
     */
    public void render(Writer writer);
    
    /**
     * Invokes the actual rendering for the specified Widget to write the output in the the response object.  
     */
    public void render(Writer writer, String widgetPath); 
    
    /**
     * Invokes the rendering to process the specified HTTP request. It also generates an associated event that is used
     * to notify all the pending observers and invokes appropriate methods to service the request.   
     */
    public void processRequest(HttpServletRequest _request);

    /**
     * This is for shared widgets (client specific widget rendering).  
     * Set to true if the widget requires running the debug styles.  
     * Debug styles will try to reference widget properties which are set by the
     * top win widget which is shared between all users.
     */
    public void setDebug(boolean _debug);

    /**
     * Reports the flag set by setDebug.
     */
    public boolean isDebug();
        
    public boolean isInMain();
        
}
