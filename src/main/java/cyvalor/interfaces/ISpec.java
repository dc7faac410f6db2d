/*
 * Declares the read side of a spec: a named, typed, company-owned set of nodes reached by id or
 * path, with attributes, a primary key, locales and version data. Node collections come back as
 * raw HashMap, ArrayList and Set types, so the signatures fix no element types. Through
 * ISpecDriven it is also IUnique and IVersioned, and it is ICacheable; IMutableSpec adds the
 * setters.
 */
package cyvalor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public interface ISpec extends ISpecDriven, IVersioned, ICacheable {
	/**
	 * Interface fields are implicitly public static final, so this "/" is a shared constant
	 * despite the m_ prefix; joining "a" and "b" with it gives "a/b".
	 */
	public String m_delim = "/";
	/**
	 * Boolean rather than boolean, so null can mark a value as not set.
	 */
	public static final Boolean UNSET_VALUE = null;

	public int getId();
	public String getName();
	public String getType();
	public SpecTypeEnum getSpecType();
	public int getCompanyId();
	public int getCurrentVersion() throws AustinException;
	public int getCachedVersionId();
	public boolean isAdvanced() throws AustinException;
	public boolean isLocalized() ;
	public boolean isLocalizeable();
	public boolean isLinkable();
	public boolean allowsUniqueness();
	public boolean allowsEditability();
	public boolean allowsNonPersisted();
	public boolean allowsHidden();
	public String[] getAttributeNames() throws AustinException;
	public String getAttributeValue(String attributeName) throws AustinException;
	public ArrayList getAttributeValues(String attributeName);
	/**
	 * The primary key is available three ways: an int from getPrimaryKeyAttribute, the node from
	 * getPrimaryKeyNode and its path string from getPrimaryKeyAttributePath.
	 */
	public int getPrimaryKeyAttribute();
	public INode getPrimaryKeyNode() throws AustinException;
	public String getPrimaryKeyAttributePath() throws AustinException;
	public HashMap getPathMap() throws AustinException;
	public int getNodeCount() throws AustinException;
	public ArrayList getUniqueNodes() throws AustinException;
	public ArrayList getMultiOcurringNodes() throws AustinException;
	public Set getLocales(AustinContext context) throws AustinException;
	public boolean isUsingLocale(AustinContext context, Locale l) throws AustinException;
	public Locale getDefaultLocale() throws AustinException;
	public HashMap getNodes() throws AustinException;
	public ArrayList getNodeList() throws AustinException;
	public ArrayList getOrderedNodeList() throws AustinException;
	public ArrayList getSequenceNodes() throws AustinException;
	public INode getINode(int id) throws AustinException;
	public INode getINode(String path) throws AustinException;
	public INode getRootNode() throws AustinException;
	public HashMap getAttributeNodeNames() throws AustinException;
	public int getNodeIdFromPath(String path) throws AustinException;
	/**
	 * Array form of the lookup above, taking several paths and returning an int array.
	 */
	public int[] getNodeIdFromPath(String[] paths) throws AustinException;
	public String getAttrValueUsingPathAttr(String pathAttrName) throws AustinException;
	public Set getAttrValuesUsingPathAttr(String pathAttrName) throws AustinException;
	public ArrayList getOrderedAttributePathList() throws AustinException;
	/**
	 * Each ordered list has a form with no arguments and one taking a rootlast flag.
	 */
	public ArrayList getOrderedAttributePathList(boolean rootlast) throws AustinException;
	public ArrayList getOrderedAttributeNodeList() throws AustinException;
	public ArrayList getOrderedAttributeNodeList(boolean rootlast) throws AustinException;
	public ArrayList getOrderedAttributeList() throws AustinException;
	public ArrayList getOrderedAttributeList(boolean rootlast) throws AustinException;
	public boolean definesNode(int nodeId) throws AustinException;
	public boolean definesNode(String nodePath) throws AustinException;
	public ArrayList getNodesWithAttributeValue(SchemaFacetEnum attr, String test) throws AustinException;
	public boolean isGenerated();
	/**
	 * Third version figure beside getCurrentVersion and getCachedVersionId, returned as an int.
	 */
	public int getInstantiationTimeVerId();
}
