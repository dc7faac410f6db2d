package austin.util;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecCotCompanyAttrib;
import austin.gendb.GenSecCotCompanyAttribTable;
import austin.locale.ResourceList;

/**
 *  Utility methods for companies.
 */
public class Companies {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/Companies.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	/**
	 *	Utility method for checking companies.
	 *	@param company_id Company ID.
	 *	@return True if it's a valid company ID.
	 */
	public static boolean isValid(int company_id) {
		boolean result = false;

		// Any ID other than the table's default value counts as valid. The ID is not looked up.
		if( company_id != GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE )
			result = true;

		return result;
	}

	/**
	 *	Utility method for checking companies.
	 *	@param s Company ID as a string.
	 *	@return company ID.
	 */
	public static int check(String s) {
		// Input that does not parse becomes the default ID, which isValid rejects.
		return StringUtils.checkInt(s, GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE);
	}

	/**
	 *	Gets a company ID given the name of the company.
	 *	@param a_sCmpName Name of company.
	 *	@return ID of company.
	 *	@exception AustinException
	 */
	public static int getCmpIdFromName(AustinContext a_Context, String a_sCmpName) throws AustinException {
		int cmpId;

		// The literal "All Companies" maps to the reserved ID -2 without a database lookup.
		// getCmpNameFromId applies the reverse mapping.
		if( "All Companies".equals(a_sCmpName) )
			cmpId = -2;
		else
		{
			GenSecCmpCompany _company;
			if( null == (_company = GenSecCmpCompanyTable.getByName(a_Context, a_sCmpName) ) )
				throw new AustinException(
					a_Context.getMessage(
						ResourceList.GENERIC_ERROR_UNABLE_TO_GET_COMPANY_ID,
						new Object[]{a_sCmpName}
					)
				);

			cmpId = _company.getCompanyId();
		}

		return cmpId;
	}

	/**
	 *	Gets a company Name given the ID of the company.
	 *	@param a_cmpId ID of company.
	 *	@return Name of company.
	 *	@exception AustinException
	 */
	public static String getCmpNameFromId(AustinContext a_Context, int a_cmpId) throws AustinException {
		String cmpName;

		if( -2 == a_cmpId )
			cmpName = "All Companies";
		else
		{
			GenSecCmpCompany _company;
			if( null == (_company = GenSecCmpCompanyTable.getById(a_Context, a_cmpId) ) )
				throw new AustinException(
					a_Context.getMessage(
						ResourceList.GENERIC_ERROR_UNABLE_TO_GET_COMPANY_NAME,
						new Object[]{Integer.toString(a_cmpId)}
					)
				);

			cmpName = _company.getCompanyName();
		}

		return cmpName;
	}

	/**
	 *  Set a company specific attribute. Override the current company attributes.
	 */
	public static void setCompanyAttribute (AustinContext ctx, String attrib_name, String attrib_value)
		throws AustinException {

		GenSecCotCompanyAttrib cpyatr = new GenSecCotCompanyAttrib(ctx.getCompanyId(),attrib_name,attrib_value);
                                                      
		// Existing rows for this attribute are deleted before the insert, so only the new value
		// remains.
		GenSecCotCompanyAttribTable.delByCompanyAttribName (ctx, ctx.getCompanyId(), attrib_name);
		GenSecCotCompanyAttribTable.insert(ctx, cpyatr);
	}

	/**
	 *  get a company specific attribute
	 */
	public static String getCompanyAttribute (AustinContext ctx, String attrib_name)
        throws AustinException {

		GenSecCotCompanyAttrib result;

		result = GenSecCotCompanyAttribTable.getByCompanyAttribName(ctx,ctx.getCompanyId(),attrib_name);
		// Null means the attribute is not set for the current company.
		if (result == null)
			return null;

		return result.getAttribValue();
	}
}
