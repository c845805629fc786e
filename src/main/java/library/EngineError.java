package library;

/**
 * Descriptive class representing messages that were thrown by an Engine.
 * Type distinguishes between errors, warnings and notices.
 *
 */
public class EngineError {

    /**
     * Just a notice.
     */
    public static final int NOTICE = 32;

    /**
     * A warning.
     */
    public static final int WARNING = 64;

    /**
     * An internal error that occured.
     */
    public static final int ERROR = 128;

    /**
     * Type of the Error - either ERROR, WARNING or NOTICE.
     */
    private final int type;

    /**
     * Message send along with this EngineError.
     */
    private final String msg;

    /**
     * Create a new EngineError Object with specific type and message.
     *
     * @param type Type of the created error.
     * @param message Message associated with the created error.
     */
    public EngineError(final int type, final String message) {
        // The type is not checked. Any int is accepted, and toString shows a value other than the
        // three constants without a prefix.
        this.type = type;
        this.msg = message;
    }

    /**
     * Get the type of the error.
     *
     * @return Type of the error - one of the three possible values.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Get the message of the error.
     *
     * @return Message of the error.
     */
    public String getMessage() {
        return this.msg;
    }

    /**
     * Get descriptive string associated with this EngineError.
     *
     * Message is constructed by values in type and msg fields.
     *
     * @return Constructed descriptive String.
     */
    @Override
    public String toString() {

        String r;
        switch (this.type) {
            case EngineError.ERROR:
                r = "Error: ";
                break;
            case EngineError.WARNING:
                r = "Warning: ";
                break;
            case EngineError.NOTICE:
                r = "Notice: ";
                break;
            default:
                // A type that is none of the three constants gives the message alone, so type 0
                // with message "x" gives "x".
                r = "";
        }

        // ApplicationBase shows notices with getMessage and all other types through this method.
        return r + this.msg;
    }
}
