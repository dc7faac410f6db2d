/*
 * Represents one leaf condition made of an attribute path, a comparison operator, an optional
 * literal and a negation flag. accept hands the leaf to the visitor's visit method, and toString
 * renders the leaf in bracketed expression form.
 */
package alsanor.selections;

import austin.enum_.gen.SelectionExprEnum;

import cyvalor.common.AttrPath;

class SimpleSelectionExpr extends SelectionExpr {
    
    /**
     * Named true value for the negate argument of the four-argument constructor.
     */
    public static final boolean NEGATE=true;

    AttrPath getAttrPath() {
	return _path;
    }

    SelectionExprEnum getOperator() {
	return _op;
    }

    SelectionLiteral getLiteral() {
	return _literal;
    }

    public void accept(ISelectionExprVisitor visitor) {
	visitor.visit(this);
    }

    /**
     * With path a:a, an operator rendered as =, and literal b, this gives ([a:a] = 'b'). A null
     * literal drops the trailing value, and a negated leaf puts NOT before the operator.
     */
    public String toString() {
	return (
		"([" 
		+ _path 
		+ "] " 
		+ (_negate ? "NOT " : "")
		+ _op.getNonLocalizedString() 
		+ (( _literal != null ) ? " " + _literal.toString() : "") 
		+ ')'
		);
    }

    private final void initFields() {
    	_negate = false;
    }

    private AttrPath _path;
    private SelectionExprEnum _op;
    private SelectionLiteral _literal;

    private boolean _negate;

    SimpleSelectionExpr(SelectionExprEnum op, AttrPath path, SelectionLiteral literal, boolean negate) {
	super();
    	initFields();
    	
	_op = op;
	_path = path;
	_literal = literal;

	_negate = negate;
    }           

    /**
     * Builds a leaf that is not negated.
     */
    SimpleSelectionExpr(SelectionExprEnum op, AttrPath path, SelectionLiteral literal) {
	this(op, path, literal, false);
    }           
}
