/*
 * Carries one attribute search criterion: the category attribute, the search value, an int
 * predicate code and whether the match is negated. The four values are set through the
 * constructors and read through getters.
 */
package austin.screen;

import cyvalor.common.CategorySpecAttrib;

public class AttributeSearchParameters
{
    private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/screen/AttributeSearchParameters.java#9 $";
    private static final String cvsTagName =
    "$Name:  $";

    /**
     * Lists all four fields for logging, in the form [csa = A ,negated = false ,searchData = B
     * ,predicate = 2 ].
     */
    public String toString()
    {
        String answer = "[csa = " + _csa + " ,";
        answer += "negated = " + _negated + " ,";
        answer += "searchData = " + _searchData + " ,";
        answer += "predicate = " + _predicate + " ]";
        return answer;
    }

    public final int getPredicate() { return _predicate; }
    public final boolean getNegated() { return _negated; }
    public final Object getSearchData() { return _searchData; }
    public final CategorySpecAttrib getCsa() { return _csa; }

    /**
     * Shorthand for a non-negated criterion; it passes false for negated to the full constructor.
     */
    public AttributeSearchParameters(final CategorySpecAttrib csa,
                                     final Object searchData,
                                     final int predicate)
    {
        this(csa, false, searchData, predicate);
    }

    /**
     * searchData may be any Object, whereas AggregateSearchParameters takes only a String.
     */
    public AttributeSearchParameters(final CategorySpecAttrib csa,
                                     final boolean negated,
                                     final Object searchData,
                                     final int predicate)
    {
        _csa = csa;
        _negated = negated;
        _searchData = searchData;
        _predicate = predicate;
    }

    private final boolean _negated;
    private final int _predicate;
    private final Object _searchData;
    private CategorySpecAttrib _csa;
}
