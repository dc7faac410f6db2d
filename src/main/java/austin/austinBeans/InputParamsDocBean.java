/*
 * Describes an input-parameters value set stored as a document: setForScript points it at a
 * directory named after the script's input spec and records that spec's id, and
 * getInputParamsDocPaths lists the document-store subtree under that directory.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.error.AustinException;
import austin.util.Checks;

public class InputParamsDocBean extends DocBean 
{	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/InputParamsDocBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
															/*----- End of CVS Version -----*/

	public String getInputSpecId() {
		// Passes Checks.SPEC_ID_DEFAULT_VALUE, converted to a string, as the default for the input
		// spec id attribute.
		return getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,
																	 Checks.SPEC_ID_DEFAULT_VALUE + "");
	}

	public void setInputSpecId( String inputSpecId )
	{
		setAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, inputSpecId );
	}


	public void setForScript( AustinContext ctx, ScriptBean script )
	{
		// The directory is INPUT_PARAMS_DIR_ENUM.str plus the spec name and a trailing slash, so
		// scripts with the same input spec name share one directory.
		setDir( DirectoriesEnum.INPUT_PARAMS_DIR_ENUM.str + script.getInputSpecName() + '/' );
		setInputSpecId( script.getInputSpecId() );
	}

	public String[] getInputParamsDocPaths( AustinContext ctx )
		throws AustinException
	{
		return ctx.getDocStoreMgr().getSubTree( getDir() );
	}



	public InputParamsDocBean(  ) {
		super();
		setType( "Input Parameters Value Set" );
	}



}
