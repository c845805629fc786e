/*
 * Integration tests for ZTApplication, which compares frequencies of words, .pr pairs or labelled
 * .net arcs between two inputs and writes counts, proportions, z-score and chi-square per item.
 * Rows are expected in the order a, c, b, which follows the size of z and of chi-square rather
 * than the sign of z. Rows are matched with a pattern that allows any padding between columns.
 */
package ztest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Worked by hand: N1 = N2 = 40; a 30 vs 10 gives z 4.4721 and chi-square 20, c 0 vs 10 gives
 * z -3.3806 and chi-square 11.4286, b 10 vs 20 gives z -2.3094 and chi-square 5.3333.
 */
public class ZTestIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String[] run(ZTestType type, String text1, String text2) throws Exception {
        RecordingUI ui = new RecordingUI();
        ZTConfig c = new ZTConfig();
        c.type = type;
        c.input1Path = RecordingUI.write(dir.newFile("in1"), text1);
        c.input2Path = RecordingUI.write(dir.newFile("in2"), text2);
        c.outputPath = new File(dir.getRoot(), "out.txt");
        RecordingUI.runAndWait(new ZTApplication(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        return RecordingUI.read(c.outputPath).split("\n");
    }

    private static void assertRow(String name, String numbers, String line) {
        // Each space becomes " +" so any column padding matches, and each dot is escaped to match
        // a literal dot.
        assertTrue(line, line.matches(name + " +" + numbers.replace(" ", " +").replace(".", "\\.")));
    }

    @Test
    public void wordGivesZAndChiSquareLargestZFirst() throws Exception {
        // Both totals are 40; for a, the pooled share 40/80 = 0.5 gives a standard error of
        // sqrt(0.25 × 2/40) ≈ 0.1118, so z = 0.5 / 0.1118 ≈ 4.4721, and chi-square equals z², 20;
        // c is missing from the first input and counts as 0.
        String[] out = run(ZTestType.Word, "\uFEFFa\t30\nb\t10\n", "b\t20\na\t10\nc\t10\n");
        assertEquals(4, out.length);
        assertRow("Word", "Freq1 Freq2 Prop1 Prop2 Z-Score Chi-Square", out[0]);
        assertRow("a", "30 10 0.750000 0.250000 4.4721 20.0000", out[1]);
        assertRow("c", "0 10 0.000000 0.250000 -3.3806 11.4286", out[2]);
        assertRow("b", "10 20 0.250000 0.500000 -2.3094 5.3333", out[3]);
    }

    @Test
    public void pairWorksOnPrWeights() throws Exception {
        // Pairs keyed by both words, with the third column as the count, give the same totals and
        // so the same values as the word test.
        String[] out = run(ZTestType.Pair, "a\tx\t30\nb\tx\t10\n", "b\tx\t20\na\tx\t10\nc\tx\t10\n");
        assertRow("a x", "30 10 0.750000 0.250000 4.4721 20.0000", out[1]);
        assertRow("b x", "10 20 0.250000 0.500000 -2.3094 5.3333", out[3]);
    }

    @Test
    public void pairNetNamesArcsByLabels() throws Exception {
        // Vertex ids differ between the two files; arcs are matched by their labels, so 4 1 in the
        // second file is a→x with 10.
        String[] out = run(ZTestType.PairNet,
                "*Vertices 3\n1 \"a\"\n2 \"x\"\n3 \"b\"\n*Arcs\n1 2 30\n3 2 10\n",
                "*Vertices 4\n1 \"x\"\n2 \"c\"\n3 \"b\"\n4 \"a\"\n*Arcs\n4 1 10\n3 1 20\n2 1 10\n");
        assertRow("a x", "30 10 0.750000 0.250000 4.4721 20.0000", out[1]);
        assertRow("c x", "0 10 0.000000 0.250000 -3.3806 11.4286", out[2]);
    }
}
