/*
 * Describes an uploaded lookup table as a document that the constructor places in the uploaded
 * lookup tables directory. Type, spec id, input type and lookup id live as document attributes,
 * read with "-1" as the default, or "None" for the input type, while name and version are plain
 * fields.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;

public class LookupTableBean extends DocBean 
{	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/LookupTableBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
															/*----- End of CVS Version -----*/

    private String          _name       ;
	private int             _lkpVersion ;

    public String  getLkpName() { return _name; }
    public void    setLkpName( String _newname ) { _name = _newname; }
	
	public int  getLkpVersion() {   return _lkpVersion; 	}
	
	public void setLkpVersion( int version ) {	_lkpVersion = version; }
  

	/**
	 * Returns a fixed label; unlike the other document beans here, the constructor never calls
	 * setType.
	 */
	public String getType() {
		return "Lookup Table";
	}
	
	public String getLkpType() {
		return getAttribute( DocAttrsEnum.ATTR_TYPE_ENUM.db, "-1" );
	}
	
	public void setLkpType( String type ) {
		setAttribute( DocAttrsEnum.ATTR_TYPE_ENUM.db, type );
	}
	
	public String getLkpSpec() {
		return getAttribute( DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "-1" );
	}
	
	public void setLkpSpec( int specId ) {
		// The int is stored as its decimal string, so getLkpSpec returns it as a String; for
		// example 42 comes back as "42".
		setAttribute( DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, specId + "" );
	}

    public String getLkpInputType() {
       return getAttribute( DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db, "None" );
    }

    public void setLkpInputType ( String type ){
        setAttribute( DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db, type );
    }

	public String getId() {
		return getAttribute( DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, "-1" );
	}

 	public void setId( int id ) {
		// Stored as a decimal string, the same way as the spec id, and read back by getId as a
		// String.
		setAttribute( DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, id + "" );
	}

	private final void initFields() {
		// The version starts at 999999999 until setLkpVersion replaces it.
		_lkpVersion = 999999999;	
	}
	
	public LookupTableBean( AustinContext ctx ) {
		super();
		initFields();
		setDir( DirectoriesEnum.LKP_UPLOADED_DIR_ENUM.str );
	}

}
