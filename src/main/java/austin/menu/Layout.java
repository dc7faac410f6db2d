package austin.menu;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 *
 * A class for holding sub layouts and layout properties.
 */

public class Layout {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/Layout.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * The parent layout.
     */
    protected Layout m_lParent;

    /**
     * ArrayList of sub layouts.
     */
    protected ArrayList m_alSubLayouts;

    /**
     * Layout properties.
     */
    protected Hashtable m_htProperties;

    /**
     * Gets the parent layout.
     * @return The parent layout.
     */
    public Layout getParentLayout() {
        return m_lParent;
    }

    /**
     * Adds a sub layout.
     * @param l A sub layout.
     */
    public void addSubLayout(Layout l) {
        m_alSubLayouts.add(l);
    }

    /**
     * Adds a layout property.
     * @param id The property ID.
     * @param propValue The property value.
     */
    public void addProperty(String id, String propValue) {
        // A repeated ID replaces the earlier value; a null ID or value throws, because Hashtable
        // rejects nulls.
        m_htProperties.put(id, propValue);
    }

    /**
     * Gets a property.
     * @param id The property ID.
     * @return The property value.
     */
    public String getProperty(String id) {
        // Returns null when the ID has no property.
        return (String)m_htProperties.get(id);
    }

    /**
     * Gets all sub layouts for this layout.
     * @return All sub layouts.
     */
    public ArrayList getSubLayouts() {
        // Returns the live list, so callers that change it change this layout's children.
        return m_alSubLayouts;
    }

    /**
     * Generates a string representation of this hierarchy.
     * @return String representation of this hierarchy.
     */
    public String toString() {
        String strRep = "";
        strRep += "["; // Start layout slot

        // Properties
        strRep += "(Properties:"+m_htProperties+")";

        // Sublayouts
        for(int i=0; i<m_alSubLayouts.size(); i++) {
            // Recurses into each sub layout, so the output nests brackets to the depth of the
            // tree, for example "[(Properties:{})[(Properties:{})]]".
            strRep += ((Layout)m_alSubLayouts.get(i)).toString();
        }        

        strRep += "]"; // End layout slot

        return strRep;
    }

    /**
     * Initialize this object. Convenience method for the ctors.
     */
    private final void initialize() {
        // Both collections are created here so every constructor leaves them non-null; the
        // accessors and toString dereference them without checks.
        m_alSubLayouts = new ArrayList();
        m_htProperties = new Hashtable();
    }

    /**
     * Constructs an empty layout.
     */
    public Layout() {
        initialize();
    }

    /**
     * Constructs a layout with the specified parent layout.
     * @param lParent The parent layout.
     */
    public Layout(Layout lParent) {
        initialize();
        m_lParent = lParent;
        // Registering with the parent happens inside the constructor, so a child is always listed
        // in its parent's sub layouts; a null parent throws a NullPointerException here.
        m_lParent.addSubLayout(this);                
    }
}
