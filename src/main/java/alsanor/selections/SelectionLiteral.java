/*
 * Holds one constant operand of a selection expression, tagged with an int type code. String
 * constants keep their text and number constants keep a Double. The static factories forward to
 * private constructors, and toString turns the value back into expression text.
 */
package alsanor.selections;

import austin.enum_.gen.SelectionExprEnum;

class SelectionLiteral {
	
    public final static int NULL = 0;
    public final static int TRUE = 1;
    public final static int FALSE = 2;
    public final static int STRING_CST = 3;
    public final static int NUMBER_CST = 4;
	
    public static SelectionLiteral newSelectionLiteral(int type) {
	return new SelectionLiteral(type);
    }

    public static SelectionLiteral newSelectionLiteral(int type, String strValue) {
	return new SelectionLiteral(type, strValue);
    }

    public static SelectionLiteral newSelectionLiteral(int type, Double doubleValue) {
	return new SelectionLiteral(type, doubleValue);
    }

    public int getType() {
	return _type;
    }
    
    public String getStrValue() {
	return _strValue;
    }
    
    public Double getDoubleValue() {
	return _doubleValue;
    }
    
    /**
     * Keywords take their text from the enum, and strings are single-quoted, so text b gives 'b'.
     * Numbers use the Double's own form, so 3 prints as 3.0. Unknown codes fall through to the
     * fallback message.
     */
    public String toString() {
	switch ( _type ) {
	case NULL:
	    return SelectionExprEnum.NULL_ENUM.getNonLocalizedString();
	case TRUE:
	    return SelectionExprEnum.TRUE_ENUM.getNonLocalizedString();
	case FALSE:
	    return SelectionExprEnum.FALSE_ENUM.getNonLocalizedString();
	case STRING_CST:
	    return "'" + getStrValue() + '\'';
	case NUMBER_CST:
	    return "" + getDoubleValue();
	}

	return "invalid selection literal";
    }

    private int _type;
    private String _strValue;
    private Double _doubleValue;

    /**
     * Used for type-only literals; the string becomes empty and the Double stays null.
     */
    private SelectionLiteral(int type) {
	this(type, "");
    }            

    private SelectionLiteral(int type, String value) {
	super();

	_type = type;
	_strValue = value;
    }
    
    /**
     * Leaves _strValue null.
     */
    private SelectionLiteral(int type, Double value) {
	super();

	_type = type;
	_doubleValue = value;
    }
}
