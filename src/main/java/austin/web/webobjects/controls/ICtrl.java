package austin.web.webobjects.controls;

/**
 * Generic string-keyed property access for controls.
 */
public interface ICtrl
{
   /**
    * Sets a property of the control
    * @param key the property name
    * @param value the property value
    */
   public void setProperty(String key, Object value);

   /**
    * Gets a property of the control
    * @param key the property name
    * @return the property value
    */
   public Object getProperty( String key);
} //Interface ICtrl
