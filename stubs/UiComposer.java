// Stands in for Compose's Composer: a thin adapter over the real runtime's Composer.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class UiComposer {
    private static UiComposer last;
    public final Composer real;
    /**
     * This and compositeKeyHash are copies refreshed only when sync() runs, whereas the Composer's
     * own values are always current; getInserting() reads it live.
     */
    public boolean inserting;
    public long compositeKeyHash;

    UiComposer(Composer c) {
        this.real = c;
    }

    /** The adapter of a real composer (or the adapter itself). */
    public static UiComposer of(Object composer) {
        if (composer instanceof UiComposer) return (UiComposer) composer;
        if (last == null || last.real != composer) last = new UiComposer((Composer) composer);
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

    final UiComposer sync() {
        inserting = real.getInserting();
        compositeKeyHash = real.getCompositeKeyHashCode();
        return this;
    }

    public UiComposer startRestartGroup(int key) {
        real.startRestartGroup(key);
        return sync();
    }

    public RestartScope endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        if (scope == null) return null;
        RestartScope restart = new RestartScope();
        scope.updateScope((nc, changed) -> {
            restart.updateScope.invoke(of(nc), changed);
            return Unit.INSTANCE;
        });
        return restart;
    }

    public boolean shouldExecute(int flags, boolean changed) {
        // Flags come first here and are passed on in the Composer's order, changed first.
        return real.shouldExecute(changed, flags);
    }

    public void skipToGroupEnd() {
        real.skipToGroupEnd();
    }

    public Object rememberedValue() {
        Object value = real.rememberedValue();
        // When nothing is remembered this gives ComposerCompanion.Empty instead of the runtime's
        // Composer.Empty marker.
        return value == Composer.Companion.getEmpty() ? ComposerCompanion.Empty : value;
    }

    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    public void end(boolean node) {
        if (node) real.endNode(); else real.endReplaceGroup();
        sync();
    }

    public void endReplaceGroup() {
        end(false);
    }

    public void endNode() {
        end(true);
    }

    public void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    public void createNode(Function0 factory) {
        real.createNode(factory);
    }

    public void useNode() {
        real.useNode();
    }

    public boolean getInserting() {
        return real.getInserting();
    }

    public LocalMap getCurrentCompositionLocalMap() {
        return new LocalMap(real.getCurrentCompositionLocalMap());
    }

    public Object consume(ProvidableLocal local) {
        return real.consume(local.local);
    }

    public boolean changed(Object value) {
        return real.changed(value);
    }

    public boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    public boolean changed(boolean value) {
        return real.changed(value);
    }

    public boolean changed(int value) {
        return real.changed(value);
    }

    public void startDefaults() {
        real.startDefaults();
    }

    public void endDefaults() {
        real.endDefaults();
    }

    public boolean getDefaultsInvalid() {
        return real.getDefaultsInvalid();
    }
}
