package requests;

/**
 * Stand-in for the ads SDK's ad request (ads are not rebuilt here): it carries the SDK-internal
 * request object the loader hands on.
 */
public class LoadRequest {
    private final Object internalRequest = new Object();

    public Object getInternalRequest() {
        return internalRequest;
    }
}
