// Shared native part of the seven libraries; see textnet.h.
#include "textnet.h"

#include <cmath>
#include <cstdlib>
#include <exception>
#include <sstream>

#include <sys/stat.h>

namespace textnet {

namespace {

std::string javaString(JNIEnv* env, jobject engine, const char* field) {
    jclass cls = env->GetObjectClass(engine);
    jfieldID id = env->GetFieldID(cls, field, "Ljava/lang/String;");
    if (id == nullptr) {
        env->ExceptionClear();
        return "";
    }
    jstring value = (jstring) env->GetObjectField(engine, id);
    if (value == nullptr) {
        return "";
    }
    const char* chars = env->GetStringUTFChars(value, nullptr);
    std::string result(chars);
    env->ReleaseStringUTFChars(value, chars);
    return result;
}

void skipBom(std::string& text) {
    if (text.compare(0, 3, "\xEF\xBB\xBF") == 0) {
        text.erase(0, 3);
    }
}

double parseNumber(const std::string& text, const std::string& path, size_t line) {
    char* end = nullptr;
    std::string t = trim(text);
    double value = std::strtod(t.c_str(), &end);
    if (t.empty() || *end != '\0') {
        throw FormatError{"Bad number \"" + t + "\" on line " + std::to_string(line) + " of " + path};
    }
    return value;
}

std::vector<std::string> fields(const std::string& line, size_t count, const std::string& path,
                                size_t number) {
    std::vector<std::string> parts = split(line, '\t');
    if (parts.size() < count) {
        throw FormatError{"Line " + std::to_string(number) + " of " + path + " has "
                          + std::to_string(parts.size()) + " fields, " + std::to_string(count)
                          + " expected"};
    }
    return parts;
}

}  // namespace

// ---- Config ----

bool Config::load(const std::string& path, char separator) {
    std::string text;
    if (!readFile(path, text)) {
        return false;
    }
    std::istringstream in(text);
    std::string line;
    while (std::getline(in, line)) {
        if (!line.empty() && line.back() == '\r') {
            line.pop_back();
        }
        if (trim(line).empty()) {
            continue;
        }
        size_t at = line.find(separator);
        if (at == std::string::npos) {
            entries.emplace_back(trim(line), "");
        } else {
            entries.emplace_back(trim(line.substr(0, at)), line.substr(at + 1));
        }
    }
    return true;
}

bool Config::has(const std::string& key) const {
    for (const auto& entry : entries) {
        if (entry.first == key) {
            return true;
        }
    }
    return false;
}

std::string Config::get(const std::string& key, const std::string& def) const {
    std::string value = def;
    for (const auto& entry : entries) {
        if (entry.first == key) {
            value = entry.second;
        }
    }
    return value;
}

std::vector<std::string> Config::getAll(const std::string& key) const {
    std::vector<std::string> values;
    for (const auto& entry : entries) {
        if (entry.first == key) {
            values.push_back(entry.second);
        }
    }
    return values;
}

std::string Config::getPath(const std::string& key) const {
    std::string value = get(key);
    return value == "null" ? "" : value;
}

bool Config::getBool(const std::string& key, bool def) const {
    if (!has(key)) {
        return def;
    }
    return trim(get(key)) == "true";
}

long Config::getInt(const std::string& key, long def) const {
    std::string value = trim(get(key));
    return value.empty() ? def : std::strtol(value.c_str(), nullptr, 10);
}

double Config::getDouble(const std::string& key, double def) const {
    std::string value = trim(get(key));
    return value.empty() ? def : std::strtod(value.c_str(), nullptr);
}

// ---- Job ----

Job::Job(JNIEnv* env, jobject engine) : env(env), engine(engine), lastPercent(-1) {
    jclass cls = env->GetObjectClass(engine);
    progressMethod = env->GetMethodID(cls, "setProgressCpp", "(F)V");
    cancelledMethod = env->GetMethodID(cls, "isCancelledCpp", "()Z");
    env->ExceptionClear();
    configPath = javaString(env, engine, "configFilename");
    logPath = javaString(env, engine, "logFilename");
    logFile.open(logPath, std::ios::binary | std::ios::trunc);
}

Job::~Job() {
    logFile.close();
}

void Job::log(char type, const std::string& text) {
    std::string body = text.empty() ? std::string("-") : text;
    logFile << type << ' ' << body << '\n';
    logFile.flush();
}

void Job::error(const std::string& text) { log('e', text); }
void Job::warn(const std::string& text) { log('w', text); }
void Job::info(const std::string& text) { log('i', text); }

void Job::progress(double fraction) {
    if (progressMethod == nullptr) {
        return;
    }
    if (fraction < 0) fraction = 0;
    if (fraction > 1) fraction = 1;
    int percent = (int) std::lround(fraction * 100);
    if (percent == lastPercent) {
        return;
    }
    lastPercent = percent;
    env->CallVoidMethod(engine, progressMethod, (jfloat) fraction);
    if (env->ExceptionCheck()) {
        env->ExceptionClear();
    }
}

bool Job::cancelled() {
    if (cancelledMethod == nullptr) {
        return false;
    }
    jboolean result = env->CallBooleanMethod(engine, cancelledMethod);
    if (env->ExceptionCheck()) {
        env->ExceptionClear();
        return false;
    }
    return result == JNI_TRUE;
}

jint run(JNIEnv* env, jobject engine, char separator, JobFunction function) {
    Job job(env, engine);
    if (!job.config.load(job.configPath, separator)) {
        job.error("Cannot open the config file " + job.configPath);
        return 1;
    }
    try {
        int result = function(job);
        if (result == 0 && !job.cancelled()) {
            job.progress(1);
        }
        return result;
    } catch (const FormatError& err) {
        job.error(err.message);
    } catch (const std::exception& err) {
        job.error(std::string("Internal error: ") + err.what());
    }
    return 1;
}

// ---- Text files ----

bool readFile(const std::string& path, std::string& text) {
    struct stat info;
    std::ifstream in(path, std::ios::binary);
    if (!in || stat(path.c_str(), &info) != 0 || S_ISDIR(info.st_mode)) {
        return false;
    }
    std::ostringstream buffer;
    buffer << in.rdbuf();
    text = buffer.str();
    skipBom(text);
    return true;
}

std::vector<std::string> readLines(const std::string& path) {
    std::string text;
    if (!readFile(path, text)) {
        throw FormatError{"Cannot open the file " + path};
    }
    std::vector<std::string> lines;
    std::istringstream in(text);
    std::string line;
    while (std::getline(in, line)) {
        if (!line.empty() && line.back() == '\r') {
            line.pop_back();
        }
        lines.push_back(line);
    }
    return lines;
}

std::vector<std::string> readList(const std::string& path) {
    std::vector<std::string> entries;
    for (const std::string& line : readLines(path)) {
        std::string entry = trim(line);
        if (!entry.empty()) {
            entries.push_back(entry);
        }
    }
    return entries;
}

std::vector<std::string> split(const std::string& line, char separator) {
    std::vector<std::string> parts;
    size_t start = 0;
    while (true) {
        size_t at = line.find(separator, start);
        if (at == std::string::npos) {
            parts.push_back(line.substr(start));
            return parts;
        }
        parts.push_back(line.substr(start, at - start));
        start = at + 1;
    }
}

std::string trim(const std::string& text) {
    const char* space = " \t\r\n\f\v";
    size_t first = text.find_first_not_of(space);
    if (first == std::string::npos) {
        return "";
    }
    size_t last = text.find_last_not_of(space);
    return text.substr(first, last - first + 1);
}

void openOutput(std::ofstream& out, const std::string& path, bool bom) {
    out.open(path, std::ios::binary | std::ios::trunc);
    if (!out) {
        throw FormatError{"Cannot write the file " + path};
    }
    if (bom) {
        out << "\xEF\xBB\xBF";
    }
}

std::string formatNumber(double value) {
    if (std::isnan(value) || std::isinf(value)) {
        char buffer[32];
        std::snprintf(buffer, sizeof buffer, "%g", value);
        return buffer;
    }
    char buffer[64];
    std::snprintf(buffer, sizeof buffer, "%.10f", value);
    std::string text(buffer);
    size_t dot = text.find('.');
    if (dot != std::string::npos) {
        size_t last = text.find_last_not_of('0');
        text.erase(last == dot ? dot : last + 1);
    }
    if (text == "-0") {
        text = "0";
    }
    return text;
}

std::string csvField(const std::string& field) {
    if (field.find_first_of(",\"\r\n") == std::string::npos) {
        return field;
    }
    std::string quoted = "\"";
    for (char c : field) {
        if (c == '"') {
            quoted += '"';
        }
        quoted += c;
    }
    return quoted + "\"";
}

std::string baseName(const std::string& path) {
    size_t slash = path.find_last_of("/\\");
    std::string name = slash == std::string::npos ? path : path.substr(slash + 1);
    size_t dot = name.find_last_of('.');
    return (dot == std::string::npos || dot == 0) ? name : name.substr(0, dot);
}

std::string stripExtension(const std::string& path) {
    size_t slash = path.find_last_of("/\\");
    size_t dot = path.find_last_of('.');
    if (dot == std::string::npos || (slash != std::string::npos && dot < slash)
        || dot == (slash == std::string::npos ? 0 : slash + 1)) {
        return path;
    }
    return path.substr(0, dot);
}

// ---- Shared formats ----

/** The rows of a TAB-separated file, each with at least count fields, made by make(fields, number). */
template <typename Row, typename Make>
std::vector<Row> readRows(const std::string& path, size_t count, Make make) {
    std::vector<Row> rows;
    std::vector<std::string> lines = readLines(path);
    for (size_t i = 0; i < lines.size(); ++i) {
        if (trim(lines[i]).empty()) continue;
        std::vector<std::string> f = fields(lines[i], count, path, i + 1);
        auto number = [&](size_t k) { return parseNumber(f[k], path, i + 1); };
        rows.push_back(make(f, number));
    }
    return rows;
}

std::vector<WordCount> readWrd(const std::string& path) {
    return readRows<WordCount>(path, 2, [](const std::vector<std::string>& f, auto number) {
        return WordCount{f[0], number(1)};
    });
}

std::vector<WordPair> readPr(const std::string& path) {
    return readRows<WordPair>(path, 3, [](const std::vector<std::string>& f, auto number) {
        return WordPair{f[0], f[1], number(2)};
    });
}

std::vector<Node> readWtg(const std::string& path) {
    return readRows<Node>(path, 3, [](const std::vector<std::string>& f, auto number) {
        return Node{(long) number(0), f[1], number(2)};
    });
}

std::vector<Link> readPtg(const std::string& path) {
    return readRows<Link>(path, 3, [](const std::vector<std::string>&, auto number) {
        return Link{(long) number(0), (long) number(1), number(2)};
    });
}

void readNet(const std::string& path, std::vector<Node>& vertices, std::vector<Link>& arcs) {
    std::vector<std::string> lines = readLines(path);
    int section = 0;  // 1 vertices, 2 arcs or edges
    for (size_t i = 0; i < lines.size(); ++i) {
        std::string line = trim(lines[i]);
        if (line.empty()) continue;
        if (line[0] == '*') {
            std::string head = line.substr(0, line.find(' '));
            for (char& c : head) c = (char) std::tolower((unsigned char) c);
            section = head == "*vertices" ? 1 : (head == "*arcs" || head == "*edges") ? 2 : 0;
            continue;
        }
        if (section == 1) {
            size_t at = line.find_first_of(" \t");
            long id = (long) parseNumber(line.substr(0, at), path, i + 1);
            std::string label = at == std::string::npos ? std::to_string(id) : trim(line.substr(at));
            if (!label.empty() && label[0] == '"') {
                size_t close = label.find('"', 1);
                label = label.substr(1, close == std::string::npos ? std::string::npos : close - 1);
            } else {
                label = label.substr(0, label.find_first_of(" \t"));
            }
            vertices.push_back({id, label, 0});
        } else if (section == 2) {
            std::istringstream in(line);
            std::string a, b, w;
            in >> a >> b >> w;
            arcs.push_back({(long) parseNumber(a, path, i + 1), (long) parseNumber(b, path, i + 1),
                            w.empty() ? 1.0 : parseNumber(w, path, i + 1)});
        }
    }
}

void writeWrd(std::ostream& out, const std::vector<WordCount>& words) {
    for (const WordCount& w : words) {
        out << w.word << '\t' << formatNumber(w.frequency) << '\n';
    }
}

void writePr(std::ostream& out, const std::vector<WordPair>& pairs) {
    for (const WordPair& p : pairs) {
        out << p.word1 << '\t' << p.word2 << '\t' << formatNumber(p.weight) << '\n';
    }
}

void writeWtg(std::ostream& out, const std::vector<Node>& nodes) {
    for (const Node& n : nodes) {
        out << n.id << '\t' << n.word << '\t' << formatNumber(n.frequency) << '\n';
    }
}

void writePtg(std::ostream& out, const std::vector<Link>& links) {
    for (const Link& l : links) {
        out << l.id1 << '\t' << l.id2 << '\t' << formatNumber(l.weight) << '\n';
    }
}

void writeNet(std::ostream& out, const std::vector<Node>& vertices, const std::vector<Link>& arcs) {
    out << "*Vertices " << vertices.size() << '\n';
    for (const Node& n : vertices) {
        out << n.id << " \"" << n.word << "\"\n";
    }
    out << "*Arcs\n";
    for (const Link& l : arcs) {
        out << l.id1 << ' ' << l.id2 << ' ' << formatNumber(l.weight) << '\n';
    }
}

}  // namespace textnet
