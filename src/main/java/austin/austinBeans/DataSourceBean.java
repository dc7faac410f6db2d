/*
 * Holds one data source as a flat map of string names to values and renders the HTML and
 * JavaScript pieces of its edit and list pages. The map is filled from a submitted form through
 * set and setAll, or from the database through getById, which reads the base row and then its
 * detail rows. update and insert write the same map back, storing every entry, base keys included,
 * as a detail row under the source id. A bean needs initialize to create its map and init to set
 * its context before other calls, since most methods read ctx. On list pages, links from
 * getDisplayString call chk_data_source_form from getDataSourceJS, which fills and submits the
 * form built by getDataSourceForm.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgDsdDataSourceDetails;
import austin.gendb.GenCtgDsdDataSourceDetailsTable;
import austin.gendb.GenCtgDsoDataSource;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.INamed;

public class DataSourceBean implements INamed
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/DataSourceBean.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   /**
    * Shared by every instance and set once by the static block below from this class's name.
    */
   private static Logger              logger;
   /**
    * Is -1 after invalidate until init sets it; insert and update store it as the company of every
    * row they write.
    */
   int                               eff_comp_id;               // the passed edit_comp_id
   AustinContext                     ctx;                       // context, for type conversion

   // these are the fields that we work with.
   private HashMap                   hm_namesAndValues;         // HashMap<String, String>
   private String                    type;
   /**
    * Id of the loaded source: getById sets it, and update and the edit link in getDisplayString
    * read it; insert does not change it.
    */
   public int                        sourceId;
   /**
    * String flag that invalidate sets to "false" and getById sets to "true".
    */
   public String                     edit;

   public void setType(String type)    { this.type = type;  }
   public String getType()             { return type;  }
   /**
    * Gives the localized label of the stored source type, or an empty string while no type is set.
    */
   public String getName()             { 
   	  if ( get(DataSourceEnum.SOURCE_TYPE_ENUM.db) != null )
	     return DataSourceTypeEnum.getEnumFromDbName(get(DataSourceEnum.SOURCE_TYPE_ENUM.db)).toString(this.ctx); 
	  else
	  	 return "";

   }

   /**
   * This initializes the class.
   */
   public void init(AustinContext ctx, int eff_comp_id)
   {
      // invalidate runs first because it nulls ctx and the company id; if the order were swapped
      // it would wipe the two assignments after it.
      this.invalidate();
      this.ctx = ctx;
      this.eff_comp_id = eff_comp_id;
   }

   /**
   * This invalidates the class to its original "un-set" state.
   */
   public void invalidate()
   {
      this.eff_comp_id = -1;
      this.ctx = null;

      // Needs the map from initialize, which is why both constructors call initialize before
      // invalidate.
      hm_namesAndValues.clear();

      edit = "false";
      sourceId = Checks.checkDataSourceId(null);
   }

   /**
   * This checks to see if this class is valid.
   */
   public boolean isValid()
   {
      // The bean counts as valid once the map holds any entry, whatever its key.
      return hm_namesAndValues.size() != 0;
   }

   /**
   * Returns a string for the drop down box of the Data Source Type
   * @return String                          HTML Drop Down Box
   */
   public String dataSourceTypeDD()
   {
      // these are the values that get pushed to the database
      String []   db_values      = DataSourceTypeEnum.dbNames;

      // these are the displayed values
      String []   displayValues  = DataSourceTypeEnum.getStrValues(ctx);
      // Stored values are the types' database names and shown values their localized labels; the
      // current type, if any, is the selected value.
      return (UtilBean.dropDown(ctx, "i_sourceType", db_values, displayValues, this.get(DataSourceEnum.SOURCE_TYPE_ENUM.db), ""));
   }

   public void setAll(HashMap hm)
   {
      // Entries from hm overwrite matching keys and leave the rest; values go in as given, without
      // the empty-string fallback that set applies.
      hm_namesAndValues.putAll(hm);
   }

   public String typeOfServerDD()
   {
      String   uiRet;

      // Stored and shown values are the same localized messages, so the server type saved in the
      // map is the label text in the context's locale.
      String [] dbValuesArray = {
         ctx.getMessage(ResourceList.DATASOURCE_INFO_ORACLE,    null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_INFORMIX,  null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_SYBASE,    null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_IBM,       null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_MICROSOFT, null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_POSTGRES,  null)
      };

      String [] uiValuesArray = {
         ctx.getMessage(ResourceList.DATASOURCE_INFO_ORACLE,    null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_INFORMIX,  null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_SYBASE,    null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_IBM,       null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_MICROSOFT, null),
         ctx.getMessage(ResourceList.DATASOURCE_INFO_POSTGRES,  null)
      };

      uiRet = UtilBean.dropDown(ctx, "i_server_type", dbValuesArray, uiValuesArray, this.get(DataSourceEnum.DB_SERVER_TYPE_ENUM.db), "");
      return (uiRet);
   }

   public String defaultPortBTN()
   {
      // The onclick runs the page's set_default_port() and returns false so the button does not
      // submit its form.
      return UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT), "onclick='set_default_port(); return false'", true);
   }

   // a field editor's RUN script
   public String getGoAction()
   {
      return "";
   }

   public String getGoJS()
   {
      String   js;
      String   sourceType;

      js = "<script language=\"JavaScript\">\n";

      sourceType = this.get(DataSourceEnum.SOURCE_TYPE_ENUM.db);

      // Only these four source types get a goAction function; any other type, staging area
      // included, yields an empty script block. The type must be set, since equals is called on
      // it.
      if (sourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db) ||
          sourceType.equals(DataSourceTypeEnum.PULL_DB_ENUM.db)  ||
          sourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db) ||
          sourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)) {

         // goAction copies the source type into the instruction field of go_action_form and
         // submits only when that form's onsubmit handler returns true.
         js += "function goAction() {\n" +
               "   var f = document.go_action_form;\n" +
               "   f.instruction.value = \"" + sourceType + "\";\n" +
               "   if (f.onsubmit())\n" +
               "      f.submit();\n" +
               "}\n";
      }

      js += "</script>\n";

      return (js);
   }

   public static String getTypeIconHTML(AustinContext ctx, String dbType)
   {
      String   img;

      img = "";
      // Unknown or empty types match no branch and give an empty string, so no icon is drawn.
      if ( dbType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db) )
         img = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_FTP).toString(-1, -1, "absmiddle");
      else if ( dbType.equals(DataSourceTypeEnum.PULL_DB_ENUM.db) )
         img = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_DB).toString(-1, -1, "absmiddle");
      else if ( dbType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db) )
         img = ctx.getImage(ResourceList.CATALOG_IMAGE_PUSH_WWW).toString(-1, -1, "absmiddle");
      else if ( dbType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db) )
         img = ctx.getImage(ResourceList.CATALOG_IMAGE_PUSH_FTP).toString(-1, -1, "absmiddle");
      else if ( dbType.equals(DataSourceTypeEnum.STAGING_AREA_ENUM.db) )
         img = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_STAGING_AREA).toString(-1, -1, "absmiddle");
      return (img);
   }

   public String getDisplayString()
   {
      String   linkOn,
               linkOff;
      String   dbType;

      // A missing type becomes an empty string here, which matches no icon branch and is not the
      // staging-area type.
      dbType = StringUtils.checkString( this.get(DataSourceEnum.SOURCE_TYPE_ENUM.db), "");

      // Staging-area sources show the icon and escaped name with no edit link around them.
      if ( DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(dbType) ) {
         // disable the link to data source create for this type
         return ( new StringBuffer("<table border=0><tr><td>")
                                 .append(getTypeIconHTML(ctx, dbType))
                                 .append("</td><td nowrap>")
                                 .append(escapeHtml(this.get(DataSourceEnum.SOURCE_NAME_ENUM.db)))
                                 .append("</td></tr></table>")
                                 .toString()
                );
      }

      // Example: with sourceId 12 each link runs chk_data_source_form("12"), which getDataSourceJS
      // defines and which needs the form from getDataSourceForm on the same page.
      linkOn  = "&nbsp;<a href='' onClick='chk_data_source_form(\"" + sourceId + "\"); return false;'>";
      linkOff = "</a>";

      return ( new StringBuffer("<table border=0><tr><td>")
                              .append(linkOn)
                              .append(getTypeIconHTML(ctx, dbType))
                              .append(linkOff)
                              .append("</td><td nowrap>")
                              .append(linkOn)
                              .append(escapeHtml(this.get(DataSourceEnum.SOURCE_NAME_ENUM.db)))
                              .append(linkOff)
                              .append("</td></tr></table>")
                              .toString()
             );
   }

   /**
    * Escapes the five HTML special characters, including both quote kinds, so names are also safe
    * inside attribute values. Null input gives null back. Example: a<b & "c" becomes a&lt;b &amp;
    * &quot;c&quot;.
    */
   private static String escapeHtml(String s)
   {
      if (s == null)
         return null;
      StringBuffer out = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '&':  out.append("&amp;");  break;
            case '<':  out.append("&lt;");   break;
            case '>':  out.append("&gt;");   break;
            case '"':  out.append("&quot;"); break;
            case '\'': out.append("&#39;");  break;
            default:   out.append(c);
         }
      }
      return out.toString();
   }

   static public String getDataSourceForm(AustinContext ctx, BackLink backLink)
   {
      StringBuffer buff;

      buff = new StringBuffer("");

      // The form posts to the data source create page; its three hidden fields stay empty until
      // chk_data_source_form fills them.
      buff.append("<form method=\"post\" name=data_source_form action=\""
                 + Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE) + "\">\n");

      buff.append("<input type=hidden name=doit value=''>\n");
      buff.append("<input type=hidden name=source_id value=''>\n");
      buff.append("<input type=hidden name=sequence value=''>\n");

      // Back-link fields go inside the form so the target page receives them with the post.
      buff.append(backLink.getIntoForm());

      buff.append("</form>\n");

      return (buff.toString());
   }

   static public String getDataSourceJS()
   {
      String   js;

      js = "<script language=\"JavaScript\">\n";

      // Puts the id, the "edit_source" action and sequence "4" into data_source_form, then submits
      // it.
      js += "function chk_data_source_form(source_id) {\n"  +
            "   var f = document.data_source_form;\n"       +
            "   f.source_id.value = source_id;\n"           +
            "   f.doit.value = \"edit_source\";\n"          +
            "   f.sequence.value = \"4\";\n"                +
            "   f.submit();\n"                              +
            "   return true;\n"                             +
            "}\n";

      js += "</script>\n";

      return (js);
   }

   /**
   * Inserts a new name-value pair into the hash table.  If the key was already there
   * it replaces the value with the new value.
   * @param name           The key (name) of the pair.
   * @param value          The value of the pair.
   */
   public void set(String name, String value)
   {
      // The value goes through StringUtils.checkString with "" as its fallback; a repeated name
      // replaces the earlier value.
      this.hm_namesAndValues.put(name, StringUtils.checkString(value, ""));
   }

   /**
   * @param name           The key (name) of the pair.
   * @return               The value of the pair.  Can be null if there is no value
   *                       for the given key.
   */
   public String get(String name)
   {
      // The cast assumes every value is a String, which set keeps but setAll does not check.
      return ( (String)this.hm_namesAndValues.get(name) );
   }

   public void getById(int sourceId) throws AustinException
   {
      GenCtgDsoDataSource             ds;
      GenCtgDsdDataSourceDetails []   details;
      int                             i;

      // The bean is marked as editing before any lookup, so the flag stays "true" even when no row
      // is found.
      this.edit = "true";

      // first, add the base information.
      this.set(DataSourceEnum.SOURCE_ID_ENUM.db, Integer.toString(sourceId));

      ds = GenCtgDsoDataSourceTable.getById(this.ctx, sourceId);

      // With no base row, name and type keep their previous values and only the id and detail rows
      // are loaded.
      if ( ds != null ) {
         this.set(DataSourceEnum.SOURCE_NAME_ENUM.db, ds.getName());
         this.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, ds.getProtocolId());
      }

      // Detail rows are set after the base fields, so a detail named like a base key replaces that
      // value.
      details = GenCtgDsdDataSourceDetailsTable.getByDatasource(ctx, sourceId);
      for (i = 0; i < details.length; i++) {
         this.set(details[i].getName(), details[i].getValue());
      }

      // we now have all of the data source information for this datasource.
      this.sourceId = sourceId;
   }

   public void update()
               throws AustinException
   {
      // Looks up the row by the sourceId field, not by the id stored in the map.
      GenCtgDsoDataSource   ds = GenCtgDsoDataSourceTable.getById(ctx, sourceId);

      // With no such row, insert runs instead and takes a new id from the sequence; sourceId
      // itself stays unchanged.
      if ( ds == null ) {
         logger.warn("Since (" + sourceId + ") didn't exist, we added it rather than updating it.");
         this.insert();
         return;
      }

      try {
         // The base update, the detail delete and all detail inserts share one transaction,
         // committed only after the last insert.
         ctx.getDBContext().useTransaction();

         ds.setName(this.get(DataSourceEnum.SOURCE_NAME_ENUM.db));
         ds.setProtocolId(this.get(DataSourceEnum.SOURCE_TYPE_ENUM.db));
         ds.setCompanyId(this.eff_comp_id);

         GenCtgDsoDataSourceTable.update(ctx, ds);

         // add the hashMap information
         Iterator it = hm_namesAndValues.keySet().iterator();
         String   name, value;

         name  = "";
         value = "";

         // remove the old details
         GenCtgDsdDataSourceDetailsTable.delByDatasource(ctx, sourceId);

         // Every map entry becomes a detail row, base keys such as name, type and id included;
         // e.g. a map of 5 entries writes 5 detail rows.
         for (;it.hasNext();) {
            name  = (String)it.next();
            value = this.get(name);

            GenCtgDsdDataSourceDetails detail = new GenCtgDsdDataSourceDetails(sourceId, eff_comp_id, name, value);
            GenCtgDsdDataSourceDetailsTable.insert(ctx, detail);
         }

         ctx.getDBContext().commit();
      } catch (Exception e) {
         // Any failure rolls all of the above back and is reported as an AustinException that
         // carries only the source id.
         ctx.getDBContext().rollback();
         logger.warn("Error updating data source (" + sourceId + ").");
         throw new AustinException("Error updating data source (" + sourceId + ").");
      }
   }

   static public boolean deleteById(AustinContext ctx, int sourceId)
               throws AustinException
   {
      // The transaction opens before the try block, so the two deletes are committed or rolled
      // back together.
      ctx.getDBContext().useTransaction();

      try {
         // first del dso, and if that works, then del dsd.
         int error = 0;
         GenCtgDsoDataSourceTable.delById(ctx, sourceId);

         // The method returns true only when this value is positive; if it is 0 the result is
         // false even though the commit has run.
         error =  GenCtgDsdDataSourceDetailsTable.delByDatasource(ctx, sourceId);

         ctx.getDBContext().commit();

         if ( error > 0 )
            return (true);
      } catch (Exception e) {
         ctx.getDBContext().rollback();
         throw new AustinException( ctx.getMessage(ResourceList.DATASOURCE_ERROR_DELETE_FAILURE,
                                                   new Object[] {"" + sourceId}) );
      }

      return (false);
   }

   public int insert()
               throws AustinException
   {
      int   sequence;

      // 1. does this name exist for the company already?
      // see if this pair (eff_comp_id, name) exists already
      ctx.getDBContext().useTransaction();

      String         name = this.get(DataSourceEnum.SOURCE_NAME_ENUM.db);
      String []      args = new String [] {"" + eff_comp_id, name};
      boolean        bExists = false;
      // A name this company already uses stops the insert with a duplicate-name error before a
      // sequence value is taken.
      GenCtgDsoDataSource   ds[] = GenCtgDsoDataSourceTable.getByName(ctx, eff_comp_id, name);

      if ( ds != null && ds.length != 0 ) {
         // this pair exists already.  Need to return an error message
         bExists = true;
         throw new AustinException (ctx.getMessage(ResourceList.DATASOURCE_ERROR_DUPLICATE_NAME, null));
      }

      // 2. do the insert!
      // get the next sequence value,
      // set its values, and do an insert
      // then add the name-to-value pairs

      sequence = GenCtgDsoDataSourceTable.getSequence(ctx);

      if ( !bExists ) {
         // The new base row takes the next sequence value as its id; the same value keys every
         // detail row below and is returned.
         GenCtgDsoDataSource   source = new GenCtgDsoDataSource(  sequence,
                                                                   name,
                                                                   eff_comp_id,
                                                                   this.get(DataSourceEnum.SOURCE_TYPE_ENUM.db)
                                                                 );
         try {
            GenCtgDsoDataSourceTable.insertAll(ctx, source);
         } catch (Exception e) {
            // A failing base insert is rolled back and reported with the localized add-failure
            // message.
            ctx.getDBContext().rollback();
            logger.warn("Error inserting into 'dso'.");
            throw new AustinException (ctx.getMessage(ResourceList.DATASOURCE_ERROR_ADD_FAILURE, null));
         }
      }

      // now, add the hashMap information
      Iterator it = hm_namesAndValues.keySet().iterator();
      String   name2, value2;

      name2  = "";
      value2 = "";

      try {
         // As in update, every map entry is written, base keys included, and one commit then
         // covers the base row and all details.
         for (;it.hasNext();) {
            name2 = (String)it.next();

            value2 = this.get(name2);

            GenCtgDsdDataSourceDetails detail = new GenCtgDsdDataSourceDetails(sequence, this.eff_comp_id, name2, value2);

            GenCtgDsdDataSourceDetailsTable.insert(ctx, detail);
         }

         ctx.getDBContext().commit();
      } catch (AustinException e) {
         // Only AustinException is caught here; the rollback also undoes the base row inserted
         // above.
         ctx.getDBContext().rollback();
         throw e;
      }

      // if we made it here, then we must have added all fine
      return (sequence);
   }

    /**
     * Loads the class named by "forName". If "forArray" is false, the component
     * type of that class is returned instead.
     */
    static Class loadClass(String forName, boolean forArray)
    {
        try {
            // For an array name such as "[Lpkg.Cls;" the component type taken below is the class
            // pkg.Cls itself.
            Class c = Class.forName(forName);
            if (!forArray) {
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // A missing class becomes an error that keeps only the exception's message.
            throw new NoClassDefFoundError(message);
        }
    }

   static Class dataSourceBeanClass;
   static {
      // The field is still null at first class initialization, so the class is loaded here and its
      // name names the shared logger.
      Class myClass = dataSourceBeanClass;
      if (myClass == null)
         myClass = dataSourceBeanClass = DataSourceBean.loadClass("[Laustin.austinBeans.DataSourceBean;", false);
      logger =  Logger.getLogger( myClass.getName() );
   }



   private final void initialize()
   {
      // Creates the map that invalidate, get and set rely on; both constructors run this first.
      hm_namesAndValues = new HashMap();
      type              = "data source";
   }


   /**
   * Empty constructor.
   */
   public DataSourceBean()
   {
      initialize();
      // Leaves ctx null, so methods that read ctx need init first.
      this.invalidate();
   }


   public DataSourceBean(AustinContext ctx, int eff_comp_id)
   {
      initialize();
      // init clears the map, then sets the context and the company.
      init(ctx, eff_comp_id);
   }

}
