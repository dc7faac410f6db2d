package cyvalor.interfaces;

/**
 * The interface that must be implemented by objects
 * that can be held in a cache.
 */


public interface ICacheable
   extends INamed, IVersioned
{

}
