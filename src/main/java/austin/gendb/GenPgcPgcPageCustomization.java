/*
 * Holds one page-customization record: company id, page id and page name. Both constructors start
 * from initDefaults, which gives -1 ids and an empty name. Both setPageName and the three-argument
 * constructor pass the name through StringUtils.checkStringLength with 100. Only the constructor
 * first runs it through StringUtils.checkString with an empty default.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPgcPgcPageCustomization  implements Cloneable
{

	//-------------------------------------------------------------
	// Public Constants
	//-------------------------------------------------------------

	public static final GenPgcPgcPageCustomization[] EMPTY_ARRAY = 
			new GenPgcPgcPageCustomization[0];

	//-------------------------------------------------------------
	// Protected Attributes
	//-------------------------------------------------------------

	protected int m_companyId;
	protected int m_pageId;
	protected String m_pageName;

	//-------------------------------------------------------------
	// Accessors
	//-------------------------------------------------------------

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId( int companyId )
	{
		m_companyId = companyId;
	}

	public int getPageId()
	{
		return m_pageId;
	}

	public void setPageId( int pageId )
	{
		m_pageId = pageId;
	}

	public String getPageName()
	{
		return m_pageName;
	}

	public void setPageName( String pageName )
	{
		// Unlike the constructor, no checkString step runs before the length check with 100.
		m_pageName = StringUtils.checkStringLength( pageName, 100 );
	}

	//-------------------------------------------------------------
	// Miscellaneous
	//-------------------------------------------------------------

	public String toString()
	{

		// The name is quoted as is, so a null name prints as 'null'.
		StringBuffer buff = new StringBuffer();

		buff.append( "<== object 'GenPgcPgcPageCustomization'\n" );
		buff.append( "    m_companyId = '" + m_companyId + "'\n" );
		buff.append( "    m_pageId = '" + m_pageId + "'\n" );
		buff.append( "    m_pageName = '" + m_pageName + "'\n" );

		buff.append( "==>\n" );

		return buff.toString();

	}

	public Object clone()
			throws CloneNotSupportedException
	{

		// The copy takes the two ints and the same String reference for the name, which is
		// immutable.
		return super.clone();

	}

	//-------------------------------------------------------------
	// Private Helper Methods
	//-------------------------------------------------------------

	private final void initDefaults()
	{
		// -1 for the ids and an empty string for the name mark unset values.
		m_companyId = -1;
		m_pageId = -1;
		m_pageName = "";
	}

	//-------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------

	public GenPgcPgcPageCustomization()
	{
		initDefaults();
	}

	public GenPgcPgcPageCustomization( int companyId, int pageId, String pageName )
	{
		initDefaults();
		m_companyId = companyId;
		m_pageId = pageId;
		// checkString is given the name with an empty default before the result goes to
		// checkStringLength with 100.
		m_pageName = StringUtils.checkStringLength( StringUtils.checkString( pageName, "" ), 100 );

	}

}
