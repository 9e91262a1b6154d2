/*
 * A two-argument callback whose kind byte, fixed at construction, selects one of thirty behaviors.
 * These unwrap value holders, flatten records into lists of values bound to keys in an ActionScope
 * through Bindings.bind, fold coroutine context elements, or read JSON responses into result
 * objects. The receiver is an ActionScope for kinds 0 to 15, an accumulator, element or collector
 * for 16 to 18, and a JSONObject paired with a ResponseContext from 19 on. A wrong argument type
 * fails with ClassCastException, and every throwable is rethrown unchanged.
 */
package unnamed;

import android.os.Trace;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

import org.json.JSONObject;

public final class TaggedCallback implements Function2 {
    /**
     * Kinds above 28 and negative bytes fall to the default branch, which behaves like kind 28.
     */
    public final byte kind;

    public TaggedCallback(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        try {
            // outcome stays null unless case 17 or the apiKey cases find a match; intValue's
            // starting 1 is the count case 16 uses when the accumulator is not an Integer.
            Object outcome = null;
            int intValue = 1;
            switch (this.kind) {
                // Kinds 0 to 3 and 5 ignore the scope and hand back the holder's value field; 9,
                // 10 and 12 do the same but box an int.
                case 0:
                    ActionScope scope = (ActionScope) receiver;
                    TextValue textValue = (TextValue) argument;
                    return textValue.value;
                case 1:
                    ActionScope scope2 = (ActionScope) receiver;
                    NumberValue numberValue = (NumberValue) argument;
                    return numberValue.value;
                case 2:
                    ActionScope scope3 = (ActionScope) receiver;
                    FlagValue flagValue = (FlagValue) argument;
                    return flagValue.value;
                case 3:
                    ActionScope scope4 = (ActionScope) receiver;
                    RefValue refValue = (RefValue) argument;
                    return refValue.value;
                case 4: {
                    // The list keeps this order: width, height, timestamp, alignment, label,
                    // shape, count, opacity and tag, each bound under its own key; primitive
                    // fields are first wrapped in their value types.
                    Object[] values = new Object[9];
                    ActionScope scope5 = (ActionScope) receiver;
                    ConfigRecord crec = (ConfigRecord) argument;
                    values[0] = Bindings.bind(new WidthValue(crec.width), Bindings.WIDTH_KEY, scope5);
                    values[1] = Bindings.bind(new HeightValue(crec.height), Bindings.HEIGHT_KEY, scope5);
                    values[2] = Bindings.bind(new TimeValue(crec.timestamp), Bindings.TIME_KEY, scope5);
                    AlignmentSpec alignment = crec.alignment;
                    AlignmentSpec defaultAlignment = AlignmentSpec.DEFAULT;
                    values[3] = Bindings.bind(alignment, Bindings.ALIGNMENT_KEY, scope5);
                    values[4] = Bindings.bind(crec.label, ElementKeys.LABEL_KEY, scope5);
                    ShapeSpec shape = crec.shape;
                    ShapeSpec defaultShape = ShapeSpec.DEFAULT;
                    values[5] = Bindings.bind(shape, Bindings.SHAPE_KEY, scope5);
                    values[6] = Bindings.bind(new CountValue(crec.count), ElementKeys.COUNT_KEY, scope5);
                    values[7] = Bindings.bind(new OpacityValue(crec.opacity), Bindings.OPACITY_KEY, scope5);
                    values[8] = Bindings.bind(crec.tag, ElementKeys.TAG_KEY, scope5);
                    return CollectionsKt.listOf(values);
                }
                case 5:
                    ActionScope scope6 = (ActionScope) receiver;
                    BlobValue blobValue = (BlobValue) argument;
                    return blobValue.value;
                case 6: {
                    Object[] values = new Object[14];
                    ActionScope scope7 = (ActionScope) receiver;
                    SessionRecord session = (SessionRecord) argument;
                    // The clock is read at call time, so the first entry differs between calls on
                    // the same record.
                    long now = session.clock.nowMillis();
                    DurationValue nowValue = new DurationValue(now);
                    ValueKey durationKey = Bindings.DURATION_KEY;
                    // The current time and expires share DURATION_KEY, while started and updated
                    // share TIME_KEY.
                    Object savedNow = Bindings.bind(nowValue, durationKey, scope7);
                    long started = session.started;
                    TimeValue startedValue = new TimeValue(started);
                    ValueKey timeKey = Bindings.TIME_KEY;
                    Object savedStarted = Bindings.bind(startedValue, timeKey, scope7);
                    Mode mode = session.mode;
                    Mode defaultMode = Mode.DEFAULT;
                    Object savedMode = Bindings.bind(mode, Bindings.MODE_KEY, scope7);
                    Object savedLabel = Bindings.bind(session.label, Bindings.LABEL_KEY, scope7);
                    Object savedTint = Bindings.bind(session.tint, Bindings.TINT_KEY, scope7);
                    // Indexes 5 and 6 get the literal -1 and the raw name without binding, so the
                    // list holds 14 entries but only 12 bound values.
                    Integer placeholder = -1;
                    String name = session.name;
                    long updated = session.updated;
                    Object savedUpdated = Bindings.bind(new TimeValue(updated), timeKey, scope7);
                    Object savedOwner = Bindings.bind(session.owner, Bindings.OWNER_KEY, scope7);
                    Object savedFlags = Bindings.bind(session.flags, Bindings.FLAGS_KEY, scope7);
                    Style style = session.style;
                    Style defaultStyle = Style.DEFAULT;
                    Object savedStyle = Bindings.bind(style, Bindings.STYLE_KEY, scope7);
                    long expires = session.expires;
                    Object savedExpires = Bindings.bind(new DurationValue(expires), durationKey, scope7);
                    Object savedNote = Bindings.bind(session.note, Bindings.NOTE_KEY, scope7);
                    LayoutSpec layout = session.layout;
                    LayoutSpec defaultLayout = LayoutSpec.DEFAULT;
                    Object savedLayout = Bindings.bind(layout, Bindings.LAYOUT_KEY, scope7);
                    // Every bind has already run, in field order; the indexes below only set the
                    // order of the returned list.
                    values[0] = savedNow;
                    values[1] = savedStarted;
                    values[2] = savedMode;
                    values[3] = savedLabel;
                    values[4] = savedTint;
                    values[5] = placeholder;
                    values[6] = name;
                    values[7] = savedUpdated;
                    values[8] = savedOwner;
                    values[9] = savedFlags;
                    values[10] = savedStyle;
                    values[11] = savedExpires;
                    values[12] = savedNote;
                    values[13] = savedLayout;
                    return CollectionsKt.listOf(values);
                }
                case 7: {
                    Object[] values = new Object[4];
                    ActionScope scope8 = (ActionScope) receiver;
                    GroupRecord groupRecord = (GroupRecord) argument;
                    // All four sessions are bound under the same SESSION_KEY and returned in first
                    // to fourth order.
                    SessionRecord first = groupRecord.first;
                    CompositeKey sessionKey = Bindings.SESSION_KEY;
                    values[0] = Bindings.bind(first, sessionKey, scope8);
                    values[1] = Bindings.bind(groupRecord.second, sessionKey, scope8);
                    values[2] = Bindings.bind(groupRecord.third, sessionKey, scope8);
                    values[3] = Bindings.bind(groupRecord.fourth, sessionKey, scope8);
                    return CollectionsKt.listOf(values);
                }
                case 8: {
                    Object[] values = new Object[2];
                    ActionScope scope9 = (ActionScope) receiver;
                    PairRecord pairRecord = (PairRecord) argument;
                    // The first value passes through as is; only the int second is wrapped and
                    // bound under INDEX_KEY.
                    values[0] = pairRecord.first;
                    CompositeKey defaultKey = Bindings.DEFAULT_KEY;
                    int second = pairRecord.second;
                    values[1] = Bindings.bind(new IndexValue(second), ElementKeys.INDEX_KEY, scope9);
                    return CollectionsKt.listOf(values);
                }
                case 9:
                    ActionScope scope10 = (ActionScope) receiver;
                    IndexValue indexValue2 = (IndexValue) argument;
                    return Integer.valueOf(indexValue2.value);
                case 10:
                    ActionScope scope11 = (ActionScope) receiver;
                    CountValue countValue = (CountValue) argument;
                    return Integer.valueOf(countValue.value);
                case 11: {
                    Object[] values = new Object[2];
                    ActionScope scope12 = (ActionScope) receiver;
                    SizedRecord sizedRecord = (SizedRecord) argument;
                    int size = sizedRecord.size;
                    // The reverse of kind 8: the bound size comes first and the raw value second.
                    values[0] = Bindings.bind(new SizeValue(size), ElementKeys.SIZE_KEY, scope12);
                    values[1] = sizedRecord.value;
                    return CollectionsKt.listOf(values);
                }
                case 12:
                    ActionScope scope13 = (ActionScope) receiver;
                    SizeValue sizeValue = (SizeValue) argument;
                    return Integer.valueOf(sizeValue.value);
                case 13:
                    ActionScope scope14 = (ActionScope) receiver;
                    ScopeHolder scopeHolder = (ScopeHolder) argument;
                    // Kinds 13 and 14 return whatever resolve() or get() yields, unchanged.
                    return scopeHolder.scope.resolve();
                case 14:
                    ActionScope scope15 = (ActionScope) receiver;
                    ProviderHolder providerHolder = (ProviderHolder) argument;
                    return providerHolder.provider.get();
                case 15:
                    ActionScope scope16 = (ActionScope) receiver;
                    LayoutHolder layoutHolder = (LayoutHolder) argument;
                    // Returns a two-element list: the resolved scope, then true only when the
                    // orientation is Vertical.
                    boolean z = layoutHolder.orientation.getValue() == ScrollAxis.Vertical;
                    return CollectionsKt.listOf(layoutHolder.scope.resolve(), z);
                case 16:
                    CoroutineContext.Element token = (CoroutineContext.Element) argument;
                    // Fold step. A token that is not a ThreadContextElement leaves the accumulator
                    // unchanged.
                    Object result = receiver;
                    if (token instanceof ThreadContextElement) {
                        // Worked fold: an Integer accumulator of 2 gives 3; any non-Integer
                        // accumulator, null included, counts as 1 and gives 2; an accumulator of 0
                        // yields the element itself instead of a number.
                        Integer num = receiver instanceof Integer ? (Integer) receiver : null;
                        if (num != null) {
                            intValue = num.intValue();
                        }
                        result = intValue != 0 ? Integer.valueOf(intValue + 1) : token;
                    }
                    return result;
                case 17:
                    // The cast requires a ThreadContextElement receiver; any other receiver throws
                    // ClassCastException before the argument is checked.
                    ThreadContextElement childToken = (ThreadContextElement) receiver;
                    CoroutineContext.Element token2 = (CoroutineContext.Element) argument;
                    if (token2 instanceof ThreadContextElement) {
                        // Anything that is not a ThreadContextElement gives null.
                        outcome = token2;
                    }
                    return outcome;
                case 18:
                    ThreadState collector = (ThreadState) receiver;
                    CoroutineContext.Element token3 = (CoroutineContext.Element) argument;
                    // Each ThreadContextElement is appended at index size: slots gets Unit and
                    // tokens gets the element, so entry i of each belongs together. Both arrays
                    // need room at that index, or ArrayIndexOutOfBoundsException is thrown. If
                    // only tokens is too short, size has already advanced when the write fails.
                    // The collector is returned so it can serve as the next fold accumulator.
                    if (token3 instanceof ThreadContextElement) {
                        ThreadContextElement childToken2 = (ThreadContextElement) token3;
                        CoroutineContext item = collector.context;
                        // The Trace section wraps only the append; begin and end must stay paired
                        // on this thread, and an exception between them leaves the section open.
                        Trace.beginSection("TaggedCallback.collect");
                        Object[] objArr = collector.slots;
                        int i = collector.size;
                        objArr[i] = Unit.INSTANCE;
                        ThreadContextElement[] tokens = collector.tokens;
                        collector.size = i + 1;
                        tokens[i] = childToken2;
                        Trace.endSection();
                    }
                    return collector;
                case 19:
                    JSONObject jSONObject = (JSONObject) receiver;
                    // Kinds 19, 20, 21, 24 and 25 read nothing and return Unit.
                    ResponseContext response = (ResponseContext) argument;
                    return Unit.INSTANCE;
                case 20:
                    JSONObject jSONObject2 = (JSONObject) receiver;
                    ResponseContext response2 = (ResponseContext) argument;
                    return Unit.INSTANCE;
                case 21:
                    JSONObject jSONObject3 = (JSONObject) receiver;
                    ResponseContext response3 = (ResponseContext) argument;
                    return Unit.INSTANCE;
                case 22:
                    JSONObject jSONObject4 = (JSONObject) receiver;
                    ResponseContext response4 = (ResponseContext) argument;
                    // When optNonEmptyString gives null for state, the status becomes unknown; a
                    // missing starts_on_request reads as false.
                    String optNonEmptyString = ChatHelpers.optNonEmptyString(jSONObject4, "state");
                    if (optNonEmptyString == null) {
                        optNonEmptyString = "unknown";
                    }
                    return new StatusInfo(optNonEmptyString, jSONObject4.optBoolean("starts_on_request"));
                case 23:
                    JSONObject jSONObject5 = (JSONObject) receiver;
                    ResponseContext response5 = (ResponseContext) argument;
                    // getDouble throws JSONException when availableCredits is absent or not
                    // numeric.
                    double d = jSONObject5.getDouble("availableCredits");
                    // The bound check rejects infinities and NaN, since any comparison with NaN is
                    // false. For example, Infinity gives ValidationException, while 12.5 gives
                    // CreditInfo with unlimited defaulting to false.
                    if (Math.abs(d) <= Double.MAX_VALUE) {
                        return new CreditInfo(d, jSONObject5.optBoolean("unlimited", false));
                    }
                    throw new ValidationException(0, "bad_response", "That did not work. Try again.");
                case 24:
                    JSONObject jSONObject6 = (JSONObject) receiver;
                    ResponseContext response6 = (ResponseContext) argument;
                    return Unit.INSTANCE;
                case 25:
                    JSONObject jSONObject7 = (JSONObject) receiver;
                    ResponseContext response7 = (ResponseContext) argument;
                    return Unit.INSTANCE;
                case 26:
                    JSONObject jSONObject8 = (JSONObject) receiver;
                    ResponseContext response8 = (ResponseContext) argument;
                    // Kinds 26 and 27 ignore the JSON body and take the session cookie from the
                    // response context.
                    return AuthClient.extractSessionCookie(response8);
                case 27:
                    JSONObject jSONObject9 = (JSONObject) receiver;
                    ResponseContext response9 = (ResponseContext) argument;
                    return AuthClient.extractSessionCookie(response9);
                case 28:
                    JSONObject jSONObject10 = (JSONObject) receiver;
                    ResponseContext response10 = (ResponseContext) argument;
                    // Kind 28 and the default both return a Pair of apiKey and keyPrefix only when
                    // both are non-null, otherwise null.
                    String optNonEmptyString2 = ChatHelpers.optNonEmptyString(jSONObject10, "apiKey");
                    if (optNonEmptyString2 != null) {
                        String optNonEmptyString3 = ChatHelpers.optNonEmptyString(jSONObject10, "keyPrefix");
                        if (optNonEmptyString3 != null) {
                            outcome = new Pair(optNonEmptyString2, optNonEmptyString3);
                        }
                    }
                    return outcome;
                default:
                    JSONObject jSONObject11 = (JSONObject) receiver;
                    ResponseContext response11 = (ResponseContext) argument;
                    String optNonEmptyString4 = ChatHelpers.optNonEmptyString(jSONObject11, "apiKey");
                    if (optNonEmptyString4 != null) {
                        String optNonEmptyString5 = ChatHelpers.optNonEmptyString(jSONObject11, "keyPrefix");
                        if (optNonEmptyString5 != null) {
                            outcome = new Pair(optNonEmptyString4, optNonEmptyString5);
                        }
                    }
                    return outcome;
            }
        } catch (Throwable thrown) {
            // The catch covers every branch, including failed casts of wrong argument types.
            // sneakyThrow rethrows the same throwable and never returns, so this throw only ends
            // the path under Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    public TaggedCallback(AuthClient client, byte b) {
        this.kind = b;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates
        // with its own type.
        throw (T) thrown;
    }
}
