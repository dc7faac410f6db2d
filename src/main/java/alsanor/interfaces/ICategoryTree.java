/*
 * Declares what a category tree container offers: finding categories by id, code or name path,
 * level, name or attribute value, editing the tree's own name, type, attributes and scripts, and
 * saving with toDB. Reads that span many categories return category sets, a cache or String tables
 * rather than single objects, and many take a withRoot flag. Mappings to other trees come back as
 * ICategoryTreeMap objects chosen by the other tree and optionally a version. Lookups, name and
 * type setters and toDB declare the checked AustinException, while attribute setters and getters
 * such as getId and getName do not.
 */
package alsanor.interfaces;

import austin.context.AustinContext;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.ISpec;

public interface ICategoryTree extends IContainer {
  /**
   * Shared zero-length array; since it has no elements, no caller can change its contents by
   * sharing it.
   */
  public final ICategoryTree[] EMPTY_ARRAY = new ICategoryTree[] {};
  /**
   * Constant true for the withRoot arguments below, so calls can name the choice instead of
   * passing a bare true; no matching false constant is declared.
   */
  public final boolean WITH_ROOT = true;
  /**
   * Its text is the same as its constant name; as an interface field it is implicitly static and
   * final.
   */
  public static final String CATEGORY_NAME_MAX_LENGTH_KEY = "CATEGORY_NAME_MAX_LENGTH";

