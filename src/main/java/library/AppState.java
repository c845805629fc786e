package library;

/**
 * State of the Application.
 *
 */
public enum AppState {

    /**
     * Idle state.
     */
    IDLE, 
    /**
     * Busy state.
     */
    BUSY
}
