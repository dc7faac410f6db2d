package austin.web.webobjects.controls;

import austin.context.AustinContext;

import org.apache.regexp.RE;

/**
 * A server side validator that tests a property of the control to validate against
 * a regular expression.
 *
 * <p>Only these control properties should specify the server validation pattern:</p>
 * <ul>
 *      <li>{@link #PROPERTY_VALIDATION_EXPRESSION} - the regular expression to use.</li>
 *</ul>
 * 
 */
public class ServerPatternValidator extends AbstractServerValidator {
    /**
     * The property holding the regular expression. The expression is wrapped in
     * a caret and a dollar sign so that it must match the whole value.
     */
    public static final String PROPERTY_VALIDATION_EXPRESSION = "validationExpression";

    /**
     * Set through setProperty and read again on every validation.
     */
    private String _regExpStr;

    /**
     * Validates the object against the validator's validation regular expression.
     * 
     * @param obj value to validate
     * @return true if valid
     */
    public boolean validate(Object obj) {
        // A null object becomes the text "null" and is matched as that text.
        String text = new StringBuffer().append(obj).toString();
        try {
            // The pattern is compiled again on each call and anchored with ^ and $, so "a+"
            // accepts "aaa" but not "baaa". A pattern that fails to compile counts as invalid.
            setValid(new RE(new StringBuffer().append("^(?:").append(_regExpStr).append(")$").toString())
                           .match(new StringBuffer().append(text).toString()));
        } catch (Exception e) {
            setValid(false);
        }

        return isValid();
    }

    /**
     * Get the defined control to validate and the defined property to validate. Use
     * property value to determine isValid flag.
     */
    public boolean validate() {
        Ctrl ctrl = getCtrlToValidate();
        String property = getPropertyToValidate();
        // With no control, the previous validity is returned unchanged. A null property value
        // always counts as invalid.
        if (ctrl != null) {
            Object value = ctrl.getProperty(property);
            if (value != null) {
                return validate(value);
            } else {
                setValid(false);
            }
        }
        return isValid();
    }

    /**
     * Set the value of the property with an implementation of the supported property specific to
     * this control.
     *
     * @param name  property to set value
     * @param val   property value
     */
    public void setProperty(String name, Object val) {
        // The superclass sees every property first; only the expression is kept here as well.
        super.setProperty(name, val);

        if (name != null) {
            if (name.equals(PROPERTY_VALIDATION_EXPRESSION)) {
                _regExpStr = val != null ? val.toString() : null;
            }
        }
    }

    /**
     *
     * Get the defined property specific to this control.
     *
     * @param name get the value of this parameter
     * @return the value of the defined property or <b>null</b> if the property is not defined
     */
    public Object getProperty(String name) {
        if (name != null) {
            // A value held by the superclass takes precedence over the local expression.
            Object prop = super.getProperty(name);
            if (prop != null) {
                return prop;
            } else if (name.equals(PROPERTY_VALIDATION_EXPRESSION)) {
                return _regExpStr;
            }
        }
        return null;
    }

    /**
     * Create a server validator.
     *
     * @param ctx       implementation information
     */
    public ServerPatternValidator(AustinContext ctx) {
        super(ctx);
    }
}
