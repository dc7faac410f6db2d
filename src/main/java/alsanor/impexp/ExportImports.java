/*
 * Generates a script that recreates the current company's data sources and import feeds. main
 * reads the company code and output path, sets that company on a fresh context and opens one
 * shared writer. It then writes a block for each data source before a block for each feed, so
 * every data source is defined earlier in the script than any import that names it. Both export
 * methods append to the static writer that main opens, and each catches its own errors, so one
 * failing entry is reported and skipped while the others are still written.
 */
package alsanor.impexp;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgDsoDataSource;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.util.AustinWriter;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.interfaces.IAttributes;

import java.io.File;
import java.util.HashMap;

import welvelix.common.Feed;

import alsanor.interfaces.ISpecMap;

public class ExportImports
{
    /**
     * Output script path from the output_file_path argument; it must be non-empty or main exits
     * before any work is done.
     */
    private static String m_scriptFullPath;
    /**
     * Writer shared by both export methods; main opens it before the first export and flushes and
     * closes it afterwards, so the export methods may only run between those two points.
     */
    private static AustinWriter m_scriptFileWriter;

    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportImports " +
                           "\n--company_code=yyy" +
                           "\n--output_file_path=zzz" +
                           "\n--help");
    }

    public static void main(String[] args) throws AustinException
    {
        HashMap parameters = TestUtils.parseInputParameters(args);
        // A missing company_code falls back to the empty string, which then has to pass the
        // company check below.
        String companyCode = StringUtils.checkString((String) parameters.get("company_code"), "");

        m_scriptFullPath = StringUtils.checkString((String) parameters.get("output_file_path"), "");
        if(StringUtils.isEmpty(m_scriptFullPath))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(0);
        }

        // The effective company must be set before the queries below, because both the data source
        // and the feed lists are filtered by context.getCompanyId().
        AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");
        if(!context.getSecurityContext().setEffCmpUsingCode(companyCode))
        {
            System.err.println(new StringBuffer("FAILED Unknown company code <").append(companyCode).append('>').toString());
            System.exit(0);
        }

        // Creates any missing parent directories of the output file so that opening the writer
        // works on a new path; when the parent path is empty nothing is created.
        String scriptDir = StringUtils.getParentPath(m_scriptFullPath);
        if(!StringUtils.isEmpty(scriptDir))
        {
            // If the output script file director(ies) does not exist then create it(them)
            new File(scriptDir).mkdirs();
        }

        try
        {
            m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

            // Data sources are written first, one block each, so that the createImport calls later
            // in the script can refer to them by source name.
            GenCtgDsoDataSource[] allDataSources = GenCtgDsoDataSourceTable.getDataSourcesList(context, context.getCompanyId());
            GenCtgDsoDataSource currentDataSource;
            for(int i = 0; i < allDataSources.length; i++)
            {
                currentDataSource = allDataSources[i];
                exportDataSource(context, currentDataSource);
            }

            Feed currentFeed;
            // Export imports
            GenCtgFeeFeed[] genFeed = GenCtgFeeFeedTable.getByCompany(context, context.getCompanyId());
            for(int i = 0; i < genFeed.length; i++)
            {
                // Each feed row supplies only its name; the full Feed is reloaded by that name to
                // reach its attributes, spec, catalog, category tree, spec map and data source.
                currentFeed = Feed.getByName(context, genFeed[i].getName());
                exportImport(context, currentFeed);
            }
        }
        catch (Exception e)
        {
            // Failures outside the per-entry handlers, such as opening the writer or listing data
            // sources and feeds, end the whole run here.
            e.printStackTrace();
            System.exit(0);
        }
        finally
        {
            // Flushing before closing makes the buffered script text reach the file.
            m_scriptFileWriter.flush();
            m_scriptFileWriter.close();
        }

        System.out.println("Export of imports completed");
        System.exit(1);
    }

    /**
     * Writes one data source as a script block: it resets an extraAttribs map, fills it under each
     * attribute's db name with the stored value in double quotes, or the bare word null when the
     * bean has no value, and then calls createDataSource with the source name and protocol id. For
     * example an unset port gives a null entry in the map, while a directory of /in gives the
     * quoted string "/in".
     */
    private final static void exportDataSource(AustinContext context, GenCtgDsoDataSource ds)
    {
        DataSourceBean dso;
        try
        {
            // The table row gives only id, name and protocol; the attribute values come from a
            // bean loaded by that id under the current company.
            dso = new DataSourceBean(context, context.getCompanyId());
            dso.getById(ds.getId());
            m_scriptFileWriter.write(new StringBuffer("\nextraAttribs = []; \n")
                         .append("extraAttribs[\"").append(DataSourceEnum.SERVER_ADDRESS_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db)).append('"').toString()).append(";\n")
                         .append("extraAttribs[\"").append(DataSourceEnum.SERVER_PORT_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.SERVER_PORT_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.SERVER_PORT_ENUM.db)).append('"').toString()).append(";\n")
                         .append("extraAttribs[\"").append(DataSourceEnum.USERNAME_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.USERNAME_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.USERNAME_ENUM.db)).append('"').toString()).append(";\n")
                         .append("extraAttribs[\"").append(DataSourceEnum.PASSWORD_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.PASSWORD_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.PASSWORD_ENUM.db)).append('"').toString()).append(";\n")
                         .append("extraAttribs[\"").append(DataSourceEnum.FILENAME_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.FILENAME_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.FILENAME_ENUM.db)).append('"').toString()).append(";\n")
                         .append("extraAttribs[\"").append(DataSourceEnum.DIRECTORY_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.DIRECTORY_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.DIRECTORY_ENUM.db)).append('"').toString()).append(";\n")
                         .append("extraAttribs[\"").append(DataSourceEnum.DOC_STORE_PATH_ENUM.db).append("\"] = ")
                         .append((dso.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db) == null) ? "null" : new StringBuffer("\"").append(dso.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db)).append('"').toString()).append(';').toString());
            // createDataSource is written after the map because it takes extraAttribs as its third
            // argument; since each block starts by resetting extraAttribs, no value carries over
            // from the previous data source.
            m_scriptFileWriter.write(new StringBuffer("\ncreateDataSource(\"").append(ds.getName()).append("\", \"").append(ds.getProtocolId()).append("\", extraAttribs);\n").toString());
            System.out.println(new StringBuffer("Datasource [").append(ds.getName()).append("] of type [").append(ds.getProtocolId()).append("] exported").toString());
        }
        catch(Exception e)
        {
            // A failed data source is logged and the loop in main moves on to the next one.
            e.printStackTrace();
            System.err.println(new StringBuffer("FAILED to export datasource [").append(ds.getName()).append("] of type [").append(ds.getProtocolId()).append("].").toString());
        }
    }

    /**
     * Writes one feed as an optionalArgs map plus a createImport call whose result the script
     * compares with "Done", printing a failure line with the feed name otherwise. Spec, catalog,
     * spec map and category tree are passed by name: quoted when present, and the bare word null
     * when absent, because the ternary yields a null String and StringBuffer.append writes a null
     * String as the text null.
     */
    private final static void exportImport(AustinContext context, Feed feed)
    {
        try
        {
            IAttributes attributes = feed.getAttributes();
            String wflStepPath = null;
            String paramsDocPath = attributes.getValue("params_doc_path");

            // get Feed Spec Name
            int feedSpecId = feed.getFileSpecId();
            String feedSpecName = null;
            // Only valid ids are looked up; an invalid spec, catalog or tree id leaves its name
            // null, which the script receives as null.
            if(Checks.isSpecIdValid(feedSpecId))
            {
                feedSpecName = context.getCatalogMgr().getSpecById(feedSpecId).getName();
            }

            // get Feed Ctg Name
            int feedCtgId = feed.getCtgId();
            String feedCtgName = null;
            if(Checks.isCatalogIdValid(feedCtgId))
            {
                feedCtgName = context.getCatalogMgr().getCatalogById(feedCtgId).getName();
            }

            // get Feed CTR Name
            int feedCtrId = feed.getCtrId();
            String feedCtrName = null;
            if(Checks.isCategoryTreeIdValid(feedCtrId))
            {
                feedCtrName = context.getCatalogMgr().getCategoryTreeById(feedCtrId).getName();
            }

            // get Feed Spec Map Name
            int feedSpecMapId = feed.getSpecMapId();
            // The spec map is looked up without an id check, and a null result is handled instead
            // by leaving the name null.
            ISpecMap feedSpecMap = context.getCatalogMgr().getSpecMapById(feedSpecMapId);
            String feedSpecMapName = null;
            if (feedSpecMap != null)
                feedSpecMapName = feedSpecMap.getName();

            // The third createImport argument is the feed's data source name, which ties the
            // import to a createDataSource block written earlier in the same script.
            m_scriptFileWriter.write(new StringBuffer("\n")
                         .append("optionalArgs = [];\n")
                         .append("optionalArgs[\"sCharsetName\"] = \"").append(feed.getCharsetName()).append("\";\n")
                         .append("optionalArgs[\"bIsCollaborationArea\"] = ").append(!StringUtils.isEmpty(wflStepPath)).append(";\n")
                         .append("optionalArgs[\"sWflStepPath\"] = ").append(StringUtils.isEmpty(wflStepPath) ? null : new StringBuffer("\"").append(wflStepPath).append('"').toString()).append(";\n")
                         .append("optionalArgs[\"sParamsDocPath\"] = ").append(StringUtils.isEmpty(paramsDocPath) ? null : new StringBuffer("\"").append(paramsDocPath).append('"').toString()).append(";\n")
                         .append("optionalArgs[\"sFeedSemantic\"] = \"").append(feed.getFeedSemantics()).append("\";\n")
                         .append("optionalArgs[\"sApproverUserName\"] = null;\n")
                         .append("success = createImport(\"").append(feed.getName()).append("\", \"").append(feed.getFeedType()).append("\", \"").append(feed.getDsource().get(DataSourceEnum.SOURCE_NAME_ENUM.db)).append("\", ")
                         .append(StringUtils.isEmpty(feedSpecName) ? null : new StringBuffer("\"").append(feedSpecName).append('"').toString()).append(", ")
                         .append(StringUtils.isEmpty(feedCtgName) ? null : new StringBuffer("\"").append(feedCtgName).append('"').toString()).append(", ")
                         .append(StringUtils.isEmpty(feedSpecMapName) ? null : new StringBuffer("\"").append(feedSpecMapName).append('"').toString()).append(", ")
                         .append(StringUtils.isEmpty(feedCtrName) ? null : new StringBuffer("\"").append(feedCtrName).append('"').toString()).append(", ")
                         .append("\"").append(feed.getScriptPath()).append("\", \"Default\", optionalArgs);\n")
                         .append("if ( \"Done\" != success )\n")
                         .append("{\n")
                         .append("    out.writeln(\"Import of ").append(feed.getName()).append(" failed\");\n")
                         .append("}\n").toString());
            System.out.println(new StringBuffer("[").append(feed.getName()).append("] of type [").append(feed.getFeedType()).append("] exported").toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // As with data sources, a failed feed is logged and main continues with the next one.
            System.err.println(new StringBuffer("FAILED to export [").append(feed.getName()).append("] of type [").append(feed.getFeedType()).append("].").toString());
        }
    }
}
