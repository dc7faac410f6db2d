/*
 * Declares a top widget bundled with its renderer, plus a string key, a validity flag and addRef
 * and release methods that each return an int.
 */
package quaneza.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * The Interface for StandAloneWidget Class
 */
public interface IStandAloneWidget
{
    public void plug(HttpServletRequest m_request, Writer wr);
    public IWidget getTopWidget();
    public IRenderer getRenderer();
    public String getKey();
    public void setKey(String key);
    public int addRef();
    public int release();
    public void freeWidget();
    public void setValid(boolean b);
    public boolean isValid();
}
