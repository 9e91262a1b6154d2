// Stands in for kotlin.jvm.functions.Function0 under a readable name (method run).
package unnamed;

public interface Invokable0 extends o50 {
    Object run();

    @Override
    default Object invoke() {
        return run();
    }
}
