/*
 * Lets a user pick a related item with a catalog drop-down and a primary-key text box, while the
 * control's own value holds the item id. An incoming id (from init, setValue or the "value"
 * property) is looked up by setValues to fill in the catalog, key and catalog name. In the other
 * direction, getProperty("value") and reSyncValue turn catalog plus key back into an item id
 * through getItmId, using the control's version id. Rendering writes a hidden field for postback,
 * the two child controls in a table, and a popup link to the item once an id and a catalog are
 * set. setProperty sends property names to the child controls.
 */
package alsanor.controls;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItemTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;

import java.util.Set;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.IContainer;

/**
 * <p>Input control for a related item, chosen by catalog and primary key.</p>
 */

public class RelationshipCtrl extends InputCtrl
{

    /** CVS Version Info */
    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/controls/RelationshipCtrl.java#9 $";
    private final static String cvsTagName = "$Name:  $";
    /**
     * Appended to the control name to name the catalog child; for example "rel" becomes "rel_ctg".
     * The same suffix forms the child's unique id and its postback property path.
     */
    public static String CTG_CTRL_NAME_SUFFIX = "_ctg";
    /**
     * Appended to name the key child; "rel" becomes "rel_primary_key".
     */
    public static String PRIM_KEY_CTRL_NAME_SUFFIX = "_primary_key";

    private static Logger logger = Logger.getLogger (RelationshipCtrl.class.getName());
    /**
     * Property names that hasProperty accepts on top of those of the base class.
     */
    private static final String[] PROPERTY_STRINGS = {
        PRIM_KEY_CTRL_NAME_SUFFIX + "/text",
        CTG_CTRL_NAME_SUFFIX + "/selectedValue",
        "value",
        "enabled",
        "onchange"
    };
    private static String[] POSTBACK_PROPERTIES =
      {
      PRIM_KEY_CTRL_NAME_SUFFIX + "/text",
      CTG_CTRL_NAME_SUFFIX + "/selectedValue"
      };
    /**
     * Built once from PROPERTY_STRINGS so that hasProperty can do a set lookup.
     */
    private static final Set PROPERTY_SET = initPropertySet (PROPERTY_STRINGS);

    private AustinContext m_ctx;
    /**
     * Version id passed to every item lookup and into the popup link.
     */
    private int m_iVersionId;
    /**
     * Catalog name filled in by setValues; it starts empty so that getDisplayString can test its
     * length before any lookup has run.
     */
    private String m_sCtgName;

    private SelectInputCtrl m_ctgCtrl;
    private TextInputCtrl m_primKeyCtrl;

    public String getJSName()
    {
        return "relationship_ctrl";
    }

    public String getNameForCtgCtrl() {
      return m_ctgCtrl.getName();
    }

    public String getNameForPrimKeyCtrl() {
      return m_primKeyCtrl.getName();
    }

    /**
     * The first value is parsed as a double and truncated, so "42.0" and "42.9" both give item id
     * "42". A non-numeric value throws, and the value becomes empty. Each default below is applied
     * only when that child is still empty, so a catalog or key that the lookup found is kept.
     */
    public void init(String[] asValues, IContainer obj, String sPrimaryKey) {

      if (asValues != null && asValues.length > 0 && asValues[0] != null && !"".equals(asValues[0])) {
        try {
          super.setValue("" + new Double(asValues[0]).intValue());
          // get item related details
          setValues();
        } catch (Exception e) {
          // assume the value is empty
          super.setValue( "" );
        }
      }
      else {
        super.setValue("");
      }

      if ((obj != null) && (obj instanceof ICatalog) &&
          (m_ctgCtrl.getValue() == null || m_ctgCtrl.getValue().equals(""))) {
        // default the catalog to the given container
        m_ctgCtrl.setValue("" +obj.getId());

      }
      if (sPrimaryKey != null && sPrimaryKey != "" &&
          (m_primKeyCtrl.getValue() == null || m_primKeyCtrl.getValue().equals(""))) {
        // default the primary key to the given one
        m_primKeyCtrl.setValue(sPrimaryKey);
      }

    }

    /**
     * Same as the three-argument form, without a default catalog or key.
     */
    public void init(String[] asValues) {
      init(asValues, null, null);
    }

    /**
     * Goes through init so that setting an id also loads the item's catalog and key.
     */
    public void setValue(String value) {
        this.init(new String[]{value});
    }

