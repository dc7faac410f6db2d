package austin.generate;

import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObtObjectType;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Generates ObjectTypeInfo.java and ObjectActionInfo.java from the object types XML file.
 */

public class GenObjectTypeInfo 
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/generate/GenObjectTypeInfo.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   static final String TAB = "  ";
   static String austin_home = "";
   protected int m_iPrvId;
   protected StringBuffer m_sGenJavaOacIds;
   protected StringBuffer m_sGenJavaObtIds;
   protected StringBuffer m_sGenJavaOacNames;
   protected StringBuffer m_sGenJavaDecl1;
   protected StringBuffer m_sGenJavaDecl2;
   protected StringBuffer m_sGenJavaObjectActions;
   protected StringBuffer m_sGenJavaObjectTypes;
   int iObtId;
   int iOacId;

   Hashtable ht_object_actions;
   Hashtable ht_object_types;
   int min_oac_id;
   
   Hashtable cmp_priv_ht;
   int cmpID;
   
   String xmlFile;
    
   public void processObjectType (Node objectType,
                                 int objectTypeId,
                                 String objectTypeName,
                                 String defaultObgForObjectType)
                                 throws Exception
   {
      String sAttrName = null;
      ArrayList objectActions = XMLUtils.findNodes(objectType, "action");
      int ncount = objectActions.size();
      if (ncount == 0)
      {
           return;
      }
      String sAttrDefault = "";
      for (int i=0; i < objectActions.size(); i++)
      {
           Node objectAction = (Node) objectActions.get(i);

           sAttrName = XMLUtils.getAttribute(objectAction, "name", true);
           sAttrDefault = XMLUtils.getAttribute(objectAction, "default").trim();
           String actionName = removeSpaces(sAttrName);    
           actionName = objectTypeName + "__" + actionName;    
           String value = "";
           if (sAttrDefault.equals("yes"))
           {
              value = "Y";
           }
           else
           {
              value = defaultObgForObjectType;
           }
           String desc = XMLUtils.getNodeValue(objectAction, "desc","").trim();
           if (desc.equals("null")) {
              desc = actionName;
           }
           String companyType = XMLUtils.getAttribute(objectAction, "company_type").trim();
           iOacId++;
           GenSecOacObjectAction genSecOacObjectAction = new GenSecOacObjectAction();
           genSecOacObjectAction.setId(iOacId);
           genSecOacObjectAction.setName(actionName);
           genSecOacObjectAction.setDesc(desc);
           genSecOacObjectAction.setObjectTypeId(objectTypeId);
           genSecOacObjectAction.setCompanyType(companyType);
           genSecOacObjectAction.setDefaultObg(value);
           ht_object_actions.put (new Integer(iOacId), genSecOacObjectAction);
           if (iOacId < min_oac_id) min_oac_id = iOacId;
      }
   }
    
   private final NodeList getObjectTypes ()
                                        throws Exception
   {
      austin_home = System.getProperty("TOP");
      xmlFile = austin_home + Const.FILE_OBJECT_TYPES;
      Document document;
      try
      {
         document = XMLUtils.read(new FileReader (xmlFile), false);
      }
      catch (Exception e)
      {
         System.err.println("Error with file : " + xmlFile);
         throw e;
      }
      return document.getElementsByTagName("object_type");
   }

  public void start()
           throws Exception
  {
      ht_object_actions = new Hashtable();
      ht_object_types = new Hashtable();
      m_iPrvId = 0;
      String sAttrName = "";
      String sAttrDefault = "";
      try
      {
         NodeList nl_object_types = getObjectTypes();
         String obtClass = austin_home + "/src/main/java/austin/security/ObjectTypeInfo.java";
         String oacClass = austin_home + "/src/main/java/austin/security/ObjectActionInfo.java";
         iObtId = -1;
         iOacId = -1;
         for (int i = 0; i< nl_object_types.getLength(); i++)
         {
              Node objectType = nl_object_types.item(i);
              sAttrName = XMLUtils.getAttribute(objectType, "name", true);
              String companyType = XMLUtils.getAttribute(objectType, "company_type").trim();
              String desc = XMLUtils.getNodeValue(objectType, "desc", "").trim();
              sAttrDefault = XMLUtils.getAttribute(objectType, "default").trim();
              if (desc.equals("null")) {
                 desc = "";
              }
              String value = "";
              if (sAttrDefault.equals("yes"))
              {
                 value = "Y";
              }
              else
              {
                 value = "N";
              }
              String objectTypeName = removeSpaces(sAttrName);    
              iObtId++;
              GenSecObtObjectType genSecObtObjectType = new GenSecObtObjectType();
              genSecObtObjectType.setId(iObtId);
              genSecObtObjectType.setName(objectTypeName);
              genSecObtObjectType.setDesc(desc);
              genSecObtObjectType.setDefaultObg(value);
              ht_object_types.put (new Integer(iObtId), genSecObtObjectType);
              processObjectType(objectType, iObtId, objectTypeName, value);
         }
         int iOacSize = ht_object_actions.size();
         m_sGenJavaDecl2.append("  public static Hashtable object_actions  = new Hashtable(" + iOacSize + ");\n");
         m_sGenJavaDecl2.append("  public static Hashtable object_actions_db  = new Hashtable(" + iOacSize + ");\n");
         m_sGenJavaDecl1.append("  public static Hashtable object_types_db  = new Hashtable(" + nl_object_types.getLength() + ");\n");
         m_sGenJavaDecl1.append("  public static Hashtable object_types_actions_map  = new Hashtable(" + nl_object_types.getLength() + ");\n");
         m_sGenJavaDecl1.append("  public static Hashtable object_types_actions_map_db  = new Hashtable(" + nl_object_types.getLength() + ");\n");

         Set setObjectTypes = ht_object_types.keySet();
         Vector vObjectTypeIds = new Vector(setObjectTypes);
         Collections.sort(vObjectTypeIds);
         Enumeration eObjectTypeIds = vObjectTypeIds.elements();
         int j=0;
         while (eObjectTypeIds.hasMoreElements())
         {
            Object o = eObjectTypeIds.nextElement();
            GenSecObtObjectType genSecObtObjectType = (GenSecObtObjectType) ht_object_types.get(o);
            int obtId = ((Integer)(o)).intValue();
            m_sGenJavaObtIds.append("  public static int " + genSecObtObjectType.getName() + " = " + obtId + ";\n");
            m_sGenJavaObjectTypes.append("    ArrayList al_" + obtId + " = new ArrayList();\n");
            m_sGenJavaObjectTypes.append("    object_types_actions_map.put(new Integer(" + obtId + "), al_" + obtId + ");\n");
         }
         Set setObjectActions = ht_object_actions.keySet();
         Vector vObjectActionIds = new Vector(setObjectActions);
         Collections.sort(vObjectActionIds);
         Enumeration eObjectActionIds = vObjectActionIds.elements();
         j=0;
         int prev_oac_type = -1;
         int max_oac_id = -1;
         while (eObjectActionIds.hasMoreElements())
         {
            Object o = eObjectActionIds.nextElement();
            GenSecOacObjectAction genSecOacObjectAction = (GenSecOacObjectAction) ht_object_actions.get(o);
            int oacId = ((Integer)(o)).intValue(); 
            if (oacId > max_oac_id) max_oac_id = oacId;
            m_sGenJavaOacIds.append("  public static int " + genSecOacObjectAction.getName() + " = " + oacId + ";\n");
            if (prev_oac_type != genSecOacObjectAction.getObjectTypeId())
            {
               m_sGenJavaObjectTypes.append("\n");
            }
            m_sGenJavaObjectTypes.append("    al_" + genSecOacObjectAction.getObjectTypeId() + ".add(\"" + genSecOacObjectAction.getName() + "\");\n");
            prev_oac_type = genSecOacObjectAction.getObjectTypeId();
         }
         m_sGenJavaObjectActions.append("\n    AustinContext ctx = new AustinContext();\n");
         m_sGenJavaObjectActions.append("    // updates the ids from database\n");
         m_sGenJavaObjectActions.append("    String[][] res = null;\n");
         m_sGenJavaObjectActions.append("    try\n");
         m_sGenJavaObjectActions.append("    {\n");
         m_sGenJavaObjectActions.append("        res = QueryExec.getObjectActions(ctx);\n");
         m_sGenJavaObjectActions.append("    }\n");
         m_sGenJavaObjectActions.append("    catch (Exception e)\n");
         m_sGenJavaObjectActions.append("    {\n");
         m_sGenJavaObjectActions.append("    }\n");
         m_sGenJavaObjectActions.append("    if (res != null)\n");
         m_sGenJavaObjectActions.append("    {\n");
         m_sGenJavaObjectActions.append("        for (int j = 0; j < res.length; j ++)\n");
         m_sGenJavaObjectActions.append("        {\n");
         m_sGenJavaObjectActions.append("            int oac_id = Checks.checkObjectTypeId(res[j][0]);\n");
         m_sGenJavaObjectActions.append("            String oac_name = res[j][1];\n");
         m_sGenJavaObjectActions.append("            String oac_desc = res[j][2];\n");
         m_sGenJavaObjectActions.append("            int oac_object_type_id = Checks.checkObjectTypeId(res[j][3]);\n");
         m_sGenJavaObjectActions.append("            String oac_company_type = res[j][4];\n");
         m_sGenJavaObjectActions.append("            String default_obg = res[j][5];\n");
         m_sGenJavaObjectActions.append("            GenSecOacObjectAction oac_db = new GenSecOacObjectAction();\n");
         m_sGenJavaObjectActions.append("            oac_db.setId(oac_id);\n");
         m_sGenJavaObjectActions.append("            oac_db.setName(oac_name);\n");
         m_sGenJavaObjectActions.append("            oac_db.setDesc(oac_desc);\n");
         m_sGenJavaObjectActions.append("            oac_db.setObjectTypeId(oac_object_type_id);\n");
         m_sGenJavaObjectActions.append("            oac_db.setCompanyType(oac_company_type);\n");
         m_sGenJavaObjectActions.append("            oac_db.setDefaultObg(default_obg);\n");
         m_sGenJavaObjectActions.append("            if (ObjectActionInfo.getObjectActionId(oac_name) != -1)\n");
         m_sGenJavaObjectActions.append("            {\n");
         m_sGenJavaObjectActions.append("                ObjectActionInfo.setObjectActionId(oac_name, oac_id);\n");
         m_sGenJavaObjectActions.append("                object_actions_db.put(new Integer(oac_id), oac_db);\n");
         m_sGenJavaObjectActions.append("            }\n");
         m_sGenJavaObjectActions.append("            if (max_oac_id < oac_id) max_oac_id = oac_id;\n");
         m_sGenJavaObjectActions.append("        }\n");
         m_sGenJavaObjectActions.append("    }\n");
         m_sGenJavaObjectTypes.append("\n    AustinContext ctx = new AustinContext();\n");
         m_sGenJavaObjectTypes.append("    String[][] res = null;\n");
         m_sGenJavaObjectTypes.append("    try\n");
         m_sGenJavaObjectTypes.append("    {\n");
         m_sGenJavaObjectTypes.append("        res = QueryExec.getObjectTypes(ctx);\n");
         m_sGenJavaObjectTypes.append("    }\n");
         m_sGenJavaObjectTypes.append("    catch (Exception e)\n");
         m_sGenJavaObjectTypes.append("    {\n");
         m_sGenJavaObjectTypes.append("    }\n");
         m_sGenJavaObjectTypes.append("    if (res != null)\n");
         m_sGenJavaObjectTypes.append("    {\n");
         m_sGenJavaObjectTypes.append("        for (int i = 0; i < res.length; i ++)\n");
         m_sGenJavaObjectTypes.append("        {\n");
         m_sGenJavaObjectTypes.append("            int obt_id = Checks.checkObjectTypeId(res[i][0]);\n");
         m_sGenJavaObjectTypes.append("            String obt_name = res[i][1];\n");
         m_sGenJavaObjectTypes.append("            String obt_desc = res[i][2];\n");
         m_sGenJavaObjectTypes.append("            String default_obg = res[i][3];\n");
         m_sGenJavaObjectTypes.append("            GenSecObtObjectType obt_db = new GenSecObtObjectType();\n");
         m_sGenJavaObjectTypes.append("            obt_db.setId(obt_id);\n");
         m_sGenJavaObjectTypes.append("            obt_db.setName(obt_name);\n");
         m_sGenJavaObjectTypes.append("            obt_db.setDesc(obt_desc);\n");
         m_sGenJavaObjectTypes.append("            obt_db.setDefaultObg(default_obg);\n");
         m_sGenJavaObjectTypes.append("            if (ObjectTypeInfo.getObjectTypeId(obt_name) != -1)\n");
         m_sGenJavaObjectTypes.append("            {\n");
         m_sGenJavaObjectTypes.append("                ArrayList al_object_actions_for_type = (ArrayList) object_types_actions_map.get(new Integer(ObjectTypeInfo.getObjectTypeId(obt_name)));\n");
         m_sGenJavaObjectTypes.append("                int a_t_size = 0;\n");
         m_sGenJavaObjectTypes.append("                if (null != al_object_actions_for_type) a_t_size = al_object_actions_for_type.size();\n");
         m_sGenJavaObjectTypes.append("                ArrayList al_object_actions_for_type_db = new ArrayList(a_t_size);\n");
         m_sGenJavaObjectTypes.append("                for (int j = 0; j < a_t_size; j++)\n");
         m_sGenJavaObjectTypes.append("                {\n");
         m_sGenJavaObjectTypes.append("                    String oac_name = (String) al_object_actions_for_type.get(j);\n");
         m_sGenJavaObjectTypes.append("                    int oac_id = ObjectActionInfo.getObjectActionId(oac_name);\n");
         m_sGenJavaObjectTypes.append("                    al_object_actions_for_type_db.add(new Integer(oac_id));\n");
         m_sGenJavaObjectTypes.append("                }\n");
         m_sGenJavaObjectTypes.append("                object_types_actions_map_db.put(new Integer(obt_id), al_object_actions_for_type_db);\n");
         m_sGenJavaObjectTypes.append("                ObjectTypeInfo.setObjectTypeId(obt_name, obt_id);\n");
         m_sGenJavaObjectTypes.append("                object_types_db.put(new Integer(obt_id), obt_db);\n");
         m_sGenJavaObjectTypes.append("            }\n");
         m_sGenJavaObjectTypes.append("        }\n");
         m_sGenJavaObjectTypes.append("    }\n");         
         m_sGenJavaOacIds.append("\n  public static int max_oac_id = " + max_oac_id + ";\n"); 
         StringBuffer sbObjectTypesAll = new StringBuffer("");
         sbObjectTypesAll.append("//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!" + "\n");
         sbObjectTypesAll.append("//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!" + "\n");
         sbObjectTypesAll.append("package austin.security;" + "\n\n");
         sbObjectTypesAll.append("import austin.context.AustinContext;" + "\n");
         sbObjectTypesAll.append("import austin.db.QueryExec;" + "\n");
         sbObjectTypesAll.append("import austin.error.AustinException;" + "\n");
         sbObjectTypesAll.append("import austin.gendb.GenSecObtObjectType;" + "\n");
         sbObjectTypesAll.append("import austin.gendb.GenSecObtObjectTypeTable;" + "\n");
         sbObjectTypesAll.append("import austin.util.Checks;" + "\n\n");
         sbObjectTypesAll.append("import java.util.ArrayList;" + "\n");
         sbObjectTypesAll.append("import java.util.Collection;" + "\n");
         sbObjectTypesAll.append("import java.util.Collections;" + "\n");
         sbObjectTypesAll.append("import java.lang.reflect.Field;" + "\n");
         sbObjectTypesAll.append("import java.util.Hashtable;" + "\n");
         sbObjectTypesAll.append("import java.util.Set;" + "\n\n");
         sbObjectTypesAll.append("/** " + "\n");
         sbObjectTypesAll.append("*  This file is auto-generated by GenObjectTypeInfo." + "\n");
         sbObjectTypesAll.append("*  " + "\n");
         sbObjectTypesAll.append("*  generated by GenObjectTypeInfo from file: " + xmlFile + "\n");
         sbObjectTypesAll.append("*  on "  + new Date() + "\n");
         sbObjectTypesAll.append("*/" + "\n\n");
         sbObjectTypesAll.append("public class ObjectTypeInfo " + "\n");
         sbObjectTypesAll.append("{" + "\n");
         sbObjectTypesAll.append(m_sGenJavaObtIds + "\n");
         sbObjectTypesAll.append(m_sGenJavaDecl1 + "\n\n");
         sbObjectTypesAll.append("  static {" + "\n");
         sbObjectTypesAll.append(m_sGenJavaObjectTypes + "\n");
         sbObjectTypesAll.append("  }" + "\n\n");
         sbObjectTypesAll.append("  public static int getObjectTypeId(String objectTypeName)" + "\n");
         sbObjectTypesAll.append("  {" + "\n");
         sbObjectTypesAll.append("      try {" + "\n");
         sbObjectTypesAll.append("         Class c = ObjectTypeInfo.class;" + "\n");
         sbObjectTypesAll.append("         Field f = c.getDeclaredField(objectTypeName);" + "\n");
         sbObjectTypesAll.append("         return f.getInt(c);" + "\n");
         sbObjectTypesAll.append("      } catch (Exception e) {}" + "\n");
         sbObjectTypesAll.append("      return -1;" + "\n");
         sbObjectTypesAll.append("  }" + "\n\n");
         sbObjectTypesAll.append("  private static void setObjectTypeId(String objectTypeName, int value)" + "\n");
         sbObjectTypesAll.append("  {" + "\n");
         sbObjectTypesAll.append("      try {" + "\n");
         sbObjectTypesAll.append("         Class c = ObjectTypeInfo.class;" + "\n");
         sbObjectTypesAll.append("         Field f = c.getDeclaredField(objectTypeName);" + "\n");
         sbObjectTypesAll.append("         f.setInt(c, value);" + "\n");
         sbObjectTypesAll.append("      } catch (Exception e) {}" + "\n");
         sbObjectTypesAll.append("  }" + "\n\n");
         sbObjectTypesAll.append("  public static GenSecObtObjectType getObjectType(int obtId)" + "\n");
         sbObjectTypesAll.append("  {" + "\n");
         sbObjectTypesAll.append("      return (GenSecObtObjectType) object_types_db.get(new Integer(obtId));" + "\n");
         sbObjectTypesAll.append("  }" + "\n\n");
         sbObjectTypesAll.append("  public static ArrayList getObjectActionsForObjectType(int obtId)" + "\n");
         sbObjectTypesAll.append("  {" + "\n");
         sbObjectTypesAll.append("      return (ArrayList) object_types_actions_map_db.get(new Integer(obtId));" + "\n");
         sbObjectTypesAll.append("  }" + "\n\n");
         sbObjectTypesAll.append("  public static ArrayList getObjectTypeIds()" + "\n");
         sbObjectTypesAll.append("  {" + "\n");
         sbObjectTypesAll.append("      ArrayList al_object_type_ids = new ArrayList();" + "\n");
         sbObjectTypesAll.append("      Set keySet = object_types_db.keySet();" + "\n");
         sbObjectTypesAll.append("      if (null != keySet && keySet.size() > 0)" + "\n");
         sbObjectTypesAll.append("      {" + "\n");
         sbObjectTypesAll.append("         al_object_type_ids = new ArrayList(keySet);" + "\n");
         sbObjectTypesAll.append("      }" + "\n");
         sbObjectTypesAll.append("      Collections.sort(al_object_type_ids);" + "\n");
         sbObjectTypesAll.append("      return al_object_type_ids;" + "\n");
         sbObjectTypesAll.append("  }" + "\n\n"); 
         sbObjectTypesAll.append("}");

         StringBuffer sbObjectActionsAll = new StringBuffer("");
         sbObjectActionsAll.append("//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!" + "\n");
         sbObjectActionsAll.append("//This file is generated by GenObjectTypeInfo!! DO NOT EDIT!!!" + "\n");
         sbObjectActionsAll.append("package austin.security;" + "\n\n");
         sbObjectActionsAll.append("import austin.context.AustinContext;" + "\n");
         sbObjectActionsAll.append("import austin.db.QueryExec;" + "\n");
         sbObjectActionsAll.append("import austin.error.AustinException;" + "\n");
         sbObjectActionsAll.append("import austin.gendb.GenSecOacObjectAction;" + "\n");
         sbObjectActionsAll.append("import austin.gendb.GenSecOacObjectActionTable;" + "\n");
         sbObjectActionsAll.append("import austin.util.Checks;" + "\n\n");
         sbObjectActionsAll.append("import java.util.ArrayList;" + "\n");
         sbObjectActionsAll.append("import java.lang.reflect.Field;" + "\n");
         sbObjectActionsAll.append("import java.util.Collections;" + "\n");
         sbObjectActionsAll.append("import java.util.Hashtable;" + "\n");
         sbObjectActionsAll.append("import java.util.Set;" + "\n\n");
         sbObjectActionsAll.append("/** " + "\n");
         sbObjectActionsAll.append("*  This file is auto-generated by GenObjectTypeInfo." + "\n");
         sbObjectActionsAll.append("*  " + "\n");
         sbObjectActionsAll.append("*  generated by GenObjectTypeInfo from file: " + xmlFile + "\n");
         sbObjectActionsAll.append("*  on "  + new Date() + "\n");
         sbObjectActionsAll.append("*/" + "\n\n");
         sbObjectActionsAll.append("public class ObjectActionInfo " + "\n");
         sbObjectActionsAll.append("{" + "\n");
         sbObjectActionsAll.append(m_sGenJavaOacIds + "\n");
         sbObjectActionsAll.append(m_sGenJavaDecl2 + "\n\n");
         sbObjectActionsAll.append("  static {" + "\n");
         sbObjectActionsAll.append(m_sGenJavaObjectActions + "\n");
         sbObjectActionsAll.append("  }" + "\n\n");
         sbObjectActionsAll.append("  public static int getObjectActionId(String objectActionName)" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("      try {" + "\n");
         sbObjectActionsAll.append("         Class c = ObjectActionInfo.class;" + "\n");
         sbObjectActionsAll.append("         Field f = c.getDeclaredField(objectActionName);" + "\n");
         sbObjectActionsAll.append("         return f.getInt(c);" + "\n");
         sbObjectActionsAll.append("      } catch (Exception e) {}" + "\n");
         sbObjectActionsAll.append("      return -1;" + "\n");
         sbObjectActionsAll.append("  }" + "\n\n");
         sbObjectActionsAll.append("  private static void setObjectActionId(String objectActionName, int value)" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("      try {" + "\n");
         sbObjectActionsAll.append("         Class c = ObjectActionInfo.class;" + "\n");
         sbObjectActionsAll.append("         Field f = c.getDeclaredField(objectActionName);" + "\n");
         sbObjectActionsAll.append("         f.setInt(c, value);" + "\n");
         sbObjectActionsAll.append("      } catch (Exception e) {}" + "\n");         
         sbObjectActionsAll.append("  }" + "\n\n");         
         sbObjectActionsAll.append("  public static int getMaxObjectActionId()" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("      return max_oac_id;" + "\n");
         sbObjectActionsAll.append("  }" + "\n\n"); 
         sbObjectActionsAll.append("  public static String getObjectActionName(int oacId)" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("      GenSecOacObjectAction oac = getObjectAction(oacId);" + "\n");
         sbObjectActionsAll.append("      if (null != oac)" + "\n");
         sbObjectActionsAll.append("         return (getObjectAction(oacId)).getName();" + "\n");
         sbObjectActionsAll.append("      return \"\";\n  }" + "\n\n");
         sbObjectActionsAll.append("  public static GenSecOacObjectAction getObjectAction(int oacId)" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("      return (GenSecOacObjectAction) object_actions_db.get(new Integer(oacId));" + "\n");
         sbObjectActionsAll.append("  }" + "\n\n");
         sbObjectActionsAll.append("  public static ArrayList getObjectActionIds()" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("      ArrayList al_object_action_ids = new ArrayList();" + "\n");
         sbObjectActionsAll.append("      Set keySet = object_actions_db.keySet();" + "\n");
         sbObjectActionsAll.append("      if (null != keySet && keySet.size() > 0)" + "\n");
         sbObjectActionsAll.append("      {" + "\n");
         sbObjectActionsAll.append("         al_object_action_ids = new ArrayList(keySet);" + "\n");
         sbObjectActionsAll.append("      }" + "\n");
         sbObjectActionsAll.append("      Collections.sort(al_object_action_ids);" + "\n");         
         sbObjectActionsAll.append("      return al_object_action_ids;" + "\n");
         sbObjectActionsAll.append("  }" + "\n\n");
         sbObjectActionsAll.append("  public static GenSecOacObjectAction[] getObjectActions()" + "\n");
         sbObjectActionsAll.append("  {" + "\n");
         sbObjectActionsAll.append("     ArrayList al_object_action_ids = ObjectActionInfo.getObjectActionIds();" + "\n");
         sbObjectActionsAll.append("     int size = 0;" + "\n");
         sbObjectActionsAll.append("     if (null != al_object_action_ids) size = al_object_action_ids.size();" + "\n");         
         sbObjectActionsAll.append("     ArrayList al_object_actions = new ArrayList(size);" + "\n");
         sbObjectActionsAll.append("     for (int i = 0; i < size; i++)" + "\n");
         sbObjectActionsAll.append("     {" + "\n");
         sbObjectActionsAll.append("         int oac_id = ((Integer) al_object_action_ids.get(i)).intValue();" + "\n");
         sbObjectActionsAll.append("         GenSecOacObjectAction object_action = ObjectActionInfo.getObjectAction(oac_id);" + "\n");
         sbObjectActionsAll.append("         if (null != object_action) al_object_actions.add(object_action);" + "\n");
         sbObjectActionsAll.append("     }" + "\n");                          
         sbObjectActionsAll.append("     return (GenSecOacObjectAction[]) al_object_actions.toArray(new GenSecOacObjectAction[0]);" + "\n");
         sbObjectActionsAll.append("  }" + "\n\n");
         sbObjectActionsAll.append("}");                     

         System.err.println("generating " + StringUtils.escapeTop(obtClass));
         PrintStream oos = new PrintStream(new FileOutputStream(obtClass));
         oos.print(sbObjectTypesAll);

         System.err.println("generating " + StringUtils.escapeTop(oacClass));
         oos = new PrintStream(new FileOutputStream(oacClass));
         oos.print(sbObjectActionsAll);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Joins the whitespace-separated words of the given name with underscores.
    */
   public static String removeSpaces(String old)
   {
       StringTokenizer st = new StringTokenizer(old);
       if (st.countTokens() > 1)
       {
          StringBuffer sb = new StringBuffer("");
          sb.append(st.nextToken());
          while (st.hasMoreTokens())                
          {
             sb.append("_" + st.nextToken());
          }
          return sb.toString();
       }
       else {
           return old;
       }
   }
   
   public static void main(String[] args)
   {
        GenObjectTypeInfo GenObjectTypeInfo = new GenObjectTypeInfo();
        try
        {
            GenObjectTypeInfo.start();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
   }
   
   private final void initFields()
   {
      m_sGenJavaOacIds = null;
      m_sGenJavaObtIds = null;
      m_sGenJavaOacNames = null;
      m_sGenJavaDecl1 = null;
      m_sGenJavaDecl2 = null;
      m_sGenJavaObjectActions = null;
      m_sGenJavaObjectTypes = null;
      ht_object_actions = null;
      ht_object_types = null;
      min_oac_id = Integer.MAX_VALUE;
      cmp_priv_ht = null;
      cmpID = -1;
   }
   public GenObjectTypeInfo()
   {
     initFields();
     m_sGenJavaOacIds = new StringBuffer("");
     m_sGenJavaObtIds = new StringBuffer("");
     m_sGenJavaOacNames = new StringBuffer("");
     m_sGenJavaDecl1 = new StringBuffer("");
     m_sGenJavaDecl2 = new StringBuffer("");
     m_sGenJavaObjectActions = new StringBuffer("");
     m_sGenJavaObjectTypes = new StringBuffer("");
   }   
}
