/*
 * Renders a widget into a Writer for a script. A stand-alone widget is plugged with the HTTP
 * request and the writer; any other value is cast to IWidget and rendered with the script's
 * current widget passed as context. The request and the current widget come from the script
 * variables, while the widget and the writer come from the two operands, and the result is always
 * null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import quaneza.interfaces.IStandAloneWidget;
import quaneza.interfaces.IWidget;

public class GenRenderWidgetOperation extends COperation {

	/**
	*get the widget to render
	*/
	protected	IOperation		m_iopOWidget;

	/**
	*get the output where to render
	*/
	protected	IOperation		m_iopOut;

	protected	void			_init( ArrayList aOp) throws AustinException {
		m_iopOWidget			=	(IOperation) aOp.get( 0);
		m_iopOut			=	(IOperation) aOp.get( 1);
	}

	protected	Object			_invoke( HashMap args) throws AustinException {
		HttpServletRequest o_httpRequest			=	(javax.servlet.http.HttpServletRequest) getVariable( args, ScriptContextEnum.HTTP_REQUEST_ENUM.db);

		IWidget o_itWidget			=	(quaneza.interfaces.IWidget) getVariable( args, ScriptContextEnum.THIS_ENUM.db);

		Writer t_wOut;


		Object o_o_Widget=m_iopOWidget!=null?m_iopOWidget.invoke(args):null;
		t_wOut			=	m_iopOut!=null?(java.io.Writer) m_iopOut.invoke(args):null;

		// The stand-alone test comes first, so a value that is both kinds is plugged, not
		// rendered.
		if (o_o_Widget instanceof IStandAloneWidget) {
			((IStandAloneWidget)o_o_Widget).plug(o_httpRequest,t_wOut);
		}
		else {
			((IWidget)o_o_Widget).render(t_wOut, o_itWidget);
		}

		return null;
	}

	private	final void			this_() {
		m_iopOWidget			=	null;
		m_iopOut			=	null;

	}

	public	GenRenderWidgetOperation()
	{
		this_();
	}
}
