/*
 * A BaseTransform whose mapOffset returns every offset unchanged; the constructor forwards all
 * three arguments.
 */
package unnamed;

public final class IdentityTransform extends BaseTransform {
    @Override
    public final long mapOffset(long offset) {
        return offset;
    }

    public IdentityTransform(TransformInput input, TransformInput input1, int mode) {
        super(input, input1, mode);
    }
}
