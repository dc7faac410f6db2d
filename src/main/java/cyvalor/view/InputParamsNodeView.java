/*
 * Limits input parameter nodes to a smaller set of types and facets. The rules for adding children
 * and the expand and collapse links come from HierarchalNodeView.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;

import java.util.ArrayList;

import cyvalor.interfaces.IMutableNode;

public class InputParamsNodeView extends HierarchalNodeView {
 private static final String cvsHeader =
   "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/InputParamsNodeView.java#9 $";
 private static final String cvsTagName =
   "$Name:  $";
  /**
   * Offers no binary, plain image, thumbnail image, category, period, relationship or sequence
   * types; image URL and thumbnail image URL types remain.
   */
  public BasicTypeEnum[] getValidNodeAttrType(){
    ArrayList l = new ArrayList();
    l.add(BasicTypeEnum.CURRENCY_ENUM);
    l.add(BasicTypeEnum.DATE_ENUM);
    l.add(BasicTypeEnum.FLAG_ENUM);
    l.add(BasicTypeEnum.IMAGE_URL_ENUM);
    l.add(BasicTypeEnum.INTEGER_ENUM);
    l.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
    l.add(BasicTypeEnum.NUMBER_ENUM);
    l.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
    l.add(BasicTypeEnum.PASSWORD_ENUM);
    l.add(BasicTypeEnum.STRING_ENUM);
    l.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
    l.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
    l.add(BasicTypeEnum.URL_ENUM);
    return (BasicTypeEnum [])l.toArray(new BasicTypeEnum[0]);
  }

  /**
   * Includes date format, but none of the category delimiter, sequence, validation, value-rule or
   * occurrence facets that catalog nodes allow.
   */
  public SchemaFacetEnum[] getValidNodeAttr(){
    return new SchemaFacetEnum[] {
      SchemaFacetEnum.DEFAULT_VALUE_ENUM
      , SchemaFacetEnum.DATE_FORMAT_ENUM
      , SchemaFacetEnum.LOOKUP_TABLE_ENUM
      , SchemaFacetEnum.MINLENGTH_ENUM
      , SchemaFacetEnum.NUMBER_ENUMERATION_ENUM
      , SchemaFacetEnum.PATTERN_ENUM
      , SchemaFacetEnum.STRING_ENUMERATION_ENUM
      , SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM
      , SchemaFacetEnum.HELP_URL_ENUM
    };
  }
  public InputParamsNodeView(AustinContext context, IMutableNode node, boolean b) {
    super(context, node, b);
  }


}
