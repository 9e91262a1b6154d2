/*
 * Forwards applyValue to PlatformBridge after mapping the type code through TypeMapping and
 * converting the values to platform form.
 */
package unnamed;

public class ResponseHandler extends BaseHandler {
    public ResponseHandler() {}

    @Override
    public void applyValue(int type, ValueSet values) {
        PlatformBridge.applyValue(platformTarget, TypeMapping.toPlatformType(type), values.toPlatform());
    }

    public ResponseHandler(HandlerState state) {
        super(state);
    }
}
