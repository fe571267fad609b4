package image.request;

public abstract class RequestFactory {
    public RequestFactory() {
    }

    /**
     * Subclasses supply the DetailSection; this class holds no state of its own.
     */
    public abstract DetailSection create();
}
