/*
 * Declares a spec-driven organization type with description and icon getters, setters for name,
 * description, spec, page layout and icon, and a toDB save that takes a mode code.
 */
package welrefen.interfaces;

import austin.error.AustinException;
import austin.page.interfaces.IPageLayout;

import cyvalor.interfaces.ISpec;
import cyvalor.interfaces.ISpecDriven;

/**
 * @trigo.name organization_type
 */
public interface IOrganizationType
    extends ISpecDriven {

  String getDescription(); 
  String getIcon();
  
  void setName( String strValue);
  void setDesc( String strDesc);
  void setSpec( ISpec spec);
  void setPageLayout( IPageLayout pageLayout);
  void setIcon( String strIcon);
  
  int toDB( int iSaveModeEnum) throws AustinException;
  
}
