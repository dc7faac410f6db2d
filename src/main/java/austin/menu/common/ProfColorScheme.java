/*
 * Builds five fixed colour schemes for the Professional views in a static initializer and caches
 * them in one shared map. The keys are the case-sensitive view names "HOME", "CATALOG",
 * "CONNECTIVITY", "SETUP" and "ADMIN". getByName hands out the cached instance itself. Each scheme
 * holds ten colour strings and three image ids, and every constructor calls initDefaults first, so
 * any field a constructor does not take keeps its default colour or the -1 "no image" id. The
 * three image getters pass an id to AustinContext to get markup or a source, and return an empty
 * string for -1.
 */
package austin.menu.common;

import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.menu.interfaces.IColorScheme;

import java.util.HashMap;

/** 
 *
 * Holds the DisplayColor scheme information for the Professional view.
 * <p>
 * The schemes are built once and looked up by view name with
 * <code>getByName</code>.
 * 
 * @see austin.menu.interfaces.IColorScheme
 */

public class ProfColorScheme implements IColorScheme {

    private static final String cvsHeader = 
        "$Header: //depot/dev/release/4_1_0/examplebranch/" +
                 "src/java/austin/menu/common/ProfColorScheme.java#9 $";
    private static final String cvsTagName = 
        "$Name:  $";

  /** 
   * Color schemes keyed by view name. 
   */

  protected static HashMap m_hmColorSchemes = null;

  static{
    // The cache for the schemes, etc.
    m_hmColorSchemes = new HashMap();

    // Initialize the key colors for the various Professional views.

    // All image references should be keyed off here.

    // Home.
    m_hmColorSchemes.put("HOME", 
     new ProfColorScheme("#ffffff", "#996633",
                                  "#ccc6b1", "#c4c4c4", 
                                  "#ffcc66",
                                  "#ded8c1", "#e4e4e4",
                                  "#757474", "#b4b4b4", 
                                  "#000000",
                                  // Arrow, spacer, suite.
                                  ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
                                  ResourceList.NEWLOOK_IMAGE_SPACER, 
                                  ResourceList.NEWLOOK_IMAGE_PROF_SUITE_HOME));


    // Catalog.
    m_hmColorSchemes.put("CATALOG", 
     new ProfColorScheme("#ffffff", "#006699",
                                  "#b1bbcc", "#c4c4c4", 
                                  "#66ccff",
                                  "#c1ccde", "#e4e4e4",
                                  "#757474", "#b4b4b4", 
                                  "#000000",
                                  // Arrow, spacer, suite.
                                  ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW, 
                                  ResourceList.NEWLOOK_IMAGE_SPACER, 
                                  ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONTENT));
    
    // Connectivity.
    m_hmColorSchemes.put("CONNECTIVITY", 
     new ProfColorScheme("#ffffff", "#339966",
                                  "#b1ccc0", "#c4c4c4", 
                                  "#00cc33",
                                  "#c1ded1", "#e4e4e4",
                                  "#757474", "#b4b4b4", 
                                  "#000000",
                                  // Arrow, spacer, suite.
                                  ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
                                  ResourceList.NEWLOOK_IMAGE_SPACER, 
                                  ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CONNECTIVITY));
        
    // Setup.
    m_hmColorSchemes.put("SETUP", 
     new ProfColorScheme("#ffffff", "#339933",
                                  "#c6ccb1", "#c4c4c4", 
                                  "#00cc33",
                                  "#d0d6ba", "#e4e4e4",
                                  "#757474", "#b4b4b4", 
                                  "#000000",
                                  // Arrow, spacer, suite.
                                  ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
                                  ResourceList.NEWLOOK_IMAGE_SPACER,
                                  ResourceList.NEWLOOK_IMAGE_PROF_SUITE_CHANNEL));
        
    // Admin.
    m_hmColorSchemes.put("ADMIN", 
     new ProfColorScheme("#ffffff", "#993300",
                                  "#ccbbb1", "#c4c4c4", 
                                  "#ff6633",
                                  "#deccc1", "#e4e4e4",
                                  "#757474", "#b4b4b4", 
                                  "#000000",
                                  // Arrow, spacer, suite.
                                  ResourceList.NEWLOOK_IMAGE_PROF_SEPARATOR_ARROW,
                                  ResourceList.NEWLOOK_IMAGE_SPACER,
                                  ResourceList.NEWLOOK_IMAGE_PROF_SUITE_ADMIN));
  }




