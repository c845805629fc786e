/*
 * Integration tests for the proper-noun utility: it reads a text and writes a list of capitalised
 * names and a replace file joining multi-word names with underscores. The list is expected in
 * plain string order, so "Émile Zola" follows "Zürich"; only multi-word names reach the replace
 * file. Words that open a sentence are expected to be left out, such as "The", "Then" and "Öh",
 * and "Notes", which leaves "From Berlin".
 */
package utilities.propnoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProperNounsIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private RecordingUI ui = new RecordingUI();

    private Config config(File in) {
        Config c = new Config();
        c.inFilePath = in;
        c.outListFilePath = new File(dir.getRoot(), "nouns.txt");
        c.outRepFilePath = new File(dir.getRoot(), "replace.txt");
        return c;
    }

    @Test
    public void writesListAndReplaceFile() throws Exception {
        // A heading, then a blank line that ends its run and the sentence; an accented capital.
        Config c = config(RecordingUI.write(dir.newFile("in.txt"), "\uFEFFNotes From Berlin\n\nThe trip to New York"
                + " was long. Then Mary met John Smith, \u00C9mile Zola and Anna in Paris! \u00D6h, Z\u00FCrich and"
                + " S\u00E3o Paulo are far.\n"));
        RecordingUI.runAndWait(new Application(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        assertEquals("Anna\nFrom Berlin\nJohn Smith\nMary\nNew York\nParis\nS\u00E3o Paulo\nZ\u00FCrich\n"
                + "\u00C9mile Zola\n", RecordingUI.read(c.outListFilePath));
        assertEquals("From Berlin\tFrom_Berlin\nJohn Smith\tJohn_Smith\nNew York\tNew_York\n"
                + "S\u00E3o Paulo\tS\u00E3o_Paulo\n\u00C9mile Zola\t\u00C9mile_Zola\n",
                RecordingUI.read(c.outRepFilePath));
    }

    @Test
    public void missingInputFails() throws Exception {
        // The input does not exist, so the run must end in the error message with the file name in
        // the log.
        RecordingUI.runAndWait(new Application(ui), config(new File(dir.getRoot(), "none.txt")));
        assertEquals(Arrays.asList("There was a problem during execution."), ui.errors);
        assertTrue(ui.logText(), ui.logText().contains("none.txt"));
    }
}
