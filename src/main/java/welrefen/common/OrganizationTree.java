package welrefen.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenOrgOgtOrganizationType;
import austin.gendb.GenOrgOgtOrganizationTypeTable;
import austin.gendb.GenOrgOrgOrganization;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;

import java.util.HashMap;

/**
 * Builds an in-memory tree of org types, their top-level orgs, child orgs and each org's users,
 * rendered as HTML.
 */
public class OrganizationTree {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/welrefen/common/OrganizationTree.java#9 $";
	private static final String cvsTagName =
		"$Name:  $";

	protected AustinContext ctx;

	private HashMap m_hmOrgTypeCache;
	
	private OrgTreeNode root;

	
	/**
	 * Creates a new node 
	 *
	 * @param     payLoad     any object, usually domain model object
	 * @param     type        type of node
	 * @param     id          the HTML id of node
	 * @param     attachToRoot
	 */
	private final OrgTreeNode addNode(Object payLoad, int type, String id, boolean attachToRoot) {
		// Nodes are always created under root as their logical parent; only type nodes are
		// attached to root, the others are re-parented by the caller.
		OrgTreeNode child = new OrgTreeNode(this, root, new OrgTreeNode[4], payLoad, type, id);
		if (attachToRoot) {
			root.addChild(child);
		}
		return child;
	}
	
		public void focusById(String key) {
			root.focusByIdRecursive(key);
		}
		
		
		public void expandById(String key) {
			root.expandByIdRecursive(key);
		}


	public boolean isPopulated() {
		return root.hasChildren();
	}

	
	/**
	 * @param node
	 * @param org
	 * @throws AustinException
	 */
	public void addOrganizationRecursive(OrgTreeNode node, GenOrgOrgOrganization org) throws AustinException {
		// - add the org to the node list
		OrgTreeNode orgNode =
			addNode(org, 2, "org_" + org.getOrganizationId(), false);
		node.addChild(orgNode);
		orgNode.setParent(node);
		
		
		// create a list of all the users that belong to this org
		GenSecScuUser[] users = GenSecScuUserTable.getByOrganizationId(ctx, org.getOrganizationId());

		// this is a crude sorting algo and we could do better
		for (int j = 0; j < users.length; j++) {
			for (int i = j + 1; i < users.length; i++) {
				if (users[i].getLastName().compareTo(users[j].getLastName()) < 0) {
					GenSecScuUser temp = users[i];
					users[i] = users[j];
					users[j] = temp;
				}
			}
		}

		for (int i = 0; i < users.length; i++) {
			// add a user leaf to the tree
			OrgTreeNode userNode =
				addNode(users[i], 4, "none", false);
			orgNode.addChild(userNode);

			userNode.setParent(orgNode);
			boolean isLast = false;
			if (i == users.length - 1)
				isLast = true;
			// Only the final user is flagged last, which the HTML rendering uses to draw the
			// branch end.
			userNode.setLastUser(isLast);
		}
		// An org with no users still gets one empty user leaf marked last.
		if (users.length == 0) {
			// add a user leaf to the tree
			OrgTreeNode userNode = addNode(null, 4, "none", false);
			orgNode.addChild(userNode);

			userNode.setParent(orgNode);
			userNode.setLastUser(true);
		}
		// - go through and get any child orgs and then recursively call this routine
		GenOrgOrgOrganization[] list = GenOrgOrgOrganizationTable.getByParentId(ctx, ctx.getCompanyId(), org.getOrganizationId());
		for (int i = 0; i < list.length; i++) {
			addOrganizationRecursive(orgNode, list[i]);
		}

	}
	/**
	 * build the tree
	 *
	 */
	public void createNewOrgTree() throws AustinException {
		// get the organization list
		// loop through all the orgs
		// add only those orgs whose top most parent is -1,
		// in recursive fashion add the children for those orgs
		// to the appropriate parent org
		GenOrgOgtOrganizationType[] ogts = GenOrgOgtOrganizationTypeTable.getOgts(ctx, ctx.getCompanyId());
		GenOrgOrgOrganization[][] orgDbs = new GenOrgOrgOrganization[ogts.length][];

		for (int k = 0; k < ogts.length; k++) {

			// This stores the row array before it is filled, so the cached value is null and
			// getOrgTypeFromCache reloads from the database.
			m_hmOrgTypeCache.put(new Integer(ogts[k].getOrgTypeId()), orgDbs[k]);

			// Add OrganizationType
			OrgTreeNode ogtNode =  addNode(ogts[k], 1, "ogt_" + ogts[k].getOrgTypeId(), true);

			// - go through the list and add all the orgs that have a parent of -1
			orgDbs[k] = GenOrgOrgOrganizationTable.getByOrgTypeIdAndParent(ctx, ctx.getCompanyId(), ogts[k].getOrgTypeId(), -1);
			// this is a crude sorting algo and we could do better
			for (int j = 0; j < orgDbs[k].length; j++) {
				for (int i = j + 1; i < orgDbs[k].length; i++) {
					// Same quadratic sort, here by org name; a null name throws.
					if (orgDbs[k][i].getName().compareTo(orgDbs[k][j].getName()) < 0) {
						GenOrgOrgOrganization temp = orgDbs[k][i];
						orgDbs[k][i] = orgDbs[k][j];
						orgDbs[k][j] = temp;
					}
				}
			}

			for (int i = 0; i < orgDbs[k].length; i++) {
				// -- recursively add all child orgs to the orgNode
				addOrganizationRecursive(ogtNode, orgDbs[k][i]);
			}
		}
	}



	/**
	 * Displays the tree as an HTML table 
	 *
	 * @return    HTML representing the tree
	 */
	public String toString() {
		// Returns null, not an empty string, when the tree has no children.
		String s = null;
		if (isPopulated()) {
			s = "<table cellspacing=0 cellpadding=0 border=0>";
			s += root.displayDrillDownNode("", true, true);
			s += "</table>";
		}
		return s;
	}

	/**
	 * Caches type rows by id; a missing type is cached as null and so is looked up again on every
	 * call.
	 */
	public GenOrgOgtOrganizationType getOrgTypeFromCache(int type)  throws AustinException {

		Integer key = new Integer(type);
		GenOrgOgtOrganizationType ret = (GenOrgOgtOrganizationType) m_hmOrgTypeCache.get(key);
		if (ret == null) {
			ret = GenOrgOgtOrganizationTypeTable.getByOgtId(ctx, ctx.getCompanyId(), type);
			m_hmOrgTypeCache.put(key, ret);
		}

		return ret;
	}

	private final void resetFields() {
		m_hmOrgTypeCache = new HashMap();
	}

	public  OrganizationTree(AustinContext ctx) {

		resetFields();

	    this.ctx = ctx;
	    root =  new OrgTreeNode(this, null, new OrgTreeNode[4], null, 0, "root");
	    root.setExpanded(true);
	}
}
