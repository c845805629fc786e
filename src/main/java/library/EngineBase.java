package library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

/**
 * An abstract base for implementing an Engine. It provides methods for providing
 * and retrieving data to and from underlying native C++ code.
 *
 */
public abstract class EngineBase extends SwingWorker<Void, Void> {

    /**
     * ArrayList of errors that was logged in the run.
     */
    private volatile ArrayList<EngineError> errors;

    /**
     * Did an error occur during runtime?
     */
    private boolean wasError;

    /**
     * Is this Engine finished?
     */
    private boolean finished;

    /**
     * Filename of a temporary file storing config for current run.
     */
    protected String configFilename = ".tmp_file.tmp";

    /**
     * Filename of a temporary log file for current run.
     */
    protected String logFilename = ".log_file.tmp";

    /**
     * Runs the C++ code.
     *
     * @return 0 if run was successful, non-zero otherwise.
     */
    protected abstract int runCpp();

    /**
     * Creates an empty new Engine.
     */
    public EngineBase() {

        this.errors = new ArrayList<>();
        this.wasError = false;
        this.finished = false;
    }

    /**
     * Get a list of all errors that was logged during run.
     *
     * @return List of errors logged during the run.
     */
    public ArrayList<EngineError> getErrors() {
        // Callers get a copy, so changing it leaves the engine's list untouched.
        return new ArrayList<>(this.errors);
    }

    /**
     * Was Engine stopped from the outside during execution?
     *
     * @return True if Engine was stopped from the outside.
     */
    public abstract boolean isCancelledCpp();

    /**
     * Is this Engine finished.
     *
     * @return True if Engine has finished.
     */
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Set current progress to specific value.
     *
     * @param progress Value to set progress to.
     */
    protected abstract void setProgressCpp(final float progress);

    /**
     * Did this Engine encounter an error and stop?
     *
     * @return True if Engine encountered an error and stopped.
     */
    public boolean wasError() {
        return this.wasError;
    }

    /**
     * Add error to the list of errors for this engine.
     *
     * @param err Error to add to the list.
     */
    protected void addError(final EngineError err) {
        this.errors.add(err);
    }

    /**
     * Invokes the program kernel.
     *
     * This is an implementation of required method in SwingWorker class. The
     * task writes the config, invokes C++ code, reads the log and finishes.
     *
     * @return Null.
     */
    @Override
    protected Void doInBackground() {

        try {

            // Previous errors indicate execution should abort.
            if (this.wasError) {
                // An error recorded before execution, for example a failed loadLibrary, skips the
                // whole run. The finally block still marks the Engine finished and sets progress
                // to 100.
                return null;
            }

            // Config should be written to a temporary file created earlier.
            this.writeConfig();

            // After setting up execution invoke C++ code.
            int err = this.runCpp();

            // If error occurs abort.
            if (err != 0) {
                // A non-zero result does not stop the run: the log is still read, so messages from
                // the native code still reach the user.
                this.wasError = true;
            }

            // Read logs from temporary log file.
            this.readLog(this.logFilename);

            // Delete both temporary files.
            new File(this.configFilename).delete();
            // The files are deleted only when every earlier step returned normally. Otherwise they
            // stay where they are.
            new File(this.logFilename).delete();

        } catch (Exception e) {
            // An exception, for example while writing the config, ends the run as an error.
            e.printStackTrace();
            this.wasError = true;
        } finally {

            // When finished notify listeners.
            this.finished = true;
            // finished is set first, so listeners woken by this progress change already see
            // isFinished as true.
            this.setProgress(100);
        }

        return null;
    }

    /**
     * Write config to the temporary file.
     */
    protected abstract void writeConfig();

    /**
     * Load a library with specific name.
     *
     * @param name Name of the library to load.
     */
    protected void loadLibrary(final String name) {

        try {
            LibraryLoader.load(name);
        } catch (UnsatisfiedLinkError err) {

            // A failed load also marks the Engine finished, so run() checks it without executing
            // it.
            this.setWasError();
            this.addError(new EngineError(
                    EngineError.ERROR,
                    "Internal error - failed to load required library."
            ));

            this.addError(new EngineError(
                    EngineError.ERROR,
                    err.toString()
            ));
        } catch (Exception ex) {

            this.setWasError();
            this.addError(new EngineError(
                    EngineError.ERROR,
                    "Internal error - failed to load required library."
            ));

            this.addError(new EngineError(
                    EngineError.ERROR,
                    ex.toString()
            ));
        }
    }

