/*
 * Keeps a fixed registry of database table definitions and answers lookups of their SQL and index
 * metadata by table name or index name. When the class loads, a static initializer fills two
 * shared maps. One is keyed by table name and one by index name, and both point at the same
 * IGenDBTable object obtained from each Gen class's inst(). Most lookup methods go through
 * getTable or getTableForIndex and then delegate to the returned IGenDBTable for columns, index
 * lists, or create, drop and synonym SQL, returning null when the name is not registered. Lookups
 * match the upper-case keys exactly, except isTableRequired, which upper-cases the table's own
 * name first; main walks the whole registry and prints it as a text report.
 */
package austin.util;

import austin.db.IGenDBTable;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenAudAloAuditLogTable;
import austin.gendb.GenBilBilBillingInfoTable;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.gendb.GenCtgCabCategoryAttributesTable;
import austin.gendb.GenCtgCatCategoryTable;
import austin.gendb.GenCtgCceCtlgCtlgExportTable;
import austin.gendb.GenCtgCcmCategoryCategoryMapTable;
import austin.gendb.GenCtgCfpCatFullPathsTable;
import austin.gendb.GenCtgCgmCatalogCatalogMapTable;
import austin.gendb.GenCtgChiCategoryHierarchyTable;
import austin.gendb.GenCtgCmcCategmapCategoriesTable;
import austin.gendb.GenCtgCmdCategmapDetailTable;
import austin.gendb.GenCtgCsaCatSysAttrTable;
import austin.gendb.GenCtgCsmCategorySpecMapTable;
import austin.gendb.GenCtgCtaCategTreeAttributeTable;
import austin.gendb.GenCtgCtcCattocatInhruleTable;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgCtmCategorizationMapTable;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgDsdDataSourceDetailsTable;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.gendb.GenCtgEprEntryProcessorRunTable;
import austin.gendb.GenCtgEtpEntryTabbedPaneTable;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgFi2FileTable;
import austin.gendb.GenCtgFiaFileAttributeTable;
import austin.gendb.GenCtgFltInhFlatTargetsTable;
import austin.gendb.GenCtgFrtFlatRuleTargetsTable;
import austin.gendb.GenCtgFtfFetchedFilesTable;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgNoaNodeAttributesTable;
import austin.gendb.GenCtgNodNodeTable;
import austin.gendb.GenCtgNohNodeHierarchyTable;
import austin.gendb.GenCtgObmObjectMapTable;
import austin.gendb.GenCtgOddOrdDetailTable;
import austin.gendb.GenCtgOmdObjectMapDetailTable;
import austin.gendb.GenCtgOmsObjectMapScriptsTable;
import austin.gendb.GenCtgOrdOrderingTable;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.gendb.GenCtgScaSelectedCategoryTable;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSeqSequenceTable;
import austin.gendb.GenCtgSitSelectedItemTable;
import austin.gendb.GenCtgSpaSpecAttributesTable;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenCtgTarInheritanceTargetsTable;
import austin.gendb.GenCtgTmtTestMultiRowTable;
import austin.gendb.GenCtgTpaTabbedPaneAttrTable;
import austin.gendb.GenCtgUdlUserDefinedLogsTable;
import austin.gendb.GenCtgUleUserLogEntryTable;
import austin.gendb.GenCtgVerVersionTable;
import austin.gendb.GenDisDglDistributionListTable;
import austin.gendb.GenDisDgpDistributionGroupTable;
import austin.gendb.GenDisDsaDstAttributesTable;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.gendb.GenDocDadDocstoreAuditTable;
import austin.gendb.GenDocDblDocBlobTable;
import austin.gendb.GenDocDhiDocHierarchyTable;
import austin.gendb.GenDocDoaDocAttributesTable;
import austin.gendb.GenDocStaStagingAreaTable;
import austin.gendb.GenEvtAdsAlertSubscriptionTable;
import austin.gendb.GenEvtAldAlertDescriptionTable;
import austin.gendb.GenEvtAtbAlertsTableTable;
import austin.gendb.GenEvtCcpCalendarCmpPrefTable;
import austin.gendb.GenEvtQprQueuePointerTable;
import austin.gendb.GenEvtQueQueueTable;
import austin.gendb.GenOrgOgaOrgAttributesTable;
import austin.gendb.GenOrgOgtOrganizationTypeTable;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenPerLftLeftnavTable;
import austin.gendb.GenPerMdlModulesTable;
import austin.gendb.GenPerPagPagesTable;
import austin.gendb.GenPerParParamsTable;
import austin.gendb.GenPerPrfPreferencesTable;
import austin.gendb.GenPfmPfiPerfIndexTable;
import austin.gendb.GenPfmPfmPerformanceTable;
import austin.gendb.GenPfmPpiProfileInfoTable;
import austin.gendb.GenPfmPprProfileTable;
import austin.gendb.GenPfmPsdScheduleDetailTable;
import austin.gendb.GenPfmPsiProfileScheduleInfoTable;
import austin.gendb.GenPgcModModuleTable;
import austin.gendb.GenPgcMxmMaxminTable;
import austin.gendb.GenPgcPfrPreferencesTable;
import austin.gendb.GenPgcPgcPageCustomizationTable;
import austin.gendb.GenPgcPmrParamsTable;
import austin.gendb.GenPorOicOrderImpConsoleTable;
import austin.gendb.GenPorP2iPoItemTable;
import austin.gendb.GenPorPexPoExportTable;
import austin.gendb.GenPorPfwPoForwardTable;
import austin.gendb.GenPorPoaPoAttrTable;
import austin.gendb.GenPorPohPoHistoryTable;
import austin.gendb.GenPorPorPurchaseOrderTable;
import austin.gendb.GenPorSciCartItemTable;
import austin.gendb.GenPorShaShoppingCartAttrTable;
import austin.gendb.GenPorShcShoppingCartTable;
import austin.gendb.GenQmgDtrRepositoryTable;
import austin.gendb.GenQmgIquInQueueTable;
import austin.gendb.GenQmgMquQueueDefinitionTable;
import austin.gendb.GenQmgOquOutQueueTable;
import austin.gendb.GenRptRpiReportInstanceTable;
import austin.gendb.GenSattSatSattributeTable;
import austin.gendb.GenSchSccCompletedschedulesTable;
import austin.gendb.GenSchSchScheduleTable;
import austin.gendb.GenSchScjJobTable;
import austin.gendb.GenSchScpParamsTable;
import austin.gendb.GenSchScsSchedulestatusTable;
import austin.gendb.GenSchSrvServerTable;
import austin.gendb.GenSecCapCtgAccessPrvTable;
import austin.gendb.GenSecCduDefaultViewUserTable;
import austin.gendb.GenSecCmaCapRoleObjectMapTable;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecCotCompanyAttribTable;
import austin.gendb.GenSecCvdCtgViewDetailTable;
import austin.gendb.GenSecCviCtgViewTable;
import austin.gendb.GenSecLnkMylinksTable;
import austin.gendb.GenSecLogUseractivityTable;
import austin.gendb.GenSecLotLoginTimesTable;
import austin.gendb.GenSecOacObjectActionTable;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecObtObjectTypeTable;
import austin.gendb.GenSecOgmObjectGroupMapTable;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRatRoleAttributesTable;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecRsmRoleToScriptMapTable;
import austin.gendb.GenSecScuUserTable;
import austin.gendb.GenSecUrmUserRoleMapTable;
import austin.gendb.GenSecUstUserSettingTable;
import austin.gendb.GenUcpUcpUsageDetailTable;
import austin.gendb.GenUsgUsgUsageEventTable;
import austin.gendb.GenUsrUsrUsageReportTable;
import austin.gendb.GenUtlLckLockTable;
import austin.gendb.GenUtlLkhLockHistoryTable;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.gendb.GenWflCahCollAreaHistoryTable;
import austin.gendb.GenWflCehCollEntryHistoryTable;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.gendb.GenWflCsjCollAreaStepJobTable;
import austin.gendb.GenWflSptStepPathTable;
import austin.gendb.GenWflStdStepDefTable;
import austin.gendb.GenWflSteStepExitValueTable;
import austin.gendb.GenWflStnStepNodeIdTable;
import austin.gendb.GenWflStpStepPerformerTable;
import austin.gendb.GenWflWfdWorkflowDefTable;
import austin.gendb.GenWflWfgWorkflowGraphTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static, so callers go through the class name. Both maps are public and mutable,
 * so any put made elsewhere after class loading changes what every getter below returns, including
 * what main prints and what isTableRequired accepts.
 */
