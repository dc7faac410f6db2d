package austin.selectBeans;

import austin.austinBeans.UniqueBean;
import austin.austinBeans.UniqueObjectVersionBean;
import austin.context.AustinContext;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * A drop down list to select the version of an object. After the selection
 * the bean reference in the unique bean is replaced by the chosen version of
 * that object, which therefore differs from the one passed in at the constructor.
 * In each doSelect() and getCurrent() call the database is consulted anew.
 *
 */
public class SelectUniqueObjectVersion extends DropDownSelectBean {
  
  /** id string used by cvs */
  private static final String cvsHeader =
  	"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectUniqueObjectVersion.java#9 $";
  
  /** tag string used by cvs */
  private static final String cvsTagName =
  	"$Name:  $";

	// ---------------------------------------------------------------------------
	// instance members
	// ---------------------------------------------------------------------------
  /** the original unique bean reference. */
  private UniqueBean uniqueBean;
  /**
   * When set, only versions with a lower id than this one are listed.
   */
  private UniqueObjectVersionBean avoidThisOne;
  /** which version to start the loop at */
  boolean showLatest;

  /**
   * Fills the drop down list with the versions of the object.
   *
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    
    // The posted parameters are ver_name and ver_id, the names doSelect reads.
    fmSelect = new FormMapping(url, getSelectBeanString(),
                               nextSequence, new String[]{"ver_name", "ver_id"});
    fmEdit = fmView = fmNew = null;
    this.viewOnly = false;
    this.sort = false;
    
    // Get the list of versions of the same object.
    ArrayList verList = ctx.getCatalogMgr().getVersionSummaryForObject(uniqueBean.getBean());
    
    if (avoidThisOne != null) {
      ArrayList allList = verList;
      verList = new ArrayList();
      for (int i=0; i<allList.size(); i++) {
        // keep only versions older than avoidThisOne
        GenCtgVerVersion ver = (GenCtgVerVersion)allList.get(i);
        // Strictly lower ids only; the avoided version itself is dropped.
        if (avoidThisOne.getId() > ver.getId() ) verList.add(allList.get(i));
      }
    }
    
    // With an empty list the select arrays keep their old values.
    if (verList.size() != 0) {
      int index = 0;
      // This assumes the list puts the latest version first: when showLatest is false index starts
      // at 1 to skip it. For 3 versions that gives 2 entries from list items 1 and 2.
      if (showLatest) {
        selectTxts = new String[verList.size()];
        selectValues = new String [verList.size()];
      } else {
        // Skip the latest version
        selectTxts = new String[verList.size() -1];
        selectValues = new String [verList.size() -1];
        index = 1;
      }
      for (int i = 0; i < selectTxts.length; i++, index++) {
        GenCtgVerVersion ver = (GenCtgVerVersion)verList.get(index);
        // The first entry shows only its name; later ones add " on " and the date.
        selectTxts[i] = new StringBuffer().append(ver.getName())
          .append(i == 0 ? "" : new StringBuffer(" on ")
            .append(ctx.getDateContext().formatJava4HtmlDateTime(ver.getDate())).toString())
          .toString();
        selectValues[i] = Integer.toString(ver.getId());
      }
    }
    
    return super.getCurrent(request);
  }


  /**
   * Extract the relevant information from the request.
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    
    setRequest(request);
    // A missing or bad id becomes 999999999 and a missing name becomes "-1"; these are still
    // passed to the lookup calls.
    int iId = StringUtils.checkInt(request.getParameter("ver_id"), 999999999);
    String iName = StringUtils.checkString(request.getParameter("ver_name"), "-1");

    ((UniqueObjectVersionBean)bean).setName(iName); ((UniqueObjectVersionBean)bean).setId(iId);
    // map back
    if ( uniqueBean.getBean().getType().equals(SessionBeanEnum.CATTREE_ENUM.db) ) 
      uniqueBean.setBean(ctx.getCatalogMgr().getCategoryTreeByIdVersion(uniqueBean.getBean().getId(), iId));
    // Each check reads the bean as left by the check before, so the type must survive each
    // replacement to avoid a second lookup.
    if ( uniqueBean.getBean().getType().equals(SessionBeanEnum.SPEC_ENUM.db) ) 
      uniqueBean.setBean(ctx.getCatalogMgr().getSpecByIdVersion(uniqueBean.getBean().getId(), iId));
    if ( uniqueBean.getBean().getType().equals(SessionBeanEnum.CTG_ENUM.db) ) 
      uniqueBean.setBean(ctx.getCatalogMgr().getCatalogByIdVersion(uniqueBean.getBean().getId(), iId));
  }
  
  /** this method is overridden it returns true. */
  public boolean hasToBeSequenced() { return true; }


  /** Initializes all data members */
  private final void initFields() {
    uniqueBean = null;
    avoidThisOne = null;
    showLatest = true;
  }
  
  /**
   * substitutes uniqueBean with new object.
   *
   */
  public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean) throws AustinException {
    // The version bean comes from the session basket, so instances share it.
    this(ctx, uniqueBean, SessionBeanBasket.getUniqueObjectVersion(ctx));
  }

  /**
   * substitutes uniqueBean with new object.
   *
   * @param versionFrom the boolean controlls if the whole list is shown or starting with 1 only after the latest.
   * @see #SelectUniqueObjectVersion(AustinContext, UniqueBean)
   */
  public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, boolean versionFrom) throws AustinException {
    this(ctx, uniqueBean, SessionBeanBasket.getUniqueObjectVersion(ctx));
    // Runs after the delegated constructor's initFields, which had set showLatest to true.
    this.showLatest = versionFrom;
  }

  /**
   * substitutes uniqueBean with new object
   *
   */
  public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, UniqueObjectVersionBean uBean) throws AustinException {
    super(ctx, uBean);
    initFields();
	  this.uniqueBean = uniqueBean;
    // The prefix contains the which string so several version selectors can sit on one page.
    this.prefix = new StringBuffer("version").append(uBean.getWhichString()).toString();
  } 
  
   /**
   * substitutes uniqueBean with new object; only versions with an id lower
   * than the one of avoidThisOne are offered.
   *
   */
  public SelectUniqueObjectVersion(AustinContext ctx, UniqueBean uniqueBean, UniqueObjectVersionBean uBean, UniqueObjectVersionBean avoidThisOne) throws AustinException {
    super(ctx, uBean);
    initFields();
	  this.uniqueBean = uniqueBean;
	  this.avoidThisOne = avoidThisOne;
    this.prefix = new StringBuffer("version").append(uBean.getWhichString()).toString();
  } 

}
