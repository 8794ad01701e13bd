// Stands in for the framework's name transformer (a Jackson NameTransformer-like type).
package util;

/**
 * Transforms field names, for example by adding a prefix.
 */
public interface NameMapper
{
    String transform(String name);

    /**
     * Returns a mapper that applies second, then first.
     */
    static NameMapper chain(NameMapper first, NameMapper second) {
        return name -> first.transform(second.transform(name));
    }
}
