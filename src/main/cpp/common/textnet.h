// Shared native part of the seven libraries: the JNI bridge to EngineBase (config, log,
// progress, cancel) and the file formats the programs hand to each other.
#ifndef TEXTNET_H
#define TEXTNET_H

#include <jni.h>

#include <cstdio>
#include <fstream>
#include <string>
#include <utility>
#include <vector>

namespace textnet {

/** The config that an Engine's writeConfig wrote: key/value lines in file order. */
class Config {
public:
    bool load(const std::string& path, char separator);
    bool has(const std::string& key) const;
    /** The last value of the key, or def. */
    std::string get(const std::string& key, const std::string& def = "") const;
    /** Every value of a repeated key, in order. */
    std::vector<std::string> getAll(const std::string& key) const;
    /** A path value; "" when absent or written as "null". */
    std::string getPath(const std::string& key) const;
    bool getBool(const std::string& key, bool def = false) const;
    long getInt(const std::string& key, long def = 0) const;
    double getDouble(const std::string& key, double def = 0) const;

private:
    std::vector<std::pair<std::string, std::string>> entries;
};

/** Error raised by the readers below; the message names the file. */
struct FormatError {
    std::string message;
};

/** One run of a native library, as seen from its job function. */
class Job {
public:
    Job(JNIEnv* env, jobject engine);
    ~Job();
    Config config;
    /** Log lines in the form EngineBase.readLog reads: "e", "w" or "i", a space, the text. */
    void error(const std::string& text);
    void warn(const std::string& text);
    void info(const std::string& text);
    /** Reports the fraction done, 0..1, to setProgressCpp. */
    void progress(double fraction);
    /** Asks isCancelledCpp whether the user pressed Stop. */
    bool cancelled();

    std::string configPath;
    std::string logPath;

private:
    void log(char type, const std::string& text);
    JNIEnv* env;
    jobject engine;
    jmethodID progressMethod;
    jmethodID cancelledMethod;
    std::ofstream logFile;
    int lastPercent;
};

typedef int (*JobFunction)(Job& job);

/** Runs a job for an Engine's runCpp: loads the config (key, separator, value), writes the log. */
jint run(JNIEnv* env, jobject engine, char separator, JobFunction function);

// ---- Text files ----

/** Reads a whole UTF-8 file, a leading BOM skipped. False when it cannot be opened. */
bool readFile(const std::string& path, std::string& text);
/** Reads the lines of a UTF-8 file (BOM skipped, line ends dropped). Throws FormatError. */
std::vector<std::string> readLines(const std::string& path);
/** LIST: one entry a line, trimmed, blank lines ignored. Throws FormatError. */
std::vector<std::string> readList(const std::string& path);
std::vector<std::string> split(const std::string& line, char separator);
std::string trim(const std::string& text);
/** Opens an output file (binary), with a UTF-8 BOM first when asked. Throws FormatError. */
void openOutput(std::ofstream& out, const std::string& path, bool bom = false);
/** A weight as a plain decimal without needless trailing zeros: 3, 1.5. */
std::string formatNumber(double value);
/** A CSV field, quoted when it holds a comma, quote or line end. */
std::string csvField(const std::string& field);
/** The file name without its folder and extension. */
std::string baseName(const std::string& path);
/** The path with its extension (if any) removed. */
std::string stripExtension(const std::string& path);

// ---- Shared formats (see the README, "File formats") ----

struct WordCount {
    std::string word;
    double frequency;
};
struct WordPair {
    std::string word1;
    std::string word2;
    double weight;
};
struct Node {
    long id;
    std::string word;
    double frequency;
};
struct Link {
    long id1;
    long id2;
    double weight;
};

/** WRD: word TAB frequency. */
std::vector<WordCount> readWrd(const std::string& path);
/** PR: word1 TAB word2 TAB weight. */
std::vector<WordPair> readPr(const std::string& path);
/** WTG: id TAB word TAB frequency. */
std::vector<Node> readWtg(const std::string& path);
/** PTG: id1 TAB id2 TAB weight. */
std::vector<Link> readPtg(const std::string& path);
/** NET (Pajek): vertices (id, label; frequency 0) and arcs, *Arcs or *Edges. */
void readNet(const std::string& path, std::vector<Node>& vertices, std::vector<Link>& arcs);

void writeWrd(std::ostream& out, const std::vector<WordCount>& words);
void writePr(std::ostream& out, const std::vector<WordPair>& pairs);
void writeWtg(std::ostream& out, const std::vector<Node>& nodes);
void writePtg(std::ostream& out, const std::vector<Link>& links);
/** NET: *Vertices N, lines id "word", then *Arcs, lines id1 id2 weight. */
void writeNet(std::ostream& out, const std::vector<Node>& vertices, const std::vector<Link>& arcs);

}  // namespace textnet

#endif
