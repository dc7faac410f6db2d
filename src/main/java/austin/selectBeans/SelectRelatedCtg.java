/*
 * Renders a drop-down for choosing a catalog from a base catalog and the catalogs linked to it,
 * then stores the pick in a CatalogBean. getCurrent offers the base catalog first, followed by
 * every linked catalog, with the current catalog's id preselected. doSelect checks the posted id,
 * looks the catalog up and sets it on the bean, and getAfter reports the bean's name.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.Checks;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

/**
 *
 * <p><b>$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectRelatedCtg.java#9 $</b><br>
 * <b>$Revision: #9 $</b><br>
 **/

public class SelectRelatedCtg extends DropDownSelectBean {
	CatalogBean m_ctgBean;
	ICatalog m_baseCtg;
	Object m_priv;
	String whichBean;			// Not used

	public
		StringBuffer getCurrent
		(HttpServletRequest req)
		throws AustinException {
		// The catalog held by the bean is preselected by its id.
		initialValue = Integer.toString(m_ctgBean.getBean().getId());
		fmSelect = new FormMapping(url,
		                           getSelectBeanString(),
		                           nextSequence,
		                           new String[] {"",
		                                         "sel_ctg_id"
		                                        } );

		// m_priv must be an Integer
		((Integer)m_priv).intValue();

		HashMap ctgs = m_baseCtg.getLinkedCatalogsWithId();
		// One extra slot puts the base catalog at index 0: with 2 linked catalogs both arrays get
		// length 3.
		selectTxts = new String[ctgs.keySet().size()+1];
		selectValues = new String[ctgs.keySet().size()+1];
		selectTxts[0] = m_baseCtg.getName();
		selectValues[0] = ""+m_baseCtg.getId();
		int ii = 1;
		Iterator cstr = ctgs.keySet().iterator();
		// ii advances with the iterator, and the linked catalogs follow HashMap iteration order,
		// which is unspecified.
		for (; cstr.hasNext(); ii++) {
			ICatalog cata = (ICatalog)ctgs.get(cstr.next());
			selectTxts[ii] = cata.getName();
			selectValues[ii] = ""+cata.getId();
		}

		return super.getCurrent(req);
	}

	public
		StringBuffer getAfter
		()
	{
		// Without a CatalogBean the parent's summary is used instead.
		if(m_ctgBean != null){
			StringBuffer r = new StringBuffer();
			r.append("\n<table border=0><tr>\n");
			r.append("<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE, new Object[] {bean.getType(), m_ctgBean.getName() }) + "</td>\n");
			r.append("</tr></table>\n");
			return r;
		}
		else {
			return super.getAfter();
		}
	}

	public
		void doSelect
		(HttpServletRequest req)
		throws AustinException
	{
		setRequest(req);

		int ctg_id = Checks.checkCatalogId(req
		                                   .getParameter("sel_ctg_id"));

		// The id is validated by Checks before the lookup, and the found catalog replaces the one
		// wrapped by m_ctgBean.
		ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctg_id);
		m_ctgBean.setBean(ctg);

		return;
	}

	private final void this_() {
		m_priv = null;
		whichBean = null;
	}

	public SelectRelatedCtg(AustinContext a_ctx,
	                        ICatalog a_baseCtg,
	                        CatalogBean a_ctgB,
	                        Object a_priv) throws AustinException {
		super(a_ctx , new NamedBean(a_ctgB, "catalog", ""));
		// this_ nulls m_priv, so it must run before the assignments below or it would wipe a_priv.
		this_();
		m_ctgBean = a_ctgB;
		m_baseCtg = a_baseCtg;
		viewOnly = false;
		prefix = "ctg";
		m_priv = a_priv;
	}
}
