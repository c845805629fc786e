/*
 * Holds one run's settings; getConfigData fills it and writeConfig prints it.
 */
package quavonia;

import java.io.File;

import library.RunConfig;

public class QNConfig extends RunConfig
{
	File prFile1Path;
	File prFile2Path;
	File outputPath;
	int permutCount;
}
