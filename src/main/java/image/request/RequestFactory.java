package image.request;

import coil.request.ImageRequest;

public abstract class RequestFactory {
    public RequestFactory() {
    }

    /**
     * Subclasses supply the ImageRequest; this class holds no state of its own.
     */
    public abstract ImageRequest create();
}
