// wordlinklib: PelmeLor's word and word-pair networks.
// Each source is cleaned in the order of AdvOptFrame's "clean text" help, cut into words,
// counted, paired within the window and written beside the source.
#include "textnet.h"

#include <libstemmer.h>

#include <algorithm>
#include <cctype>
#include <cmath>
#include <cstdint>
#include <cstring>
#include <memory>
#include <unordered_map>
#include <unordered_set>

using namespace textnet;

namespace {

// ---- Characters ----

void appendUtf8(std::string& out, long cp) {
    if (cp < 0x80) {
        out += (char) cp;
    } else if (cp < 0x800) {
        out += (char) (0xC0 | (cp >> 6));
        out += (char) (0x80 | (cp & 0x3F));
    } else if (cp < 0x10000) {
        out += (char) (0xE0 | (cp >> 12));
        out += (char) (0x80 | ((cp >> 6) & 0x3F));
        out += (char) (0x80 | (cp & 0x3F));
    } else {
        out += (char) (0xF0 | (cp >> 18));
        out += (char) (0x80 | ((cp >> 12) & 0x3F));
        out += (char) (0x80 | ((cp >> 6) & 0x3F));
        out += (char) (0x80 | (cp & 0x3F));
    }
}

/** The character at text[at], at moved past it; -1 for a byte that starts no valid UTF-8. */
long decode(const std::string& text, size_t& at) {
    unsigned char c = (unsigned char) text[at++];
    if (c < 0x80) return c;
    int more = c >= 0xF0 && c <= 0xF4 ? 3 : c >= 0xE0 ? 2 : c >= 0xC2 && c < 0xE0 ? 1 : -1;
    if (more < 0) return -1;
    long cp = c & (0x3F >> more);
    for (int k = 0; k < more; ++k) {
        if (at + k >= text.size() || (text[at + k] & 0xC0) != 0x80) return -1;
        cp = (cp << 6) | (text[at + k] & 0x3F);
    }
    static const long least[] = {0, 0x80, 0x800, 0x10000};
    if (cp < least[more] || cp > 0x10FFFF || (cp >= 0xD800 && cp < 0xE000)) return -1;
    at += more;
    return cp;
}

bool isSpace(long cp) { return cp == ' ' || cp == '\t' || cp == '\n' || cp == '\f' || cp == '\v'; }

/** Letters and digits of any script; everything else is punctuation or a symbol. */
bool isWordChar(long cp) {
    if (cp < 0x80) return std::isalnum((int) cp) || cp == '_';
    return !(cp < 0xC0 || cp == 0xD7 || cp == 0xF7 || (cp >= 0x2000 && cp < 0x2C00)
             || (cp >= 0x3000 && cp < 0x3040) || (cp >= 0xE000 && cp < 0xF900)
             || (cp >= 0xFE10 && cp < 0xFE70) || (cp >= 0xFF00 && cp < 0xFF10)
             || (cp >= 0xFF1A && cp < 0xFF21) || (cp >= 0xFF3B && cp < 0xFF41)
             || (cp >= 0xFF5B && cp < 0xFF66));
}

bool isWordByte(char c) { return (unsigned char) c >= 0x80 || std::isalnum((unsigned char) c) || c == '_'; }

bool isChinese(long cp) {
    return (cp >= 0x4E00 && cp < 0xA000) || (cp >= 0x3400 && cp < 0x4DC0) || (cp >= 0xF900 && cp < 0xFB00)
           || (cp >= 0x20000 && cp < 0x2EBF0) || (cp >= 0x2F800 && cp < 0x2FA20);
}

// Latin Extended-A (U+0100..U+017F) by base letter; U+0132, U+0133, U+0152, U+0153 are ligatures.
const char LATIN_A[] =
    "AaAaAaCcCcCcCcDdDdEeEeEeEeEeGgGgGgGgHhHhIiIiIiIiIi__JjKkkLlLlLlLlLlNnNnNnnNnOoOoOo__"
    "RrRrRrSsSsSsSsTtTtTtUuUuUuUuUuUuWwYyYZzZzZzs";
static_assert(sizeof LATIN_A == 0x80 + 1, "one letter for each of U+0100..U+017F");
// Latin-1 (U+00C0..U+00FF) likewise; U+00C6, U+00DE, U+00DF, U+00E6, U+00FE have two letters.
const char LATIN_1[] = "AAAAAA_CEEEEIIIIDNOOOOOxOUUUUYT_aaaaaa_ceeeeiiiidnooooo/ouuuuyty";
static_assert(sizeof LATIN_1 == 0x40 + 1, "one letter for each of U+00C0..U+00FF");

/** Step 1: the character's ASCII equivalent where there is one, else the character. */
std::string asciiOf(long cp) {
    std::string out;
    if (cp < 0x80) {
        out += (cp < 0x20 && cp != '\t' && cp != '\n') ? ' ' : (char) cp;
        return out;
    }
    if (cp >= 0xC0 && cp < 0x100) {
        switch (cp) {
            case 0xC6: return "AE";
            case 0xE6: return "ae";
            case 0xDE: return "TH";
            case 0xFE: return "th";
            case 0xDF: return "ss";
        }
        return std::string(1, LATIN_1[cp - 0xC0]);
    }
    if (cp >= 0x100 && cp < 0x180) {
        switch (cp) {
            case 0x132: return "IJ";
            case 0x133: return "ij";
            case 0x152: return "OE";
            case 0x153: return "oe";
        }
        return std::string(1, LATIN_A[cp - 0x100]);
    }
    if (cp >= 0x300 && cp < 0x370) return "";                                          // combining marks
    if ((cp >= 0x2000 && cp <= 0x200A) || cp == 0xA0 || cp == 0x202F || cp == 0x205F || cp == 0x3000)
        return " ";
    switch (cp) {
        case 0xAD: case 0x200B: case 0x200C: case 0x200D: case 0x2060: case 0xFEFF: return "";
        case 0xA1: return "!";
        case 0xBF: return "?";
        case 0xAB: case 0xBB: case 0x201C: case 0x201D: case 0x201E: case 0x201F: case 0x2033: return "\"";
        case 0x2018: case 0x2019: case 0x201A: case 0x201B: case 0x2032: case 0x2039: case 0x203A: return "'";
        case 0x2010: case 0x2011: case 0x2012: case 0x2013: case 0x2014: case 0x2015: case 0x2212: return "-";
        case 0x2026: return "...";
        case 0x2028: case 0x2029: return "\n";
        // Chinese punctuation stands between words without spaces: a space after it keeps it
        // at a word's end, where it can end the sentence.
        case 0x3001: case 0xFF0C: return ", ";
        case 0x3002: return ". ";
        case 0xFF01: return "! ";
        case 0xFF1F: return "? ";
        case 0xFF1A: return ": ";
        case 0xFF1B: return "; ";
    }
    if (cp >= 0xFF01 && cp <= 0xFF5E) return std::string(1, (char) (cp - 0xFEE0));  // full width
    appendUtf8(out, cp);
    return out;
}

/** Step 1 for one character: the character filter, then the ASCII equivalent. */
void convertChar(std::string& out, long cp, const std::unordered_set<long>& filter) {
    if (filter.count(cp)) {
        out += ' ';
        return;
    }
    std::string ascii = asciiOf(cp);
    for (char c : ascii) {
        out += ((unsigned char) c < 0x80 && filter.count(c)) ? ' ' : c;
    }
}

/** Step 1: invalid UTF-8 to space, the character filter, ASCII equivalents; line ends to \n. */
std::string normalize(const std::string& raw, const std::unordered_set<long>& filter) {
    std::string out;
    out.reserve(raw.size());
    size_t at = 0;
    while (at < raw.size()) {
        long cp = decode(raw, at);
        if (cp < 0) {
            out += ' ';
        } else if (cp == '\r') {
            if (at >= raw.size() || raw[at] != '\n') out += '\n';
        } else {
            convertChar(out, cp, filter);
        }
    }
    return out;
}

std::string lowerAscii(std::string text) {
    for (char& c : text) c = (char) std::tolower((unsigned char) c);
    return text;
}

/** Lower case: ASCII, Greek and Cyrillic (other Latin letters are ASCII after step 1). */
std::string lower(const std::string& word) {
    std::string out;
    size_t at = 0;
    while (at < word.size()) {
        long cp = decode(word, at);
        if (cp < 0x80) cp = std::tolower((int) cp);
        else if ((cp >= 0x391 && cp <= 0x3A9 && cp != 0x3A2) || (cp >= 0x410 && cp <= 0x42F)) cp += 0x20;
        else if (cp >= 0x400 && cp <= 0x40F) cp += 0x50;
        appendUtf8(out, cp);
    }
    return out;
}

// ---- Step 2: HTML ----

long entity(const std::string& name) {
    static const std::unordered_map<std::string, long> named = {
        {"amp", '&'}, {"lt", '<'}, {"gt", '>'}, {"quot", '"'}, {"apos", '\''}, {"nbsp", 0xA0},
        {"ndash", 0x2013}, {"mdash", 0x2014}, {"lsquo", 0x2018}, {"rsquo", 0x2019},
        {"ldquo", 0x201C}, {"rdquo", 0x201D}, {"hellip", 0x2026}, {"shy", 0xAD}, {"szlig", 0xDF},
        {"aelig", 0xE6}, {"AElig", 0xC6}, {"oelig", 0x153}, {"OElig", 0x152}};
    // Accented letters (&eacute;, &Uuml;, ...) stand for their ASCII base letter.
    for (const char* accent : {"acute", "grave", "circ", "uml", "tilde", "cedil", "ring", "slash"}) {
        if (name.size() == 1 + std::strlen(accent) && std::isalpha((unsigned char) name[0])
            && name.compare(1, std::string::npos, accent) == 0) return name[0];
    }
    if (name.size() > 1 && name[0] == '#') {
        bool hex = name[1] == 'x' || name[1] == 'X';
        std::string digits = name.substr(hex ? 2 : 1);
        if (digits.empty() || digits.find_first_not_of(hex ? "0123456789abcdefABCDEF" : "0123456789")
                                  != std::string::npos || digits.size() > 7) return -1;
        long cp = std::strtol(digits.c_str(), nullptr, hex ? 16 : 10);
        return cp > 0 && cp <= 0x10FFFF && (cp < 0xD800 || cp >= 0xE000) ? cp : -1;
    }
    auto it = named.find(name);
    return it == named.end() ? -1 : it->second;
}

/** Removes tags, comments, scripts and styles; block tags end a paragraph; entities decoded. */
std::string stripHtml(const std::string& in, const std::unordered_set<long>& filter) {
    static const std::unordered_set<std::string> blocks = {
        "p", "br", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol", "tr", "td", "th",
        "table", "title", "blockquote", "pre", "hr", "section", "article", "header", "footer"};
    const std::string low = lowerAscii(in);
    std::string out;
    size_t i = 0;
    while (i < in.size()) {
        char c = in[i];
        char next = i + 1 < in.size() ? in[i + 1] : '\0';
        if (c == '<' && (std::isalpha((unsigned char) next) || next == '/' || next == '!' || next == '?')) {
            if (in.compare(i, 4, "<!--") == 0) {
                size_t end = in.find("-->", i + 4);
                i = end == std::string::npos ? in.size() : end + 3;
                out += ' ';
                continue;
            }
            size_t end = in.find('>', i + 1);
            if (end == std::string::npos) {
                out += c;
                ++i;
                continue;
            }
            size_t n = i + 1 + (next == '/');
            std::string name;
            while (n < end && std::isalnum((unsigned char) in[n])) name += (char) std::tolower((unsigned char) in[n++]);
            i = end + 1;
            if (next != '/' && (name == "script" || name == "style")) {
                size_t close = low.find("</" + name, i);
                close = close == std::string::npos ? std::string::npos : in.find('>', close);
                i = close == std::string::npos ? in.size() : close + 1;
            }
            out += blocks.count(name) ? "\n\n" : " ";
        } else if (c == '&') {
            size_t semi = in.find(';', i);
            long cp = semi != std::string::npos && semi - i <= 10 ? entity(in.substr(i + 1, semi - i - 1)) : -1;
            if (cp < 0) {
                out += c;
                ++i;
            } else {
                convertChar(out, cp, filter);
                i = semi + 1;
            }
        } else {
            out += c;
            ++i;
        }
    }
    return out;
}

// ---- Step 3: replace list ----

struct Rule {
    std::string find;  // step 1 applied, lower-cased, white space runs as one space
    std::string replacement;
};

/** The end of a match of rule text p at text[i] (case aside, any white space for a space), or npos. */
size_t matchAt(const std::string& text, size_t i, const std::string& p) {
    size_t t = i;
    for (char pc : p) {
        if (pc == ' ') {
            if (t >= text.size() || !isSpace((unsigned char) text[t])) return std::string::npos;
            while (t < text.size() && isSpace((unsigned char) text[t])) ++t;
        } else {
            if (t >= text.size() || std::tolower((unsigned char) text[t]) != (unsigned char) pc)
                return std::string::npos;
            ++t;
        }
    }
    if (isWordByte(p.back()) && t < text.size() && isWordByte(text[t])) return std::string::npos;
    return t;
}

/** One pass over the text; at each place the longest matching rule (the first of equals) wins. */
std::string applyRules(const std::string& text, const std::vector<Rule>& rules) {
    std::vector<std::vector<size_t>> byFirst(256);
    for (size_t r = 0; r < rules.size(); ++r) byFirst[(unsigned char) rules[r].find[0]].push_back(r);
    std::string out;
    size_t i = 0;
    while (i < text.size()) {
        const std::vector<size_t>& candidates = byFirst[(unsigned char) std::tolower((unsigned char) text[i])];
        size_t bestEnd = std::string::npos, best = 0;
        bool boundary = i == 0 || !isWordByte(text[i - 1]);
        for (size_t r : candidates) {
            if (!boundary && isWordByte(rules[r].find[0])) continue;
            size_t end = matchAt(text, i, rules[r].find);
            if (end != std::string::npos && (bestEnd == std::string::npos || end > bestEnd)) {
                bestEnd = end;
                best = r;
            }
        }
        if (bestEnd == std::string::npos) {
            out += text[i++];
        } else {
            out += rules[best].replacement;
            i = bestEnd;
        }
    }
    return out;
}

// ---- Step 4: Chinese ----

std::string splitChinese(const std::string& text) {
    std::string out;
    size_t at = 0;
    while (at < text.size()) {
        size_t start = at;
        long cp = decode(text, at);
        if (cp >= 0 && isChinese(cp)) {
            out += ' ';
            out.append(text, start, at - start);
            out += ' ';
        } else {
            out.append(text, start, at - start);
        }
    }
    return out;
}

// ---- Steps 5 to 7: sentences, punctuation, contractions, lists, numbers, stemming ----

struct Settings {
    bool sentences, html, chinese, removePunct, keepCompounds, separateCompounds;
    bool isEnding, endings, noNumbers, porter;
    bool drop, include, select;
    std::unordered_set<long> filter;
    std::vector<Rule> rules;
    std::unordered_set<std::string> dropWords, includeWords, selectWords;
    long minWord, window;
    double minPair;
    int method;  // 0 constant (and NONE), 1 linear, 2 exponential
    bool keepOrder, stats, pajek, clean, bom;
};

class Stemmer {
public:
    Stemmer() : stemmer(sb_stemmer_new("porter", "UTF_8")) {}
    ~Stemmer() {
        if (stemmer) sb_stemmer_delete(stemmer);
    }
    bool ok() const { return stemmer != nullptr; }
    const std::string& stem(const std::string& word) {
        auto it = cache.find(word);
        if (it != cache.end()) return it->second;
        const sb_symbol* s = sb_stemmer_stem(stemmer, (const sb_symbol*) word.data(), (int) word.size());
        std::string result = s ? std::string((const char*) s, sb_stemmer_length(stemmer)) : word;
        return cache.emplace(word, result).first->second;
    }

private:
    sb_stemmer* stemmer;
    std::unordered_map<std::string, std::string> cache;
};

/** The part of text from its first to its last letter or digit ("" when it has none). */
std::string stripEdges(const std::string& text) {
    size_t at = 0, first = std::string::npos, last = 0;
    while (at < text.size()) {
        size_t start = at;
        if (isWordChar(decode(text, at))) {
            if (first == std::string::npos) first = start;
            last = at;
        }
    }
    return first == std::string::npos ? "" : text.substr(first, last - first);
}

bool endsWith(const std::string& text, const char* suffix) {
    size_t n = std::strlen(suffix);
    return text.size() > n && text.compare(text.size() - n, n, suffix) == 0;
}

/** Contractions, then punctuation inside the word as asked: the parts that remain. */
void splitWord(const std::string& core, const Settings& s, std::vector<std::string>& out) {
    std::vector<std::string> parts{core};
    std::string low = lowerAscii(core);
    static const char* const endings[][2] = {{"'m", "am"}, {"'d", "would"}, {"'re", "are"}, {"'ll", "will"}};
    if (s.isEnding && endsWith(low, "'s")) {
        parts = {core.substr(0, core.size() - 2), "is"};
    } else if (s.endings && endsWith(low, "n't")) {
        std::string base = core.substr(0, core.size() - 3), lb = lowerAscii(base);
        parts = {lb == "ca" ? "can" : lb == "wo" ? "will" : lb == "sha" ? "shall" : base, "not"};
    } else if (s.endings) {
        for (const auto& e : endings) {
            if (endsWith(low, e[0])) {
                parts = {core.substr(0, core.size() - std::strlen(e[0])), e[1]};
                break;
            }
        }
    }
    for (const std::string& part : parts) {
        std::string word = part;
        if (s.removePunct) {
            word.clear();
            size_t at = 0;
            while (at < part.size()) {
                size_t start = at;
                long cp = decode(part, at);
                if (isWordChar(cp) || ((cp == '-' || cp == '/') && s.keepCompounds)) {
                    word.append(part, start, at - start);
                } else if ((cp == '-' || cp == '/') && s.separateCompounds) {
                    word += ' ';
                }
            }
        }
        for (const std::string& piece : split(word, ' ')) {
            std::string w = stripEdges(piece);
            if (!w.empty()) out.push_back(w);
        }
    }
}

/** A source's words in text order, the segment (sentence or whole text) of each, its clean text. */
struct Words {
    std::vector<std::string> words;
    std::vector<int> segment;
    std::string clean;
};

class Tokenizer {
public:
    Tokenizer(const Settings& s, Stemmer& stemmer) : s(s), stemmer(stemmer) {}

