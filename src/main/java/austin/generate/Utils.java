package austin.generate;

import austin.error.AustinException;

import java.util.StringTokenizer;

/**  A generator utility class hiding some of the grunt work of making a
 * datatype-to-String conversion happen.
 */
    class Utils {
        private static final String cvsHeader =
                "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/Utils.java#9 $";
        private static final String cvsTagName =
                "$Name:  $";

    // Class objects, loaded on first use.
    static Class stringClass, dateClass, blobClass;

    /**  Returns a string containing the name of the method required to perform
     * a conversion from the datatype class passed in to a String.
     * @param klass the class to build a conversion method for
     */
    static String getStringConversionMtdForType(Class klass) throws AustinException {
    	// Loads the array class "String[]" and, with elementType false, keeps its component type,
    	// String. Each Class object is cached on first use and compared with ==, which works
    	// because a loaded class has exactly one Class object.
    	if(stringClass==null) stringClass = loadClass("[Ljava.lang.String;", false);
    	if( klass == stringClass ) {
            // An empty method name means the value is already a String and is emitted as it is,
            // with no conversion call.
            return "";
        } else if( klass==int.class ) {
            return "Integer.toString";
        } else if( klass==long.class ) {
            return "Long.toString";
        } else {
            // The Date class is loaded only when the type is not String, int or long.
            if(dateClass==null) dateClass = loadClass("[Ljava.util.Date;",false);
            if(klass == dateClass){
                // The name refers to a "ctx" variable that must exist in the generated code, not
                // in this class.
                return "ctx.getDateContext().formatDateTimeWithSeconds";
            } else if(klass == double.class ){
                return "Double.toString";
            } else if( klass == char.class ) {
                return "String.valueOf";
            } else {
                // Any other type, including the blob class, has no string conversion and is
                // rejected here.
                throw new AustinException((new StringBuffer("Unexpected type received: ")).append(klass.getName()).toString());
            }
        }
    }

    /**  Returns the Java type corresponding to the database type received,
     * same thing as invoking getJavaTypeFromDbType(dbtype,null);
     * @param dbType the database type to convert; one of "number_str",
     *        "number", "char", "char_str", "date", "varchar2" or "blob"
     * @return the corresponding Java type
     */
    static Class getJavaTypeFromDbType(String dbType)
        throws AustinException {
        return getJavaTypeFromDbType(dbType, null);
    }

    /**  Determines, based on the database type, the corresponding
     * generic Java datatype.
     * @param dbType the database type of the field
     * @param length the "precision,scale" attribute; required for "number",
     *        and the length for "char"
     * @return the type of the corresponding Java reference.
     */
    static Class getJavaTypeFromDbType(String dbType, String length) throws AustinException {
        Class klass;

        if( dbType.equals("number_str")) {
            if(stringClass==null) stringClass = loadClass("[Ljava.lang.String;",false);
            klass = stringClass;
        } else if( dbType.equals("number")) {
            if( length == null ) {
            throw new AustinException("got number as db type, but no 'length' attribute to qualify it");
            }
            // A missing precision becomes 9 and a missing scale becomes 0. Text that is not a
            // number throws NumberFormatException.
            int nPaLength[] = parseLength(length);
            // Precision must be 1 to 38, and scale must be 0 to precision.
            if (nPaLength[0] < 1 || nPaLength[0] > 38 ||
                nPaLength[1] < 0 || nPaLength[1] > nPaLength[0] ) {
            throw new AustinException((new StringBuffer("Error in length attribute out-of-bounds; must be (]0,9],[0,9]), got:  ")).append(length).toString());
            }

            // Any positive scale gives double, for example "10,2". With no scale, more than 9
            // digits gives long ("12,0") and up to 9 digits gives int ("9").
            if( nPaLength[1] > 0 ) {
                klass = double.class;
            } else if( nPaLength[0] > 9 ) {
                klass = long.class;
            } else { // up to 9 digits
                klass = int.class;
            }
        } else if( dbType.equals("char") ) {
            int length2 = 1;
            if( length != null && !length.equals("") ) {
                //assumes the length is in decimal digits
                length2 = Integer.parseInt(length);
            }

            // A null or empty length counts as 1, so it maps to char. "20" maps to String.
            if( length2 == 1 ) {
                klass = char.class;
            } else {
                //make the assumption that 1 byte per char for now...
                if(stringClass==null) stringClass = loadClass("[Ljava.lang.String;",false);
                klass = stringClass;
            }
        } else if( dbType.equals("char_str")) {
            if(stringClass==null) stringClass = loadClass("[Ljava.lang.String;",false);
            klass = stringClass;
        } else if( dbType.equals("date") ) {
            if(dateClass==null) dateClass = loadClass("[Ljava.util.Date;",false);
            klass = dateClass;
        } else if( dbType.equals("varchar2") ) {
            if(stringClass==null) stringClass = loadClass("[Ljava.lang.String;",false);
            klass = stringClass;
        } else if( dbType.equals("blob") ) {
            if(blobClass==null) blobClass = loadClass("[Loracle.sql.BLOB;",false);
            klass = blobClass;
        } else {
            throw new AustinException((new StringBuffer("Invalid sql type '")).append(dbType).append('\'').toString());
        }

        return klass;
    }

    /*  Parses the "precision,scale" string received and returns the precision
     * and the scale in a two-element array, trimming spaces around each value.
     * Missing values default to 9 and 0.
     */
    private static final int[] parseLength(String length) {
        //populates with default parameters
        int nPaRet[] = {9, 0};
        // An empty string yields no tokens and keeps {9, 0}. " 10 , 2 " yields {10, 2}. A third
        // token overflows the two-element array and throws ArrayIndexOutOfBoundsException.
        StringTokenizer st = new StringTokenizer(length, ",");
        int i=0;
        while( st.hasMoreTokens() ) {
            nPaRet[i++] = Integer.parseInt(st.nextToken().trim());
        }
        return nPaRet;
    }

    /**  Loads a class and returns it; throws NoClassDefFoundError if the class
     * was not found.
     * @param className the name of the class to load
     * @param elementType false to return the component type of the array class
     */
    static Class loadClass(String className, boolean elementType ) {
      try {
        // Class.forName also initializes the class it loads.
        Class klass = Class.forName(className);
        if(!elementType) {
          // Get the element type of the array class...
          klass = klass.getComponentType();
        }
        return klass;
      } catch(ClassNotFoundException cne) {
        String msg = cne.getMessage();
        // Rethrown as an Error, so callers need not declare a checked exception when a class
        // cannot be found.
        throw new NoClassDefFoundError(msg);
      }
    }

}
