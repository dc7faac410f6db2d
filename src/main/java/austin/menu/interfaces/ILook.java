package austin.menu.interfaces;

import austin.context.AustinContext;
import austin.util.ButtonList;

import javax.servlet.http.HttpServletRequest;

/**
 * View facade. Implemented by various factory classes.
 */

public interface ILook {

  /**
   * Initialize the chosen look with objects.
   */

  public void init(final AustinContext context);   


  /**
   * Display the top menu.
   */

  public String displayMenus(int iTopMenuSelectedIndex);
      

  /**
   * Wraps the contents in a rounded box of the given color, indented by inset.
   */
  public String displayRounded(int inset, String sColor, String sContents);

  /**
   * Paragraph display (so to speak).
   */

  public String displayParagraph(int tableWidth, String sTitle,
                                 int inset, String sContents);

  /**
   * Variant of displayParagraph without an inset argument.
   */
  public String displayParagraph(int tableWidth, 
                                 String sTitle,
                                 String sContents);

  /**
   * Opens a paragraph that endParagraph closes, so each start call needs exactly one matching
   * endParagraph call.
   */
  public String startParagraph(int tableWidth, String sTitle,
                               int inset);

  /**
   * openState is passed as a string, not a boolean.
   */
  public String startNamedParagraph(int tableWidth, String sTitle,
                                    int inset, String openState);

  /**
   * The request-taking variants let the look read request state when opening the paragraph.
   */
  public String startParagraph(int tableWidth, 
                               String sTitle,
                               int inset,
                               HttpServletRequest request);

  /**
   * isInSideBar lets the look draw the paragraph differently when it sits in the side bar.
   */
  public String startParagraph(int tableWidth, 
                               String sTitle,
                               int inset,
                               HttpServletRequest request,
                               boolean isInSideBar);

  /**
   * sKeyName names the paragraph, in addition to the title.
   */
  public String startParagraph(int tableWidth, 
                               String sTitle,
                               int inset,
                               HttpServletRequest request,
                               String sKeyName,
                               boolean isInSideBar);

  /**
   * Closes the most recently opened paragraph from any of the start methods.
   */
  public String endParagraph();


  /**
   * The menu path spec. Show the core name navigated to.
   */

  public String displayPath(int m_iTopMenuSelectedIndex);


  /**
   * colSpan should match the column count of the enclosing table row.
   */
  public String displayBottomRow(int colSpan);
      
  /**
   * The name/value pair scroller. Return empty string
   * if no scroller desired;
   */

  public String getScroller(int inset, ButtonList buttons);

  /**
   * Return the color scheme for the given view name.
   */
      
  public IColorScheme getColorScheme(final String sViewColorScheme);

  /**
   * Return the stylesheet.
   */

  public String getStyleSheet();

  /**
   * These getters return color or attribute text for the chosen look.
   */
  public String getBodyBackGround();
      
  public String getPerfFontColor();

  public String getMainCellBackGround();
      
  public String getFontColor();

  public String getTableBackGroundColor();
      

  public String getTableTitleBackGroundColor();

  public String getInnerTableEvenColor();

  public String getInnerTableOddColor();

  /**
   * Suffix added to image names so each look can use its own image set.
   */
  public String getImageSuffix();

  public String getTableAttributes();

  public String getSubTableAttributes();


  public String getTableClosingRow();

  public String getName();

  /**
   * Return the name of the look as stored in the database.
   */

  public String getDbName();


  /**
   * True when alternate row coloring runs by column rather than by row.
   */
  public boolean useVerticalAlternation();

  public String getTableHeaderLinkColor();

  /**
   * Return the TopMenu width.
   */

  public int getTopMenuWidth(final int theTopMenuWidth);

  /**
   * Return the TopMenu selected cell string.
   */

  public String getTopMenuCell();

  /**
   * Return the SubMenu cell string.
   */

  public String getSubMenuCell();




  /**
   * Return separator space for left nav.
   */

  public String getLeftBarSpacer();

  /**
   * Return the start of the left menu appropriate color.
   */

  public String beginLeftNavCell(final String sSuite);
  /**
   * Closes the cell opened by beginLeftNavCell; the two calls must be paired.
   */
  public String endLeftNavCell();

  /**
   * Return the default global search, if any, displayed on the left nav bar.
   */

  public String displaySearchBox();


  /**
   * Return the background color for the left menu cells.
   */

  public String getLeftBarCellColor();

  /**
   * Return the spacing for the left bar cells.
   */

  public String getLeftBarCellSpacing();


}
