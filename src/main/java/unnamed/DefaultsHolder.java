/*
 * Static defaults: two spec caches built from factory singletons, and a session config whose
 * initializer first registers a kind 8 TaggedLambda, then wraps a kind 12 one.
 */
package unnamed;

public abstract class DefaultsHolder {

    public static final PrimarySpec primaryCache = new PrimarySpec(PrimaryFactory.INSTANCE);
    public static final SecondarySpec secondaryCache = new SecondarySpec(SecondaryFactory.INSTANCE);
    public static final SessionConfig sessionConfig;

    static {
        Registry.register(new TaggedLambda((byte) 8));
        TaggedLambda factory = new TaggedLambda((byte) 12);
        sessionConfig = new SessionConfig(factory, (byte) 1);
    }

}
