/*
 * Writes a script that recreates each distribution of the chosen company as a Distribution object
 * built from a parameter map. main checks the output path and company code, creates the parent
 * directory, opens the static writer and passes each distribution to exportDistribution, which
 * appends one block through that writer. The exit status is 1 after a completed run, and 0 when
 * arguments are missing, the company code is unknown or the export loop throws.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;

import welvelix.common.Distribution;

/**
 * Exports Distributions
 *
 */
public class ExportDistributions
{
	private static String m_scriptFullPath;
	/**
	 * Opened in main and shared with exportDistribution, which writes every block through it.
	 */
	private static AustinWriter m_scriptFileWriter;

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT alsanor.impexp.ExportDistributions \n--company_code=yyy\n--output_file_path=zzz\n--help");
	}

	/**
	 * The main routine starts the export
	 *
	 * @param args The command line arguments.
	 */
	public static void main(String[] args) throws AustinException
	{
		//Parse parameters
		HashMap m_cmdLineHash = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString((String)m_cmdLineHash.get("company_code"), "");

		m_scriptFullPath = StringUtils.checkString((String)m_cmdLineHash.get("output_file_path"), "");
		// The path is required; without it usage is printed and the process exits with status 0.
		if (StringUtils.isEmpty(m_scriptFullPath))
		{
			System.err.println("FAILED output file path not specified");
			printUsage();
			System.exit(0);
		}

		//Set default product
		AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");

		//Set default company
		if (!context.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <" + companyCode + ">");
			System.exit(0);
		}

		// Creates the output directory
		String sParentCatDir=StringUtils.getParentPath(m_scriptFullPath);
		if (!StringUtils.isEmpty(sParentCatDir))
		{
			File fDir = new File(sParentCatDir);
			fDir.mkdirs();
		}



		try
		{
			m_scriptFileWriter  = new AustinWriter(m_scriptFullPath);

			//get distribution list
			Distribution[] distributionArray = Distribution.getByCompany(context, context.getCompanyId());

			int index;
			// The null check in the condition makes a null array from getByCompany end the loop at
			// once, leaving an empty script.
			for (index = 0; distributionArray != null && index < distributionArray.length; index++)
			{
				exportDistribution(context, distributionArray[index]);
			}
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

		System.out.println("Export of distributions completed");
		System.exit(1);
	}

	/**
	 * Maps the stored distribution type to the type name that the script's Distribution
	 * constructor takes. It then writes a block that fills hmParameters with ten fields and
	 * creates the distribution. Each field goes between quotes as returned, so a null getter
	 * result appears as the text null. An exception, including an unsupported type, is printed for
	 * this distribution only, and the loop in main continues.
	 */
	private static final void exportDistribution(AustinContext context, Distribution distribution)
	{
		try
		{
			//Here we change the distribution type DB value to its
			//equivalent string used when we add a distribution
			//object in the script
			String distributionType = null;
			// The checks below are independent ifs, and each enum value matches at most one, so at
			// most one name is set.
			LocModeEnum locModeEnum = LocModeEnum.getEnumFromDbName(distribution.getDistributionType());
			
			if (locModeEnum == LocModeEnum.FTP_ENUM)
			{
				distributionType = "FTP";
			}
			if (locModeEnum == LocModeEnum.EMAIL_ENUM)
			{
				distributionType = "EMAIL";
			}
			if (locModeEnum == LocModeEnum.POST_ENUM)
			{
				distributionType = "POST";
			}
			if (locModeEnum == LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM)
			{
				distributionType = "ARIBA_CATALOG_UPLOAD";
			}
			if (locModeEnum == LocModeEnum.INCOMING_FTP_ENUM)
			{
				distributionType = "INCOMING_FTP";
			}
			if (locModeEnum == LocModeEnum.CUSTOM_ENUM)
			{
				distributionType = "CUSTOM";
			}
			
			// Any other mode, or a null result from getEnumFromDbName, leaves the name null and is
			// reported as unsupported, with nothing written for that distribution.
			if (null == distributionType)
			{
				throw (new AustinException("Distribution type not supported"));
			}
			
			
			
			// The block starts with a newline and ends without one, so each distribution begins on
			// a fresh line after the previous block.
			m_scriptFileWriter.write("\nhmParameters = [];\n" +
					"hmParameters[\"destination\"] = \"" + distribution.getDestinationType() + "\";\n" +
					"hmParameters[\"email\"] = \"" + distribution.getEmail() + "\";\n" +
					"hmParameters[\"hostname\"] = \"" + distribution.getHostname() + "\";\n" +
					"hmParameters[\"userid\"] = \"" + distribution.getUserid() + "\";\n" +
					"hmParameters[\"password\"] = \"" + distribution.getPassword() + "\";\n" +
					"hmParameters[\"path\"] = \"" + distribution.getPath() + "\";\n" +
					"hmParameters[\"from\"] = \"" + distribution.getFrom() + "\";\n" +
					"hmParameters[\"to\"] = \"" + distribution.getTo() + "\";\n" +
					"hmParameters[\"sub\"] = \"" + distribution.getSub() + "\";\n" +
					"hmParameters[\"localpath\"] = \"" + distribution.getLocalPath() + "\";\n" +
					"dist = new Distribution(\"" + distribution.getName() + "\", \"" + distributionType + "\", hmParameters);");
			
			//print success message
			System.out.println("[" + distribution.getName() + "] exported");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("FAILED to export [" + distribution.getName() + "]");
		}
	}

}
