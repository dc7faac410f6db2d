package austin.generate.schema;

import austin.error.AustinException;
import austin.util.StringUtils;

import java.util.StringTokenizer;

/**
 * Attribute represents a table column, providing its name, type, length, and accessor method names.
 */
class Attribute {

   private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/schema/Attribute.java#9 $";
   private static final String cvsTagName = "$Name:  $";

   final static String TAB = "    ";

   final static String NUMBER_TYPE    = "number";
   final static String VARCHAR2_TYPE  = "varchar2";
   final static String CHAR_TYPE      = "char";
   final static String CHAR_STR_TYPE  = "char_str";
   final static String DATE_TYPE      = "date";
   final static String BLOB_TYPE      = "blob";

   // defaults for number; other types determined later, in constructor
   final String DEFAULT_NUMBER_VALUE = "-1";
   final String DEFAULT_STRING_VALUE = "\"\"";
   final String DEFAULT_CHAR_VALUE   = "(char) 0";

   String name, db_type, length, default_value;
   Class java_type;
   String java_name;
   String sql_name;
   String insert_java_name;
   boolean isseq;
   boolean isKey;
   boolean isMultiRow;
   boolean isRowOrder;
   int maxSearchLength;
   TableAndRowAdapterClassesGenerator tableAndRow;

   /**
    * This method returns the length string as a number.  It presumes that the length is a single number,
    * without a precision.
    */
   public int getLength() {
      // Throws NumberFormatException for a "precision,scale" length such as "12,2" or for an empty
      // length.
      return Integer.parseInt(length);
   }

   /**
    * This method will take a length, and return an array with the length in index 0, and the precision in index 1.
    */
   private final int[] parseLength(String length) {
      int[] ret = new int[2];
      // With no length given, precision 9 still maps to int in the constructor, because only
      // precision above 9 maps to long.
      ret[0] = 9;  // this is the default number type, bewteen a [Big]{Int|Short} and a long
      ret[1] = 0;  // default precision
      int index = 0;

      StringTokenizer st = new StringTokenizer(length, ",");
      while (st.hasMoreTokens()) {
         String token = st.nextToken().trim();
         // A third comma-separated value overflows the two-slot array and throws
         // ArrayIndexOutOfBoundsException; an empty length string yields no tokens, so precision 9
         // and scale 0 stand.
         ret[index++] = Integer.parseInt(token);
      }
      return ret;
   }//method parseLength

   /**
    * This method returns the string to be used in the prepared statement (usually a '?' but
    * can be a special placeholder for some types.
    *
    * @return The string to be used in the prepared statement for the given type.
    */
   public String getPreparedStatementString() {

      // if this is a date, put it in properly
      if (db_type.equals(DATE_TYPE))
         return "to_date(?,'DD-MON-RRRR HH24:MI:SS')";

      else if (db_type.equals(BLOB_TYPE))
         return "empty_blob()";

      else
         return "?";
   }

   /**
    * Returns a string like "    NUM_PLAYER_IN_SYSTEM          number(4,0)".
    * @param lastEntry if this column is NOT the last entry, we want to add a comma to this column.
    *
    * @throws AustinException
    */
   public String buildSqlColumn(boolean lastEntry) throws AustinException {
      String dbType = db_type;

      // char_str is emitted as a plain char column in the DDL; it differs from char only in its
      // Java type.
      if (db_type.trim().equals(CHAR_STR_TYPE))
         dbType = CHAR_TYPE;

      String ret = TAB + StringUtils.padRight(sql_name, 30, ' ') + dbType;

      // An empty length writes the bare type, for example "date" with no parentheses.
      if (!length.equals(""))
         ret += '(' + length + ')';

      // The comma is added when lastEntry is true, despite the parameter name, so callers must
      // pass true for every column except the final one.
      if (lastEntry)
         ret += ',';
      ret += '\n';
      return ret;
   }

