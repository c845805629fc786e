/*
 * Engine for the proper-noun run. The constructor names its temporary files and loads the native
 * library, and writeConfig saves the chosen paths. The Cpp-suffixed methods map cancellation and
 * progress onto the base class.
 */
package utilities.propnoun;

import java.io.IOException;
import java.io.PrintWriter;

import library.EngineBase;
import library.EngineError;

public class Engine extends EngineBase
{
    private Config config;

    @Override
    protected native int runCpp();
    
    @Override
    public boolean isCancelledCpp()
    {
        return super.isCancelled();
    }
    
    /**
     * Scales a fraction to a whole percentage, rounding to the nearest value: 0.5 gives 50 and
     * 0.996 gives 100.
     */
    @Override
    public void setProgressCpp(float v)
    {
        super.setProgress(Math.round(v * 100.0f));
    }
    
    public Engine(Config c)
    {
        super.setTmpFiles(".tmp_propnoun_file.tmp", ".log_propnoun_file.tmp");
        
        config = c;
        
        loadLibrary("utilitieslib");
    }
    
    /**
     * Writes one "key path" line for each path that is set, with a space as separator, and skips
     * null ones. A failure to open the file is recorded as an EngineError instead of being thrown.
     */
    @Override
    protected void writeConfig()
    {
        try
        {
            PrintWriter out = openConfigFile();
            
            if(config.inFilePath != null)
            {
                out.println("inFilePath " + config.inFilePath);
            }
            
            if(config.outListFilePath != null)
            {
                out.println("outListFilePath " + config.outListFilePath);
            }
            
            if(config.outRepFilePath != null)
            {
                out.println("outRepFilePath " + config.outRepFilePath);
            }
            
            out.close();
        }
        catch (IOException exp)
        {
            addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
        }
    }
}
