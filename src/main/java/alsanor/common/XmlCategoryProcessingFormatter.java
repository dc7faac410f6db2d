package alsanor.common;

import austin.context.AustinContext;

import alsanor.interfaces.ICategoryTree;

/**
 * Writes the log of an entry processor run over the categories of a category tree as XML, in
 * the form of {@link XmlItemProcessingFormatter} with one "category" element per entry.
 */
public class XmlCategoryProcessingFormatter extends XmlItemProcessingFormatter
{
    public XmlCategoryProcessingFormatter(AustinContext ctx, ICategoryTree tree)
    {
        // The tree is the container named in the header, and each entry gets a "category" element.
        super(ctx, tree, "category");
    }
}