   /**
    * Returns a String like "    protected int numPlayerInSystem = -1;\n"
    *
    * @throws AustinException
    */
   public String buildJavaDeclaration() throws AustinException {
      // do we want a default value?
      if (db_type.equals(DATE_TYPE))
         return TAB + "protected " + java_type.getName() + ' ' + java_name + ";\n";
      else
         return TAB + "protected " + java_type.getName() + ' ' + java_name + " = " + default_value + ";\n";
   }

   /**
    * Returns a String like getNumPlayersInSystem().
    *
    * @throws AustinException
    */
   public String buildGetters() throws AustinException {
      String lowername = StringUtils.toCamel("get_" + name, false);
      return lowername + "()";
   }

   /**
    * Return the getter/setter method pair.
    *
    * @throws AustinException
    */
   public String buildGetSet() throws AustinException {

      String lowername  = StringUtils.toCamel("get_" + name, false);
      String lowername2 = StringUtils.toCamel("set_" + name, false);

      StringBuffer ret = new StringBuffer();

      // Blob columns get stream-based read and write methods in place of a plain getter and
      // setter.
      if (db_type.equals(BLOB_TYPE)) {
         // Flush the blob to a stream

         ret.append(Utils.formatJavaDoc(lowername));
         ret.append(TAB + "public void " + lowername + "(OutputStream outstream, boolean bGZip) throws AustinException {\n");
         ret.append(TAB + TAB + "if (" + java_name + " == null)\n");
         ret.append(TAB + TAB + TAB + "throw new AustinException(\"Tried to get/set a stream from an empty blob.\");\n");

         ret.append(TAB + TAB + "try {\n");
         ret.append(TAB + TAB + TAB + "byte[] buffer = new byte[1024];\n");
         ret.append(TAB + TAB + TAB + "int length = -1;\n");

         ret.append(TAB + TAB + TAB + "InputStream instream = null;\n");
         ret.append(TAB + TAB + TAB + "if (bGZip)\n");
         ret.append(TAB + TAB + TAB + TAB + "instream = new GZIPInputStream(" + java_name + ".getBinaryStream());\n");
         ret.append(TAB + TAB + TAB + "else\n");
         ret.append(TAB + TAB + TAB + TAB + "instream = " + java_name + ".getBinaryStream();\n");

         ret.append("\n");
         ret.append(TAB + TAB + TAB + "while ((length = instream.read(buffer)) != -1)\n");
         ret.append(TAB + TAB + TAB + TAB + "outstream.write(buffer, 0, length);\n");
         ret.append(TAB + TAB + TAB + "instream.close();\n");
         ret.append(TAB + TAB + "}\n");

         ret.append(TAB + TAB + "catch (Exception e) {\n");
         ret.append(TAB + TAB + TAB + "throw new AustinException(\"Failed trying to retrieve a blob\", e);\n");
         ret.append(TAB + TAB + "}\n");
         ret.append(TAB + "}\n\n");

         // Fill the blob from a stream

         ret.append(Utils.formatJavaDoc(lowername2));
         ret.append(TAB + "//NOTE: This only works if you are using a transaction!  Commit to save the file to the db.\n");
         ret.append(TAB + "public void " + lowername2 + "(InputStream instream, boolean bGZip) throws AustinException {\n");
         ret.append(TAB + TAB + "if (" + java_name + " == null)\n");
         ret.append(TAB + TAB + TAB + "throw new AustinException(\"Tried to get/set a stream from an empty blob.\");\n");

         ret.append(TAB + TAB + "try {\n");
         // The write buffer is sized from the blob's own getBufferSize() rather than the fixed
         // 1024 bytes used for reading.
         ret.append(TAB + TAB + TAB + "int size = " + java_name + ".getBufferSize();\n");
         ret.append(TAB + TAB + TAB + "byte[] buffer = new byte[size];\n");
         ret.append(TAB + TAB + TAB + "int length = -1;\n");

         ret.append(TAB + TAB + TAB + "OutputStream outstream = null;\n");
         ret.append(TAB + TAB + TAB + "if (bGZip)\n");
         // When bGZip is true the bytes are compressed before they reach the blob; the matching
         // getter must be called with the same flag to read them back.
         ret.append(TAB + TAB + TAB + TAB + "outstream = new GZIPOutputStream(" + java_name + ".getBinaryOutputStream());\n");
         ret.append(TAB + TAB + TAB + "else\n");
         ret.append(TAB + TAB + TAB + TAB + "outstream = " + java_name + ".getBinaryOutputStream();\n");

         ret.append("\n");
         ret.append(TAB + TAB + TAB + "while ((length = instream.read(buffer)) != -1)\n");
         ret.append(TAB + TAB + TAB + TAB + "outstream.write(buffer, 0, length);\n");
         // The stream is closed only on the success path; when an exception occurs it is left open
         // and the error is wrapped in AustinException.
         ret.append(TAB + TAB + TAB + "outstream.close();\n");
         ret.append(TAB + TAB + "}\n");

         ret.append(TAB + TAB + "catch (Exception e) {\n");
         ret.append(TAB + TAB + TAB + "throw new AustinException(\"Failed trying to update a blob\", e);\n");
         ret.append(TAB + TAB + "}\n");
         ret.append(TAB + "}\n\n");
      }
      else {
         ret.append(Utils.formatJavaDoc(lowername));
         ret.append(TAB + "public " + java_type.getName() + ' ' + lowername + "(){\n");
         ret.append(TAB + TAB + "return " + java_name + ";\n");
         ret.append(TAB + "}\n\n");

         ret.append(Utils.formatJavaDoc(lowername2));
         ret.append(TAB + "public void " + lowername2 + '(' + java_type.getName() + ' ' + StringUtils.toCamel(name, false) + ") {\n");

         if (java_type == String.class) {
            int length;

            // char and char_str setters check against length 1; other strings use the declared
            // length, which must therefore be a single number.
            if (db_type.equals(CHAR_TYPE) || db_type.equals(CHAR_STR_TYPE))
               length = 1;
            else
               length = getLength();

            // if this is a join table, don't trim the data
            if (isMultiRow)
               ret.append(TAB + TAB + java_name + " = " + StringUtils.toCamel(name, false) + ";\n");
            else
               ret.append(TAB + TAB + java_name + " = " + Utils.buildCheckStringLength(StringUtils.toCamel(name, false), length) + ";\n");
         }
         else {
            ret.append(TAB + TAB + java_name + " = " + StringUtils.toCamel(name, false) + ";\n");
         }

         ret.append(TAB + "}\n\n");
      }

      return ret.toString();
   }

