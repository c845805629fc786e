/*
 * Tests VisualPanel: that a .net file can be loaded only once, is drawn, and is redrawn as the
 * panel's public filter fields change, and that dragging an entry of its list reorders the list
 * model. Drawing is checked by polling the viewer's graph, so the drawn graph may appear some time
 * after loadGraph, switchGraph or updateDisplay returns. The drag is simulated by dispatching
 * mouse events to the list on the event thread.
 */
package daldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import library.RecordingUI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VisualPanelTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Depth-first search of the component tree: each child is checked, then searched into, before
     * its next sibling; returns the first match or null.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the viewer shows a graph of that many vertices and edges. */
    private static void assertDrawn(VisualPanel panel, int vertices, int edges) throws Exception {
        VisualizationViewer<?, ?> viewer = find(panel, VisualizationViewer.class);
        Graph<?, ?> g = null;
        // Up to 200 polls 20 ms apart, about four seconds, before failing with the last counts
        // seen.
        for (int i = 0; i < 200; i++) {
            g = viewer.getGraphLayout().getGraph();
            if (g.getVertexCount() == vertices && g.getEdgeCount() == edges) {
                return;
            }
            Thread.sleep(20);
        }
        fail("drawn " + g.getVertexCount() + " vertices, " + g.getEdgeCount() + " edges");
    }

    /**
     * Four vertices and three arcs weighing 5, 4 and 2, with "d" unlinked; the leading byte order
     * mark must be handled by the loader.
     */
    private String net(String name) throws Exception {
        return RecordingUI.write(new File(dir.getRoot(), name), "\uFEFF*Vertices 4\n1 \"a\"\n2 \"b\"\n3 \"c\"\n4 \"d\"\n"
                + "*Arcs\n1 2 5\n2 3 4\n3 1 2\n").getPath();
    }

    @Test
    public void loadsAndFiltersANetwork() throws Exception {
        VisualPanel panel = new VisualPanel();
        String path = net("a.net");
        panel.loadGraph(path);
        // Loading the same path a second time must throw IllegalArgumentException with exactly
        // this message.
        try {
            panel.loadGraph(path);
            fail("loaded twice");
        } catch (IllegalArgumentException e) {
            assertEquals("This network is loaded already.", e.getMessage());
        }
        panel.switchGraph(path);
        // Defaults: 30 nodes, edges above 3.0, disconnected nodes shown, "d" (no arcs) among them.
        assertDrawn(panel, 4, 2);
        // Of the arcs 5, 4 and 2, only the 5 from a to b stays above 4.5; the four vertices are
        // still shown.
        panel.minEdgeValue = 4.5;
        panel.updateDisplay();
        assertDrawn(panel, 4, 1);
        // Hiding unlinked vertices leaves just a and b, joined by that one arc.
        panel.showVertexWithoutEdge = false;
        panel.updateDisplay();
        assertDrawn(panel, 2, 1);
        panel.minEdgeValue = 0;
        panel.showVertexWithoutEdge = true;
        // With every arc allowed again, a limit of one node leaves a single vertex and so no edge.
        panel.nodesCount = 1;
        panel.updateDisplay();
        assertDrawn(panel, 1, 0);
        // Weights below 1 are laid out too.
        String light = RecordingUI.write(new File(dir.getRoot(), "light.net"), "*Vertices 2\n1 \"a\"\n2 \"b\"\n*Arcs\n1 2 0.5\n").getPath();
        panel.loadGraph(light);
        // The fields persist between draws, so the node limit is restored before the second
        // network is shown.
        panel.nodesCount = 30;
        panel.switchGraph(light);
        assertDrawn(panel, 2, 1);
    }

    @Test
    public void draggingAnEntryMovesItInTheList() throws Exception {
        VisualPanel panel = new VisualPanel();
        // The first JList in the panel, whose model loadGraph leaves to the caller; the paths are
        // added to it by hand.
        JList list = find(panel, JList.class);
        DefaultListModel model = (DefaultListModel) list.getModel();
        for (String name : new String[] {"x.net", "y.net", "z.net"}) {
            String path = net(name);
            panel.loadGraph(path);
            model.addElement(path);
        }
        // setSize gives the list a size so indexToLocation returns points inside it, and all
        // events go through the event thread.
        SwingUtilities.invokeAndWait(() -> {
            list.setSize(200, 300);
            Point first = list.indexToLocation(0);
            Point last = list.indexToLocation(2);
            // Press on x.net at index 0 and drag to index 2: x.net is removed and put back at
            // index 2, so y.net and z.net move up one place.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, first.x + 2, first.y + 2, 1, false));
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_DRAGGED, 0, 0, last.x + 2, last.y + 2, 1, false));
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, last.x + 2, last.y + 2, 1, false));
        });
        assertEquals("y.net", new File((String) model.get(0)).getName());
        assertEquals("z.net", new File((String) model.get(1)).getName());
        assertEquals("x.net", new File((String) model.get(2)).getName());
    }
}
