/*
 * Holds per-user display state: the chosen look object, a cached logo path, a pending forward URL
 * with its parameters, and the current submenu. getLook builds the look lazily through buildLook,
 * which resolves a look name, stores it in the user's settings and instantiates the matching class
 * by reflection. The logo path depends on the look's image suffix, so buildLook clears the cached
 * logo before changing the look. Reading the forward URL also clears the forward flag, so
 * isJSPForwardSet must be checked before getJSPForwardURL or getGotoURL.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.IGUIContext;
import austin.enum_.gen.LookEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.locale.AustinHelpPage;
import austin.locale.AustinPage;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.menu.common.ProfLook;
import austin.menu.interfaces.IColorScheme;
import austin.menu.interfaces.ILook;
import austin.util.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * <p>Description: The Austin GUIContext implementation.</p>
 *
 */

public class GUIContext implements IGUIContext {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/context/common/GUIContext.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * Read once at class load from the TOP system property; getLogoName checks logo files under
     * its public_html folder, and if the property is unset the path begins with the text null.
     */
    protected static String m_sAUSTINHOME = System.getProperty ( "TOP" );

    private static Logger logger;

    protected AustinContext m_ctx;

    protected String m_sGotoURL;
    protected String m_sLogoName;
    protected ILook m_look;
    protected boolean m_bDoForward;
    protected HashMap m_hmForwardParams;
    protected int m_iCurrentSubMenu;

    public void initContext ( AustinContext ctxt ) {
        m_ctx = ctxt;
    }

    public void buildLook( String look ) {
    	// Cleared first because the logo file name includes the look's image suffix.
    	resetLogoName();
        try {
        	/** If we don't have a look yet, look at the user setting for
        	 * DEFAULT_INSTANCE.  If the value is a valid look use it,
        	 * otherwise fall back to the default look.
        	 **/
        	if ( look == null ){
        		// Without a name, the user's DEFAULT_INSTANCE display-look setting is used, with
        		// PROF_LOOK_ENUM's db name as the fallback passed to checkString.
        		look =  StringUtils.checkString (
		        				m_ctx.getSecurityContext().getUserSettingValue(
		        							UserSettingEnum.DISPLAY_LOOK_ENUM.db, "DEFAULT_INSTANCE" ),
		                				LookEnum.PROF_LOOK_ENUM.db );

        		/** check if look in db is a valid look **/
        		if ( LookEnum.getEnumFromDbName(look) == null ) {
        			look =  LookEnum.PROF_LOOK_ENUM.db;
        		}

        	}

        	/** set the look in the UserSettings **/
        	boolean isDefaultInstance = m_ctx.getSecurityContext().initializeUserSetting(
        									-1, -1, true );

        	// The look is saved to the user setting only when initializeUserSetting reports true;
        	// a name passed in by the caller is not checked against LookEnum, but a missing class
        	// lands in the catch below.
        	if ( isDefaultInstance ) {
        		m_ctx.getSecurityContext().setUserSettingValue(
        							UserSettingEnum.DISPLAY_LOOK_ENUM.db, "DEFAULT_INSTANCE", look );
        	}
        	logger.debug("Creating new instance of austin.menu.common." + look);
            // The look name must be a simple class name in austin.menu.common with a no-argument
            // constructor; any failure, including a bad cast, falls back to ProfLook.
            m_look = ( ILook ) Class.forName( "austin.menu.common." + look ).newInstance();
        }
        catch ( Exception e ) {
            logger.warn( "Unable to set look..." );
            m_look = new ProfLook();
        }
        logger.debug("Initializing look with a context object...");
        // Runs for both the reflected look and the fallback, so every look is initialized with
        // this context before use.
        m_look.init( m_ctx );
    }

    public String getGotoURL() {
        // Reading the URL consumes the pending forward: afterwards isJSPForwardSet returns false
        // until setGotoURL is called again.
        m_bDoForward = false;
        return m_sGotoURL;
    }

    public void setGotoURL( String url ) {
        m_sGotoURL = url;
        m_bDoForward = true;
    }

    public void setJSPForwardURL( String url ) {
        setGotoURL( url );
    }

    public boolean isJSPForwardSet() {
        return m_bDoForward;
    }

    public void setJSPForwardParam( String name, String value ) {
        // The map is created on first use, so getJSPForwardParams returns null until a parameter
        // is set.
        if ( m_hmForwardParams == null )
            m_hmForwardParams = new HashMap();
        m_hmForwardParams.put( name, value );
    }

