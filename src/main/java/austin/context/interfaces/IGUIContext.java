/*
 * Declares per-request presentation state: a JSP forward URL with string parameters, a goto URL
 * that validateGotoURL resolves using a supplied default, the logo name, a look built from a user
 * level, named color schemes and the current submenu index.
 */
package austin.context.interfaces;

import austin.menu.interfaces.IColorScheme;
import austin.menu.interfaces.ILook;

import java.util.HashMap;

public interface IGUIContext extends IManager
{
     public abstract void setJSPForwardURL(String URL);

     public abstract boolean isJSPForwardSet();
     public abstract void setJSPForwardParam(String key, String value);
     public abstract String getJSPForwardParamValue(String key);
     /**
      * Returns a raw HashMap, so the entries are untyped and need casts.
      */
     public abstract HashMap getJSPForwardParams();
     public abstract String getJSPForwardURL();
     public abstract String getGotoURL();
     public abstract String validateGotoURL(String defaultURL);
     public abstract void setGotoURL(String gotoURL);
     public abstract String getLogoName();
     public abstract void resetLogoName();

     public abstract void buildLook(String userLevel);
     public abstract ILook getLook();
     public abstract IColorScheme getColorScheme(String name);

     public abstract void setCurrentSubMenu(int subMenu);

     public abstract int getCurrentSubMenu();
     

}
