// utilitieslib: Proper Nouns (see DESIGN.md, "utilitieslib").
// A text is split at white space into tokens; a token's leading and trailing ASCII punctuation is
// cut off and ends a run, punctuation inside a word stays. A word is capitalized when its first
// byte is 'A'..'Z'. The first word of a sentence (after '.', '!' or '?', and at the text's start)
// never belongs to a run. Bytes above ASCII count as word characters, so UTF-8 passes unharmed.
#include "textnet.h"

#include <cctype>
#include <set>
#include <sstream>

using namespace textnet;

namespace {

bool isPunct(char c) {
    return (unsigned char) c < 128 && std::ispunct((unsigned char) c);
}

bool endsSentence(const std::string& punct) {
    return punct.find_first_of(".!?") != std::string::npos;
}

struct Finder {
    std::set<std::string> nouns;
    std::vector<std::string> run;
    bool sentenceStart = true;

    void endRun() {
        if (!run.empty()) {
            std::string noun = run[0];
            for (size_t i = 1; i < run.size(); ++i) noun += " " + run[i];
            nouns.insert(noun);
            run.clear();
        }
    }

    void token(const std::string& t) {
        size_t first = 0, last = t.size();
        while (first < last && isPunct(t[first])) ++first;
        while (last > first && isPunct(t[last - 1])) --last;
        if (first > 0) endRun();
        if (first == last) {  // only punctuation
            if (endsSentence(t)) sentenceStart = true;
            return;
        }
        std::string word = t.substr(first, last - first);
        if (!sentenceStart && word[0] >= 'A' && word[0] <= 'Z') {
            run.push_back(word);
        } else {
            endRun();
        }
        sentenceStart = false;
        if (last < t.size()) {
            endRun();
            if (endsSentence(t.substr(last))) sentenceStart = true;
        }
    }
};

int properNouns(Job& job) {
    std::string in = job.config.getPath("inFilePath");
    std::string listPath = job.config.getPath("outListFilePath");
    std::string repPath = job.config.getPath("outRepFilePath");
    if (in.empty() || (listPath.empty() && repPath.empty())) {
        job.error("Input or output file was not given.");
        return 1;
    }
    std::vector<std::string> lines = readLines(in);
    Finder finder;
    for (size_t n = 0; n < lines.size(); ++n) {
        if (n % 1000 == 0) {
            if (job.cancelled()) return 0;
            job.progress((double) n / lines.size());
        }
        std::istringstream words(lines[n]);
        std::string t;
        while (words >> t) finder.token(t);
    }
    finder.endRun();
    if (!listPath.empty()) {
        std::ofstream out;
        openOutput(out, listPath);
        for (const std::string& noun : finder.nouns) out << noun << '\n';
        job.info("Wrote " + std::to_string(finder.nouns.size()) + " proper nouns to " + listPath);
    }
    if (!repPath.empty()) {
        std::ofstream out;
        openOutput(out, repPath);
        size_t count = 0;
        for (const std::string& noun : finder.nouns) {
            if (noun.find(' ') == std::string::npos) continue;
            std::string joined = noun;
            for (char& c : joined) {
                if (c == ' ') c = '_';
            }
            out << noun << '\t' << joined << '\n';
            ++count;
        }
        job.info("Wrote " + std::to_string(count) + " replace rules to " + repPath);
    }
    return 0;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_utilities_propnoun_Engine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, ' ', properNouns);
}
