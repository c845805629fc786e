package library;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import library.gui.UserInterface;

/**
 * A user interface for tests: it records what the Application shows, and runs an Application
 * until it is idle again.
 */
public class RecordingUI implements UserInterface {

    public final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> infos = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    public volatile int lastProgress;

    @Override
    public void update() {
    }

    @Override
    public RunConfig getConfigData() {
        return null;
    }

    @Override
    public boolean getConfirm(String message) {
        return true;
    }

    @Override
    public void showProgress(int percent) {
        this.lastProgress = percent;
    }

    @Override
    public void showError(String message) {
        this.errors.add(message);
    }

    @Override
    public void showInfo(String message) {
        this.infos.add(message);
    }

    @Override
    public boolean showWarning(String message) {
        return true;
    }

    @Override
    public void showLog(ArrayList<String> entries) {
        this.log.addAll(entries);
    }

    /** The whole log as one text. */
    public String logText() {
        return String.join("\n", this.log);
    }

    /**
     * Runs the application with the config and waits until it is idle again and has shown what
     * the run ended with.
     */
    public static <C extends RunConfig> void runAndWait(ApplicationBase<?, C> app, C config) throws Exception {
        app.run(config);
        awaitIdle(app);
    }

    public static void awaitIdle(ApplicationBase<?, ?> app) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (app.getState() != AppState.IDLE) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The run did not end in time.");
            }
            Thread.sleep(20);
        }
        // The end messages are shown in the same event that made the application idle.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Writes a UTF-8 text file. */
    public static File write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Reads a UTF-8 text file. */
    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