public class RequiredSystemIndexes {
   /** hash tables mapping index name and table name to instances of the Gen DB classes */
   public static HashMap indexToTable = new HashMap();
   /**
    * Keys are upper-case table names and values are the objects returned by each Gen class's
    * inst(). Both maps use raw types, so getTable and getTableForIndex cast on the way out, which
    * assumes every value put in implements IGenDBTable. These declarations must stay above the
    * static block: static initializers run in textual order, and the block writes into both maps.
    */
   public static HashMap tableToClassInstance = new HashMap();

   static {
      // Entries are written table by table: the table name goes into tableToClassInstance, then
      // each index name it owns goes into indexToTable, and all of them point at the same
      // instance. A table may have any number of index entries, including none. The audit log has
      // exactly one (IAUD_ALO_0), while the billing table registered next has none.
      tableToClassInstance.put("TAUD_ALO_AUDIT_LOG", GenAudAloAuditLogTable.inst());
      indexToTable.put("IAUD_ALO_0", GenAudAloAuditLogTable.inst());
      // No index name maps to this table, so getCreateIndexSql, getDropIndexSql and
      // getColumnsForIndex return null for any of its indexes. getCreateTableSql and
      // getIndexNamesForTable still reach it through the table map.
      tableToClassInstance.put("TBIL_BIL_BILLING_INFO", GenBilBilBillingInfoTable.inst());
      // The two queue tables are also registered without any index entries.
      tableToClassInstance.put("TEVT_QUE_QUEUE", GenEvtQueQueueTable.inst());
      tableToClassInstance.put("TEVT_QPR_QUEUE_POINTER", GenEvtQprQueuePointerTable.inst());
      // Three names resolve to this table: IEVT_ALD_0, IEVT_ALD_1 and ALD_0_PK. Numbered names and
      // suffixed names share one map, so a lookup by either form returns the same instance and
      // cannot tell which form was used.
      tableToClassInstance.put("TEVT_ALD_ALERT_DESCRIPTION", GenEvtAldAlertDescriptionTable.inst());
      indexToTable.put("IEVT_ALD_0", GenEvtAldAlertDescriptionTable.inst());
      indexToTable.put("IEVT_ALD_1", GenEvtAldAlertDescriptionTable.inst());
      indexToTable.put("ALD_0_PK", GenEvtAldAlertDescriptionTable.inst());
      tableToClassInstance.put("TEVT_ADS_ALERT_SUBSCRIPTION", GenEvtAdsAlertSubscriptionTable.inst());
      indexToTable.put("IEVT_ADS_0", GenEvtAdsAlertSubscriptionTable.inst());
      // Same shape as the ALD table: two numbered names plus ATB_0_PK, all resolving to one
      // instance.
      tableToClassInstance.put("TEVT_ATB_ALERTS_TABLE", GenEvtAtbAlertsTableTable.inst());
      indexToTable.put("IEVT_ATB_0", GenEvtAtbAlertsTableTable.inst());
      indexToTable.put("IEVT_ATB_1", GenEvtAtbAlertsTableTable.inst());
      indexToTable.put("ATB_0_PK", GenEvtAtbAlertsTableTable.inst());
      tableToClassInstance.put("TEVT_CCP_CALENDAR_CMP_PREF", GenEvtCcpCalendarCmpPrefTable.inst());
      indexToTable.put("IEVT_CCP_0", GenEvtCcpCalendarCmpPrefTable.inst());
      // TSATT_SAT_SATTRIBUTE has no index entries.
      tableToClassInstance.put("TSATT_SAT_SATTRIBUTE", GenSattSatSattributeTable.inst());
      // The user table can be reached by index only through its two suffixed names, SCU_0_PK and
      // SCU_1_UK. No numbered ISEC_SCU_ name is registered.
      tableToClassInstance.put("TSEC_SCU_USER", GenSecScuUserTable.inst());
      indexToTable.put("SCU_0_PK", GenSecScuUserTable.inst());
      indexToTable.put("SCU_1_UK", GenSecScuUserTable.inst());
      // Neither the user-setting table nor the login-times table has index entries.
      tableToClassInstance.put("TSEC_UST_USER_SETTING", GenSecUstUserSettingTable.inst());
      tableToClassInstance.put("TSEC_LOT_LOGIN_TIMES", GenSecLotLoginTimesTable.inst());
      // The company and mylinks tables each have a single suffixed index name and no numbered
      // ones.
      tableToClassInstance.put("TSEC_CMP_COMPANY", GenSecCmpCompanyTable.inst());
      indexToTable.put("CMP_0_PK", GenSecCmpCompanyTable.inst());
      tableToClassInstance.put("TSEC_LNK_MYLINKS", GenSecLnkMylinksTable.inst());
      indexToTable.put("LNK_0_PK", GenSecLnkMylinksTable.inst());
      // The user-activity table is registered without indexes.
      tableToClassInstance.put("TSEC_LOG_USERACTIVITY", GenSecLogUseractivityTable.inst());
      tableToClassInstance.put("TSEC_OAC_OBJECT_ACTION", GenSecOacObjectActionTable.inst());
      indexToTable.put("ISEC_OAC_0", GenSecOacObjectActionTable.inst());
      indexToTable.put("OAC_0_PK", GenSecOacObjectActionTable.inst());
      // getTableForIndex("ISEC_ROL_1") and getTableForIndex("ROL_0_PK") both return this role
      // table instance, so getCreateIndexSql for either name asks that one object for its
      // statement.
      tableToClassInstance.put("TSEC_ROL_ROLE", GenSecRolRoleTable.inst());
      indexToTable.put("ISEC_ROL_0", GenSecRolRoleTable.inst());
      indexToTable.put("ISEC_ROL_1", GenSecRolRoleTable.inst());
      indexToTable.put("ROL_0_PK", GenSecRolRoleTable.inst());
      // The role-attributes table has no index entries.
      tableToClassInstance.put("TSEC_RAT_ROLE_ATTRIBUTES", GenSecRatRoleAttributesTable.inst());
      tableToClassInstance.put("TSEC_URM_USER_ROLE_MAP", GenSecUrmUserRoleMapTable.inst());
      indexToTable.put("ISEC_URM_0", GenSecUrmUserRoleMapTable.inst());
      indexToTable.put("ISEC_URM_1", GenSecUrmUserRoleMapTable.inst());
      tableToClassInstance.put("TSEC_OBT_OBJECT_TYPE", GenSecObtObjectTypeTable.inst());
      indexToTable.put("ISEC_OBT_0", GenSecObtObjectTypeTable.inst());
      // The company-attribute table has no index entries.
      tableToClassInstance.put("TSEC_COT_COMPANY_ATTRIB", GenSecCotCompanyAttribTable.inst());
      // This table's suffixed name ends in _UK instead of _PK and sits beside two numbered
      // indexes, so three names resolve to it.
      tableToClassInstance.put("TSEC_CAP_CTG_ACCESS_PRV", GenSecCapCtgAccessPrvTable.inst());
      indexToTable.put("ISEC_CAP_0", GenSecCapCtgAccessPrvTable.inst());
      indexToTable.put("ISEC_CAP_1", GenSecCapCtgAccessPrvTable.inst());
      indexToTable.put("CAP_0_UK", GenSecCapCtgAccessPrvTable.inst());
      // Three names resolve here: one numbered and two suffixed, CMA_0_PK and CMA_1_UK.
      tableToClassInstance.put("TSEC_CMA_CAP_ROLE_OBJECT_MAP", GenSecCmaCapRoleObjectMapTable.inst());
      indexToTable.put("ISEC_CMA_0", GenSecCmaCapRoleObjectMapTable.inst());
      indexToTable.put("CMA_0_PK", GenSecCmaCapRoleObjectMapTable.inst());
      indexToTable.put("CMA_1_UK", GenSecCmaCapRoleObjectMapTable.inst());
      // Three numbered names only, ISEC_CVD_0 through ISEC_CVD_2, with no suffixed entry.
      tableToClassInstance.put("TSEC_CVD_CTG_VIEW_DETAIL", GenSecCvdCtgViewDetailTable.inst());
      indexToTable.put("ISEC_CVD_0", GenSecCvdCtgViewDetailTable.inst());
      indexToTable.put("ISEC_CVD_1", GenSecCvdCtgViewDetailTable.inst());
      indexToTable.put("ISEC_CVD_2", GenSecCvdCtgViewDetailTable.inst());
      tableToClassInstance.put("TSEC_CVI_CTG_VIEW", GenSecCviCtgViewTable.inst());
      indexToTable.put("ISEC_CVI_0", GenSecCviCtgViewTable.inst());
      indexToTable.put("CVI_0_UK", GenSecCviCtgViewTable.inst());
      // The default-view-user table is reachable only by its single suffixed name.
      tableToClassInstance.put("TSEC_CDU_DEFAULT_VIEW_USER", GenSecCduDefaultViewUserTable.inst());
      indexToTable.put("CDU_0_UK", GenSecCduDefaultViewUserTable.inst());
      tableToClassInstance.put("TSEC_OBG_OBJECT_GROUP", GenSecObgObjectGroupTable.inst());
      indexToTable.put("ISEC_OBG_0", GenSecObgObjectGroupTable.inst());
      indexToTable.put("OBG_0_PK", GenSecObgObjectGroupTable.inst());
      tableToClassInstance.put("TSEC_OGM_OBJECT_GROUP_MAP", GenSecOgmObjectGroupMapTable.inst());
      indexToTable.put("ISEC_OGM_0", GenSecOgmObjectGroupMapTable.inst());
      // Two numbered names resolve to this table and one to the role-to-script table below.
      tableToClassInstance.put("TSEC_ORM_OBJECT_GROUP_ROLE_MAP", GenSecOrmObjectGroupRoleMapTable.inst());
      indexToTable.put("ISEC_ORM_0", GenSecOrmObjectGroupRoleMapTable.inst());
      indexToTable.put("ISEC_ORM_1", GenSecOrmObjectGroupRoleMapTable.inst());
      tableToClassInstance.put("TSEC_RSM_ROLE_TO_SCRIPT_MAP", GenSecRsmRoleToScriptMapTable.inst());
      indexToTable.put("ISEC_RSM_0", GenSecRsmRoleToScriptMapTable.inst());
      // The three usage tables are registered without index entries, so they are found only by
      // table name.
      tableToClassInstance.put("TUCP_UCP_USAGE_DETAIL", GenUcpUcpUsageDetailTable.inst());
      tableToClassInstance.put("TUSG_USG_USAGE_EVENT", GenUsgUsgUsageEventTable.inst());
      tableToClassInstance.put("TUSR_USR_USAGE_REPORT", GenUsrUsrUsageReportTable.inst());
      // The lock table has one numbered and one suffixed index. The lock-history and request
      // tables that follow have none.
      tableToClassInstance.put("TUTL_LCK_LOCK", GenUtlLckLockTable.inst());
      indexToTable.put("IUTL_LCK_0", GenUtlLckLockTable.inst());
      indexToTable.put("LCK_0_UK", GenUtlLckLockTable.inst());
      tableToClassInstance.put("TUTL_LKH_LOCK_HISTORY", GenUtlLkhLockHistoryTable.inst());
      tableToClassInstance.put("TAPP_REQ_REQUEST", GenAppReqRequestTable.inst());
      // Every DIS table has one or two numbered index names and no suffixed ones. For example,
      // IDIS_DGL_0 and IDIS_DGL_1 both lead to the distribution-list instance.
      tableToClassInstance.put("TDIS_DSA_DST_ATTRIBUTES", GenDisDsaDstAttributesTable.inst());
      indexToTable.put("IDIS_DSA_0", GenDisDsaDstAttributesTable.inst());
      tableToClassInstance.put("TDIS_DST_MKT_DISTRIBUTION", GenDisDstMktDistributionTable.inst());
      indexToTable.put("IDIS_DST_0", GenDisDstMktDistributionTable.inst());
      indexToTable.put("IDIS_DST_1", GenDisDstMktDistributionTable.inst());
      tableToClassInstance.put("TDIS_DGP_DISTRIBUTION_GROUP", GenDisDgpDistributionGroupTable.inst());
      indexToTable.put("IDIS_DGP_0", GenDisDgpDistributionGroupTable.inst());
      indexToTable.put("IDIS_DGP_1", GenDisDgpDistributionGroupTable.inst());
      tableToClassInstance.put("TDIS_DGL_DISTRIBUTION_LIST", GenDisDglDistributionListTable.inst());
      indexToTable.put("IDIS_DGL_0", GenDisDglDistributionListTable.inst());
      indexToTable.put("IDIS_DGL_1", GenDisDglDistributionListTable.inst());
      // Each of the four QMG tables is reachable through exactly one suffixed index name
      // (MQU_0_PK, OQU_0_PK, IQU_0_PK, DTR_0_PK) and has no numbered ones.
      tableToClassInstance.put("TQMG_MQU_QUEUE_DEFINITION", GenQmgMquQueueDefinitionTable.inst());
      indexToTable.put("MQU_0_PK", GenQmgMquQueueDefinitionTable.inst());
      tableToClassInstance.put("TQMG_OQU_OUT_QUEUE", GenQmgOquOutQueueTable.inst());
      indexToTable.put("OQU_0_PK", GenQmgOquOutQueueTable.inst());
      tableToClassInstance.put("TQMG_IQU_IN_QUEUE", GenQmgIquInQueueTable.inst());
      indexToTable.put("IQU_0_PK", GenQmgIquInQueueTable.inst());
      tableToClassInstance.put("TQMG_DTR_REPOSITORY", GenQmgDtrRepositoryTable.inst());
      indexToTable.put("DTR_0_PK", GenQmgDtrRepositoryTable.inst());
      // Every catalog table from here to TCTG_ODD_ORD_DETAIL has at least one numbered ICTG_ index
      // entry. Only FEE, CTG, ITM, CFP, CTM, CMD and SEQ also carry suffixed names.
      tableToClassInstance.put("TCTG_SEL_SELECTION", GenCtgSelSelectionTable.inst());
      indexToTable.put("ICTG_SEL_0", GenCtgSelSelectionTable.inst());
      indexToTable.put("ICTG_SEL_1", GenCtgSelSelectionTable.inst());
      tableToClassInstance.put("TCTG_SIT_SELECTED_ITEM", GenCtgSitSelectedItemTable.inst());
      indexToTable.put("ICTG_SIT_0", GenCtgSitSelectedItemTable.inst());
      tableToClassInstance.put("TCTG_SCA_SELECTED_CATEGORY", GenCtgScaSelectedCategoryTable.inst());
      indexToTable.put("ICTG_SCA_0", GenCtgScaSelectedCategoryTable.inst());
      tableToClassInstance.put("TCTG_DSO_DATA_SOURCE", GenCtgDsoDataSourceTable.inst());
      indexToTable.put("ICTG_DSO_0", GenCtgDsoDataSourceTable.inst());
      indexToTable.put("ICTG_DSO_1", GenCtgDsoDataSourceTable.inst());
      tableToClassInstance.put("TCTG_DSD_DATA_SOURCE_DETAILS", GenCtgDsdDataSourceDetailsTable.inst());
      indexToTable.put("ICTG_DSD_0", GenCtgDsdDataSourceDetailsTable.inst());
      // Six names map to the feed table: ICTG_FEE_0 through ICTG_FEE_4 and FEE_0_PK. For example,
      // getColumnsForIndex("ICTG_FEE_3") finds this instance and returns its
      // getIndexColumns("ICTG_FEE_3").
      tableToClassInstance.put("TCTG_FEE_FEED", GenCtgFeeFeedTable.inst());
      indexToTable.put("ICTG_FEE_0", GenCtgFeeFeedTable.inst());
      indexToTable.put("ICTG_FEE_1", GenCtgFeeFeedTable.inst());
      indexToTable.put("ICTG_FEE_2", GenCtgFeeFeedTable.inst());
      indexToTable.put("ICTG_FEE_3", GenCtgFeeFeedTable.inst());
      indexToTable.put("ICTG_FEE_4", GenCtgFeeFeedTable.inst());
      indexToTable.put("FEE_0_PK", GenCtgFeeFeedTable.inst());
      tableToClassInstance.put("TCTG_FTF_FETCHED_FILES", GenCtgFtfFetchedFilesTable.inst());
      indexToTable.put("ICTG_FTF_0", GenCtgFtfFetchedFilesTable.inst());
      indexToTable.put("ICTG_FTF_1", GenCtgFtfFetchedFilesTable.inst());
      indexToTable.put("ICTG_FTF_2", GenCtgFtfFetchedFilesTable.inst());
      tableToClassInstance.put("TCTG_SYN_SYNDICATION", GenCtgSynSyndicationTable.inst());
      indexToTable.put("ICTG_SYN_0", GenCtgSynSyndicationTable.inst());
      indexToTable.put("ICTG_SYN_1", GenCtgSynSyndicationTable.inst());
      indexToTable.put("ICTG_SYN_2", GenCtgSynSyndicationTable.inst());
      indexToTable.put("ICTG_SYN_3", GenCtgSynSyndicationTable.inst());
      tableToClassInstance.put("TCTG_CCE_CTLG_CTLG_EXPORT", GenCtgCceCtlgCtlgExportTable.inst());
      indexToTable.put("ICTG_CCE_0", GenCtgCceCtlgCtlgExportTable.inst());
      indexToTable.put("ICTG_CCE_1", GenCtgCceCtlgCtlgExportTable.inst());
      indexToTable.put("ICTG_CCE_2", GenCtgCceCtlgCtlgExportTable.inst());
      indexToTable.put("ICTG_CCE_3", GenCtgCceCtlgCtlgExportTable.inst());
      indexToTable.put("ICTG_CCE_4", GenCtgCceCtlgCtlgExportTable.inst());
      tableToClassInstance.put("TCTG_FI2_FILE", GenCtgFi2FileTable.inst());
      indexToTable.put("ICTG_FI2_0", GenCtgFi2FileTable.inst());
      indexToTable.put("ICTG_FI2_1", GenCtgFi2FileTable.inst());
      tableToClassInstance.put("TCTG_FIA_FILE_ATTRIBUTE", GenCtgFiaFileAttributeTable.inst());
      indexToTable.put("ICTG_FIA_0", GenCtgFiaFileAttributeTable.inst());
      // Five names resolve to the catalog table: three numbered, plus CTG_0_PK and CTG_1_UK.
      tableToClassInstance.put("TCTG_CTG_CATALOG", GenCtgCtgCatalogTable.inst());
      indexToTable.put("ICTG_CTG_0", GenCtgCtgCatalogTable.inst());
      indexToTable.put("ICTG_CTG_1", GenCtgCtgCatalogTable.inst());
      indexToTable.put("ICTG_CTG_2", GenCtgCtgCatalogTable.inst());
      indexToTable.put("CTG_0_PK", GenCtgCtgCatalogTable.inst());
      indexToTable.put("CTG_1_UK", GenCtgCtgCatalogTable.inst());
      tableToClassInstance.put("TCTG_CAA_CATALOG_ATTRIBUTES", GenCtgCaaCatalogAttributesTable.inst());
      indexToTable.put("ICTG_CAA_0", GenCtgCaaCatalogAttributesTable.inst());
      indexToTable.put("ICTG_CAA_1", GenCtgCaaCatalogAttributesTable.inst());
      tableToClassInstance.put("TCTG_VER_VERSION", GenCtgVerVersionTable.inst());
      indexToTable.put("ICTG_VER_0", GenCtgVerVersionTable.inst());
      indexToTable.put("ICTG_VER_1", GenCtgVerVersionTable.inst());
      indexToTable.put("ICTG_VER_2", GenCtgVerVersionTable.inst());
      indexToTable.put("ICTG_VER_3", GenCtgVerVersionTable.inst());
      // The item table has three numbered names and ITM_1_UK. No ITM_0_ name is registered in this
      // map.
      tableToClassInstance.put("TCTG_ITM_ITEM", GenCtgItmItemTable.inst());
      indexToTable.put("ICTG_ITM_0", GenCtgItmItemTable.inst());
      indexToTable.put("ICTG_ITM_1", GenCtgItmItemTable.inst());
      indexToTable.put("ICTG_ITM_2", GenCtgItmItemTable.inst());
      indexToTable.put("ITM_1_UK", GenCtgItmItemTable.inst());
      // Six numbered names, ICTG_ITA_0 through ICTG_ITA_5. Together with CAB and CSM below, this
      // is the largest run of numbered names for a single table.
      tableToClassInstance.put("TCTG_ITA_ITEM_ATTRIBUTES", GenCtgItaItemAttributesTable.inst());
      indexToTable.put("ICTG_ITA_0", GenCtgItaItemAttributesTable.inst());
      indexToTable.put("ICTG_ITA_1", GenCtgItaItemAttributesTable.inst());
      indexToTable.put("ICTG_ITA_2", GenCtgItaItemAttributesTable.inst());
      indexToTable.put("ICTG_ITA_3", GenCtgItaItemAttributesTable.inst());
      indexToTable.put("ICTG_ITA_4", GenCtgItaItemAttributesTable.inst());
      indexToTable.put("ICTG_ITA_5", GenCtgItaItemAttributesTable.inst());
      // The category tree, tree-attribute and category tables each have two or three numbered
      // names and no suffixed ones.
      tableToClassInstance.put("TCTG_CTR_CATEGORY_TREE", GenCtgCtrCategoryTreeTable.inst());
      indexToTable.put("ICTG_CTR_0", GenCtgCtrCategoryTreeTable.inst());
      indexToTable.put("ICTG_CTR_1", GenCtgCtrCategoryTreeTable.inst());
      indexToTable.put("ICTG_CTR_2", GenCtgCtrCategoryTreeTable.inst());
      tableToClassInstance.put("TCTG_CTA_CATEG_TREE_ATTRIBUTE", GenCtgCtaCategTreeAttributeTable.inst());
      indexToTable.put("ICTG_CTA_0", GenCtgCtaCategTreeAttributeTable.inst());
      indexToTable.put("ICTG_CTA_1", GenCtgCtaCategTreeAttributeTable.inst());
      tableToClassInstance.put("TCTG_CAT_CATEGORY", GenCtgCatCategoryTable.inst());
      indexToTable.put("ICTG_CAT_0", GenCtgCatCategoryTable.inst());
      indexToTable.put("ICTG_CAT_1", GenCtgCatCategoryTable.inst());
      indexToTable.put("ICTG_CAT_2", GenCtgCatCategoryTable.inst());
      tableToClassInstance.put("TCTG_CAB_CATEGORY_ATTRIBUTES", GenCtgCabCategoryAttributesTable.inst());
      indexToTable.put("ICTG_CAB_0", GenCtgCabCategoryAttributesTable.inst());
      indexToTable.put("ICTG_CAB_1", GenCtgCabCategoryAttributesTable.inst());
      indexToTable.put("ICTG_CAB_2", GenCtgCabCategoryAttributesTable.inst());
      indexToTable.put("ICTG_CAB_3", GenCtgCabCategoryAttributesTable.inst());
      indexToTable.put("ICTG_CAB_4", GenCtgCabCategoryAttributesTable.inst());
      indexToTable.put("ICTG_CAB_5", GenCtgCabCategoryAttributesTable.inst());
      // Six numbered names, like the item-attributes table above.
      tableToClassInstance.put("TCTG_CSM_CATEGORY_SPEC_MAP", GenCtgCsmCategorySpecMapTable.inst());
      indexToTable.put("ICTG_CSM_0", GenCtgCsmCategorySpecMapTable.inst());
      indexToTable.put("ICTG_CSM_1", GenCtgCsmCategorySpecMapTable.inst());
      indexToTable.put("ICTG_CSM_2", GenCtgCsmCategorySpecMapTable.inst());
      indexToTable.put("ICTG_CSM_3", GenCtgCsmCategorySpecMapTable.inst());
      indexToTable.put("ICTG_CSM_4", GenCtgCsmCategorySpecMapTable.inst());
      indexToTable.put("ICTG_CSM_5", GenCtgCsmCategorySpecMapTable.inst());
      tableToClassInstance.put("TCTG_CSA_CAT_SYS_ATTR", GenCtgCsaCatSysAttrTable.inst());
      indexToTable.put("ICTG_CSA_0", GenCtgCsaCatSysAttrTable.inst());
      indexToTable.put("ICTG_CSA_1", GenCtgCsaCatSysAttrTable.inst());
      indexToTable.put("ICTG_CSA_2", GenCtgCsaCatSysAttrTable.inst());
      // Three numbered names plus the suffixed CFP_0_UK.
      tableToClassInstance.put("TCTG_CFP_CAT_FULL_PATHS", GenCtgCfpCatFullPathsTable.inst());
      indexToTable.put("ICTG_CFP_0", GenCtgCfpCatFullPathsTable.inst());
      indexToTable.put("ICTG_CFP_1", GenCtgCfpCatFullPathsTable.inst());
      indexToTable.put("ICTG_CFP_2", GenCtgCfpCatFullPathsTable.inst());
      indexToTable.put("CFP_0_UK", GenCtgCfpCatFullPathsTable.inst());
      tableToClassInstance.put("TCTG_CHI_CATEGORY_HIERARCHY", GenCtgChiCategoryHierarchyTable.inst());
      indexToTable.put("ICTG_CHI_0", GenCtgChiCategoryHierarchyTable.inst());
      indexToTable.put("ICTG_CHI_1", GenCtgChiCategoryHierarchyTable.inst());
      tableToClassInstance.put("TCTG_CCM_CATEGORY_CATEGORY_MAP", GenCtgCcmCategoryCategoryMapTable.inst());
      indexToTable.put("ICTG_CCM_0", GenCtgCcmCategoryCategoryMapTable.inst());
      indexToTable.put("ICTG_CCM_1", GenCtgCcmCategoryCategoryMapTable.inst());
      tableToClassInstance.put("TCTG_ICM_ITEM_CATEGORY_MAP", GenCtgIcmItemCategoryMapTable.inst());
      indexToTable.put("ICTG_ICM_0", GenCtgIcmItemCategoryMapTable.inst());
      indexToTable.put("ICTG_ICM_1", GenCtgIcmItemCategoryMapTable.inst());
      indexToTable.put("ICTG_ICM_2", GenCtgIcmItemCategoryMapTable.inst());
      tableToClassInstance.put("TCTG_SPC_SPECIFICATION", GenCtgSpcSpecificationTable.inst());
      indexToTable.put("ICTG_SPC_0", GenCtgSpcSpecificationTable.inst());
      indexToTable.put("ICTG_SPC_1", GenCtgSpcSpecificationTable.inst());
      indexToTable.put("ICTG_SPC_2", GenCtgSpcSpecificationTable.inst());
      tableToClassInstance.put("TCTG_SPA_SPEC_ATTRIBUTES", GenCtgSpaSpecAttributesTable.inst());
      indexToTable.put("ICTG_SPA_0", GenCtgSpaSpecAttributesTable.inst());
      indexToTable.put("ICTG_SPA_1", GenCtgSpaSpecAttributesTable.inst());
      // Five numbered names, ICTG_NOD_0 through ICTG_NOD_4. The node-attributes and node-hierarchy
      // tables that follow have four each.
      tableToClassInstance.put("TCTG_NOD_NODE", GenCtgNodNodeTable.inst());
      indexToTable.put("ICTG_NOD_0", GenCtgNodNodeTable.inst());
      indexToTable.put("ICTG_NOD_1", GenCtgNodNodeTable.inst());
      indexToTable.put("ICTG_NOD_2", GenCtgNodNodeTable.inst());
      indexToTable.put("ICTG_NOD_3", GenCtgNodNodeTable.inst());
      indexToTable.put("ICTG_NOD_4", GenCtgNodNodeTable.inst());
      tableToClassInstance.put("TCTG_NOA_NODE_ATTRIBUTES", GenCtgNoaNodeAttributesTable.inst());
      indexToTable.put("ICTG_NOA_0", GenCtgNoaNodeAttributesTable.inst());
      indexToTable.put("ICTG_NOA_1", GenCtgNoaNodeAttributesTable.inst());
      indexToTable.put("ICTG_NOA_2", GenCtgNoaNodeAttributesTable.inst());
      indexToTable.put("ICTG_NOA_3", GenCtgNoaNodeAttributesTable.inst());
      tableToClassInstance.put("TCTG_NOH_NODE_HIERARCHY", GenCtgNohNodeHierarchyTable.inst());
      indexToTable.put("ICTG_NOH_0", GenCtgNohNodeHierarchyTable.inst());
      indexToTable.put("ICTG_NOH_1", GenCtgNohNodeHierarchyTable.inst());
      indexToTable.put("ICTG_NOH_2", GenCtgNohNodeHierarchyTable.inst());
      indexToTable.put("ICTG_NOH_3", GenCtgNohNodeHierarchyTable.inst());
      // The object-map table has three numbered names; its detail and scripts tables have one
      // each.
      tableToClassInstance.put("TCTG_OBM_OBJECT_MAP", GenCtgObmObjectMapTable.inst());
      indexToTable.put("ICTG_OBM_0", GenCtgObmObjectMapTable.inst());
      indexToTable.put("ICTG_OBM_1", GenCtgObmObjectMapTable.inst());
      indexToTable.put("ICTG_OBM_2", GenCtgObmObjectMapTable.inst());
      tableToClassInstance.put("TCTG_OMD_OBJECT_MAP_DETAIL", GenCtgOmdObjectMapDetailTable.inst());
      indexToTable.put("ICTG_OMD_0", GenCtgOmdObjectMapDetailTable.inst());
      tableToClassInstance.put("TCTG_OMS_OBJECT_MAP_SCRIPTS", GenCtgOmsObjectMapScriptsTable.inst());
      indexToTable.put("ICTG_OMS_0", GenCtgOmsObjectMapScriptsTable.inst());
      // The categorization-map and category-map-detail tables each pair two numbered names with
      // one suffixed _PK name.
      tableToClassInstance.put("TCTG_CTM_CATEGORIZATION_MAP", GenCtgCtmCategorizationMapTable.inst());
      indexToTable.put("ICTG_CTM_0", GenCtgCtmCategorizationMapTable.inst());
      indexToTable.put("ICTG_CTM_1", GenCtgCtmCategorizationMapTable.inst());
      indexToTable.put("CTM_0_PK", GenCtgCtmCategorizationMapTable.inst());
      tableToClassInstance.put("TCTG_CMD_CATEGMAP_DETAIL", GenCtgCmdCategmapDetailTable.inst());
      indexToTable.put("ICTG_CMD_0", GenCtgCmdCategmapDetailTable.inst());
      indexToTable.put("ICTG_CMD_1", GenCtgCmdCategmapDetailTable.inst());
      indexToTable.put("CMD_0_PK", GenCtgCmdCategmapDetailTable.inst());
      tableToClassInstance.put("TCTG_CMC_CATEGMAP_CATEGORIES", GenCtgCmcCategmapCategoriesTable.inst());
      indexToTable.put("ICTG_CMC_0", GenCtgCmcCategmapCategoriesTable.inst());
      indexToTable.put("ICTG_CMC_1", GenCtgCmcCategmapCategoriesTable.inst());
      tableToClassInstance.put("TCTG_CGM_CATALOG_CATALOG_MAP", GenCtgCgmCatalogCatalogMapTable.inst());
      indexToTable.put("ICTG_CGM_0", GenCtgCgmCatalogCatalogMapTable.inst());
      indexToTable.put("ICTG_CGM_1", GenCtgCgmCatalogCatalogMapTable.inst());
      // One numbered name plus SEQ_0_PK.
      tableToClassInstance.put("TCTG_SEQ_SEQUENCE", GenCtgSeqSequenceTable.inst());
      indexToTable.put("ICTG_SEQ_0", GenCtgSeqSequenceTable.inst());
      indexToTable.put("SEQ_0_PK", GenCtgSeqSequenceTable.inst());
      tableToClassInstance.put("TCTG_EPR_ENTRY_PROCESSOR_RUN", GenCtgEprEntryProcessorRunTable.inst());
      indexToTable.put("ICTG_EPR_0", GenCtgEprEntryProcessorRunTable.inst());
      indexToTable.put("ICTG_EPR_1", GenCtgEprEntryProcessorRunTable.inst());
      // Five numbered names, as with the flat-targets table registered below.
      tableToClassInstance.put("TCTG_RUL_INHERITANCE_RULE", GenCtgRulInheritanceRuleTable.inst());
      indexToTable.put("ICTG_RUL_0", GenCtgRulInheritanceRuleTable.inst());
      indexToTable.put("ICTG_RUL_1", GenCtgRulInheritanceRuleTable.inst());
      indexToTable.put("ICTG_RUL_2", GenCtgRulInheritanceRuleTable.inst());
      indexToTable.put("ICTG_RUL_3", GenCtgRulInheritanceRuleTable.inst());
      indexToTable.put("ICTG_RUL_4", GenCtgRulInheritanceRuleTable.inst());
      tableToClassInstance.put("TCTG_TAR_INHERITANCE_TARGETS", GenCtgTarInheritanceTargetsTable.inst());
      indexToTable.put("ICTG_TAR_0", GenCtgTarInheritanceTargetsTable.inst());
      indexToTable.put("ICTG_TAR_1", GenCtgTarInheritanceTargetsTable.inst());
      tableToClassInstance.put("TCTG_FLT_INH_FLAT_TARGETS", GenCtgFltInhFlatTargetsTable.inst());
      indexToTable.put("ICTG_FLT_0", GenCtgFltInhFlatTargetsTable.inst());
      indexToTable.put("ICTG_FLT_1", GenCtgFltInhFlatTargetsTable.inst());
      indexToTable.put("ICTG_FLT_2", GenCtgFltInhFlatTargetsTable.inst());
      indexToTable.put("ICTG_FLT_3", GenCtgFltInhFlatTargetsTable.inst());
      indexToTable.put("ICTG_FLT_4", GenCtgFltInhFlatTargetsTable.inst());
      // The flat-rule-targets, category inheritance-rule and user-defined-logs tables each have
      // exactly one numbered name.
      tableToClassInstance.put("TCTG_FRT_FLAT_RULE_TARGETS", GenCtgFrtFlatRuleTargetsTable.inst());
      indexToTable.put("ICTG_FRT_0", GenCtgFrtFlatRuleTargetsTable.inst());
      tableToClassInstance.put("TCTG_CTC_CATTOCAT_INHRULE", GenCtgCtcCattocatInhruleTable.inst());
      indexToTable.put("ICTG_CTC_0", GenCtgCtcCattocatInhruleTable.inst());
      tableToClassInstance.put("TCTG_UDL_USER_DEFINED_LOGS", GenCtgUdlUserDefinedLogsTable.inst());
      indexToTable.put("ICTG_UDL_0", GenCtgUdlUserDefinedLogsTable.inst());
      // The key ends with an underscore, so getTable and isTableRequired match only that exact
      // spelling. Looking up the name without the trailing underscore returns null or false.
      tableToClassInstance.put("TCTG_ULE_USER_LOG_ENTRY_", GenCtgUleUserLogEntryTable.inst());
      indexToTable.put("ICTG_ULE_0", GenCtgUleUserLogEntryTable.inst());
      tableToClassInstance.put("TCTG_TMT_TEST_MULTI_ROW", GenCtgTmtTestMultiRowTable.inst());
      indexToTable.put("ICTG_TMT_0", GenCtgTmtTestMultiRowTable.inst());
      indexToTable.put("ICTG_TMT_1", GenCtgTmtTestMultiRowTable.inst());
      // The entry-tabbed-pane and tabbed-pane-attribute tables each have three numbered names.
      tableToClassInstance.put("TCTG_ETP_ENTRY_TABBED_PANE", GenCtgEtpEntryTabbedPaneTable.inst());
      indexToTable.put("ICTG_ETP_0", GenCtgEtpEntryTabbedPaneTable.inst());
      indexToTable.put("ICTG_ETP_1", GenCtgEtpEntryTabbedPaneTable.inst());
      indexToTable.put("ICTG_ETP_2", GenCtgEtpEntryTabbedPaneTable.inst());
      tableToClassInstance.put("TCTG_TPA_TABBED_PANE_ATTR", GenCtgTpaTabbedPaneAttrTable.inst());
      indexToTable.put("ICTG_TPA_0", GenCtgTpaTabbedPaneAttrTable.inst());
      indexToTable.put("ICTG_TPA_1", GenCtgTpaTabbedPaneAttrTable.inst());
      indexToTable.put("ICTG_TPA_2", GenCtgTpaTabbedPaneAttrTable.inst());
      // The ordering table has three numbered names and its detail table has four.
      tableToClassInstance.put("TCTG_ORD_ORDERING", GenCtgOrdOrderingTable.inst());
      indexToTable.put("ICTG_ORD_0", GenCtgOrdOrderingTable.inst());
      indexToTable.put("ICTG_ORD_1", GenCtgOrdOrderingTable.inst());
      indexToTable.put("ICTG_ORD_2", GenCtgOrdOrderingTable.inst());
      tableToClassInstance.put("TCTG_ODD_ORD_DETAIL", GenCtgOddOrdDetailTable.inst());
      indexToTable.put("ICTG_ODD_0", GenCtgOddOrdDetailTable.inst());
      indexToTable.put("ICTG_ODD_1", GenCtgOddOrdDetailTable.inst());
      indexToTable.put("ICTG_ODD_2", GenCtgOddOrdDetailTable.inst());
      indexToTable.put("ICTG_ODD_3", GenCtgOddOrdDetailTable.inst());
      // Among the PER tables, only PAR and LFT have numbered IPER_ names. The left-nav table is
      // reachable through four names in all, three of them suffixed.
      tableToClassInstance.put("TPER_MDL_MODULES", GenPerMdlModulesTable.inst());
      indexToTable.put("MDL_0_PK", GenPerMdlModulesTable.inst());
      tableToClassInstance.put("TPER_PAG_PAGES", GenPerPagPagesTable.inst());
      indexToTable.put("PAG_0_PK", GenPerPagPagesTable.inst());
      tableToClassInstance.put("TPER_PRF_PREFERENCES", GenPerPrfPreferencesTable.inst());
      indexToTable.put("PRF_0_PK", GenPerPrfPreferencesTable.inst());
      tableToClassInstance.put("TPER_PAR_PARAMS", GenPerParParamsTable.inst());
      indexToTable.put("IPER_PAR_0", GenPerParParamsTable.inst());
      tableToClassInstance.put("TPER_LFT_LEFTNAV", GenPerLftLeftnavTable.inst());
      indexToTable.put("IPER_LFT_0", GenPerLftLeftnavTable.inst());
      indexToTable.put("LFT_0_PK", GenPerLftLeftnavTable.inst());
      indexToTable.put("LFT_1_UK", GenPerLftLeftnavTable.inst());
      indexToTable.put("LFT_2_UK", GenPerLftLeftnavTable.inst());
      // Of the five PGC tables, only PFR and PMR get an index entry. The page-customization,
      // module and maxmin tables are found only by table name.
      tableToClassInstance.put("TPGC_PGC_PAGE_CUSTOMIZATION", GenPgcPgcPageCustomizationTable.inst());
      tableToClassInstance.put("TPGC_MOD_MODULE", GenPgcModModuleTable.inst());
      tableToClassInstance.put("TPGC_PFR_PREFERENCES", GenPgcPfrPreferencesTable.inst());
      indexToTable.put("PFR_0_PK", GenPgcPfrPreferencesTable.inst());
      tableToClassInstance.put("TPGC_MXM_MAXMIN", GenPgcMxmMaxminTable.inst());
      tableToClassInstance.put("TPGC_PMR_PARAMS", GenPgcPmrParamsTable.inst());
      indexToTable.put("IPGC_PMR_0", GenPgcPmrParamsTable.inst());
      // Every DOC table has at least one index entry. The hierarchy table mixes two numbered names
      // with DHI_0_UK, and the staging area has only STA_0_PK.
      tableToClassInstance.put("TDOC_DBL_DOC_BLOB", GenDocDblDocBlobTable.inst());
      indexToTable.put("IDOC_DBL_0", GenDocDblDocBlobTable.inst());
      tableToClassInstance.put("TDOC_DHI_DOC_HIERARCHY", GenDocDhiDocHierarchyTable.inst());
      indexToTable.put("IDOC_DHI_0", GenDocDhiDocHierarchyTable.inst());
      indexToTable.put("IDOC_DHI_1", GenDocDhiDocHierarchyTable.inst());
      indexToTable.put("DHI_0_UK", GenDocDhiDocHierarchyTable.inst());
      tableToClassInstance.put("TDOC_DOA_DOC_ATTRIBUTES", GenDocDoaDocAttributesTable.inst());
      indexToTable.put("IDOC_DOA_0", GenDocDoaDocAttributesTable.inst());
      indexToTable.put("IDOC_DOA_1", GenDocDoaDocAttributesTable.inst());
      indexToTable.put("IDOC_DOA_2", GenDocDoaDocAttributesTable.inst());
      tableToClassInstance.put("TDOC_DAD_DOCSTORE_AUDIT", GenDocDadDocstoreAuditTable.inst());
      indexToTable.put("IDOC_DAD_0", GenDocDadDocstoreAuditTable.inst());
      tableToClassInstance.put("TDOC_STA_STAGING_AREA", GenDocStaStagingAreaTable.inst());
      indexToTable.put("STA_0_PK", GenDocStaStagingAreaTable.inst());
      // Every POR table except TPOR_PFW_PO_FORWARD has at least one numbered index name. The
      // order-import console table also has OIC_0_PK.
      tableToClassInstance.put("TPOR_POA_PO_ATTR", GenPorPoaPoAttrTable.inst());
      indexToTable.put("IPOR_POA_0", GenPorPoaPoAttrTable.inst());
      indexToTable.put("IPOR_POA_1", GenPorPoaPoAttrTable.inst());
      tableToClassInstance.put("TPOR_P2I_PO_ITEM", GenPorP2iPoItemTable.inst());
      indexToTable.put("IPOR_P2I_0", GenPorP2iPoItemTable.inst());
      tableToClassInstance.put("TPOR_POR_PURCHASE_ORDER", GenPorPorPurchaseOrderTable.inst());
      indexToTable.put("IPOR_POR_0", GenPorPorPurchaseOrderTable.inst());
      indexToTable.put("IPOR_POR_1", GenPorPorPurchaseOrderTable.inst());
      indexToTable.put("IPOR_POR_2", GenPorPorPurchaseOrderTable.inst());
      tableToClassInstance.put("TPOR_POH_PO_HISTORY", GenPorPohPoHistoryTable.inst());
      indexToTable.put("IPOR_POH_0", GenPorPohPoHistoryTable.inst());
      tableToClassInstance.put("TPOR_SHC_SHOPPING_CART", GenPorShcShoppingCartTable.inst());
      indexToTable.put("IPOR_SHC_0", GenPorShcShoppingCartTable.inst());
      indexToTable.put("IPOR_SHC_1", GenPorShcShoppingCartTable.inst());
      tableToClassInstance.put("TPOR_SHA_SHOPPING_CART_ATTR", GenPorShaShoppingCartAttrTable.inst());
      indexToTable.put("IPOR_SHA_0", GenPorShaShoppingCartAttrTable.inst());
      indexToTable.put("IPOR_SHA_1", GenPorShaShoppingCartAttrTable.inst());
      indexToTable.put("IPOR_SHA_2", GenPorShaShoppingCartAttrTable.inst());
      tableToClassInstance.put("TPOR_SCI_CART_ITEM", GenPorSciCartItemTable.inst());
      indexToTable.put("IPOR_SCI_0", GenPorSciCartItemTable.inst());
      tableToClassInstance.put("TPOR_PFW_PO_FORWARD", GenPorPfwPoForwardTable.inst());
      tableToClassInstance.put("TPOR_PEX_PO_EXPORT", GenPorPexPoExportTable.inst());
      indexToTable.put("IPOR_PEX_0", GenPorPexPoExportTable.inst());
      tableToClassInstance.put("TPOR_OIC_ORDER_IMP_CONSOLE", GenPorOicOrderImpConsoleTable.inst());
      indexToTable.put("IPOR_OIC_0", GenPorOicOrderImpConsoleTable.inst());
      indexToTable.put("OIC_0_PK", GenPorOicOrderImpConsoleTable.inst());
      // The organization-type table is reachable only by OGT_0_UK. The organization table has one
      // numbered and two suffixed names, and the org-attributes table has none.
      tableToClassInstance.put("TORG_OGT_ORGANIZATION_TYPE", GenOrgOgtOrganizationTypeTable.inst());
      indexToTable.put("OGT_0_UK", GenOrgOgtOrganizationTypeTable.inst());
      tableToClassInstance.put("TORG_ORG_ORGANIZATION", GenOrgOrgOrganizationTable.inst());
      indexToTable.put("IORG_ORG_0", GenOrgOrgOrganizationTable.inst());
      indexToTable.put("ORG_0_UK", GenOrgOrgOrganizationTable.inst());
      indexToTable.put("ORG_1_UK", GenOrgOrgOrganizationTable.inst());
      tableToClassInstance.put("TORG_OGA_ORG_ATTRIBUTES", GenOrgOgaOrgAttributesTable.inst());
      // The performance and perf-index tables have no index entries. The profile, profile-info and
      // profile-schedule tables have two numbered names each, and the schedule-detail table has
      // one.
      tableToClassInstance.put("TPFM_PFM_PERFORMANCE", GenPfmPfmPerformanceTable.inst());
      tableToClassInstance.put("TPFM_PFI_PERF_INDEX", GenPfmPfiPerfIndexTable.inst());
      tableToClassInstance.put("TPFM_PPR_PROFILE", GenPfmPprProfileTable.inst());
      indexToTable.put("IPFM_PPR_0", GenPfmPprProfileTable.inst());
      indexToTable.put("IPFM_PPR_1", GenPfmPprProfileTable.inst());
      tableToClassInstance.put("TPFM_PPI_PROFILE_INFO", GenPfmPpiProfileInfoTable.inst());
      indexToTable.put("IPFM_PPI_0", GenPfmPpiProfileInfoTable.inst());
      indexToTable.put("IPFM_PPI_1", GenPfmPpiProfileInfoTable.inst());
      tableToClassInstance.put("TPFM_PSI_PROFILE_SCHEDULE_INFO", GenPfmPsiProfileScheduleInfoTable.inst());
      indexToTable.put("IPFM_PSI_0", GenPfmPsiProfileScheduleInfoTable.inst());
      indexToTable.put("IPFM_PSI_1", GenPfmPsiProfileScheduleInfoTable.inst());
      tableToClassInstance.put("TPFM_PSD_SCHEDULE_DETAIL", GenPfmPsdScheduleDetailTable.inst());
      indexToTable.put("IPFM_PSD_0", GenPfmPsdScheduleDetailTable.inst());
      // The report-instance table is registered without indexes.
      tableToClassInstance.put("TRPT_RPI_REPORT_INSTANCE", GenRptRpiReportInstanceTable.inst());
      // The job, schedule and completed-schedules tables carry two, three and three numbered
      // names. The params table has one, and the status and server tables have none.
      tableToClassInstance.put("TSCH_SCJ_JOB", GenSchScjJobTable.inst());
      indexToTable.put("ISCH_SCJ_0", GenSchScjJobTable.inst());
      indexToTable.put("ISCH_SCJ_1", GenSchScjJobTable.inst());
      tableToClassInstance.put("TSCH_SCP_PARAMS", GenSchScpParamsTable.inst());
      indexToTable.put("ISCH_SCP_0", GenSchScpParamsTable.inst());
      tableToClassInstance.put("TSCH_SCH_SCHEDULE", GenSchSchScheduleTable.inst());
      indexToTable.put("ISCH_SCH_0", GenSchSchScheduleTable.inst());
      indexToTable.put("ISCH_SCH_1", GenSchSchScheduleTable.inst());
      indexToTable.put("ISCH_SCH_2", GenSchSchScheduleTable.inst());
      tableToClassInstance.put("TSCH_SCC_COMPLETEDSCHEDULES", GenSchSccCompletedschedulesTable.inst());
      indexToTable.put("ISCH_SCC_0", GenSchSccCompletedschedulesTable.inst());
      indexToTable.put("ISCH_SCC_1", GenSchSccCompletedschedulesTable.inst());
      indexToTable.put("ISCH_SCC_2", GenSchSccCompletedschedulesTable.inst());
      tableToClassInstance.put("TSCH_SCS_SCHEDULESTATUS", GenSchScsSchedulestatusTable.inst());
      tableToClassInstance.put("TSCH_SRV_SERVER", GenSchSrvServerTable.inst());
      // Among the workflow tables, the step performer, exit value and node id tables have no index
      // entries. The step definition and workflow definition tables have one each.
      tableToClassInstance.put("TWFL_STD_STEP_DEF", GenWflStdStepDefTable.inst());
      indexToTable.put("IWFL_STD_0", GenWflStdStepDefTable.inst());
      tableToClassInstance.put("TWFL_STP_STEP_PERFORMER", GenWflStpStepPerformerTable.inst());
      tableToClassInstance.put("TWFL_STE_STEP_EXIT_VALUE", GenWflSteStepExitValueTable.inst());
      tableToClassInstance.put("TWFL_STN_STEP_NODE_ID", GenWflStnStepNodeIdTable.inst());
      tableToClassInstance.put("TWFL_WFD_WORKFLOW_DEF", GenWflWfdWorkflowDefTable.inst());
      indexToTable.put("IWFL_WFD_0", GenWflWfdWorkflowDefTable.inst());
      // The workflow graph, step path and collaboration area tables have three numbered names
      // each. The collaboration area entry, step job and entry mapping tables have one each, and
      // entry history has two.
      tableToClassInstance.put("TWFL_WFG_WORKFLOW_GRAPH", GenWflWfgWorkflowGraphTable.inst());
      indexToTable.put("IWFL_WFG_0", GenWflWfgWorkflowGraphTable.inst());
      indexToTable.put("IWFL_WFG_1", GenWflWfgWorkflowGraphTable.inst());
      indexToTable.put("IWFL_WFG_2", GenWflWfgWorkflowGraphTable.inst());
      tableToClassInstance.put("TWFL_SPT_STEP_PATH", GenWflSptStepPathTable.inst());
      indexToTable.put("IWFL_SPT_0", GenWflSptStepPathTable.inst());
      indexToTable.put("IWFL_SPT_1", GenWflSptStepPathTable.inst());
      indexToTable.put("IWFL_SPT_2", GenWflSptStepPathTable.inst());
      tableToClassInstance.put("TWFL_COA_COLLABORATION_AREA", GenWflCoaCollaborationAreaTable.inst());
      indexToTable.put("IWFL_COA_0", GenWflCoaCollaborationAreaTable.inst());
      indexToTable.put("IWFL_COA_1", GenWflCoaCollaborationAreaTable.inst());
      indexToTable.put("IWFL_COA_2", GenWflCoaCollaborationAreaTable.inst());
      tableToClassInstance.put("TWFL_CAE_COLL_AREA_ENTRY", GenWflCaeCollAreaEntryTable.inst());
      indexToTable.put("IWFL_CAE_0", GenWflCaeCollAreaEntryTable.inst());
      tableToClassInstance.put("TWFL_CSJ_COLL_AREA_STEP_JOB", GenWflCsjCollAreaStepJobTable.inst());
      indexToTable.put("IWFL_CSJ_0", GenWflCsjCollAreaStepJobTable.inst());
      tableToClassInstance.put("TWFL_CEM_COLL_ENTRY_MAPPING", GenWflCemCollEntryMappingTable.inst());
      indexToTable.put("IWFL_CEM_0", GenWflCemCollEntryMappingTable.inst());
      tableToClassInstance.put("TWFL_CEH_COLL_ENTRY_HISTORY", GenWflCehCollEntryHistoryTable.inst());
      indexToTable.put("IWFL_CEH_0", GenWflCehCollEntryHistoryTable.inst());
      indexToTable.put("IWFL_CEH_1", GenWflCehCollEntryHistoryTable.inst());
      // The block ends with a table that has no index entries. A table added here becomes visible
      // to getAllTables, getTable and isTableRequired at once, but each of its index names needs
      // its own indexToTable line before any index-based lookup can find it.
      tableToClassInstance.put("TWFL_CAH_COLL_AREA_HISTORY", GenWflCahCollAreaHistoryTable.inst());
   }