  /** 
   * Separator image tag method. 
   */

  public String getSeparatorImgTag(final AustinContext context) {
    // With the -1 marker no context call is made and the result is "". Otherwise the context
    // builds an image tag from the id, the fixed numbers 7 and 16, and an empty string.
    return -1 == m_iSeparatorGif ?
      "" :
      context.getImageString(m_iSeparatorGif, 
                             7, 16, "");
  }

  public String getHeaderImgSrc(final AustinContext context) {
    // Schemes built with the five-colour constructor keep the -1 set by initDefaults, so they
    // return "" here. All five cached schemes pass the spacer image as their header id.
    return -1 == m_iHeaderGif ?
      "" :
      context.getImageSrc(m_iHeaderGif);
  }
  
  public String getSuiteImgSrc(final AustinContext context) {
    // Both the five-colour and the seven-argument constructors leave the suite id at -1, so their
    // schemes return "" here. Each cached view has its own suite image.
    return -1 == m_iSuiteGif ?
      "" :
      context.getImageSrc(m_iSuiteGif);
  }

  /**
   * Colour getters return the strings exactly as a constructor stored them, with no checking. A
   * null passed to a constructor comes back as null. In all five cached schemes c1 is "#ffffff",
   * which is also DEFAULT_BACKGROUND.
   */
  public String getC1() {
    return c1;
  }

  /**
   * c2 is the colour that differs most clearly per view, for example "#996633" for HOME and
   * "#993300" for ADMIN.
   */
  public String getC2() {
    return c2;
  }

  public String getC3() {
    return c3;
  }

  /**
   * c4 is "#c4c4c4" in every cached scheme, which is the same value as DEFAULT_C4.
   */
  public String getC4() {
    return c4;
  }

  /**
   * c5 is set per view, and CONNECTIVITY and SETUP share "#00cc33".
   */
  public String getC5() {
    return c5;
  }

  public String getC6() {
    return c6;
  }

  /**
   * c7, c8, c9 and c0 hold the same values in all five cached schemes, and those values match
   * their defaults. So only c2, c3, c5 and c6 tell the views apart.
   */
  public String getC7() {
    return c7;
  }

  public String getC8() {
    return c8;
  }

  public String getC9() {
    return c9;
  }

  public String getC0() {
    return c0;
  }

  public static IColorScheme getByName(final String colorName) {

    // The lookup is a plain HashMap get, so an unknown name, a differently cased name such as
    // "home", or null all give null. Callers must check the result before using it.
    return (IColorScheme)m_hmColorSchemes.get(colorName);
  }

  /** 
   * Sets the default colors and no images.
   */

  private final void initDefaults() {

    // Defaults.
    c1 = DEFAULT_BACKGROUND; /* #ffffff */ 
    c2 = DEFAULT_C2; /* #000000 */
    c3 = DEFAULT_C3; /* #000000 */
    c4 = DEFAULT_C4; /* #c4c4c4 */
    c5 = DEFAULT_C5; /* #000000 */
    c6 = DEFAULT_C6; /* #000000 */
    c7 = DEFAULT_C7; /* #e4e4e4 */
    c8 = DEFAULT_C8; /* #757474 */
    c9 = DEFAULT_C9; /* #b4b4b4 */
    c0 = DEFAULT_FOREGROUND; /* #000000 */

    // -1 is the sentinel that all three image getters test for. Setting it here means a
    // constructor that takes fewer ids still gives empty strings instead of calls with id 0.
    m_iSeparatorGif = -1;
    m_iHeaderGif = -1;
    m_iSuiteGif = -1;

  }

  /** 
   * Constructor - just the colors.
   */

  public ProfColorScheme(final String theC1, 
                         final String theC2, 
                         final String theC3,
                         final String theC4,
                         final String theC5) {

    // Just init and set.
    initDefaults();

    // Only c1 to c5 are replaced, so c6 to c0 keep the defaults set by initDefaults, and all three
    // images stay at -1.
    c1 = theC1;
    c2 = theC2;
    c3 = theC3;
    c4 = theC4;
    c5 = theC5;
  }


