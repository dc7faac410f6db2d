-- The rows the system company needs before any tool can run: no code of the back end creates a
-- company, and its first role has no command-line tool. The admin user is then made with
-- austin.security.CreateUser (see the README).
SET sql_mode=ORACLE;
INSERT INTO tsec_cmp_company (cmp_company_id, cmp_company_name, cmp_company_code, cmp_company_type, cmp_directory, cmp_company_url)
  VALUES (1, 'Trigo', 'trigo', 'S', 'trigo', NULL);
INSERT INTO tsec_rol_role (rol_company_id, rol_role_id, rol_role_name, rol_role_desc)
  VALUES (1, qsec_rol_role_id.nextval, 'Admin', 'Administrator');
