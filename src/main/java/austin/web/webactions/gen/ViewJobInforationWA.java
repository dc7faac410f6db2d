package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Web-action for the ViewJobInforation action.
 *
 * <h3>Parameters</h3>
 * <table border="1" width="80%" cellpadding="2">
 * <tr><th>Type</th><th>Name</th><th>Description</th></tr>
 * <tr><td>int</td><td>job_id</td><td>Id job.</td></tr>
 * </table>
*/
public class ViewJobInforationWA extends WebAction
{
    public static final String FORM_NAME = "viewjobinforation_webaction_form";                      // name of the form
    public static final String JS_FCT_NAME = "viewjobinforation_webaction";                          // name of the JS function
    public static String DOIT = "view";                                               // do it
    public static int ACTION = ResourceList.PAGE_OBJ_JOB_DETAILS;                  // action
    private static String ALT = "";                                                        // alt text
    private static String TARGET = null;                                                   // the form's target

    // parameters 
    private static final String JOB_ID_PARAM_NAME = "job_id";
    
    // --------------------- Parameters -----------------------
    private int _jobId;                                                              // job id.  
    public int getJobId() { return _jobId; }                                     
    public void setJobId(int val) { _jobId = val; }
    public void setJobId(Exp exp) { _expMap.put(JOB_ID_PARAM_NAME, exp); }
    
    
    // ------------------- END Parameters ---------------------
    
    
    /** 
     * Get the Javascript submit function for this web action.  
     * In the event that a {@link Exp} was used in the place of a value the
     * the expression is placed in as part of the call (assuming is implements {@link Object}'s toString()
     * in a logical manner.
     * In addition note that confirm text is automatically embedded into the JS generated.
     */
    public String getJsSubmit()
    {
        // The single job id goes into the call unquoted. An Exp set through setJobId is inserted
        // by its toString() in place of the number and must form a valid JS expression.
        return  (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;")
                  + ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? String.valueOf(_jobId) : _expMap.get(JOB_ID_PARAM_NAME).toString())
                           + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : "")
                  + ");");
        
    }
    
    /** Get the submit button */
    public String getSubmit(boolean newLook)
    {
        // The call text sits inside a double-quoted onclick attribute; the confirm text comes
        // escaped for it from getConfirm.
        return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                                          (_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                                          + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") +
                                          ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? String.valueOf(_jobId) : _expMap.get(JOB_ID_PARAM_NAME).toString())
                           + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : "") + ");\""),
                                          newLook);
    }
    
    
    /** Get the submit button */
    public String getSubmit(MessageBundle.ImageMapLink imgLink, boolean newLook)
    {
        // This is the same as getSubmit(boolean), except that the caller's image link is used in
        // place of _imageMap.
        return UtilBean.getSubmitButtonJS(_ctx, imgLink, _alt,
                                          (_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ')
                                          + " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") +
                                          ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? String.valueOf(_jobId) : _expMap.get(JOB_ID_PARAM_NAME).toString())
                           + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : "") + ");\""),
                                          newLook);
    }
    
    
    
    
    /** Get the submit button */
    public String getSubmit(String text)
    { 
        // The link text is appended unescaped after the anchor's onclick.
        return "<a href=''" + (_tabIdx == INVALID_TAB_INDEX ? "" : "tabindex=" + _tabIdx + ' ' ) + 
            " onclick=\"" + (getConfirm() == null ? "" : "if(!confirm('" + getConfirm() + "'))return false;") +
               ("return " + JS_FCT_NAME + "(document." + FORM_NAME + "," 
                        +  StringUtils.escapeForJS(_expMap.get(JOB_ID_PARAM_NAME) == null ? String.valueOf(_jobId) : _expMap.get(JOB_ID_PARAM_NAME).toString())
                           + (_expMap.get(JOB_ID_PARAM_NAME) == null ? "" : "") + ");\"") + '>' + text + "</a>";
    }
    
    
    /** 
     * Get the form for this web action.  
     * @param ctx The context of this page.
     * @param backLink Back link meta data for the destination page.
     */
    public static String getForm(AustinContext ctx, BackLink backLink)
    {
        // The parameter name array must match the single argument passed by getJsSubmit and the
        // getSubmit methods.
        return WebAction.getForm(ctx, new String [] {JOB_ID_PARAM_NAME},
                FORM_NAME, DOIT, ACTION, TARGET, backLink);
    }

    /** 
     * The same as {@link getForm(AustinContext, BackLink)} but allows you to set the form's target via the passed in
     * target parameter (for a description refer to {@link WebAction#getForm});
     */
    public static String getForm(AustinContext ctx, BackLink backLink, String target)
    {
        return WebAction.getForm(ctx, new String [] {JOB_ID_PARAM_NAME},
                FORM_NAME, DOIT, ACTION, target, backLink);
    }
    
    
    public static String getJSAction()
    {
        return WebAction.getJSAction(new String [] {JOB_ID_PARAM_NAME}, JS_FCT_NAME);
    }
    
    public static String getJSAction(boolean backLink)
    {
        return WebAction.getJSAction(new String [] {JOB_ID_PARAM_NAME}, JS_FCT_NAME, backLink);
    }

    

    
    /** 
     * Get the form and javascript together.  
     * @param ctx The context of this page.
     * @param backLink Back link meta data for the destination page.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink)
    {
        return getForm(ctx, backLink) + 
             getJSAction(new String [] {JOB_ID_PARAM_NAME}, JS_FCT_NAME);
    }
    
    /** 
     * The same as {@link getFormAndJS(AustinContext, BackLink)} but passes the given target on to the JS action.
     */
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target)
    {
        // Only the JS action gets the target. The form keeps the default null target.
        return getForm(ctx, backLink) + 
             getJSAction(new String [] {JOB_ID_PARAM_NAME},
             JS_FCT_NAME, target); 
    }
    
    public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink)
    {
        return getForm(ctx, backLink) +  
          getJSAction(new String [] {JOB_ID_PARAM_NAME},
          JS_FCT_NAME, prepareBackLink);
    }

    // ------------------ constructors -----------------
    /** Create the web action */
    public ViewJobInforationWA(AustinContext ctx, int job_id)
    { 
        _jobId = job_id;
        
        
        // -- now do the stuff we always do --
         
        _ctx = ctx;
        // The icon lookup dereferences _ctx, so it must come after the assignment above.
        setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
        setAlt(getIcon().getAlt());
    }

    /** 
     * Create the webaction using the request.
     */
    public ViewJobInforationWA(AustinContext ctx, HttpServletRequest req)
    {
        // The request value is validated by Checks.checkJobId rather than parsed here.
        _jobId = Checks.checkJobId(req.getParameter(JOB_ID_PARAM_NAME));
         
        // -- now do the stuff we always do --
         
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_COMPARE_SCHEDULES));
        setAlt(getIcon().getAlt());
    }
}
