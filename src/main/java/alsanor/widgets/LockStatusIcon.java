/*
 * Shows a lock image through a child image widget while the state property is LOCKED and shows
 * nothing otherwise. The error text property replaces the image's alt text.
 */
package alsanor.widgets;

import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.PureImageWidget;

public class LockStatusIcon extends AbstractWidget {

    public static final IPropertyName PROPERTY_STATE     = new PropertyName("state");  // value: LOCKED or UNLOCKED
    public static final IPropertyName PROPERTY_ERROR_ALT = new PropertyName("errorAlt");// value: any error message

    public static final IWidgetName WIDGET_WICON      = new WidgetName("wIcon", "ICN", "rendering/PureImageWidget");


    public static final String LOCKED = "LOCKED";   // state value
    public static final String UNLOCKED = "UNLOCKED";   // state value

    private PureImageWidget wIcon;
    private boolean m_locked;

    public String getIconImgEltId() {
        return wIcon.getImgEltId();
    }

    protected void _init() throws Exception {
        // The icon must exist before the setProperty calls below, because _setProperty writes to
        // it.
        wIcon = (PureImageWidget) buildWidget(WIDGET_WICON);

        setProperty(PROPERTY_ERROR_ALT, "");
        setProperty(PROPERTY_STATE, UNLOCKED);
    }

    protected void _setProperty(IPropertyName propertyName, Object newValue, ISetPropertyFlag flags) throws Exception {
        if (propertyName.equals(PROPERTY_STATE)) {
            // Only LOCKED sets the image source and alt text; any other value only clears the
            // flag, and the last image settings stay on wIcon.
            if (newValue.equals(LOCKED)) {
                MessageBundle.Image srcImg = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_LOCKED);
                wIcon.setProperty(PureImageWidget.PROPERTY_SRC, srcImg.getSrc());
                wIcon.setProperty(PureImageWidget.PROPERTY_ALT, srcImg.getAlt());
                m_locked = true;
            } else {
                m_locked = false;
            }
        } else if (propertyName.equals(PROPERTY_ERROR_ALT)) {
            // This overrides the alt text that a LOCKED state set. Properties other than these two
            // are not passed to the superclass.
            wIcon.setProperty(PureImageWidget.PROPERTY_ALT, newValue);
        }
    }

    protected void _render(Writer out) throws Exception {
        if (m_locked) {
            wIcon.render(out, this);
        }
        // The widget invalidates itself after each render, whether or not the icon was written.
        invalidate();
    }

    private void this_() {
        m_locked = false;
    }

    public LockStatusIcon() {
        this_();
    }
    private static Logger logger = Logger.getLogger(LockStatusIcon.class.getName());
}
