/*
 * Provides an exit button for a work-list action bar. On init it copies the back-link and
 * close-on-exit request values from the top widget, builds and styles an image button, and
 * registers itself for that button's clicks. Once applyAction runs, a flag is set and the widget
 * redraws. The next render then writes a script in place of the button: it submits the back-link
 * form, moving it to the parent frame when framed, or else closes the window. The back-link form
 * itself is written by _renderForType whenever a back link is set.
 */
package alsanor.widgets;

import austin.logger.Logger;
import austin.selectBeans.BackLink;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;

public class ExitWidget extends WorkListActionWidget {

	private static Logger logger = Logger.getLogger(ExitWidget.class.getName());

	/**
	 * Set only by applyAction and never cleared here; once true, _render writes the navigation
	 * script instead of the button.
	 */
	private boolean m_bNavigateBack;

	/**
	 * Built from the back-link value in _setProperty; null means there is no back link, so no form
	 * is written and exit can only close the window.
	 */
	private BackLink m_bl;

	public static final String B_CLOSE_ONEXIT = "bCloseOnExit";

	private static final IPropertyName PROPERTY_BACKLINK = new IWidget.PropertyName(
			"$fromRequest$sBackLink");

	private static final IPropertyName PROPERTY_CLOSE_ONEXIT = new IWidget.PropertyName(
			"$fromRequest$bCloseOnExit");

	public static final IWidgetName WIDGET_WEXIT = new WidgetName("wExit",
			"EXT", "rendering/ImageButtonWidget");

	private ImageButtonWidget wExit;

	protected void _init() throws Exception {
		// The back link copied here is the value that _setProperty turns into m_bl.
		setProperty(PROPERTY_BACKLINK, getTopWidget().getProperty(
				PROPERTY_BACKLINK));
		pullPropertyFromWidget(PROPERTY_BACKLINK, this.getTopWidget(),
				PROPERTY_BACKLINK);
		setProperty(PROPERTY_CLOSE_ONEXIT, getTopWidget().getProperty(
				PROPERTY_CLOSE_ONEXIT));
		pullPropertyFromWidget(PROPERTY_CLOSE_ONEXIT, this.getTopWidget(),
				PROPERTY_CLOSE_ONEXIT);

		wExit = (ImageButtonWidget) buildWidget(WIDGET_WEXIT);
		wExit.setProperty(ImageButtonWidget.PROPERTY_LABEL, "E<u>x</u>it");
		wExit.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "X");
		wExit.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "E[x]it");
		wExit.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wExit.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
		wExit.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
		wExit.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "b4b4b4");
		wExit.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
		wExit.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
		wExit.setProperty(IActionWidget.PROPERTY_CONFIRM_WITH_OK, false);
		wExit.addAsyncListenerForProperty(this,
				IActionWidget.PROPERTY_CLICKED);

		// The button is built, styled and registered before super._init runs, since it is handed
		// to the parent class first.
		setWorkListActionWidget(wExit);
		super._init();
		setProperty(PROPERTY_ENABLED, true);

	}

	/**
	 * Renders the back-link form, if there is a back link.
	 */
	protected void _renderForType(Writer out) throws Exception {
		if (m_bl != null)
			out.write(m_bl.getBackButtonForm());
	}

	protected void _setProperty(IPropertyName propName, Object oValue,
			ISetPropertyFlag flags) throws Exception {
		// Only the back-link property is intercepted; every other name, including close-on-exit,
		// goes to the parent class.
		if (propName.equals(PROPERTY_BACKLINK)) {
			m_bl = new BackLink(extractString(oValue));
			invalidate();
		} else {
			super._setProperty(propName, oValue, flags);
		}
	}

	/**
	 * Renders the exit button, or, once it has been clicked, a script that
	 * submits the back-link form or closes the window.
	 */
	protected void _render(Writer out) throws Exception {

		if (!getPropertyAsBoolean(PROPERTY_VISIBLE))
			return;

		// nothing is shown unless there is a back link or the window is to be
		// closed on exit
		if (m_bl != null || getPropertyAsBoolean(PROPERTY_CLOSE_ONEXIT)) {

			// Without a back link, this branch is reached only when close-on-exit is true, so
			// closing the window is the fallback.
			if (m_bNavigateBack) {
				if (m_bl != null) {
					out
							.write("<span refresh=true><script>"
									+ "var backLinkForm = document.forms['"
									+ m_bl.getBackButtonFormName()
									+ "']; "
									+ "if (null != backLinkForm) "
									+ "{ "
									+ "if (g_rend.m_bInFrame) backLinkForm.target = '_parent'; "
									+ "backLinkForm.submit(); " + "} "
									+ "</script></span>");
				} else {
					out
							.write("<span refresh=true><script>window.close();</script></span>");
				}
			} else {
				wExit.render(out, this);
			}
		}
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		return null;
	}

	protected String buildConfirmMsg() throws Exception {
		return null;
	}

	/**
	 * Only flags navigation and redraws; the actual navigation happens in the render that follows.
	 */
	protected void applyAction() throws Exception {
		m_bNavigateBack = true;
		invalidate();
	}
}
