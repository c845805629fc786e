/*
 * Runs word-link processing through a native library. The constructor sets temporary file names
 * and loads the library. writeConfig writes each WLConfig field as a name-value line to the config
 * file, and runCpp is the native entry point. The two Cpp methods wrap the base cancellation check
 * and progress setter.
 */
package pelmelor;

import java.io.IOException;
import java.io.PrintWriter;

import library.EngineBase;
import library.EngineError;

public class WLEngine extends EngineBase {
	private WLConfig config;
	
	protected native int runCpp();
	public boolean isCancelledCpp() {return super.isCancelled();}
	/**
	 * Progress comes in as a fraction and is scaled to a rounded percentage, so 0.256 becomes 26.
	 */
	public void setProgressCpp(float progress) {super.setProgress(Math.round(progress*100));}

	public WLEngine(WLConfig conf)
	{
		super.setTmpFiles(".tmp_wl_file.tmp", ".log_wl_file.tmp");
		config = conf;
		loadLibrary("wordlinklib");
	}

	protected void writeConfig() {
		try
		{
			PrintWriter out = openConfigFile();
			// A null source list writes no sourceFilePath lines, while each file in a list gets
			// its own line, so several sources repeat the same key.
			if(config.sourceFilePath != null)
			{
				for(int i=0; i<config.sourceFilePath.size(); i++)
				{
					out.println("sourceFilePath " + config.sourceFilePath.get(i));
				}
			}
		    // A missing file prints as null, and the doDrop flag after it records whether the list
		    // is in use; the four other optional files use the same pairing of path and flag.
		    out.println("dropFilePath " + config.dropFilePath);
		    out.println("doDrop " + (config.dropFilePath != null));
		    		    
		    out.println("includeFilePath " + config.includeFilePath);
		    out.println("doInclude " + (config.includeFilePath != null));
		    
		    out.println("characterFilterPath " + config.characterFilterPath);
		    out.println("filterCharacters " + (config.characterFilterPath != null));
		    
		    out.println("replaceFilePath " + config.replaceFilePath);
		    out.println("doReplace " + (config.replaceFilePath != null));
		    
		    out.println("selectFilePath " + config.selectFilePath);
		    out.println("doSelect " + (config.selectFilePath != null));
		    
		    out.println("outputClean " + config.outputClean);
		    out.println("outputPajek " + config.outputPajek);
		    out.println("outputStatistics " + config.outputStatistics);
		    out.println("printBom " + config.printBom);
		    
		    out.println("minWordFreq " + config.minWordFreq);
		    out.println("minPairFreq " + config.minPairFreq);
		    out.println("maxLinkStep " + config.maxLinkStep);
		    out.println("linkMethod " + config.linkMethod);
		    // This key is written in lower case as keepwordorder, unlike the field name.
		    out.println("keepwordorder " + config.keepWordOrder);
		    
		    out.println("doPorter " + config.doPorter);
		    out.println("filterChinese " + config.filterChinese);
		    out.println("ignoreSentence " + config.ignoreSentence);
		    out.println("ignoreNumsStr " + config.ignoreNumsStr);
		    out.println("removePunct " + config.removePunct);
		    out.println("keepCompounds " + config.keepCompounds);
		    out.println("seperateCompounds " + config.seperateCompounds);
		    out.println("filterEngIsEnding " + config.filterEngIsEnding);
		    out.println("filterEngEndings " + config.filterEngEndings);
		    out.println("filterHtml " + config.filterHtml);
            out.close();
		}
		catch (IOException exp)
		{
			// A write failure is recorded as an engine error and is not rethrown.
			addError(new EngineError(EngineError.ERROR, "Failed to write config file!!!"));
		}
	}
}