    /**
     * Runs only for a valid item id. The query is expected to return exactly one row of [primary
     * key, catalog id, catalog name]. Any other row count is logged, and any exception is
     * swallowed, so in both cases the child controls keep their earlier values.
     */
    private final void setValues()
    {
        try
        {
            if (Checks.isItemIdValid(super.getValue()))
            {
                // exactly one item is expected
                String[][] result = QueryExec.getItmPrimKeyAndCtgName(m_ctx,
                                             m_ctx.getCompanyId(), m_ctx.getCompanyId(), Checks.checkItemId(super.getValue()), m_iVersionId, m_iVersionId);
                if (result != null && result.length == 1)
                {
                    String sPrimKey = result[0][0];
                    String sCtgId = result[0][1];
                    m_ctgCtrl.setValue(sCtgId);
                    m_primKeyCtrl.setValue(sPrimKey);
                    m_sCtgName = result[0][2];
                }
                else
                {
                    logger.error("Incorrect number related item details fetched with id=[" + super.getValue() +
                                 "] and version_id=[" + m_iVersionId + ']');
                }
            }
        }
        catch (Exception e)
        {
            // dont display any errors!
        }
    }

    public void reSyncValue()
    {
        // The value is changed only when catalog and key resolve to a valid item; otherwise the
        // previous id stays.
        int iId = getItmId (m_ctx, Checks.checkCatalogId(m_ctgCtrl.getValue()), m_primKeyCtrl.getValue(), m_iVersionId);
        if (Checks.isItemIdValid (iId))
        {
            super.setValue("" + iId);
        }
    }

    /**
     * Sets both children and then resolves the item id from them.
     */
    public void reSyncValue(String sCtgId, String sPrimKey)
    {
        m_ctgCtrl.setValue(sCtgId);
        m_primKeyCtrl.setValue(sPrimKey);
        reSyncValue();
    }

    public static int getItmId (AustinContext ctx, int iCtgId, String sPrimKey)
    {
       // Delegates with the fixed version number shown.
       return getItmId (ctx, iCtgId, sPrimKey, 999999999);
    }

    public static int getItmId (AustinContext ctx, int iCtgId, String sPrimKey, int iVersionId)
    {
        int iId;
        try
        {
            // The same version id is passed as both version arguments.
            iId = GenCtgItmItemTable.getByPrimaryKeyVersion (ctx, ctx.getCompanyId(),
                iCtgId, sPrimKey, iVersionId, iVersionId).getId();
        }
        catch (Exception e)
        {
            // Any failure, including no matching item, yields Checks.checkItemId(null), which
            // callers reject with isItemIdValid.
            iId = Checks.checkItemId(null);
        }
        return iId;
    }

