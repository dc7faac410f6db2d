/*
 * Keeps the integer id of each named object action and the action records loaded from the
 * database. Each public int field holds a default id, and the static initializer reads action rows
 * through QueryExec. For each row whose name matches a field, it writes the row's id into that
 * field by reflection and stores a GenSecOacObjectAction in object_actions_db under that id. The
 * lookups then run either by reflection (name to id) or through the map (id to record, id to name,
 * and a sorted list). All of this state is filled once, when the class is initialized, and nothing
 * shown here reloads it.
 */
package austin.security;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.gendb.GenSecOacObjectAction;
import austin.util.Checks;

import java.util.Collections;

/**
 * Used only through static members; the id fields, the two tables, max_oac_id and cachedClass are
 * shared by every caller in the process.
 */
public class ObjectActionInfo
{

  /**
   * Has no state of its own; every method and field is static, so an instance gives no different
   * results.
   */
  public ObjectActionInfo()
  {
  }

  /**
   * Resolves a name to the current value of the same-named static int field of this class. After
   * initialization that is the database id if a matching row was loaded, otherwise the default
   * from the declaration. For example, "Catalog__search" gives 12 unless the database supplied
   * another id. Any name without such a field gives -1, and so does a field that is not an int,
   * because getInt throws for it.
   */
  public static int getObjectActionId(String actionName){
    try{
      // The Class object is looked up once and then reused from cachedClass by both this method
      // and setObjectActionId.
      java.lang.Class cls = cachedClass;
      if(cls==null){
        // The array class name is resolved with isClass false, so loadClass returns its component
        // type, which is this class itself. A NoClassDefFoundError from loadClass is an Error, not
        // an Exception, so the catch below does not turn it into -1.
        cls = loadClass("[Laustin.security.ObjectActionInfo;", false);
        cachedClass = cls;
      }
      // getDeclaredField searches only this class's own fields, by exact, case-sensitive name; a
      // miss throws NoSuchFieldException, which the catch maps to -1.
      java.lang.reflect.Field f = cls.getDeclaredField(actionName);
      // For a static field the object argument of getInt is ignored, so passing the Class object
      // here reads the class-level value.
      return f.getInt(cls);
    }catch(Exception e){
      // Every failure collapses to -1: an unknown name, a field of the wrong type, a null name or
      // an access error. The static initializer relies on -1 to mean that no field matches the
      // name.
      return -1;
    }
  }

  /**
   * Overwrites the static int field named actionName with id. It is called from the static
   * initializer only after getObjectActionId has confirmed that such a field exists.
   */
  private final static void setObjectActionId(String actionName, int id)
  {
    try{
      java.lang.Class cls = cachedClass;
      if(cls==null){
        cls = loadClass("[Laustin.security.ObjectActionInfo;", false);
        cachedClass = cls;
      }
      java.lang.reflect.Field f = cls.getDeclaredField(actionName);
      // setInt works only because the fields are not final; any exception, for example a name with
      // no matching field, is swallowed and the field keeps its previous value.
      f.setInt(cls, id);
    }catch(Exception e){
    }
  }

  /**
   * Returns the larger of 378 and the highest id read from the database. Rows whose names match no
   * field also count, so the result can exceed every id actually stored in object_actions_db.
   */
  public static int getMaxObjectActionId(){
    return max_oac_id;
  }

  /**
   * Returns the stored record's name for a loaded id, or the empty string when no record is held
   * under that id, for instance when the database could not be read.
   */
  public static String getObjectActionName(int actionId){
    // The record is fetched twice, once for the null check and once for the name; both are plain
    // lookups in the same map.
    if(getObjectAction(actionId)!=null){
      return getObjectAction(actionId).getName();
    }else{
      return "";
    }
  }

  /**
   * Looks up the record stored under actionId in object_actions_db; an id with no stored record
   * gives null.
   */
  public static GenSecOacObjectAction getObjectAction(int actionId){
    // Keys are boxed Integers, so an equal int value finds the entry whatever Integer instance was
    // used when it was stored.
    return (GenSecOacObjectAction) object_actions_db.get(new Integer(actionId));
  }

 /**
  * Copies the stored ids into a new list sorted in ascending numeric order, so a caller can change
  * the list without touching the map. When the map is empty, the empty list created first is
  * returned.
  */
 public static java.util.ArrayList getObjectActionIds(){
    java.util.ArrayList actionIds=new java.util.ArrayList();
    // The key set is a live view of the Hashtable, so it is copied into the ArrayList before
    // sorting rather than handed out.
    java.util.Set actionIdsSet = object_actions_db.keySet();
    if ( ( actionIdsSet!=null ) && (actionIdsSet.size() > 0) )
      actionIds = new java.util.ArrayList(actionIdsSet);
    // The ids are all Integers, so the natural ordering sorts them numerically; for example keys
    // 34, 2, 12 come out as 2, 12, 34.
    Collections.sort(actionIds);
    return actionIds;
  }