    Words run(const std::string& text) {
        for (const std::string& line : split(text, '\n')) {
            bool any = false;
            for (const std::string& token : splitSpace(line)) {
                any = true;
                addToken(token);
            }
            if (!any && s.sentences) endSegment();
            if (!s.sentences) endLine();
        }
        endSegment();
        endLine();
        return std::move(result);
    }

private:
    static std::vector<std::string> splitSpace(const std::string& line) {
        std::vector<std::string> tokens;
        size_t i = 0;
        while (i < line.size()) {
            while (i < line.size() && isSpace((unsigned char) line[i])) ++i;
            size_t start = i;
            while (i < line.size() && !isSpace((unsigned char) line[i])) ++i;
            if (i > start) tokens.push_back(line.substr(start, i - start));
        }
        return tokens;
    }

    void addToken(const std::string& token) {
        std::string core = stripEdges(token);
        size_t tail = core.empty() ? 0 : token.find(core) + core.size();
        bool end = token.find_first_of(".!?", tail) != std::string::npos;
        if (!core.empty()) {
            std::vector<std::string> parts;
            splitWord(core, s, parts);
            for (const std::string& part : parts) addWord(part);
        }
        if (end && s.sentences) endSegment();
    }

    void addWord(const std::string& part) {
        std::string w = lower(part);
        if (s.noNumbers && w.find_first_of("0123456789") != std::string::npos) return;
        if (s.drop && s.dropWords.count(w)) return;
        if (s.include && !s.includeWords.count(w)) return;
        if (s.porter) w = stemmer.stem(w);
        if (w.empty()) return;
        result.words.push_back(w);
        result.segment.push_back(segment);
        if (!line.empty()) line += ' ';
        line += w;
    }

