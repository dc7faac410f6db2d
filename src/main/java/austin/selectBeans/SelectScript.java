package austin.selectBeans;

import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

/**
 * Implementation of ISelectBean interface to let select script bean.
 */
public class SelectScript extends DropDownSelectBean {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectScript.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Specify extra options in current list
     */
    public final static int B_NO_BUTTONS = 0;


    /**
     * Specify extra options in current list
     */
    public final static int B_EXTRA_BUTTONS = 1;

    /**
     * Specify extra options in current list
     */
    public final static int B_EXTRA_BUTTONS_PLUS_SKIP = 2;

    /**
     * This constant used in aggregate update mode to store a script type.
     */
    public final static String SCRIPT_TYPE = "script_type";

    /**
     * This constant used in aggregate update mode to create a new script.
     */
    public final static String NEW = "new_script";


    /**
     * If not null, scriptList will be shown only for the scripts with 
     * such attr names and values.
     */
    protected String[] m_asAttrNames;
    
    /**
     * If not null, scriptList will be shown only for the scripts with 
     * such attr names and values.
     */
    protected String[] m_asAttrValues;
    
    /**
     * Whether or not respective attr names and values are checked by 'equals'
     */
    protected boolean[] m_abEqual;

    
    /**
     * Specifies whether to show 'extra' buttons:
     * @link #B_NO_BUTTONS
     * @link #B_EXTRA_BUTTONS
     * @link #B_EXTRA_BUTTONS_PLUS_SKIP
     */
    protected int bExtraButtons;

    /**
     * edit sequence to be performed when if Edit/View/New buttons
     * pressed
     */
    protected int nEditSequence;

    /**
     * Flag stating whether the dropdown is used in aggregate update mode.
     */
    private boolean _isAggregateUpdate;

    /**
     * Catalog name for aggregate update jobs. Used only if _isAggregateUpdate
     * is true.
     */
    private String _ctgName; 
    
    /**
     * SpecId of the catalog specification. Used only if _isAggregateUpdate
     * is true.
     */
    private String _specId;


	public ScriptBean getBean() {
		return (ScriptBean) bean;
	}

	/**
	 * Returns catalog id by the catalog name.
	 * @return catalog id, or -1 if there is no such catalog.
	 * @throws AustinException
	 */
	private final int getCatalogId() throws AustinException {
		
	    // A catalog name that does not resolve gives -1 rather than an exception, so the hidden
	    // ctg_id field is still written.
	    ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);
	    if (ctg != null) {
	        return ctg.getId();
	    }
	    
