/*
 * Holds per-category menu palettes of ten color strings and three image codes, with one fixed
 * instance per category kept in a static map that is filled when the class loads. getByName hands
 * out a map entry by key, such as "HOME" or "ADMIN". Callers then read colors through getC0 to
 * getC9 and image markup through the three image methods, which pass the stored code to the
 * AustinContext. Every constructor runs initDefaults first, so any color slot it does not set
 * keeps its default and any image code it does not set stays -1, which the image methods turn into
 * an empty string.
 */
package austin.menu.common;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.menu.interfaces.IColorScheme;

import java.util.HashMap;

/**
 * Manages colors and styles used in the CMS look.
 */
public class DefaultColorScheme implements IColorScheme {
    
    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Class Data                                             **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/common/DefaultColorScheme.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    /**
     * A map of DefaultColorScheme's for access by major category
     */
    protected static HashMap m_hmColorSchemes = null;
    
    /**
     * initDefaults copies this value into slot c1, not c0, so a scheme built without a header
     * color still has a white first slot.
     */
    protected static final String DEFAULT_BACKGROUND = "#ffffff";
    protected static final String DEFAULT_C2 = "#000000";
    protected static final String DEFAULT_C3 = "#000000";
    protected static final String DEFAULT_C4 = "#c4c4c4";
    protected static final String DEFAULT_C5 = "#000000";
    protected static final String DEFAULT_C6 = "#000000";
    protected static final String DEFAULT_C7 = "#e4e4e4";
    protected static final String DEFAULT_C8 = "#757474";
    protected static final String DEFAULT_C9 = "#9a9b9b";
    /**
     * initDefaults copies this value into slot c0, the last of the ten slots.
     */
    protected static final String DEFAULT_FOREGROUND = "#000000";
    
    protected static DefaultColorScheme HOME;
    protected static DefaultColorScheme CATALOG;
    protected static DefaultColorScheme CONNECTIVITY;
    protected static DefaultColorScheme SYSTEM;
    protected static DefaultColorScheme ADMIN;
    
    
    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Instance Data                                          **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    
    protected String c1;
    /**
     * Only the thirteen-argument constructor sets c6 through c0 explicitly; the other constructors
     * leave them at the DEFAULT_ values.
     */
    protected String c2;
    protected String c3;
    protected String c4;
    protected String c5;
    protected String c6;
    protected String c7;
    protected String c8;
    protected String c9;
    protected String c0;
    
    /**
     * One of the ResourceList.NEWLOOK_IMAGE_* gif codes.
     */
    protected int m_iSeparatorGif, m_iHeaderGif, m_iSuiteGif;
    
    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Public Functions                                       **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    
    /**
     * @return The (20 x 26) line that separates the content from the menu area in the context of the current user.
     */
    public String getSeparatorImgTag(AustinContext ctx) {
        // A code of -1 gives an empty string instead of an img tag, so callers can append the
        // result without a null or existence check.
        return (-1 == m_iSeparatorGif) ? (""): ctx.getImageString(m_iSeparatorGif, 20, 26, "");
    }
    
    /**
     * @return The img src for the header gif in the context of the current user.
     */
    public String getHeaderImgSrc(AustinContext ctx) {
        // The five-argument constructor leaves this code at -1, so schemes built with it get ""
        // here.
        return (-1 == m_iHeaderGif) ? (""): ctx.getImageSrc(m_iHeaderGif);
    }
    
    /**
     * @return The img src for the suite icon.
     */
    public String getSuiteImgSrc(AustinContext ctx) {
        // Only the eight- and thirteen-argument constructors set this code; the other two leave it
        // at -1, so this returns "".
        return (-1 == m_iSuiteGif) ? (""): ctx.getImageSrc(m_iSuiteGif);
    }
    
    /**
     * @return The current value of color slot # 1.
     */
    public String getC1() {
        // For every scheme in the static map this is "#ffffff", the first constructor argument.
        return c1;
    }
    
