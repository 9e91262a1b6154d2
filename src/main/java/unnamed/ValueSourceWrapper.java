/*
 * Holds one ValueSource in a final field as a ValueSourceHolder.
 */
package unnamed;

public final class ValueSourceWrapper implements ValueSourceHolder {
    public final ValueSource source;

    public ValueSourceWrapper(ValueSource source) {
        this.source = source;
    }
}
