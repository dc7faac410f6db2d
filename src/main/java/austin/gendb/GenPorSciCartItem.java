/*
 * Holds one cart item: company id, cart id, line number, and a name and value string, with -1 and
 * "" as defaults. Both setters and the five-argument constructor pass the strings through
 * StringUtils.checkStringLength with a limit of 2000.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPorSciCartItem implements Cloneable
{
    /**
     *	An empty array of GenPorSciCartItem.
     */
    public static final GenPorSciCartItem[] EMPTY_ARRAY = new GenPorSciCartItem[ 0 ];

    /**
     * Defaults to -1.
     */
    protected int m_companyId;
    /**
     * Defaults to -1.
     */
    protected int m_cartId;
    /**
     * Defaults to -1.
     */
    protected int m_lineNumber;
    /**
     * Limited to 2000 characters; defaults to "".
     */
    protected String m_name;
    /**
     * Limited to 2000 characters; defaults to "".
     */
    protected String m_value;

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId( int compantId )
    {
        this.m_companyId = compantId;
    }

    public int getCartId()
    {
        return m_cartId;
    }

    public void setCartId( int cartId )
    {
        this.m_cartId = cartId;
    }

    public int getLineNumber()
    {
        return m_lineNumber;
    }

    public void setLineNumber( int lineNumber )
    {
        this.m_lineNumber = lineNumber;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName( String name )
    {
        this.m_name = StringUtils.checkStringLength( name, 2000 );
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue( String value )
    {
        this.m_value = StringUtils.checkStringLength( value, 2000 );
    }

    /**
     * Wraps each field value in single quotes between a header line and a closing "==>" line.
     */
    public String toString()
    {
        StringBuffer retVal = new StringBuffer();
        retVal.append( "<== object 'GenPorSciCartItem'\n" );
        retVal.append( "    m_companyId = '" + m_companyId + "'\n" );
        retVal.append( "    m_cartId = '" + m_cartId + "'\n" );
        retVal.append( "    m_lineNumber = '" + m_lineNumber + "'\n" );
        retVal.append( "    m_name = '" + m_name + "'\n" );
        retVal.append( "    m_value = '" + m_value + "'\n" );
        retVal.append( "==>\n");
        return retVal.toString();
    }

    /**
     * Object.clone copies the object field by field. The fields are ints and Strings, so the copy
     * shares the same String objects.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Both constructors call this first, so the five-argument constructor starts from the defaults
     * before it overwrites every field.
     */
    private final void init()
    {
        this.m_companyId = -1;
        this.m_cartId = -1;
        this.m_lineNumber = -1;
        this.m_name = "";
        this.m_value = "";
    }

    public GenPorSciCartItem()
    {
        init();
    }

    public GenPorSciCartItem( int int_companyId, int int_cartId, int int_lineNumber, String string_name, String string_value )
    {
        init();
        this.m_companyId = int_companyId;
        this.m_cartId = int_cartId;
        this.m_lineNumber = int_lineNumber;
        // Unlike the setters, the constructor runs StringUtils.checkString with "" before the
        // 2000-character length check.
        this.m_name = StringUtils.checkStringLength( StringUtils.checkString( string_name, "" ), 2000 );
        this.m_value = StringUtils.checkStringLength( StringUtils.checkString( string_value, "" ), 2000 );
    }
}
