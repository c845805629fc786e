// opticommlib: DalvaTor's cheapest loop-free strings of words.
#include "textnet.h"

#include <limits>
#include <map>
#include <queue>

using namespace textnet;

namespace {

const double INF = std::numeric_limits<double>::infinity();

struct Arc {
    size_t to;
    double cost;
};

/** A partial string: its last word, the state before it, its link count and cost. */
struct State {
    size_t node;
    long parent;
    long links;
    double cost;
};

/** The word with the greatest total link weight (in and out), ties by lower id; -1 if none. */
long centralWord(const std::vector<Node>& nodes, const std::vector<double>& total, size_t skip) {
    long best = -1;
    for (size_t i = 0; i < nodes.size(); ++i) {
        if (i == skip) continue;
        if (best < 0 || total[i] > total[best]
            || (total[i] == total[best] && nodes[i].id < nodes[best].id)) {
            best = (long) i;
        }
    }
    return best;
}

int opticomm(Job& job) {
    std::string wtgPath = job.config.getPath("wtgFilePath");
    std::string ptgPath = job.config.getPath("ptgFilePath");
    std::string seedWord = trim(job.config.get("seedWord"));
    std::string targetWord = trim(job.config.get("targetWord"));
    long maxLinks = job.config.getInt("maxPathSize", 4);
    double maxCost = job.config.getDouble("maxPathWeight", 10000);
    long wanted = job.config.getInt("numberOfPaths", 16);

    std::vector<Node> nodes = readWtg(wtgPath);
    std::vector<Link> links = readPtg(ptgPath);
    std::map<long, size_t> index;
    std::map<std::string, size_t> byWord;
    for (size_t i = 0; i < nodes.size(); ++i) {
        index[nodes[i].id] = i;
        byWord[nodes[i].word] = i;
    }
    std::vector<std::vector<Arc>> out(nodes.size());
    std::vector<double> total(nodes.size(), 0);
    for (const Link& l : links) {
        if (index.count(l.id1) == 0 || index.count(l.id2) == 0 || l.weight <= 0) continue;
        size_t a = index[l.id1], b = index[l.id2];
        out[a].push_back({b, 1 / l.weight});
        total[a] += l.weight;
        total[b] += l.weight;
    }

    if (byWord.count(seedWord) == 0) {
        job.error("The seed word \"" + seedWord + "\" is not in " + wtgPath);
        return 1;
    }
    size_t seed = byWord[seedWord];
    long target;
    if (targetWord.empty()) {
        target = centralWord(nodes, total, seed);
    } else if (byWord.count(targetWord)) {
        target = (long) byWord[targetWord];
    } else {
        job.error("The target word \"" + targetWord + "\" is not in " + wtgPath);
        return 1;
    }
    if (target < 0) {
        job.warn("No string found from " + seedWord + ": there is no other word.");
        return 0;
    }

    // rest[b][v]: the least cost from v to the target with at most b links. Rows stop changing
    // after a few steps; the last row then serves every larger b.
    std::vector<std::vector<double>> rest(1, std::vector<double>(nodes.size(), INF));
    rest[0][target] = 0;
    while ((long) rest.size() <= maxLinks) {
        std::vector<double> next = rest.back();
        for (size_t v = 0; v < nodes.size(); ++v) {
            for (const Arc& a : out[v]) {
                next[v] = std::min(next[v], a.cost + rest.back()[a.to]);
            }
        }
        if (next == rest.back()) break;
        rest.push_back(next);
        if (job.cancelled()) return 0;
    }
    auto bound = [&](const State& s) {
        size_t b = (size_t) std::min<long>(maxLinks - s.links, (long) rest.size() - 1);
        return s.cost + rest[b][s.node];
    };

    // Best-first search over loop-free partial strings, ordered by cost plus the least cost
    // still needed, so whole strings come out cheapest first.
    std::vector<State> states{{seed, -1, 0, 0}};
    typedef std::pair<double, long> Entry;
    std::priority_queue<Entry, std::vector<Entry>, std::greater<Entry>> queue;
    if (bound(states[0]) <= maxCost) queue.push({bound(states[0]), 0});
    long found = 0;
    for (long step = 0; !queue.empty() && found < wanted; ++step) {
        if (step % 1024 == 0 && job.cancelled()) return 0;
        long at = queue.top().second;
        State s = states[at];
        queue.pop();
        if ((long) s.node == target) {
            std::string line = nodes[s.node].word;
            for (long p = s.parent; p >= 0; p = states[p].parent) {
                line = nodes[states[p].node].word + " " + line;
            }
            job.info(line + "\t" + formatNumber(s.cost));
            job.progress((double) ++found / wanted);
            continue;
        }
        if (s.links >= maxLinks) continue;
        for (const Arc& a : out[s.node]) {
            bool onPath = false;
            for (long p = at; p >= 0 && !onPath; p = states[p].parent) onPath = states[p].node == a.to;
            State next{a.to, at, s.links + 1, s.cost + a.cost};
            if (onPath || bound(next) > maxCost) continue;
            states.push_back(next);
            queue.push({bound(next), (long) states.size() - 1});
        }
    }
    if (found == 0) {
        job.warn("No string found from " + seedWord + " to " + nodes[target].word + ".");
    }
    return 0;
}

}  // namespace

extern "C" JNIEXPORT jint JNICALL Java_dalvator_Engine_runCpp(JNIEnv* env, jobject engine) {
    return run(env, engine, ' ', opticomm);
}
