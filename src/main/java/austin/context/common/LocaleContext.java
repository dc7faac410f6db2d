/*
 * Holds the message bundle for the current locale and forwards every message, image, map, page,
 * menu and help lookup to it. Name-based overloads turn a name into a numeric id through
 * ResourceList and then call the matching id-based overload. Bundles are built once per locale
 * string and kept in a static table that all instances share. setLocale reads or reuses the
 * bundle, records the locale as a user setting when the security context allows it, and then
 * switches the current bundle. initContext or the two-argument constructor must run before any
 * lookup, because messages stays null until setLocale has run.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILocaleContext;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.locale.AustinHelpPage;
import austin.locale.AustinMessage;
import austin.locale.AustinPage;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.SubMenu2;
import austin.util.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Locale context for austin. Resolves messages, images, maps, pages and menus from the message bundle of the current
 * locale.
 */
public class LocaleContext implements ILocaleContext {
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/context/common/LocaleContext.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * The array descriptor is resolved and then unwrapped to its component type, so the logger is
     * named after LocaleContext itself. A missing class raises NoClassDefFoundError while the
     * class is being initialized.
     */
    private static Logger       logger     = austin.logger.Logger
                                                       .getLogger(classForName("[Laustin.context.common.LocaleContext;", false)
                                                               .getName());

    // /////////
    // Context
    // /////////
    AustinContext                    m_ctx;

    // /////////
    // Language
    // /////////
    private MessageBundle messages;
    
    /**
     * <code>private static HashMap localeTable</code> cache of the message bundles already read, keyed by locale string
     */
    private static HashMap localeTable = new HashMap();

    /*
     * (non-Javadoc)
     * @see austin.context.interfaces.ILocaleContext#initContext(austin.context.AustinContext)
     */
    public void initContext(AustinContext austinContext) {
        // The context must be stored before setLocale runs, because setLocale reaches the security
        // context through m_ctx.
        m_ctx = austinContext;

        // Start with the default locale
        setLocale(getDefaultLocale());
    }

    /**
     * <code>public static Locale getDefaultLocale()</code> Grabs the default locale from configuration file and
     * returns the locale object for it
     * 
     * @return <code>Locale</code>
     */
    public static Locale getDefaultLocale() {
        // "en_US" is passed as the default value for the default_locale key.
        String tmpLocale = Configuration.getValue("default_locale", "en_US");
        Locale locale = null;

        // Parse the various parts of the locale
        String language = null, country = null, variant = null;
        // StringTokenizer skips empty tokens, so "en__X" gives language "en", country "X" and no
        // variant. Any tokens after the third are ignored.
        StringTokenizer st = new StringTokenizer(tmpLocale, "_");
        if (st.hasMoreTokens()) {
            language = st.nextToken();
            if (st.hasMoreTokens()) {
                country = st.nextToken();
                if (st.hasMoreTokens()) {
                    variant = st.nextToken();
                }
            }
        }

        // Actually create the locale
        locale = null;
        // With one part, such as "fr", country stays null and the two-argument Locale constructor
        // receives an empty string in its place. An empty value gives an empty language as well.
        if (variant != null) {
            // A three-part value such as "xx_YY_ZZ" is the only case that reaches the
            // three-argument constructor.
            locale = new Locale(language, country, variant);
        }
        else {
            locale = new Locale(language == null ? "" : language, country == null ? "" : country);
        }
        return locale;

    }

    /**
     * Each id-based lookup delegates straight to the bundle chosen by the last setLocale call.
     */
    public String getMessage(int id, Object[] parms) {
        return messages.getMessage(id, parms);
    }

    public AustinMessage getMessage(int id) {
        return messages.getMessage(id);
    }

    public String getErrorMessageDescription(int id) {
        return messages.getErrorMessageDescription(id);
    }

    public MessageBundle.Image getImage(int id) {
        return messages.getImage(id);
    }

    public String getImageSrc(int id) {
        return messages.getImageSrc(id);
    }

    public String getImageAlt(int id) {
        return messages.getImageAlt(id);
    }

    public String getImageString(int id) {
        return messages.getImageString(id);
    }

    public String getImageString(int id, String altTags) {
        return messages.getImageString(id, altTags);
    }

    public String getImageString(int id, int width, int height, String align) {
        return messages.getImageString(id, width, height, align);
    }

    public String getImageString(int id, int width, int height, String align, String imageName) {
        return messages.getImageString(id, width, height, align, imageName);
    }

    public String getImageString(int id, String altTags, int width, int height, String align, String imageName) {
        return messages.getImageString(id, altTags, width, height, align, imageName);
    }

    public MessageBundle.Map getMap(int id) {
        return messages.getMap(id);
    }