    void endSegment() {
        ++segment;
        if (s.sentences) endLine();
    }

    void endLine() {
        if (!line.empty()) result.clean += line + '\n';
        line.clear();
    }

    const Settings& s;
    Stemmer& stemmer;
    Words result;
    int segment = 0;
    std::string line;
};

// ---- Counting and output ----

double linkWeight(const Settings& s, long d) {
    if (s.method == 1) return (double) (s.window - d + 1) / s.window;
    if (s.method == 2) return std::ldexp(1.0, (int) -(d - 1));
    return 1;
}

struct Counts {
    size_t textWords = 0, words = 0, pairs = 0;
};

template <typename Write>
void writeFile(const std::string& path, bool bom, Write write) {
    std::ofstream out;
    openOutput(out, path, bom);
    write(out);
    out.close();
    if (!out) throw FormatError{"Cannot write the file " + path};
}

/** Analyses one source and writes its outputs; false when cancelled. */
bool analyse(Job& job, const Settings& s, Stemmer& stemmer, const std::string& source,
             const std::string& raw, double from, double to, Counts& counts) {
    std::string text = normalize(raw, s.filter);
    if (s.html) text = stripHtml(text, s.filter);
    if (!s.rules.empty()) text = applyRules(text, s.rules);
    if (s.chinese) text = splitChinese(text);
    Words words = Tokenizer(s, stemmer).run(text);
    job.progress(from + (to - from) * 0.3);

    // Word ids in text order, then frequencies and pair weights.
    std::unordered_map<std::string, uint32_t> ids;
    std::vector<std::string> vocab;
    std::vector<uint32_t> seq;
    for (const std::string& w : words.words) {
        auto it = ids.emplace(w, (uint32_t) vocab.size());
        if (it.second) vocab.push_back(w);
        seq.push_back(it.first->second);
    }
    std::vector<double> freq(vocab.size(), 0);
    std::unordered_map<uint64_t, double> pairs;
    for (size_t i = 0; i < seq.size(); ++i) {
        if (i % 4096 == 0) {
            if (job.cancelled()) return false;
            job.progress(from + (to - from) * (0.3 + 0.5 * i / seq.size()));
        }
        freq[seq[i]] += 1;
        for (long d = 1; d <= s.window && i + d < seq.size(); ++d) {
            size_t j = i + d;
            if (words.segment[j] != words.segment[i]) break;
            uint32_t a = seq[i], b = seq[j];
            if (a == b) continue;
            if (!s.keepOrder && vocab[b] < vocab[a]) std::swap(a, b);
            pairs[((uint64_t) a << 32) | b] += linkWeight(s, d);
        }
    }
    if (job.cancelled()) return false;

    // Thresholds, then the select list.
    std::vector<bool> wordKept(vocab.size());
    for (size_t w = 0; w < vocab.size(); ++w) wordKept[w] = freq[w] >= s.minWord;
    std::vector<std::pair<uint64_t, double>> kept;
    for (const auto& p : pairs) {
        uint32_t a = (uint32_t) (p.first >> 32), b = (uint32_t) p.first;
        if (!wordKept[a] || !wordKept[b] || p.second < s.minPair - 1e-9) continue;
        if (s.select && !s.selectWords.count(vocab[a]) && !s.selectWords.count(vocab[b])) continue;
        kept.push_back(p);
    }
    if (s.select) {
        std::fill(wordKept.begin(), wordKept.end(), false);
        for (const auto& p : kept) wordKept[p.first >> 32] = wordKept[(uint32_t) p.first] = true;
    }

    // Words most frequent first (ties by word), ids from 1 in that order; pairs heaviest first.
    std::vector<uint32_t> order;
    for (uint32_t w = 0; w < vocab.size(); ++w)
        if (wordKept[w]) order.push_back(w);
    std::sort(order.begin(), order.end(), [&](uint32_t a, uint32_t b) {
        return freq[a] != freq[b] ? freq[a] > freq[b] : vocab[a] < vocab[b];
    });
    std::vector<long> outId(vocab.size(), 0);
    std::vector<Node> nodes;
    std::vector<WordCount> wrd;
    for (uint32_t w : order) {
        outId[w] = (long) nodes.size() + 1;
        nodes.push_back({outId[w], vocab[w], freq[w]});
        wrd.push_back({vocab[w], freq[w]});
    }
    std::vector<Link> links;
    for (const auto& p : kept) links.push_back({outId[p.first >> 32], outId[(uint32_t) p.first], p.second});
    std::sort(links.begin(), links.end(), [](const Link& a, const Link& b) {
        if (a.weight != b.weight) return a.weight > b.weight;
        return a.id1 != b.id1 ? a.id1 < b.id1 : a.id2 < b.id2;
    });
    std::vector<WordPair> pr;
    for (const Link& l : links) pr.push_back({nodes[l.id1 - 1].word, nodes[l.id2 - 1].word, l.weight});
    if (job.cancelled()) return false;

    std::string base = stripExtension(source);
    for (const char* ext : {".wtg", ".ptg", ".wrd", ".pr", ".net", "_clean.txt"}) {
        if (base + ext == source) throw FormatError{"An output would overwrite the source " + source};
    }
    job.progress(from + (to - from) * 0.85);
    writeFile(base + ".wtg", s.bom, [&](std::ostream& o) { writeWtg(o, nodes); });
    writeFile(base + ".ptg", s.bom, [&](std::ostream& o) { writePtg(o, links); });
    job.progress(from + (to - from) * 0.9);
    if (s.stats) {
        writeFile(base + ".wrd", s.bom, [&](std::ostream& o) { writeWrd(o, wrd); });
        writeFile(base + ".pr", s.bom, [&](std::ostream& o) { writePr(o, pr); });
    }
    job.progress(from + (to - from) * 0.95);
    if (s.pajek) {
        // A quote inside a word (punctuation kept) would end the Pajek label early.
        std::vector<Node> labels = nodes;
        for (Node& n : labels) std::replace(n.word.begin(), n.word.end(), '"', '\'');
        writeFile(base + ".net", s.bom, [&](std::ostream& o) { writeNet(o, labels, links); });
    }
    if (s.clean) writeFile(base + "_clean.txt", s.bom, [&](std::ostream& o) { o << words.clean; });
    counts.textWords = words.words.size();
    counts.words = nodes.size();
    counts.pairs = links.size();
    return true;
}

// ---- Settings from the config ----

std::string listEntry(const std::string& entry) { return lower(normalize(entry, {})); }

bool loadSettings(Job& job, Settings& s, Stemmer& stemmer) {
    const Config& c = job.config;
    s.sentences = !c.getBool("ignoreSentence", true);
    s.html = c.getBool("filterHtml");
    s.chinese = c.getBool("filterChinese");
    s.removePunct = c.getBool("removePunct");
    s.keepCompounds = s.removePunct && c.getBool("keepCompounds");
    s.separateCompounds = s.removePunct && !s.keepCompounds && c.getBool("seperateCompounds");
    s.isEnding = c.getBool("filterEngIsEnding");
    s.endings = c.getBool("filterEngEndings");
    s.noNumbers = c.getBool("ignoreNumsStr");
    s.porter = c.getBool("doPorter");
    s.minWord = c.getInt("minWordFreq", 0);
    s.minPair = c.getDouble("minPairFreq", 0);
    s.window = c.getInt("maxLinkStep", 1);
    s.keepOrder = c.getBool("keepwordorder", true);
    s.stats = c.getBool("outputStatistics");
    s.pajek = c.getBool("outputPajek");
    s.clean = c.getBool("outputClean");
    s.bom = c.getBool("printBom");
    std::string method = trim(c.get("linkMethod", "CONSTANT"));
    if (method == "CONSTANT" || method == "NONE" || method == "null") s.method = 0;
    else if (method == "LINEAR") s.method = 1;
    else if (method == "EXPONENTIAL") s.method = 2;
    else {
        job.error("Unknown link method " + method);
        return false;
    }
    if (s.porter && !stemmer.ok()) {
        job.error("The Porter stemmer could not be started.");
        return false;
    }

    std::string path = c.getPath("characterFilterPath");
    if (c.getBool("filterCharacters") && !path.empty()) {
        for (const std::string& line : readLines(path)) {
            size_t at = 0;
            while (at < line.size()) {
                long cp = decode(line, at);
                if (cp >= 0) s.filter.insert(cp);
            }
        }
    }
    path = c.getPath("replaceFilePath");
    if (c.getBool("doReplace") && !path.empty()) {
        std::vector<std::string> lines = readLines(path);
        for (size_t i = 0; i < lines.size(); ++i) {
            if (trim(lines[i]).empty()) continue;
            size_t tab = lines[i].find('\t');
            std::string find = tab == std::string::npos ? "" : trim(normalize(lines[i].substr(0, tab), s.filter));
            if (find.empty()) {
                job.warn("Line " + std::to_string(i + 1) + " of " + path + " is not \"text TAB replacement\"; skipped");
                continue;
            }
            std::string spaced;
            for (char ch : find) {
                if (!isSpace((unsigned char) ch)) spaced += (char) std::tolower((unsigned char) ch);
                else if (spaced.back() != ' ') spaced += ' ';
            }
            s.rules.push_back({spaced, trim(normalize(lines[i].substr(tab + 1), s.filter))});
        }
    }
    struct List {
        const char* flag;
        const char* key;
        bool& on;
        std::unordered_set<std::string>& words;
    } lists[] = {{"doDrop", "dropFilePath", s.drop, s.dropWords},
                 {"doInclude", "includeFilePath", s.include, s.includeWords},
                 {"doSelect", "selectFilePath", s.select, s.selectWords}};
    for (List& list : lists) {
        path = c.getPath(list.key);
        list.on = c.getBool(list.flag) && !path.empty();
        if (!list.on) continue;
        for (const std::string& entry : readList(path)) {
            std::string w = listEntry(entry);
            list.words.insert(w);
            // Select entries name result words, which are stemmed when stemming is on.
            if (&list.words == &s.selectWords && s.porter) list.words.insert(stemmer.stem(w));
        }
    }
    return true;
}

int wordlink(Job& job) {
    std::vector<std::string> sources;
    for (const std::string& value : job.config.getAll("sourceFilePath")) {
        if (!trim(value).empty() && value != "null") sources.push_back(value);
    }
    if (sources.empty()) {
        job.error("No source text file was given.");
        return 1;
    }
    Settings s;
    Stemmer stemmer;
    if (!loadSettings(job, s, stemmer)) return 1;
    int result = 0;
    for (size_t k = 0; k < sources.size(); ++k) {
        if (job.cancelled()) return 0;
        double from = (double) k / sources.size(), to = (double) (k + 1) / sources.size();
        job.progress(from);
        std::string raw;
        if (!readFile(sources[k], raw)) {
            job.error("Cannot open the source file " + sources[k]);
            result = 1;
            continue;
        }
        Counts counts;
        if (!analyse(job, s, stemmer, sources[k], raw, from, to, counts)) return 0;
        job.info(sources[k] + ": " + std::to_string(counts.words) + " words, " + std::to_string(counts.pairs)
                 + " pairs (" + std::to_string(counts.textWords) + " words in the text)");
    }
    return result;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_pelmelor_WLEngine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, ' ', wordlink);
}
