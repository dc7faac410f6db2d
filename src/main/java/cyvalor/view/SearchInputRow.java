/*
 * Adapts one row of a search form, made of include, negate, predicate and search-data controls
 * plus a label, to the linear data source interface, so the row can be read as a fixed sequence of
 * five cells.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.error.AustinException;
import austin.web.webobjects.ILinearDataSource;
import austin.web.webobjects.controls.CheckboxInputCtrl;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;

import cyvalor.common.CategorySpecAttrib;

class SearchInputRow implements ILinearDataSource
{
    String label;
    BasicTypeEnum type;

    CheckboxInputCtrl  negateCtrl;
    InputCtrl   searchDataCtrl;
    SelectInputCtrl predicateCtrl;
    CheckboxInputCtrl includeCtrl;
    CategorySpecAttrib csa;
    AustinContext m_ctx;

    public int size()
    {
        return(toArray().length);
    }

    public Object get(int i) throws AustinException
    {
        if (i >= size())
        {
            throw new AustinException("Out of bounds access: " + i);
        }

        return(toArray()[i]);
    }

    public Object[] toArray()
    {
        // Cell order is include, label, negate, predicate, search data; any control not yet
        // assigned appears as null, because the constructor sets only the context and attribute.
        return(new Object[]{includeCtrl, label, negateCtrl, predicateCtrl, searchDataCtrl});
    }

    /**
     * Ignored, since the cells always keep the fixed toArray order.
     */
    public void setSortProperty(String property, boolean descending)
    {
        // No-op
    }

    SearchInputRow(AustinContext ctx, CategorySpecAttrib myCsa)
    {
        m_ctx = ctx;
        csa = myCsa;
    }
}
