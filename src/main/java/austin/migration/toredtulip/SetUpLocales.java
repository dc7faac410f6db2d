/*
 * Merges the locale identifiers found in each company's catalog spec attributes into that
 * company's saved locale list, then can overwrite or clear every role's locales. main reads the
 * clear_roles and populate_roles flags and walks every distinct company code, making each one
 * effective. For each company it unions the stored locales with the attribute values and saves the
 * result. Roles are changed only when one of the two flags is set.
 */
package austin.migration.toredtulip;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.util.Checks;
import austin.util.LocaleUtils;

import java.util.HashSet;
import java.util.Set;

public class SetUpLocales
{
  public static void main(String[] args) throws AustinException
  {
    // Only the exact arguments clear_roles=true and populate_roles=true count; when both appear
    // the later one wins, so "populate_roles=true clear_roles=true" ends with only clear_roles
    // set.
    boolean clear_roles = false;
    boolean populate_roles = false;

    // which should be done?
    for (int i = 0; i < args.length; i++)
    {
      String arg = args[i];
      if ("clear_roles=true".equals(arg))
      {
        // clear & populate are mutually exclusive
        clear_roles = true;
        populate_roles = false;
      }
      else if ("populate_roles=true".equals(arg))
      {
        // clear & populate are mutually exclusive
        clear_roles = false;
        populate_roles = true;
      }
    }

    AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");


    // get all of the company codes
    String CMP_SELECT_SQL =  "\n SELECT DISTINCT CMP_COMPANY_CODE" +
                             "\n   FROM CMP";

    String[][] companies = ctx.getDBContext().executeQuery(CMP_SELECT_SQL);
    for (int ii = 0; ii < companies.length; ii++)
    {
      String company_code = companies[ii][0];
      ctx.getSecurityContext().setEffCmpUsingCode(company_code);
      ctx.cleanContextForNewUser();
      Set locales = null;
      try
      {
        locales = ctx.getSecurityContext().getCompanyLocales();
      }
      // if the company locales can't be read, start with an empty set
      catch (Exception ignore)
      {
        locales = new HashSet();
      }

      // The company id is taken from the context after the effective-company switch above and
      // concatenated into the SQL.
      String ALL_LOCALES_SQL = "SELECT DISTINCT SPA_VALUE          \n" +
                               "  FROM TCTG_SPA_SPEC_ATTRIBUTES    \n" +
                               " WHERE SPA_NAME = 'LOCALE_IDENTIFIER'\n" +
                               "   AND SPA_COMPANY_ID = " + ctx.getCompanyId();
      String[][] locale_strings = ctx.getDBContext().executeQuery(ALL_LOCALES_SQL);
      // Each value is followed by a comma, so rows x and y give "x,y," for the CSV parser; the
      // capacity is only an initial size guess, and the buffer grows as needed.
      StringBuffer sb = new StringBuffer(locale_strings.length*6);
      for (int jj = 0; jj < locale_strings.length; jj++)
      {
        sb.append(locale_strings[jj][0]).append(',');
      }
      Set new_locales = LocaleUtils.getLocalesFromCSVLocaleString(sb.toString());
      // Existing locales are kept and attribute locales are added; Set.addAll adds nothing that is
      // already present.
      locales.addAll(new_locales);
      String locale_string = LocaleUtils.getCSVLocaleStringForLocales(locales);
      LocaleUtils.saveCompanyLocales(ctx, locale_string);

      if (clear_roles || populate_roles)
      {
        int companyId = ctx.getCompanyId();
        // now update all the roles

        GenSecRolRole[] roles = ctx.getSecurityContext().getAllRolesForCompany(companyId);
        for (int jj = 0; jj < roles.length; ++jj)
        {
           int roleId = roles[jj].getRoleId();
           // clear_roles gives each role an empty locale string; populate_roles gives it the
           // merged company string just saved.
           LocaleUtils.setRoleLocales(ctx, roleId, (clear_roles ? "" : locale_string));
        }
      }
    }

    System.exit(0);
  }// main
}// SetUpLocales
