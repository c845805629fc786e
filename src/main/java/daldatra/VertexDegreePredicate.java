/*
 * Accepts a vertex when its degree in the given graph, counting incident edges, reaches minDegree;
 * with minDegree 2, a vertex with one in-edge and one out-edge passes.
 */
package daldatra;

import edu.uci.ics.jung.graph.Graph;

import org.apache.commons.collections15.Predicate;

/**
 * Simple degree predicate. Use vertex rankedness filter instead.
 */
public class VertexDegreePredicate<V> implements Predicate<V> {

    private Graph<V, ?> graph;
    private int minDegree;

    public VertexDegreePredicate(Graph<V, ?> g, int minDegree) {
        assert minDegree >= 0;
        this.graph = g;
        this.minDegree = minDegree;
    }

    public boolean evaluate(V v) {
        return this.graph.degree(v) >= this.minDegree;
    }
}
