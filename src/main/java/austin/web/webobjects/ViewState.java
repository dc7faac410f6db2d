package austin.web.webobjects;

import austin.util.StringUtils;
import austin.web.webobjects.controls.CheckboxInputCtrl;
import austin.web.webobjects.controls.InputCtrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * ViewState allows pages to remember the values of input controls as they were rendered.
 *
 * The names and values of the added controls are written into a hidden VIEWSTATE input field as
 * comma separated name=value pairs, each name and value URL-encoded. On the next request the
 * original values are compared with the submitted parameters to find the attributes the user
 * changed.
 */
public class ViewState {

  /**
   * CVS header information.
   *
   * @see #cvsTagName
   */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/web/webobjects/ViewState.java#9 $";

  /**
   * CVS tagname information.
   *
   * @see #cvsHeader
   */
  private static final String cvsTagName = "$Name:  $";

  /**
   * Each entry is a {name, value} pair, in the order the controls were added.
   */
  private List  attributes;

  public void add(InputCtrl ctrl)
  {
    String value = ctrl.getValue();
    // A null value is stored as an empty string, so it cannot be told apart from an empty one.
    if (value == null)
    {
      value = "";
    }

    // Add this control only if it is enabled, if is disabled will display nothing
    if (!ctrl.isDisabled())
    {
      attributes.add(new String[] {ctrl.getName(), value});
    }
  }

  /**
   * An unchecked box stores an empty string, matching the missing parameter a browser sends for
   * it. Unlike add(InputCtrl), disabled boxes are included.
   */
  public void add(CheckboxInputCtrl ctrl)
  {
    String value = "";
    if (ctrl.isChecked())
    {
      value = ctrl.getValue();
    }
    attributes.add(new String[] {ctrl.getName(), value});
  }

  /**
   * Serialize the given ctrls into the view state.
   */
  public void add(InputCtrl[] ctrls)
  {
    for (int i = 0; i < ctrls.length; i++)
    {
      // The overload is chosen at compile time, so a CheckboxInputCtrl in this array is cast
      // explicitly to reach add(CheckboxInputCtrl).
      if (ctrls[i] instanceof CheckboxInputCtrl)
      {
        add((CheckboxInputCtrl) ctrls[i]);
      }
      else
      {
        add(ctrls[i]);
      }
    }
  }

  public String getHiddenInput()
  {
    StringBuffer out = new StringBuffer();

    out.append("<input type=hidden name=VIEWSTATE value='");

    boolean isFirst = true;
    for (Iterator i = attributes.iterator(); i.hasNext(); )
    {
      String[] nameAndValue = (String[]) i.next();

      //
      // Prepend a leading comma, helps when parsing later
      //
      StringBuffer token = new StringBuffer();
      if (!isFirst)
      {
        token.append(",");
      }
      // Names and values are URL-encoded, so a ',' or '=' in them does not split wrongly in
      // getChangedAttributes.
      try
      {
        token.append(URLEncoder.encode(nameAndValue[0], "UTF-8")).append('=')
          .append(URLEncoder.encode(nameAndValue[1], "UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        throw new RuntimeException(e.toString());
      }

      // HTML escaping keeps the single-quoted value attribute intact.
      out.append(StringUtils.escapeForHTML(token.toString()));

      isFirst = false;
    }
    out.append("'>\n");

    return out.toString();
  }

  /**
   * Return a list of {parameterName, currentValue} pairs for the parameters whose submitted value
   * differs from the value stored in the view state.
   *
   * Viewstate format is: paramName=paramOriginalValue (comma separated, both URL-encoded)
   */
  public static List getChangedAttributes(HttpServletRequest request)
  {
    List result = new ArrayList();

    String viewState = request.getParameter("VIEWSTATE");
    // The view state is split on commas and each token on '=', mirroring getHiddenInput.
    List tokens = StringUtils.split(viewState, ",");
    for (Iterator i = tokens.iterator(); i.hasNext(); )
    {
      String token = (String) i.next();
      // getFields keeps an empty value, so "name=" gives "name" and "".
      String[] nameAndValue = StringUtils.getFields(token, "=");
      String key;
      String originalValue;
      try
      {
        key = URLDecoder.decode(nameAndValue[0], "UTF-8");
        originalValue = URLDecoder.decode(nameAndValue[1], "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new RuntimeException(e.toString());
      }

      String currentValue = request.getParameter(key);

      // A missing parameter counts as changed unless the original was stored as empty. The change
      // is then reported with an empty value.
      if (!originalValue.equals(currentValue == null ? "" : currentValue))
      {
        //
        // CurrentValue may be null, in which case we'll be setting this to an empty string
        //
        if (currentValue == null)
        {
          currentValue = "";
        }

        result.add(new String[] {key, currentValue});
      }
    }

    return result;
  }

  private final void initFields()
  {
     attributes = new ArrayList();
   }
  public ViewState()
  {
    initFields();
  }
}
