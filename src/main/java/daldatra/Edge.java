package daldatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

import org.apache.commons.collections15.Transformer;

/**
 * Stores edge of a digraph
 */
public class Edge implements Comparable {

    private Number weight;
    private String source;
    private String destination;

    public Edge(Number weight, String source, String destination) {
        this.weight = weight;
        this.source = source;
        this.destination = destination;
    }

    /**
     * Lexicographic ordering of edges (source, then destination)
     */
    public int compareTo(Object edge) {
        Edge o = (Edge) edge;
        // Weight is ignored, so two edges with the same endpoints compare as equal.
        // NormalizeEdgeTransform's TreeMap keys edges by this order.
        int c1 = this.source.compareTo(o.source);
        if (c1 == 0) {
            return this.destination.compareTo(o.destination);
        } else {
            return c1;
        }
    }

    boolean equals(Edge other) {
        return this.source.equals(other.source) && this.destination.equals(other.destination);
    }

    public Number getWeight() {
        return this.weight;
    }

    public String getSouce() {
        return this.source;
    }

    public String getDest() {
        return this.destination;
    }

    /**
     * Edge length inversely proportional to the weight, at least 1.
     */
    public static class LengthFunction implements Transformer<Edge, Integer> {

        public Integer transform(Edge e) {
            // Truncated to a whole length, e.g. weight 8 gives 125, weight 0.5 gives 2000 and
            // weight 2000 gives 0, which is raised to 1.
            int length = (int) (1000 / e.getWeight().doubleValue());
            if (length >= 1) {
                return length;
            } else {
                return 1;
            }
        }
    }

    /**
     * Grey edge colour, darker for heavier edges.
     */
    public static class PaintFunction implements Transformer<Edge, Paint> {

        public Paint transform(Edge e) {
            // Weight 0 gives 1, 25 gives 0.75, and 100 or more gives 0. Channels are scaled to at
            // most 0.4.
            float value = 1 - e.getWeight().floatValue() / 100;
            if (value < 0) {
                value = 0;
            } else if (value > 1) {
                value = 1;
            }
            return new Color(value * 0.4f, value * 0.4f, value * 0.4f);
        }
    }

    /**
     * Edge stroke width scaled by the weight relative to the maximum edge weight.
     */
    public static class StrokeFunction implements Transformer<Edge, Stroke> {

        private float maxEdge;

        public StrokeFunction() {
            this.setMaxEdgeWeight(100);
        }

        public void setMaxEdgeWeight(float v) {
            assert v > 0;
            // Values up to 1 become 1, so transform never divides by less than 1.
            if (v > 1) {
                maxEdge = v;
            } else {
                maxEdge = 1;
            }
        }

        public Stroke transform(Edge e) {
            // Clamped to 0..1, giving widths from 0.2 to 2.2, e.g. weight 50 with maximum 100
            // gives 1.2.
            float value = e.getWeight().floatValue() / maxEdge;
            value = Math.max(0f, value);
            value = Math.min(value, 1);
            return new BasicStroke(value * 2 + 0.2f);
        }
    }
}
