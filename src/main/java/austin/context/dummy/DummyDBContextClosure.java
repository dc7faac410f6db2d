/*
 * Holds a fixed reference to one DummyDBContext, set at construction.
 */
package austin.context.dummy;

final class DummyDBContextClosure
{
    
    final DummyDBContext outer;
    DummyDBContextClosure(DummyDBContext parent)
    {
        outer = parent;
    }
    
}
