/*
 * Checks a run's configuration for a chosen source file and for conflicting list and punctuation
 * options, reporting the first problem through the user interface, and builds a WLEngine over that
 * same configuration.
 */
package pelmelor;

import library.ApplicationBase;
import library.gui.UserInterface;

public class WLApplication extends ApplicationBase<WLEngine, WLConfig> {
	
	public WLApplication(UserInterface ui)
	{
		super(ui);
	}

	protected boolean checkConfig()
	{
		if(config.sourceFilePath.size() == 0)
		{
			ui.showError("Source text file was not chosen.");
			return false;
		}
		if(config.dropFilePath != null && config.includeFilePath != null)
		{
			ui.showError("Use of both drop list and include list is not allowed. Remove one of the lists.");
			return false;
		}
		if(config.keepCompounds && config.seperateCompounds)
		{
			ui.showError("Illegal combination of punctuation options was selected.");
			return false;
		}
		// Both compound options depend on punctuation removal, so either one without removePunct
		// is rejected.
		if(!config.removePunct && (config.keepCompounds || config.seperateCompounds))
		{
			ui.showError("Illegal combination of punctuation options was selected.");
			return false;
		}
		return true;
	}

	protected WLEngine getEngine() 
	{
		return new WLEngine(config);
	}

}
