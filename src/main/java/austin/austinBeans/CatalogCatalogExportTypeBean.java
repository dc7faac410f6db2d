/*
 * Holds an export name and a CatalogCatalogExportTypeEnum for a catalog-to-catalog export, exposed
 * as an INamed whose name is the export name. New beans start with an empty name and
 * CONTENT_ALL_ENUM.
 */
package austin.austinBeans;

import austin.enum_.gen.CatalogCatalogExportTypeEnum;

import cyvalor.interfaces.INamed;

public class CatalogCatalogExportTypeBean implements INamed
{
   private static final String cvsHeader= "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CatalogCatalogExportTypeBean.java#9 $";
   private static final String cvsTagName="$Name:  $";

	/**
	 * These fields are public, so callers can change them without going through the setters.
	 */
	public String export_name;
	public CatalogCatalogExportTypeEnum export_type;

	/**
	 * Sets the same defaults as the constructor, so calling it puts a used bean back to an empty
	 * name and CONTENT_ALL_ENUM.
	 */
	public void init ()
	{
		export_name = "";
		export_type = CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM;
	}

	public String getExportName () { return (export_name); }
	public void setExportName (String export_name) { this.export_name = export_name; }

	public CatalogCatalogExportTypeEnum getExportType () { return (export_type); }
	public void setExportType (CatalogCatalogExportTypeEnum export_type) { this.export_type = export_type; }

	public String getType () {
		return ("Catalog to Catalog Export Type");
	}

	public String getName () {
		return (export_name);
	}

	private void initFields () {
		export_name = "";
		export_type = CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM;
	}

	public CatalogCatalogExportTypeBean ()
	{
		initFields ();
	}
}
