/*
 * Collects input parameters for a script before it runs and publishes them as a map. Setting
 * scriptPath looks up the document and reads its input spec id. When that id is valid, it builds a
 * throwaway catalog item from the spec and an entry-node editor for it; otherwise it publishes an
 * empty map at once. Clicking Run walks the item's entry-node tree, copies each node's value into
 * a map keyed by its path relative to the spec name, and publishes it. Each publish of inputParams
 * is followed by a bumped done counter, and _render draws the editor only when parameters are
 * needed.
 */
package alsanor.widgets;

import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import selnovel.interfaces.IDoc;

import cyvalor.common.EntryNode;
import cyvalor.common.WorkEntry;
import cyvalor.interfaces.ISpec;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.TextButtonWidget;

public class InputParamsWidget extends AbstractWidget
{
  private static Logger logger = Logger.getLogger(InputParamsWidget.class.getName());

  // >----------------------------------------------------------------------->
  // Properties 
  // <-----------------------------------------------------------------------<
  
  // >--Properties.Published--------------------------->
  public static final IWidget.IPropertyName PROPERTY_SCRIPTPATH =  
    new IWidget.PropertyName("scriptPath"); // String

  public static final IWidget.IPropertyName PROPERTY_INPUTPARAMS =  
    new IWidget.PropertyName("inputParams"); // Map

  public static final IWidget.IPropertyName PROPERTY_DONE =  
    new IWidget.PropertyName("done"); // String

  // >----------------------------------------------------------------------->
  // Contained widgets
  // <-----------------------------------------------------------------------<
  public static final IWidget.IWidgetName WIDGET_WWORKENTRYHOLDER = new IWidget.WidgetName(
      "wWorkEntryHolder", 
      "WEH",
      "content/WorkEntryHolder");

  public static final IWidget.IWidgetName WIDGET_WRUN = new IWidget.WidgetName("wRun",
      "RUN", "rendering/TextButtonWidget");

  public static final IWidget.IWidgetName WIDGET_WPARAMS = new IWidget.WidgetName(
      "wParams", 
      "PRM",
      "content/EntryNodeWidget");

  // >----------------------------------------------------------------------->
  // Constructor
  // <-----------------------------------------------------------------------<
  public InputParamsWidget()
  {
    super();

    initFields();
  }

  // >----------------------------------------------------------------------->
  // Protected methods
  // <-----------------------------------------------------------------------<

  // ---
  // Overridden for specifying widget label.
  // ---
  protected void _init() throws AustinException
  {
    wRun = (TextButtonWidget) buildWidget(WIDGET_WRUN);
    wRun.setProperty(TextButtonWidget.PROPERTY_LABEL, "Run");
    wRun.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);    

