package pelmelor;

import java.io.File;
import java.util.List;

import library.RunConfig;

/**
 * Each field is written by WLEngine.writeConfig as a "name value" line. A null File means that
 * option is off.
 */
public class WLConfig extends RunConfig {
	public List<File> sourceFilePath;	//source text file
	
	/**
	 * Only one of dropFilePath and includeFilePath may be set.
	 */
	public File dropFilePath;		//words to drop
	public File includeFilePath;	//words to include
	public File characterFilterPath;	//character filter path
	public File replaceFilePath;		//replace file path
	public File selectFilePath;		//results selection file path
	
	/**
	 * Output flags are passed to the engine as they stand.
	 */
	public boolean outputClean;			//output clean
	public boolean outputPajek;			//output pajek
	public boolean outputStatistics;	//output statistics
	public boolean printBom;			//file save encoding
	
	//filters
	public int minWordFreq;
	public double minPairFreq;
	public int maxLinkStep;
	public LinkMethod linkMethod;
	public boolean keepWordOrder;
	
	//text processing
	public boolean doPorter;
	public boolean filterChinese;
	public boolean ignoreSentence;
	public boolean ignoreNumsStr;
	public boolean removePunct;
	public boolean keepCompounds;
	/**
	 * Needs removePunct, and cannot be combined with keepCompounds.
	 */
	public boolean seperateCompounds;
	public boolean filterEngIsEnding;
	public boolean filterEngEndings;
	public boolean filterHtml;
}
