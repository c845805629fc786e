/*
 * Shows one of several loaded directed weighted networks in an interactive graph viewer, cut down
 * by the user's limits on node count, minimum link weight and whether isolated nodes are kept.
 * Each network sits in a path-keyed store next to a vertex filter built once from PageRank scores,
 * and an empty graph under the empty-string key is the starting selection. loadGraph only adds to
 * the store and switchGraph picks an entry. After that, every control change goes through
 * updateDisplay, which rebuilds the filtered subgraph, lays it out from the current positions,
 * animates the move and restores the previous zoom and pan.
 */
package daldatra;

import edu.uci.ics.jung.algorithms.filters.EdgePredicateFilter;
import edu.uci.ics.jung.algorithms.filters.VertexPredicateFilter;
import edu.uci.ics.jung.algorithms.layout.SpringLayout2;
import edu.uci.ics.jung.algorithms.scoring.PageRank;
import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.GraphZoomScrollPane;
import edu.uci.ics.jung.visualization.Layer;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.CrossoverScalingControl;
import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;
import edu.uci.ics.jung.visualization.control.PickingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.ScalingControl;
import edu.uci.ics.jung.visualization.control.ScalingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.TranslatingGraphMousePlugin;
import edu.uci.ics.jung.visualization.decorators.ToStringLabeller;
import edu.uci.ics.jung.visualization.layout.LayoutTransition;
import edu.uci.ics.jung.visualization.util.Animator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.geom.AffineTransform;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.commons.collections15.Predicate;

public class VisualPanel extends javax.swing.JPanel {
    
    /**
     * Keyed by file path, with the empty string reserved for the empty graph created in initGraph;
     * a TreeMap keeps the keys sorted.
     */
    private Map<String, GraphData> graphStore;
    private JFileChooser fileChooser = new JFileChooser();
    /**
     * graph, graphPath and vertexFilter describe the current selection and are always set together
     * in switchGraph.
     */
    private Graph<String,Edge> graph;
    private String graphPath;
    private VertexRankFilter<String, Edge> vertexFilter;
    /**
     * Replaced by a fresh layout on every updateDisplay; the viewer's current layout is the one
     * the last transition moved to.
     */
    private SpringLayout2<String, Edge> layout;
    private VisualizationViewer<String,Edge> viewer;
    private ScalingControl scalingControl;
    /**
     * The most recent layout transition, kept only so updateDisplay can stop it before starting
     * the next one.
     */
    private Animator animator;
    /**
     * Shared with the viewer's render context, so updating its maximum edge weight on a switch
     * changes how every drawn edge is stroked.
     */
    private Edge.StrokeFunction strokFunction;
    /**
     * These three mirror the nodes spinner, the min-link spinner and the checkbox; the listeners
     * copy the widget value here before calling updateDisplay.
     */
    int nodesCount;
    double minEdgeValue;
    boolean showVertexWithoutEdge;

    /** Creates new form VisualPanel */
    public VisualPanel() {
        // initComponents must run first: initGraph reads the spinner and checkbox values and adds
        // widgets to modePanel and drawPanel, all of which it creates.
        initComponents();
        // Placed on the east side of the BorderLayout that initComponents installs; the file
        // chooser is handed over so the list panel can pick files.
        add(new NetworkListPanel(this, fileChooser), BorderLayout.EAST);
        initGraph();
    }

