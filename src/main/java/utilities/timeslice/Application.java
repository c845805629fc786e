/*
 * Validates a time-slice run's settings and creates an Engine for them, naming the first problem
 * through the user interface.
 */
package utilities.timeslice;

import java.util.Calendar;

import library.ApplicationBase;
import library.gui.UserInterface;

public class Application extends ApplicationBase<Engine, Config>
{    
    public Application(UserInterface ui)
    {
        super(ui);
    }
    
    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown per
     * attempt. selectFilePath is not checked, because the engine writes it only when it is set.
     */
    @Override
    protected boolean checkConfig()
    {
        if(config.mode == Config.Mode.INVALID)
        {
            ui.showError("Valid mode is required.");
            return false;
        }
        
        if(config.startDate == null)
        {
            ui.showError("Valid starting date is required.");
            return false;
        }
        
        if(config.endDate == null)
        {
            ui.showError("Valid ending date is required.");
            return false;
        }
        
        // Only a start strictly after the end is rejected; equal dates pass.
        if(config.startDate.after(config.endDate))
        {
            ui.showError("Ending date may not be before starting date.");
            return false;
        }

        // The unit must be one of the three Calendar fields that the Engine can name as days,
        // months or years.
        if(config.periodUnit != Calendar.DATE && config.periodUnit != Calendar.MONTH && config.periodUnit != Calendar.YEAR)
        {
            ui.showError("Invalid period unit was.");
            return false;
        }
            
        if(config.periodLength <= 0)
        {
            ui.showError("Period length must be greater than 0.");
            return false;
        }
        
        if(config.inFilePath == null)
        {
            ui.showError("Input text file was not chosen.");
            return false;
        }
        
        if(config.outFilePath == null)
        {
            ui.showError("Output text file was not chosen.");
            return false;
        }
        
        // File.equals compares path names rather than resolved files, so two different spellings
        // of the same file pass this check.
        if(config.inFilePath.equals(config.outFilePath))
        {
            ui.showError("Input and output text files must be different.");
            return false;
        }
        
        return true;
    }
    
    @Override
    protected Engine getEngine()
    {
        return new Engine(config);
    }
}
