/*
 * Declares an empty package-private final class with no members.
 */
package cyvalor.common;

final class SpecLoaderClosure
{
}
