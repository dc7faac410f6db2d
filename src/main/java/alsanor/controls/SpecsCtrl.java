/*
 * Builds a select drop-down of the specs of one type that belong to the context's company, with a
 * none option whose value is "-1". The main constructor queries the rows, takes column 0 of each
 * row as the option value and column 1 as its label, and sets the prompt text. The other
 * constructors delegate to it, passing either the localized default prompt or null, and some then
 * set the initial value.
 */
package alsanor.controls;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

public class SpecsCtrl extends SelectInputCtrl {

    private final static String getDefaultSelectString( AustinContext the_ctx )
    {
        return the_ctx.getMessage(
            ResourceList.SYNDICATION_INFO_SELECT_SPECIFICATION, null );
    }

    public SpecsCtrl( AustinContext the_ctx, String name, SpecTypeEnum theSpecType, String selectStr  )
        throws AustinException
    {
    	// A null name falls back to "specsList".
    	super(the_ctx, name == null ? "specsList" : name);
    	setLegacyNoneValue("-1");
    	setNoneOptionIncluded(true);
    	final String[][] specs = QueryExec.getSpecsByCompanyAndType(the_ctx, the_ctx.getCompanyId(), -2, SpecAttributeEnum.TYPE_ENUM.db, theSpecType.db); 
    	setSelectStr(selectStr);
    	String[] values = new String[specs.length];
    	String[] labels = new String[specs.length];
    	// Labels and values stay parallel, one entry per query row; no rows gives an empty list
    	// apart from the none option.
    	for (int i=0; i<specs.length; ++i)
    	{
    		values[i] = specs[i][0];
    		labels[i] = specs[i][1];
    	}
    	setOptions(labels,values);
    	
    }

    public static final boolean USE_DEFAULT_SELECT_STR = true;
    
    public SpecsCtrl( AustinContext the_ctx, String name, SpecTypeEnum theSpecType  )
        throws AustinException
    {
        this( the_ctx, name, theSpecType, getDefaultSelectString( the_ctx ) );
    }

    public SpecsCtrl( AustinContext the_ctx, String name, String value, SpecTypeEnum theSpecType  )
        throws AustinException
    {
	this( the_ctx, name, theSpecType, getDefaultSelectString( the_ctx ) );
	// setValue can only run after the delegated constructor has loaded the options, since this()
	// must come first.
	setValue(value);
    }

    public SpecsCtrl( AustinContext the_ctx, String name, SpecTypeEnum theSpecType, boolean useDefaultSelectStr  )
        throws AustinException
    {
        // When useDefaultSelectStr is false, the prompt passed on is null.
        this( the_ctx, name, theSpecType, useDefaultSelectStr ? getDefaultSelectString( the_ctx ) : null  );
    }
    public SpecsCtrl( AustinContext the_ctx, String name, String value, SpecTypeEnum theSpecType, boolean useDefaultSelectStr  )
        throws AustinException
    {
	this( the_ctx, name, theSpecType, useDefaultSelectStr ? getDefaultSelectString( the_ctx ) : null );
	setValue(value);
    }
}
