package unnamed;

/** The support mail helpers under the name AccountAction calls. */
public abstract class SupportHelpers extends ChatHelpers {
}