  public String getCategoryTreeType();
  public CategoryTreeTypeEnum getCategoryTreeTypeEnum();
  /**
   * Takes an array of category ids and returns a two-dimensional String table; the interface fixes
   * neither the row nor the column layout.
   */
  public String[][] getAllCatIdNameFromCategory(
  	final String [] categoryIds, final boolean withRoot ) throws AustinException;
  /**
   * Returns a raw HashMap, so keys and values come back as Object and callers must cast them.
   */
  public HashMap getAllCatIdLocaleDisplayNameFromCategory(
  	Locale locale, final String [] categoryIds ) throws AustinException;
  /**
   * Same ids-in, table-out shape as getAllCatIdNameFromCategory, with an ISelection as an extra
   * input.
   */
  public String[][] getAllCategoryItemCountFromCategory(
  	final ISelection selection,
  	final String [] categoryIds, final boolean withRoot ) throws AustinException;
  public String[][] getAllCategoryChildrenIdFromCategory(
  	final String [] categoryIds, final boolean withRoot ) throws AustinException;
  public ArrayList getHasCategoryChildrenFromCategory(
  	final String [] categoryIds, final boolean withRoot ) throws AustinException;
  public ICategorySet getCategorySet() throws AustinException;
  public ICategorySet getCategorySet( final boolean withRoot ) throws AustinException;
  public ICategorySet getCategorySetByLevel(
  	final int level, final boolean withRoot ) throws AustinException;
  public ICategorySet getCategorySetByName(
  	final String categoryName, final boolean withRoot ) throws AustinException;
  /**
   * attributeValue is the only parameter here without final; final on an interface parameter does
   * not bind implementations either way.
   */
  public ICategorySet getCategorySetByAttributeValue(
  	final String attributeKeyString, String attributeValue, final boolean withRoot
  ) throws AustinException; 
  /**
   * alsanor.interfaces.ICategorySet is the same type as the unqualified ICategorySet above, since
   * both live in this package.
   */
  public alsanor.interfaces.ICategorySet getCategoriesHavingStandAloneSpec(
    int specId) throws AustinException;
  public alsanor.interfaces.ICategorySet getCategoriesHavingItemSecondarySpec(
    int specId) throws AustinException;
  /**
   * The companyId is passed in even though getCompanyId exists, so the signature allows asking for
   * any company.
   */
  public ICategoryCache getCategoryCache(int companyId, boolean withRoot) throws AustinException;
  public int getRootCategoryId() throws AustinException;
  public alsanor.interfaces.ICategory getRootCategory() throws AustinException;
  public alsanor.interfaces.ICategory getRootCategory( final boolean withRoot ) throws AustinException;
  public alsanor.interfaces.ICategory getCategory( final int id ) throws AustinException;
  public alsanor.interfaces.ICategory getCategory(
  	final int categoryId, final boolean bIncludeRoot, final boolean bIncludeSpecs )
  	throws AustinException;
  /**
   * Paired overloads: the shorter form leaves the root choice to the implementation.
   */
  public alsanor.interfaces.ICategory getCategoryByCodePath(
  	final String catCodePath, final String catDelimiter )
  	throws AustinException;
  public alsanor.interfaces.ICategory getCategoryByCodePath(
  	final String catCodePath, final String catDelimiter, final boolean withRoot )
  	throws AustinException;
  public alsanor.interfaces.ICategory getCategoryByNamePath(
  	String catPath, String catDelimiter ) throws AustinException;
  public alsanor.interfaces.ICategory getCategoryByNamePath(
  	String catPath, String catDelimiter, final boolean withRoot ) throws AustinException;
  /**
   * Returns a primitive int, so a path that matches nothing must be reported either by a sentinel
   * value or by AustinException; the interface does not say which.
   */
  public int getCategoryIdByNamePath(String catPath, String catDelimiter)
    throws AustinException;
  public alsanor.interfaces.ICategory getCategoryByPrimaryKey(
  	final String strReferenceNo ) throws AustinException;
  public java.util.ArrayList getCatIdsAtLevel( final int level ) throws AustinException;
  /**
   * Unlike getObjectGroupId, this setter declares no checked exception.
   */
  public void setObjectGroupId( final int objgrp_id );
  public alsanor.interfaces.ICategory newCategory( final String strName )
  	throws AustinException;
  public alsanor.interfaces.ICategory scriptBuildCategory(
  	final String name, final String code, final String script ) throws AustinException;
  /**
   * The delete list is a raw List, so its element type is not checked at compile time; the longer
   * overload adds a raw HashMap of extra SQL attributes and a saveRef flag.
   */
  public void toDB( int companyId, final java.util.List delete)
    throws AustinException;
  public void toDB( int companyId, final List delete, final HashMap additionalSqlAttribs, boolean saveRef )
    throws AustinException;
  public int getCompanyId();
  public boolean isLatest();
  public boolean isModifiable() throws AustinException;
  public boolean isLocked() throws AustinException;
  public String getAttributeValue(String strKey) throws AustinException;
  public ArrayList getAttributeValues(String strKey);
  public HashMap getAttributes();
  public int getId();
  public String getName();
  public int getObjectGroupId() throws AustinException;
  /**
   * Overloaded by arity: no argument reads the flag, a boolean argument sets it; useCodeForAggSyn
   * follows the same pattern.
   */
  public boolean itemsOnlyOnLeaves();
  public boolean useCodeForAggSyn();
  public ArrayList getMappedCategoryTreeList() throws AustinException;
  public alsanor.interfaces.ICategoryTreeMap getCategoryTreeMap( alsanor.interfaces.ICategoryTree category )
    throws AustinException;
  public alsanor.interfaces.ICategoryTreeMap getCategoryTreeMapByVersion(
    final alsanor.interfaces.ICategoryTree category,
    final int version ) throws AustinException;
  public void setName( final String name) throws AustinException;
  public void setCategoryTreeType( final String type ) throws AustinException;
  public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum type) throws AustinException;
  public void setAttributeValue(java.lang.String key, java.lang.String value);
  public void addToAttributeValues(java.lang.String key, java.lang.String value);
  public void setAttributeValues( java.lang.String key, ArrayList values );
  public void deleteAttribute(String attribName);
  public void setAttributes( HashMap attributeValues );
  public void setSpec(cyvalor.interfaces.ISpec spec);
  public void itemsOnlyOnLeaves( final boolean onLeaves );
  public void useCodeForAggSyn( final boolean useCode );
  public void setInheritanceOption( final boolean inherit );
  /**
   * rollbackToVersion and revert both take an int version and both may throw.
   */
  public void rollbackToVersion( final int version ) throws AustinException;
  /**
   * Returned as a plain int; the interface sets no range.
   */
  public int getPercentCompleted();
  public AustinContext getContext();
  /**
   * Scripts are looked up by an attribute enum, while getScriptNames returns plain names as a
   * String array.
   */
  public austin.interpreter.engine.Script getScript(CategoryTreeAttributeEnum attribKey)
    throws AustinException;
  public String[] getScriptNames() throws AustinException;
  public int getCategoryNameMaxLength() throws AustinException;
  /**
   * Returns a String rather than a boolean, so the result carries text, not just a yes or no.
   */
  public String checkIfCanDelete( int categoryId ) throws AustinException;
  public void revert(int version) throws AustinException;
  public void enforceGetCategoryByIdInvariance();
  /**
   * Three ways to create a category: newCategory takes only a name, buildCategory adds a code, and
   * scriptBuildCategory adds a script string as well.
   */
  public alsanor.interfaces.ICategory buildCategory(String name, String code) throws AustinException;
  }
