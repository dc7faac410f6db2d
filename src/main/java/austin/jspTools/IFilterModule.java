package austin.jspTools;

import austin.error.AustinException;

/**
 * One filter step in a FilterToolbar; its toString is the markup placed in the toolbar template.
 */
public interface IFilterModule {
    
    /**
     *  Return View of the composite filter module. 
     *  Composite filter modules modifies this method and returns 
     *  its subfilters viewable
     */
    public String toString();

    /**
     *  Takes a query and wraps it with subselect which will have to satisfy
     *  this module conditions or possibly overit query...
     */
    public String wrapQuery( String query ) throws AustinException;

    public String getName() throws AustinException;
}
