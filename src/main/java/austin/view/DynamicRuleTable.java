/*
 * Builds the HTML for a dynamic rule editor. The page has an editor pane, an expression builder,
 * and optional lists of catalog, spec and destination attributes whose client-side handlers insert
 * attribute references into that pane. getHTML creates and registers the builder and editor on the
 * shared Form, then, unless the editor is disabled, calls displayAttributeSelectCtrl once per
 * target kind; each call registers its own controls on the same Form and wires them to the same
 * EditorPaneCtrl. Each section becomes one table row, and the Form is repopulated from the request
 * before the editor row is rendered last.
 */
package austin.view;

import austin.context.AustinContext;
import austin.enum_.gen.DynamicRuleTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.ButtonList;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webobjects.Form;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.controls.EditorPaneCtrl;
import austin.web.webobjects.controls.ExpressionBuilderCtrl;
import austin.web.webobjects.controls.RadioGroupCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import alsanor.controls.AttributeSelectionCtrl;
import alsanor.controls.CatalogAttrsCtrl;
import alsanor.controls.SpecAttrsCtrl;
import alsanor.interfaces.ICatalog;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.ISpec;

/**
 * Stateless apart from the static logger and constants; both methods are static and take every
 * control and container they touch as arguments.
 */
public class DynamicRuleTable
{


/////////////////////////////////////////
//
// definition of cvs marks
//
////////////////////////////////////////
	private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/view/DynamicRuleTable.java#9 $";
	private static final String cvsTagName="$Name:  $";
//
////////////////////////////////////////


	private static Logger logger = Logger.getLogger(DynamicRuleTable.class.getName());

        /**
         * Codes for the attr_type argument of displayAttributeSelectCtrl; any other value matches
         * no branch, so the call yields only a newline.
         */
        private static int _SPEC = 0;
        private static int _DEST_ATTR = 1;
        private static int _CTG = 2;

       /**
        * displays a form where dynamic rule can be generated for the supplied
        * target (catalog, spec or destination attribute)
        *
        * @param context AustinContext
        * @param form austin.web.webobjects.Form
        * @param drte austin.enum_.gen.DynamicRuleTypeEnum
        * @param target Object
        * @param attr_type int value of destination object type
        * @param attr_name String - name of destination
        * @param xp austin.web.webobjects.controls.EditorPaneCtrl
        * @param buttons austin.util.ButtonList
        * @return java.lang.StringBuffer
        */
        private static final StringBuffer displayAttributeSelectCtrl
          /********/  (AustinContext context,
                      Form form,
                      DynamicRuleTypeEnum drte,
                      Object target,
                      int attr_type,
                      String attr_name,
                      EditorPaneCtrl xp,
                      ButtonList buttons)

