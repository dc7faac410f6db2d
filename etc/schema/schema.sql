-- Database schema of the back end, for MariaDB 10.11 running in Oracle mode.
--
-- Made from the CREATE_STMT texts (tables and indexes) of the austin.gendb.Gen*Table classes, with the
-- tablespace placeholder {0} left out. Each class's short synonym becomes a view of the same name
-- (MariaDB has no synonyms; a one-table view reads, inserts, updates and deletes like the table).
-- Each table whose class has a getSequence() gets the sequence q<module>_<id column>
-- (e.g. qctg_ctg_id; the item one is QCTG_ITM_ID, as ItemToDbQueue names it), which its
-- GEN_..._GETSEQUENCE statement reads as "SELECT q..nextval FROM dual".
-- The tables whose rows the code finds by Oracle's ROWID (CharsetMigrationEscape, CharsetMigrationUnEscape,
-- the category tree rollback) get an invisible ROWID column numbered in insertion order; the ita view
-- shows it, and the user_* views below leave it out.
-- At the end come the Oracle routines the given code calls: DBMS_APPLICATION_INFO.SET_CLIENT_INFO,
-- TO_DATE(string, format), EMPTY_BLOB() and TO_CHAR(number) as to_char_number.
--
-- Load into an empty database made as bin/setup_db makes it (collate utf8mb4_bin: text compares exactly,
-- as in Oracle):  mariadb austin < etc/schema/schema.sql
-- The connections of the application must run with sql_mode=ORACLE as well.

SET sql_mode=ORACLE;
SET NAMES utf8mb4;


-- tapp_req_request (GenAppReqRequestTable)
create table tapp_req_request
 (
     req_id                        number(9, 0),
     req_cmp_id                    number(9),
     req_requester_id              number(9, 0),
     req_approver_id               number(9, 0),
     req_request_date              date,
     req_response_date             date,
     req_request_txt               varchar2(4000),
     req_response_txt              varchar2(4000),
     req_status                    char,
     req_type                      varchar2(100),
     req_params                    varchar2(1000)
 );

-- taud_alo_audit_log (GenAudAloAuditLogTable)
create table taud_alo_audit_log
 (
     alo_id                        number(9, 0),
     alo_company_id                number(9, 0),
     alo_event_name                varchar2(100),
     alo_timestamp                 date,
     alo_user_id                   number(9, 0),
     alo_description               varchar2(4000),
     ROWID                         BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE
 );
create index iaud_alo_0 on taud_alo_audit_log (
         alo_company_id,
         alo_event_name,
         alo_user_id,
         alo_timestamp
 );

-- tbil_bil_billing_info (GenBilBilBillingInfoTable)
create table tbil_bil_billing_info
 (
     bil_cmp_id                    number(9,0),
     bil_usage                     varchar2(256),
     bil_rate                      number(9,2)
 );

-- tctg_caa_catalog_attributes (GenCtgCaaCatalogAttributesTable)
create table tctg_caa_catalog_attributes
 (
     caa_company_id                number(9, 0),
     caa_catalog_id                number(9, 0),
     caa_name                      varchar2(100),
     caa_value                     varchar2(3000),
     caa_version_id                number(9, 0),
     caa_next_version_id           number(9, 0)
 );
create index ictg_caa_0 on tctg_caa_catalog_attributes (
         caa_catalog_id,
         caa_next_version_id,
         caa_version_id,
         caa_company_id
 );
create index ictg_caa_1 on tctg_caa_catalog_attributes (
         caa_name,
         caa_value(659),
         caa_catalog_id,
         caa_next_version_id,
         caa_version_id,
         caa_company_id
 );

-- tctg_cab_category_attributes (GenCtgCabCategoryAttributesTable)
create table tctg_cab_category_attributes
 (
     cab_company_id                number(9, 0),
     cab_cat_tree_id               number(9, 0),
     cab_category_id               number(9, 0),
     cab_node_id                   number(9, 0),
     cab_value_numeric             number(38, 8),
     cab_value_string              varchar2(3000),
     cab_value_date                date,
     cab_version_id                number(9, 0),
     cab_next_version_id           number(9, 0),
     cab_order                     number(9, 0),
     cab_parent_order              number(9, 0),
     cab_row_order                 number(9, 0),
     ROWID                         BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE
 );
alter table tctg_cab_category_attributes add
     constraint cab_0_uk
         unique (cab_category_id, cab_node_id, cab_order, cab_next_version_id, cab_row_order);
create index ictg_cab_0 on tctg_cab_category_attributes (
         cab_node_id,
         cab_next_version_id,
         cab_version_id,
         cab_cat_tree_id,
         cab_category_id
 );
create index ictg_cab_1 on tctg_cab_category_attributes (
         cab_category_id,
         cab_next_version_id,
         cab_version_id,
         cab_cat_tree_id,
         cab_node_id
 );
create index ictg_cab_2 on tctg_cab_category_attributes (
         cab_node_id,
         cab_value_string(756),
         cab_next_version_id,
         cab_version_id,
         cab_cat_tree_id,
         cab_category_id
 );
create index ictg_cab_3 on tctg_cab_category_attributes (
         cab_node_id,
         cab_value_numeric,
         cab_next_version_id,
         cab_version_id,
         cab_cat_tree_id,
         cab_category_id
 );
create index ictg_cab_4 on tctg_cab_category_attributes (
         cab_node_id,
         cab_value_date,
         cab_next_version_id,
         cab_version_id,
         cab_cat_tree_id,
         cab_category_id
 );
create index ictg_cab_5 on tctg_cab_category_attributes (
         cab_node_id,
         cab_value_string(756),
         cab_next_version_id,
         cab_version_id,
         cab_cat_tree_id,
         cab_category_id
 );

-- tctg_cat_category (GenCtgCatCategoryTable)
create table tctg_cat_category
 (
     cat_company_id                number(9),
     cat_cat_tree_id               number(9),
     cat_id                        number(9),
     cat_code                      varchar2(3000),
     cat_display_name              varchar2(3000),
     cat_version_id                number(9, 0),
     cat_next_version_id           number(9, 0),
     cat_collab_info               varchar2(3000),
     ROWID                         BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE
 );
alter table tctg_cat_category add
     constraint cat_0_uk
         unique (cat_id, cat_next_version_id);
create index ictg_cat_0 on tctg_cat_category (
         cat_id,
         cat_next_version_id,
         cat_version_id,
         cat_cat_tree_id,
         cat_display_name(759)
 );
create index ictg_cat_1 on tctg_cat_category (
         cat_cat_tree_id,
         cat_next_version_id,
         cat_version_id,
         cat_display_name(759),
         cat_id
 );
create index ictg_cat_2 on tctg_cat_category (
         cat_display_name(759),
         cat_next_version_id,
         cat_version_id,
         cat_cat_tree_id,
         cat_id
 );

-- tctg_cce_ctlg_ctlg_export (GenCtgCceCtlgCtlgExportTable)
create table tctg_cce_ctlg_ctlg_export
 (
     cce_company_id                number(9),
     cce_id                        number(9),
     cce_name                      varchar2(100),
     cce_type                      varchar2(100),
     cce_src_catalog_id            number(9),
     cce_src_selection_id          number(9),
     cce_src_version_id            number(9),
     cce_src_version_id2           number(9),
     cce_dest_catalog_id           number(9),
     cce_spec_map_id               number(9),
     cce_diff_types                varchar2(100),
     cce_job_id                    number(9),
     cce_request_id                number(9),
     cce_script_path               varchar2(256),
     cce_params_doc_path           varchar2(3000)
 );
create index ictg_cce_0 on tctg_cce_ctlg_ctlg_export (
         cce_company_id
 );
create index ictg_cce_1 on tctg_cce_ctlg_ctlg_export (
         cce_id,
         cce_company_id
 );
create index ictg_cce_2 on tctg_cce_ctlg_ctlg_export (
         cce_name,
         cce_company_id
 );
create index ictg_cce_3 on tctg_cce_ctlg_ctlg_export (
         cce_dest_catalog_id,
         cce_company_id
 );
create index ictg_cce_4 on tctg_cce_ctlg_ctlg_export (
         cce_src_catalog_id,
         cce_company_id
 );

-- tctg_ccm_category_category_map (GenCtgCcmCategoryCategoryMapTable)
create table tctg_ccm_category_category_map
 (
     ccm_company_id                number(9),
     ccm_src_cat_tree_id           number(9, 0),
     ccm_src_category_id           number(9, 0),
     ccm_dst_cat_tree_id           number(9, 0),
     ccm_dst_category_id           number(9, 0),
     ccm_version_id                number(9, 0),
     ccm_next_version_id           number(9, 0)
 );
create index ictg_ccm_0 on tctg_ccm_category_category_map (
         ccm_src_cat_tree_id,
         ccm_dst_cat_tree_id,
         ccm_next_version_id,
         ccm_version_id,
         ccm_company_id
 );
create index ictg_ccm_1 on tctg_ccm_category_category_map (
         ccm_dst_cat_tree_id,
         ccm_src_cat_tree_id,
         ccm_next_version_id,
         ccm_version_id,
         ccm_company_id
 );

-- tctg_cfp_cat_full_paths (GenCtgCfpCatFullPathsTable)
create table tctg_cfp_cat_full_paths
 (
     cfp_company_id                number(9),
     cfp_cat_tree_id               number(9),
     cfp_category_id               number(9),
     cfp_full_path_type            varchar2(100),
     cfp_full_path                 varchar2(3000),
     cfp_version_id                number(9, 0),
     cfp_next_version_id           number(9, 0),
     constraint cfp_0_uk
         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id) USING HASH
 );
create index ictg_cfp_0 on tctg_cfp_cat_full_paths (
         cfp_category_id,
         cfp_next_version_id,
         cfp_version_id,
         cfp_company_id
 );
create index ictg_cfp_1 on tctg_cfp_cat_full_paths (
         cfp_full_path_type,
         cfp_full_path(661),
         cfp_next_version_id,
         cfp_version_id,
         cfp_cat_tree_id
 );
create index ictg_cfp_2 on tctg_cfp_cat_full_paths (
         cfp_cat_tree_id,
         cfp_full_path_type,
         cfp_next_version_id,
         cfp_version_id
 );

-- tctg_cgm_catalog_catalog_map (GenCtgCgmCatalogCatalogMapTable)
create table tctg_cgm_catalog_catalog_map
 (
     cgm_company_id                number(9, 0),
     cgm_src_ctg_id                number(9, 0),
     cgm_src_node_id               number(9, 0),
     cgm_dst_ctg_id                number(9, 0),
     cgm_dst_node_id               number(9, 0),
     cgm_version_id                number(9, 0),
     cgm_next_version_id           number(9, 0)
 );
create index ictg_cgm_0 on tctg_cgm_catalog_catalog_map (
         cgm_src_ctg_id,
         cgm_src_node_id,
         cgm_next_version_id,
         cgm_version_id,
         cgm_company_id
 );
create index ictg_cgm_1 on tctg_cgm_catalog_catalog_map (
         cgm_dst_ctg_id,
         cgm_dst_node_id,
         cgm_next_version_id,
         cgm_version_id,
         cgm_company_id
 );

-- tctg_chi_category_hierarchy (GenCtgChiCategoryHierarchyTable)
create table tctg_chi_category_hierarchy
 (
     chi_company_id                number(9),
     chi_cat_tree_id               number(9, 0),
     chi_parent_id                 number(9, 0),
     chi_child_id                  number(9, 0),
     chi_version_id                number(9, 0),
     chi_next_version_id           number(9, 0)
 );
alter table tctg_chi_category_hierarchy add
     constraint chi_0_uk
         unique (chi_parent_id, chi_child_id, chi_next_version_id);
create index ictg_chi_0 on tctg_chi_category_hierarchy (
         chi_child_id,
         chi_next_version_id,
         chi_version_id,
         chi_company_id,
         chi_cat_tree_id,
         chi_parent_id
 );
create index ictg_chi_1 on tctg_chi_category_hierarchy (
         chi_parent_id,
         chi_next_version_id,
         chi_version_id,
         chi_company_id,
         chi_cat_tree_id,
         chi_child_id
 );

-- tctg_cmc_categmap_categories (GenCtgCmcCategmapCategoriesTable)
create table tctg_cmc_categmap_categories
 (
     cmc_company_id                number(9, 0),
     cmc_detail_id                 number(9, 0),
     cmc_category_id               number(9, 0)
 );
create index ictg_cmc_0 on tctg_cmc_categmap_categories (
         cmc_detail_id,
         cmc_company_id
 );
create index ictg_cmc_1 on tctg_cmc_categmap_categories (
         cmc_category_id,
         cmc_detail_id,
         cmc_company_id
 );

-- tctg_cmd_categmap_detail (GenCtgCmdCategmapDetailTable)
create table tctg_cmd_categmap_detail
 (
     cmd_company_id                number(9, 0),
     cmd_categmap_id               number(9, 0),
     cmd_detail_id                 number(9, 0),
     cmd_file_attr                 varchar2(300),
     cmd_isRegExp                  varchar2(5),
     cmd_expression                varchar2(300),
     constraint cmd_0_pk
         primary key (cmd_detail_id)
 );
create index ictg_cmd_0 on tctg_cmd_categmap_detail (
         cmd_categmap_id,
         cmd_company_id
 );
create index ictg_cmd_1 on tctg_cmd_categmap_detail (
         cmd_detail_id,
         cmd_company_id
 );

-- tctg_csa_cat_sys_attr (GenCtgCsaCatSysAttrTable)
create table tctg_csa_cat_sys_attr
 (
     csa_company_id                number(9),
     csa_cat_tree_id               number(9),
     csa_category_id               number(9),
     csa_name                      varchar2(100),
     csa_value                     varchar2(3000),
     csa_version_id                number(9, 0),
     csa_next_version_id           number(9, 0)
 );
create index ictg_csa_0 on tctg_csa_cat_sys_attr (
         csa_category_id,
         csa_next_version_id,
         csa_version_id,
         csa_company_id
 );
create index ictg_csa_1 on tctg_csa_cat_sys_attr (
         csa_name,
         csa_value(659),
         csa_next_version_id,
         csa_version_id,
         csa_cat_tree_id,
         csa_company_id
 );
create index ictg_csa_2 on tctg_csa_cat_sys_attr (
         csa_cat_tree_id,
         csa_name,
         csa_next_version_id,
         csa_version_id
 );

-- tctg_csm_category_spec_map (GenCtgCsmCategorySpecMapTable)
create table tctg_csm_category_spec_map
 (
     csm_company_id                number(9),
     csm_cat_tree_id               number(9),
     csm_category_id               number(9),
     csm_spec_id                   number(9),
     csm_filter_catalog_id         number(9),
     csm_version_id                number(9, 0),
     csm_next_version_id           number(9, 0)
 );
create index ictg_csm_0 on tctg_csm_category_spec_map (
         csm_company_id
 );
create index ictg_csm_1 on tctg_csm_category_spec_map (
         csm_spec_id,
         csm_next_version_id,
         csm_version_id,
         csm_company_id,
         csm_cat_tree_id,
         csm_filter_catalog_id
 );
create index ictg_csm_2 on tctg_csm_category_spec_map (
         csm_filter_catalog_id,
         csm_next_version_id,
         csm_version_id,
         csm_company_id,
         csm_spec_id
 );
create index ictg_csm_3 on tctg_csm_category_spec_map (
         csm_cat_tree_id,
         csm_next_version_id,
         csm_version_id,
         csm_filter_catalog_id,
         csm_company_id,
         csm_spec_id
 );
create index ictg_csm_4 on tctg_csm_category_spec_map (
         csm_category_id,
         csm_next_version_id,
         csm_version_id,
         csm_filter_catalog_id,
         csm_company_id,
         csm_spec_id
 );
create index ictg_csm_5 on tctg_csm_category_spec_map (
         csm_category_id,
         csm_version_id,
         csm_next_version_id,
         csm_company_id
 );

-- tctg_cta_categ_tree_attribute (GenCtgCtaCategTreeAttributeTable)
create table tctg_cta_categ_tree_attribute
 (
     cta_company_id                number(9),
     cta_cat_tree_id               number(9),
     cta_name                      varchar2(100),
     cta_value                     varchar2(3000),
     cta_version_id                number(9, 0),
     cta_next_version_id           number(9, 0)
 );
create index ictg_cta_0 on tctg_cta_categ_tree_attribute (
         cta_cat_tree_id,
         cta_next_version_id,
         cta_version_id,
         cta_company_id
 );
create index ictg_cta_1 on tctg_cta_categ_tree_attribute (
         cta_name,
         cta_cat_tree_id,
         cta_next_version_id,
         cta_company_id
 );

-- tctg_ctc_cattocat_inhrule (GenCtgCtcCattocatInhruleTable)
create table tctg_ctc_cattocat_inhrule
 (
     ctc_company_id                number(9, 0),
     ctc_src_ctr_id                number(9, 0),
     ctc_dst_ctr_id                number(9, 0),
     ctc_order                     number(9, 0),
     ctc_version_id                number(9, 0),
     ctc_next_version_id           number(9, 0)
 );
create index ictg_ctc_0 on tctg_ctc_cattocat_inhrule (
         ctc_src_ctr_id,
         ctc_dst_ctr_id,
         ctc_order,
         ctc_next_version_id,
         ctc_version_id
 );

-- tctg_ctg_catalog (GenCtgCtgCatalogTable)
create table tctg_ctg_catalog
 (
     ctg_company_id                number(9, 0),
     ctg_id                        number(9, 0),
     ctg_name                      varchar2(100),
     ctg_type                      varchar2(100),
     ctg_object_group_id           number(9, 0),
     constraint ctg_0_pk
         primary key (ctg_id),
     constraint ctg_1_uk
         unique (ctg_company_id, ctg_name)
 );
create index ictg_ctg_0 on tctg_ctg_catalog (
         ctg_company_id
 );
create index ictg_ctg_1 on tctg_ctg_catalog (
         ctg_id,
         ctg_name,
         ctg_object_group_id,
         ctg_company_id
 );
create index ictg_ctg_2 on tctg_ctg_catalog (
         ctg_name,
         ctg_company_id
 );

-- tctg_ctm_categorization_map (GenCtgCtmCategorizationMapTable)
create table tctg_ctm_categorization_map
 (
     ctm_company_id                number(9, 0),
     ctm_categmap_id               number(9, 0),
     ctm_categmap_name             varchar2(300),
     ctm_filespec_id               number(9, 0),
     ctm_cattree_id                number(9, 0),
     ctm_deffile_attr              varchar2(300),
     ctm_object_group_id           number(9, 0),
     constraint ctm_0_pk
         primary key (ctm_categmap_id)
 );
create index ictg_ctm_0 on tctg_ctm_categorization_map (
         ctm_company_id
 );
create index ictg_ctm_1 on tctg_ctm_categorization_map (
         ctm_categmap_id,
         ctm_company_id
 );

-- tctg_ctr_category_tree (GenCtgCtrCategoryTreeTable)
create table tctg_ctr_category_tree
 (
     ctr_company_id                number(9),
     ctr_id                        number(9),
     ctr_name                      varchar2(100),
     ctr_type                      varchar2(100),
     ctr_object_group_id           number(9, 0)
 );
create index ictg_ctr_0 on tctg_ctr_category_tree (
         ctr_id,
         ctr_name,
         ctr_object_group_id
 );
