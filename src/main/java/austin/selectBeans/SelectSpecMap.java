/*
 * Builds a drop-down of existing spec maps that fit the two endpoints of the MapBean being edited,
 * and records the picked map back on that bean. getCurrent reads the bean's map type and endpoint
 * beans, and turns them into a list of spec map types plus one expected first/second id pair per
 * type. It queries each type and keeps only rows whose endpoints match that pair. It then fills
 * the parallel selectTxts/selectValues arrays and form mappings before handing off to
 * DropDownSelectBean. doSelect later loads the map named by the posted spec_map_id, and getAfter
 * echoes the chosen map's name.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.MapBean;
import austin.austinBeans.SpecBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.INamed;

public class SelectSpecMap extends DropDownSelectBean {

  ////////////////////////////////////////////////////////////////
  // constants
  ////////////////////////////////////////////////////////////////
  
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/austin/selectBeans/SelectSpecMap.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  ////////////////////////////////////////////////////////////////
  // fields
  ////////////////////////////////////////////////////////////////
  
  private String map_type;
  
  ////////////////////////////////////////////////////////////////
  // methods
  ////////////////////////////////////////////////////////////////
  
  public StringBuffer getCurrent(HttpServletRequest req)
    throws AustinException
  {
    // The cast assumes this select bean was built with a MapBean; each branch below also casts its
    // endpoint beans by position, so getBean(0) and getBean(1) must hold the types that branch
    // expects.
    MapBean mb = (MapBean)bean;
    // based on the map type collect the spec map types to list
    // and the first and second ids the listed maps must match
    ArrayList<SpecMapType> sm_types = new ArrayList<SpecMapType>();
    // firstIds and secondIds are indexed in step with sm_types, so entry i of each holds the
    // endpoint ids that maps of type i must carry.
    ArrayList<Integer> firstIds = new ArrayList<Integer>();
    ArrayList<Integer> secondIds = new ArrayList<Integer>();
    SpecMapType sm_type = SpecMapType.getEnumFromDbName(mb.getMapType());
    // For a file-spec-to-catalog map, two kinds qualify: maps from the file spec to the catalog's
    // spec, and maps from the file spec straight to the catalog. With file spec id 7, catalog id
    // 12 and catalog spec id 3, the pairs are (7,3) for index 0 and (7,12) for index 1.
    if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == sm_type) {
      sm_types.add(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM);
      sm_types.add(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM);
      // put the File spec as first param
      firstIds.add(new Integer(((SpecBean)mb.getBean(0)).getBean().getId()));
      secondIds.add(new Integer(((CatalogBean)mb.getBean(1)).getBean().getSpec().getId()));
      firstIds.add(new Integer(((SpecBean)mb.getBean(0)).getBean().getId()));
      secondIds.add(new Integer(((CatalogBean)mb.getBean(1)).getBean().getId()));
    } else if (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == sm_type) {
      sm_types.add(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM);
      sm_types.add(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM);
      // first the catalog spec
      firstIds.add(new Integer(((CatalogBean)mb.getBean(0)).getBean().getSpec().getId()));
      firstIds.add(new Integer(((CatalogBean)mb.getBean(0)).getBean().getId()));
      secondIds.add(new Integer(((SpecBean)mb.getBean(1)).getBean().getId()));
      secondIds.add(new Integer(((SpecBean)mb.getBean(1)).getBean().getId()));
    } else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM == sm_type) {
      sm_types.add(SpecMapType.CATALOG_CATALOG_MAP_ENUM);
      firstIds.add(new Integer(((CatalogBean)mb.getBean(0)).getBean().getId()));
      secondIds.add(new Integer(((CatalogBean)mb.getBean(1)).getBean().getId()));
    }
    // Users without the modify-spec-map right get the list in view-only mode.
    viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map);
    // The select form posts the chosen map id as spec_map_id, the same field name that doSelect
    // reads back.
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
      new String [] { "", "spec_map_id" });
    fmEdit = new FormMapping(Tools.getURL(  ctx, ResourceList.PAGE_OBJ_SPEC_MAP ),
      "edit_map", 4, new String [] {"", "spec_map_id" });
    fmView = new FormMapping(Tools.getURL(  ctx, ResourceList.PAGE_OBJ_SPEC_MAP ),
      "view_map", 4, new String [] { "", "spec_map_id" });
    // The new-map link carries the current map type as an extra map_type pair, so a map created
    // from here starts with the same type.
    fmNew = new FormMapping(Tools.getURL(  ctx, ResourceList.PAGE_OBJ_SPEC_MAP ),
      "new_map_with_type_and_beans", 5, null);
    fmNew.setExtraJS(new String [] { "map_type", mb.getMapType() } );
    // call the getSpecMapListByType method to get the list of spec_maps
    ArrayList<String> vals = new ArrayList<String>();
    ArrayList<String> names = new ArrayList<String>();
    for (int i=0; i<sm_types.size(); i++) {
      SpecMapType smt = sm_types.get(i);
      // The query is run once per qualifying type for the effective company, with two fixed large
      // values passed as the last arguments.
      String [][] smlist = QueryExec.getSpecMapListByType(ctx, eff_comp_id, smt.db, 999999999, 999999999);
      if (smlist.length == 0) continue;
      for (int j=0; j<smlist.length; j++) {
        // Columns 0 to 3 of each row are read as id, name, first endpoint id and second endpoint
        // id. Unparsable numbers get the -1 fallback handed to checkInt.
        int id = StringUtils.checkInt(smlist[j][0], -1);
        String name = smlist[j][1];
        int first = StringUtils.checkInt(smlist[j][2], -1);
        int second = StringUtils.checkInt(smlist[j][3], -1);
        // && binds tighter than ||, so a row is kept when no id pairs exist at all or when both of
        // its endpoint ids equal the pair at the same index i. With the pair (7,3), a row with
        // first=7, second=3 is kept and one with first=7, second=4 is dropped.
        if (firstIds.size() == 0 && secondIds.size() == 0 ||
          first == firstIds.get(i).intValue() && second == secondIds.get(i).intValue()) {
          // Values and names are appended together, so position k in each list describes the same
          // spec map.
          vals.add(new StringBuffer().append(id).toString());
          names.add(name);
        }
      }
    }
    // Both arrays are set before super.getCurrent renders the drop-down.
    selectTxts = names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    selectValues = vals.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    return super.getCurrent(req);
  }
  
  public StringBuffer getAfter() {
    StringBuffer res = new StringBuffer("<table> <tr>\n");
    // The map name is escaped before it is put into the markup. A name such as A<B shows as
    // A&lt;B.
    res.append( new StringBuffer("<td>Mapping '<b>").append(escapeHtml(((MapBean)bean).getName())).append("</b>' selected.</td>\n").toString()  );
    res.append("</tr></table>\n");
    return res;
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    setRequest(request);
    // The posted id goes through Checks.checkCatalogId and is loaded through the catalog manager.
    // The result replaces the map bean's inner bean, and that is what getAfter later names.
    ISpecMap smapBean = ctx.getCatalogMgr().getSpecMapById(Checks.checkCatalogId(request.getParameter("spec_map_id")));
    ((MapBean)bean).setBean(smapBean);
  }
  
  private final void initFields() {
    map_type = "";
  }
  
  /**
   * Escapes the five HTML special characters; for example a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;. Null is returned as null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // The buffer starts at the input length and grows as entities, which are longer than one
    // character, get appended.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  ////////////////////////////////////////////////////////////////
  // constructor
  ////////////////////////////////////////////////////////////////

  public SelectSpecMap(AustinContext ctx, MapBean sm, INamed src, INamed dst)
    throws AustinException
  {
    // An empty suffix makes the field prefix plain src_dst_map.
    this(ctx, sm, src, dst, "");
  }
  public SelectSpecMap(AustinContext ctx, MapBean sm, INamed src, INamed dst, String suffix)
    throws AustinException
  {
    super(ctx, sm);
    initFields();
    map_type = map_type;
    // A null suffix is treated as empty, so suffix "2" gives src_dst_map2 and null gives
    // src_dst_map.
    prefix = new StringBuffer("src_dst_map").append(suffix != null ? suffix : "").toString();
  }
  
}
