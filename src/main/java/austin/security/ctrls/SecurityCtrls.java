package austin.security.ctrls;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenOrgOgtOrganizationType;
import austin.gendb.GenOrgOgtOrganizationTypeTable;
import austin.gendb.GenOrgOrgOrganization;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.web.webobjects.controls.SelectIdCtrl;

import java.util.HashMap;

/**
 * Static methods that return control objects for security related purposes.<p>
 */
public class SecurityCtrls {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/ctrls/SecurityCtrls.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Returns a control that represents a pull-down form input for all users registered to a company.
   * The key is the first+last name, and the value for each option is the user id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownUsers(AustinContext context,
                                              String ctrlName)
    throws AustinException {
    // Integer.MIN_VALUE is passed as "nothing selected", since no real id is expected to take that
    // value. The other short overloads do the same.
    return newDropDownUsers(context, ctrlName, Integer.MIN_VALUE);
  }

  /**
   * Returns a control that represents a pull-down form input for all users registered to a company.
   * The key is the first+last name, and the value for each option is the user id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @param selectedValue The value that is to be initially selected.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownUsers(AustinContext context,
                                              String ctrlName,
                                              int selectedValue)
    throws AustinException {
    SelectIdCtrl ctrl = new SelectIdCtrl(context, ctrlName, selectedValue);

    ctrl.setIdDefaultValue(GenSecScuUserTable.USER_ID_DEFAULT_VALUE);
    // Empty select string, so no prompt option text is shown before the real entries.
    ctrl.setSelectStr("");

    // Results come sorted by last name and that order is kept in the options. A null result leaves
    // the control with no options rather than failing.
    GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedLastName(context, context.getCompanyId());

    if (users != null) {
      String[] keys = new String[users.length];
      String[] values = new String[users.length];

      for (int ii = 0; ii < users.length; ii++) {
        // Label is "first last" with one space; a null name part is appended as the text "null" by
        // StringBuffer.
        keys[ii] = new StringBuffer().append(users[ii].getFirstName()).append(' ').append(users[ii].getLastName()).toString();
        values[ii] = Integer.toString(users[ii].getUserId());
      }

      ctrl.setOptions(keys, values);
    }

    return ctrl;
  }

  /**
   * Returns a control that represents a pull-down form input for all roles registered to a company.
   * The key is the role name, and the value for each option is the role id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownRoles(AustinContext context,
                                              String ctrlName)
    throws AustinException {
    return newDropDownRoles(context, ctrlName, Integer.MIN_VALUE);
  }

  /**
   * Returns a control that represents a pull-down form input for all roles registered to a company.
   * The key is the role name, and the value for each option is the role id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @param selectedValue The value that is to be initially selected.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownRoles(AustinContext context,
                                              String ctrlName,
                                              int selectedValue)
    throws AustinException {
    SelectIdCtrl ctrl = new SelectIdCtrl(context, ctrlName, selectedValue);

    ctrl.setIdDefaultValue(GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE);
    ctrl.setSelectStr("");

    // Order of roles is whatever the query returns; nothing here sorts them.
    GenSecRolRole[] roles = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());

    if (roles != null) {
      String[] keys = new String[roles.length];
      String[] values = new String[roles.length];

      for (int ii = 0; ii < roles.length; ii++) {
        keys[ii] = roles[ii].getRoleName();
        values[ii] = new StringBuffer().append(roles[ii].getRoleId()).toString();
      }

      ctrl.setOptions(keys, values);
    }

    return ctrl;
  }

  /**
   * Returns a control that represents a pull-down form input for all orgs.
   * The key is the org name, and the value for each option is the organization id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownOrgs(AustinContext context,
                                             String ctrlName)
    throws AustinException {
    return newDropDownOrgs(context, ctrlName, Integer.MIN_VALUE);
  }

  /**
   * Returns a control that represents a pull-down form input for all orgs.
   * The key is the org name, and the value for each option is the organization id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @param selectedValue The value that is to be initially selected.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownOrgs(AustinContext context,
                                         String ctrlName,
                                         int selectedValue)
    throws AustinException {
    SelectIdCtrl ctrl = new SelectIdCtrl(context, ctrlName, selectedValue);

    ctrl.setIdDefaultValue(GenOrgOrgOrganizationTable.ORGANIZATION_ID_DEFAULT_VALUE);
    ctrl.setSelectStr("");

    GenOrgOrgOrganization[] orgs = GenOrgOrgOrganizationTable.getOrgs(context, context.getCompanyId());

    if (orgs != null) {
      String[] keys = new String[orgs.length];
      String[] values = new String[orgs.length];

      for (int ii = 0; ii < orgs.length; ii++) {
        keys[ii] = orgs[ii].getName();
        values[ii] = Integer.toString(orgs[ii].getOrganizationId());
      }

      ctrl.setOptions(keys, values);
    }

    return ctrl;
  }

  /**
   * Returns a control that represents a pull-down form input for all customers.
   * The key is the org name, and the value for each option is the organization id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownCustomers(AustinContext context,
                                                  String ctrlName)
    throws AustinException {
    return newDropDownCustomers(context, ctrlName, Integer.MIN_VALUE);
  }

  /**
   * Returns a control that represents a pull-down form input for all customers.
   * The key is the org name, and the value for each option is the organization id.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @param selectedValue The value that is to be initially selected.
   * @return The <CODE>SelectIdCtrl</CODE> object.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownCustomers(AustinContext context,
                                                  String ctrlName,
                                                  int selectedValue)
    throws AustinException {
    SelectIdCtrl ctrl = new SelectIdCtrl(context, ctrlName, selectedValue);

    ctrl.setIdDefaultValue(GenOrgOrgOrganizationTable.ORGANIZATION_ID_DEFAULT_VALUE);
    ctrl.setSelectStr("");

    // Customers are found through an org type looked up by the literal name "Customer"; if that
    // type is missing for the company the control is returned with no options.
    GenOrgOgtOrganizationType custType = GenOrgOgtOrganizationTypeTable.getByName(context, context.getCompanyId(), "Customer");
    if ( custType != null ) {
      GenOrgOrgOrganization[] customers = GenOrgOrgOrganizationTable.getByOrgTypeId(context, context.getCompanyId(), custType.getOrgTypeId());

      if (customers != null) {
        String[] keys = new String[customers.length];
        String[] values = new String[customers.length];

        for (int ii = 0; ii < customers.length; ii++) {
          keys[ii] = customers[ii].getName();
          values[ii] = Integer.toString(customers[ii].getOrganizationId());
        }

        ctrl.setOptions(keys, values);
      }
    }

    return ctrl;
  }


  /**
   * Returns a control that represents a pull-down form input for all parent organizations with
   * one default argument "None" available.
   * The options come from <CODE>QueryExec.getParentOrgs</CODE>.
   * @param context The <CODE>AustinContext</CODE>.
   * @param ctrlName The name of the control.
   * @param orgId orgId.
   * @param parentOrgID parentOrgID.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownParentOrgs(AustinContext context,
                                   String ctrlName, int orgId, int parentOrgID)
    throws AustinException {
    // The query receives orgId, so which rows come back as parent candidates is decided there from
    // the org being edited.
    String[][] parentOrgs = QueryExec.getParentOrgs(context, context.getCompanyId(), orgId);

    SelectIdCtrl ctrl = new SelectIdCtrl(context, ctrlName, parentOrgID);
    ctrl.setIdDefaultValue(GenOrgOrgOrganizationTable.PARENT_ORGANIZATION_ID_DEFAULT_VALUE);
    // A "None" option lets the org be saved with no parent; its id comes from the parent default
    // value set above.
    ctrl.setNoneOptionIncluded(true);

    if (parentOrgs != null) {
      String[] keys = new String[parentOrgs.length];
      String[] values = new String[parentOrgs.length];

      for (int ii = 0; ii < parentOrgs.length; ii++) {
        keys[ii] = parentOrgs[ii][1];
        values[ii] = parentOrgs[ii][2];
      }

      // Row column 1 becomes the option value and column 2 the visible label, the reverse of the
      // other drop-downs. Swapping the arguments back would show ids as labels.
      ctrl.setOptions(values, keys);    // for this case, reverse the key, value
    }
    return ctrl;
  }




  /**
   * Gets the object access groups for the given company.
   * @param context The <CODE>AustinContext</CODE>.
   * @param  ctrlName the name of the control.
   * @param  selectedValue the value that should appear to be selected.
   * @return a control that represents an ObjectAccessGroup.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownObgs(AustinContext context,
                                             String ctrlName,
                                             int selectedValue) throws AustinException {
    return newDropDownObgs( context, ctrlName, selectedValue, -1);
  }


  /**
   * Gets the object access groups for the given company.
   * @param context The <CODE>AustinContext</CODE>.
   * @param  ctrlName the name of the control.
   * @param  selectedValue the value that should appear to be selected.
   * @param  accessId the objectActionId access to be enforced
   * @return a control that represents an ObjectAccessGroup.
   * @exception AustinException
   */
  public static SelectIdCtrl newDropDownObgs(AustinContext context,
                                             String ctrlName,
                                             int selectedValue,
                                             int accessId) throws AustinException {

    GenSecObgObjectGroup[] obg = GenSecObgObjectGroupTable.getAll( context, context.getCompanyId() );

    SelectIdCtrl ctrl = new SelectIdCtrl(context, ctrlName, selectedValue);
    ctrl.setIdDefaultValue(GenSecObgObjectGroupTable.ID_DEFAULT_VALUE);
    // Unlike the parent-org list, no "None" entry is offered, so the user must pick a real group.
    ctrl.setNoneOptionIncluded(false);
    // With access filtering every group can be dropped; the map is then empty and this message is
    // what the control shows.
    ctrl.setEmptyMsg("No access control groups available");


    if (obg != null) {
      String[] keys   = new String[0];
      String[] values = new String[0];
      // Keyed by group name, so two groups with the same name collapse into one option and the
      // later id wins.
      HashMap map = new HashMap(obg.length);
      for (int ii = 0; ii < obg.length; ii++) {
        // if accessId is given, enforce access control
        if ( (accessId == -1) || context.getSecurityContext().hasAccess(accessId, obg[ii].getId()) )  {
          map.put(obg[ii].getName(), new StringBuffer().append(obg[ii].getId()).toString());
        }
      }

      keys = (String[])map.keySet().toArray(new String[0]);
      // Keys and values are both read from the same HashMap in one pass each, so the two arrays
      // line up index by index. Order follows the map, not the query result, so options are not
      // sorted.
      values = (String[])map.values().toArray(new String[0]);

      ctrl.setOptions(keys, values);
    }
    return ctrl;
  }



}
