package cyvalor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.Query;
import austin.db.QueryExec;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.CommonAttributesEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgNoaNodeAttributesTable;
import austin.gendb.GenCtgNodNodeTable;
import austin.gendb.GenCtgNohNodeHierarchy;
import austin.gendb.GenCtgNohNodeHierarchyTable;
import austin.gendb.GenCtgSpaSpecAttributes;
import austin.gendb.GenCtgSpaSpecAttributesTable;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.interpreter.generation.GenerateExportScript;
import austin.interpreter.generation.GenerateImportScript;
import austin.locale.AustinMessage;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import alsanor.common.LookupTableCache;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

/**
 * Handles the editing part of a spec.
 *
 * Removed nodes are taken out of the path map by their full path
 * and out of the node map by their id.
 */
public class MutableSpec
	extends Spec
	implements IMutableSpec
{
	/**
	 * Retrieves a logger for the this class.
	 */
	private static Logger logger = 
		Logger.getLogger(MutableSpec.class.getName());
	
	/**
	 * List of deleted nodes.
	 */
	private ArrayList m_deleted_nodes;
	
  protected AustinContext m_ctx;
  
  
	/**
	 * @see cyvalor.interfaces.IMutableSpec#isLocalized()
	 */
	public boolean isLocalized()
	{
		//clear the cached value so the current locale state is used
		//when the check is performed, and not the state when it was first computed.
		m_cachedLocalized = null;

		return super.isLocalized();
	}

	/**
	 * @see cyvalor.interfaces.IMutableSpec#isLocalizeable()
	 */
	public boolean isLocalizeable()
	{
		//clear the cached value so the current locale state is used
		//when the check is performed, and not the state when it was first computed.
		m_cachedLocalizeable = null;

		return super.isLocalizeable();
	}

	/**
	 * IMutableSpec::setId
	 */
	public void setId(int id)
	{
		m_dbSpec.setId(id);
	}

	/**
	 * IMutableSpec::setName
	 */
	public void setName(String name)
		throws AustinException
	{
		if (!StringUtils.checkValidChars(name))
		{
			throw new AustinException(
					m_ctx.getMessage(
					ResourceList.GENERIC_ERROR_INVALID_NAME,
					new String[]
						{ "spec [" + name + ']', "[]{}:\\/\"'#@<>,*|" }));
		}
		
		m_dbSpec.setName(name);
	}

	/**
	 * IMutableSpec::setType
	 */
	public void setType(String type)
	{
		ArrayList values = new ArrayList();
		values.add(type);

		getHmAttributeValuesByAttributeNames().put("TYPE", values);
	}

	/**
	 * IMutableSpec::setCompanyId
	 */
	public void setCompanyId(int companyId)
	{
		m_dbSpec.setCompanyId(companyId);
	}

	/**
	 * IMutableSpec::setVersionId
	 */
	public void setVersionId(int versionId)
		throws AustinException
	{
		m_browsingVersion = versionId;
	}

	/**
	 * IMutableSpec::validate
	 */
	public AustinMessage validate()
		throws AustinException
	{
		// Category and lookup specs need a primary key that resolves to a node in this spec. Only
		// the first listed key is checked.
		if (SpecTypeEnum.CAT_SPEC_ENUM.db.equals(getType())
				|| SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()))
		{
			ArrayList primaryKeys = (ArrayList)
				getHmAttributeValuesByAttributeNames().get(
						CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
			
			if (primaryKeys == null || primaryKeys.size() < 1)
			{
				return m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
			}

			String primaryKey = (String)primaryKeys.get(0);

			if (getINode(primaryKey) == null)
			{
				System.err.println("No attribute found in spec for primary key specified [" + primaryKey + "].");
				System.err.println("Make sure to include the name of the spec in the primary keys' node path.");
				return m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
			}

			// The primary key path may contain at most one slash, in the form "specname/attr", so
			// a key on a nested node is rejected.
			if(primaryKey.lastIndexOf('/') != primaryKey.indexOf('/'))
			{
				return m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
			}
		}

		if(SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()))
		{
			INode[] nodes = getRootNode().getChildren();

			// A lookup spec needs at least two top-level nodes. Every other type needs at least
			// one.
			if(nodes.length < 2) {
				return m_ctx.getMessage(ResourceList.SPEC_INFO_LKP_ERROR);
			}
		} else
		{
			INode[] nodes = getRootNode().getChildren();

			if(nodes.length < 1) {
				return m_ctx.getMessage(ResourceList.SPEC_INFO_NODE_REQUIRED);
			}
		}

		return _validate(getRootNode());
	}

	/**
	 * Iterate over the nodes in the tree to perform data validation.
	 *
	 * @throws	AustinException	an application exception, and not data fit for display.
	 */
	protected AustinMessage _validate(INode root)
		throws AustinException
	{
		INode[] children = root.getChildren();

		for (int index = 0; index < children.length; index++)
		{
			IMutableNode ntmNode = (IMutableNode)children[index];

			AustinMessage err = ntmNode.validate();

			if (err != null)
			{
				return err;
			}

			err = _validate(ntmNode);

			if (err != null)
			{
				return err;
			}
		}

		return null;
	}

	/**
	 * Adds a node in the spec to an attribute which belongs to another node.  This
	 * designates that a node should be an attribute of another node.
	 *
	 * @param localizeableAttribute a path where the last token separated by the
	 * @ represents the attribute that is to be set.
	 */
	public boolean setAttrValueUsingPathAttr(String localizeableAttribute, String attrValue)
		throws AustinException
	{
		// Anything after a '+' in the attribute part is dropped. Example: "spec/a@min+defaulted"
		// sets attribute "min" on node "spec/a".
		int index = localizeableAttribute.indexOf('@');

		if (index == -1)
		{
			return false;
		}

		String nodePathStr = localizeableAttribute.substring(0, index);
		String attrNamePathStr = localizeableAttribute.substring(index+1, localizeableAttribute.length());

		IMutableNode node = (IMutableNode)getINode(nodePathStr);

		if (node == null)
		{
			node = newNode(nodePathStr);
		}

		// Check for a defaulted attribute. +defaulted here
		int d_ind = attrNamePathStr.indexOf('+');
		if (d_ind != -1) {
			attrNamePathStr = attrNamePathStr.substring(0, d_ind);
		}

		// now add it
		node.addToAttributeValues(attrNamePathStr, attrValue);

		return true;
	}

	/**
	 * Insert a new node in a path that is currently not found in the spec's hierarchy.
	 * This will use the last slash to create a child node that will be the parent
	 * node specified by the rest of the preceding path.
	 *
	 * Note that backslash is not used as these paths are not file system file paths.
	 *
	 * @exception AustinException if the parent can't be retrieved
	 * @return the child node created
	 */
	public IMutableNode newNode(String path)
		throws AustinException
	{
		getRootNode();
		
		int beg = 0;
		
		// A slash at position 0 is ignored, so the parent path becomes empty in that case.
		if (path.lastIndexOf("/") > 0)
		{
			beg = path.lastIndexOf("/");
		}

		String parentPath = path.substring(0, beg);

		IMutableNode parentNode = (IMutableNode)getINode(parentPath);

		if (parentNode == null)
		{
			// Missing ancestors are created recursively, starting from the top.
			parentNode = newNode(parentPath);
		}

		//if a slash is found, increment the start index by 1
		//otherwise, there is no slash; start index is already 0
		beg = path.indexOf("/");
		beg = (beg > 0 ? beg + 1 : 0);

		String relativePath = path.substring(beg, path.length());

		IMutableNode newNode = new MutableNode(m_ctx);

		newNode.setRelativePath(relativePath);
		newNode.setOwningSpecId(getId());
		newNode.setId(-1);
		newNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
		// Integer.MAX_VALUE puts a new node after its siblings until checkOrdering renumbers them
		// on save.
		newNode.setOrder(Integer.MAX_VALUE);

		// If the node cannot be added, for example because its path already exists, null is
		// returned and the node is not attached to the parent.
		if (addNode(newNode) == false)
		{
			return null;
		}

		parentNode.addChild(newNode);

		return newNode;
	}

	/**
	 * IMutableSpec::addSubNode
	 */
	public IMutableNode addSubNode(IMutableNode sub_node)
		throws AustinException
	{
		//Check if the node to be added is a locale node and if the spec has the right locale
		if(sub_node.isLocaleNode() && this.getLocales(m_ctx).contains(sub_node.getLocale()) == false)
		{
			throw new AustinException("Spec [" + this.getName() + "] doesn't have locale [" + sub_node.getLocale().getDisplayName() + ']');
		}
		
		MutableNode copy_node = new MutableNode(m_ctx,sub_node.getId(),sub_node.getRelativePath(),NodeTypeEnum.ATTRIBUTE_ENUM.db,null,sub_node.getOwningSpecId());

		HashMap attrs;
		
		HashMap src_attrs = sub_node.getAttributes();
		
		Set attribute_set = src_attrs.keySet();
		
		Iterator iter = attribute_set.iterator();
		
		attrs = new HashMap(8);
		
		while(iter.hasNext())
		{
			String attr_name = (String)iter.next();
			
			Collection values = sub_node.getAttributeValues(attr_name);
			
			// Values are copied into a fresh set per attribute, so duplicates collapse and later
			// edits to the source node do not change the copy.
			Set my_values = new HashSet();
			
			Iterator iter_v = values.iterator();
			
			while (iter_v.hasNext())
			{
				Object val = iter_v.next();
				my_values.add(val);
			}
			
			attrs.put(attr_name,my_values);			
		}
		
		copy_node.setAttributes(attrs);
		copy_node.setOrder(Integer.MAX_VALUE);
		
		// A failed add is only logged. The unattached copy is still returned to the caller.
		if(addNode(copy_node) == false)
		{
			String err = "fail to add subnode [" + sub_node.getPath() + ']';
			
			System.err.println(err);
		} else
		{
			//We may need to reorder the nodes...
			Node parent = (Node)copy_node.getParent();
			// Localized parents get their children re-sorted on the next access, since the new
			// child is appended out of order.
			if(parent.isLocalized()) {
				parent.m_childrenSorted = false;
			}
		}
		
		return copy_node;
	}

	/**
	 * IMutableSpec::setPrimaryKeyAttributePath
	 */
	public void setPrimaryKeyAttributePath(String valuePathStr)
	{
		setAttributeValue(CommonAttributesEnum.PRIMARY_KEY_ENUM.db, valuePathStr);
	}

	/**
	 * IMutableSpec::deleteAttribute
	 */
	public void deleteAttribute(String attributeName)
	{
		getHmAttributeValuesByAttributeNames().remove(attributeName);
	}

	/**
	 * IMutableSpec::setAttributeValue
	 */
	public void setAttributeValue(String attributeName, String value)
	{
		ArrayList values = new ArrayList();
		values.add(value);

		getHmAttributeValuesByAttributeNames().put(attributeName, values);
	}

	/**
	 * IMutableSpec::setAttributeValues
	 */
	public void setAttributeValues(String attributeName, ArrayList values)
	{
		getHmAttributeValuesByAttributeNames().put(attributeName, values);

		if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attributeName))
		{
			propagateLocalizationInfo();
		}
	}

	/**
	 * IMutableSpec::addToAttributeValues
	 */
	public void addToAttributeValues(String attributeName, String value)
	{
		ArrayList values = (ArrayList)getHmAttributeValuesByAttributeNames().get(attributeName);

		if (null == values)
		{
			values = new ArrayList();
		}

		// Duplicate values are ignored. The locale change is propagated only when a value is
		// actually added.
		if (!values.contains(value))
		{
			values.add(value);

			getHmAttributeValuesByAttributeNames().put(attributeName, values);

			if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attributeName))
			{
				propagateLocalizationInfo();
			}
		}
	}

	/**
	 * Saves the spec changes to the database.
	 * The action is 0 for insert, 2 for update and 1 for delete.
	 */
	public int toDB(int action) throws AustinException
	{
		// *** Flush cached copies of this spec *** //
		m_ctx.getSessionContext().flushShortTermCacheByType(
			"Spec::" + getId());
		m_ctx.getSessionContext().flushSessionCacheByType(
			"Spec::" + getId());

		// Catalog
		if (this.getSpecType() == SpecTypeEnum.CTG_SPEC_ENUM)
		{
			m_ctx.getSessionContext().flushSessionCacheByType(
				"Catalog::getSecondaryAttributeStandAloneNodes::");

			m_ctx.getSessionContext().flushSessionCacheByType(
				"Catalog::getCategorySecondaryAttributes::");

			// Categorytree
			m_ctx.getSessionContext().flushSessionCacheByType(
				"CategoryTree::getSecondaryAttributeStandAloneNodes::");

			// Category spec lists are flushed only on delete.
			if(action == 1) {
				m_ctx.getSessionContext().flushShortTermCacheByType(
					"Catalog::getCategorySpecs::");
			}
		} else if(getSpecType() == SpecTypeEnum.CAT_TREE_SPEC_ENUM) {
			m_ctx.getSessionContext().flushShortTermCacheByType(
				"Catalog::getCategoryTreeSpecificAttributes::");
		} else if (getSpecType() == SpecTypeEnum.LKP_SPEC_ENUM)
		{
			LookupTableCache.getInstance().flushCache();
		}

		String separator = "/";

		int version = getCurrentVersion();

		int retVal = -1;

		// Validate the spec, except when it is being deleted.
		if (action != 1)
		{
			AustinMessage msg = validate();
			if (msg != null)
			{
				throw new AustinException(msg.toString());
			}
		}

		// make a pre-pass to assign order (which also prunes orders to valid
		// values in case there are spaces or overflows)
		_order = 0;
		// Orders are renumbered depth-first from 0 before any write, so nodes created with
		// Integer.MAX_VALUE get real positions. Example: a root with children A (which has child
		// A1) and B gives root 0, A 1, A1 2, B 3.
		checkOrdering((MutableNode)getRootNode());

		if (action == 0)
		{
			retVal = insert(version, separator);
		} else if (action == 2)
		{
			retVal = update(version, separator);
		} else if (action == 1)
		{
			retVal = delete(version, separator);
		}

		return retVal;
	}

	/**
	 * Called by toDB(int).
	 */
	public int insert(int version, String separator)
		throws AustinException
	{
		int retVal = 0;

		// store node tree
		int oldSpecId = getId();

		String primaryPath = getAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db);

		// save spec itself
		if (getId() <= 0)
		{
			setId(GenCtgSpcSpecificationTable.getSequence(m_ctx));
			retVal += GenCtgSpcSpecificationTable.insertAll(m_ctx, getSpecDBObject());
		}

		// save nodes
		Iterator nodeObjIterator = getPathMap().keySet().iterator();
		while (nodeObjIterator.hasNext())
		{
			String fullPath = (String)nodeObjIterator.next();

			MutableNode node = (MutableNode)getPathMap().get(fullPath);

			boolean primary = false;

			// is this the primary key node
			if (null != primaryPath && primaryPath.equals(fullPath))
			{
				primary = true;
			}

			// The primary key node is forced to occur exactly once, by setting minimum and maximum
			// occurrence to 1 before it is saved.
			if (primary)
			{
				// set required
				node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
				node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
			}

			// Nodes owned by another spec, such as sub spec nodes, are not written here. Only
			// their hierarchy links and the id map are updated.
			if (oldSpecId == node.getOwningSpecId())
			{
				int nodeInsertFlags = 0;
				
				retVal += node.toDB(nodeInsertFlags);
				
				node.setOwningSpecId(getId());
			}

			// The node id is read after node.toDB, so it is the id assigned on save. The primary
			// key attribute below is likewise rewritten from a path to that numeric id.
			m_hmNodeObjectByNodeId.put("" + node.getId(), node);

			if (primary)
			{
				setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, "" + node.getId());
			}
		}

		// save spec specific attributes
		final Set keys = getHmAttributeValuesByAttributeNames().keySet();

		Iterator itNames = keys.iterator();

		while (itNames.hasNext())
		{
			String attributeName = (String)itNames.next();

			// <attribute name, values associated with name(array list)>
			ArrayList attributeValues = (ArrayList)(getHmAttributeValuesByAttributeNames().get(attributeName));

			if (attributeValues != null)
			{
				for (int index=0; index<attributeValues.size(); index++)
				{
					GenCtgSpaSpecAttributes specAttribute = 
						new GenCtgSpaSpecAttributes(getCompanyId(),
							getId(),
							attributeName,
							(String)attributeValues.get(index),
							Checks.checkOrder(null),
							version,
							999999999);

					retVal += GenCtgSpaSpecAttributesTable.insert(m_ctx, specAttribute);
				}
			}
		}

		// save node hierarchy.
		insertPathHierarchy(getRootNode(), version);

		//Save new version
		if(oldSpecId < 0) {
			m_ctx.getCatalogMgr().insertNewVersion(
				this, CtgVersionEnum.FIRST_VERSION_ENUM.db, CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx)).getId();
		} else {
			m_ctx.getCatalogMgr().insertNewVersion(
				this, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, "Spec Changed");
		}

		//Generate scripts for the spec
		generateScripts();
		
		//Enqueue event
		if(oldSpecId < 0) {
			Enqueue.enQueueSpecAdded(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_ADDED, new Object[] { this.getName() }),
				this.getName(), this.getSpecType().db);
		} else {
			Enqueue.enQueueSpecModified(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_MODIFIED, new Object[] { this.getName() }),
				this.getName(), this.getSpecType().db);
		}

		return retVal;
	}

	/**
	 * IMutableSpec::insertPathHierarchy
	 */
	public void insertPathHierarchy(INode parent, int version)
		throws AustinException
	{
		INode[] children = parent.getChildren();

		for (int ii = 0; ii < children.length; ii++)
		{
			logger.debug("Parent Id: " + parent.getId() + "Child Id: " + children[ii].getId() + "Order : " + children[ii].getOrder());
			
			// Only links between nodes with valid ids are stored, but the walk still descends, so
			// deeper valid pairs are kept.
			if(Checks.isNodeIdValid(parent.getId()) && Checks.isNodeIdValid(children[ii].getId())) {
				GenCtgNohNodeHierarchyTable.insert(m_ctx, new GenCtgNohNodeHierarchy(
					getCompanyId(), getSpecDBObject().getId(), parent.getId(), children[ii].getId(), children[ii].getOrder(), version, 999999999));
			}

			insertPathHierarchy(children[ii], version);
		}
	}

	/**
	 * Called by toDB(int).
	 */
	public int delete(int version, String separator)
		throws AustinException
	{
		int retVal = 0;

		String[][] retExec = null;
		
		// check to see if spec is in use in fee tables
		retExec = QueryExec.getSpecUseCountInFee(m_ctx, getId());
		// Deletion stops quietly, returning 0 rows, if the spec is referenced anywhere. A count
		// that is missing or unparsable becomes -1 and does not block the delete.
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if spec is in use in syn tables
		retExec = QueryExec.getSpecUseCountInSyn(m_ctx, getId());
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if spec is in use in csm tables
		retExec = QueryExec.getSpecUseCountInCsm(m_ctx, getId());
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if spec is associated to category.
		retExec = QueryExec.getSpecUseCountInCsa(m_ctx, CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, getId()+"");
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if the spec is associated to catalog.
		retExec = QueryExec.getSpecUseCountInCaa(m_ctx,CatalogAttributeEnum.SPEC_ID_ENUM.db, getId()+"");
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if the spec is associated to category tree.
		retExec = QueryExec.getSpecUseCountInCta(m_ctx, CategoryTreeAttributeEnum.SPEC_ID_ENUM.db, getId()+"");
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if the spec is used as script input spec in document attributes
		retExec = QueryExec.getSpecUseCountInDoa(m_ctx, DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, getId()+"");
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if spec is in use in ogt table
		retExec = QueryExec.getSpecUseCountInOgt(m_ctx, getId());
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if spec is used in marketdestination table
		retExec = QueryExec.getSpecUseCountInObm(m_ctx, getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// check to see if spec is used in a subspec
		retExec = QueryExec.getSubSpecUseCount(m_ctx, getId(), getId());
		if (StringUtils.checkInt(retExec[0][0], -1) > 0) return retVal;

		// These rows are removed across all versions by spec. The row counts of the five tables
		// are summed into the result.
		retVal += GenCtgSpcSpecificationTable.delById(m_ctx, getId())
			+ GenCtgSpaSpecAttributesTable.delBySpec(m_ctx, getCompanyId(), getId())
			+ GenCtgNodNodeTable.delBySpec(m_ctx, getCompanyId(), getId())
			+ GenCtgNoaNodeAttributesTable.delBySpec(m_ctx, getCompanyId(), getId())
			+ GenCtgNohNodeHierarchyTable.delBySpec(m_ctx, getCompanyId(), getId());

		return retVal;
	}

	/**
	 * Called by toDB(int).
	 *
	 * Updates spec by marking all of its elements for deletion</br>
	 * and the inserting them.
	 */
	public int update(int version, String separator)
		throws AustinException
	{
		int retVal = 0;

		// Row versions before this save are closed at version - 1, and insert writes the fresh
		// rows at the original version. Example: current version 12 closes live rows at 11 and
		// inserts new rows at 12, so update is a close-then-reinsert and not an in-place edit.
		version = version - 1;

		retVal += QueryExec.updateSpaNextVersion(m_ctx, version, getCompanyId(), getId(), 999999999)
			+ QueryExec.updateNodNextVersion(m_ctx, version, getCompanyId(), getId(), 999999999)
			+ QueryExec.updateNoaNextVersion(m_ctx, version, getCompanyId(), getId(), 999999999)
			+ QueryExec.updateNohNextVersion(m_ctx, version, getCompanyId(), getId(), 999999999)
			+ insert(version+1, separator);

			//Handle any removed nodes of a sub spec and update the specs that use them.
			if(m_deleted_nodes != null && m_deleted_nodes.size() > 0
					&& this.getSpecType() == SpecTypeEnum.SUB_SPEC_ENUM) {
				Iterator dn_iter = m_deleted_nodes.iterator();
				
				while(dn_iter.hasNext()) {
					int node_id = Checks.checkNodeId((String)dn_iter.next());

					//Cleanup Queue
					m_ctx.getInheritanceRulesMgr().markVersionDeleteForNodeId(node_id, version + 1);
				}

				//Find the other specs that use the removed sub spec nodes and update them.
				String sql = "\nSELECT distinct noh_spec_id \n" +
								"    FROM tctg_noh_node_hierarchy \n" +
								"    WHERE " + DelimitedStringTools.fixInStatementMaxExpression("noh_child_node_id in",m_deleted_nodes,false) + "\n" + 
								"      AND noh_next_version_id = 999999999\n" +
								"      AND noh_spec_id != " + getId();
				IQuery query = new Query(m_ctx,sql,null);
				query.setErrMsg("Could not execute query to figure out specs using sub spec node");
				int[] deps = (int[])query.execute(Int1DProcessor.inst());
				if(deps != null && deps.length > 0) {
					ArrayList data = SpecLoader.bulkGetSpecs(m_ctx, deps, 999999999, true);
					
					Iterator spec_iter = data.iterator();
					
					while(spec_iter.hasNext()) {
						IMutableSpec spec = (IMutableSpec)spec_iter.next();
						
						logger.info("Deleting Specs which use nodes that were removed from SubSpec ("+this.getName()+") " + spec.getName());
						spec.toDB(DatabaseActionEnum.UPDATE_ENUM.num);
					}
				}
				
				m_ctx.getInheritanceRulesMgr().forceRepopulateFrt();
			}

			// *** Flush complete cache *** //
			m_ctx.getCtgViewMgr().cleanCacheForNewSpec(this);

		return retVal;
	}

	/**
	 * IMutableSpec::setLocalized
	 */
	public void setLocalized(boolean localized)
	{
		try
		{
			((MutableNode)getRootNode()).propagateLocalizationInfo(localized);

			//only clear the attributes if reversing their states
			if(localized != this.isLocalized())
			{
				getHmAttributeValuesByAttributeNames().remove(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db);
				getHmAttributeValuesByAttributeNames().remove(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db);
			}

			setAttributeValue(SpecAttributeEnum.LOCALIZED_ENUM.db, (localized ? "yes" : "no"));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds a node to the internal spec structure.
	 * The node needs to be a newly created node, i.e., it
	 * should not have a node id, and should have a unique path
	 * in the spec.
	 */
	public boolean addNode(IMutableNode newNode)
		throws AustinException
	{
		getRootNode();
		
		return _addNode((Node)newNode);
	}

	/**
	 * Marks a node as removed.
	 */
	void markNodeRemoved(INode node)
		throws AustinException
	{
		// The node is taken out of the path map by its path and out of the node map by its id. The
		// id is recorded so that the update can clean up specs that use it.
		getPathMap().remove(node.getPath());
		getNodes().remove(""+node.getId());

		if(m_deleted_nodes == null) m_deleted_nodes = new ArrayList();
		
		m_deleted_nodes.add(""+node.getId());
	}

	/**
	 * Removes a node from the internal spec structure by
	 * removing it from its parent.
	 */
	public void removeNode(String relativePath)
		throws AustinException
	{
		INode nodeObject = getINode(relativePath);
		
		String parentPath = getParentPath(relativePath);

		// A top-level path with no parent is left in place.
		if (parentPath.length() > 0)
		{
			IMutableNode parentNode = (IMutableNode)getINode(parentPath);
			parentNode.removeChild(nodeObject);
		}
	}

	/**
	 * Used to convert upgraded specs to the localized paradigm
	 */
	public void propagateLocalizationInfo()
	{	
		try
		{
			((MutableNode)getRootNode()).propagateLocalizationInfo(this.isLocalized());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the order attribute of nodes across the spec tree...
	 */
	protected void checkOrdering(IMutableNode node)
	{
		// The order comes from the shared counter, which keeps climbing across siblings and
		// subtrees. Orders are unique across the whole spec, not only among siblings.
		node.setOrder(_order);

		INode[] children = node.getChildren();

		for (int i=0; i<children.length; i++)
		{
			_order++;
			checkOrdering((IMutableNode)children[i]);
		}
	}

	/**
	 * Generate import/export scripts for this spec
	 */
	protected void generateScripts()
	{
		final int cmpId = m_ctx.getCompanyId();
		try
		{
			// The effective company is switched to the spec's company while scripts are generated,
			// and restored in finally. A script failure is logged and does not fail the save.
			m_ctx.getSecurityContext().setEffCmpUsingId(this.getCompanyId());
			
			if (SpecTypeEnum.FILE_SPEC_ENUM.db.equals(this.getType()))
			{
				GenerateImportScript gen = new GenerateImportScript(m_ctx,this);

				gen.generateDefault();

				logger.info("Successfully generated default import script for " + this.getName());
			}
			else if (SpecTypeEnum.MKT_SPEC_ENUM.db.equals(this.getType()))
			{
				GenerateExportScript gen = new GenerateExportScript(m_ctx,this);

				gen.generateAll();

				logger.info("Successfully generated export scripts for " + this.getName());
			}
		} catch(Throwable t)
		{
			t.printStackTrace();
			logger.error("Failed to generate scripts for " + this.getName(),t);
		} finally
		{
			try
			{
				m_ctx.getSecurityContext().setEffCmpUsingId(cmpId);
			}catch(Exception e) {}
		}
	}

	/**
	 * get current version id
	 * 
	 * @return int current version id
	 */
	public int getCurrentVersion() throws AustinException {
		return (m_ctx.getCatalogMgr()).getCurrentVersion();
	}	

	/**
	 * creates a node. Implementation specific (so that dynamic loading
	 * occurs correctly).
	 */
	Node createNode(int id, String path, String type, HashMap attributes)
		throws AustinException
	{
		return new MutableNode(m_ctx,id,path,type,attributes,getSpecId());
	}
	
	{
		m_deleted_nodes = null;
	}
	
	public MutableSpec(AustinContext ctx)
		throws AustinException
	{
		// An id of -1 marks the spec as new, so insert assigns an id from the sequence and records
		// it as a first version.
		this(ctx,-1,-1,"",-1,null,-1);
	}
	
	/**
	 * Create a new spec object with the given attribute information.
	 */
	public MutableSpec(AustinContext ctx, int id, int companyId, String name, 
			int specId,
			HashMap attributeHash,
			int versionId)
		throws AustinException
	{
		super(id, companyId, name, specId, attributeHash, versionId);
		m_ctx = ctx;
	}

}
