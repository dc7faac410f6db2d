/*
 * Renders an organization type's spec as HTML table rows, one per attribute node, either as
 * read-only values from an optional organization or as edit controls with validators. The
 * constructor reads the spec from the organization type, so that type must be non-null.
 * displayHierarchicalView walks the spec tree from its root, recursing into nested tables for
 * nodes that have children, and for leaves in edit mode calls getEditWidget. Edit controls are
 * also added to the form when one is given. main builds an edit view for a named type from
 * command-line parameters and prints the table.
 */
package welrefen.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.jspTools.TableBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.view.HTMLWidget;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.validators.PatternValidator;
import austin.web.webobjects.validators.RequiredValidator;
import austin.web.webobjects.validators.TypeValidator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import alsanor.controls.LookupTableEntryInputCtrl;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.validators.PossibleValueValidator;

import welrefen.interfaces.IOrgMgr;
import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

/**
 * @trigo.name organization_view
 */
public class OrganizationView {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/maintenance/src/java/welrefen/view/OrganizationView.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Control ids are built from this prefix and the node id, for example "org_42" for node 42.
   */
  private static final String INPUT_FIELD_PREFIX = "org";

  private static Logger logger = Logger.getLogger( OrganizationView.class.getName());

  AustinContext m_ctx;
  IOrganization m_org;
  IOrganizationType m_orgType;

  /**
   * Spec of m_orgType, read once in the constructor; the one-argument displayHierarchicalView
   * starts from its root node.
   */
  ISpec m_spec;
  
  Form m_form;

  /**
   * Compared with HTMLWidget.EDIT_VIEW to choose edit controls over read-only widgets for leaf
   * rows, and also passed on to getInputWidget.
   */
  int m_iViewType;
  
  /**
   * The result is the node name, followed by an image tag marking it required only when isRequired
   * is true; otherwise it is just the name.
   */
  public String getDisplayName( INode node ) throws AustinException {
    
    return 
      node.getName() +        
      ((node.isRequired()) ?
          "<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>" :
            "");
  }
  
  public void displayHierarchicalView( TableBean table ) throws AustinException {
    
    displayHierarchicalView( table, m_spec.getRootNode() );
  }
  
