/*
 * Holds one typed attribute value and converts it between text, Java values and database columns.
 * An instance's basic type is reduced by getDbTypeFor to one of four storage kinds (number,
 * integer, string, date). The methods mostly read the field for that kind, with Double.MIN_VALUE,
 * Long.MIN_VALUE, an empty string or a null date standing for null. Values are built from strings
 * through setValue or from row objects through the four-argument constructor, and are written back
 * with the populate methods; compareTo, equals, hashCode and toString all dispatch on the same
 * storage kind. Static helpers give column names and SQL fragments for each kind, and a per-thread
 * DateContext parses and formats dates.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.context.common.DateContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCabCategoryAttributes;
import austin.gendb.GenCtgItaItemAttributes;
import austin.gendb.GenOrgOgaOrgAttributes;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

import ixvitor.common.MemoryMonitor;

/**
 * AttrValue is the base class for a "value" of a catalog
 * attribute.  A catalog attribute has a "value".  Furthermore,
 * a catalog instance also has a "value".  So a catalog attribute
 * value is the value of a type of attribute for a given catalog.  A
 * catalog instance attribute value is the value of a given attribute
 * for a specific item (an instance) of that catalog.
 * <br><br>
 * This class serves as the value for either the category or catalog
 * instance attributes.  This also serves as the value for a portal,
 * organizational or general attribute value.
 */
