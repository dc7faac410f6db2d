package welrefen.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenOrgOgaOrgAttributes;
import austin.gendb.GenOrgOgaOrgAttributesTable;
import austin.gendb.GenOrgOrgOrganization;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

/**
 * Org record wrapper with its type and an attribute map keyed by spec node path; the row is always
 * present, created empty with the company id when none is given.
 */
public class Organization implements IOrganization {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/welrefen/common/Organization.java#9 $";
	private static final String cvsTagName =
		"$Name:  $";

	AustinContext m_ctx;

	GenOrgOrgOrganization m_orgDb;

		IOrganizationType m_orgType;
		
		HashMap m_hmAttr;

	public static IOrganization getByName(
		AustinContext ctx,
		String orgName) {
	
		// Lookup failures and missing rows both yield null, so callers cannot tell a database
		// error from an unknown name.
		try {
			GenOrgOrgOrganization orgDb =
				GenOrgOrgOrganizationTable.getByOrganizationName(
					ctx,
					ctx.getCompanyId(),
					orgName);

			if (orgDb == null)
				return null;

			// Attributes are loaded eagerly here, unlike getByReferenceId, which leaves them to
			// load on first getAttributes call.
			IOrganization ret = new Organization(ctx);
			((Organization) ret).m_orgDb = orgDb;
			((Organization) ret).m_hmAttr = ((Organization) ret).getAttributes();

			return ret;
		} catch (AustinException ex) {
			return null;
		}
	}

	public static IOrganization getById(AustinContext ctx, int orgId) {

		try {
			GenOrgOrgOrganization m_orgDb =
				GenOrgOrgOrganizationTable.getByOrganizationId(
					ctx,
					ctx.getCompanyId(),
					orgId);

			if (m_orgDb == null)
				return null;

			IOrganization ret = new Organization(ctx);
			((Organization) ret).m_orgDb = m_orgDb;
			((Organization) ret).m_hmAttr = ((Organization) ret).getAttributes();
			return ret;
		} catch (AustinException ex) {
			return null;
		}
	}

	public static IOrganization getByReferenceId(AustinContext ctx, String refId) {

		try {
			GenOrgOrgOrganization m_orgDb =
				GenOrgOrgOrganizationTable.getByReferenceId(
					ctx,
					ctx.getCompanyId(),
					refId);

			if (m_orgDb == null)
				return null;

			// The attribute map stays null here, so it is read from the database on first use.
			IOrganization ret = new Organization(ctx);
			((Organization) ret).m_orgDb = m_orgDb;
			return ret;
		} catch (AustinException ex) {
			return null;
		}
	}


	public String getName() {
		return m_orgDb.getName();
	}

	public String getType() {
		return SessionBeanEnum.ORGANIZATION_ENUM.db;
	}

	public int getId() {
		return m_orgDb.getOrganizationId();
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_ORGANIZATION_ENUM;
	}

	public String getReferenceId() {
		return m_orgDb.getReferenceId();
	}

	public int getOrgTypeId() {
		return m_orgDb.getOrgTypeId();
	}
	
	public int getParentOrganizationId(){
		return m_orgDb.getParentOrganizationId();
	}

	public String getOrgIcon() {
		return m_orgDb.getOrgIcon();
	}
	
	/**
	 * The type is cached after the first lookup; setOrgTypeId clears the cache so the next call
	 * reloads it.
	 */
	public IOrganizationType getOrgType() {
		if (m_orgType == null)
			m_orgType =
				OrganizationType.getById(m_ctx, m_orgDb.getOrgTypeId());
		return m_orgType;
	}

	public int getObjectGroupId() {
		return m_orgDb.getObjectGroupId();
	}

	/**
	  * get the value of the specified attribute
	  * when specifying the attributeName you should include the path
	  @param attributeName the path to the value you need
	  @return the value of the specified attribute
	 */
	public String getAttributeValue(String attributeName) {
		// Keys are full node paths as produced by readAttributesFromDB; an unknown path returns
		// null.
		return (String) getAttributes().get(attributeName);
	}
	
	/**
	 * Only changes the in-memory map; nothing reaches the database until toDB, and a map not yet
	 * loaded is read from the database first.
	 */
	public void setAttributeValue(String attrName, String attrValue) {
		getAttributes().put(attrName, attrValue);
	}

	public HashMap getAttributes() {
		if (m_hmAttr == null)
			m_hmAttr = readAttributesFromDB();
		return m_hmAttr;
	}
	/**
	 * Returns null when the stored parent id fails the validity check, so a top-level org has no
	 * parent object.
	 */
	public IOrganization getParent() {
		int parentId = m_orgDb.getParentOrganizationId();
		if (!Checks.isParentOrganizationIdValid(parentId))
			return null;
		return Organization.getById(m_ctx, parentId);
	}
	
