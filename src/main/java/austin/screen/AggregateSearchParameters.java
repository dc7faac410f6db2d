/*
 * Holds the criteria for one aggregate search: a predicate, the attribute names, their basic type
 * and the search text, all fixed at construction. The node ids that limit the search are the only
 * mutable part and stay null until setNodeIdsToIncludeInSearch is called.
 */
package austin.screen;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SearchPredicateEnum;

import java.util.List;

public class AggregateSearchParameters
{
    private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/screen/AggregateSearchParameters.java#9 $";
    private static final String cvsTagName =
    "$Name:  $";

    public final SearchPredicateEnum getPredicate() { return _predicate; }
    public final Object getSearchData() { return _searchData; }
    public final BasicTypeEnum getType() { return _type; }
    public final List getAttributeNames() { return _attributeNames; }
    public final int[] getNodeIdsToIncludeInSearch() { return _nodeIds; }
    /**
     * Stores the caller's array itself, so later changes to it show through the getter.
     */
    public final void setNodeIdsToIncludeInSearch(final int[] nodeIds) { _nodeIds = nodeIds; }

    public AggregateSearchParameters(final SearchPredicateEnum predicate,
                                     final List attributeNames,
                                     final BasicTypeEnum type,
                                     final String searchData)
    {
        _predicate = predicate;
        _attributeNames = attributeNames;
        _type = type;
        _searchData = searchData;
    }

    private final SearchPredicateEnum _predicate;
    private final List _attributeNames;
    private final BasicTypeEnum _type;
    private int[] _nodeIds;
    private final Object _searchData;
}