create index ictg_ctr_1 on tctg_ctr_category_tree (
         ctr_company_id
 );
create index ictg_ctr_2 on tctg_ctr_category_tree (
         ctr_name,
         ctr_company_id
 );

-- tctg_dsd_data_source_details (GenCtgDsdDataSourceDetailsTable)
create table tctg_dsd_data_source_details
 (
     dsd_datasource_id             number(9),
     dsd_company_id                number(9),
     dsd_name                      varchar2(50),
     dsd_value                     varchar2(2000)
 );
create index ictg_dsd_0 on tctg_dsd_data_source_details (
         dsd_datasource_id,
         dsd_name,
         dsd_company_id
 );

-- tctg_dso_data_source (GenCtgDsoDataSourceTable)
create table tctg_dso_data_source
 (
     dso_id                        number(9),
     dso_name                      varchar2(200),
     dso_company_id                number(9),
     dso_protocol_id               varchar2(30)
 );
create index ictg_dso_0 on tctg_dso_data_source (
         dso_id,
         dso_company_id
 );
create index ictg_dso_1 on tctg_dso_data_source (
         dso_name,
         dso_company_id
 );

-- tctg_epr_entry_processor_run (GenCtgEprEntryProcessorRunTable)
create table tctg_epr_entry_processor_run
 (
     epr_run_id                    number(9, 0),
     epr_company_id                number,
     epr_user_id                   number(9, 0),
     epr_type                      varchar2(128),
     epr_entry_cnt                 number(9, 0),
     epr_start_time                date,
     epr_completion_time           date,
     epr_digest                    varchar2(3000),
     epr_status                    char,
     epr_container_type            varchar2(128),
     epr_container_id              number(9, 0)
 );
create index ictg_epr_0 on tctg_epr_entry_processor_run (
         epr_user_id,
         epr_type,
         epr_company_id
 );
create index ictg_epr_1 on tctg_epr_entry_processor_run (
         epr_run_id
 );

-- tctg_etp_entry_tabbed_pane (GenCtgEtpEntryTabbedPaneTable)
create table tctg_etp_entry_tabbed_pane
 (
     etp_company_id                number(9, 0),
     etp_ctg_view_id               number(9, 0),
     etp_tab_id                    number(9, 0),
     etp_tab_name                  varchar2(80),
     etp_tab_order                 number(9, 0),
     etp_container_type            varchar2(128),
     etp_container_id              number(9, 0)
 );
create index ictg_etp_0 on tctg_etp_entry_tabbed_pane (
         etp_container_type,
         etp_container_id
 );
create index ictg_etp_1 on tctg_etp_entry_tabbed_pane (
         etp_tab_id
 );
create index ictg_etp_2 on tctg_etp_entry_tabbed_pane (
         etp_ctg_view_id,
         etp_tab_id,
         etp_tab_name
 );

-- tctg_fee_feed (GenCtgFeeFeedTable)
create table tctg_fee_feed
 (
     fee_company_id                number(9),
     fee_feed_id                   number(9),
     fee_name                      varchar2(100),
     fee_feed_type                 varchar2(30),
     fee_feed_semantics            varchar2(30),
     fee_data_source_id            number(9),
     fee_file_spec_id              number(9),
     fee_script_path               varchar2(256),
     fee_ctg_id                    number(9),
     fee_spec_map_id               number(9),
     fee_ctr_id                    number(9),
     fee_doc_store_path            varchar2(200),
     fee_fetch_job_id              number(9),
     fee_load_job_id               number(9),
     fee_request_id                number(9),
     fee_charset_name              varchar2(200),
     fee_extra_attribs             varchar2(4000),
     fee_object_group_id           number(9, 0),
     constraint fee_0_pk
         primary key (fee_name, fee_company_id)
 );
create index ictg_fee_0 on tctg_fee_feed (
         fee_feed_id,
         fee_company_id
 );
create index ictg_fee_1 on tctg_fee_feed (
         fee_ctg_id,
         fee_company_id
 );
create index ictg_fee_2 on tctg_fee_feed (
         fee_ctr_id,
         fee_company_id
 );
create index ictg_fee_3 on tctg_fee_feed (
         fee_data_source_id,
         fee_company_id
 );
create index ictg_fee_4 on tctg_fee_feed (
         fee_company_id
 );

-- tctg_fi2_file (GenCtgFi2FileTable)
create table tctg_fi2_file
 (
     fi2_file_id                   number(9, 0),
     fi2_company_id                number(9, 0),
     fi2_date_created              date,
     fi2_type                      char
 );
create index ictg_fi2_0 on tctg_fi2_file (
         fi2_file_id,
         fi2_company_id
 );
create index ictg_fi2_1 on tctg_fi2_file (
         fi2_company_id
 );

-- tctg_fia_file_attribute (GenCtgFiaFileAttributeTable)
create table tctg_fia_file_attribute
 (
     fia_file_id                   number(9, 0),
     fia_company_id                number(9, 0),
     fia_attribute_name            varchar2(4000),
     fia_attribute_value           varchar2(4000)
 );
create index ictg_fia_0 on tctg_fia_file_attribute (
         fia_file_id,
         fia_company_id
 );

-- tctg_flt_inh_flat_targets (GenCtgFltInhFlatTargetsTable)
create table tctg_flt_inh_flat_targets
 (
     flt_company_id                number(9, 0),
     flt_rule_id                   number(9, 0),
     flt_src_ctg_id                number(9, 0),
     flt_src_ctr_id                number(9, 0),
     flt_node_id                   number(9, 0),
     flt_dst_ctg_id                number(9, 0),
     flt_dst_ctr_id                number(9, 0),
     flt_dst_ctr_ctg_id            number(9, 0),
     flt_order                     number(9, 0),
     flt_depth                     number(9, 0),
     flt_parent_order              number(9, 0),
     flt_accum                     char,
     flt_version_id                number(9, 0),
     flt_next_version_id           number(9, 0)
 );
create index ictg_flt_0 on tctg_flt_inh_flat_targets (
         flt_src_ctg_id,
         flt_dst_ctg_id,
         flt_next_version_id,
         flt_version_id,
         flt_node_id,
         flt_order,
         flt_parent_order,
         flt_accum
 );
create index ictg_flt_1 on tctg_flt_inh_flat_targets (
         flt_src_ctg_id,
         flt_dst_ctr_id,
         flt_next_version_id,
         flt_version_id,
         flt_node_id,
         flt_order,
         flt_parent_order,
         flt_accum
 );
create index ictg_flt_2 on tctg_flt_inh_flat_targets (
         flt_src_ctg_id,
         flt_dst_ctr_id,
         flt_dst_ctr_ctg_id,
         flt_next_version_id,
         flt_version_id
 );
create index ictg_flt_3 on tctg_flt_inh_flat_targets (
         flt_rule_id,
         flt_next_version_id,
         flt_version_id
 );
create index ictg_flt_4 on tctg_flt_inh_flat_targets (
         flt_node_id,
         flt_next_version_id,
         flt_version_id,
         flt_company_id
 );

-- tctg_frt_flat_rule_targets (GenCtgFrtFlatRuleTargetsTable)
create table tctg_frt_flat_rule_targets
 (
     frt_src_ctg_id                number(9, 0),
     frt_src_ctr_id                number(9, 0),
     frt_dst_ctg_id                number(9, 0),
     frt_dst_ctr_id                number(9, 0),
     frt_dst_ctr_ctg_id            number(9, 0),
     frt_order                     number(9, 0),
     frt_parent_order              number(9, 0),
     frt_version_id                number(9, 0),
     frt_next_version_id           number(9, 0)
 );
create index ictg_frt_0 on tctg_frt_flat_rule_targets (
         frt_src_ctg_id,
         frt_src_ctr_id,
         frt_dst_ctg_id,
         frt_dst_ctr_id,
         frt_dst_ctr_ctg_id,
         frt_order,
         frt_parent_order,
         frt_next_version_id,
         frt_version_id
 );

-- tctg_ftf_fetched_files (GenCtgFtfFetchedFilesTable)
create table tctg_ftf_fetched_files
 (
     ftf_company_id                number(9),
     ftf_feed_id                   number(9),
     ftf_filename                  varchar2(1000),
     ftf_doc_store_path            varchar2(3000),
     ftf_date_fetched              date
 );
create index ictg_ftf_0 on tctg_ftf_fetched_files (
         ftf_feed_id,
         ftf_company_id
 );
create index ictg_ftf_1 on tctg_ftf_fetched_files (
         ftf_filename(768)
 );
create index ictg_ftf_2 on tctg_ftf_fetched_files (
         ftf_doc_store_path(768)
 );

-- tctg_icm_item_category_map (GenCtgIcmItemCategoryMapTable)
create table tctg_icm_item_category_map
 (
     icm_company_id                number(9),
     icm_catalog_id                number(9),
     icm_item_id                   number(9, 0),
     icm_cat_tree_id               number(9, 0),
     icm_category_id               number(9, 0),
     icm_version_id                number(9, 0),
     icm_next_version_id           number(9, 0),
     ROWID                         BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE
 );
alter table tctg_icm_item_category_map add
     constraint icm_0_uk
         unique (icm_cat_tree_id, icm_item_id, icm_category_id, icm_next_version_id);
create index ictg_icm_0 on tctg_icm_item_category_map (
         icm_item_id,
         icm_category_id,
         icm_next_version_id,
         icm_version_id,
         icm_cat_tree_id,
         icm_catalog_id
 );
create index ictg_icm_1 on tctg_icm_item_category_map (
         icm_category_id,
         icm_next_version_id,
         icm_version_id,
         icm_cat_tree_id,
         icm_catalog_id,
         icm_item_id
 );
create index ictg_icm_2 on tctg_icm_item_category_map (
         icm_catalog_id,
         icm_cat_tree_id,
         icm_category_id,
         icm_next_version_id,
         icm_version_id,
         icm_item_id
 );

-- tctg_ita_item_attributes (GenCtgItaItemAttributesTable)
create table tctg_ita_item_attributes
 (
     ita_company_id                number(9, 0),
     ita_catalog_id                number(9, 0),
     ita_item_id                   number(9, 0),
     ita_node_id                   number(9, 0),
     ita_value_numeric             number(38, 12),
     ita_value_string              varchar2(3000),
     ita_value_date                date,
     ita_version_id                number(9, 0),
     ita_next_version_id           number(9, 0),
     ita_order                     number(9, 0),
     ita_parent_order              number(9, 0),
     ita_row_order                 number(9, 0),
     ROWID                         BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE
 );
alter table tctg_ita_item_attributes add
     constraint ita_0_uk
         unique (ita_item_id, ita_node_id, ita_order, ita_next_version_id, ita_row_order);
create index ictg_ita_0 on tctg_ita_item_attributes (
         ita_node_id,
         ita_next_version_id,
         ita_version_id,
         ita_catalog_id,
         ita_item_id
 );
create index ictg_ita_1 on tctg_ita_item_attributes (
         ita_item_id,
         ita_next_version_id,
         ita_version_id,
         ita_catalog_id,
         ita_node_id
 );
create index ictg_ita_2 on tctg_ita_item_attributes (
         ita_node_id,
         ita_value_string(756),
         ita_next_version_id,
         ita_version_id,
         ita_catalog_id,
         ita_item_id
 );
create index ictg_ita_3 on tctg_ita_item_attributes (
         ita_node_id,
         ita_value_numeric,
         ita_next_version_id,
         ita_version_id,
         ita_catalog_id,
         ita_item_id
 );
create index ictg_ita_4 on tctg_ita_item_attributes (
         ita_node_id,
         ita_value_date,
         ita_next_version_id,
         ita_version_id,
         ita_catalog_id,
         ita_item_id
 );
create index ictg_ita_5 on tctg_ita_item_attributes (
         ita_node_id,
         ita_value_string(756),
         ita_next_version_id,
         ita_version_id,
         ita_catalog_id,
         ita_item_id
 );

-- tctg_itm_item (GenCtgItmItemTable)
create table tctg_itm_item
 (
     itm_company_id                number(9, 0),
     itm_id                        number(9, 0),
     itm_catalog_id                number(9, 0),
     itm_primary_key               varchar2(300),
     itm_version_id                number(9, 0),
     itm_next_version_id           number(9, 0),
     itm_collab_info               varchar2(3000),
     constraint itm_1_uk
         unique (itm_catalog_id, itm_primary_key, itm_next_version_id)
 );
alter table tctg_itm_item add
     constraint itm_0_uk
         unique (itm_id, itm_next_version_id);
create index ictg_itm_0 on tctg_itm_item (
         itm_id,
         itm_next_version_id,
         itm_version_id,
         itm_primary_key,
         itm_catalog_id,
         itm_company_id
 );
create index ictg_itm_1 on tctg_itm_item (
         itm_primary_key,
         itm_catalog_id,
         itm_next_version_id,
         itm_version_id,
         itm_id,
         itm_company_id
 );
create index ictg_itm_2 on tctg_itm_item (
         itm_catalog_id,
         itm_next_version_id,
         itm_version_id,
         itm_id,
         itm_company_id
 );

-- tctg_noa_node_attributes (GenCtgNoaNodeAttributesTable)
create table tctg_noa_node_attributes
 (
     noa_company_id                number(9, 0),
     noa_spec_id                   number(9, 0),
     noa_node_id                   number(9, 0),
     noa_name                      varchar2(100),
     noa_value                     varchar2(3000),
     noa_order                     number(9, 0),
     noa_version_id                number(9, 0),
     noa_next_version_id           number(9, 0)
 );
create index ictg_noa_0 on tctg_noa_node_attributes (
         noa_node_id,
         noa_next_version_id,
         noa_version_id,
         noa_company_id,
         noa_spec_id,
         noa_order
 );
create index ictg_noa_1 on tctg_noa_node_attributes (
         noa_spec_id,
         noa_node_id,
         noa_next_version_id,
         noa_version_id,
         noa_name,
         noa_order
 );
create index ictg_noa_2 on tctg_noa_node_attributes (
         noa_name,
         noa_value(661),
         noa_next_version_id,
         noa_version_id,
         noa_company_id
 );
create index ictg_noa_3 on tctg_noa_node_attributes (
         noa_company_id
 );

-- tctg_nod_node (GenCtgNodNodeTable)
create table tctg_nod_node
 (
     nod_company_id                number(9, 0),
     nod_spec_id                   number(9, 0),
     nod_id                        number(9, 0),
     nod_type                      varchar2(100),
     nod_name                      varchar2(1000),
     nod_version_id                number(9, 0),
     nod_next_version_id           number(9, 0)
 );
create index ictg_nod_0 on tctg_nod_node (
         nod_company_id
 );
create index ictg_nod_1 on tctg_nod_node (
         nod_spec_id,
         nod_next_version_id,
         nod_version_id,
         nod_company_id
 );
create index ictg_nod_2 on tctg_nod_node (
         nod_name(756),
         nod_spec_id,
         nod_next_version_id,
         nod_version_id,
         nod_company_id,
         nod_id
 );
create index ictg_nod_3 on tctg_nod_node (
         nod_id,
         nod_version_id,
         nod_next_version_id,
         nod_spec_id,
         nod_type,
         nod_name(659)
 );
create index ictg_nod_4 on tctg_nod_node (
         nod_id,
         nod_version_id,
         nod_next_version_id,
         nod_type,
         nod_spec_id
 );

-- tctg_noh_node_hierarchy (GenCtgNohNodeHierarchyTable)
create table tctg_noh_node_hierarchy
 (
     noh_company_id                number(9, 0),
     noh_spec_id                   number(9, 0),
     noh_parent_node_id            number(9, 0),
     noh_child_node_id             number(9, 0),
     noh_order                     number(9, 0),
     noh_version_id                number(9, 0),
     noh_next_version_id           number(9, 0)
 );
create index ictg_noh_0 on tctg_noh_node_hierarchy (
         noh_spec_id,
         noh_next_version_id,
         noh_version_id,
         noh_company_id,
         noh_child_node_id
 );
create index ictg_noh_1 on tctg_noh_node_hierarchy (
         noh_child_node_id,
         noh_next_version_id,
         noh_version_id,
         noh_spec_id,
         noh_company_id
 );
create index ictg_noh_2 on tctg_noh_node_hierarchy (
         noh_parent_node_id,
         noh_next_version_id,
         noh_version_id,
         noh_spec_id,
         noh_company_id
 );
create index ictg_noh_3 on tctg_noh_node_hierarchy (
         noh_child_node_id,
         noh_parent_node_id,
         noh_next_version_id,
         noh_version_id,
         noh_spec_id,
         noh_company_id
 );

-- tctg_obm_object_map (GenCtgObmObjectMapTable)
create table tctg_obm_object_map
 (
     obm_company_id                number(9, 0),
     obm_id                        number(9, 0),
     obm_name                      varchar2(256),
     obm_type                      varchar2(100),
     obm_src_object_id             number(9, 0),
     obm_dst_object_id             number(9, 0),
     obm_version_id                number(9, 0),
     obm_next_version_id           number(9, 0)
 );
create index ictg_obm_0 on tctg_obm_object_map (
         obm_id,
         obm_type,
         obm_version_id,
         obm_next_version_id,
         obm_company_id
 );
create index ictg_obm_1 on tctg_obm_object_map (
         obm_name,
         obm_type,
         obm_version_id,
         obm_next_version_id,
         obm_company_id
 );
create index ictg_obm_2 on tctg_obm_object_map (
         obm_type,
         obm_src_object_id,
         obm_dst_object_id,
         obm_version_id,
         obm_next_version_id,
         obm_company_id
 );

-- tctg_odd_ord_detail (GenCtgOddOrdDetailTable)
create table tctg_odd_ord_detail
 (
     odd_company_id                number(9, 0),
     odd_ord_id                    number(9, 0),
     odd_catalog_id                number(9, 0),
     odd_cat_tree_id               number(9, 0),
     odd_parent_id                 number(9, 0),
     odd_child_id                  number(9, 0),
     odd_type                      varchar2(100),
     odd_order                     number(9, 0),
     odd_version_id                number(9, 0),
     odd_next_version_id           number(9, 0)
 );
create index ictg_odd_0 on tctg_odd_ord_detail (
         odd_catalog_id,
         odd_next_version_id,
         odd_version_id,
         odd_company_id
 );
create index ictg_odd_1 on tctg_odd_ord_detail (
         odd_ord_id,
         odd_next_version_id,
         odd_version_id,
         odd_parent_id,
         odd_type,
         odd_company_id
 );
create index ictg_odd_2 on tctg_odd_ord_detail (
         odd_parent_id,
         odd_next_version_id,
         odd_version_id,
         odd_ord_id,
         odd_type,
         odd_company_id,
         odd_order,
         odd_child_id
 );
create index ictg_odd_3 on tctg_odd_ord_detail (
         odd_cat_tree_id,
         odd_catalog_id,
         odd_next_version_id,
         odd_version_id,
         odd_company_id
 );

-- tctg_omd_object_map_detail (GenCtgOmdObjectMapDetailTable)
create table tctg_omd_object_map_detail
 (
     omd_company_id                number(9, 0),
     omd_object_map_id             number(9, 0),
     omd_src_object_id             number(9, 0),
     omd_src_node_id               number(9, 0),
     omd_dst_object_id             number(9, 0),
     omd_dst_node_id               number(9, 0),
     omd_version_id                number(9, 0),
     omd_next_version_id           number(9, 0)
 );