    private void initGraph() {

        // The empty graph stored below gives the viewer something to show before any file is
        // loaded, and removeNetwork falls back to it.
        graphStore = new TreeMap<String, GraphData>();

        nodesCount = (Integer)nodesSpinner.getValue();
        minEdgeValue = (Double)minEdgeValueSpinner.getValue();
        showVertexWithoutEdge = showVertexWithoutEdgeBox.isSelected();

        Graph<String,Edge> emptyGraph =
                        new DirectedSparseMultigraph<String,Edge>();
        graphStore.put("", newGraphData(emptyGraph));

        // Set up a layout to place the vertices
        try {
            layout = new SpringLayout2<String,Edge>(emptyGraph);
        } catch (Exception e) {
            System.out.println(e);
        }
        
        viewer = new VisualizationViewer<String,Edge>(layout);

        strokFunction = new Edge.StrokeFunction();
        viewer.getRenderContext().setEdgeStrokeTransformer(strokFunction);

        viewer.getRenderContext().setVertexLabelTransformer(new ToStringLabeller());

        // A crossover control zooms both the layout and the view transforms, which is why
        // updateDisplay and the reset button handle both layers.
        scalingControl = new CrossoverScalingControl();

        DefaultModalGraphMouse graphMouse = new DefaultModalGraphMouse() {

            @Override
            // Only picking, translating and scaling plugins
            protected void loadPlugins() {
                // Only the scaling plugin is added directly here; setMode installs the plugins for
                // the chosen mode, and the combo box added below lets the user change it.
                pickingPlugin = new PickingGraphMousePlugin<Object, Object>();
                translatingPlugin = new TranslatingGraphMousePlugin(InputEvent.BUTTON1_MASK);
                // A modifier mask of 0 means the mouse wheel scales without any key held.
                scalingPlugin = new ScalingGraphMousePlugin(scalingControl, 0);

                add(scalingPlugin);
                setMode(ModalGraphMouse.Mode.TRANSFORMING);
            }
        };

        viewer.setGraphMouse(graphMouse);

        JComboBox modeComboBox = graphMouse.getModeComboBox();
        modeComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        modePanel.add(modeComboBox);

        GraphZoomScrollPane graphPane = new GraphZoomScrollPane(viewer);
        graphPane.setPreferredSize(new Dimension(400, 400));
        drawPanel.add(graphPane);

        // graphPath is still null here, so "".equals(null) is false and the early return in
        // switchGraph does not block this first selection.
        switchGraph("");
        updateDisplay();
    }

    /**
     * Only stores the network; the caller must call switchGraph with the same path to show it. A
     * path already in the store is rejected, and a null result from the reader becomes a checked
     * exception.
     */
    public void loadGraph(String path) throws Exception {

        if (graphStore.containsKey(path)) {
            throw new IllegalArgumentException("This network is loaded already.");
        }

        Graph<String,Edge> newGraph = GraphReader.readPajek(path);
        if (newGraph == null) {
            throw new Exception("Failed to load a graph.");
        }
        
        graphStore.put(path, newGraphData(newGraph));
    }

    /**
     * PageRank runs once per graph here, with edge weights from NormalizeEdgeTransform and a
     * random-jump probability of 0.0. Later limit changes only reuse the stored scores through the
     * filter and never re-rank.
     */
    private GraphData newGraphData(Graph<String, Edge> graph) {
        NormalizeEdgeTransform normEdgeTransform =
                new NormalizeEdgeTransform(graph);
        PageRank<String,Edge> vertexRanker =
                new PageRank<String, Edge>(graph, normEdgeTransform, 0.0);
        vertexRanker.evaluate();

        VertexRankFilter<String,Edge> newVertexFilter =
                new VertexRankFilter<String,Edge>(graph, vertexRanker);

        return new GraphData(graph, newVertexFilter);
    }

    /**
     * Selecting the current path again returns at once, so it does not rebuild the layout or
     * restart the animation.
     */
    public void switchGraph(String path) {

        if (path != null && path.equals(graphPath))
            return;

        GraphData data = graphStore.get(path);
        // With assertions disabled, an unknown path is silently ignored and the previous selection
        // stays on screen.
        if (data == null) {
            // Не должно случится, пока список графов не изменился.
            assert false;
            return;
        }

        graph = data.getGraph();
        graphPath = path;
        vertexFilter = data.getVertexFilter();

        updateDisplay();

        // The stroke scale comes from the newly selected network's largest edge weight.
        strokFunction.setMaxEdgeWeight((float)data.getMaxEdgeWeight());
    }

