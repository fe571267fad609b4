/*
 * A marker object: NULL, of kind 0, is what ImageRequestBuilder.build sends when no data was set,
 * and toString gives a fixed name for kind 0 and Object's default otherwise.
 */
package image.request;

public final class NullRequestData {
    public static final NullRequestData NULL = new NullRequestData(0);
    public final int kind;

    public NullRequestData(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "coil.request.NullRequestData";
            default:
                return super.toString();
        }
    }
}
