/*
 * Defines a fixed catalog of 72 event types as parallel arrays indexed by event id, plus six event
 * groups kept in three parallel arrays. Each int constant gives an event's id, and that id is the
 * index into eventName, eventDesc, eventLevel, eventGroup, eventUsage, eventAlertable,
 * eventAuditor, eventHandler and eventParamNameType, and each of these has exactly 72 entries.
 * getEventId works the other way, turning an event name back into its id by scanning eventName.
 * Each eventParamNameType entry is one pipe-separated string read in groups of three tokens, so
 * "UserName|string|true|RoleName|string|true" at index 17 describes two parameters and an empty
 * string describes none. Adding, removing or reordering an event means editing every array at the
 * same position, because nothing in this class checks that they line up.
 */
package austin.event;

/**
 * All members are static, so the class is used only through its name and holds no per-instance
 * state.
 */
public class EventXML {

// Returns the EventId for the Event with a specified name.

public static int getEventId(String eventName){
	// Scans eventName in id order, so the cost grows with the number of events, and if a name were
	// ever listed twice the lower id would win.
	for (int i=0; i<EventXML.eventName.length; i++){
		// The argument is passed to equals on each array entry, so a null name just fails to match
		// and yields -1 rather than throwing. Matching is exact and case-sensitive: "ISSUE_ADDED"
		// gives 2, while "issue_added" matches nothing.
		if (EventXML.eventName[i].equals(eventName)){
			// The position is the event id only because eventName lists names in the same order as
			// the int constants below; for example, "USER_LOGOUT" gives 1, which equals
			// USER_LOGOUT.
			return i;
		}
	}	
	// -1 marks an unknown name and is not a valid index into any per-event array, so callers must
	// test for it before indexing.
	return -1;
}

// =================================================================
// Definition of Event Groups 
// There is a 1:1 mapping between group abbrevation
// and the group images.
// =================================================================

public static String groupImage[] = {
			"/images/newlook/admin_icon.gif",
			"/images/newlook/catalog_icon.gif",
			"/images/newlook/syndication_icon.gif",
			"/images/newlook/catalog_icon.gif",
			"/images/newlook/order_icon.gif",
			"/images/newlook/admin_icon.gif"
			};


/**
 * Group display names. eventGroup stores these exact strings, so a group's position here links an
 * event to the same-position entries of groupsAbbr and groupImage; for example, "Export" is at
 * position 2, giving "EXP" and the syndication icon.
 */
public static String groups[] = {
			"Util","Import","Export","Product Manager","Gateway Manager",
			"Workflow"
			};

/**
 * Abbreviations are aligned by position with groups and groupImage, and all three arrays have six
 * entries. Images repeat (positions 1 and 3 share the catalog icon, 0 and 5 the admin icon), so an
 * image alone cannot identify a group, but an abbreviation or a name can.
 */
public static String groupsAbbr[] = {
			"UTI","IMP","EXP","PRO","GAT","WOR"
			};
// =================================================================
//  Event Init Information
//  MUST be in the SAME order. They are sequential
// =================================================================
public static int USER_LOGIN = 0;
/**
 * Each constant equals the position of the same-named string in eventName and of that event's
 * entry in every other per-event array. The values run from 0 to 71 with no gaps, which is why
 * each array holds 72 entries.
 */
public static int USER_LOGOUT = 1;
public static int ISSUE_ADDED = 2;
public static int ISSUE_COMMENT_ADDED = 3;
public static int ISSUE_MODIFIED = 4;
public static int ISSUE_RESOLVED = 5;
public static int PASSWORD_CHANGED = 6;
public static int ROLE_ADDED = 7;
public static int ROLE_DELETED = 8;
public static int ROLE_MODIFIED = 9;
public static int ROLE_OBG_ADDED = 10;
public static int ROLE_OBG_MODIFIED = 11;
public static int ROLE_OBGS_DELETED = 12;
public static int USER_ADDED = 13;
public static int USER_ENABLED = 14;
public static int USER_DISABLED = 15;
public static int USER_PROFILE_MODIFIED = 16;
public static int USER_ROLE_ADDED = 17;
public static int USER_ROLE_DELETED = 18;
public static int ALERT_SUBSCRIBED = 19;
public static int DB_QUERY_EXECUTED = 20;
public static int TRIGGER_SCRIPT_INVOKED = 21;
public static int MULTIPART_DATA_SAVED = 22;
public static int ADVANCED_SEL_STORED = 23;
public static int FTP_FILE_MOVED = 24;
public static int BASIC_SEL_ADDED = 25;
public static int BASIC_SEL_MODIFIED = 26;
public static int CATEGORY_ADDED = 27;
public static int CATEGORY_MODIFIED = 28;
public static int CATEGORY_DELETED = 29;
public static int CATEGORY_MOVED = 30;
public static int CATEGORY_COPIED = 31;
public static int CATEGORY_DELINKED = 32;
public static int CATEGORY_TREE_MAP_DELETED = 33;
public static int CATEGORY_TREE_MAP_MODIFIED = 34;
public static int FAIL_CTG_FILE_TO_DB_UPLOADED = 35;
public static int FAIL_IMPORT_CTG_LOCKED = 36;
public static int FAIL_IMPORT_CTR_LOCKED = 37;
public static int ERROR_CTG_FILE_TO_DB_UPLOADED = 38;
public static int CTG_FILE_TO_DB_UPLOADED = 39;
public static int FEED_ADDED = 40;
public static int FEED_DELETED = 41;
public static int DATA_SOURCE_ADDED = 42;
public static int DATA_SOURCE_MODIFIED = 43;
public static int DB_TO_MKT = 44;
public static int EXPORT_FAILED = 45;
public static int SYNDICATION_ADDED = 46;
public static int SYNDICATION_DELETED = 47;
public static int DOC_DISTRIBUTION_STARTED = 48;
public static int DOC_DISTRIBUTION_COMPLETED = 49;
public static int DOC_DISTRIBUTION_FAILED = 50;
public static int ITEM_ADDED = 51;
public static int ITEM_DELETED = 52;
public static int ITEM_MODIFIED = 53;
public static int CATALOG_ADDED = 54;
public static int CATALOG_DELETED = 55;
public static int CATALOG_ROLLBACK = 56;
public static int SPEC_ADDED = 57;
public static int SPEC_MODIFIED = 58;
public static int CATALOG_TO_CATALOG_EXPORT_ADDED = 59;
public static int CATALOG_TO_CATALOG_EXPORT_DELETED = 60;
public static int PO_EXPORT = 61;
public static int PO_IMPORT = 62;
public static int PO_COMMENT_ADDED = 63;
public static int PO_STATUS_CHANGED = 64;
public static int PO_PROCESSING_ERROR = 65;
public static int PROCESS_PO = 66;
public static int REQUEST_APPROVED = 67;
public static int REQUEST_REJECTED = 68;
public static int REQUEST_CANCELLED = 69;
public static int NEW_FILE_IN_STAGING_AREA = 70; 
/**
 * APPROVAL_REQUEST has the highest id, 71. A new event would take 72 and needs one more entry at
 * the end of every per-event array, including eventParamNameType.
 */
public static int APPROVAL_REQUEST = 71;



/**
 * Severity code per event id, laid out ten per row with a final pair. Only two entries differ from
 * "INF": index 50 (DOC_DISTRIBUTION_FAILED) is "ERR" and index 65 (PO_PROCESSING_ERROR) is "WAR".
 */
public static String[] eventLevel = { 
		"INF","INF","INF","INF","INF","INF","INF","INF","INF","INF",
		"INF","INF","INF","INF","INF","INF","INF","INF","INF","INF",
		"INF","INF","INF","INF","INF","INF","INF","INF","INF","INF",
		"INF","INF","INF","INF","INF","INF","INF","INF","INF","INF",
		"INF","INF","INF","INF","INF","INF","INF","INF","INF","INF",
		"ERR","INF","INF","INF","INF","INF","INF","INF","INF","INF",
		"INF","INF","INF","INF","INF","WAR","INF","INF","INF","INF",
		"INF","INF",
		};	


/**
 * Group name per event id, written as contiguous runs: ids 0-22 are Util, 23-43 Import, 44-50
 * Export, 51-60 Product Manager, 61-66 Gateway Manager and 67-71 Workflow. The rows have uneven
 * widths, so count entries rather than rows when inserting an event, or every later event shifts
 * into the wrong group.
 */
public static String[] eventGroup = {
		"Util","Util","Util","Util","Util","Util","Util","Util",
		"Util","Util","Util","Util","Util","Util","Util","Util",
		"Util","Util","Util","Util","Util","Util","Util",
		"Import","Import","Import","Import","Import","Import",
		"Import","Import","Import","Import","Import","Import",
		"Import","Import","Import","Import","Import","Import",
		"Import","Import","Import",
		"Export","Export","Export","Export","Export","Export","Export",
		"Product Manager","Product Manager",
		"Product Manager","Product Manager","Product Manager",
		"Product Manager","Product Manager","Product Manager",
		"Product Manager","Product Manager",
		"Gateway Manager","Gateway Manager","Gateway Manager",
		"Gateway Manager","Gateway Manager","Gateway Manager",
		"Workflow","Workflow","Workflow","Workflow","Workflow"
		};

/**
 * These are the strings getEventId searches. Each one must spell its matching constant exactly and
 * stay unique, or a lookup returns a wrong or shadowed id.
 */
public static String eventName[] = {
		"USER_LOGIN",
		"USER_LOGOUT",
		"ISSUE_ADDED",
		"ISSUE_COMMENT_ADDED",
		"ISSUE_MODIFIED",
		"ISSUE_RESOLVED",
		"PASSWORD_CHANGED",
		"ROLE_ADDED",
		"ROLE_DELETED",
		"ROLE_MODIFIED",
		"ROLE_OBG_ADDED",
		"ROLE_OBG_MODIFIED",
		"ROLE_OBGS_DELETED",
		"USER_ADDED",
		"USER_ENABLED",
		"USER_DISABLED",
		"USER_PROFILE_MODIFIED",
		"USER_ROLE_ADDED",
		"USER_ROLE_DELETED",
		"ALERT_SUBSCRIBED",
		"DB_QUERY_EXECUTED",
		"TRIGGER_SCRIPT_INVOKED",
		"MULTIPART_DATA_SAVED",
		"ADVANCED_SEL_STORED",
		"FTP_FILE_MOVED",
		"BASIC_SEL_ADDED",
		"BASIC_SEL_MODIFIED",
		"CATEGORY_ADDED",
		"CATEGORY_MODIFIED",
		"CATEGORY_DELETED",
		"CATEGORY_MOVED",
		"CATEGORY_COPIED",
		"CATEGORY_DELINKED",
		"CATEGORY_TREE_MAP_DELETED",
		"CATEGORY_TREE_MAP_MODIFIED",
		"FAIL_CTG_FILE_TO_DB_UPLOADED",
		"FAIL_IMPORT_CTG_LOCKED",
		"FAIL_IMPORT_CTR_LOCKED",
		"ERROR_CTG_FILE_TO_DB_UPLOADED",
		"CTG_FILE_TO_DB_UPLOADED",
		"FEED_ADDED",
		"FEED_DELETED",
		"DATA_SOURCE_ADDED",
		"DATA_SOURCE_MODIFIED",
		"DB_TO_MKT",
		"EXPORT_FAILED",
		"SYNDICATION_ADDED",
		"SYNDICATION_DELETED",
		"DOC_DISTRIBUTION_STARTED",
		"DOC_DISTRIBUTION_COMPLETED",
		"DOC_DISTRIBUTION_FAILED",
		"ITEM_ADDED",
		"ITEM_DELETED",
		"ITEM_MODIFIED",
		"CATALOG_ADDED",
		"CATALOG_DELETED",
		"CATALOG_ROLLBACK",
		"SPEC_ADDED",
		"SPEC_MODIFIED",
		"CATALOG_TO_CATALOG_EXPORT_ADDED",
		"CATALOG_TO_CATALOG_EXPORT_DELETED",
		"PO_EXPORT",
		"PO_IMPORT",
		"PO_COMMENT_ADDED",
		"PO_STATUS_CHANGED",
		"PO_PROCESSING_ERROR",
		"PROCESS_PO",	
		"REQUEST_APPROVED",
		"REQUEST_REJECTED",	
		"REQUEST_CANCELLED",
		"NEW_FILE_IN_STAGING_AREA",
		"APPROVAL_REQUEST"
		};

/**
 * Readable text per event id, in the same order as eventName. For example, index 35
 * (FAIL_CTG_FILE_TO_DB_UPLOADED) reads "Failure in completing Import: Generic Error".
 */
public static String eventDesc[] = {
		"User Logged into Product",
		"User Logged Out of Product",
		"Issue Added",
		"Issue Comment Added",
		"Issue Modified",
		"Issue Resolved",
		"Password Changed",
		"Role Added",
		"Role Deleted",
		"Role Info Modified",
		"Role to Access Control Group Map Added",
		"Role to Access Control Group Map Modified",
		"Role to Access Control Group Maps Deleted",
		"User Added",
		"User Enabled",
		"User Disabled",
		"User Profile Modified",
		"User to Role Map Added",
		"User to Role Map Deleted",
		"Alert Subscribed",
		"Queried the database",
		"Trigger script was invoked",
		"Multipart data was saved",
		"Advanced Selection Stored",
		"File moved within the DocStore",
		"Basic Selection Added",
		"Basic Selection Modified",
		"Category Added",
		"Category Modified",
		"Category Deleted",
		"Category Moved",
		"Category Copied",
		"Category delinked",
		"Category Tree Map Deleted",
		"Category Tree Map Modified",
		"Failure in completing Import: Generic Error",
		"Failure in completing Import: Catalog Locked",
		"Failure in completing Import: Category Tree Locked",
		"Error or Warnings generated in uploading Catalog File to Database",
		"Uploaded Catalog File to Database",
		"Feed Added",
		"Feed Deleted",
		"Data Source Added",
		"Data Source Modified",
		"Generation of catalog for destination from the database",
		"Catalog Export Failed To Complete",
		"Export Added",
		"Export Deleted",
		"Starting to distribute the document to the destination",
		"A document was distributed to a destination",
		"A document could not be delivered to a destination",
		"Item Added",
		"Item Deleted",
		"Item Modified",
		"Catalog Added",
		"Catalog Deleted",
		"Catalog Rolled Back",
		"Spec Added",
		"Spec Modified",
		"Catalog To Catalog Export Added",
		"Catalog To Catalog Export Deleted",
		"Purchase Order Export Completed",
		"Purchase Order Import Completed",
		"Purchase Order Comment Added",
		"Purchase Order Status Changed",
		"Error Processing incoming PO",
		"Processing incoming PO",
		"An outstanding approval request was approved",
		"An outstanding approval request was rejected",
		"An outstanding approval request was cancelled",
		"new file available in staging area",
		"A request is pending approval"
		};

/**
 * Boolean flag per event id, laid out ten per row with a final pair. It is true only for ids 46
 * and 47 (SYNDICATION_ADDED and SYNDICATION_DELETED), 54 to 56 (CATALOG_ADDED, CATALOG_DELETED and
 * CATALOG_ROLLBACK), and 59 and 60 (the two catalog-to-catalog export events).
 */
public static boolean[] eventUsage = {
		false,false,false,false,false,false,false,false,false,false,
		false,false,false,false,false,false,false,false,false,false,
		false,false,false,false,false,false,false,false,false,false,
		false,false,false,false,false,false,false,false,false,false,
		false,false,false,false,false,false,true,true,false,false,
		false,false,false,false,true,true,true,false,false,true,
		true,false,false,false,false,false,false,false,false,false,
		false,false

		};
/**
 * Boolean flag per event id, laid out ten per row with a final pair. For example, the first row
 * sets USER_LOGIN and USER_LOGOUT to true and ISSUE_ADDED through ROLE_MODIFIED to false, and the
 * last pair covers ids 70 and 71.
 */
public static boolean[] eventAlertable = {
		true,true,false,false,false,false,false,false,false,false,
		false,false,false,false,false,false,false,false,false,false,
		false,true,true,false,true,false,false,false,false,false,
		false,false,false,false,false,true,true,true,false,true,
		true,true,false,false,true,true,false,false,true,true,
		true,true,true,true,true,true,true,true,true,false,
		false,true,true,false,false,true,false,true,true,true,
		true,true

		};
/**
 * Auditor name per event id. Only six ids hold a non-empty name: 39 (CTG_FILE_TO_DB_UPLOADED), 44
 * (DB_TO_MKT), 51 to 53 (ITEM_ADDED, ITEM_DELETED, ITEM_MODIFIED) and 64 (PO_STATUS_CHANGED). The
 * rows have uneven widths, so find an entry by counting from the start.
 */
public static String eventAuditor[] = {
		"","","","","","","","",
		"","","","","","","","",
		"","","","","","","","",
		"","","","","","","","",
		"","","","","","","","AggregationAuditor",
		"","","","","SyndicationAuditor",
		"","","","","","",
		"SkuAddedAuditor","SkuDeletedAuditor","SkuModifiedAuditor",
		"","","","","","","","","","",
		"PoStatusAuditor","","","","","","",
		""

		};
/**
 * Handler name per event id, laid out as six rows of twelve, which gives the 72 entries the
 * constants need. Every entry here is an empty string.
 */
public static String eventHandler[] = {
		"","","","","","","","","","","","",
		"","","","","","","","","","","","",
		"","","","","","","","","","","","",
		"","","","","","","","","","","","",
		"","","","","","","","","","","","",
		"","","","","","","","","","","",""

		};

// Each event may have any number of parameters. Parameter name, type and a flag
// are stored as triples separated by |:
public static String eventParamNameType[] = {
		"user|string|true",
		"user|string|true",
		"",
		"",
		"",
		"",
		"",
		"RoleName|string|true",
		"RoleName|string|true",
		"RoleName|string|true",
		"RoleName|string|true|AccessControlGroupName|string|true",
		"RoleName|string|true|AccessControlGroupName|string|true",
		"RoleName|string|true",
		"",
		"UserName|string|true",
		"UserName|string|true",
		"",
		"UserName|string|true|RoleName|string|true",
		"UserName|string|true|RoleName|string|true",
		"",
		"",
		// TRIGGER_SCRIPT_INVOKED
		"UserName|string|true|TriggerScript|string|true|Date|string|true|Description|string|true",
		"",
		// ADVANCED_SEL_STORED
		"RuleName|string|true|CatalogName|string|true",
		// FTP_FILE_MOVED
		"cmpid|string|false|feedid|int|false|filename|string|false",
		// BASIC_SEL_ADDED, BASIC_SEL_MODIFIED
		"SelectionName|string|true",
		"SelectionName|string|true",
		// CATEGORY_ADDED
		"name|string|true|parent|string|true|newId|string|false|parentId|string|false",
		// CATEGORY_MODIFIED
		"categoryName|string|true|type|string|true|oldvalue|string|true|value|string|true|id|string|false",
		// CATEGORY_DELETED
		"CategoryName|string|true|id|string|false",
		// CATEGORY_MOVED
		"Name|string|true|From|string|true|To|string|true|Id|string|false|FromId|string|false|ToId|string|false",
		// CATEGORY_COPIED
		"Name|string|true|To|string|true|Id|string|false|ToId|string|false",
		// CATEGORY_DELINKED
		"parentName|string|true|childName|string|true|ParentId|string|false|ChildId|string|false",
		// CATEGORY_TREE_MAP_DELETED
		"FromCtr|string|true|ToCtr|string|true|FromId|string|false|ToId|string|false",
		// CATEGORY_TREE_MAP_MODIFIED
		"FromCtr|string|true|ToCtr|string|true|FromCtrId|string|false|ToCtrId|string|false|FromId|string|false",
		// FAIL_CTG_FILE_TO_DB_UPLOADED
		"feedid|int|false|cmpid|int|false|CatalogName|string|true",
		// FAIL_IMPORT_CTG_LOCKED
		"feedid|int|false|cmpid|int|false|CatalogName|string|true",
		// FAIL_IMPORT_CTR_LOCKED
		"feedid|int|false|cmpid|int|false|CategoryTreeName|string|true",
		// ERROR_CTG_FILE_TO_DB_UPLOADED, CTG_FILE_TO_DB_UPLOADED
		"feedid|int|true|cmpid|int|true|CatalogName|string|true",
		"feedid|int|true|cmpid|int|true|CatalogName|string|true",
		// FEED_ADDED, FEED_DELETED
		"FeedName|string|true",
		"FeedName|string|true",
		// DATA_SOURCE_ADDED, DATA_SOURCE_MODIFIED
		"DataSourceName|string|true",
		"DataSourceName|string|true",
		// DB_TO_MKT
		"synid|int|false|cmpid|int|false|CatalogName|string|true|numItems|int|true",
		// EXPORT_FAILED
		"cmpid|int|false|CatalogName|string|true|ExportName|string|true",
		// SYNDICATION_ADDED,SYNDICATION_DELETED
		"CatalogName|string|true","CatalogName|string|true",
		// DOC_DISTRIBUTION_STARTED,DOC_DISTRIBUTION_COMPLETED,
		// DOC_DISTRIBUTION_FAILED
		"DistributionName|string|true","DistributionName|string|true",
		"DistributionName|string|true",
		// ITEM_ADDED
		"CatalogName|string|true",
		// ITEM_DELETED, ITEM_MODIFIED, CATALOG_ADDED
		"CatalogName|string|true","CatalogName|string|true",
		"CatalogName|string|true",
		// CATALOG_DELETED,CATALOG_ROLLBACK
		"CatalogName|string|true","CatalogName|string|true",
		// SPEC_ADDED,SPEC_MODIFIED
		"SpecName|string|true|SpecType|string|true","SpecName|string|true|SpecType|string|true",
		// CATALOG_TO_CATALOG_EXPORT_ADDED, CATALOG_TO_CATALOG_EXPORT_DELETED
		"srcCatalogName|string|true|destCatalogName|string|true",
		"srcCatalogName|string|true|destCatalogName|string|true",
		// PO_EXPORT
		"SelectionPath|string|true|ScriptName|string|true",
		// PO_IMPORT
		"ScriptName|string|true|StorePath|string|true",
		// PO_COMMENT_ADDED
		"",
		// PO_STATUS_CHANGED
		"newStatus|string|true",
		// PO_PROCESSING_ERROR
		"supplierid|int|true",
		// PROCESS_PO
		"cmpid|int|true|mktid|int|true|cstid|int|true|MarketName|string|true",
		// REQUEST_APPROVED
		"cmpid|string|false|Approver|string|true",
		// REQUEST_REJECTED
		"cmpid|string|false|Rejecter|string|true",
		// REQUEST_CANCELLED
		"cmpid|string|false|Rejecter|string|true",
		// NEW_FILE_IN_STAGING_AREA
		"cmpid|string|false|Path|string|true",
		// APPROVAL_REQUEST
		"cmpid|string|false|Approver|string|true"
		};
}
