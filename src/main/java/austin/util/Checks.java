/*
 * Converts strings into int, double or timezone values and reports whether a value differs from
 * the default constant of a generated table column. For each column there is a trio of static
 * methods: checkX(String) hands the string and that column's default to StringUtils, isXValid(int
 * or double) compares a value with the same default, and isXValid(String) chains the first into
 * the second. Timezone parsing falls back to a fixed enum constant and logs a warning, version ids
 * use -1 as their marker, and the remaining helpers test MIN_VALUE markers and empty collections
 * or arrays. No state is kept beyond the logger and the copied constants.
 */
package austin.util;

import austin.enum_.gen.TimezoneEnum;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenAudAloAuditLogTable;
import austin.gendb.GenCtgCabCategoryAttributesTable;
import austin.gendb.GenCtgCatCategoryTable;
import austin.gendb.GenCtgCceCtlgCtlgExportTable;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.gendb.GenCtgEtpEntryTabbedPaneTable;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgFi2FileTable;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgNodNodeTable;
import austin.gendb.GenCtgOrdOrderingTable;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSpaSpecAttributesTable;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenDisDgpDistributionGroupTable;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.gendb.GenEvtAldAlertDescriptionTable;
import austin.gendb.GenEvtAtbAlertsTableTable;
import austin.gendb.GenEvtQueQueueTable;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenPerMdlModulesTable;
import austin.gendb.GenPerPrfPreferencesTable;
import austin.gendb.GenPgcModModuleTable;
import austin.gendb.GenPgcMxmMaxminTable;
import austin.gendb.GenPgcPfrPreferencesTable;
import austin.gendb.GenPorPorPurchaseOrderTable;
import austin.gendb.GenRptRpiReportInstanceTable;
import austin.gendb.GenSchSccCompletedschedulesTable;
import austin.gendb.GenSchSchScheduleTable;
import austin.gendb.GenSchScjJobTable;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecCviCtgViewTable;
import austin.gendb.GenSecOacObjectActionTable;
import austin.gendb.GenSecOgmObjectGroupMapTable;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.gendb.GenWflSptStepPathTable;
import austin.gendb.GenWflStdStepDefTable;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.logger.Logger;

import java.util.Collection;

/**
 * All members are static, so the class is used without creating an instance. Each column default
 * appears three times: in a public field, in its checkX method and in its isXValid(int) method,
 * and all three name the same generated constant.
 */
public class Checks {

  /**
   * Shared by every method but written to only by checkTimezone(int), when a number has no
   * matching timezone.
   */
  private static Logger logger = Logger.getLogger(Checks.class.getName());

  /**
   * The fields from here to the collaboration area default copy generated table constants once, at
   * class initialisation. They are not final, and no method reads them, since each check names the
   * table constant directly, so assigning one of these fields changes nothing that the methods
   * below return.
   */
  public static int ALO_ID_DEFAULT_VALUE                                            = GenAudAloAuditLogTable.ID_DEFAULT_VALUE;

  public static int QUEUE_ID_DEFAULT_VALUE                                          = GenEvtQueQueueTable.ID_DEFAULT_VALUE;

  /**
   * Copied from ARL_DESC_ID_DEFAULT_VALUE, the same constant that checkAlertDescId and
   * isAlertDescIdValid use.
   */
  public static int ALERT_DESC_ID_DEFAULT_VALUE                                     = GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE;

  /**
   * Comes from the alerts table's INSTANCE_ID column default, not from a column called alert id;
   * checkAlertId and isAlertIdValid use the same constant.
   */
  public static int ALERT_ID_DEFAULT_VALUE                                          = GenEvtAtbAlertsTableTable.INSTANCE_ID_DEFAULT_VALUE;

  public static int USER_ID_DEFAULT_VALUE                                           = GenSecScuUserTable.USER_ID_DEFAULT_VALUE;
  public static int USER_LOG_FLAG_DEFAULT_VALUE                                     = GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE;

  public static int COMPANY_ID_DEFAULT_VALUE                                        = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;

  /**
   * The plain ID default comes from the object action table, and checkId and isIdValid use that
   * table as well, so these generic names are bound to that one column.
   */
  public static int ID_DEFAULT_VALUE                                                = GenSecOacObjectActionTable.ID_DEFAULT_VALUE;

  public static int ROLE_ID_DEFAULT_VALUE                                           = GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE;

