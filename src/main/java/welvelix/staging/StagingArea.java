/*
 * Registers a named staging area for the current company in three places. commit inserts a
 * staging-area row, then a distribution of staging-area type, then a data source of staging-area
 * type, and the last two share the doc store path and display name. main is a command-line entry
 * point: it requires a company code and a name, resolves the code to the effective company and
 * commits a new area.
 */
package welvelix.staging;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.LocModeEnum;
import austin.error.AustinException;
import austin.gendb.GenDocStaStagingArea;
import austin.gendb.GenDocStaStagingAreaTable;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

import welvelix.common.Distribution;

/**
 * contains declarations
 * and base implementation of staging area 
 *  
 */
public class StagingArea
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/welvelix/staging/StagingArea.java#9 $";
private static final String cvsTagName = "$Name:  $";
	AustinContext	m_ctx;
	String	        m_sName;
	public void commit() throws AustinException
	{
		// For a name such as eu, the display name is "eu (staging area)", and it is used for both
		// the distribution and the data source.
		String sDisplayName = m_sName+" (staging area)";
		String sDocStorePath = getDocStorePath();
		GenDocStaStagingArea bean = new GenDocStaStagingArea();
		bean.setCmpId(m_ctx.getCompanyId());		
		bean.setName(m_sName);
		GenDocStaStagingAreaTable.insert(m_ctx, bean);
		
		
		Distribution distribution = new Distribution();
		distribution.setCompanyId(m_ctx.getCompanyId());
		distribution.setName(sDisplayName);
		distribution.setPath(sDocStorePath);
		distribution.setType(LocModeEnum.STAGING_AREA_ENUM.db);
		distribution.commitToDb(m_ctx);

		DataSourceBean dsb = new DataSourceBean(m_ctx, m_ctx.getCompanyId());
		dsb.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, DataSourceTypeEnum.STAGING_AREA_ENUM.db);
		dsb.set(DataSourceEnum.DOC_STORE_PATH_ENUM.db, sDocStorePath);
		dsb.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sDisplayName);
		dsb.insert();

	}
	
	/**
	 * returns path relative to the doc store
	 * of stage area distribution
	 */
	public String getDocStorePath()
	{
		// The name is appended to the staging-area directory with a trailing slash, so eu gives
		// that directory followed by eu/.
		StringBuffer sbPath = new StringBuffer();
		sbPath.append(DirectoriesEnum.STAGING_AREA_DIR_ENUM.str).append(m_sName).append('/');

		return sbPath.toString();
	}

	/**
	 * creates one staging area distribution
	 */
	public static void main(String[] args) throws Exception
	{
		HashMap inputParams = TestUtils.parseInputParameters(args);
		String cmpCode = (String)inputParams.get("code");
		cmpCode = StringUtils.checkString(cmpCode, null);
		String sName = (String)inputParams.get("name");
		sName = StringUtils.checkString(sName, null);
		// A missing code or name prints the usage and exits with status 0.
		if ( null == cmpCode || null == sName )
		{
			System.out.println("Usage: -code=aaa -name=bbb");
			System.exit(0);
		}
		AustinContext ctx = new AustinContext();
		// Company 1 is set first, and the effective company is then looked up by code. An unknown
		// code exits with status 0 without creating anything.
		ctx.getSecurityContext().setCompanyId(1);
		if (! ctx.getSecurityContext().setEffCmpUsingCode(cmpCode))
		{
			System.err.println("--- Unknown company code <"+cmpCode+">");
			System.exit(0);
		}

		StagingArea sda = new StagingArea(ctx, sName);
		sda.commit();
		System.exit(0);
		
	}

	
	public StagingArea(AustinContext ctx, String sName)
	{
		m_ctx = ctx;
		m_sName = sName;
	}

}
