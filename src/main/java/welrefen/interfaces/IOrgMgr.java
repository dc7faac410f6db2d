package welrefen.interfaces;

import austin.context.interfaces.IManager;

/**
 * @trigo.name org_mgr
 *
 */
public interface IOrgMgr extends IManager {

  /**
   * @trigo.name new_org
   */
  IOrganization newOrg();

  /**
   * @trigo.name org_by_company
   */
  IOrganization[] getOrgByCompany();

 /**
  * @trigo.name org_by_id
  */
  IOrganization getOrgById ( int id);

  /**
   * @trigo.name org_by_name
   */
  IOrganization getOrgByName ( String name);

  /**
   * @trigo.name orgs_by_type
   */
  IOrganization[] getOrgsByType( String orgTypeName);

  /**
   * @trigo.name new_org_type
   */
  IOrganizationType newOrgType();

  /**
   * @trigo.name org_type_by_name
   */
  IOrganizationType getOrgTypeByName(String orgTypeName);

  /**
   * @trigo.name org_type_by_id 
   */
  IOrganizationType getOrgTypeById(int id);

  /**
   * @trigo.name org_types_by_company
   */
  IOrganizationType[] getOrgTypesByCompany();
}
