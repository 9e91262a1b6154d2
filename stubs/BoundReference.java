// Stands in for kotlin.jvm.internal.FunctionReferenceImpl: a function reference with its bound receiver.
package unnamed;

public abstract class BoundReference {
    public final Object receiver;

    /**
     * Only the receiver is kept, while FunctionReferenceImpl also keeps owner, name, signature,
     * arity and flags.
     */
    public BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }
}
