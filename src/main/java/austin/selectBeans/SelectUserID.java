package austin.selectBeans;

import austin.austinBeans.StringBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.INamed;

/**
 * A bean that will allow the viewing/editing of an applicable user for approval ids.
 * It accompanies the StringBean. It also shares access to the value of the ID in its baseclass.
 *
 */
public class SelectUserID extends DropDownSelectBean {

  /** id string used by cvs */
  private static final String cvsHeader =
  	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectUserID.java#9 $";
  
  /** tag string used by cvs */
  private static final String cvsTagName =
  	"$Name:  $";

	// ---------------------------------------------------------------------------
	// instance members
	// ---------------------------------------------------------------------------
  /** destination element for the id choice.*/
  StringBean uid;
  
  /**
   * accesses the database to get the possible choices.
   *
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    // A null bean name becomes "-1", which matches the "None Required" entry.
    this.initialValue = StringUtils.checkString(bean.getName(), "-1");
    
    this.fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"sel_name", "sel_uid"});
    this.fmEdit = this.fmView = this.fmNew = null;
    
    // Get the list of users
    GenSecScuUser[] users = GenSecScuUserTable.getByCompanyOrderedUsername(ctx, ctx.getCompanyId());
    // fill up the selection arrays
    selectTxts = new String[users.length + 1];
    // One extra slot because index 0 holds "None Required" with value "-1"; users start at index
    // 1.
    selectValues = new String [users.length + 1];
    selectTxts[0] = " None Required";
    selectValues[0] = "-1";
    for (int i=0; i < users.length; i++) {
      // Names are joined as is; a null part prints as "null".
      selectTxts[i+1] = new StringBuffer().append(users[i].getFirstName()).append(' ').append(users[i].getLastName()).toString();
      selectValues[i+1] = Integer.toString(users[i].getUserId());
    }
    
    return super.getCurrent(request);
  }
  
  
  /**
   * displays selection result
   *
   */
  public StringBuffer getAfter() {
    return new StringBuffer(new StringBuffer("<table><tr><td>Selected Approving Authority: <b>")
      .append(escapeHtml(bean.getName()))
      .append("</b>.</td></tr></table>\n")
      .toString());
  }
 
  /**
   * Prepares and returns the html snippet to be shown before
   * the selection takes place.
   *
   */
  public StringBuffer getBefore() {
    // The text is fixed and does not use the bean type.
    return new StringBuffer("<table border=0><tr><td>Select Approving Authority</td></tr></table>\n");
	}

  /**
   * Extract the relevant information from the request.
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    
    // The chosen name goes into the name and the user id into the type; both default to "-1",
    // meaning none.
    setRequest(request);
    ((StringBean)bean).setName(StringUtils.checkString(request.getParameter("sel_name"), "-1"));
    ((StringBean)bean).setType(StringUtils.checkString(request.getParameter("sel_uid"), "-1"));
  }

  /** Encodes text for use in html content and attribute values. */
  private static String escapeHtml(String s) {
    if (s == null) return s;
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * constructs an instance of this class for an INamed object
   *
   * @param ctx austin context
   * @param uid the encapsulated description object.
   *
   */
  public SelectUserID(AustinContext ctx, INamed uid) throws AustinException {
    super(ctx, uid);
    // This prefix is fixed, so only one instance fits on a page without name clashes.
    this.prefix = "sel_user_id";
	  this.uid = (StringBean)uid;
  }
}