  /**
   * Adds one row per child of rootNode. A child with children of its own becomes a nested
   * three-column table, filled by recursion and placed after its name, so nesting in the output
   * follows nesting in the spec.
   */
  public void displayHierarchicalView( 
      TableBean table, 
      INode rootNode ) throws AustinException {
    
    String tableRow[];
    
    INode childNodes[] = rootNode.getChildren();
    
    String attrTypeName;
    String attrValue;
    BasicTypeEnum attrTypeEnum;
    
    // One array is reused for every leaf row, its three cells overwritten on each pass.
    tableRow = new String[3];
    for( int i=0; i<childNodes.length; i++ ) {
      
      int id = childNodes[i].getId();
      
      if( childNodes[i].getChildren().length > 0 ) {               
        // Nodes whose min and max occurrence are both zero are skipped, for groups and leaves
        // alike; any other pair, such as 0 and 1, is shown.
        if ((childNodes[i].getMinOccurrence() != 0) || (childNodes[i].getMaxOccurrence() != 0)) {
          
          // The nested table has three columns and no header, and takes its page from the local
          // context.
          TableBean tb = new TableBean(
              null,
              m_ctx,
              m_ctx.getLocalContext().getPage(),
              null,
              3,
              null,
              null,
              "" );
          
          this.displayHierarchicalView( tb, childNodes[i] );
         
          String[] nestedRow = new String[2];
          nestedRow[0] = this.getDisplayName( childNodes[i] );
          nestedRow[1] = tb.displayTable();                
          // The nested row has two cells, and the second gets colspan=2 so the nested table spans
          // the type and value columns.
          table.addRow( nestedRow, new String[] { "", "colspan=2"} );
        }
      } else {                
        if ((childNodes[i].getMinOccurrence() != 0) || (childNodes[i].getMaxOccurrence() != 0)) {
          if( m_org != null ) {
          }
          // Leaf row cells are the display name, the type name rendered through the context, and
          // then an edit control or a read-only view.
          attrTypeEnum = childNodes[i].getAttrType();
          attrTypeName = attrTypeEnum.toString( m_ctx );
          tableRow[0] = this.getDisplayName( childNodes[i] );
          tableRow[1] = attrTypeName;
          
          if( HTMLWidget.EDIT_VIEW == m_iViewType ) {
            tableRow[2] = 
              this.getEditWidget( 
                  childNodes[i], 
                  "organization_detail_form");
            
          } else {
            // With no organization, or no stored value for the node path, the empty string default
            // is shown.
            attrValue = "";
            if( m_org != null ) {
              attrValue = StringUtils.checkString(
                  m_org.getAttributeValue( 
                      childNodes[i].getPath()),
                      "");
            }       
            
            // No value pattern is available here, so an empty string is passed in its place.
            tableRow[2] = 
              HTMLWidget.getViewWidget( 
                  m_ctx, 
                  attrTypeEnum,
                  StringUtils.checkString( 
                      (String) null, //attribute value pattern
                      ""),
                  attrValue, 
                  DirectoriesEnum.ORG_DIR_ENUM );
          }
         
          table.addRow( tableRow );
          
          
        }
      }
    }
  }
  
  
  /**
   * Builds an input control for one leaf node and returns its HTML. The value comes from the
   * organization's stored value if present, else the node default, else "". For example, default
   * "N/A" with nothing stored gives "N/A", while a stored "7" gives "7".
   */
  public String getEditWidget( INode node, String strFormName ) throws AustinException {

    InputCtrl ctrl;
    String strCtrlId;
    String value;    
    BasicTypeEnum attrTypeEnum;
    boolean fRequired;
    int iLength;
    String strDefaultValue;
    String strPattern;
 
    strCtrlId = INPUT_FIELD_PREFIX + "_" + node.getId();
    value = "";
    strDefaultValue = node.getDefaultValue();    
    if( strDefaultValue != null ) {
      value = strDefaultValue;
    }
    if( m_org != null ) {    
      value = 
        StringUtils.checkString(
        m_org.getAttributeValue( node.getPath()), 
        value);
    }   
    
    attrTypeEnum = node.getAttrType();
    fRequired = node.isRequired();
    strPattern = node.getAttributeValue( SchemaFacetEnum.PATTERN_ENUM.db );
    
    // A node length of -1 is replaced by 20 before it reaches the input widget.
    iLength = node.getLength();
    if( iLength == -1 ) {
      iLength = 20;
    }
    
    String[] strPossibleValues = null;   
    // If getPossibleValuesAsString throws, set stays the fresh empty set and receives one error
    // marker, so the control offers that marker as its only choice and the page still renders.
    Set set = new HashSet();
    try {
      set = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, null);
    }
    catch (Throwable t) {      
      new AustinException("getPossibleValuesAsString failed", t);
      set.add("** Enumeration Rule Error **");
    }    
    // Passing the empty String array gives a String[] for both control builders below.
    strPossibleValues = (String[]) set.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    
    // 9: lookup table attribute
    if( attrTypeEnum.num == 9 ) {
      // The lookup table name is read from the node attribute keyed by the lookup-table enum's db
      // value.
      String lookup_table_name = node.getAttributeValue( BasicTypeEnum.LOOKUP_TABLE_ENUM.db );

      ctrl = LookupTableEntryInputCtrl.newCtrl( 
          m_ctx,
          lookup_table_name,
          strFormName,    
          strCtrlId,
          strPossibleValues, // lookup table values
          true ); // isShowLookupDialogBoxEnabled
      
      // The lookup control is given its value after creation, whereas getInputWidget receives the
      // value as an argument.
      ctrl.setValue(value);
    } else {
      ctrl = 
          HTMLWidget.getInputWidget( 
              m_ctx, 
              attrTypeEnum, 
              strFormName, 
              strCtrlId,
              value,
              iLength,
              strPossibleValues,
              m_iViewType,
              DirectoriesEnum.ORG_DIR_ENUM);
    }
    
    // 10: number attribute
    if( attrTypeEnum.num == 10 ) {
      // Type validators are added for number and integer attributes only.
      ctrl.addValidator(
          new TypeValidator(
              ctrl,
              BasicTypeEnum.NUMBER_ENUM,
              "Invalid value specified for field '" +
              node.getName() + "'."));
    }
    
