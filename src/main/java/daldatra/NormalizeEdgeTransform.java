/*
 * Normalizes edge weights per source vertex. The constructor squares each out-edge weight of every
 * vertex and divides it by the sum of those squares, and transform(Edge) later looks up the stored
 * share. The static transform instead copies a graph into a new one of the same class whose edges
 * carry the squared weights.
 */
package daldatra;

import edu.uci.ics.jung.graph.Graph;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections15.Transformer;

/**
 * Edge weight transformer normalizing squared weights over the out edges of
 * each vertex. Brute force solution by precomputing edge data.
 */
public class NormalizeEdgeTransform implements Transformer<Edge, Double> {

    /**
     * Keys are ordered by Edge.compareTo, so any Edge with the same source and destination finds
     * the stored value; an edge not in the graph gives null.
     */
    Map<Edge, Double> edgeWeight = new TreeMap<Edge, Double>();

    /**
     * Precomputes normalized edge weights
     */
    NormalizeEdgeTransform(Graph<String, Edge> graph) {
        for (String v : graph.getVertices()) {
            Collection<Edge> outEdges = graph.getOutEdges(v);
            double weightSqSum = 0;
            for (Edge e : outEdges) {
                double w = e.getWeight().doubleValue();
                weightSqSum += w * w;
            }
            for (Edge e : outEdges) {
                double w = e.getWeight().doubleValue();
                // Out-edge weights 1 and 2 give squares 1 and 4 summing to 5, so the shares are
                // 0.2 and 0.8; a vertex whose out-edges all weigh 0 gets NaN.
                edgeWeight.put(e, w * w / weightSqSum);
            }
        }
        assert edgeWeight.size() == graph.getEdgeCount();
    }

    /**
     * Creates a transformation of a graph where edge weight = square of
     * original edge weight.
     */
    public static Graph<String, Edge> transform(Graph<String, Edge> graph) {
        try {
            // Needs a public no-argument constructor on the graph's class; reflection failures are
            // rethrown unchecked.
            Graph<String, Edge> nGraph = graph.getClass().newInstance();
            for (String v : graph.getVertices()) {
                nGraph.addVertex(v);
            }
            for (String v : graph.getVertices()) {
                Collection<Edge> outEdges = graph.getOutEdges(v);
                double weightSqSum = 0;
                for (Edge e : outEdges) {
                    double w = e.getWeight().doubleValue();
                    weightSqSum = w * w;
                }
                for (Edge e : outEdges) {
                    double w = e.getWeight().doubleValue();
                    Edge newEdge = new Edge(w * w, e.getSouce(), e.getDest());
                    nGraph.addEdge(newEdge, graph.getIncidentVertices(e));
                }

            }
            assert nGraph.getVertexCount() == graph.getVertexCount();
            assert nGraph.getEdgeCount() == graph.getEdgeCount();
            return nGraph;
        } catch (InstantiationException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Double transform(Edge edge) {
        return edgeWeight.get(edge);
    }
}
