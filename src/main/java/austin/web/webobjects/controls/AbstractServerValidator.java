/*
 * Base for server-side validators: it holds the outcome of a validation, the message to show on
 * failure, and the control and property name being checked. Subclasses record the result through
 * setValid. The generic setProperty/getProperty pair maps three property names onto these fields,
 * and toString yields the message only while the result is invalid.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;

/**
 *  <p>
 *  A abstract server-side validator. Its text output is the error message
 *  when validation failed, otherwise empty. </p>
 *
 *
 */
public abstract class AbstractServerValidator extends Ctrl implements IValidator {

    public static final String PROPERTY_ERROR_MESSAGE = "errorMessage";
    public static final String PROPERTY_CONTROL_TO_VALIDATE = "controlToValidate";
    public static final String PROPERTY_PROPERTY_TO_VALIDATE = "propertyToValidate";
    private boolean _isValid;
    private String _errorMessage;
    private Ctrl _ctrlToValidate;
    private String _propToValidate;
    private AustinContext _ctx;

    /**
     *  Returns true or false depending on if validation has run successfully.
     */
    public boolean isValid() {
        return _isValid;
    }

    /**
     * Protected so that only subclasses record the outcome; the constructor starts it as true.
     */
    protected void setValid(boolean v) {
        _isValid = v;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }

    public void setErrorMessage(String e) {
        _errorMessage = e;
    }

    public austin.web.webobjects.controls.Ctrl getCtrlToValidate() {
        return _ctrlToValidate;
    }

    public void setCtrlToValidate(austin.web.webobjects.controls.Ctrl refHolder) {
        _ctrlToValidate = refHolder;
    }

    public String getPropertyToValidate() {
        return _propToValidate;
    }

    public void setPropertyToValidate(String p) {
        _propToValidate = p;
    }

    public void setProperty(String property, Object value) {
        // The parent sees every property first, so Ctrl-level names such as uniqueId still take
        // effect. The three names below are then also stored here: non-null values are turned into
        // strings by concatenation and null is kept as null.
        super.setProperty(property, value);

        if (property != null) {
            if (property.equals(PROPERTY_ERROR_MESSAGE)) {
                _errorMessage = value == null ? null : value + "";
            } else if (property.equals(PROPERTY_CONTROL_TO_VALIDATE)) {
                _ctrlToValidate = (Ctrl) value;
            } else if (property.equals(PROPERTY_PROPERTY_TO_VALIDATE)) {
                _propToValidate = value == null ? null : value + "";
            }
        }
    }

    public Object getProperty(String property) {
        // Unlike setProperty, this does not consult the parent, so any name other than the three
        // constants returns null.
        Object ret = null;
        if (property != null) {
            if (property.equals(PROPERTY_ERROR_MESSAGE)) {
                ret = _errorMessage;
            } else if (property.equals(PROPERTY_CONTROL_TO_VALIDATE)) {
                ret = _ctrlToValidate;
            } else if (property.equals(PROPERTY_PROPERTY_TO_VALIDATE)) {
                ret = _propToValidate;
            }
        }

        return ret;
    }

    public String toString() {
        String ret = "";
        // A valid validator renders as ""; an invalid one renders its message, which is null if
        // the message was set to null.
        if (!isValid()) {
            ret = _errorMessage;
        }

        return ret;
    }

    private final void initFields() {
        _isValid = true;
        _errorMessage = "";
    }

    public AbstractServerValidator(AustinContext ctx) {
        // Starts valid with an empty message, so a validator that never runs prints nothing.
        initFields();
        _ctx = ctx;
    }
}
