/*
 * Defines a one-value enumeration of sequence types, holding a single shared instance with its
 * database code, message index and integer value. The instance is built from three one-element
 * parallel arrays and registered by code and by integer in a static block, so stored values can be
 * read back. Its label comes from the AustinContext each time, both for newDropDown's single
 * choice and for getEnumFromStrValue's match.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

 public final class SequenceTypeEnum extends austin.enum_.Enum
 {
          /**
           * Any added entry must go at the same index here, in strIndices, in intValues and in
           * enums, since all are read by position.
           */
          public static final String[] dbNames = new String[]
          {
               "AUTO_INCREMENT_INTEGER"
          };

          public static final int[] strIndices = new int[]
          {
               ResourceList.SEQUENCETYPEENUM_ENUM_STR_AUTO_INCREMENT_INTEGER
          };

          public static final int[] intValues = new int[]
          {
               0
          };

          /**
           * Built after the arrays because static fields initialize in textual order.
           */
          private static final SequenceTypeEnum[] enums = new SequenceTypeEnum[]
          {
               new SequenceTypeEnum( dbNames[0], strIndices[0], intValues[0])
          };

          /**
           * Equals the array index and the int value of the one instance.
           */
          public static final int AUTO_INCREMENT_INTEGER = 0;

          public static final SequenceTypeEnum AUTO_INCREMENT_INTEGER_ENUM = enums[0];

          private static Map dbNameToEnum = new HashMap();
          private static Map intValueToEnum = new HashMap();

          /**
           * Both maps are assigned before this block because they appear earlier in the text; the
           * int key is stored as the string "0".
           */
          static
          {
               for ( int i = 0; i < dbNames.length; i++ )
               {
                    dbNameToEnum.put( dbNames[i], enums[i] );
               } // for dbNames.length

               for ( int i = 0; i < dbNames.length; i++ )
               {
                    intValueToEnum.put( "" + intValues[i], enums[i] );
               } // for dbNames.length
          } // init

          public static final SelectInputCtrl newDropDown( AustinContext austinContext, String name )
          {
                  return newDropDown( austinContext, name, null );
          } // newDropDown

          /**
           * The control gets one label and the code "AUTO_INCREMENT_INTEGER" at the same position;
           * setValue is only called when a value is given.
           */
          public static final SelectInputCtrl newDropDown( AustinContext austinContext, String name, String value )
          {
                  SelectInputCtrl newDropDown = new SelectInputCtrl( austinContext, name, getStrValues( austinContext ), getDbNames() );
                  if ( value != null )
                  {
                        newDropDown.setValue( value );
                  } // if we have a value
                  return newDropDown;
          } // newDropDown

          /**
           * Returns the class's own array, not a copy.
           */
          public static final SequenceTypeEnum[] getEnums()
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

          public static final SequenceTypeEnum getEnumFromDbName( String dbName )
          {
                // Only the exact string "AUTO_INCREMENT_INTEGER" finds the instance; any other
                // code or null gives null.
                return ( SequenceTypeEnum )dbNameToEnum.get( dbName );
          } // getEnumFromDbName

          public static final SequenceTypeEnum getEnumFromIntValue( int intValue )
          {
                // 0 becomes "0" and returns AUTO_INCREMENT_INTEGER_ENUM; every other int gives
                // null.
                return ( SequenceTypeEnum )intValueToEnum.get( "" + intValue );
          } // getEnumFromIntValue

          /**
           * Builds a new one-element array per call with the label the context returns for the
           * single message index.
           */
          public static final String[] getStrValues( AustinContext austinContext )
          {
                String[] strValues = new String[strIndices.length];
                for ( int i = 0; i < strIndices.length; i++ )
                {
                       strValues[i] = austinContext.getMessage( strIndices[i], null );
                } // for strIndices.length
                return strValues;
          } // getStrValues

          /**
           * Compares str with the single fetched label; a null or different string throws
           * AustinException built from the not-found message with str as its argument.
           */
          public static final SequenceTypeEnum getEnumFromStrValue( AustinContext austinContext, String str )
          throws AustinException
          {
                for ( int i = 0; i < strIndices.length; i++ )
                {
                        if ( austinContext.getMessage( strIndices[i], null ).equals( str ) )
                     {
                          return enums[i];
                     } // if the localized string matches
                } // for the length of our strIndices
                throw new AustinException( austinContext.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{str} ) );
          } // getEnumFromStrValue


          /**
           * Private, so the instance in enums is the only one.
           */
          private SequenceTypeEnum( String dbName, int strIndex, int intValue )
          {
                  super( dbName, strIndex, intValue );
          } // SequenceTypeEnum constructor

 } // class SequenceTypeEnum
