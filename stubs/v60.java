// Stands in for Compose's Composer under its minified name: a thin adapter over the real runtime's Composer.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class v60 {
    private static v60 last;
    public final Composer c;
    public boolean S;
    public long T;

    v60(Composer c) {
        this.c = c;
    }

    /** The adapter of a real composer (or the adapter itself). */
    public static v60 of(Object composer) {
        if (composer instanceof v60) return (v60) composer;
        if (last == null || last.c != composer) last = new RenderContext.Impl((Composer) composer);
        return last.sync();
    }

    /** Composes content (called with an adapter and 0) in a composition, under the given locals. */
    public static void setContent(Composition composition, ProvidedValue<?>[] locals, Function2 content) {
        composition.setContent((c, changed) -> {
            CompositionLocalKt.CompositionLocalProvider(locals, (Function2<Composer, Integer, Unit>) (c2, ch) -> {
                content.invoke(of(c2), 0);
                return Unit.INSTANCE;
            }, c, 0);
            return Unit.INSTANCE;
        });
    }

    final v60 sync() {
        S = c.getInserting();
        T = c.getCompositeKeyHashCode();
        return this;
    }

    public v60 b0(int key) {
        c.startRestartGroup(key);
        return sync();
    }

    public j61 t() {
        ScopeUpdateScope scope = c.endRestartGroup();
        sync();
        if (scope == null) return null;
        j61 restart = new j61();
        scope.updateScope((nc, changed) -> {
            restart.d.invoke(of(nc), changed);
            return Unit.INSTANCE;
        });
        return restart;
    }

    public boolean S(int flags, boolean changed) {
        return c.shouldExecute(changed, flags);
    }

    public void V() {
        c.skipToGroupEnd();
    }

    public Object P() {
        Object value = c.rememberedValue();
        return value == Composer.Companion.getEmpty() ? co.a : value;
    }

    public void k0(Object value) {
        c.updateRememberedValue(value);
    }

    public void a0(int key) {
        c.startReplaceGroup(key);
        sync();
    }

    public void p(boolean node) {
        if (node) c.endNode(); else c.endReplaceGroup();
        sync();
    }

    public void s() {
        p(false);
    }

    public void r() {
        p(true);
    }

    public void d0() {
        c.startReusableNode();
        sync();
    }

    public void k(Function0 factory) {
        c.createNode(factory);
    }

    public void n0() {
        c.useNode();
    }

    public boolean D() {
        return c.getInserting();
    }

    public j11 l() {
        return new j11(c.getCurrentCompositionLocalMap());
    }

    public j11 z() {
        return l();
    }

    public Object j(ly local) {
        return c.consume(local.local);
    }

    public boolean f(Object value) {
        return c.changed(value);
    }

    public boolean h(Object value) {
        return c.changedInstance(value);
    }

    public boolean g(boolean value) {
        return c.changed(value);
    }

    public boolean d(int value) {
        return c.changed(value);
    }

    public void X() {
        c.startDefaults();
    }

    public void q() {
        c.endDefaults();
    }

    public boolean B() {
        return c.getDefaultsInvalid();
    }
}
