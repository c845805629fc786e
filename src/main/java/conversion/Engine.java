/*
 * Runs a conversion in native code. The constructor names the temporary files and loads the
 * convertlib library. writeConfig turns the Config into a text file of one key and value per line,
 * and runCpp does the work. isCancelledCpp and setProgressCpp pass cancellation and progress
 * through to EngineBase.
 */
package conversion;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import library.EngineBase;
import library.EngineError;

public class Engine extends EngineBase {
    private Config config;

    public Engine(Config c) {
        super.setTmpFiles(".tmp_convert_file.tmp", ".log_convert.tmp");
        this.config = c;
        loadLibrary("convertlib");
    }

    @Override
    protected native int runCpp();

    @Override
    public boolean isCancelledCpp(){
        return super.isCancelled();
    }

    @Override
    public void setProgressCpp(float v){
        // Turns a 0 to 1 fraction into a rounded percentage; for example, 0.456 becomes 46.
        super.setProgress(Math.round(100 * v));
    }

    @Override
    protected void writeConfig() {
        try {
            PrintWriter out = openConfigFile();

            out.println("type " + config.type.toString());
            for (File inPath : config.inputPath) {
                if (inPath != null) {
                    out.println("inFile " + inPath);
                }
            }

            if (config.words != null) {
                for (String word : config.words) {
                    out.println("focalWord " + word);
                }
            }
            // stepCount is written for every type, although checkConfig only checks it for
            // NodeTric.
            out.println("stepCount " + config.stepCount);
            if (config.outputPath != null) {
                out.println("outFile " + config.outputPath);
            }
            out.close();
        }
        catch (IOException exp) {
            this.addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
        }
    }
}
