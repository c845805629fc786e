// ztestlib: Z-Test of word, pair or arc counts in two files.
#include "textnet.h"

#include <algorithm>
#include <cmath>
#include <map>

using namespace textnet;

namespace {

typedef std::map<std::string, double> Counts;

/** Word frequencies of a WRD file, summed by word. */
Counts wordCounts(const std::string& path) {
    Counts counts;
    for (const WordCount& w : readWrd(path)) counts[w.word] += w.frequency;
    return counts;
}

/** Pair weights of a PR file, named "word1 word2". */
Counts pairCounts(const std::string& path) {
    Counts counts;
    for (const WordPair& p : readPr(path)) counts[p.word1 + " " + p.word2] += p.weight;
    return counts;
}

/** Arc weights of a NET file, named by the labels of their ends. */
Counts arcCounts(const std::string& path) {
    std::vector<Node> vertices;
    std::vector<Link> arcs;
    readNet(path, vertices, arcs);
    std::map<long, std::string> labels;
    for (const Node& n : vertices) labels[n.id] = n.word;
    auto label = [&](long id) { return labels.count(id) ? labels[id] : std::to_string(id); };
    Counts counts;
    for (const Link& l : arcs) counts[label(l.id1) + " " + label(l.id2)] += l.weight;
    return counts;
}

double total(const Counts& counts) {
    double sum = 0;
    for (const auto& c : counts) sum += c.second;
    return sum;
}

std::string fixed(double value, int decimals) {
    char buffer[64];
    std::snprintf(buffer, sizeof buffer, "%.*f", decimals, value);
    return buffer;
}

/** Display width of a UTF-8 text: its code points. */
size_t width(const std::string& text) {
    size_t n = 0;
    for (char c : text) {
        if ((c & 0xC0) != 0x80) ++n;
    }
    return n;
}

struct Row {
    std::string name;
    double f1, f2, z, chi;
};

int ztest(Job& job) {
    std::string type = trim(job.config.get("type"));
    std::string in1 = job.config.getPath("file1"), in2 = job.config.getPath("file2");
    std::string outPath = job.config.getPath("out");
    if (in1.empty() || in2.empty() || outPath.empty()) {
        job.error("Input or output file was not given.");
        return 1;
    }
    Counts (*read)(const std::string&) = nullptr;
    if (type == "Word") read = wordCounts;
    if (type == "Pair") read = pairCounts;
    if (type == "PairNet") read = arcCounts;
    if (read == nullptr) {
        job.error("Unknown test type " + type);
        return 1;
    }
    Counts c1 = read(in1);
    job.progress(0.3);
    Counts c2 = read(in2);
    job.progress(0.6);
    if (job.cancelled()) return 0;
    double n1 = total(c1), n2 = total(c2);
    if (n1 <= 0 || n2 <= 0) {
        job.error("Nothing to compare: " + (n1 <= 0 ? in1 : in2) + " has no counts.");
        return 1;
    }

    Counts names = c1;
    names.insert(c2.begin(), c2.end());
    std::vector<Row> rows;
    for (const auto& entry : names) {
        double f1 = c1.count(entry.first) ? c1[entry.first] : 0;
        double f2 = c2.count(entry.first) ? c2[entry.first] : 0;
        double p = (f1 + f2) / (n1 + n2);
        double se = std::sqrt(p * (1 - p) * (1 / n1 + 1 / n2));
        double z = se > 0 ? (f1 / n1 - f2 / n2) / se : 0;
        // Pearson chi-square of the table [[f1, n1 - f1], [f2, n2 - f2]].
        double a = f1, b = n1 - f1, c = f2, d = n2 - f2;
        double margins = (a + b) * (c + d) * (a + c) * (b + d);
        double chi = margins > 0 ? (n1 + n2) * (a * d - b * c) * (a * d - b * c) / margins : 0;
        rows.push_back({entry.first, f1, f2, z, chi});
    }
    std::stable_sort(rows.begin(), rows.end(),
                     [](const Row& x, const Row& y) { return std::fabs(x.z) > std::fabs(y.z); });

    std::vector<std::vector<std::string>> table;
    table.push_back({type == "Word" ? "Word" : "Pair", "Freq1", "Freq2", "Prop1", "Prop2",
                     "Z-Score", "Chi-Square"});
    for (const Row& r : rows) {
        table.push_back({r.name, formatNumber(r.f1), formatNumber(r.f2), fixed(r.f1 / n1, 6),
                         fixed(r.f2 / n2, 6), fixed(r.z, 4), fixed(r.chi, 4)});
    }
    std::vector<size_t> widths(table[0].size(), 0);
    for (const auto& line : table) {
        for (size_t i = 0; i < line.size(); ++i) widths[i] = std::max(widths[i], width(line[i]));
    }
    std::ofstream out;
    openOutput(out, outPath);
    for (const auto& line : table) {
        // The name column is left-aligned, the numbers right-aligned, two spaces between columns.
        out << line[0] << std::string(widths[0] - width(line[0]), ' ');
        for (size_t i = 1; i < line.size(); ++i) {
            out << "  " << std::string(widths[i] - width(line[i]), ' ') << line[i];
        }
        out << '\n';
    }
    job.info("Wrote " + std::to_string(rows.size()) + " rows to " + outPath);
    return 0;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_ztest_ZTEngine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, ' ', ztest);
}