	    return -1;
	}
	
	/**
	 * Sets aggregate update mode.
	 * @param ctgName
	 * @param specId
	 */
	public void setAggregateUpdateMode(String ctgName, String specId) {
	    _isAggregateUpdate = true;
	    _ctgName = ctgName;
	    _specId = specId;
	}
	/**
	 * Sets aggregate update mode.
	 * @param specId
	 */
	public void setAggregateUpdateMode(String specId) {
	    _isAggregateUpdate = true;
	    _specId = specId;
	}	
	
	/**
	 * Set extra buttons option
	 * @param bExtraButtons one of the B_XXX options
	 * @see #B_NO_BUTTONS
	 * @see #B_EXTRA_BUTTONS
	 * @see #B_EXTRA_BUTTONS_PLUS_SKIP
	 */

	public void setExtraButtons(int bExtraButtons) {
		this.bExtraButtons = bExtraButtons;
	}

	/**
	 * Get associated document spec id with this object
	 * @return spec id
	 */
	public String getSpecId() {
		return _specId;
	}

	/**
	 * Filter scripts by attribute names and values
	 */

	public void filterByAttributes(String[] asAttrNames,
		String[] asAttrValues, boolean[] abEqual) {
        this.m_asAttrNames = asAttrNames;
        this.m_asAttrValues = asAttrValues;
        this.m_abEqual = abEqual;

	}
	/**
	 * Filter scripts by attribute names and values
	 */
	public void filterByAttributes(
        String[] asAttrNames, String[] asAttrValues) {
		filterByAttributes(asAttrNames, asAttrValues, null);
	}

	/* (non-Javadoc)
	 * @see austin.selectBeans.DropDownSelectBean#getCurrent(HttpServletRequest)
	 *  */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException {
		
		initialValue = StringUtils.checkString(getBean().getName(), "");
		
		viewOnly = !ctx.getSecurityContext().hasAccess(
			ObjectActionInfo.Script__create_modify_scripts);
		
		/* initialize ourselves to prepare form submission
		*/
		
		fmSelect = 
			new FormMapping(url, getSelectBeanString(), 
				  			nextSequence, new String[] {"", "sel_script_name"});
		
		if (bExtraButtons != B_NO_BUTTONS) {
            // These hidden fields travel with the View, Edit and New forms so that the script
            // editor knows the script type and, in aggregate mode, the catalog.
            String scriptTypePart = 
                new StringBuffer("<input type=hidden name=")
                .append("script_type value='").append(getBean().getScriptType())
                .append("'>").append(
                        _isAggregateUpdate ? new StringBuffer(
                                "<input type=hidden name=ctg_id value=")
                		.append(getCatalogId()).append('>').toString() 
                                : "").toString();
            
			fmView = 
				new FormMapping(
					Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT),
					"edit", 	// view & edit perform the same action
					nEditSequence, new String[] {"", "sel_script_name"}, 
					scriptTypePart);
			fmEdit = 
				new FormMapping(
					Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT),
					"edit", 	// view & edit perform the same action
					nEditSequence, new String[] {"", "sel_script_name"},
					scriptTypePart);
            fmNew = 
                new FormMapping(
                    Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT),
                    "new", 
                    getNewSequence(getBean().getScriptType()),
                    null, scriptTypePart);
		}
		// The Skip button posts sel_script_name as '-1'. getAfter treats that name as "nothing
		// selected".
		if (bExtraButtons == B_EXTRA_BUTTONS_PLUS_SKIP) {
			// make a skip button
			fmSkip = 
				new FormMapping(
					url, getSelectBeanString(), 
					nextSequence, null, 
					"<input type=hidden name=sel_script_name value='-1'>");
		}

		String[] psScriptPaths = getScriptsList();
		ArrayList scripts = new ArrayList();

        // This is the catalog-specific placeholder script name. With a null _ctgName it becomes
        // "TEMP_SCRIPT (null)".
        String ts = new StringBuffer("TEMP_SCRIPT (")
        .append(_ctgName).append(')').toString();

		// In aggregate update mode the attribute-filtered list is replaced by scripts in the
		// aggregate update directory whose CATALOG_ID attribute equals this catalog's id. The
		// placeholder always goes first in the list.
		if (_isAggregateUpdate) {
		    
		    ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);

		    String[] pathes = null;
		    pathes = ctx.getDocStoreMgr().getSubTree(
		            DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str);

		    ArrayList ctgScripts = new ArrayList();

		    if (pathes != null && pathes.length != 0) {
		        for (int i = 0; i < pathes.length; i++) {
		            
		            String attr = ctx.getDocStoreMgr().get(pathes[i], true)
		            .getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db);
		           
		            // A CATALOG_ID attribute that is not numeric makes parseInt throw
		            // NumberFormatException. A catalog that is not found matches no script.
		            if (attr != null && ctg != null &&
		                    Integer.parseInt(attr) == ctg.getId())
		            ctgScripts.add(StringUtils.getNameFromPath(pathes[i]));
		        }
		    }

		    psScriptPaths = 
		        (String []) ctgScripts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		     
            scripts.add(ts);
		}
		
		boolean addedTemp = false;
		
		// trim all paths to just leave file names
		if (psScriptPaths != null && psScriptPaths.length != 0) {
			for (int i = 0; i < psScriptPaths.length; i++) {
				
			    String name = StringUtils.getNameFromPath(psScriptPaths[i]);

				// Any name beginning with TEMP_SCRIPT is kept out of the list. Finding one only
				// records that a placeholder already exists in storage.
				if (!name.startsWith("TEMP_SCRIPT")) {
				    scripts.add(name);   
				} else {
				    addedTemp = true;
				}
			}
		}
		
		if (_isAggregateUpdate) {
		    
		    ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);
		    
		    // The placeholder is created in storage only when the listing held no TEMP_SCRIPT
		    // entry and the catalog was found. Script type 16 is passed as it stands.
		    if (!addedTemp && ctg != null) {
		        
		        ScriptBean seb =
                    new ScriptBean(ctx, 16);
                seb.setCatalogId(ctg.getId());
                seb.setName(ts);
                seb.setContent("");
                seb.toDB(ctx);
		    }
		}
		
		String[] sScriptPaths = new String[scripts.size()];
		String[] sScriptIds = new String[scripts.size()];
		
		// Shown text and submitted value are the same script name, so doSelect can load the bean
		// by name.
		for (int i = 0; i < sScriptIds.length; i++) {
		    sScriptIds[i] = (String) scripts.get(i);
		    sScriptPaths[i] = (String) scripts.get(i);
		}
		
		selectTxts = sScriptPaths;
		selectValues = sScriptIds;
		return super.getCurrent(request);
	}

    /**
     * Returns the full path list of scripts 
     * of the type specified in the script bean
     * @return script paths
     */
    public String[] getScriptsList() throws AustinException {
		String[] psScriptPaths;
        // Both the names and the values must be set before filtering applies. m_abEqual may stay
        // null, as in the two-argument filterByAttributes.
        if (m_asAttrNames != null && m_asAttrValues != null) {
			psScriptPaths = 
                getBean().getScriptWithAttributes(ctx,
					m_asAttrNames, m_asAttrValues, m_abEqual);
        } else {
			psScriptPaths = getBean().getScriptPaths(ctx);
        }
        
        return psScriptPaths;
    }

	
	/* (non-Javadoc)
	 * @see austin.selectBeans.ISelectBean#doSelect(HttpServletRequest)
	 *  */
	public void doSelect(HttpServletRequest request) throws AustinException {
		setRequest(request);
		// get current id selected
        // this call will return only FIRST occurrence of sel_script_name
		String getval = StringUtils.checkString(
            request.getParameter("sel_script_name"), "");
			
		getBean().setName(getval);
		getBean().fromDb(ctx);
	}

	/* (non-Javadoc)
	 * @see austin.selectBeans.ISelectBean#getAfter()
	 *  */
	public StringBuffer getAfter() {
		if ("-1".equals(getBean().getName())) {
			return new StringBuffer(new StringBuffer("No ")
				.append(getBean().getType()).append(" selected").toString());
		} else {
			return new StringBuffer(new StringBuffer("Selected ")
				.append(getBean().getType()).append(": <b>")
					.append(escapeHtml(getBean().getName())).toString());
		}
	}

	/**
	 * Encodes a plain text value for output inside HTML.
	 * @param s text to encode
	 * @return encoded text
	 */
	private static String escapeHtml(String s) {
		// Null passes through unchanged instead of becoming the text "null".
		if (s == null) {
			return null;
		}
		StringBuffer out = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * get edit sequence for this script (so we can do edit of it)
	 * @param sb script bean got from DB.
	 * @return edit sequence this script should have.
	 */
	public static int getEditSequence(ScriptBean sb) throws AustinException {
		return getEditSequence(sb.getScriptType());   
	}
    
    /**
     * @param nScriptType
     * @return sequence to create a new script of this type
     */
    public static int getNewSequence(int nScriptType) {
        // Script type 17 creates through sequence 3, and every other type through sequence 4.
        if (nScriptType == 17) {
            return 3;
        } else {
            return 4;
        }
    }
	/**
	 * get edit sequence for this script (so we can do edit of it). 
	 * @param nScriptType type of the script to check.
	 * @return edit sequence this script should have.
	 */
	public static int getEditSequence(int nScriptType)
		throws AustinException {
		int nRet = 0;
		// please note fixed list of sequences here
		// for each type of script
		switch (nScriptType) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 12:
			case 13:
			case 16:
			case 21: {
				nRet = 6;
				break;
			}
			case 6:
			case 10:
			case 11:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 22: {
				nRet = 	5;
				break;
			}
			default: {
				Assertion.fellThroughSwitch(nScriptType);
			}
		}
		
		return nRet;
	}

	/**
	 * Init all fields
	 */
	private final void initFields() {
		m_asAttrNames = null;
		m_asAttrValues = null;
		m_abEqual = null;
		bExtraButtons = B_NO_BUTTONS;
		
        _isAggregateUpdate = false;
	}

	/**
	 * Constructor
	 * @param ctx austin context
	 * @param bean pre-created script bean
	 * @param nExtraButtons one of the B_XXX options
	 */
	public SelectScript(AustinContext ctx, ScriptBean bean, int nExtraButtons)
		throws AustinException {

		super(ctx, bean);

		initFields();
		nEditSequence = getEditSequence(bean);
		bExtraButtons = nExtraButtons;
		// The prefix is the database name of the script type, found by using the type number as an
		// index. A type outside the getDbNames range throws ArrayIndexOutOfBoundsException.
		prefix = ScriptTypeEnum.getDbNames()[bean.getScriptType()];
		
	}
}