    /**
     * @return The current value of color slot # 2.
     */
    public String getC2() {
        return c2;
    }
    
    /**
     * @return The current value of color slot # 3.
     */
    public String getC3() {
        // The shorter constructors fill this slot from their fourth (icon) argument, not their
        // third; for HOME it is "#9b917b".
        return c3;
    }
    
    /**
     * @return The current value of color slot # 4.
     */
    public String getC4() {
        // The shorter constructors fill this slot from their third (bottom border) argument; for
        // HOME it is "#c5b698".
        return c4;
    }
    
    /**
     * @return The current value of color slot # 5.
     */
    public String getC5() {
        return c5;
    }
    
    /**
     * @return The current value of color slot # 6.
     */
    public String getC6() {
        // None of the mapped schemes set this slot, so it returns DEFAULT_C6, "#000000".
        return c6;
    }
    
    /**
     * @return The current value of color slot # 7.
     */
    public String getC7() {
        return c7;
    }
    
    /**
     * @return The current value of color slot # 8.
     */
    public String getC8() {
        return c8;
    }
    
    /**
     * @return The current value of color slot # 9.
     */
    public String getC9() {
        return c9;
    }
    
    /**
     * @return The current value of color slot # 0.
     */
    public String getC0() {
        return c0;
    }
    
    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Static Public Functions                                **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    
    /**
     * @return A DefaultColorScheme matching the given name OR 'null' if no match was found.
     */
    public static IColorScheme getByName(String sName) {
        // The lookup is a case-sensitive exact match on the keys put in the static block; any
        // other string, such as "home", yields null.
        return (IColorScheme) m_hmColorSchemes.get(sName);
    }
    
    // ****************************************************************************
    // ****************************************************************************
    // **                                                                        **
    // **                 Construction and Internal Use                          **
    // **                                                                        **
    // ****************************************************************************
    // ****************************************************************************
    
    /**
     * Init all members to defaults (for gifs use -1 to indicate non-existence).
     */
    private final void initDefaults() {
        // Constructors that set c1 overwrite this default at once; it only survives if a future
        // constructor skips c1.
        c1 = DEFAULT_BACKGROUND;
        c2 = DEFAULT_C2;
        c3 = DEFAULT_C3;
        c4 = DEFAULT_C4;
        c5 = DEFAULT_C5;
        c6 = DEFAULT_C6;
        c7 = DEFAULT_C7;
        c8 = DEFAULT_C8;
        c9 = DEFAULT_C9;
        c0 = DEFAULT_FOREGROUND;
        
        // -1 is the marker the three image methods test for to mean no image.
        m_iSeparatorGif = -1;
        m_iHeaderGif = -1;
        m_iSuiteGif = -1;
    }
    
    /**
     * Sets only c1 to c5; all three image codes stay -1.
     */
    public DefaultColorScheme(String sHeader, String sForeground, String sBottomBorder, String sIcon, String sStatus) {
        initDefaults();
        
        c1 = sHeader;
        c2 = sForeground;
        // Positional mapping is crossed here: the fourth parameter goes to c3 and the third to c4,
        // so passing (h, f, "#aaa", "#bbb", s) gives c3 "#bbb" and c4 "#aaa".
        c3 = sIcon;
        c4 = sBottomBorder;
        c5 = sStatus;
    }
    
    /**
     * Like the five-argument form but also sets the separator and header codes; the suite code
     * stays -1.
     */
    public DefaultColorScheme(String sHeader, String sForeground, String sBottomBorder, String sIcon, String sStatus, int iSeparatorGif, int iHeaderGif) {
        initDefaults();
        
        c1 = sHeader;
        c2 = sForeground;
        c3 = sIcon;
        c4 = sBottomBorder;
        c5 = sStatus;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
    }
    
