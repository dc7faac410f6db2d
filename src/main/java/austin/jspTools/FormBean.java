/*
 * Holds a form's method, name and action, a list of input triples and a text buffer; toString
 * returns only the buffered content, which addContent extends and resetContent empties.
 */
package austin.jspTools;

import java.util.LinkedList;
import java.util.List;

/**
 *  Holds a form's method, name and action, its input elements and
 *  accumulated content.
 */

public class FormBean {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/FormBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private String _method;
    private String _name;
    private String _action;
    private List _inputElements;
    private StringBuffer _content;


    public String getMethod() { return _method; }

    public String getName() { return _name; }

    public String getAction() { return _action; }


    public void setMethod(String m) { _method = m; }

    public void setName(String n) { _name = n; }

    public void setAction(String a) { _action = a; }

    public void addInput(String type, String name, String value) {
        // Each input is stored as a String[3] of type, name and value, kept in call order, with
        // duplicates kept.
        String[] values = new String[3];
        values[0] = type;
        values[1] = name;
        values[2] = value;
        _inputElements.add(values);
    }



    public void addContent( String value) {
        _content.append( value );
    }


    public String toString() {
        // Returns only the accumulated content; method, name, action and inputs are not rendered.
        return _content.toString();
    }

    public void resetContent() {
        // Replaces the buffer with an empty one, leaving attributes and inputs untouched.
        _content = new StringBuffer();
    }

    private final void initFields()
    {
        // Both collections exist before any add call, so addInput and addContent never meet null.
        _inputElements = new LinkedList();
        _content = new StringBuffer();
    }

    public FormBean(String method, String name, String action) {
        initFields();
        _method = method;
        _name = name;
        _action = action;
    }
}
