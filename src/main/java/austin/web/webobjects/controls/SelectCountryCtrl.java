package austin.web.webobjects.controls;

import austin.context.AustinContext;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A select list of the ISO 3166 countries: the values are the country codes
 * ("US") and the texts their English names with the code, sorted by name.
 * Paired with SelectLanguageCtrl to build locales such as en_US.
 */
public class SelectCountryCtrl extends SelectInputCtrl
{
    /**
     * Built once when the class loads, and shared by every control.
     */
    private static final String[][] COUNTRIES = build();

    private static String[][] build()
    {
        String[] codes = Locale.getISOCountries();
        TreeMap byName = new TreeMap();
        for (int i = 0; i < codes.length; i++) {
            // Names are in English whatever the server locale is.
            String name = new Locale("", codes[i]).getDisplayCountry(Locale.ENGLISH);
            // Adding the code keeps entries distinct when two codes share an English name. TreeMap
            // sorts the entries by this text.
            byName.put(name + " (" + codes[i] + ")", codes[i]);
        }
        // Row 0 holds the display texts and row 1 the codes at the same positions, in sorted
        // order.
        String[][] pairs = new String[2][byName.size()];
        int i = 0;
        for (java.util.Iterator it = byName.entrySet().iterator(); it.hasNext(); i++) {
            Map.Entry e = (Map.Entry) it.next();
            pairs[0][i] = (String) e.getKey();
            pairs[1][i] = (String) e.getValue();
        }
        return pairs;
    }

    public SelectCountryCtrl(AustinContext context, String name)
    {
        super(context, name, COUNTRIES[0], COUNTRIES[1]);
    }
}
