/*
 * Builds the attribute search form for a container and reads it back after submission. init takes
 * the selected attributes from the request, plus one optional extra from add_attr_val, and
 * buildSearchInputRowsFromCategorySpecAttribs makes one SearchInputRow per searchable attribute.
 * Each row has negate, value, predicate and include controls, which are registered on _form and on
 * the checkbox validator. getCheckedAttributes turns each included row into
 * AttributeSearchParameters, and populateSearchParameters copies their attributes into a
 * SearchParametersBean. m_ctx, _form, _searchRows, _request and formName are used without checks,
 * so they must be set before init runs.
 */
package cyvalor.view;

import austin.austinBeans.SearchParametersBean;
import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.screen.AttributeSearchParameters;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webobjects.CheckboxEventHandler;
import austin.web.webobjects.Form;
import austin.web.webobjects.ILinearDataSource;
import austin.web.webobjects.ITabularDataSource;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.TabularData;
import austin.web.webobjects.controls.CheckboxInputCtrl;
import austin.web.webobjects.controls.DateInputCtrl;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;
import austin.web.webobjects.validators.ConditionalValidator;
import austin.web.webobjects.validators.ConditionalValidator2;
import austin.web.webobjects.validators.RequiredCheckboxValidator;
import austin.web.webobjects.validators.RequiredValidator;
import austin.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

import alsanor.controls.CatalogAttrsCtrl;
import alsanor.controls.RelationshipCtrl;

import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntrySearchView;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.validators.PossibleValueValidator;

public abstract class AbstractEntrySearchView implements IEntrySearchView{

    private static Logger logger = Logger.getLogger(AbstractEntrySearchView.class.getName());
    
    
    public AustinContext m_ctx;	
    public IContainer m_container;
    
    public String formName;
	
    public Form _form;
    /**
     * Holds SearchInputRow objects; the list's size when a row is built becomes the numeric suffix
     * of that row's control names.
     */
    public ArrayList _searchRows;
    
    public ServletRequest _request;
    
    public ArrayList my_container_attribs;
    public ArrayList my_attribs_excl_container;
	
    public ArrayList linked_attribs;
    
    public boolean _lkpAdded;
	
	public StringBuffer jsCheck;
	
	/**
	 * Null unless a subclass sets it; registerFormCtrls only adds include checkboxes to it when it
	 * is non-null.
	 */
	public RequiredCheckboxValidator _checkboxValidator;
    
	
	/**
	 * Prefixes joined to the row index to name each row's controls, e.g. "include0" and "negate0"
	 * for the first row.
	 */
	private static final String INCLUDE = "include";
	private static final String NEGATE = "negate";
	private static final String PREDICATE = "op";
	
	public static final String SEARCH_ATTRIBUTE_FORM_FIELD_NAME="search_attributes";
	
	private static final String SEARCH_STRING = "searchString";

	
	
	abstract public ArrayList getMyContainerAttribs() throws AustinException;
	abstract public ArrayList getMyAttribsExclContainer() throws AustinException;
    abstract public CategorySpecAttrib[] getAllMyAttribs() throws AustinException;
    /**
     * Container attributes come first, then the rest; addAll changes the list returned by
     * getMyContainerAttribs, so that list must be modifiable.
     */
    public CategorySpecAttrib[] getMyAttribs() throws AustinException{
		ArrayList my_c_attrs;
        my_c_attrs = getMyContainerAttribs();
		my_c_attrs.addAll(getMyAttribsExclContainer());
		return (CategorySpecAttrib[]) my_c_attrs.toArray(CategorySpecAttrib.EMPTY_ARRAY);
	}

    
    /**
     * Returns null rather than an empty table when there are no rows.
     */
    public ITabularDataSource getDataSource() throws AustinException {
        if (_searchRows==null || _searchRows.size()==0){
            return null;
        }
        return new TabularData(
            (ILinearDataSource[])_searchRows.toArray(ILinearDataSource.EMPTY_ARRAY)
        );
    }
    
