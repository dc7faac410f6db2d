package austin.util.interfaces;

/**
 * Tells whether a string is acceptable.
 */
public interface IStringValidator
{
    public boolean isValid(String s);
}
