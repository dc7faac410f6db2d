package ixvitor.common;

import austin.context.AustinContext;
import austin.enum_.gen.PerfLogEnum;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * Analyzes performance logging data
 */
public final class PerfLogAnalyzer {
	/**
	 * CVS information
	 */
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/clientbranch/src/java/ixvitor/common/PerfLogAnalyzer.java#9 $";
	/**
	 * Name of tag
	 */
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Escape single quotes for use inside an SQL string literal; null stays null
	 */
	private static String escapeSql(String s) {
		// Doubling single quotes keeps a value inside the surrounding quoted literal in the built
		// query.
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Get some statistics out of the data recorded by the performance tools
	 * @param ctx	austin context
	 * @param  sPageName
	 * @param  sCompanyCode
	 * @param  sUserName
	 * @param  dStartTime
	 * @param  dEndTime
	 */
	public static final HashMap getStatistics(
			AustinContext ctx,
			String sPageName,
			String sCompanyCode,
			String sUserName,
			Date dStartTime,
			Date dEndTime)
		throws AustinException
	{
		// Return value
		HashMap hmResults = null;

		// Holds the database querry
		StringBuffer sbQuerry = new StringBuffer();

		// Wildcard flags
		boolean bAnyCompany = false;
		if (sCompanyCode == null || "".equals(sCompanyCode))
			bAnyCompany = true;
		boolean bAnyUser = false;
		if (sUserName == null || "".equals(sUserName))
			bAnyUser = true;
		boolean bAnyTime = false;
		// Both dates must be present for time filtering.
		if (dStartTime == null || dEndTime == null)
			bAnyTime = true;

		// Start time bounds used in the query
		long lSinceDate = bAnyTime ? 0 : dStartTime.getTime();
		long lUntilDate = bAnyTime ? 0 : dEndTime.getTime();

		// The query looks only at depth-0 records, the top-level event of each profile, whose
		// profile name starts with "Page::/" followed by the page name.
		sbQuerry.append("SELECT DISTINCT ");
		sbQuerry.append("min(ppr_elapsed_time), ");
		sbQuerry.append("max(ppr_elapsed_time), ");
		sbQuerry.append("avg(ppr_elapsed_time), ");
		sbQuerry.append("stddev(ppr_elapsed_time), ");
		sbQuerry.append("COUNT(1) ");

		sbQuerry.append("FROM ppr, ppi, cmp, scu ");

		sbQuerry.append("WHERE ppr_profile_id = ppi_profile_id ");
		sbQuerry.append("AND ppi_company_id = cmp_company_id ");
		sbQuerry.append("AND ppi_user_id = scu_user_id ");
		sbQuerry.append("AND ppr_depth = 0 ");
		sbQuerry.append("AND ppi_profile_name like 'Page::/" + (sPageName == null ? "" : escapeSql(sPageName)) + "%' ");
		// Each filter is switched off by comparing the flag's text with 'true' inside the SQL, so
		// one query shape serves every combination of filters.
		sbQuerry.append("AND ('true' = '" + bAnyCompany + "' ");
		// A null code is turned into the literal text null inside quotes. This makes no
		// difference, because the wildcard branch already matches.
		sbQuerry.append("OR cmp_company_code = '" + escapeSql(sCompanyCode) + "') ");
		sbQuerry.append("AND ('true' = '" + bAnyUser + "' ");
		sbQuerry.append("OR scu_username =  '" + escapeSql(sUserName) + "') ");
		sbQuerry.append("AND ('true' = '" + bAnyTime + "' ");
		sbQuerry.append("OR (ppi_start_time >= " + lSinceDate);
		sbQuerry.append(" and ppi_start_time <  " + lUntilDate + ")) ");

		// Run the querry
		String[][] saasResults = null;
		saasResults = ctx.getDBContext().executeQuery(sbQuerry.toString());

		// Results are returned only for a single row with a positive count. Otherwise the method
		// returns null, and getFrequencies takes null to mean the page has no data.
		if (saasResults != null
				&& saasResults.length == 1
				&& Integer.parseInt(saasResults[0][4]) > 0)
		{
			hmResults = new HashMap();
			hmResults.put(PerfLogEnum.MIN_ELAPSED_TIME_ENUM.db, new Integer(Integer.parseInt(saasResults[0][0])));
			hmResults.put(PerfLogEnum.MAX_ELAPSED_TIME_ENUM.db, new Integer(Integer.parseInt(saasResults[0][1])));
			// Average and standard deviation come back as decimals and are rounded to whole
			// numbers.
			int iAvg = (int)Math.round(Double.parseDouble(saasResults[0][2]));
			int iStdDev = (int)Math.round(Double.parseDouble(saasResults[0][3]));
			hmResults.put(PerfLogEnum.AVG_ELAPSED_TIME_ENUM.db, new Integer(iAvg));
			hmResults.put(PerfLogEnum.STDDEV_ELAPSED_TIME_ENUM.db, new Integer(iStdDev));
			// The count is stored as the raw string, unlike the other values, which are stored as
			// Integer.
			hmResults.put(PerfLogEnum.COUNT_ENUM.db, saasResults[0][4]);
		}

		return hmResults;
	}

	/**
	 * Get elapsed time frequencies out of the data recorded by the performance tools
	 * Normalize if needed. Elapsed times are divided into intervals. Each interval has
	 * a min and max time. This function give you the number of hits
	 * I.e. for interval no. 2, with min = 500 and max = 1000, it will get all hits
	 * with an elapsed time of greater than or equal to 500 and less than 1000.
	 * @param ctx	austin context
	 * @param  sPageName
	 * @param  sCompanyCode
	 * @param  sUserName
	 * @param  dStartTime
	 * @param  dEndTime
	 * @param  nMinTime
	 * @param  nMaxTime
	 * @param  iIntervals
	 * @param  iNormalizedTotal  This will normalize the total count to the input argument. If this argument has a value of -1,
	 *                           it will not be considered.
	 * @return  Elapsed time frequencies. There will be one integer for every interval
	 */
	public static final int[] getFrequencies(
		AustinContext ctx,
	                                                  String sPageName,
	                                                  String sCompanyCode,
	                                                  String sUserName,
	                                                  Date dStartTime,
	                                                  Date dEndTime,
	                                                  int nMinTime,
	                                                  int nMaxTime,
	                                                  int iIntervals,
	                                                  int iNormalizedTotal) throws AustinException
	{
		// Return value
		int ianResults[] = new int[iIntervals];

		// Holds the database querry
		StringBuffer sbQuerry = new StringBuffer();

		// Wildcard flags
		boolean bAnyCompany = false;
		if (sCompanyCode == null || "".equals(sCompanyCode))
			bAnyCompany = true;
		boolean bAnyUser = false;
		if (sUserName == null || "".equals(sUserName))
			bAnyUser = true;
		boolean bAnyTime = false;
		if (dStartTime == null || dEndTime == null)
			bAnyTime = true;

		// Start time bounds used in the query
		long lSinceDate = bAnyTime ? 0 : dStartTime.getTime();
		long lUntilDate = bAnyTime ? 0 : dEndTime.getTime();

		// Total hits on all intervals. Used in normalization.
		int iTotal = 0;

		// Holds the min and max elapsed times.
		HashMap hmElapsedTimeStats = getStatistics(
			ctx,
		                                           sPageName,
		                                           sCompanyCode,
		                                           sUserName,
		                                           dStartTime,
		                                           dEndTime);

		// Only do all this work if the profiled page exists.
		if (hmElapsedTimeStats != null) {

			// If the min and max are not defined, then we want the min and max
			// elapsed times.
			if (-1 == nMinTime) {
				nMinTime = ((Integer)hmElapsedTimeStats.get(PerfLogEnum.MIN_ELAPSED_TIME_ENUM.db)).intValue();
			}
			if (-1 == nMaxTime) {
				nMaxTime = ((Integer)hmElapsedTimeStats.get(PerfLogEnum.MAX_ELAPSED_TIME_ENUM.db)).intValue();
			}

			// The difference between an interval's max time and min time,
			// in whole units (integer division).
			int iIntervalTimeDiff = (nMaxTime - nMinTime) / iIntervals;

			// Temp. holds an interval's min and max times.
			int iaTmp[] = null;

			StringBuffer sbOverallQuerry = new StringBuffer("");

			// Deliberately not indenting this querry because then the
			// string represenation with line breaks is easier to read.
			sbOverallQuerry.append("SELECT \"interval\",  ");
			sbOverallQuerry.append("COUNT(\"interval\") ");

			sbOverallQuerry.append("FROM ppr, ppi, cmp, scu, ");
			// This subquery numbers rows 1 to iIntervals, so ppr must hold at least that many rows
			// for every bucket to exist.
			sbOverallQuerry.append("    (SELECT rownum \"interval\" ");
			sbOverallQuerry.append("    FROM ppr  ");
			sbOverallQuerry.append("    WHERE rownum between 1 and " + iIntervals + ") ");

			sbOverallQuerry.append("WHERE ppr_profile_id = ppi_profile_id  ");
			sbOverallQuerry.append("AND ppi_company_id = cmp_company_id ");
			sbOverallQuerry.append("AND ppi_user_id = scu_user_id ");
			sbOverallQuerry.append("AND ppr_depth = 0 ");
			sbOverallQuerry.append("AND ppi_profile_name like 'Page::/" + (sPageName == null ? "" : escapeSql(sPageName)) + "%' ");
			sbOverallQuerry.append("AND ('true' = '" + bAnyCompany + "' ");
			sbOverallQuerry.append("OR cmp_company_code = '" + escapeSql(sCompanyCode) + "') ");
			sbOverallQuerry.append("AND ('true' = '" + bAnyUser + "' ");
			sbOverallQuerry.append("OR scu_username =  '" + escapeSql(sUserName) + "') ");
			sbOverallQuerry.append("AND ('true' = '" + bAnyTime + "' ");
			sbOverallQuerry.append("OR (ppi_start_time >= " + lSinceDate);
			sbOverallQuerry.append(" and ppi_start_time <  " + lUntilDate + ")) ");

			sbOverallQuerry.append(
				"AND ppr_elapsed_time >= ("
					+ nMinTime
					+ " + (\"interval\"-1) * "
					+ iIntervalTimeDiff
					+ ") ");
			sbOverallQuerry.append(
				"AND ppr_elapsed_time < ("
					+ nMinTime
					+ " + \"interval\" * "
					+ iIntervalTimeDiff
					+ ") ");

			sbOverallQuerry.append("GROUP BY \"interval\" ");
			sbOverallQuerry.append("ORDER BY \"interval\" ");

			// Run the overall querry
			String[][] saasOverallResults = null;

			saasOverallResults = ctx.getDBContext().executeQuery(sbOverallQuerry.toString());

			if (saasOverallResults != null) {

				int iTmpInterval = 0;
				int iTmpCount = 0;

				// Stick the overall count in its proper place in the array
				for (int i = 0; i < saasOverallResults.length; i++) {

					// Interval numbers start at 1 in SQL and are shifted to a 0-based array index
					// here.
					iTmpInterval = Integer.parseInt(saasOverallResults[i][0]) - 1;
					iTmpCount = Integer.parseInt(saasOverallResults[i][1]);

					// Increase total since we'll need it later.
					iTotal += iTmpCount;

					ianResults[iTmpInterval] = iTmpCount;
				}

				// Normalize if needed
				if (-1 != iNormalizedTotal) {
					for (int i = 0; i < ianResults.length; i++) {
						// Calculate the normalized number.
						ianResults[i] = (0 == iTotal) ? 0 : (ianResults[i] * iNormalizedTotal / iTotal);
					}
				}
			}
		}

		return ianResults;
	}

	public static final void main(String args[]) {
		// printUsage exits the process, so nothing below runs when help is requested.
		if (args.length < 1 || "--help".equals(args[0])) {
			printUsage(0);
		}

		HashMap hmArgs = TestUtils.parseInputParameters(args);
		String sOp = (String)hmArgs.get("op");
		String sPageName = (String)hmArgs.get("profileName");
		String sCompanyCode = (String)hmArgs.get("companyCode");
		String sUserName = (String)hmArgs.get("userName");
		int nMinTime = StringUtils.checkInt((String)hmArgs.get("minDuration"), -1);
		int nMaxTime = StringUtils.checkInt((String)hmArgs.get("maxDuration"), -1);
		// The default is 50 intervals. A minimum or maximum of -1 makes getFrequencies use the
		// database's minimum or maximum.
		int nIntervals = StringUtils.checkInt((String)hmArgs.get("nbIntervals"), 50);
		int nNormalize = StringUtils.checkInt((String)hmArgs.get("normalizationValue"), -1);

		if (null == sOp) {
			printUsage(0);
		}

		AustinContext ctx = new AustinContext();
		// Use company id 1 so that we can do our testing on the base schema.
		ctx.getSecurityContext().setCompanyId(1);

		try {
			if ("getStatistics".equals(sOp)) {
				HashMap hmResults =
					PerfLogAnalyzer.getStatistics(ctx, sPageName, sCompanyCode, sUserName, null, null);

				System.out.println("hmResults is [" + hmResults + "]");

			}
			else if ("getFrequencies".equals(sOp)) {

				int anResults[] =
					PerfLogAnalyzer.getFrequencies(
							ctx,
							sPageName,
							sCompanyCode,
							sUserName,
							null,
							null,
							nMinTime,
							nMaxTime,
							nIntervals,
							nNormalize);

				if (null != anResults) {
					for (int i = 0; i < anResults.length; i++) {
							System.out.println("anResults[" + i + "] is [" +
									anResults[i] + "]");
					}
				}
				else {
					System.out.println("anResults is [" + anResults + "]");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		System.exit(0);
	}

	public static final void printUsage(int iExitCode) {
		System.out.println("Usage:" +
		                   "\n-op=getStatistics|getFrequencies [-profileName=p] [-companyCode=y] [-userName=z] " +
			"[-minDuration=a] [-maxDuration=b] " +
			"[-nbIntervals=c] [-normalizationValue=d] \n" +
			"--help");

		System.exit(iExitCode);
	}

}
