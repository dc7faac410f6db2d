/*
 * Grants two category privileges to roles that already hold the modify-categories action. main
 * picks either every role or the roles of one company given by code. For each role it checks the
 * default object group and every object group mapped to the role, and inserts the
 * modify-category-names and modify-category-attributes actions where the check passes. All inserts
 * share one transaction, committed at the end or rolled back on any exception.
 */
package austin.migration.to41;

import austin.context.AustinContext;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

public class AddCtgPrivs
{
  private static final String cvsHeader      = "$Header: //depot/dev/release/4_1_0/sitefix/src/java/austin/migration/to41/AddCtgPrivs.java#9 $";   
  private static final String cvsTagName     = "$Name:  $";
  /**
   * m_roleName and m_cmpName are set by main before each role is processed and are read only by
   * the log lines in insertPrivsForRole.
   */
  private static String m_roleName;
  private static String m_cmpName;
  
  public static void printUsage()
  {
    System.out.println("Usage: AddCtgPrivs [-all=yes | -cmp_code=aaa]" );     
    System.exit(0);
  }

  /**
   * Runs the group-specific overload against the security context's default object group.
   */
  public static void insertPrivsForRole(AustinContext ctx, int roleId, int cmpId) throws Exception
  {
    insertPrivsForRole(ctx,roleId,cmpId,ctx.getSecurityContext().getDefaultObjectGroupId());
  }

  // Roles allowed to modify categories also get the category name and attribute privileges.
  public static void insertPrivsForRole(AustinContext ctx, int roleId, int cmpId, int groupId) throws Exception
  {
    String SQL = "select oac_id from oac where oac_name = ?";
    PreparedStatement ps = null;
    ResultSet rs = null;

    ps = ctx.getDBContext().getConnection().prepareStatement(SQL);
    ps.setString(1, "CategoryTree__modify_categories"); 
    // The result of executeQuery is discarded; rows are read through getResultSet, and a null
    // result set ends the method.
    ps.executeQuery();
    rs = ps.getResultSet();
    if(rs == null)
      return;
    for(;rs.next();)
    {
      int objectActionId = rs.getInt(1);
      // Rows with id -1 are skipped, and the two inserts happen only when the role already holds
      // that action in groupId.
      if(-1 == objectActionId)
        continue;
        
      if(!ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId,objectActionId,groupId))
        continue;
      
      System.err.println("inserting priv: CategoryTree__modify_category_names, for role: "+m_roleName+", company: "+m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(cmpId,roleId,ObjectActionInfo.CategoryTree__modify_category_names,groupId); 

      System.err.println("inserting priv: CategoryTree__modify_category_attributes, for role: "+m_roleName+", company: "+m_cmpName);
      ctx.getSecurityContext().insertObjectActionForRole(cmpId,roleId,ObjectActionInfo.CategoryTree__modify_category_attributes,groupId); 
    }
    ps.close();
  } 

  public static void main(String[] args)
  {
    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    ctx.getDBContext().useTransaction();
    try
    {
      boolean doingAll = false;
      GenSecRolRole[] role_array = new GenSecRolRole[0];
      HashMap params = TestUtils.parseInputParameters(args);
      // -all=yes (exact lower-case value) selects every role through getAllRoles; otherwise
      // cmp_code is required, and printUsage exits with status 0 when it is absent.
      if(params.containsKey("all") && (StringUtils.checkString((String)params.get("all"), "")).equals("yes"))
      {
        role_array = ctx.getSecurityContext().getAllRoles();
        doingAll = true;
      }
      else
      {
        String cmpCode = StringUtils.checkString((String)params.get("cmp_code"), null);
        if(cmpCode == null)
        {
          printUsage();
        }
        ctx.getSecurityContext().setCompanyId(1);
        // Company id is reset to 1 before switching to the given code; an unknown code exits with
        // status 1, which ends the JVM without running the finally block.
        if(ctx.getSecurityContext().setEffCmpUsingCode(cmpCode))
        {
          role_array = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
        }
        else
        {
          System.err.println("--- Unknown company code <" + cmpCode + '>');
          System.exit(1);
        }
      }
      
      if(true)
      {
        for (int i=0; i < role_array.length; i++)
        {
          int roleId = role_array[i].getRoleId();
          int cmpId  = role_array[i].getCompanyId();
          String roleName = role_array[i].getRoleName();
          String cmpName  = GenSecCmpCompanyTable.getById(ctx,cmpId).getCompanyName();
          // Each role's own company becomes the effective company before its privileges are
          // inserted, which matters when all roles span several companies.
          ctx.getSecurityContext().setEffCmpUsingId(cmpId);
          
          m_roleName = roleName;
          m_cmpName = cmpName;
              
          System.err.println("\ninserting ctg privs for role: "+roleName+", company: "+cmpName) ;

          // The default group is checked first, then each object group mapped to the role for that
          // company, each with its own access check.
          insertPrivsForRole(ctx,roleId,cmpId);
          GenSecOrmObjectGroupRoleMap orm_array[] = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx,cmpId,roleId);
          for(int j=0; j < orm_array.length; j++)
          {
            int groupId = orm_array[j].getObjectGroupId();
            insertPrivsForRole(ctx,roleId,cmpId,groupId);
          }             
        }
      }      
      ctx.getDBContext().commit();
    }
    catch(Exception ex)
    {
      ctx.getDBContext().rollback();
      ex.printStackTrace();
      System.exit(1);
    }
    finally 
    { 
      // Connection cleanup runs after the commit, then the process exits with status 0.
      ctx.getDBContext().cleanUp();
      // Reached only after a commit: a rollback has already exited with status 1.
      System.exit(0);
    }
    System.exit(0);
  }
}
