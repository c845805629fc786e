/*
 * Connects the native qapnetlib library to the engine base. The constructor names the temp and log
 * files and loads the library, and writeConfig prints the settings as key=value lines. The
 * isCancelledCpp and setProgressCpp overrides forward to the base's cancel flag and progress,
 * while the native runCpp does the work.
 */
package quavonia;

import java.io.IOException;
import java.io.PrintWriter;

import library.EngineBase;
import library.EngineError;

public class QNEngine extends EngineBase
{
    @Override
    protected native int runCpp();

    private QNConfig config;

    @Override
    public boolean isCancelledCpp()
    {
        return super.isCancelled();
    }

    @Override
    public void setProgressCpp(final float v)
    {
        // Multiplies by 100 and rounds, so 0.456 becomes 45.6 and then 46.
        super.setProgress(Math.round(v * 100));
    }

    public QNEngine(QNConfig c)
    {
        // Temp and log file names are registered with the base before the native library is
        // loaded.
        super.setTmpFiles(".tmp_qn_file.tmp", ".log_qn_file.tmp");
        this.config = c;
        loadLibrary("qapnetlib");
    }

    @Override
    protected void writeConfig()
    {
        try
        {
            PrintWriter out = openConfigFile();

            // Unset paths are left out entirely, while the permute line is written
            // unconditionally.
            if (config.prFile1Path != null)
            {
                out.println("pr1=" + config.prFile1Path);
            }
            if (config.prFile2Path != null)
            {
                out.println("pr2=" + config.prFile2Path);
            }
            if (config.outputPath != null)
            {
                out.println("output=" + config.outputPath);
            }
            out.println("permute=" + config.permutCount);

            out.close();
        }
        catch (IOException exp)
        {
            // A write failure is recorded as an engine error rather than thrown to the caller.
            addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
        }
    }
}
