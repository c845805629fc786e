/*
 * Checks a run's settings before the work starts and supplies the engine that does it. checkConfig
 * stops at the first missing or invalid setting and reports it through the user interface.
 * getEngine builds an Engine from the same config.
 */
package dalvator;

import library.ApplicationBase;
import library.gui.UserInterface;

public class Application extends ApplicationBase<Engine, Config>{

    public Application(UserInterface ui) {
        super(ui);
    }

    @Override
    protected boolean checkConfig() {
        // When both files are missing, one combined message is shown; the single-file checks below
        // are reached only when at least one of them is set.
        if (config.wtgFilePath == null && config.ptgFilePath == null){
            ui.showError("WTG and PTG files were not chosen.");
            return false;
        }
        if (config.wtgFilePath == null){
            ui.showError("WTG file was not chosen.");
            return false;
        }
        if (config.ptgFilePath == null){
            ui.showError("PTG file was not chosen.");
            return false;
        }
        if (config.seedWord == null){
            ui.showError("Seed word was not chosen.");
            return false;
        }
        if (config.maximumPathWeight <= 0 || config.maximumPathVertices <= 0 || config.numberOfPaths <= 0){
            ui.showError("All path parameters must be positive.");
            return false;
        }
        return true;
    }

    @Override
    protected Engine getEngine() {
        return new Engine(config);
    }
    
}
