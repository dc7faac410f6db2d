/*
 * Declares the read side of a spec node. It covers the node's place in a tree (parent, children,
 * order among siblings, root or leaf), its owning spec, id and paths, and schema attributes such
 * as basic type, length and occurrence bounds. It also covers flags for uniqueness, editing,
 * links, localization, hiding and persistence. Locale handling includes per-locale nodes,
 * locale-keyed children and per-locale display names. The UNSET and INVALID constants are two
 * separate sets of marker values; IMutableNode adds the matching setters.
 */
package cyvalor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Extends IUnique, so a node also has an int id, a name, a type and a script context type.
 */
public interface INode extends IUnique{
	/**
	 * Zero-length array shared as a constant; having no elements, it has no contents that callers
	 * could change.
	 */
	public static final INode EMPTY_ARRAY[] = new INode[0];

	/**
	 * Suffix string; appending it to "title" gives "title_display_name".
	 */
	public static final String DISPLAY_NAME_POSTFIX = "_display_name";
	/**
	 * Text form of true; BOOLEAN_DB_STRING_FALSE holds the text form of false.
	 */
	public static final String BOOLEAN_DB_STRING_TRUE = "yes";
	public static final String BOOLEAN_DB_STRING_FALSE = "no";

	public static final String START_DATE_FIELD_NAME = "START_DATE";
	public static final String END_DATE_FIELD_NAME = "END_DATE";

	// we don't pass null to isUnique, etc. We pass null as a placeholder to indicate a value hasn't been explicitly set!
	public static final BasicTypeEnum UNSET_ATTR_TYPE = null;
	/**
	 * These markers are Boolean objects, so null can stand for not set. A primitive getter such as
	 * isEditable cannot hand back that null, since unboxing null throws NullPointerException.
	 */
	public static final Boolean UNSET_EDITABLE = null;
	public static final Boolean UNSET_LINK = null;
	public static final Boolean UNSET_LOCALIZED = null;
	public static final Boolean UNSET_LOCALIZEABLE = null;
	public static final Boolean UNSET_UNIQUE = null;
	public static final Locale UNSET_LOCALE = null;
	public static final String UNSET_COUNTRY_CODE = null;
	public static final String UNSET_DEFAULT_VALUE = null;
	public static final String UNSET_DISPLAY_NAME = null;
	public static final String UNSET_HELP_URL = null;
	public static final String UNSET_LANGUAGE_CODE = null;
	public static final String UNSET_PATTERN = null;
	public static final String UNSET_VALIDATION_RULE = null;
	public static final String UNSET_VALUE_RULE = null;
	public static final String UNSET_NON_PERSISTED_ATTRIBUTE_RULE = null;
	/**
	 * -2 keeps length-not-set apart from INVALID_LENGTH, which is -1, so a test for one value
	 * never matches the other; the occurrence pair uses the same split.
	 */
	public static final int UNSET_LENGTH = -2;
	public static final int UNSET_OCCURENCE = -2;
	public static final Boolean UNSET_HIDDEN = null;
	public static final Boolean UNSET_NON_PERSISTED = null;
	public static final String UNSET_OCCURENCE_ORDERING_NODE = null;

	/**
	 * Null, the same value as UNSET_ATTR_TYPE, so for the attribute type an unset value and an
	 * invalid value compare equal.
	 */
	public static final BasicTypeEnum INVALID_ATTR_TYPE = null;
	/**
	 * The INVALID locale and strings are non-null objects, so unlike the null UNSET markers they
	 * can be compared with equals without a null check.
	 */
	public static final Locale INVALID_LOCALE = new Locale("", "");
	public static final String INVALID_COUNTRY_CODE = "";
	public static final String INVALID_DEFAULT_VALUE = "";
	public static final String INVALID_DISPLAY_NAME = "";
	public static final String INVALID_HELP_URL = "";
	public static final String INVALID_LANGUAGE_CODE = "";
	public static final String INVALID_PATTERN = "";
	public static final String INVALID_VALIDATION_RULE = "";
	public static final String INVALID_VALUE_RULE = "";
	public static final int INVALID_LENGTH = -1;
	public static final int INVALID_OCCURENCE = -1;
	public static final String INVALID_OCCURENCE_ORDERING_NODE = "";

