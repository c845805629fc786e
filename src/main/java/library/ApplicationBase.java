package library;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import library.gui.UserInterface;

/**
 * An abstract base for implementing an Application. It takes care
 * of mundane things like launching an Engine in an appropriate manner and
 * updating the UserInterface accordingly.
 */
public abstract class ApplicationBase<
        E extends EngineBase,
        C extends RunConfig
> {

    /**
     * Underlying Engine of this Application.
     */
    private E engine;

    /**
     * User Interface of this Application.
     */
    protected UserInterface ui;

    /**
     * Configuration used in the current run of this Application.
     */
    protected C config;

    /**
     * Progress of the current run of this Application.
     */
    private int progress = 0;

    /**
     * State of this Application.
     */
    private AppState state = AppState.IDLE;

    /**
     * Creates a new instance of the Application.
     *
     * @param ui UserInterface to associate with this Application.
     */
    public ApplicationBase(final UserInterface ui) {
        this.ui = ui;
    }

    /**
     * Checks the current configuration, usually by invoking the methods of the
     * userInterface, and changing the variables of the config.
     *
     * @return True if the configuration is complete and an Engine can be
     * launched, false otherwise.
     */
    protected abstract boolean checkConfig();

    /**
     * Retrieves a new Engine of the required type.
     *
     * @return New instance of Engine associated with this Application.
     */
    protected abstract E getEngine();

    /**
     * Get the config used for the current run.
     *
     * @return Config.
     */
    public C getConfig() {
        return this.config;
    }

    /**
     * Get progress of the current run of this Application.
     *
     * @return Progress of this run.
     */
    public int getProgress() {
        return this.progress;
    }

    /**
     * Get current state of the Application.
     *
     * @return State of the Application.
     */
    public AppState getState() {
        return this.state;
    }

    /**
     * Tries to launch a new Engine Associated with this Application.
     *
     * Retrieves a new Engine, runs some checks on it, registers a
     * PropertyChangeListener and asks it to launch. If Engine fails to be
     * created, checks are not valid or a problem occurs in the process it
     * aborts.
     *
     * The listener just checks engine status and updates ui, it is up to
     * subclass to handle errors/messages/logs produced by the Engine.
     *
     * @param config Configuration to use in this run of the Application.
     */
    public void run(final C config) {

        // Only IDLE Application can run.
        if (this.state != AppState.IDLE) {
            return;
        }

        try {

            // State turns BUSY before checkConfig runs, so a second run call made while the user
            // fills in the config returns early. Every path below that launches no Engine must put
            // it back to IDLE.
            this.state = AppState.BUSY;
            this.config = config;

            // Check the config and fill it with values inputed by user.
            if (this.checkConfig()) {

                // Retrieve a new instance of matching Engine.
                this.engine = this.getEngine();

                // Potentionally the constructor might push an Error - check it.
                if (this.engine.wasError()) {
                    // A constructor error leaves the Engine finished with wasError set, so it is
                    // never executed. checkEngine sees it finished while still BUSY, returns to
                    // IDLE and shows the error and its log once.
                    this.checkEngine();
                } else {

                    // Register a new PropertyChangeListener and launch Engine.
                    this.engine.addPropertyChangeListener(
                            new EngineListener()
                    );

                    // The listener is registered before execute so the engine's final progress and
                    // state notifications reach checkEngine.
                    this.engine.execute();
                }
            } else {

                // Configuration was not completed.
                this.state = AppState.IDLE;
            }
        } catch (Exception exp) {

            // Something completely unexpected went wrong.
            exp.printStackTrace();
            this.ui.showError(
                    "Unexpected error has occured: " + exp.getMessage()
            );
            this.state = AppState.IDLE;
        } finally {
            // This runs on every path except the early return for a busy Application.
            this.ui.update();
        }
    }

    /**
     * Stops execution of the Application by invoking cancel on the Engine.
     *
     * If the application is not currently running, or it stopped on its own,
     * nothing happens.
     */
    public void stop() {
        // The engine reference is kept after a run ends. Cancelling a SwingWorker that is already
        // done has no effect, so calling stop then is harmless.
        if (this.engine != null) {
            this.engine.cancel(true);
        }
    }

    /**
     * Handles ProperteryChangeEvents associated with Engine.
     *
     * Updates the ui, if the Engine has finished, handles messages returned by
     * the Engine printing them on the ui.
     */
    private void checkEngine() {

        boolean justDone = false;

        // Check if Engine has finished.
        if (this.engine.isFinished()) {

            // See if Engine finished it's task just now.
            if (this.state == AppState.BUSY) {
                // The Engine can notify several times after finishing, for example once for
                // progress and once for its DONE state. Only the first of these finds state BUSY,
                // so messages and the log are shown once per run.
                justDone = true;
            }

            // Set state of the Application to IDLE.
            this.state = AppState.IDLE;
        } else {
            // While the Engine is still running, state stays BUSY and only progress and the ui
            // change.
            this.state = AppState.BUSY;
        }

        // Update progress and ui.
        this.progress = this.engine.getProgress();
        this.ui.update();

        // If Engine just finished, check if it returned any messages.
        if (justDone) {

            // Print errors if Engine encountered any.
            if (this.engine.wasError()) {
                this.ui.showError("There was a problem during execution.");

                // Otherwise write messages.
            } else {
                // A run cancelled without an error ends with no message at all.
                if (!this.engine.isCancelled()) {
                    this.ui.showInfo("Program finished.");
                }
            }


            // Take returned vector of EngineErrors and prepare them for
            // corresponding type.
            ArrayList<String> strLog = new ArrayList<>();
            // getErrors returns a copy, so this loop is not affected by entries added to the
            // engine's list meanwhile.
            for (final EngineError log : this.engine.getErrors()) {
                strLog.add(this.formatLog(log));
            }

            // If anything remained after formating - print a Log.
            if (!strLog.isEmpty()) {
                this.ui.showLog(strLog);
            }
        }
    }

    /**
     * Formats messages that were produced by an Engine.
     *
     * Each message is prepared to be displayed by a JTextArea.
     *
     * @param log Log that was produced by the Engine.
     * @return Formated message.
     */
    private String formatLog(final EngineError log) {
        
        // Extract type of this message.
        if (log.getType() == EngineError.NOTICE)  {
            // Notices are shown as bare text. Other types get their "Error: " or "Warning: "
            // prefix from toString. In both cases tabs become four spaces for the text area.
            return log.getMessage().replace("\t", "    ");
        }
        
        return log.toString().replace("\t", "    ");
    }

    /**
     * PropertyChangeListener associated with the Engine of this Application.
     * Calls on checkEngine() function when notified.
     */
    private class EngineListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // SwingWorker delivers property changes on the event dispatch thread, so checkEngine
            // and its ui calls run there.
            ApplicationBase.this.checkEngine();
        }
    }
}
