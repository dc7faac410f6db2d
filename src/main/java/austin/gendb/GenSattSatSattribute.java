/*
 * Holds one row of tsatt_sat_sattribute: a supplier id and three strings sized for the
 * varchar2(100) columns. The no-argument constructor sets -1 and empty-string defaults. The full
 * constructor starts from those defaults and overwrites every field. Each string setter passes its
 * value through StringUtils.checkStringLength with a limit of 100.
 */
package austin.gendb;

import austin.util.StringUtils;

/*
 * Table:	 tsatt_sat_sattribute
 */
public class GenSattSatSattribute implements Cloneable
{
	/**
	 * Shared zero-length array that the table class passes to toArray, so that query results come
	 * back typed as GenSattSatSattribute[].
	 */
	public static final GenSattSatSattribute[] EMPTY_ARRAY = new GenSattSatSattribute[0];
	/*
	 * Fields.
	 */

	protected int m_supplierId;
	
public int getSupplierId() {

	return
		m_supplierId;

	}

public void setSupplierId(int supplierId)
	{

	m_supplierId = supplierId;

	}

	/**
	 * Assigned by setName and by the full constructor only after checkStringLength with a limit of
	 * 100; m_value1 and m_value2 follow the same rule.
	 */
	protected String m_name;
	
//	Length = 100
public String getName() {

	return
		m_name;

	}

//	Length = 100
public void setName(String name)
	{


	/*
	 * Check the length of string parameters.
	 */

	m_name = 
		StringUtils.checkStringLength 
			(name, 100);

	}

	protected String m_value1;
	
//	Length = 100
public String getValue1() {

	return
		m_value1;

	}

//	Length = 100
public void setValue1(String value1)
	{


	/*
	 * Check the length of string parameters.
	 */

	m_value1 = 
		StringUtils.checkStringLength 
			(value1, 100);

	}

	protected String m_value2;
	
//	Length = 100
public String getValue2() {

	return
		m_value2;

	}

//	Length = 100
public void setValue2(String value2)
	{


	/*
	 * Check the length of string parameters.
	 */

	m_value2 = 
		StringUtils.checkStringLength 
			(value2, 100);

	}



	/*
	 * Members: getters and setters.
	 * (Actually they're included above with the corresponding field.)
	 */

	public String toString()
	{
		// For supplier 7 named a, the output is a header line, then lines such as m_supplierId =
		// '7' and m_name = 'a', and finally a closing ==> line.
		StringBuffer sbuf = new StringBuffer("<== object 'GenSattSatSattribute'\n");

		
		sbuf.append("    m_supplierId = '").append(m_supplierId)
					.append("'\n");
		sbuf.append("    m_name = '").append(m_name)
					.append("'\n");
		sbuf.append("    m_value1 = '").append(m_value1)
					.append("'\n");
		sbuf.append("    m_value2 = '").append(m_value2)
					.append("'\n");
		sbuf.append("==>\n");
		return sbuf.toString();
	}

	/**
	 * Object.clone makes a shallow field copy, and it does not throw here because the class
	 * implements Cloneable. The copy shares the String fields, which cannot change because strings
	 * are immutable.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

//------------------------------------------------------------------------------
	//	Default Constructor.
private final void initFields()
{

	// -1 and empty strings match the defaults that the table class substitutes for SQL NULLs.
	m_supplierId = -1;
	m_name = "";
	m_value1 = "";
	m_value2 = "";


}



	public	GenSattSatSattribute()	{	initFields();	}


//------------------------------------------------------------------------------
	//	Fully-initializing Constructor.
	public	GenSattSatSattribute(int supplierId, 
		String name, String value1, String value2)	
	{	



		// Defaults are set first and then every field is overwritten below. Each string passes
		// through checkString with an empty-string default before the 100-character length check.
		initFields();



		m_supplierId = supplierId;



		m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);



		m_value1 = StringUtils.checkStringLength(StringUtils.checkString(value1, ""), 100);



		m_value2 = StringUtils.checkStringLength(StringUtils.checkString(value2, ""), 100);	
	}


}
