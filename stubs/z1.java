// Stands in for kotlin.jvm.internal.FunctionReferenceImpl under its minified name (g = bound receiver).
package unnamed;

public abstract class z1 {
    public final Object g;

    public z1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.g = receiver;
    }
}