create index ictg_omd_0 on tctg_omd_object_map_detail (
         omd_object_map_id,
         omd_next_version_id,
         omd_version_id,
         omd_company_id
 );

-- tctg_oms_object_map_scripts (GenCtgOmsObjectMapScriptsTable)
create table tctg_oms_object_map_scripts
 (
     oms_company_id                number(9, 0),
     oms_object_map_id             number(9, 0),
     oms_dst_object_id             number(9, 0),
     oms_dst_node_id               number(9, 0),
     oms_script_path               varchar2(4000),
     oms_version_id                number(9, 0),
     oms_next_version_id           number(9, 0)
 );
create index ictg_oms_0 on tctg_oms_object_map_scripts (
         oms_object_map_id,
         oms_next_version_id,
         oms_version_id,
         oms_company_id
 );

-- tctg_ord_ordering (GenCtgOrdOrderingTable)
create table tctg_ord_ordering
 (
     ord_company_id                number(9, 0),
     ord_id                        number(9, 0),
     ord_name                      varchar2(256),
     ord_catalog_id                number(9, 0),
     ord_cat_tree_id               number(9, 0)
 );
create index ictg_ord_0 on tctg_ord_ordering (
         ord_id,
         ord_company_id
 );
create index ictg_ord_1 on tctg_ord_ordering (
         ord_catalog_id,
         ord_company_id
 );
create index ictg_ord_2 on tctg_ord_ordering (
         ord_cat_tree_id,
         ord_catalog_id,
         ord_company_id
 );

-- tctg_rul_inheritance_rule (GenCtgRulInheritanceRuleTable)
create table tctg_rul_inheritance_rule
 (
     rul_company_id                number(9, 0),
     rul_id                        number(9, 0),
     rul_src_ctg_id                number(9, 0),
     rul_src_ctr_id                number(9, 0),
     rul_node_id                   number(9, 0),
     rul_accum                     char,
     rul_version_id                number(9, 0),
     rul_next_version_id           number(9, 0)
 );
create index ictg_rul_0 on tctg_rul_inheritance_rule (
         rul_node_id,
         rul_src_ctg_id,
         rul_src_ctr_id,
         rul_next_version_id,
         rul_version_id
 );
create index ictg_rul_1 on tctg_rul_inheritance_rule (
         rul_id,
         rul_next_version_id,
         rul_version_id,
         rul_node_id
 );
create index ictg_rul_2 on tctg_rul_inheritance_rule (
         rul_node_id,
         rul_next_version_id,
         rul_version_id,
         rul_id
 );
create index ictg_rul_3 on tctg_rul_inheritance_rule (
         rul_company_id,
         rul_next_version_id
 );
create index ictg_rul_4 on tctg_rul_inheritance_rule (
         rul_id,
         rul_next_version_id,
         rul_version_id
 );

-- tctg_sca_selected_category (GenCtgScaSelectedCategoryTable)
create table tctg_sca_selected_category
 (
     sca_company_id                number(9, 0),
     sca_selection_id              number(9, 0),
     sca_catalog_id                number(9, 0),
     sca_cat_tree_id               number(9, 0),
     sca_category_id               number(9, 0)
 );
create index ictg_sca_0 on tctg_sca_selected_category (
         sca_selection_id,
         sca_catalog_id,
         sca_company_id
 );

-- tctg_sel_selection (GenCtgSelSelectionTable)
create table tctg_sel_selection
 (
     sel_company_id                number(9, 0),
     sel_catalog_id                number(9, 0),
     sel_version_id                number(9, 0),
     sel_selection_name            varchar2(100),
     sel_selection_id              number(9, 0),
     sel_selection_type            char,
     sel_cat_tree_id               number(9, 0),
     sel_hidden_flag               char,
     sel_object_group_id           number(9, 0)
 );
create index ictg_sel_0 on tctg_sel_selection (
         sel_selection_id,
         sel_catalog_id,
         sel_company_id
 );
create index ictg_sel_1 on tctg_sel_selection (
         sel_selection_name,
         sel_company_id
 );

-- tctg_seq_sequence (GenCtgSeqSequenceTable)
create table tctg_seq_sequence
 (
     seq_company_id                number(9, 0),
     seq_object_id                 number(9, 0),
     seq_object_type               varchar2(100),
     seq_name                      varchar2(1000),
     seq_increment                 number(38, 0),
     seq_value                     number(38, 0),
     constraint seq_0_pk
         primary key (seq_object_id, seq_object_type, seq_name(665))
 );
create index ictg_seq_0 on tctg_seq_sequence (
         seq_name(765),
         seq_company_id
 );

-- tctg_sit_selected_item (GenCtgSitSelectedItemTable)
create table tctg_sit_selected_item
 (
     sit_company_id                number(9, 0),
     sit_selection_id              number(9, 0),
     sit_cat_tree_id               number(9, 0),
     sit_catalog_id                number(9, 0),
     sit_item_id                   number(9, 0)
 );
create index ictg_sit_0 on tctg_sit_selected_item (
         sit_selection_id,
         sit_catalog_id,
         sit_company_id
 );

-- tctg_spa_spec_attributes (GenCtgSpaSpecAttributesTable)
create table tctg_spa_spec_attributes
 (
     spa_company_id                number(9, 0),
     spa_spec_id                   number(9, 0),
     spa_name                      varchar2(100),
     spa_value                     varchar2(3000),
     spa_order                     number(9, 0),
     spa_version_id                number(9, 0),
     spa_next_version_id           number(9, 0)
 );
create index ictg_spa_0 on tctg_spa_spec_attributes (
         spa_spec_id,
         spa_next_version_id,
         spa_version_id,
         spa_name
 );
create index ictg_spa_1 on tctg_spa_spec_attributes (
         spa_name,
         spa_value(665),
         spa_spec_id
 );

-- tctg_syn_syndication (GenCtgSynSyndicationTable)
create table tctg_syn_syndication
 (
     syn_company_id                number(9),
     syn_syndication_id            number(9),
     syn_type                      varchar2(100),
     syn_mktplace_spec_id          number(9),
     syn_script_path               varchar2(256),
     syn_file_type                 varchar2(100),
     syn_catalog_id                number(9),
     syn_spec_map_id               number(9),
     syn_version_id                number(9),
     syn_cat_tree_id               number(9),
     syn_version_id_2              number(9),
     syn_diff_types                varchar2(100),
     syn_selection_id              number(9),
     syn_job_id                    number(9),
     syn_distributions             varchar2(3000),
     syn_distribution_groups       varchar2(3000),
     syn_request_id                number(9),
     syn_charset_name              varchar2(200),
     syn_params_doc_path           varchar2(3000),
     syn_name                      varchar2(100)
 );
create index ictg_syn_0 on tctg_syn_syndication (
         syn_catalog_id,
         syn_version_id,
         syn_company_id
 );
create index ictg_syn_1 on tctg_syn_syndication (
         syn_syndication_id,
         syn_company_id
 );
create index ictg_syn_2 on tctg_syn_syndication (
         syn_cat_tree_id,
         syn_company_id
 );
create index ictg_syn_3 on tctg_syn_syndication (
         syn_company_id
 );

-- tctg_tar_inheritance_targets (GenCtgTarInheritanceTargetsTable)
create table tctg_tar_inheritance_targets
 (
     tar_company_id                number(9, 0),
     tar_rule_id                   number(9, 0),
     tar_dst_ctg_id                number(9, 0),
     tar_dst_ctr_id                number(9, 0),
     tar_order                     number(9, 0),
     tar_version_id                number(9, 0),
     tar_next_version_id           number(9, 0)
 );
create index ictg_tar_0 on tctg_tar_inheritance_targets (
         tar_rule_id,
         tar_next_version_id,
         tar_version_id
 );
create index ictg_tar_1 on tctg_tar_inheritance_targets (
         tar_dst_ctg_id,
         tar_dst_ctr_id,
         tar_next_version_id,
         tar_version_id,
         tar_rule_id
 );

-- tctg_tmt_test_multi_row (GenCtgTmtTestMultiRowTable)
create table tctg_tmt_test_multi_row
 (
     tmt_company_id                number(9, 0),
     tmt_catalog_id                number(9, 0),
     tmt_item_id                   number(9, 0),
     tmt_node_id                   number(9, 0),
     tmt_type                      varchar2(100),
     tmt_value_numeric             number(38, 8),
     tmt_value_string              varchar2(3000),
     tmt_value_date                date,
     tmt_version_id                number(9, 0),
     tmt_next_version_id           number(9, 0),
     tmt_order                     number(9, 0),
     tmt_parent_order              number(9, 0),
     tmt_row_order                 number(9, 0)
 );
create index ictg_tmt_0 on tctg_tmt_test_multi_row (
         tmt_node_id,
         tmt_next_version_id,
         tmt_version_id,
         tmt_catalog_id,
         tmt_item_id
 );
create index ictg_tmt_1 on tctg_tmt_test_multi_row (
         tmt_item_id,
         tmt_catalog_id,
         tmt_next_version_id,
         tmt_version_id,
         tmt_node_id
 );

-- tctg_tpa_tabbed_pane_attr (GenCtgTpaTabbedPaneAttrTable)
create table tctg_tpa_tabbed_pane_attr
 (
     tpa_company_id                number(9, 0),
     tpa_tab_id                    number(9, 0),
     tpa_spec_id                   number(9, 0),
     tpa_node_id                   number(9, 0),
     tpa_node_order                number(9, 0),
     tpa_display_tabular           char
 );
create index ictg_tpa_0 on tctg_tpa_tabbed_pane_attr (
         tpa_tab_id,
         tpa_node_id,
         tpa_display_tabular
 );
create index ictg_tpa_1 on tctg_tpa_tabbed_pane_attr (
         tpa_tab_id,
         tpa_spec_id,
         tpa_node_id
 );
create index ictg_tpa_2 on tctg_tpa_tabbed_pane_attr (
         tpa_tab_id,
         tpa_company_id
 );

-- tctg_udl_user_defined_logs (GenCtgUdlUserDefinedLogsTable)
create table tctg_udl_user_defined_logs
 (
     udl_company_id                number(9, 0),
     udl_id                        number(9, 0),
     udl_name                      varchar2(3000),
     udl_container_id              number(9, 0),
     udl_container_type            varchar2(128),
     udl_description               varchar2(3000),
     udl_running_log               char,
     udl_table_name                varchar2(128)
 );
create index ictg_udl_0 on tctg_udl_user_defined_logs (
         udl_id,
         udl_container_id,
         udl_container_type
 );

-- tctg_ule_user_log_entry_ (GenCtgUleUserLogEntryTable)
create table tctg_ule_user_log_entry_
 (
     ule_log_entry_id              number(9, 0),
     ule_date                      date,
     ule_container_type            varchar2(128),
     ule_container_id              number(9, 0),
     ule_entry_type                varchar2(128),
     ule_entry_id                  number(9, 0),
     ule_log                       varchar2(3000),
     ule_multi_row_order           number(9, 0)
 );
create index ictg_ule_0 on tctg_ule_user_log_entry_ (
         ule_log_entry_id,
         ule_entry_type,
         ule_entry_id
 );

-- tctg_ver_version (GenCtgVerVersionTable)
create table tctg_ver_version
 (
     ver_company_id                number(9, 0),
     ver_object_id                 number(9, 0),
     ver_object_type               varchar2(100),
     ver_id                        number(9, 0),
     ver_name                      varchar2(100),
     ver_type                      varchar2(100),
     ver_date                      date
 );
create index ictg_ver_0 on tctg_ver_version (
         ver_company_id,
         ver_id
 );
create index ictg_ver_1 on tctg_ver_version (
         ver_id,
         ver_company_id
 );
create index ictg_ver_2 on tctg_ver_version (
         ver_object_id,
         ver_object_type,
         ver_company_id,
         ver_id
 );
create index ictg_ver_3 on tctg_ver_version (
         ver_object_type,
         ver_object_id,
         ver_company_id,
         ver_id
 );

-- tdis_dgl_distribution_list (GenDisDglDistributionListTable)
create table tdis_dgl_distribution_list
 (
     dgl_company_id                number(9),
     dgl_distribution_group_id     number(9),
     dgl_distribution_id           number(9)
 );
create index idis_dgl_0 on tdis_dgl_distribution_list (
         dgl_distribution_group_id,
         dgl_company_id
 );
create index idis_dgl_1 on tdis_dgl_distribution_list (
         dgl_distribution_id,
         dgl_company_id
 );

-- tdis_dgp_distribution_group (GenDisDgpDistributionGroupTable)
create table tdis_dgp_distribution_group
 (
     dgp_company_id                number(9),
     dgp_distribution_group_id     number(9),
     dgp_distribution_group_name   varchar2(100)
 );
create index idis_dgp_0 on tdis_dgp_distribution_group (
         dgp_distribution_group_id,
         dgp_company_id
 );
create index idis_dgp_1 on tdis_dgp_distribution_group (
         dgp_distribution_group_name,
         dgp_company_id
 );

-- tdis_dsa_dst_attributes (GenDisDsaDstAttributesTable)
create table tdis_dsa_dst_attributes
 (
     dsa_company_id                number(9),
     dsa_distribution_id           number(9),
     dsa_node_id                   number(9, 0),
     dsa_value                     varchar2(3000)
 );
create index idis_dsa_0 on tdis_dsa_dst_attributes (
         dsa_distribution_id,
         dsa_node_id
 );

-- tdis_dst_mkt_distribution (GenDisDstMktDistributionTable)
create table tdis_dst_mkt_distribution
 (
     dst_company_id                number(9),
     dst_distribution_id           number(9),
     dst_distribution_name         varchar2(100),
     dst_destination               char,
     dst_type                      char,
     dst_email                     varchar2(100),
     dst_hostname                  varchar2(100),
     dst_userId                    varchar2(100),
     dst_password                  varchar2(100),
     dst_path                      varchar2(500),
     dst_from                      varchar2(100),
     dst_to                        varchar2(100),
     dst_sub                       varchar2(100),
     dst_localpath                 varchar2(500)
 );
create index idis_dst_0 on tdis_dst_mkt_distribution (
         dst_distribution_id,
         dst_company_id
 );
create index idis_dst_1 on tdis_dst_mkt_distribution (
         dst_distribution_name,
         dst_company_id
 );

-- tdoc_dad_docstore_audit (GenDocDadDocstoreAuditTable)
create table tdoc_dad_docstore_audit
 (
     dad_cmp_id                    number(9, 0),
     dad_user_id                   number(9, 0),
     dad_org_id                    number(9, 0),
     dad_doc_path                  varchar2(3000),
     dad_type                      varchar2(128),
     dad_date                      date
 );
create index idoc_dad_0 on tdoc_dad_docstore_audit (
         dad_doc_path(765),
         dad_cmp_id
 );

-- tdoc_dbl_doc_blob (GenDocDblDocBlobTable)
create table tdoc_dbl_doc_blob
 (
     dbl_cmp_id                    number(9, 0),
     dbl_doc_id                    number(9, 0),
     dbl_blob                      blob
 );
create index idoc_dbl_0 on tdoc_dbl_doc_blob (
         dbl_doc_id,
         dbl_cmp_id
 );

-- tdoc_dhi_doc_hierarchy (GenDocDhiDocHierarchyTable)
create table tdoc_dhi_doc_hierarchy
 (
     dhi_cmp_id                    number(9, 0),
     dhi_doc_id                    number(9, 0),
     dhi_doc_path                  varchar2(3000),
     dhi_doc_real_path             varchar2(3000),
     dhi_object_group_id           number(9, 0),
     dhi_system_doc                varchar2(30),
     constraint dhi_0_uk
         unique (dhi_doc_path, dhi_cmp_id) USING HASH
 );
create index idoc_dhi_0 on tdoc_dhi_doc_hierarchy (
         dhi_doc_id,
         dhi_cmp_id
 );
create index idoc_dhi_1 on tdoc_dhi_doc_hierarchy (
         dhi_doc_real_path(765),
         dhi_cmp_id
 );

-- tdoc_doa_doc_attributes (GenDocDoaDocAttributesTable)
create table tdoc_doa_doc_attributes
 (
     doa_cmp_id                    number(9, 0),
     doa_doc_id                    number(9, 0),
     doa_name                      varchar2(128),
     doa_value                     varchar2(3000)
 );
alter table tdoc_doa_doc_attributes add
     constraint doa_0_uk
         unique (doa_doc_id, doa_name, doa_value) USING HASH;
create index idoc_doa_0 on tdoc_doa_doc_attributes (
         doa_doc_id,
         doa_cmp_id
 );
create index idoc_doa_1 on tdoc_doa_doc_attributes (
         doa_name,
         doa_doc_id,
         doa_cmp_id
 );
create index idoc_doa_2 on tdoc_doa_doc_attributes (
         doa_value(635),
         doa_name,
         doa_doc_id,
         doa_cmp_id
 );

-- tdoc_sta_staging_area (GenDocStaStagingAreaTable)
create table tdoc_sta_staging_area
 (
     sta_cmp_id                    number(9, 0),
     sta_id                        number(9, 0),
     sta_name                      varchar2(3000),
     constraint sta_0_pk
         primary key (sta_cmp_id, sta_name(765))
 );

-- tevt_ads_alert_subscription (GenEvtAdsAlertSubscriptionTable)
create table tevt_ads_alert_subscription
 (
     ads_arl_desc_id               number,
     ads_user_id_list              varchar2(300),
     ads_cmp_id                    number(9, 0),
     ads_dist_grps                 varchar2(300),
     ads_dists                     varchar2(300)
 );
create index ievt_ads_0 on tevt_ads_alert_subscription (
         ads_arl_desc_id,
         ads_cmp_id
 );

-- tevt_ald_alert_description (GenEvtAldAlertDescriptionTable)
create table tevt_ald_alert_description
 (
     ald_arl_desc_id               number,
     ald_enabled                   char(1),
     ald_user_id                   number(9, 0),
     ald_cmp_id                    number(9, 0),
     ald_event_name                varchar2(100),
     ald_condition                 varchar2(1000),
     ald_alert_description         varchar2(1000),
     constraint ald_0_pk
         primary key (ald_arl_desc_id)
 );
create index ievt_ald_0 on tevt_ald_alert_description (
         ald_arl_desc_id,
         ald_user_id,
         ald_cmp_id
 );
create index ievt_ald_1 on tevt_ald_alert_description (
         ald_event_name,
         ald_enabled,
         ald_cmp_id
 );

-- tevt_atb_alerts_table (GenEvtAtbAlertsTableTable)
create table tevt_atb_alerts_table
 (
     atb_instance_id               number(9, 0),
     atb_desc_id                   number,
     atb_time_stamp                date,
     atb_event_name                varchar2(200),
     atb_event_group_name          varchar2(25),
     atb_level                     varchar2(25),
     atb_message                   varchar2(4000),
     atb_values                    varchar2(200),
     atb_user_id                   number(9, 0),
     atb_cmp_id                    number(9, 0),
     constraint atb_0_pk
         primary key (atb_instance_id)
 );
create index ievt_atb_0 on tevt_atb_alerts_table (
         atb_user_id,
         atb_cmp_id,
         atb_desc_id
 );
