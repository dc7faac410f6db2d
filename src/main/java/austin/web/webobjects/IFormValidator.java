package austin.web.webobjects;

/**
 * Rendered code must be a JS expression yielding "" when valid or an error message otherwise.
 */
public interface IFormValidator {

  /**
   * Generate JavaScript code that validates the form.
   *
   * @param out StringBuffer where code will be output to.
   */
  void render(StringBuffer out);

} // end of interface IFormValidator
