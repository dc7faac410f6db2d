package quaneza.widgets;

import austin.logger.Logger;
import austin.util.Const;
import austin.util.LinkedHashMap;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.common.EntryNode;

import quaneza.interfaces.IWidget;

/**
 * This is a drop down widget.  It's value is in selectedValue property.
 * 
 * <p>
 * Properties: <br>
 * <ul>
 * <li>accesskey - optional, if set the widget will listen for this key and focus the drop down if it is pressed</li>
 * <li>selectedValue - the value selected</li>
 * <li>options - hashtable of values.  By default this will be alphabetically sorted by value.</li>
 * <li>orderedOptions - hashtable of values, mapping from a string integer index ("0", "1", ... ) to 
 * a value.  This hashtable will really be treated as an array, with the keys just having to be 0, 1, 2, ...</li>
 * <li>onchange - javascript code to execute when the selection changes</li>
 * <li>enabled - enabled state of the drop down (default true, i.e. enabled)</li>
 * <li>extra - extra html code to put inside the "select" tag of what is sent to the browser
 * (if you want to change the style of the element you can put a string starting 
 * "style='" or "style=\"" here)</li>
 * <li>visible - whether it is rendered
 * </ul>
 * </p>
 * <p>
 * For more details see the source
 * </p>
 *
 */
