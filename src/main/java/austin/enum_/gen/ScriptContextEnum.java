/*
 * Defines a fixed table of 102 named script-context entries. Each entry joins a key such as "$ctx"
 * or "item 2 db queue", an uppercase label such as "CTX" or "ITEM_TO_DB_QUEUE", and an integer
 * from 0 to 101. Three parallel arrays hold these values, and a private array builds one instance
 * per index, so position i in every array describes the same entry. Int constants and _ENUM fields
 * give named access by index. Three hash maps, built once during class initialization, lead back
 * from a key, a label or an integer to the instance. The drop-down factory passes the label and
 * key arrays straight to a select control.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, with only a private constructor, so outside code cannot create further entries beyond the
 * instances built in the enums array below.
 */
public final class ScriptContextEnum extends NonLocalizedEnum {
	/**
	 * Keys under which entries appear in a script context, 102 in all and not in alphabetical
	 * order. Index i here matches index i of nonLocalizedStrValues and intValues. Adding, removing
	 * or moving a key needs the same change at the same position in the other two arrays, in
	 * enums, and in the int and _ENUM constants below.
	 */
	public static final String[] dbNames = {"$action", "all_itemset_readonly", "all_itemset_fetch_category_specific_attrib", "all_itemset_fetch_linked_item", "bypass_approval_workflow", "$catid_paths", "$cat_delimiter", "$charset", "$ctg", "$ctr", "$ctx", "catalog", "category", "category_tree", "collaboration_area", "container", "entry", "entrynode", "entrySet", "item", "lookup_table", "node", "organization", "organization_type", "page", "page_layout", "sequence", "spec", "spec_map", "workflow", "step", "stepPath", "colArea", "$diff_status", "$doc", "$aDocs", "$end_ver", "err", "err_lines", "$file_row_number", "GET_UNCHANGED_ITAS_STATEMENT", "HTTP_RESPONSE", "http_request", "multi_request", "ICMS_TEMP_TABLE_PREPARED_STATEMENT", "in", "inputs", "invoking_user", "request", "$in_read", "$in_size", "IS_SCHEDULED", "ITA_TEMP_TABLE_PREPARED_STATEMENT", "ITA_TEMP_UPDATE_DELETED_FLAG_STATEMENT", "$items", "item merge set", "ITEM_TEMP_TABLE_PREPARED_STATEMENT", "item 2 db queue", "$line", "logger", "$mkt_id", "$mkt_name", "$modified_path", "$operation_stack_frames_map", "original_doc_folder", "out", "outs", "$path_catid", "$perf", "$pos", "$progress", "res", "val", "queueId", "$renderer", "$script_stats", "special_outs", "$specmap", "$specmap_script", "specmap_script_dest_attrib", "$stack_frames", "$start_ver", "$summary", "$summary_errors", "$summary_icms_added", "$summary_items_added", "$summary_items_deleted", "$summary_items_failed_validation", "$summary_items_modified", "$summary_items_not_found", "$summary_items_processed", "$summary_warnings", "this", "top", "$unknown", "workList", "workIndex", "$ctg_view_name", "wrn", "$root", "$source_catalog", "$destination_catalog"};
	/**
	 * Uppercase labels paired by index with dbNames. Most repeat the key without "$" in upper
	 * case, but several differ: index 11 "catalog" becomes "CURRENT_CATALOG", index 35 "$aDocs"
	 * becomes "DOCS", and index 71 "res" becomes "RULE_RESULT". These labels match the names of
	 * the int and _ENUM constants and are the keys of strValueToEnum.
	 */
	public static final String[] nonLocalizedStrValues = {"ACTION", "ALL_ITEMSET_READONLY", "ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB", "ALL_ITEMSET_FETCH_LINKED_ITEM", "BYPASS_APPROVAL_WORKFLOW", "CATID_PATHS", "CAT_DELIMITER", "CHARSET", "CTG", "CTR", "CTX", "CURRENT_CATALOG", "CURRENT_CATEGORY", "CURRENT_CATEGORY_TREE", "CURRENT_COLLABORATION_AREA", "CURRENT_CONTAINER", "CURRENT_ENTRY", "CURRENT_ENTRY_NODE", "CURRENT_ENTRY_SET", "CURRENT_ITEM", "CURRENT_LOOKUP_TABLE", "CURRENT_NODE", "CURRENT_ORGANIZATION", "CURRENT_ORGANIZATION_TYPE", "CURRENT_PAGE", "CURRENT_PAGE_LAYOUT", "CURRENT_SEQUENCE", "CURRENT_SPEC", "CURRENT_SPEC_MAP", "CURRENT_WORKFLOW", "CURRENT_WORKFLOW_STEP", "CURRENT_WORKFLOW_STEPPATH", "CURRENT_COLAREA", "DIFF_STATUS", "DOC", "DOCS", "END_VER", "ERR", "ERR_LINES", "FILE_ROW_NUMBER", "GET_UNCHANGED_ITAS_STATEMENT", "HTTP_RESPONSE", "HTTP_REQUEST", "MULTI_REQUEST", "ICMS_TEMP_TABLE_PREPARED_STATEMENT", "IN", "INPUTS", "INVOKING_USER", "REQUEST", "IN_READ", "IN_SIZE", "IS_SCHEDULED", "ITA_TEMP_TABLE_PREPARED_STATEMENT", "ITA_TEMP_UPDATE_DELETED_FLAG_STATEMENT", "ITEMS", "ITEM_MERGE_SET", "ITEM_TEMP_TABLE_PREPARED_STATEMENT", "ITEM_TO_DB_QUEUE", "LINE", "LOGGER", "MKT_ID", "MKT_NAME", "MODIFIED_PATH", "OPERATION_STACK_FRAMES_MAP", "ORIGINAL_DOC_FOLDER", "OUT", "OUTS", "PATH_CATID", "PERF", "POS", "PROGRESS", "RULE_RESULT", "RULE_VALUE", "QUEUE_ID", "RENDERER", "SCRIPT_STATS", "SPECIAL_OUTS", "SPECMAP", "SPECMAP_SCRIPT", "SPECMAP_SCRIPT_DEST_ATTRIB", "STACK_FRAMES", "START_VER", "SUMMARY", "SUMMARY_ERRORS_ISSUED", "SUMMARY_ICMS_ADDED", "SUMMARY_ITEMS_ADDED", "SUMMARY_ITEMS_DELETED", "SUMMARY_ITEMS_FAILED_VALIDATION", "SUMMARY_ITEMS_MODIFIED", "SUMMARY_ITEMS_NOT_FOUND", "SUMMARY_ITEMS_PROCESSED", "SUMMARY_WARNINGS_ISSUED", "THIS", "TOP", "UNKNOWN", "WORK_ENTRY_LIST", "WORK_ENTRY_INDEX", "CTG_VIEW_NAME", "WRN", "XML_ROOT", "SOURCE_CATALOG", "DESTINATION_CATALOG"};
	/**
	 * Each value equals its own index, 0 through 101. The int constant for an entry, for example
	 * RULE_RESULT = 71, is therefore both its integer value and its position in enums and in the
	 * other parallel arrays.
	 */
	public static final int[] intValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101};
	/**
	 * Built from the three arrays above, which must be declared first because static field
	 * initializers run in textual order. Entry i takes dbNames[i], nonLocalizedStrValues[i] and
	 * intValues[i], so enums[45] is the entry with key "in", label "IN" and value 45.
	 */
	private static final ScriptContextEnum[] enums = new ScriptContextEnum[]{new ScriptContextEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
				new ScriptContextEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
				new ScriptContextEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
				new ScriptContextEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
				new ScriptContextEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
				new ScriptContextEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
				new ScriptContextEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
				new ScriptContextEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
				new ScriptContextEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
				new ScriptContextEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
				new ScriptContextEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
				new ScriptContextEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
				new ScriptContextEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
				new ScriptContextEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
				new ScriptContextEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
				new ScriptContextEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
				new ScriptContextEnum(dbNames[16], nonLocalizedStrValues[16], intValues[16]),
				new ScriptContextEnum(dbNames[17], nonLocalizedStrValues[17], intValues[17]),
				new ScriptContextEnum(dbNames[18], nonLocalizedStrValues[18], intValues[18]),
				new ScriptContextEnum(dbNames[19], nonLocalizedStrValues[19], intValues[19]),
				new ScriptContextEnum(dbNames[20], nonLocalizedStrValues[20], intValues[20]),
				new ScriptContextEnum(dbNames[21], nonLocalizedStrValues[21], intValues[21]),
				new ScriptContextEnum(dbNames[22], nonLocalizedStrValues[22], intValues[22]),
				new ScriptContextEnum(dbNames[23], nonLocalizedStrValues[23], intValues[23]),
				new ScriptContextEnum(dbNames[24], nonLocalizedStrValues[24], intValues[24]),
				new ScriptContextEnum(dbNames[25], nonLocalizedStrValues[25], intValues[25]),
				new ScriptContextEnum(dbNames[26], nonLocalizedStrValues[26], intValues[26]),
				new ScriptContextEnum(dbNames[27], nonLocalizedStrValues[27], intValues[27]),
				new ScriptContextEnum(dbNames[28], nonLocalizedStrValues[28], intValues[28]),
				new ScriptContextEnum(dbNames[29], nonLocalizedStrValues[29], intValues[29]),
				new ScriptContextEnum(dbNames[30], nonLocalizedStrValues[30], intValues[30]),
				new ScriptContextEnum(dbNames[31], nonLocalizedStrValues[31], intValues[31]),
				new ScriptContextEnum(dbNames[32], nonLocalizedStrValues[32], intValues[32]),
				new ScriptContextEnum(dbNames[33], nonLocalizedStrValues[33], intValues[33]),
				new ScriptContextEnum(dbNames[34], nonLocalizedStrValues[34], intValues[34]),
				new ScriptContextEnum(dbNames[35], nonLocalizedStrValues[35], intValues[35]),
				new ScriptContextEnum(dbNames[36], nonLocalizedStrValues[36], intValues[36]),
				new ScriptContextEnum(dbNames[37], nonLocalizedStrValues[37], intValues[37]),
				new ScriptContextEnum(dbNames[38], nonLocalizedStrValues[38], intValues[38]),
				new ScriptContextEnum(dbNames[39], nonLocalizedStrValues[39], intValues[39]),
				new ScriptContextEnum(dbNames[40], nonLocalizedStrValues[40], intValues[40]),
				new ScriptContextEnum(dbNames[41], nonLocalizedStrValues[41], intValues[41]),
				new ScriptContextEnum(dbNames[42], nonLocalizedStrValues[42], intValues[42]),
				new ScriptContextEnum(dbNames[43], nonLocalizedStrValues[43], intValues[43]),
				new ScriptContextEnum(dbNames[44], nonLocalizedStrValues[44], intValues[44]),
				new ScriptContextEnum(dbNames[45], nonLocalizedStrValues[45], intValues[45]),
				new ScriptContextEnum(dbNames[46], nonLocalizedStrValues[46], intValues[46]),
				new ScriptContextEnum(dbNames[47], nonLocalizedStrValues[47], intValues[47]),
				new ScriptContextEnum(dbNames[48], nonLocalizedStrValues[48], intValues[48]),
				new ScriptContextEnum(dbNames[49], nonLocalizedStrValues[49], intValues[49]),
				new ScriptContextEnum(dbNames[50], nonLocalizedStrValues[50], intValues[50]),
				new ScriptContextEnum(dbNames[51], nonLocalizedStrValues[51], intValues[51]),
				new ScriptContextEnum(dbNames[52], nonLocalizedStrValues[52], intValues[52]),
				new ScriptContextEnum(dbNames[53], nonLocalizedStrValues[53], intValues[53]),
				new ScriptContextEnum(dbNames[54], nonLocalizedStrValues[54], intValues[54]),
				new ScriptContextEnum(dbNames[55], nonLocalizedStrValues[55], intValues[55]),
				new ScriptContextEnum(dbNames[56], nonLocalizedStrValues[56], intValues[56]),
				new ScriptContextEnum(dbNames[57], nonLocalizedStrValues[57], intValues[57]),
				new ScriptContextEnum(dbNames[58], nonLocalizedStrValues[58], intValues[58]),
				new ScriptContextEnum(dbNames[59], nonLocalizedStrValues[59], intValues[59]),
				new ScriptContextEnum(dbNames[60], nonLocalizedStrValues[60], intValues[60]),
				new ScriptContextEnum(dbNames[61], nonLocalizedStrValues[61], intValues[61]),
				new ScriptContextEnum(dbNames[62], nonLocalizedStrValues[62], intValues[62]),
				new ScriptContextEnum(dbNames[63], nonLocalizedStrValues[63], intValues[63]),
				new ScriptContextEnum(dbNames[64], nonLocalizedStrValues[64], intValues[64]),
				new ScriptContextEnum(dbNames[65], nonLocalizedStrValues[65], intValues[65]),
				new ScriptContextEnum(dbNames[66], nonLocalizedStrValues[66], intValues[66]),
				new ScriptContextEnum(dbNames[67], nonLocalizedStrValues[67], intValues[67]),
				new ScriptContextEnum(dbNames[68], nonLocalizedStrValues[68], intValues[68]),
				new ScriptContextEnum(dbNames[69], nonLocalizedStrValues[69], intValues[69]),
				new ScriptContextEnum(dbNames[70], nonLocalizedStrValues[70], intValues[70]),
				new ScriptContextEnum(dbNames[71], nonLocalizedStrValues[71], intValues[71]),
				new ScriptContextEnum(dbNames[72], nonLocalizedStrValues[72], intValues[72]),
				new ScriptContextEnum(dbNames[73], nonLocalizedStrValues[73], intValues[73]),
				new ScriptContextEnum(dbNames[74], nonLocalizedStrValues[74], intValues[74]),
				new ScriptContextEnum(dbNames[75], nonLocalizedStrValues[75], intValues[75]),
				new ScriptContextEnum(dbNames[76], nonLocalizedStrValues[76], intValues[76]),
				new ScriptContextEnum(dbNames[77], nonLocalizedStrValues[77], intValues[77]),
				new ScriptContextEnum(dbNames[78], nonLocalizedStrValues[78], intValues[78]),
				new ScriptContextEnum(dbNames[79], nonLocalizedStrValues[79], intValues[79]),
				new ScriptContextEnum(dbNames[80], nonLocalizedStrValues[80], intValues[80]),
				new ScriptContextEnum(dbNames[81], nonLocalizedStrValues[81], intValues[81]),
				new ScriptContextEnum(dbNames[82], nonLocalizedStrValues[82], intValues[82]),
				new ScriptContextEnum(dbNames[83], nonLocalizedStrValues[83], intValues[83]),
				new ScriptContextEnum(dbNames[84], nonLocalizedStrValues[84], intValues[84]),
				new ScriptContextEnum(dbNames[85], nonLocalizedStrValues[85], intValues[85]),
				new ScriptContextEnum(dbNames[86], nonLocalizedStrValues[86], intValues[86]),
				new ScriptContextEnum(dbNames[87], nonLocalizedStrValues[87], intValues[87]),
				new ScriptContextEnum(dbNames[88], nonLocalizedStrValues[88], intValues[88]),
				new ScriptContextEnum(dbNames[89], nonLocalizedStrValues[89], intValues[89]),
				new ScriptContextEnum(dbNames[90], nonLocalizedStrValues[90], intValues[90]),
				new ScriptContextEnum(dbNames[91], nonLocalizedStrValues[91], intValues[91]),
				new ScriptContextEnum(dbNames[92], nonLocalizedStrValues[92], intValues[92]),
				new ScriptContextEnum(dbNames[93], nonLocalizedStrValues[93], intValues[93]),
				new ScriptContextEnum(dbNames[94], nonLocalizedStrValues[94], intValues[94]),
				new ScriptContextEnum(dbNames[95], nonLocalizedStrValues[95], intValues[95]),
				new ScriptContextEnum(dbNames[96], nonLocalizedStrValues[96], intValues[96]),
				new ScriptContextEnum(dbNames[97], nonLocalizedStrValues[97], intValues[97]),
				new ScriptContextEnum(dbNames[98], nonLocalizedStrValues[98], intValues[98]),
				new ScriptContextEnum(dbNames[99], nonLocalizedStrValues[99], intValues[99]),
				new ScriptContextEnum(dbNames[100], nonLocalizedStrValues[100], intValues[100]),
				new ScriptContextEnum(dbNames[101], nonLocalizedStrValues[101], intValues[101])
	};
	/**
	 * Integer handles, one per entry, each equal to that entry's index and intValues element; for
	 * example, getEnumFromIntValue(ACTION) returns ACTION_ENUM.
	 */
	public static final int ACTION = 0;
	public static final int ALL_ITEMSET_READONLY = 1;
	public static final int ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB = 2;
	public static final int ALL_ITEMSET_FETCH_LINKED_ITEM = 3;
	public static final int BYPASS_APPROVAL_WORKFLOW = 4;
	public static final int CATID_PATHS = 5;
	public static final int CAT_DELIMITER = 6;
	public static final int CHARSET = 7;
	public static final int CTG = 8;
	public static final int CTR = 9;
	public static final int CTX = 10;
	public static final int CURRENT_CATALOG = 11;
	public static final int CURRENT_CATEGORY = 12;
	public static final int CURRENT_CATEGORY_TREE = 13;
	public static final int CURRENT_COLLABORATION_AREA = 14;
	public static final int CURRENT_CONTAINER = 15;
	public static final int CURRENT_ENTRY = 16;
	public static final int CURRENT_ENTRY_NODE = 17;
	public static final int CURRENT_ENTRY_SET = 18;
	public static final int CURRENT_ITEM = 19;
	public static final int CURRENT_LOOKUP_TABLE = 20;
	public static final int CURRENT_NODE = 21;
	public static final int CURRENT_ORGANIZATION = 22;
	public static final int CURRENT_ORGANIZATION_TYPE = 23;
	public static final int CURRENT_PAGE = 24;
	public static final int CURRENT_PAGE_LAYOUT = 25;
	public static final int CURRENT_SEQUENCE = 26;
	public static final int CURRENT_SPEC = 27;
	public static final int CURRENT_SPEC_MAP = 28;
	public static final int CURRENT_WORKFLOW = 29;
	public static final int CURRENT_WORKFLOW_STEP = 30;
	public static final int CURRENT_WORKFLOW_STEPPATH = 31;
	public static final int CURRENT_COLAREA = 32;
	public static final int DIFF_STATUS = 33;
	public static final int DOC = 34;
	public static final int DOCS = 35;
	public static final int END_VER = 36;
	public static final int ERR = 37;
	public static final int ERR_LINES = 38;
	public static final int FILE_ROW_NUMBER = 39;
	public static final int GET_UNCHANGED_ITAS_STATEMENT = 40;
	public static final int HTTP_RESPONSE = 41;
	public static final int HTTP_REQUEST = 42;
	public static final int MULTI_REQUEST = 43;
	public static final int ICMS_TEMP_TABLE_PREPARED_STATEMENT = 44;
	public static final int IN = 45;
	public static final int INPUTS = 46;
	public static final int INVOKING_USER = 47;
	public static final int REQUEST = 48;
	public static final int IN_READ = 49;
	public static final int IN_SIZE = 50;
	public static final int IS_SCHEDULED = 51;
	public static final int ITA_TEMP_TABLE_PREPARED_STATEMENT = 52;
	public static final int ITA_TEMP_UPDATE_DELETED_FLAG_STATEMENT = 53;
	public static final int ITEMS = 54;
	public static final int ITEM_MERGE_SET = 55;
	public static final int ITEM_TEMP_TABLE_PREPARED_STATEMENT = 56;
	/**
	 * The key at index 57, "item 2 db queue", contains spaces and a digit, while its label and
	 * constant spell it ITEM_TO_DB_QUEUE.
	 */
	public static final int ITEM_TO_DB_QUEUE = 57;
	public static final int LINE = 58;
	public static final int LOGGER = 59;
	public static final int MKT_ID = 60;
	public static final int MKT_NAME = 61;
	public static final int MODIFIED_PATH = 62;
	public static final int OPERATION_STACK_FRAMES_MAP = 63;
	public static final int ORIGINAL_DOC_FOLDER = 64;
	public static final int OUT = 65;
	public static final int OUTS = 66;
	public static final int PATH_CATID = 67;
	public static final int PERF = 68;
	public static final int POS = 69;
	public static final int PROGRESS = 70;
	/**
	 * Constant names follow nonLocalizedStrValues, not the keys: RULE_RESULT and RULE_VALUE stand
	 * for the keys "res" and "val" at indices 71 and 72.
	 */
	public static final int RULE_RESULT = 71;
	public static final int RULE_VALUE = 72;
	public static final int QUEUE_ID = 73;
	public static final int RENDERER = 74;
	public static final int SCRIPT_STATS = 75;
	public static final int SPECIAL_OUTS = 76;
	public static final int SPECMAP = 77;
	public static final int SPECMAP_SCRIPT = 78;
	public static final int SPECMAP_SCRIPT_DEST_ATTRIB = 79;
	public static final int STACK_FRAMES = 80;
	public static final int START_VER = 81;
	public static final int SUMMARY = 82;
	public static final int SUMMARY_ERRORS_ISSUED = 83;
	public static final int SUMMARY_ICMS_ADDED = 84;
	public static final int SUMMARY_ITEMS_ADDED = 85;
	public static final int SUMMARY_ITEMS_DELETED = 86;
	public static final int SUMMARY_ITEMS_FAILED_VALIDATION = 87;
	public static final int SUMMARY_ITEMS_MODIFIED = 88;
	public static final int SUMMARY_ITEMS_NOT_FOUND = 89;
	public static final int SUMMARY_ITEMS_PROCESSED = 90;
	public static final int SUMMARY_WARNINGS_ISSUED = 91;
	public static final int THIS = 92;
	public static final int TOP = 93;
	public static final int UNKNOWN = 94;
	public static final int WORK_ENTRY_LIST = 95;
	public static final int WORK_ENTRY_INDEX = 96;
	public static final int CTG_VIEW_NAME = 97;
	public static final int WRN = 98;
	public static final int XML_ROOT = 99;
	public static final int SOURCE_CATALOG = 100;
	public static final int DESTINATION_CATALOG = 101;
	/**
	 * Named shortcuts into enums, each using the same index as its int constant. They read enums
	 * during initialization, so they must stay below the enums declaration, or they would see a
	 * null array.
	 */
	public static final ScriptContextEnum ACTION_ENUM = enums[0];
	public static final ScriptContextEnum ALL_ITEMSET_READONLY_ENUM = enums[1];
	public static final ScriptContextEnum ALL_ITEMSET_FETCH_CATEGORY_SPECIFIC_ATTRIB_ENUM = enums[2];
	public static final ScriptContextEnum ALL_ITEMSET_FETCH_LINKED_ITEM_ENUM = enums[3];
	public static final ScriptContextEnum BYPASS_APPROVAL_WORKFLOW_ENUM = enums[4];
	public static final ScriptContextEnum CATID_PATHS_ENUM = enums[5];
	public static final ScriptContextEnum CAT_DELIMITER_ENUM = enums[6];
	public static final ScriptContextEnum CHARSET_ENUM = enums[7];
	public static final ScriptContextEnum CTG_ENUM = enums[8];
	public static final ScriptContextEnum CTR_ENUM = enums[9];
	public static final ScriptContextEnum CTX_ENUM = enums[10];
	public static final ScriptContextEnum CURRENT_CATALOG_ENUM = enums[11];
	public static final ScriptContextEnum CURRENT_CATEGORY_ENUM = enums[12];
	public static final ScriptContextEnum CURRENT_CATEGORY_TREE_ENUM = enums[13];
	public static final ScriptContextEnum CURRENT_COLLABORATION_AREA_ENUM = enums[14];
	public static final ScriptContextEnum CURRENT_CONTAINER_ENUM = enums[15];
	public static final ScriptContextEnum CURRENT_ENTRY_ENUM = enums[16];
	public static final ScriptContextEnum CURRENT_ENTRY_NODE_ENUM = enums[17];
	public static final ScriptContextEnum CURRENT_ENTRY_SET_ENUM = enums[18];
	public static final ScriptContextEnum CURRENT_ITEM_ENUM = enums[19];
	public static final ScriptContextEnum CURRENT_LOOKUP_TABLE_ENUM = enums[20];
	public static final ScriptContextEnum CURRENT_NODE_ENUM = enums[21];
	public static final ScriptContextEnum CURRENT_ORGANIZATION_ENUM = enums[22];
	public static final ScriptContextEnum CURRENT_ORGANIZATION_TYPE_ENUM = enums[23];
	public static final ScriptContextEnum CURRENT_PAGE_ENUM = enums[24];
	public static final ScriptContextEnum CURRENT_PAGE_LAYOUT_ENUM = enums[25];
	public static final ScriptContextEnum CURRENT_SEQUENCE_ENUM = enums[26];
	public static final ScriptContextEnum CURRENT_SPEC_ENUM = enums[27];
	public static final ScriptContextEnum CURRENT_SPEC_MAP_ENUM = enums[28];
	public static final ScriptContextEnum CURRENT_WORKFLOW_ENUM = enums[29];
	public static final ScriptContextEnum CURRENT_WORKFLOW_STEP_ENUM = enums[30];
	public static final ScriptContextEnum CURRENT_WORKFLOW_STEPPATH_ENUM = enums[31];
	public static final ScriptContextEnum CURRENT_COLAREA_ENUM = enums[32];
	public static final ScriptContextEnum DIFF_STATUS_ENUM = enums[33];
	public static final ScriptContextEnum DOC_ENUM = enums[34];
	public static final ScriptContextEnum DOCS_ENUM = enums[35];
	public static final ScriptContextEnum END_VER_ENUM = enums[36];
	public static final ScriptContextEnum ERR_ENUM = enums[37];
	public static final ScriptContextEnum ERR_LINES_ENUM = enums[38];
	public static final ScriptContextEnum FILE_ROW_NUMBER_ENUM = enums[39];
	public static final ScriptContextEnum GET_UNCHANGED_ITAS_STATEMENT_ENUM = enums[40];
	public static final ScriptContextEnum HTTP_RESPONSE_ENUM = enums[41];
	public static final ScriptContextEnum HTTP_REQUEST_ENUM = enums[42];
	public static final ScriptContextEnum MULTI_REQUEST_ENUM = enums[43];
	public static final ScriptContextEnum ICMS_TEMP_TABLE_PREPARED_STATEMENT_ENUM = enums[44];
	public static final ScriptContextEnum IN_ENUM = enums[45];
	public static final ScriptContextEnum INPUTS_ENUM = enums[46];
	public static final ScriptContextEnum INVOKING_USER_ENUM = enums[47];
	public static final ScriptContextEnum REQUEST_ENUM = enums[48];
	public static final ScriptContextEnum IN_READ_ENUM = enums[49];
	public static final ScriptContextEnum IN_SIZE_ENUM = enums[50];
	public static final ScriptContextEnum IS_SCHEDULED_ENUM = enums[51];
	public static final ScriptContextEnum ITA_TEMP_TABLE_PREPARED_STATEMENT_ENUM = enums[52];
	public static final ScriptContextEnum ITA_TEMP_UPDATE_DELETED_FLAG_STATEMENT_ENUM = enums[53];
	public static final ScriptContextEnum ITEMS_ENUM = enums[54];
	public static final ScriptContextEnum ITEM_MERGE_SET_ENUM = enums[55];
	public static final ScriptContextEnum ITEM_TEMP_TABLE_PREPARED_STATEMENT_ENUM = enums[56];
	public static final ScriptContextEnum ITEM_TO_DB_QUEUE_ENUM = enums[57];
	public static final ScriptContextEnum LINE_ENUM = enums[58];
	public static final ScriptContextEnum LOGGER_ENUM = enums[59];
	public static final ScriptContextEnum MKT_ID_ENUM = enums[60];
	public static final ScriptContextEnum MKT_NAME_ENUM = enums[61];
	public static final ScriptContextEnum MODIFIED_PATH_ENUM = enums[62];
	public static final ScriptContextEnum OPERATION_STACK_FRAMES_MAP_ENUM = enums[63];
	public static final ScriptContextEnum ORIGINAL_DOC_FOLDER_ENUM = enums[64];
	public static final ScriptContextEnum OUT_ENUM = enums[65];
	public static final ScriptContextEnum OUTS_ENUM = enums[66];
	public static final ScriptContextEnum PATH_CATID_ENUM = enums[67];
	public static final ScriptContextEnum PERF_ENUM = enums[68];
	public static final ScriptContextEnum POS_ENUM = enums[69];
	public static final ScriptContextEnum PROGRESS_ENUM = enums[70];
	public static final ScriptContextEnum RULE_RESULT_ENUM = enums[71];
	public static final ScriptContextEnum RULE_VALUE_ENUM = enums[72];
	public static final ScriptContextEnum QUEUE_ID_ENUM = enums[73];
	public static final ScriptContextEnum RENDERER_ENUM = enums[74];
	public static final ScriptContextEnum SCRIPT_STATS_ENUM = enums[75];
	public static final ScriptContextEnum SPECIAL_OUTS_ENUM = enums[76];
	public static final ScriptContextEnum SPECMAP_ENUM = enums[77];
	public static final ScriptContextEnum SPECMAP_SCRIPT_ENUM = enums[78];
	public static final ScriptContextEnum SPECMAP_SCRIPT_DEST_ATTRIB_ENUM = enums[79];
	public static final ScriptContextEnum STACK_FRAMES_ENUM = enums[80];
	public static final ScriptContextEnum START_VER_ENUM = enums[81];
	public static final ScriptContextEnum SUMMARY_ENUM = enums[82];
	public static final ScriptContextEnum SUMMARY_ERRORS_ISSUED_ENUM = enums[83];
	public static final ScriptContextEnum SUMMARY_ICMS_ADDED_ENUM = enums[84];
	public static final ScriptContextEnum SUMMARY_ITEMS_ADDED_ENUM = enums[85];
	public static final ScriptContextEnum SUMMARY_ITEMS_DELETED_ENUM = enums[86];
	public static final ScriptContextEnum SUMMARY_ITEMS_FAILED_VALIDATION_ENUM = enums[87];
	public static final ScriptContextEnum SUMMARY_ITEMS_MODIFIED_ENUM = enums[88];
	public static final ScriptContextEnum SUMMARY_ITEMS_NOT_FOUND_ENUM = enums[89];
	public static final ScriptContextEnum SUMMARY_ITEMS_PROCESSED_ENUM = enums[90];
	public static final ScriptContextEnum SUMMARY_WARNINGS_ISSUED_ENUM = enums[91];
	public static final ScriptContextEnum THIS_ENUM = enums[92];
	public static final ScriptContextEnum TOP_ENUM = enums[93];
	public static final ScriptContextEnum UNKNOWN_ENUM = enums[94];
	public static final ScriptContextEnum WORK_ENTRY_LIST_ENUM = enums[95];
	public static final ScriptContextEnum WORK_ENTRY_INDEX_ENUM = enums[96];
	public static final ScriptContextEnum CTG_VIEW_NAME_ENUM = enums[97];
	public static final ScriptContextEnum WRN_ENUM = enums[98];
	public static final ScriptContextEnum XML_ROOT_ENUM = enums[99];
	public static final ScriptContextEnum SOURCE_CATALOG_ENUM = enums[100];
	public static final ScriptContextEnum DESTINATION_CATALOG_ENUM = enums[101];
	/**
	 * Maps each key string to its instance. The map is a raw type, so each lookup casts its result
	 * back to ScriptContextEnum. It must be declared above the static block that fills it, because
	 * field initializers and static blocks run top to bottom.
	 */
	private static Map dbNameToEnum = new HashMap();
	/**
	 * Keyed by the decimal text of each integer rather than by a boxed Integer. The filling loop
	 * and getEnumFromIntValue must therefore turn an int into a String the same way, or lookups
	 * miss.
	 */
	private static Map intValueToEnum = new HashMap();

	static {
		// Runs once at class initialization and visits all 102 indices, pairing each key and each
		// integer's text with enums[i]. The bound comes from dbNames, so intValues and enums must
		// be at least as long.
		for (int i = 0; i < dbNames.length; i++) {
			// HashMap.put replaces the value of an equal key, so a repeated key would leave only
			// the later entry reachable by name.
			dbNameToEnum.put(dbNames[i], enums[i]);
			// For i = 71 this stores "71" mapped to the RULE_RESULT entry;
			// StringBuffer.append(int) yields plain decimal with no padding or grouping.
			intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(), enums[i]);
		}
	}

	/**
	 * Convenience overload that passes null as the selected value, so the new control gets no
	 * preset selection from this class.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String elementID) {
		return newDropDown(ctx, elementID, null);
	}

	/**
	 * Creates a new control on every call, so callers do not share control state. A non-null
	 * selectedValue is handed to setValue unchanged; null skips setValue entirely.
	 */
	public static final SelectInputCtrl newDropDown(AustinContext ctx, String elementID, String selectedValue) {
		// Passes the label array and then the key array, both the shared static arrays, so the
		// control receives all 102 entries paired by index.
		final SelectInputCtrl ddl = new SelectInputCtrl(ctx, elementID, getStrValues(), getDbNames());
		// The guard keeps the one-argument-shorter overload from ever calling setValue with null.
		if (selectedValue != null) {
			ddl.setValue(selectedValue);
		}
		return ddl;
	}

	/**
	 * Returns the private enums array itself, not a copy. Writing into it changes what every later
	 * caller of this method sees. The lookup maps, filled at class load, keep referring to the
	 * instances stored there at that time.
	 */
	public static final ScriptContextEnum[] getEnums() {
		return enums;
	}

	/**
	 * Returns the same array object as the public dbNames field; its order matches getStrValues
	 * and getIntValues.
	 */
	public static final String[] getDbNames() {
		return dbNames;
	}

	/**
	 * Returns the shared intValues array, in which element i equals i.
	 */
	public static final int[] getIntValues() {
		return intValues;
	}

	/**
	 * Exact, case-sensitive lookup that includes the "$" prefix where the key has one. "$ctx"
	 * finds CTX_ENUM, while "ctx", "CTX", null or any unknown string returns null.
	 */
	public static final ScriptContextEnum getEnumFromDbName(String dbName) {
		// HashMap.get returns null for a missing key rather than throwing, so callers must check
		// the result before use.
		return (ScriptContextEnum)dbNameToEnum.get(dbName);
	}

	/**
	 * Converts the int to its decimal text and looks that up. Values 0 through 101 return an
	 * entry; anything else, such as -1 or 102, returns null.
	 */
	public static final ScriptContextEnum getEnumFromIntValue(int intValue) {
		// Must build the key exactly as the filling loop did; a boxed Integer key would never
		// match the String keys stored there.
		return (ScriptContextEnum)intValueToEnum.get(new StringBuffer().append(intValue).toString());
	}

	/**
	 * Returns the shared label array, ordered like getDbNames; newDropDown passes this same array
	 * to the select control.
	 */
	public static final String[] getStrValues() {
		return nonLocalizedStrValues;
	}

	/**
	 * Filled by the static block just below, which runs after the first block and after every
	 * field above. The map must stay declared above that block for the same initialization-order
	 * reason as the other two maps.
	 */
	private static Map strValueToEnum = new HashMap();

	static {
		// Uses dbNames.length as the bound while reading nonLocalizedStrValues, so it depends on
		// the two arrays having equal length.
		for (int i = 0; i < dbNames.length; i++) {
			// Labels are keys here; a repeated label would leave only the later entry reachable
			// through getEnumFromStrValue.
			strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
		}
	}

	/**
	 * Case-sensitive lookup by label: "RULE_RESULT" returns the entry whose key is "res", while
	 * "res", "rule_result" or null returns null.
	 */
	public static final ScriptContextEnum getEnumFromStrValue(String strValue) {
		return (ScriptContextEnum)strValueToEnum.get(strValue);
	}

	/**
	 * Private, so every instance comes from the enums array. The three arguments there are always
	 * read from the same index of the parallel arrays.
	 */
	private ScriptContextEnum(String dbName, String nonLocalizedStrValue, int intValue) {
		// Passes the values to NonLocalizedEnum in the order key, label, integer, the same order
		// used for every element of enums.
		super(dbName, nonLocalizedStrValue, intValue);
	}

	/**
	 * Returns the name under which this entry is stored in a script context (its db name).
	 */
	public final String getResolveString() {
		// Reads the inherited db field directly, with no lookup in dbNames or in any of the maps.
		return db;
	}

}