  public static int CTG_VIEW_ID_DEFAULT_VALUE                                       = GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE;

  public static int OBJECT_TYPE_ID_DEFAULT_VALUE                                    = GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE;

  public static int OBJECT_GROUP_ID_DEFAULT_VALUE                                   = GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE;

  public static int REQUEST_ID_DEFAULT_VALUE                                        = GenAppReqRequestTable.ID_DEFAULT_VALUE;

  public static int DIST_ID_DEFAULT_VALUE                                           = GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE;

  public static int GROUP_ID_DEFAULT_VALUE                                          = GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE;

  public static int SELECTION_ID_DEFAULT_VALUE                                      = GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE;

  public static int DATA_SOURCE_ID_DEFAULT_VALUE                                    = GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE;

  public static int FEED_ID_DEFAULT_VALUE                                           = GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE;

  public static int SYNDICATION_ID_DEFAULT_VALUE                                    = GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE;

  public static int CATALOG_CATALOG_EXPORT_ID_DEFAULT_VALUE                         = GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE;

  public static int FILE_ID_DEFAULT_VALUE                                           = GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE;

  public static int CATALOG_ID_DEFAULT_VALUE                                        = GenCtgCtgCatalogTable.ID_DEFAULT_VALUE;

  public static int ITEM_ID_DEFAULT_VALUE                                           = GenCtgItmItemTable.ID_DEFAULT_VALUE;

  /**
   * A double, copied from the item attributes numeric value default; the matching check uses
   * StringUtils.checkDouble instead of checkInt.
   */
  public static double ITEM_ATTR_VALUE_NUMERIC_DEFAULT_VALUE                        = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;

  public static int ITEM_ATTR_ORDER_DEFAULT_VALUE                                   = GenCtgItaItemAttributesTable.ORDER_DEFAULT_VALUE;

  public static int CATEGORY_TREE_ID_DEFAULT_VALUE                                  = GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;

  public static int CATEGORY_ID_DEFAULT_VALUE                                       = GenCtgCatCategoryTable.ID_DEFAULT_VALUE;

  public static double CATEGORY_ATTR_VALUE_NUMERIC_DEFAULT_VALUE                    = GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;

  public static int CATEGORY_ATTR_ORDER_DEFAULT_VALUE                               = GenCtgCabCategoryAttributesTable.ORDER_DEFAULT_VALUE;

  public static int SPEC_ID_DEFAULT_VALUE                                           = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;

  /**
   * The unqualified ORDER default belongs to the spec attributes table, unlike ITEM_ATTR_ORDER and
   * CATEGORY_ATTR_ORDER, which come from their own attribute tables.
   */
  public static int ORDER_DEFAULT_VALUE                                             = GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE;

  public static int NODE_ID_DEFAULT_VALUE                                           = GenCtgNodNodeTable.ID_DEFAULT_VALUE;

  public static int TAB_VIEW_ID_DEFAULT_VALUE                                       = GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE;

  public static int ORDERING_ID_DEFAULT_VALUE                                       = GenCtgOrdOrderingTable.ID_DEFAULT_VALUE;

  public static int MODULE_ID_DEFAULT_VALUE                                         = GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE;

  public static int PAGE_ID_DEFAULT_VALUE                                           = GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE;

  /**
   * PGC_MODULE_ID and PGC_PAGE_ID come from the Pgc tables, whereas MODULE_ID and PAGE_ID above
   * come from the Per tables, so methods with and without the Pgc prefix can use different
   * sentinels.
   */
  public static int PGC_MODULE_ID_DEFAULT_VALUE                                     = GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE;

  public static int PGC_PAGE_ID_DEFAULT_VALUE                                       = GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE;

  /**
   * Taken from the INSTANCE_ID default of the Mxm table, not from a Pfr table.
   */
  public static int PFR_INSTANCE_ID_DEFAULT_VALUE                                   = GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE;

  public static int PO_ID_DEFAULT_VALUE                                             = GenPorPorPurchaseOrderTable.PO_ID_DEFAULT_VALUE;

  public static int ORGANIZATION_ID_DEFAULT_VALUE                                   = GenOrgOrgOrganizationTable.ORGANIZATION_ID_DEFAULT_VALUE;

