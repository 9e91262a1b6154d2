/*
 * Groups many unrelated two-argument bodies in one Function2, with invoke switching on the byte
 * given at construction. Case 0 folds context elements into a comma-separated string, and cases 23
 * to 27 combine, fold or compare context values. Cases 1 to 22 are composable bodies that emit a
 * fixed text, a centered box holding an icon, or a row holding a spacer and a styled text. Case 28
 * and the default case turn a list scroll state or a saveable registry into something storable. No
 * state is shared between calls beyond the final $kind.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Two-argument lambdas merged into one class; $kind selects the body.
public final class LambdaSwitch implements Function2 {
    /**
     * Set once and never changed; values 0 to 28 select a case, and every other value, negative
     * bytes included, falls to the default registry-saving body.
     */
    public final byte $kind;

    /**
     * The byte is stored without a range check, so a kind that does not match the arguments only
     * shows up later as a ClassCastException in invoke.
     */
    public LambdaSwitch(byte b) {
        this.$kind = b;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each case casts both arguments to its own types, so a caller must pair the kind with
        // matching arguments; in the composable cases, unboxing a null second throws
        // NullPointerException.
        switch (this.$kind) {
            case 0: {
                String acc = (String) first;
                ContextElement e = (ContextElement) second;
                // Works as a fold step: when nothing has been accumulated, the element's text is
                // returned alone, otherwise it is appended after a comma and a space, so
                // accumulator x and element y give x, y.
                return acc.length() == 0 ? e.toString() : acc + ", " + e;
            }
            case 1: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                // Only the low two bits of changed are read. The lowest bit is the first argument,
                // and the second argument is false only when those two bits equal 2. Example:
                // changed 2 gives shouldExecute(0, false); changed 3 gives shouldExecute(1, true). When it
                // returns false, only skipToGroupEnd runs and nothing is emitted. Every case from 1 to 22 uses the same test.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Cases 1, 4 to 15, 17, 18, 20 and 21 differ only in the literal; all other
                    // arguments, including the three trailing ints, are identical, so a new plain
                    // label can copy this call.
                    TextKt.Text("API key", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Centered alignment policy for the box node; the icon emitted below is its
                    // only child.
                    BoxMeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false);
                    // The long key hash is folded to an int as its low 32 bits XOR its high 32
                    // bits, then boxed below for SetCompositeKeyHash.
                    int compoundKeyHash = Long.hashCode(composer.compositeKeyHash);
                    // Read before the node is started, so the node receives the composition locals
                    // in effect at this call site.
                    LocalMap localMap = composer.getCurrentCompositionLocalMap();
                    EmptyModifier modifierCompanion = EmptyModifier.INSTANCE;
                    // Case 2 materializes the empty modifier, so the box itself carries no
                    // modifier elements; case 16 passes its padded modifier instead.
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    UiNodeFactory factory = ComposeUiNode.Constructor;
                    // Emit the layout node and apply its properties.
                    composer.startReusableNode();
                    // The field inserting, not a method, chooses between createNode(factory) and useNode.
                    // Both paths then receive the same properties in the same order.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    // The setters run in the same fixed order here and in case 16: measure policy,
                    // locals, key hash, then InitNode, then the modifier.
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy);
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap);
                    Integer hash = compoundKeyHash;
                    Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, hash);
                    Updater.init(composer, ComposeUiNode.InitNode);
                    Updater.set(ComposeUiNode.SetModifier, composer, modifier);
                    // The icon gets a content description, so accessibility services announce it
                    // rather than treating it as decoration, and it is drawn with a graphicsLayer
                    // on the empty modifier.
                    IconKt.Icon(Saveables.painterResource(2130968597, composer), "Jump to latest", ComposableSingletons.graphicsLayer(modifierCompanion, 0.0F, null, 524031), 0L, composer, 440, 8);
                    // This call is only reached on the branch that ran startReusableNode, so each one
                    // here is matched by exactly one end(true).
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Cases 3 and 19 share this argument pattern: a monospace font and the same 2,
                    // false, 1 and trailing ints, differing only in the literal.
                    TextKt.Text("quillo_sk_...", null, 0L, 0L, null, FontFamily.Monospace, 0L, null, 0L, 2, false, 1, 0, null, composer, 6, 24960, 241534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Message Quillo 2", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Start a new chat?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("This clears the current conversation.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Choose passage to report", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Buy credits", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("New chat", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Privacy", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Terms", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Delete account", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Licences", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Sign out", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Sign out?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // padded is built on the empty modifier and becomes the row node's modifier
                    // through materializeModifier below.
                    Modifier padded = Material.padding(EmptyModifier.INSTANCE, 0.0F, 0.0F, 0.0F, 6.0F, 7);
                    // Children are spaced 6 apart and centered vertically; this policy is obtained
                    // through the composer, unlike the box policy in case 2.
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(6.0F, new AlignmentLambda((byte) 1)), Alignment.CenterVertically, composer, 54);
                    int compoundKeyHash = Long.hashCode(composer.compositeKeyHash);
                    LocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, padded);
                    ComposeUiNode.Companion.getClass();
                    UiNodeFactory factory = ComposeUiNode.Constructor;
                    // Emit the layout node and apply its properties.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, rowPolicy);
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap);
                    Integer hash = compoundKeyHash;
                    Updater.set(ComposeUiNode.SetCompositeKeyHash, composer, hash);
                    Updater.init(composer, ComposeUiNode.InitNode);
                    Updater.set(ComposeUiNode.SetModifier, composer, modifier);
                    // Children appear in emission order, so the spacer comes before the text in
                    // the row.
                    ChatScreensKt.VerticalSpacer(13.0F, composer, 6);
                    // Style and colour are read with composer.consume, so they follow the type
                    // scale and color scheme in effect where this content is composed;
                    // FontWeight.Medium is passed separately alongside the style.
                    TextStyleSpec textStyle = ((TypeScale) composer.consume(TypeScaleLocal.CURRENT)).labelMedium;
                    TextKt.Text("Quillo 2", null, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant, 0L, FontWeight.Medium, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 1572870, 0, 131002);
                    // Closes the node opened by startReusableNode in this case; the else branch
                    // never opens one.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("6-digit code", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Account number", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("XXXX-XXXX-XXXX-XXXX-XXXX-XXXX", null, 0L, 0L, null, FontFamily.Monospace, 0L, null, 0L, 2, false, 1, 0, null, composer, 6, 24960, 241534);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("Email", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text("you@example.com", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                UiComposer composer = (UiComposer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Like case 3 it uses a monospace font, but it passes 0, false, 0 as the plain
                    // texts do and a different last int.
                    TextKt.Text("000000", null, 0L, 0L, null, FontFamily.Monospace, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262014);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Context acc = (Context) first;
                ContextElement element = (ContextElement) second;
                // Removing element's key first means an entry with the same key in acc is
                // replaced, not kept twice.
                Context minusKey = acc.minusKey(element.getKey());
                // If nothing else remains, element itself is returned instead of a one-item CombinedContext.
                if (minusKey == EmptyContext.INSTANCE) {
                    // Example: adding an element to a context that holds only an entry with the
                    // same key returns the element alone.
                    return element;
                }
                Alignment key = Alignment.ContinuationInterceptorKey;
                ContextInterceptor interceptor = (ContextInterceptor) minusKey.get(key);
                if (interceptor == null) {
                    // With no Alignment.ContinuationInterceptorKey entry present, element simply wraps what remains.
                    return new CombinedContext(element, minusKey);
                }
                Context left = minusKey.minusKey(key);
                // If only the Alignment.ContinuationInterceptorKey entry remained besides element, no inner CombinedContext is built.
                if (left == EmptyContext.INSTANCE) {
                    return new CombinedContext(interceptor, element);
                }
                // When more entries are left, element is nested with them inside the interceptor's
                // CombinedContext, as in the trace above.
                return new CombinedContext(interceptor, new CombinedContext(element, left));
            }
            case 24: {
                Boolean bool = (Boolean) first;
                ContextElement element = (ContextElement) second;
                // Returns first unchanged; a wrong argument type throws on the cast.
                bool.booleanValue();
                return bool;
            }
            case 25:
                // Cases 25 and 26 both hand the merge to Context.plus, so replacement and ordering
                // follow whatever plus does.
                return ((Context) first).plus((ContextElement) second);
            case 26:
                return ((Context) first).plus((ContextElement) second);
            case 27:
                // Null-safe equality from the Kotlin runtime: true when both are null, otherwise
                // first.equals(second), with the boolean returned boxed.
                return Intrinsics.areEqual(first, second);
            case 28: {
                SaverScope scope = (SaverScope) first;
                // scope is cast, but the saved value depends only on state.
                LazyListState state = (LazyListState) second;
                // Stored as a two-element list with the index first and the offset second, so any
                // restore must read them in that order; index 12 with offset 40 saves [12, 40].
                return CollectionsKt.listOf(new Integer[]{state.getFirstVisibleItemIndex(), state.getFirstVisibleItemScrollOffset()});
            }
            default: {
                SaverScope scope = (SaverScope) first;
                Map entries = ((SaveableRegistry) second).performSave();
                // An empty map is turned into null, so nothing is stored for a registry with no
                // entries; a non-empty map is returned as performSave gave it.
                if (!entries.isEmpty()) {
                    return entries;
                }
                return null;
            }
        }
    }
}
