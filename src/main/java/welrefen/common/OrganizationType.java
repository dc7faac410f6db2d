/*
 * Wraps one organization-type row for the context's company. The static lookups load the row by id
 * or name and return null when it is missing. Getters read from the row and setters change it only
 * in memory until toDB writes it. The spec is not cached: getSpec asks the context's catalog
 * manager for the stored spec id on every call, so Organization reaches attribute schemas through
 * this class.
 */
package welrefen.common;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenOrgOgtOrganizationType;
import austin.gendb.GenOrgOgtOrganizationTypeTable;
import austin.locale.ResourceList;
import austin.page.interfaces.IPageLayout;
import austin.util.Checks;

import cyvalor.interfaces.ISpec;

import welrefen.interfaces.IOrganizationType;

public class OrganizationType implements IOrganizationType {
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/welrefen/common/OrganizationType.java#9 $";
	private static final String cvsTagName =
		"$Name:  $";

	GenOrgOgtOrganizationType m_orgTypeDb;
	
	AustinContext m_ctx;

	public static IOrganizationType getById(AustinContext ctx, int id) {

		// A missing row and an AustinException both come back as null, so callers such as
		// Organization.getOrgType cannot tell them apart.
		try {
			GenOrgOgtOrganizationType orgTypeDb =
				GenOrgOgtOrganizationTypeTable.getByOgtId(ctx, ctx.getCompanyId(), id);

			if (orgTypeDb == null)
				return null;
			return new OrganizationType(ctx, orgTypeDb);
		} catch (AustinException ex) {
			return null;
		}
	}

	public static IOrganizationType getByName(AustinContext ctx, String name) {
		try {
			GenOrgOgtOrganizationType orgTypeDb =
				GenOrgOgtOrganizationTypeTable.getByName(ctx, ctx.getCompanyId(), name);

			if (orgTypeDb == null)
				return null;
			return new OrganizationType(ctx, orgTypeDb);
		} catch (AustinException ex) {
			return null;
		}
	}

	public String getName() {
		return m_orgTypeDb.getName();
	}

	public String getType() {
		return SessionBeanEnum.ORGANIZATION_TYPE_ENUM.db;
	}

	public int getId() {
		return m_orgTypeDb.getOrgTypeId();
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_ORGANIZATION_TYPE_ENUM;
	}

	public String getDescription() {
		return m_orgTypeDb.getDescription();
	}

	public String getIcon() {
		return m_orgTypeDb.getTypeIcon();
	}

	public ISpec getSpec()  throws AustinException {
	     return m_ctx.getCatalogMgr().getSpecById(m_orgTypeDb.getOrgSpecId());
	}


	/**
	 * getSpec runs twice here, which means two catalog lookups; with no spec the result is
	 * Checks.SPEC_ID_DEFAULT_VALUE.
	 */
	public int getSpecId() throws AustinException {
		if (getSpec() != null)
			return getSpec().getId();
		return Checks.SPEC_ID_DEFAULT_VALUE;
	}



	public void setName(String val) {
		m_orgTypeDb.setName(val);
	}

	public void setDesc(String val) {
		m_orgTypeDb.setDescription(val);
	}

	public void setSpec(ISpec val) {
		// Only the spec id is kept, and val cannot be null because its id is read.
		m_orgTypeDb.setOrgSpecId(val.getId());
	}
	
	public void setPageLayout(IPageLayout val) {
		m_orgTypeDb.setPageId(val.getPageId());
	}
	
	public void setIcon(String val) {
		m_orgTypeDb.setTypeIcon(val);
	}
	/**
	 * saveAs 0 inserts and 2 updates by name; any other value, including the 3 that
	 * Organization.toDB accepts, writes nothing and returns -1. Success returns 1, not an id, and
	 * every failure is rethrown as an AustinException.
	 */
	public int toDB(int saveAs) throws AustinException {
		if (saveAs == 0) {
			try {
				GenOrgOgtOrganizationTypeTable.insert(m_ctx, m_orgTypeDb);
				return 1;
			} catch (Exception ex) {
				throw new AustinException(m_ctx.getMessage(ResourceList.PAGE_LAYOUT_ERROR_CANNOT_SAVE_PGL, null), ex);
			}
		} else if (2 == saveAs) {
			try {
				GenOrgOgtOrganizationTypeTable.updateByName(m_ctx, m_orgTypeDb);
				return 1;
			} catch (Exception ex) {
				throw new AustinException(m_ctx.getMessage(ResourceList.PAGE_LAYOUT_ERROR_CANNOT_SAVE_PGL, null), ex);
			}
		}
		return -1;
	}

	/**
	 * Types carry no versions, so these return fixed values.
	 */
	public int getVersionId() {
		return -1;
	}

	public int getCurrentVersion()
		throws AustinException {
		return -1;
	}

	public boolean isLatest() {
		return false;
	}

	
	private final void resetFields() {
	
		m_orgTypeDb = null;
		m_ctx = null;
	}
	
	/**
	 * Default Constructor 
	 *
	 * @param ctx
	 *
	 */ 
	public OrganizationType(AustinContext ctx) {
        this(ctx, null);
    }
	
	/**
	 * initialize OrganizationType
	 * with the db value
	 *
	 * @param ctx
	 * @param orgTypeDb
	 */

	public OrganizationType(AustinContext ctx, GenOrgOgtOrganizationType  orgTypeDb) {
		resetFields();
		m_ctx = ctx;
		// With no row given, a new one gets the context's company id, so a later insert is filed
		// under that company.
		if (orgTypeDb == null){
			orgTypeDb = new GenOrgOgtOrganizationType();
			orgTypeDb.setCompanyId(ctx.getCompanyId());
		}
		m_orgTypeDb = orgTypeDb;
	}

	}
