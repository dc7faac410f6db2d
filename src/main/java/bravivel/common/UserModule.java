package bravivel.common;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Common methods that every module needs to implement for its instances to be
 * customized by the user.
 */
public interface UserModule {

    /**
     * Method means to be for module to return its content. It will be the
     * module that defines how exactly its instance's content will be formed out
     * of parameters and other related information that it can access.
     * <p>
     * The passed params are assumed not to contain null values.
     *
     * @param request the http servlet request
     * @param context
     *            austin context of the user (and the owner)
     * @param params
     *            map of parameter name - parameter value array pairs to be used
     *            in forming the html content. Parameters can include values
     *            like user and effective company id, module, menu and instance
     *            id.
     * @return String
     *         html string representing the content of the instance
     * @exception AustinException
     *                general austin exception
     */
    public String getModuleHTML(HttpServletRequest request, AustinContext context, HashMap params) throws AustinException;

    /**
     * Method means to be for module to return its parameter form. It will be
     * the module that defines how exactly its parameter form will look like.
     * <p>
     * The passed params are assumed not to contain null values.
     *
     * @param context
     *            austin context of the user (and the owner)
     * @param formName
     *            name of the parameter form (used in javascript to access form
     *            parameters).
     * @param params
     *            map of parameter name - parameter value array pairs to be used
     *            in forming the parameter form. Parameters can include values
     *            like user and effective company id, module, menu and instance
     *            id to know what parameters to prepare.
     * @return String html string representing the parameter form of the module
     * @exception AustinException
     *                general austin exception
     */
    public String getParamFormHTML(AustinContext context, String formName, HashMap params) throws AustinException;

    /**
     * Method means to be for module to return its unique name.
     * <p>
     * The passed params are assumed not to contain null values.
     *
     * @param context
     *            austin context of the user (and the owner)
     * @param params
     *            map of parameter name - parameter value array pairs to be used
     *            in forming the name. Parameters can include values
     *            like user and effective company id, module, menu and instance
     *            id to know what parameters to prepare.
     * @return String string name of the instance
     * @exception AustinException
     *                general austin exception
     */
    public String getModuleName(AustinContext context, HashMap params) throws AustinException;

    /**
     * Method means to be for clean up procedures of every module that might be
     * necessary due to instance deletion for example. In case module does not
     * need to do anything when deleting it's respective instance, the
     * implementation can be empty.
     *
     * @param params
     *            map of parameter name - parameter value array pairs.
     *            Parameters can include values like user and effective company
     *            id and instance id to know which instance to clean up.
     * @exception AustinException
     *                general austin exception
     */
    public void cleanUpInstance(HashMap params) throws AustinException;

}