   /**
    * initDefaults  Configures default values for attributes.
    *
    */
   private final void initDefaults() {
      this.isseq                   = false;
      this.isKey                   = false;
      this.isMultiRow              = false;
      this.isRowOrder              = false;
   }

   /**
    * Attribute  Represents a table column, providing its name, type, length, and accessor method names.
    *
    * @throws AustinException
    */
   public Attribute(TableAndRowAdapterClassesGenerator tableAndRow, String name, String db_type, String length, boolean isSeq, boolean isKey, boolean isMultiRow, boolean isRowOrder, String defaultValue, String checkCode, String tablePrefix, String maxSearchLength) throws AustinException {

      // Runs before the fields are assigned, so the four flags set here are always overwritten by
      // the constructor arguments below.
      initDefaults();

      this.tableAndRow  = tableAndRow;
      this.name         = name;
      this.db_type      = db_type;
      this.length       = length;
      this.isseq        = isSeq;
      this.isKey        = isKey;
      this.isMultiRow   = isMultiRow;
      this.isRowOrder   = isRowOrder;

      java_name         = tableAndRow.getJavaMemberColumnName(name);
      insert_java_name  = name;
      sql_name          = tableAndRow.getSqlColumnName(name);

      // A null or empty maxSearchLength means 0; any other non-numeric text throws
      // NumberFormatException.
      if (maxSearchLength != null && !"".equals(maxSearchLength))
         this.maxSearchLength = Integer.parseInt(maxSearchLength);
      else
         this.maxSearchLength = 0;

      // Build the java type
      if (db_type.equals(NUMBER_TYPE)) {
         int[] lengthAry = parseLength(length);
         default_value = "-1";

         // A NUMBER length is checked as precision 1..38 with scale 0..precision; any other value
         // prints the pair and ends the whole generator process rather than throwing.
         if (lengthAry[0] < 1 || lengthAry[0] > 38 || lengthAry[1] < 0 || lengthAry[1] > lengthAry[0]) {
            System.err.println("Error in length attribute out-of-bounds; must be (]0,39],[0,38]), where (first nos >= second nos.). Got:  " + lengthAry[0] + ',' + lengthAry[1]);
            System.exit(1);  // don't continue
         }

         try {
            // Any scale above zero makes the column a double whatever its precision; for example
            // "12,2" gives double and "12" gives long.
            if (lengthAry[1] > 0) {  // it is a double
               java_type = Double.TYPE;

               if (defaultValue != null) {
                  // A default of "NULL" in any case becomes the type's MIN_VALUE constant, written
                  // as source text, so the generated field carries a sentinel instead of null.
                  if (defaultValue.toUpperCase().equals("NULL"))
                     default_value = "Double.MIN_VALUE";
                  else
                     default_value = Double.parseDouble(defaultValue) + "";
               }
            }
            else if (lengthAry[0] > 9) {
               java_type = Long.TYPE;

               if (defaultValue != null) {
                  if (defaultValue.toUpperCase().equals("NULL"))
                     default_value = "Long.MIN_VALUE";
                  else
                     default_value = Long.parseLong(defaultValue) + "";
               }
            }
            else {
               java_type = Integer.TYPE;

               if (defaultValue != null) {
                  if (defaultValue.toUpperCase().equals("NULL"))
                     default_value = "Integer.MIN_VALUE";
                  else
                     default_value = Integer.parseInt(defaultValue) + "";
               }
            }
         }
         catch (NumberFormatException e) {
            // java_type is assigned before any parse in each branch, so getName() here does not
            // see a null type.
            System.err.println("Incorrect default value specified for Attribute '" + this.name + "' of type '" + this.java_type.getName() + "': " + defaultValue);
            System.exit(1);  // don't continue
         }
      }
      else if (db_type.equals(CHAR_TYPE)) {
         // Char is both a byte and a string type.  Figure out which it is.
         java_type = Utils.getJavaTypeFromDbType(db_type, length);

         if (java_type == Character.TYPE) {
            // Only the first character of a supplied default is kept; an empty default would throw
            // StringIndexOutOfBoundsException.
            if (defaultValue != null)
               default_value = defaultValue.charAt(0) + "";
            else
               default_value = DEFAULT_CHAR_VALUE;
         }
         else
            default_value = DEFAULT_STRING_VALUE;
      }
      else if (db_type.equals(CHAR_STR_TYPE)) {
         java_type = String.class;
         default_value = DEFAULT_STRING_VALUE;
      }
      else if (db_type.equals(DATE_TYPE)) {
         java_type = java.util.Date.class;
         default_value = "null";
      }
      else if (db_type.equals(VARCHAR2_TYPE)) {
         java_type = String.class;

         // The default is wrapped in double quotes as written, with no escaping, so a quote or
         // backslash inside it lands unchanged in the generated Java source.
         if (defaultValue != null)
            default_value = "\"" + defaultValue + '"';
         else
            default_value = DEFAULT_STRING_VALUE;
      }
      else if (db_type.equals(BLOB_TYPE)) {
         java_type = oracle.sql.BLOB.class;
         default_value = "null";
      }
      else
         throw new AustinException("Invalid sql type '" + db_type + '\'');

      // do the anti-null checks, mainly
      if (checkCode != null && !checkCode.equals(""))
         TableAndRowAdapterClassesGenerator.genChecksFor(checkCode, java_type, tablePrefix + "Table." + name.toUpperCase() + "_DEFAULT_VALUE");
   }// Attribute::Attribute
}//class Attribute
