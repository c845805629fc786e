/*
 * Plain holder for one run's settings. A null path means the field was left blank.
 */
package ztest;

import java.io.File;

import library.RunConfig;

public class ZTConfig extends RunConfig {

    ZTestType type;
    File input1Path;
    File input2Path;
    File outputPath;
}