    public String getMapText(int id) {
        return messages.getMapText(id);
    }

    public String getMapAlt(int id) {
        return messages.getMapAlt(id);
    }

    public String getMapString(int id) {
        return messages.getMapString(id);
    }

    /////////////////////
    // Page data
    /////////////////////

    public AustinPage getPage(int id) {
        // Page, menu and help lookups take ids from the page id space, which is why their
        // name-based overloads below resolve through ResourceList.getPageId.
        return messages.getPage(id);
    }

    public String getPageId(int id) {
        return messages.getPageId(id);
    }

    public String getPageName(int id) {
        return messages.getPageName(id);
    }

    public String getPageTitle(int id) {
        return messages.getPageTitle(id);
    }

    public String getPageURL(int id) {
        return messages.getPageURL(id);
    }

    public String getPageDescription(int id) {
        return messages.getPageDescription(id);
    }

    public boolean getPageAddFlag(int id) {
        return messages.getPageAddFlag(id);
    }

    public boolean getPageExpandableFlag(int id) {
        return messages.getPageExpandableFlag(id);
    }

    public boolean getPageAustinOnlyFlag(int id) {
        return messages.getPageAustinOnlyFlag(id);
    }

    public String getPageColorScheme(int id) {
        return messages.getPageColorScheme(id);
    }

    public String getPageAutoGen(int id) {
        return messages.getPageAutoGen(id);
    }

    public String getLayoutPageMainPage(int id) {
        return messages.getLayoutPageMainPage(id);
    }

    public int getHelpPageReference(int id) {
        return messages.getHelpPageReference(id);
    }

    public SubMenu2 getMenu(int id) {
        return messages.getMenu(id);
    }

    // -get by name-

    public String getMessage(String name, Object[] parms) {
        // Message, image and map names resolve through ResourceList.getId. The call then goes
        // through this object's id overload, so the current bundle answers it.
        return getMessage(ResourceList.getId(name), parms);
    }

    public AustinMessage getMessage(String name) {
        return getMessage(ResourceList.getId(name));
    }

    public String getErrorMessageDescription(String name) {
        return getErrorMessageDescription(ResourceList.getId(name));
    }

    public MessageBundle.Image getImage(String name) {
        return getImage(ResourceList.getId(name));
    }

    public String getImageSrc(String name) {
        return getImageSrc(ResourceList.getId(name));
    }

    public String getImageAlt(String name) {
        return getImageAlt(ResourceList.getId(name));
    }

    public String getImageString(String name) {
        return getImageString(ResourceList.getId(name));
    }

    public String getImageString(String name, String altTags) {
        return getImageString(ResourceList.getId(name), altTags);
    }

    public String getImageString(String name, int width, int height, String align) {
        return getImageString(ResourceList.getId(name), width, height, align);
    }

    public String getImageString(String name, int width, int height, String align, String imageName) {
        return getImageString(ResourceList.getId(name), width, height, align, imageName);
    }

    public String getImageString(String name, String altTags, int width, int height, String align, String imageName) {
        return getImageString(ResourceList.getId(name), altTags, width, height, align, imageName);
    }

    public MessageBundle.Map getMap(String name) {
        return getMap(ResourceList.getId(name));
    }

    public String getMapText(String name) {
        return getMapText(ResourceList.getId(name));
    }

    public String getMapAlt(String name) {
        return getMapAlt(ResourceList.getId(name));
    }

    public String getMapString(String name) {
        return getMapString(ResourceList.getId(name));
    }

    public AustinPage getPage(String name) {
        // Page names resolve through ResourceList.getPageId rather than getId.
        return getPage(ResourceList.getPageId(name));
    }

    public String getPageId(String name) {
        return getPageId(ResourceList.getPageId(name));
    }

    public String getPageName(String name) {
        return getPageName(ResourceList.getPageId(name));
    }

    public String getPageTitle(String name) {
        return getPageTitle(ResourceList.getPageId(name));
    }

    public String getPageURL(String name) {
        return getPageURL(ResourceList.getPageId(name));
    }

    public String getPageDescription(String name) {
        return getPageDescription(ResourceList.getPageId(name));
    }

    public boolean getPageAddFlag(String name) {
        return getPageAddFlag(ResourceList.getPageId(name));
    }

    public boolean getPageAustinOnlyFlag(String name) {
        return getPageAustinOnlyFlag(ResourceList.getPageId(name));
    }

    public String getPageColorScheme(String name) {
        return getPageColorScheme(ResourceList.getPageId(name));
    }

    public String getPageAutoGen(String name) {
        return getPageAutoGen(ResourceList.getPageId(name));
    }

    public String getLayoutPageMainPage(String name) {
        return getLayoutPageMainPage(ResourceList.getPageId(name));
    }

