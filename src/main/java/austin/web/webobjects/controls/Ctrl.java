package austin.web.webobjects.controls;

import austin.util.Const;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Default ICtrl implemenation that eliminates much of the boiler plate.
 *
 */
public abstract class Ctrl implements ICtrl {

    private static final String[] PROPERTY_STRINGS =
    {
        "uniqueId",
        "style",
        "inMain"
    };
    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

    private Map _styleMap;
    private String _uniqueId;
    private boolean _isInMain;

    /**
     * Null or empty input gives the shared immutable Collections.EMPTY_SET; duplicates collapse
     * into one entry.
     */
    protected static Set initPropertySet(String[] v) {
        Set s = Collections.EMPTY_SET;
        if (v != null && v.length != 0) {
            s = new HashSet();
            for (int i = 0; i < v.length; i++) {
                s.add(v[i]);
            }
        }

        return s;
    }

    /**
     * Concatenates the arrays with ctrlProps first, e.g. {"checked"} and {"a","b"} give
     * {"checked","a","b"}. If one array is null, the other is returned as it is.
     */
    protected static String[] initPostBackProperties(String[] ctrlProps, String[] contValProps) {
        if (ctrlProps == null && contValProps == null) {
            return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        } else if (ctrlProps == null) {
            return contValProps;
        } else if (contValProps == null) {
            return ctrlProps;
        } else {
            String[] ret = new String[ctrlProps.length + contValProps.length];
            int i;

            for (i = 0; i < ctrlProps.length; i++) {
                ret[i] = ctrlProps[i];
            }
            for (int j = 0; j < contValProps.length; j++) {
                ret[i + j] = contValProps[j];
            }

            return ret;
        }
    }

    /**
     * Keys are lowercased, so "Color" and "color" share one entry. Null or empty keys are skipped
     * and values are stored unchanged.
     */
    public void addToStyle(Map style) {
        Set entries = style.entrySet();
        Iterator i = entries.iterator();
        Map.Entry e;
        String property;

        while (i.hasNext()) {
            e = (Map.Entry) i.next();
            property = (String) e.getKey();
            if (property != null && property.length() != 0) {
                getStyle().put(property.toLowerCase(), e.getValue());
            }
        }
    }

    /**
     * Replaces the existing style map rather than merging into it.
     */
    public void setStyle(Map style) {
        _styleMap = new HashMap();
        addToStyle(style);
    }

    /**
     * Created lazily, so this never returns null.
     */
    public Map getStyle() {
        if (_styleMap == null) {
            _styleMap = new HashMap();
        }

        return _styleMap;
    }

    /**
     * Returns the style map added to the control as a valid HTML style tag
     */
    protected String styleToString() {
        // {color=red} renders as ` style="color:red;" `; entries follow HashMap iteration order.
        String ret = "";

        if (getStyle() != null && getStyle().size() != 0) {
            StringBuffer buf = new StringBuffer(" style=\"");
            Set entries = _styleMap.entrySet();
            Iterator i = entries.iterator();
            Map.Entry e;

            while (i.hasNext()) {
                e = (Map.Entry) i.next();
                buf.append(new StringBuffer().append(e.getKey()).append(':').append(e.getValue()).append(';').toString());
            }

            buf.append("\" ");
            ret = buf.toString();
        }

        return ret;
    }

    public void setProperty(String property, Object value) {
        if (property != null) {
            if (property.equals("uniqueId")) {
                setUniqueId(value == null ? null : value + "");
            } else if (property.equals("inMain")) {
                // The value must be a Boolean: null fails on unboxing and any other type fails the
                // cast.
                _isInMain = (Boolean) value;
            } else if (property.equals("style")) {
                // Stores the map as given, without the lowercasing setStyle applies.
                _styleMap = (Map) value;
            }
        }
    }

    public Object getProperty(String property) {
        Object ret = null;
        if (property != null) {
            if (property.equals("uniqueId")) {
                ret = getUniqueId();
            } else if (property.equals("style")) {
                ret = _styleMap;
            }
        }

        return ret;
    }

    public boolean hasProperty(String property) {
        return PROPERTY_SET.contains(property);
    }

    public String[] getPostBackProps() {
        return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    }

    /**
     * If {@link #setUniqueId(String)} has been called, this method will return the unique id passed
     * in that method. If not <TT>null</TT> will be returned.
     *
     * @return The unique identifier passed to {@link #setUniqueId(String)} or <TT>null</TT>.
     *          If {@link #setUniqueId(String)} has not been called, <TT>null</TT> will be returned.
     */
    public String getUniqueId() {
        return _uniqueId;
    }

    /**
     * This method will set the unique ID of this object as it is recognized by the DOM.
     *
     * @param uniqueId The unique ID to use when referencing this object at the DOM level. If set to null
     *                  then the property will be considered unassigned.
     */
    public void setUniqueId(String uniqueId) {
        _uniqueId = uniqueId;
    }

    /**
     * True if this control appears at the top level of a render tree.
     */
    public boolean isInMain() {
        return _isInMain;
    }

    /**
     * Returns true (default) if the contol is enabled, i.e. its "enabled"
     * property is not "false".
     */
    public boolean isEnabled() {
        // Ctrl.getProperty never answers "enabled", so this is true unless a subclass returns
        // "false", as CheckboxInputCtrl does when disabled.
        return !"false".equals(getProperty("enabled"));
    }

    private final void initFields() {
        _isInMain = false;
    }

    public Ctrl() {
        initFields();
    }
}
