/*
 * Integration tests for QNApplication, which compares two .pr networks by a correlation and a
 * series of permutations. One test compares a file with itself and expects a correlation of 1 in
 * both the output file and the log; the other starts a long run, stops it, and expects the
 * application to become idle with no message and no output file.
 */
package quavonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import library.AppState;
import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuavoNiaIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private RecordingUI ui = new RecordingUI();

    private QNConfig config(File pr1, File pr2, int permutations) {
        QNConfig c = new QNConfig();
        c.prFile1Path = pr1;
        c.prFile2Path = pr2;
        c.permutCount = permutations;
        return c;
    }

    @Test
    public void networkComparedWithItselfCorrelatesFully() throws Exception {
        File pr = RecordingUI.write(dir.newFile("a.pr"), "a\tb\t3\nb\tc\t2\nc\ta\t1\na\td\t1\n");
        QNConfig c = config(pr, pr, 100);
        c.outputPath = new File(dir.getRoot(), "qap.txt");
        RecordingUI.runAndWait(new QNApplication(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        String out = RecordingUI.read(c.outputPath);
        assertTrue(out, out.startsWith("Observed correlation: 1\nPermutations: 100\n"));
        // A correlation cannot exceed 1, so with the observed value at 1 every permutation counts.
        assertTrue(out, out.contains("Share of permutations <= observed: 1\n"));
        assertTrue(ui.logText(), ui.logText().contains("Observed correlation: 1"));
    }

    @Test
    public void stopEndsLongRunWithoutFinishing() throws Exception {
        StringBuilder text = new StringBuilder();
        // 3000 lines over words w0 to w299 with weights 1 to 5, and a million permutations, so the
        // run is still busy when stop is called.
        for (int i = 0; i < 3000; i++) {
            text.append("w").append(i % 300).append("\tw").append(i * 7 % 299).append("\t").append(i % 5 + 1).append("\n");
        }
        File pr = RecordingUI.write(dir.newFile("big.pr"), text.toString());
        QNApplication app = new QNApplication(ui);
        QNConfig c = config(pr, pr, 1000000);
        c.outputPath = new File(dir.getRoot(), "qap.txt");
        app.run(c);
        long end = System.currentTimeMillis() + 60000;
        // Waits until getProgress reports at least 1, the run goes idle on its own, or 60 seconds
        // pass.
        while (app.getProgress() < 1 && app.getState() != AppState.IDLE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        app.stop();
        // awaitIdle also drains the event queue, so any end message would already be recorded for
        // the two checks below.
        RecordingUI.awaitIdle(app);
        assertTrue(ui.infos.isEmpty());
        assertTrue(ui.errors.isEmpty());
        // The library stopped early, before writing its result.
        assertTrue(!c.outputPath.exists());
    }
}
