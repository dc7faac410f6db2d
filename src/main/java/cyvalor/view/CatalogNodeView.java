/*
 * Describes how a catalog spec node is edited: which basic types and schema facets a node may
 * take, that such specs have a primary key, and an extra details row listing the catalogs tied to
 * the spec. Adding children and the expand and collapse links come from HierarchalNodeView.
 * _getSpecDetails queries the database for catalog names, renders them in a nested one-column
 * table, and appends that table as a labelled row to the caller's table.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.db.String1DProcessor;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.IMutableNode;

public class CatalogNodeView extends HierarchalNodeView {

  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/CatalogNodeView.java#9 $";
  private static final String cvsTagName =
    "$Name:  $";

  /**
   * Types are returned in insertion order; PERIOD is offered only when the node is not localized,
   * so a localized node gets one type fewer.
   */
  public BasicTypeEnum[] getValidNodeAttrType(){
    ArrayList l = new ArrayList();
    l.add(BasicTypeEnum.BINARY_ENUM);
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
    if(!getINode().isLocalized()) {
      l.add(BasicTypeEnum.PERIOD_ENUM);
    }
    l.add(BasicTypeEnum.RELATIONSHIP_ENUM);
    l.add(BasicTypeEnum.SEQUENCE_ENUM);
    l.add(BasicTypeEnum.STRING_ENUM);
    l.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
    l.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
    l.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
    l.add(BasicTypeEnum.URL_ENUM);
    return (BasicTypeEnum [])l.toArray(new BasicTypeEnum[0]);
  }

  /**
   * A fresh array is built on each call, so a caller that changes it does not affect later calls.
   */
  public SchemaFacetEnum[] getValidNodeAttr(){
    SchemaFacetEnum[] arr = 
      new SchemaFacetEnum[]{ SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
                             SchemaFacetEnum.DEFAULT_VALUE_ENUM,
                             SchemaFacetEnum.LOOKUP_TABLE_ENUM,
                             SchemaFacetEnum.MINLENGTH_ENUM,
                             SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
                             SchemaFacetEnum.PATTERN_ENUM,
                             SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
                             SchemaFacetEnum.SEQUENCE_START_ENUM,
                             SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                             SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
                             SchemaFacetEnum.VALIDATION_RULE_ENUM,
                             SchemaFacetEnum.VALUE_RULE_ENUM,
                             SchemaFacetEnum.HELP_URL_ENUM,
                             SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM,
                             SchemaFacetEnum.OCCURRENCE_ORDERING_NODE_ENUM
      };
    return arr;
  }

  /**
   * CategorySpecNodeView overrides this to return false.
   */
  public boolean hasPrimaryKey(){
    return true;
  }

  /**
   * Adds one row to tb, whose second cell is the rendered nested table; on AustinException the
   * stack trace is printed and tb gets no row.
   */
  public void _getSpecDetails(TableBean tb, HttpServletRequest request) {
    //for catalog spec need to find the associated catalogs
    String[] row;
    try {
      // When the query finds nothing, the table shows the message set below instead of rows.
      TableBean associateSpecTable = new TableBean(request, m_ctx, subMenu,"",0,null , null );
      associateSpecTable.setType(1);
      associateSpecTable.setMsgIfEmpty("No objects associated with this spec");
      String catalogTreeAttributeName = "Associated Catalogs";
      // Matches catalogs that have an attribute named by the spec-id enum whose value is this
      // node's spec id, keeping only rows whose next-version id is 999999999; distinct drops
      // repeated names.
      String sqlQuery = "select distinct ctg_name from tctg_ctg_catalog, " + 
          "tctg_caa_catalog_attributes where ctg_id = caa_catalog_id and caa_name = '" +
          CatalogAttributeEnum.SPEC_ID_ENUM.db + "'" + " and caa_value = "
          + getINode().getSpec().getId() + " and caa_next_version_id = 999999999";
      String catalogTreeArr[] = (String[]) m_ctx.getDBContext().newQuery(sqlQuery)
          .execute(String1DProcessor.inst());
      
      // One one-element array is reused for every row of the nested table.
      row = new String[1];
      for (int i =0; i < catalogTreeArr.length; i++) {
        row[0] = catalogTreeArr[i];
        associateSpecTable.addRow(row);
      }
      // A new two-element array holds the label and the nested table's HTML for the outer table.
      row = new String[2];
      row[0] = catalogTreeAttributeName;
      row[1] = associateSpecTable.displayTable();
      tb.addRow(row);
    } catch(AustinException e) {
      e.printStackTrace();
    }
       
    
   }


  public CatalogNodeView(AustinContext context, IMutableNode node, boolean b) {
    super(context, node, b);
  }
}