create index ievt_atb_1 on tevt_atb_alerts_table (
         atb_event_name,
         atb_user_id,
         atb_cmp_id,
         atb_values
 );

-- tevt_ccp_calendar_cmp_pref (GenEvtCcpCalendarCmpPrefTable)
create table tevt_ccp_calendar_cmp_pref
 (
     ccp_company_id                number(9, 0),
     ccp_event_name                varchar2(200)
 );
create index ievt_ccp_0 on tevt_ccp_calendar_cmp_pref (
         ccp_company_id,
         ccp_event_name
 );

-- tevt_qpr_queue_pointer (GenEvtQprQueuePointerTable)
create table tevt_qpr_queue_pointer
 (
     qpr_dequeue_id                number(9, 0),
     qpr_pointer                   number
 );

-- tevt_que_queue (GenEvtQueQueueTable)
create table tevt_que_queue
 (
     que_id                        number,
     que_user_id                   number(9, 0),
     que_cmp_id                    number(9, 0),
     que_event_name                varchar2(200),
     que_time_stamp                date,
     que_message                   varchar2(4000),
     que_params                    varchar2(4000)
 );

-- torg_oga_org_attributes (GenOrgOgaOrgAttributesTable)
create table torg_oga_org_attributes
 (
     oga_company_id                number(9, 0),
     oga_organization_id           number(9, 0),
     oga_node_id                   number(9, 0),
     oga_type                      varchar2(100),
     oga_string_value              varchar2(3000),
     oga_date_value                date,
     oga_numeric_value             number(38, 12)
 );

-- torg_ogt_organization_type (GenOrgOgtOrganizationTypeTable)
create table torg_ogt_organization_type
 (
     ogt_company_id                number(9, 0),
     ogt_org_type_id               number(9, 0),
     ogt_name                      varchar2(100),
     ogt_description               varchar2(500),
     ogt_org_spec_id               number(9, 0),
     ogt_page_id                   number(9, 0),
     ogt_type_icon                 varchar2(500),
     constraint ogt_0_uk
         unique (ogt_name, ogt_company_id)
 );

-- torg_org_organization (GenOrgOrgOrganizationTable)
create table torg_org_organization
 (
     org_company_id                number(9, 0),
     org_organization_id           number(9, 0),
     org_name                      varchar2(100),
     org_reference_id              varchar2(100),
     org_org_type_id               number(9, 0),
     org_parent_organization_id    number(9,0),
     org_org_icon                  varchar2(500),
     org_object_group_id           number(9, 0),
     constraint org_0_uk
         unique (org_name, org_company_id),
     constraint org_1_uk
         unique (org_organization_id, org_company_id)
 );
create index iorg_org_0 on torg_org_organization (
         org_organization_id,
         org_org_type_id
 );

-- tper_lft_leftnav (GenPerLftLeftnavTable)
create table tper_lft_leftnav
 (
     lft_window_id                 number(9, 0),
     lft_company_id                number(9, 0),
     lft_user_id                   number(9, 0),
     lft_module_moniker            varchar2(256),
     lft_module_state              varchar2(1000),
     lft_window_maximized          char,
     lft_window_prev               number(9, 0),
     lft_window_next               number(9, 0),
     constraint lft_0_pk
         primary key (lft_window_id),
     constraint lft_1_uk
         unique (lft_company_id, lft_user_id, lft_window_prev),
     constraint lft_2_uk
         unique (lft_company_id, lft_user_id, lft_window_next)
 );
create index iper_lft_0 on tper_lft_leftnav (
         lft_company_id,
         lft_user_id
 );

-- tper_mdl_modules (GenPerMdlModulesTable)
create table tper_mdl_modules
 (
     mdl_module_id                 number(9, 0),
     mdl_module_name               varchar2(100),
     mdl_width                     char,
     mdl_customizable              char,
     mdl_class_name                varchar2(100),
     constraint mdl_0_pk
         primary key (mdl_module_id)
 );

-- tper_pag_pages (GenPerPagPagesTable)
create table tper_pag_pages
 (
     pag_company_id                number(9, 0),
     pag_user_id                   number(9, 0),
     pag_page_id                   number(9, 0),
     pag_page_name                 varchar2(100),
     constraint pag_0_pk
         primary key (pag_page_id)
 );

-- tper_par_params (GenPerParParamsTable)
create table tper_par_params
 (
     par_company_id                number(9, 0),
     par_instance_id               number(9, 0),
     par_display_name              varchar2(100),
     par_param_value               varchar2(1000)
 );
create index iper_par_0 on tper_par_params (
         par_instance_id
 );

-- tper_prf_preferences (GenPerPrfPreferencesTable)
create table tper_prf_preferences
 (
     prf_company_id                number(9, 0),
     prf_instance_id               number(9, 0),
     prf_page_id                   number(9, 0),
     prf_module_id                 number(9, 0),
     prf_order                     number(9, 0),
     prf_minimized                 number(1, 0),
     constraint prf_0_pk
         primary key (prf_instance_id)
 );

-- tpfm_pfi_perf_index (GenPfmPfiPerfIndexTable)
create table tpfm_pfi_perf_index
 (
     pfi_index                     number,
     pfi_info                      varchar2(100)
 );

-- tpfm_pfm_performance (GenPfmPfmPerformanceTable)
create table tpfm_pfm_performance
 (
     pfm_index                     number,
     pfm_nref                      number,
     pfm_max                       number,
     pfm_min                       number,
     pfm_count                     number,
     pfm_total                     number
 );

-- tpfm_ppi_profile_info (GenPfmPpiProfileInfoTable)
create table tpfm_ppi_profile_info
 (
     ppi_company_id                number(9, 0),
     ppi_user_id                   number(9, 0),
     ppi_profile_id                number(9, 0),
     ppi_profile_name              varchar2(128),
     ppi_start_time                number(13, 0)
 );
create index ipfm_ppi_0 on tpfm_ppi_profile_info (
         ppi_profile_name,
         ppi_company_id
 );
create index ipfm_ppi_1 on tpfm_ppi_profile_info (
         ppi_profile_name,
         ppi_profile_id,
         ppi_user_id,
         ppi_company_id
 );

-- tpfm_ppr_profile (GenPfmPprProfileTable)
create table tpfm_ppr_profile
 (
     ppr_company_id                number(9, 0),
     ppr_profile_id                number(9, 0),
     ppr_index                     number(13, 0),
     ppr_start_time                number(13, 0),
     ppr_depth                     number(9, 0),
     ppr_name                      varchar2(128),
     ppr_elapsed_time              number(9, 0),
     ppr_count_iterations          number(9),
     ppr_avg_per_iteration         number(9),
     ppr_min_per_iteration         number(9),
     ppr_max_per_iteration         number(9)
 );
create index ipfm_ppr_0 on tpfm_ppr_profile (
         ppr_name,
         ppr_profile_id,
         ppr_depth
 );
create index ipfm_ppr_1 on tpfm_ppr_profile (
         ppr_profile_id,
         ppr_index,
         ppr_depth
 );

-- tpfm_psd_schedule_detail (GenPfmPsdScheduleDetailTable)
create table tpfm_psd_schedule_detail
 (
     psd_company_id                number(9, 0),
     psd_schedule_index            number,
     psd_percent_complete          number(9, 0),
     psd_elapsed_time              number(9, 0)
 );
create index ipfm_psd_0 on tpfm_psd_schedule_detail (
         psd_schedule_index
 );

-- tpfm_psi_profile_schedule_info (GenPfmPsiProfileScheduleInfoTable)
create table tpfm_psi_profile_schedule_info
 (
     psi_company_id                number(9, 0),
     psi_profile_id                number(9, 0),
     psi_schedule_index            number,
     psi_debug_log_path            varchar2(256)
 );
create index ipfm_psi_0 on tpfm_psi_profile_schedule_info (
         psi_profile_id
 );
create index ipfm_psi_1 on tpfm_psi_profile_schedule_info (
         psi_schedule_index
 );

-- tpgc_mod_module (GenPgcModModuleTable)
create table tpgc_mod_module
 (
     mod_company_id                number(9, 0),
     mod_module_id                 number(9, 0),
     mod_module_name               varchar2(100),
     mod_width                     char,
     mod_customizable              char,
     mod_class_name                varchar2(100)
 );

-- tpgc_mxm_maxmin (GenPgcMxmMaxminTable)
create table tpgc_mxm_maxmin
 (
     mxm_company_id                number(9, 0),
     mxm_user_id                   number(9, 0),
     mxm_instance_id               number(9, 0),
     mxm_maximized                 number(1, 0)
 );

-- tpgc_pfr_preferences (GenPgcPfrPreferencesTable)
create table tpgc_pfr_preferences
 (
     pfr_company_id                number(9, 0),
     pfr_instance_id               number(9, 0),
     pfr_page_id                   number(9, 0),
     pfr_module_id                 number(9, 0),
     pfr_order                     number(9, 0),
     constraint pfr_0_pk
         primary key (pfr_instance_id)
 );

-- tpgc_pgc_page_customization (GenPgcPgcPageCustomizationTable)
create table tpgc_pgc_page_customization
 (
     pgc_company_id                number(9, 0),
     pgc_page_id                   number(9, 0),
     pgc_page_name                 varchar2(100)
 );

-- tpgc_pmr_params (GenPgcPmrParamsTable)
create table tpgc_pmr_params
 (
     pmr_company_id                number(9, 0),
     pmr_instance_id               number(9, 0),
     pmr_display_name              varchar2(100),
     pmr_param_value               varchar2(1000)
 );
create index ipgc_pmr_0 on tpgc_pmr_params (
         pmr_instance_id
 );

-- tpor_oic_order_imp_console (GenPorOicOrderImpConsoleTable)
create table tpor_oic_order_imp_console
 (
     oic_company_id                number(9),
     oic_id                        number(9),
     oic_name                      varchar2(100),
     oic_type                      char,
     oic_location_id               number(9),
     oic_script_path               varchar2(3000),
     oic_job_id                    number(9),
     oic_object_group_id           number(9, 0),
     constraint oic_0_pk
         primary key (oic_id)
 );
create index ipor_oic_0 on tpor_oic_order_imp_console (
         oic_company_id,
         oic_id
 );

-- tpor_p2i_po_item (GenPorP2iPoItemTable)
create table tpor_p2i_po_item
 (
     p2i_company_id                number(9, 0),
     p2i_po_id                     number(9, 0),
     p2i_line_number               number(9, 0),
     p2i_name                      varchar2(2000),
     p2i_value                     varchar2(2000),
     ROWID                         BIGINT NOT NULL AUTO_INCREMENT INVISIBLE UNIQUE
 );
create index ipor_p2i_0 on tpor_p2i_po_item (
         p2i_po_id,
         p2i_line_number,
         p2i_name(761),
         p2i_company_id
 );

-- tpor_pex_po_export (GenPorPexPoExportTable)
create table tpor_pex_po_export
 (
     pex_company_id                number(9),
     pex_po_export_id              number(9),
     pex_destination_id            number(9),
     pex_selection_path            varchar2(3000),
     pex_script_path               varchar2(3000),
     pex_params_doc_path           varchar2(3000),
     pex_job_id                    number(9),
     pex_object_group_id           number(9, 0)
 );
create index ipor_pex_0 on tpor_pex_po_export (
         pex_company_id,
         pex_po_export_id
 );

-- tpor_pfw_po_forward (GenPorPfwPoForwardTable)
create table tpor_pfw_po_forward
 (
     pfw_company_id                number(9, 0),
     pfw_emails                    varchar2(2000),
     pfw_url_fwd                   varchar2(2000)
 );

-- tpor_poa_po_attr (GenPorPoaPoAttrTable)
create table tpor_poa_po_attr
 (
     poa_company_id                number(9, 0),
     poa_po_id                     number(9, 0),
     poa_name                      varchar2(200),
     poa_value                     varchar2(2000)
 );
create index ipor_poa_0 on tpor_poa_po_attr (
         poa_po_id,
         poa_name,
         poa_company_id
 );
create index ipor_poa_1 on tpor_poa_po_attr (
         poa_company_id,
         poa_name,
         poa_value(565)
 );

-- tpor_poh_po_history (GenPorPohPoHistoryTable)
create table tpor_poh_po_history
 (
     poh_sup_company_id            number(9, 0),
     poh_po_id                     number(9, 0),
     poh_date                      date,
     poh_user_id                   number(9, 0),
     poh_comment                   varchar2(2000),
     poh_internal                  char
 );
create index ipor_poh_0 on tpor_poh_po_history (
         poh_po_id,
         poh_sup_company_id
 );

-- tpor_por_purchase_order (GenPorPorPurchaseOrderTable)
create table tpor_por_purchase_order
 (
     por_sup_company_id            number(9, 0),
     por_mkt_company_id            number(9, 0),
     por_customer_org_id           number(9, 0),
     por_po_id                     number(9, 0),
     por_po_number                 varchar2(2000),
     por_description               varchar2(2000),
     por_order_date                date,
     por_status                    char
 );
create index ipor_por_0 on tpor_por_purchase_order (
         por_po_id,
         por_sup_company_id
 );
create index ipor_por_1 on tpor_por_purchase_order (
         por_sup_company_id,
         por_customer_org_id
 );
create index ipor_por_2 on tpor_por_purchase_order (
         por_po_number(763),
         por_sup_company_id,
         por_mkt_company_id
 );

-- tpor_sci_cart_item (GenPorSciCartItemTable)
create table tpor_sci_cart_item
 (
     sci_company_id                number(9, 0),
     sci_cart_id                   number(9, 0),
     sci_line_number               number(9, 0),
     sci_name                      varchar2(2000),
     sci_value                     varchar2(2000)
 );
create index ipor_sci_0 on tpor_sci_cart_item (
         sci_cart_id,
         sci_line_number,
         sci_name(763)
 );

-- tpor_sha_shopping_cart_attr (GenPorShaShoppingCartAttrTable)
create table tpor_sha_shopping_cart_attr
 (
     sha_company_id                number(9, 0),
     sha_cart_id                   number(9, 0),
     sha_name                      varchar2(50),
     sha_value                     varchar2(300)
 );
create index ipor_sha_0 on tpor_sha_shopping_cart_attr (
         sha_cart_id,
         sha_name,
         sha_company_id
 );
create index ipor_sha_1 on tpor_sha_shopping_cart_attr (
         sha_name,
         sha_value,
         sha_company_id
 );
create index ipor_sha_2 on tpor_sha_shopping_cart_attr (
         sha_company_id
 );

-- tpor_shc_shopping_cart (GenPorShcShoppingCartTable)
create table tpor_shc_shopping_cart
 (
     shc_sup_company_id            number(9, 0),
     shc_mkt_company_id            number(9, 0),
     shc_customer_org_id           number(9, 0),
     shc_cart_id                   number(9, 0),
     shc_cart_number               varchar2(200),
     shc_description               varchar2(200),
     shc_order_date                date,
     shc_tax_charge                number(9, 0),
     shc_shipping_charge           number(9, 0),
     shc_total_price               number(9, 2),
     shc_taxable_flag              char,
     shc_status                    char
 );
create index ipor_shc_0 on tpor_shc_shopping_cart (
         shc_cart_id,
         shc_sup_company_id,
         shc_status
 );
create index ipor_shc_1 on tpor_shc_shopping_cart (
         shc_cart_number,
         shc_sup_company_id
 );

-- tqmg_dtr_repository (GenQmgDtrRepositoryTable)
create table tqmg_dtr_repository
 (
     dtr_id                        number,
     dtr_cmp_id                    number(9, 0),
     dtr_name                      varchar2(100),
     dtr_desc                      varchar2(100),
     dtr_protocol                  varchar2(300),
     dtr_param                     varchar2(200),
     constraint dtr_0_pk
         primary key (dtr_id)
 );

-- tqmg_iqu_in_queue (GenQmgIquInQueueTable)
create table tqmg_iqu_in_queue
 (
     iqu_in_id                     number,
     iqu_cmp_id                    number(9, 0),
     iqu_defn_id                   number,
     iqu_in_time                   date,
     iqu_out_time                  date,
     iqu_destn_id                  number,
     iqu_status                    varchar2(1000),
     constraint iqu_0_pk
         primary key (iqu_in_id)
 );

-- tqmg_mqu_queue_definition (GenQmgMquQueueDefinitionTable)
create table tqmg_mqu_queue_definition
 (
     mqu_q_id                      number,
     mqu_cmp_id                    number(9, 0),
     mqu_q_name                    varchar2(4000),
     mqu_q_desc                    varchar2(4000),
     mqu_script_path               varchar2(4000),
     mqu_direction                 varchar2(1),
     mqu_param                     varchar2(4000),
     mqu_dtr_id                    number,
     mqu_active                    varchar2(1),
     constraint mqu_0_pk
         primary key (mqu_q_id)
 );

-- tqmg_oqu_out_queue (GenQmgOquOutQueueTable)
create table tqmg_oqu_out_queue
 (
     oqu_out_id                    number,
     oqu_cmp_id                    number(9, 0),
     oqu_q_id                      number,
     oqu_doc_path                  varchar2(4000),
     oqu_in_time                   date,
     oqu_out_time                  date,
     oqu_status                    varchar2(1000),
     oqu_retry_count               number,
     oqu_retry_time                number,
     constraint oqu_0_pk
         primary key (oqu_out_id)
 );

-- trpt_rpi_report_instance (GenRptRpiReportInstanceTable)
create table trpt_rpi_report_instance
 (
     rpi_company_id                number(9, 0),
     rpi_report_instance_id        number(9, 0),
     rpi_type                      varchar2(80),
     rpi_name                      varchar2(80),
     rpi_destination_id            number(9, 0),
     rpi_job_id                    number(9, 0)
 );

-- tsatt_sat_sattribute (GenSattSatSattributeTable)
create table tsatt_sat_sattribute
 (
     sat_supplier_id               number(9,0),
     sat_name                      varchar2(100),
     sat_value1                    varchar2(100),
     sat_value2                    varchar2(100)
 );

-- tsch_scc_completedschedules (GenSchSccCompletedschedulesTable)
create table tsch_scc_completedschedules
 (
     scc_schedule_id               number,
     scc_schedule_index            number,
     scc_return_value              varchar2(4000),
     scc_status                    char,
     scc_start_time                date,
     scc_completion_time           date,
     scc_company_id                number,
     scc_user_id                   number
 );
create index isch_scc_0 on tsch_scc_completedschedules (
         scc_schedule_id
 );
create index isch_scc_1 on tsch_scc_completedschedules (
         scc_schedule_index
 );
create index isch_scc_2 on tsch_scc_completedschedules (
         scc_start_time,
         scc_completion_time,
         scc_user_id,
         scc_company_id
 );

-- tsch_sch_schedule (GenSchSchScheduleTable)
create table tsch_sch_schedule
 (
     sch_schedule_id               number,
     sch_next_running_time         date,
     sch_description               varchar2(1000),
     sch_sch_type                  char,
     sch_job_id                    number,
     sch_time_info                 date,
     sch_company_id                number,
     sch_user_id                   number,
     sch_enabled                   char
 );
create index isch_sch_0 on tsch_sch_schedule (
         sch_schedule_id
 );
create index isch_sch_1 on tsch_sch_schedule (
         sch_job_id
 );
create index isch_sch_2 on tsch_sch_schedule (
         sch_next_running_time,
         sch_enabled
 );

