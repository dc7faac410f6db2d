/*
 * A select control whose options can be replaced in the browser by key. Each staticPopulate call
 * appends one if-branch for a key to an instance buffer. toString renders the parent select
 * followed by a script defining <name>_static_populate(key), which takes the branch for the key,
 * rewrites the options with its names and values, and drops leftover options. All staticPopulate
 * calls must come before toString, and the buffer is never cleared.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.util.StringUtils;

/**
 *  Select input control that who's list can be controled by an external dynamic
 * set
 *
 *
 */
public class DynamicSelectInputCtrl extends SelectInputCtrl {

  private static final String cvsHeader =
          "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/web/webobjects/controls/DynamicSelectInputCtrl.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static final String TAB = "    ";

  private StringBuffer buf;

  // BEHAVIOR
  /**
   * Reseturns name of javascript function to populate this object
   *
   */
  public String getStaticPopulateJsName() {
    return new StringBuffer().append(getName()).append("_static_populate").toString();
  }

  /**
   * Populates this select box with a dynamic list.
   */
  public void staticPopulate(String key, String[] names, String values[])
          throws IllegalArgumentException {
    // Names and values are paired by position, so their lengths must match; any null argument or a
    // length mismatch throws. The key is written as is, while names and values pass through
    // escapeForJS. For key US, names {Ohio, Utah} and values {OH, UT}, the branch assigns names =
    // ['Ohio', 'Utah'] and values = ['OH', 'UT'].
    if (key == null || names == null || values == null || names.length != values.length) {
      throw new IllegalArgumentException(new StringBuffer("key = ").append(key).append(", names = ").append(names).append(", values = ").append(values).toString());
    } else {
      buf.append(new StringBuffer("\nif(key == '").append(key).append("') {\n").toString());

      // lay out names
      buf.append(TAB + "names = [");
      for (int i = 0; i < names.length; i++) {
        buf.append(new StringBuffer("'").append(StringUtils.escapeForJS(names[i])).append('\'').toString());
        if (i < (names.length - 1)) {
          buf.append(",\n        ");
        }
      }
      buf.append("];\n");

      // lay out values
      buf.append(TAB + "values = [");
      for (int i = 0; i < values.length; i++) {
        buf.append(new StringBuffer("'").append(StringUtils.escapeForJS(values[i])).append('\'').toString());
        if (i < (values.length - 1)) {
          buf.append(",\n        ");
        }
      }
      buf.append("];\n");
      buf.append("}\n");
    }
  }

  public boolean isEmpty() {
    return false;
  }

  public String toString() {
    // This local buffer shadows the field; the accumulated branches are read through this.buf
    // below.
    StringBuffer buf = new StringBuffer();

    // construct select
    buf.append(super.toString());

    //  open script tag
    buf.append("\n<script language=\"JavaScript\">\n");

    // function
    buf.append(new StringBuffer("function ").append(getStaticPopulateJsName()).append("(key){\n").toString());
    buf.append(TAB + "var names, values;\n");
    buf.append(this.buf.toString());
    // n is the option count before repopulating; options 0 to names.length-1 are then overwritten
    // in place.
    buf.append(new StringBuffer("var n =").append(getJSHandle()).append(".options.length;").toString());
    buf.append(new StringBuffer(TAB + "for(i =0 ; i < names.length; i++) {\n        ").append(getJSHandle()).append(".options[i] = new Option(names[i], values[i]);\n    }\n").toString());
    // Surplus options are removed by nulling index nn repeatedly, since each removal shifts later
    // options down. For example, 5 old options and 2 names give extra 3, and three removals at
    // index 2 leave 2 options.
    buf.append(new StringBuffer("var extra = n-names.length;var nn =names.length;if(extra > 0)for(i =0 ; i <extra; i++) ").append(getJSHandle()).append(".options[nn] = null;").toString());
    buf.append("}\n");

    //  clese script tag
    buf.append("</script>\n");

    return buf.toString();
  }

  private final void initFields() {
    buf = new StringBuffer();
  }

  // CONSTRUCTO --------------------------------
  public DynamicSelectInputCtrl(AustinContext ctx, String propID) {
    super(ctx, propID);
    initFields();

  }
}