   /**
    * Builds a new list from the key set on every call, so callers can modify the list without
    * affecting the map. HashMap keeps no insertion order, so the list order is unspecified and
    * need not match the order of the static block.
    */
   public static ArrayList getAllIndexes() {
      return(new ArrayList(indexToTable.keySet()));
   }

   /**
    * Uses the same copy-on-call pattern as getAllIndexes. main takes its table order from this
    * list, so the report is not printed in the order the tables are registered above.
    */
   public static ArrayList getAllTables() {
      return(new ArrayList(tableToClassInstance.keySet()));
   }

   /**
    * Exact, case-sensitive lookup. getTable("TSEC_SCU_USER") returns the user table instance,
    * while "tsec_scu_user" or any unregistered name returns null. Most table-based methods below
    * start here and turn that null into a null result of their own.
    */
   public static IGenDBTable getTable(String tableName) {
      return((IGenDBTable)tableToClassInstance.get(tableName));
   }

   /**
    * Two-step lookup: the index name selects its owning table through indexToTable, and that table
    * is then asked for the columns of the same index name. Returns null, not an empty list, for an
    * unregistered index, so any index of a table with no index entries, such as
    * TBIL_BIL_BILLING_INFO, always yields null.
    */
   public static ArrayList getColumnsForIndex(String indexName) {
      ArrayList result = null;
      IGenDBTable table = getTableForIndex(indexName);
      // The null check stops an unknown name before any method call; the caller still has to
      // handle the null that comes back.
      if (table != null) {
         result = table.getIndexColumns(indexName);
      }
      return(result);
   }

