package austin.selectBeans;

import austin.austinBeans.CatalogCatalogExportTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.CatalogCatalogExportTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCatalogCatalogExportType extends DropDownSelectBean
{
     private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/selectBeans/SelectCatalogCatalogExportType.java#9 $";

    private static final String cvsTagName = "$Name:  $";


    /**
     * Get the catalog catalog file export type bean.
     * @return Catalog catalog file export type object.
     */
    public CatalogCatalogExportTypeBean getBean()
    {
        return( (CatalogCatalogExportTypeBean) bean );
    }


    /**
     * Get the currently selected catalog catalog file export type.
     * @param request Current servlet request.
     * @return The currently selected catalog catalog file export type display presentation.
	 * @exception AustinException Thrown if the Catalog Catalog Export Type cannot be retrieved.
     */
    public StringBuffer getCurrent( HttpServletRequest request ) throws AustinException
    {
        // A missing export type name shows as no initial selection.
        initialValue = StringUtils.checkString( getBean().getExportType().db, "" );
        sort = false;
        // The form posts back to this bean's name with the next step, using sel_export_type as the
        // field.
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence, new String[]{ "", "sel_export_type" });
        fmEdit = null;
        fmView = null;
        fmNew = null;
        viewOnly = false;

        // Display texts and database names come from the same enum. Texts are localised and values
        // are the stored names.
        selectTxts = CatalogCatalogExportTypeEnum.getStrValues( ctx );
        
		selectValues = CatalogCatalogExportTypeEnum.getDbNames();
        
        return super.getCurrent( request );
    }


    /**
     * Set the newly selected catalog catalog file export type.
     * @param request Current servlet request.
     * @exception austin.error.AustinException Could not get the custom CatalogCatalogExportEnum.
     */
    public void doSelect( HttpServletRequest request ) throws AustinException
    {
        setRequest( request );
		// A missing parameter is looked up as "". The resolved enum provides both the type and its
		// localised name.
		CatalogCatalogExportTypeEnum ctgCtgExportEnum = CatalogCatalogExportTypeEnum.getEnumFromDbName( StringUtils.checkString( request.getParameter( getSelectBeanString() ), "" ) );
		getBean().setExportType( ctgCtgExportEnum );
		getBean().setExportName( ctgCtgExportEnum.toString( ctx ) );
    }


	/**
	 * @param ctx Austin context object.
	 * @param bean The catalog catalog file export type bean.
	 * @exception austin.error.AustinException Error thrown from the DropDownSelectBean
	 */
    public SelectCatalogCatalogExportType( AustinContext ctx, CatalogCatalogExportTypeBean bean ) throws AustinException
    {
        super( ctx, bean );
        // Set after the base constructor so that this prefix is the one kept.
        prefix = "export_type";
    }
}
