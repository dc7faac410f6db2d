package alsanor.interfaces;

import austin.error.AustinException;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.ISpec;

/**
 * The catalog *is* the interface to
 * a set of items.  (Not the category,
 * that is just a mapping into a set
 * of them.) IContent/Items attribute
 * names and values are used to determine
 * what subset of all items are exposed
 * by this view.  That said, the
 * IContent/Items can exist in one or
 * more catalogs.  This interface
 * does provide a IContent/Items attribute
 * query mechanisms
 * that can be reused via Selection
 * objects.
 * <p>
 * We can't just use a query BTW since
 * these set of items need to have Node
 * to to data elements customized too.
 * They are not just static associative
 * elements that you can pick entries in
 * but rather a structure and a coordinate
 * system in which you can arbitrarily map
 * non-uniform data (like color or location)
 * into.  So each IContent member itself may
 * get something different than its "master"
 * because its a unique item, a child of a
 * unique item, or a group of items that
 * have been "slightly customized."
 */

public interface ICategory extends IEntry
{

    /**
     * Single-character delimiter used when arrays are stored as one database string, as the block
     * comment below explains. A stored value that itself contains this character would split into
     * extra elements when parsed back, so changing it would make existing stored data parse
     * differently.
     */
    public static final String m_DB_INTERNAL_DELIM = "\uf8ff";

    /**
     * String form of a spec id rather than an int, so it can be compared with or stored among
     * string attribute values. Keep the exact text, since any stored copies must still match it.
     */
    public static final String m_ALL_CATALOG_ITEM_SPEC = "-3";

    /**
     * Prefix joined to a name to build a key. Every key that shares this prefix is expected to
     * belong to this family, so renaming it would orphan keys already written under the old
     * prefix.
     */
    public static final String m_CATEGORY_SPEC_CATALOG_PREFIX = "spec_ctg_";

    /**
     * Prefix joined to a locale to build a per-locale display name key, as used by
     * setLocaleDisplayName and getLocaleDisplayName. Changing it would hide names already stored
     * under the old prefix.
     */
    public static final String m_LOCALE_DISPLAY_NAME_PREFIX = "locale_display_name_";

/*
 * Internal db delimiter used for all storage
 * of arrays.  Some call it a CSV but
 * that's inaccurate too, it is an emerging
 * quick and dirty way of storing anything
 * dead simple in CLOB.
 *
 * Really it is just an arbitrarily parsable delimiter.
 */

/**
 * <b>getCode</b>
 */
    public String getCode();

/**
 * <b>getCategoryTreeId</b>
 * This will return the category tree id that
 * corresponds to this category's home tree.
 * This will be the easiest way, perhaps only,
 * to tell if something is in a catalog
 * on the fly.
 */
    public int getCategoryTreeId();

/**
 * <b>getCategoryTree</b>
 */
    public ICategoryTree getCategoryTree();

/**
 * <b>getCollabInfo</b>
 */
    public String getCollabInfo();

//---------- internalization string segment update API ------------

/**
 * <b>setLocaleDisplayName</b>
 */
    public void setLocaleDisplayName(Locale locale, String value)
            throws AustinException;

/**
 * <b>getLocaleDisplayName</b>
 */
    public String getLocaleDisplayName(Locale locale)
            throws AustinException;

//--------------- internalization util methods-----------------------------------

/**
 * <b>getPrettyName</b>
 * returns "(code) (display_name)" but if no display_name is present it returns just "(code)"
 **/
    public String getPrettyName()
            throws AustinException;

//------------ end internalization util methods---------------------------------

/**
 * <b>getChildrenIds</b>
 */
    public MultiTypeList getChildrenIds();

/**
 * <b>getParentIds</b>
 */
    public MultiTypeList getParentIds();

/**
 * <b>hasChildren</b>
 */
    public boolean hasChildren();

/**
 * <b>validate</b>
 * must have input args
 */
    public boolean validate(List args)
            throws AustinException;

/**
 * <b>getChildren</b>
 * this will pull back the child categories for
 * a particular category.
 */
    public HashMap getChildren()
            throws AustinException;

    /**
     * Variant of getChildren that returns a list rather than a map. When cached is true it may
     * answer from memory, and the cat and latestOnly arguments scope the children to one catalog
     * and to latest versions.
     */
    public ArrayList getChildren(boolean cached, ICatalog cat, boolean latestOnly)
            throws AustinException;

/**
 * <b>getParents</b>
 */
    public HashMap getParents()
            throws AustinException;

/**
 * <b>getParents</b>
 * expose the parents in the cache
 * its cleaner in business logic if the parent
 * us directly in the cache anyway
 */
    public HashMap getParents(ICategoryCache cache)
            throws AustinException;

//--------------- new filtering logic -------------------------------------------------------

