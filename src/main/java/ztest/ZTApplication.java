/*
 * Checks a ZTConfig before the base class runs the analysis, then supplies an engine built from
 * that config. checkConfig rejects missing input or output paths and an output path equal to
 * either input path, reporting each case through the user interface.
 */
package ztest;

import library.ApplicationBase;
import library.gui.UserInterface;

public class ZTApplication extends ApplicationBase<ZTEngine, ZTConfig> {
    public ZTApplication(UserInterface ui) {
        super(ui);
    }
    @Override
    protected boolean checkConfig() {
        // File.equals compares abstract pathnames, so an output of a.wrd and an input of ./a.wrd
        // count as different files and pass this check.
        if (config.input1Path == null && config.input2Path == null) {
            ui.showError("Input files were not choser.");
            return false;
        }
        else if (config.input1Path == null || config.input2Path == null) {
            ui.showError("Input file was not choser.");
            return false;
        }
        else
        {
            if (config.outputPath == null) {
                ui.showError("Output file was not chosen.");
                return false;
            }
            else if (config.outputPath.equals(config.input1Path) || config.outputPath.equals(config.input2Path)){
                ui.showError("Output file must be different from input files.");
                return false;
            }
            else
                return true;
        }
    }
    @Override
    protected ZTEngine getEngine() {
        // A new engine is built from the current config on each call.
        return new ZTEngine(config);
    }
}