	/**
	 * Builds path to string value for each stored attribute row; rows whose node is not in the
	 * type's spec are skipped.
	 */
	protected HashMap readAttributesFromDB() {
		
		HashMap ret = new HashMap();

		try {

			// Fills m_orgType as a side effect; without a type or spec there is no way to map node
			// ids to paths, so an empty map is returned.
			getOrgType();
			
			if (m_orgType == null)
				return ret;

			ISpec spec = m_orgType.getSpec();
			
			if (spec == null)
				return ret;
				
			GenOrgOgaOrgAttributes[] oga = GenOrgOgaOrgAttributesTable.getByOrgId(m_ctx, getId(), m_ctx.getCompanyId());
			
			if (oga == null)
				return ret;
						
			INode node;
			BasicTypeEnum type;
			AttrValue val;
			String path;
			
			for (int i = 0; i < oga.length; i++) {
				node = spec.getINode(oga[i].getNodeId());
				if (node == null)
					continue;
				type = BasicTypeEnum.getEnumFromDbName(node.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db));
				// A node without a recognized type facet is treated as a string.
				if (type == null)
					type = BasicTypeEnum.STRING_ENUM;
				val = new AttrValue(type, oga[i]);
				path = node.getPath();
				ret.put(path, val.toString());
			}
		}catch(AustinException ex) {
			throw new RuntimeException(ex);
		}
		return ret;
	}

	public void setOrganizationId(int val) {
		m_orgDb.setOrganizationId(val);
	}

	public void setReferenceId(String val) {
		m_orgDb.setReferenceId(val);
	}
	
	public void setOrgIcon(String val) {
		m_orgDb.setOrgIcon(val);
	}

	public void setName(String val) {
		m_orgDb.setName(val);
	}
	
	/**
	 * A null parent stores the default parent id, which marks the org as top level.
	 */
	public void setParent(IOrganization parent){
	    if(parent==null)
        m_orgDb.setParentOrganizationId(Checks.PARENT_ORGANIZATION_ID_DEFAULT_VALUE);
    else
        m_orgDb.setParentOrganizationId(parent.getId());
	}
	
	 public void setParentOrganizationId(int val){
        m_orgDb.setParentOrganizationId(val);
    }

	/**
	 * Keeps the cached type and the stored type id in step; a null type fails on getId.
	 */
	public void setOrgType(IOrganizationType type) {
		m_orgType = type;
		m_orgDb.setOrgTypeId(type.getId());
	}

	public void setOrgTypeId(int val) {
		m_orgDb.setOrgTypeId(val);
		m_orgType = null;
	}

	public void setObjectGroupId(int val) {
		m_orgDb.setObjectGroupId(val);
	}

	/**
	 * An unknown group name falls back to the context's default object group; any error leaves the
	 * group id unchanged.
	 */
	public void setObjectGroup(String objectGroupName) {
		try {
			GenSecObgObjectGroup groups = GenSecObgObjectGroupTable.getByName(m_ctx, objectGroupName, m_ctx.getCompanyId());
			int objectGroupId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
			if (groups != null)
				objectGroupId = groups.getId();
			m_orgDb.setObjectGroupId(objectGroupId);
		} catch (Exception ex) {
		}
	}

	/**
	 * Replacing the map means toDB writes exactly these values; null becomes an empty map, which
	 * deletes all attributes on update.
	 */
	public void setAttributes(HashMap attributes) {
		if (attributes == null)
			attributes = new HashMap();
		m_hmAttr = attributes;
	}

	/**
		* Save the data in the gen db to the actual db
		* @param saveAs 0 insert
		*		3 or 2 update
		* @return -1 if saveAs is not supported.
		* 		id if things work out ok.
		* @throws AustinException
		*
		**/
	public int toDB(int saveAs) throws AustinException {

		// saveAs 0 inserts a new org; 2 and 3 both update the existing row by id. Any other value
		// returns -1 with nothing written.
		if (saveAs != 0 && 3 != saveAs && 2 != saveAs)
			return -1;

		try {
			getOrgType();

			if (m_orgDb == null || m_orgType == null)
				throw new Exception();

			// A blank or null name is rejected before any database access.
			if (StringUtils.checkString(m_orgDb.getName(), null) == null)
				throw new Exception("org name is null");

			int orgId= -1;

			// Insert takes a fresh id from the sequence, but only if no org in the company has the
			// same name.
			if (saveAs == 0) {
				GenOrgOrgOrganization db = GenOrgOrgOrganizationTable.getByName(m_ctx, m_ctx.getCompanyId(), m_orgDb.getName());

				if (db != null) {
					orgId = db.getOrganizationId();

					throw new AustinException(m_ctx.getMessage(ResourceList.ORGANIZATION_ERROR_ORG_ALREADY_EXISTS, null));
				}else
					orgId = GenOrgOrgOrganizationTable.getSequence(m_ctx);

			} else if (3 == saveAs || 2 == saveAs) {
				// Update requires the row to exist and the name to be unused by any other org;
				// only then are the old attribute rows deleted, so a rejected update keeps them.
				orgId = m_orgDb.getOrganizationId();

				// we have to check to see that the organization actually exist in the DB.
				GenOrgOrgOrganization dest = GenOrgOrgOrganizationTable.getByOrgId(m_ctx, orgId);

				if (dest == null)
					throw new AustinException(m_ctx.getMessage(ResourceList.ORGANIZATION_ERROR_ORG_COULD_NOT_BE_UPDATED, null));

				// check to see that the name isn't used by a different organization
				GenOrgOrgOrganization db = GenOrgOrgOrganizationTable.getByName(m_ctx, m_ctx.getCompanyId(), m_orgDb.getName());
				// if there is an id for the name we are trying to change to and the id
				// is different than this organization's id then throw an exception
				if (db != null && (db.getOrganizationId() != orgId))
					throw new AustinException(m_ctx.getMessage(ResourceList.ORGANIZATION_ERROR_ORG_ALREADY_EXISTS, null));

				// load the stored attributes so they are written back below
				getAttributes();
				// if we got this far we are safe to remove all the oga from the organization
				GenOrgOgaOrgAttributesTable.delByOrgId(m_ctx, orgId, m_ctx.getCompanyId());
			}

			m_orgDb.setOrgTypeId(m_orgType.getId());

			// An invalid group id is replaced by the default before writing, so every saved org
			// has a group.
			if (!Checks.isObjectGroupIdValid(m_orgDb.getObjectGroupId()))
				m_orgDb.setObjectGroupId(m_ctx.getSecurityContext().getDefaultObjectGroupId());

			// For insert this is where the new sequence id enters the record.
			m_orgDb.setOrganizationId(orgId);

			if (saveAs == 0)
				GenOrgOrgOrganizationTable.insertAll(m_ctx, m_orgDb);
			else if (3 == saveAs || 2 == saveAs)
				GenOrgOrgOrganizationTable.updateById(m_ctx, m_orgDb);

			INode node;
			String path;
			BasicTypeEnum type;
			AttrValue val;
			String attrValue;
			GenOrgOgaOrgAttributes oga;

			// Attributes are written by walking the spec's nodes and looking each path up in the
			// map; map keys with no matching node are dropped, and nodes without a value get no
			// row.
			if (m_hmAttr != null) {
				// if the user was providing values then we have to save them
				// iterate through the nodes and grab the values out of the attributes
				for( Iterator i = getOrgType().getSpec().getNodes().entrySet().iterator();i.hasNext();) {
				    Map.Entry entry = (Map.Entry) i.next();
				    //during the formation of the spec we had a key and a value
					// the value is the node
					String id = (String) entry.getKey();
					node = (INode) entry.getValue();
					path = node.getPath();
					// we need to find the value in the hashmap by the path
					attrValue = (String) m_hmAttr.get(path);
					if (attrValue == null)
						continue;
					
					type = BasicTypeEnum.getEnumFromDbName(node.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db));

					if (type == null)
						type = BasicTypeEnum.STRING_ENUM;

					val = new AttrValue(attrValue, type);
					oga = new GenOrgOgaOrgAttributes();
					oga.setCompanyId(m_ctx.getCompanyId());
					oga.setOrganizationId(orgId);
					oga.setNodeId(node.getId());
					oga.setType(type.db);
					val.populateOga(oga);
					GenOrgOgaOrgAttributesTable.insert(m_ctx, oga);
				}
			}
			return orgId;
		} catch (AustinException ex) {
			throw ex;
		} catch (Exception ex) {
		  throw
			new AustinException(m_ctx.getMessage(ResourceList.ORGANIZATION_ERROR_CANNOT_SAVE_ORG, null), ex);
		}

	}

	private final void resetFields() {
		m_ctx = null;
		m_orgDb = null;
		m_orgType = null;
		m_hmAttr = null;
	}
/**
	 * Default Constructor 
	 *
	 * @param ctx
	 *
	 */ 
	public Organization(AustinContext ctx) {
        this(ctx, null);
    }
	
	/**
	 * initialize Organization
	 * with the db value
	 *
	 * @param ctx
	 * @param orgDb
	 */
	public Organization(AustinContext ctx, GenOrgOrgOrganization orgDb) {
		resetFields();
		m_ctx = ctx;
		if (orgDb == null) {
			orgDb = new GenOrgOrgOrganization();
			orgDb.setCompanyId(ctx.getCompanyId());
		}
		m_orgDb = orgDb;
	}
}