-- tsch_scj_job (GenSchScjJobTable)
create table tsch_scj_job
 (
     scj_job_id                    number,
     scj_description               varchar2(1000),
     scj_user_id                   number,
     scj_executable                varchar2(100),
     scj_company_id                number,
     scj_recurring                 char
 );
create index isch_scj_0 on tsch_scj_job (
         scj_job_id
 );
create index isch_scj_1 on tsch_scj_job (
         scj_user_id,
         scj_company_id
 );

-- tsch_scp_params (GenSchScpParamsTable)
create table tsch_scp_params
 (
     scp_job_id                    number,
     scp_company_id                number,
     scp_param_name                varchar2(100),
     scp_param_value               varchar2(1000)
 );
create index isch_scp_0 on tsch_scp_params (
         scp_job_id
 );

-- tsch_scs_schedulestatus (GenSchScsSchedulestatusTable)
create table tsch_scs_schedulestatus
 (
     scs_schedule_id               number,
     scs_percent_done              number,
     scs_user_id                   number,
     scs_company_id                number,
     scs_start_time                date,
     scs_update_time               date
 );

-- tsch_srv_server (GenSchSrvServerTable)
create table tsch_srv_server
 (
     srv_port                      number,
     srv_server                    varchar2(100)
 );

-- tsec_cap_ctg_access_prv (GenSecCapCtgAccessPrvTable)
create table tsec_cap_ctg_access_prv
 (
     cap_company_id                number(9, 0),
     cap_cap_id                    number(9, 0),
     cap_node_id                   number(9, 0),
     cap_spec_id                   number(9, 0),
     cap_viewable                  char,
     cap_type                      number(9, 0),
     constraint cap_0_uk
         unique (cap_cap_id, cap_spec_id, cap_node_id)
 );
create index isec_cap_0 on tsec_cap_ctg_access_prv (
         cap_company_id,
         cap_cap_id,
         cap_node_id,
         cap_spec_id,
         cap_viewable
 );
create index isec_cap_1 on tsec_cap_ctg_access_prv (
         cap_cap_id,
         cap_node_id,
         cap_spec_id,
         cap_viewable
 );

-- tsec_cdu_default_view_user (GenSecCduDefaultViewUserTable)
create table tsec_cdu_default_view_user
 (
     cdu_company_id                number(9, 0),
     cdu_user_id                   number(9, 0),
     cdu_object_id                 number(9, 0),
     cdu_object_type               varchar2(1000),
     cdu_view_id                   number(9, 0),
     constraint cdu_0_uk
         unique (cdu_company_id, cdu_user_id, cdu_object_id, cdu_object_type) USING HASH
 );

-- tsec_cma_cap_role_object_map (GenSecCmaCapRoleObjectMapTable)
create table tsec_cma_cap_role_object_map
 (
     cma_company_id                number(9, 0),
     cma_role_id                   number(9, 0),
     cma_object_id                 number(9, 0),
     cma_object_type               varchar2(1000),
     cma_cap_id                    number(9, 0),
     constraint cma_0_pk
         primary key (cma_role_id, cma_object_id, cma_object_type(763)),
     constraint cma_1_uk
         unique (cma_cap_id)
 );
create index isec_cma_0 on tsec_cma_cap_role_object_map (
         cma_cap_id,
         cma_role_id,
         cma_object_id,
         cma_object_type(761)
 );

-- tsec_cmp_company (GenSecCmpCompanyTable)
create table tsec_cmp_company
 (
     cmp_company_id                number(9, 0),
     cmp_company_name              varchar2(60),
     cmp_company_code              varchar2(20),
     cmp_company_type              char,
     cmp_directory                 varchar2(1000),
     cmp_company_url               varchar2(200),
     constraint cmp_0_pk
         primary key (cmp_company_id)
 );

-- tsec_cot_company_attrib (GenSecCotCompanyAttribTable)
create table tsec_cot_company_attrib
 (
     cot_company_id                number(10, 0),
     cot_attrib_name               varchar2(100),
     cot_attrib_value              varchar2(3000)
 );

-- tsec_cvd_ctg_view_detail (GenSecCvdCtgViewDetailTable)
create table tsec_cvd_ctg_view_detail
 (
     cvd_company_id                number(9, 0),
     cvd_view_id                   number(9, 0),
     cvd_node_id                   number(9, 0),
     cvd_spec_id                   number(9, 0),
     cvd_sub_view                  number(9, 0),
     cvd_viewable                  char,
     cvd_order                     number(9, 0),
     cvd_type                      number(9, 0)
 );
create index isec_cvd_0 on tsec_cvd_ctg_view_detail (
         cvd_view_id,
         cvd_sub_view,
         cvd_spec_id,
         cvd_node_id,
         cvd_viewable
 );
create index isec_cvd_1 on tsec_cvd_ctg_view_detail (
         cvd_node_id,
         cvd_view_id,
         cvd_sub_view,
         cvd_viewable,
         cvd_order,
         cvd_type
 );
create index isec_cvd_2 on tsec_cvd_ctg_view_detail (
         cvd_spec_id,
         cvd_node_id,
         cvd_view_id,
         cvd_sub_view,
         cvd_viewable,
         cvd_order,
         cvd_type
 );

-- tsec_cvi_ctg_view (GenSecCviCtgViewTable)
create table tsec_cvi_ctg_view
 (
     cvi_company_id                number(9, 0),
     cvi_object_id                 number(9, 0),
     cvi_object_type               varchar2(1000),
     cvi_view_name                 varchar2(100),
     cvi_view_id                   number(9, 0),
     constraint cvi_0_uk
         unique (cvi_company_id, cvi_object_id, cvi_object_type, cvi_view_name) USING HASH
 );
create index isec_cvi_0 on tsec_cvi_ctg_view (
         cvi_view_id,
         cvi_object_id,
         cvi_object_type(663),
         cvi_view_name
 );

-- tsec_lnk_mylinks (GenSecLnkMylinksTable)
create table tsec_lnk_mylinks
 (
     lnk_company_id                number(9, 0),
     lnk_user_id                   number(9, 0),
     lnk_link                      varchar2(200),
     lnk_creation_date             date,
     constraint lnk_0_pk
         primary key (lnk_company_id, lnk_user_id, lnk_link)
 );

-- tsec_log_useractivity (GenSecLogUseractivityTable)
create table tsec_log_useractivity
 (
     log_user_id                   number(9,0),
     log_company_id                number(9, 0),
     log_page_id                   number(9, 0),
     log_date                      date
 );

-- tsec_lot_login_times (GenSecLotLoginTimesTable)
create table tsec_lot_login_times
 (
     lot_session_id                number(9, 0),
     lot_user_id                   number(9,0),
     lot_company_id                number(9, 0),
     lot_login_time                date,
     lot_logout_time               date,
     lot_logout_method             varchar2(1)
 );

-- tsec_oac_object_action (GenSecOacObjectActionTable)
create table tsec_oac_object_action
 (
     oac_id                        number(9, 0),
     oac_name                      varchar2(60),
     oac_desc                      varchar2(200),
     oac_object_type_id            number(9, 0),
     oac_company_type              char,
     oac_default_obg               char,
     constraint oac_0_pk
         primary key (oac_id)
 );
create index isec_oac_0 on tsec_oac_object_action (
         oac_name
 );

-- tsec_obg_object_group (GenSecObgObjectGroupTable)
create table tsec_obg_object_group
 (
     obg_company_id                number(9, 0),
     obg_id                        number(9, 0),
     obg_name                      varchar2(100),
     obg_description               varchar2(200),
     constraint obg_0_pk
         primary key (obg_id)
 );
create index isec_obg_0 on tsec_obg_object_group (
         obg_name
 );

-- tsec_obt_object_type (GenSecObtObjectTypeTable)
create table tsec_obt_object_type
 (
     obt_id                        number(9, 0),
     obt_name                      varchar2(60),
     obt_desc                      varchar2(200),
     obt_default_obg               char
 );
create index isec_obt_0 on tsec_obt_object_type (
         obt_name
 );

-- tsec_ogm_object_group_map (GenSecOgmObjectGroupMapTable)
create table tsec_ogm_object_group_map
 (
     ogm_company_id                number(9, 0),
     ogm_object_group_id           number(9, 0),
     ogm_object_type_id            number(9, 0)
 );
create index isec_ogm_0 on tsec_ogm_object_group_map (
         ogm_object_group_id,
         ogm_object_type_id,
         ogm_company_id
 );

-- tsec_orm_object_group_role_map (GenSecOrmObjectGroupRoleMapTable)
create table tsec_orm_object_group_role_map
 (
     orm_company_id                number(9, 0),
     orm_object_group_id           number(9, 0),
     orm_role_id                   number(9, 0),
     orm_access                    varchar2(4000),
     orm_access_order              number(9, 0)
 );
create index isec_orm_0 on tsec_orm_object_group_role_map (
         orm_object_group_id,
         orm_role_id,
         orm_company_id
 );
create index isec_orm_1 on tsec_orm_object_group_role_map (
         orm_role_id,
         orm_object_group_id,
         orm_company_id
 );

-- tsec_rat_role_attributes (GenSecRatRoleAttributesTable)
create table tsec_rat_role_attributes
 (
     rat_company_id                number(9, 0),
     rat_role_id                   number(9, 0),
     rat_name                      varchar2(100),
     rat_attr_value                varchar2(3000),
     rat_row_order                 number(9, 0)
 );

-- tsec_rol_role (GenSecRolRoleTable)
create table tsec_rol_role
 (
     rol_company_id                number(9, 0),
     rol_role_id                   number(9, 0),
     rol_role_name                 varchar2(100),
     rol_role_desc                 varchar2(200),
     constraint rol_0_pk
         primary key (rol_role_id)
 );
create index isec_rol_0 on tsec_rol_role (
         rol_role_id,
         rol_role_name
 );
create index isec_rol_1 on tsec_rol_role (
         rol_company_id,
         rol_role_id,
         rol_role_name
 );

-- tsec_rsm_role_to_script_map (GenSecRsmRoleToScriptMapTable)
create table tsec_rsm_role_to_script_map
 (
     rsm_company_id                number(9, 0),
     rsm_role_id                   number(9, 0),
     rsm_script_name               varchar2(500)
 );
create index isec_rsm_0 on tsec_rsm_role_to_script_map (
         rsm_role_id,
         rsm_script_name,
         rsm_company_id
 );

-- tsec_scu_user (GenSecScuUserTable)
create table tsec_scu_user
 (
     scu_user_id                   number(9, 0),
     scu_active                    char,
     scu_username                  varchar2(20),
     scu_password                  varchar2(32),
     scu_first_name                varchar2(100),
     scu_last_name                 varchar2(100),
     scu_company_id                number(9, 0),
     scu_user_phone                varchar2(20),
     scu_user_address              varchar2(200),
     scu_user_email                varchar2(40),
     scu_user_title                varchar2(40),
     scu_user_fax                  varchar2(20),
     scu_log_flag                  number(9,0),
     scu_notify_email              varchar2(40),
     scu_organization_id           number(9,0),
     constraint scu_0_pk
         primary key (scu_user_id),
     constraint scu_1_uk
         unique (scu_username, scu_company_id)
 );

-- tsec_urm_user_role_map (GenSecUrmUserRoleMapTable)
create table tsec_urm_user_role_map
 (
     urm_company_id                number(9, 0),
     urm_user_id                   number(9, 0),
     urm_role_id                   number(9, 0),
     urm_role_request_flag         char
 );
create index isec_urm_0 on tsec_urm_user_role_map (
         urm_user_id,
         urm_role_id,
         urm_company_id
 );
create index isec_urm_1 on tsec_urm_user_role_map (
         urm_role_id,
         urm_user_id,
         urm_company_id
 );

-- tsec_ust_user_setting (GenSecUstUserSettingTable)
create table tsec_ust_user_setting
 (
     ust_company_id                number(9, 0),
     ust_organization_id           number(9, 0),
     ust_user_id                   number(9, 0),
     ust_user_settable             char,
     ust_setting                   varchar2(100),
     ust_instance                  varchar2(100),
     ust_value                     varchar2(3000)
 );

-- tucp_ucp_usage_detail (GenUcpUcpUsageDetailTable)
create table tucp_ucp_usage_detail
 (
     ucp_company_id                number(9, 0),
     ucp_usage_name                varchar2(100),
     ucp_usage_time                date,
     ucp_usage_count               number(9, 0)
 );

-- tusg_usg_usage_event (GenUsgUsgUsageEventTable)
create table tusg_usg_usage_event
 (
     usg_company_id                number(9, 0),
     usg_event_name                varchar2(100),
     usg_timestamp                 date,
     usg_user_id                   number(9, 0),
     usg_description               varchar2(2000)
 );

-- tusr_usr_usage_report (GenUsrUsrUsageReportTable)
create table tusr_usr_usage_report
 (
     usr_company_id                number(9, 0),
     usr_date                      date,
     usr_data_type                 varchar2(100),
     usr_value                     number(9, 0)
 );

-- tutl_lck_lock (GenUtlLckLockTable)
create table tutl_lck_lock
 (
     lck_object_id                 number(9, 0),
     lck_object_type               varchar2(50),
     lck_type                      char,
     lck_read_counter              number(9, 0),
     constraint lck_0_uk
         unique (lck_object_id, lck_object_type, lck_type, lck_read_counter)
 );
create index iutl_lck_0 on tutl_lck_lock (
         lck_object_id,
         lck_object_type,
         lck_type
 );
-- GET_SLAVE_LOCK locks only the rows InnoDB scans: this index lets it scan (and lock) just the slave row
create index iutl_lck_1 on tutl_lck_lock (
         lck_object_id,
         lck_object_type,
         lck_read_counter,
         lck_type
 );

-- tutl_lkh_lock_history (GenUtlLkhLockHistoryTable)
create table tutl_lkh_lock_history
 (
     lkh_object_id                 number(9, 0),
     lkh_object_type               varchar2(50),
     lkh_operation                 varchar2(100),
     lkh_service                   varchar2(100),
     lkh_comment                   varchar2(250),
     lkh_time                      date,
     lkh_thread_name               varchar2(250)
 );

-- twfl_cae_coll_area_entry (GenWflCaeCollAreaEntryTable)
create table twfl_cae_coll_area_entry
 (
     cae_cmp_id                    number(9,0),
     cae_ca_id                     number(9,0),
     cae_entry_id                  number(9,0),
     cae_step_path_id              number(9,0),
     cae_deadline_step_path_id     number(9,0),
     cae_deadline                  date,
     cae_data                      varchar2(3000),
     cae_available                 char
 );
create index iwfl_cae_0 on twfl_cae_coll_area_entry (
         cae_cmp_id,
         cae_ca_id,
         cae_step_path_id,
         cae_entry_id
 );

-- twfl_cah_coll_area_history (GenWflCahCollAreaHistoryTable)
create table twfl_cah_coll_area_history
 (
     cah_ca_name                   varchar2(3000),
     cah_action_type               char,
     cah_user_name                 varchar2(3000),
     cah_date                      date,
     cah_data                      varchar2(3000)
 );

-- twfl_ceh_coll_entry_history (GenWflCehCollEntryHistoryTable)
create table twfl_ceh_coll_entry_history
 (
     ceh_cmp_id                    number(9,0),
     ceh_id                        number(9, 0),
     ceh_date                      date,
     ceh_entry_key                 varchar2(300),
     ceh_ca_name                   varchar2(100),
     ceh_wfl_name                  varchar2(100),
     ceh_user_name                 varchar2(20),
     ceh_step_path                 varchar2(3000),
     ceh_event                     varchar2(100),
     ceh_data                      varchar2(3000)
 );
create index iwfl_ceh_0 on twfl_ceh_coll_entry_history (
         ceh_entry_key,
         ceh_ca_name
 );
create index iwfl_ceh_1 on twfl_ceh_coll_entry_history (
         ceh_date,
         ceh_ca_name
 );

-- twfl_cem_coll_entry_mapping (GenWflCemCollEntryMappingTable)
create table twfl_cem_coll_entry_mapping
 (
     cem_cmp_id                    number(9,0),
     cem_ca_id                     number(9,0),
     cem_ca_entry_id               number(9,0),
     cem_src_ctg_id                number(9,0),
     cem_src_entry_id              number(9,0)
 );
create index iwfl_cem_0 on twfl_cem_coll_entry_mapping (
         cem_ca_id,
         cem_ca_entry_id
 );

-- twfl_coa_collaboration_area (GenWflCoaCollaborationAreaTable)
create table twfl_coa_collaboration_area
 (
     coa_cmp_id                    number(9,0),
     coa_id                        number(9,0),
     coa_name                      varchar2(200),
     coa_desc                      varchar2(3000),
     coa_container_type            varchar2(200),
     coa_wfl_id                    number(9,0),
     coa_src_container_id          number(9,0),
     coa_dst_container_id          number(9,0),
     coa_admin_users               varchar2(3000),
     coa_admin_roles               varchar2(3000),
     coa_deadline_date             date,
     coa_deadline_duration         number(13,0),
     coa_is_locked                 char,
     coa_delete_on_empty           char,
     coa_object_group_id           number(9, 0)
 );
create index iwfl_coa_0 on twfl_coa_collaboration_area (
         coa_cmp_id,
         coa_name
 );
create index iwfl_coa_1 on twfl_coa_collaboration_area (
         coa_cmp_id,
         coa_container_type,
         coa_src_container_id
 );
create index iwfl_coa_2 on twfl_coa_collaboration_area (
         coa_cmp_id,
         coa_container_type,
         coa_dst_container_id
 );

-- twfl_csj_coll_area_step_job (GenWflCsjCollAreaStepJobTable)
create table twfl_csj_coll_area_step_job
 (
     csj_cmp_id                    number(9,0),
     csj_ca_id                     number(9,0),
     csj_entry_id                  number(9,0),
     csj_step_path_id              number(9,0),
     csj_job_id                    number(9,0),
     csj_job_name                  varchar2(200),
     csj_job_type                  varchar2(200),
     csj_job_date                  date,
     csj_schedule_id               number(9,0)
 );
create index iwfl_csj_0 on twfl_csj_coll_area_step_job (
         csj_cmp_id,
         csj_schedule_id
 );

-- twfl_spt_step_path (GenWflSptStepPathTable)
create table twfl_spt_step_path
 (
     spt_cmp_id                    number(9,0),
     spt_id                        number(9,0),
     spt_root_wfl_id               number(9,0),
     spt_leaf_parent_step_id       number(9,0),
     spt_leaf_wfl_id               number(9,0),
     spt_leaf_step_id              number(9,0),
     spt_leaf_step_path            varchar2(400),
     spt_leaf_step_text_path       varchar2(3000)
 );
create index iwfl_spt_0 on twfl_spt_step_path (
         spt_id,
         spt_leaf_step_id,
         spt_leaf_step_path
 );
create index iwfl_spt_1 on twfl_spt_step_path (
         spt_leaf_step_path,
         spt_cmp_id
 );
create index iwfl_spt_2 on twfl_spt_step_path (
         spt_cmp_id,
         spt_id,
         spt_root_wfl_id,
         spt_leaf_step_id,
         spt_leaf_step_path
 );

