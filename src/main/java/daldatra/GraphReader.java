/*
 * Loads a Pajek network file into a directed graph whose vertices are label strings and whose
 * edges are Edge objects. The library reader first fills an intermediate graph of Integer vertices
 * and plain Object edges, and keeps labels and weights in transformers. The graph is then rebuilt
 * by mapping each vertex to its label and wrapping each edge's weight and endpoint labels in an
 * Edge.
 */
package daldatra;

import edu.uci.ics.jung.algorithms.util.SettableTransformer;
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.io.PajekNetReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicInteger;

import library.UnicodeInputStream;

import org.apache.commons.collections15.Factory;
import org.apache.commons.collections15.FactoryUtils;

public class GraphReader {

    /**
     * Reads Object edges and Integer vertices, then converts to String
     * names.
     *
     * @throws IOException
     */
    static Graph<String, Edge> readPajek(String path) throws IOException {
        FileInputStream fileStream = new FileInputStream(path);
        UnicodeInputStream unicodeStream = new UnicodeInputStream(fileStream, "UTF-8");
        String encoding = unicodeStream.getEncoding();
        // Decoding uses the encoding that the wrapping stream reports, not a fixed one.
        InputStreamReader streamReader = new InputStreamReader(unicodeStream, encoding);
        // Plain Objects differ only by identity, so each parsed arc is a separate key for the
        // weight transformer.
        Factory<Object> edgeFactory = FactoryUtils.instantiateFactory(Object.class);
        Graph<Integer, Object> loadedGraph = new DirectedSparseGraph();
        // One vertex for each *Vertices line, so a vertex without arcs is read too.
        Factory<Integer> vertexFactory = new AtomicInteger()::getAndIncrement;
        PajekNetReader pajekReader = new PajekNetReader(vertexFactory, edgeFactory);
        try {
            pajekReader.load(streamReader, loadedGraph);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is printed and returned as null, so callers must check the result.
            return null;
        } finally {
            streamReader.close();
        }
        Graph<String, Edge> graph = new DirectedSparseGraph();
        SettableTransformer<Integer, String> vertexNames = pajekReader.getVertexLabeller();
        SettableTransformer<Object, Number> edgeWeights = pajekReader.getEdgeWeightTransformer();
        for (Integer v : loadedGraph.getVertices()) {
            // Vertices that share a label merge into one, since adding an existing vertex leaves
            // the graph unchanged.
            graph.addVertex(vertexNames.transform(v));
        }
        // add edges
        for (Object e : loadedGraph.getEdges()) {
            Number weight = edgeWeights.transform(e);
            String source = vertexNames.transform(loadedGraph.getSource(e));
            String destination = vertexNames.transform(loadedGraph.getDest(e));
            graph.addEdge(new Edge(weight, source, destination), source, destination);
        }
        return graph;
    }
}
