package daldatra;

import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.algorithms.scoring.VertexScorer;
import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

/**
 * Filters a graph by the goodness of its vertices as indicated by generic
 * scorer.
 */
public class VertexRankFilter<V, E> {

    Graph<V, E> graph;
    VertexPredicateFilter<V, E> filter;
    Map<V, Integer> ranks;

    /**
     * Creates a filter to set scoring function
     *
     * @param scorer must return double values
     */
    public VertexRankFilter(Graph<V, E> g, VertexScorer<V, Double> scorer) {
        this.graph = g;
        // sort by vertex score
        ArrayList<ScoredVertex<V>> vertexList = new ArrayList<ScoredVertex<V>>();
        vertexList.ensureCapacity(this.graph.getVertexCount());
        for (V v : g.getVertices()) {
            // Unboxed to double, so a null score throws NullPointerException.
            double score = scorer.getVertexScore(v);
            vertexList.add(new ScoredVertex<V>(v, score));
        }
        // Sorts by descending score. The sort is stable, so ties keep vertex iteration order.
        Collections.sort(vertexList);

        // compute ranks
        this.ranks = new HashMap<V, Integer>(vertexList.size());
        for (int i = 0; i < vertexList.size(); i++) {
            V v = vertexList.get(i).getVertex();
            // Rank 1 is the best score: scores 0.9, 0.5 and 0.7 give ranks 1, 3 and 2.
            this.ranks.put(v, i + 1);
        }
        assert this.ranks.size() == g.getVertexCount();
    }

    /**
     * Generates a filtered graph with a new predicate.
     *
     * @return transformed graph
     */
    public Graph<V, E> getTransformGraph(int vertexCount) {
        // Each call replaces the stored filter. A vertexCount of 0 or less keeps no vertex, and n
        // or more keeps all.
        this.filter = new VertexPredicateFilter(new FilterPredicate(vertexCount));
        return this.filter.transform(this.graph);
    }

    /**
     * Predicate returns true for the "best" vertexCount vertices.
     */
    private class FilterPredicate<V> implements Predicate<V> {

        int vCount;

        public FilterPredicate(int vertexCount) {
            this.vCount = vertexCount;
        }

        public boolean evaluate(V v) {
            // Unboxing throws for a vertex the constructor did not rank.
            return ranks.get(v) <= this.vCount;
        }
    }

    /**
     * Vertex associated with its score. The natural ordering of ScoredVertex is
     * based on inverse numerical ordering of the scores.
     */
    private class ScoredVertex<V> implements Comparable<ScoredVertex> {

        private V v;
        private double s;

        public ScoredVertex(V vertex, double score) {
            this.v = vertex;
            this.s = score;
        }

        public V getVertex() {
            return this.v;
        }

        public double getScore() {
            return this.s;
        }

        public int compareTo(ScoredVertex o) {
            if (this.s < o.s) {
                return 1;
            } else if (this.s > o.s) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
