// Stands in for kotlin.Unit under its minified name.
package unnamed;

public final class st1 {
    public static final st1 a = new st1();

    private st1() {
    }
}
