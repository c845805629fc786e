/*
 * Settings for a time-slice run: the mode, the date range, the period as a Calendar field constant
 * plus a count, and the files.
 */
package utilities.timeslice;

import java.io.File;
import java.util.Calendar;

import library.RunConfig;

public class Config extends RunConfig
{
    public enum Mode {INVALID, HEADER, PARAGRAPH};
    
    Mode mode;
    Calendar startDate;
    Calendar endDate;
    int periodUnit;
    int periodLength;
    File inFilePath;
    File outFilePath;
    File selectFilePath;
}
