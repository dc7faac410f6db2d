/*
 * Hosts a content widget inside a popup and, after a commit, emits a script for the page. Setting
 * commitButton or contentWidget stores the widget and subscribes to its clicked or done property.
 * When either event reaches _onchange, a flag is set and the widget invalidates. The next _render
 * writes the content, clears window.onbeforeunload and emits the after-post script once. By
 * default that script asks the opening window to submit its form, but a closable content widget
 * can supply its own.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;

public class PopupContentWidget extends AbstractWidget
{

    private static Logger logger;
    public static final IWidget.IPropertyName PROPERTY_COMMIT_BUTTON;
    public static final IWidget.IPropertyName PROPERTY_CONTENT;
    public static final IWidget.IPropertyName PROPERTY_JS_AFTER_POST;
    /**
     * Widget shown inside the popup; set via the contentWidget property.
     */
    private IWidget wContent;
    /**
     * Button whose clicked property triggers the after-post script; set via the commitButton
     * property.
     */
    private IActionWidget wCommitButton;
    /**
     * Set by a commit click or a done signal, and cleared after the after-post script is written
     * once.
     */
    private boolean m_bUseAfterPost;
    static Class classRef;

    protected void _init()
    {
        // The default after-post script looks up the opener of top.document.expression_popupWin
        // and calls its submitFormNoUpdate only when both exist.
        setProperty(PROPERTY_JS_AFTER_POST, "var opener = top.document.expression_popupWin.opener; if (opener && opener.submitFormNoUpdate) { opener.submitFormNoUpdate();}");
    }

    protected void _setProperty(IWidget.IPropertyName name, Object object, IWidget.ISetPropertyFlag flag) throws Exception
    {
        // Only these two keys store widgets and register listeners; any other key just
        // invalidates. The commit button gets an async listener and the content a sync one. A null
        // button or a non-closable content widget is stored but not subscribed.
        if (name.equals(PROPERTY_COMMIT_BUTTON))
        {
            wCommitButton = (IActionWidget) object;
            if (wCommitButton != null)
                wCommitButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        } else if (name.equals(PROPERTY_CONTENT))
        {
            wContent = (IWidget)object;
            if (wContent instanceof IClosableWidget)
                wContent.addSyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
        }
        invalidate();
    }

    protected void _onchange(String szPath)
    {
        if (wCommitButton != null)
        {
            // The commit button is checked first. A path that resolves to its clicked property
            // sets the flag and returns before the content is checked.
            IWidget.IPropertyName result = wCommitButton.computeRelativePath(szPath);
            if (result.equals(IActionWidget.PROPERTY_CLICKED))
            {
                m_bUseAfterPost = true;
                invalidate();
                return;
            }
        }
        if (wContent != null)
        {
            // A path that resolves to the content's done property also sets the flag; any other
            // path changes nothing and does not invalidate.
            IWidget.IPropertyName result = wContent.computeRelativePath(szPath);
            if (result.equals(IClosableWidget.PROPERTY_DONE))
            {
                m_bUseAfterPost = true;
                invalidate();
                return;
            }
        }
    }

    protected void _render(Writer writer) throws Exception
    {
        if (wContent != null)
        {
            writer.write("<center>");
            wContent.render(writer, this);
            writer.write("</center>");
        }
        // Clearing onbeforeunload on every render means no leave-page prompt blocks closing the
        // popup.
        writer.write("<script>window.onbeforeunload = null;</script>");
        if (m_bUseAfterPost)
        {
            String szScript = getPropertyAsString(PROPERTY_JS_AFTER_POST);
            // A closable content widget's own non-empty js_after_post replaces the default script;
            // an empty or missing one keeps the default.
            if (wContent instanceof IClosableWidget)
            {
                String szClosableScript = wContent.getPropertyAsString(IClosableWidget.PROPERTY_JS_AFTER_POST);
                if (!StringUtils.isEmpty(szClosableScript))
                    szScript = szClosableScript;
            }
            writer.write("<script>");
            writer.write(szScript);
            writer.write("</script>");
            // Clearing the flag here means the script runs on one render only, until the next
            // click or done signal.
            m_bUseAfterPost = false;
        }
    }

    public PopupContentWidget()
    {
        // Sets the fields to their starting state: no content, no commit button, flag off.
        initFields();
    }

    // Loads a class by name; for an array type name, returns its component type unless keepArray is set
    static Class loadClass(String className, boolean keepArray)
    {
        try
        {
            Class cls = Class.forName(className);
            if(!keepArray)
                cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            String s = e.getMessage();
            throw new NoClassDefFoundError(s);
        }
    }

    static 
    {
        Class cls = classRef;
        if(cls == null)
        {
            // The component type of this array type is PopupContentWidget itself, whose name the
            // logger uses.
            cls = loadClass("[Lquaneza.widgets.PopupContentWidget;", false);
            classRef = cls;
        }
        logger = Logger.getLogger(cls.getName());
        PROPERTY_COMMIT_BUTTON = new IWidget.PropertyName("commitButton");
        PROPERTY_CONTENT = new IWidget.PropertyName("contentWidget");
        PROPERTY_JS_AFTER_POST = new IWidget.PropertyName("js_after_post");
    }

    private final void initFields()
    {
        wContent = null;
        wCommitButton = null;
        m_bUseAfterPost = false;
    }
}