    // Defaults are an empty path, an empty parameter map, and done set to the counter's starting
    // value of 0.
    setProperty(InputParamsWidget.PROPERTY_SCRIPTPATH, "", IWidget.CANCEL);
    setProperty(InputParamsWidget.PROPERTY_INPUTPARAMS, new HashMap());
    setProperty(InputParamsWidget.PROPERTY_DONE, "" + m_nDone,
        IWidget.CANCEL);    
  }

  // ---
  // Override for manipulating properties.
  // ---
  protected void _setProperty(IWidget.IPropertyName name, Object value,
      IWidget.ISetPropertyFlag flag) throws Exception
  {
    if (name.equals(PROPERTY_SCRIPTPATH))
    {
      String sPath = extractString(value);
      // A missing document leaves nSpecId at its default and m_bNeedParams false, so the empty-map
      // branch runs.
      IDoc doc = m_ctx.getDocStoreMgr().get(sPath,false);
      int nSpecId = Checks.SPEC_ID_DEFAULT_VALUE;      
      // Reset on every path change so that a script without a valid input spec clears any earlier
      // need for parameters.
      m_bNeedParams = false;
      if (doc != null) {
        nSpecId = Checks.checkSpecId(doc.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db));
        if (Checks.isSpecIdValid(nSpecId)){
          m_bNeedParams = true;
        }        
      }
      if (!m_bNeedParams) {
        setProperty(InputParamsWidget.PROPERTY_INPUTPARAMS, new HashMap());
        // Pre-increment gives each completion a new value: the first publish sends 1, the next 2,
        // and so on.
        setProperty(InputParamsWidget.PROPERTY_DONE, "" + (++m_nDone));
      } else {
        // The new catalog only serves to create m_dummyItem from the spec; that item holds the
        // values the user edits.
        ICatalog catalog = m_ctx.getCatalogMgr().newCatalog();
        ISpec spec = m_ctx.getCatalogMgr().getSpecById(nSpecId);
        m_sSpecName = spec.getName();
        catalog.setSpec(spec);
        m_dummyItem = catalog.newItem();

        // The holder wraps the item in a WorkEntry so the entry-node editor has a work entry to
        // bind to.
        WorkEntryHolder wHolder = (WorkEntryHolder) buildWidget(WIDGET_WWORKENTRYHOLDER);
        wHolder.setProperty(
          WorkEntryHolder.PROPERTY_WORKENTRY, 
          new WorkEntry(m_dummyItem)
        );

        wParams = (EntryNodeWidget) buildWidget(WIDGET_WPARAMS);
        wParams.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, wHolder);
        wParams.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, m_dummyItem.getMasterNode());
 
      }      

      // Layout is recomputed because the rendered content switches between nothing and the
      // parameter editor.
      invalidate();   // recompute layout
    }

  }

  // ---
  // Override for customizing push logic.
  // ---
  protected void _onchange(String path) throws AustinException
  {
    // >----------------------------------------------------------------------
    // Handle run button click
    // <----------------------------------------------------------------------<
    if (wRun.computeRelativePath(path).equals(IActionWidget.PROPERTY_CLICKED)) {
      HashMap params = new HashMap();
      ArrayList nodeList = new ArrayList();

      // Starts from the node named after the spec under the item's master node; this root sits at
      // index 0 and is not exported.
      nodeList.add(m_dummyItem.getMasterNode().getEntryNode(m_sSpecName));

      // nodeList grows while this loop runs, so it visits every node breadth-first: each node's
      // children are appended and then reached by later iterations.
      for (int i=0; i<nodeList.size(); i++) {
        nodeList.addAll(((EntryNode)nodeList.get(i)).getChildren());
      }

      // Starting at index 1 skips the root. Each key drops the spec name plus one following
      // character, so if paths read P/a under a spec named P, the key becomes a.
      for (int i=1; i<nodeList.size(); i++) {
          EntryNode node = (EntryNode)nodeList.get(i);
          params.put(node.getPath().substring(m_sSpecName.length()+1),node.getValue().getValue());
      }        

      setProperty(InputParamsWidget.PROPERTY_INPUTPARAMS, params);
      setProperty(InputParamsWidget.PROPERTY_DONE, "" + (++m_nDone));
    }
  }

  // ---
  // Must override.
  // ---
  protected void _render(Writer out) throws Exception
  {
    // Nothing is written when no parameters are needed, since wParams is only built once a valid
    // input spec has been found.
    if (m_bNeedParams) {
      out.write("<table border=0 width=\"100%\">"); 
        out.write("<tr>");
          out.write("<td style=\"border:1 solid #a4a4a4\">");
            wParams.render(out,this);
          out.write("</td>");
        out.write("</tr>");
        out.write("<tr>");
          out.write("<td>");
            out.write("<hr>");
            out.write("<center>");
              wRun.render(out, this);        
            out.write("</center>");
          out.write("</td>");
        out.write("</tr>");
      out.write("</table>"); 
    }
  }

  /**
   * Called from the constructor; _init later sets the real property defaults through setProperty.
   */
  private void initFields()
  {
    wRun = null;
    wParams = null;
    m_dummyItem = null;
    m_bNeedParams = false;
    m_nDone = 0;
  }
  
  // >----------------------------------------------------------------------->
  // Private data
  // <-----------------------------------------------------------------------<
  private TextButtonWidget wRun;
  private EntryNodeWidget wParams; 
  private IItem m_dummyItem;
  private String m_sSpecName;
  private boolean m_bNeedParams;
  private int m_nDone;  
}