  /** 
   * Constructor - colors and obvious images.
   */

  public ProfColorScheme(final String theC1, 
                         final String theC2, 
                         final String theC3,
                         final String theC4,
                         final String theC5,
                         final int theSeparatorGif,
                         final int theHeaderGif) {

    // Just init and set.
    initDefaults();

    // c6 to c0 keep their defaults, and the suite id stays -1 because this constructor does not
    // take one.
    c1 = theC1;
    c2 = theC2;
    c3 = theC3;
    c4 = theC4;
    c5 = theC5;

    m_iSeparatorGif = theSeparatorGif;
    m_iHeaderGif = theHeaderGif;
  }

  /** 
   * Constructor - colors and obvious images, and suite image.
   */

  public ProfColorScheme(final String theC1, 
                         final String theC2, 
                         final String theC3,
                         final String theC4,
                         final String theC5,
                         final int theSeparatorGif,
                         final int theHeaderGif,
                         final int theSuiteGif) {

    // Just init and set.
    initDefaults();

    // Only c6 to c0 come from initDefaults here. All three image ids are supplied by the caller.
    c1 = theC1;
    c2 = theC2;
    c3 = theC3;
    c4 = theC4;
    c5 = theC5;

    m_iSeparatorGif = theSeparatorGif;
    m_iHeaderGif = theHeaderGif;
    m_iSuiteGif = theSuiteGif;
  }

  /** 
   * Constructor - all ten colors and the images.
   */

  public ProfColorScheme(final String theC1, 
                         final String theC2, 
                         final String theC3,
                         final String theC4,
                         final String theC5,
                         final String theC6, 
                         final String theC7, 
                         final String theC8,
                         final String theC9,
                         final String theC0,
                         final int theSeparatorGif,
                         final int theHeaderGif,
                         final int theSuiteGif) {

    // Just init and set.
    initDefaults();

    // Every field is overwritten, so initDefaults has no lasting effect with this constructor. All
    // five cached schemes are built through it.
    c1 = theC1;
    c2 = theC2;
    c3 = theC3;
    c4 = theC4;
    c5 = theC5;
    c6 = theC6;
    c7 = theC7;
    c8 = theC8;
    c9 = theC9;
    c0 = theC0;

    // The ids are taken in the order separator, header, suite. The static initializer passes the
    // arrow image, then the spacer image, then the view's suite image, in that order.
    m_iSeparatorGif = theSeparatorGif;
    m_iHeaderGif = theHeaderGif;
    m_iSuiteGif = theSuiteGif;
  }



  /**
   * These defaults are read by initDefaults for any field a constructor does not set. Changing one
   * changes every scheme built with the shorter constructors.
   */
  protected static final String DEFAULT_BACKGROUND = "#ffffff";
  protected static final String DEFAULT_FOREGROUND = "#000000";
  protected static final String DEFAULT_C2 = "#000000";
  protected static final String DEFAULT_C3 = "#000000";
  protected static final String DEFAULT_C4 = "#c4c4c4";
  protected static final String DEFAULT_C5 = "#000000";
  protected static final String DEFAULT_C6 = "#000000";
  protected static final String DEFAULT_C7 = "#e4e4e4";
  protected static final String DEFAULT_C8 = "#757474";
  protected static final String DEFAULT_C9 = "#b4b4b4";

  // Views.
  protected static ProfColorScheme HOME;
  protected static ProfColorScheme CATALOG;
  protected static ProfColorScheme CONNECTIVITY;
  protected static ProfColorScheme SETUP;
  protected static ProfColorScheme ADMIN;

  // Professional additions to the profile.
  protected int m_iSeparatorGif;
  /**
   * Image ids are handed to AustinContext unchanged, and -1 means the view has no such image.
   */
  protected int m_iHeaderGif;
  protected int m_iSuiteGif;

  // Key color mapping.
  protected String c1;

  /**
   * Every colour value in this class is written as a "#rrggbb" string. Changing the order of the
   * constructor arguments would silently shift the colours between fields.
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
}