          throws AustinException
	{
		StringBuffer html = new StringBuffer();
		SelectInputCtrl sc = null;
		// The group name ends with attr_type, e.g. "get_set_radio2" for a catalog and
		// "get_set_radio0" for a spec, so two calls on one Form get distinct groups; the group is
		// built every call but added to the Form only for the five get/set rule types below.
		RadioGroupCtrl rgc = new RadioGroupCtrl(context,new StringBuffer().append("get_set_radio").append(attr_type).toString(),new String[]{"Get value","Set value"},new String[]{"get","set"},true);

		html.append("");
		// A null or empty name falls back to the literal "#s", the same token the get/set
		// templates below use.
		String real_attr_name = ((attr_name!=null) && (!"".equals(attr_name)))?attr_name:"#s";
                if (_CTG == attr_type)
                {
                  // The caller must pass an ICatalog here, otherwise the cast throws
                  // ClassCastException.
                  ICatalog catalog = (ICatalog)target;
                  ArrayList attrib_list = null;
                  // Selection rules pass the extra false,false arguments to both lookups; other
                  // rule types use the two-argument forms. Linked-catalog attributes are appended
                  // after the catalog's own, so they list second.
                  if (DynamicRuleTypeEnum.SELECTION_RULE_ENUM == drte)
                  {
                    attrib_list = CategorySpecAttrib.getCtgSpecAttribs(context,catalog,false,false);
                    attrib_list.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(context,catalog,false,false));
                  }
                  else
                  {
                    attrib_list = CategorySpecAttrib.getCtgSpecAttribs(context,catalog);
                    attrib_list.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(context,catalog));
                  }
                  // The ArrayList is converted to a typed array because the control takes
                  // CategorySpecAttrib[].
                  sc = new CatalogAttrsCtrl(context,(CategorySpecAttrib[])attrib_list.toArray(new CategorySpecAttrib[0]),"attributes",2,false);
                  sc.setTitle("Catalog Spec attributes");
                }
                else if (_SPEC == attr_type)
                {
	          sc = new SpecAttrsCtrl(context,(ISpec)target,"spec_attributes",2);
	          sc.setTitle("Spec attributes");
                }
                else if (_DEST_ATTR == attr_type)
	        {
	        	// This branch makes no list, only a button; the button is appended to the caller's
	        	// ButtonList when one is given, and html receives the whole list including buttons
	        	// already in it.
	        	if (buttons==null)
	        		buttons = new ButtonList();
                        // For attr_name "price" the onclick sets the editor value to 'price = ',
                        // then returns false so the click does not submit the form.
                        buttons.addButton(UtilBean.getSubmitButtonJS(context,context.getMap(ResourceList.UTILS_MAP_POPULATE_DESTINATION_NODE),"Populate destination node in text area","onclick=\""+xp.setValueExp("'"+real_attr_name+" = '")+";return false;\"",false));
			html.append(buttons.toString());
	        }
		// sc stays null for the destination branch and for unknown codes, so nothing below runs
		// for them.
		if (sc!=null)
		{
		  form.addCtrl(sc);
		  sc.setSize(5);
		  sc.setEmptyMsg("None available");
		  // The insert handler is attached only when the list has entries; an empty list just
		  // shows "None available".
		  if (!sc.isEmpty())
		  {
		    JSEventHandler jseh = null;
                    Exp DestSpecExp = null;
                    Exp SetterExp = new Exp("true");
		    // These five rule types let the user choose whether the inserted text reads or writes
		    // the attribute.
		    if ((DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == drte) || (DynamicRuleTypeEnum.VALUE_RULE_ENUM == drte) || (DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == drte) || (DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM==drte) || (DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM==drte))
		    {
                      form.addCtrl(rgc);
                      // The default template uses item accessors; only spec targets whose type is
                      // the category tree or organization spec type switch to category or org
                      // accessors, while catalog targets always keep the item form.
                      DestSpecExp = new Exp(new StringBuffer().append("(").append(rgc.getJSHandle()).append(".value == 'get' ?  'item.getCtgItemAttrib(&quot;#s&quot;)' : 'item.setCtgItemAttrib(&quot;#s&quot;, VALUE)') ").toString());
                      if ((_SPEC == attr_type) && (SpecTypeEnum.CAT_TREE_SPEC_ENUM.db.equals(((ISpec)target).getType())))
                        DestSpecExp = new Exp(new StringBuffer().append("(").append(rgc.getJSHandle()).append(".value == 'get' ?  'category.getCategoryAttrib(&quot;#s&quot;)' : 'category.setCategoryAttrib(&quot;#s&quot;, VALUE)') ").toString());
                      else if ((_SPEC == attr_type) && (SpecTypeEnum.ORG_SPEC_ENUM.db.equals(((ISpec)target).getType())))
                        DestSpecExp = new Exp(new StringBuffer().append("(").append(rgc.getJSHandle()).append(".value == 'get' ?  'org.getOrganizationAttrib(&quot;#s&quot;)' : 'org.setOrganizationAttrib(&quot;#s&quot;, VALUE)') ").toString());
                    }
                    else
                    {
                      // Other rule types insert just the quoted destination name, e.g. 'price',
                      // ignoring the selected get/set choice.
                      DestSpecExp = new Exp(new StringBuffer().append("'").append(real_attr_name).append('\'').toString());
                    }
		    // The handler script comes from the editor, combining the list's selected-option
		    // expression, the destination expression and the constant "true" setter expression; it
		    // is bound to the list's event type 1.
		    jseh = new JSEventHandler(xp.addSpecAttr(sc.getJSSelectedOption(),DestSpecExp,SetterExp));
		    // event type 1
		    sc.addJSEventHandler(1,jseh);
		  }
  		  // For the get/set rule types the list and radio group are stacked in a two-row table,
  		  // with the radio row left empty when the list has no entries.
  		  if ((DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == drte) || (DynamicRuleTypeEnum.VALUE_RULE_ENUM == drte) || (DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == drte) || (DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM==drte) || (DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM==drte))
		  {
		    html.append(new StringBuffer().append("<table><tr><td>").append(sc.toString()).append("</td></tr>")
                                                                  .append("<tr><td bgcolor='#b4b4b4'>").append((sc.isEmpty()?"":rgc.toString(true))).append("</td></tr></table>").toString());
		  }
		  else
		  {
		    html.append(sc.toString());
		  }
		}
		html.append("\n");
		return html;
	}


       /**
        * generates html code for display of a dynamic rule editor designed for the specified rule type
        * @param context AustinContext
        * @param form austin.web.webobjects.Form
        * @param request javax.servlet.http.HttpServletRequest
        * @param html_elem_name String name of the rule editor html element
        * @param catalog ICatalog - set to 'null' if catalog attributes should not be displayed
        * @param catalog_attrib_name String - name of category attribute
        * @param spec ISpec - set to 'null' if spec attributes should not be displayed
        * @param spec_attrib_name String - name of spec attribute
        * @param drte DynamicRuleTypeEnum
        * @param rule_value String - text of rule to be edited, set to 'null' for new rule
        * @param addDataComma String
        * @param destination_attr_name String
        * @param disabled_ctrl boolean - true to show the editor disabled without attribute selection
        * @param add_buttons austin.util.ButtonList
        * @return java.lang.StringBuffer
        */
        public static StringBuffer getHTML
               (AustinContext context,
                Form form,
                HttpServletRequest request,
		String html_elem_name,
		ICatalog catalog,
		String catalog_attrib_name,
		ISpec spec,
		String spec_attrib_name,
		DynamicRuleTypeEnum drte,
		String rule_value,
		String addDataComma,
                String destination_attr_name,
                boolean disabled_ctrl,
		ButtonList add_buttons) throws AustinException
	{
		// Each entry is a String[] rendered as one table row, one cell per element, in insertion
		// order.
		LinkedList cells = new LinkedList();
                String s = null;
		StringBuffer html = new StringBuffer("");
    		ExpressionBuilderCtrl ebc = new ExpressionBuilderCtrl(context,"builder","");
    		EditorPaneCtrl xp = new EditorPaneCtrl(context,html_elem_name,StringUtils.checkString(rule_value,""));

		//////////////////
		xp.setRows(25);
		//////////////////

                form.addCtrl(ebc);
                // Both controls are registered even when disabled so populateCtrls below still
                // restores their submitted values.
                form.addCtrl(xp);

    		if (disabled_ctrl)
    		{
                  xp.setDisabled(true);

    		}
 		// A disabled editor skips every attribute section and the builder row, leaving only the
 		// editor row.
 		if (!disabled_ctrl)
		{
			// customize cells
                	// attributes
                        if ((catalog != null) && (Configuration.getValue("display_attributes_in_rule_editor","false").equals("true")))
                        {
		                StringBuffer html_sb = new StringBuffer();
		                html_sb.append("<table width='100%' valign='top'>");

                                // first attributes
		                html_sb.append(new StringBuffer().append("<tr valign='top'><td valign='top'>")
                                                                 .append(displayAttributeSelectCtrl(context,form,drte,catalog,_CTG,catalog_attrib_name,xp,add_buttons).toString())
                                                                 .append("</td>")
                                                                 .toString());

                                // then other spec attributes do display
                                AttributeSelectionCtrl xtra_attr_list_ctrl = new AttributeSelectionCtrl(context,"qqq",catalog,form,"Other Spec Attributes",drte,true,true,true);
                		Exp SetterExp = new Exp("true");
       		    		// The fixed name "get_set_radioqqq" pairs with the "qqq" selection control
       		    		// and cannot collide with the "get_set_radio" plus attr_type names used by
       		    		// displayAttributeSelectCtrl.
       		    		RadioGroupCtrl xtra_rgc = new RadioGroupCtrl(context,"get_set_radioqqq",new String[]{"Get value","Set value"},new String[]{"get","set"},true);
                                JSEventHandler xtra_attr_list_ctrl_jseh = null;
		                // Same five get/set rule types as in displayAttributeSelectCtrl, but the
		                // item accessor template is used regardless of catalog type.
		                if ((DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == drte) || (DynamicRuleTypeEnum.VALUE_RULE_ENUM == drte) || (DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == drte) || (DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM==drte) || (DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM==drte))
		                {
					form.addCtrl(xtra_rgc);
                			Exp DestSpecExp = new Exp(new StringBuffer().append("(").append(xtra_rgc.getJSHandle()).append(".value == 'get' ?  'item.getCtgItemAttrib(&quot;#s&quot;)' : 'item.setCtgItemAttrib(&quot;#s&quot;, VALUE)') ").toString());
                                        xtra_attr_list_ctrl_jseh = new JSEventHandler(xp.addSpecAttr(xtra_attr_list_ctrl.getJSAttributeOption(),DestSpecExp,SetterExp));
                                        // event type 3
                                        xtra_attr_list_ctrl.addJSEventHandler(3,xtra_attr_list_ctrl_jseh);
					html_sb.append(new StringBuffer().append("<td valign='top'><table><tr><td>").append(xtra_attr_list_ctrl.toString()).append("</td></tr>")
                                                                                     .append("<tr><td bgcolor='#b4b4b4'>").append(xtra_rgc.toString(true)).append("</td></tr></table></td>").toString());
		                }
                                else
                                {
                                  // Other rule types insert the quoted catalog_attrib_name.
                                  Exp DestSpecExp = new Exp(new StringBuffer().append("'").append(catalog_attrib_name).append('\'').toString());
                                  xtra_attr_list_ctrl_jseh = new JSEventHandler(xp.addSpecAttr(xtra_attr_list_ctrl.getJSAttributeOption(),DestSpecExp,SetterExp));
                                  // event type 3
                                  xtra_attr_list_ctrl.addJSEventHandler(3,xtra_attr_list_ctrl_jseh);
                                  html_sb.append(new StringBuffer().append("<td valign='top'>").append(xtra_attr_list_ctrl.toString()).append("</td>").toString());
                                }


                                html_sb.append("</tr></table>");
		                // The catalog list and the extra attribute list share one cell of one row.
		                cells.add(new String[]{html_sb.toString()});
		        }
                	// specs
			if (spec!=null)
				cells.add(new String[]{displayAttributeSelectCtrl(context,form,drte,spec,_SPEC,spec_attrib_name,xp,add_buttons).toString()});

                	// event type 2
                	ebc.addJSEventHandler(2,new JSEventHandler(new StringBuffer().append(html_elem_name).append("_add_operator(").append(ebc.getValueExp()).append(')').toString()));
                	// The builder row follows the catalog and spec rows; its event type 2 calls a
                	// page function named after the editor, e.g. "rule_add_operator(...)" for
                	// html_elem_name "rule".
                	cells.add(new String[]{ebc.toString()});

                	// addData
			if ((destination_attr_name != null) && (!"".equals(destination_attr_name)))
			{
		                StringBuffer html_sb = new StringBuffer();

		                // A null target works here because the destination branch of
		                // displayAttributeSelectCtrl never reads it.
		                html_sb.append(new StringBuffer().append(displayAttributeSelectCtrl(context,form,drte,null,_DEST_ATTR,destination_attr_name,xp,add_buttons).toString()).toString());

		                cells.add(new String[]{html_sb.toString()});

			}
		}

		// Values are restored only when the request carries a parameter named after the editor,
		// and only after every control above has been added to the Form, so all of them are
		// repopulated.
		if (request.getParameter(html_elem_name) != null)
			form.populateCtrls(request);

		s = new StringBuffer("<table cellspacing=1><tr><td valign=top><b>").toString();
		// The title must be set before xp.toString below so that it appears in the rendered
		// editor.
		xp.setTitle(drte.toString(context));
		s = new StringBuffer().append(s).append("</table>").toString();
		s = new StringBuffer().append(s).append(xp.toString()).toString();
		// The editor row is always added and always last, whether or not the editor is disabled.
		cells.add(new String[]{s});

		// display
		html.append("<table width=100%>");
		Iterator it = cells.iterator();
		while (it.hasNext())
		{
			html.append("<tr>");
			String[] arr = (String[])it.next();
			// Every array built in this method has one element, so each row holds a single cell.
			for (int i=0;i<arr.length;i++)
				html.append(new StringBuffer().append("<td>").append(arr[i]).append("</td>").toString());
			html.append("</tr>");
		}
		html.append("</table>");
		return html;
	}
}
