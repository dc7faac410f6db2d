/*
 * Turns application actions such as logins, role and category changes, file uploads and
 * purchase-order steps into events on the event context held by an AustinContext. Each static
 * method packs its arguments into a String array in a fixed positional order. It then calls
 * insertEvent with the caller's messageId, a fixed event-type string and that array, and calls
 * flush right after. An AustinException from either call is logged at info level and not rethrown,
 * so the caller is never told that an event was lost. The methods share no state except the static
 * logger, and no call order is required between them.
 */
package austin.event;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;

/**
 * Static-only holder of the enqueue methods; nothing here reads or writes instance state, so calls
 * are independent of one another apart from whatever the shared event context does with them.
 */
public class Enqueue {
	/**
	 * Shared by every method for the single failure message; the logger name is this class's fully
	 * qualified name.
	 */
	private static Logger logger = Logger.getLogger(Enqueue.class.getName());

	/**
	 * Sends USER_LOGIN with one slot, the user name at index 0. For a call with userName "alice"
	 * the array is {"alice"}; a null userName is stored as null, since nothing is checked here.
	 */
	public static void enQueueUserLogin(AustinContext austinContext,
			String messageId, String userName) {
		// The array length must match the number of slots filled below; a longer array would leave
		// trailing nulls that are still handed to insertEvent.
		String[] contextData = new String[1];
		contextData[0] = userName;
		try {
			// getEventContext is called separately for the insert and for the flush; a null
			// austinContext or event context throws NullPointerException, which is not an
			// AustinException and so escapes the catch below.
			austinContext.getEventContext().insertEvent(messageId, "USER_LOGIN",
					contextData);
			// Flush runs right after each single insert, so every event is pushed on its own. If
			// insertEvent throws, control jumps to the catch and flush is skipped for this call.
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			// The log line names only the messageId and the exception, not the event type, so the
			// messageId is the only link back to the failed call; the method then returns
			// normally.
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_LOGOUT mirrors the login event: one slot holding userName at index 0.
	 */
	public static void enQueueUserLogout(AustinContext austinContext,
			String messageId, String userName) {
		String[] contextData = new String[1];
		contextData[0] = userName;
		try {
			austinContext.getEventContext().insertEvent(messageId, "USER_LOGOUT",
					contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ISSUE_ADDED carries no context, so insertEvent gets a zero-length array rather than null.
	 */
	public static void enQueueIssueAdded(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId, "ISSUE_ADDED",
					contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ISSUE_COMMENT_ADDED, with an empty context array; only the messageId and the event type
	 * reach the event context.
	 */
	public static void enQueueIssueCommentAdded(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ISSUE_COMMENT_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ISSUE_MODIFIED, with an empty context array.
	 */
	public static void enQueueIssueModified(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ISSUE_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ISSUE_RESOLVED, with an empty context array.
	 */
	public static void enQueueIssueResolved(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ISSUE_RESOLVED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * PASSWORD_CHANGED, with an empty context array; no user name is attached, unlike the login
	 * and logout events.
	 */
	public static void enQueuePasswordChanged(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PASSWORD_CHANGED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ROLE_ADDED with roleName alone at index 0.
	 */
	public static void enQueueRoleAdded(AustinContext austinContext,
			String messageId, String roleName) {
		String[] contextData = new String[1];
		contextData[0] = roleName;
		try {
			austinContext.getEventContext().insertEvent(messageId, "ROLE_ADDED",
					contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ROLE_DELETED with roleName at index 0.
	 */
	public static void enQueueRoleDeleted(AustinContext austinContext,
			String messageId, String roleName) {
		String[] contextData = new String[1];
		contextData[0] = roleName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ROLE_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ROLE_MODIFIED with roleName at index 0.
	 */
	public static void enQueueRoleModified(AustinContext austinContext,
			String messageId, String roleName) {
		String[] contextData = new String[1];
		contextData[0] = roleName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ROLE_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ROLE_OBG_ADDED with two slots: objectName at 0 and objectType at 1. Swapping the two
	 * arguments at the call site swaps the slots silently, because both are plain Strings.
	 */
	public static void enQueueRoleObgAdded(AustinContext austinContext,
			String messageId, String objectName, String objectType) {
		String[] contextData = new String[2];
		contextData[0] = objectName;
		contextData[1] = objectType;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ROLE_OBG_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ROLE_OBG_MODIFIED uses the same two-slot layout as ROLE_OBG_ADDED: objectName, then
	 * objectType.
	 */
	public static void enQueueRoleObgModified(AustinContext austinContext,
			String messageId, String objectName, String objectType) {
		String[] contextData = new String[2];
		contextData[0] = objectName;
		contextData[1] = objectType;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ROLE_OBG_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ROLE_OBGS_DELETED differs from the other Obg events: it carries only roleName at index 0,
	 * with no object name or type.
	 */
	public static void enQueueRoleObgsDeleted(AustinContext austinContext,
			String messageId, String roleName) {
		String[] contextData = new String[1];
		contextData[0] = roleName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ROLE_OBGS_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_ADDED, with an empty context array; the user name is not included, unlike USER_ENABLED
	 * and USER_DISABLED.
	 */
	public static void enQueueUserAdded(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId, "USER_ADDED",
					contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_ENABLED with userName at index 0.
	 */
	public static void enQueueUserEnabled(AustinContext austinContext,
			String messageId, String userName) {
		String[] contextData = new String[1];
		contextData[0] = userName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"USER_ENABLED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_DISABLED with userName at index 0.
	 */
	public static void enQueueUserDisabled(AustinContext austinContext,
			String messageId, String userName) {
		String[] contextData = new String[1];
		contextData[0] = userName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"USER_DISABLED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_PROFILE_MODIFIED, with an empty context array.
	 */
	public static void enQueueUserProfileModified(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"USER_PROFILE_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_ROLE_ADDED with userName at 0 and roleName at 1; for ("bob", "admin") the array is
	 * {"bob", "admin"}.
	 */
	public static void enQueueUserRoleAdded(AustinContext austinContext,
			String messageId, String userName, String roleName) {
		String[] contextData = new String[2];
		contextData[0] = userName;
		contextData[1] = roleName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"USER_ROLE_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * USER_ROLE_DELETED uses the same user-then-role layout as USER_ROLE_ADDED.
	 */
	public static void enQueueUserRoleDeleted(AustinContext austinContext,
			String messageId, String userName, String roleName) {
		String[] contextData = new String[2];
		contextData[0] = userName;
		contextData[1] = roleName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"USER_ROLE_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ALERT_SUBSCRIBED, with an empty context array.
	 */
	public static void enQueueAlertSubscribed(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ALERT_SUBSCRIBED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * DB_QUERY_EXECUTED, with an empty context array; the query itself is not passed along.
	 */
	public static void enQueueDbQueryExecuted(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DB_QUERY_EXECUTED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * TRIGGER_SCRIPT_INVOKED carries four slots, in this order: script name, script parameter,
	 * dbServerip and schemaName.
	 */
	public static void enQueueTriggerScriptInvoked(AustinContext austinContext,
			String messageId, String triggerScriptName,
			String triggerScriptParameter, String dbServerip, String schemaName) {
		// Indices 0 to 3 must stay in step with the parameter order; adding a field means growing
		// the array and appending at index 4.
		String[] contextData = new String[4];
		contextData[0] = triggerScriptName;
		contextData[1] = triggerScriptParameter;
		contextData[2] = dbServerip;
		contextData[3] = schemaName;

		try {
			austinContext.getEventContext().insertEvent(messageId,
					"TRIGGER_SCRIPT_INVOKED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * MULTIPART_DATA_SAVED, with an empty context array.
	 */
	public static void enQueueMultipartDataSaved(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0];
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"MULTIPART_DATA_SAVED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * ADVANCED_SEL_STORED with name at 0 and description at 1.
	 */
	public static void enQueueAdvancedSelStored(AustinContext austinContext,
			String messageId, String name, String description) {
		String[] contextData = new String[2];
		contextData[0] = name; 
		contextData[1] = description;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ADVANCED_SEL_STORED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * FTP_FILE_MOVED with three slots: sourcePath, targetPath, then fileName. The file name is
	 * kept separate from both paths rather than joined to them.
	 */
	public static void enQueueFtpFileMoved(AustinContext austinContext,
			String messageId, String sourcePath, String targetPath,
			String fileName) {
		String[] contextData = new String[3];
		contextData[0] = sourcePath;
		contextData[1] = targetPath; 
		contextData[2] = fileName; 
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"FTP_FILE_MOVED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * BASIC_SEL_ADDED with name at index 0.
	 */
	public static void enQueueBasicSelAdded(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"BASIC_SEL_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * BASIC_SEL_MODIFIED with name at index 0; unlike ADVANCED_SEL_STORED, it has no description.
	 */
	public static void enQueueBasicSelModified(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"BASIC_SEL_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_ADDED with four slots: name, shortId, catalogName, catalogVersion.
	 */
	public static void enQueueCategoryAdded(AustinContext austinContext,
			String messageId, String name, String shortId, String catalogName, String catalogVersion) {
		String[] contextData = new String[4]; 
		contextData[0] = name;
		contextData[1] = shortId;
		contextData[2] = catalogName;
		contextData[3] = catalogVersion;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_MODIFIED uses the CATEGORY_ADDED layout for indices 0 to 3 and appends oldName at
	 * index 4. A reader of slots 0 to 3 therefore sees the same fields as for an add.
	 */
	public static void enQueueCategoryModified(AustinContext austinContext,
			String messageId, String name, String shortId, String catalogName, String catalogVersion, String oldName) {
		String[] contextData = new String[5]; 
		contextData[0] = name;
		contextData[1] = shortId;
		contextData[2] = catalogName;
		contextData[3] = catalogVersion;
		contextData[4] = oldName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_DELETED carries only shortId at 0 and catalogName at 1, with no name or version.
	 */
	public static void enQueueCategoryDeleted(AustinContext austinContext,
			String messageId, String shortId, String catalogName) {
		String[] contextData = new String[2]; 
		contextData[0] = shortId;
		contextData[1] = catalogName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_MOVED is the widest category event, with six slots: category, currentParent,
	 * targetParent, catalogName, catalogVersion and sortOrder. sortOrder arrives as a String and
	 * is passed through unparsed.
	 */
	public static void enQueueCategoryMoved(AustinContext austinContext,
			String messageId, String category, String currentParent, String targetParent, String catalogName, String catalogVersion, String sortOrder) {
		String[] contextData = new String[6]; 
		contextData[0] = category;
		contextData[1] = currentParent;
		contextData[2] = targetParent;
		contextData[3] = catalogName;
		contextData[4] = catalogVersion;
		contextData[5] = sortOrder;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_MOVED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_COPIED with category, parent, importCatalog, then parentCatalog in slots 0 to 3.
	 */
	public static void enQueueCategoryCopied(AustinContext austinContext,
			String messageId, String category, String parent, String importCatalog, String parentCatalog) {
		String[] contextData = new String[4]; 
		contextData[0] = category;
		contextData[1] = parent;
		contextData[2] = importCatalog;
		contextData[3] = parentCatalog;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_COPIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_DELINKED with category, parent, catalogName, then catalogVersion.
	 */
	public static void enQueueCategoryDelinked(AustinContext austinContext,
			String messageId, String category, String parent, String catalogName, String catalogVersion) {
		String[] contextData = new String[4]; 
		contextData[0] = category;
		contextData[1] = parent;
		contextData[2] = catalogName;
		contextData[3] = catalogVersion;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_DELINKED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_TREE_MAP_DELETED puts treeId first, then category, parent and catalogName.
	 */
	public static void enQueueCategoryTreeMapDeleted(AustinContext austinContext,
			String messageId, String treeId, String category, String parent, String catalogName) {
		String[] contextData = new String[4]; 
		contextData[0] = treeId;
		contextData[1] = category;
		contextData[2] = parent;
		contextData[3] = catalogName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_TREE_MAP_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * CATEGORY_TREE_MAP_MODIFIED puts treeId last, at index 4, after category, parent,
	 * sourceCatalog and targetCatalog. Its slot order is not the same as in the deleted variant.
	 */
	public static void enQueueCategoryTreeMapModified(AustinContext austinContext,
			String messageId, String category, String parent, String sourceCatalog, String targetCatalog, String treeId) {
		String[] contextData = new String[5]; 
		contextData[0] = category;
		contextData[1] = parent;
		contextData[2] = sourceCatalog;
		contextData[3] = targetCatalog;
		contextData[4] = treeId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATEGORY_TREE_MAP_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	
	/**
	 * FAIL_CTG_FILE_TO_DB_UPLOADED stores errorCount at 0, fileName at 1 and importId at 2. The
	 * two locked-import events below put fileName first instead, so the index of each field
	 * depends on the event type.
	 */
	public static void enQueueFailCtgFileToDbUploaded(AustinContext austinContext,
			String messageId, String errorCount, String fileName, String importId) {
		String[] contextData = new String[3];
		contextData[0] = errorCount; 
		contextData[1] = fileName; 
		contextData[2] = importId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"FAIL_CTG_FILE_TO_DB_UPLOADED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * FAIL_IMPORT_CTG_LOCKED with fileName, errorCount, then importId; errorCount is a String and
	 * is not checked as a number.
	 */
	public static void enQueueFailImportCtgLocked(AustinContext austinContext,
			String messageId, String fileName, String errorCount, String importId) {
		String[] contextData = new String[3];
		contextData[0] = fileName; 
		contextData[1] = errorCount; 
		contextData[2] = importId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"FAIL_IMPORT_CTG_LOCKED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * FAIL_IMPORT_CTR_LOCKED uses the same three-slot layout as FAIL_IMPORT_CTG_LOCKED and differs
	 * only in the event-type string.
	 */
	public static void enQueueFailImportCtrLocked(AustinContext austinContext,
			String messageId, String fileName, String errorCount, String importId) {
		String[] contextData = new String[3];
		contextData[0] = fileName; 
		contextData[1] = errorCount; 
		contextData[2] = importId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"FAIL_IMPORT_CTR_LOCKED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * ERROR_CTG_FILE_TO_DB_UPLOADED with fileName, importCount, then importId; it has the same
	 * layout as the successful upload event below.
	 */
	public static void enQueueErrorCtgFileToDbUploaded(AustinContext austinContext,
			String messageId, String fileName, String importCount, String importId) {
		String[] contextData = new String[3];
		contextData[0] = fileName; 
		contextData[1] = importCount; 
		contextData[2] = importId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ERROR_CTG_FILE_TO_DB_UPLOADED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * CTG_FILE_TO_DB_UPLOADED with fileName, importCount, importId; only the type string separates
	 * it from the error variant above.
	 */
	public static void enQueueCtgFileToDbUploaded(AustinContext austinContext,
			String messageId, String fileName, String importCount, String importId) {
		String[] contextData = new String[3];
		contextData[0] = fileName; 
		contextData[1] = importCount; 
		contextData[2] = importId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CTG_FILE_TO_DB_UPLOADED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * FEED_ADDED with name at index 0.
	 */
	public static void enQueueFeedAdded(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"FEED_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * FEED_DELETED with name at index 0.
	 */
	public static void enQueueFeedDeleted(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"FEED_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * DATA_SOURCE_ADDED with name at index 0.
	 */
	public static void enQueueDataSourceAdded(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DATA_SOURCE_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}

	/**
	 * DATA_SOURCE_MODIFIED with name at index 0.
	 */
	public static void enQueueDataSourceModified(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DATA_SOURCE_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	
	
	/**
	 * DB_TO_MKT with four identifiers in order: auditId, exportId, processId, then fileName.
	 */
	public static void enQueueDbToMkt(AustinContext austinContext,
			String messageId, String auditId, String exportId, String processId, String fileName) {
		String[] contextData = new String[4]; 
		contextData[0] = auditId;
		contextData[1] = exportId;
		contextData[2] = processId;
		contextData[3] = fileName;		
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DB_TO_MKT", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	
	
	
	/**
	 * EXPORT_FAILED with itemId, catalogName, then catalogVersion. No error detail is included,
	 * only which item and catalog version were involved.
	 */
	public static void enQueueExportFailed(AustinContext austinContext,
			String messageId, String itemId, String catalogName, String catalogVersion) {
		String[] contextData = new String[3]; 
		contextData[0] = itemId;
		contextData[1] = catalogName;
		contextData[2] = catalogVersion;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"EXPORT_FAILED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * SYNDICATION_ADDED with name at index 0.
	 */
	public static void enQueueSyndicationAdded(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"SYNDICATION_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	

	/**
	 * SYNDICATION_DELETED with name at index 0.
	 */
	public static void enQueueSyndicationDeleted(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"SYNDICATION_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * DOC_DISTRIBUTION_STARTED with name at index 0. Started, completed and failed all share this
	 * one-slot layout, so a consumer can match them by name.
	 */
	public static void enQueueDocDistributionStarted(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DOC_DISTRIBUTION_STARTED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	
	/**
	 * DOC_DISTRIBUTION_COMPLETED with name at index 0.
	 */
	public static void enQueueDocDistributionCompleted(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DOC_DISTRIBUTION_COMPLETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * DOC_DISTRIBUTION_FAILED with name at index 0; no failure reason is attached.
	 */
	public static void enQueueDocDistributionFailed(AustinContext austinContext,
			String messageId, String name) {
		String[] contextData = new String[1]; 
		contextData[0] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"DOC_DISTRIBUTION_FAILED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * ITEM_ADDED with id at index 0.
	 */
	public static void enQueueItemAdded(AustinContext austinContext,
			String messageId, String id) {
		String[] contextData = new String[1]; 
		contextData[0] = id;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ITEM_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * ITEM_DELETED with id at index 0.
	 */
	public static void enQueueItemDeleted(AustinContext austinContext,
			String messageId, String id) {
		String[] contextData = new String[1]; 
		contextData[0] = id;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ITEM_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * ITEM_MODIFIED with id at index 0.
	 */
	public static void enQueueItemModified(AustinContext austinContext,
			String messageId, String id) {
		String[] contextData = new String[1]; 
		contextData[0] = id;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"ITEM_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * CATALOG_ADDED with id at index 0.
	 */
	public static void enQueueCatalogAdded(AustinContext austinContext,
			String messageId, String id) {
		String[] contextData = new String[1]; 
		contextData[0] = id;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATALOG_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * CATALOG_DELETED with id at index 0.
	 */
	public static void enQueueCatalogDeleted(AustinContext austinContext,
			String messageId, String id) {
		String[] contextData = new String[1]; 
		contextData[0] = id;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATALOG_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * CATALOG_ROLLBACK carries only the version at index 0, not a catalog id.
	 */
	public static void enQueueCatalogRollback(AustinContext austinContext,
			String messageId, String version) {
		String[] contextData = new String[1]; 
		contextData[0] = version;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATALOG_ROLLBACK", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * SPEC_ADDED with id at 0 and category at 1.
	 */
	public static void enQueueSpecAdded(AustinContext austinContext,
			String messageId, String id, String category) {
		String[] contextData = new String[2]; 
		contextData[0] = id;
		contextData[1] = category;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"SPEC_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * SPEC_MODIFIED with the same id-then-category layout as SPEC_ADDED.
	 */
	public static void enQueueSpecModified(AustinContext austinContext,
			String messageId, String id, String category) {
		String[] contextData = new String[2]; 
		contextData[0] = id;
		contextData[1] = category;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"SPEC_MODIFIED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	
	/**
	 * CATALOG_TO_CATALOG_EXPORT_ADDED with name at 0 and targetUrl at 1; the URL is passed as a
	 * plain String, with no parsing.
	 */
	public static void enQueueCatalogToCatalogExportAdded(AustinContext austinContext,
			String messageId, String name, String targetUrl) {
		String[] contextData = new String[2]; 
		contextData[0] = name;
		contextData[1] = targetUrl;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATALOG_TO_CATALOG_EXPORT_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * CATALOG_TO_CATALOG_EXPORT_DELETED with the same name-then-targetUrl layout as the added
	 * event.
	 */
	public static void enQueueCatalogToCatalogExportDeleted(AustinContext austinContext,
			String messageId, String name, String targetUrl) {
		String[] contextData = new String[2]; 
		contextData[0] = name;
		contextData[1] = targetUrl;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"CATALOG_TO_CATALOG_EXPORT_DELETED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}
	}
	
	/**
	 * PO_EXPORT with fileName at 0 and name at 1, so the file comes first here, unlike most events
	 * where a name leads.
	 */
	public static void enQueuePoExport(AustinContext austinContext,
			String messageId, String fileName, String name) {
		String[] contextData = new String[2]; 
		contextData[0] = fileName;
		contextData[1] = name;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PO_EXPORT", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

		}
	
	/**
	 * PO_IMPORT with id at 0 and type at 1.
	 */
	public static void enQueuePoImport(AustinContext austinContext,
			String messageId, String id, String type) {
		String[] contextData = new String[2]; 
		contextData[0] = id;
		contextData[1] = type;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PO_IMPORT", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * PO_COMMENT_ADDED, with an empty context array; unlike PO_STATUS_CHANGED, it carries no id.
	 */
	public static void enQueuePoCommentAdded(AustinContext austinContext,
			String messageId) {
		String[] contextData = new String[0]; 
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PO_COMMENT_ADDED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * PO_STATUS_CHANGED with id at index 0; the new status itself is not included.
	 */
	public static void enQueuePoStatusChanged(AustinContext austinContext,
			String messageId, String id) {
		String[] contextData = new String[1]; 
		contextData[0] = id;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PO_STATUS_CHANGED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	
	/**
	 * PO_PROCESSING_ERROR with type at index 0.
	 */
	public static void enQueuePoProcessingError(AustinContext austinContext,
			String messageId, String type) {
		String[] contextData = new String[1]; 
		contextData[0] = type;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PO_PROCESSING_ERROR", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}
	}
	
	/**
	 * PROCESS_PO with four slots: action, im, transactionId, then poId.
	 */
	public static void enQueueProcessPo(AustinContext austinContext,
			String messageId, String action, String im, String transactionId, String poId) {
		String[] contextData = new String[4]; 
		contextData[0] = action;
		contextData[1] = im;
		contextData[2] = transactionId;
		contextData[3] = poId;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"PROCESS_PO", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
	/**
	 * REQUEST_APPROVED with transactionId at 0 and operation at 1. The rejected, cancelled and
	 * approval-request events use this same layout.
	 */
	public static void enQueueRequestApproved(AustinContext austinContext,
			String messageId, String transactionId, String operation) {
		String[] contextData = new String[2]; 
		contextData[0] = transactionId;
		contextData[1] = operation;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"REQUEST_APPROVED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	
	
	/**
	 * REQUEST_REJECTED with transactionId, then operation.
	 */
	public static void enQueueRequestRejected(AustinContext austinContext,
			String messageId, String transactionId, String operation) {
		String[] contextData = new String[2]; 
		contextData[0] = transactionId;
		contextData[1] = operation;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"REQUEST_REJECTED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	
	
	/**
	 * REQUEST_CANCELLED with transactionId, then operation.
	 */
	public static void enQueueRequestCancelled(AustinContext austinContext,
			String messageId, String transactionId, String operation) {
		String[] contextData = new String[2]; 
		contextData[0] = transactionId;
		contextData[1] = operation;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"REQUEST_CANCELLED", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	
	
	
	/**
	 * NEW_FILE_IN_STAGING_AREA with fileName at 0 and userName at 1.
	 */
	public static void enQueueNewFileInStagingArea(AustinContext austinContext,
			String messageId, String fileName, String userName) {
		String[] contextData = new String[2]; 
		contextData[0] = fileName;
		contextData[1] = userName;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"NEW_FILE_IN_STAGING_AREA", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}	
	
	
	/**
	 * APPROVAL_REQUEST with transactionId at 0 and operation at 1, the same layout as its
	 * approved, rejected and cancelled outcomes.
	 */
	public static void enQueueApprovalRequest(AustinContext austinContext,
			String messageId, String transactionId, String operation) {
		String[] contextData = new String[2]; 
		contextData[0] = transactionId;
		contextData[1] = operation;
		try {
			austinContext.getEventContext().insertEvent(messageId,
					"APPROVAL_REQUEST", contextData);
			austinContext.getEventContext().flush();
		} catch (AustinException e) {
			logger.info("A message --  " + messageId + " -- failed to log", e);
		}

	}
	
}
