/*
 * Renders Search and Clear buttons for a set of search criteria and runs the search through a
 * search entry holder. The Search button is registered with the WorkListActionWidget base class as
 * its action widget. applyAction validates the included criteria. It then publishes the node paths
 * that are both searched and present in the selected single view, runs the search, and records a
 * message when nothing matched. A click on Clear, arriving through _onchange, clears the holder's
 * search. Success and error messages are stored in fields and written once by the next _render,
 * then reset to null.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import alsanor.common.AbstractSearchCriteria;
import alsanor.common.NodeSearchCriteria;
import alsanor.interfaces.ICtgView;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;

/**
 * alsanor::SearchWidget
 * 
 */
public class SearchWidget extends WorkListActionWidget {
  
  /**
   * Both buttons get the same colours, font size, label and access key, and each registers this
   * widget as an async listener for its clicked property.
   */
  protected void _init() throws java.lang.Exception
  {
      // init all the child widgets
      wSearchButton = (ImageButtonWidget)buildWidget(SearchWidget.WIDGET_WSEARCHBUTTON);
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "<b>Searc<u>h</u>");
        wSearchButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "H");
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Searc[H]");
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
        wSearchButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
        wSearchButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        // Only the Search button is handed to the base class; the Clear button is handled in
        // _onchange.
        setWorkListActionWidget(wSearchButton);
        
      wClearButton = (ImageButtonWidget)buildWidget(SearchWidget.WIDGET_WCLEARBUTTON);
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "<b>Clea<u>r</u></b>");
        wClearButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "R");
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Clea[R]");
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "b1bbcc");
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc");
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc");
        wClearButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc");
        wClearButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
         
      // The base initialisation runs only after both buttons exist.
      super._init();
      
      // initial state
      setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
      setProperty(PROPERTY_ENABLED, true);
      
      pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
      
      return;
  }
  
  
  protected void _setProperty(IWidget.IPropertyName propertyName, Object propertyValue, IWidget.ISetPropertyFlag flag) throws java.lang.Exception
  {
    // The base class sees every property first, and only then is the holder cached locally.
    super._setProperty(propertyName, propertyValue, flag);
  
    if( propertyName.equals(PROPERTY_SEARCHENTRY_HOLDER) )
      m_wSearchEntryHolder = (SearchEntryHolder)propertyValue;
      
    return;
  }
  
  
  protected void _onchange(String requestData) throws Exception
  {
    // The request path is resolved relative to the Clear button, so only a click on that button
    // matches PROPERTY_CLICKED.
    IWidget.IPropertyName reqDataPropName = wClearButton.computeRelativePath(requestData);
    
    if( reqDataPropName.equals(IActionWidget.PROPERTY_CLICKED) )
    {
      // A Clear click with no holder set does nothing.
      if( m_wSearchEntryHolder != null )
        m_wSearchEntryHolder.clearSearch();
    }
    
    else
      super._onchange(requestData);
    
    return;
  }
  
  
  protected void _render(java.io.Writer out) throws java.lang.Exception
  {
    out.write("<table border=0 cellspacing=0 cellpadding=0>");
    
    out.write("<tr>");
    out.write("<td nowrap>");
    wSearchButton.render(out, this);
    out.write("</td>");
    
    out.write("<td nowrap>");
    wClearButton.render(out, this);
    out.write("</td>");
    
    out.write("</tr>");
    out.write("</table>");
    
    // if there was a success/error to display send it back to the client
    if( m_sSuccess != null )
    {
      // Each message goes inside a refresh span. The field is cleared after writing, so the alert
      // shows on exactly one render.
      out.write("<span refresh=true>");
      out.write("<script>alert(\"" + m_sSuccess + "\");</script>");
      out.write("</span>");
      
      // clear this up
      m_sSuccess = null;
    }
    
    if( m_sError != null )
    {
      out.write("<span refresh=true>");
      // Error text is formatted by UtilBean.showError using m_ctx and then cleared, just like the
      // success message.
      out.write(UtilBean.showError(m_ctx, m_sError));
      out.write("</span>");
      
      // clear this up
      m_sError = null;
    }
  
    return;
  }
  
  
  /**
   * Returns an alert text when the holder has zero criteria, and null otherwise. This method reads
   * the holder without a null check.
   */
  protected String buildAlertMsgForInvalidWorkList() throws Exception
  {
    boolean invalidWorkList = false;
    
    // ensure we have some criteria
    if( m_wSearchEntryHolder.countCriteria() == 0 )
      invalidWorkList = true;
    
    // compute error message to return
    return (invalidWorkList) ? "You must specify at least one criteria." : null;
  }
  
  
  /**
   * Returns null when summarizeCounts returns null; otherwise it appends the loss warning to the
   * summary text.
   */
  protected String buildConfirmMsg() throws Exception
  {
    String msg = summarizeCounts();
    
    if( msg != null )
      msg = msg + "You will lose them if the search returns any Items/Categories. Do you still want to run the search?";
    
    return msg;
  }
  
  
  /**
   * When no holder is set, nothing happens. A validation error only stores the message and
   * redraws, so no search runs. When the search returns nonzero results, no message is set and
   * this method does not invalidate.
   */
  protected void applyAction() throws Exception
  {
    if( m_wSearchEntryHolder != null )
    {
      // validate the criteria before searching
      m_sError = validateCriteria();
      
      if( m_sError != null )
        invalidate();
      
      else
      {
        // make sure the search payload leverages the single view that is currently selected
        List searchNodes = getSearchNodes();
        // The path list is set on the top widget under PROPERTY_SEARCHPARAMS before runSearch is
        // called.
        getTopWidget().setProperty(PROPERTY_SEARCHPARAMS, searchNodes);

        // search now
        int numResults = m_wSearchEntryHolder.runSearch();
        
        // if no search results report to the user that there were none!
        if( numResults == 0 )
        {
          m_sSuccess = "No Items/Categories matched.";
          invalidate();       
        }
      }
      
    }
  }
  
  
  /**
   * Collects the paths of the included NodeSearchCriteria and keeps only the single view's
   * attribute paths that appear among them. The result keeps the view's order: with view paths [a,
   * b, c] and search paths [c, a], the result is [a, c].
   */
  private final List getSearchNodes()
  {
    // compute a stripped down list of search params
    ArrayList searchNodes = new ArrayList();
    
    for( Iterator it = m_wSearchEntryHolder.getCriteriaSet().iterator(); it.hasNext(); )
    {
      AbstractSearchCriteria criteria = (AbstractSearchCriteria)it.next();
      
      // if the criteria is included and corresponds to a node then associate its path to the search params
      if( criteria.isIncluded() && criteria instanceof NodeSearchCriteria )
        searchNodes.add(((NodeSearchCriteria)criteria).getPath());
    }
    
    
    // compute the view nodes that are also search nodes
    List viewNodes = Arrays.asList(((ICtgView)m_wSearchEntryHolder.getProperty(SearchEntryHolder.PROPERTY_SINGLE_VIEW)).getAttribPaths());
  
    // now compute the intersecion between view nodes and search nodes
    List workNodes = new ArrayList(viewNodes);
    
    // retainAll keeps any duplicates present in the view's list and drops search paths that are
    // not in the view.
    workNodes.retainAll(searchNodes);
    return workNodes;
  }
  
  
  /**
   * Builds one line per problem across all included criteria. For example, a criterion that has
   * both empty data and invalid data adds two lines.
   */
  protected String validateCriteria() throws AustinException
  {
    String errorMsg = "";
    
    for( Iterator it = m_wSearchEntryHolder.getCriteriaSet().iterator(); it.hasNext(); )
    {
      AbstractSearchCriteria criteria = (AbstractSearchCriteria)it.next();
      
      if( criteria.isIncluded() )
      {
        // validate the user entered some data
        if( criteria.getPredicate() != null && criteria.getPredicate().num != 4 )
        {
          if( StringUtils.checkString(criteria.getSearchData(), "").equals("") )
            errorMsg = errorMsg + "You did not specify any search data for " + criteria.getDisplayName() + ".\n";
        }
        
        // validate searchdata
        if( !criteria.isSearchDataValid() )
          errorMsg = errorMsg + "You did not specify valid search data for " + criteria.getDisplayName() + ".\n";
      }
    }
    
    // An empty string becomes null, so applyAction treats null as meaning the criteria are valid.
    if( errorMsg.equals("") )
      errorMsg = null;
    
    return errorMsg;
  }
  
  
  // *****************************************************************************************************************************
  // *******************************************************     INSTANCE DATA     ***********************************************
  // *****************************************************************************************************************************
  
  private SearchEntryHolder m_wSearchEntryHolder;
  /**
   * The Search button, which is also the base class's action widget.
   */
  private ImageButtonWidget wSearchButton;
  private ImageButtonWidget wClearButton;

  /**
   * These are pending messages set by applyAction; each is written once by _render and then
   * nulled.
   */
  private String m_sSuccess;
  private String m_sError;
  
  private void initFields()
  {
    m_sSuccess = null;
    m_sError = null;
  }

  /**
   * Both message fields start out null, so the first render shows no alert.
   */
  public SearchWidget()
  {
    super();

    initFields();
  }
  
  private static Logger logger = Logger.getLogger(alsanor.widgets.SearchWidget.class.getName());
  
  
  public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");
  public static final IWidget.IPropertyName PROPERTY_DUMMY_SEARCH_ENTRY = new IWidget.PropertyName("dummySearchEntry");
  public static final IWidget.IPropertyName PROPERTY_SINGLE_VIEW = new IWidget.PropertyName("singleView");
  public static final IWidget.IPropertyName PROPERTY_SELECTIONS_STACK = new IWidget.PropertyName("selectionsStack");
  /**
   * This is the property key under which getSearchNodes' result is set on the top widget.
   */
  public static final IWidget.IPropertyName PROPERTY_SEARCHPARAMS = new IWidget.PropertyName("SEARCHPARAMS");
  public static final IWidget.IWidgetName WIDGET_WSEARCHBUTTON = new IWidget.WidgetName("wSearchButton", "RBT", "rendering/ImageButtonWidget");
  public static final IWidget.IWidgetName WIDGET_WCLEARBUTTON = new IWidget.WidgetName("wClearButton", "CLB", "rendering/ImageButtonWidget");
}
