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

    private RecordingUI ui = new RecordingUI();

    private Config config(ConversionType type, File output, File... inputs) {
        Config c = new Config();
        c.type = type;
        c.inputPath = new ArrayList<>(Arrays.asList(inputs));
        c.outputPath = output;
        c.words = new LinkedHashSet<>();
        c.stepCount = 1;
        return c;
    }

    private String run(Config c) throws Exception {
        RecordingUI.runAndWait(new Application(ui), c);
        assertEquals(Arrays.asList("Program finished."), ui.infos);
        return RecordingUI.read(c.outputPath);
    }

    @Test
    public void nodConvertWritesWtgAsCsv() throws Exception {
        File wtg = RecordingUI.write(dir.newFile("a.wtg"), "\uFEFF1\tcat\t3\n2\tnew, york\t1\n");
        assertEquals("id,word,frequency\n1,cat,3\n2,\"new, york\",1\n",
                run(config(ConversionType.NodConvert, new File(dir.getRoot(), "n.csv"), wtg)));
    }
}
