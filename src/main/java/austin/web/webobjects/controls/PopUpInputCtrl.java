package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.menu.Tools;

/**
 * This input control renders a link that displays a
 * popup window.
 */
public class PopUpInputCtrl extends InputCtrl {
  
  private static final String cvsHeader = 
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webobjects/controls/PopUpInputCtrl.java#9 $";
    
  private static final String cvsTagName = "$Name:  $";
    
  /**
   * Javascript code that manages creation of the popup window.
   */
  private static String _js = "";
  
  /**
   * Width of the popup window.
   *
   * @see #setSizes
   */
  private int _width;

  /**
   * Height of the popup window.
   *
   * @see #setSizes
   */
  private int _height;

  /**
   * X coordinate of the popup window.
   *
   * @see #setSizes
   */
  private int _left;

  /**
   * Y coordinate of the popup window.
   *
   * @see #setSizes
   */
  private int _top;

  /**
   * Whether or not window can be resized.
   *
   * @see #setSizes
   */
  private boolean _resizable;

  /**
   * Whether or not window can be scrolled.
   *
   * @see #setSizes
   */
  private boolean _scroll;
  
  /**
   * JSP aimed at rendering whatever appears in the popup window.
   */
  private int _jsp;

  /**
   * Context used to build the JSP URL.
   */
  protected AustinContext _ctx;

  /**
   * Attributes appended to the JSP URL of the link.
   */
  protected String _attribs;
  
  /**
   * Name of the bookmark or popupwindow.
   */
  private String _windowName;
  
static Class popUpInputCtrlClass;

static {
  popUpInputCtrlClass = popUpInputCtrlClass != null ?  popUpInputCtrlClass : 
    (popUpInputCtrlClass = classForName("[Laustin.web.webobjects.controls.PopUpInputCtrl;", false));

  _js = InputCtrl.loadJs(popUpInputCtrlClass.getName());
}

  /**
   * Gets popup window name.
   */
  public String getWindowName() {
    return _windowName;
  }

  /**
   * Sets bookmark or popup window name.
   *
   * @param windowName
   *        new name for window or bookmark
   */
  public void setWindowName(String windowName) {
    _windowName = windowName;
  }

  /**
   * Sets dimensions and position of popup window.
   *
   * @param width
   *        new popup window width
   *
   * @param height
   *        new popup window height
   *
   * @param left
   *        new popup window x coordinate
   *
   * @param top
   *        new popup window y coordinate
   *
   * @param canResize
   *        whether or not window can be resized
   *
   * @param canScroll
   *        whether or not window can be scrolled
   */
  public void setSizes(int width, int height, int left, int top,
      boolean canResize, boolean canScroll) {
    _width = width;
    _height = height;
    _left = left;
    _top = top;
    _resizable = canResize;
    _scroll = canScroll;
  }

  public String getJSName() {
    return "win_popup_input_ctrl";
  }
  
  /**
   * Override method in parent class and perform no operations.
   */
  public void init(String[] a) {
    //nullop
  }
  
  /**
   * Always reports empty, whatever was entered.
   */
  public boolean isEmpty() {
    return true;
  }

  /**
   * Gets JSP file access name.
   */
  public String getJsp() {
    return Tools.getURL(_ctx, _jsp);
  }
  
  public String toString() {
    return toString(null);
  }
  
  /**
   * Prints out link tag to invoke javascript popup mechanism.
   *
   * @param linkLabel
   *        human readable label to be displayed instead of default
   *
   * @return click-able text that opens the popup window
   */
  public String toString(String linkLabel) {
    StringBuffer sb = new StringBuffer();
    
    String resize = _resizable ? "yes" : "no";

    String scroll = _scroll ? "yes" : "no";
      
    /*
     * Properly build jsp file access name.
     */
    String jsp = getJsp() + _attribs;

    /*
     * If popup window name is not given, use the control name.
     */
    String name = _windowName != null ? _windowName : getName();
    
    // Every argument is wrapped in single quotes, including numbers, so the script receives
    // strings. Values containing a quote would break the handler. The false return keeps the empty
    // href from navigating.
    sb.append("<a tabindex='-1' href=''" +
      " onclick=\"pop_up_input_ctrl__popup(" +
      "'" + getJSHandle() + "', " +
      "'" + jsp + "', " +
      "'" + name + "', " +
      "'" + _width + "', " +
      "'" + _height + "', " +
      "'" + _left + "', " +
      "'" + _top + "', " +
      "'" + resize + "', " +
      "'" + scroll + "'" +
      "); return false;\"> " + (linkLabel != null ? linkLabel : "CLICK HERE") + "</a>");
    // The popup script is emitted again with every link rendered.
    sb.append("<script language=\"JavaScript\">" + _js + "</script>");
    return sb.toString();
  }

  /**
   * Resolves an array class name and returns its component type unless isArray is true. A lookup
   * failure is rethrown as NoClassDefFoundError.
   */
  static Class  classForName(String name, boolean isArray) {
    try {
      Class PopUpInputCtrlClass =  Class.forName(name);

      return  isArray ?  PopUpInputCtrlClass :  PopUpInputCtrlClass.getComponentType();
    }
    catch (ClassNotFoundException e) {
      String msg = e.getMessage();

      throw new NoClassDefFoundError(msg);
    }
  }


  /**
   * Defaults to a 100x100 window at (50,50) that can neither be resized nor scrolled.
   */
  private final void initDefaults(){
    _width = 100;
    _height = 100;
    _left = 50;
    _top = 50;
    _resizable = false;
    _scroll = false;
  }
  
  public PopUpInputCtrl(AustinContext ctx, String attribs, String name, int jsp){
    super(ctx, name);
    initDefaults();
    _ctx = ctx;
    _jsp = jsp;
    _attribs = attribs;
  }
}