-- twfl_std_step_def (GenWflStdStepDefTable)
create table twfl_std_step_def
 (
     std_cmp_id                    number(9,0),
     std_wfl_id                    number(9,0),
     std_id                        number(9,0),
     std_name                      varchar2(200),
     std_desc                      varchar2(3000),
     std_type                      varchar2(100),
     std_script_path               varchar2(1000),
     std_deadline_date             date,
     std_deadline_duration         number(13,0),
     std_entry_notification        varchar2(3000),
     std_deadline_notification     varchar2(3000),
     std_allow_add_entries         char(1),
     std_recategorize              char(1)
 );
create index iwfl_std_0 on twfl_std_step_def (
         std_cmp_id,
         std_wfl_id
 );

-- twfl_ste_step_exit_value (GenWflSteStepExitValueTable)
create table twfl_ste_step_exit_value
 (
     ste_cmp_id                    number(9,0),
     ste_step_id                   number(9,0),
     ste_exit_value                varchar2(200)
 );

-- twfl_stn_step_node_id (GenWflStnStepNodeIdTable)
create table twfl_stn_step_node_id
 (
     stn_cmp_id                    number(9,0),
     stn_step_id                   number(9,0),
     stn_node_id                   number(9,0),
     stn_spec_id                   number(9,0)
 );

-- twfl_stp_step_performer (GenWflStpStepPerformerTable)
create table twfl_stp_step_performer
 (
     stp_cmp_id                    number(9,0),
     stp_step_id                   number(9,0),
     stp_role_id                   number(9,0),
     stp_user_id                   number(9,0)
 );

-- twfl_wfd_workflow_def (GenWflWfdWorkflowDefTable)
create table twfl_wfd_workflow_def
 (
     wfd_cmp_id                    number(9,0),
     wfd_id                        number(9,0),
     wfd_name                      varchar2(200),
     wfd_desc                      varchar2(3000),
     wfd_container_type            varchar2(200),
     wfd_gui_available             char,
     wfd_object_group_id           number(9, 0)
 );
create index iwfl_wfd_0 on twfl_wfd_workflow_def (
         wfd_cmp_id,
         wfd_id,
         wfd_name
 );

-- twfl_wfg_workflow_graph (GenWflWfgWorkflowGraphTable)
create table twfl_wfg_workflow_graph
 (
     wfg_cmp_id                    number(9,0),
     wfg_wfl_id                    number(9,0),
     wfg_src_step_id               number(9,0),
     wfg_exit_value                varchar2(200),
     wfg_dst_step_id               number(9,0)
 );
create index iwfl_wfg_0 on twfl_wfg_workflow_graph (
         wfg_cmp_id,
         wfg_wfl_id
 );
create index iwfl_wfg_1 on twfl_wfg_workflow_graph (
         wfg_cmp_id,
         wfg_src_step_id,
         wfg_exit_value
 );
create index iwfl_wfg_2 on twfl_wfg_workflow_graph (
         wfg_cmp_id,
         wfg_dst_step_id
 );

-- tctg_spc_specification (GenCtgSpcSpecificationTable is not in the first commit; the columns follow
-- the row class GenCtgSpcSpecification: company id, id, name (100), xml (3000))
create table tctg_spc_specification
 (
     spc_company_id                number(9, 0),
     spc_id                        number(9, 0),
     spc_name                      varchar2(100),
     spc_xml                       varchar2(3000)
 );
create index ictg_spc_0 on tctg_spc_specification (
         spc_id,
         spc_company_id
 );
create index ictg_spc_1 on tctg_spc_specification (
         spc_name,
         spc_company_id
 );
create index ictg_spc_2 on tctg_spc_specification (
         spc_company_id
 );


-- Synonyms, as views.
create view "req" as select * from tapp_req_request;
create view "alo" as select * from taud_alo_audit_log;
create view "bil" as select * from tbil_bil_billing_info;
create view "caa" as select * from tctg_caa_catalog_attributes;
create view "cab" as select * from tctg_cab_category_attributes;
create view "cat" as select * from tctg_cat_category;
create view "cce" as select * from tctg_cce_ctlg_ctlg_export;
create view "ccm" as select * from tctg_ccm_category_category_map;
create view "cfp" as select * from tctg_cfp_cat_full_paths;
create view "cgm" as select * from tctg_cgm_catalog_catalog_map;
create view "chi" as select * from tctg_chi_category_hierarchy;
create view "cmc" as select * from tctg_cmc_categmap_categories;
create view "cmd" as select * from tctg_cmd_categmap_detail;
create view "csa" as select * from tctg_csa_cat_sys_attr;
create view "csm" as select * from tctg_csm_category_spec_map;
create view "cta" as select * from tctg_cta_categ_tree_attribute;
create view "ctc" as select * from tctg_ctc_cattocat_inhrule;
create view "ctg" as select * from tctg_ctg_catalog;
create view "ctm" as select * from tctg_ctm_categorization_map;
create view "ctr" as select * from tctg_ctr_category_tree;
create view "dsd" as select * from tctg_dsd_data_source_details;
create view "dso" as select * from tctg_dso_data_source;
create view "epr" as select * from tctg_epr_entry_processor_run;
create view "etp" as select * from tctg_etp_entry_tabbed_pane;
create view "fee" as select * from tctg_fee_feed;
create view "fi2" as select * from tctg_fi2_file;
create view "fia" as select * from tctg_fia_file_attribute;
create view "flt" as select * from tctg_flt_inh_flat_targets;
create view "frt" as select * from tctg_frt_flat_rule_targets;
create view "ftf" as select * from tctg_ftf_fetched_files;
create view "icm" as select * from tctg_icm_item_category_map;
create view "ita" as select tctg_ita_item_attributes.*, ROWID from tctg_ita_item_attributes;
create view "itm" as select * from tctg_itm_item;
create view "noa" as select * from tctg_noa_node_attributes;
create view "nod" as select * from tctg_nod_node;
create view "noh" as select * from tctg_noh_node_hierarchy;
create view "obm" as select * from tctg_obm_object_map;
create view "odd" as select * from tctg_odd_ord_detail;
create view "omd" as select * from tctg_omd_object_map_detail;
create view "oms" as select * from tctg_oms_object_map_scripts;
create view "ord" as select * from tctg_ord_ordering;
create view "rul" as select * from tctg_rul_inheritance_rule;
create view "sca" as select * from tctg_sca_selected_category;
create view "sel" as select * from tctg_sel_selection;
create view "seq" as select * from tctg_seq_sequence;
create view "sit" as select * from tctg_sit_selected_item;
create view "spa" as select * from tctg_spa_spec_attributes;
create view "syn" as select * from tctg_syn_syndication;
create view "tar" as select * from tctg_tar_inheritance_targets;
create view "tmt" as select * from tctg_tmt_test_multi_row;
create view "tpa" as select * from tctg_tpa_tabbed_pane_attr;
create view "udl" as select * from tctg_udl_user_defined_logs;
create view "ule" as select * from tctg_ule_user_log_entry_;
create view "ver" as select * from tctg_ver_version;
create view "dgl" as select * from tdis_dgl_distribution_list;
create view "dgp" as select * from tdis_dgp_distribution_group;
create view "dsa" as select * from tdis_dsa_dst_attributes;
create view "dst" as select * from tdis_dst_mkt_distribution;
create view "dad" as select * from tdoc_dad_docstore_audit;
create view "dbl" as select * from tdoc_dbl_doc_blob;
create view "dhi" as select * from tdoc_dhi_doc_hierarchy;
create view "doa" as select * from tdoc_doa_doc_attributes;
create view "sta" as select * from tdoc_sta_staging_area;
create view "ads" as select * from tevt_ads_alert_subscription;
create view "ald" as select * from tevt_ald_alert_description;
create view "atb" as select * from tevt_atb_alerts_table;
create view "ccp" as select * from tevt_ccp_calendar_cmp_pref;
create view "qpr" as select * from tevt_qpr_queue_pointer;
create view "que" as select * from tevt_que_queue;
create view "oga" as select * from torg_oga_org_attributes;
create view "ogt" as select * from torg_ogt_organization_type;
create view "org" as select * from torg_org_organization;
create view "lft" as select * from tper_lft_leftnav;
create view "mdl" as select * from tper_mdl_modules;
create view "pag" as select * from tper_pag_pages;
create view "par" as select * from tper_par_params;
create view "prf" as select * from tper_prf_preferences;
create view "pfi" as select * from tpfm_pfi_perf_index;
create view "pfm" as select * from tpfm_pfm_performance;
create view "ppi" as select * from tpfm_ppi_profile_info;
create view "ppr" as select * from tpfm_ppr_profile;
create view "psd" as select * from tpfm_psd_schedule_detail;
create view "psi" as select * from tpfm_psi_profile_schedule_info;
create view "mod" as select * from tpgc_mod_module;
create view "mxm" as select * from tpgc_mxm_maxmin;
create view "pfr" as select * from tpgc_pfr_preferences;
create view "pgc" as select * from tpgc_pgc_page_customization;
create view "pmr" as select * from tpgc_pmr_params;
create view "oic" as select * from tpor_oic_order_imp_console;
create view "p2i" as select * from tpor_p2i_po_item;
create view "pex" as select * from tpor_pex_po_export;
create view "pfw" as select * from tpor_pfw_po_forward;
create view "poa" as select * from tpor_poa_po_attr;
create view "poh" as select * from tpor_poh_po_history;
create view "por" as select * from tpor_por_purchase_order;
create view "sci" as select * from tpor_sci_cart_item;
create view "sha" as select * from tpor_sha_shopping_cart_attr;
create view "shc" as select * from tpor_shc_shopping_cart;
create view "dtr" as select * from tqmg_dtr_repository;
create view "iqu" as select * from tqmg_iqu_in_queue;
create view "mqu" as select * from tqmg_mqu_queue_definition;
create view "oqu" as select * from tqmg_oqu_out_queue;
create view "rpi" as select * from trpt_rpi_report_instance;
create view "sat" as select * from tsatt_sat_sattribute;
create view "scc" as select * from tsch_scc_completedschedules;
create view "sch" as select * from tsch_sch_schedule;
create view "scj" as select * from tsch_scj_job;
create view "scp" as select * from tsch_scp_params;
create view "scs" as select * from tsch_scs_schedulestatus;
create view "srv" as select * from tsch_srv_server;
create view "cap" as select * from tsec_cap_ctg_access_prv;
create view "cdu" as select * from tsec_cdu_default_view_user;
create view "cma" as select * from tsec_cma_cap_role_object_map;
create view "cmp" as select * from tsec_cmp_company;
create view "cot" as select * from tsec_cot_company_attrib;
create view "cvd" as select * from tsec_cvd_ctg_view_detail;
create view "cvi" as select * from tsec_cvi_ctg_view;
create view "lnk" as select * from tsec_lnk_mylinks;
create view "log" as select * from tsec_log_useractivity;
create view "lot" as select * from tsec_lot_login_times;
create view "oac" as select * from tsec_oac_object_action;
create view "obg" as select * from tsec_obg_object_group;
create view "obt" as select * from tsec_obt_object_type;
create view "ogm" as select * from tsec_ogm_object_group_map;
create view "orm" as select * from tsec_orm_object_group_role_map;
create view "rat" as select * from tsec_rat_role_attributes;
create view "rol" as select * from tsec_rol_role;
create view "rsm" as select * from tsec_rsm_role_to_script_map;
create view "scu" as select * from tsec_scu_user;
create view "urm" as select * from tsec_urm_user_role_map;
create view "ust" as select * from tsec_ust_user_setting;
create view "ucp" as select * from tucp_ucp_usage_detail;
create view "usg" as select * from tusg_usg_usage_event;
create view "usr" as select * from tusr_usr_usage_report;
create view "lck" as select * from tutl_lck_lock;
create view "lkh" as select * from tutl_lkh_lock_history;
create view "cae" as select * from twfl_cae_coll_area_entry;
create view "cah" as select * from twfl_cah_coll_area_history;
create view "ceh" as select * from twfl_ceh_coll_entry_history;
create view "cem" as select * from twfl_cem_coll_entry_mapping;
create view "coa" as select * from twfl_coa_collaboration_area;
create view "csj" as select * from twfl_csj_coll_area_step_job;
create view "spt" as select * from twfl_spt_step_path;
create view "std" as select * from twfl_std_step_def;
create view "ste" as select * from twfl_ste_step_exit_value;
create view "stn" as select * from twfl_stn_step_node_id;
create view "stp" as select * from twfl_stp_step_performer;
create view "wfd" as select * from twfl_wfd_workflow_def;
create view "wfg" as select * from twfl_wfg_workflow_graph;
create view spc as select * from tctg_spc_specification;


-- Sequences (q<module>_<id column>).
create sequence qapp_req_id start with 1 increment by 1 nocache;
create sequence qaud_alo_id start with 1 increment by 1 nocache;
create sequence qctg_cat_id start with 1 increment by 1 nocache;
create sequence qctg_cce_id start with 1 increment by 1 nocache;
create sequence qctg_cmd_detail_id start with 1 increment by 1 nocache;
create sequence qctg_ctg_id start with 1 increment by 1 nocache;
create sequence qctg_ctm_categmap_id start with 1 increment by 1 nocache;
create sequence qctg_ctr_id start with 1 increment by 1 nocache;
create sequence qctg_dso_id start with 1 increment by 1 nocache;
create sequence qctg_epr_run_id start with 1 increment by 1 nocache;
create sequence qctg_etp_tab_id start with 1 increment by 1 nocache;
create sequence qctg_fee_feed_id start with 1 increment by 1 nocache;
create sequence qctg_fi2_file_id start with 1 increment by 1 nocache;
create sequence QCTG_ITM_ID start with 1 increment by 1 nocache;
create sequence qctg_nod_id start with 1 increment by 1 nocache;
create sequence qctg_obm_id start with 1 increment by 1 nocache;
create sequence qctg_ord_id start with 1 increment by 1 nocache;
create sequence qctg_rul_id start with 1 increment by 1 nocache;
create sequence qctg_sel_selection_id start with 1 increment by 1 nocache;
create sequence qctg_syn_syndication_id start with 1 increment by 1 nocache;
create sequence qctg_udl_id start with 1 increment by 1 nocache;
create sequence qctg_ule_log_entry_id start with 1 increment by 1 nocache;
create sequence qctg_ver_id start with 1 increment by 1 nocache;
create sequence qdis_dgp_distribution_group_id start with 1 increment by 1 nocache;
create sequence qdis_dst_distribution_id start with 1 increment by 1 nocache;
create sequence qdoc_dbl_doc_id start with 1 increment by 1 nocache;
create sequence qdoc_sta_id start with 1 increment by 1 nocache;
create sequence qevt_ald_arl_desc_id start with 1 increment by 1 nocache;
create sequence qevt_atb_instance_id start with 1 increment by 1 nocache;
create sequence qevt_que_id start with 1 increment by 1 nocache;
create sequence qorg_ogt_org_type_id start with 1 increment by 1 nocache;
create sequence qorg_org_organization_id start with 1 increment by 1 nocache;
create sequence qper_lft_window_id start with 1 increment by 1 nocache;
create sequence qper_pag_page_id start with 1 increment by 1 nocache;
create sequence qper_prf_instance_id start with 1 increment by 1 nocache;
create sequence qpfm_pfi_index start with 1 increment by 1 nocache;
create sequence qpfm_ppi_profile_id start with 1 increment by 1 nocache;
create sequence qpgc_mod_module_id start with 1 increment by 1 nocache;
create sequence qpgc_pfr_instance_id start with 1 increment by 1 nocache;
create sequence qpgc_pgc_page_id start with 1 increment by 1 nocache;
create sequence qpor_oic_id start with 1 increment by 1 nocache;
create sequence qpor_pex_po_export_id start with 1 increment by 1 nocache;
create sequence qpor_por_po_id start with 1 increment by 1 nocache;
create sequence qpor_shc_cart_id start with 1 increment by 1 nocache;
create sequence qqmg_dtr_id start with 1 increment by 1 nocache;
create sequence qqmg_iqu_in_id start with 1 increment by 1 nocache;
create sequence qqmg_mqu_q_id start with 1 increment by 1 nocache;
create sequence qqmg_oqu_out_id start with 1 increment by 1 nocache;
create sequence qrpt_rpi_report_instance_id start with 1 increment by 1 nocache;
create sequence qsch_scc_schedule_index start with 1 increment by 1 nocache;
create sequence qsch_sch_schedule_id start with 1 increment by 1 nocache;
create sequence qsch_scj_job_id start with 1 increment by 1 nocache;
create sequence qsec_cma_cap_id start with 1 increment by 1 nocache;
create sequence qsec_cvi_view_id start with 1 increment by 1 nocache;
create sequence qsec_lot_session_id start with 1 increment by 1 nocache;
create sequence qsec_oac_id start with 1 increment by 1 nocache;
create sequence qsec_obg_id start with 1 increment by 1 nocache;
create sequence qsec_obt_id start with 1 increment by 1 nocache;
create sequence qsec_rol_role_id start with 1 increment by 1 nocache;
create sequence qsec_scu_user_id start with 1 increment by 1 nocache;
create sequence qutl_lck_read_counter start with 1 increment by 1 nocache;
create sequence qwfl_ceh_id start with 1 increment by 1 nocache;
create sequence qwfl_coa_id start with 1 increment by 1 nocache;
create sequence qwfl_spt_id start with 1 increment by 1 nocache;
create sequence qwfl_std_id start with 1 increment by 1 nocache;
create sequence qwfl_wfd_id start with 1 increment by 1 nocache;
create sequence po_file_next_seq start with 1 increment by 1 nocache;
create sequence qctg_lkp_updates start with 1 increment by 1 nocache;
create sequence qctg_aggregation_queue_id start with 1 increment by 1 nocache;


-- Oracle routines that the given code calls and MariaDB does not have.
DELIMITER /

-- Called on every new connection by LiteDBManager and ThinPoolDBManager:
--   call DBMS_APPLICATION_INFO.SET_CLIENT_INFO(?)
-- Keeps the client info in the session variable @client_info, like Oracle keeps it in the session.
CREATE OR REPLACE PACKAGE DBMS_APPLICATION_INFO AS
  PROCEDURE SET_CLIENT_INFO(client_info VARCHAR2);
END;
/
CREATE OR REPLACE PACKAGE BODY DBMS_APPLICATION_INFO AS
  PROCEDURE SET_CLIENT_INFO(client_info VARCHAR2) AS
  BEGIN
    SET @client_info = client_info;
  END;
END;
/

-- TO_DATE(string, format) with the Oracle format elements the code uses (DD, MON, MONTH, MM, YYYY,
-- RRRR, YY, RR, HH24, HH12, HH, MI, SS, DY, AM/PM). A string shorter than its format is read as far as
-- it goes (so '01-JAN-2020' fits 'DD-MON-RRRR HH24:MI:SS'). A NULL format means DD-MON-RR.
CREATE OR REPLACE FUNCTION to_date(str VARCHAR2, fmt VARCHAR2) RETURN DATETIME DETERMINISTIC AS
  f VARCHAR2(200);
