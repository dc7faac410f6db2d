/*
 * Builds a drop-down of the shared nodes that an attribute may inherit from. Each constructor
 * stores a spec, a list of excluded ids and a flag for a leading none entry. getCurrent fetches
 * the spec's shared nodes minus those ids, fills parallel value and text arrays with node ids and
 * relative paths, gives the id-to-path map to the bean, then lets the superclass render the list.
 * doSelect reads the posted value back into the bean, and both methods cast the bean to
 * SpecAttributeBean.
 */
package austin.selectBeans;

import austin.austinBeans.SpecAttributeBean;
import austin.austinBeans.SpecBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import alsanor.common.InheritanceAttributes;
import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.INode;

/**
 * drop down select of the shared nodes an attribute can inherit from
 */
public class SelectAttributeForInheritance extends DropDownSelectBean {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectAttributeForInheritance.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	ICatalog m_ctg;
	ArrayList m_alExcludedIds;
	boolean m_hasNoneOption;
        SpecBean m_specBean;

	/**
	* @see ISelectBean#getCurrent(HttpServletRequest request)
	*
	* SelectAttributeForInheritance
	*/
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
          fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "", "sel_inheritance_attribute"});
          fmEdit = null;
          fmView = null;
          fmNew = null;
          viewOnly = false;
          HashMap hmNodes = new HashMap();
          // Without a spec the map stays empty, so the list holds at most the none entry.
          if (m_specBean != null)
            hmNodes = InheritanceAttributes.getSharedNodesToShowForInheritanceForSpec(m_specBean.getBean(), m_alExcludedIds);


          SpecAttributeBean bean = (SpecAttributeBean) this.bean;
          // The offset reserves slot 0 for the none entry: with it and 3 nodes the arrays have
          // length 4, index 0 is "-1" and the nodes fill 1 to 3.
          int intOffset = (m_hasNoneOption ? 1 : 0);
          selectValues = new String[hmNodes.size() + intOffset] ;
          selectTxts = new String[hmNodes.size() + intOffset];
          if (m_hasNoneOption)
          {
            selectValues[0] = "-1";
            selectTxts[0] = "- NONE -";
          }
          HashMap hmNodeIdPath = new HashMap();
          int j = intOffset;
          for (Iterator i = hmNodes.keySet().iterator(); i.hasNext();)
          {
            // Option order follows HashMap key iteration, so the list is not sorted by path.
            selectValues[j] = (String) i.next();
            selectTxts[j] = ((INode)hmNodes.get(selectValues[j])).getRelativePath();
            hmNodeIdPath.put(selectValues[j], selectTxts[j]);
            j++;
          }
          // The bean receives the same id-to-path pairs that the list shows.
          bean.setNodeIdPathMap(hmNodeIdPath);
          return super.getCurrent(request);
	}


	/**
	* basic do select
	*/
	public void doSelect(HttpServletRequest request)throws AustinException
	{
		setRequest(request);
		// A missing parameter reaches checkNodeId as the empty string.
		String sel=StringUtils.checkString(request.getParameter(getSelectBeanString()),"");
                SpecAttributeBean cpa =(SpecAttributeBean) bean;
                // Any previously chosen attribute is cleared before the new node id is set.
                cpa.setAttribute(null);
                cpa.setId(Checks.checkNodeId( sel));
	}



    /**
     * Resets every field to its default; both constructors run it after super and before assigning
     * their arguments.
     */
    private final void this_()
    {
                m_ctg = null;
                m_alExcludedIds = null;
                m_hasNoneOption = false;
                m_specBean = null;
    }
    public SelectAttributeForInheritance(AustinContext ctx, SpecAttributeBean bean, ICatalog ctg, ArrayList alExcludedIds, boolean hasNoneOption) throws AustinException
    {
        super(ctx,bean);
        this_();
        m_ctg = ctg;
        // ctg must not be null, since its spec is read here and wrapped in a new SpecBean.
        m_specBean = new SpecBean(ctg.getSpec());
        m_hasNoneOption = hasNoneOption;
        m_alExcludedIds = alExcludedIds;
        prefix="inheritance_attribute";
    }
    public SelectAttributeForInheritance(AustinContext ctx, SpecAttributeBean bean, SpecBean specBean, ArrayList alExcludedIds, boolean hasNoneOption) throws AustinException
    {
        super(ctx,bean);
        this_();
        m_specBean = specBean;
        m_hasNoneOption = hasNoneOption;
        m_alExcludedIds = alExcludedIds;
        prefix="inheritance_attribute";
    }
}
