// qapnetlib: QAP correlation of two PR networks.
#include "textnet.h"

#include <algorithm>
#include <cmath>
#include <map>
#include <numeric>
#include <random>
#include <unordered_map>

using namespace textnet;

namespace {

typedef std::unordered_map<unsigned long long, double> Cells;

/** The off-diagonal cells of a PR network's weight matrix, keyed by row * n + column. */
Cells cells(const std::vector<WordPair>& pairs, std::map<std::string, size_t>& ids, size_t n) {
    Cells result;
    for (const WordPair& p : pairs) {
        size_t i = ids[p.word1], j = ids[p.word2];
        if (i != j) result[(unsigned long long) i * n + j] += p.weight;
    }
    return result;
}

/** Mean and (population) standard deviation of all n(n-1) off-diagonal cells, zeros included. */
void moments(const Cells& m, double count, double& mean, double& sd) {
    double sum = 0, squares = 0;
    for (const auto& c : m) {
        sum += c.second;
        squares += c.second * c.second;
    }
    mean = sum / count;
    sd = std::sqrt(std::max(0.0, squares / count - mean * mean));
}

int qap(Job& job) {
    std::string in1 = job.config.getPath("pr1"), in2 = job.config.getPath("pr2");
    std::string outPath = job.config.getPath("output");
    long permutations = job.config.getInt("permute", 0);
    if (in1.empty() || in2.empty() || permutations < 1) {
        job.error("Two PR files and a number of permutations above zero are needed.");
        return 1;
    }
    std::vector<WordPair> pr1 = readPr(in1), pr2 = readPr(in2);
    std::map<std::string, size_t> ids;
    for (const auto* pr : {&pr1, &pr2}) {
        for (const WordPair& p : *pr) {
            ids.emplace(p.word1, ids.size());
            ids.emplace(p.word2, ids.size());
        }
    }
    size_t n = ids.size();
    Cells m1 = cells(pr1, ids, n), m2 = cells(pr2, ids, n);
    double count = (double) n * (n - 1), mean1 = 0, sd1 = 0, mean2 = 0, sd2 = 0;
    if (n > 1) {
        moments(m1, count, mean1, sd1);
        moments(m2, count, mean2, sd2);
    }
    if (sd1 == 0 || sd2 == 0) {
        job.error("The correlation is undefined: a network has the same weight in every cell.");
        return 1;
    }

    // Relabelling keeps the second matrix's mean and deviation, so only the sum of products
    // over the first network's non-zero cells changes.
    std::vector<std::pair<std::pair<size_t, size_t>, double>> links;
    for (const auto& c : m1) links.push_back({{c.first / n, c.first % n}, c.second});
    std::vector<size_t> label(n);
    std::iota(label.begin(), label.end(), 0);
    auto correlation = [&]() {
        double products = 0;
        for (const auto& l : links) {
            auto found = m2.find((unsigned long long) label[l.first.first] * n + label[l.first.second]);
            if (found != m2.end()) products += l.second * found->second;
        }
        return (products / count - mean1 * mean2) / (sd1 * sd2);
    };
    double observed = correlation();

    std::mt19937 random(std::random_device{}());
    double sum = 0, squares = 0;
    long atLeast = 0, atMost = 0;
    const double tolerance = 1e-12;
    for (long k = 0; k < permutations; ++k) {
        if (k % 256 == 0) {
            if (job.cancelled()) return 0;
            job.progress((double) k / permutations);
        }
        std::shuffle(label.begin(), label.end(), random);
        double r = correlation();
        sum += r;
        squares += r * r;
        if (r >= observed - tolerance) ++atLeast;
        if (r <= observed + tolerance) ++atMost;
    }
    double mean = sum / permutations;
    double sd = std::sqrt(std::max(0.0, squares / permutations - mean * mean));

    std::vector<std::string> lines = {
        "Observed correlation: " + formatNumber(observed),
        "Permutations: " + std::to_string(permutations),
        "Permutation mean: " + formatNumber(mean),
        "Permutation standard deviation: " + formatNumber(sd),
        "Share of permutations >= observed: " + formatNumber((double) atLeast / permutations),
        "Share of permutations <= observed: " + formatNumber((double) atMost / permutations),
    };
    if (!outPath.empty()) {
        std::ofstream out;
        openOutput(out, outPath);
        for (const std::string& line : lines) out << line << '\n';
    }
    for (const std::string& line : lines) job.info(line);
    return 0;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_quavonia_QNEngine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, '=', qap);
}
