/*
 * Writes a script that rebuilds each report known to the report manager. main checks the
 * arguments, sets the company on a context, opens a shared writer and hands every report to
 * exportReport, which appends a distribution lookup and a Report constructor call for it. A
 * failure on one report is logged and skipped, while any failure in setup or in listing the
 * reports ends the run.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;

import qualerix.interfaces.IReport;

public class ExportReports
{
    private static String m_scriptFullPath;
    /**
     * Opened by main before the loop and flushed and closed after it; exportReport writes through
     * it and depends on that order.
     */
    private static AustinWriter m_scriptFileWriter;

    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportReports " +
                           "\n--company_code=yyy" +
                           "\n--output_file_path=zzz" +
                           "\n--help");
    }

    public static void main(String[] args) throws AustinException
    {
        HashMap parameters = TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String) parameters.get("company_code"), "");

        m_scriptFullPath = StringUtils.checkString((String) parameters.get("output_file_path"), "");
        if(StringUtils.isEmpty(m_scriptFullPath))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");
        if(!context.getSecurityContext().setEffCmpUsingCode(companyCode))
        {
            System.err.println(new StringBuffer("FAILED Unknown company code <").append(companyCode).append('>').toString());
            System.exit(0);
        }

        String scriptDir = StringUtils.getParentPath(m_scriptFullPath);
        if(!StringUtils.isEmpty(scriptDir))
        {
            // If the output script file director(ies) does not exist then create it(them)
            new File(scriptDir).mkdirs();
        }

        try
        {
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

            // export all reports
            IReport[] allReports = context.getReportMgr().getAllReports();
            for (int i = 0; i < allReports.length; i++)
                exportReport(context, allReports[i]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(0);
        }
        finally
        {
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
        }

        System.out.println("Export of reports completed");
        System.exit(1);
    }

    private final static void exportReport(AustinContext context, IReport report)
    {
        try
        {
            // Each report becomes two lines: dist is looked up by the report's destination name
            // and then passed with the report's name and type to new Report, so dist is reassigned
            // for every report.
            m_scriptFileWriter.write(new StringBuffer("\n")
                                     .append("dist = getDistributionByName(\"").append(report.getDestinationName()).append("\");\n")
                                     .append("rpt = new Report(\"").append(report.getName()).append("\", \"").append(report.getType()).append("\", dist);\n").toString());

            System.out.println(new StringBuffer("[").append(report.getName()).append("] exported").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // A failed report is logged and the loop in main continues with the next one.
            System.err.println(new StringBuffer("FAILED to export [").append(report.getName()).append(']').toString());
        }
    }
}
