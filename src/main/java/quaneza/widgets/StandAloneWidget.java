package quaneza.widgets;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IStandAloneWidget;
import quaneza.interfaces.IWidget;

/**
 * A standalone widget wrapper around a renderer's top widget.
 *
 */
public class StandAloneWidget implements IStandAloneWidget
{
/*=-----------------------------------------------------------------------=*\
   Statics
\*=-----------------------------------------------------------------------=*/
    private static Logger logger;

/*=-----------------------------------------------------------------------=*\
   Members
\*=-----------------------------------------------------------------------=*/

    /** austin context */
    private AustinContext m_ctx;
    /** widget */
    private IWidget m_widget;
    /** renderer */
    private IRenderer m_rend;
    /** top widget's tree path */
    private String m_sWidgetPath;
    /** top widget type */
    private String m_sWidgetType;
    /** widget identifier */
    private String m_key;
    /** descriptor reference count */
    private int m_nRefs;
    /** true if active descriptor, else false */
    private boolean m_bValid;

/*=-----------------------------------------------------------------------=*\
   Methods
\*=-----------------------------------------------------------------------=*/

    /**
     * Plugs an http request and writes the rendered widget result
     * to the output writer.
     *
     * @param request the http request
     * @param out     the output writer
     */
    public synchronized void plug(HttpServletRequest request, Writer out) 
    {
       // The optional subwidgetpath request parameter picks a subtree to render; when it is absent
       // the top widget's path is used, and the result is rooted at "/".
       String sWidgetPath = StringUtils.concatPath("/", 
          StringUtils.checkString(request.getParameter("subwidgetpath"), getTopWidget().getWidgetPath())
       );
       // The request is processed before rendering so that any state changes it carries appear in
       // the output; the method is synchronized so concurrent requests do not interleave on the
       // shared renderer.
       m_rend.processRequest(request);
       m_rend.render(out, sWidgetPath);
    }    
    
    /**
     * Returns the root widget used by standalone system.
     * @return IWidget top widget
     */
    public IWidget getTopWidget()
    {
        return m_widget;
    }

    /**
     * Gets the companion renderer
     * @return the renderer
     */
    public IRenderer getRenderer()
    {
        return m_rend;
    }

    /**
     * Sets the widget key in the rendering manager
     * @param key an unique identifier
     */
    public void setKey(final String key)
    {
        m_key = key;
    }

    /**
     * Gets the widget key in the rendering manager
     * @return key an unique identifier
     */
    public String getKey()
    {
        return m_key;
    }

    /**
     * Increments number of references on this widget
     * @return the refs
     */
    public int addRef()
    {
        return ++m_nRefs;
    }

    /**
     * Decrements the number of references on this widget
     * If the value hits zero, the descriptor is freed in the
     * renderingManager
     * @return the refs
     */
    public int release()
    {
        --m_nRefs;
        // The check uses <= rather than == so that a release without a matching addRef still frees
        // the descriptor; every further release after zero calls free again. The counter itself is
        // not synchronized.
        if (m_nRefs <= 0)
        {
            m_ctx.getRenderingMgr().freeStandAloneWidget(
               this
            );            
        }
        // The value returned may be zero or negative once the descriptor has been freed.
        return m_nRefs;
    }
    
    /**
     * Deallocates the top widget resources.
     * <b>Widget cannot be used after this call</b>
     */
    public void freeWidget()
    {
        if (m_widget != null)
        {
            // Only the top widget is freed here; the renderer is left to its owner.
            m_widget.freeWidget();
        }
    }
    
    /**
     * Sets the validity of the item
     * @param isValid true if item is valid, else false
     */
    public void setValid(final boolean isValid)
    {
        m_bValid = isValid;
    }

    /**
     * Returns if the item is still active
     * @return true if valid, else false
     */
    public boolean isValid()
    {
        return m_bValid;
    }
    
/*=-----------------------------------------------------------------------=*\
   hidden Methods
\*=-----------------------------------------------------------------------=*/

    static Class cachedClass;

    static
    {
        // The class is resolved through its array type name and then unwrapped, leaving
        // cachedClass as StandAloneWidget itself for naming the logger.
        if ((cachedClass) == null)  cachedClass = loadClass("[Lquaneza.widgets.StandAloneWidget;", false);
         logger = Logger.getLogger(cachedClass.getName());
    }

    static Class loadClass(String clsName, boolean isArray)
    {
        try
        {
           Class cls = Class.forName(clsName);
           if (!isArray)  cls = cls.getComponentType();
           return cls;
        }
        catch (ClassNotFoundException e)
        {
           String msg = e.getMessage();
           throw new NoClassDefFoundError(msg);
        }
    }

    private final void initFields()
    {
        // Initial values
        m_ctx = null;                 //  austin context
        m_widget = null;              //  widget
        m_rend = null;                //  renderer
        m_sWidgetPath = null;         //  top widget's tree path
        m_sWidgetType = null;         //  top widget type
        // default values
        m_nRefs = 0;                  //  descriptor reference count
        // A descriptor starts out active; the rendering manager clears the flag through setValid.
        m_bValid = true;              //  true if active descriptor, else false
    }

    public StandAloneWidget(AustinContext ctx, IRenderer rend) throws AustinException
    {
        initFields();
        m_ctx = ctx;
        m_rend = rend;
        // The renderer must already own a top widget; its path and type are captured once here and
        // do not follow later changes.
        m_widget = m_rend.getTopWidget();
        m_sWidgetPath = m_widget.getWidgetPath();
        m_sWidgetType = m_widget.getWidgetType();
    }
}