	public ISpec getSpec();
	public int getOrder();
	public int getId();
	public int getOwningSpecId();
	/**
	 * Returns this node's id as a String, relative to the IUnique passed in.
	 */
	public String getFullId(IUnique relativeTo);
	public String getPath();
	public String getRelativePath();
	public int getCompanyId();
	public int getCurrentVersion() throws AustinException;
	public boolean isSharedNode();
	public int getOrderInSiblings();
	public HashMap getAttributes();
	/**
	 * Returns one String and may throw AustinException; getAttributeValues returns all values as
	 * an ArrayList and declares no exception.
	 */
	public String getAttributeValue(String attributeName) throws AustinException;
	public ArrayList getAttributeValues(String attributeName);
	public boolean isRoot();
	public boolean isLeaf();
	public boolean isSequence() throws AustinException;
	public boolean isPrimaryKey() throws AustinException;
	public boolean isUnique();
	public boolean isLink();
	public boolean isEditable();
	public boolean isRequired() throws AustinException;
	public boolean isModifiable() throws AustinException;
	public boolean isGrouping() throws AustinException;
	public boolean isCalculated() throws AustinException;
	public boolean isValidated() throws AustinException;
	public boolean isLocalized();
	public boolean isLocalizeable();
	public boolean isLocaleNode();
	public boolean hasValueRule() throws AustinException;
	public boolean hasNonPersistedAttributeRule() throws AustinException;
	public boolean hasPattern() throws AustinException;
	public boolean isLinkable();
	public boolean allowsUniqueness();
	public boolean allowsEditability();
	public boolean allowsHidden();
	public boolean allowsNonPersisted();
	public boolean isHidden();
	public boolean isNonPersisted();
	public NodeTypeEnum getNodeType();
	public String getType();
	public BasicTypeEnum getAttrType() throws AustinException;
	public int getLength() throws AustinException;
	public int getMinLength() throws AustinException;
	public int getMaxLength() throws AustinException;
	public int getMinOccurrence() throws AustinException;
	public int getMaxOccurrence() throws AustinException;
	public int getOccurrencesToDisplay() throws AustinException;
	public String getPattern() throws AustinException;
	public String getValueRule() throws AustinException;
	public String getNonPersistedAttributeRule() throws AustinException;

	public String getValidationRule() throws AustinException;
	public String getLanguageCode() throws AustinException;
	public String getCountryCode() throws AustinException;
	public Locale getLocale();
	public INode getLocaleNode(Locale locale);
	public Map getLocaleToChildrenMap();
	public String getDisplayName() throws AustinException;
	public String getHelpURL() throws AustinException;
	/**
	 * Takes an AustinContext, whereas getDisplayName takes no argument and getDisplayNameForLocale
	 * takes a Locale.
	 */
	public String getEntryNodeDisplayName(AustinContext context) throws AustinException;
	public String getDisplayNameForLocale(Locale locale) throws AustinException;
	public String getDefaultValue() throws AustinException;
	public String getOccurenceOrderingNode() throws AustinException;
	public Set getLocales(AustinContext context) throws AustinException;
	public String getHTMLForAttributes(AustinContext context) throws AustinException;
	public String getHTMLForAttributes(AustinContext context, boolean publicAttrsOnly) throws AustinException;
	public String getAttrValueUsingRelativePathAttr(String pathAttrName) throws AustinException;
	public Set getAttrValuesUsingRelativePathAttr(String pathAttrName) throws AustinException;
	public boolean isPrimaryKeyCandidate();
	public INode getParent();
	public boolean isAncestor(INode ancestor);
	public INode getParentForSpecDrivenDisplay();
	public INode[] getChildren();
	public ArrayList getChildrenList();
	/**
	 * The one-argument forms take only a context; the two-argument forms add a flag for including
	 * children implicitly derived from the default locale. Each has an array and an ArrayList
	 * variant.
	 */
	public INode[] getChildrenForSpecDrivenDisplay(AustinContext context);
	public INode[] getChildrenForSpecDrivenDisplay(AustinContext context, boolean includeChildrenImplicitlyDerivedFromDefaultLocale);
	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext context);
	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext context, boolean includeChildrenImplicitlyDerivedFromDefaultLocale);
	public boolean getProcessed();
	public String getLocalizedPath(AustinContext context) throws AustinException;
	/**
	 * Takes a container as well as the context, where getLocalizedPath takes only the context.
	 */
	public String getFullLocalizedPath(IContainer container, AustinContext context) throws AustinException;
	public boolean bDisplayNodeForLocale(AustinContext context) throws AustinException;
	public boolean canContainChildren() throws AustinException;
}
