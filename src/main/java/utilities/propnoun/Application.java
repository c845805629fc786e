/*
 * Checks a proper-noun run's settings before creating an Engine for them, and reports any problem
 * through the user interface.
 */
package utilities.propnoun;

import library.ApplicationBase;
import library.gui.UserInterface;

public class Application extends ApplicationBase<Engine, Config>
{    
    public Application(UserInterface ui)
    {
        super(ui);
    }
    
    /**
     * Returns false at the first failed check. An input file is required, and at least one of the
     * two output files must be set.
     */
    @Override
    protected boolean checkConfig()
    {
        if(config.inFilePath == null)
        {
            ui.showError("Input text file was not chosen.");
            return false;
        }
        
        if(config.outListFilePath == null && config.outRepFilePath == null)
        {
            ui.showError("Output list and/or replacement file must be chosen.");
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