  /**
   * The organization table has separate defaults for its own id and its parent id, and each has
   * its own trio of methods.
   */
  public static int PARENT_ORGANIZATION_ID_DEFAULT_VALUE                            = GenOrgOrgOrganizationTable.PARENT_ORGANIZATION_ID_DEFAULT_VALUE;

  public static int REPORT_INSTANCE_ID_DEFAULT_VALUE                                = GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE;

  public static int JOB_ID_DEFAULT_VALUE                                            = GenSchScjJobTable.JOB_ID_DEFAULT_VALUE;

  public static int SCHEDULE_ID_DEFAULT_VALUE                                       = GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE;

  public static int SCHEDULE_INDEX_DEFAULT_VALUE                                    = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;

  public static int STEP_ID_DEFAULT_VALUE                                           = GenWflStdStepDefTable.ID_DEFAULT_VALUE;

  public static int WORKFLOW_ID_DEFAULT_VALUE                                       = GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE;

  public static int PATH_ID_DEFAULT_VALUE                                           = GenWflSptStepPathTable.ID_DEFAULT_VALUE;

  public static int COLLABORATION_AREA_ID_DEFAULT_VALUE                             = GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE;

  /**
   * These are final literal constants and are not tied to any table default; nothing in this class
   * compares against them.
   */
  public static final int USER_ID_ONE                                               = 1;
  public static final int USER_ID_ZERO                                              = 0;
  public static final int PAGE_ID_ZERO                                              = 0;
  public static final int CATALOG_ID_ONE                                            = 1;
  public static final int VERSION_ZERO                                              = 0;
  public static final int QUANTITY_ZERO                                             = 0;
  public static final int TOTAL_ZERO                                                = 0;
  public static final int ORDER_ZERO                                                = 0;


  /**
   * Passes the column default as the second argument to StringUtils.checkInt, so for any string on
   * which checkInt yields that default, the isAloIdValid(String) overload below reports false.
   */
  public static int checkAloId(String str) {
    return StringUtils.checkInt(str, GenAudAloAuditLogTable.ID_DEFAULT_VALUE);
  }

