/*
 * Integration tests for WLApplication, which turns text sources into word and pair files written
 * beside each source: .wtg and .ptg every time, and .wrd, .pr, .net and a _clean.txt text when
 * asked. The config helper starts from a setting that keeps every word and pair, each test
 * switches on the options it covers, and run clears the recorded messages so one RecordingUI can
 * serve several runs. Expected texts are traced by hand from the inputs given.
 */
package pelmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PelmeLorIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Shared by all runs of a test; run clears its infos and log before each run, but not its
     * errors.
     */
    private RecordingUI ui = new RecordingUI();

    /** Keeps everything: no thresholds, window 1, constant weights, text order, no cleaning. */
    private WLConfig config(File... sources) {
        // Window 1 pairs only neighbouring words, and ignoreSentence lets pairs run on past a
        // sentence end.
        WLConfig c = new WLConfig();
        c.sourceFilePath = new ArrayList<>(Arrays.asList(sources));
        c.maxLinkStep = 1;
        c.linkMethod = LinkMethod.CONSTANT;
        c.keepWordOrder = true;
        c.ignoreSentence = true;
        c.outputStatistics = true;
        return c;
    }

    private File file(String name, String text) throws Exception {
        return RecordingUI.write(new File(dir.getRoot(), name), text);
    }

    private String out(String name) throws Exception {
        return RecordingUI.read(new File(dir.getRoot(), name));
    }

    /**
     * The log text is the assertion message, so a failed run shows what it logged.
     */
    private void run(WLConfig c) throws Exception {
        ui.infos.clear();
        ui.log.clear();
        RecordingUI.runAndWait(new WLApplication(ui), c);
        assertEquals(ui.logText(), Arrays.asList("Program finished."), ui.infos);
    }

    @Test
    public void analysesEachSourceBesideIt() throws Exception {
        // Expected ids follow frequency, then alphabetical order among ties: the 2, then cat, dog,
        // saw. The .ptg holds the four neighbouring pairs by those ids, the→cat 1 2, the→dog 1 3,
        // cat→saw 2 4, saw→the 4 1, sorted by source, then target.
        WLConfig c = config(file("a.txt", "\uFEFFThe cat saw the dog.\n"), file("b.htm", "x y"));
        c.outputPajek = true;
        c.outputClean = true;
        c.printBom = true;
        run(c);
        String bom = "\uFEFF";
        assertEquals(bom + "1\tthe\t2\n2\tcat\t1\n3\tdog\t1\n4\tsaw\t1\n", out("a.wtg"));
        assertEquals(bom + "1\t2\t1\n1\t3\t1\n2\t4\t1\n4\t1\t1\n", out("a.ptg"));
        assertEquals(bom + "the\t2\ncat\t1\ndog\t1\nsaw\t1\n", out("a.wrd"));
        assertEquals(bom + "the\tcat\t1\nthe\tdog\t1\ncat\tsaw\t1\nsaw\tthe\t1\n", out("a.pr"));
        assertEquals(bom + "*Vertices 4\n1 \"the\"\n2 \"cat\"\n3 \"dog\"\n4 \"saw\"\n*Arcs\n"
                + "1 2 1\n1 3 1\n2 4 1\n4 1 1\n", out("a.net"));
        assertEquals(bom + "the cat saw the dog\n", out("a_clean.txt"));
        assertEquals(bom + "1\tx\t1\n2\ty\t1\n", out("b.wtg"));
        assertEquals(bom + "1\t2\t1\n", out("b.ptg"));
        // One log line per source: distinct words, pairs and the words counted in the text.
        assertTrue(ui.logText(), ui.log.contains(new File(dir.getRoot(), "b.htm") + ": 2 words, 1 pairs (2 words in the text)"));

        // Only WTG and PTG when no output is asked for, and without a BOM.
        c = config(file("c.txt", "x y"));
        c.outputStatistics = false;
        run(c);
        assertEquals("1\tx\t1\n2\ty\t1\n", out("c.wtg"));
        for (String name : new String[] {"c.wrd", "c.pr", "c.net", "c_clean.txt"}) {
            assertFalse(name, new File(dir.getRoot(), name).exists());
        }
    }

    @Test
    public void aSourceThatCannotBeReadIsAnError() throws Exception {
        File missing = new File(dir.getRoot(), "missing.txt");
        // The readable source comes first in the list, and its .wtg is still written though the
        // run ends in an error naming the missing path.
        RecordingUI.runAndWait(new WLApplication(ui), config(file("a.txt", "x y"), missing));
        assertEquals(Arrays.asList("There was a problem during execution."), ui.errors);
        assertTrue(ui.logText(), ui.logText().contains(missing.getPath()));
        assertTrue(new File(dir.getRoot(), "a.wtg").exists());
    }

    @Test
    public void cleansTheTextAsAsked() throws Exception {
        // Each option shows in the expected text: style content goes, é becomes e, 's and n't are
        // spelled out, "2nd-rate" is dropped as a number word, the compound stays whole, Porter
        // stemming gives "owner" and "thei", Chinese characters become separate words, and a new
        // sentence starts a new line.
        WLConfig c = config(file("a.html", "<html><head><style>p {}</style></head><body>"
                + "<p>The caf\u00e9's owners don't like 2nd-rate e-mail/web.</p>"
                + "<p>They'll run \u4e2d\u6587 shops</p></body></html>"));
        c.outputClean = true;
        c.filterHtml = true;
        c.filterChinese = true;
        c.ignoreSentence = false;
        c.removePunct = true;
        c.keepCompounds = true;
        c.filterEngIsEnding = true;
        c.filterEngEndings = true;
        c.ignoreNumsStr = true;
        c.doPorter = true;
        run(c);
        assertEquals("the cafe i owner do not like e-mail/web\nthei will run \u4e2d \u6587 shop\n",
                out("a_clean.txt"));
        // With ignoreSentence off, no pair joins the last word of one sentence to the first of the
        // next.
        assertFalse(out("a.pr").contains("e-mail/web\tthei"));

        // Compounds split, punctuation inside words kept or not, endings left alone.
        c = config(file("b.txt", "e-mail/web isn't o.k"));
        c.outputClean = true;
        c.removePunct = true;
        c.seperateCompounds = true;
        run(c);
        // removePunct strips marks inside words ("isn't" to "isnt", "o.k" to "ok"), and
        // seperateCompounds splits at the hyphen and the slash.
        assertEquals("e mail web isnt ok\n", out("b_clean.txt"));
        c.removePunct = false;
        c.seperateCompounds = false;
        run(c);
        assertEquals("e-mail/web isn't o.k\n", out("b_clean.txt"));
    }

    @Test
    public void usesTheLists() throws Exception {
        // Words from the drop list ("a", "the") go, and the blank line in it is ignored; the
        // replace list must match "NEW  YORK" too, despite capitals and the double space; the
        // filtered "#" splits apple#pie.
        File text = file("a.txt", "New York sees a big apple#pie; the pie is big in NEW  YORK.");
        WLConfig c = config(text);
        c.outputClean = true;
        c.dropFilePath = file("drop.txt", "a\n\nThe\n");
        c.replaceFilePath = file("replace.txt", "New York\tNew_York\n");
        c.characterFilterPath = file("filter.txt", "#\n");
        run(c);
        assertEquals("new_york sees big apple pie pie is big in new_york\n", out("a_clean.txt"));

        c = config(text);
        // Without a character filter, apple#pie stays one word; the include list keeps big,
        // apple#pie and pie, and the select list, matched regardless of case, keeps only pairs
        // with "pie" itself, so big→apple#pie goes while .wrd still lists all included words.
        c.includeFilePath = file("include.txt", "big\napple#pie\npie\n");
        c.selectFilePath = file("select.txt", "PIE\n");
        run(c);
        assertEquals("big\t2\napple#pie\t1\npie\t1\n", out("a.wrd"));
        assertEquals("apple#pie\tpie\t1\npie\tbig\t1\n", out("a.pr"));
    }

    @Test
    public void linkWeightsOrderAndThresholds() throws Exception {
        // Linear weights over three steps: distance 1 gives 1, 2 gives 2/3, 3 gives 1/3; word
        // order kept, so pairs read as in the text (d before c), heaviest first.
        File text = file("a.txt", "d c b a");
        WLConfig c = config(text);
        c.maxLinkStep = 3;
        c.linkMethod = LinkMethod.LINEAR;
        run(c);
        assertEquals("b\ta\t1\nc\tb\t1\nd\tc\t1\nc\ta\t0.6666666667\nd\tb\t0.6666666667\n"
                + "d\ta\t0.3333333333\n", out("a.pr"));
        // Exponential weights halve per step, 1, 0.5, 0.25, and without kept order each pair is
        // written in alphabetical order.
        c.linkMethod = LinkMethod.EXPONENTIAL;
        c.keepWordOrder = false;
        run(c);
        assertEquals("a\tb\t1\nb\tc\t1\nc\td\t1\na\tc\t0.5\nb\td\t0.5\na\td\t0.25\n", out("a.pr"));
        c.linkMethod = LinkMethod.CONSTANT;
        c.maxLinkStep = 2;
        run(c);
        assertEquals("a\tb\t1\na\tc\t1\nb\tc\t1\nb\td\t1\nc\td\t1\n", out("a.pr"));

        // Weights add up; no word is paired with itself; words and pairs below the thresholds go.
        c = config(file("b.txt", "x y x y y z"));
        c.minWordFreq = 2;
        c.minPairFreq = 2;
        run(c);
        assertEquals("y\t3\nx\t2\n", out("b.wrd"));
        assertEquals("x\ty\t2\n", out("b.pr"));
        assertEquals("1\ty\t3\n2\tx\t2\n", out("b.wtg"));
        assertEquals("2\t1\t2\n", out("b.ptg"));
    }
}
