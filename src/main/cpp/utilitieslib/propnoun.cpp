// utilitieslib: Proper Nouns.
// A text is split at white space into tokens; a token's leading and trailing ASCII punctuation is
// cut off and ends a run, punctuation inside a word stays. A word is capitalized when its first
// character is a capital letter of any script (É, Ł, Ж). The first word of a sentence (after '.',
// '!' or '?', after a blank line, and at the text's start) never belongs to a run; a blank line
// also ends a run. Bytes above ASCII count as word characters, so UTF-8 passes unharmed.
#include "textnet.h"

#include <cctype>
#include <cwctype>
#include <locale.h>
#include <set>
#include <sstream>

using namespace textnet;

namespace {

bool isPunct(char c) {
    return (unsigned char) c < 128 && std::ispunct((unsigned char) c);
}

/** True when the word's first UTF-8 character is a capital letter, in C.UTF-8's classes. */
bool isCapital(const std::string& word) {
    static const locale_t utf8 = newlocale(LC_CTYPE_MASK, "C.UTF-8", (locale_t) 0);
    unsigned char c = (unsigned char) word[0];
    int more = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
    wint_t cp = c & (0x7F >> more);
    for (int k = 1; k <= more && k < (int) word.size(); ++k) cp = (cp << 6) | (word[k] & 0x3F);
    return utf8 ? iswupper_l(cp, utf8) : c >= 'A' && c <= 'Z';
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
        if (!sentenceStart && isCapital(word)) {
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
        if (trim(lines[n]).empty()) {  // a blank line ends a run and a sentence
            finder.endRun();
            finder.sentenceStart = true;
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
