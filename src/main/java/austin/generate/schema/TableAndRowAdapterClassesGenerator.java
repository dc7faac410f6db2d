package austin.generate.schema;

import austin.error.AustinException;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.w3c.dom.Node;

/*-
 *
 * TableAndRowAdapterClassesGenerator - For each table, it generates the row class and
 * its Table adapter class, and builds the SQL schema, index and query strings.
 *
 */
class TableAndRowAdapterClassesGenerator
{
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/mainbranch/src/java/austin/generate/schema/TableAndRowAdapterClassesGenerator.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static   final String TAB = "    ";
    private static   final String val = "value";

    private static final String SQL_COMMENT = "-- ===================================================================\n";
    private static final String JAVA_COMMENT = "===================================================================";
    private static final int ORACLE_IDENTIFIER_MAX_LENGTH = 30;

    private static String sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";

    private static RE reBeg;
    static
    {
        try {
            reBeg  = new RE("\n"); 
        } catch (RESyntaxException rse) {
            rse.printStackTrace();
        }
    }
    private static String conversion_replace_string = "\"\n                      + \"\\n\" + \" ";

    private static String austin_home = System.getProperty("TOP");

    private static PrintWriter checksFileOutputStream;
    private static String checksDirectory = austin_home + "/src/main/java/austin/gendb/checks/";

    private static String m_sCleanupDirectory =  austin_home + "/src/main/java/austin/gendb/cleanup/";

    private static String gendbOutputDir = 
    austin_home + "/src/main/java/austin/gendb/";

    StringBuffer getQueryString()    { return query_string; }
    StringBuffer getSchemaString()   { return schema_string; }
    StringBuffer getIndexString()    { return index_string;}
    StringBuffer getIndexSanityCheckString() { return index_sanity_string; }
    StringBuffer getDevOnlyConstraintString() { return devonly_constraint_string;}
    StringBuffer getDevOnlyConstraintCleanupString() { return devonly_constraint_cleanup_string;}

    String getSqlQryName(String sName)  
    { 
        return (new StringBuffer("GEN_")).append(full_name.toUpperCase()).append('_').append(sName.toUpperCase()).toString(); 
    }

    /**
     * Converts a column name into a valid java style name (mainly, it turns it
     * into camel style) and cuts off any '[...]' modifier.
     *
     * @param std The input column name
     *
     * @return The output camel-like string
     */
    String getJavaColumnName(String std) { 
        String st = StringUtils.toCamel(std, false);
        if ( null != st )
        {
            int idx = st.indexOf('[');
            if ( idx != -1 )
            {
                st = st.substring(0, idx);
            }
        }
        return st; 
    }

    private final String genDefaultValues(int count, Attribute[] atts)
    {
        StringBuffer ret = new StringBuffer("\n");

        for(int i=0; i<count; i++)
        {
            Attribute a = atts[i];
            Class java_type = a.java_type;
            ret.append((new StringBuffer(TAB))
              .append("public static ").append(java_type.getName()).append(' ')
              .append(StringUtils.toCstStyleString((new StringBuffer()).append(a.name).append("_DEFAULT_VALUE").toString()))
              .append(" = ").append(a.default_value).append(";\n")
              .toString());
        }

        ret.append("\n\n");
        return ret.toString();
    }

    private final String genDynQueryMethod(String class_name)
    {
        return (new StringBuffer(TAB))
            .append("public static ").append(class_name).append("[] execDynQuery(AustinContext ctx, String query)\n")
            .append("        throws AustinException\n")
            .append(TAB).append("{\n")
            .append("        return (").append(class_name).append("[]) ctx.getDBContext().newQuery(query).execute(inst());\n")
            .append(TAB).append("}\n\n")
            .toString();
    }

    private final String genToArray(String class_name, Attribute[] atts,boolean blob_h)
    {
        String s = "";

        String table_name = (new StringBuffer(class_name)).append("Table").toString();
        int row_order_index=-1;

        StringBuffer multi_rows_decl = new StringBuffer();

        if(atts!=null)
        {
          for(int i=0; i<atts.length; i++)
          {
             if(atts[i].isMultiRow)
             {
                multi_rows_decl.append((new StringBuffer(TAB))
                 .append("public static final int ").append(atts[i].name.toUpperCase()).append("_SEARCH_LENGTH")
                 .append(" = ").append(atts[i].maxSearchLength).append(";\n")
                 .toString());
             }
          }
        }

        s =        
            (new StringBuffer(s))
            .append("\n")
            .append(TAB).append("private Object[] _arrayTypeObj = ").append(class_name).append(".EMPTY_ARRAY;\n\n")
            .append(TAB).append("private static ").append(table_name).append(" _inst = new ").append(table_name).append("();\n")
            .append(TAB).append("public static IRsProcessor inst() { return _inst;}\n\n")
            .append(TAB).append("static \n")
            .append(TAB).append("{ \n")
            .append(TAB).append(TAB).append("ArrayList indexColumns;\n")
            .append(TAB).append(TAB).append("HashMap info;\n")
            .append(TAB).append(TAB).append("HashMap indexStructure;\n\n")
            .append(table_structure_buf)
            .append("\n")
            .append(TAB).append("} \n\n")
            .append(this.getProcessMethodString(class_name, atts)).append("\n\n")
            .append(multi_rows_decl).append("\n\n")
            .append(TAB).append("public ").append(class_name)
            .append(" processRecord(AustinContext ctx, ResultSet rs)\n")
            .append(TAB).append(TAB).append("throws AustinException, SQLException\n")
            .append(TAB).append("{\n")
            .append(TAB).append(TAB).append("int intVal;\n")
            .append(TAB).append(TAB).append("String strVal;\n")
            .toString();

        if(blob_h)
        {
            s += TAB + TAB + "oracle.sql.BLOB blobVal;\n";
        }


        s += TAB + TAB + class_name + " rowValue = ";
        s +=  " new " + class_name + "(\n";

        if(atts != null)
        {
            for(int i = 0; i < atts.length; ++i)
            {    
                boolean last;
                if (tableHasMultiRowOrder)
                {
                    last = i == (atts[atts.length - 1].isRowOrder ? atts.length - 2 : atts.length - 1);
                }
                else
                {
                    last = i == (atts.length - 1);
                }
                Class java_type = atts[i].java_type;
                if(atts[i].db_type.equals("blob"))
                {
                  java_type = blobClass != null ? blobClass : (blobClass = classForName("[Loracle.sql.BLOB;", false));
                }

                if(!atts[i].isRowOrder)
                {
                    s += buildInitExpression(atts[i].name, i, java_type);

                    if(!last) 
                        s += ",";

                    s += "\n";
                }
                else
                {
                    row_order_index = i;
                }
            }
        }
        
        String row_order_string = "";

        if(row_order_index != -1)
        {
            row_order_string += TAB + TAB
                + "rowValue."
                + StringUtils.toCamel(
                        "set_" + atts[row_order_index].name, 
                        false)
                + "(rs.getInt("+ (row_order_index+1) + "));";
        }
        
        s +=
            "\n" + TAB + TAB + "); \n"
            + " \n"
            + row_order_string
            + " \n\n"
            + TAB + TAB + "return rowValue;\n"
            + "     }\n\n"
            ;

  return s.toString();
    }

    private StringBuffer index_string;
    private StringBuffer index_sanity_string;
    private StringBuffer query_string;
    private StringBuffer schema_string;
    private StringBuffer table_structure_buf;
    private StringBuffer devonly_constraint_string;
    private StringBuffer devonly_constraint_cleanup_string;
    private String module_name;

    private String table_syn, table_name;
    private String full_name;

    private String fullTableName;
    private String class_name;
    private Attribute[] atts;
    private int nbColumns;
    private String mXMLFile;

    private ArrayList constraints;
    private HashSet hs_query_names;
    private HashSet hs_att_names;

    private String[] att_names;

    private String[] att_constraints_type;
    private String[] att_constraints_keys;
    private String[] att_constraints_ref_table;
    private String[] att_constraints_ref_keys;
    private String[] att_constraints_devonly;
    private int number_of_prod_constraints;

    private String[] add_query_name;
    private String[] add_query;

    boolean tableHasBlob;
    boolean tableHasMultiRow;
    boolean tableHasKey;
    boolean tableHasMultiRowOrder;
    private boolean db_tablespaces;
    private String m_table_default_tablespace;
    private String m_index_default_tablespace;

    private HashMap tableConstraints;
    private HashMap constraintColumns;

    static Class blobClass;

    static Class stringClass; 

    static Class dateClass;

