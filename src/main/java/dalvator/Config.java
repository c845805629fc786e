/*
 * Holds the settings of one run, filled from the form and read by Application and Engine.
 */
package dalvator;

import java.io.File;

import library.RunConfig;

public class Config extends RunConfig{

    File wtgFilePath;
    File ptgFilePath;

    String seedWord;
    String targetWord;

    int maximumPathVertices;
    double maximumPathWeight;
    int numberOfPaths;
}
