// Stands in for Compose's ComposableLambda: wraps the runtime's own, handing blocks the UiComposer adapter.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Only the two-, three- and four-argument forms exist, while Compose's ComposableLambda implements
 * many more arities.
 */
public final class UiComposableLambda implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object> {
    private final ComposableLambda real;

    public UiComposableLambda(int key, boolean tracked, Object block) {
        real = ComposableLambdaKt.composableLambdaInstance(key, tracked, body(block));
    }

    public void update(Object block) {
        ((ComposableLambdaImpl) real).update(body(block));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return real.invoke(UiComposer.of(composer).real, (Integer) changed);
    }

    @Override
    public Object invoke(Object a, Object composer, Object changed) {
        return real.invoke(a, UiComposer.of(composer).real, (Integer) changed);
    }

    @Override
    public Object invoke(Object a, Object b, Object composer, Object changed) {
        return real.invoke(a, b, UiComposer.of(composer).real, (Integer) changed);
    }

    /** The block as the runtime calls it (of its own arity only): with a real Composer, replaced here by its adapter. */
    private static Object body(Object block) {
        return block instanceof Function4 ? new Body4(block) : block instanceof Function3 ? new Body3(block) : new Body2(block);
    }

    private abstract static class Body {
        final Object block;

        Body(Object block) {
            this.block = block;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Body && ((Body) o).block.equals(block);
        }

        @Override
        public int hashCode() {
            return block.hashCode();
        }
    }

    private static final class Body2 extends Body implements Function2<Object, Object, Object> {
        Body2(Object block) {
            super(block);
        }

        public Object invoke(Object c, Object changed) {
            return ((Function2) block).invoke(UiComposer.of(c), changed);
        }
    }

    @SuppressWarnings("unchecked")
    private static final class Body3 extends Body implements Function3<Object, Object, Object, Object> {
        Body3(Object block) {
            super(block);
        }

        public Object invoke(Object a, Object c, Object changed) {
            return ((Function3<Object, Object, Object, Object>) block).invoke(a, UiComposer.of(c), changed);
        }
    }

    @SuppressWarnings("unchecked")
    private static final class Body4 extends Body implements Function4<Object, Object, Object, Object, Object> {
        Body4(Object block) {
            super(block);
        }

        public Object invoke(Object a, Object b, Object c, Object changed) {
            return ((Function4<Object, Object, Object, Object, Object>) block).invoke(a, b, UiComposer.of(c), changed);
        }
    }
}
