/*
 * Holds one DBContext, fixed at construction, in a package-private field.
 */
package austin.context.common;

final class DBContextClosure
{

        final DBContext outer;

        DBContextClosure(DBContext outer)
        {
                this.outer = outer;
        }
}