    public String getJSPForwardParamValue( String name ) {
        // Returns an empty string when no parameter was ever set, but null when the map exists and
        // lacks the name.
        if ( m_hmForwardParams != null )
            return ( String ) m_hmForwardParams.get( name );
        else
            return "";
    }

    public HashMap getJSPForwardParams() {
        return m_hmForwardParams;
    }

    public String getJSPForwardURL() {
        return getGotoURL();
    }

    /**
     * Validates the url passed in by the caller.
     * If the first page with this url is addable or a help page then just return it,
     * otherwise return the url of the my_home page.
     * @param partialURL
     */
    public String validateGotoURL( String partialURL ) {
        boolean validPage = false;
        AustinPage page;
        String fullURL = partialURL;

        if ( fullURL != null ){
            /** check if the partial url is one of the page urls. **/
            for ( int i = 0; i < ResourceList.LAST_PAGE; i++ ) {
                if ( fullURL.equals( m_ctx.getPageURL( i )  ) ) {
                    page = m_ctx.getPage( i );
                    if ( page.getAddFlag() || (page instanceof AustinHelpPage) ) {
                        validPage = true;
                    }
                    break;
                }
            }
        }

        // A null URL, an unknown URL, or a page that is neither addable nor a help page all
        // redirect to the my-home page URL.
        if ( !validPage ){
            fullURL = Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_MY_HOME );
        }

        return fullURL;
    }

    public void resetLogoName() {
    	m_sLogoName = null;
    }

    public String getLogoName(){
    	try {

	        // The path is computed once and cached until resetLogoName; later calls skip the file
	        // check and the settings write.
	        if(m_sLogoName == null){
	            String logoNameTail = "_logo" + getLook().getImageSuffix() + ".jpg" ;

	            // try logo file for effective company first then the default one
	            String effCmpCode = m_ctx.getSecurityContext().getEffCmpCode().toLowerCase().replace('.', '_').replace(' ', '_');
	            String logoFileName = effCmpCode + logoNameTail;
	            String _sLogoName = "/locales/en_US/images/newlook/" + logoFileName;

	            // check file existence
	            if ( !new File(m_sAUSTINHOME + "/public_html" + _sLogoName).exists()) {

	                // The fallback keeps the look's suffix so the default logo still matches the
	                // current look.
	                logoFileName = "trigo" + logoNameTail;
                    _sLogoName = "/locales/en_US/images/newlook/" + logoFileName;
	            }

                m_sLogoName = _sLogoName;
                // The chosen file name is stored in the user's LOGO_NAME setting under the look's
                // db name.
                m_ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.LOGO_NAME_ENUM.db, getLook().getDbName(), logoFileName );
	        }
    	} catch ( Exception e ) {
    		// Any exception yields the default logo path without the look's suffix.
    		m_sLogoName = "/locales/en_US/images/newlook/trigo_logo.jpg";
    	}


        return m_sLogoName;
    }

    public ILook getLook() {
        // Builds the look from the user's settings on first access.
        if ( m_look == null ) buildLook( null );
        return m_look;
    }

    public IColorScheme getColorScheme( String code ) {
        return getLook().getColorScheme( code );
    }

    public void setCurrentSubMenu( int iSubmenu ) {
        m_iCurrentSubMenu = iSubmenu;
    }

    public int getCurrentSubMenu() {
        return m_iCurrentSubMenu;
    }

    static Class guiContextClass;

    /**
     * With flag false the loaded class is an array type and its component type is returned; a
     * missing class becomes NoClassDefFoundError.
     */
    static Class classForName(String s, boolean flag) {
    try {
        Class class1 = Class.forName(s);
        if(!flag)
            class1 = class1.getComponentType();
        return class1;
    } catch(ClassNotFoundException classnotfoundexception) {
        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
}

    static {
        // Loading the GUIContext array class and taking its component type yields GUIContext
        // itself, so the logger is named after this class; the result is cached in
        // guiContextClass.
        Class class1 =
        guiContextClass != null ? guiContextClass : (guiContextClass = classForName("[Laustin.context.common.GUIContext;", false));
    logger = Logger.getLogger(class1.getName());
    }

    private final void initFields()
    {
        m_sGotoURL = "";
        m_sLogoName = null;
        m_look = null;
        m_bDoForward = false;
        m_hmForwardParams = null;
        // The submenu stays -1 until setCurrentSubMenu is called, and the goto URL starts empty
        // rather than null.
        m_iCurrentSubMenu = -1;
    }

    public GUIContext()
    {
        initFields();
    }
}
