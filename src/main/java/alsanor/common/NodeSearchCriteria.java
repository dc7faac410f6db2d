/*
 * Builds search criteria that match one node's value within a container. The superclass is given
 * the node path in brackets as its label. The m_sSearchData value is checked by converting it to
 * the node's attribute type. getASP packs the node, the negation flag, the search data and the
 * predicate number into search parameters.
 */
package alsanor.common;

import austin.error.AustinException;
import austin.logger.Logger;
import austin.screen.AttributeSearchParameters;

import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;

/**
 * Search criteria on the value of a single node.
 *
 */
public class NodeSearchCriteria
    extends AbstractSearchCriteria
{
    private static Logger logger =
    	Logger.getLogger(NodeSearchCriteria.class.getName());

    protected INode m_node;

    /**
     *
     * @param container container being searched
     * @param node node whose value is searched
     */
    public NodeSearchCriteria(IContainer container, INode node)
    {
        super(container, "[" + node.getPath() + "]");
        m_node = node;
    }

    public boolean isSearchDataValid() throws AustinException {
              // True only when m_sSearchData converts to the node's attribute type without a
              // conversion failure.
              return !(new AttrValue(m_sSearchData, m_node.getAttrType(), false)).didTypeConversionFail();
    }
    /**
     *
     * @return String
    */
    public String toString(){
        return super.toString() +
                 "NODE=["  + m_node.getPath() + "]\n";
    }

    public String getId() {
               // For example, container id "C1" and path "a/b" give "C1_a/bsearchByNode".
               return m_container.getId()+"_"+ m_node.getPath()+"searchByNode";
    }


    public String getPath(){
         return m_node.getPath();
    }

    /**
     *
     * @return AttributeSearchParameters
     */
    public AttributeSearchParameters getASP() throws AustinException {
        CategorySpecAttrib ca = new CategorySpecAttrib(m_node);
        // Passes the predicate's num field rather than the predicate object itself.
        return new AttributeSearchParameters(ca,isNegated(),getSearchData(),this.getPredicate().num);
    }
    /**
     *
     * @return String
     */
    protected String getQuery() {
        return null;
    }

}
