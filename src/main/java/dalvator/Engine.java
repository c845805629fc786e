package dalvator;

import java.io.IOException;
import java.io.PrintWriter;

import library.EngineBase;
import library.EngineError;

public class Engine extends EngineBase {

    private Config config;

    /**
     * Implemented in the native library loaded by the constructor.
     */
    @Override
    native protected int runCpp();

    /**
     * Method for interaction with Cpp code. Should NOT be used in Java code.
     */
    @Override
    public boolean isCancelledCpp() {
        return super.isCancelled();
    }

    /**
     * Method for interaction with Cpp code. Should NOT be used in Java code.
     */
    @Override
    public void setProgressCpp(float progress) {
        // The native side reports a fraction from 0 to 1, which becomes a percent. For example,
        // 0.375 rounds to 38.
        super.setProgress(Math.round(progress * 100));
    }

    public Engine(Config config) {
        super.setTmpFiles(".tmp_dalvator_file.tmp", ".log_dalvator_file.tmp");
        this.config = config;
        // Loaded on every construction. Application builds a new Engine for each run.
        loadLibrary("opticommlib");
    }

    @Override
    protected void writeConfig() {
        //write config
        try {
            PrintWriter out = this.openConfigFile();
            // A File prints as the path text entered in the form.
            out.println("wtgFilePath " + config.wtgFilePath);
            out.println("ptgFilePath " + config.ptgFilePath);
            // A null word is left out of the config file, not written as "null".
            if (config.seedWord != null) {
                out.println("seedWord " + config.seedWord);
            }
            if (config.targetWord != null) {
                out.println("targetWord " + config.targetWord);
            }
            // Written as one less than the vertex count. The default of 5 gives maxPathSize 4.
            out.println("maxPathSize " + (config.maximumPathVertices - 1));
            out.println("maxPathWeight " + config.maximumPathWeight);
            out.println("numberOfPaths " + config.numberOfPaths);
            out.close();
        } catch (IOException exp) {
            // The failure is recorded as an error, not thrown, so writeConfig always returns
            // normally.
            addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
        }
    }
}
