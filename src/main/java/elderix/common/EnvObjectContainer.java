/*
 * Collects the objects chosen for an environment export, grouped by export type. Most types map to
 * a list in hmObj, and inherit rules can map to a map of "CTG"/"CTR" lists instead. Catalog
 * contents and hierarchy contents are kept per catalog or hierarchy name in two separate maps.
 * Callers pick a type with setType, optionally a catalog or hierarchy, and then call add or
 * addAll, which file entries by that current state. Readers such as the exporters fetch a type's
 * entries through getObjList or getObjIterator, and currentObjectCount tallies additions.
 */
package elderix.common;

import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EnvObjectContainer {

    private static Logger logger;
    /**
     * Counts additions minus successful removals. It is kept by hand rather than recomputed from
     * the maps, and addAll adds one per call whatever it stores.
     */
    private int currentObjectCount = 0;
    /**
     * Maps an export type name to its entries, usually an ArrayList. The inherit-rules type may
     * hold a HashMap instead, so readers check the value's class.
     */
    private HashMap hmObj = new HashMap();
    private String currentCatalog;
    /**
     * Maps a catalog name to the entries added while that catalog was current. The key "*" is used
     * by addAll when no catalog is set.
     */
    private HashMap hmCatalogContent = new HashMap();
    /**
     * The type that add and addAll file into. setHierarchyMap, setInheritanceRuleContainerToExport
     * and setItemCategoryMap also overwrite it.
     */
    private String objType = null;
    private String currentHierarchy;
    private HashMap hmHierarchyContent = new HashMap();
	
    /**
     * Catalog and hierarchy content also count as present when their own maps hold any entry, even
     * without an hmObj entry for the type.
     */
    public boolean containsObjectsOfType(String obj){
        if(this.hmObj.get(obj)!=null||
           obj.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)&&this.hmCatalogContent.size()>0||
           obj.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)&&this.hmHierarchyContent.size()>0){return true;}
        else{return false;}
    }
	
    public int getCurrentObjectCount(){
        return currentObjectCount;
    }
	
    /**
     * Returns the map's keys when the type maps to a HashMap, otherwise the type's list. For the
     * two content types without an hmObj entry it returns the catalog or hierarchy names. Any
     * other type with no entries gets null.
     */
    public Iterator getObjIterator(String obj){
        if(hmObj.get(obj) instanceof HashMap){return ((HashMap)hmObj.get(obj)).keySet().iterator();}
        ArrayList objList = (ArrayList)hmObj.get(obj);
        if(objList!=null){
            return objList.iterator();
        }
        else {
            if(obj.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)){
                return hmCatalogContent.keySet().iterator();
            } else if(obj.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)){
                return hmHierarchyContent.keySet().iterator();
            }
        }
        return null;
    }
	
    /**
     * The content types yield a new list of catalog or hierarchy names, while lists from hmObj are
     * returned as stored. Only the inherit-rules type may come back as a HashMap.
     */
    public Object getObjList(String obj) throws AustinException{
		
        if(obj.equals(ExportTypeEnum.INHERITRULES_ENUM.db)){
            Object colIR = hmObj.get(obj);
           
            if(colIR instanceof HashMap ){
                    return (HashMap)colIR;
                }else{
                        return (ArrayList)colIR;                
                    }
        }else{
            ArrayList objList = (ArrayList)hmObj.get(obj);
            if(objList!=null){
                return objList;
            }
            else {
                if(obj.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)){
                    return new ArrayList(hmCatalogContent.keySet());
                } else if(obj.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)){
                    return new ArrayList(hmHierarchyContent.keySet());
                }
            }
        }
        return null;
    }
	
    /**
     * Lists the hmObj types, plus each content type whose map is non-empty.
     */
    public Iterator getObjTypes(){
        Set exportSet = hmObj.keySet();
		
        ArrayList types = new ArrayList();
        if(exportSet!=null){
            types.addAll(exportSet);
        }
		
        if(hmCatalogContent.size()>0){
            types.add(ExportTypeEnum.CTGCONTENT_ENUM.db);
        }
        if(hmHierarchyContent.size()>0){
            types.add(ExportTypeEnum.HIERCONTENT_ENUM.db);
        }
        return types.iterator();
    }
	
    /**
     * Builds the same list as getObjTypes and returns the list itself instead of an iterator.
     */
    public ArrayList getObjTypeList(){
        Set exportSet = hmObj.keySet();
		
        ArrayList types = new ArrayList();
        if(exportSet!=null){
            types.addAll(exportSet);
        }
		
        if(hmCatalogContent.size()>0){
            types.add(ExportTypeEnum.CTGCONTENT_ENUM.db);
        }
        if(hmHierarchyContent.size()>0){
            types.add(ExportTypeEnum.HIERCONTENT_ENUM.db);
        }
        return types;
    }
	
	
	
    /**
     * Matches the length of getObjTypeList: one per hmObj key, plus one for each non-empty content
     * map.
     */
    public int getObjTypeSize(){
        return hmObj.size() + (hmCatalogContent.size()>0?1:0) + (hmHierarchyContent.size()>0?1:0);
    }
	
    	
    /**
     * Removes the first entry whose toString equals obj's, drops the type once its list is empty
     * and lowers the count. It returns false and leaves the count unchanged when nothing matches
     * or the type has no list.
     */
    public boolean removeObjectFromList(String objType, Object obj) throws AustinException{
        ArrayList objList = (ArrayList)hmObj.get(objType);
        boolean objRemoved = false;
        if(objList!=null){
            for(int i=0;i<objList.size();i++){
                if(objList.get(i).toString().equals(obj.toString())){
                    objList.remove(i);
                    if(objList!=null && objList.size()==0){
                        hmObj.remove(objType);
                    } else {
                        hmObj.put(objType,objList);
                    }
                    objRemoved = true;
                    break;
                }
            }
        }
        if(objRemoved){currentObjectCount --;}
        return objRemoved;
    }
	
	
    /**
     * Adds obj unless an entry with the same toString is already there, counting only real
     * additions. For example, adding "A" twice leaves one entry and a count of 1. The current
     * type, catalog and hierarchy are ignored.
     */
    public void addObject(String objType, Object obj) throws AustinException {
        ArrayList objList = (ArrayList)hmObj.get(objType);
        if(objList==null){objList = new ArrayList();}
		
        boolean objFound = false;
        for(int i=0;i<objList.size();i++){
            if(objList.get(i).toString().equals(obj.toString())){
                objFound = true;
                break;
            }
        }
		
        if(!objFound){
            objList.add(obj);
            hmObj.put(objType,objList);
            currentObjectCount++;
        }
    }
	
    /**
     * Switching type clears the current catalog and hierarchy, so add files into hmObj unless
     * setCatalog or setHierarchy is called afterwards.
     */
    public void setType(String type) throws AustinException{
        objType = type;
        currentHierarchy=null;
        currentCatalog=null;
    }
	
    /**
     * Later add and addAll calls file into this catalog's content until setType clears it.
     */
    public void setCatalog(String catalog){
        currentCatalog = catalog;
    }
	
    public String getCatalog(){
        return currentCatalog;
    }
	
    public void setHierarchy(String hierarchy){
        currentHierarchy = hierarchy;
    }
	
    public String getHierarchy(){
        return currentHierarchy;
    }
	
	
    /**
     * Appends a one-entry map key→value to the hierarchy-maps list and makes that the current
     * type. Duplicates are not checked, so each call adds and counts a new entry.
     */
    public void setHierarchyMap(String key, String value) {
        objType = ExportTypeEnum.HIERARCHYMAPS_ENUM.db;
        HashMap hierMap = new HashMap();
        hierMap.put(key, value);
        ArrayList objList = (ArrayList)hmObj.get(objType);
        if(objList==null){objList = new ArrayList();}
        objList.add(hierMap);
        hmObj.put(objType,objList);
        currentObjectCount++;
    }
	
    /**
     * Appends container to the "CTG" or "CTR" list in the inherit-rules map, creating the map and
     * list as needed, and makes inherit rules the current type. Any other allCtgCtr value leaves
     * the map's lists as they were but still stores the map and raises the count.
     */
    public void setInheritanceRuleContainerToExport(String allCtgCtr, String container) {
        objType = ExportTypeEnum.INHERITRULES_ENUM.db;
        System.out.println(objType);
        // A list stored by add() is not a map; it is replaced by a new map.
        HashMap objectMap = hmObj.get(objType) instanceof HashMap ? (HashMap)hmObj.get(objType) : null;
        ArrayList objList = null;
        if(objectMap==null){
			
            objectMap = new HashMap();
        }
        if(allCtgCtr.equals("CTG")){
            Object catValue = null;
			
            if(objectMap.isEmpty()||
                !objectMap.containsKey(allCtgCtr)){
                objList = new ArrayList();
            }else{
                objList = (ArrayList)objectMap.get(allCtgCtr);
            }
            objList.add(container);
            objectMap.put(allCtgCtr,objList);
        }
        if(allCtgCtr.equals("CTR")){
            Object ctrValue = null;
			
            if (objectMap.isEmpty()||
                !objectMap.containsKey(allCtgCtr)){
				
                objList = new ArrayList();
            }else{
                objList = (ArrayList)objectMap.get(allCtgCtr);
            }
            objList.add(container);
            objectMap.put(allCtgCtr,objList);
        }
        hmObj.put(objType,objectMap);
		
        currentObjectCount++;
    }

	
    /**
     * Works like setHierarchyMap but for the item-category-maps type.
     */
    public void setItemCategoryMap(String key, String value) {
        objType = ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db;
        HashMap itemCatMap = new HashMap();
        itemCatMap.put(key, value);
        ArrayList objList = (ArrayList)hmObj.get(objType);
        if(objList==null){objList = new ArrayList();}
        objList.add(itemCatMap);
        hmObj.put(objType,objList);
        currentObjectCount++;
    }
	
	
    /**
     * Files obj under the current catalog if one is set, otherwise the current hierarchy,
     * otherwise the current type's list. Without a current type it does nothing. Duplicates are
     * kept.
     */
    public void add(String obj) {
        if(objType==null){return;}
        // Catalog and hierarchy contents are handled here.
        if(currentCatalog!=null){
            ArrayList catCol = (ArrayList)hmCatalogContent.get(currentCatalog);
            if(catCol==null){catCol = new ArrayList();}
            catCol.add(obj);
            hmCatalogContent.put(currentCatalog,catCol);
            currentObjectCount++;
        } else if(currentHierarchy!=null){
            ArrayList hierCol = (ArrayList)hmHierarchyContent.get(currentHierarchy);
            if(hierCol==null){hierCol = new ArrayList();}
            hierCol.add(obj);
            hmHierarchyContent.put(currentHierarchy,hierCol);
            currentObjectCount++;
        } else{
            // This handles all other object types.
            ArrayList objList = (ArrayList)hmObj.get(objType);
            // Skips sub-spec entries once the general spec type is present. When the current type
            // is the general spec type, it first drops any sub-spec lists.
            if(checkDuplicateSpec()){return;}
			
            if(objList==null){objList = new ArrayList();}
            objList.add(obj);
            hmObj.put(objType,objList);
            currentObjectCount++;
        }
    }
	
    /**
     * Stores a "*" wildcard for the current target and replaces what was there. Inherit rules get
     * a map with ALL="*" and empty CTG and CTR lists, and content gets "*" under the current
     * catalog or hierarchy, or under "*" when none is set. Hierarchy maps get a list holding
     * {"*":"*"}, and other types get the list ["*"]. The catalog checks come first, so a set
     * catalog wins over a set hierarchy.
     */
    public void addAll() {
        if(objType==null){return;}
		
        if(objType.equals(ExportTypeEnum.INHERITRULES_ENUM.db)){
            System.out.println("add all IR");
            HashMap colIr = new HashMap();
            colIr.put("ALL","*");
            colIr.put("CTG",new ArrayList());
            colIr.put("CTR",new ArrayList());
            hmObj.put(objType,colIr);
        }else if(currentCatalog==null&&objType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)){
            ArrayList content = new ArrayList();
            content.add("*");
            hmCatalogContent.put("*",content);
        } else if(currentCatalog!=null){
            ArrayList content = new ArrayList();
            content.add("*");
            hmCatalogContent.put(currentCatalog,content);
        } else if(currentHierarchy==null&&objType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)){
            ArrayList content = new ArrayList();
            content.add("*");
            hmHierarchyContent.put("*",content);
        }else if(currentHierarchy!=null){
            ArrayList content = new ArrayList();
            content.add("*");
            hmHierarchyContent.put(currentHierarchy,content);
        }else if(objType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
            HashMap hierarchys = new HashMap();
            ArrayList content = new ArrayList();
            hierarchys.put("*","*");
            content.add(hierarchys);   
            hmObj.put(objType,content);
        } else {
            if(checkDuplicateSpec()){return;}
            ArrayList objList = new ArrayList();
            objList.add("*");
            hmObj.put(objType,objList);
        }
        // Counted once per call, even though a wildcard stands for many objects. A call that
        // returned early on the spec check is not counted.
        currentObjectCount++;
    }
	
    /**
     * Returns true, meaning skip, only when the current type is one of the seven sub-spec types
     * and the general spec type already has an entry. When the current type is the general spec
     * type, it removes every sub-spec entry from hmObj, without lowering currentObjectCount, and
     * returns false. For example, with a PRIMARYSPEC list held, adding to SPEC deletes that list.
     */
    private final boolean checkDuplicateSpec(){
        if(!((objType.equals(ExportTypeEnum.PRIMARYSPEC_ENUM.db))||
             (objType.equals(ExportTypeEnum.SECONDARYSPEC_ENUM.db))||
             (objType.equals(ExportTypeEnum.FILESPEC_ENUM.db))||
             (objType.equals(ExportTypeEnum.DESTINATIONSPEC_ENUM.db))||
             (objType.equals(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db))||
             (objType.equals(ExportTypeEnum.SUBSPEC_ENUM.db))||
             (objType.equals(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db)))|| !hmObj.containsKey(ExportTypeEnum.SPEC_ENUM.db)){
            if(objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
                if(hmObj.containsKey(ExportTypeEnum.PRIMARYSPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)){
                    hmObj.remove(ExportTypeEnum.PRIMARYSPEC_ENUM.db);
                }
                if(hmObj.containsKey(ExportTypeEnum.SECONDARYSPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)){
                    hmObj.remove(ExportTypeEnum.SECONDARYSPEC_ENUM.db);
                }
                if(hmObj.containsKey(ExportTypeEnum.FILESPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)){
                    hmObj.remove(ExportTypeEnum.FILESPEC_ENUM.db);
                }
                if(hmObj.containsKey(ExportTypeEnum.DESTINATIONSPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
                    hmObj.remove(ExportTypeEnum.DESTINATIONSPEC_ENUM.db);
                }
                if(hmObj.containsKey(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)){
                    hmObj.remove(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db);
                }
                if(hmObj.containsKey(ExportTypeEnum.SUBSPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)){
                    hmObj.remove(ExportTypeEnum.SUBSPEC_ENUM.db);
                }
                if(hmObj.containsKey(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db)&&objType.equals(ExportTypeEnum.SPEC_ENUM.db)){
                    hmObj.remove(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db);
                }
            }
            return false;
        } else {
            return true;
        }
    }
	
    /**
     * Returns the stored list for that catalog, or null if nothing was filed under it. "*" finds
     * the all-catalogs entry made by addAll.
     */
    public List getCatalogAttrCol(String catalog){
        return (ArrayList)hmCatalogContent.get(catalog);
    }
	
    /**
     * Returns the stored list for that hierarchy, or null if nothing was filed under it.
     */
    public List getHierarchyAttrCol(String hierarchyName){
        return (ArrayList)hmHierarchyContent.get(hierarchyName);
    }
	
    public String getCurrentType(){
        return objType;
    }
    /**
     * Class object for this type, resolved once by the static initializer.
     */
    static Class class$elderix$common$EnvObjectContainer;
    /**
     * Loads a class by name. With flag false it returns the component type, so an array descriptor
     * yields its element class. A missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String s, boolean flag)
    {
        
            try
        {
            Class class1 = Class.forName(s);
            
            if(!flag) class1 = class1.getComponentType();
            
	            return  class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            
	            throw new NoClassDefFoundError(s1);
        }
    }
	
    static {
		
        // Runs when the class loads: resolves the class through its array descriptor, caches it
        // and names the shared static logger after it.
        Class cls = class$elderix$common$EnvObjectContainer;
		
        if(cls == null)
        {
            cls = (class$elderix$common$EnvObjectContainer = loadClass("[Lelderix.common.EnvObjectContainer;", false));
        }
		
        logger = Logger.getLogger(cls.getName());
    }
}