BEGIN
  IF str IS NULL THEN
    RETURN NULL;
  END IF;
  f := UPPER(NVL(fmt, 'DD-MON-RR'));
  f := REPLACE(f, 'HH24', '%H');
  f := REPLACE(f, 'HH12', '%h');
  f := REPLACE(f, 'HH', '%h');
  f := REPLACE(f, 'MI', '%i');
  f := REPLACE(f, 'SS', '%s');
  f := REPLACE(f, 'YYYY', '%Y');
  f := REPLACE(f, 'RRRR', '%Y');
  f := REPLACE(f, 'YY', '%y');
  f := REPLACE(f, 'RR', '%y');
  f := REPLACE(f, 'MONTH', '%M');
  f := REPLACE(f, 'MON', '%b');
  f := REPLACE(f, 'MM', '%m');
  f := REPLACE(f, 'DY', '%a');
  f := REPLACE(f, 'DD', '%d');
  f := REPLACE(f, 'AM', '%p');
  f := REPLACE(f, 'PM', '%p');
  RETURN STR_TO_DATE(TRIM(str), f);
END;
/

-- TO_NUMBER(string): the number a string holds (NULL for NULL).
CREATE OR REPLACE FUNCTION to_number(str VARCHAR2) RETURN DOUBLE DETERMINISTIC AS
BEGIN
  IF str IS NULL THEN
    RETURN NULL;
  END IF;
  RETURN CAST(TRIM(str) AS DOUBLE);
END;
/

-- EMPTY_BLOB(): the value the generated INSERT statements put into a blob column before the
-- content is written.
CREATE OR REPLACE FUNCTION empty_blob() RETURN BLOB DETERMINISTIC AS
BEGIN
  RETURN '';
END;
/

-- TO_CHAR(number) without a format, as Oracle writes it: no trailing zeros after the point, no point
-- for a whole number, no 0 before it (0.5 gives '.5'). MariaDB's TO_CHAR takes only dates and
-- strings: the pool's connections (OracleClauses) call this for TO_CHAR(<column>_VALUE_NUMERIC).
CREATE OR REPLACE FUNCTION to_char_number(n DECIMAL(65, 30)) RETURN VARCHAR2 DETERMINISTIC AS
  s VARCHAR2(100);
BEGIN
  IF n IS NULL THEN
    RETURN NULL;
  END IF;
  s := TRIM(TRAILING '.' FROM TRIM(TRAILING '0' FROM CAST(n AS CHAR)));
  IF s LIKE '0.%' THEN
    s := SUBSTR(s, 2);
  ELSIF s LIKE '-0.%' THEN
    s := '-' || SUBSTR(s, 3);
  END IF;
  RETURN s;
END;
/

DELIMITER ;