    private final void buildTable(Node table_node)
        throws Exception
    {
        hs_query_names = new HashSet();
        hs_att_names = new HashSet();

        // we hardcode the fact that the insert method exists
        // and we don't allow the SQL queries to have this name
        // because the insert method is built from the <columns>
        // and would require lot of work to take it into account
        // if it was generated from a <query> node
        hs_query_names.add("insert");

        // we hardcode the fact that the insertAll method exists
        // and we don't allow the SQL queries to have this name
        // because the insertAll method is built from the <columns>
        // and would require lot of work to take it into account
        // if it was generated from a <query> node
        hs_query_names.add("insertAll");

        //////////////////////////////////////////////////////////////////////
        // build table_name and full_name
        //////////////////////////////////////////////////////////////////////

        table_syn = XMLUtils.getAttribute(table_node,"syn");
        String table_name = XMLUtils.getAttribute(table_node,"name");

        full_name = (new StringBuffer()).append(this.module_name)
          .append('_')
          .append(table_syn)
          .append('_')
          .append(table_name)
      .toString();

        fullTableName = (new StringBuffer("t")).append(full_name).toString();
        if(fullTableName.length() > ORACLE_IDENTIFIER_MAX_LENGTH)
        {
          System.err.println((new StringBuffer("Error: name exceeds max length for an Oracle identifier: ")).append(fullTableName).toString());
          System.exit(1);
        }

        class_name = StringUtils.toCamel(
            (new StringBuffer("Gen_"))
            .append(full_name).toString(),
            true);

        checksFileOutputStream = new PrintWriter(new FileOutputStream((new StringBuffer(checksDirectory))
            .append('/').append(class_name).append(".check")
            .toString()));
        PrintWriter pw = new PrintWriter(new FileOutputStream((new StringBuffer(m_sCleanupDirectory))
            .append('/').append(class_name).append(".sql")
            .toString()));

        //////////////////////////////////////////////////////////////////////
        // build constraints
        //////////////////////////////////////////////////////////////////////

        Node constraints_node = XMLUtils.findNode(table_node,"constraints");
        constraints = XMLUtils.findNodes(constraints_node,"constraint");

        if(constraints == null)
        {
            constraints = new ArrayList();
        }

        int nb_constraints = constraints.size();

        att_constraints_type = new String[nb_constraints];
        att_constraints_keys = new String[nb_constraints];
        att_constraints_ref_table = new String[nb_constraints];
        att_constraints_ref_keys = new String[nb_constraints];
        att_constraints_devonly = new String[nb_constraints];

        for(int i=0; i<nb_constraints; i++)
        {
            att_constraints_type[i] = null;
            att_constraints_keys[i] = null;
            att_constraints_ref_table[i] = null;
            att_constraints_ref_keys[i] = null;
            att_constraints_devonly[i] = null;
        }

        Node constraint = null;

        for(int i=0; i<nb_constraints; i++)
        {
            constraint = (Node) constraints.get(i);

            att_constraints_type[i] = XMLUtils.getAttribute(constraint,"type");
            att_constraints_keys[i] = XMLUtils.getAttribute(constraint,"keys");
            att_constraints_ref_table[i] = XMLUtils.getAttribute(constraint,"ref_table");
            att_constraints_ref_keys[i] = XMLUtils.getAttribute(constraint,"ref_keys");
            String sDevOnly = XMLUtils.getAttribute(constraint, "devonly");
            att_constraints_devonly[i] = sDevOnly;
            if( !"yes".equals(sDevOnly) )
              number_of_prod_constraints++;
        }

        String sqname = "";

        //////////////////////////////////////////////////////////////////////
        // build column strings
        //////////////////////////////////////////////////////////////////////

        String java_att_decl = "";
        String javaAll = "";

        Node columns_node = XMLUtils.findNode(table_node,"columns");
        ArrayList columns = XMLUtils.findNodes(columns_node,"column");

        if(columns == null)
        {
            columns = new ArrayList();
        }

        this.nbColumns = columns.size();
        this.atts = new Attribute[this.nbColumns];

        this.att_names = new String[this.nbColumns];

        Node column;
        String seq;
        String name,type,length,cmpid,def,checkSuffix;
        String sKey,sOrder, sMultiRow, sMaxSearchLength;
        boolean isseq,isKey,isMultiRow,isOrder;
        String sCmpIdSqlName = null;
        for(int i=0; i<this.nbColumns; i++)
        {
            column = (Node)columns.get(i);

            name = XMLUtils.getAttribute(column,"name");
            type = XMLUtils.getAttribute(column,"type");
            length = XMLUtils.getAttribute(column,"length");
            seq = XMLUtils.getAttribute(column,"seq");
            cmpid = XMLUtils.getAttribute(column,"cmpid");

            def = XMLUtils.getAttribute(column,"default");

            sKey = XMLUtils.getAttribute(column,"key");
            sOrder = XMLUtils.getAttribute(column,"order");
            sMultiRow = XMLUtils.getAttribute(column,"multi_row");
            sMaxSearchLength = XMLUtils.getAttribute(column,"max_search_length");

            if(def.equals(""))
                def = null;

            checkSuffix = XMLUtils.getAttribute(column,"check_suffix");

            //////////////////////////////////////////////////////////////////////
            // java column
            //////////////////////////////////////////////////////////////////////
            this.att_names[i] = name;

            if(seq.equals("yes"))   isseq = true;
            else                    isseq = false;
            if(sKey.equals("yes"))  isKey = true;
            else                    isKey = false;
            if(sMultiRow.equals("yes")) isMultiRow = true;
            else                        isMultiRow = false;
            if(sOrder.equals("yes")) isOrder = true;
            else                     isOrder = false;

            if(this.tableHasMultiRowOrder && isOrder)
            {
                throw new AustinException(fullTableName + " has multiple columns defiend as order");
            }

            if(isMultiRow && isKey)
            {
               throw new AustinException(
                 "column " + name + " in " + fullTableName + 
                 " cannot be key and multi row at the same time");
            }

            if(isMultiRow && (!"varchar2".equals(type)))
            {
               throw new AustinException(
                 "column " + name + " in " + fullTableName + 
                 " must be of type varchar2 to be multi row");
            }

            if(isMultiRow && (Integer.parseInt(length) < 3000))
            {
               throw new AustinException(
                 "column " + name + " in " + fullTableName + 
                 " must be longer than 3000 to be multi row");
            }

            if(isOrder && isKey)
            {
               throw new AustinException(
                 "column " + name + " in " + fullTableName + 
                 " cannot be key and order at the same time");
            }

            if(isOrder && (!"number".equals(type)))
            {
               throw new AustinException(
                 "column " + name + " in " + fullTableName + 
                 " must be of type number to be order");
            }

            if(isMultiRow)
            {
                this.tableHasMultiRow=true;
            }

            if(isKey)
            {
                this.tableHasKey=true;
            }

            if(isOrder)
            {
                this.tableHasMultiRowOrder=true;
            }
            
            this.atts[i] = new Attribute(this,name,type,length,isseq,isKey,isMultiRow, isOrder, def,checkSuffix,this.class_name, sMaxSearchLength);

            if(this.hs_att_names.contains(name))
            {
                throw new AustinException((new StringBuffer("Duplicate column name '")).append(name).append("' in ").append(fullTableName).toString());
            }

            hs_att_names.add(name);

            if(isseq)
            {
                sqname = (new StringBuffer("q")).append(this.module_name).append('_').append(this.atts[i].sql_name).toString();
            }

            if(type.equals("blob"))
                this.tableHasBlob=true;

           if( cmpid.equals("yes") ) 
           {
                sCmpIdSqlName = this.atts[i].sql_name;
            }

        }

        if(sCmpIdSqlName != null)
        {
            pw.println((new StringBuffer("delete from ")).append(this.fullTableName).append(" where ").append(sCmpIdSqlName).append(" = &CMP_ID;\ncommit;").toString());
        }
        else
        {
            pw.println((new StringBuffer("-- no company id found in table ")).append(this.fullTableName).toString());
        }

        //////////////////////////////////////////////////////////////////////
        // build add. queries strings
        //////////////////////////////////////////////////////////////////////

        Node aq_node = XMLUtils.findNode(table_node,"queries");
        ArrayList add_columns = XMLUtils.findNodes(aq_node,"additional_query");

        Node acolumn;

        if(add_columns == null)
        {
            add_columns = new ArrayList();
        }

        int nb_add_columns = add_columns.size();

        this.add_query_name = new String[nb_add_columns];
        this.add_query = new String[nb_add_columns];

        for(int i=0; i<nb_add_columns; i++)
        {
            add_query_name[i] = null;
            add_query[i] = null;
        }

        for(int i=0; i<nb_add_columns; i++)
        {
            acolumn = (Node)add_columns.get(i);

            add_query_name[i] = XMLUtils.getAttribute(acolumn,"name");
            add_query[i] = (new StringBuffer()).append(XMLUtils.getNodeValue(acolumn, "")).append('\n').toString();
        }

        //////////////////////////////////////////////////////////////////////
        // build queries strings
        //////////////////////////////////////////////////////////////////////

        columns_node = XMLUtils.findNode(table_node,"queries");
        ArrayList q_columns = XMLUtils.findNodes(columns_node,"query");

        Node qcolumn;
        String qtype, qname, where, cols, mult, extra, orderby;
        boolean b_multi;

        if(q_columns == null)
        {
          q_columns = new ArrayList();
        }

        int nb_queries = q_columns.size();
        Query2[] q = new Query2[nb_queries];

        for(int i=0; i<nb_queries; i++)
        {
            qcolumn = (Node)q_columns.get(i);

            qtype = XMLUtils.getAttribute(qcolumn,"type");
            qname = XMLUtils.getAttribute(qcolumn,"name");
            where = XMLUtils.getAttribute(qcolumn,"where");
            cols = XMLUtils.getAttribute(qcolumn,"columns");

            mult = XMLUtils.getAttribute(qcolumn,"multiple");
            extra = XMLUtils.getAttribute(qcolumn,"extra");
            orderby = XMLUtils.getAttribute(qcolumn,"orderby");

            if(mult.equals("yes"))
                b_multi = true;
            else
                b_multi = false;

            if(!(qtype.equals("get") || qtype.equals("del") || qtype.equals("upd")))
            {
                throw new AustinException((new StringBuffer("Unknow query type '")).append(qtype).append("' in ").append(fullTableName).toString());
            }

            if(this.hs_query_names.contains(qname))
            {
                throw new AustinException((new StringBuffer("Duplicate query name '")).append(qname).append("' in ").append(fullTableName).toString());
            }

            hs_query_names.add(qname);

            q[i] = new Query2(this,
                                qtype,qname,where,cols,b_multi,extra,orderby,
                                this.class_name,
                                this.tableHasBlob,
                                this.atts);
        }

        //////////////////////////////////////////////////////////////////////
        // validate the constraint keys
        //////////////////////////////////////////////////////////////////////

        String s_key = new String();
        for(int i=0; i<this.att_constraints_keys.length; i++)
        {
            StringTokenizer st = new StringTokenizer(att_constraints_keys[i]);

            while(st.hasMoreTokens())
            {
                s_key = st.nextToken();
                boolean exists = false;

                if(this.hs_att_names.contains(s_key))
                    exists = true;

                if(!exists)
                {
                    String es = (new StringBuffer("Invalid key: ")).append(s_key).toString();
                    System.out.println(es);
                    throw new AustinException(es);
                }
            }
        }

        //////////////////////////////////////////////////////////////////////
        // build the creation string for the table
        //////////////////////////////////////////////////////////////////////

        buildCreateTableStatement(table_node);
        //////////////////////////////////////////////////////////////////////
        // build the creation string for the indexes
        //////////////////////////////////////////////////////////////////////

        buildIndexInformation(table_node);

        // _ins
        String sqlInsName = (new StringBuffer("GEN_")).append(this.full_name.toUpperCase()).append("_INSERT").toString();
        String sInsert = (new StringBuffer("INSERT INTO ")).append(this.fullTableName).append("\nVALUES (").toString();

        // _getSequence
        String sqlSeqName = (new StringBuffer("GEN_")).append(this.full_name.toUpperCase()).append("_GETSEQUENCE").toString();
        String sSqlSequenceFragment = "";
        String sJavaSequenceFragment = "";

        // _insAll
        String sqlInsAllName = (new StringBuffer("GEN_")).append(this.full_name.toUpperCase()).append("_INSERTALL").toString();
        String sInsertAll = "";

        if(!sqname.equals(""))
        {
            hs_query_names.add("getSequence");

            schema_string.append(
                (new StringBuffer("drop sequence "))
                    .append(sqname)
                    .append(";\n")
                    .append("create sequence ")
                    .append(sqname)
                    .append(" start with 1 increment by 1 nocache;\n\n")
                    .toString());

            String err = "Failed to get sequence for '" + this.class_name + "'";

            sSqlSequenceFragment = (new StringBuffer("SELECT "))
                .append(sqname)
                .append(".nextval FROM dual\n")
                .toString();

            sJavaSequenceFragment = (new StringBuffer(Utils.formatJavaDoc("getSequence")))
                .append("    public static int getSequence(AustinContext ctx) throws AustinException {\n")
                .append("        String error = \"").append(err).append("\";\n\n")
                .append("        IQuery q = ctx.getDBContext().newQuery(QueryXML.").append(sqlSeqName).append(", null, null);\n")
                .append("        q.setErrMsg(error);\n")
                .append("        int[] res = (int[]) q.execute(Int1DProcessor.inst());\n")
                .append("        if (res.length != 1)\n")
                .append("            throw new AustinException(error);\n")
                .append("        return res[0];\n    }\n\n")
                .toString();

            sSqlSequenceFragment = (new StringBuffer("<query name=\"")).append(sqlSeqName).append("\"><![CDATA[\n")
              .append(sSqlSequenceFragment)
              .append("]]></query>\n\n")
              .toString();

            sInsertAll = (new StringBuffer("<query name=\"")).append(sqlInsAllName).append("\"><![CDATA[\nINSERT INTO ")
              .append(this.fullTableName)
              .append("\nVALUES (")
              .toString();
        }

        // parameters of the insert query
        ArrayList vIParams = new ArrayList();
        ArrayList vSParams = new ArrayList();
        // parameters of the insertAll query
        ArrayList iParams = new ArrayList();
        ArrayList sParams = new ArrayList();

        StringBuffer sbArgsConstructor = new StringBuffer();
        sbArgsConstructor.append(Utils.formatJavaDoc("default constructor"));
        sbArgsConstructor.append((new StringBuffer(TAB)).append("public ").append(class_name).append("() {\n").toString());
        sbArgsConstructor.append(TAB).append("}\n\n");

        sbArgsConstructor.append(Utils.formatJavaDoc("array constructor"));
        sbArgsConstructor.append((new StringBuffer(TAB)).append("public ").append(class_name).append('(').toString());

        String sLocalFields = "";

        Attribute currentAtt;
        boolean last = true;
        for(int i=0; i<this.nbColumns; i++)
        {
             if(this.tableHasMultiRowOrder)
             {
                 last = (i == (atts[this.nbColumns - 1].isRowOrder ? this.nbColumns - 2 : this.nbColumns - 1) ? true : false);
             }
	     else
             {
                 last = (i == (this.nbColumns - 1) ? true : false);
             }

             currentAtt = atts[i];

             if(!currentAtt.isRowOrder)
             {
                sbArgsConstructor.append(
                   (new StringBuffer(currentAtt.java_type.getName())).append(
                   ' ').append(
                   StringUtils.toCamel(currentAtt.name, false)).append(
                   last ? "" : ", ").toString());
             }
        }

        sbArgsConstructor.append(") {\n");

        boolean bUsesBlob = false;

        String classHeader = this.getClassHeaderString();
        String tableClassHeader = this.getTableClassHeaderString();

        StringBuffer sbToString = new StringBuffer((new StringBuffer(Utils.formatJavaDoc("to string")))
                .append((new StringBuffer(TAB)).append("public String toString() {\n        return \"\"\n").toString())
                .append((new StringBuffer("            + \"<== object '")).append(this.class_name).append("'\\n\"\n").toString())
                .toString());

        String sExtraGetters[] = new String[this.nbColumns];
        boolean isBlob;
        String java_name,insert_java_name;
        for(int i=0; i<this.nbColumns; i++)
        {
            currentAtt = this.atts[i];

            java_name = currentAtt.java_name;
            insert_java_name = currentAtt.insert_java_name;

            isBlob = false;
            if(currentAtt.db_type.equals("blob"))
                isBlob = true;

            java_att_decl += currentAtt.buildJavaDeclaration();
            sLocalFields += currentAtt.buildGetSet();

            sExtraGetters[i] = currentAtt.buildGetters();
            sbToString.append("            + \"    ").append(java_name).append(" = '\" + ").append(java_name).append(" + \"'\\n\"\n");

            if( !currentAtt.isRowOrder )
            {
                if(currentAtt.java_type == ( stringClass != null ? stringClass : (stringClass = classForName("[Ljava.lang.String;", false))) )
                {
                    int len = 0;

                    if(currentAtt.db_type.equals("char_str"))
                        len = 1;
                    else
                        len = currentAtt.getLength();

                    if(currentAtt.isMultiRow)
                    {
                      sbArgsConstructor.append(TAB).append(TAB).append("this.").append(java_name).append(" = StringUtils.checkString(");
                      sbArgsConstructor.append(StringUtils.toCamel(atts[i].name, false)).append(", ");
                      sbArgsConstructor.append(currentAtt.default_value).append(");\n");
                    }
                    else
                    {
                      sbArgsConstructor.append(TAB).append(TAB).append("this.").append(java_name).append(" = ");
                      sbArgsConstructor.append(Utils.buildCheckStringLength((new StringBuffer("StringUtils.checkString(")).append(StringUtils.toCamel(atts[i].name, false)).append(", ").append(currentAtt.default_value).append(')').toString(), len)).append(";\n");
                    }
                }
                else
                {
                    sbArgsConstructor.append(TAB).append(TAB).append("this.").append(java_name).append("  = ").append(StringUtils.toCamel((atts[i].name), false)).append(";\n");
                }
            }

            if(currentAtt.isseq)
            {
                sInsert += sqname + ".nextval";
            }
            else
            {
                if(isBlob)
                {
                  bUsesBlob = true;
                  sInsert += currentAtt.getPreparedStatementString();
                }
                else
                {
                  Utils.appendParams(
                            vIParams,
                            vSParams,
                            Utils.convertToString(
                                (new StringBuffer(val)).append('.')
                                .append(getJavaColumnName((new StringBuffer("get_")).append(insert_java_name).toString()))
                                .append("()")
                                .toString(),
                                currentAtt.java_type), currentAtt.java_type);

                  sInsert += currentAtt.getPreparedStatementString();
                }
            }

            if(!isBlob)
            {
                Utils.appendParams(iParams,
                    sParams,
                    Utils.convertToString(
                    (new StringBuffer(val)).append('.')
                    .append(getJavaColumnName((new StringBuffer("get_")).append(insert_java_name).toString()))
                    .append("()")
                    .toString(),
                    currentAtt.java_type), currentAtt.java_type);
            }

            sInsertAll += currentAtt.getPreparedStatementString();

            if(i!=this.nbColumns-1)
            {
                sInsert += ", ";
                sInsertAll += ", ";
            }
        }

        String sInsertJavaPart_1 = this.getInsertMethodString(this.class_name, vIParams, vSParams, sqlInsName, atts);

        tableClassHeader += genToArray(class_name, atts, bUsesBlob);
        tableClassHeader += genDynQueryMethod(class_name);

        String sSqlInsertQueryEnd = (new StringBuffer(sInsert)).append(")\n").toString();
        sbArgsConstructor.append(TAB);
        sbArgsConstructor.append("}\n");

        sbToString.append("            + \"==>\\n\";\n    }\n");

        this.query_string.append((new StringBuffer("<query name=\"")).append(sqlInsName)
            .append("\"><![CDATA[\n")
            .append(sSqlInsertQueryEnd)
          .append("]]></query>\n\n")
          .toString());

        if(add_query != null)
        {
    for(int i=0; i < nb_add_columns; ++i)
        {
          this.query_string.append((new StringBuffer("<query name=\"")).append(this.add_query_name[i])
            .append("\"><![CDATA[\n")
            .append(this.add_query[i])
            .append("]]></query>\n\n")
            .toString());
        }
        }

        if(!sqname.equals(""))
        {
          sInsertAll += ")\n";

          sInsertAll = (new StringBuffer(sInsertAll)).append("]]></query>\n\n").toString();

          // build the insertAll method
          String sJavaInsertAll = (new StringBuffer(Utils.formatJavaDoc("insertAll"))).append("    public static int insertAll(AustinContext ctx, ").append(this.class_name).append(" value) throws AustinException {\n").toString();

          sJavaInsertAll += (new StringBuffer("        String error = \"Failed to insert '")).append(this.class_name).append("' object using insertAll().\";\n").toString();

          StringBuffer sbFormalParamsDecls = new StringBuffer();
          Utils.appendParamsDeclarations(iParams, sParams, sbFormalParamsDecls);

          sJavaInsertAll += (new StringBuffer(sbFormalParamsDecls.toString())).append("        int resUpd = 0;\n").append("        resUpd = ctx.getDBContext().executeUpdate(QueryXML.").append(sqlInsAllName).append(", aiParams, asParams, error);\n").toString();
          sJavaInsertAll += (new StringBuffer("        if (resUpd == 0)\n            throw new AustinException(error);\n\n        return resUpd;\n    }\n\n")).toString();

          // append to the query_string
          this.query_string.append((new StringBuffer(sSqlSequenceFragment)).append(sInsertAll).toString());

          javaAll += (new StringBuffer(sJavaInsertAll)).append(sJavaSequenceFragment).toString();
    }

        if(q != null)
        {
          for(int i=0; i < nb_queries; ++i)
          {
                javaAll += q[i].buildJavaFunction();
                this.query_string.append(q[i].buildSqlQuery());
          }
        }

        String sConstructors = (new StringBuffer("\n    //===================================================================\n    //\n    // constructors\n    //\n    //===================================================================\n\n")).append(sbArgsConstructor.toString()).toString();
        sLocalFields = (new StringBuffer((new StringBuffer("\n    //===================================================================\n    //\n    // getters/setters/toString()\n    //\n    //===================================================================\n\n")).append(sLocalFields).toString())).append(sbToString.toString()).append((new StringBuffer(TAB)).append("public Object clone() throws CloneNotSupportedException { return super.clone(); }\n}").toString()).toString();

        java_att_decl =	(new StringBuffer((new StringBuffer(classHeader)).append(java_att_decl).toString())).append(sConstructors).append(sLocalFields).toString();

        String javaTable = (new StringBuffer(tableClassHeader)).append("    //===================================================================\n    //\n    // queries\n    //\n    //===================================================================\n\n").toString();
  javaTable += genDefaultValues(this.nbColumns, this.atts);
  javaTable += sInsertJavaPart_1;
        javaTable += "\n" + javaAll;
        javaTable += '}';

        String classFileName = (new StringBuffer(this.gendbOutputDir)).append(class_name).append(".java").toString();
        String tableFileName = (new StringBuffer(this.gendbOutputDir)).append(class_name).append("Table.java").toString();

        System.out.println((new StringBuffer("generating ")).append(StringUtils.escapeTop(classFileName)).toString());
        System.out.println((new StringBuffer("generating ")).append(StringUtils.escapeTop(tableFileName)).toString());

        FileWriter classFile = new FileWriter(classFileName);
        classFile.write(java_att_decl);
        classFile.close();

        FileWriter fileWriter = new FileWriter(tableFileName);
        fileWriter.write(javaTable);
        fileWriter.close();

        checksFileOutputStream.flush();
        checksFileOutputStream.close();

        pw.flush();
        pw.close();

        return;
    }