    /**
     * The form every entry in the static map uses; all five image codes and suite codes are set,
     * and c6 to c0 keep defaults.
     */
    public DefaultColorScheme(String sHeader, String sForeground, String sBottomBorder, String sIcon, String sStatus,
            int iSeparatorGif, int iHeaderGif, int iSuiteGif) {
        initDefaults();
        
        c1 = sHeader;
        c2 = sForeground;
        c3 = sIcon;
        c4 = sBottomBorder;
        c5 = sStatus;
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
        m_iSuiteGif = iSuiteGif;
    }
    
    /**
     * Unlike the shorter forms, parameters map to slots one to one in order (c1 to c1 up through
     * c0 to c0), and every value set by initDefaults is replaced.
     */
    public DefaultColorScheme(String c1, String c2, String c3, String c4, String c5, String c6, String c7, String c8,
            String c9, String c0, int iSeparatorGif, int iHeaderGif, int iSuiteGif) {
        initDefaults();
        
        // The this. prefix is required because the parameters share the field names; without it
        // each line would assign the parameter to itself and the fields would keep their defaults.
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        this.c6 = c6;
        this.c7 = c7;
        this.c8 = c8;
        this.c9 = c9;
        this.c0 = c0;
        
        m_iSeparatorGif = iSeparatorGif;
        m_iHeaderGif = iHeaderGif;
        m_iSuiteGif = iSuiteGif;
    }
    
    static {
        // Runs once at class load, so getByName can be called without any setup step; the map is
        // never changed after this block.
        m_hmColorSchemes = new HashMap();
        // Traced through the eight-argument constructor, HOME gets c1 "#ffffff", c2 "#000000", c4
        // "#c5b698", c3 "#9b917b", c5 "#c5b698", the home arrow as separator, the home header
        // image, and the spacer as suite image.
        m_hmColorSchemes.put("HOME", new DefaultColorScheme("#ffffff", "#000000", "#c5b698", "#9b917b",
                "#c5b698", ResourceList.NEWLOOK_IMAGE_HOME_ARROW_ICON, ResourceList.NEWLOOK_IMAGE_HOME_HEADER_COLOR2,
                ResourceList.NEWLOOK_IMAGE_SPACER));
        m_hmColorSchemes.put("CATALOG", new DefaultColorScheme("#ffffff", "#000000", "#8da1b3",
                "#5e778e", "#8da1b3", ResourceList.NEWLOOK_IMAGE_CATALOG_ARROW_ICON,
                ResourceList.NEWLOOK_IMAGE_CATALOG_HEADER_COLOR2, ResourceList.NEWLOOK_IMAGE_SPACER));
        m_hmColorSchemes.put("CONNECTIVITY", new DefaultColorScheme("#ffffff", "#000000", "#85a6aa",
                "#69868a", "#85a6aa", ResourceList.NEWLOOK_IMAGE_SYNDICATION_ARROW_ICON,
                ResourceList.NEWLOOK_IMAGE_SYNDICATION_HEADER_COLOR2, ResourceList.NEWLOOK_IMAGE_SPACER));
        // This entry is stored under "SETUP" and uses the CHANNEL image codes.
        m_hmColorSchemes.put("SETUP", new DefaultColorScheme("#ffffff", "#000000", "#8eb1ab",
                "#668983", "#8eb1ab", ResourceList.NEWLOOK_IMAGE_CHANNEL_ARROW_ICON,
                ResourceList.NEWLOOK_IMAGE_CHANNEL_HEADER_COLOR2, ResourceList.NEWLOOK_IMAGE_SPACER));
        // In each of the five entries the third and fifth arguments are the same color, so c4
        // always equals c5 for these schemes, and all share NEWLOOK_IMAGE_SPACER as the suite
        // image.
        m_hmColorSchemes.put("ADMIN", new DefaultColorScheme("#ffffff", "#000000", "#ab8c86",
                "#875b53", "#ab8c86", ResourceList.NEWLOOK_IMAGE_ADMIN_ARROW_ICON,
                ResourceList.NEWLOOK_IMAGE_ADMIN_HEADER_COLOR2, ResourceList.NEWLOOK_IMAGE_SPACER));
    }
    
}
