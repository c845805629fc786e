/*
 * Keeps a list of network file paths and drives the shared VisualPanel from it. Adding files loads
 * each one and appends its path, selecting an entry switches the panel to that graph, and removing
 * entries drops a graph once no entry names it. Play steps the selection down the list on a Swing
 * timer and disables editing until stopPlaying restores it.
 */
package daldatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import library.FileChooser;
import library.FileKind;

public class NetworkListPanel extends JPanel implements ListSelectionListener, ActionListener {

    private VisualPanel vp;
    private JFileChooser fileChooser;
    private Timer playTimer;
    /**
     * Milliseconds between automatic steps; the timer reports to this panel's actionPerformed.
     */
    private static final int timerMsDelay = 2200;

    public NetworkListPanel(VisualPanel vp, JFileChooser fileChooser) {
        this.vp = vp;
        this.fileChooser = fileChooser;
        playTimer = new Timer(timerMsDelay, this);
        initComponents();
        graphList.addListSelectionListener(this);
        ReorderListener orderListener = new ReorderListener(graphList);
        graphList.addMouseListener(orderListener);
        graphList.addMouseMotionListener(orderListener);
        // Runs after initComponents, so it replaces the single-selection mode set there and lets
        // Remove act on several entries.
        graphList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public void valueChanged(ListSelectionEvent event) {
        // With several entries selected this is the lowest-index one; it is null when the
        // selection becomes empty, such as after removing entries, and then nothing is switched.
        String path = (String) graphList.getSelectedValue();
        if (path != null) {
            graphList.setSelectedValue(path, true);
            this.vp.switchGraph(path);
        }
    }

    /**
     * handle timer event
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == playTimer) {
            int currentIndex = this.graphList.getSelectedIndex();
            // Stops on an empty selection (index -1) or at the last entry: with 3 entries and
            // index 2 selected, 2 + 1 is not below 3, so playback ends instead of advancing. Each
            // step's selection change reaches valueChanged, which switches the graph.
            if (currentIndex >= 0 && currentIndex + 1 < this.graphList.getModel().getSize()) {
                this.graphList.setSelectedIndex(currentIndex + 1);
            } else {
                stopPlaying();
            }
        } else {
            assert false;
        }
    }

    private void startPlaying() {
        // Starts from the first entry; on an empty list nothing is selected, so the first tick
        // finds index -1 and stops playback.
        this.graphList.setSelectedIndex(0);
        this.addNetworkButton.setEnabled(false);
        this.removeNetworkButton.setEnabled(false);
        this.graphList.setEnabled(false);
        this.playNetworkButton.setSelected(true);
        this.playTimer.start();
    }

    private void stopPlaying() {
        this.addNetworkButton.setEnabled(true);
        this.removeNetworkButton.setEnabled(true);
        this.graphList.setEnabled(true);
        // Pops the toggle back up when playback ends on its own at the last entry.
        this.playNetworkButton.setSelected(false);
        this.playTimer.stop();
    }

    // This method is called from within the constructor to
    // initialize the form.
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jScrollPane = new JScrollPane();
        graphList = new JList();
        jLabel = new JLabel();
        addNetworkButton = new JButton();
        removeNetworkButton = new JButton();
        playNetworkButton = new JToggleButton();

        graphList.setModel(new DefaultListModel<String>());
        graphList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane.setViewportView(graphList);

        jLabel.setText("Networks");

        addNetworkButton.setText("Add");
        addNetworkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addNetworkButtonActionPerformed(evt);
            }
        });

        removeNetworkButton.setText("Remove");
        removeNetworkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                removeNetworkButtonActionPerformed(evt);
            }
        });

        playNetworkButton.setText("Play / Stop");
        playNetworkButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                playNetworkButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(jLabel).add(jScrollPane, 0, 0, Short.MAX_VALUE).add(layout.createSequentialGroup().add(addNetworkButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(removeNetworkButton)).add(playNetworkButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(jLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE, false).add(addNetworkButton).add(removeNetworkButton)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(playNetworkButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
    }

    // Variables declaration
    private JButton addNetworkButton;
    private JList graphList;
    private JLabel jLabel;
    private JScrollPane jScrollPane;
    private JToggleButton playNetworkButton;
    private JButton removeNetworkButton;
    // End of variables declaration

    private void addNetworkButtonActionPerformed(ActionEvent evt) {
        try {
            // A null or empty result means no file was chosen, and the handler does nothing.
            String[] paths = FileChooser.chooseFiles("Pick graph", this.fileChooser, this, FileKind.NET);
            if (paths != null && paths.length > 0) {
                DefaultListModel model = (DefaultListModel) this.graphList.getModel();
                for (String path : paths) {
                    // Each file is loaded before its path is listed, so a load that throws ends
                    // the loop with only the earlier files listed and reports the error below.
                    this.vp.loadGraph(path);
                    model.addElement(path);
                }
                // The last chosen file becomes the one shown and selected.
                String path = paths[paths.length - 1];
                this.vp.switchGraph(path);
                this.graphList.setSelectedValue(path, true);
                // The spare scroll bar only carries the real bar's maximum over; the real bar is
                // then set to it, which scrolls the list fully right.
                JScrollBar jb = this.jScrollPane.createHorizontalScrollBar();
                jb.setMaximum(this.jScrollPane.getHorizontalScrollBar().getMaximum());
                this.jScrollPane.getHorizontalScrollBar().setValue(jb.getMaximum());
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException messages are shown to the user as they are; any other
            // failure is printed and given a generic error.
            JOptionPane.showMessageDialog(this, e.getMessage(),
                    "Warning", JOptionPane.WARNING_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Failed to load network.",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void removeNetworkButtonActionPerformed(ActionEvent evt) {
        // Values and indices come back in the same ascending order, so selectedPaths[i] is the
        // entry at selectedIndices[i].
        Object[] selectedPaths = this.graphList.getSelectedValues();
        int[] selectedIndices = this.graphList.getSelectedIndices();
        if (selectedIndices.length > 0) {
            DefaultListModel model = (DefaultListModel) this.graphList.getModel();
            // Removing from the highest index down keeps the lower indices valid: with entries 1
            // and 3 selected, removing 1 first would shift the old entry 3 to index 2.
            for (int i = selectedIndices.length - 1; i >= 0; i--) {
                model.removeElementAt(selectedIndices[i]);
                String path = (String) selectedPaths[i];
                // The same path may be listed more than once, so the graph is dropped from the
                // panel only when its last entry goes.
                if (!model.contains(path)) {
                    this.vp.removeNetwork(path);
                }
            }
        }
    }

    private void playNetworkButtonActionPerformed(ActionEvent evt) {
        // The timer's running state, not the toggle button's, decides whether this click starts or
        // stops playback.
        if (this.playTimer.isRunning()) {
            this.stopPlaying();
        } else {
            this.startPlaying();
        }
    }
}
