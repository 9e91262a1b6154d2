// Stands in for kotlin.jvm.functions.Function2 under a readable name.
package unnamed;

public interface Invokable2 extends d60 {
    @Override
    Object invoke(Object a, Object b);

    @Override
    default Object f(Object a, Object b) {
        return invoke(a, b);
    }
}
