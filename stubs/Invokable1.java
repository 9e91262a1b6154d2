// Stands in for kotlin.jvm.functions.Function1 under a readable name.
package unnamed;

public interface Invokable1 extends z50 {
    @Override
    Object invoke(Object a);

    @Override
    default Object g(Object a) {
        return invoke(a);
    }
}
