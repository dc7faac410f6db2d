package austin.web.webobjects.controls;

/**
 * Validation contract; validate() checks the validator's own state, validate(Object) checks a
 * given value.
 */
public interface IValidator
{
    /**
    * has this validator been validated?
    * @return true if valid
    */
    public boolean validate( );

    /**
     * has the supplied object been validated?
     * @param object the object to validate
     * @return true if valid
     */
    public boolean validate( Object object);
    /**
     * what if anything is this control's error message?
     * @return the error message
     */
    public String getErrorMessage();

    /**
     * reset this control's error message
     * @param msg the new error message
     */
     public void setErrorMessage( String msg);

    /**
     * is this a valid parameter?
     * @return true if valid
     */
    public boolean isValid();
}
