/*
 * Declares an organization record for reading and setting its reference id, type, parent, icon and
 * object group, plus a map of attributes keyed by path with single-value get and set. toDB takes a
 * save-mode code, returns an int and may throw AustinException.
 */
package welrefen.interfaces;

import austin.error.AustinException;

import java.util.HashMap;

import cyvalor.interfaces.IUnique;

/**
 * 
 * Organization bean
 * @trigo.name organization
 */
public interface IOrganization
    extends IUnique {

  String getReferenceId();
  int getOrgTypeId();
  int getParentOrganizationId();
  String getOrgIcon();
  int getObjectGroupId();
  
  IOrganizationType getOrgType();
  
  String getAttributeValue( String strPath);
  
  HashMap getAttributes();

  /**
   * @trigo.name parent
   */
  IOrganization getParent();

  void setOrganizationId(int iId);
  void setReferenceId( String strRefId);
  void setName( String strValue);
  void setParentOrganizationId( int iParentOrgId);
  void setParent( IOrganization orgParent);
  void setOrgType(IOrganizationType orgType);
  void setOrgTypeId(int iOrgTypeId);
  void setOrgIcon( String strOrgIcon);
  void setObjectGroupId(int iObjectGroupId);
  void setObjectGroup(String strObjectGroupName);
  
  void setAttributes( HashMap map);
  
  void setAttributeValue( String strPath, String strValue);
  
  int toDB( int iSaveModeEnum) throws AustinException;
}
