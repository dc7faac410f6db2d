/*
 * Describes how nodes of a file spec are edited: the schema facets and basic types they may use,
 * which facets are shown, and the rows of file-specific details. Unlike the catalog list, it
 * offers CATEGORY and always offers PERIOD, and it leaves out RELATIONSHIP and SEQUENCE.
 * _getSpecDetails reads the spec's file type and ignore-header attributes. It adds a File Type
 * dropdown and an Ignore Header integer field to the caller's table, both disabled when the view
 * is read-only.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecFileTypeEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.locale.ResourceList;
import austin.web.webobjects.WebWidgetRenderer;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;
import austin.web.webobjects.validators.TypeValidator;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.IMutableNode;

public class FileNodeView extends NodeView {
 private static final String cvsHeader =
   "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/FileNodeView.java#9 $";
 private static final String cvsTagName =
   "$Name:  $";
  
  /**
   * Only these four facets can be set on file spec nodes; a new array is returned on each call.
   */
  public SchemaFacetEnum[] getValidNodeAttr(){
    SchemaFacetEnum[] arr = 
      new SchemaFacetEnum[]{ SchemaFacetEnum.CATEGORY_DELIMITER_ENUM
                             , SchemaFacetEnum.DATE_FORMAT_ENUM
                             , SchemaFacetEnum.MINLENGTH_ENUM
                             , SchemaFacetEnum.PATTERN_ENUM
      };
    return arr;
  }

  public BasicTypeEnum[] getValidNodeAttrType(){
    ArrayList l = new ArrayList();
    l.add(BasicTypeEnum.BINARY_ENUM);
    l.add(BasicTypeEnum.CATEGORY_ENUM);
    l.add(BasicTypeEnum.CURRENCY_ENUM);
    l.add(BasicTypeEnum.DATE_ENUM);
    l.add(BasicTypeEnum.FLAG_ENUM);
    l.add(BasicTypeEnum.IMAGE_ENUM);
    l.add(BasicTypeEnum.IMAGE_URL_ENUM);
    l.add(BasicTypeEnum.INTEGER_ENUM);
    l.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
    l.add(BasicTypeEnum.NUMBER_ENUM);
    l.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
    l.add(BasicTypeEnum.PASSWORD_ENUM);
    l.add(BasicTypeEnum.PERIOD_ENUM);
    l.add(BasicTypeEnum.STRING_ENUM);
    l.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
    l.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
    l.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
    l.add(BasicTypeEnum.URL_ENUM);
    return (BasicTypeEnum [])l.toArray(new BasicTypeEnum[0]);
  }
  /**
   * Names that do not map to a facet are hidden, as are the min and max occurrence facets;
   * NodeView decides for any other facet.
   */
  public boolean isAttributeVisible(String attr){
    SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(attr);
    if(facet != null && facet != SchemaFacetEnum.MAX_OCCURRENCE_ENUM && 
       facet != SchemaFacetEnum.MIN_OCCURRENCE_ENUM  ){
	return super.isAttributeVisible(attr);
    }
    return false;
  }
  public void _getSpecDetails(TableBean tb, HttpServletRequest request) {
    try {
        String[] row = new String[2];   
	// When the spec has no file type attribute, the dropdown row is skipped entirely.
	String fileType = getINode().getSpec().getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
	if(fileType != null){
          SpecFileTypeEnum fileTypeEnum = SpecFileTypeEnum.getEnumFromDbName(fileType);
          SpecFileTypeEnum[] choices = SpecFileTypeEnum.getEnums();
          // The capacity is one less than the number of choices because one type is filtered out.
          ArrayList l = new ArrayList(choices.length-1);
          for(int i = 0; i < choices.length; i++){
            //leave file type 6 out of the choices
            if(choices[i].num != SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.num){
              l.add(choices[i]);
            }
          }
          // The spec's current file type is preselected by its db name.
          SelectInputCtrl fileTypeDropDown = SpecFileTypeEnum.newEnumDropDown(m_ctx,"file_type",
            (SpecFileTypeEnum[])l.toArray(new SpecFileTypeEnum[0]), fileTypeEnum.db);
          if(fileTypeDropDown != null){
	    fileTypeDropDown.setDisabled(isReadOnly());
          }
          row[0] = "File Type";
          // An empty cell is written if no dropdown was created.
          row[1] = (fileTypeDropDown != null)?fileTypeDropDown.toString():"";
          tb.addRow(row);
	}
	String ignoreHeader = getINode().getSpec().getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db);
	TextInputCtrl ignoreHeaderCtrl = new TextInputCtrl(m_ctx,"ignore_header", 
	WebWidgetRenderer.formatAsInteger(ignoreHeader),5);
	// The validator rejects non-integer input with the invalid-field message, which names Ignore
	// Header.
	ignoreHeaderCtrl.addValidator(new TypeValidator(ignoreHeaderCtrl,
BasicTypeEnum.INTEGER_ENUM, m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_FIELD_DATA,new Object[]{"Ignore Header"})));
	if(ignoreHeaderCtrl != null){
	ignoreHeaderCtrl.setDisabled(isReadOnly());
	}
        // The same row array used for File Type is overwritten here for the second row.
        row[0] = "Ignore Header";
        row[1] = ignoreHeaderCtrl.toString();
	tb.addRow(row);
     } catch( AustinException e ) {
       // An exception after the File Type row was added leaves that row in place, without the
       // Ignore Header row.
       e.printStackTrace();
     }
  }

  public FileNodeView(AustinContext context, IMutableNode node, boolean b) {
    super(context, node, b);
  }

}
