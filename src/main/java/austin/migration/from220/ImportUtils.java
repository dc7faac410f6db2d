package austin.migration.from220;

import austin.context.AustinContext;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.util.AustinNode;
import austin.util.Separator;

import java.util.Date;

import ralsanix.common.Schedule;

/**
 * static utility class to perform common tasks required by most (or all)
 * imports to the system.
 */

public class ImportUtils
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/migration/from220/ImportUtils.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * retrieves a user by user name and company code
   * 
   * @param context
   * @param userName -- user name in the form user/company code
   * @return the user, or null if the user or company is unknown
   * @throws Exception
   */
  public static GenSecScuUser getUser(AustinContext context, String userName)
      throws Exception
  {
    // A null name fails the lookup rather than throwing, so callers can treat a missing user
    // attribute as an ordinary failure.
    if (userName == null) {
      System.out.println("\tusername null");
      return null;
    }

    // split into user name and company code
    Separator sep = new Separator(userName, "/");
    // Everything after the first "/" is the company code; a name with no company part gives no
    // company match and a null return.
    GenSecCmpCompany cmpComp = GenSecCmpCompanyTable
        .getByCode(context, sep.sAfter);
    if (cmpComp == null) {
      System.out.println("\tunknown cmp: " + userName);
      return null;
    }

    // The user part is only looked up inside the matched company, so the same user name in two
    // companies never collides.
    GenSecScuUser user = GenSecScuUserTable.getByUserCompany(context,
        sep.sBefore, cmpComp.getCompanyId());
    if (user == null) {
      System.out.println("\tunknown user: " + userName);
      return null;
    }

    return user;
  }

  /**
   * change the current user logged in <br>
   * change company if the user belongs to the default company and a
   * company code is given <br>
   * 
   * @param context
   * @param userName -- user name in the form user/company code
   * @param companyCode -- code of company
   * @return true if success, false otherwise
   * @throws Exception
   */
  public static boolean changeUser(AustinContext context, String userName,
      String companyCode) throws Exception
  {
    // look up user
    GenSecScuUser user = getUser(context, userName);
    // No user means nothing was switched, and the caller sees false.
    if (user == null) return false;

    // change user
    context.getSecurityContext().getUserData(user.getUserId(), user.getCompanyId());

    // Company id 1 is treated as the default company; only its users may move to another effective
    // company.
    boolean bIsSuperUser = false;

    // users of the default company are super users
    if (user.getCompanyId() == 1)
      bIsSuperUser = true;

    // change company
    if (bIsSuperUser && (companyCode != null)) {

      // Returns false for an unknown code; that false is passed straight back so the caller can
      // stop.
      boolean bRet = context.getSecurityContext().setEffCmpUsingCode(companyCode);

      // bad company passed in
      if (bRet == false) System.out.println("\tcan not change cmp: "
          + companyCode);

      // When no company code is given, or the user is not from company 1, the company switch is
      // skipped and the call still succeeds.
      return bRet;
    }

    // successfully changed user
    return true;
  }

  /**
   * create a scheduled job from a schedule node if one is given
   * 
   * @param context
   * @param schedule schedule node, may be null
   * @param jobId id of the job to schedule
   * @param companyCode code of company to switch to
   * @return false if the user could not be changed, true otherwise
   * @throws Exception
   */
  public static boolean initSchedule(AustinContext context, AustinNode schedule,
      int jobId, String companyCode) throws Exception
  {
    if (schedule != null) // schedule exists
    {
      // The date attribute goes to the deprecated string constructor of Date, so it must be in a
      // form that constructor accepts or an exception is thrown.
      Date date = new Date(schedule.getValue("@date"));
      String type = schedule.getValue("@type");

      String urlStr = schedule.getValue();

      // change user... fail if can't
      if (changeUser(context, schedule.getValue("@user"), companyCode) == false)
        return false;

      // The placeholder name and IMMEDIATE type are overwritten by the setters below before the
      // row is stored.
      Schedule sch = new Schedule(context, jobId, "None Given",
          ScheduleTypeEnum.IMMEDIATE_ENUM);

      sch.setSchType(type);
      // The given date holds the time (a minutely schedule's interval in its minutes);
      // insertToDb works out the next run from it.
      sch.setTimeInfo(date);
      sch.setDescription(urlStr);

      // The row is written under the user and company switched to above, so the switch must happen
      // first.
      sch.insertToDb();
    }

    // Also true when no schedule node is given, since there is nothing to do.
    return true; // success
  }
}
