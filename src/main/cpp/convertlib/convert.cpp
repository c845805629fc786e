// convertlib: the Convertor's conversions.
#include "textnet.h"

#include <deque>
#include <map>
#include <set>

using namespace textnet;

namespace {

int nodConvert(Job& job, const std::string& in, const std::string& outPath) {
    std::vector<Node> nodes = readWtg(in);
    std::ofstream out;
    openOutput(out, outPath);
    out << "id,word,frequency\n";
    for (const Node& n : nodes) {
        out << n.id << ',' << csvField(n.word) << ',' << formatNumber(n.frequency) << '\n';
    }
    job.info("Wrote " + std::to_string(nodes.size()) + " nodes to " + outPath);
    return 0;
}

int linConvert(Job& job, const std::string& in, const std::string& outPath) {
    std::vector<Link> links = readPtg(in);
    std::ofstream out;
    openOutput(out, outPath);
    out << "source,target,weight\n";
    for (const Link& l : links) {
        out << l.id1 << ',' << l.id2 << ',' << formatNumber(l.weight) << '\n';
    }
    job.info("Wrote " + std::to_string(links.size()) + " links to " + outPath);
    return 0;
}

int netToCsv(Job& job, const std::string& in, const std::string& outPath, bool nodes) {
    std::vector<Node> vertices;
    std::vector<Link> arcs;
    readNet(in, vertices, arcs);
    std::ofstream out;
    openOutput(out, outPath);
    if (nodes) {
        out << "id,label\n";
        for (const Node& n : vertices) {
            out << n.id << ',' << csvField(n.word) << '\n';
        }
        job.info("Wrote " + std::to_string(vertices.size()) + " nodes to " + outPath);
    } else {
        out << "source,target,weight\n";
        for (const Link& l : arcs) {
            out << l.id1 << ',' << l.id2 << ',' << formatNumber(l.weight) << '\n';
        }
        job.info("Wrote " + std::to_string(arcs.size()) + " links to " + outPath);
    }
    return 0;
}

/** The words within steps links of the focal word (links followed both ways), nearest first. */
std::vector<std::string> neighbourhood(const std::vector<WordPair>& pairs, const std::string& focal,
                                       long steps) {
    std::map<std::string, std::vector<std::string>> next;
    for (const WordPair& p : pairs) {
        next[p.word1].push_back(p.word2);
        next[p.word2].push_back(p.word1);
    }
    std::vector<std::string> found{focal};
    std::map<std::string, long> distance{{focal, 0}};
    std::deque<std::string> queue{focal};
    while (!queue.empty()) {
        std::string word = queue.front();
        queue.pop_front();
        if (distance[word] >= steps) continue;
        for (const std::string& other : next[word]) {
            if (distance.count(other) == 0) {
                distance[other] = distance[word] + 1;
                found.push_back(other);
                queue.push_back(other);
            }
        }
    }
    return found;
}

int nodeTric(Job& job, const std::vector<std::string>& inputs, const std::string& outDir) {
    std::vector<std::string> words = job.config.getAll("focalWord");
    long steps = job.config.getInt("stepCount", 1);
    size_t done = 0, total = inputs.size() * words.size(), written = 0;
    for (const std::string& in : inputs) {
        std::vector<WordPair> pairs = readPr(in);
        std::set<std::string> known;
        for (const WordPair& p : pairs) {
            known.insert(p.word1);
            known.insert(p.word2);
        }
        for (const std::string& word : words) {
            if (job.cancelled()) return 0;
            job.progress((double) done++ / total);
            if (known.count(word) == 0) {
                job.warn("The word \"" + word + "\" is not in " + in);
                continue;
            }
            std::vector<std::string> found = neighbourhood(pairs, word, steps);
            std::map<std::string, long> ids;
            std::vector<Node> vertices;
            for (const std::string& w : found) {
                ids[w] = (long) vertices.size() + 1;
                vertices.push_back({ids[w], w, 0});
            }
            std::vector<Link> arcs;
            for (const WordPair& p : pairs) {
                if (ids.count(p.word1) && ids.count(p.word2)) {
                    arcs.push_back({ids[p.word1], ids[p.word2], p.weight});
                }
            }
            std::string path = outDir + "/" + baseName(in) + "_" + word + ".net";
            std::ofstream out;
            openOutput(out, path);
            writeNet(out, vertices, arcs);
            ++written;
            job.info("Wrote " + path + ": " + std::to_string(vertices.size()) + " words, "
                     + std::to_string(arcs.size()) + " links");
        }
    }
    job.info("NodeTric wrote " + std::to_string(written) + " networks");
    return 0;
}

int convert(Job& job) {
    std::string type = trim(job.config.get("type"));
    std::vector<std::string> inputs = job.config.getAll("inFile");
    std::string out = job.config.getPath("outFile");
    if (inputs.empty() || out.empty()) {
        job.error("Input or output file was not given.");
        return 1;
    }
    if (type == "NodeTric") return nodeTric(job, inputs, out);
    if (type == "NodConvert") return nodConvert(job, inputs[0], out);
    if (type == "LinConvert") return linConvert(job, inputs[0], out);
    if (type == "NetToCsvNode") return netToCsv(job, inputs[0], out, true);
    if (type == "NetToCsvLink") return netToCsv(job, inputs[0], out, false);
    job.error("Unknown conversion type " + type);
    return 1;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_conversion_Engine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, ' ', convert);
}
