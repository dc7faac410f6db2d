/*
 * Selection covering a whole container: its entry ids and entry set come straight from
 * getContainer(), while setId, setName and toDB do nothing, so such a selection is never stored or
 * renamed.
 */
package cyvalor.common;

import austin.error.AustinException;

import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IEntrySet;

public abstract class EntireContainerSelection extends AbstractEntrySelection implements
        IEntrySelection
{

    public void setId(int id)
    {
        return;
    }

    public void setName(String name)
    {
        return;
    }

    public void toDB() throws AustinException
    {
        return;
    }

    public int[] getEntryIds() throws AustinException
    {
        return getContainer().getEntryIds();
    }

    public IEntrySet getEntrySet() throws AustinException
    {
        return getContainer().getEntrySet();
    }

}