    private final void buildCreateTableStatement(Node table_node)
        throws AustinException
    {
        StringBuffer sbSqlCreateTable = new StringBuffer();
        StringBuffer sbSqlCreateTableTemp = new StringBuffer();
        StringBuffer sbSqlCreateTableDevOnly = new StringBuffer();
        StringBuffer sbSqlDeleteTableDevOnly = new StringBuffer();

        String tableTablespace = XMLUtils.getAttribute(table_node, "tablespace");
        tableTablespace = StringUtils.checkString(tableTablespace, m_table_default_tablespace);
        
        index_sanity_string.append('\n').append(TAB).append(TAB).append("// Table: ").append(getFullTableName().toUpperCase()).append('\n');

        table_structure_buf.append(TAB).append(TAB).append("// Table: ").append(getFullTableName()).append('\n');
        table_structure_buf.append(TAB).append(TAB).append("indexes = new HashMap();\n");
        table_structure_buf.append(TAB).append(TAB).append("indexList = new ArrayList();\n");
        table_structure_buf.append(TAB).append(TAB).append("tableColumns = new ArrayList();\n");
        table_structure_buf.append(TAB).append(TAB).append("tableInfo = new HashMap();\n");
        table_structure_buf.append(TAB).append(TAB).append("indexInfo = new HashMap();\n");

        for(int i=0; i < nbColumns; ++i )
        {
            if( number_of_prod_constraints <= 0 && i >= (nbColumns - 1) )
                sbSqlCreateTable.append(atts[i].buildSqlColumn(false));
            else
                sbSqlCreateTable.append(atts[i].buildSqlColumn(true));

            table_structure_buf.append(TAB).append(TAB).append("info = new HashMap();\n");
            table_structure_buf.append(TAB).append(TAB).append("info.put(\"NAME\", \"").append(atts[i].sql_name).append("\");\n");
            table_structure_buf.append(TAB).append(TAB).append("info.put(\"TYPE\", \"").append(atts[i].db_type).append("\");\n");
            table_structure_buf.append(TAB).append(TAB).append("info.put(\"LENGTH\", \"").append(atts[i].length).append("\");\n");
            table_structure_buf.append(TAB).append(TAB).append("tableColumns.add(info);\n");
        }

        int nrepeated_keys = 0;
        int nb_constraints = constraints.size();
        int numberOfProductionConstraints = number_of_prod_constraints; 
        for(int i=0; i < nb_constraints; ++i)
        {
            StringBuffer sConstraint = new StringBuffer();
            boolean isDevOnly = "yes".equals(att_constraints_devonly[i]);
            String constraintType = null;
            boolean isKey = false;
            String fKey = "";
            String sRefs = "";

            if( !isDevOnly )
                --numberOfProductionConstraints;

            String sConstraintName = null;
            if(att_constraints_type[i].equalsIgnoreCase("primary_key"))
            {
                sConstraintName = new StringBuffer().append(table_syn).append('_').append(i).append("_pk").toString();
                constraintType = "PRIMARY_KEY";
                isKey = true;
                if( !isDevOnly )
                {
                    ArrayList constraintNames = (ArrayList) tableConstraints.get(fullTableName);
                    if ( null == constraintNames )
                    {
                        constraintNames = new ArrayList();
                        tableConstraints.put(fullTableName, constraintNames);
                    }
                    constraintNames.add(sConstraintName.toUpperCase());
                }

                sConstraint
                    .append("    constraint ").append(sConstraintName).append('\n')
                    .append("        primary key (");
                StringTokenizer st = new StringTokenizer(att_constraints_keys[i]);
                boolean isFirst = true;
                ArrayList columnNames = new ArrayList(st.countTokens());
                while(st.hasMoreTokens())
                {
                    String col = new StringBuffer().append(table_syn).append('_').append(st.nextToken()).toString();
                    if( !isFirst )
                        sConstraint.append(", ");
                    else
                        isFirst = false;
                    sConstraint.append(col);
                    columnNames.add(col.toUpperCase());
                }
                sConstraint.append(")");

                constraintColumns.put(sConstraintName.toUpperCase(), columnNames);
            }
            else if(att_constraints_type[i].equalsIgnoreCase("unique"))
            {
                sConstraintName = new StringBuffer().append(table_syn).append('_').append(i).append("_uk").toString();
                constraintType = "UNIQUE_KEY";
                isKey = true;
                if( !isDevOnly )
                {
                    ArrayList constraintNames = (ArrayList) tableConstraints.get(fullTableName);
                    if ( null == constraintNames )
                    {
                        constraintNames = new ArrayList();
                        tableConstraints.put(fullTableName, constraintNames);
                    }
                    constraintNames.add(sConstraintName.toUpperCase());
                }
                sConstraint
                    .append("    constraint ").append(sConstraintName).append("\n")
                    .append("        unique (");
                StringTokenizer st = new StringTokenizer(att_constraints_keys[i]);
                boolean isFirst = true;
                ArrayList columnNames = new ArrayList(st.countTokens());
                while (st.hasMoreTokens())
                {
                    String col = new StringBuffer().append(table_syn).append('_').append(st.nextToken()).toString();
                    if( !isFirst )
                        sConstraint.append(", ");
                    else
                        isFirst = false;
                    sConstraint.append(col);
                    columnNames.add(col.toUpperCase());
                }
                sConstraint.append(")");

                constraintColumns.put(sConstraintName.toUpperCase(), columnNames);
            }
            else if(att_constraints_type[i].equals("foreign_key"))
            {
                sConstraintName = (new StringBuffer()).append(table_syn).append("_fk_").append(i).toString();

                ++nrepeated_keys;
                sConstraint.append("  constraint ").append(sConstraintName).append("\n    foreign key (");
                StringTokenizer st = new StringTokenizer(att_constraints_keys[i]);
                boolean isFirst = true;
                while(st.hasMoreTokens())
                {
                    if( !isFirst )
                        sConstraint.append(", ");
                    else
                        isFirst = false;
                    sConstraint.append((new StringBuffer()).append(table_syn).append('_').append(st.nextToken()).toString());
                }

                sConstraint.append((new StringBuffer(")\n    references ")).append(att_constraints_ref_table[i]).append(" (").toString());
                st = new StringTokenizer(att_constraints_ref_keys[i]);
                isFirst = true;
                while(st.hasMoreTokens())
                {
                    if( !isFirst )
                        sConstraint.append(", ");
                    else
                        isFirst = false;
                    sConstraint.append(st.nextToken());
                }

                sConstraint.append(")");
            }

            String sDropString = (new StringBuffer("alter table ")).append(fullTableName).append(" drop \n")
                .append("    constraint ").append(sConstraintName)
                .append(';').toString();
            String sAlterString = (new StringBuffer("alter table ")).append(fullTableName).append(" add \n")
                .append(sConstraint.toString())
                .append(';').toString();

            // dev-only constraints are added by separate alter statements,
            // production constraints go into the create table statement
            if( isDevOnly )
            {
                sbSqlCreateTableDevOnly.append((new StringBuffer(sAlterString)).append("\n\n").toString());
                sbSqlDeleteTableDevOnly.append((new StringBuffer(sDropString)).append("\n\n").toString());
            }
            else
            {
                sbSqlCreateTableTemp.append(sConstraint.toString());
            }

            if( !isDevOnly )
            {
                if( numberOfProductionConstraints > 0 )
                {
                    sbSqlCreateTableTemp.append(",\n");
                }
                else
                {
                    sbSqlCreateTableTemp.append("\n");
                }
            }

            if(isKey)
            {
                table_structure_buf.append(TAB).append(TAB).append("indexStructure = new HashMap();\n");
                table_structure_buf.append(TAB).append(TAB).append("indexStructure.put(\"TYPE\", \"").append(constraintType).append("\");\n");
                table_structure_buf.append(TAB).append(TAB).append("indexStructure.put(\"DROP_STMT\", \"").append(reBeg.subst(sDropString, conversion_replace_string)).append("\");\n");
                table_structure_buf.append(TAB).append(TAB).append("indexStructure.put(\"CREATE_STMT\", \"").append(reBeg.subst(sAlterString, conversion_replace_string)).append("\");\n");
                table_structure_buf.append(TAB).append(TAB).append("indexInfo.put(\"").append(sConstraintName.toUpperCase()).append("\", indexStructure);\n");
            }
        }

        devonly_constraint_string.append(sbSqlCreateTableDevOnly);
        devonly_constraint_cleanup_string.append(sbSqlDeleteTableDevOnly);

        String tableDescription = XMLUtils.getNodeValue(table_node, "desc", "");

        String sDropStmt = (new StringBuffer("\ndrop table ")).append(fullTableName).append(" cascade constraints;").toString();
        String sCreateStmt = new String((new StringBuffer("\ncreate table ")).append(fullTableName).append("\n( \n").append(sbSqlCreateTable.toString()).append(sbSqlCreateTableTemp).append(") ").toString());
        String sTablespace = db_tablespaces ? (new StringBuffer("\ntablespace ")).append(tableTablespace).toString() : "";
        String sExtra = (new StringBuffer()).append(Utils.formatString(XMLUtils.getNodeValue(table_node, "extra", ""), "", false)).append("\n;\n").toString();
        String sSynonym = new String((new StringBuffer("\ndrop synonym ")).append(table_syn).append(";\n")
                    .append("create synonym ").append(table_syn).append(" for ").append(fullTableName).append(";\n\n").toString());

        schema_string.append(formatDesc(tableDescription, fullTableName)).append(sDropStmt).append(sCreateStmt).append(sTablespace).append(sExtra).append(sSynonym);

       table_structure_buf.append(TAB).append(TAB).append("tableInfo.put(\"DROP_STMT\", \"").append(reBeg.subst(sDropStmt, conversion_replace_string)).append("\");\n");
       table_structure_buf.append(TAB).append(TAB).append("tableInfo.put(\"CREATE_STMT\", \"").append(reBeg.subst((new StringBuffer(sCreateStmt)).append("{0}").append(sExtra).toString(), conversion_replace_string)).append("\");\n");
       table_structure_buf.append(TAB).append(TAB).append("tableInfo.put(\"SYNONYM_STMT\", \"").append(reBeg.subst(sSynonym, conversion_replace_string)).append("\");\n");
       
       index_sanity_string.append(TAB).append(TAB).append("tableToClassInstance.put(\"").append(getFullTableName().toUpperCase()).append("\", ").append(class_name).append("Table.inst());\n");
    }