public class DropDownWidget extends AbstractWidget
{	
	/**
	 * @param options this must either be a LinkedHashMap, in which case the insertion order is maintained, or a normal hashtable,
	 * in which case we do a sort based on the values
	 * @param orderedOptions if not null, index -> value table giving the order directly
	 * @return values in order (generated from either a sort based on the values, or preserving order if
	 * options is a LinkedHashMap)
	 */
	public static String[] getOrderedOptionValues( HashMap options, HashMap orderedOptions )
	{
		String[] saOrderedXValues;
		
		// orderedOptions wins over options whenever it is set, even if options is a LinkedHashMap.
		if ( orderedOptions != null )
		{
			// order hashtable has been supplied
			int nSize = orderedOptions.size();
			// Keys must be the strings "0" to "size-1"; a missing index leaves a null entry, which
			// would break the equals call when rendering.
			saOrderedXValues = new String[ nSize ];
			for ( int n = 0; n < nSize; n++ )
				saOrderedXValues[ n ] = (String)orderedOptions.get( "" + n );				
		}
		else if ( options instanceof LinkedHashMap )
		{
			saOrderedXValues = new String[ options.size() ];
			// The entries are the map keys (option values), in insertion order; names are looked
			// up from options afterwards.
			Iterator it = ((LinkedHashMap)options).getKeyIterator();
			int n = 0;
			while ( it.hasNext() )
				saOrderedXValues[ n++ ] = (String)it.next();  
		}
		else
		{
			// simple "option values" table supplied
			saOrderedXValues = (String[]) 
				options.keySet().toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY );
			// Case-insensitive sort, so "apple" comes before "Banana"; keys that differ only in
			// case keep no fixed relative order.
			Arrays.sort
				( 	saOrderedXValues,
				 	new Comparator()
				 	{
						public int compare(Object o1, Object o2)
						{ return ( (String) o1 ).compareToIgnoreCase( (String) o2 ); }
					}
				);
		}	
		return saOrderedXValues;
		
	}
	
	/**
	 * @param saOrderedOptionValues
	 * @param options
	 * @return names corresponding to the option values
	 */
	public static String[] getOrderedOptionNames
	( 	String[] saOrderedOptionValues,
		HashMap options
	)
	{
		// One name per value, same index; a value with no entry in options gives a null name.
		String[] saOrderedOptionNames = new String[ saOrderedOptionValues.length ];
		for ( int m = 0; m < saOrderedOptionValues.length; m++ )
			saOrderedOptionNames[ m ] = (String)options.get( saOrderedOptionValues[ m ] );			
		return saOrderedOptionNames;
	}
	
	
	/**
	 * "options" -> hashtable, see {@link DropDownWidget}
	 */
	public static final IWidget.IPropertyName PROPERTY_OPTIONS = new IWidget.PropertyName( "options" );
	
	/**
	 * "orderedOptions" -> hashtable, see {@link DropDownWidget}
	 */
	public static final IWidget.IPropertyName PROPERTY_ORDERED_OPTIONS = new IWidget.PropertyName( "orderedOptions" );

	/**
	 * "selectedValue" -> String (selected value)
	 */
	public static final IWidget.IPropertyName PROPERTY_SELECTED_VALUE = new IWidget.PropertyName( "selectedValue" );
	
	/**
	 * "enabled" -> Boolean
	 */
	public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName( "enabled" );
	
	/**
	 * "onchange" -> String, see {@link DropDownWidget}
	 */
	public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName( "onchange" );
	
	/**
	 * "extra" -> String, see {@link DropDownWidget}
	 */
	public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName( "extra" );
	
	/**
	 * "accesskey" -> String, see {@link DropDownWidget}
	 */
	public static final IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName( "accesskey" );
	
	/**
	 * "visible" -> Boolean, see {@link DropDownWidget}
	 */
	public static final IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName( "visible" );
	
	/**
	 * "entryNode" -> EntryNode
	 */
	public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE = new IWidget.PropertyName( "entryNode" );
	
	protected void _init() throws Exception
	{
		setProperty( PROPERTY_OPTIONS, new HashMap() );
		setProperty( PROPERTY_EXTRA, "" );
		setProperty( PROPERTY_ENABLED, Boolean.TRUE );
		// Null means no explicit order, so rendering falls back to options' own order or a sort.
		setProperty( PROPERTY_ORDERED_OPTIONS, null );
		// An empty selection is replaced at render time by the first option in order.
		setProperty( PROPERTY_SELECTED_VALUE, "" );
		setProperty( PROPERTY_ACCESSKEY, null );
		// Rendering reads this with getPropertyAsBoolean, so it must stay set to a boolean value.
		setProperty( PROPERTY_VISIBLE, true );
	}
	
	/**
	 * Every property change, whatever its name, marks the rendered html as stale.
	 */
	protected void _setProperty
	( 	IWidget.IPropertyName propertyName, 
		Object value,
		IWidget.ISetPropertyFlag setPropertyFlag
	)
	throws Exception
	{
		// invalidate html
		invalidate();
	}
	
	/**
	 * @param writer
	 */
	protected void _render( Writer writer )		
	throws Exception
	{
		if ( !getPropertyAsBoolean( PROPERTY_VISIBLE ) )
			return;
		
		boolean bInMainWidget = m_rend.isInMain();
		String sCurrentOption = getPropertyAsString( PROPERTY_SELECTED_VALUE );		
		HashMap options = (HashMap)getProperty( PROPERTY_OPTIONS );
		HashMap orderedOptions = (HashMap)getProperty( PROPERTY_ORDERED_OPTIONS );
		boolean bEnabled = getPropertyAsBoolean( PROPERTY_ENABLED );
		String[] saOrderedOptionValues = getOrderedOptionValues( options, orderedOptions );
		String[] saOrderedOptionNames = getOrderedOptionNames( saOrderedOptionValues, options );
		
		// With no selection, the browser shows the first option anyway, so this keeps the selected
		// value and the script value in step with it.
		if ( sCurrentOption.equals( "" ) && saOrderedOptionValues.length > 0 )
			sCurrentOption = saOrderedOptionValues[ 0 ];
		
		// HTML 
		
		writer.write
		( 	"<select class=\"form\" id=\"" + m_sId + "\""
		);
		// The handler sits inside single quotes, so it goes through the JS-safe getter rather than
		// the plain string.
		writer.write
		( 	" onchange='" + getPropertyAsJSSafeString( PROPERTY_ONCHANGE ) + "' "
		);
		// Written raw inside the select tag, so it must be valid attribute markup; the default is
		// empty.
		writer.write
		(	getPropertyAsString( PROPERTY_EXTRA )
		);
		// The field name is the absolute path of selectedValue, which ties the posted value back
		// to that property.
		writer.write
		(	" name='" + computeAbsolutePath( PROPERTY_SELECTED_VALUE ) + "' "
		);
		// No leading space is written; this relies on the name attribute's trailing space above.
		writer.write
		(	bEnabled ? "" : "disabled"
		);
		
		String sEntryNodeId = 
			buildEntryNodeId
			(	(EntryNode) getProperty( PROPERTY_ENTRY_NODE ),
				m_sId
			);
		// Clicking records which entry node is active in the client-side renderer.
		writer.write( " onclick='g_rend.m_sActiveElementName = \"" + sEntryNodeId + "\";'" );

		writer.write( ">\n" );
		for ( int m = 0; m < saOrderedOptionValues.length; m++ )
		{
			// Exact, case-sensitive match, unlike the case-insensitive ordering sort.
			boolean bSelected = saOrderedOptionValues[ m ].equals( sCurrentOption );
			
			writer.write
			(  	"<option value='" + StringUtils.escapeForHTML( saOrderedOptionValues[ m ] ) + "' "
			    +	( bSelected ? ( " selected " ) : "" )
			    + '>'
			);
			writer.write( StringUtils.escapeForHTML( saOrderedOptionNames[ m ] ) );
			writer.write( "</option>" );
		}
		writer.write( "</select>" );			
		
		// Javascript safe values
		
		String sSafeValuesScript = "";
		// Outside the main widget the script sets the element value directly, so an empty
		// selection is sent as the first option.
		if ( !bInMainWidget )
			sSafeValuesScript += "setEltValue('" + computeAbsolutePath( PROPERTY_SELECTED_VALUE ) + "', "
			+ "'value', '" + StringUtils.escapeForJS( sCurrentOption ) + "');\n";
		// Only a non-null access key registers a shortcut; focus goes through the safeFocus
		// function.
		if ( getProperty( PROPERTY_ACCESSKEY ) != null )
		{
			sSafeValuesScript += "setEltValue('" + m_sId + "', 'safeFocus', "
			 + "getSafeFunction('safeFocus'));";
			sSafeValuesScript += "registerShortcut(\"" + getProperty( PROPERTY_ACCESSKEY ) + "\", "
				+ "\"" + m_sId + "\", \"safeFocus\");";
		}
		
		// only output javascript safe values if there are some
		if ( !"".equals( sSafeValuesScript ) )
		{
			// The span is marked refresh so the script runs again when this fragment is replaced.
			writer.write( "<span refresh='true'><script>\n" );
			writer.write( sSafeValuesScript );
			writer.write( "</script></span>\n" );	
		}
	}
	
	private String m_sId;
	
	private final void initFields()
	{
		// widget id
		m_sId = "dropdownwidget_" + hashCode();
		
	}
	
	public DropDownWidget( )
	{
		this.initFields();
	}
	
	private static Logger logger = Logger.getLogger( DropDownWidget.class.getName() );
}
