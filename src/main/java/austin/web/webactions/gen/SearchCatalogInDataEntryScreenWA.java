/*
 * Builds the HTML and JavaScript that send one catalog id to the item data-entry page and reads
 * that id back from a request. The static getForm, getJSAction and getFormAndJS methods emit the
 * form and its JavaScript function once per page. getSubmit and getJsSubmit then produce buttons,
 * links or bare onclick code that call the function with this instance's id. The id is the _ctgId
 * field unless an Exp has been stored for it in the inherited _expMap.
 */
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

public class SearchCatalogInDataEntryScreenWA
	extends WebAction
							
{
	
	/**
	 * Generated calls reach the form as document.<FORM_NAME>, so this must equal the name getForm
	 * gives the form.
	 */
	public static final String FORM_NAME = "searchcatalogindataentryscreen_webaction_form";
	public static final String JS_FCT_NAME = "searchcatalogindataentryscreen_webaction";
	/**
	 * Public and not final, so reassigning it changes the doit value of every form this class
	 * emits afterwards.
	 */
	public static String DOIT = "search_catalog_in_data_entry";
	public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
	private static String ALT = "";
	private static String TARGET = null;
	
	/**
	 * Keys the _expMap entry, names the form field, and is read back by the request constructor.
	 */
	private static final String CTG_ID_PARAM_NAME = "ctg_id";
	
	private int _ctgId;
	
	public int getCtgId() {
		return _ctgId;
	}
	
	public void setCtgId( int ctgId ) {
		_ctgId = ctgId;
	}
	
	/**
	 * While this Exp is stored, generated calls use its text, and _ctgId no longer appears in
	 * them.
	 */
	public void setCtgId( Exp exp ) {
		_expMap.put( CTG_ID_PARAM_NAME, exp );
	}
	
	public String getJsSubmit() {
		StringBuffer res = new StringBuffer();
		// A non-null confirm text prepends a dialog, and cancelling it returns false so the
		// function is never called.
		res.append(
			getConfirm() != null
			?
				"if(!confirm('" +
				getConfirm() +
				"'))return false;"
			:
				"");
		// Example: with ctgId 7, no Exp and no confirm text, this builds return
		// searchcatalogindataentryscreen_webaction(document.searchcatalogindataentryscreen_webaction_form,7);
		// with 7 as escapeForJS returns it.
		res.append(
			"return " +
			JS_FCT_NAME +
			"(document." +
			FORM_NAME +
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( CTG_ID_PARAM_NAME ) == null
				?
					_ctgId + ""
				:
					_expMap.get( CTG_ID_PARAM_NAME ).toString()
				)
				)
			 + ""
			 +
			");");
		
		
		return res.toString();
	}
	
	public String getSubmit(
						boolean newLook
		 	 	 	 	 )
	{
		// Uses the instance's _imageMap and _alt, and adds tabindex only when _tabIdx is not
		// INVALID_TAB_INDEX.
		String res =
			UtilBean.getSubmitButtonJS(
				_ctx,
				_imageMap,
				_alt,
				(
				(
				_tabIdx != INVALID_TAB_INDEX
				?
					"tabindex=" + _tabIdx + " "
				:
					""
				) +
				" onclick=\"" +
				(
				getConfirm() != null
				?
					"if(!confirm('" +
					getConfirm() +
					"'))return false;"
				:
					""
				) +
				"return " +
				JS_FCT_NAME +
				"(document." +
				FORM_NAME +
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( CTG_ID_PARAM_NAME ) == null
					?
						_ctgId + ""
					:
						_expMap.get( CTG_ID_PARAM_NAME ).toString()
					)
					)
				 + ""
				 +
				");\""
				),
				newLook
				);

		return res;
	}
	
	public String getSubmit(
						MessageBundle.ImageMapLink imageMap,
						boolean newLook
		 	 	 	 	 )
	{
		// The caller's imageMap replaces _imageMap for this one button; everything else matches
		// getSubmit(boolean).
		String res =
			UtilBean.getSubmitButtonJS(
				_ctx,
				imageMap,
				_alt,
				(
				(
				_tabIdx != INVALID_TAB_INDEX
				?
					"tabindex=" + _tabIdx + " "
				:
					""
				) +
				" onclick=\"" +
				(
				getConfirm() != null
				?
					"if(!confirm('" +
					getConfirm() +
					"'))return false;"
				:
					""
				) +
				"return " +
				JS_FCT_NAME +
				"(document." +
				FORM_NAME +
				"," +
				"" +
				
				StringUtils.escapeForJS(
					(_expMap.get( CTG_ID_PARAM_NAME ) == null
					?
						_ctgId + ""
					:
						_expMap.get( CTG_ID_PARAM_NAME ).toString()
					)
					)
				 + ""
				 +
				");\""
				),
				newLook
				);

		return res;
	}
	
	public String getSubmit(
						String linkText
		 	 	 	 	 )
	{
		// Renders a text anchor, with linkText inserted as given. The onclick's return value
		// decides whether the empty href is followed.
		String res =
			"<a href=''" +
			(
			_tabIdx != INVALID_TAB_INDEX
			?
				"tabindex=" + _tabIdx + " "
			:
				""
			) +
			" onclick=\"" +
			(
			getConfirm() != null
			?
				"if(!confirm('" +
				getConfirm() +
				"'))return false;"
			:
				""
			) +
			"return " +
			JS_FCT_NAME +
			"(document." +
			FORM_NAME +
			"," +
			"" +
			
			StringUtils.escapeForJS(
				(_expMap.get( CTG_ID_PARAM_NAME ) == null
				?
					_ctgId + ""
				:
					_expMap.get( CTG_ID_PARAM_NAME ).toString()
				)
				)
			 + ""
			 +
			");\">" +
			linkText +
			"</a>";

		return res;
	}
	
	public static String getForm
													(
														AustinContext ctx,
														BackLink backLink
													)
	{
		// Passes the class default TARGET, which is null, and the single parameter name.
		return
			WebAction.getForm
				(
				ctx,
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				FORM_NAME,
				DOIT,
				ACTION,
				TARGET,
				backLink
				);
	}

	public static String getForm
													(
														AustinContext ctx,
														BackLink backLink,
														String target
													)
	{
		return
			WebAction.getForm
				(
				ctx,
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				FORM_NAME,
				DOIT,
				ACTION,
				target,
				backLink
				);
	}

	public static String getJSAction
															(
																
															)
	{
		// The one-element name array must list the same parameter the submit strings pass as their
		// single argument.
		return
			WebAction.getJSAction
				(
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				JS_FCT_NAME
				);
	}

	public static String getJSAction
															(
																boolean reInitParam
															)
	{
		return
			WebAction.getJSAction
				(
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				JS_FCT_NAME,
				reInitParam
				);
	}

	public static String getFormAndJS
																	(
																		AustinContext ctx,
																		BackLink backLink
																	)
	{
		// Joins form and function so one call gives a page everything the submit strings need.
		return
			getForm( ctx, backLink ) +
			getJSAction
				(
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				JS_FCT_NAME
				);
	}


	public static String getFormAndJS
																	(
																		AustinContext ctx,
																		BackLink backLink,
																		String target
																	)
	{
		return
			getForm( ctx, backLink ) +
			getJSAction
				(
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				JS_FCT_NAME,
				target
				);
	}

	public static String getFormAndJS
																	(
																		AustinContext ctx,
																		BackLink backLink,
																		boolean reInitParam
																	)
	{
		// reInitParam goes only to getJSAction, while the form uses the default TARGET.
		return
			getForm( ctx, backLink ) +
			getJSAction
				(
				new String[]
						{
							CTG_ID_PARAM_NAME
						},
				JS_FCT_NAME,
				reInitParam
				);
	}
	

	public SearchCatalogInDataEntryScreenWA(
			AustinContext ctx,	
			int ctgId ) 
	{
		_ctgId		= ctgId;
		// _ctx must be set before getImage is called on it in the next line.
		_ctx		= ctx;
		setIcon( _ctx.getImage( ResourceList.COMMON_IMAGE_SEARCH_BUTTON ) );
		// The alt text comes from the icon, so it must be read after setIcon.
		setAlt( getIcon().getAlt() );
	}
	
	public SearchCatalogInDataEntryScreenWA(AustinContext ctx, HttpServletRequest request ) 
	{
		// The catalog id is parsed and checked by Checks.checkCatalogId, which decides what a
		// missing or malformed value becomes.
		_ctgId		= Checks.checkCatalogId( request.getParameter( CTG_ID_PARAM_NAME ) );
		_ctx		= ctx;
		setIcon( _ctx.getImage( ResourceList.COMMON_IMAGE_SEARCH_BUTTON ) );
		setAlt( getIcon().getAlt() );
		
	}
}
