/*
 * Generates, for one query on one table, both the SQL text (wrapped in a named XML query element)
 * and the Java source of a static method that runs it. The constructor indexes the table's
 * attributes by name, then turns the space-separated where, order-by and column specs into token
 * arrays, checking column names against that index; these arrays are the shared state both build
 * methods read. buildSqlQuery turns the tokens into WHERE, ORDER BY and SET clauses through the
 * parse helpers, and buildJavaFunction emits a method whose int and String parameter arrays are
 * filled in the same column order the SQL uses. The type string selects get, del or upd behaviour.
 */
package austin.generate.schema;

import austin.error.AustinException;
import austin.util.Const;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * One instance describes one query; the constructor must complete before buildSqlQuery or
 * buildJavaFunction is called, since both read where, orderby and columns.
 */
class Query2
{
    private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/schema/Query2.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private final static String TAB = "    ";
    private static final String val = "value";

    /**
     * Query kind; "get", "del" and "upd" are the values the build methods act on, and any other
     * value yields an empty SQL body and an empty method signature and body.
     */
    String type;
    String name;
    /**
     * Where tokens, each a column name optionally followed by a bracketed expression such as
     * status[#-ne#]; non-null once the constructor returns.
     */
    String where[];
    /**
     * Columns written by an update; null for non-upd types without a column spec, otherwise the
     * spec's columns minus any token also present in where.
     */
    String columns[];
    /**
     * Order-by tokens; a bracket holding d makes that entry descending.
     */
    String orderby[];
    String class_name;
    String extra;
    /**
     * Whether the generated get method returns an array rather than a single row or null.
     */
    boolean multiple;
    boolean hasBlob;
    Attribute atts[];
    TableAndRowAdapterClassesGenerator tableAndRow;

    String fullTableName;
    /**
     * The atts array keyed by attribute name, used to validate spec tokens and to find the
     * attribute of an update column.
     */
    HashMap hm_att_names;


    /**
     * Splits a where or order-by spec on spaces while keeping bracketed expressions whole, and
     * rejects any token whose name before '[' is not a table attribute. For "status[ -ne ] id" the
     * escaped text is "status[#-ne#] id", giving tokens "status[#-ne#]" and "id"; the bracket text
     * is kept for the parse helpers.
     */
    String[] buildListOfColumns2(String spec)
            throws AustinException
    {
        // spaces inside [...] become '#' so that each bracketed expression stays a single token
        StringBuffer sb = new StringBuffer();
        boolean inBrackets = false;
        for(int i = 0; i < spec.length(); i++)
        {
            char c = spec.charAt(i);
            if(inBrackets && c == ' ')
                sb.append("#");
            else
            {
                sb.append(c);
                if(c == '[')
                    inBrackets = true;
                else
                if(c == ']')
                    inBrackets = false;
            }
        }

        // An opening bracket never closed leaves inBrackets set; a stray ']' with no '[' passes
        // here and is rejected later by the parse helpers.
        if(inBrackets)
            throw new AustinException("Mismatched expression delimiters [ ]");
        String escaped = sb.toString();
        ArrayList arraylist = new ArrayList();
        StringTokenizer stringtokenizer = new StringTokenizer(escaped, " ");
        while(stringtokenizer.hasMoreElements())
        {
            String token = stringtokenizer.nextToken();
            String columnName = extractColumnName(token);
            if(!hm_att_names.containsKey(columnName))
                throw new AustinException((new StringBuffer()).append("Unknown column name '").append(columnName).append("' in ").append(fullTableName).toString());
            arraylist.add(token);
        }
        return (String[])arraylist.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Parses the column spec: space-separated entries, each of which may carry up to two further
     * ';'-separated parts that are read and discarded, so only the part before the first ';' is
     * kept. count(*) is accepted without being an attribute. Entries present in excluded are
     * dropped, so "a;x;y b c" with excluded {"c"} gives {"a", "b"}; a null spec returns null.
     */
    String[] buildListOfColumns(String spec, String excluded[])
            throws AustinException
    {
        if(excluded == null)
            excluded = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        if(spec == null)
            return null;
        ArrayList arraylist = new ArrayList();
        StringTokenizer stringtokenizer = new StringTokenizer(spec, " ");
        while(stringtokenizer.hasMoreElements())
        {
            String entry = stringtokenizer.nextToken();
            StringTokenizer stringtokenizer1 = new StringTokenizer(entry, ";");
            if(stringtokenizer1.hasMoreElements())
            {
                String column = stringtokenizer1.nextToken();
                String columnName = extractColumnName(column);
                if(!columnName.equals("count(*)") && !hm_att_names.containsKey(columnName))
                    throw new AustinException((new StringBuffer()).append("Unknown column name '").append(columnName).append("' in ").append(fullTableName).toString());
                arraylist.add(column);
            }
            if(stringtokenizer1.hasMoreElements())
                stringtokenizer1.nextToken();
            if(stringtokenizer1.hasMoreElements())
                stringtokenizer1.nextToken();
        }

        String result[] = removeList((String[])arraylist.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY), excluded);
        return result;
    }

