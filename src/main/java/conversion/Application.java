/*
 * Checks the settings in a Config before a run and builds an Engine from them, showing the first
 * problem found through the user interface. checkConfig and getEngine override ApplicationBase,
 * which provides the config and ui fields they read.
 */
package conversion;

import library.ApplicationBase;
import library.gui.UserInterface;

public class Application extends ApplicationBase<Engine, Config> {

    public Application(UserInterface ui) {
        super(ui);
    }

    @Override
    protected boolean checkConfig() {
        if (config.inputPath.size() == 0) {
            ui.showError("Input file was not choser.");
            return false;
        }
        if (config.outputPath == null) {
            ui.showError("Output file was not chosen.");
            return false;
        }
        // A NodeTric run needs a step count of at least 1 and one or more focal words; other types
        // are only checked for output overlapping input.
        if (config.type == ConversionType.NodeTric) {
            if (config.stepCount < 1) {
                ui.showError("Select step number at least 1.");
                return false;
            }
            if (config.words.isEmpty()) {
                ui.showError("Focal word is requires.");
                return false;
            }
        } else {
            assert(config.type != ConversionType.NodeTric);
            assert(config.inputPath.size() == 1);

            if (config.outputPath.equals(config.inputPath.get(0))) {
                ui.showError("Output file must be different from input files.");
                return false;
            }
        }
        return true;
    }

    @Override
    protected Engine getEngine() {
        return new Engine(config);
    }

}
