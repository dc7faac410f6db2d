/*
 * Declares lookups of locale-dependent resources: messages, error descriptions, images, maps,
 * pages, layout main pages, help references and menus, each reachable by numeric id or by name.
 * Most of them come in two forms: the bundle object itself (MessageBundle.Image,
 * MessageBundle.Map, AustinPage, SubMenu2) and getters that return a single string or flag field,
 * or a formatted string. The locale is set from a string or a Locale object and read back with
 * getLocale. Top menus and help relations come back as a raw ArrayList and HashMap.
 */
package austin.context.interfaces;

import austin.locale.AustinHelpPage;
import austin.locale.AustinMessage;
import austin.locale.AustinPage;
import austin.locale.MessageBundle;
import austin.menu.SubMenu2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public interface ILocaleContext extends IManager
{

    public abstract AustinMessage getMessage(int messageNo);

    /**
     * Overloads taking an Object[] return a plain String rather than the AustinMessage object that
     * the single-argument forms return.
     */
    public abstract String getMessage(int messageNo, Object arg[]);

    public abstract AustinMessage getMessage(String messageName);

    public abstract String getMessage(String messageName, Object arg[]);

    public abstract String getErrorMessageDescription(int messageNo);

    public abstract String getErrorMessageDescription(String messageName);

    public abstract MessageBundle.Image getImage(int id);

    public abstract String getImageSrc(int id);

    public abstract String getImageAlt(int id);

    public abstract String getImageString(int id);

    /**
     * The image-string overloads add, step by step, caller-supplied alt text, then width, height
     * and alignment, and finally an image name.
     */
    public abstract String getImageString(int id, String altTags);

    public abstract String getImageString(int id, int width, int height, String align);

    public abstract MessageBundle.Image getImage(String name);

    public abstract String getImageSrc(String name);

    public abstract String getImageAlt(String name);

    public abstract String getImageString(String name);

    public abstract String getImageString(String name, String altTags);

    public abstract String getImageString(String name, int width, int height, String align);

    /**
     * Builds the image markup with an explicit size, alignment and image name.
     */
    public abstract String getImageString(int id, int width, int height, String align, String imageName);

    /**
     * The fullest image-string overload combines alt text, size, alignment and image name in one
     * call.
     */
    public abstract String getImageString(int id, String altTags, int width, int height, String align, String imageName);

    public abstract MessageBundle.Map getMap(int id);

    public abstract String getMapText(int id);

    public abstract String getMapAlt(int id);

    public abstract String getMapString(int id);

    public abstract MessageBundle.Map getMap(String name);

    public abstract String getMapText(String name);

    public abstract String getMapAlt(String name);

    public abstract String getMapString(String name);

    public abstract AustinPage getPage(int id);

    public abstract String getPageId(int id);

    public abstract String getPageName(int id);

    public abstract String getPageTitle(int id);

    public abstract String getPageURL(int id);

    public abstract String getPageDescription(int id);

    public abstract boolean getPageAddFlag(int id);

    /**
     * Keyed by id only; the name-keyed page getters do not include this flag.
     */
    public abstract boolean getPageExpandableFlag(int id);

    public abstract boolean getPageAustinOnlyFlag(int id);

    public abstract String getPageColorScheme(int id);

    public abstract String getPageAutoGen(int id);
    
    public abstract AustinPage getPage(String name);

    public abstract String getPageId(String name);

    public abstract String getPageName(String name);

    public abstract String getPageTitle(String name);

    public abstract String getPageURL(String name);

    public abstract String getPageDescription(String name);

    public abstract boolean getPageAddFlag(String name);

    public abstract boolean getPageAustinOnlyFlag(String name);

    public abstract String getPageColorScheme(String name);

    public abstract String getPageAutoGen(String name);

    public abstract String getLayoutPageMainPage(int id);

    public abstract String getLayoutPageMainPage(String layoutName);

    /**
     * Both overloads return an int, whether the lookup starts from an id or from a key string.
     */
    public abstract int getHelpPageReference(int id);

    public abstract int getHelpPageReference(String fromKey);

    public abstract AustinHelpPage getRootHelpPage();

    public abstract SubMenu2 getMenu(int id);

    public abstract SubMenu2 getMenu(String name);

    /**
     * Raw ArrayList; the element type is not declared here, so callers cast each entry.
     */
    public abstract ArrayList getTopMenus();

    public abstract HashMap getHelpRelations();

    /**
     * Takes the locale as a string; how the string is parsed is left to the implementation, while
     * the Locale overload below sets it directly.
     */
    public abstract void setLocale(String localeString);

    public abstract void setLocale(Locale localeObject);

    public abstract Locale getLocale();
}