    private final void buildIndexInformation(Node table_node)
        throws AustinException
    {
      String index_name = null;

        StringBuffer sbIndexInfo = new StringBuffer(); 

        Node i_node = XMLUtils.findNode(table_node,"indexes");
        ArrayList index_locations = XMLUtils.findNodes(i_node,"index");

        Node location;

        if(index_locations == null)
        {
          index_locations = new ArrayList();
        }

        int nb_index = index_locations.size();
        String att_idx_columns[] = new String[nb_index];
        String att_idx_unique[] = new String[nb_index];

        for(int i=0; i<nb_index; i++)
        {
            att_idx_columns[i] = null;
            att_idx_unique[i] = null;
        }

        for(int i=0; i<nb_index; i++)
        {
          location = (Node)index_locations.get(i);

          att_idx_columns[i] = XMLUtils.getAttribute(location,"columns").trim();
          att_idx_unique[i] = XMLUtils.getAttribute(location,"unique").trim();
        }

        for(int i=0; i<nb_index; i++)
        {
            index_name = new StringBuffer("i").append(this.module_name).append('_').append(table_syn).append('_').append(i).toString();
            boolean unique = false;
            if("yes".equalsIgnoreCase(att_idx_unique[i]))
                unique = true;

            table_structure_buf.append(TAB).append(TAB).append("// Index: ").append(index_name).append('\n');
            table_structure_buf.append(TAB).append(TAB).append("indexColumns = new ArrayList();\n");
            table_structure_buf.append(TAB).append(TAB).append("indexStructure = new HashMap();\n");

            String sDrop = (new StringBuffer("drop index ")).append(index_name).append(';').toString();
            String sCreate = (new StringBuffer("create ")).append(unique ? "unique " : "").append("index ").append(index_name).append(" on ").append(fullTableName).append(" (\n").toString();
            StringTokenizer st = new StringTokenizer(att_idx_columns[i]);
          
            boolean first = true;
            while(st.hasMoreTokens())
            {
                String currentToken = st.nextToken();
                String functionName = "";
                // a column may carry a modifier, e.g. name[upper]
                if((currentToken.indexOf('[')) != -1)
                {
                    if(currentToken.indexOf(']') <= currentToken.indexOf('['))
                    {
                        throw new AustinException((new StringBuffer("Syxtax error in where clause token: ")).append(currentToken).toString());
                    }
                    String modifierString = currentToken.substring(currentToken.indexOf('[') + 1, currentToken.length() - 1);
                    currentToken = currentToken.substring(0, currentToken.indexOf('['));
                    String modifier3 = modifierString.trim();
                    if((modifier3.charAt(0) == 'u') || (modifier3.charAt(0) == 'U'))
                    {
                        functionName = "upper";
                    }
                }
                boolean exists = false;

                if(hs_att_names.contains(currentToken))
                    exists = true;

                if(!exists)
                {
                    String es = (new StringBuffer("Invalid column name: ")).append(currentToken).toString();
                    System.out.println(es);
                    throw new AustinException(es);
                }

                if(!first)
                    sCreate = (new StringBuffer(sCreate)).append(",\n").toString();
                else
                    first = false;

                String s = (new StringBuffer(sCreate)).append(TAB).append(TAB).toString();
                String columnName;
                if(!functionName.equals(""))
                  columnName = (new StringBuffer(functionName)).append('(').append(table_syn).append('_').append(currentToken).append(')').toString();
                else
                  columnName = (new StringBuffer()).append(table_syn).append('_').append(currentToken).toString();

                sCreate = (new StringBuffer(s)).append(columnName).toString();
                table_structure_buf.append(TAB).append(TAB).append("indexColumns.add(\"").append(columnName.toUpperCase()).append("\");\n");
            }
            table_structure_buf.append(TAB).append(TAB).append("indexes.put(\"").append(index_name.toUpperCase()).append("\", indexColumns);\n\n");
            table_structure_buf.append(TAB).append(TAB).append("indexList.add(\"").append(index_name.toUpperCase()).append("\");\n\n");
            sbIndexInfo.append(TAB).append(TAB).append("indexToTable.put(\"").append(index_name.toUpperCase()).append("\", ").append(class_name).append("Table.inst());\n");

            String sEnd = null;
            if( db_tablespaces )
            {
                // indexes go to the configured index tablespace
                sEnd =  (new StringBuffer("\n)\ntablespace ")).append(m_index_default_tablespace).append(";\n\n").toString();
            }
            else
            {
                sEnd =  "\n);\n\n";
            }
            String sTemp =  (new StringBuffer(sDrop)).append('\n').append(sCreate).append(sEnd).toString();

            index_string.append(sTemp);

            String sTemp2 = (new StringBuffer(sCreate)).append("\n)\n{0};").toString();
            table_structure_buf.append(TAB).append(TAB).append("indexStructure.put(\"TYPE\", \"").append(unique ? "UNIQUE_INDEX":"NON_UNIQUE_INDEX").append("\");\n");
            table_structure_buf.append(TAB).append(TAB).append("indexStructure.put(\"DROP_STMT\", \"").append(reBeg.subst(sDrop, conversion_replace_string)).append("\");\n");
            table_structure_buf.append(TAB).append(TAB).append("indexStructure.put(\"CREATE_STMT\", \"").append(reBeg.subst(sTemp2, conversion_replace_string)).append("\");\n");
            table_structure_buf.append(TAB).append(TAB).append("indexInfo.put(\"").append(index_name.toUpperCase()).append("\", indexStructure);\n");
        }

        ArrayList constraintList = (ArrayList) tableConstraints.get(fullTableName);
        if ( null != constraintList )
        {
            for ( int iConstraints = 0; iConstraints < constraintList.size(); iConstraints++ )
            {
                index_name = (String) constraintList.get(iConstraints);
                if ( null != index_name )
                {
                    boolean unique = false;
                    String indexType;
                    if ( index_name.toUpperCase().endsWith("_PK") )
                        indexType = "PRIMARY_KEY";
                    if ( index_name.toUpperCase().endsWith("_UK") )
                        indexType = "UNIQUE_KEY";
        
                    table_structure_buf.append(TAB).append(TAB).append("// Index: ").append(index_name).append('\n');
                    table_structure_buf.append(TAB).append(TAB).append("indexColumns = new ArrayList();\n");
        
                    ArrayList indexColumns = (ArrayList) constraintColumns.get(index_name);
                    for ( int iColumns = 0; iColumns < indexColumns.size(); iColumns++ )
                    {
                        table_structure_buf.append(TAB).append(TAB).append("indexColumns.add(\"").append(indexColumns.get(iColumns)).append("\");\n");
                    }
                    table_structure_buf.append(TAB).append(TAB).append("indexes.put(\"").append(index_name.toUpperCase()).append("\", indexColumns);\n\n");
                    table_structure_buf.append(TAB).append(TAB).append("indexList.add(\"").append(index_name.toUpperCase()).append("\");\n\n");
                    sbIndexInfo.append(TAB).append(TAB).append("indexToTable.put(\"").append(index_name.toUpperCase()).append("\", ").append(class_name).append("Table.inst());\n");
                }
            }
        }

        if ( nb_index > 0 || ( null != constraintList && constraintList.size() != 0 ) )
            index_sanity_string.append(sbIndexInfo);

    }