    public String getDisplayString (boolean bAllowLinkToBeUsed)
    {
        // A link is built only after a lookup has set a catalog name and the key is non-empty. The
        // catalog value is parsed with new Integer, so it must be an integer string.
        if (m_sCtgName.length() > 0 &&
            m_primKeyCtrl.getValue().length() > 0)
        {
           String sTxt = "";
              sTxt = new StringBuffer ("<a href onclick='openTrigoPopupWin(\"").
                 append (Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)).
                 append ("?name=popup_item&bStandAlone=true&doit=edit_items&item_ids=").
                 append (super.getValue()).
                 append ("&version_id=").
                 append (m_iVersionId).
                 append ("&catalog_id=").
                 append (new Integer (m_ctgCtrl.getValue()).intValue()).
                 append ("&category_tree_id=").
                 append (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE).
                 append ("&category_id=-3&detached=true\", 768, 1024, 0, 0); return false;' >").
                 append (StringUtils.escapeWithEntities(m_sCtgName)).
                 append (": ").
                 append (StringUtils.escapeWithEntities(m_primKeyCtrl.getValue())).
                 append ("</a>").toString();
            return sTxt;
        }
        return "";
    }

    public String toString()
    {
        String str = "";
        // The item link is built only when a value and a catalog are set. The catalog value must
        // then be an integer string.
        if (!"".equals(super.getValue()) && !"".equals(m_ctgCtrl.getValue())) {
            str = new StringBuffer ("<a href onclick='openTrigoPopupWin(\"").
                    append (Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)).
                    append ("?name=popup_item&bStandAlone=true&doit=edit_items&item_ids=").
                    append (super.getValue()).
                    append ("&version_id=").
                    append (m_iVersionId).
                    append ("&catalog_id=").
                    append (new Integer (m_ctgCtrl.getValue()).intValue()).
                    append ("&category_tree_id=").
                    append (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE).
                    append ("&category_id=-3&detached=true\", 768, 1024, 0, 0); return false;' >").
                    append (StringUtils.escapeWithEntities(m_sCtgName)).
                    append (": ").
                    append (StringUtils.escapeWithEntities(m_primKeyCtrl.getValue())).
                    append ("</a>").toString();
        }
        // Copies this control's focus state to the key field, so focus lands in the text box.
        m_primKeyCtrl.setProperty("focus", getFocus() ? Boolean.TRUE : Boolean.FALSE);
        // The hidden field that carries the item id on postback is written only when no uniqueId
        // property is set.
        return
        //hidden field used for post back
    (getProperty("uniqueId") == null ?(new StringBuffer("<input type=hidden name='").append(super.getName()).
    append("' value='").append(super.getValue()).append("'>\n").toString()) : "") +
    // attempt to wrap around the catalog & primary key ctrls so the entered text fields don't wrap
        new StringBuffer("<table border=0 cellspacing=0 cellpadding=0 align=left width='1%'><tr valign=middle><td nowrap>Catalog:&nbsp;</td><td nowrap>").append(m_ctgCtrl.toString()).
        append("&nbsp;</td><td nowrap>Key:&nbsp;</td><td nowrap>" ).
        append(m_primKeyCtrl.toString()).
        append("&nbsp;</td><td nowrap>" ).
        append(str).append("</td></tr></table>\n").
        toString();
    }

          /**
    * <p>Reports the properties handled by this control
    * as well as those of the base class.</p>
    * @return boolean
    * @param str String
    */


  public boolean hasProperty(String str)
   {
      boolean result = false;

      // Accepts this control's own property names, then falls back to the base class.
      if (PROPERTY_SET.contains(str) ||
          super.hasProperty(str))
      {
         result = true;
      }
      return result;
   }

   public String[] getPostBackProps()
   {
      return POSTBACK_PROPERTIES;
   }

   public Object getProperty(String str)
   {
      // Resolves the value from catalog plus key on every read. Example: a key that matches item
      // 57 gives "57"; a non-empty key with no match gives "-1"; an empty key gives "".
      if (str == null) return null;

      // resolve the item id from catalog and primary key
      if (str.equals("value"))
      {
        int iItemId = getItmId (m_ctx, Checks.checkCatalogId(m_ctgCtrl.getValue()), m_primKeyCtrl.getValue(), m_iVersionId);
        if (Checks.isItemIdValid (iItemId))
        {
          super.setValue(""+iItemId);
          return getValue();
        }
        else if (!"".equals(m_primKeyCtrl.getValue()))
        {
          super.setValue("-1");
          return getValue();
        }
        else
        {
          super.setValue("");
          return getValue();
        }
      }
      // handle enabled
      else if (str.equals("enabled"))
      {
         m_ctgCtrl.getProperty("enabled");
         return null;
      }
   return super.getProperty(str);
   }

   public void setProperty(String str, Object pObj)
   {

      // "helptext" is tested first because it also ends with "text" and would otherwise reach only
      // the key field.
      if (str == null) return;

      if (str.equals("helptext"))
      {
         m_ctgCtrl.setProperty(str, pObj);
         m_primKeyCtrl.setProperty(str, pObj);
      }
      else if (str.endsWith("text"))
      {
         // catalog & primary key have "text" appended to their name
         m_primKeyCtrl.setProperty("text", pObj);
      }
      else if (str.endsWith("selectedValue"))
      {
         // handle selected value for any catalog name
         m_ctgCtrl.setProperty("selectedValue", pObj);
      }
      else if (str.equals("enabled") || str.equals("onchange"))
      {
         m_ctgCtrl.setProperty(str, pObj);
         m_primKeyCtrl.setProperty(str, pObj);
      }
      else if (str.equals("uniqueId"))
      {
         // The children get unique ids under this one; for example "f1" gives "f1/_ctg" and
         // "f1/_primary_key".
         m_ctgCtrl.setUniqueId(pObj + "/" + CTG_CTRL_NAME_SUFFIX);
         m_primKeyCtrl.setUniqueId(pObj + "/" + PRIM_KEY_CTRL_NAME_SUFFIX);
         super.setProperty(str, pObj);
      }
      else if (str.equals("value"))
      {
          // see if it's a valid item id & get related details if so (primary key and ctg id)
          Long longProp = (Long)pObj;

          if (longProp == null ||
             longProp.longValue() == java.lang.Long.MIN_VALUE ||
             !Checks.isItemIdValid((int)longProp.longValue()))
          {
             m_primKeyCtrl.setValue("");
             m_ctgCtrl.setValue("");
             super.setValue("");
          }
          else
          {
             super.setValue (new StringBuffer().append ((int)longProp.longValue()).toString());
             setValues();
          }
      }
      else
      {
         super.setProperty(str, pObj);
      }
   }

    /**
     * Builds both children from the control name and the suffixes. The catalog name starts empty
     * so that the display methods work before any lookup.
     */
    public RelationshipCtrl (AustinContext ctx, String sControlName, int iVersionId) throws AustinException
    {
        super(ctx, sControlName);
        m_ctx = ctx;
        m_iVersionId = iVersionId;
        m_sCtgName = "";
        m_ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, new StringBuffer ().append (sControlName).append (CTG_CTRL_NAME_SUFFIX).toString());
        m_primKeyCtrl =
            new TextInputCtrl (ctx, new StringBuffer ().append (sControlName).append (PRIM_KEY_CTRL_NAME_SUFFIX).toString(), "", 40);
        m_primKeyCtrl.setLength(10);
        m_primKeyCtrl.setTextAreaAllowed(false);
    }

}