    /**
     * Opens up the temporary Config file for writing. The path to the
     * file is stored in the configFilename field.
     *
     * @return Stream to the opened up file. (NOTE: Remember to close it!)
     * @throws IOException Thrown if there was problem opening up the file.
     */
    protected PrintWriter openConfigFile() throws IOException {

        // PrintWriter flushes automatically only on println, printf and format, not on plain write
        // or print.
        boolean autoFlush = true;

        OutputStream fileStream = new FileOutputStream(
                this.configFilename
        );

        // Ensure UTF-8 encoding and write a byte order mark.
        Writer streamWriter = new OutputStreamWriter(fileStream, "UTF-8");
        // 65279 is 0xFEFF, which this writer encodes as the three bytes EF BB BF.
        streamWriter.write(65279);

        // Create and return the writer.
        return new PrintWriter(streamWriter, autoFlush);
    }

    /**
     * Opens up the temporary Log file then changes Errors.
     *
     * @param path Path of the file to read log from.
     * @throws IOException Thrown if there was problem opening up the file.
     */
    protected void readLog(final String path) throws IOException {

        // Open-ahead for cleanup in finally.
        BufferedReader reader = null;

        try {

            // Open up stream with automatic charset encoding detection.
            FileInputStream fileStream = new FileInputStream(path);
            UnicodeInputStream unicodeStream = new UnicodeInputStream(
                    fileStream,
                    "UTF-8"
            );

            // Create reader using that encoding and buffer it.
            String encoding = unicodeStream.getEncoding();
            InputStreamReader streamReader = new InputStreamReader(
                    unicodeStream,
                    encoding
            );
            reader = new BufferedReader(streamReader);

            // Continue reading while there is something there.
            String line = reader.readLine();
            // A log message starts on a header line whose second character is a space. For example
            // "w Disk low" becomes a WARNING with text "Disk low". Each following non-header line
            // is added after a newline, and lines before the first header are dropped.
            while (line != null) {

                // Skip lines that do not start a new log message.
                if (!this.isNewLog(line)) {
                    line = reader.readLine();
                } else {

                    // Start a new log.
                    String msg = this.getLogMessage(line);
                    int type = this.getLogType(line);

                    line = reader.readLine();

                    // Continue until exhausted...
                    while (line != null && !this.isNewLog(line)) {

                        // ...or new Log has been found.
                        msg += "\n" + line;
                        line = reader.readLine();
                    }

                    // Store last log in container.
                    this.errors.add(new EngineError(type, msg));
                }
            }

        } catch (IOException e) {
            // A missing or unreadable log file leaves the error list as it is. The finally block
            // still closes the reader if one was opened.
            return;
        } finally {

            // Close reader.
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Retrieves full message that was returned from logger. Strips all the
     * informational characters.
     *
     * Example conversions:
     *
     * line -> returns
     *
     * e message -> message
     *
     * w WARNING -> WARNING
     *
     * fatal(42) -> fatal(42)
     *
     * @param line Line in log-file containing message.
     * @return Message found in the line.
     */
    private String getLogMessage(final String line) {

        if (this.isNewLog(line)) {
            // Drops the type character and the space, so "e message" becomes "message".
            return line.substring(2);
        }

        return line;
    }

    /**
     * Determine, if line read from log file, is beginning of a new log
     * message.
     *
     * @param line Line to check.
     * @return Whether line is a new log or not.
     */
    private boolean isNewLog(final String line) {
        // A header needs at least one character after "x ". "e " alone, with length 2, is read as
        // a continuation line. "fatal(42)" is not a header either, because its second character is
        // 'a'.
        return line.length() > 2
                && line.charAt(1) == ' ';
    }

    /**
     * Retrieves type of a log message. Examines the first line of the log.
     *
     * Example return conversions:
     *
     * line -> returns
     *
     * e * -> EngineError.ERROR
     *
     * w * -> EngineError.WARNING
     *
     * i * -> EngineError.NOTICE
     * @param line Line in log-file containing message.
     * @return Type of the message found in the line.
     */
    private int getLogType(final String line) {

        if (!(this.isNewLog(line))) {
            throw new IllegalArgumentException("Expected line of a new log.");
        }

        switch (line.charAt(0)) {
            case 'w':
                return EngineError.WARNING;

            case 'e':
                return EngineError.ERROR;

            default:
                // Any first character other than 'w' or 'e', including 'i', gives NOTICE.
                return EngineError.NOTICE;
        }
    }

    /**
     * Set the Engine to Finished state.
     */
    protected void setFinished() {
        this.finished = true;
    }

    /**
     * Set the Engine to state that there was an error.
     *
     * Implies also settings it to Finished state.
     */
    protected void setWasError() {
        // An error always means finished, so listeners stop treating the Engine as running.
        this.finished = true;
        this.wasError = true;
    }

    /**
     * Sets filenames of temporary files.
     *
     * @param config Config temp filename.
     * @param log Log temp filename.
     */
    protected void setTmpFiles(final String config, final String log) {
        this.configFilename = config;
        this.logFilename = log;
    }
}
