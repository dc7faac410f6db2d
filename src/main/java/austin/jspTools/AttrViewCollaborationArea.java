/*
 * Builds the option lists and HTML tables for choosing catalog attributes in a collaboration-area
 * attribute view. noPreSel and adminSel each load the attributes checked out from the catalog
 * (getCheckedOutAttributes) and those of the given catalog version
 * (getCollaborationAreaAttributes). They turn both into key sets with getHashMapAttrIds, then walk
 * the top-level nodes of the catalog spec to fill an available list and a selected list. Both
 * return an ArrayList holding texts, values, selected texts and selected values in that order,
 * with a header entry at index 0 of each text array. displayTable renders such lists as list boxes
 * that page script moves options between by control name.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCaaCatalogAttributes;
import austin.gendb.GenCtgCaaCatalogAttributesTable;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class AttrViewCollaborationArea extends AttrViewCatalog
{
  /**
   * Allocates the selected-list text array with a padded "Checked Out Attributes" header at index
   * 0 and nulls elsewhere; size must be at least 1, which both callers ensure by passing the
   * attribute count plus one.
   */
  public static String[] initializeTexts_sel(int size){
    String[] text = new String[size];
    text[0]= "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
      "Checked Out Attributes&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    return text;
  }
  
  /**
   * Uses the map as a set of the records' getValue() strings, all mapped to "", so callers can
   * test node ids with containsKey; a null or empty array gives an empty map, and duplicate values
   * collapse to one key.
   */
  public static HashMap getHashMapAttrIds(GenCtgCaaCatalogAttributes[] gen_attrs)
  {
    HashMap attrids = new HashMap();
    int num_col_area_attrs = 0;
    if(gen_attrs != null && gen_attrs.length != 0)
      num_col_area_attrs = gen_attrs.length;
    
    for(int index_coll = 0;index_coll < num_col_area_attrs;index_coll++)
    {
      attrids.put(gen_attrs[index_coll].getValue(),"");
    }
    
    return attrids;
  }
   
  /**
   * Reads the attribute records stored for the given catalog version under the context's company.
   */
  public static GenCtgCaaCatalogAttributes[] getCollaborationAreaAttributes(AustinContext ctx,int catalogVersionId)throws AustinException
  {
    int companyId = ctx.getCompanyId();
    return GenCtgCaaCatalogAttributesTable.getByCatalogVersion(ctx,companyId,catalogVersionId,999999999,999999999);
  }
  
  /**
   * Finds each record whose attribute name is the collaboration-area source catalog id and whose
   * value is this catalog's id as a string, then for each match loads all records for that
   * record's catalog id and merges them.
   */
  public static GenCtgCaaCatalogAttributes[] getCheckedOutAttributes(AustinContext ctx,int catalogId)throws AustinException
  {
    int companyId = ctx.getCompanyId();
    GenCtgCaaCatalogAttributes[] gen_ctg_caa_catalog_attributes = GenCtgCaaCatalogAttributesTable.getByNameValueVersion(ctx,companyId,
                                                                  CatalogAttributeEnum.COLLABORATION_AREA_SOURCE_CTG_ID_ENUM.db,
                                                                  ""+catalogId,999999999,999999999);
    HashMap hm = new HashMap();
    int length_attrs = 0;
    if(gen_ctg_caa_catalog_attributes != null && gen_ctg_caa_catalog_attributes.length !=0)
      length_attrs = gen_ctg_caa_catalog_attributes.length;
    
    for(int index = 0; index<length_attrs;index++)
    {
      GenCtgCaaCatalogAttributes[]  gen_ctg_caa_catalog_attributes_1 = GenCtgCaaCatalogAttributesTable.getByCatalogVersion(ctx,companyId,gen_ctg_caa_catalog_attributes[index].getCatalogId(),999999999,999999999);
      
      int length_index = 0;
      if(gen_ctg_caa_catalog_attributes_1 != null && gen_ctg_caa_catalog_attributes_1.length != 0)
        length_index = gen_ctg_caa_catalog_attributes_1.length;
      
      for(int index_2 = 0; index_2 < length_index; index_2++)
      {
        // Keyed by value, so when several matches hold the same attribute id the record loaded
        // last wins; the result has one record per distinct id, in HashMap order.
        hm.put(gen_ctg_caa_catalog_attributes_1[index_2].getValue(),gen_ctg_caa_catalog_attributes_1[index_2]);
      }
    }
    
    Collection col = hm.values();
    System.out.println("checked out attrs = "+col);
    return (GenCtgCaaCatalogAttributes[])col.toArray(new GenCtgCaaCatalogAttributes[0]);
  }      
  
  /**
   * The array parameters are only reassigned locally, so the caller sees results solely through
   * the returned list; any exception is printed and yields an empty list, because the four arrays
   * are added only at the end.
   */
  public static ArrayList noPreSel(AustinContext ctx,ICatalog ctg,String[] values,String[] texts, String[] values_s,String[] texts_s,int catalogVersionId)
  {
    int catalogId = ctg.getId();
    int companyId = ctx.getCompanyId();
    ArrayList al = new ArrayList();
    try
    {
      GenCtgCaaCatalogAttributes[] gen_ctg_caa_catalog_attributes = getCheckedOutAttributes(ctx,catalogId);
      GenCtgCaaCatalogAttributes[] gen_col_area_attrs = getCollaborationAreaAttributes(ctx,catalogVersionId);
      
      HashMap hm_check_out_attr_ids = getHashMapAttrIds(gen_ctg_caa_catalog_attributes);
      HashMap hm_col_area_attrs = getHashMapAttrIds(gen_col_area_attrs);
      
      ISpec specObj  = ctg.getSpec();
      int num_children_CM_node = 0;
      // Starts as an empty array so that if the spec's children can't be read, the loop below does
      // nothing and only the headers remain.
      INode[] children_CM_node = new INode[0];
      try{
        children_CM_node = specObj.getRootNode().getChildren();
      }catch(Exception e){
        System.out.println("Exception :"+e);
      }
      
      num_children_CM_node = children_CM_node.length;
      
      // Slot 0 holds the header and child i goes to slot i+1, so skipped children leave null gaps
      // rather than shifting later entries.
      values = AttrViewCatalog.intializeValues(num_children_CM_node+1);
      texts  = initializeTexts(num_children_CM_node+1);
      
      values_s = AttrViewCatalog.intializeValues(gen_col_area_attrs.length + 1);
      texts_s  = initializeTexts_sel(gen_col_area_attrs.length + 1);
      
      
      for (int index = 0; index< children_CM_node.length; index++) 
      {
        INode node = children_CM_node[index];
        int id_node_in_spec = node.getId();
        
        String str_id_node_in_spec = ""+id_node_in_spec;
        // A child is listed unless it is checked out and not part of this collaboration area: id 7
        // checked out and in this area is listed, id 8 checked out but not in this area stays
        // null, id 9 not checked out is listed.
        if(hm_check_out_attr_ids.containsKey(str_id_node_in_spec) && hm_col_area_attrs.containsKey(str_id_node_in_spec))
        {
          String path = node.getPath(); 
          texts[index+1] = ctg.getName()+":"+path+" ("+node.getAttrType().toString(ctx)+")(C)";
          values[index+1] = str_id_node_in_spec;
        }
        
        else if(!hm_check_out_attr_ids.containsKey(str_id_node_in_spec))
        {
          String path = node.getPath(); 
          texts[index+1] = ctg.getName()+":"+path+" ("+node.getAttrType().toString(ctx)+")(C)";
          values[index+1] = str_id_node_in_spec;          
        }
      }
      
      
      // Packs matches from slot 1 onward with no gaps: if the area holds ids 12 and 40 but only 12
      // made it into values, texts_s[1] gets 12 and slot 2 stays null.
      int num = 1;
      for(int index_col_area =0;index_col_area < gen_col_area_attrs.length; index_col_area++)
      {
        // A value that isn't an integer throws NumberFormatException here, which the outer catch
        // turns into an empty result.
        int id_selected = Integer.parseInt(gen_col_area_attrs[index_col_area].getValue());
        boolean isPresentThere = false;
        for(int values_index = 0; values_index< values.length; values_index++)
        {
          if(values[values_index] != null)
          {
            if(values[values_index].equalsIgnoreCase(""+id_selected))
            {
              isPresentThere = true; 
            }
          }
        }
        if(isPresentThere)
        {  
          INode node = specObj.getINode(id_selected);
          String path = node.getPath(); 
          texts_s[num] = ctg.getName()+":"+path+" ("+node.getAttrType().toString(ctx)+")(C)";
          values_s[num++] = ""+id_selected;
        }
      }
      al.add(texts);
      al.add(values);
      al.add(texts_s);
      al.add(values_s);
    }catch(Exception e)
    {
      System.out.println("In AttrViewCatalog nopresel");
      e.printStackTrace();
    }
    return al;
  }
  
  /**
   * hm maps node id strings to status strings; only children present in hm, defined by the spec
   * and with status "E,0" (case ignored) are offered, under the same checked-out rule as noPreSel.
   * Unlike noPreSel, available entries are packed from slot 1 with no gaps, so the arrays are
   * sized from hm rather than from the child count.
   */
  public static ArrayList adminSel(AustinContext ctx, ICatalog ctg,HashMap hm, String[] values,String[] texts, String[] values_s,String[] texts_s, int catalogVersionId) 
  {
    String 	path = null;
    String   text = null; 
    // hm.size()+2 is at least one more than the header slot plus every possible match.
    int 	noOfNodes = hm.size() + 2;
    int     catalogId = ctg.getId();
    int companyId = ctx.getCompanyId();
    values = AttrViewCatalog.intializeValues(noOfNodes);
    texts  = AttrViewCatalog.initializeTexts(noOfNodes);
    ArrayList  al = new ArrayList();
    try
    {
      GenCtgCaaCatalogAttributes[] gen_ctg_caa_catalog_attributes = getCheckedOutAttributes(ctx,catalogId);
      GenCtgCaaCatalogAttributes[] gen_col_area_attrs = getCollaborationAreaAttributes(ctx,catalogVersionId);
      
      HashMap hm_check_out_attr_ids = getHashMapAttrIds(gen_ctg_caa_catalog_attributes);
      HashMap hm_col_area_attrs = getHashMapAttrIds(gen_col_area_attrs);
      
      System.err.println("hm_col_area_attrs = "+hm_col_area_attrs.values());      
      values_s = AttrViewCatalog.intializeValues(gen_col_area_attrs.length + 1);
      texts_s  = initializeTexts_sel(gen_col_area_attrs.length + 1);   
      
      int br = 1;
      ISpec  spec = ctg.getSpec();
      INode[] children = null;
      try{
        children = spec.getRootNode().getChildren();
      }catch(Exception e){
        System.out.println("Exception :"+e);
      }
      for (int index = 0; index< children.length; index++) 
      {
        INode node = children[index];
        int id_child = node.getId(); 
        String str_id_node_in_spec = ""+id_child;
        if(hm.containsKey(str_id_node_in_spec) && (!hm_check_out_attr_ids.containsKey(str_id_node_in_spec) || hm_col_area_attrs.containsKey(str_id_node_in_spec)))
        {
          path = ""; 
          String status = (String)hm.get(""+(id_child));
          // definesNode skips children the spec doesn't define itself, and any status other than
          // "E,0" is skipped as well.
          if(spec.definesNode(id_child)){
            if(status.equalsIgnoreCase("E,0"))
            {
              text = ctg.getName()+":"+node.getPath()+" ("+node.getAttrType().toString(ctx)+")(C)";
              values[br] = str_id_node_in_spec;
              texts[br++] = text;
            }
          } 
        } 
      }
      int num = 1;
      for(int index_col_area =0;index_col_area < gen_col_area_attrs.length; index_col_area++)
      {
        int id_selected = Integer.parseInt(gen_col_area_attrs[index_col_area].getValue());
        boolean isPresentThere = false;
        for(int values_index = 0; values_index< values.length; values_index++)
        {
          if(values[values_index] != null)
          {
            if(values[values_index].equalsIgnoreCase(""+id_selected))
            {
              isPresentThere = true; 
            }
          }
        }
        
        // A selected entry also needs status "E,0" in hm, and its text gets the extra "(V)"
        // suffix.
        if(hm.containsKey(""+id_selected)&& isPresentThere)
        {
          INode node = spec.getINode(id_selected);
          if(((String)hm.get(""+id_selected)).equalsIgnoreCase("E,0")){
            texts_s[num] = ctg.getName()+":"+node.getPath()+" ("+node.getAttrType().toString(ctx)+")(C)(V)";
            values_s[num++] = ""+id_selected;
          }
        }
      }
      al.add(texts);
      al.add(values);
      al.add(texts_s);
      al.add(values_s);
    }catch(Exception e)
    {
      System.out.println("In AttrViewCatalog presel");
      e.printStackTrace();
    }
    return al;
  }
  
  
  /**
   * Renders a one-cell table holding a disabled, unsorted list box named checkedOutAttrList that
   * shows ten rows at once, filled from the given texts and values in array order.
   */
  public static TableBean displayCheckedOutAttrListTable(AustinContext ctx,String[] avail_values, String[] avail_texts,int i,HttpServletRequest request,String formName,String tableName)
  {
    int dheader = 1;
    String [] row = new String[1]; 
    
    TableBean table = new TableBean(request,ctx,i, tableName, dheader,null,null,"");
    
    
    SelectInputCtrl selectList = new SelectInputCtrl(ctx,"checkedOutAttrList",avail_texts,avail_values);
    // style 2: list box
    selectList.setStyle(2);
    selectList.setSorted(false);
    selectList.setSize(10);
    selectList.setDisabled(true);
    
    row[0] =  selectList.toString();
    
    table.addRow(row);
    return table;
  } 
  
  
  /**
   * Lays out one row of four cells: the available list, add and remove buttons, the user's list,
   * and up/down buttons. The buttons call page script through document.<formName>.availableList
   * and document.<formName>.userList, so those control names and formName must match the rendered
   * form; each handler returns false so the click doesn't submit the form.
   */
  public static TableBean displayTable(AustinContext ctx,String[] avail_values, String[] avail_texts ,String[] selectedValues, String[] selectedTexts, int sizeOfValues, HttpServletRequest request,String formName,String tableName, boolean noCatalogSelection)   
  {
    int dheader = 4;
    String [] row = new String[4]; 
    
    TableBean table = new TableBean(request,ctx,sizeOfValues, tableName, dheader,null,null,"");
    
    
    SelectInputCtrl availableList = new SelectInputCtrl(ctx,"availableList",avail_texts,avail_values);
    availableList.setStyle(2);
    availableList.setSorted(false);
    availableList.setSize(10);
    // The available list can only be used when noCatalogSelection is true.
    if(!noCatalogSelection){
      availableList.setDisabled(true);
    }
    row[0] =  availableList.toString();
    
    StringBuffer yButton = new StringBuffer();
    
    yButton.append("<center>"+ UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.PER_MAP_ADD_EDITABLE),"onclick='copyOptionHorizEditable(document."+
                                                         formName+".availableList, document."+formName+".userList); return false'",true)+
                   "</center><br>");
    
    yButton.append("<center>"+ UtilBean.getSubmitButtonJS(ctx,ctx.getMap(ResourceList.PER_MAP_REMOVE),
                                                         "onclick='removeMultipleSelectedOption(document."+formName+".userList); return false'",true)+
                   "</center>");                        
    
    
    row[1] = yButton.toString();
    
    SelectInputCtrl userList = new SelectInputCtrl(ctx,"userList",selectedTexts,selectedValues);
    userList.setStyle(2);
    userList.setSorted(false);
    userList.setSize(10);
    
    row[2] = userList.toString();
    
    String imgUp = UtilBean.getSubmitButtonJS(ctx,ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON), "onclick='moveOptionVert(document."+formName+".userList, \"up\"); return false'",true);
    String imgDown = UtilBean.getSubmitButtonJS(ctx,ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),"onclick='moveOptionVert(document."+formName+".userList, \"down\"); return false'",true);
    
    row[3] = "<center>"+imgUp + "<br>" + imgDown+"</center>";
    table.addRow(row);
    return table;
  } 
  
  
}