   /**
    * Follows the same null-on-unknown pattern through the table map; the list is whatever the
    * table's getColumns() returns.
    */
   public static ArrayList getColumnsForTable(String tableName) {
      ArrayList result = null;
      IGenDBTable table = getTable(tableName);
      if (table != null) {
         result = table.getColumns();
      }
      return(result);
   }

   /**
    * Delegates to the table's getCreateSql(). For a name absent from tableToClassInstance it
    * returns null, so callers building a script must skip or report nulls rather than emit them as
    * statements.
    */
   public static String getCreateTableSql(String tableName) {
      String result = null;
      IGenDBTable table = getTable(tableName);
      if (table != null) {
         result = table.getCreateSql();
      }
      return(result);
   }

   /**
    * Drop counterpart of getCreateTableSql: it delegates to getDropSql() and returns null for
    * unknown names.
    */
   public static String getDropTableSql(String tableName) {
      String result = null;
      IGenDBTable table = getTable(tableName);
      if (table != null) {
         result = table.getDropSql();
      }
      return(result);
   }

   /**
    * Returns the table's getSynonymSql() text, or null when the table name is not registered.
    */
   public static String getSynonymSql(String tableName) {
      String result = null;
      IGenDBTable table = getTable(tableName);
      if (table != null) {
         result = table.getSynonymSql();
      }
      return(result);
   }