    private static final String buildInitExpression(String sld, int position, Class what)
    {
  if(what == int.class)
  {
                    return (new StringBuffer("                    ((intVal = rs.getInt(")).append(position+1).append(")) == 0 ? (rs.wasNull() ? ").append(StringUtils.toCstStyleString(sld + "_DEFAULT_VALUE")).append(": intVal) : intVal)").toString();
  }
  else if(what == (blobClass != null ? blobClass : (blobClass = classForName("[Loracle.sql.BLOB;", false))))
        {
       return (new StringBuffer("                    ((blobVal = (oracle.sql.BLOB) rs.getObject(")).append(position+1).append(")) == null ? ").append(StringUtils.toCstStyleString(sld + "_DEFAULT_VALUE")).append(':').append(typeStringExpression("blobVal", what)).append(')').toString();
  }
  else
  {
                    return (new StringBuffer("                    ((strVal = rs.getString(")).append(position+1).append(")) == null ? ").append(StringUtils.toCstStyleString(sld + "_DEFAULT_VALUE")).append(':').append(typeStringExpression("strVal", what)).append(')').toString();
  }
    }

    private static final String typeStringExpression(String expr, Class what)
    {
  if(what == int.class)
   return (new StringBuffer("Integer.parseInt(")).append(expr).append("+\"\")").toString();
  
  if(what == long.class)
   return (new StringBuffer("Long.parseLong(")).append(expr).append("+\"\")").toString();
  
  if(what == double.class)
   return (new StringBuffer("Double.parseDouble(")).append(expr).append("+\"\")").toString();

  if(what == (dateClass != null ? dateClass : (dateClass = classForName("[Ljava.util.Date;", false))))
   return (new StringBuffer("ctx.getDateContext().dateFromDB(")).append(expr).append("+\"\")").toString();

  if(what == char.class)
   return (new StringBuffer("(")).append(expr).append(").charAt(0)").toString();
  
  return expr;
    }