    public Form getForm(){
        return this._form;
    }
	
    
	/**
	 * Loads the bean from the database, then keeps each non-null parameter whose id differs from
	 * Checks.NODE_ID_DEFAULT_VALUE, so unset slots are dropped.
	 */
	protected CategorySpecAttrib[] buildCategorySpecAttribsFromSearchParametersBean(SearchParametersBean sp) throws AustinException{
		
        sp.fromDb(m_ctx);
		ArrayList csa_list = new ArrayList();
		
		if(sp != null){
			int number_of_search_parameters = sp.getNumberOfSearchParameters();
			for(int i =0; i<number_of_search_parameters; i++){
				CategorySpecAttrib search_parameter = sp.getSearchParameter(i);
				if(search_parameter != null){
					if(Checks.NODE_ID_DEFAULT_VALUE != search_parameter.getId()){
						csa_list.add(search_parameter);
					}
				}
			}
		}
		return (CategorySpecAttrib[])csa_list.toArray(CategorySpecAttrib.EMPTY_ARRAY);
	}
	

	/**
	 * Row numbers come from the current row count, so skipped attributes leave no gaps: for [A
	 * string, B grouping, C date] on an empty list, A gets 0 and C gets 1.
	 */
	protected void buildSearchInputRowsFromCategorySpecAttribs(CategorySpecAttrib[] my_attrs) throws AustinException{
		if (my_attrs != null) {
			int csa_count = 0, input_rows = 0;
			for (csa_count = 0; csa_count < my_attrs.length; csa_count++) {
				SearchInputRow new_row = null;
				CategorySpecAttrib this_csa = my_attrs[csa_count];
				input_rows = _searchRows.size();
				if (this_csa == null) {
					continue;
				}
				
				BasicTypeEnum bte = BasicTypeEnum.getEnumFromDbName(this_csa.getType());
				
				// Attributes with an unknown type, relationships and groupings get no row.
				if (bte == null) {
					continue;
				}
                else if(BasicTypeEnum.RELATIONSHIP_ENUM.num == bte.num) {
					continue;
				}
                else if(BasicTypeEnum.GROUPING_ENUM.num == bte.num){
					continue;
				}
				
				new_row = new SearchInputRow(m_ctx, this_csa);

					new_row.label = this_csa.getHTMLForAttributesWithName(m_ctx);
                new_row.type = bte;
				// The negate box carries the flattened attribute; it is disabled for flags.
				new_row.negateCtrl = new CheckboxInputCtrl(
                    m_ctx, NEGATE + input_rows, "" + this_csa.flatten(), false
                );

                if (bte == BasicTypeEnum.FLAG_ENUM) {
					new_row.negateCtrl.setDisabled(true);
				}
				
				InputCtrl itc = getAttributeSearchWidget(this_csa, bte, formName, input_rows);
				// The predicate name joins formName, the attribute identifier, "op" and the row
				// number, keeping it unique per row.
				String predicate_name = formName + "_" + this_csa.getIdentifier() + "_" + PREDICATE + input_rows;
				SelectInputCtrl pwidget = HTMLWidget.getPredicateWidgetForType(m_ctx, bte, predicate_name, "", 
                    true
                );
				CheckboxInputCtrl check_widget = new CheckboxInputCtrl(m_ctx, INCLUDE + input_rows, "" + this_csa.flatten(), false);
				
				// For three type numbers the value control gets an extra handler at slot 0 bound
				// to the include checkbox; every type gets one at slot 5.
				switch (bte.num) {
					case 9:
						itc.addJSEventHandler(0, new CheckboxEventHandler(check_widget));
						break;
					case 11:
						itc.addJSEventHandler(0, new CheckboxEventHandler(check_widget));
						break;
					case 17:
						itc.addJSEventHandler(0, new CheckboxEventHandler(check_widget));
						break;
				}					
				itc.addJSEventHandler(5, new CheckboxEventHandler(check_widget));
				
				if (pwidget != null) {
					pwidget.addJSEventHandler(0, new CheckboxEventHandler(check_widget));
					// Choosing the 'Is Empty' predicate clears the value field, found by the
					// control's name on the form.
					pwidget.addJSEventHandler(0, new JSEventHandler("if (this.value == 'Is Empty'){this.form."+itc.getName()+".value= '';}"));
				}
				
				new_row.searchDataCtrl = itc;
				new_row.predicateCtrl = pwidget;
				new_row.includeCtrl = check_widget;
				
			
				Object args[] = { this_csa.getDisplayAttributeName() };
                String errorMessage = m_ctx.getMessage(ResourceList.CATALOG_ERROR_NO_SEARCH_STRING_FOR_FIELD, args);
				
				
				
                // A text value is required only when the include box is checked and the predicate
                // is not the localized empty predicate.
                if (itc instanceof TextInputCtrl) {
					
					ConditionalValidator2 cv2 = new ConditionalValidator2(
						pwidget,
						new ConditionalValidator(check_widget,
						new RequiredValidator(itc, errorMessage)),
						"value != '" + SearchPredicateEnum.EMPTY_ENUM.toString(m_ctx) + '\'');
					
					
					itc.addValidator(cv2);
				}
				

				Object[] params = { this_csa.getDisplayAttributeName() };
				String typeFailureMessage;
				typeFailureMessage = m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_SEARCH_STRING_FOR_FIELD, params);
               // Type checking runs only when the row is included, and never for types stored as
               // numbers.
               if (AttrValue.getDbTypeFor(bte) != DbTypeEnum.NUMBER_ENUM) {
                  itc.addValidator(new ConditionalValidator(check_widget, new TypeValidator(itc, bte, typeFailureMessage)));
               }
				
				// The row is added after its index was used in its names, so the next row takes
				// the next index.
				_searchRows.add(new_row);
				registerFormCtrls(new_row);
			}
		}
	}
		
	public void init() throws AustinException{
			
		String sig = "AbstractEntrySearchView::init";
		m_ctx.getPerfLog().beginIteration(sig);
		
		// The form-level checkbox validator is attached before any rows are built.
		_form.addFormValidator(_checkboxValidator);
			
		if (_request != null) {
			CategorySpecAttrib[] my_search = CatalogAttrsCtrl.getSelectedAttrs(m_ctx, _request, SEARCH_ATTRIBUTE_FORM_FIELD_NAME);
			String new_search_attrib = _request.getParameter("add_attr_val");
			CategorySpecAttrib[] merge = null;
			if (new_search_attrib != null && !new_search_attrib.equals("")) {
					
				// The extra attribute goes after the existing selection: two selected plus
				// add_attr_val gives three, with the extra at index 2.
				CategorySpecAttrib my_extra = CategorySpecAttrib.unflatten(new_search_attrib);
				int old_len = (my_search == null) ? 0 : my_search.length;
				merge = new CategorySpecAttrib[old_len + 1];
				for (int i = 0; i < old_len; i++) {
					merge[i] = my_search[i];
				}
						
				merge[old_len] = my_extra;
			}
			else {
				merge = my_search;
			}
				
			// No rows are built when the request selects nothing.
			if (merge != null && merge.length > 0) {
				buildSearchInputRowsFromCategorySpecAttribs(merge);
			}
		}
			
		// Ends the perf iteration opened with the same signature above.
		m_ctx.getPerfLog().endIteration(sig);
	}

    /**
     * Puts all four row controls on the form and, when present, adds the include box to the
     * checkbox validator.
     */
    private final void registerFormCtrls(SearchInputRow row){
        if (row != null){
            _form.addCtrl(row.negateCtrl);
            _form.addCtrl(row.searchDataCtrl);
            _form.addCtrl(row.predicateCtrl);
			_form.addCtrl(row.includeCtrl);
			
			if (_checkboxValidator != null) {
				_checkboxValidator.add(row.includeCtrl);
			}
        }
    }
	

	/**
	 * Only rows with a checked include box count; the attribute is rebuilt from that box's
	 * flattened value, and predicate_num stays -1 when the row has no operator.
	 */
	public List getCheckedAttributes() throws AustinException{
		List attributesToBeApplied = new ArrayList();
		
		for(int i=0; i<_searchRows.size(); i++){
			SearchInputRow row = (SearchInputRow)_searchRows.get(i);
			
			CheckboxInputCtrl icc = row.includeCtrl;
			
			if(icc.isChecked()){
				CategorySpecAttrib given_csa = CategorySpecAttrib.unflatten(icc.getValue());

				boolean is_negated = row.negateCtrl.isChecked();

				String operator = null;
				
				SelectInputCtrl predicate = row.predicateCtrl;						
				if (predicate!=null){
					operator = predicate.getValue();
				}

				int predicate_num = -1;
				String value;

				switch (BasicTypeEnum.getEnumFromDbName(given_csa.getType()).num) {
					case 3:
						value = row.searchDataCtrl.getValue();
						break;
					case 4:
						// For this type the value control is a checkbox, so the value is "TRUE" or
						// "FALSE".
						if (((CheckboxInputCtrl) row.searchDataCtrl).isChecked()) {
							value = "TRUE";
						}
						else {
							value = "FALSE";
						}
						break;
					case 9:
					case 11:
					case 17:
						value = row.searchDataCtrl.getValue();
						// a select list has no predicate of its own: match exactly, or empty when nothing is chosen
						if (!(row.searchDataCtrl instanceof TextInputCtrl)) {
							if ("".equals(value)) {
								operator = SearchPredicateEnum.EMPTY_ENUM.toString(m_ctx);
							}
							else {
								operator = SearchPredicateEnum.EXACT_MATCH_ENUM.toString(m_ctx);
							}
						}
						break;
					case 14:
						// The relationship control is first resynced from its two request
						// parameters; an empty selection becomes "-1".
						RelationshipCtrl rlc= ((RelationshipCtrl) row.searchDataCtrl);
						rlc.reSyncValue(_request.getParameter(rlc.getNameForCtgCtrl()), _request.getParameter(rlc.getNameForPrimKeyCtrl()));
						String ctg_entry_id = rlc.getValue();
						value = (ctg_entry_id == null || ctg_entry_id.equals("")) ? "-1" : ctg_entry_id;								
						break;
					default:
						value = ((TextInputCtrl) row.searchDataCtrl).getValue();
						break;
				}
				
				// The operator text is mapped back to its predicate number through the context.
				if (operator != null) {
					predicate_num = SearchPredicateEnum.getEnumFromStrValue(m_ctx, operator).num;
				}

				AttributeSearchParameters latest = 
					new AttributeSearchParameters(given_csa, 
					        is_negated, 
					        value, 
					        predicate_num);

				attributesToBeApplied.add(latest);
			}		
		}
		return attributesToBeApplied;
	}
	
	
	/**
	 * Stores the container id, then packs each non-null attribute at consecutive indices from 0
	 * and sets the count last, so null entries leave no gaps.
	 */
	public void populateSearchParameters(SearchParametersBean sp) throws AustinException {
		
		sp.setCatalogId(m_container.getId());
		int numSearchParametersAdded = 0;
		
		List attributesToBeApplied = getCheckedAttributes();
		for(Iterator it=attributesToBeApplied.iterator(); it.hasNext();){
			AttributeSearchParameters latest = (AttributeSearchParameters)it.next();
			if( latest!= null){
				CategorySpecAttrib given_csa = latest.getCsa();
				if(given_csa!=null){
					sp.setSearchParameter(numSearchParametersAdded,given_csa);
					numSearchParametersAdded++;
				}
			}
		}
		sp.setNumberOfSearchParameters(numSearchParametersAdded);
	}
	
	
	/**
	 * Emits one hidden input per row with the flattened attribute, escaped with escapeForJS; rows
	 * without an attribute are skipped.
	 */
	public String getPreselectedAttribsHiddenForm(AustinContext ctx, String searchAttribsHiddenFormFieldName){
		StringBuffer sb = new StringBuffer();
		
		for(int i=0; i<_searchRows.size(); i++){
			SearchInputRow row = (SearchInputRow)_searchRows.get(i);
			if(row!=null){
				CategorySpecAttrib rowCsa = row.csa;
				if(rowCsa == null){
					continue;
				}
				sb.append("<input type=hidden name=\"").append(searchAttribsHiddenFormFieldName).append("\" value=\"").append(StringUtils.escapeForJS(rowCsa.flatten())).append("\" >\n");
			}
		}
		return sb.toString();

     }
	
	
	/**
	 * Picks the value control by type: enumerations and lookup tables get a select list with a
	 * none option, dates a DateInputCtrl, relationships a RelationshipCtrl, sequences a plain text
	 * box, and all other types HTMLWidget's input. All but the select list are prefilled from the
	 * request value under the same name.
	 */
	private final InputCtrl getAttributeSearchWidget(CategorySpecAttrib atr, BasicTypeEnum typ, String thePrefix, int row_number) throws AustinException {

		InputCtrl resultInput = null;

		String search_data_name = thePrefix + "_" + atr.getIdentifier() + "_" + SEARCH_STRING + row_number;
		String search_data_val=_request.getParameter(search_data_name);
			
			// The node is looked up only to read its enumeration rule and possible values; with no
			// spec, myNode stays null and the select list is empty.
			ISpec mySpec = m_ctx.getCatalogMgr().getSpecById(atr.getSpecId());
			INode myNode = null;
			if(mySpec != null){
				myNode = mySpec.getINode(atr.getId());
			}
			
			Collection enum_data = null;
		   String[] possible_enum_vals = {};
			BasicTypeEnum used_btenum = typ;
			if ((used_btenum.num == BasicTypeEnum.STRING_ENUMERATION_ENUM.num
                || used_btenum.num == BasicTypeEnum.NUMBER_ENUMERATION_ENUM.num
                || used_btenum.num == BasicTypeEnum.LOOKUP_TABLE_ENUM.num)&&myNode != null) {
				String node_str_enum = myNode
						.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
				
				node_str_enum = StringUtils.checkString(node_str_enum, "");

				boolean has_enum_rule = !node_str_enum.equals("");
				
            // A lookup entry replaces the attribute, and the method recurses with the entry's own
            // type but the same prefix and row number.
            CategorySpecAttrib lkpEntry = atr.getLkpEntry();
				if (lkpEntry != null) {
					atr = lkpEntry;
					used_btenum = BasicTypeEnum.getEnumFromDbName(lkpEntry.getType());
					return getAttributeSearchWidget(atr, used_btenum, thePrefix, row_number);
				}				
				    
				try {
					// With an enumeration rule no value list is fetched.
					if (has_enum_rule) {
						enum_data = null;
					}
					else {
						enum_data = PossibleValueValidator.getPossibleValuesAsString(m_ctx, myNode, null);
					}
				}
				catch (Throwable ae) {
					// On failure the select list still shows, holding a single error marker
					// option.
					ae = new AustinException("getPossibleValuesAsString failed", ae);
					if (enum_data == null) {
						enum_data = new HashSet();
					}
					enum_data.add("** Enumeration Rule Error **");
				}

				if (enum_data == null) {
					enum_data = new HashSet();
				}

				// values of a rule-driven enumeration are not listed, so search them as plain input
				if (has_enum_rule) {
					// With a rule, string and number enumerations fall through to the generic
					// widget; a lookup table keeps its select list but with no values.
					if (used_btenum.num == BasicTypeEnum.STRING_ENUMERATION_ENUM.num) {
						used_btenum = BasicTypeEnum.STRING_ENUM;
					}
					else if (used_btenum.num == BasicTypeEnum.NUMBER_ENUMERATION_ENUM.num) {
						used_btenum = BasicTypeEnum.NUMBER_ENUM;
					}
				}
			}
			if (used_btenum.num == BasicTypeEnum.STRING_ENUMERATION_ENUM.num
                || used_btenum.num == BasicTypeEnum.NUMBER_ENUMERATION_ENUM.num
                || used_btenum.num == BasicTypeEnum.LOOKUP_TABLE_ENUM.num) {
				if (enum_data == null) {
					enum_data = new HashSet();
				}
				SelectInputCtrl sel_ctrl = new SelectInputCtrl(m_ctx, search_data_name, (String[]) enum_data.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));     
				
				// Marks the list as numeric for number enumerations.
				if(used_btenum.num == BasicTypeEnum.NUMBER_ENUMERATION_ENUM.num) {
					sel_ctrl.setNumberList(true);
				}
				sel_ctrl.setNoneOptionIncluded(true);
				resultInput = sel_ctrl;
			}
			else if (used_btenum.num == BasicTypeEnum.DATE_ENUM.num) {
				
				DateInputCtrl the_ctrl = null;
				
				the_ctrl = new DateInputCtrl(m_ctx, search_data_name, null, 1);
				the_ctrl.init(new String[] {search_data_val});
				resultInput = the_ctrl;
			}  else if (used_btenum.num == BasicTypeEnum.RELATIONSHIP_ENUM.num) {
            String sb = "";
				RelationshipCtrl rc = new RelationshipCtrl(m_ctx,search_data_name, m_container.getVersionId());
				rc.init(new String[] {search_data_val},m_container,sb);
				resultInput = rc;
         }
			else if (used_btenum.num == BasicTypeEnum.SEQUENCE_ENUM.num){
				resultInput = new TextInputCtrl(m_ctx,search_data_name,search_data_val);
			}
			else {
				resultInput = HTMLWidget.getInputWidget(m_ctx, used_btenum, thePrefix, search_data_name, search_data_val, SEARCH_INPUT_BOX_LENGTH, possible_enum_vals, 
						HTMLWidget.AGG_SEARCH_VIEW, DirectoriesEnum.CATALOG_DIR_ENUM);
			}
			return resultInput;
	}


	
    
	/**
	 * Box length passed to the generic input widget.
	 */
	private static final int SEARCH_INPUT_BOX_LENGTH = 20;

	private final void initFields() {
		jsCheck = new StringBuffer();
		_checkboxValidator = null;
	}

	{
		// Runs for every constructor, so each instance starts with an empty jsCheck and a null
		// checkbox validator.
		initFields();
	}
	
}
