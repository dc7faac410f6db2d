/*
 * Runs a macro script in preview mode and renders either the parameter input form or the script's
 * output. runScript stores the output or an error message in shared fields and invalidates the
 * widget. _render then shows any error once and picks the view by whether output is set. Setting a
 * new script path clears both fields, which returns the widget to the input form.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IWidget;

public class PreviewScriptRunner extends MacroScriptRunner {
  private static Logger logger = Logger.getLogger(PreviewScriptRunner.class.getName());

  protected String m_sError;
  protected String m_sOutput;

  protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
    // A new script path discards the previous error and output.
    if (name.equals(PROPERTY_SCRIPT_PATH)) {
      m_sError = null;
      m_sOutput = null;
    }

    super._setProperty(name, value, flag);
  }

  protected void _render(java.io.Writer writer) throws Exception {
    if (m_wWorkListHolder == null) return;

    // The error is cleared after it is written, so it appears only on the first redraw after a
    // failed run.
    if (m_sError != null) {
      writer.write("<span refresh=true>");
      writer.write(austin.jspTools.UtilBean.showError(m_ctx, m_sError));
      writer.write("</span>");
      m_sError = null;
    }

    if (m_sOutput == null) {
      // User needs to enter parameters....
      wInputParams.render(writer, this);
    } else {
      // Display the ouput of running the script.
      writer.write("<span refresh=true>");
      writer.write("<iframe border=1 bordercolor='#000000' width='100%' style=\"height: expression(document.body.clientHeight-30)\" id=frm></iframe>");
      String USED_TO_STANDIN_FOR_LT = "__lt__";
      // The output is JS-escaped and each '<' is replaced by the token, so the emitted script
      // literal holds no '<'. The script passes the text through replaceAll with the token and '<'
      // before writing it into the iframe.
      String s = austin.util.StringUtils.replaceString(austin.util.StringUtils.escapeForJS(m_sOutput), "<", USED_TO_STANDIN_FOR_LT);
      writer.write(new StringBuffer().append("<script>frm.document.write(replaceAll(\"").append(s).append("\", \"").append(USED_TO_STANDIN_FOR_LT).append("\", \"<\"));</script>").toString());
      writer.write("</span>");
    }
  }

  protected void runScript() {
    String sScriptPath = getPropertyAsString(PreviewScriptRunner.PROPERTY_SCRIPT_PATH);

    try {

      if (m_wWorkListHolder == null) return;

      // The parameters are read from the input-params widget as a HashMap, and any throw from the
      // cast or the preview is caught below.
      m_sOutput = m_wWorkListHolder.previewMarked(sScriptPath, (java.util.HashMap)wInputParams.getProperty(InputParamsWidget.PROPERTY_INPUTPARAMS));

    } catch (Throwable t) {
      // A Throwable with a null message yields text ending in 'null', since StringBuffer appends a
      // null String that way.
      m_sError = new StringBuffer().append("Failed to run script [").append(sScriptPath).append("]: ").append(t.getMessage()).toString();
      m_sOutput = null;
    }

    // Runs after both success and failure so the new output or error is drawn, but the early
    // return for a missing holder skips it.
    invalidate();
  }
  
  private final void initFields() {
    m_sError = null;
    m_sOutput = null;
  } 

  public PreviewScriptRunner() {
    initFields();
  }
}//class
