/*
 * Holds the settings of one conversion run, read directly by Application and Engine in this
 * package.
 */
package conversion;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import library.RunConfig;

public class Config extends RunConfig {

    ConversionType type;
    ArrayList<File> inputPath;
    File outputPath;
    Set<String> words;
    int stepCount;

}
