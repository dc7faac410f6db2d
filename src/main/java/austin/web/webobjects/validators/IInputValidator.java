/*
 * Contract for objects that append their client-side validation script text to a caller-supplied
 * buffer.
 */
package austin.web.webobjects.validators;

public interface IInputValidator {

    public void render(StringBuffer sb);
}
