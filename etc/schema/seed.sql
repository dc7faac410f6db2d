-- The rows the system company needs before any tool can run: no code of the back end creates a
-- company, and its first role has no command-line tool. The admin user is then made with
-- austin.security.CreateUser (see the README).
SET sql_mode=ORACLE;
INSERT INTO tsec_cmp_company (cmp_company_id, cmp_company_name, cmp_company_code, cmp_company_type, cmp_directory, cmp_company_url)
  VALUES (1, 'Trigo', 'trigo', 'S', 'trigo', NULL);
INSERT INTO tsec_rol_role (rol_company_id, rol_role_id, rol_role_name, rol_role_desc)
  VALUES (1, qsec_rol_role_id.nextval, 'Admin', 'Administrator');
-- The system user, by its fixed id: alsanor.impexp.DatabaseUploader logs in as it, a PO's history
-- records it, UtilBean shows its name as plain text. No password and not active: no one logs in as it.
INSERT INTO tsec_scu_user (scu_user_id, scu_active, scu_username, scu_first_name, scu_last_name, scu_company_id)
  VALUES (-100001, 'N', 'system', 'System', 'User', 1);
-- The modules a My Home page can hold (bravivel.common.UserModule classes); no code adds them.
INSERT INTO tper_mdl_modules (mdl_module_id, mdl_module_name, mdl_width, mdl_customizable, mdl_class_name)
  VALUES (1, 'Common Instruction', 'W', 'N', 'austin.per.modules.CommonInstruction');
INSERT INTO tper_mdl_modules (mdl_module_id, mdl_module_name, mdl_width, mdl_customizable, mdl_class_name)
  VALUES (2, 'Alerts', 'N', 'N', 'austin.per.modules.AlertsModule');
INSERT INTO tper_mdl_modules (mdl_module_id, mdl_module_name, mdl_width, mdl_customizable, mdl_class_name)
  VALUES (3, 'Approval Module', 'N', 'N', 'austin.per.modules.ApprovalModule');
INSERT INTO tper_mdl_modules (mdl_module_id, mdl_module_name, mdl_width, mdl_customizable, mdl_class_name)
  VALUES (4, 'Company Activity History', 'W', 'Y', 'austin.per.modules.CompanyActivityHistory');
INSERT INTO tper_mdl_modules (mdl_module_id, mdl_module_name, mdl_width, mdl_customizable, mdl_class_name)
  VALUES (5, 'Sample Module One', 'N', 'Y', 'bravivel.samples.SampleModuleOne');
