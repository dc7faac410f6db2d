package austin.page.interfaces;

import cyvalor.interfaces.IUnique;

/**
 * Represents a generic page
 * 
 */
public interface IPage extends IUnique
{
}