  /**
   * Valid means only "not equal to the column default"; negative numbers, zero and very large
   * values all count as valid unless one of them is the default itself.
   */
  public static boolean isAloIdValid(int i) {
    // The flag starts false and is set only when the value differs from the default, so the method
    // returns true exactly when i is not the default.
    boolean valid = false;
    if (i != GenAudAloAuditLogTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  /**
   * Composes the two steps above. A string that checkAloId turns into the default gives false, and
   * any other string gives true, with no further range check.
   */
  public static boolean isAloIdValid(String str) {
    return isAloIdValid(checkAloId(str));
  }

  /**
   * Same pattern as the audit log id, but the fallback and the comparison use the queue table's ID
   * default.
   */
  public static int checkQueueId(String str) {
    return StringUtils.checkInt(str, GenEvtQueQueueTable.ID_DEFAULT_VALUE);
  }

  public static boolean isQueueIdValid(int i) {
    boolean valid = false;
    if (i != GenEvtQueQueueTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isQueueIdValid(String str) {
    return isQueueIdValid(checkQueueId(str));
  }

  public static int checkAlertDescId(String str) {
    return StringUtils.checkInt(str, GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE);
  }

  public static boolean isAlertDescIdValid(int i) {
    boolean valid = false;
    if (i != GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isAlertDescIdValid(String str) {
    return isAlertDescIdValid(checkAlertDescId(str));
  }

  public static int checkAlertId(String str) {
    return StringUtils.checkInt(str, GenEvtAtbAlertsTableTable.INSTANCE_ID_DEFAULT_VALUE);
  }

  public static boolean isAlertIdValid(int i) {
    boolean valid = false;
    if (i != GenEvtAtbAlertsTableTable.INSTANCE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isAlertIdValid(String str) {
    return isAlertIdValid(checkAlertId(str));
  }

  /**
   * Uses the user table's USER_ID default. Whether that value equals USER_ID_ZERO or USER_ID_ONE
   * is set in the generated table class, so do not assume either literal is the sentinel.
   */
  public static int checkUserId(String str) {
    return StringUtils.checkInt(str, GenSecScuUserTable.USER_ID_DEFAULT_VALUE);
  }

  /**
   * Compares against the user table constant directly, so reassigning USER_ID_DEFAULT_VALUE on
   * this class does not change the result.
   */
  public static boolean isUserIdValid(int i) {
    boolean valid = false;
    if (i != GenSecScuUserTable.USER_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isUserIdValid(String str) {
    return isUserIdValid(checkUserId(str));
  }

  /**
   * The log flag is parsed with the same int fallback as the ids, so it takes the whole int range
   * rather than being limited to a fixed set of flag values.
   */
  public static int checkUserLogFlag(String str) {
    return StringUtils.checkInt(str, GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE);
  }

  /**
   * True for any flag other than the column default, so every non-default number passes this
   * check, not just the flag values used elsewhere.
   */
  public static boolean isUserLogFlagValid(int i) {
    boolean valid = false;
    if (i != GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isUserLogFlagValid(String str) {
    return isUserLogFlagValid(checkUserLogFlag(str));
  }

  public static int checkCompanyId(String str) {
    return StringUtils.checkInt(str, GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE);
  }

  public static boolean isCompanyIdValid(int i) {
    boolean valid = false;
    if (i != GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCompanyIdValid(String str) {
    return isCompanyIdValid(checkCompanyId(str));
  }

  /**
   * The generic name is bound to the object action table's ID default. Callers checking ids of
   * other tables should use the table-specific method so that the right sentinel is used.
   */
  public static int checkId(String str) {
    return StringUtils.checkInt(str, GenSecOacObjectActionTable.ID_DEFAULT_VALUE);
  }

  public static boolean isIdValid(int i) {
    boolean valid = false;
    if (i != GenSecOacObjectActionTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isIdValid(String str) {
    return isIdValid(checkId(str));
  }

  public static int checkRoleId(String str) {
    return StringUtils.checkInt(str, GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE);
  }

  public static boolean isRoleIdValid(int i) {
    boolean valid = false;
    if (i != GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isRoleIdValid(String str) {
    return isRoleIdValid(checkRoleId(str));
  }

  /**
   * Uses the view id default of the Cvi table, which is a separate constant from the tab view id
   * checked further down.
   */
  public static int checkCtgViewId(String str) {
    return StringUtils.checkInt(str, GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE);
  }

  public static boolean isCtgViewIdValid(int i) {
    boolean valid = false;
    if (i != GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCtgViewIdValid(String str) {
    return isCtgViewIdValid(checkCtgViewId(str));
  }

  public static int checkObjectTypeId(String str) {
    return StringUtils.checkInt(str, GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE);
  }

  public static boolean isObjectTypeIdValid(int i) {
    boolean valid = false;
    if (i != GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isObjectTypeIdValid(String str) {
    return isObjectTypeIdValid(checkObjectTypeId(str));
  }

  public static int checkObjectGroupId(String str) {
    return StringUtils.checkInt(str, GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE);
  }

  public static boolean isObjectGroupIdValid(int i) {
    boolean valid = false;
    if (i != GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isObjectGroupIdValid(String str) {
    return isObjectGroupIdValid(checkObjectGroupId(str));
  }

  public static int checkRequestId(String str) {
    return StringUtils.checkInt(str, GenAppReqRequestTable.ID_DEFAULT_VALUE);
  }

  public static boolean isRequestIdValid(int i) {
    boolean valid = false;
    if (i != GenAppReqRequestTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isRequestIdValid(String str) {
    return isRequestIdValid(checkRequestId(str));
  }

  /**
   * Distribution ids use DISTRIBUTION_ID_DEFAULT_VALUE and distribution group ids use a separate
   * group constant in the checkGroupId trio.
   */
  public static int checkDistId(String str) {
    return StringUtils.checkInt(str, GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE);
  }

  public static boolean isDistIdValid(int i) {
    boolean valid = false;
    if (i != GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isDistIdValid(String str) {
    return isDistIdValid(checkDistId(str));
  }

  public static int checkGroupId(String str) {
    return StringUtils.checkInt(str, GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE);
  }

  public static boolean isGroupIdValid(int i) {
    boolean valid = false;
    if (i != GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isGroupIdValid(String str) {
    return isGroupIdValid(checkGroupId(str));
  }

  public static int checkSelectionId(String str) {
    return StringUtils.checkInt(str, GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
  }

  public static boolean isSelectionIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isSelectionIdValid(String str) {
    return isSelectionIdValid(checkSelectionId(str));
  }

  public static int checkDataSourceId(String str) {
    return StringUtils.checkInt(str, GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE);
  }

  public static boolean isDataSourceIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isDataSourceIdValid(String str) {
    return isDataSourceIdValid(checkDataSourceId(str));
  }

  public static int checkFeedId(String str) {
    return StringUtils.checkInt(str, GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE);
  }

  public static boolean isFeedIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isFeedIdValid(String str) {
    return isFeedIdValid(checkFeedId(str));
  }

  public static int checkSyndicationId(String str) {
    return StringUtils.checkInt(str, GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE);
  }

  public static boolean isSyndicationIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isSyndicationIdValid(String str) {
    return isSyndicationIdValid(checkSyndicationId(str));
  }

  /**
   * The catalog export id is read from the Cce table's plain ID default, and its trio works the
   * same way as the catalog trio.
   */
  public static int checkCatalogCatalogExportId(String str) {
    return StringUtils.checkInt(str, GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE);
  }

  public static boolean isCatalogCatalogExportIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCatalogCatalogExportIdValid(String str) {
    return isCatalogCatalogExportIdValid(checkCatalogCatalogExportId(str));
  }

  public static int checkFileId(String str) {
    return StringUtils.checkInt(str, GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE);
  }

  public static boolean isFileIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isFileIdValid(String str) {
    return isFileIdValid(checkFileId(str));
  }

  public static int checkCatalogId(String str) {
    return StringUtils.checkInt(str, GenCtgCtgCatalogTable.ID_DEFAULT_VALUE);
  }

  public static boolean isCatalogIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgCtgCatalogTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCatalogIdValid(String str) {
    return isCatalogIdValid(checkCatalogId(str));
  }

  public static int checkItemId(String str) {
    return StringUtils.checkInt(str, GenCtgItmItemTable.ID_DEFAULT_VALUE);
  }

  public static boolean isItemIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgItmItemTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isItemIdValid(String str) {
    return isItemIdValid(checkItemId(str));
  }

  /**
   * Parses with StringUtils.checkDouble, falling back to the item attribute numeric default, so
   * the value may be fractional.
   */
  public static double checkItemAttrValueNumeric(String str) {
    return StringUtils.checkDouble(str, GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE);
  }

  /**
   * The comparison is exact floating-point inequality. For example, with a default D, any value
   * that differs from D even in its last binary digit counts as valid.
   */
  public static boolean isItemAttrValueNumericValid(double d) {
    boolean valid = false;
    if (d != GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  /**
   * Chains checkItemAttrValueNumeric into the double overload; only a string that checkDouble
   * turns into exactly the default gives false.
   */
  public static boolean isItemAttrValueNumericValid(String str) {
    return isItemAttrValueNumericValid(checkItemAttrValueNumeric(str));
  }

  /**
   * Attribute order is stored as an int column, so it uses checkInt with the item attribute order
   * default, not the double path above.
   */
  public static int checkItemAttrOrder(String str) {
    return StringUtils.checkInt(str, GenCtgItaItemAttributesTable.ORDER_DEFAULT_VALUE);
  }

  public static boolean isItemAttrOrderValid(int i) {
    boolean valid = false;
    if (i != GenCtgItaItemAttributesTable.ORDER_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isItemAttrOrderValid(String str) {
    return isItemAttrOrderValid(checkItemAttrOrder(str));
  }

  public static int checkCategoryTreeId(String str) {
    return StringUtils.checkInt(str, GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE);
  }

  public static boolean isCategoryTreeIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCategoryTreeIdValid(String str) {
    return isCategoryTreeIdValid(checkCategoryTreeId(str));
  }

  public static int checkCategoryId(String str) {
    return StringUtils.checkInt(str, GenCtgCatCategoryTable.ID_DEFAULT_VALUE);
  }

  public static boolean isCategoryIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgCatCategoryTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCategoryIdValid(String str) {
    return isCategoryIdValid(checkCategoryId(str));
  }

  /**
   * Parses category attribute numeric values with checkDouble, falling back to the category
   * attributes default rather than the item attributes one.
   */
  public static double checkCategoryAttrValueNumeric(String str) {
    return StringUtils.checkDouble(str, GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE);
  }

  /**
   * Exact double comparison against the category attribute numeric default, following the same
   * rule as the item attribute version.
   */
  public static boolean isCategoryAttrValueNumericValid(double d) {
    boolean valid = false;
    if (d != GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCategoryAttrValueNumericValid(String str) {
    return isCategoryAttrValueNumericValid(checkCategoryAttrValueNumeric(str));
  }

  public static int checkCategoryAttrOrder(String str) {
    return StringUtils.checkInt(str, GenCtgCabCategoryAttributesTable.ORDER_DEFAULT_VALUE);
  }

  public static boolean isCategoryAttrOrderValid(int i) {
    boolean valid = false;
    if (i != GenCtgCabCategoryAttributesTable.ORDER_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCategoryAttrOrderValid(String str) {
    return isCategoryAttrOrderValid(checkCategoryAttrOrder(str));
  }

  public static int checkSpecId(String str) {
    return StringUtils.checkInt(str, GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE);
  }

  public static boolean isSpecIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isSpecIdValid(String str) {
    return isSpecIdValid(checkSpecId(str));
  }

  /**
   * checkOrder uses the spec attributes ORDER default, so it cannot stand in for
   * checkItemAttrOrder or checkCategoryAttrOrder, whose sentinels come from other tables.
   */
  public static int checkOrder(String str) {
    return StringUtils.checkInt(str, GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE);
  }

  public static boolean isOrderValid(int i) {
    boolean valid = false;
    if (i != GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isOrderValid(String str) {
    return isOrderValid(checkOrder(str));
  }

  public static int checkNodeId(String str) {
    return StringUtils.checkInt(str, GenCtgNodNodeTable.ID_DEFAULT_VALUE);
  }

  public static boolean isNodeIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgNodNodeTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isNodeIdValid(String str) {
    return isNodeIdValid(checkNodeId(str));
  }

  /**
   * The tab view id is checked against the tabbed pane table's TAB_ID default.
   */
  public static int checkTabViewId(String str) {
    return StringUtils.checkInt(str, GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE);
  }

  public static boolean isTabViewIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isTabViewIdValid(String str) {
    return isTabViewIdValid(checkTabViewId(str));
  }

  public static int checkOrderingId(String str) {
    return StringUtils.checkInt(str, GenCtgOrdOrderingTable.ID_DEFAULT_VALUE);
  }

  public static boolean isOrderingIdValid(int i) {
    boolean valid = false;
    if (i != GenCtgOrdOrderingTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isOrderingIdValid(String str) {
    return isOrderingIdValid(checkOrderingId(str));
  }

  /**
   * Uses the Per modules table; checkPgcModuleId below uses the Pgc module table instead, and the
   * two defaults need not match.
   */
  public static int checkModuleId(String str) {
    return StringUtils.checkInt(str, GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE);
  }

  public static boolean isModuleIdValid(int i) {
    boolean valid = false;
    if (i != GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isModuleIdValid(String str) {
    return isModuleIdValid(checkModuleId(str));
  }

  /**
   * Page ids from the Per preferences table. The PAGE_ID_ZERO constant plays no part here.
   */
  public static int checkPageId(String str) {
    return StringUtils.checkInt(str, GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE);
  }

  public static boolean isPageIdValid(int i) {
    boolean valid = false;
    if (i != GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isPageIdValid(String str) {
    return isPageIdValid(checkPageId(str));
  }

  /**
   * Pgc module ids fall back to, and are compared with, the Pgc module table default.
   */
  public static int checkPgcModuleId(String str) {
    return StringUtils.checkInt(str, GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE);
  }

  public static boolean isPgcModuleIdValid(int i) {
    boolean valid = false;
    if (i != GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isPgcModuleIdValid(String str) {
    return isPgcModuleIdValid(checkPgcModuleId(str));
  }

  public static int checkPgcPageId(String str) {
    return StringUtils.checkInt(str, GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE);
  }

  public static boolean isPgcPageIdValid(int i) {
    boolean valid = false;
    if (i != GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isPgcPageIdValid(String str) {
    return isPgcPageIdValid(checkPgcPageId(str));
  }

  /**
   * Named for Pfr instances but backed by the INSTANCE_ID default of the Mxm table, which both
   * methods of this trio use.
   */
  public static int checkPfrInstanceId(String str) {
    return StringUtils.checkInt(str, GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE);
  }

  public static boolean isPfrInstanceIdValid(int i) {
    boolean valid = false;
    if (i != GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isPfrInstanceIdValid(String str) {
    return isPfrInstanceIdValid(checkPfrInstanceId(str));
  }

  public static int checkPoId(String str) {
    return StringUtils.checkInt(str, GenPorPorPurchaseOrderTable.PO_ID_DEFAULT_VALUE);
  }

  public static boolean isPoIdValid(int i) {
    boolean valid = false;
    if (i != GenPorPorPurchaseOrderTable.PO_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isPoIdValid(String str) {
    return isPoIdValid(checkPoId(str));
  }

  public static int checkOrganizationId(String str) {
    return StringUtils.checkInt(str, GenOrgOrgOrganizationTable.ORGANIZATION_ID_DEFAULT_VALUE);
  }

  public static boolean isOrganizationIdValid(int i) {
    boolean valid = false;
    if (i != GenOrgOrgOrganizationTable.ORGANIZATION_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isOrganizationIdValid(String str) {
    return isOrganizationIdValid(checkOrganizationId(str));
  }

  /**
   * The parent organization default is a separate constant from the organization default, so a
   * parent id is checked only against its own sentinel.
   */
  public static int checkParentOrganizationId(String str) {
    return StringUtils.checkInt(str, GenOrgOrgOrganizationTable.PARENT_ORGANIZATION_ID_DEFAULT_VALUE);
  }

  /**
   * True for any parent id other than the parent default, including a value equal to the
   * organization id default.
   */
  public static boolean isParentOrganizationIdValid(int i) {
    boolean valid = false;
    if (i != GenOrgOrgOrganizationTable.PARENT_ORGANIZATION_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isParentOrganizationIdValid(String str) {
    return isParentOrganizationIdValid(checkParentOrganizationId(str));
  }

  public static int checkReportInstanceId(String str) {
    return StringUtils.checkInt(str, GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE);
  }

  public static boolean isReportInstanceIdValid(int i) {
    boolean valid = false;
    if (i != GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isReportInstanceIdValid(String str) {
    return isReportInstanceIdValid(checkReportInstanceId(str));
  }

  public static int checkJobId(String str) {
    return StringUtils.checkInt(str, GenSchScjJobTable.JOB_ID_DEFAULT_VALUE);
  }

  public static boolean isJobIdValid(int i) {
    boolean valid = false;
    if (i != GenSchScjJobTable.JOB_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isJobIdValid(String str) {
    return isJobIdValid(checkJobId(str));
  }

  public static int checkScheduleId(String str) {
    return StringUtils.checkInt(str, GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE);
  }

  public static boolean isScheduleIdValid(int i) {
    boolean valid = false;
    if (i != GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isScheduleIdValid(String str) {
    return isScheduleIdValid(checkScheduleId(str));
  }

  /**
   * The schedule index comes from the completed schedules table, and its trio works the same way
   * as the schedule id trio above it.
   */
  public static int checkScheduleIndex(String str) {
    return StringUtils.checkInt(str, GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE);
  }

  public static boolean isScheduleIndexValid(int i) {
    boolean valid = false;
    if (i != GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isScheduleIndexValid(String str) {
    return isScheduleIndexValid(checkScheduleIndex(str));
  }

  public static int checkStepId(String str) {
    return StringUtils.checkInt(str, GenWflStdStepDefTable.ID_DEFAULT_VALUE);
  }

  public static boolean isStepIdValid(int i) {
    boolean valid = false;
    if (i != GenWflStdStepDefTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isStepIdValid(String str) {
    return isStepIdValid(checkStepId(str));
  }

  public static int checkWorkflowId(String str) {
    return StringUtils.checkInt(str, GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE);
  }

  public static boolean isWorkflowIdValid(int i) {
    boolean valid = false;
    if (i != GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isWorkflowIdValid(String str) {
    return isWorkflowIdValid(checkWorkflowId(str));
  }

  public static int checkPathId(String str) {
    return StringUtils.checkInt(str, GenWflSptStepPathTable.ID_DEFAULT_VALUE);
  }

  public static boolean isPathIdValid(int i) {
    boolean valid = false;
    if (i != GenWflSptStepPathTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isPathIdValid(String str) {
    return isPathIdValid(checkPathId(str));
  }

  /**
   * The collaboration area trio is the last one tied to a table; the methods below use fixed
   * markers instead of generated defaults.
   */
  public static int checkCollaborationAreaId(String str) {
    return StringUtils.checkInt(str, GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE);
  }

  public static boolean isCollaborationAreaIdValid(int i) {
    boolean valid = false;
    if (i != GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE) {
      valid = true;
    }

    return valid;
  }

  public static boolean isCollaborationAreaIdValid(String str) {
    return isCollaborationAreaIdValid(checkCollaborationAreaId(str));
  }


  /**
   * Maps a numeric timezone code to its enum constant by passing the decimal text of i to
   * getEnumFromDbName. Any number with no match is logged and replaced, so callers never receive
   * null from this method.
   */
  public static TimezoneEnum checkTimezone(int i) {
    // Integer.toString gives the plain decimal form, for example 5 becomes "5" and -1 becomes
    // "-1", so a lookup succeeds only when an enum db name uses that exact spelling.
    TimezoneEnum timezone = TimezoneEnum.getEnumFromDbName(Integer.toString(i));
    if (timezone == null) {
      // The warning includes the number that had no match, which shows which code is missing from
      // the enum.
      logger.warn(new StringBuffer().append("Unexpected timezone value encountered: ").append(i).toString());
      // M8_ENUM is the single fallback constant, returned for every number that getEnumFromDbName
      // does not recognise.
      timezone = TimezoneEnum.M8_ENUM;
    }
    return timezone;
  }

  /**
   * Parses the string, then reuses the int overload, so the fallback and the warning rules are the
   * same for both overloads.
   */
  public static TimezoneEnum checkTimezone(String str) {
    // -1 is the value used when parsing does not happen or fails. For example, null or "abc" both
    // reach checkTimezone(-1), and unless some enum constant's db name is "-1", the result is
    // M8_ENUM with a warning.
    int i = -1;
    try {
      // A null string skips parseInt entirely and keeps -1.
      if (str != null) {
        // Integer.parseInt accepts an optional sign and decimal digits only, so " 5" with a space,
        // "5.0" or a number outside the int range throws and leaves i at -1.
        i = Integer.parseInt(str);
      }
    } catch (Exception e) {
      //do nothing
    }
    return checkTimezone(i);
  }

  /**
   * Version ids use the literal -1 as their fallback, not a generated table constant, and
   * isVersionIdValid compares against the same -1.
   */
  public static int checkVersionId(String str) {
    return StringUtils.checkInt(str, -1);
  }

  /**
   * Chains checkVersionId into the int overload below, so for any string on which checkInt yields
   * -1, the result is false.
   */
  public static boolean isVersionIdValid(String str) {
    return isVersionIdValid(checkVersionId(str));
  }

  /**
   * For example, 0 and 3 both give true and only -1 gives false; VERSION_ZERO is therefore a valid
   * version id by this rule.
   */
  public static boolean isVersionIdValid(int i) {
    boolean valid = false;
    if (i != -1) {
      valid = true;
    }

    return valid;
  }

  /**
   * Treats one exact marker value as "null" for a double.
   */
  public static boolean isNull(double d) {
    boolean isNull = false;

    // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, so only that exact value
    // matches here; zero and negative values do not.
    if (d == Double.MIN_VALUE) {
      isNull = true;
    }

    return isNull;
  }
  
  /**
   * Treats Integer.MIN_VALUE, which is -2147483648, as the "null" marker for an int. Every other
   * int, including 0 and -1, gives false.
   */
  public static boolean isNull(int i) {
    boolean isNull = false;

    if (i == Integer.MIN_VALUE) {
      isNull = true;
    }

    return isNull;
  }

  /**
   * Same rule for longs: only Long.MIN_VALUE, which is -9223372036854775808, gives true.
   */
  public static boolean isNull(long l) {
    boolean isNull = false;

    if (l == Long.MIN_VALUE) {
      isNull = true;
    }

    return isNull;
  }

  /**
   * Null and zero size both count as empty, so callers can pass a collection that may be null
   * without checking it first.
   */
  public static boolean isEmpty(Collection c) {
    boolean isEmpty = false;

    // The null test comes first, and || stops there, so size() is never called on a null
    // reference.
    if (c == null || c.size() == 0) {
      isEmpty = true;
    }

    return isEmpty;
  }

  /**
   * Null and zero length both count as empty; an array that contains only null elements is not
   * empty.
   */
  public static boolean isEmpty(Object[] array) {
    boolean isEmpty = false;

    // Short-circuit evaluation stops at the null test, so length is read only from an existing
    // array.
    if (array == null || array.length == 0) {
      isEmpty = true;
    }

    return isEmpty;
  }

}