   /**
    * Exact lookup in indexToTable. getColumnsForIndex, getCreateIndexSql and getDropIndexSql all
    * start here, so an index name missing from the static block is invisible to all three.
    */
   public static IGenDBTable getTableForIndex(String name) {
      return((IGenDBTable)indexToTable.get(name));
   }

   /**
    * Asks the table object itself for its index names instead of reading indexToTable. The
    * returned list is not checked against indexToTable, and main passes each name from it to
    * getColumnsForIndex.
    */
   public static ArrayList getIndexNamesForTable(String tableName) {
      ArrayList result = null;
      IGenDBTable table = getTable(tableName);
      if (table != null) {
         result = table.getIndexList();
      }
      return(result);
   }

   /**
    * Returns the table's own getIndexes() map, or null for an unknown table name. What its keys
    * and values hold is decided by the table class, not by this registry.
    */
   public static HashMap getIndexesForTable(String tableName) {
      HashMap result = null;
      IGenDBTable table = getTable(tableName);
      if (table != null) {
         result = table.getIndexes();
      }
      return(result);
   }

   /**
    * Decides by name alone whether a table object is registered, so the object does not have to be
    * the instance stored in the map. The name is upper-cased first, so a table reporting
    * "tsec_scu_user" counts as required. A null table gives false.
    */
   public static boolean isTableRequired(IGenDBTable table) {
      boolean result = false;
      if (table != null) {
         // getTableName() must not return null here, or toUpperCase() throws NullPointerException.
         String tableName = table.getTableName().toUpperCase();
         // Rebuilds the full key list on each call and scans it linearly; the outcome matches a
         // containsKey check on tableToClassInstance.
         result = getAllTables().contains(tableName);
      }
      return(result);
   }

