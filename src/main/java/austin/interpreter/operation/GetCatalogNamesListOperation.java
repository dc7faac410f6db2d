/*
 * Builds a script map of the names of catalogs the current user can reach for a given object
 * action. An optional single argument picks the action by name: VIEW_ITEMS, MODIFY_ITEMS or LIST,
 * with LIST as the default. Any other name throws an AustinException. _invoke gathers the object
 * groups that the security context grants for that action and asks CatalogMgr for the accessible
 * catalogs of the context's company. It wraps each result row in a GenCtgCtgCatalog to read its
 * name, then turns the name list into a map with ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtgCatalog;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.security.ObjectActionInfo;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alsanor.common.CatalogMgr;

public class GetCatalogNamesListOperation extends COperation
{
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/GetCatalogNamesListOperation.java#9 $";
    private static final String cvsTagName =
            "$Name:  $";

    /**
     * Takes optionnal argument to use specific object action privilege, rather than defaulting to try LIST.
     */
    IOperation m_iopFilterByPrivilege;

    protected void _init( ArrayList al ) throws AustinException
    {
        // Any argument count other than one leaves the filter null, so the default action LIST is
        // used.
        if ( al.size() == 1 )
        {
            m_iopFilterByPrivilege = (IOperation) al.get( 0 );
        }
    }

    protected Object _invoke( HashMap hmVars ) throws AustinException
    {
        AustinContext ctx = (AustinContext) getVariable( hmVars, ScriptContextEnum.CTX_ENUM.db );
        String priv = "LIST";
        if ( m_iopFilterByPrivilege != null )
        {
            // allow script call to use a specific object action to filter for users
            priv = (String) m_iopFilterByPrivilege.invoke( hmVars );

        }
        //get object groups associated to user and object action privilege 
        int priv_constant = ObjectActionInfo.Catalog__list;
        // Names are compared case-sensitively, so "list" in lower case falls through to the
        // invalid-privilege exception.
        if ( priv.equals( "VIEW_ITEMS" ) )
        {
            priv_constant = ObjectActionInfo.Catalog__view_items;
        }
        else if ( priv.equals( "MODIFY_ITEMS" ) )
        {
            System.out.println("modify_items");
            priv_constant = ObjectActionInfo.Catalog__modify_items;
        }
        else if ( priv.equals( "LIST" ) )
        {
            System.out.println("list");
            priv_constant = ObjectActionInfo.Catalog__list;
        }
        else
            throw new AustinException( "Invalid filter privilege for getting catalogs:" + priv );

        // The granted group ids are joined with commas, and StringUtils.checkString is given "-1"
        // as its fallback value for the joined string.
        String objectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim( ctx.getSecurityContext().getObjectGroupsWithObjectAction( priv_constant ), "," ),"-1");
        String[][] result = CatalogMgr.getCatalogsAccessible(ctx, ctx.getCompanyId(), objectGroupIds, ctx.getSecurityContext().isAdmin());
        List catalogs = new ArrayList( result.length );
        for ( int i = 0; i < result.length; i++ )
        {
            // Columns 0, 1 and 4 of each row are parsed as ints with -1 as the fallback, columns 2
            // and 3 are passed as strings, and only the resulting name is kept.
            catalogs.add(  new GenCtgCtgCatalog(StringUtils.checkInt(result[i][0],-1), 
                                                StringUtils.checkInt(result[i][1],-1),
                                                result[i][2],
                                                result[i][3],
                                                StringUtils.checkInt(result[i][4],-1)).getName());
        }
        // The names keep the row order returned by CatalogMgr when they are handed to
        // buildHashMapFromArray.
        return ScriptUtils.buildHashMapFromArray( catalogs.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY ) );
    }

    private final void this_()
    {
        m_iopFilterByPrivilege = null;
    }

    public GetCatalogNamesListOperation()
    {
        this_();
    }
}
