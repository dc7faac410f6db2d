package austin.locale;

import java.util.Locale;

/**
 * A locale that has a directory with a lang.xml under locale_xml_top, with the description
 * that lang.xml gives. toString() is the locale string (for example en_US).
 */
public class AustinLocale
{
    private Locale locale;
    private String localeDescription;

    public AustinLocale( String language, String country, String variant, String description )
    {
        // java.util.Locale rejects null parts, so a missing country or variant must be "".
        // Locale("en", "US", "") prints as en_US.
        this.locale = new Locale( language, country, variant );
        this.localeDescription = description;
    }

    public String getLocaleDescription()
    {
        return localeDescription;
    }

    public String toString()
    {
        return locale.toString();
    }
}
