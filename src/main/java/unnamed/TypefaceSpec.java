/*
 * Wraps a TypefaceSource as a FontFamilySpec whose equals and hashCode depend only on that source.
 * Two specs over equal sources therefore compare equal, hash alike, and are interchangeable as map
 * or set keys.
 */
package unnamed;

public final class TypefaceSpec extends FontFamilySpec {
    public final TypefaceSource fontFamily;

    public TypefaceSpec(TypefaceSource fontFamily) {
        super(0);
        this.fontFamily = fontFamily;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypefaceSpec)) {
            return false;
        }
        TypefaceSource other = ((TypefaceSpec) obj).fontFamily;
        if (this.fontFamily.equals(other)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.fontFamily.hashCode();
    }

    @Override
    public final TypefaceSource getTypefaceSource() {
        return this.fontFamily;
    }
}
