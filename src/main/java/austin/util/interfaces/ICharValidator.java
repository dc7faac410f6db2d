package austin.util.interfaces;

/**
 * Tells whether a single character is acceptable.
 */
public interface ICharValidator
{
    /**
     * Tests a single char, so a character outside the BMP arrives as two surrogate chars.
     */
    public boolean isValid(char c);
}