    // 8: integer attribute
    if (attrTypeEnum.num == 8) {
      ctrl.addValidator(
          new TypeValidator(
              ctrl,
              BasicTypeEnum.INTEGER_ENUM,
              "Invalid value specified for field '" +
              node.getName() + "'."));
    }
    
    // Required and pattern validators add to any type validator, so one control can carry up to
    // three.
    if( fRequired ) {
      ctrl.addValidator( 
          new RequiredValidator(
              ctrl,
              "Field '" + node.getName() + "' is required."));  
    }
    
    //
    //  The framework AttributeValidators work on the attribute,
    //  versus the attribute type.  Need to instantiate them by hand.
    //
    if( strPattern != null ) {
      ctrl.addValidator( 
          new PatternValidator(
              ctrl, 
              strPattern, 
              m_ctx.getMessage( 
                  ResourceList.CATALOG_ERROR_PATTERN_MATCH_FAILURE,
                  new Object[] { node.getName()})));
    }

    // Without a form the control is only rendered to HTML and is not registered with any form.
    if( m_form != null ) {
      m_form.addCtrl( ctrl );
    }
    return ctrl.toString();
  }
  
  /**
   * Reads company_code, username, org_type_name and org_name from the arguments, resolves the
   * company and the user, loads that user's security data into the context, and prints an
   * edit-view table for the named type with no organization.
   */
  public static void main( String[] args ) throws AustinException {
    AustinContext ctx;
    IOrgMgr orgMgr;
    IOrganizationType orgType = null;
    GenSecCmpCompany gCompany = null;
    GenSecScuUser gUser = null;
    //
    //  Process input parameters
    //
    HashMap params = TestUtils.parseInputParameters( args );

    String strCompanyCode = StringUtils.checkString( 
        ( String ) params.get( "company_code" ),
        null );

    String strUserName = StringUtils.checkString( 
        ( String ) params.get( "username" ),
        null );

    String strOrgTypeName = StringUtils.checkString(
        ( String ) params.get("org_type_name"),
        null );
    
    String strOrgName = StringUtils.checkString(
        (String) params.get( "org_name"), 
        null );

    ctx = new AustinContext();
    try {
      gCompany = GenSecCmpCompanyTable.getByCode( ctx, strCompanyCode );
      // A missing company or user raises AustinException, which the catch below prints; the
      // process exits with status 0 either way.
      if (gCompany == null) throw new AustinException("Invalid Company <" + strCompanyCode + "> does not exist.");
      gUser = GenSecScuUserTable.getByUserCompany( ctx, strUserName, gCompany.getCompanyId());
      if (gUser == null) throw new AustinException("Invalid User <" + strUserName + "> does not exist.");

      //
      //  Simulate auth.
      //
      ctx.getSecurityContext().getUserData( gUser.getUserId(), gUser.getCompanyId() );
      
      orgMgr = ctx.getOrgMgr();

      orgType = orgMgr.getOrgTypeByName( strOrgTypeName );

      OrganizationView view;

      view = new OrganizationView(
          ctx,
          null, // IOrganization org
          orgType,
          null,   // no form for html
          HTMLWidget.EDIT_VIEW );
      
      String[] header = { "Name", "Type", "Value" };
      TableBean table = new TableBean(
          null,
          ctx,
          ResourceList.PAGE_OBJ_ORGANIZATION_DETAIL,
          "Organization",
          3,
          header,
          null,
          "" );
      view.displayHierarchicalView( table );
      System.out.println( table.displayTable());
    }
    catch (AustinException x) {
      x.printStackTrace();
    }
    System.exit(0);
  }

  /**
   * Clears the object references before the constructor assigns them.
   */
  private final void this_() {
    m_org = null;
    m_orgType = null;
    m_spec = null;
    m_form = null;
  }

  /**
   * orgType must be non-null because its spec is read at once; org and form may be null.
   */
  public OrganizationView(
      AustinContext ctx,
      IOrganization org,
      IOrganizationType orgType,
      Form form,
      int iViewType ) throws AustinException {
    
    this_();
    m_ctx = ctx;
    m_org = org;
    m_orgType = orgType;   
    m_spec = m_orgType.getSpec();
    m_form = form;
    m_iViewType = iViewType;
  }
}
