/*
 * Declares which attribute basic types and schema facets are allowed on a lookup node shown
 * through the base node view, and reports that such a node has a primary key. Both list getters
 * build a new array on each call, so a caller can reorder or change the result without affecting
 * what the next call returns.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;

import java.util.ArrayList;

import cyvalor.interfaces.IMutableNode;

public class LookupNodeView extends NodeView
{
    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/cyvalor/view/LookupNodeView.java#9 $";
    private final static String cvsTagName = "$Name:  $";

    public LookupNodeView(AustinContext ctx, IMutableNode node, boolean showDetail)
    {
        super(ctx, node, showDetail);
    }

    protected static String _PRIMARY = "_primary";

    /**
     * Answers true regardless of the wrapped node or context.
     */
    public boolean hasPrimaryKey()
    {
        return(true);
    }

    /**
     * Seventeen types in fixed insertion order; compared with the organization view, this list
     * also admits the lookup-table and sequence types.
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
        arr.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
        arr.add(BasicTypeEnum.NUMBER_ENUM);
        arr.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        arr.add(BasicTypeEnum.PASSWORD_ENUM);
        arr.add(BasicTypeEnum.SEQUENCE_ENUM);
        arr.add(BasicTypeEnum.STRING_ENUM);
        arr.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        arr.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        arr.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        arr.add(BasicTypeEnum.URL_ENUM);

        // The raw list holds plain Objects, so the typed zero-length array tells toArray the
        // element type; toArray then allocates a BasicTypeEnum array of the right length, which
        // lets the cast succeed.
        return((BasicTypeEnum [])arr.toArray(new BasicTypeEnum[0]));
    }

    /**
     * Fourteen facets in a new literal array on each call; they are the ten the organization view
     * permits plus category delimiter, lookup table, validation rule and value rule.
     */
    public SchemaFacetEnum [] getValidNodeAttr()
    {
        return(new SchemaFacetEnum[]{SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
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
                                     SchemaFacetEnum.OCCURRENCE_ORDERING_NODE_ENUM});
    }
}
