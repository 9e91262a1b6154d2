/*
 * Holds one shared EMPTY instance whose wrapped value is a freshly created Object.
 */
package unnamed;

public final class EmptyValue extends ValueHolder {
    public static final EmptyValue EMPTY = new EmptyValue(new Object());

    public EmptyValue(Object obj) {
        super(obj);
    }
}
