package stubserver;

/** A refused request: its message is what the app shows. */
public class ApiError extends RuntimeException {
    public ApiError(String message) {
        super(message);
    }
}
