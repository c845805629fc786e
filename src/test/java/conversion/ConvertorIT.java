/*
 * Integration tests that run the conversion Application on small files in a temporary folder and
 * check what it writes and shows. Each test builds a Config, runs it through
 * RecordingUI.runAndWait so the run is idle and its end messages are recorded before any
 * assertion, then compares the output text or the recorded error and log lines.
 */
package conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertorIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Replaced between the two runs in one test, because its lists would otherwise still hold the
     * first run's messages.
     */
    private RecordingUI ui = new RecordingUI();

    /**
     * Sets only what these tests rely on: an empty, insertion-ordered word set and one step, which
     * the neighbourhood test raises to 2.
     */
    private Config config(ConversionType type, File output, File... inputs) {
        Config c = new Config();
        c.type = type;
        c.inputPath = new ArrayList<>(Arrays.asList(inputs));
        c.outputPath = output;
        c.words = new LinkedHashSet<>();
        c.stepCount = 1;
        return c;
    }

    /**
     * Requires exactly the finish message, so a failed run is reported here rather than as a wrong
     * output, then returns the output file as UTF-8 text.
     */
    private String run(Config c) throws Exception {
        RecordingUI.runAndWait(new Application(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        return RecordingUI.read(c.outputPath);
    }

    @Test
    public void nodConvertWritesWtgAsCsv() throws Exception {
        // The byte order mark must not reach the CSV, and the word holding a comma comes back
        // quoted.
        File wtg = RecordingUI.write(dir.newFile("a.wtg"), "\uFEFF1\tcat\t3\n2\tnew, york\t1\n");
        assertEquals("id,word,frequency\n1,cat,3\n2,\"new, york\",1\n",
                run(config(ConversionType.NodConvert, new File(dir.getRoot(), "n.csv"), wtg)));
    }

    @Test
    public void linConvertWritesPtgAsCsv() throws Exception {
        // Weights are expected as written in the input, 2.5 and 1, with no added decimals.
        File ptg = RecordingUI.write(dir.newFile("a.ptg"), "1\t2\t2.5\n2\t1\t1\n");
        assertEquals("source,target,weight\n1,2,2.5\n2,1,1\n",
                run(config(ConversionType.LinConvert, new File(dir.getRoot(), "l.csv"), ptg)));
    }

    @Test
    public void netToCsvWritesNodesAndLinks() throws Exception {
        // One .net file feeds both conversions: the node CSV drops the quotes around labels, and
        // the link CSV takes the arcs.
        File net = RecordingUI.write(dir.newFile("a.net"), "*Vertices 2\n1 \"cat\"\n2 \"dog\"\n*Arcs\n1 2 3\n");
        assertEquals("id,label\n1,cat\n2,dog\n",
                run(config(ConversionType.NetToCsvNode, new File(dir.getRoot(), "n.csv"), net)));
        // A fresh recorder, so the second run's single finish message can be checked alone.
        ui = new RecordingUI();
        assertEquals("source,target,weight\n1,2,3\n",
                run(config(ConversionType.NetToCsvLink, new File(dir.getRoot(), "l.csv"), net)));
    }

    @Test
    public void nodeTricWritesTheNeighbourhoodOfEachFocalWord() throws Exception {
        File pr = RecordingUI.write(dir.newFile("t.pr"), "a\tb\t3\nc\tb\t2\nc\td\t1\nd\te\t1\n");
        // The output path is the folder; each focal word gets a file named from the input's base
        // name and the word, such as t_b.net.
        Config c = config(ConversionType.NodeTric, dir.getRoot(), pr);
        c.words.addAll(Arrays.asList("b", "zzz"));
        c.stepCount = 2;
        RecordingUI.runAndWait(new Application(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        // b reaches a and c in one step (links followed both ways), d in two; e is three away.
        assertEquals("*Vertices 4\n1 \"b\"\n2 \"a\"\n3 \"c\"\n4 \"d\"\n*Arcs\n2 1 3\n3 1 2\n3 4 1\n",
                RecordingUI.read(new File(dir.getRoot(), "t_b.net")));
        // A focal word absent from the data yields no file and only a warning, and the run still
        // ends with the finish message.
        assertFalse(new File(dir.getRoot(), "t_zzz.net").exists());
        assertTrue(ui.logText().contains("Warning: The word \"zzz\" is not in"));
    }

    @Test
    public void aMissingInputEndsInAnErrorNamingIt() throws Exception {
        // Never created, so opening it fails; the expected log line names the path as
        // File.toString prints it.
        File missing = new File(dir.getRoot(), "missing.wtg");
        RecordingUI.runAndWait(new Application(ui), config(ConversionType.NodConvert, new File(dir.getRoot(), "o.csv"), missing));
        assertEquals(Arrays.asList("There was a problem during execution."), ui.errors);
        assertTrue(ui.logText().contains("Error: Cannot open the file " + missing));
    }
}