public final class AttrValue
        implements Cloneable, Comparable {
    //used in cvs repository to keep note of version of file
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/cyvalor/common/AttrValue.java#9 $";

    //the cvs tag name for this class (remember: no '.' in tag names)
    private static final String cvsTagName = "$Name:  $";
    //used to assist with c'tor and dtor logging
    private static final String CLASSNAME = AttrValue.class.getName();

    /**
     * Bit in flags set by the non-strict string constructor when setValue rejects the text; the
     * raw text is then kept as the string value and isNull reports false.
     */
    private static final int
            FAILED_TYPE_CONVERSION_FLAG = 2;

    /**
     * Eight shared null values, one per storage kind for each setting of the really-null flag;
     * getAttrValue hands out these same objects, and isReallyNullHackSet recognises the second
     * four only by identity, so a copy or a freshly built null value never counts as one of them.
     */
    private static final AttrValue
            NULL_NUMBER_ATTRVALUE = new AttrValue(BasicTypeEnum.NUMBER_ENUM),
            NULL_INTEGER_ATTRVALUE = new AttrValue(BasicTypeEnum.INTEGER_ENUM),
            NULL_STRING_ATTRVALUE = new AttrValue(BasicTypeEnum.STRING_ENUM),
            NULL_DATE_ATTRVALUE = new AttrValue(BasicTypeEnum.DATE_ENUM),
            NULL_NUMBER_ATTRVALUE_IS_REALLY_NULL_HACK_SET = new AttrValue(BasicTypeEnum.NUMBER_ENUM),
            NULL_INTEGER_ATTRVALUE_IS_REALLY_NULL_HACK_SET = new AttrValue(BasicTypeEnum.INTEGER_ENUM),
            NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET = new AttrValue(BasicTypeEnum.STRING_ENUM),
            NULL_DATE_ATTRVALUE_IS_REALLY_NULL_HACK_SET = new AttrValue(BasicTypeEnum.DATE_ENUM);

    /**
     * Returns the shared null value for the storage kind of bte, without the really-null marking.
     */
    public static final AttrValue getAttrValue(BasicTypeEnum bte) {
        return (getAttrValue(bte, false));
    }

    public static final AttrValue getAttrValue(BasicTypeEnum bte, boolean isReallyNullFlagSet) {
        // Any storage number other than 1 to 4 falls to the default branch below and yields the
        // string null value.
        DbTypeEnum dte = getDbTypeFor(bte);

        // db type numbers: 1 = number, 2 = integer, 3 = varchar2, 4 = date
        AttrValue avalue = null;
        // The flag only selects which set of four shared instances is returned; both sets hold the
        // same null content and differ only in identity.
        if (!isReallyNullFlagSet)
            switch (dte.num) {
                case 1:
                    avalue = NULL_NUMBER_ATTRVALUE;
                    break;
                case 2:
                    avalue = NULL_INTEGER_ATTRVALUE;
                    break;
                case 3:
                    avalue = NULL_STRING_ATTRVALUE;
                    break;
                case 4:
                    avalue = NULL_DATE_ATTRVALUE;
                    break;
                default:
                    avalue = NULL_STRING_ATTRVALUE;
                    break;
            }
        else
            switch (dte.num) {
                case 1:
                    avalue = NULL_NUMBER_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
                    break;
                case 2:
                    avalue = NULL_INTEGER_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
                    break;
                case 3:
                    avalue = NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
                    break;
                case 4:
                    avalue = NULL_DATE_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
                    break;
                default:
                    avalue = NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET;
                    break;
            }

        return (avalue);
    }

    /**
     * Counts live instances per class name in the memory monitor; finalize decrements the same
     * counter when the collector reclaims the object.
     */
    private final void _init() {
        MemoryMonitor.getAustinCounter().increment(AttrValue.CLASSNAME);
    }

    public final void finalize() {
        MemoryMonitor.getAustinCounter().decrement(AttrValue.CLASSNAME);
    }

    /**
     * True only for values built by the non-strict string constructor whose text failed to
     * convert.
     */
    public final boolean didTypeConversionFail() {
        return (isFlagSet(FAILED_TYPE_CONVERSION_FLAG));
    }

    /**
     * Reports whether an AttrValue can be built from the row object by constructing one and
     * discarding it; any exception maps to false.
     */
    public final static boolean isValid(AustinContext actx, BasicTypeEnum basic_type, GenCtgItaItemAttributes ita) {
        boolean worked = false;
        try {
            new AttrValue(basic_type, ita);
            worked = true;
        } catch (Exception e) {
            worked = false;
        }

        return (worked);
    }

    /**
     * Uses the strict constructor, so text that setValue rejects, such as "abc" for a type stored
     * as a number, makes this return false.
     */
    public final static boolean isValid(AustinContext actx, BasicTypeEnum basic_type, String strVal) {
        boolean worked = false;
        try {
            new AttrValue(strVal, basic_type);
            worked = true;
        } catch (Exception e) {
            worked = false;
        }

        return (worked);
    }

    //
    //
    //  Member Data & Attributes
    //
    //
    private BasicTypeEnum _basic_type;

    /**
     * Storage for number-kind values; Double.MIN_VALUE marks null.
     */
    private double _doubleAttr;
    /**
     * Storage for integer-kind values; Long.MIN_VALUE marks null.
     */
    private long _longAttr;
    /**
     * Storage for date-kind values; a null reference marks null.
     */
    private Date _dateAttr;
    /**
     * Storage for string-kind values and for the raw text after a failed conversion; null here
     * while m_hmDataFragments is set means the text still has to be joined from fragments.
     */
    private String _stringAttr;

    /**
     * Fragments keyed by their index as a decimal string ("0", "1", ...), filled by addRowFragment
     * and merged on first read by getValueString.
     */
    private HashMap m_hmDataFragments;

    /**
     * Bit set of status flags; resetFields clears it and only setFlag adds bits.
     */
    private int flags;

    /**
     * Identity test against the four shared really-null instances from getAttrValue(bte, true);
     * the content is not examined.
     */
    public final boolean isReallyNullHackSet() {
        boolean retval = false;

        if (this == NULL_NUMBER_ATTRVALUE_IS_REALLY_NULL_HACK_SET
                || this == NULL_INTEGER_ATTRVALUE_IS_REALLY_NULL_HACK_SET
                || this == NULL_STRING_ATTRVALUE_IS_REALLY_NULL_HACK_SET
                || this == NULL_DATE_ATTRVALUE_IS_REALLY_NULL_HACK_SET)
            retval = true;

        return (retval);
    }

    private final void setFlag(int flag) {
        this.flags |= flag;
    }

    private final boolean isFlagSet(int flag) {
        boolean isFlagSet = false;
        // All bits in flag must be set, not just any of them; with the single flag value 2 this is
        // a plain bit test.
        if ((this.flags & flag) == flag) {
            isFlagSet = true;
        }
        return (isFlagSet);
    }

    //
    //
    //  Type of Attribute (Basic, Db and Value)
    //
    //

    /**
     * Synonamous with <code>compareTo(theValue, false)</code> (see
     * {@link #compareTo(Object theValue, boolean ignoreCase)}).
     */
    public final int compareTo(Object theValue) {
        return (compareTo(theValue, false));
    }

     //
    //    Yus, I know this will only compare AttrValue(s) but you shouldn't
    // be comparing anything to this but an AttrValue!
    //
    /**
     * Returns the result of comparing this AttrValue with that value (they
     * will be casted as AttrValue(s)).  See
     * {@link java.lang.Comparable#compareTo(Object)}.  This method will
     * assume that they are in the same units and based on that, determine
     * which value is 'smaller'.  If the type is of 'String', then
     * <code>ignoreCase</code> selects a case-insensitive comparison.
     * <br><br>
     * This casts the Object as an AttrValue and does not do
     * any double type compare tests.
     * @param theValue the AttrValue (I will cast it anyway) to compare.
     * @param ignoreCase true = ignore case, false = do not ignore case (easily
     *  overloaded?  who would do that?  Hopefully not!).
     * @see java.lang.Comparable#compareTo(Object)
     */
    public final int compareTo(Object theValue, boolean ignoreCase) {
        // The cast throws ClassCastException for anything that is not an AttrValue; differing
        // storage kinds then return 1 so they never compare as equal.
        AttrValue value = (AttrValue) theValue;

        //these must be of the same type
        if (getDbType() != value.getDbType())
            return (1);

        //here the types are the same, do they have values?
        if (isNull() && value.isNull()) {
            // Two null values of the same kind are equal, and a null value sorts below any
            // non-null value of that kind.
            return (0);
        } else if (value.isNull()) {
            //that is smaller
            return (1);
        } else if (isNull()) {
            //this is smaller
            return (-1);
        }

        //here we have to do a compare
        switch (getDbType().num) {
            // Numbers compare through Double.compareTo, so -22.0 against 22.0 gives a negative
            // result.
            case 1:
                Double thisDoubleValue = new Double(getValueDouble());
                return (thisDoubleValue.compareTo(new Double(value.getValueDouble())));
            case 2:
                Long thisLongValue = new Long(getValueLong());
                return (thisLongValue.compareTo(new Long(value.getValueLong())));
            case 3:
                // With ignoreCase "B" and "b" compare as 0; without it the case-sensitive order
                // puts "B" before "b".
                if (ignoreCase)
                    return (getValueString().compareToIgnoreCase(value.getValueString()));
                else
                    return (getValueString().compareTo(value.getValueString()));
            case 4:
                // A failed conversion has no date; it sorts below real dates and by its text
                // among other failed values.
                if (getValueDate() == null || value.getValueDate() == null) {
                    if (getValueDate() != null)
                        return (1);
                    if (value.getValueDate() != null)
                        return (-1);
                    return (getValueString().compareTo(value.getValueString()));
                }
                return (getValueDate().compareTo(value.getValueDate()));
            default:
                return (1);
        }
    }

    public final boolean isNull() {
        // A failed conversion counts as non-null so its raw text takes part in equals, compareTo
        // and toString instead of reading as empty.
        if (didTypeConversionFail())
            return (false);

        switch (getDbType().num) {
            case 1:
                // Nullness is read from the sentinel in the field for this kind only; the other
                // fields are ignored.
                return (isDoubleNull(getValueDouble()));
            case 2:
                return (isLongNull(getValueLong()));
            case 3:
                // String values are null when StringUtils.isEmpty holds on getValueString, which
                // returns "" for a missing string, so a null and an empty string are treated
                // alike.
                return (StringUtils.isEmpty(getValueString()));
            case 4:
                boolean retval = false;

                if (getValueDate() == null)
                    retval = true;

                return (retval);
            default:
                return (true);
        }
    }

    //
    //  Set the value fields
    //

    private final void setValueNumeric(double numericValue) {
        // For the integer kind the double is truncated into the long field, so 12.9 becomes 12 and
        // -3.7 becomes -3, while the Double.MIN_VALUE null sentinel becomes Long.MIN_VALUE instead
        // of truncating to 0; every other kind, including a null type, stores the double
        // unchanged.
        if (getDbType() != null && DbTypeEnum.INTEGER_ENUM == getDbType()) {
            //if the value is MIN_VALUE, then it is NULL
            if (numericValue != Double.MIN_VALUE) {
                Double aDouble = new Double(numericValue);
                setValueLong(aDouble.longValue());
            } else {
                setValueLong(Long.MIN_VALUE);
            }
        } else {
            setValueDouble(numericValue);
        }
    }

    private final void setValueDouble(double numericValue) {
        _doubleAttr = numericValue;
    }

    private final void setValueLong(long numericValue) {
        _longAttr = numericValue;
    }

    final void setValueDate(Date dateValue) {
        _dateAttr = dateValue;
    }

    /**
     * Any new string discards pending fragments; a null string clears every field through setNull,
     * so callers that also set a date or number must do so afterwards.
     */
    private final void setValueString(String stringValue) {
        _stringAttr = stringValue;
        m_hmDataFragments = null;

        if (stringValue == null)
            setNull();
    }

    //
    //  Set the Type
    //

    final void setType(BasicTypeEnum basicType) throws AustinException {
        //if the type conversion has failed, do not set the basic type...
        if (didTypeConversionFail())
            return;

        //
        //  If the type is the same, then this method has no operation
        //
        if (getBasicType() == basicType)
            return;

        //
        //  Once set the current basic type (might be same process over again)
        // then process the 'type`
        //
        _basic_type = basicType;

        // Returns early if conversion failed or the type is unchanged; otherwise each branch saves
        // the field its new kind needs, clears everything with setNull and writes the saved value
        // back, so the number kind carries over only the double field and fields of other kinds
        // are dropped.
        switch (getDbType().num) {
            case 1:
                double doubleData = getValueDouble();
                setNull();
                setValueNumeric(doubleData);
                break;
            // Prefers an existing long and falls back to the double only when the long is null;
            // setValueNumeric then truncates it, so a number-kind 5.7 retyped to an integer kind
            // becomes 5.
            case 2:
                long longData = getValueLong();
                double newDouble = getValueDouble();
                setNull();

                if (longData != Long.MIN_VALUE)
                    setValueNumeric(longData);
                else
                    setValueNumeric(newDouble);

                break;
            case 3:
                String stringData = getValueString();
                setNull();
                setValueString(stringData);
                break;
            case 4:
                Date dateData = getValueDate();
                setNull();
                setValueDate(dateData);
                break;
        }// end switch
    }// end setType

    /**
     * Puts every field at its null sentinel; the basic type and flags are left as they are.
     */
    private final void setNull() {
        _stringAttr = null;
        m_hmDataFragments = null;

        _longAttr = Long.MIN_VALUE;
        _doubleAttr = Double.MIN_VALUE;
        _dateAttr = null;
    }

    //
    //  Set Attribute Fields
    //
    //      value is String input but the type of the cat attr will be determined
    // by checking the dbType, of course the dbType of the AttrVal must be the
    // same as the dbType as the cat'attr or bad stuff could happen...

    private final void setValue(String value)
            throws AustinException {
        //dbType is appropriate for the value...
        switch (getDbType().num) {
            // Parses straight into the double field, so "22.03" stores 22.03; text
            // Double.parseDouble rejects raises AustinException carrying that text.
            case 1:
                if (StringUtils.isEmpty(value))
                    setNull();
                else {
                    try {
                        _doubleAttr = Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        throw new AustinException("Invalid Number: [" + value.toString() + ']');
                    }
                }
                break;
            case 2:
                if (StringUtils.isEmpty(value))
                    setNull();
                else {
                    try {
                        // Long.parseLong accepts only whole numbers, so "22.0" is rejected here
                        // for an integer kind.
                        _longAttr = Long.parseLong(value);
                    } catch (NumberFormatException e) {
                    	throw new AustinException("Invalid Number: [" + value.toString() + ']');
                    }
                }
                break;
            case 3:
                // Flag types accept only true or false in any letter case and store them
                // upper-cased, so "true" becomes "TRUE"; any other non-empty text throws.
                if (getBasicType() == BasicTypeEnum.FLAG_ENUM) {
                    if (value == null || value.length() == 0)
                        setNull();
                    else if ("TRUE".equalsIgnoreCase(value))
                        setValueString("TRUE");
                    else if ("FALSE".equalsIgnoreCase(value))
                        setValueString("FALSE");
                    else
                        throw new AustinException("Invalid value specified for flag attribute");
                }
                else
                    setValueString(value);
                break;
            case 4:
                DateContext dateContext;
                Date ddate = null;

                if (value == null || value.equals(""))
                    ddate = null;
                else {
                    // Tries four DateContext parsers in turn, moving on only when the previous one
                    // throws or, for the last two, returns null; AustinException is raised only
                    // when all four fail.
                    dateContext = (DateContext) m_dateContext.get();
                    try {
                        ddate = dateContext.parseCurrentDateTime(value);
                    } catch (Throwable t) {
                        try {
                            ddate = dateContext.parseDate(value);
                        } catch (Exception e1) {
                            ddate = dateContext.checkDate(value, null);
                            if (ddate == null)
                                ddate = dateContext.checkDateTime(value, null);
                            if (ddate == null) {
                            	throw new AustinException("Error Formating Date");
                            }
                        }
                    }// end catch
                }
                // Null or empty text leaves the date null, which isNull reports as a null value.
                _dateAttr = ddate;
                break;
        }
    }


    /**
     * Clears all three value columns first so only the column matching this value's kind is
     * filled; a null value writes its sentinel, for example Long.MIN_VALUE for an integer kind.
     */
    public final void populateIta(GenCtgItaItemAttributes ita) {
        ita.setValueString(null);
        ita.setValueNumeric(Double.MIN_VALUE);
        ita.setValueDate(null);

        switch (getDbType().num) {
            case 1:
                ita.setValueNumeric(getValueDouble());
                break;
            case 2:
                ita.setValueNumeric(getValueLong());
                break;
            case 3:
                // Surrounding blanks are trimmed, but text that trims to nothing is written
                // untrimmed, so "  " stays "  " while " ab " becomes "ab".
                String ss = getValueString().trim();
                if (ss.length() == 0)
                    ita.setValueString(getValueString());
                else
                    ita.setValueString(ss);
                break;
            case 4:
                ita.setValueDate(getValueDate());
                break;
        }// end switch
    }// end populateIta

    /**
     * Same column clearing and dispatch as populateIta, without trimming string values.
     */
    public final void populateCab(GenCtgCabCategoryAttributes cab) {
        cab.setValueString(null);
        cab.setValueNumeric(Double.MIN_VALUE);
        cab.setValueDate(null);

        switch (getDbType().num) {
            case 1:
                cab.setValueNumeric(getValueDouble());
                break;
            case 2:
                cab.setValueNumeric(getValueLong());
                break;
            case 3:
                cab.setValueString(getValueString());
                break;
            case 4:
                cab.setValueDate(getValueDate());
                break;
        }// end switch
    }// end populateCab

    /**
     * Same column clearing and dispatch as populateCab, through the organisation row's setters.
     */
    public final void populateOga(GenOrgOgaOrgAttributes oga) {
        oga.setStringValue(null);
        oga.setNumericValue(Double.MIN_VALUE);
        oga.setDateValue(null);

        switch (getDbType().num) {
            case 1:
                oga.setNumericValue(getValueDouble());
                break;
            case 2:
                oga.setNumericValue(getValueLong());
                break;
            case 3:
                oga.setStringValue(getValueString());
                break;
            case 4:
                oga.setDateValue(getValueDate());
                break;
        }// end switch
    }// end populateOga


    //
    //  Other Methods
    //

    public final int hashCode() {
        // Hashes the plain text form, so every null value hashes as "", and a number-kind 22.0
        // ("22.0") and an integer-kind 22 ("22") hash differently.
        return (getSimpleValueString().hashCode());
    }

    /**
     * StringBuffer.append gives the Double.toString and Long.toString forms and Date.toString for
     * dates, unlike toString, which uses the configured number and date formats; null values give
     * "".
     */
    public final String getSimpleValueString() {
        if (isNull())
            return ("");

        switch (getDbType().num) {
            case 1:
                return (new StringBuffer().append(getValueDouble()).toString());
            case 2:
                return (new StringBuffer().append(getValueLong()).toString());
            case 3:
                return (getValueString());
            case 4:
                return (new StringBuffer().append(getValueDate()).toString());
            default:
                return ("");
        }// end switch
    }

    /**
     * Takes an AttrValue parameter, so it overloads Object.equals rather than overriding it;
     * callers holding only an Object reference reach Object.equals instead.
     */
    public final boolean equals(AttrValue attrvalue) {
        //if they aren't of the same type, they arn't equal...
        if (getDbType() != attrvalue.getDbType())
            return (false);

        //isNull() will take care of checking typeConversionFailure
        if (isNull() || attrvalue.isNull())
            return ((isNull() && attrvalue.isNull()));

        switch (getDbType().num) {
            case 1:
                // Numbers compare with ==, so two values parsed from the same text are equal.
                return (getValueDouble() == attrvalue.getValueDouble());
            case 2:
                return (getValueLong() == attrvalue.getValueLong());
            case 3:
                return (getValueString().equals(attrvalue.getValueString()));
            case 4:
                // A failed conversion has no date; it equals only a failed value of the same text.
                if (getValueDate() == null || attrvalue.getValueDate() == null)
                    return (getValueDate() == attrvalue.getValueDate()
                            && getValueString().equals(attrvalue.getValueString()));
                return (getValueDate().equals(attrvalue.getValueDate()));
            default:
                return (false);
        }// end switch
    }


    /**
     * Returns the numerical value of the AttributeValue.
     *
     * @return double
     */
    public final double getValueDouble() {
        return (_doubleAttr);
    }

    /**
     * Returns the numerical value of the AttributeValue.
     *
     * @return long
     */
    public final long getValueLong() {
        return (_longAttr);
    }

    public final Date getValueDate() {
        return (_dateAttr);
    }


    /**
     * Returns the String value of the AttributeValue.
     *
     * @return String the string value of the attribute value.
     */
    public final String getValueString() {
        // Joining happens only on the first read after fragments were added: setValueString stores
        // the result and drops the map, so later reads return the cached text.
        if (!didTypeConversionFail()) {
            if (_stringAttr == null && m_hmDataFragments != null) {
                // every fragment after the first repeats the first 256 characters
                int size = m_hmDataFragments.size();
                StringBuffer sbCombineString = new StringBuffer();
                String strDataFragment;
                // With fragments of 300 and 400 characters the result is all 300 of the first plus
                // the last 144 of the second, 444 in all; indexes must run from 0 to size-1
                // without gaps, and each later fragment needs at least 256 characters for
                // substring to succeed.
                int startIndex = 256;
                for (int i = 0; i < size; i++) {
                    if (i == 0)
                        sbCombineString.append((String) m_hmDataFragments.get(Integer.toString(i)));
                    else {
                        strDataFragment = (String) m_hmDataFragments.get(Integer.toString(i));
                        sbCombineString.append(strDataFragment.substring(startIndex));
                    }
                }
                setValueString(sbCombineString.toString());
            }
        }
        // Never returns null; a missing string reads as "".
        return (_stringAttr != null) ? _stringAttr : "";
    }

    /**
     * Returns the Object (Double, Long, String, Date) value of the AttributeValue.
     *
     * @return Object the value of the attribute value.
     */
    public final Object getValue() {
        // Boxes the field for this kind, giving null for the numeric sentinels and for a missing
        // date; strings come back as "" rather than null.
        switch (getDbType().num) {
            case 1:
                if (getValueDouble() != Double.MIN_VALUE)
                    return (new Double(getValueDouble()));
                else
                    return (null);
            case 2:
                if (getValueLong() != Long.MIN_VALUE)
                    return (new Long(getValueLong()));
                else
                    return (null);
            case 3:
                return (getValueString());
            case 4:
                return (getValueDate());
            default:
                return (null);
        }
    }

    protected final void addRowFragment(String rowFragment, int index) {
        // The first fragment clears the stored string, which runs setNull and also resets the
        // number and date fields; the map is created only afterwards because setValueString nulls
        // it.
        if (m_hmDataFragments == null) {
            this.setValueString(null);
            m_hmDataFragments = new HashMap();
        }
        // A repeated index replaces the earlier fragment.
        m_hmDataFragments.put(Integer.toString(index), rowFragment);
    }

    public final String toString() {
        try {
            // Failed conversions and untyped values print their raw text.
            if (didTypeConversionFail())
                return (getValueString());
            if (getDbType() == null)
                return (new StringBuffer().append(getValueString()).toString());

            String toStr = "";
            switch (getDbType().num) {
                case 1:
                    // Null numbers print as ""; other values go through
                    // Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.
                    if (getValueDouble() == Double.MIN_VALUE)
                        toStr = "";
                    else
                        toStr = Const.NUMBER_FORMAT_DOUBLE_NO_SCIENTIFIC.format(getValueDouble());
                    break;
                case 2:
                    if (getValueLong() == Long.MIN_VALUE)
                        toStr = "";
                    else
                        toStr = Long.toString(getValueLong());
                    break;
                case 3:
                    toStr = (getValueString() != null) ? getValueString() : "";
                    break;
                case 4:
                    // Formats with the DateContext of the calling thread.
                    toStr = ((DateContext) m_dateContext.get()).formatJava4DBDateTimeForAttrValue(getValueDate());
                    break;
                default:
                    toStr = "INVALID VALUE";
                    break;
            }// end switch
            return (toStr);
        } catch (Exception e) {
            // Any exception from the formatters yields this message followed by the raw string.
            return ("Error Converting to String" + getValueString());
        }
    }

    public final DbTypeEnum getDbType() {
        // Folds both a null mapping and INVALID_TYPE_ENUM into null, so callers see only the four
        // valid kinds or null.
        DbTypeEnum dbt = AttrValue.getDbTypeFor(this._basic_type);

        if (dbt == null || dbt == DbTypeEnum.INVALID_TYPE_ENUM)
            return (null);

        return (dbt);
    }

    public final BasicTypeEnum getBasicType() {
        return (_basic_type);
    }

    //
    //
    //    Per-thread date parsing and formatting context
    //
    //
    private static ThreadLocal m_dateContext = new ThreadLocal() {
        // Each thread gets its own DateContext on its first get, so parsing and formatting never
        // share one instance across threads.
        protected final Object initialValue() {
            return new DateContext();
        }
    };

    //
    //
    //  Statics to assist with type/value conversions
    //
    //
    private static final boolean isDbTypeValid(DbTypeEnum dbt) {
        boolean isValid = true;

        // Valid means one of the four storage kinds; INVALID_TYPE_ENUM and null fail.
        if (dbt != DbTypeEnum.NUMBER_ENUM &&
                dbt != DbTypeEnum.INTEGER_ENUM &&
                dbt != DbTypeEnum.VARCHAR2_ENUM &&
                dbt != DbTypeEnum.DATE_ENUM)
            isValid = false;

        return (isValid);
    }

    private static final boolean isIntegerType(BasicTypeEnum t) {
        boolean isValid = false;

        // Basic type numbers 8, 14 and 15 are the same set that getDbTypeFor maps to INTEGER_ENUM;
        // a null type is not an integer type.
        if (t != null)
            switch (t.num) {
                case 8:
                case 15:
                case 14:
                    isValid = true;
                    break;
            }

        return (isValid);
    }


    /**
     * Returns a typed SQL null literal; the integer and number kinds share TO_NUMBER(NULL), and an
     * unlisted kind gives the text "invalid type" rather than an error.
     */
    public static final String getDbNullValueForType(DbTypeEnum dbt) {
        switch (dbt.num) {
            case 4:
                return ("TO_DATE(NULL)");
            case 2:
            case 1:
                return ("TO_NUMBER(NULL)");
            case 3:
                return ("NULL");
        }

        return ("invalid type");
    }

    /**
     * Category sessions (CATTREE_ENUM or CAT_ENUM) get cab_ columns and every other session gets
     * ita_ columns, so a number kind under CAT_ENUM gives "cab_value_numeric"; integer and number
     * share one numeric column.
     */
    public static final String getColumnNameForType(SessionBeanEnum session, DbTypeEnum dbt) {
        String prefix = "ita";
        if (SessionBeanEnum.CATTREE_ENUM == session || SessionBeanEnum.CAT_ENUM == session)
            prefix = "cab";

        switch (dbt.num) {
            case 4:
                return (prefix + "_value_date");
            case 2:
            case 1:
                return (prefix + "_value_numeric");
            case 3:
                return (prefix + "_value_string");
        }

        return ("invalid type");
    }

    public static final String getColumnNameForType(DbTypeEnum dbt) {
        // Uses CTG_ENUM, which selects the ita_ prefix.
        return (getColumnNameForType(SessionBeanEnum.CTG_ENUM, dbt));
    }

    /**
     * Fixed cab_ variant of getColumnNameForType that does not depend on the session.
     */
    public static final String getCABColumnNameForType(DbTypeEnum dbt) {
        switch (dbt.num) {
            case 4:
                return ("cab_value_date");
            case 2:
            case 1:
                return ("cab_value_numeric");
            case 3:
                return ("cab_value_string");
        }

        return ("invalid type");
    }

    /**
     * Upper-case IAT_ column names with the same kind-to-column grouping.
     */
    public static final String getBatchColumnNameForType(DbTypeEnum dbt) {
        switch (dbt.num) {
            case 4:
                return ("IAT_VALUE_DATE");
            case 2:
            case 1:
                return ("IAT_VALUE_NUMERIC");
            case 3:
                return ("IAT_VALUE_STRING");
        }

        return ("invalid type");
    }

    public static final String columnToString(DbTypeEnum dbt, String name) {
        // Renders a column as SQL text: dates with the 'DD-MON-RRRR HH24:MI:SS' mask, strings as
        // the bare column, and every other kind through to_char.
        if (dbt == DbTypeEnum.DATE_ENUM) {
            return ("to_char(" + name + ", 'DD-MON-RRRR HH24:MI:SS')");
        } else if (dbt == DbTypeEnum.VARCHAR2_ENUM) {
            return (name);
        } else
            return ("to_char(" + name + ')');
    }

    public static final String stringToColumnExact(DbTypeEnum dbt, String val) {
        // Dates become a to_date literal with the same mask columnToString uses; the number kind
        // is passed through StringUtils.checkDouble with -1.0 and left unquoted; every other kind,
        // including integer, is escaped and single-quoted.
        if (dbt == DbTypeEnum.DATE_ENUM)
            return ("to_date('" + (val == null ? null : StringUtils.escapeSqlExact(val)) + "', 'DD-MON-RRRR HH24:MI:SS')");
        else if (dbt == DbTypeEnum.NUMBER_ENUM) {
            return (StringUtils.checkDouble(val, -1.0) + "");
        } else
            return ('\'' + StringUtils.escapeSqlExact(val) + '\'');
    }


    /**
     * This method will convert a BasicTypeEnum to a DBTypeEnum.
     *
     * @param basic_type the BasicTypeEnum to convert to a DbTypeEnum
     */
    public static final DbTypeEnum getDbTypeFor(BasicTypeEnum basic_type) {
        // Unlisted basic type numbers and a null type map to INVALID_TYPE_ENUM, which getDbType
        // reports as null.
        DbTypeEnum retval = DbTypeEnum.INVALID_TYPE_ENUM;//just not a valid enum wise

        if (basic_type == null)
            return (retval);

        switch (basic_type.num) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 12:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                retval = DbTypeEnum.VARCHAR2_ENUM;
                break;
            case 2:
            case 10:
            case 11:
                retval = DbTypeEnum.NUMBER_ENUM;
                break;
            case 3:
                retval = DbTypeEnum.DATE_ENUM;
                break;
            case 8:
            case 14:
            case 15:
                retval = DbTypeEnum.INTEGER_ENUM;
                break;
        }//end switch

        return (retval);
    }


    /**
     * Long.MIN_VALUE is the null sentinel for the integer kind.
     */
    public static final boolean isLongNull(long amountIn) {
        boolean result = false;
        if (amountIn == Long.MIN_VALUE)
            result = true;

        return (result);
    }

    /**
     * Double.MIN_VALUE, the smallest positive double, is the null sentinel for the number kind and
     * is compared exactly.
     */
    public static final boolean isDoubleNull(double amountIn) {
        boolean result = false;
        if (amountIn == Double.MIN_VALUE)
            result = true;

        return (result);
    } //isDoubleNull

    public final Object clone()
            throws CloneNotSupportedException {
        // Object.clone copies the fields shallowly, so the clone shares the same Date and fragment
        // map objects with the original.
        return (super.clone());
    }

    private final void resetFields() {
        // Starts both numeric fields at their null sentinels so a value whose number is never set
        // reads as null.
        _doubleAttr = Double.MIN_VALUE;
        _longAttr = Long.MIN_VALUE;
        flags = 0;
    }

    /**
     * Builds a value from the three stored columns; desc_type is a database type name resolved
     * through BasicTypeEnum.getEnumFromDbName, and when it is null the basic type stays null and
     * the number is stored as a double.
     */
    public AttrValue(double value, Date date, String val, String desc_type)
            throws AustinException {
        this.resetFields();
        this._init();

        if (desc_type != null)
            this._basic_type = BasicTypeEnum.getEnumFromDbName(desc_type);

        // The string goes first because a null string runs setNull and would wipe a date or number
        // already set; the number goes last so setValueNumeric sees the resolved type and
        // truncates for the integer kind.
        this.setValueString(val);
        this.setValueDate(date);
        this.setValueNumeric(value);
    }

    /**
     * The other constructors either chain to this one or repeat its reset-and-count steps; setNull
     * leaves every field at its null sentinel, which is what the shared null instances hold.
     */
    private AttrValue(BasicTypeEnum basic_type) {
        this.resetFields();
        this._init();

        this._basic_type = basic_type;
        this.setNull();
    }

    /**
     * Leaves the basic type null; toString handles that case by printing the raw string.
     */
    public AttrValue() {
        this.resetFields();
        this._init();
    }

    public AttrValue(double value)
            throws AustinException {
        this(BasicTypeEnum.NUMBER_ENUM);

        this.setValueDouble(value);
    }

    public AttrValue(long value)
            throws AustinException {
        this(BasicTypeEnum.INTEGER_ENUM);

        this.setValueLong(value);
    }

    public AttrValue(String stringValue)
            throws AustinException {
        this(BasicTypeEnum.STRING_ENUM);

        this.setValueString(stringValue);
    }

    public AttrValue(Date date)
            throws AustinException {
        this(BasicTypeEnum.DATE_ENUM);

        this.setValueDate(date);
    }

    public AttrValue(String stringValue, BasicTypeEnum basicType)
            throws AustinException {
        this(stringValue, basicType, true);
    }

    public AttrValue(String stringValue, BasicTypeEnum basicType, boolean strict)
            throws AustinException {
        this(basicType);

        // Strict mode lets the AustinException from setValue escape; non-strict mode catches any
        // exception, marks the conversion as failed and keeps the raw text, so "abc" for a number
        // kind still prints as "abc".
        if (strict)
            this.setValue(stringValue);
        else {
            try {
                this.setValue(stringValue);
            } catch (Exception e) {
                this.setFlag(AttrValue.FAILED_TYPE_CONVERSION_FLAG);

                this.setValueString(stringValue);
            }
        }
    }

    public AttrValue(BasicTypeEnum basicType, GenCtgItaItemAttributes ita)
            throws AustinException {
        // Copies all three columns of the row; only the one matching the kind of basicType is read
        // later.
        this(ita.getValueNumeric(), ita.getValueDate(), ita.getValueString(), basicType.db);
    }


    public AttrValue(BasicTypeEnum basicType, GenOrgOgaOrgAttributes ita)
            throws AustinException {
        this(ita.getNumericValue(), ita.getDateValue(), ita.getStringValue(), basicType.db);
    }


    //
    //
    //        AttrValue Unit Test
    //
    //


    public static class UnitTest01 {
        /**
         * Prints success or failure for each numbered check, each combining equals with compareTo;
         * nothing is asserted, so a failure shows only in the output.
         */
        public static void main(String[] arguments)
                throws Exception {
            new AustinContext();

            int test = 1;
            AttrValue attr1, attr2;

            attr1 = new AttrValue("22.03", BasicTypeEnum.CURRENCY_ENUM);
            attr2 = new AttrValue("22.03", BasicTypeEnum.CURRENCY_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((attr1.equals(attr2) && attr1.compareTo(attr2) == 0) ? "success" : "failure"));

            //here the types arn't the same
            attr1 = new AttrValue("22.0", BasicTypeEnum.CURRENCY_ENUM);
            attr2 = new AttrValue("22", BasicTypeEnum.INTEGER_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((!attr1.equals(attr2) && attr1.compareTo(attr2) != 0) ? "success" : "failure"));


            attr1 = new AttrValue(null, BasicTypeEnum.CURRENCY_ENUM);
            attr2 = new AttrValue("22.03", BasicTypeEnum.CURRENCY_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((!attr1.equals(attr2) && attr1.compareTo(attr2) != 0) ? "success" : "failure"));


            attr1 = new AttrValue(null, BasicTypeEnum.CURRENCY_ENUM);
            attr2 = new AttrValue(null, BasicTypeEnum.CURRENCY_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((attr1.equals(attr2) && attr1.compareTo(attr2) == 0) ? "success" : "failure"));


            attr1 = new AttrValue("-22.0", BasicTypeEnum.CURRENCY_ENUM);
            attr2 = new AttrValue("22", BasicTypeEnum.CURRENCY_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((!attr1.equals(attr2) && attr1.compareTo(attr2) < 0) ? "success" : "failure"));


            attr1 = new AttrValue(null, BasicTypeEnum.STRING_ENUM);
            // A null string and an empty string both read as "", so they are equal and compare as
            // 0.
            attr2 = new AttrValue("", BasicTypeEnum.STRING_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((attr1.equals(attr2) && attr1.compareTo(attr2) == 0) ? "success" : "failure"));


            attr1 = new AttrValue("b", BasicTypeEnum.STRING_ENUM);
            attr2 = new AttrValue("a", BasicTypeEnum.STRING_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((!attr1.equals(attr2) && attr1.compareTo(attr2) > 0) ? "success" : "failure"));


            attr1 = new AttrValue("b", BasicTypeEnum.STRING_ENUM);
            // A non-null string sorts above a null one, so compareTo is positive.
            attr2 = new AttrValue(null, BasicTypeEnum.STRING_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((!attr1.equals(attr2) && attr1.compareTo(attr2) > 0) ? "success" : "failure"));


            attr1 = new AttrValue(null, BasicTypeEnum.DATE_ENUM);
            attr2 = new AttrValue(null, BasicTypeEnum.DATE_ENUM);
            System.out.println("Test " + test++ + ": " +
                    ((attr1.equals(attr2) && attr1.compareTo(attr2) == 0) ? "success" : "failure"));


            java.util.Date date1 = new java.util.Date();
            // The 2 ms pause makes date2 strictly later, so attr1 sorts before attr2.
            Thread.sleep(2);
            java.util.Date date2 = new java.util.Date();

            attr1 = new AttrValue(date1);
            attr2 = new AttrValue(date2);
            System.out.println("Test " + test++ + ": " +
                    ((!attr1.equals(attr2) && attr1.compareTo(attr2) < 0) ? "success" : "failure"));


            java.util.Date date3 = new java.util.Date();
            // Both values wrap the same Date object, so equals and compareTo see identical times.
            attr1 = new AttrValue(date3);
            attr2 = new AttrValue(date3);
            System.out.println("Test " + test++ + ": " +
                    ((attr1.equals(attr2) && attr1.compareTo(attr2) == 0) ? "success" : "failure"));
        }
    }
}// end CLASS AttrValue
