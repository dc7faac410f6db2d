/*
 * Hands out organization and organization-type objects for the company identified by the stored
 * context. Single lookups and new objects delegate to Organization and OrganizationType, passing
 * the context along. The list methods query the generated table classes for the context's company
 * id and wrap each row in a new Organization or OrganizationType. Every method reads m_ctx, so
 * initContext has to run first.
 */
package welrefen.common;

import austin.context.AustinContext;
import austin.gendb.GenOrgOgtOrganizationType;
import austin.gendb.GenOrgOgtOrganizationTypeTable;
import austin.gendb.GenOrgOrgOrganization;
import austin.gendb.GenOrgOrgOrganizationTable;

import welrefen.interfaces.IOrgMgr;
import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

public class OrgMgr implements IOrgMgr {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welrefen/common/OrgMgr.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private AustinContext m_ctx;

  public OrgMgr() {
  }

  /**
   * Every other method passes m_ctx on or reads its company id, so calling one before this leaves
   * them working with a null context.
   */
  public void initContext(AustinContext ctx) {
    m_ctx = ctx;
  }

  public IOrganization newOrg() {
    return new Organization(m_ctx);
  }

  public IOrganization getOrgById(int iId) {
    return Organization.getById(m_ctx, iId);
  }

  public IOrganization getOrgByName(String name) {
    return Organization.getByName(m_ctx, name);
  }

  /**
   * Returns null when the company has no organizations; a failed lookup is rethrown unchecked.
   */
  public IOrganization[] getOrgByCompany() {
    try {
      GenOrgOrgOrganization[] orgs = GenOrgOrgOrganizationTable.getOrgs(m_ctx, m_ctx.getCompanyId());
      if (orgs == null || orgs.length == 0) {
        // Do nothing
        return null;
      } else {
        // One wrapper is built per row, in the order the table query returned them; for example,
        // three rows give a three-element array.
        IOrganization[] rOrd = new IOrganization[orgs.length];
        for (int i = 0; i < orgs.length; i++) {
          GenOrgOrgOrganization org = orgs[i];
          rOrd[i] = new Organization(m_ctx, org);
        }
        return rOrd;
      }
    } catch (Exception e) {
      // Any checked exception from the query or the wrapper constructors leaves here as a
      // RuntimeException, so callers need not declare it.
      throw new RuntimeException(e);
    }
  }

  public IOrganization[] getOrgsByType(String orgTypeName) {
    try {
      IOrganization[] rOrd = new IOrganization[0];
      IOrganizationType orgType = getOrgTypeByName(orgTypeName);
      // An unknown type name yields an empty array, but a known type with no organizations yields
      // null, and any exception is rethrown unchecked.
      if (orgType == null) return rOrd; // Organization type did not exist
      int iOrgTypeId = orgType.getId();
      // The type name is first resolved to its id, and the rows are then filtered by both the
      // company id and that id.
      GenOrgOrgOrganization[] ords = GenOrgOrgOrganizationTable.getByOrgTypeId(m_ctx, m_ctx.getCompanyId(), iOrgTypeId);
      if (ords == null || ords.length == 0) {
        return null;
      }

      rOrd = new IOrganization[ords.length];
      for (int i = 0; i < ords.length; i++) {
        GenOrgOrgOrganization ord = ords[i];
        rOrd[i] = new Organization(m_ctx, ord);
      }
      return rOrd;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public IOrganizationType newOrgType() {
    return new OrganizationType(m_ctx);
  }

  public IOrganizationType getOrgTypeById(int iId) {
    return OrganizationType.getById(m_ctx, iId);
  }

  public IOrganizationType getOrgTypeByName(String name) {
    return OrganizationType.getByName(m_ctx, name);
  }

  /**
   * Like getOrgByCompany, an empty result comes back as null and a failed query is rethrown unchecked.
   */
  public IOrganizationType[] getOrgTypesByCompany() {
    try {
      // Scoped to the context's company id, just as the organization list query is.
      GenOrgOgtOrganizationType[] orgTypes = GenOrgOgtOrganizationTypeTable.getOgts(m_ctx, m_ctx.getCompanyId());
      if (orgTypes == null || orgTypes.length == 0) {
        // Do nothing
        return null;
      } else {
        IOrganizationType[] rOrd = new IOrganizationType[orgTypes.length];
        for (int i = 0; i < orgTypes.length; i++) {
          GenOrgOgtOrganizationType orgType = orgTypes[i];
          rOrd[i] = new OrganizationType(m_ctx, orgType);
        }
        return rOrd;
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