    public MultiTypeList getItemSpecIds();

    /**
     * Catalog-scoped form of getItemSpecIds. It limits the result to specs that apply within the
     * given catalog, while the no-argument form covers all catalogs.
     */
    public MultiTypeList getItemSpecIds(ICatalog cat);

/**
 * <b>isItemSpecValidForAllCtgs</b>
 * Returns boolean based on whether the specified item is attached to all ctgs.
 */
    public boolean isItemSpecValidForAllCtgs(int itemSpecId);

/**
 * <b>getCtgIdsForItemSpecId</b>
 */
    public ArrayList getCtgIdsForItemSpecId(int itemSpecId);

/**
 * <b>isNewCategory</b>
 */
    public boolean isNewCategory();

/**
 * <b>getItemSpecs</b>
 * this will get all specs (item, asset, lookups) in a catalog
 * that this category is part of whether that be attached directly to this category
 * or inherited from above.
 */
    public ArrayList getItemSpecs()
            throws AustinException;

/**
 * <b>getItemSpecs</b>
 * Anything that has non-zero length object group id will be included in the results.
 * This filters out only the catalog case and the lookup table case.
 * The forFiltering flag is needed to tell us one more thing:  whether this
 * call's context is being used in the context of a filter creation GUI.
 */
    public ArrayList getItemSpecs(ICatalog catalog, boolean forFiltering)
            throws AustinException;

/**
 * <b>getItems</b>
 * should never be called alone, instead
 * always by passing in the context catalog
 * note that in the case that the only thing
 * you have is a category, say on a tree context,
 * you may want to consider the allCatalogs() context.
 */
    public IItemSet getItems(ICatalog catalog)
            throws AustinException;

/**
 * <b>getLevels</b>
 */
    public ArrayList getLevels();

/**
 * <b>getFullPaths</b>
 * Gets all possible paths for a category.
 * This is really slow so avoid running it
 * in a loop!
 */
    public ArrayList getFullPaths(String categoryDelimiter, boolean retRoot, boolean bRawPath)
            throws AustinException;

/**
 * <b>getFullPathsForLocale</b>
 * this is the per-locale version that gets the locale path for the passed in locale
 * otherwise it is per the other version of this method identical.
 */
    public ArrayList getFullPathsForLocale(Locale l, String categoryDelimiter, boolean retRoot, boolean bRawPath)
            throws AustinException;