    protected static void genChecksFor(String parameterName, Class what, String parameterNull)
    {
        StringBuffer code = new StringBuffer();

        code.append((new StringBuffer(TAB))
        .append("\n    public static ").append(sFinalOrNot).append(what.getName()).append(' ')
        .append(parameterName.toUpperCase())
        .append("_DEFAULT_VALUE")
        .append(" = ")
        .append(parameterNull)
        .append(";\n\n")
        .toString());

        code.append((new StringBuffer(TAB))
        .append("public static ").append(what.getName()).append(" check")
        .append(StringUtils.toCamel(parameterName, true))
        .append("(String datum) {\n")
        .toString());

        if( what == double.class )
        {
            code.append((new StringBuffer(TAB))
            .append(TAB).append("return StringUtils.checkDouble(datum, ").append(parameterNull).append(");\n")
            .toString());
        }
        else if( what == int.class )
        {
            code.append((new StringBuffer(TAB))
            .append(TAB).append("return StringUtils.checkInt(datum, ").append(parameterNull).append(");\n")
            .toString());
        }
        else if( what == long.class )
        {
            code.append((new StringBuffer(TAB))
            .append(TAB).append("return StringUtils.checkLong(datum, ").append(parameterNull).append(");\n")
            .toString());
        }
        else
        {
            code.append((new StringBuffer(TAB))
            .append(TAB).append("return StringUtils.checkString(datum, ").append(parameterNull).append(");\n")
            .toString());
        }
        
        code.append(TAB).append("}\n\n");

        // public static boolean isXxxValid(<type> datum);
        code.append((new StringBuffer(TAB))
        .append("public static boolean is").append(StringUtils.toCamel(parameterName, true)).append("Valid(").append(what.getName()).append(" datum) {\n")
        .toString());

        if( what == (stringClass != null ? stringClass : (stringClass = classForName("[Ljava.lang.String;", false))) )
        {
            code.append((new StringBuffer(TAB))
            .append(TAB).append("return !datum.equals(").append(parameterNull).append(");\n")
            .toString());
        }
        else
        {
            code.append((new StringBuffer(TAB))
            .append(TAB).append("return datum != ").append(parameterNull).append(";\n")
            .toString());
        }

        code.append(TAB).append("}\n\n");

        // public static boolean isXxxValid(String datum);
        code.append((new StringBuffer(TAB))
        .append("public static boolean is").append(StringUtils.toCamel(parameterName, true)).append("Valid(String datum) {\n")
        .toString());

        code.append((new StringBuffer(TAB))
        .append(TAB).append("return is").append(StringUtils.toCamel(parameterName, true)).append("Valid(check").append(StringUtils.toCamel(parameterName, true)).append("(datum));\n")
        .toString());

        code.append(TAB).append("}\n\n\n");

        checksFileOutputStream.write(code.toString());
    }

    private static final String formatDesc(String st, String st_table)
    {
        StringBuffer sbTemp = new StringBuffer();
        sbTemp.append(SQL_COMMENT);
        sbTemp.append("--\n");
        sbTemp.append("-- Table ").append(st_table).append('\n');
        sbTemp.append("--\n");
        sbTemp.append(Utils.formatString(st, "-- ", true));
        sbTemp.append(SQL_COMMENT);
        return sbTemp.toString();
    }

    String getSqlColumnName(String name)    { return (new StringBuffer()).append(table_syn).append('_').append(name).toString(); }
    String getJavaMemberColumnName(String name) { return (new StringBuffer("m_")).append(StringUtils.toCamel(name, false)).toString(); } 

    String getTableSynonym()        { return table_syn; }

    public String getFullTableName()
    {
        return fullTableName;
    }
    
    public String getProcessMethodString(String java_class_name, Attribute[] att)
    {
        StringBuffer ret_sb;

  String ips_row_order = "";
  String ips_last_row_order = "";
  String ips_decls = "";
  StringBuffer ips_sb_instance = new StringBuffer();
  StringBuffer ips_instance = new StringBuffer();
  ArrayList il_key = new ArrayList();
  ArrayList il_multi_row = new ArrayList();
  int ip_row_order_index = -1;
  String ips_string_key = "";

  if(att != null)
  {
    for(int i=0; i<att.length; ++i)
    {
      if(att[i].isRowOrder)
      {
        ip_row_order_index = i;
        ips_last_row_order =  "";
            ips_last_row_order += att[i].name;
      }
      if(att[i].isKey)
      {
        il_key.add(att[i].name);
      }

      if(att[i].isMultiRow)
      {
         il_multi_row.add(att[i].name);
         String sn = StringUtils.toCamel(att[i].name, true);
         int msl = att[i].maxSearchLength;
         ips_decls +=
           (new StringBuffer("             StringBuffer sb_")).append(att[i].name).append(" = new StringBuffer();").append("\n").toString();

         ips_instance.append((new StringBuffer("             appendInstance.set")).append(sn)
           .append("(appendInstance.get").append(sn)
           .append("() + sb_").append(att[i].name).append(");").append("\n").toString());

         if(msl != 0)
         {
            ips_sb_instance.append((new StringBuffer("                 sb_")).append(att[i].name).append(".append(o.get").append(sn)
               .append("().substring(").append(msl).append("));").append("\n").toString());
         }
         else
         {
            ips_sb_instance.append((new StringBuffer("                 sb_")).append(att[i].name).append(".append(o.get").append(sn)
               .append("());").toString());
         }
      }
    }
  }

  ips_row_order = StringUtils.toCamel(
      ((new StringBuffer("get_")).append(ips_last_row_order).toString()),
      false);

  ips_string_key = "\"\" + ";

  int key_attributes_list_size = il_key.size();
  for(int i=0; i<key_attributes_list_size; ++i)
  {
    ips_string_key +=
        (new StringBuffer("o.")).append(
        StringUtils.toCamel(
        ((new StringBuffer("get_")).append(il_key.get(i)).toString()),
        false)).append(
        "()")
        .append(i == key_attributes_list_size -1 ? "" : " + \"|\" + ").toString();
  }

  if(ip_row_order_index != -1)
  {
     ret_sb =
       new StringBuffer(
             (new StringBuffer("\n")).append(
             getRowOrderComparator(java_class_name, ips_row_order)).toString());

      ret_sb.append(
         "\n" +
         "\n" +
         "\n" +
         "    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException" + "\n" +
         "    {" + "\n" +
         "" + "\n" +
         "        HashMap multiRowsList = new HashMap();" + "\n" +
         "        HashMap multiRowIndex = new HashMap();" + "\n" +
         "" + "\n" +
         "        ArrayList results = new ArrayList();" + "\n" +
         "" + "\n" +
         "        int i = 0;" + "\n" +
         "        ctx.getPerfLog().beginIteration(\"AbstractRsProcessor::ReadingResultSet\");" + "\n" +
         "        while(rs.next())" + "\n" +
         "        {" + "\n" +
         "            " + java_class_name + " o = processRecord(ctx, rs);" + "\n" +
         "            String key = " + ips_string_key + ";" + "\n" +
         "            if(o != null)" + "\n" +
         "            {" + "\n" +
         "" + "\n" +
         "                int rowOrder = o." + ips_row_order + "();" + "\n" +
         "                if(rowOrder == -1)" + "\n" +
         "                {" + "\n" +
         "                    // If the string is not multi row we just add it to the list" + "\n" +
         "                    results.add(o);" + "\n" +
         "                    i++;" + "\n" +
         "                }" + "\n" +
         "                else if(rowOrder == 0)" + "\n" +
         "                {" + "\n" +
         "                    // If the string is multi row and this is the first fragment" + "\n" +
         "                    // of the string then we add it to the list and note the index for this entry" + "\n" +
         "                    results.add(o);" + "\n" +
         "                    multiRowIndex.put(key, new Integer(i));" + "\n" +
         "                    i++;" + "\n" +
         "                }" + "\n" +
         "                else if(rowOrder > 0)" + "\n" +
         "                {" + "\n" +
         "                    // If the string is multi row and this is not the first fragment" + "\n" +
         "                    // of the string then we don't add it to the main list, instead we" + "\n" +
         "                    // keep it in another arraylist this needs to be done for the order by queries" + "\n" +
         "                    ArrayList ar = (ArrayList)multiRowsList.get(key);" + "\n" +
         "                    if(ar == null)" + "\n" +
         "                    {" + "\n" +
         "                         ar = new ArrayList();" + "\n" +
         "                         multiRowsList.put(key, ar);" + "\n" +
         "                    }" + "\n" +
         "" + "\n" +
         "                    ar.add(o);" + "\n" +
         "                }" + "\n" +
         "            }" + "\n" +
         "        }" + "\n" +
         "" + "\n" +
         "        Iterator itr = multiRowsList.keySet().iterator();" + "\n" +
         "        while(itr.hasNext())" + "\n" +
         "        {" + "\n" +
         "             String key = (String)itr.next();" + "\n" +
         "             ArrayList ar = (ArrayList)multiRowsList.get(key);" + "\n" +
         "             Integer index = (Integer)multiRowIndex.get(key);" + "\n" +
         "" + "\n" +
         "             if(ar == null || index == null)" + "\n" +
         "                 continue;" + "\n" +
         "" + "\n" +
         "             Collections.sort(ar, new RowOrderComparator());" + "\n" +
         "             int fragments = ar.size();" + "\n" +
         ips_decls + "\n" +
         "" + "\n" +
         "             for(int j=0; j<fragments; j++)" + "\n" +
         "             {" + "\n" +
         "                 " + java_class_name + " o = (" + java_class_name + ")ar.get(j);" + "\n" +
         ips_sb_instance.toString() + "\n" +
         "             }" + "\n" +
         "" + "\n" +
         "             " + java_class_name + " appendInstance = (" + java_class_name + ")results.get(index.intValue());" + "\n" +
         ips_instance.toString() + "\n" +
         "" + "\n" +
         "        }" + "\n" +
         "" + "\n" +
         "" + "\n" +
         "        Object res = results.toArray(_arrayTypeObj);" + "\n" +
         "        ctx.getPerfLog().endIteration(\"AbstractRsProcessor::ReadingResultSet\");" + "\n" +
         "" + "\n" +
         "        return res;" + "\n" +
         "    }"
      );
  }
  else
  {
     ret_sb = new StringBuffer();
     ret_sb
     .append("\n")
     .append("    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException")
     .append("\n")

     .append("    {")
     .append("\n")
     .append("        ArrayList results = new ArrayList();")
     .append("\n")
     .append("")
     .append("\n")
     .append("        int i = 0;")
     .append("\n")
     .append("        ctx.getPerfLog().beginIteration(\"AbstractRsProcessor::ReadingResultSet\");")
     .append("\n")
     .append("        while(rs.next())")
     .append("\n")
     .append("        {")
     .append("\n")
     .append("            i++;")
     .append("\n")
     .append("            Object o = processRecord(ctx, rs);")
     .append("\n")
     .append("            if(o != null)")
     .append("\n")
     .append("                results.add(o);")
     .append("\n")
     .append("        }")
     .append("\n")
     .append("        Object res = results.toArray(_arrayTypeObj);")
     .append("\n")
     .append("        ctx.getPerfLog().endIteration(\"AbstractRsProcessor::ReadingResultSet\");")
     .append("\n")
     .append("")
     .append("\n")
     .append("        return res;")
     .append("\n")
     .append("    }")
     .toString();
  }

  return ret_sb.toString();
    }

