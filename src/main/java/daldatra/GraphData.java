/*
 * Bundles a graph with its vertex rank filter and the largest edge weight, which is found once in
 * the constructor.
 */
package daldatra;

import edu.uci.ics.jung.graph.Graph;

public class GraphData {

    /**
     * Floor of 20: weights 5 and 12 leave it at 20, while a weight of 35 raises it to 35.
     */
    private double maxEdgeWeight = 20;
    private Graph<String, Edge> graph;
    private VertexRankFilter<String, Edge> vertexFilter;

    GraphData(Graph<String, Edge> graph, VertexRankFilter<String, Edge> vertexFilter) {
        this.graph = graph;
        this.vertexFilter = vertexFilter;
        for (Edge e : graph.getEdges()) {
            this.maxEdgeWeight = Math.max(this.maxEdgeWeight, e.getWeight().doubleValue());
        }
    }

    public Graph<String, Edge> getGraph() {
        return graph;
    }

    public double getMaxEdgeWeight() {
        return maxEdgeWeight;
    }

    public VertexRankFilter<String, Edge> getVertexFilter() {
        return vertexFilter;
    }
}
