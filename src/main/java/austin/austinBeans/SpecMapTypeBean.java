package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.SpecMapType;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.util.SessionBeanBasket;

import cyvalor.interfaces.INamed;

/**
 * SpecMapTypeBean represents one of the valid spec map types as defined by the
 * SpecMapType enum in enum.gen This is used in mapping spec elements from one
 * context to another (e.g., Cat <-> Market)
 */

public class SpecMapTypeBean implements INamed {

	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/SpecMapTypeBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	public String specMapTypeName;

	public SpecBean oneSpec;
	public CatalogBean oneCatalog;
	public SpecBean twoSpec;
	public CatalogBean twoCatalog;

	public String getType() {
		return "spec map type";
	}

	public String getName() {
		return specMapTypeName;
	}

	
	/** Sets this bean to one of the valid spec map type names listed in the
	 * SpecMapType enum in enum.gen.
	 * 
	 * This requires SessionBeanBasket calls to obtain the map table's
	 * endpoints and entity types.  If the matching CatalogBean catalogs or
	 * SpecBean specs are null when setName is called, this will throw
	 * NullPointerException.
	 */
	public void setName(AustinContext context, String specMapTypeStr)
			throws AustinException {
		// build enum object first to get correct name check
		SpecMapType specMapType = SpecMapType.getEnumFromDbName(specMapTypeStr);
		// Only these five map types are accepted; any other value from the enum lookup fails the
		// assertion before any field is changed.
		boolean isValid = false;
		if (SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM == specMapType
				|| SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == specMapType
				|| SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM == specMapType
				|| SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == specMapType
				|| SpecMapType.CATALOG_CATALOG_MAP_ENUM == specMapType
		) {
			isValid = true;
		}

		Assertion.failIfNot(isValid, "Bad spec map type encountered");

		// Dispatch below compares the raw string against each enum's db name, so the accepted
		// string must equal the db form exactly.
		specMapTypeName = specMapTypeStr;
		if (specMapTypeName
				.equals(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db)) {
			// File spec to catalog spec
			oneSpec.setBean(SessionBeanBasket.getFileSpec(context).getBean());
			// Only the endpoint beans for the chosen type are refreshed; the other two keep
			// whatever they last held.
			twoSpec.setBean(SessionBeanBasket.getCtgSpec(context).getBean());
		}
		else if (specMapTypeName
				.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)) {
			// File spec to catalog
			oneSpec.setBean(SessionBeanBasket.getFileSpec(context).getBean());
			twoCatalog.setBean(SessionBeanBasket.getCtg(context).getBean());
		}
		else if (specMapTypeName
				.equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db)) {
			// Catalog to market spec
			oneCatalog.setBean(SessionBeanBasket.getCtg(context).getBean());
			twoSpec.setBean(SessionBeanBasket.getMktSpec(context).getBean());
		}
		else if (specMapTypeName
				.equals(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db)) {
			// Catalog spec to market spec
			oneSpec.setBean(SessionBeanBasket.getCtgSpec(context).getBean());
			twoSpec.setBean(SessionBeanBasket.getMktSpec(context).getBean());
		}
		else if (specMapTypeName
				.equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db)) {
			// Catalog to catalog
			oneCatalog.setBean(SessionBeanBasket.getCtg(context).getBean());
			// Both endpoints take the same session catalog, so a catalog-to-catalog map starts
			// with identical source and target.
			twoCatalog.setBean(SessionBeanBasket.getCtg(context).getBean());
		}
	}

	
	/**
	 * Create the default FILE_SPEC_CATALOG_SPEC_MAP_ENUM.
	 */
	public SpecMapTypeBean(
		AustinContext context,
		SpecBean oneSpec,
		SpecBean twoSpec,
		CatalogBean oneCatalog,
		CatalogBean twoCatalog)
		throws AustinException 
	{
		// Endpoints must be assigned before setName, since setName writes through them and a null
		// endpoint would throw NullPointerException.
		this.oneSpec = oneSpec;
		this.twoSpec = twoSpec;
		this.oneCatalog = oneCatalog;
		this.twoCatalog = twoCatalog;

		// default to file spec to catalog spec
		setName(context, SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db);
	}

}
