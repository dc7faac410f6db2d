package austin.menu.interfaces;

import austin.context.AustinContext;

/**
 * Holds the display color scheme information for the view.
 * <p>
 * 
 * Implementations supply ten key colors and the separator, header and
 * suite images.
 * 
 */

public interface IColorScheme {
  /**
   * Separator image tag method.
   */

  public String getSeparatorImgTag(final AustinContext context);

  /**
   * Returns an empty string when the scheme has no header image, in the one implementation shown.
   */
  public String getHeaderImgSrc(final AustinContext context);

  // User suite (or home in professional view)

  public String getSuiteImgSrc(final AustinContext context);

  /**
   * Colors are returned as "#rrggbb" strings in the one implementation shown, for example
   * "#ffffff" for HOME.
   */
  public String getC1();

  public String getC2();

  public String getC3();

  public String getC4();

  public String getC5();

  public String getC6();

  public String getC7();

  public String getC8();

  public String getC9();

  public String getC0();

}