  /**
   * Builds an array of the stored records in ascending id order by walking the sorted ids from
   * getObjectActionIds and fetching each one from the map.
   */
  public static GenSecOacObjectAction[] getObjectActions(){
    java.util.ArrayList actionIds=getObjectActionIds();
    java.util.ArrayList actions;
    int len=0;
    if(actionIds!=null)
      len=actionIds.size();
    actions=new java.util.ArrayList(len);
    for(int a=0;a<len;a++){
      // Each element of the id list is an Integer key taken from object_actions_db, so the cast
      // holds for ids produced by getObjectActionIds.
      GenSecOacObjectAction action=getObjectAction(((Integer)actionIds.get(a)).intValue());
      // An id can map to null if the entry is gone by the time it is fetched; such ids are left
      // out, so the array can be shorter than the id list.
      if(action!=null)
        actions.add(action);
    }
    // Passing a zero-length typed array makes toArray allocate a correctly typed array of the
    // exact size; an empty map yields an empty array, not null.
    return ((GenSecOacObjectAction[])actions.toArray(new GenSecOacObjectAction[0]));
  }

  // not final: the ids are overwritten by reflection with the values stored in the database
  public static int Catalog__list=0;
  /**
   * The defaults run from 0 upward without gaps; at load time each field with a matching database
   * row takes that row's id, and fields without one keep these values.
   */
  public static int Catalog__edit_catalog_views=1;
  public static int Catalog__view_items=2;
  public static int Catalog__add_items=3;
  public static int Catalog__modify_items=4;
  public static int Catalog__delete_items=5;
  public static int Catalog__recategorize_items=6;
  public static int Catalog__summary_items=7;
  public static int Catalog__export=8;
  public static int Catalog__attributes=9;
  public static int Catalog__differences=10;
  public static int Catalog__rollback=11;
  public static int Catalog__search=12;
  public static int Catalog__delete=13;
  public static int Catalog__run_preview_script=14;
  public static int CategoryTree__list=15;
  public static int CategoryTree__edit_category_tree_views=16;
  public static int CategoryTree__view_categories=17;
  public static int CategoryTree__add_categories=18;
  public static int CategoryTree__modify_category_names=19;
  public static int CategoryTree__modify_category_attributes=20;
  public static int CategoryTree__delete_categories=21;
  public static int CategoryTree__recategorize_categories=22;
  public static int CategoryTree__summary_categories=23;
  public static int CategoryTree__specmap_categories=24;
  public static int CategoryTree__attributes=25;
  public static int CategoryTree__rollback=26;
  public static int CategoryTree__delete=27;
  public static int Selection__list=28;
  public static int Selection__edit_rule=29;
  public static int Selection__delete=30;
  public static int Spec__modify_spec=31;
  public static int Spec__modify_spec_map=32;
  public static int Import__list=33;
  public static int Import__perform_import=34;
  public static int Import__delete=35;
  public static int Screen__view=36;
  public static int DocStore__view_files=37;
  public static int DocStore__delete_files=38;
  public static int Script__create_modify_scripts=39;
  public static int Scheduler__view_company_jobs=40;
  public static int PurchaseOrder__list=41;
  public static int PurchaseOrder__view=42;
  public static int PurchaseOrder__edit=43;
  public static int PurchaseOrder__delete=44;
  public static int PurchaseOrderImport__list=45;
  public static int PurchaseOrderImport__import=46;
  public static int PurchaseOrderImport__delete=47;
  public static int PurchaseOrderExport__list=48;
  public static int PurchaseOrderExport__export=49;
  public static int PurchaseOrderExport__delete=50;
  public static int Security__modify_users=51;
  public static int Security__modify_roles_access=52;
  public static int Admin__access=53;
  public static int Workflow__list=54;
  public static int Workflow__edit=55;
  public static int Workflow__delete=56;
  public static int CollaborationArea__checkout_entries=57;
  /**
   * The page fields follow the same rule as the ones above. A page field's database row must use
   * exactly this field name, including case and the double underscore before view, or it keeps its
   * default.
   */
  public static int PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view = 58;
  public static int PAGE_OBJ_MY_HOME__view = 59;
  public static int PAGE_OBJ_MY_TASKLIST__view = 60;
  public static int PAGE_OBJ_CUSTOMIZE__view = 61;
  public static int PAGE_OBJ_SAVE_CUSTOMIZE__view = 62;
  public static int PAGE_OBJ_EDIT_PARAMS__view = 63;
  public static int PAGE_OBJ_SAVE_PARAMS__view = 64;
  public static int PAGE_OBJ_REQUEST_DETAIL__view = 65;
  public static int PAGE_OBJ_CUSTOM_PAGE__view = 66;
  public static int PAGE_OBJ_USER_SETTINGS__view = 67;
  public static int PAGE_OBJ_ADM_USER_VIEW__view = 68;
  public static int PAGE_OBJ_CONFIGURE_TABLE__view = 69;
  public static int PAGE_OBJ_SIGN_OUT__view = 70;
  public static int PAGE_OBJ_HELP_INTRO__view = 71;
  public static int PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view = 72;
  public static int PAGE_OBJ_CATALOG_PARENT__view = 73;
  public static int PAGE_OBJ_CAT_CONSOLE__view = 74;
  public static int PAGE_OBJ_CTG_TAB_VIEW__view = 75;
  public static int PAGE_OBJ_CAT_FULL_SEARCH__view = 76;
  public static int PAGE_OBJ_ITEM_ROLLBACK__view = 77;
  public static int PAGE_OBJ_CAT_ITEM_LIST__view = 78;
  public static int PAGE_OBJ_ITEM_LIST_POPUP__view = 79;
  public static int PAGE_OBJ_CAT_ADD_MOD_ITEM__view = 80;
  public static int PAGE_OBJ_ITEM_DATA_ENTRY__view = 81;
  public static int PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view = 82;
  public static int PAGE_OBJ_DATA_ENTRY_VALIDATION__view = 83;
  public static int PAGE_OBJ_CATEGORY_DATA_ENTRY__view = 84;
  public static int PAGE_OBJ_CAT_BULK_EDIT__view = 85;
  public static int PAGE_OBJ_IMAGE_UPLOADER__view = 86;
  public static int PAGE_OBJ_ENTRY_PREVIEW__view = 87;
  public static int PAGE_OBJ_SHOW_INHERITANCE_PATHS__view = 88;
  public static int PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view = 89;
  public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view = 90;
  public static int PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view = 91;
  public static int PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view = 92;
  public static int PAGE_OBJ_CAT_CREATE__view = 93;
  public static int PAGE_OBJ_CAT_ROLLBACK__view = 94;
  public static int PAGE_OBJ_CTG_VIEW__view = 95;
  public static int PAGE_OBJ_CTR_VIEW__view = 96;
  public static int PAGE_OBJ_CATALOG_DETAIL__view = 97;
  public static int PAGE_OBJ_CONTAINER_PREVIEW__view = 98;
  public static int PAGE_OBJ_CATALOG_VERSION_STATISTICS__view = 99;
  public static int PAGE_OBJ_CAT_DIFFERENCES__view = 100;
  public static int PAGE_OBJ_CAT_ITEM_DIFFERENCES__view = 101;
  public static int PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view = 102;
  public static int PAGE_OBJ_SELECT_DIFF_TYPE__view = 103;
  public static int PAGE_OBJ_CAT_DELETE__view = 104;
  public static int PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view = 105;
  public static int PAGE_OBJ_CAT_CONTENT__view = 106;
  public static int PAGE_OBJ_CATEGORY_TREE_PARENT__view = 107;
  public static int PAGE_OBJ_CATEGORY_TREE_CONSOLE__view = 108;
  public static int PAGE_OBJ_CATEGORY_ATTR__view = 109;
  public static int PAGE_OBJ_CTR_CREATE__view = 110;
  public static int PAGE_OBJ_CTR_ROLLBACK__view = 111;
  public static int PAGE_OBJ_CTR_DELETE__view = 112;
  public static int PAGE_OBJ_CATEGORY_TREE_DETAIL__view = 113;
  public static int PAGE_OBJ_SELECT_MKT_CATEGORY__view = 114;
  public static int PAGE_OBJ_SELECT_SPEC_ATTRIB__view = 115;
  public static int PAGE_OBJ_CAT_CATEGORY__view = 116;
  public static int PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view = 117;
  public static int PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view = 118;
  public static int PAGE_OBJ_CAT_MAP_CAT_GENERIC__view = 119;
  public static int PAGE_OBJ_LOAD_CCM_MAP__view = 120;
  public static int PAGE_OBJ_SELECTIONS_PARENT__view = 121;
  public static int PAGE_OBJ_SELECTIONS_CONSOLE__view = 122;
  public static int PAGE_OBJ_CAT_PREVIEW_SELECT__view = 123;
  public static int PAGE_OBJ_CAT_BROWSE_SELECT__view = 124;
  public static int PAGE_OBJ_CAT_ITEM_LIST_POPUP__view = 125;
  public static int PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view = 126;
  public static int PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view = 127;
  public static int PAGE_OBJ_EXPRESSION_EDITOR__view = 128;
  public static int PAGE_OBJ_VALIDATION_RULE_EDITOR__view = 129;
  public static int PAGE_OBJ_CAT_AGGREGATE_UPDATE__view = 130;
  public static int PAGE_OBJ_REPORTS__view = 131;
  public static int PAGE_OBJ_REPORT_CONSOLE__view = 132;
  public static int PAGE_OBJ_REPORT_DEF__view = 133;
  public static int PAGE_OBJ_REPORT_VIEW__view = 134;
  public static int PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view = 135;
  public static int PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view = 136;
  public static int PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view = 137;
  public static int PAGE_OBJ_SUPPLIER_HISTORY__view = 138;
  public static int PAGE_OBJ_LKP_PARENT__view = 139;
  public static int PAGE_OBJ_LKP_MAIN__view = 140;
  public static int PAGE_OBJ_LKP_ADD__view = 141;
  public static int PAGE_OBJ_LKP_TABLE_POPUP__view = 142;
  public static int PAGE_OBJ_LKP_IMPORT_RES__view = 143;
  public static int PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view = 144;
  public static int PAGE_OBJ_FEEDS_MAIN__view = 145;
  public static int PAGE_OBJ_IMPORT_CENTER__view = 146;
  public static int PAGE_OBJ_ADD_NEW_FEED__view = 147;
  public static int PAGE_OBJ_FEED_FETCH_HANDLER__view = 148;
  public static int PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view = 149;
  public static int PAGE_OBJ_LOAD_PROCESS__view = 150;
  public static int PAGE_OBJ_SYNDICATION_MAIN__view = 151;
  public static int PAGE_OBJ_EXPORT_CENTER__view = 152;
  public static int PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view = 153;
  public static int PAGE_OBJ_GATEWAY_MGR__view = 154;
  public static int PAGE_OBJ_PO_CONSOLE__view = 155;
  public static int PAGE_OBJ_PO_SAVE_CONFIG__view = 156;
  public static int PAGE_OBJ_PO_CONSOLE_CONFIG__view = 157;
  public static int PAGE_OBJ_PO_SEARCH__view = 158;
  public static int PAGE_OBJ_PO_DETAIL__view = 159;
  public static int PAGE_OBJ_PO_ITEM_DETAIL__view = 160;
  public static int PAGE_OBJ_PO_IMPORT_MAIN__view = 161;
  public static int PAGE_OBJ_ORDER_IMPORT_CONSOLE__view = 162;
  public static int PAGE_OBJ_ORDER_IMPORT_ADD__view = 163;
  public static int PAGE_OBJ_PO_IMPORT__view = 164;
  public static int PAGE_OBJ_PO_IMPORT_RES__view = 165;
  public static int PAGE_OBJ_PO_STATUS_IMPORT__view = 166;
  public static int PAGE_OBJ_PO_STATUS_IMPORT_RES__view = 167;
  public static int PAGE_OBJ_PO_EXPORT_CONSOLE__view = 168;
  public static int PAGE_OBJ_PO_EXPORT_SET__view = 169;
  public static int PAGE_OBJ_PO_EXPORT_DEF__view = 170;
  public static int PAGE_OBJ_PO_EXPORT_RES__view = 171;
  public static int PAGE_OBJ_WFL_TOP__view = 172;
  public static int PAGE_OBJ_WORKFLOW_CONSOLE__view = 173;
  public static int PAGE_OBJ_WORKFLOW_STEP_SETUP__view = 174;
  public static int PAGE_OBJ_SELECT_PERFORMERS__view = 175;
  public static int PAGE_OBJ_SELECT_NODES_FOR_WFL_STEP__view = 176;
  public static int PAGE_OBJ_DISPLAY_WFL_NODES__view = 177;
  public static int PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view = 178;
  public static int PAGE_OBJ_WORKFLOW_EDIT_GUI__view = 179;
  public static int PAGE_OBJ_WORKFLOW_VIEW_GUI__view = 180;
  public static int PAGE_OBJ_WORKFLOW_SETUP__view = 181;
  public static int PAGE_OBJ_COLLABORATION_CONSOLE__view = 182;
  public static int PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view = 183;
  public static int PAGE_OBJ_COLLABORATION_AREA_SETUP__view = 184;
  public static int PAGE_OBJ_ITEM_WORKFLOW_STEP__view = 185;
  public static int PAGE_OBJ_ADM_BROWSE_DOCSTORE__view = 186;
  public static int PAGE_OBJ_EDIT_SCRIPT__view = 187;
  public static int PAGE_OBJ_EDIT_INPUT_PARAMS__view = 188;
  public static int PAGE_OBJ_EDIT_DOC_ACCESS__view = 189;
  public static int PAGE_OBJ_EDIT_SUBSCRIPT__view = 190;
  public static int PAGE_OBJ_ADM_VIEW_DOCUMENT__view = 191;
  public static int PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view = 192;
  public static int PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view = 193;
  public static int PAGE_OBJ_INVOKER__view = 194;
  public static int PAGE_OBJ_DATA_SRC_PARENT__view = 195;
  public static int PAGE_OBJ_DATA_SRC_CONSOLE__view = 196;
  public static int PAGE_OBJ_DATA_SOURCE_CREATE__view = 197;
  public static int PAGE_OBJ_DISTRIBUTION_PARENT__view = 198;
  public static int PAGE_OBJ_DISTRIBUTION_TABLE__view = 199;
  public static int PAGE_OBJ_DISTRIBUTION_GROUP__view = 200;
  public static int PAGE_OBJ_DISTRIBUTION__view = 201;
  public static int PAGE_OBJ_SELECT_DISTRIBUTION__view = 202;
  public static int PAGE_OBJ_GENERATED_FILES__view = 203;
  public static int PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view = 204;
  public static int PAGE_OBJ_SCHEDULE_MAIN_PAGE__view = 205;
  public static int PAGE_OBJ_JOB_CONSOLE__view = 206;
  public static int PAGE_OBJ_JOB_DETAILS__view = 207;
  public static int PAGE_OBJ_SCH_SCHEDULE_MAIN__view = 208;
  public static int PAGE_OBJ_SCHEDULE_POPUP__view = 209;
  public static int PAGE_OBJ_COMPLETE_STATUS__view = 210;
  public static int PAGE_OBJ_UPDATE_SCHEDULE__view = 211;
  public static int PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view = 212;
  public static int PAGE_OBJ_SCH_SCHEDULE_STATUS__view = 213;
  public static int PAGE_OBJ_SCHEDULE_RUN_INFO__view = 214;
  public static int PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view = 215;
  public static int PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view = 216;
  public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view = 217;
  public static int PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view = 218;
  public static int PAGE_OBJ_SCHEDULE_STOP__view = 219;
  public static int PAGE_OBJ_CAT_SPEC__view = 220;
  public static int PAGE_OBJ_SPECS_CONSOLE__view = 221;
  public static int PAGE_OBJ_SPEC_TREE__view = 222;
  public static int PAGE_OBJ_ENTER_SPEC_TO_DB__view = 223;
  public static int PAGE_OBJ_SPEC_ENUM_POPUP__view = 224;
  public static int PAGE_OBJ_SUB_SPEC_POPUP__view = 225;
  public static int PAGE_OBJ_NODE_ACCESS_PRV__view = 226;
  public static int PAGE_OBJ_NODE_VIEW_ASSOCIATIONS__view = 227;
  public static int PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view = 228;
  public static int PAGE_OBJ_NODE_TAB_VIEW_ASSOCIATIONS__view = 229;
  public static int PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS__view = 230;
  public static int PAGE_OBJ_IMPORT_SPEC__view = 231;
  public static int PAGE_OBJ_IMPEXP_SPEC__view = 232;
  public static int PAGE_OBJ_SPEC_MAP_PARENT__view = 233;
  public static int PAGE_OBJ_MAPPING_CONSOLE__view = 234;
  public static int PAGE_OBJ_SPEC_MAP__view = 235;
  public static int PAGE_OBJ_INHERITANCE_RULE_CONSOLE__view = 236;
  public static int PAGE_OBJ_CATALOG_INHERITANCE_RULE_DETAIL__view = 237;
  public static int PAGE_OBJ_CATALOG_INHERITANCE_RULES__view = 238;
  public static int PAGE_OBJ_CATEGORY_INHERITANCE_RULES__view = 239;
  public static int PAGE_OBJ_IMPEXP_INHERITANCE_RULE__view = 240;
  public static int PAGE_OBJ_IMPORT_INHERITANCE_RULE__view = 241;
  public static int PAGE_OBJ_SCRIPTS_PAGES__view = 242;
  public static int PAGE_OBJ_SCRIPTS_CONSOLE__view = 243;
  public static int PAGE_OBJ_ADM_SCRIPT_SANDBOX__view = 244;
  public static int PAGE_OBJ_ADM_ORG_USER__view = 245;
  public static int PAGE_OBJ_ORGANIZATION_TYPE_MAIN__view = 246;
  public static int PAGE_OBJ_ORG_TYPE_DETAIL__view = 247;
  public static int PAGE_OBJ_ADM_USR_PROFILE__view = 248;
  public static int PAGE_OBJ_USER_BRIEF_VIEW__view = 249;
  public static int PAGE_OBJ_ORGANIZATION_MAIN__view = 250;
  public static int PAGE_OBJ_ORGANIZATION_DETAIL__view = 251;
  public static int PAGE_OBJ_ORGANIZATION_VIEWER__view = 252;
  public static int PAGE_OBJ_ORG_VIEW_CUSTOMIZATION__view = 253;
  public static int PAGE_OBJ_ORG_VIEW_SAVE_CUSTOMIZATION__view = 254;
  public static int PAGE_OBJ_ORG_VIEW_EDIT_PARAMS__view = 255;
  public static int PAGE_OBJ_ORG_VIEW_SAVE_PARAMS__view = 256;
  public static int PAGE_OBJ_ADM_DISPLAY_USERS__view = 257;
  public static int PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view = 258;
  public static int PAGE_OBJ_ADM_SEC_ROLES__view = 259;
  public static int PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view = 260;
  public static int PAGE_OBJ_ROLE_SECURITY_ACCESS__view = 261;
  public static int PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view = 262;
  public static int PAGE_OBJ_ADM_ROLE_CONTROLLER__view = 263;
  public static int PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view = 264;
  public static int PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view = 265;
  public static int PAGE_OBJ_ACG_PARENT__view = 266;
  public static int PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view = 267;
  public static int PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view = 268;
  public static int PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view = 269;
  public static int PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view = 270;
  public static int PAGE_OBJ_ACCESS_PARENT__view = 271;
  public static int PAGE_OBJ_CTG_ACCESS_CONSOLE__view = 272;
  public static int PAGE_OBJ_CTG_ACCESS_PRV__view = 273;
  public static int PAGE_OBJ_CTR_ACCESS_CONSOLE__view = 274;
  public static int PAGE_OBJ_CTR_ACCESS_PRV__view = 275;
  public static int PAGE_OBJ_ADM_ALG_PARENT__view = 276;
  public static int PAGE_OBJ_ADM_ALG_MAIN__view = 277;
  public static int PAGE_OBJ_ADM_ALG_VIEWLOG__view = 278;
  public static int PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view = 279;
  public static int PAGE_OBJ_CAL_COMPANY_PREFERENCE__view = 280;
  public static int PAGE_OBJ_EVENT_DETAILS__view = 281;
  public static int PAGE_OBJ_SITE_MAP__view = 282;
  public static int PAGE_OBJ_NO_PRIVILEGE__view = 283;
  public static int PAGE_OBJ_RENDERER__view = 284;
  public static int PAGE_OBJ_TEST_WIDGETS__view = 285;
  public static int PAGE_OBJ_CONSOLES__view = 286;
  public static int PAGE_OBJ_CHANGE_LOOK__view = 287;
  public static int PAGE_OBJ_ALERTS__view = 288;
  public static int PAGE_OBJ_SHOW_ALERT_SUBS__view = 289;
  public static int PAGE_OBJ_ALERT_SUB_DETAIL__view = 290;
  public static int PAGE_OBJ_ALERTS_DISPLAY__view = 291;
  public static int PAGE_OBJ_ALERT_DETAIL__view = 292;
  public static int PAGE_OBJ_SUBSCRIBE_ALERTS__view = 293;
  public static int PAGE_OBJ_SELECT_USER_IDS__view = 294;
  public static int PAGE_OBJ_STAGING_AREA_PARENT__view = 295;
  public static int PAGE_OBJ_STAGING_AREA_CONSOLE__view = 296;
  public static int PAGE_OBJ_STAGING_AREA_CREATE__view = 297;
  public static int PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view = 298;
  public static int PAGE_OBJ_AUD_SEARCH__view = 299;
  public static int PAGE_OBJ_ADM_DB_ADMIN__view = 300;
  public static int PAGE_OBJ_ANALYZE_DB__view = 301;
  public static int PAGE_OBJ_ADM_PERF_MAIN__view = 302;
  public static int PAGE_OBJ_ADM_PERF_PROFILE__view = 303;
  public static int PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view = 304;
  public static int PAGE_OBJ_ADM_PERF_INFO__view = 305;
  public static int PAGE_OBJ_ADM_DB_PERF_INFO__view = 306;
  public static int PAGE_OBJ_ADM_DB_QUERY_DETAIL__view = 307;
  public static int PAGE_OBJ_SPEC_CACHE__view = 308;
  public static int PAGE_OBJ_ADM_CFG_PROPERTIES__view = 309;
  public static int PAGE_OBJ_TAIL_LOG__view = 310;
  public static int PAGE_OBJ_PROC_TAIL__view = 311;
  public static int PAGE_OBJ_ADM_SYSTEM_STATUS__view = 312;
  public static int PAGE_OBJ_IMPORT_ENV_MAIN__view = 313;
  public static int PAGE_OBJ_FETCH_EXECUTE__view = 314;
  public static int PAGE_OBJ_ADM_BLOB_SIZE_DIST__view = 315;
  public static int PAGE_OBJ_ADM_EFF_COMPANY__view = 316;
  public static int PAGE_OBJ_WIDGETS_UNIT_TESTS__view = 317;
  public static int PAGE_OBJ_SHOPPING_CART__view = 318;
  public static int PAGE_OBJ_RPT_CHECK_PRICE__view = 319;
  public static int PAGE_OBJ_CTM_DETAIL__view = 320;
  public static int PAGE_OBJ_CATALOG_EXPLORER__view = 321;
  public static int PAGE_OBJ_UST_MKT_ATTRIB__view = 322;
  public static int PAGE_OBJ_CAT_UP_RESPONSE__view = 323;
  public static int PAGE_OBJ_HELP_FOOTER__view = 324;
  public static int PAGE_OBJ_DISTRIBUTION_TOP__view = 325;
  public static int PAGE_OBJ_USAGE_REPORT__view = 326;
  public static int PAGE_OBJ_PO_SRCH_CONFIG__view = 327;
  public static int PAGE_OBJ_PO_CREATE_EDIT__view = 328;
  public static int PAGE_OBJ_CAT_VERSIONS_SUMMARY__view = 329;
  public static int PAGE_OBJ_ALERTS_SERVER__view = 330;
  public static int PAGE_OBJ_SYSTEM_REPORTS__view = 331;
  public static int PAGE_OBJ_CHANGE_SUP_CMP_CODE__view = 332;
  public static int PAGE_OBJ_ADM_SEC_USERS__view = 333;
  public static int PAGE_OBJ_CTM_CONSOLE__view = 334;
  public static int PAGE_OBJ_DATA_ENTRY_ERROR__view = 335;
  public static int PAGE_OBJ_ENTER_LOGIN__view = 336;
  public static int PAGE_OBJ_SELECT_CUSTOMERS__view = 337;
  public static int PAGE_OBJ_STATIC_ERROR__view = 338;
  public static int PAGE_OBJ_CTM_RULE_DETAIL__view = 339;
  public static int PAGE_OBJ_USAGE__view = 340;
  public static int PAGE_OBJ_CAT_UP_CTG_RESPONSE__view = 341;
  public static int PAGE_OBJ_HELP_HEADER__view = 342;
  public static int PAGE_OBJ_DISTRIBUTE_MGR__view = 343;
  public static int PAGE_OBJ_TRIGO_APPLICATION__view = 344;
  public static int PAGE_OBJ_SUPPLIERS__view = 345;
  public static int PAGE_OBJ_SUPPLIER_DETAIL__view = 346;
  public static int PAGE_OBJ_CAT_ATTRIBS__view = 347;
  public static int PAGE_OBJ_USG_DTLS__view = 348;
  public static int PAGE_OBJ_ADMIN_TOP__view = 349;
  public static int PAGE_OBJ_LOAD_MGR__view = 350;
  public static int PAGE_OBJ_TRIGO_ENTERPRISE__view = 351;
  public static int PAGE_OBJ_BOOKMARK_SERVER__view = 352;
  public static int PAGE_OBJ_TRIGO_MAIN__view = 353;
  public static int PAGE_OBJ_CTG_LEFT_NAV_PANE__view = 354;
  public static int PAGE_OBJ_PO_AGGREGATE_CONFIG__view = 355;
  public static int PAGE_OBJ_LKP_DETAIL__view = 356;
  public static int PAGE_OBJ_MENU_RIGHT_PANE__view = 357;
  public static int PAGE_OBJ_ADM_RUN_EXEC__view = 358;
  public static int PAGE_OBJ_QUEUETOP__view = 359;
  public static int PAGE_OBJ_SELECTION_SERVER__view = 360;
  public static int PAGE_OBJ_CTM_LKP_TABLE__view = 361;
  public static int PAGE_OBJ_ADM_LOG_INFO__view = 362;
  public static int PAGE_OBJ_SUPPLIER_TO_PO__view = 363;
  public static int PAGE_OBJ_DATA_SOURCE_HANDLER__view = 364;
  public static int PAGE_OBJ_PO_RECEIVE_YAHOO__view = 365;
  public static int PAGE_OBJ_SKU_PO_CONFIG__view = 366;
  public static int PAGE_OBJ_LKP_IMPORT__view = 367;
  public static int PAGE_OBJ_VIEW_SPEC__view = 368;
  public static int PAGE_OBJ_MODULE_STATE_SERVER__view = 369;
  public static int PAGE_OBJ_ERROR_DISPLAY__view = 370;
  public static int PAGE_OBJ_PRODUCT_HELP_POPUP__view = 371;
  public static int PAGE_OBJ_CATALOG_CONFIG__view = 372;
  public static int PAGE_OBJ_IMPEXP_WIDGETS__view = 373;
  public static int PAGE_OBJ_CATALOG_EXPLORER_SERVER__view = 374;
  public static int PAGE_OBJ_ADM_AUSTIN_ONLY__view = 375;
  public static int PAGE_OBJ_CTR_REGEXP__view = 376;
  public static int PAGE_OBJ_SELECT_POSTATUS__view = 377;
  /**
   * This is the highest default id, and max_oac_id starts from it.
   */
  public static int PAGE_OBJ_SC_SELECT_ITEMS__view= 378;

  
  /**
   * Starts at the highest default id and is raised by the static initializer to any larger id
   * found in the database. Because the map capacity below is computed from this value before that
   * block runs, the capacity is 379.
   */
  public static int max_oac_id = 378;
  /**
   * Created in the static initializer with the same capacity as object_actions_db; no code shown
   * here adds entries to it.
   */
  public static java.util.Hashtable object_actions;
  /**
   * Maps each loaded id, as an Integer, to its GenSecOacObjectAction. Only the static initializer
   * puts entries, and only for rows whose names match a field of this class. This initializer runs
   * before the static block, so the table exists when the block fills it.
   */
  public static java.util.Hashtable object_actions_db = new java.util.Hashtable(max_oac_id+1);

