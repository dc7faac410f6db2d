/*
 * Renders an edit action for a catalog view as a button or link, and rebuilds its four values from
 * a request. The static getForm, getJSAction and getFormAndJS emit the page-level form, with
 * fields catalogname, viewname, viewid and sequence, plus the script function. Each instance's
 * onclick calls that function with the form and the four values in that order. A value comes from
 * its field unless an Exp has been registered for it in the inherited _expMap. The two string
 * values are quoted as JavaScript literals only when taken from their fields.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

//------------------------------------------------------------------------------

public class EditCatalogViewWA extends WebAction {

    // -------------------------------------------------------------------------
    // static properties
    // -------------------------------------------------------------------------

    public static final String FORM_NAME = "editcatalogview_webaction_form";
    /**
     * The onclick text refers to both names, so they must match what getForm and getJSAction emit.
     */
    public static final String JS_FCT_NAME = "editcatalogview_webaction";

    /**
     * Passed to WebAction.getForm together with ACTION. Both are static and non-final, so every
     * form built later uses their current values.
     */
    public static String DOIT = "edit_view";
    public static int    ACTION = ResourceList.PAGE_OBJ_CTG_VIEW;

    /**
     * This is the same text both constructors pass to setAlt as a literal; the field itself is not
     * read in this class.
     */
    private static String ALT    = "Edit Selected View";
    /**
     * The two-argument getForm passes this null target; the overload taking a target uses the
     * caller's value instead.
     */
    private static String TARGET =  null;

    // -------------------------------------------------------------------------
    // constants
    // -------------------------------------------------------------------------
    
    private static final String CATALOGNAME_PARAM_NAME = "catalogname";
    private static final String VIEWNAME_PARAM_NAME = "viewname";
    private static final String VIEWID_PARAM_NAME = "viewid";
    /**
     * Each name serves as a form field and as the request parameter read by the second
     * constructor. The order of these four is the order of the script arguments.
     */
    private static final String SEQUENCE_PARAM_NAME = "sequence";

    // -------------------------------------------------------------------------
    // member properties
    // -------------------------------------------------------------------------

    private String     _catalogname;  
    /**
     * The two String fields are emitted as quoted literals and the two ints bare.
     */
    private String     _viewname;  
    private int     _viewid;
    private int     _sequence;
    // -------------------------------------------------------------------------
    // properties accessors
    // -------------------------------------------------------------------------
    
    public String getCatalogname() { return _catalogname; }
    public void setCatalogname(String catalogname) { _catalogname = catalogname; }
    /**
     * After this, all three submit builders emit the Exp's toString unquoted in place of
     * _catalogname. Calling the String setter afterwards leaves the map entry in place.
     */
    public void setCatalogname(Exp catalognameExp) { _expMap.put(CATALOGNAME_PARAM_NAME, catalognameExp); }
    
    public String getViewname() { return _viewname; }
    public void setViewname(String viewname) { _viewname = viewname; }
    public void setViewname(Exp viewnameExp) { _expMap.put(VIEWNAME_PARAM_NAME, viewnameExp); }
    
    public int getViewid() { return _viewid; }
    public void setViewid(int viewid) { _viewid = viewid; }
    public void setViewid(Exp viewidExp) { _expMap.put(VIEWID_PARAM_NAME, viewidExp); }
    
    public int getSequence() { return _sequence; }
    public void setSequence(int sequence) { _sequence = sequence; }
    public void setSequence(Exp sequenceExp) { _expMap.put(SEQUENCE_PARAM_NAME, sequenceExp); }
    
    // -------------------------------------------------------------------------
    // getSubmit & getJSSubmit
    // -------------------------------------------------------------------------

    public String getJsSubmit() {

        // For the string values, the opening and closing quotes are added only when no Exp exists,
        // so a field value appears quoted and an Exp's text appears bare. String.valueOf turns a
        // null _catalogname into the text null, which gives 'null' rather than an empty string.
        // Example: catalogname "cat", viewname "v1", viewid 7, sequence 2 and no Exp give the form
        // followed by 'cat','v1',7,2, each value passed through escapeForJS.
        return (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
            
			+ "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") 
            + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? String.valueOf(_catalogname) : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) 
            + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "")
            + "," 
            + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") 
            + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? String.valueOf(_viewname) : _expMap.get(VIEWNAME_PARAM_NAME).toString()) 
            + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "")
            + "," 
            + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? Integer.toString(_viewid) : _expMap.get(VIEWID_PARAM_NAME).toString()) 
            + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")
            + "," 
            + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? Integer.toString(_sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString()) 
            + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            
            + ");";
    }

    public String getSubmit(boolean newLook) {
        // Delegates using the inherited _imageMap.
        return getSubmit(_imageMap, newLook);
    }

    public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook) {
        // Wraps the same call text as getJsSubmit in an onclick attribute, with tabindex only when
        // _tabIdx is not INVALID_TAB_INDEX. Each of the three builders assembles the argument list
        // separately, so any change to the parameters must be made in all three.
        return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
            // 32768 marks an unset tab index
            (_tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "")
            + " onclick=\""
            + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "")
            + "return " + JS_FCT_NAME + "(document." + FORM_NAME + ","
            + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") 
            + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? String.valueOf(_catalogname) : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) 
            + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "")
            + "," 
            + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") 
            + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? String.valueOf(_viewname) : _expMap.get(VIEWNAME_PARAM_NAME).toString()) 
            + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "")
            + "," 
            + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? Integer.toString(_viewid) : _expMap.get(VIEWID_PARAM_NAME).toString()) 
            + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")
            + "," 
            + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? Integer.toString(_sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString()) 
            + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            + ");\"",
            newLook);
    }

    public String getSubmit(String text) {

        // This is the text-link variant. The browser follows the empty href only when the onclick
        // does not return false.
        StringBuffer b = new StringBuffer();

        b.append("<a href=\'\'").append(
            _tabIdx != INVALID_TAB_INDEX ? "tabindex=" + _tabIdx + " " : "");

        b.append(" onclick=\"").append(
            getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "");

        b.append(
            "return ").append(JS_FCT_NAME).append("(document." + FORM_NAME + ","
            + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "") 
            + StringUtils.escapeForJS(_expMap.get(CATALOGNAME_PARAM_NAME) == null ? String.valueOf(_catalogname) : _expMap.get(CATALOGNAME_PARAM_NAME).toString()) 
            + (_expMap.get(CATALOGNAME_PARAM_NAME) == null ? "'" : "")
            + "," 
            + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "") 
            + StringUtils.escapeForJS(_expMap.get(VIEWNAME_PARAM_NAME) == null ? String.valueOf(_viewname) : _expMap.get(VIEWNAME_PARAM_NAME).toString()) 
            + (_expMap.get(VIEWNAME_PARAM_NAME) == null ? "'" : "")
            + "," 
            + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(VIEWID_PARAM_NAME) == null ? Integer.toString(_viewid) : _expMap.get(VIEWID_PARAM_NAME).toString()) 
            + (_expMap.get(VIEWID_PARAM_NAME) == null ? "" : "")
            + "," 
            + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "") 
            + StringUtils.escapeForJS(_expMap.get(SEQUENCE_PARAM_NAME) == null ? Integer.toString(_sequence) : _expMap.get(SEQUENCE_PARAM_NAME).toString()) 
            + (_expMap.get(SEQUENCE_PARAM_NAME) == null ? "" : "")
            
            + ");").append("\">")
            .append(text).append("</a>");
       
        return b.toString();
    }

    // -------------------------------------------------------------------------
    // static form, JS
    // -------------------------------------------------------------------------

    public static String getForm(AustinContext ctx, BackLink back) {
        // The field order here matches the argument order in the three submit builders:
        // catalogname, viewname, viewid, sequence.
        return WebAction.getForm(ctx,
            new String[] {
            	CATALOGNAME_PARAM_NAME,
            	VIEWNAME_PARAM_NAME,
            	VIEWID_PARAM_NAME,
            	SEQUENCE_PARAM_NAME
            },
            FORM_NAME, DOIT, ACTION, TARGET, back);
    }

    public static String getForm(AustinContext ctx, BackLink back, String target) {
        // Builds the same form with a caller-chosen target in place of TARGET.
        return WebAction.getForm(ctx,
        		new String[] {
                	CATALOGNAME_PARAM_NAME,
                	VIEWNAME_PARAM_NAME,
                	VIEWID_PARAM_NAME,
                	SEQUENCE_PARAM_NAME
                },
                FORM_NAME, DOIT, ACTION, target, back);
    }

    public static String getJSAction() {
        return WebAction.getJSAction(new String[] {
            	CATALOGNAME_PARAM_NAME,
            	VIEWNAME_PARAM_NAME,
            	VIEWID_PARAM_NAME,
            	SEQUENCE_PARAM_NAME
            },
            JS_FCT_NAME);
    }

    public static String getJSAction(boolean backLink) {
        // backLink is passed straight through to WebAction.getJSAction.
        return WebAction.getJSAction(new String[] {
            	CATALOGNAME_PARAM_NAME,
            	VIEWNAME_PARAM_NAME,
            	VIEWID_PARAM_NAME,
            	SEQUENCE_PARAM_NAME
            },
            JS_FCT_NAME,
            backLink);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink back) {
        // Uses WebAction's array-taking getJSAction with the same four names, not this class's
        // zero-argument overload.
        return
            getForm(ctx, back) +
                getJSAction(new String[] {
                	CATALOGNAME_PARAM_NAME,
                	VIEWNAME_PARAM_NAME,
                	VIEWID_PARAM_NAME,
                	SEQUENCE_PARAM_NAME
                },
                JS_FCT_NAME);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink back, String target) {
        return
            getForm(ctx, back) +
                getJSAction(new String[] {
                	CATALOGNAME_PARAM_NAME,
                	VIEWNAME_PARAM_NAME,
                	VIEWID_PARAM_NAME,
                	SEQUENCE_PARAM_NAME
                },
                JS_FCT_NAME,
                target);
    }

    public static String getFormAndJS(AustinContext ctx, BackLink back, boolean prepareBackLink) {
        // prepareBackLink reaches WebAction.getJSAction as its last argument; the form part is
        // built by getForm(ctx, back).
        return
            getForm(ctx, back) +
                getJSAction(new String[] {
                	CATALOGNAME_PARAM_NAME,
                	VIEWNAME_PARAM_NAME,
                	VIEWID_PARAM_NAME,
                	SEQUENCE_PARAM_NAME
                },
                JS_FCT_NAME,
                prepareBackLink);
    }

    // -------------------------------------------------------------------------
    // constructors
    // -------------------------------------------------------------------------

    public EditCatalogViewWA(
        AustinContext ctx,
        String catalogname,
        String viewname,
        int viewid,
        int sequence
    	) {
    	
        // Stores the four values as given, including a null name. The icon is the context's edit
        // button image, and the alt text is the fixed literal, not the image's own alt.
        _catalogname = catalogname;
        _viewname = viewname;
        _viewid = viewid;
        _sequence = sequence;
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt("Edit Selected View");
    }

    //--------------------------------------------------------------------------

    public EditCatalogViewWA(AustinContext ctx, HttpServletRequest request) {
        // The string values fall back to "" and the ids to -1, the defaults handed to checkString
        // and checkInt. The icon and alt are set exactly as in the other constructor.
        _catalogname = StringUtils.checkString(
        		request.getParameter(CATALOGNAME_PARAM_NAME),"");
        _viewname = StringUtils.checkString(
        		request.getParameter(VIEWNAME_PARAM_NAME),"");
        _viewid = StringUtils.checkInt(
        		request.getParameter(VIEWID_PARAM_NAME),-1);
        _sequence = StringUtils.checkInt(
        		request.getParameter(SEQUENCE_PARAM_NAME),-1);
        
        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
        setAlt("Edit Selected View");
    }

}
