/*
 * Specializes the application base for QN: each failed config check shows an error and returns
 * false, and getEngine builds a new engine from the current config.
 */
package quavonia;

import library.ApplicationBase;
import library.gui.UserInterface;

public class QNApplication extends ApplicationBase<QNEngine, QNConfig>
{
	public QNApplication(UserInterface ui)
	{
		super(ui);
	}

	protected boolean checkConfig()
	{
		if (config.prFile1Path == null || config.prFile2Path == null)
		{
			ui.showError("Some PR files were not chosen.");
			return false;
		}

		if (config.permutCount < 1)
		{
			ui.showError("Permutation value must be greater than zero.");
			return false;
		}

		return true;
	}

	protected QNEngine getEngine()
	{
		return new QNEngine(config);
	}
}
