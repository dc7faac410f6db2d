/*
 * A checkbox that reads its checked state from a posted request or a value array by matching
 * against its own value, and renders in one of two modes. Without a unique id, it is a plain named
 * checkbox with inline checked and disabled attributes. With a unique id, it becomes a deep field:
 * the box is named "<id>/value", a hidden "<id>/checked" input carries "true" or "false", and a
 * script applies the state after render.
 */
package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.util.StringUtils;
import austin.web.webobjects.Form;
import austin.web.webobjects.WebWidgetRenderer;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 *  A check box control that optionally posts the checked property.
 *
 *
 */
public class CheckboxInputCtrl extends InputCtrl {

    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/web/webobjects/controls/CheckboxInputCtrl.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * These are the names this class adds; hasProperty accepts these or any name the parent
     * accepts.
     */
    private static final String[] PROPERTY_STRINGS =
    {
        "checked",
        "enabled",
        "value",
        "jsClearStmt",
        "jsCheckFunction"
    };
    private static String[] POSTBACK_PROPERTIES =
    {
        "checked"
    };
    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

    private boolean _checked;
    private boolean _isDisabled;

    public CheckboxInputCtrl(AustinContext ctx, String name, String value, boolean checked) {
        super(ctx, name);
        initFields();
        // The merged list is written back into the static field, so it is shared by every instance
        // rather than held per control.
        POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
        _checked = checked;
        _value = value;
    }

    public void init(HttpServletRequest req) {
        String checkboxValue = req.getParameter(getName());
        // Reset first because browsers do not post unchecked boxes, so a missing parameter means
        // unchecked. With value "yes", a posted "yes" checks the box; anything else, including
        // "Yes", leaves it clear.
        _checked = false;

        if (checkboxValue != null && checkboxValue.equals(_value)) {
            _checked = true;
        }
    }

    public void init(String[] v) {
        // The box is checked if any element equals the control's value; a null array or no match
        // leaves it unchecked.
        _checked = false;
        if (v != null) {
            for (int i = 0; i < v.length; i++) {
                if (v[i] != null && v[i].equals(_value)) {
                    _checked = true;
                    break;
                }
            }
        }
    }

    /**
     * A hidden HTML element should be displayed in conjunction with this (CheckboxInputCtrl). This HTML element
     * contains the name and value of the chekbox control. The reason for this is that HTML forms will not post
     * properties of control elements when the the control elements are not checked.
     */
    public String getHidden() {
        // Only a checked box emits the hidden input, which repeats the name and the quote-escaped
        // value and carries the disabled flag; an unchecked box yields "".
        return _checked
                ? new StringBuffer("<input type=\"hidden\" name=\"").append(getName()).append("\" value=\"").append(getValue() == null ? "\"\"" : WebWidgetRenderer.toHTMLAttributeValue(getValue())).append("\" ").append(_isDisabled ? "disabled" : "").append('>').toString()
                : "";
    }

    public boolean isChecked() {
        return _checked;
    }

    public void setChecked(boolean v) {
        this._checked = v;
    }

    public String getJSName() {
        return "checkbox_input_ctrl";
    }

    public void setDisabled(boolean disabled) {
        _isDisabled = disabled;
    }

    public boolean isDisabled() {
        return _isDisabled;
    }

    /**
     * Returns an object in the DOM that represents this control
     */
    public String getJSHandle() {
        String htmlHandle = "";
        // The control must be attached to a form. The form is asked which control owns this name,
        // and if that control is a group, the handle indexes into it. For example, form1, name
        // agree and position 1 give getObject(document.form1.agree, 2,1); otherwise the handle is
        // document.form1.agree.
        Form form = getForm();
        //check indexed
        InputCtrl ctrl = form.getCtrl(getName());
        if (ctrl instanceof CtrlGroup) {
            //indexed controls required getObject, as non-indexed can be reference by document.formName.inputName ex. document.form1.myName
            int index = ((CtrlGroup) ctrl).indexOf(this);
            htmlHandle = new StringBuffer("getObject(document.").append(form.getName()).append('.').append(getName()).append(", 2,").append(index).append(')').toString();
        } else {
            htmlHandle = new StringBuffer("document.").append(form.getName()).append('.').append(getName()).toString();
        }
        return htmlHandle;
    }

    /**
     *  Always returns true.
     */
    public boolean isEmpty() {
        return true;
    }

