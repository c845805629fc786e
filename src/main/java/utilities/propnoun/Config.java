/*
 * Run settings: one input file and two output files, each null when unset.
 */
package utilities.propnoun;

import java.io.File;

import library.RunConfig;

public class Config extends RunConfig
{    
    File inFilePath;
    File outListFilePath;
    File outRepFilePath;
}