    /**
     * Returns values in their original order with every element equal to any entry of toRemove
     * dropped, repeated occurrences included; the result is built from a fresh list.
     */
    public String[] removeList(String values[], String toRemove[])
    {
        ArrayList arraylist = new ArrayList(Arrays.asList(values));
        arraylist.removeAll(new ArrayList(Arrays.asList(toRemove)));
        return (String[])arraylist.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Text before the first '[', or the whole token when there is none.
     */
    private final String extractColumnName(String token)
    {
        int i = token.indexOf('[');
        if(i == -1)
            return token;
        else
            return token.substring(0, i);
    }

    /**
     * Turns one order-by token into SQL: a bare name maps to its SQL column, and a bracket whose
     * '#'-separated tokens are all "d" appends desc, while any other token throws. "created[d]"
     * gives the mapped column followed by " desc". The bracket contents run up to the last
     * character, which is taken to be ']'.
     */
    private final String parseOrderbyClauseEntry(String entry)
            throws AustinException
    {
        int i = entry.indexOf('[');
        if(i == -1)
        {
            if(entry.indexOf(']') != -1)
                throw new AustinException((new StringBuffer()).append("Syxtax error in where clause token: ").append(entry).toString());
            else
                return tableAndRow.getSqlColumnName(entry);
        }
        // With "col[]" there are no tokens, so direction stays empty and the result is the column
        // followed by one space.
        String direction = entry.substring(i + 1, entry.length() - 1);
        StringTokenizer stringtokenizer = new StringTokenizer(direction, "#");
        while(stringtokenizer.hasMoreTokens())
        {
            String token = stringtokenizer.nextToken();
            if(!token.equals("d"))
            {
                throw new AustinException(("got invalid expresion token in orderby expression: " + token));
            } else
            {
                direction = "desc";
                continue;
            }
        }
        return tableAndRow.getSqlColumnName(entry.substring(0, i)) + ' ' + direction;
    }

    /**
     * Builds one WHERE condition of the form column operator value, where the value text comes
     * from the matching attribute's getPreparedStatementString. A bare token compares with "="; a
     * bracketed one supplies the operator and optional upper/lower wrapping of either side.
     */
    private final String parseWhereClauseEntry(String entry)
            throws AustinException
    {
        String leftFunc = null;
        String rightFunc = null;
        String attrName = entry;
        entry = entry.trim();
        int i = entry.indexOf('[');
        String sqlColumn;
        String operator;
        if(i != -1)
        {
            // ']' must come after '['; the contents are then read up to the last character, which
            // is assumed to be ']'.
            if(entry.indexOf(']') <= i)
                throw new AustinException((new StringBuffer()).append("Syxtax error in where clause token: ").append(entry).toString());
            attrName = entry.substring(0, i);
            sqlColumn = tableAndRow.getSqlColumnName(entry.substring(0, i));
            // Rejects an empty bracket pair such as "col[]".
            if(i + 1 >= entry.length() - 1)
                throw new AustinException((new StringBuffer()).append("Indexes screwed: ").append(i + 1).append(',').append(entry.length() - 1).append(',').append(entry).toString());
            String expr = entry.substring(i + 1, entry.length() - 1);
            if(expr.length() == 0)
                throw new AustinException((new StringBuffer()).append("Syxtax error in where clause token: ").append(entry).toString());
            expr = expr.trim();
            // a leading u/l wraps the column in upper()/lower(), a trailing one wraps the value
            if(expr.charAt(0) == 'u' || expr.charAt(0) == 'U')
            {
                leftFunc = "upper";
                expr = expr.substring(1);
            } else
            if(expr.charAt(0) == 'l' || expr.charAt(0) == 'L')
            {
                leftFunc = "lower";
                expr = expr.substring(1);
            }
            if(expr.charAt(expr.length() - 1) == 'u' || expr.charAt(expr.length() - 1) == 'U')
            {
                rightFunc = "upper";
                expr = expr.substring(0, expr.length() - 1);
            } else
            if(expr.charAt(expr.length() - 1) == 'l' || expr.charAt(expr.length() - 1) == 'L')
            {
                rightFunc = "lower";
                expr = expr.substring(0, expr.length() - 1);
            }
            StringBuffer stringbuffer = new StringBuffer();
            boolean hasOperator = false;
            // '#' (an escaped space) is dropped, '-' plus the next two letters goes through
            // translateOperator, and any other character is copied unchanged, so "<=" may also be
            // written literally. Trace for "name[u#-ne#u]": expr "u#-ne#u" loses both u's to
            // leftFunc and rightFunc, then "#-ne#" becomes "<>", giving upper(column) <>
            // upper(value).
            for(int j = 0; j < expr.length(); j++)
            {
                char c = expr.charAt(j);
                switch(c)
                {
                case '#':
                    break;

                // The two letters after '-' must be one of translateOperator's codes; j skips them
                // so they are not copied as well.
                case '-':
                    stringbuffer.append(translateOperator(expr.substring(j + 1, j + 3)));
                    hasOperator = true;
                    j += 2;
                    break;

                default:
                    stringbuffer.append(c);
                    break;
                }
            }

            operator = stringbuffer.toString();
        } else
        {
            if(entry.indexOf(']') != -1)
                throw new AustinException((new StringBuffer()).append("Syxtax error in where clause token: ").append(entry).toString());
            operator = "=";
            sqlColumn = tableAndRow.getSqlColumnName(entry);
        }
        int k;
        // Finds this token's attribute by name; attrName is the text before '[' or the whole
        // token, which holds no spaces because tokens come from a space split.
        for(k = 0; k < atts.length && !attrName.equals(atts[k].name); k++);

        // Assembles e.g. lower(column) >= value, adding each function wrapper only when that
        // side's function was chosen.
        return (new StringBuffer()).append(leftFunc != null ? (new StringBuffer()).append(leftFunc).append('(').toString() : "").append(sqlColumn).append(leftFunc != null ? ")" : "").append(' ').append(operator).append(' ').append(rightFunc != null ? (new StringBuffer()).append(rightFunc).append('(').toString() : "").append(atts[k].getPreparedStatementString()).append(rightFunc != null ? ")" : "").toString();
    }

    /**
     * Maps the two-letter codes lt, le, gt, ge, ne and eq to SQL comparison operators; any other
     * code, including upper-case forms, throws.
     */
    String translateOperator(String op)
            throws AustinException
    {
        if(op.equals("lt"))
            return "<";
        if(op.equals("le"))
            return "<=";
        if(op.equals("gt"))
            return ">";
        if(op.equals("ge"))
            return ">=";
        if(op.equals("ne"))
            return "<>";
        if(op.equals("eq"))
            return "=";
        else
            throw new AustinException((new StringBuffer()).append("where clause operator not supported: ").append(op).toString());
    }

    /**
     * Renders the SQL for the query type and wraps it in a query element named by getSqlQryName,
     * with the text in a CDATA section. Conditions are joined with "\n  AND " and end in a
     * newline; order-by entries are comma-separated and appear only in the get form.
     */
    String buildSqlQuery()
            throws AustinException
    {
        int whereCount = where.length;
        String qryName = tableAndRow.getSqlQryName(name);
        String whereClause = whereCount != 0 ? "WHERE " : "";
        String orderClause = orderby.length != 0 ? "ORDER BY " : "";
        String sql = "";
        for(int j = 0; j < whereCount; j++)
        {
            String clause = (new StringBuffer()).append(whereClause).append(parseWhereClauseEntry(where[j])).toString();
            if(j != whereCount - 1)
                whereClause = (new StringBuffer()).append(clause).append("\n  AND ").toString();
            else
                whereClause = (new StringBuffer()).append(clause).append('\n').toString();
        }

        if(orderby.length >= 1)
            orderClause = (new StringBuffer()).append(orderClause).append(parseOrderbyClauseEntry(orderby[0])).toString();
        for(int k = 1; k < orderby.length; k++)
            orderClause = (new StringBuffer()).append(orderClause).append(", ").append(parseOrderbyClauseEntry(orderby[k])).toString();

        // For a del with where {"id", "status[-ne]"} the text is "DELETE FROM " plus the table, a
        // newline, "WHERE " plus the id condition, "\n  AND " plus the <> condition, a newline,
        // then extra and a newline.
        if(type.equals("get"))
        {
            sql = (new StringBuffer()).append("SELECT *\nFROM ").append(fullTableName).append('\n').append(whereClause).append(orderClause).append(extra).append('\n').toString();
        } else
        if(type.equals("del"))
        {
            sql = (new StringBuffer()).append("DELETE FROM ").append(fullTableName).append('\n').append(whereClause).append(extra).append('\n').toString();
        } else
        if(type.equals("upd"))
        {
            // The SET list follows the order of columns, which buildJavaFunction also walks first
            // when binding update values, so values line up with the SQL.
            String setClause = "SET ";
            for(int l = 0; l < columns.length; l++)
            {
                String sqlColumn = tableAndRow.getSqlColumnName(columns[l]);
                setClause = (new StringBuffer()).append(setClause).append(sqlColumn).append(" = ").append(((Attribute)hm_att_names.get(columns[l])).getPreparedStatementString()).toString();
                if(l != columns.length - 1)
                    setClause = (new StringBuffer()).append(setClause).append(",\n    ").toString();
            }

            sql = (new StringBuffer()).append("UPDATE ").append(fullTableName).append('\n').append(setClause).append('\n').append(whereClause).append(extra).append('\n').toString();
        }
        return (new StringBuffer()).append("<query name=\"").append(qryName).append("\"><![CDATA[\n").append(sql).append("]]></query>\n\n").toString();
    }


    /**
     * Emits Java source for a static method running the named query: javadoc, signature,
     * aiParams/asParams declarations, an error message string and a type-specific body. Each bound
     * value is turned into parameter form by Utils.convertToString and routed to the int or String
     * list by Utils.appendParams, so each array keeps the order in which columns are visited.
     */
    String buildJavaFunction()
            throws AustinException
    {
        ArrayList stringParams = new ArrayList();
        ArrayList intParams = new ArrayList();
        String body = "";
        String signature = "";
        String errorMsg = (new StringBuffer()).append("\"Failed to execute '").append(name).append("' on '").append(class_name).append("'.\"").toString();
        String qryName = tableAndRow.getSqlQryName(name);
        // Update methods take a whole row object and read each value through its getters: set
        // columns first, then where columns, matching the SET-then-WHERE order of buildSqlQuery.
        if(type.equals("upd"))
        {
            boolean flag = true;
            if(columns != null)
            {
                for(int i = 0; i < columns.length; i++)
                {
                    int k = getAttrIndexForColumn(atts, getColumnName(columns[i]));
                    Utils.appendParams(intParams, stringParams, Utils.convertToString((new StringBuffer()).append("value.").append(tableAndRow.getJavaColumnName((new StringBuffer()).append("get_").append(columns[i]).toString())).append("()").toString(), atts[k].java_type), atts[k].java_type);
                }

            }
            if(where != null)
            {
                for(int j = 0; j < where.length; j++)
                {
                    int l = getAttrIndexForColumn(atts, getColumnName(where[j]));
                    Utils.appendParams(intParams, stringParams, Utils.convertToString((new StringBuffer()).append("value.").append(tableAndRow.getJavaColumnName((new StringBuffer()).append("get_").append(where[j]).toString())).append("() ").toString(), atts[l].java_type), atts[l].java_type);
                }

            }
            signature = (new StringBuffer()).append("    public static int ").append(name).append("(AustinContext ctx, ").append(class_name).append(" value) throws AustinException {\n").toString();
            // The generated update treats zero affected rows as failure and throws with the error
            // message.
            body = (new StringBuffer()).append(body).append("        int resUpd = 0;\n        resUpd = ctx.getDBContext().executeUpdate(QueryXML.").append(qryName).append(", aiParams, asParams, error);\n        if (resUpd == 0)\n            throw new AustinException(error);\n\n        return resUpd;\n").toString();
        } else
        if(type.equals("get"))
        {
            // Get methods take one parameter per where token, named by getJavaColumnName, and bind
            // them in that same order.
            String returnType = class_name;
            if(multiple)
                returnType = (new StringBuffer()).append(returnType).append("[]").toString();
            String header = (new StringBuffer()).append("    public static ").append(returnType).append(' ').append(name).append("(AustinContext ctx").toString();
            String args = buildArgumentList(where, atts);
            if(!args.equals(""))
                header = (new StringBuffer()).append(header).append(", ").toString();
            signature = (new StringBuffer()).append(header).append(args).append(") throws AustinException {\n").toString();
            for(int k1 = 0; k1 < where.length; k1++)
            {
                int i2 = getAttrIndexForColumn(atts, getColumnName(where[k1]));
                Utils.appendParams(intParams, stringParams, Utils.convertToString(tableAndRow.getJavaColumnName(where[k1]), atts[i2].java_type), atts[i2].java_type);
            }

            String queryCode = (new StringBuffer()).append(body).append("        IQuery q = ctx.getDBContext().newQuery(QueryXML.").append(qryName).append(", aiParams, asParams);\n        q.setErrMsg(error);\n        ").append(class_name).append("[] res = (").append(class_name).append("[]) q.execute(inst());\n\n").toString();
            // A single-row get returns null for no rows and the row for one, and throws when more
            // than one comes back.
            if(multiple)
            {
                body = (new StringBuffer()).append(queryCode).append("        return res;\n").toString();
            } else
            {
                String tooManyCheck = (new StringBuffer()).append(queryCode).append("        if(res.length > 1)\n            throw new AustinException(\"Too many values returned by ").append(class_name).append('.').append(name).append("(...).\");\n").toString();
                String singleReturn = (new StringBuffer()).append(tooManyCheck).append("        else if(res.length  == 1)\n            return res[0];\n").toString();
                body = (new StringBuffer()).append(singleReturn).append("        else\n            return null;\n").toString();
            }
        } else
        if(type.equals("del"))
        {
            // Delete methods return the affected count, without the zero-row check used for
            // updates.
            String header = (new StringBuffer()).append("    public static int ").append(name).append("(AustinContext ctx").toString();
            String args = buildArgumentList(where, atts);
            if(!args.equals(""))
                header = (new StringBuffer()).append(header).append(", ").toString();
            signature = (new StringBuffer()).append(header).append(args).append(") throws AustinException {\n").toString();
            for(int l1 = 0; l1 < where.length; l1++)
            {
                int j2 = getAttrIndexForColumn(atts, getColumnName(where[l1]));
                Utils.appendParams(intParams, stringParams, Utils.convertToString(tableAndRow.getJavaColumnName(where[l1]), atts[j2].java_type), atts[j2].java_type);
            }

            body = (new StringBuffer()).append(body).append("        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.").append(qryName).append(", aiParams, asParams, error);\n        return resUpd;\n").toString();
        }
        // Parts go in this order because the generated body uses aiParams, asParams and error,
        // which must be declared before it.
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(Utils.formatJavaDoc(name));
        stringbuffer.append(signature);
        Utils.appendParamsDeclarations(intParams, stringParams, stringbuffer);
        stringbuffer.append((new StringBuffer()).append("        String error = ").append(errorMsg).append(";\n").append(body).append("    }\n\n").toString());
        return stringbuffer.toString();
    }

    /**
     * Produces parameter text "type name, type name" for the tokens, using Class.getName of each
     * attribute's java_type, so an int attribute gives "int " plus its Java name and a String one
     * "java.lang.String " plus its name; null or empty input gives "", which callers test before
     * adding the comma after ctx.
     */
    private final String buildArgumentList(String columns[], Attribute attributes[])
    {
        boolean first = true;
        String s = "";
        if(columns != null)
        {
            for(int i = 0; i < columns.length; i++)
            {
                if(first)
                    first = false;
                else
                    s = (new StringBuffer()).append(s).append(", ").toString();
                int j = getAttrIndexForColumn(attributes, getColumnName(columns[i]));
                s = (new StringBuffer()).append(s).append(attributes[j].java_type.getName()).append(' ').append(tableAndRow.getJavaColumnName(columns[i])).toString();
            }

        }
        return s;
    }

    /**
     * Same extraction as extractColumnName: the text before '[', or the whole token.
     */
    private final String getColumnName(String token)
    {
        int i = token.indexOf('[');
        if(i != -1)
            return token.substring(0, i);
        else
            return token;
    }

    /**
     * The loop has no end bound, so column must equal some attribute's name; callers pass names
     * the constructor already checked against hm_att_names.
     */
    private static final int getAttrIndexForColumn(Attribute attributes[], String column)
    {
        int i;
        for(i = 0; !attributes[i].name.equals(column); i++);
        return i;
    }

    /**
     * Indexes attributes by name before parsing the specs, because the parsers validate tokens
     * against hm_att_names and use fullTableName in their error text. where is parsed before
     * columns so its tokens can be excluded from the update's column list.
     */
    public Query2(TableAndRowAdapterClassesGenerator tableAndRow, String type, String name, String whereSpec, 
            String columnSpec, boolean multiple, String extra, String orderbySpec, String class_name, boolean hasBlob, 
            Attribute atts[])
            throws AustinException
    {
        hm_att_names = new HashMap(atts.length);
        for(int i = 0; i < atts.length; i++)
            hm_att_names.put(atts[i].name, atts[i]);

        this.tableAndRow = tableAndRow;
        fullTableName = tableAndRow.getFullTableName();
        this.class_name = class_name;
        this.type = type;
        this.name = name;
        this.multiple = multiple;
        this.extra = extra;
        this.hasBlob = hasBlob;
        this.atts = atts;
        where = buildListOfColumns2(whereSpec);
        orderby = buildListOfColumns2(orderbySpec);
        // For upd with no explicit column spec (null, "*" or ""), every attribute not matched by a
        // where token is updated; for other types columns stays null.
        if(columnSpec == null || columnSpec.equals("*") || columnSpec.equals(""))
        {
            if(!type.equals("upd"))
            {
                String noColumns[] = null;
            } else
            {
                String allColumns[] = new String[atts.length];
                for(int j = 0; j < atts.length; j++)
                    allColumns[j] = atts[j].name;

                columns = removeList(allColumns, where);
            }
        } else
        {
            columns = buildListOfColumns(columnSpec, where);
        }
    }
}