    public SubMenu2 getMenu(String name) {
        // A menu name is resolved as a page id, the same way as page names.
        return getMenu(ResourceList.getPageId(name));
    }

    public int getHelpPageReference(String name) {
        return getHelpPageReference(ResourceList.getPageId(name));
    }

    public AustinHelpPage getRootHelpPage() {
        // The root help page, the top menus and the help relations come from the current bundle,
        // so they change when the locale changes.
        return messages.getRootHelpPage();
    }

    public ArrayList getTopMenus() {
        return messages.getTopMenus();
    }

    public HashMap getHelpRelations() {
        return messages.getHelpRelations();
    }

    /**
     * <code>private static final synchronized void checkAndReadLocale(Locale)</code> reads the message bundle for
     * the locale unless it is already cached
     * 
     * @param locale <code>Locale</code>
     */
    private static final synchronized void checkAndReadLocale(Locale locale) {
        // The key is Locale.toString(), so "en_US" is stored as "en_US" and a locale with an empty
        // country, such as "fr", as "fr". The check and the put run under the class lock, so two
        // threads asking for a new locale build only one bundle.
        if (!localeTable.containsKey(locale.toString())) {
            localeTable.put(locale.toString(), new MessageBundle(locale));
        }

    }

    /**
     * Parses an underscore-separated locale string the same way getDefaultLocale does; a missing
     * part is treated as an empty string.
     */
    public void setLocale(String ls) {

        // Parse the various parts of the locale
        String language = null, country = null, variant = null;
        // An empty string yields no tokens and gives a Locale with an empty language and an empty
        // country.
        StringTokenizer st = new StringTokenizer(ls, "_");
        if (st.hasMoreTokens()) {
            language = st.nextToken();
            if (st.hasMoreTokens()) {
                country = st.nextToken();
                if (st.hasMoreTokens()) {
                    variant = st.nextToken();
                }
            }
        }

        // Actually create the locale
        Locale locale = null;
        // The variant is set only when at least three tokens were found.
        if (variant != null) {
            locale = new Locale(language, country, variant);
        }
        else {
            locale = new Locale(language == null ? "" : language, country == null ? "" : country);
        }
        // Parsing ends in the Locale overload, so caching and the user setting are handled in one
        // place.
        setLocale(locale);
    }

    /**
     * <code>public void setLocale(Locale)</code> Sets the current language Locale, stores it as the user's locale
     * setting and selects the matching message bundle
     * 
     * @param locale <code>Locale</code>
     */
    public void setLocale(Locale locale) {
        // The bundle is cached before anything else, so the table lookup at the end always finds
        // an entry for this locale.
        checkAndReadLocale(locale);
        // The locale is stored as a user setting only when initializeUserSetting returns true.
        // Otherwise only the bundle switch happens.
        if (m_ctx.getSecurityContext().initializeUserSetting(-1, -1, true)) {
            try {
                m_ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.LOCALE_ENUM.db,
                        "DEFAULT_INSTANCE", locale.toString());
            }
            catch (AustinException e) {
                // A failed save is only logged, and the bundle switch below still takes place.
                logger.error("Could not set locale user setting!", e);
            }
        }
        // messages points to the shared cached bundle, so every context on the same locale uses
        // the same instance.
        messages = (MessageBundle) localeTable.get(locale.toString());
    }

    public java.util.Locale getLocale() {
        // Returns the locale reported by the bundle rather than the argument last passed to
        // setLocale.
        return messages.getLocale();
    }

    public String getLocaleDescription() {
        return messages.getLocaleDescription();
    }

    public String getLocaleString() {
        // For a US English bundle this yields "en_US".
        return this.getLocale().toString();
    }

    public ArrayList getLocales() {
        // The list comes from a static MessageBundle method and does not depend on which bundle is
        // current.
        return MessageBundle.getLocales();
    }

    // Resolves a class by name; a missing class is treated as a fatal error.
    static Class classForName(String name, boolean wrap) {
        try {
            // With wrap false the name must be an array descriptor. For a plain class name,
            // getComponentType returns null.
            Class theClass = Class.forName(name);
            if (!wrap) {
                // remove array symbol
                theClass = theClass.getComponentType();
            }

            return theClass;
        }
        catch (ClassNotFoundException exception) {
            // The checked exception becomes an Error so that it can be thrown from a static field
            // initializer.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    // //////////
    // Constructors
    // //////////
    public LocaleContext() {
    }

    /**
     * This constructor uses the given locale instead of the configured default. The context is
     * assigned first because setLocale needs it.
     */
    public LocaleContext(AustinContext austinContext, Locale locale) {
        this.m_ctx = austinContext;
        setLocale(locale);
    }

}