  static {
    // Sized from max_oac_id, which at this point still holds the default 378, so the capacity is
    // 379.
    object_actions = new java.util.Hashtable(max_oac_id+1);
    // A fresh context is created only to run the load query during class initialization.
    AustinContext context = new AustinContext();
    String[][] o_actions_db=null;
    try{
    // Any exception from the query is swallowed and the table stays null. In that case no row is
    // processed, every field keeps its default, object_actions_db stays empty and max_oac_id stays
    // 378.
    o_actions_db = QueryExec.getObjectActions(context);
    }catch(Exception e){
    }
    if(o_actions_db!=null){
    GenSecOacObjectAction obj;
    int len = o_actions_db.length;
    String s_id;
    String desc;
    int iO;
    int oac_id;
    String oac_name;
    String ds;
    // Each row is read by position: id, name, description, object type id, company type, then the
    // value passed to setDefaultObg. A row with fewer than six columns throws
    // ArrayIndexOutOfBoundsException, which is not caught here and fails class initialization.
    for (int i = 0; i < len ; i++) {
      // The id and object type id arrive as strings and are turned into ints by
      // Checks.checkObjectTypeId before use.
      oac_id = Checks.checkObjectTypeId(o_actions_db[i][0]);
      oac_name = o_actions_db[i][1];
      desc = o_actions_db[i][2];
      iO = Checks.checkObjectTypeId(o_actions_db[i][3]);
      ds = o_actions_db[i][4];
      s_id = o_actions_db[i][5];
      // A record is built for every row, but it is kept only if the name check below succeeds.
      obj = new GenSecOacObjectAction();
      obj.setId(oac_id);
      obj.setName(oac_name);
      obj.setDesc(desc);
      obj.setObjectTypeId(iO);
      obj.setCompanyType(ds);
      obj.setDefaultObg(s_id);

      // only actions that have a matching field in this class are registered
      if(getObjectActionId(oac_name)!=-1){
          // The field takes the database id in place of its default. For example, a row named
          // Catalog__search with id 500 changes Catalog__search from 12 to 500, so callers that
          // read the field afterwards see 500.
          setObjectActionId(oac_name,oac_id);
        // If two matching rows carry the same id, the later row's record replaces the earlier one
        // under that key.
        object_actions_db.put(new Integer(oac_id),obj);
      }
      // This runs for every row, matched or not; a row with id 400 and an unknown name still
      // raises max_oac_id to 400.
      if(max_oac_id<oac_id)
        max_oac_id=oac_id;
    }
    }
  }
    /**
     * Left without an initializer on purpose. Static initializers run in textual order and this
     * declaration comes after the static block, so an explicit "= null" here would clear the value
     * cached while the block ran.
     */
    static java.lang.Class cachedClass;
    // resolves a class by name, or the component type of an array class name
    static java.lang.Class loadClass(String className, boolean isClass)
        {
            // Class.forName also initializes the class it loads. Here that is this class itself,
            // whose initialization is already under way on this thread when the static block calls
            // in, so the call returns without running it again.
            try {
                Class result = Class.forName(className);
                // For an array class name such as "[Lpkg.Name;" with isClass false, this returns
                // the element type; with isClass true the loaded class itself is returned.
                return isClass ? result : result.getComponentType();
            } catch (ClassNotFoundException ex) {
                String s = ex.getMessage();
                // A checked ClassNotFoundException becomes an unchecked NoClassDefFoundError
                // carrying the same message, so the signature declares no exception. Callers that
                // catch only Exception let this error propagate.
                throw new NoClassDefFoundError(s);
            }
        }
}
