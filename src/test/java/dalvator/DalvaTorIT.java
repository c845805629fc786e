package dalvator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DalvaTorIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Links (cost 1/weight): a>b .5, b>d 1, a>c 1, c>d .25, d>b 1, a>d 2, e>a 1, e>b 1. Total
     * weights: a 4.5, b 5, c 5, d 6.5, e 2, so d is the central word.
     */
    private RecordingUI run(String seed, String target, int vertices, int paths) throws Exception {
        Config c = new Config();
        c.wtgFilePath = RecordingUI.write(dir.newFile(), "\uFEFF1\ta\t5\n2\tb\t4\n3\tc\t3\n4\td\t2\n5\te\t1\n");
        c.ptgFilePath = RecordingUI.write(dir.newFile(),
                "1\t2\t2\n2\t4\t1\n1\t3\t1\n3\t4\t4\n4\t2\t1\n1\t4\t0.5\n5\t1\t1\n5\t2\t1\n");
        c.seedWord = seed;
        c.targetWord = target;
        c.maximumPathVertices = vertices;
        c.maximumPathWeight = 10000.0;
        c.numberOfPaths = paths;
        RecordingUI ui = new RecordingUI();
        RecordingUI.runAndWait(new Application(ui), c);
        return ui;
    }

    @Test
    public void listsCheapestStringsToTargetOrCentralWord() throws Exception {
        // a c d b (2.25) has too many words; e is reached only against link direction.
        RecordingUI ui = run("a", "b", 3, 2);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        assertEquals(Arrays.asList("a b    0.5", "a d b    3"), ui.log);

        ui = run("a", null, 3, 5);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        assertEquals(Arrays.asList("a c d    1.25", "a b d    1.5", "a d    2"), ui.log);
    }

    @Test
    public void wordNotInDataIsAnError() throws Exception {
        RecordingUI ui = run("a", "zebra", 5, 16);
        assertEquals(Arrays.asList("There was a problem during execution."), ui.errors);
        assertTrue(ui.logText(), ui.logText().startsWith("Error: ") && ui.logText().contains("\"zebra\""));
    }
}
