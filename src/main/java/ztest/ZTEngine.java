/*
 * Bridges the Java side to the ztestlib native library. writeConfig stores the config as one "key
 * value" line per setting. The native runCpp reads that work and calls back through isCancelledCpp
 * and setProgressCpp.
 */
package ztest;

import java.io.IOException;
import java.io.PrintWriter;

import library.EngineBase;
import library.EngineError;

public class ZTEngine extends EngineBase {

    private ZTConfig config;

    public ZTEngine(ZTConfig c) {
        // The temporary and log file names are set before the native library loads.
        super.setTmpFiles(".tmp_zt_file.tmp", ".log_zt.tmp");
        config = c;
        // load the native library
        loadLibrary("ztestlib");
    }

    @Override
    protected native int runCpp();

    @Override
    public boolean isCancelledCpp() {
        return isCancelled();
    }

    @Override
    public void setProgressCpp(float p) {
        // p is a fraction scaled to a whole percent. For example, 0.456 becomes 45.6, which rounds
        // to 46.
        setProgress(Math.round(p * 100f));
    }

    @Override
    protected void writeConfig() {
        try {
            PrintWriter out = openConfigFile();
            // Writes the lines in the order type, file1, file2, out. A null path concatenates as
            // the text "null".
            out.println("type " + config.type.toString());
            out.println("file1 " + config.input1Path);
            out.println("file2 " + config.input2Path);
            out.println("out " + config.outputPath);
            out.close();

        } catch (IOException exp) {
            // Failure is recorded as an error rather than thrown.
            addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
        }
    }
}