   /**
    * Looks up the table that owns the index and returns that table's getIndexCreateSql(), the
    * create statement of this index alone. Returns null when the index name is not registered.
    */
   public static String getCreateIndexSql(String indexName) {
      String result = null;
      IGenDBTable table = getTableForIndex(indexName);
      if (table != null) {
         result = table.getIndexCreateSql(indexName);
      }
      return(result);
   }

   /**
    * Looks up the table that owns the index and returns that table's getIndexDropSql(), the drop
    * statement of this index alone. Returns null when the index name is not registered.
    */
   public static String getDropIndexSql(String indexName) {
      String result = null;
      IGenDBTable table = getTableForIndex(indexName);
      if (table != null) {
         result = table.getIndexDropSql(indexName);
      }
      return(result);
   }

   /** prints each required table with its indexes and their columns as a text box */
   public static void main(String args[]) {
      // Prints one box per registered table, in the unspecified order that getAllTables returns.
      ArrayList tables = RequiredSystemIndexes.getAllTables();
      int tableSize = tables.size();
      for (int index=0; index < tableSize; index++) {
         // Each row appends a run of spaces and is then cut to exactly 50 characters, so the
         // closing bar printed next always lands in the same column. "|TSEC_SCU_USER" has 14
         // characters, so 36 spaces remain after the cut. Text longer than 50 characters would
         // lose its tail instead.
         StringBuffer tableName = new StringBuffer("|" + tables.get(index));
         tableName.append("                                                 ");
         tableName.setLength(50);

         // The two leading newlines separate one table's box from the previous one; this rule
         // forms the top edge of the box.
         System.out.println("\n\n _________________________________________________");
         System.out.println(tableName + "|");
         System.out.println("|=================================================|");

         // Relies on every registered table returning a non-null index list. A null here would
         // stop the report with NullPointerException at size().
         ArrayList indexes = RequiredSystemIndexes.getIndexNamesForTable((String)tables.get(index));
         int indexSize = indexes.size();
         for (int indexIndex=0; indexIndex < indexSize; indexIndex++) {
            // Index rows use a short indent after the bar and the same 50-character cut, so they
            // sit under the table name inside the box.
            StringBuffer indexName = new StringBuffer("|    " + indexes.get(indexIndex));
            indexName.append("                                                 ");
            indexName.setLength(50);

            System.out.println(indexName + "|");

            // Columns are fetched through indexToTable rather than from the table just printed.
            // Every name in the table's index list must therefore also be registered in the static
            // block; otherwise getColumnsForIndex returns null and columns.size() below throws.
            ArrayList columns = RequiredSystemIndexes.getColumnsForIndex((String)indexes.get(indexIndex));
            int columnSize = columns.size();
            for (int columnIndex=0; columnIndex < columnSize; columnIndex++) {
               // Column rows use a deeper indent: the bar and eight spaces take 9 of the 50
               // characters, leaving 41 for the column name before the cut.
               StringBuffer columnName = new StringBuffer("|        " + columns.get(columnIndex));
               columnName.append("                                                 ");
               columnName.setLength(50);
               System.out.println(columnName + "|");
            }
         }

         // Closes this table's box after all its indexes and columns are printed. A table whose
         // index list is empty prints only its header and this footer.
         System.out.println("|_________________________________________________|");
      }
   }
}
