/*
 * Renders a back button from a BackLink built out of the string property $fromRequest$sBackLink.
 * The widget copies that property from the top widget during init and pulls later changes from it.
 */
package quaneza.widgets;

import austin.logger.Logger;
import austin.selectBeans.BackLink;

import java.io.Writer;

import quaneza.interfaces.IWidget;

public
class BackButtonWidget extends AbstractWidget
{
  private static  Logger logger;
  private static final  IWidget.IPropertyName PROPERTY_BACKLINK = new IWidget.PropertyName( "$fromRequest$sBackLink" );
  private  BackLink m_bl ;


  protected
  void _init() throws Exception {
    // Set before the pull link exists, so this first copy triggers no link handling.
    setProperty( PROPERTY_BACKLINK, getTopWidget().getProperty( PROPERTY_BACKLINK ) );
    pullPropertyFromWidget( PROPERTY_BACKLINK, getTopWidget(), PROPERTY_BACKLINK );
  }


  protected
  void _setProperty( IPropertyName pnProperty,
              Object oValue,
              ISetPropertyFlag cFlag ) throws Exception
  {
    // Only this property rebuilds the link; any other property is stored by the base class alone.
    if( pnProperty.equals( PROPERTY_BACKLINK ) ) {
      m_bl = new BackLink( extractString( oValue ) );
      invalidate();
    }
  }


  protected
  void _render( Writer out ) throws Exception
  {
    // Nothing is written until the property has been set at least once.
    if( m_bl != null ) {
      out.write( m_bl.getBackButtonWithoutFormWithoutTable( m_ctx ) );
    }
  }


  protected
  void _renderForType( Writer out ) throws Exception
  {
    if( m_bl != null ) {
      // The base class wraps this in its type span only when the form text is non-empty.
      out.write( m_bl.getBackButtonForm() );
    }
  }


  static Class classForName( String name, boolean isClass )
  {
    Class c;
    String message;

    try {
      c = Class.forName( name );
      if( !isClass ) {
        c = c.getComponentType();
      }
    }
    catch( ClassNotFoundException e ) {
      message = e.getMessage();
      throw new NoClassDefFoundError( message );
    }

    return c;
  }

  private
  void initFields()
  {
    m_bl = null;
  }

  public
  BackButtonWidget()
  {
    super();
    // Runs after the base constructor, which has already set up the shared fields.
    initFields();
  }

  private static
  final Class cachedBackButtonWidgetClass = null;

  static
  {
    Class cachedBackButtonWidgetClassOuter = cachedBackButtonWidgetClass;
    if( null == cachedBackButtonWidgetClassOuter )
    {
      cachedBackButtonWidgetClassOuter = classForName("[Lquaneza.widgets.BackButtonWidget;", false);
    }
    logger = Logger.getLogger( cachedBackButtonWidgetClassOuter.getName() );
  }

}