    // implementation ---------------------------------
    public String toString() {
        StringBuffer buf = new StringBuffer();
        String htmlName = getName();
        String id = getUniqueId();
        if (id != null) {
            // deep fields are named after the unique id
            htmlName = new StringBuffer().append(id).append("/value").toString();
        }
        String attrValue = getValue() == null ? null : WebWidgetRenderer.toHTMLAttributeValue(getValue());
        // In deep-field mode, the checked and disabled attributes are left out of the tag; the
        // script further down applies them instead.
        buf.append(new StringBuffer("<span id='").append(htmlName).append("_cbspan'><input type=checkbox name=\"").append(htmlName).append("\" value=\"").append(attrValue).append("\" ").append((id != null) ? "" : (isChecked() ? "checked" : "")).append(' ').append((id != null) ? "" : (isDisabled() ? "disabled" : "")).toString());
        buf.append(getHelpTextJS());
        // add handlers
        WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
        // if this is a deep field, we set the name of the active el when the active el changes.
        if (id != null) {
            // The click also copies this.checked into the hidden "<id>/checked" field, so the
            // posted string tracks the box; with id c7, it updates c7/checked.
            buf.append(new StringBuffer(" onClick=\" g_rend.m_sActiveElementName = '").append(htmlName).append("';").append("this.form['").append(id).append("/checked'].value=this.checked;\">").toString());
        } else {
            buf.append(">");
        }
        buf.append("</span>");

        // for deep fields, we copy the checked property in to a hidden field as a string with true or false.
        // this value will be submitted.
        if (id != null) {
            buf.append(new StringBuffer("<span id='").append(id).append("_cbspan2'><input type=hidden name='").append(id).append("/checked'></span>").toString());
        }

        if (id != null) {
            // The script sets the box's checked and disabled state and the hidden field's string
            // value from the server-side flags, then appends the focus script for the box.
            buf.append(new StringBuffer("<span refresh='true'><script>\n").append("setEltValue('").append(htmlName).append("', 'checked', ").append(isChecked() ? "true" : "false").append(");\n").toString());
            buf.append(new StringBuffer("setEltValue('").append(id).append("/checked', 'value', '").append(isChecked() ? "true" : "false").append("');\n").toString());
            buf.append(new StringBuffer("setEltValue('").append(htmlName).append("', 'disabled', ").append(isDisabled() ? "true" : "false").append(");\n").toString());
            buf.append(getFocusJs(htmlName));
            buf.append("</script></span>\n");
        }
        return buf.toString();
    }

    public void setProperty(String property, Object value) {
        // Values become text by concatenation, so null becomes "null" before checkBoolean sees it.
        // "checked" and "value" both drive the checked flag with false as the fallback, and
        // "enabled" is negated into the disabled flag with true as the fallback.
        String str = value + "";
        if (property != null) {
            if (property.equals("checked")) {
                setChecked(StringUtils.checkBoolean(str, false));
            } else if (property.equals("enabled")) {
                setDisabled(!StringUtils.checkBoolean(str, true));
            } else if (property.equals("value")) {
                setChecked(StringUtils.checkBoolean(str, false));
            } else {
                super.setProperty(property, value);
            }
        }
    }

    public Object getProperty(String property) {
        Object ret = null;
        if (property != null) {
            if (property.equals("checked")) {
                ret = isChecked() + "";
            } else if (property.equals("enabled")) {
                ret = !isDisabled() + "";
            } else if (property.equals("value")) {
                ret = isChecked() + "";
            } else if (property.equals("jsClearStmt")) {
                StringBuffer buf = new StringBuffer();
                // Sets the hidden "<id>/checked" field to 'false' and unchecks "<id>/value",
                // skipping either element if absent. It targets deep-field names, so it only
                // matches elements rendered with a unique id.
                buf.append(new StringBuffer("var obj = document.all['").append(getUniqueId()).append("/checked'];").toString());
                buf.append("if(obj != null){obj.value = 'false';} ");
                buf.append(new StringBuffer("obj = document.all['").append(getUniqueId()).append("/value'];").toString());
                buf.append("if(obj != null){obj.checked = false;}");
                ret = buf.toString();
            } else if (property.equals("jsCheckFunction")) {
                StringBuffer buf = new StringBuffer();
                // Returns the source of an anonymous function taking a boolean, which writes that
                // boolean into both the hidden string field and the box itself.
                buf.append(new StringBuffer("function(check){var obj = document.all['").append(getUniqueId()).append("/checked'];").toString());
                buf.append("if(obj != null){obj.value = ''+check;} ");
                buf.append(new StringBuffer("obj = document.all['").append(getUniqueId()).append("/value'];").toString());
                buf.append("if(obj != null){obj.checked = check;}}");
                ret = buf.toString();
            } else {
                ret = super.getProperty(property);
            }
        }
        return ret;
    }

    public boolean hasProperty(String property) {
        boolean ret = false;
        if (PROPERTY_SET.contains(property) || super.hasProperty(property)) {
            ret = true;
        }
        return ret;
    }

    public String[] getPostBackProps() {
        return POSTBACK_PROPERTIES;
    }

    private final void initFields() {
        // Runs in the constructor after the parent constructor, so every new checkbox starts
        // enabled.
        _isDisabled = false;
    }
}