    String getRowOrderComparator(String java_class_name, String ips_row_order)
    {
       StringBuffer comparator = new StringBuffer();
       comparator
          .append("\n")
          .append("    class RowOrderComparator implements Comparator")
          .append("\n")
          .append("    {")
          .append("\n")
          .append("         public int compare(Object ob1, Object ob2)")
          .append("\n")
          .append("         {")
          .append("\n")
          .append("              ")
          .append(java_class_name)
          .append(" element1 = (").append(java_class_name).append(") ob1;")
          .append("\n")
          .append("              ")
          .append(java_class_name)
          .append(" element2 = (").append(java_class_name).append(") ob2;")
          .append("\n")
          .append("              return ")
          .append("element1.").append(ips_row_order).append("()")
          .append(" - ")
          .append("element2.").append(ips_row_order).append("();")
          .append("\n")
          .append("         }")
          .append("\n")
          .append("")
          .append("\n")
          .append("         public boolean compare(Object ob1)")
          .append("\n")
          .append("         {")
          .append("\n")
          .append("              return false;")
          .append("\n")
          .append("         }")
          .append("\n")
          .append("    }")
          .append("\n")
          .append("")
          .append("\n");

      return comparator.toString();
    }

    String getInsertMethodString(String java_class_name, List ai_method_params, List s_method_params, String ll_sqlname, Attribute[] atts)
    {
  Attribute ai;
  String row_order_name="";
  int ip_row_order_index=-1;
  ArrayList multrow_att = new ArrayList();


        if(atts != null)
        {
          for(int i=0; i<atts.length; ++i)
            {
              ai = atts[i];

              if(ai.isRowOrder)
              {
                 ip_row_order_index = i;
                 row_order_name = ai.name;
              }

              if(ai.isMultiRow)
              {
                 multrow_att.add(ai);
              }
          }
        }

  StringBuffer frag_setter = new StringBuffer();
  StringBuffer temp = new StringBuffer();
  int size_to_chunk =0;
  int search_length = 0;

  // multi row columns are split into fragments stored in separate rows
  for(int q=0; q<multrow_att.size(); ++q)
  {
    ai = (Attribute)multrow_att.get(q);

    size_to_chunk = Integer.parseInt(ai.length) / 3;
    search_length = ai.maxSearchLength;

    temp.append("\n")
        .append(TAB).append(TAB).append("// fragmenting ").append(ai.name).append("\n")
        .append(TAB).append(TAB).append("String ").append(ai.name).append(" = ").append(val).append(".")
          .append(StringUtils.toCamel("get_"+ai.name, false))
          .append("();").append("\n")

        .append(TAB).append(TAB).append("HashMap ").append(ai.name).append("_fragment = new HashMap();")

        .append("\n").append("\n").append("\n")
        .append(TAB).append(TAB).append("if(").append(ai.name).append(" != null)").append("\n")
        .append(TAB).append(TAB).append("{").append("\n")
        .append(TAB).append(TAB).append(TAB).append("done = false;").append("\n")
        .append(TAB).append(TAB).append(TAB).append("i=0;").append("\n")
        .append(TAB).append(TAB).append(TAB).append("stringLength = ").append(ai.name).append(".length();").append("\n")

        .append(TAB).append(TAB).append(TAB).append("while(!done)").append("\n")
        .append(TAB).append(TAB).append(TAB).append("{").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("int start = ((i) ").append(" * ") .append(size_to_chunk) .append(") - ")
            .append("(i * ") .append(search_length) .append(");").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("int end = start + ") .append(size_to_chunk) .append(";").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("if(end >= stringLength)").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("{").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append(TAB).append("end = stringLength;").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append(TAB).append("done = true;").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("}").append("\n")
        .append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append(ai.name).append("_fragment.put(Integer.toString(i), ") .append(ai.name)
            .append(".substring(start, end));").append("\n")
        .append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("if(i > 0)").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append(TAB).append("hasFragments = true;").append("\n")
        .append(TAB).append(TAB).append(TAB).append(" ")
            .append("i++;").append("\n")
        .append(TAB).append(TAB).append(TAB).append("}").append("\n")
        .append(TAB).append(TAB).append("}").append("\n");

        frag_setter
          .append("\n")
          .append(TAB).append(TAB).append(TAB).append("if(").append(ai.name).append(" != null)").append("\n")
          .append(TAB).append(TAB).append(TAB).append("{").append("\n")
          .append(TAB).append(TAB).append(TAB).append(TAB)
          .append("// checking fragments for ").append(ai.name).append("\n")
          .append(TAB).append(TAB).append(TAB).append(TAB)
          .append("stringFragment = (String)").append(ai.name).append("_fragment.get(Integer.toString(i));").append("\n")
          .append(TAB).append(TAB).append(TAB).append(TAB)
          .append("if(stringFragment != null)").append("\n")
          .append(TAB).append(TAB).append(TAB).append(TAB)
          .append(TAB).append("done = false;").append("\n")
          .append("\n")
          .append(TAB).append(TAB).append(TAB).append(TAB)
          .append(val).append(".")
            .append(StringUtils.toCamel("set_"+ai.name, false))
            .append("(stringFragment);").append("\n")
          .append(TAB).append(TAB).append(TAB).append("}").append("\n");
  }


  String sInsertParamsDecl = "";
        StringBuffer sb = new StringBuffer();
        Utils.appendParamsDeclarations(ai_method_params, s_method_params, sb);
        sInsertParamsDecl = sb.toString();

  String ins_name = "insert";
  String frag_maker_string = "";
  if(ip_row_order_index != -1)
  {
    ins_name = "_" + ins_name;

    frag_maker_string = "\n" +
      Utils.formatJavaDoc("insert") +
      "\n" +
      "    public static void insert(AustinContext ctx, " + java_class_name +" value) throws AustinException" +"\n"+
      "    {"
      +"\n"
      +"\n"+ TAB+ TAB +"int i;"
      +"\n"+ TAB+ TAB +"int stringLength;"
      +"\n"+ TAB+ TAB +"boolean done = false;"
      +"\n"+ TAB+ TAB +"boolean hasFragments = false;"
      +"\n"
      + temp.toString()
      +"\n"
      +"\n"+ TAB+ TAB +"// If there are no fragments then we insert the column as we got it"
      +"\n"+ TAB+ TAB +"if(!hasFragments)"
      +"\n"+ TAB+ TAB +"{"
      +"\n"+ TAB+ TAB+ TAB +"value."+StringUtils.toCamel("set_"+row_order_name, false)
          +"(-1);"
      +"\n"+ TAB+ TAB+ TAB +"_insert(ctx, value);"
      +"\n"+ TAB+ TAB+ TAB +"return;"
      +"\n"+ TAB+ TAB +"}"
      +"\n"
      +"\n"+ TAB+ TAB +"done = false;"
      +"\n"+ TAB+ TAB +"i=0;"
      +"\n"+ TAB+ TAB +"String stringFragment;"
      +"\n"+ TAB+ TAB +"while(!done)"
      +"\n"+ TAB+ TAB +"{"
      +"\n"+ TAB+ TAB+ TAB +"done = true;"
      +"\n"
      +"\n"
      + frag_setter.toString()
      +"\n"
      +"\n"+ TAB+ TAB+ TAB +"if(!done) // This means that we still have at least one more fragment "
      +"\n"+ TAB+ TAB+ TAB +"{"
      +"\n"
      +"\n"+ TAB+ TAB+ TAB+ TAB +" "+val+"."+StringUtils.toCamel("set_"+row_order_name, false)
          +"(i);"
      +"\n"+ TAB+ TAB+ TAB+ TAB +" _insert(ctx, value);"
      +"\n"+ TAB+ TAB+ TAB +"}"
      +"\n"
      +"\n"+ TAB+ TAB+ TAB +"i++;"
      +"\n"+ TAB+ TAB +"}"

+"\n"+"    }";
  }

        String insert_string = "";

        insert_string = "" +
           "\n" +
           frag_maker_string +
           "\n" +
           "\n" +
           Utils.formatJavaDoc(ins_name) +
           "\n" +
           "    public static int " + ins_name + "(AustinContext ctx, " + java_class_name +" value) throws AustinException\n" +
           "    {\n" +
           "        String error = \"Failed to insert '" + java_class_name + "' object.\";\n" +
           sInsertParamsDecl + "\n" +
     "        int resUpd = 0;\n" +
           "        resUpd = ctx.getDBContext().executeUpdate(QueryXML." + ll_sqlname + ", aiParams, asParams, error);\n" +
     "        if (resUpd == 0)\n" +
     "            throw new AustinException(error);\n" +
     "        return resUpd;\n    }\n\n\n";

    return insert_string;
    }

