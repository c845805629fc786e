/*
 * Engine for the time-slice run. The constructor names its temporary files and loads its native
 * library. The writeConfig method turns the Config into key=value lines using the three string
 * helpers. The Cpp-suffixed methods map cancellation and progress onto the base class.
 */
package utilities.timeslice;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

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
    
    @Override
    public void setProgressCpp(float v)
    {
        super.setProgress(Math.round(v * 100.0f));
    }
    
    public Engine(Config c)
    {
        super.setTmpFiles(".tmp_timeslice_file.tmp", ".log_timeslice_file.tmp");
        
        config = c;
        
        loadLibrary("timeslicelib");
    }
    
    /**
     * Formats the date as year-month-day, with the zero-based MONTH shifted by one and no zero
     * padding, so month index 0 and day 7 end in "-1-7".
     */
    private String dateToString(Calendar d)
    {
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH) + 1;
        int day = d.get(Calendar.DATE);
        return "" + year + "-" + month + "-" + day;
    }
    
    /**
     * Only HEADER and PARAGRAPH have names. INVALID falls out of the switch to the assertion,
     * which fails only when assertions are enabled and otherwise yields "INVALID".
     */
    private String modeToString(Config.Mode mode)
    {
        switch(mode)
        {
            case HEADER:
                return "header";
            case PARAGRAPH:
                return "paragraph";
        }
        
        assert(false);
        return "INVALID";
    }
    
    /**
     * Maps the three Calendar fields accepted by Application.checkConfig to unit names. The mode
     * and unit lines then read, for example, "header=true" and "months=3".
     */
    private String unitToString(int u)
    {
        switch(u)
        {
            case Calendar.DATE:
                return "days";
            case Calendar.MONTH:
                return "months";
            case Calendar.YEAR:
                return "years";
        }
        
        assert(false);
        return "other";
    }
    
    @Override
    protected void writeConfig()
    {
        PrintWriter out = null;

        try
        {
            out = openConfigFile();
            
            out.println(modeToString(config.mode) + "=" + "true");
            out.println("start=" + dateToString(config.startDate));
            out.println("end=" + dateToString(config.endDate));
            out.println(unitToString(config.periodUnit) + "=" + config.periodLength);
            
            if(config.inFilePath != null)
            {
                out.println("input=" + config.inFilePath);
            }
            
            if(config.outFilePath != null)
            {
                out.println("output=" + config.outFilePath);
            }
            
            if(config.selectFilePath != null)
            {
                out.println("select=" + config.selectFilePath);
            }
            
            // PrintWriter reports write failures only through checkError, so a failure is turned
            // into an IOException to reach the same error path. The finally block closes the
            // writer either way.
            if(out.checkError())
            {
                throw new IOException("Error while writting to file.");
            }
        }
        catch (IOException exp)
        {
            addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
        }
        finally
        {
            if(out != null)
            {
                out.close();
            }
        }
    }
}