-- The given SQL names some tables and synonyms in upper case (FROM TCTG_ITM_ITEM). Where the server
-- compares table names case-sensitively (lower_case_table_names=0, the default on Linux), the
-- upper-case names are made as views too; with lower_case_table_names=1 nothing is needed.
DELIMITER /
BEGIN
  IF @@lower_case_table_names = 0 THEN
    CREATE VIEW "TAPP_REQ_REQUEST" AS SELECT * FROM tapp_req_request;
    CREATE VIEW "TAUD_ALO_AUDIT_LOG" AS SELECT * FROM taud_alo_audit_log;
    CREATE VIEW "TBIL_BIL_BILLING_INFO" AS SELECT * FROM tbil_bil_billing_info;
    CREATE VIEW "TCTG_CAA_CATALOG_ATTRIBUTES" AS SELECT * FROM tctg_caa_catalog_attributes;
    CREATE VIEW "TCTG_CAB_CATEGORY_ATTRIBUTES" AS SELECT * FROM tctg_cab_category_attributes;
    CREATE VIEW "TCTG_CAT_CATEGORY" AS SELECT * FROM tctg_cat_category;
    CREATE VIEW "TCTG_CCE_CTLG_CTLG_EXPORT" AS SELECT * FROM tctg_cce_ctlg_ctlg_export;
    CREATE VIEW "TCTG_CCM_CATEGORY_CATEGORY_MAP" AS SELECT * FROM tctg_ccm_category_category_map;
    CREATE VIEW "TCTG_CFP_CAT_FULL_PATHS" AS SELECT * FROM tctg_cfp_cat_full_paths;
    CREATE VIEW "TCTG_CGM_CATALOG_CATALOG_MAP" AS SELECT * FROM tctg_cgm_catalog_catalog_map;
    CREATE VIEW "TCTG_CHI_CATEGORY_HIERARCHY" AS SELECT * FROM tctg_chi_category_hierarchy;
    CREATE VIEW "TCTG_CMC_CATEGMAP_CATEGORIES" AS SELECT * FROM tctg_cmc_categmap_categories;
    CREATE VIEW "TCTG_CMD_CATEGMAP_DETAIL" AS SELECT * FROM tctg_cmd_categmap_detail;
    CREATE VIEW "TCTG_CSA_CAT_SYS_ATTR" AS SELECT * FROM tctg_csa_cat_sys_attr;
    CREATE VIEW "TCTG_CSM_CATEGORY_SPEC_MAP" AS SELECT * FROM tctg_csm_category_spec_map;
    CREATE VIEW "TCTG_CTA_CATEG_TREE_ATTRIBUTE" AS SELECT * FROM tctg_cta_categ_tree_attribute;
    CREATE VIEW "TCTG_CTC_CATTOCAT_INHRULE" AS SELECT * FROM tctg_ctc_cattocat_inhrule;
    CREATE VIEW "TCTG_CTG_CATALOG" AS SELECT * FROM tctg_ctg_catalog;
    CREATE VIEW "TCTG_CTM_CATEGORIZATION_MAP" AS SELECT * FROM tctg_ctm_categorization_map;
    CREATE VIEW "TCTG_CTR_CATEGORY_TREE" AS SELECT * FROM tctg_ctr_category_tree;
    CREATE VIEW "TCTG_DSD_DATA_SOURCE_DETAILS" AS SELECT * FROM tctg_dsd_data_source_details;
    CREATE VIEW "TCTG_DSO_DATA_SOURCE" AS SELECT * FROM tctg_dso_data_source;
    CREATE VIEW "TCTG_EPR_ENTRY_PROCESSOR_RUN" AS SELECT * FROM tctg_epr_entry_processor_run;
    CREATE VIEW "TCTG_ETP_ENTRY_TABBED_PANE" AS SELECT * FROM tctg_etp_entry_tabbed_pane;
    CREATE VIEW "TCTG_FEE_FEED" AS SELECT * FROM tctg_fee_feed;
    CREATE VIEW "TCTG_FI2_FILE" AS SELECT * FROM tctg_fi2_file;
    CREATE VIEW "TCTG_FIA_FILE_ATTRIBUTE" AS SELECT * FROM tctg_fia_file_attribute;
    CREATE VIEW "TCTG_FLT_INH_FLAT_TARGETS" AS SELECT * FROM tctg_flt_inh_flat_targets;
    CREATE VIEW "TCTG_FRT_FLAT_RULE_TARGETS" AS SELECT * FROM tctg_frt_flat_rule_targets;
    CREATE VIEW "TCTG_FTF_FETCHED_FILES" AS SELECT * FROM tctg_ftf_fetched_files;
    CREATE VIEW "TCTG_ICM_ITEM_CATEGORY_MAP" AS SELECT * FROM tctg_icm_item_category_map;
    CREATE VIEW "TCTG_ITA_ITEM_ATTRIBUTES" AS SELECT * FROM tctg_ita_item_attributes;
    CREATE VIEW "TCTG_ITM_ITEM" AS SELECT * FROM tctg_itm_item;
    CREATE VIEW "TCTG_NOA_NODE_ATTRIBUTES" AS SELECT * FROM tctg_noa_node_attributes;
    CREATE VIEW "TCTG_NOD_NODE" AS SELECT * FROM tctg_nod_node;
    CREATE VIEW "TCTG_NOH_NODE_HIERARCHY" AS SELECT * FROM tctg_noh_node_hierarchy;
    CREATE VIEW "TCTG_OBM_OBJECT_MAP" AS SELECT * FROM tctg_obm_object_map;
    CREATE VIEW "TCTG_ODD_ORD_DETAIL" AS SELECT * FROM tctg_odd_ord_detail;
    CREATE VIEW "TCTG_OMD_OBJECT_MAP_DETAIL" AS SELECT * FROM tctg_omd_object_map_detail;
    CREATE VIEW "TCTG_OMS_OBJECT_MAP_SCRIPTS" AS SELECT * FROM tctg_oms_object_map_scripts;
    CREATE VIEW "TCTG_ORD_ORDERING" AS SELECT * FROM tctg_ord_ordering;
    CREATE VIEW "TCTG_RUL_INHERITANCE_RULE" AS SELECT * FROM tctg_rul_inheritance_rule;
    CREATE VIEW "TCTG_SCA_SELECTED_CATEGORY" AS SELECT * FROM tctg_sca_selected_category;
    CREATE VIEW "TCTG_SEL_SELECTION" AS SELECT * FROM tctg_sel_selection;
    CREATE VIEW "TCTG_SEQ_SEQUENCE" AS SELECT * FROM tctg_seq_sequence;
    CREATE VIEW "TCTG_SIT_SELECTED_ITEM" AS SELECT * FROM tctg_sit_selected_item;
    CREATE VIEW "TCTG_SPA_SPEC_ATTRIBUTES" AS SELECT * FROM tctg_spa_spec_attributes;
    CREATE VIEW "TCTG_SYN_SYNDICATION" AS SELECT * FROM tctg_syn_syndication;
    CREATE VIEW "TCTG_TAR_INHERITANCE_TARGETS" AS SELECT * FROM tctg_tar_inheritance_targets;
    CREATE VIEW "TCTG_TMT_TEST_MULTI_ROW" AS SELECT * FROM tctg_tmt_test_multi_row;
    CREATE VIEW "TCTG_TPA_TABBED_PANE_ATTR" AS SELECT * FROM tctg_tpa_tabbed_pane_attr;
    CREATE VIEW "TCTG_UDL_USER_DEFINED_LOGS" AS SELECT * FROM tctg_udl_user_defined_logs;
    CREATE VIEW "TCTG_ULE_USER_LOG_ENTRY_" AS SELECT * FROM tctg_ule_user_log_entry_;
    CREATE VIEW "TCTG_VER_VERSION" AS SELECT * FROM tctg_ver_version;
    CREATE VIEW "TDIS_DGL_DISTRIBUTION_LIST" AS SELECT * FROM tdis_dgl_distribution_list;
    CREATE VIEW "TDIS_DGP_DISTRIBUTION_GROUP" AS SELECT * FROM tdis_dgp_distribution_group;
    CREATE VIEW "TDIS_DSA_DST_ATTRIBUTES" AS SELECT * FROM tdis_dsa_dst_attributes;
    CREATE VIEW "TDIS_DST_MKT_DISTRIBUTION" AS SELECT * FROM tdis_dst_mkt_distribution;
    CREATE VIEW "TDOC_DAD_DOCSTORE_AUDIT" AS SELECT * FROM tdoc_dad_docstore_audit;
    CREATE VIEW "TDOC_DBL_DOC_BLOB" AS SELECT * FROM tdoc_dbl_doc_blob;
    CREATE VIEW "TDOC_DHI_DOC_HIERARCHY" AS SELECT * FROM tdoc_dhi_doc_hierarchy;
    CREATE VIEW "TDOC_DOA_DOC_ATTRIBUTES" AS SELECT * FROM tdoc_doa_doc_attributes;
    CREATE VIEW "TDOC_STA_STAGING_AREA" AS SELECT * FROM tdoc_sta_staging_area;
    CREATE VIEW "TEVT_ADS_ALERT_SUBSCRIPTION" AS SELECT * FROM tevt_ads_alert_subscription;
    CREATE VIEW "TEVT_ALD_ALERT_DESCRIPTION" AS SELECT * FROM tevt_ald_alert_description;
    CREATE VIEW "TEVT_ATB_ALERTS_TABLE" AS SELECT * FROM tevt_atb_alerts_table;
    CREATE VIEW "TEVT_CCP_CALENDAR_CMP_PREF" AS SELECT * FROM tevt_ccp_calendar_cmp_pref;
    CREATE VIEW "TEVT_QPR_QUEUE_POINTER" AS SELECT * FROM tevt_qpr_queue_pointer;
    CREATE VIEW "TEVT_QUE_QUEUE" AS SELECT * FROM tevt_que_queue;
    CREATE VIEW "TORG_OGA_ORG_ATTRIBUTES" AS SELECT * FROM torg_oga_org_attributes;
    CREATE VIEW "TORG_OGT_ORGANIZATION_TYPE" AS SELECT * FROM torg_ogt_organization_type;
    CREATE VIEW "TORG_ORG_ORGANIZATION" AS SELECT * FROM torg_org_organization;
    CREATE VIEW "TPER_LFT_LEFTNAV" AS SELECT * FROM tper_lft_leftnav;
    CREATE VIEW "TPER_MDL_MODULES" AS SELECT * FROM tper_mdl_modules;
    CREATE VIEW "TPER_PAG_PAGES" AS SELECT * FROM tper_pag_pages;
    CREATE VIEW "TPER_PAR_PARAMS" AS SELECT * FROM tper_par_params;
    CREATE VIEW "TPER_PRF_PREFERENCES" AS SELECT * FROM tper_prf_preferences;
    CREATE VIEW "TPFM_PFI_PERF_INDEX" AS SELECT * FROM tpfm_pfi_perf_index;
    CREATE VIEW "TPFM_PFM_PERFORMANCE" AS SELECT * FROM tpfm_pfm_performance;
    CREATE VIEW "TPFM_PPI_PROFILE_INFO" AS SELECT * FROM tpfm_ppi_profile_info;
    CREATE VIEW "TPFM_PPR_PROFILE" AS SELECT * FROM tpfm_ppr_profile;
    CREATE VIEW "TPFM_PSD_SCHEDULE_DETAIL" AS SELECT * FROM tpfm_psd_schedule_detail;
    CREATE VIEW "TPFM_PSI_PROFILE_SCHEDULE_INFO" AS SELECT * FROM tpfm_psi_profile_schedule_info;
    CREATE VIEW "TPGC_MOD_MODULE" AS SELECT * FROM tpgc_mod_module;
    CREATE VIEW "TPGC_MXM_MAXMIN" AS SELECT * FROM tpgc_mxm_maxmin;
    CREATE VIEW "TPGC_PFR_PREFERENCES" AS SELECT * FROM tpgc_pfr_preferences;
    CREATE VIEW "TPGC_PGC_PAGE_CUSTOMIZATION" AS SELECT * FROM tpgc_pgc_page_customization;
    CREATE VIEW "TPGC_PMR_PARAMS" AS SELECT * FROM tpgc_pmr_params;
    CREATE VIEW "TPOR_OIC_ORDER_IMP_CONSOLE" AS SELECT * FROM tpor_oic_order_imp_console;
    CREATE VIEW "TPOR_P2I_PO_ITEM" AS SELECT * FROM tpor_p2i_po_item;
    CREATE VIEW "TPOR_PEX_PO_EXPORT" AS SELECT * FROM tpor_pex_po_export;
    CREATE VIEW "TPOR_PFW_PO_FORWARD" AS SELECT * FROM tpor_pfw_po_forward;
    CREATE VIEW "TPOR_POA_PO_ATTR" AS SELECT * FROM tpor_poa_po_attr;
    CREATE VIEW "TPOR_POH_PO_HISTORY" AS SELECT * FROM tpor_poh_po_history;
    CREATE VIEW "TPOR_POR_PURCHASE_ORDER" AS SELECT * FROM tpor_por_purchase_order;
    CREATE VIEW "TPOR_SCI_CART_ITEM" AS SELECT * FROM tpor_sci_cart_item;
    CREATE VIEW "TPOR_SHA_SHOPPING_CART_ATTR" AS SELECT * FROM tpor_sha_shopping_cart_attr;
    CREATE VIEW "TPOR_SHC_SHOPPING_CART" AS SELECT * FROM tpor_shc_shopping_cart;
    CREATE VIEW "TQMG_DTR_REPOSITORY" AS SELECT * FROM tqmg_dtr_repository;
    CREATE VIEW "TQMG_IQU_IN_QUEUE" AS SELECT * FROM tqmg_iqu_in_queue;
    CREATE VIEW "TQMG_MQU_QUEUE_DEFINITION" AS SELECT * FROM tqmg_mqu_queue_definition;
    CREATE VIEW "TQMG_OQU_OUT_QUEUE" AS SELECT * FROM tqmg_oqu_out_queue;
    CREATE VIEW "TRPT_RPI_REPORT_INSTANCE" AS SELECT * FROM trpt_rpi_report_instance;
    CREATE VIEW "TSATT_SAT_SATTRIBUTE" AS SELECT * FROM tsatt_sat_sattribute;
    CREATE VIEW "TSCH_SCC_COMPLETEDSCHEDULES" AS SELECT * FROM tsch_scc_completedschedules;
    CREATE VIEW "TSCH_SCH_SCHEDULE" AS SELECT * FROM tsch_sch_schedule;
    CREATE VIEW "TSCH_SCJ_JOB" AS SELECT * FROM tsch_scj_job;
    CREATE VIEW "TSCH_SCP_PARAMS" AS SELECT * FROM tsch_scp_params;
    CREATE VIEW "TSCH_SCS_SCHEDULESTATUS" AS SELECT * FROM tsch_scs_schedulestatus;
    CREATE VIEW "TSCH_SRV_SERVER" AS SELECT * FROM tsch_srv_server;
    CREATE VIEW "TSEC_CAP_CTG_ACCESS_PRV" AS SELECT * FROM tsec_cap_ctg_access_prv;
    CREATE VIEW "TSEC_CDU_DEFAULT_VIEW_USER" AS SELECT * FROM tsec_cdu_default_view_user;
    CREATE VIEW "TSEC_CMA_CAP_ROLE_OBJECT_MAP" AS SELECT * FROM tsec_cma_cap_role_object_map;
    CREATE VIEW "TSEC_CMP_COMPANY" AS SELECT * FROM tsec_cmp_company;
    CREATE VIEW "TSEC_COT_COMPANY_ATTRIB" AS SELECT * FROM tsec_cot_company_attrib;
    CREATE VIEW "TSEC_CVD_CTG_VIEW_DETAIL" AS SELECT * FROM tsec_cvd_ctg_view_detail;
    CREATE VIEW "TSEC_CVI_CTG_VIEW" AS SELECT * FROM tsec_cvi_ctg_view;
    CREATE VIEW "TSEC_LNK_MYLINKS" AS SELECT * FROM tsec_lnk_mylinks;
    CREATE VIEW "TSEC_LOG_USERACTIVITY" AS SELECT * FROM tsec_log_useractivity;
    CREATE VIEW "TSEC_LOT_LOGIN_TIMES" AS SELECT * FROM tsec_lot_login_times;
    CREATE VIEW "TSEC_OAC_OBJECT_ACTION" AS SELECT * FROM tsec_oac_object_action;
    CREATE VIEW "TSEC_OBG_OBJECT_GROUP" AS SELECT * FROM tsec_obg_object_group;
    CREATE VIEW "TSEC_OBT_OBJECT_TYPE" AS SELECT * FROM tsec_obt_object_type;
    CREATE VIEW "TSEC_OGM_OBJECT_GROUP_MAP" AS SELECT * FROM tsec_ogm_object_group_map;
    CREATE VIEW "TSEC_ORM_OBJECT_GROUP_ROLE_MAP" AS SELECT * FROM tsec_orm_object_group_role_map;
    CREATE VIEW "TSEC_RAT_ROLE_ATTRIBUTES" AS SELECT * FROM tsec_rat_role_attributes;
    CREATE VIEW "TSEC_ROL_ROLE" AS SELECT * FROM tsec_rol_role;
    CREATE VIEW "TSEC_RSM_ROLE_TO_SCRIPT_MAP" AS SELECT * FROM tsec_rsm_role_to_script_map;
    CREATE VIEW "TSEC_SCU_USER" AS SELECT * FROM tsec_scu_user;
    CREATE VIEW "TSEC_URM_USER_ROLE_MAP" AS SELECT * FROM tsec_urm_user_role_map;
    CREATE VIEW "TSEC_UST_USER_SETTING" AS SELECT * FROM tsec_ust_user_setting;
    CREATE VIEW "TUCP_UCP_USAGE_DETAIL" AS SELECT * FROM tucp_ucp_usage_detail;
    CREATE VIEW "TUSG_USG_USAGE_EVENT" AS SELECT * FROM tusg_usg_usage_event;
    CREATE VIEW "TUSR_USR_USAGE_REPORT" AS SELECT * FROM tusr_usr_usage_report;
    CREATE VIEW "TUTL_LCK_LOCK" AS SELECT * FROM tutl_lck_lock;
    CREATE VIEW "TUTL_LKH_LOCK_HISTORY" AS SELECT * FROM tutl_lkh_lock_history;
    CREATE VIEW "TWFL_CAE_COLL_AREA_ENTRY" AS SELECT * FROM twfl_cae_coll_area_entry;
    CREATE VIEW "TWFL_CAH_COLL_AREA_HISTORY" AS SELECT * FROM twfl_cah_coll_area_history;
    CREATE VIEW "TWFL_CEH_COLL_ENTRY_HISTORY" AS SELECT * FROM twfl_ceh_coll_entry_history;
    CREATE VIEW "TWFL_CEM_COLL_ENTRY_MAPPING" AS SELECT * FROM twfl_cem_coll_entry_mapping;
    CREATE VIEW "TWFL_COA_COLLABORATION_AREA" AS SELECT * FROM twfl_coa_collaboration_area;
    CREATE VIEW "TWFL_CSJ_COLL_AREA_STEP_JOB" AS SELECT * FROM twfl_csj_coll_area_step_job;
    CREATE VIEW "TWFL_SPT_STEP_PATH" AS SELECT * FROM twfl_spt_step_path;
    CREATE VIEW "TWFL_STD_STEP_DEF" AS SELECT * FROM twfl_std_step_def;
    CREATE VIEW "TWFL_STE_STEP_EXIT_VALUE" AS SELECT * FROM twfl_ste_step_exit_value;
    CREATE VIEW "TWFL_STN_STEP_NODE_ID" AS SELECT * FROM twfl_stn_step_node_id;
    CREATE VIEW "TWFL_STP_STEP_PERFORMER" AS SELECT * FROM twfl_stp_step_performer;
    CREATE VIEW "TWFL_WFD_WORKFLOW_DEF" AS SELECT * FROM twfl_wfd_workflow_def;
    CREATE VIEW "TWFL_WFG_WORKFLOW_GRAPH" AS SELECT * FROM twfl_wfg_workflow_graph;
    CREATE VIEW "TCTG_SPC_SPECIFICATION" AS SELECT * FROM tctg_spc_specification;
    CREATE VIEW "REQ" AS SELECT * FROM tapp_req_request;
    CREATE VIEW "ALO" AS SELECT * FROM taud_alo_audit_log;
    CREATE VIEW "BIL" AS SELECT * FROM tbil_bil_billing_info;
    CREATE VIEW "CAA" AS SELECT * FROM tctg_caa_catalog_attributes;
    CREATE VIEW "CAB" AS SELECT * FROM tctg_cab_category_attributes;
    CREATE VIEW "CAT" AS SELECT * FROM tctg_cat_category;
    CREATE VIEW "CCE" AS SELECT * FROM tctg_cce_ctlg_ctlg_export;
    CREATE VIEW "CCM" AS SELECT * FROM tctg_ccm_category_category_map;
    CREATE VIEW "CFP" AS SELECT * FROM tctg_cfp_cat_full_paths;
    CREATE VIEW "CGM" AS SELECT * FROM tctg_cgm_catalog_catalog_map;
    CREATE VIEW "CHI" AS SELECT * FROM tctg_chi_category_hierarchy;
    CREATE VIEW "CMC" AS SELECT * FROM tctg_cmc_categmap_categories;
    CREATE VIEW "CMD" AS SELECT * FROM tctg_cmd_categmap_detail;
    CREATE VIEW "CSA" AS SELECT * FROM tctg_csa_cat_sys_attr;
    CREATE VIEW "CSM" AS SELECT * FROM tctg_csm_category_spec_map;
    CREATE VIEW "CTA" AS SELECT * FROM tctg_cta_categ_tree_attribute;
    CREATE VIEW "CTC" AS SELECT * FROM tctg_ctc_cattocat_inhrule;
    CREATE VIEW "CTG" AS SELECT * FROM tctg_ctg_catalog;
    CREATE VIEW "CTM" AS SELECT * FROM tctg_ctm_categorization_map;
    CREATE VIEW "CTR" AS SELECT * FROM tctg_ctr_category_tree;
    CREATE VIEW "DSD" AS SELECT * FROM tctg_dsd_data_source_details;
    CREATE VIEW "DSO" AS SELECT * FROM tctg_dso_data_source;
    CREATE VIEW "EPR" AS SELECT * FROM tctg_epr_entry_processor_run;
    CREATE VIEW "ETP" AS SELECT * FROM tctg_etp_entry_tabbed_pane;
    CREATE VIEW "FEE" AS SELECT * FROM tctg_fee_feed;
    CREATE VIEW "FI2" AS SELECT * FROM tctg_fi2_file;
    CREATE VIEW "FIA" AS SELECT * FROM tctg_fia_file_attribute;
    CREATE VIEW "FLT" AS SELECT * FROM tctg_flt_inh_flat_targets;
    CREATE VIEW "FRT" AS SELECT * FROM tctg_frt_flat_rule_targets;
    CREATE VIEW "FTF" AS SELECT * FROM tctg_ftf_fetched_files;
    CREATE VIEW "ICM" AS SELECT * FROM tctg_icm_item_category_map;
    CREATE VIEW "ITA" AS SELECT * FROM tctg_ita_item_attributes;
    CREATE VIEW "ITM" AS SELECT * FROM tctg_itm_item;
    CREATE VIEW "NOA" AS SELECT * FROM tctg_noa_node_attributes;
    CREATE VIEW "NOD" AS SELECT * FROM tctg_nod_node;
    CREATE VIEW "NOH" AS SELECT * FROM tctg_noh_node_hierarchy;
    CREATE VIEW "OBM" AS SELECT * FROM tctg_obm_object_map;
    CREATE VIEW "ODD" AS SELECT * FROM tctg_odd_ord_detail;
    CREATE VIEW "OMD" AS SELECT * FROM tctg_omd_object_map_detail;
    CREATE VIEW "OMS" AS SELECT * FROM tctg_oms_object_map_scripts;
    CREATE VIEW "ORD" AS SELECT * FROM tctg_ord_ordering;
    CREATE VIEW "RUL" AS SELECT * FROM tctg_rul_inheritance_rule;
    CREATE VIEW "SCA" AS SELECT * FROM tctg_sca_selected_category;
    CREATE VIEW "SEL" AS SELECT * FROM tctg_sel_selection;
    CREATE VIEW "SEQ" AS SELECT * FROM tctg_seq_sequence;
    CREATE VIEW "SIT" AS SELECT * FROM tctg_sit_selected_item;
    CREATE VIEW "SPA" AS SELECT * FROM tctg_spa_spec_attributes;
    CREATE VIEW "SYN" AS SELECT * FROM tctg_syn_syndication;
    CREATE VIEW "TAR" AS SELECT * FROM tctg_tar_inheritance_targets;
    CREATE VIEW "TMT" AS SELECT * FROM tctg_tmt_test_multi_row;
    CREATE VIEW "TPA" AS SELECT * FROM tctg_tpa_tabbed_pane_attr;
    CREATE VIEW "UDL" AS SELECT * FROM tctg_udl_user_defined_logs;
    CREATE VIEW "ULE" AS SELECT * FROM tctg_ule_user_log_entry_;
    CREATE VIEW "VER" AS SELECT * FROM tctg_ver_version;
    CREATE VIEW "DGL" AS SELECT * FROM tdis_dgl_distribution_list;
    CREATE VIEW "DGP" AS SELECT * FROM tdis_dgp_distribution_group;
    CREATE VIEW "DSA" AS SELECT * FROM tdis_dsa_dst_attributes;
    CREATE VIEW "DST" AS SELECT * FROM tdis_dst_mkt_distribution;
    CREATE VIEW "DAD" AS SELECT * FROM tdoc_dad_docstore_audit;
    CREATE VIEW "DBL" AS SELECT * FROM tdoc_dbl_doc_blob;
    CREATE VIEW "DHI" AS SELECT * FROM tdoc_dhi_doc_hierarchy;
    CREATE VIEW "DOA" AS SELECT * FROM tdoc_doa_doc_attributes;
    CREATE VIEW "STA" AS SELECT * FROM tdoc_sta_staging_area;
    CREATE VIEW "ADS" AS SELECT * FROM tevt_ads_alert_subscription;
    CREATE VIEW "ALD" AS SELECT * FROM tevt_ald_alert_description;
    CREATE VIEW "ATB" AS SELECT * FROM tevt_atb_alerts_table;
    CREATE VIEW "CCP" AS SELECT * FROM tevt_ccp_calendar_cmp_pref;
    CREATE VIEW "QPR" AS SELECT * FROM tevt_qpr_queue_pointer;
    CREATE VIEW "QUE" AS SELECT * FROM tevt_que_queue;
    CREATE VIEW "OGA" AS SELECT * FROM torg_oga_org_attributes;
    CREATE VIEW "OGT" AS SELECT * FROM torg_ogt_organization_type;
    CREATE VIEW "ORG" AS SELECT * FROM torg_org_organization;
    CREATE VIEW "LFT" AS SELECT * FROM tper_lft_leftnav;
    CREATE VIEW "MDL" AS SELECT * FROM tper_mdl_modules;
    CREATE VIEW "PAG" AS SELECT * FROM tper_pag_pages;
    CREATE VIEW "PAR" AS SELECT * FROM tper_par_params;
    CREATE VIEW "PRF" AS SELECT * FROM tper_prf_preferences;
    CREATE VIEW "PFI" AS SELECT * FROM tpfm_pfi_perf_index;
    CREATE VIEW "PFM" AS SELECT * FROM tpfm_pfm_performance;
    CREATE VIEW "PPI" AS SELECT * FROM tpfm_ppi_profile_info;
    CREATE VIEW "PPR" AS SELECT * FROM tpfm_ppr_profile;
    CREATE VIEW "PSD" AS SELECT * FROM tpfm_psd_schedule_detail;
    CREATE VIEW "PSI" AS SELECT * FROM tpfm_psi_profile_schedule_info;
    CREATE VIEW "MOD" AS SELECT * FROM tpgc_mod_module;
    CREATE VIEW "MXM" AS SELECT * FROM tpgc_mxm_maxmin;
    CREATE VIEW "PFR" AS SELECT * FROM tpgc_pfr_preferences;
    CREATE VIEW "PGC" AS SELECT * FROM tpgc_pgc_page_customization;
    CREATE VIEW "PMR" AS SELECT * FROM tpgc_pmr_params;
    CREATE VIEW "OIC" AS SELECT * FROM tpor_oic_order_imp_console;
    CREATE VIEW "P2I" AS SELECT * FROM tpor_p2i_po_item;
    CREATE VIEW "PEX" AS SELECT * FROM tpor_pex_po_export;
    CREATE VIEW "PFW" AS SELECT * FROM tpor_pfw_po_forward;
    CREATE VIEW "POA" AS SELECT * FROM tpor_poa_po_attr;
    CREATE VIEW "POH" AS SELECT * FROM tpor_poh_po_history;
    CREATE VIEW "POR" AS SELECT * FROM tpor_por_purchase_order;
    CREATE VIEW "SCI" AS SELECT * FROM tpor_sci_cart_item;
    CREATE VIEW "SHA" AS SELECT * FROM tpor_sha_shopping_cart_attr;
    CREATE VIEW "SHC" AS SELECT * FROM tpor_shc_shopping_cart;
    CREATE VIEW "DTR" AS SELECT * FROM tqmg_dtr_repository;
    CREATE VIEW "IQU" AS SELECT * FROM tqmg_iqu_in_queue;
    CREATE VIEW "MQU" AS SELECT * FROM tqmg_mqu_queue_definition;
    CREATE VIEW "OQU" AS SELECT * FROM tqmg_oqu_out_queue;
    CREATE VIEW "RPI" AS SELECT * FROM trpt_rpi_report_instance;
    CREATE VIEW "SAT" AS SELECT * FROM tsatt_sat_sattribute;
    CREATE VIEW "SCC" AS SELECT * FROM tsch_scc_completedschedules;
    CREATE VIEW "SCH" AS SELECT * FROM tsch_sch_schedule;
    CREATE VIEW "SCJ" AS SELECT * FROM tsch_scj_job;
    CREATE VIEW "SCP" AS SELECT * FROM tsch_scp_params;
    CREATE VIEW "SCS" AS SELECT * FROM tsch_scs_schedulestatus;
    CREATE VIEW "SRV" AS SELECT * FROM tsch_srv_server;
    CREATE VIEW "CAP" AS SELECT * FROM tsec_cap_ctg_access_prv;
    CREATE VIEW "CDU" AS SELECT * FROM tsec_cdu_default_view_user;
    CREATE VIEW "CMA" AS SELECT * FROM tsec_cma_cap_role_object_map;
    CREATE VIEW "CMP" AS SELECT * FROM tsec_cmp_company;
    CREATE VIEW "COT" AS SELECT * FROM tsec_cot_company_attrib;
    CREATE VIEW "CVD" AS SELECT * FROM tsec_cvd_ctg_view_detail;
    CREATE VIEW "CVI" AS SELECT * FROM tsec_cvi_ctg_view;
    CREATE VIEW "LNK" AS SELECT * FROM tsec_lnk_mylinks;
    CREATE VIEW "LOG" AS SELECT * FROM tsec_log_useractivity;
    CREATE VIEW "LOT" AS SELECT * FROM tsec_lot_login_times;
    CREATE VIEW "OAC" AS SELECT * FROM tsec_oac_object_action;
    CREATE VIEW "OBG" AS SELECT * FROM tsec_obg_object_group;
    CREATE VIEW "OBT" AS SELECT * FROM tsec_obt_object_type;
    CREATE VIEW "OGM" AS SELECT * FROM tsec_ogm_object_group_map;
    CREATE VIEW "ORM" AS SELECT * FROM tsec_orm_object_group_role_map;
    CREATE VIEW "RAT" AS SELECT * FROM tsec_rat_role_attributes;
    CREATE VIEW "ROL" AS SELECT * FROM tsec_rol_role;
    CREATE VIEW "RSM" AS SELECT * FROM tsec_rsm_role_to_script_map;
    CREATE VIEW "SCU" AS SELECT * FROM tsec_scu_user;
    CREATE VIEW "URM" AS SELECT * FROM tsec_urm_user_role_map;
    CREATE VIEW "UST" AS SELECT * FROM tsec_ust_user_setting;
    CREATE VIEW "UCP" AS SELECT * FROM tucp_ucp_usage_detail;
    CREATE VIEW "USG" AS SELECT * FROM tusg_usg_usage_event;
    CREATE VIEW "USR" AS SELECT * FROM tusr_usr_usage_report;
    CREATE VIEW "LCK" AS SELECT * FROM tutl_lck_lock;
    CREATE VIEW "LKH" AS SELECT * FROM tutl_lkh_lock_history;
    CREATE VIEW "CAE" AS SELECT * FROM twfl_cae_coll_area_entry;
    CREATE VIEW "CAH" AS SELECT * FROM twfl_cah_coll_area_history;
    CREATE VIEW "CEH" AS SELECT * FROM twfl_ceh_coll_entry_history;
    CREATE VIEW "CEM" AS SELECT * FROM twfl_cem_coll_entry_mapping;
    CREATE VIEW "COA" AS SELECT * FROM twfl_coa_collaboration_area;
    CREATE VIEW "CSJ" AS SELECT * FROM twfl_csj_coll_area_step_job;
    CREATE VIEW "SPT" AS SELECT * FROM twfl_spt_step_path;
    CREATE VIEW "STD" AS SELECT * FROM twfl_std_step_def;
    CREATE VIEW "STE" AS SELECT * FROM twfl_ste_step_exit_value;
    CREATE VIEW "STN" AS SELECT * FROM twfl_stn_step_node_id;
    CREATE VIEW "STP" AS SELECT * FROM twfl_stp_step_performer;
    CREATE VIEW "WFD" AS SELECT * FROM twfl_wfd_workflow_def;
    CREATE VIEW "WFG" AS SELECT * FROM twfl_wfg_workflow_graph;
    CREATE VIEW "SPC" AS SELECT * FROM tctg_spc_specification;
  END IF;
END;
/
DELIMITER ;

-- The Oracle dictionary views that austin.util.SystemDB and the migrations read (user_tables,
-- user_tab_columns, user_ind_columns, user_ind_expressions), over information_schema for the tables of this database. Names come in upper
-- case as Oracle gives them; MariaDB names every primary key PRIMARY, so it is shown under the name the
-- table classes give it (<code>_0_PK, e.g. CTG_0_PK for tctg_ctg_catalog). MariaDB has no function-based
-- indexes: user_ind_expressions is empty.
create view user_tables as
  select upper(t.table_name) table_name
    from information_schema.tables t
   where t.table_schema = database() and t.table_type = 'BASE TABLE';
create view user_tab_columns as
  select upper(c.table_name) table_name, upper(c.column_name) column_name,
         case c.data_type when 'decimal' then 'NUMBER' when 'double' then 'NUMBER' when 'varchar' then 'VARCHAR2' when 'datetime' then 'DATE'
           when 'longblob' then 'BLOB' when 'blob' then 'BLOB' when 'longtext' then 'CLOB' else upper(c.data_type) end data_type,
         case when c.data_type in ('varchar', 'char') then c.character_maximum_length end char_col_decl_length,
         case when c.data_type = 'decimal' then c.numeric_precision end data_precision,
         case when c.data_type = 'decimal' then c.numeric_scale end data_scale,
         c.ordinal_position column_id
    from information_schema.columns c join information_schema.tables t
      on t.table_schema = c.table_schema and binary t.table_name = binary c.table_name
   where c.table_schema = database() and t.table_type = 'BASE TABLE' and c.extra not like '%INVISIBLE%';
create view user_ind_columns as
  select case when s.index_name = 'PRIMARY'
           then concat(upper(substring_index(substring_index(s.table_name, '_', 2), '_', -1)), '_0_PK')
           else upper(s.index_name) end index_name,
         upper(s.table_name) table_name, upper(s.column_name) column_name, s.seq_in_index column_position
    from information_schema.statistics s
   where s.table_schema = database() and s.index_name <> 'ROWID';
create view user_ind_expressions as
  select index_name, table_name, column_name column_expression, column_position
    from user_ind_columns where 1 = 0;
