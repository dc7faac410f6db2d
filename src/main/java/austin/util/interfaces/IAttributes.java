package austin.util.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * A holder of named, multi-valued string attributes that can be flattened to
 * one string (see austin.util.common.Attributes).
 */
public interface IAttributes
{
    public void setHolder(Object holder);

    public Object getHolder();

    public void setValue(String name, String value);

    /**
     * Both addToValues overloads add to the values held under one name, which can hold several.
     */
    public void addToValues(String name, int value);

    public void addToValues(String name, String value);

    public void setValues(String name, ArrayList values);

    public ArrayList deleteAttribute(String name);

    public void setAll(HashMap hm);

    public HashMap getAll();

    public Set getAllNames();

    public String getValue(String name);

    public ArrayList getValues(String name);

    public String flatten();
}