    /**
     * Rebuilds the visible subgraph from the current selection and the three limits. It starts
     * from the PageRank-based vertex filter for nodesCount, then drops edges by weight, then
     * optionally drops vertices via VertexDegreePredicate with 1. The new layout is then animated
     * from the old positions.
     */
    void updateDisplay() {

        // Nothing is shown until switchGraph has selected a graph.
        if (graph == null)
            return;

        // A transition still running would keep moving vertices in the viewer while the new one
        // starts, so it is stopped first.
        if (animator != null)
            animator.stop();

        // Matches the spinner's lower bound of 0.0.
        assert minEdgeValue >= 0;

        Predicate<Edge> edgeValuePredicate = new Predicate<Edge>() {

            public boolean evaluate(Edge e) {
                // The comparison is strict: with the default 3.0, edges weighing 2, 3 and 4 leave
                // only the edge weighing 4.
                return e.getWeight().doubleValue() > minEdgeValue;
            }
        };
        EdgePredicateFilter<String, Edge> edgeFilter =
                new EdgePredicateFilter<String, Edge>(edgeValuePredicate);

        Graph<String,Edge> localGraph = vertexFilter.getTransformGraph(nodesCount);
        localGraph = edgeFilter.transform(localGraph);

        // The degree predicate is built on the already edge-filtered graph, so a vertex that lost
        // all its edges to the weight limit is judged by that reduced degree.
        if (!showVertexWithoutEdge) {
            Predicate<String> degreePredicate =
                    new VertexDegreePredicate<String>(localGraph, 1);

            VertexPredicateFilter<String,Edge> vertexDegreeFilter =
                    new VertexPredicateFilter<String,Edge>(degreePredicate);

            localGraph = vertexDegreeFilter.transform(localGraph);
        }

        // Выставляем тот же масштаб, что был до этого
        AffineTransform layoutTransformer = (AffineTransform)
            viewer.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.LAYOUT)
            .getTransform().clone();
        // Both transforms are cloned because setToIdentity below resets the live objects in place,
        // and without the copies the saved zoom and pan would be lost too.
        AffineTransform viewTransformer = (AffineTransform)
            viewer.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.VIEW)
            .getTransform().clone();
        
        layout = new SpringLayout2<String, Edge>(localGraph, new Edge.LengthFunction());
        // Starting from the viewer's current layout keeps vertices that stay visible near where
        // they were, so the transition moves them only a little.
        layout.setInitializer(viewer.getGraphLayout());
        // getSize returns a new Dimension, so the edits below do not resize the viewer. The layout
        // area is the viewer size less 30 in each direction, but at least 400: 800x600 gives
        // 770x570, and 300x600 gives 400x570.
        Dimension size = viewer.getSize();
        size.height = Math.max(400, size.height - 30);
        size.width = Math.max(400, size.width - 30);
        layout.setSize(size);
        
        // Two relaxation steps run on the inherited positions, then the force multiplier is set to
        // zero.
        layout.step();
        layout.step();
        layout.setForceMultiplier(0);

        // Passed to the Animator as its time value in milliseconds.
        int duration = 50; // ms
        // Moves vertices from the viewer's current layout to the new one.
        LayoutTransition<String,Edge> lt =
                new LayoutTransition<String,Edge>(viewer, viewer.getGraphLayout(),
                layout);

        animator = new Animator(lt, duration);
        animator.start();
        viewer.repaint();

        // The layout and view transforms saved above are put back after the new layout is
        // installed, so a limit change keeps the user's zoom and pan.
        viewer.getRenderContext().getMultiLayerTransformer().setToIdentity();
        viewer.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.LAYOUT)
                .concatenate(layoutTransformer);
        viewer.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.VIEW)
                .concatenate(viewTransformer);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        controlPanel = new javax.swing.JPanel();
        zoomPanel = new javax.swing.JPanel();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        zoomResetButton = new javax.swing.JButton();
        modePanel = new javax.swing.JPanel();
        showVertexWithoutEdgeBox = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        limitsPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        nodesSpinner = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        minEdgeValueSpinner = new javax.swing.JSpinner();
        drawPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        controlPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        zoomPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zoom"));
        zoomPanel.setLayout(new java.awt.GridLayout(0, 1));

        zoomInButton.setText("+");
        zoomInButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomInButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(zoomInButton);

        zoomOutButton.setText("-");
        zoomOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomOutButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(zoomOutButton);

        zoomResetButton.setText("Reset");
        zoomResetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomResetButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(zoomResetButton);

        controlPanel.add(zoomPanel);

        modePanel.setLayout(new javax.swing.BoxLayout(modePanel, javax.swing.BoxLayout.PAGE_AXIS));

        showVertexWithoutEdgeBox.setSelected(true);
        showVertexWithoutEdgeBox.setText("Show disconnected nodes");
        showVertexWithoutEdgeBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showVertexWithoutEdgeBoxActionPerformed(evt);
            }
        });
        modePanel.add(showVertexWithoutEdgeBox);

        controlPanel.add(modePanel);

        jPanel1.setPreferredSize(new java.awt.Dimension(50, 100));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 50, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );

        controlPanel.add(jPanel1);

        limitsPanel.setPreferredSize(new java.awt.Dimension(247, 63));
        limitsPanel.setLayout(new java.awt.GridLayout(0, 2, 0, 5));

        jLabel5.setText("Nodes");
        limitsPanel.add(jLabel5);

        // Node limit: starts at 30, allowed range 1 to 100, step 1.
        nodesSpinner.setModel(new javax.swing.SpinnerNumberModel(30, 1, 100, 1));
        nodesSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                nodesSpinnerStateChanged(evt);
            }
        });
        limitsPanel.add(nodesSpinner);

        jLabel4.setText("Min link value");
        limitsPanel.add(jLabel4);

        // Minimum link weight: starts at 3.0, lower bound 0.0 and no upper bound, step 1.0.
        minEdgeValueSpinner.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(3.0d), Double.valueOf(0.0d), null, Double.valueOf(1.0d)));
        minEdgeValueSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                minEdgeValueSpinnerStateChanged(evt);
            }
        });
        limitsPanel.add(minEdgeValueSpinner);

        controlPanel.add(limitsPanel);
        controlPanel.add(javax.swing.Box.createHorizontalGlue());

        add(controlPanel, java.awt.BorderLayout.SOUTH);

        drawPanel.setLayout(new javax.swing.BoxLayout(drawPanel, javax.swing.BoxLayout.LINE_AXIS));
        add(drawPanel, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The spinner model returns an Integer here because it was created with int values.
     */
    private void nodesSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_nodesSpinnerStateChanged
        nodesCount = (Integer)nodesSpinner.getValue();
        updateDisplay();
    }//GEN-LAST:event_nodesSpinnerStateChanged

    private void minEdgeValueSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_minEdgeValueSpinnerStateChanged
        minEdgeValue = (Double)minEdgeValueSpinner.getValue();
        updateDisplay();
    }//GEN-LAST:event_minEdgeValueSpinnerStateChanged

    private void zoomInButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomInButtonActionPerformed
        // Zoom out scales by 1 / 1.2, so one zoom in followed by one zoom out restores the scale.
        scalingControl.scale(viewer, 1.2f, viewer.getCenter());
    }//GEN-LAST:event_zoomInButtonActionPerformed

    private void zoomOutButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomOutButtonActionPerformed
        // The inverse of the zoom-in factor, about the viewer's centre.
        scalingControl.scale(viewer, 1 / 1.2f, viewer.getCenter());
    }//GEN-LAST:event_zoomOutButtonActionPerformed

    /**
     * The display always falls back to the empty graph, even when the removed network was not the
     * one being shown.
     */
    public void removeNetwork(String path) {
        graphStore.remove(path);
        switchGraph("");
    }

    /**
     * Both layers are cleared because the crossover control may have scaled either one.
     * updateDisplay then saves and restores these identity transforms, so the rebuilt view starts
     * unzoomed.
     */
    private void zoomResetButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomResetButtonActionPerformed
       viewer.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.LAYOUT)
               .setToIdentity();
       viewer.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.VIEW)
               .setToIdentity();
       updateDisplay();
    }//GEN-LAST:event_zoomResetButtonActionPerformed

    /**
     * Unchecking hides vertices that the degree filter in updateDisplay removes.
     */
    private void showVertexWithoutEdgeBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showVertexWithoutEdgeBoxActionPerformed
        showVertexWithoutEdge = showVertexWithoutEdgeBox.isSelected();
        updateDisplay();
    }//GEN-LAST:event_showVertexWithoutEdgeBoxActionPerformed

    // <editor-fold defaultstate="collapsed" desc=" Generated main for test ">
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {

        try {
            // If the system look and feel cannot be set, the exception is ignored and Swing keeps
            // its default one.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            // Будем думать, что не случится
        }

        // The panel is built on the event dispatch thread, as Swing requires for creating
        // components.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(new VisualPanel());
                frame.setVisible(true);
                frame.pack();
            }
        });
    }
    // </editor-fold>

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel controlPanel;
    private javax.swing.JPanel drawPanel;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel limitsPanel;
    private javax.swing.JSpinner minEdgeValueSpinner;
    private javax.swing.JPanel modePanel;
    private javax.swing.JSpinner nodesSpinner;
    private javax.swing.JCheckBox showVertexWithoutEdgeBox;
    private javax.swing.JButton zoomInButton;
    private javax.swing.JButton zoomOutButton;
    private javax.swing.JPanel zoomPanel;
    private javax.swing.JButton zoomResetButton;
    // End of variables declaration//GEN-END:variables
}
