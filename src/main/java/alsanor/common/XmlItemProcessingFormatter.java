/*
 * Builds an XML log of an entry processing run in three pieces that the caller joins in order:
 * header opens an "entries" root, with the container's id and escaped name when a container is
 * set; format writes one element per entry, named by the tag given at construction, holding one
 * error child per item of the list; footer closes the root. Between calls it keeps only the
 * context, the container and the tag.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import alsanor.interfaces.ICatalog;

import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryProcessingFormatter;

/**
 * Writes the log of an entry processor run over the items of a catalog as XML: one element per
 * entry that failed, holding its errors, inside one element naming the container.
 */
public class XmlItemProcessingFormatter implements IEntryProcessingFormatter
{
    protected AustinContext m_ctx;
    private IContainer m_container;
    private String m_sEntryTag;

    public XmlItemProcessingFormatter(AustinContext ctx, ICatalog catalog)
    {
        this(ctx, catalog, "item");
    }

    /**
     * The tag names every entry element, so a subclass passes its own word here; a null container
     * leaves the root without attributes.
     */
    protected XmlItemProcessingFormatter(AustinContext ctx, IContainer container, String entryTag)
    {
        m_ctx = ctx;
        m_container = container;
        m_sEntryTag = entryTag;
    }

    public String header()
    {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\"?>\n<entries");
        if (m_container != null)
        {
            sb.append(" containerId=\"").append(m_container.getId()).append('"');
            sb.append(" container=\"").append(escape(m_container.getName())).append('"');
        }
        return sb.append(">\n").toString();
    }

    public String format(IEntry entry, List errors)
    {
        StringBuffer sb = new StringBuffer("  <").append(m_sEntryTag);
        sb.append(" id=\"").append(entry.getId()).append('"');
        try
        {
            sb.append(" primaryKey=\"").append(escape(entry.getPrimaryKey())).append('"');
        }
        catch (Exception e)
        {
            // the entry is still named by its id
        }
        sb.append(">\n");
        // A null error list gives an entry element with no error children, since the iterator is
        // then null and the loop ends at once.
        for (Iterator it = (errors != null) ? errors.iterator() : null; it != null && it.hasNext(); )
        {
            Object error = it.next();
            // Validation errors are turned to text with the context, anything else through
            // String.valueOf, so a null item is written as "null".
            String text = (error instanceof ValidationError)
                ? ((ValidationError) error).toString(m_ctx) : String.valueOf(error);
            sb.append("    <error>").append(escape(text)).append("</error>\n");
        }
        return sb.append("  </").append(m_sEntryTag).append(">\n").toString();
    }

    public String footer()
    {
        return "</entries>\n";
    }

    private static String escape(String s)
    {
        // Null becomes an empty string, so a missing name or key gives an empty attribute rather
        // than failing.
        return (s == null) ? "" : StringUtils.escapeForHTML(s);
    }
}
