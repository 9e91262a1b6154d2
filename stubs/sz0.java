// Stands in for kotlin.Pair under its minified name (fields g = first, h = second).
package unnamed;

public class sz0 {
    public final Object g;
    public final Object h;

    public sz0(Object first, Object second) {
        this.g = first;
        this.h = second;
    }
}
