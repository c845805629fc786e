/*
 * Integration tests for the time-slice utility, which sorts dated sections of a text into periods
 * and writes each period's start date followed by its text, plus a select file of the period
 * starts that received text. The config spans 2001 in two-month periods starting 1 January, 1
 * March, 1 May and so on; run also checks that only 1 January and 1 May are selected, as both
 * inputs put text in those two periods only.
 */
package utilities.timeslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimeSliceIT {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private RecordingUI ui = new RecordingUI();

    /** Two-month periods from 2001-1-1 to 2001-12-31. */
    private Config config(Config.Mode mode, File in) {
        Config c = new Config();
        c.mode = mode;
        c.startDate = new GregorianCalendar(2001, Calendar.JANUARY, 1);
        c.endDate = new GregorianCalendar(2001, Calendar.DECEMBER, 31);
        c.periodUnit = Calendar.MONTH;
        c.periodLength = 2;
        c.inFilePath = in;
        c.outFilePath = new File(dir.getRoot(), "out.txt");
        c.selectFilePath = new File(dir.getRoot(), "select.txt");
        return c;
    }

    private String run(Config.Mode mode, String text) throws Exception {
        Config c = config(mode, RecordingUI.write(dir.newFile("in.txt"), text));
        RecordingUI.runAndWait(new Application(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        assertEquals("2001-1-1\n2001-5-1\n", RecordingUI.read(c.selectFilePath));
        return RecordingUI.read(c.outFilePath);
    }

    @Test
    public void headerModeSlicesByMonths() throws Exception {
        // "intro" precedes any date and is dropped; 2001-02-28 falls in the January–February
        // period beside alpha; 2000-12-31 lies before the start and is only counted in the
        // warning.
        String out = run(Config.Mode.HEADER, "intro\n2001-1-5\nalpha\n\n2001-5-9\nbeta\n2000-12-31\nold\n"
                + "2001-02-28\ngamma \u00E9t\u00E9\n");
        assertEquals("2001-1-1\nalpha\n\ngamma \u00E9t\u00E9\n\n2001-5-1\nbeta\n\n", out);
        assertTrue(ui.logText(), ui.logText().contains("Warning: 1 sections dated outside"));
    }

    @Test
    public void paragraphModeSlicesByMonths() throws Exception {
        // A paragraph is dated by its leading date; "Intro." and "undated" have none and are
        // dropped, and 2001-6-30 still falls in the May–June period.
        String out = run(Config.Mode.PARAGRAPH, "Intro.\n\n2001-2-3 first\nmore\n\nundated\n\n2001-6-30 second\n");
        assertEquals("2001-1-1\nfirst\nmore\n\n2001-5-1\nsecond\n\n", out);
    }

    @Test
    public void missingInputFails() throws Exception {
        RecordingUI.runAndWait(new Application(ui), config(Config.Mode.HEADER, new File(dir.getRoot(), "none.txt")));
        assertEquals(Arrays.asList("There was a problem during execution."), ui.errors);
        assertTrue(ui.logText(), ui.logText().contains("none.txt"));
    }

    @Test
    public void failedConfigWriteIsAnError() throws Exception {
        // With a null mode the run must end in the error message and show no finish message.
        RecordingUI.runAndWait(new Application(ui), config(null, dir.newFile("in.txt")));
        assertEquals(Arrays.asList("There was a problem during execution."), ui.errors);
        assertEquals(Arrays.asList(), ui.infos);
    }
}
