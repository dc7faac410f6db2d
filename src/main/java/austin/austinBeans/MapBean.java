/*
 * Wraps a spec map together with the two named beans it connects and classifies the mapping from
 * their classes. The constructor sets map_type from that pair, getType turns map_type into a
 * display label, and getName delegates to the wrapped ISpecMap, giving "" when it is null.
 */
package austin.austinBeans;

import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;

import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.INamed;

public class MapBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/MapBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	INamed bean1;
	INamed bean2;
	ISpecMap bean;
	String map_type;

	public String getMapType() {
		return map_type;
	}

	public String getType() {
		if (map_type.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db))
			return "File to Catalog Mapping";
		else if (map_type.equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db))
			return "Catalog to Destination Mapping";
		else if (map_type.equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db))
			return "Catalog to Catalog Mapping";
		else
			return "";
	}

	public String getName() {
		if(bean == null) return "";
		return bean.getName();
	}
	
	public void setBean(ISpecMap b) {
		bean = b;
	}

	public ISpecMap getBean() {
		return bean;
	}

	public INamed getBean(int pos) {
		// Position 0 gives the first bean and 1 the second; any other position falls back to the
		// first.
		switch (pos) {
		case 0:
			return bean1;
		case 1:
			return bean2;
		default:
			return bean1;
		}
	}

	public MapBean(ISpecMap m, INamed b1, INamed b2) throws AustinException {
		bean = m;
		bean1 = b1;
		bean2 = b2;
		// Only three pairings are classified: SpecBean then CatalogBean, CatalogBean then
		// SpecBean, and CatalogBean then CatalogBean; any other pair leaves map_type null.
		if ((b1 instanceof SpecBean) && (b2 instanceof CatalogBean)) {
			map_type = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
		} else if ((bean1 instanceof CatalogBean)
			&& (bean2 instanceof SpecBean)) {
			map_type = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
		} else if (
			(bean1 instanceof CatalogBean) && (bean2 instanceof CatalogBean)) {
			map_type = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
		}
	}
}