    /**
     * Returns each full path in two forms, one joined with displayDelimiter and one with
     * rawDelimiter, in sorted order. Like getFullPaths, it walks every path of the category, so
     * avoid calling it in loops.
     */
    public List getFullDisplayPathsAndRawPathsSorted(String displayDelimiter, String rawDelimiter)
            throws AustinException;
//------------------- util methods----------------------------------------------------------

/**
 * <b>setIdForClone</b>
 */
    public void setIdForClone()
            throws AustinException;

//------------------- setters----------------------------------------------------------

/**
 * <b>setCode</b>
 */
    public void setCode(String cde)
            throws AustinException;

/**
 * <b>addChild</b>
 * this only adds an entry to the current working copy
 * of the parent's list of children.  we will determine
 * at save time or later time if we need to rebuild
 * the tree.
 */
    public void addChild(ICategory child)
            throws AustinException;

/**
 * <b>addChild</b>
 * This assumes that the current object instance and the arg
 * are copies of each other.  (i.e. not 2 instances)
 */
    public void addChild(ICategory child, boolean flag)
            throws AustinException;

/**
 * <b>removeItemSpecById</b>
 */
    public void removeItemSpecById(int specId)
            throws AustinException;

/**
 * <b>removeItemSpec</b>
 * A ISpec is per Entry not the same
 * as what Spec/CatmgrSpec is.
 */
    public void removeItemSpec(ISpec spec)
            throws AustinException;

/**
 * <b>addItemSpec</b>
 * A ISpec is per Entry not the same
 * as what Spec/CatmgrSpec is.
 */
    public void addItemSpec(ISpec spec, ArrayList categories)
            throws AustinException;

/**
 * <b>addItemSpecById</b>
 */
    public void addItemSpecById(int specId, ArrayList categories)
            throws AustinException;

/**
 * <b>getSecondarySpecsDefiningMyAttrs</b>
 */
    public ArrayList getSecondarySpecsDefiningMyAttrs()
            throws AustinException;

/**
 * <b>getSecondarySpecIdsDefiningMyAttrs</b>
 */
    public MultiTypeList getSecondarySpecIdsDefiningMyAttrs();

/**
 * <b>addSecondarySpecDefiningMyAttr</b>
 */
    public void addSecondarySpecDefiningMyAttr(ISpec sp)
            throws AustinException;

/**
 * <b>addSecondarySpecDefiningMyAttr</b>
 */
    public void addSecondarySpecDefiningMyAttr(ISpec sp, boolean forRevert)
            throws AustinException;

/**
 * <b>addSecondarySpecDefiningMyAttrById</b>
 */
    public void addSecondarySpecDefiningMyAttrById(int specId)
            throws AustinException;

/**
 * <b>addSecondarySpecDefiningMyAttrById</b>
 */
    public void addSecondarySpecDefiningMyAttrById(int specId, boolean forRevert)
            throws AustinException;

/**
 * <b>removeSecondarySpecDefiningMyAttrsById</b>
 */
    public void removeSecondarySpecDefiningMyAttrsById(int specId)
            throws AustinException;

/**
 * <b>removeSecondarySpecDefiningMyAttrs</b>
 */
    public void removeSecondarySpecDefiningMyAttrs(ISpec sp)
            throws AustinException;

/**
 * <b>isDeletable</b>
 */
    public boolean isDeletable()
            throws AustinException;

/**
 * <b>delete</b>
 */
    public void delete()
            throws AustinException;

//---------------- Attribute Logic ----------------------------------------------------------

/**
 * <b>markForAttribUpdate</b>
 * Compute the attributes that correspond to your path you looked up in the db from scratch
 */
    public void markForAttribUpdate();

/**
 * <b>markForPathUpdate</b>
 */
    public void markForPathUpdate(boolean bExpiredTree);

/**
 * <b>removeChild</b>
 */
    public void removeChild(ICategory child)
            throws AustinException;

/**
 * <b>getMappedCategoryIds</b>
 */
    public MultiTypeList getMappedCategoryIds()
            throws AustinException;

/**
 * <b>getMappedCategories</b>
 */
    public ArrayList getMappedCategories()
            throws AustinException;

/**
 * <b>getMappedCategoriesForCategoryTreeId</b>
 */
    public ArrayList getMappedCategoriesForCategoryTreeId(int categoryTreeId)
            throws AustinException;

//---------------- category tree order info attribute methods ----------------------------
    public ArrayList getOrderedAttributeList()
            throws AustinException;

/**
 * <b>deleteSysAttribute</b>
 * use the weak Sscheme only for xstored-ordereding info attr used
 * during DAOMgr externalizeExts during getContainer, create and save
**/
   public void deleteSysAttribute(String name);

/**
 * <b>addToSysAttributeValues</b>
 */
   public void addToSysAttributeValues(String name, String value);

/**
 * <b>setSysAttributeValue</b>
 */
   public void setSysAttributeValue(String name, String value);

/**
 * <b>setSysAttributeValues</b>
 */
   public void setSysAttributeValues(String name, ArrayList value);

/**
 * <b>getSysAttributeValue</b>
 */
   public String getSysAttributeValue(String name);

/**
 * <b>getSysAttributeValues</b>
 */
   public ArrayList getSysAttributeValues(String name);

//----------------------------- BizController services -------------------------------------------------------

/**
 * <b>hasDescendent</b>
 */
   public boolean hasDescendent(ICategory cic)
        throws AustinException;

/**
 * <b>hasDescendent</b>
 */
   public boolean hasDescendent(int c)
      throws AustinException;

   /**
    * Reports whether this category has no parent in its tree.
    */
   public boolean isRoot()
   throws AustinException;

/**
 * <b>onSaveCopyItemsFrom</b>
 */
   public void onSaveCopyItemsFrom(ICategory fromParent)
      ;

   /**
    * Hook run during save that applies the given item spec to categories at the same level as this
    * one. Its sibling hook does the same for children.
    */
   public void onSavePushItemSpecToCousins(ISpec itemSpec)
      ;

/**
 * <b>onSavePushItemSpecToChildren</b>
 */
   public void onSavePushItemSpecToChildren(ISpec itemSpec)
      ;

/**
 * <b>revert</b>
 */
   public void revert()
      throws AustinException;

}
