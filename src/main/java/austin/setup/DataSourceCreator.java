/*
 * Command-line tool that inserts one data source record, holding a name and a type, for a company
 * given by code. main requires exactly three positional arguments and resolves the company. It
 * then lets the constructor build and insert the record inside main's transaction. main commits on
 * success and rolls back and exits with status 1 on any exception.
 */
package austin.setup;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.error.AustinException;

public class DataSourceCreator
{
  /** cvs header*/
  private static final String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/DataSourceCreator.java#9 $";

  /** cvs name*/
  private static final String cvsTagName = "$Name:  $";

  /**
   * Holds the bean that the constructor inserts.
   */
  DataSourceBean dataSource;

  public static void main (String[] args)
  {
    // A wrong argument count prints usage and exits with status 0, before any database work.
    if(args.length != 3) {
        System.err.println("\nUsage: java austin.db.DataSourceCreator cmpCode sourceName sourceType");
        System.err.println("sourceType can be one of the values: { PULL_FTP, PULL_DB, PUSH_WWW,DOC_STORE }\n");
        System.exit(0);
    }

    String companyCode = args[0];
    String sourceName = args[1];
    // The type is stored as given; the allowed values are only listed in the usage text.
    String sourceType = args[2];

    AustinContext context = new AustinContext();
    context.getSecurityContext().setCompanyId(1);
    context.getDBContext().useTransaction();
    try {
      boolean created = false;
      if (!context.getSecurityContext().setEffCmpUsingCode(companyCode)) {
        System.err.println("--- Unknown company code <" +
                           companyCode + '>');
      } else {
          new DataSourceCreator(context, sourceName, sourceType);
          created = true;
      }
      // The commit also runs when the company is unknown; the flag only decides whether the
      // success message is printed.
      context.getDBContext().commit();
      if (created)
          System.err.println("The dataSource <"+ sourceName+ "> was created successfully");
    }
    catch (Exception e) {
      context.getDBContext().rollback();
      e.printStackTrace(System.err);
      System.exit(1);
    }

    System.exit(0);
  }

  public DataSourceCreator(AustinContext context,
                           String sourceName,
                           String sourceType) throws AustinException
  {
    // The record is tied to the effective company, so setEffCmpUsingCode must have succeeded
    // before this constructor is called.
    dataSource = new DataSourceBean(context, context.getSecurityContext().getEffCmpId());
    dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sourceName);
    dataSource.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, sourceType);
    dataSource.insert();
   }

}
