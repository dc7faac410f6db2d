package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CatalogVersionBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.util.Const;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

/**
 * This is a select bean which allows the user to select the version
 * (build) of the catalog to operate on, if different version are available
 * for the catalog.
 */
public class SelectCtgVersion extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtgVersion.java#9 $";
    private static final String cvsTagName
        = "$Name:  $";

    private CatalogBean ctgBean;
    private CatalogVersionBean avoidThisOne;
    private boolean showLatest;
    private String extra[];

    private CatalogVersionBean ctgver;

    public void setCtgVerType(String s)
    {
        ctgver.setType ( s );
    }

    public StringBuffer getCurrent( HttpServletRequest request,  String extra[]) throws AustinException
    {
        // The extra script is stored on the instance, so later calls to getCurrent(request) keep
        // using it.
        this.extra = extra;
        return getCurrent(request);
    }

    /**
     * This method displays the list of catalog versions which the user can select.
     * @param request The current request
     * @return A {@link StringBuffer StringBuffer} containing the HTML code of the drop down menu of selectable versions.
     */
    public StringBuffer getCurrent( HttpServletRequest request) throws AustinException
    {
       fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence,
                            new String[]{"ctg_ver_name", "ctg_ver_id"});

       // Without the extra script, the plain select mapping is used.
       if (extra != null) fmSelect.setExtraJS(extra);

       fmEdit = null;
       fmView = null;
       fmNew = null;
       viewOnly = false;
       sort = false;

       // Versions are listed in the order returned by the catalog manager, and sort is off so that
       // order is kept.
       String[][] results = getCtgVersions(ctx, ctgBean.getBean(), avoidThisOne, showLatest);
       selectTxts = results[0];
       selectValues = results[1];

        return super.getCurrent( request );
    }

    /**
     * This method parses the request and updates reppropiately the CatalogVersionBean
     * @param request    The request containing the selected catalog version.
     */
    public void doSelect( HttpServletRequest request) throws AustinException
    {
        setRequest(request);
        // A missing or invalid id falls back to 999999999.
        int nVerId = StringUtils.checkInt(request.getParameter("ctg_ver_id"),999999999);
        String sVerName = StringUtils.checkString(request.getParameter("ctg_ver_name"), "-1");
        ((CatalogVersionBean)bean).setName(sVerName);
        ((CatalogVersionBean)bean).setId(nVerId);
        // update the wrapper.
        ctgBean.setBean(ctx.getCatalogMgr().getCatalogByIdVersion(ctgBean.getBean().getId(),nVerId));
        return;
    }

    public boolean hasToBeSequenced()
    {
        // Always sequenced.
        return true;
    }

    public static String[][] getCtgVersions(AustinContext ctx, ICatalog ppCtg) throws AustinException
    {
        // Lists every version, including the first one.
        return getCtgVersions(ctx,ppCtg,null,true);
    }

    /**
     * This utility method returns  A two dimensional String array
     * with two elements, the first array is of String containing the
     * names of the versions of the catalog. The second array is of
     * String containing the ids of the versions of the catalog.
     * @param ctx        AustinContext object needed for Database access
     * @param ppCtg      The catalog whose versions are listed
     * @param minVer     If set, only versions with a lower id are listed
     * @param showLatest Whether the first version is listed too
     * @return   Two dimensional String array containing catalog explanations.
     */

    private final static String[][] getCtgVersions(AustinContext ctx, ICatalog ppCtg, CatalogVersionBean minVer, boolean showLatest) throws AustinException
    {
        ArrayList versionSummaryForObject = ctx.getCatalogMgr().getVersionSummaryForObject(ppCtg);

        // Only versions whose id is strictly lower than minVer are kept; e.g. with minVer id 5,
        // ids 7, 5 and 3 leave only 3.
        if ( minVer != null)
        {
            ArrayList v = versionSummaryForObject;
            versionSummaryForObject = new ArrayList();
            for(int i=0; i<v.size(); ++i)
            {
                GenCtgVerVersion vv = (GenCtgVerVersion)v.get(i);
                if (minVer.getId() <= vv.getId())
                    continue;

                versionSummaryForObject.add(v.get(i));
            }
        }

        // An empty summary gives two empty arrays, never null.
        String[] versionNames = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        String[] versionIds   = Const.JAVA_LANG_STRING_EMPTY_ARRAY;

        if (versionSummaryForObject.size() !=0)
        {
           int i = 0;
           if (showLatest)
           {
               i = 0;
               versionNames = new String[versionSummaryForObject.size()];
               versionIds = new String[versionSummaryForObject.size()];
           }
           else
           {
               // Without showLatest the first entry of the summary is skipped, so i runs one ahead
               // of j.
               i = 1;
               versionNames = new String[versionSummaryForObject.size()-1];
               versionIds = new String[versionSummaryForObject.size()-1];
           }

            for (int j=0; j < versionNames.length; j++)
            {
                GenCtgVerVersion vo = (GenCtgVerVersion)versionSummaryForObject.get(i);
                //default version
                versionNames[j] = vo.getName() +
                                  ((j==0 && minVer == null)?"":" on " + ctx.getDateContext().formatJava4HtmlDateTime(vo.getDate()));
                versionIds[j] = Integer.toString(vo.getId());
                i++;
            }
        }
        return new String[][]{versionNames, versionIds};
    }


    private final void resetFields()
    {
        ctgBean = null;
        avoidThisOne = null;
        showLatest = true;
        ctgver = null;
    }

    /**
     * Constructor
     * @param ctx                  AustinContext object needed for Database access
     * @param ctgBean              The catalog whose versions will be displayed.
     * @exception AustinException  default exception thrown by austin classes.
     */
    public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean)
        throws AustinException
    {
        // The catalog version comes from the session basket.
        this(ctx, ctgBean, SessionBeanBasket.getCtgVer(ctx), null, null, true);
    }

    /**
     * Constructor
     * @param ctx                  AustinContext object needed for Database access
     * @param ctgBean              The catalog whose versions will be displayed.
     * @param s                    The initial value
     * @exception AustinException  default exception thrown by austin classes.
     */
    public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, String s)
        throws AustinException
    {
        this(ctx, ctgBean, SessionBeanBasket.getCtgVer(ctx), null, s, true);
    }

    /**
     * Constructor
     * @param ctx                  AustinContext object needed for Database access
     * @param ctgBean              The catalog whose versions will be displayed.
     * @param showLatest           Whether the first version is listed too
     * @exception AustinException  default exception thrown by austin classes.
     */
    public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, boolean showLatest)
        throws AustinException
    {
        this(ctx, ctgBean, SessionBeanBasket.getCtgVer(ctx), null, null, showLatest);
    }

    /**
     * Constructor
     * @param ctx                  AustinContext object needed for Database access
     * @param ctgBean              The catalog whose versions will be displayed.
     * @param ctgver               Catalog version bean which has to be set
     * @exception AustinException  default exception thrown by austin classes.
     */
    public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, CatalogVersionBean ctgver)
        throws AustinException
    {
        this (ctx, ctgBean, ctgver, null, null, true);
    }

    /**
     * Constructor
     * @param ctx                  AustinContext object needed for Database access
     * @param ctgBean              The catalog whose versions will be displayed.
     * @param ctgver               Catalog version bean which has to be set
     * @param minver               Only versions older than this one are listed.
     * @exception AustinException  default exception thrown by austin classes.
     */
    public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, CatalogVersionBean ctgver, CatalogVersionBean minver)
        throws AustinException
    {
        this (ctx, ctgBean, ctgver, minver, null, true);
    }

    /**
     * Constructor
     * @param ctx                  AustinContext object needed for Database access
     * @param ctgBean              The catalog whose versions will be displayed.
     * @param ctgver               Catalog version bean which has to be set
     * @param minver               Only versions older than this one are listed.
     * @param initialValue         The initial value
     * @param showLatest           Whether the first version is listed too
     * @exception AustinException  default exception thrown by austin classes.
     */
    public SelectCtgVersion(AustinContext ctx, CatalogBean ctgBean, CatalogVersionBean ctgver, CatalogVersionBean minver, String initialValue, boolean showLatest)
        throws AustinException
    {
        super(ctx, ctgver);
        resetFields();
        this.ctgver = ctgver;
        this.ctgBean = ctgBean;
        this.avoidThisOne = minver;
        this.initialValue = initialValue;
        this.showLatest = showLatest;
        // The prefix includes the version bean's which-string, so select beans for different
        // version beans get different prefixes.
        prefix = new StringBuffer( "version" ).append(ctgver.getWhichString()).toString();
        // This overwrites the type of the passed version bean, which is shared with the caller.
        this.ctgver.setType ( "catalog version" );
    }
}
