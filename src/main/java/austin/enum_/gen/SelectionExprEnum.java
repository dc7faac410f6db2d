/*
 * Defines the sixteen keywords and comparison operators of a selection expression as shared
 * instances, each holding a database code, a fixed display string and an integer value. Unlike the
 * localized enums, labels here are plain strings held in nonLocalizedStrValues, so no
 * AustinContext is needed to read or match them. Two static blocks build three lookup maps, from
 * code, from integer and from display string, each returning null on a miss. newDropDown offers
 * the display strings as labels and the codes as values, and getEnumFromStrValue maps a display
 * string such as ">=" straight back to its instance.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

 public final class SelectionExprEnum extends NonLocalizedEnum
 {
          /**
           * Index i here, in nonLocalizedStrValues and in intValues all describe enums[i]; the
           * three arrays must keep the same length and order.
           */
          public static final String[] dbNames = new String[]
          {
               "CONTAINS",
               "BEGINSWITH",
               "ENDSWITH",
               "ISEMPTY",
               "NOT",
               "AND",
               "OR",
               "NULL",
               "TRUE",
               "FALSE",
               "EQ",
               "NE",
               "GT",
               "GE",
               "LT",
               "LE"
          };

          /**
           * Matches dbNames for indices 0 to 9, but for 10 to 15 holds operator symbols instead of
           * codes, e.g. index 13 has code "GE" and display string ">=".
           */
          public static final String[] nonLocalizedStrValues = new String[]
          {
               "CONTAINS",
               "BEGINSWITH",
               "ENDSWITH",
               "ISEMPTY",
               "NOT",
               "AND",
               "OR",
               "NULL",
               "TRUE",
               "FALSE",
               "=",
               "!=",
               ">",
               ">=",
               "<",
               "<="
          };

          public static final int[] intValues = new int[]
          {
               0,
               1,
               2,
               3,
               4,
               5,
               6,
               7,
               8,
               9,
               10,
               11,
               12,
               13,
               14,
               15
          };

          /**
           * Initialized after the arrays it reads because static fields run in textual order; each
           * instance receives the display string rather than a message index.
           */
          private static final SelectionExprEnum[] enums = new SelectionExprEnum[]
          {
               new SelectionExprEnum( dbNames[0], nonLocalizedStrValues[0], intValues[0]),
               new SelectionExprEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1]),
               new SelectionExprEnum( dbNames[2], nonLocalizedStrValues[2], intValues[2]),
               new SelectionExprEnum( dbNames[3], nonLocalizedStrValues[3], intValues[3]),
               new SelectionExprEnum( dbNames[4], nonLocalizedStrValues[4], intValues[4]),
               new SelectionExprEnum( dbNames[5], nonLocalizedStrValues[5], intValues[5]),
               new SelectionExprEnum( dbNames[6], nonLocalizedStrValues[6], intValues[6]),
               new SelectionExprEnum( dbNames[7], nonLocalizedStrValues[7], intValues[7]),
               new SelectionExprEnum( dbNames[8], nonLocalizedStrValues[8], intValues[8]),
               new SelectionExprEnum( dbNames[9], nonLocalizedStrValues[9], intValues[9]),
               new SelectionExprEnum( dbNames[10], nonLocalizedStrValues[10], intValues[10]),
               new SelectionExprEnum( dbNames[11], nonLocalizedStrValues[11], intValues[11]),
               new SelectionExprEnum( dbNames[12], nonLocalizedStrValues[12], intValues[12]),
               new SelectionExprEnum( dbNames[13], nonLocalizedStrValues[13], intValues[13]),
               new SelectionExprEnum( dbNames[14], nonLocalizedStrValues[14], intValues[14]),
               new SelectionExprEnum( dbNames[15], nonLocalizedStrValues[15], intValues[15])
          };

          /**
           * Each constant equals its instance's array index and int value, e.g. GE is 13 and
           * enums[13] carries int value 13.
           */
          public static final int CONTAINS = 0;
          public static final int BEGINSWITH = 1;
          public static final int ENDSWITH = 2;
          public static final int ISEMPTY = 3;
          public static final int NOT = 4;
          public static final int AND = 5;
          public static final int OR = 6;
          public static final int NULL = 7;
          public static final int TRUE = 8;
          public static final int FALSE = 9;
          public static final int EQ = 10;
          public static final int NE = 11;
          public static final int GT = 12;
          public static final int GE = 13;
          public static final int LT = 14;
          public static final int LE = 15;

          public static final SelectionExprEnum CONTAINS_ENUM = enums[0];
          public static final SelectionExprEnum BEGINSWITH_ENUM = enums[1];
          public static final SelectionExprEnum ENDSWITH_ENUM = enums[2];
          public static final SelectionExprEnum ISEMPTY_ENUM = enums[3];
          public static final SelectionExprEnum NOT_ENUM = enums[4];
          public static final SelectionExprEnum AND_ENUM = enums[5];
          public static final SelectionExprEnum OR_ENUM = enums[6];
          public static final SelectionExprEnum NULL_ENUM = enums[7];
          public static final SelectionExprEnum TRUE_ENUM = enums[8];
          public static final SelectionExprEnum FALSE_ENUM = enums[9];
          public static final SelectionExprEnum EQ_ENUM = enums[10];
          public static final SelectionExprEnum NE_ENUM = enums[11];
          public static final SelectionExprEnum GT_ENUM = enums[12];
          public static final SelectionExprEnum GE_ENUM = enums[13];
          public static final SelectionExprEnum LT_ENUM = enums[14];
          public static final SelectionExprEnum LE_ENUM = enums[15];

          /**
           * Both maps must be assigned before the static block below uses them, which textual
           * order guarantees.
           */
          private static Map dbNameToEnum = new HashMap();
          private static Map intValueToEnum = new HashMap();

          static
          {
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    dbNameToEnum.put( dbNames[i], enums[i] );
               } // for dbNames.length

               // Counts with dbNames.length while reading intValues; the int becomes a string key,
               // so 13 is stored under "13".
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    intValueToEnum.put( "" + intValues[i], enums[i] );
               } // for dbNames.length
          } // init

          /**
           * Declared after the first static block but before the one that fills it, so it is
           * already a HashMap when that block runs.
           */
          private static Map strValueToEnum = new HashMap();

          static
          {
               // Keys on the display string, not the code, so "=" maps to EQ_ENUM while "EQ" is
               // absent from this map.
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    strValueToEnum.put( nonLocalizedStrValues[i], enums[i] );
               } // for dbNames.length
          } // init

          public static final SelectInputCtrl newDropDown( AustinContext austinContext, String name )
          {
                  return newDropDown( austinContext, name, null );
          } // newDropDown

          public static final SelectInputCtrl newDropDown( AustinContext austinContext, String name, String value )
          {
                  // Labels come from the fixed display strings, so the context is passed only to
                  // the control itself; label i and code i refer to the same instance, e.g. option
                  // ">=" carries value "GE".
                  SelectInputCtrl newDropDown = new SelectInputCtrl( austinContext, name, getStrValues(), getDbNames() );
                  if ( value != null )
                  {
                        newDropDown.setValue( value );
                  } // if we have a value
                  return newDropDown;
          } // newDropDown

          /**
           * Returns the class's own array, not a copy.
           */
          public static final SelectionExprEnum[] getEnums()
          {
                return enums;
          } // getEnums

          public static final String[] getDbNames()
          {
                return dbNames;
          } // getDbNames

          public static final int[] getIntValues()
          {
                return intValues;
          } // getIntValues

          public static final SelectionExprEnum getEnumFromDbName( String dbName )
          {
                // Exact match on the code; e.g. "NE" gives NE_ENUM, and an unknown or null code
                // gives null.
                return ( SelectionExprEnum )dbNameToEnum.get( dbName );
          } // getEnumFromDbName

          public static final SelectionExprEnum getEnumFromIntValue( int intValue )
          {
                // Uses the same string key as the static block, so 15 becomes "15" and yields
                // LE_ENUM; ints outside 0 to 15 give null.
                return ( SelectionExprEnum )intValueToEnum.get( "" + intValue );
          } // getEnumFromIntValue

          public static final String[] getStrValues()
          {
                // Returns the shared nonLocalizedStrValues array itself rather than building a new
                // one.
                return nonLocalizedStrValues;
          } // getStrValues

          public static final SelectionExprEnum getEnumFromStrValue( String str )
          {
                // Unlike the localized enums this returns null on a miss instead of throwing; e.g.
                // "<=" gives LE_ENUM, but "LE" gives null because only display strings are keys.
                return ( SelectionExprEnum )strValueToEnum.get( str );
          } // getEnumFromStrValue


          /**
           * Private, so the sixteen instances in enums are the only ones.
           */
          private SelectionExprEnum( String dbName, String nonLocalizedStrValue, int intValue )
          {
                  super( dbName, nonLocalizedStrValue, intValue );
          } // SelectionExprEnum constructor

 } // class SelectionExprEnum