    private final String getClassHeaderString()
    {
        StringBuffer sbPre = new StringBuffer();
        sbPre.append("\n// This file is generated by GenSchema!! DO NOT EDIT!!!\n// This file is generated by GenSchema!! DO NOT EDIT!!!\n");
        sbPre.append("\npackage austin.gendb;");
        sbPre.append("\n\nimport austin.error.*;");
        sbPre.append("\nimport austin.db.*;");
        sbPre.append("\nimport austin.context.*;");
        sbPre.append("\nimport austin.util.*;");
        sbPre.append("\nimport austin.logger.*;");
        sbPre.append("\nimport java.io.*;");

        sbPre.append("\n\nimport java.sql.*;");

        sbPre.append("\nimport java.util.zip.*;");
        sbPre.append("\nimport oracle.sql.*;");
        sbPre.append("\n\n/**");
        sbPre.append("\n * This file is auto-generated by GenSchema. DO NOT EDIT!!!");
        sbPre.append("\n *");
        sbPre.append("\n * generated by GenSchema from file: ").append(mXMLFile);
        sbPre.append("\n * sql table: ").append(fullTableName);
        sbPre.append("\n */");
        sbPre.append("\n\npublic class ").append(class_name).append(" implements Cloneable {");

        sbPre.append("\n");
        sbPre.append("    public static final ").append(class_name).append("[] EMPTY_ARRAY = new ").append(class_name).append("[0];");

        return sbPre.toString();
    }

    private final String getTableClassHeaderString()
    {
        StringBuffer sbPre = new StringBuffer();
        sbPre.append("\n// This file is generated by GenSchema!! DO NOT EDIT!!!\n// This file is generated by GenSchema!! DO NOT EDIT!!!");
        sbPre.append("\npackage austin.gendb;\n\n");

        sbPre.append("\nimport austin.db.*;");
        sbPre.append("\nimport austin.error.*;");
        sbPre.append("\nimport austin.context.*;");
        sbPre.append("\nimport austin.util.*;");
        sbPre.append("\nimport austin.logger.*;");
    sbPre.append("\nimport austin.context.AustinContext;\n");

    sbPre.append("\nimport java.sql.*;");
        sbPre.append("\nimport java.util.*;");
        sbPre.append("\nimport oracle.sql.*;");

        sbPre.append("\n\n/**");
        sbPre.append("\n * This file is auto-generated by GenSchema. DO NOT EDIT!!!");
        sbPre.append("\n *");
        sbPre.append("\n * generated by GenSchema from file: ").append(mXMLFile);
        sbPre.append("\n * sql table: ").append(fullTableName);
        sbPre.append("\n */");

        sbPre.append("\n" + "public class ").append(class_name);
        sbPre.append("Table implements IRsProcessor, IGenDBTable\n{");

        sbPre.append("\n    private static Logger logger = Logger.getLogger(").append(class_name).append("Table.class.getName());\n");
 
        sbPre.append(" \n    public static HashMap indexes; \n");
        sbPre.append("    public static ArrayList indexList; \n");
        sbPre.append("    public static ArrayList tableColumns; \n");
        sbPre.append("    public static HashMap tableInfo; \n");
        sbPre.append("    public static HashMap indexInfo; \n");
        sbPre.append(" \n    public String getTableName() \n    { \n        return \"").append(getFullTableName()).append("\"; \n    } \n");
 
        sbPre.append(" \n    // ArrayList of HashMap's of column-information - the HashMap of \n    // column-information is from String (\"NAME\", \"TYPE\", \"LENGTH\") to \n    // String values \n    public ArrayList getColumns() \n    { \n        return tableColumns; \n    } \n");
        sbPre.append(" \n    // HashMap from String index names to ArrayList of index columns \n    public HashMap getIndexes() \n    { \n        return indexes; \n    } \n");
        sbPre.append(" \n    // ArrayList of String names of indexes \n    public ArrayList getIndexList() \n    { \n        return indexList; \n    } \n");
        sbPre.append(" \n    public String getIndexType(String indexName) \n    { \n        HashMap indexStructure = (HashMap) indexInfo.get(indexName); \n        if ( null != indexStructure ) \n        { \n            return (String) indexStructure.get(\"TYPE\");\n        } \n        return null; \n    } \n");
        sbPre.append(" \n    public boolean isIndexUnique(String indexName) \n    { \n        String type = getIndexType(indexName); \n        return ").append("\"UNIQUE_INDEX\".equals(type) || \"UNIQUE_KEY\".equals(type); \n    } \n");
        sbPre.append(" \n    // ArrayList of String names of index columns \n    public ArrayList getIndexColumns(String indexName) \n    { \n        return (ArrayList) getIndexes().get(indexName); \n    } \n");
        sbPre.append(" \n    public String getDropSql() \n    { \n        if ( null != tableInfo ) \n        { \n            return (String) tableInfo.get(\"DROP_STMT\"); \n        } \n        return null; \n    } \n");
        sbPre.append(" \n    public String getCreateSql() \n    { \n        if ( null != tableInfo ) \n        { \n            return (String) tableInfo.get(\"CREATE_STMT\"); \n        } \n        return null; \n    } \n");
        sbPre.append(" \n    public String getSynonymSql() \n    { \n        if ( null != tableInfo ) \n        { \n            return (String) tableInfo.get(\"SYNONYM_STMT\"); \n        } \n        return null; \n    } \n");
        sbPre.append("    public String getIndexDropSql(String indexName) \n    { \n        HashMap indexStructure = (HashMap) indexInfo.get(indexName); \n        if ( null != indexStructure ) \n        { \n            return (String) indexStructure.get(\"DROP_STMT\");\n        } \n        return null; \n    } \n");
        sbPre.append(" \n    public String getIndexCreateSql(String indexName) \n    { \n        HashMap indexStructure = (HashMap) indexInfo.get(indexName); \n        if ( null != indexStructure ) \n        { \n            return (String) indexStructure.get(\"CREATE_STMT\");\n        } \n        return null; \n    } \n ");
    return sbPre.toString();
    }


  static Class classForName(String className, boolean toArray)
  {
    try
    {
        Class clazz = Class.forName(className); 

        if(!toArray)
     return clazz.getComponentType();

        return clazz;
    }
    catch(ClassNotFoundException cnfe)
    {
        String message = cnfe.getMessage();
        throw new NoClassDefFoundError(message);
    }
  }

    private final void initialize()
    {
        tableConstraints = new HashMap();
        constraintColumns = new HashMap();
        index_string = new StringBuffer();
        index_sanity_string = new StringBuffer();
        query_string = new StringBuffer();
        schema_string = new StringBuffer();
        table_structure_buf = new StringBuffer();
        devonly_constraint_string = new StringBuffer();
        devonly_constraint_cleanup_string = new StringBuffer();

        att_constraints_type = null;
        att_constraints_keys = null;
        att_constraints_ref_table = null;
        att_constraints_ref_keys = null;
        att_constraints_devonly = null;
        number_of_prod_constraints = 0;

        add_query_name = null;
        add_query = null;

        tableHasBlob=false;
        tableHasMultiRow=false;
        tableHasKey=false;
        tableHasMultiRowOrder=false;

        db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue(Const.CONFIGURATION_USE_TABLESPACES_STRING, "true"));
        m_table_default_tablespace = Configuration.getValue(Const.CONFIGURATION_DEFAULT_TABLE_TABLESPACE_STRING, new StringBuffer(" ").append(Const.DEFAULT_TABLE_TABLESPACE).append(' ').toString());
        m_index_default_tablespace = Configuration.getValue(Const.CONFIGURATION_DEFAULT_INDEX_TABLESPACE_STRING, new StringBuffer(" ").append(Const.DEFAULT_INDEX_TABLESPACE).append(' ').toString());
    }

    TableAndRowAdapterClassesGenerator(String module_name, String file_name,
        Node table_table)
      throws Exception
    {
        initialize();

        this.module_name = module_name;
        mXMLFile = file_name;

        buildTable(table_table);
    }
}
