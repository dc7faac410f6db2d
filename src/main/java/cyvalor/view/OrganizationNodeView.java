/*
 * Declares which attribute basic types and schema facets are permitted on an organization node,
 * whose view is built on the hierarchical node view, and reports that such a node has a primary
 * key. Each list getter returns a freshly built array, so a caller can alter the result without
 * affecting later calls.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;

import java.util.ArrayList;

import cyvalor.interfaces.IMutableNode;

public class OrganizationNodeView extends HierarchalNodeView
{
    /**
     * Fifteen types in fixed order; the lookup-table and sequence types that the lookup view
     * allows are not included.
     */
    public BasicTypeEnum [] getValidNodeAttrType()
    {
        ArrayList arr = new ArrayList();

        arr.add(BasicTypeEnum.BINARY_ENUM);
        arr.add(BasicTypeEnum.CURRENCY_ENUM);
        arr.add(BasicTypeEnum.DATE_ENUM);
        arr.add(BasicTypeEnum.FLAG_ENUM);
        arr.add(BasicTypeEnum.IMAGE_ENUM);
        arr.add(BasicTypeEnum.IMAGE_URL_ENUM);
        arr.add(BasicTypeEnum.INTEGER_ENUM);
        arr.add(BasicTypeEnum.NUMBER_ENUM);
        arr.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        arr.add(BasicTypeEnum.PASSWORD_ENUM);
        arr.add(BasicTypeEnum.STRING_ENUM);
        arr.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        arr.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        arr.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        arr.add(BasicTypeEnum.URL_ENUM);

        // Passing a typed empty array lets toArray allocate a BasicTypeEnum array of the right
        // length, which the cast then accepts.
        return((BasicTypeEnum [])arr.toArray(new BasicTypeEnum[0]));
    }

    /**
     * Ten facets; the category delimiter, lookup table, validation rule and value rule facets are
     * not offered.
     */
    public SchemaFacetEnum [] getValidNodeAttr()
    {
        return(new SchemaFacetEnum[]{SchemaFacetEnum.DEFAULT_VALUE_ENUM,
                                     SchemaFacetEnum.MINLENGTH_ENUM,
                                     SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
                                     SchemaFacetEnum.PATTERN_ENUM,
                                     SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
                                     SchemaFacetEnum.SEQUENCE_START_ENUM,
                                     SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                                     SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
                                     SchemaFacetEnum.HELP_URL_ENUM,
                                     SchemaFacetEnum.OCCURRENCE_ORDERING_NODE_ENUM});
    }

    public boolean hasPrimaryKey()
    {
        return(true);
    }

    public OrganizationNodeView(AustinContext ctx, IMutableNode node, boolean showDetail)
    {
        super(ctx, node, showDetail);
    }
}
