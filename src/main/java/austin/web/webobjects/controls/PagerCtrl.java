/*
 * Renders a paging bar as HTML with first, fast-backward, previous, next, fast-forward and last
 * buttons plus an optional go-to box, and keeps the current page index across requests. The
 * constructor sets the unique id and form name, and init then reads the posted page index back
 * from the request parameter named by that id. toString emits the loaded script, one button per
 * action, and a hidden field carrying the page index. Each button's onclick passes the current
 * first, size, fast-forward size and page index to a named script function. When no form name is
 * given, the control renders in a light mode that finds elements through document.all and submits
 * through submitForm() instead of a named form.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class PagerCtrl extends Ctrl {

  /**
   * index of first item in the collection
   */
  public static final String PROPERTY_FIRST = "first";

  /**
   * number of item per page
   */
  public static final String PROPERTY_SIZE = "size";

  /**
   * the number of items skipped when fast forward is fired
   */
  public static final String PROPERTY_FAST_FORWARD_SIZE = "fastForwardSize";

  /**
   * the nth page in the collection
   */
  public static final String PROPERTY_PAGE_INDEX = "pageIndex";

  /**
   * the offset to the index value presented to the user
   */
  public static final String PROPERTY_PRESENTATION_OFFSET = "presentationOffset";

  /**
   * Names recognised by hasProperty, setProperty and getProperty; presentationOffset is settable
   * here and is read only by the light-mode button script.
   */
  private static final String[] PROPERTY_STRINGS = {
    PROPERTY_FIRST, PROPERTY_SIZE, PROPERTY_FAST_FORWARD_SIZE,
    PROPERTY_PAGE_INDEX, PROPERTY_PRESENTATION_OFFSET
  };

  /**
   * Only the page index is posted back; the constructor replaces this shared array with a merge of
   * it and the superclass list.
   */
  private static String[] POSTBACK_PROPERTIES = { PROPERTY_PAGE_INDEX};

  private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

  private AustinContext _ctx;
  private int _first;
  private int _size;
  private int _fastForwardSize;
  private int _pageIndex;
  private int _offset;
  private boolean _hideGoto;
  private String _formName;

  /**
   * Reads the field named '<uniqueId>/pageIndex'. If it is absent, the index keeps its default of
   * 0 or any value set earlier; a non-numeric value throws NumberFormatException.
   */
  public void init(HttpServletRequest request) {
    String fullProp = getFullPropertyName(PROPERTY_PAGE_INDEX);
    String s = request.getParameter(fullProp);
    if(s != null) {
      _pageIndex = Integer.parseInt(s);
    }
  }

  public void setFirst(int first) {
    _first = first;
  }

  public int getFirst() {
    return _first;
  }

  public void setSize(int size) {
    _size = size;
  }

  public int getSize() {
    return _size;
  }

  public void setFastForwardSize(int size) {
    _fastForwardSize = size;
  }

  public int getFastForwardSize() {
    return _fastForwardSize;
  }

  public void setPageIndex(int index) {
    _pageIndex = index;
  }

  public int getPageIndex() {
    return _pageIndex;
  }

  public void setHideGoto(boolean b) {
    _hideGoto = b;
  }

  /**
   * Each value is turned into text and parsed as an int, so an Integer and a numeric String both
   * work. A null value becomes the text null and fails parsing with NumberFormatException, and
   * unknown names are ignored.
   */
  public void setProperty(String prop, Object value) {
    if(prop != null) {
      String s = value + "";
      if(prop.equals(PROPERTY_FIRST)) {
        _first = Integer.parseInt(s);
      } else if(prop.equals(PROPERTY_SIZE)) {
        _size = Integer.parseInt(s);
      } else if(prop.equals(PROPERTY_FAST_FORWARD_SIZE)) {
        _fastForwardSize = Integer.parseInt(s);
      } else if(prop.equals(PROPERTY_PAGE_INDEX)) {
        _pageIndex = Integer.parseInt(s);
      } else if(prop.equals(PROPERTY_PRESENTATION_OFFSET)) {
        _offset = Integer.parseInt(s);
      }
    }
  }

  /**
   * Returns the field boxed as an Integer; a null or unknown name gives null.
   */
  public Object getProperty(String prop) {
    if(prop != null) {
      if(prop.equals(PROPERTY_FIRST)) {
        return new Integer(_first);
      }
      else if(prop.equals(PROPERTY_SIZE)) {
        return new Integer(_size);
      }
      else if(prop.equals(PROPERTY_FAST_FORWARD_SIZE)) {
        return new Integer(_fastForwardSize);
      }
      else if(prop.equals(PROPERTY_PAGE_INDEX)) {
        return new Integer(_pageIndex);
      }
      else if(prop.equals(PROPERTY_PRESENTATION_OFFSET)) {
        return new Integer(_offset);
      }
    }
    return null;
  }

  /**
   * Light mode is chosen by a missing form name alone.
   */
  private final boolean renderLight() {
    boolean b = false;
    if(_formName == null) {
     b = true;
    }
    return b;
  }

  /**
   * The script function receives the page-index field and the go-to text box, then first, size,
   * fast-forward size and page index as literals, and the form is submitted only when it returns
   * true. Example in light mode with offset 1 and 5 typed in the box: the function gets 5 - 1 = 4,
   * and the box is cleared before submitting.
   */
  private final void renderButton(StringBuffer buf, String label,
      String text, String jsFunctionName) {
    buf.append("<map title=\"" + text + "\">");
    buf.append("<a style=\"cursor:hand;\" onclick=\"");

    String js;

    if(!renderLight()) {
      String f = "document.forms['" + _formName + "']";
      js = "if(" + jsFunctionName + "(" +
        f + ".elements['" + getFullPropertyName(PROPERTY_PAGE_INDEX) + "']," +
        f + ".elements['" + getUniqueId() + "/gotext']," + _first + ",  " +
        _size + ", " + _fastForwardSize + ", " + _pageIndex + ")){" + f +
        ".submit();" + "}";
                                                                   
    } else {
      // The go-to box is absent when hidden, so goto is tested before its value is read or
      // cleared.
      js = "var goto = document.all['" + getUniqueId() + "/gotext'];" +
        "if(" + jsFunctionName +
        "(document.all['" + getFullPropertyName(PROPERTY_PAGE_INDEX) + "']," +
        "(goto ? goto.value : '') - " + _offset + ", " +
        _first + ",  " + _size + ", " + _fastForwardSize + ", " + _pageIndex +
        ")){if(goto)goto.value='';submitForm();}";
    }

    buf.append(js);
    buf.append("\">");
    buf.append(label);
    buf.append("</a>");
    buf.append("</map>");
  }

  /**
   * Field names are namespaced by the unique id, e.g. id pager1 gives pager1/pageIndex, so several
   * pagers can share one page.
   */
  private final String getFullPropertyName(String prop) {
    return getUniqueId() + '/' + prop;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    StringBuffer scripts = new StringBuffer("<script>");
    // The component type of the array class name is this class, so loadJs receives the plain class
    // name; the lookup is cached in pagerCtrlClass.
    scripts.append(
      InputCtrl.loadJs((pagerCtrlClass != null ? pagerCtrlClass: (pagerCtrlClass =classForName("[Laustin.web.webobjects.controls.PagerCtrl;", false))).getName())
    );
    scripts.append("</script>");
    sb.append(scripts);
    renderButton(sb,
      "<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"font-family:webdings;color:rgb(0,0,0)\">&#057;</span>",
      "first", "pagerCtrl_first");
    renderButton(sb,
      "<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"font-family:webdings;color:rgb(0,0,0)\">&#055;</span>",
      "backward " + _fastForwardSize, "pagerCtrl_backwardn");
    renderButton(sb,
      "<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"font-family:webdings;color:rgb(0,0,0)\">&#051;</span>",
      "previous", "pagerCtrl_previous");
    renderButton(sb,
      "<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"font-family:webdings;color:rgb(0,0,0)\">&#052;</span>",
      "next", "pagerCtrl_next");
    renderButton(sb,
      "<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"font-family:webdings;color:rgb(0,0,0)\">&#056;</span>",
      "forward " + _fastForwardSize, "pagerCtrl_forwardn");
    renderButton(sb,
      "<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"font-family:webdings;color:rgb(0,0,0)\">&#058;</span>",
      "last", "pagerCtrl_last");

    // goto
    if(!_hideGoto){
      // Text box for a target item, named '<uniqueId>/gotext' to match the lookups in
      // renderButton.
      sb.append("&nbsp;<input lenght=4 size=4 maxlenght=4 maxsize=4 ");
      sb.append("style=\"border-style:none\" type=text name=\"" +
        getUniqueId() + "/gotext\"  value=\"\">");
      renderButton(sb,
        "&nbsp;<span  onmouseover='this.style.color=\"C80000\"' onmouseout='this.style.color=\"000000\"' style=\"color:rgb(0,0,0)\">Go</span>",
        "Go to the item Specified", "pagerCtrl_goto");
    }

    // custom hidden field
    sb.append("<input type=\"hidden\" name=\"" +
      getFullPropertyName(PROPERTY_PAGE_INDEX) + "\" value=\"" +
      (renderLight() ? "" : _pageIndex + "") + "\">");
    // In light mode the hidden field starts empty, and this refreshable script sets its value to
    // the current index instead.
    if(renderLight()) {
      sb.append("<span refresh='true'>" + "<script>\n");
      sb.append("setEltValue('" + getFullPropertyName(PROPERTY_PAGE_INDEX) +
        "', 'value', " + _pageIndex + ");\n");
      sb.append("</script>\n" + "</span>\n");
    }
    return sb.toString();
  }

  public String[] getPostBackProps() {
    return POSTBACK_PROPERTIES;
  }

  public boolean hasProperty(String prop) {
    boolean b = false;
    // True for the five pager properties or for anything the superclass accepts.
    if(PROPERTY_SET.contains(prop) ||  super.hasProperty(prop)) {
      b = true;
    }
    return b;
  }

  static Class pagerCtrlClass;

  /**
   * With isArray false, the component type of the named array class is returned; a missing class
   * surfaces as NoClassDefFoundError carrying the lookup message.
   */
  static Class classForName(String name,boolean isArray) {
    try {
      Class PagerCtrlClass =  Class.forName(name);

      return isArray ? PagerCtrlClass : PagerCtrlClass.getComponentType();
    }
    catch (ClassNotFoundException e) {
      String msg = e.getMessage();

      throw new NoClassDefFoundError(msg);
    }
  }

  private final void initDefaults() {
    _first = 0;
    _size = 0;
    // Fast forward and backward move 10 items unless this is changed.
    _fastForwardSize = 10;
    _pageIndex = 0;
    _offset = 0;
    _hideGoto = false;
  }

  public PagerCtrl(AustinContext ctx, String uniqueId, String formName) {
    super();
    // Defaults are set first so the assignments that follow are not overwritten.
    initDefaults();
    _ctx = ctx;
    // merge the superclass postback properties into this class's list
    POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES,
      super.getPostBackProps());
    setUniqueId(uniqueId);
    _formName = formName;
  }
}
