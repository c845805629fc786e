/*
 * Builds a Swing form with four tabs, each collecting the input and output paths for one kind of
 * conversion, and hands the chosen settings to an Application. The Start button disables itself,
 * calls getConfigData to turn the selected tab's fields into a Config, and passes that Config to
 * app.run. Stop is forwarded to app.stop, and update re-enables Start only while the application
 * reports AppState.IDLE. The Browse buttons only write paths into text fields, so those fields are
 * the whole state that getConfigData reads. setApplication must run before any button or update is
 * used, because app is null until then; main does this before the frame is shown.
 */
package conversion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import library.AppState;
import library.FileChooser;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends MainPanelBase, which receives the window title "Convertor" and supplies chooseFile,
 * fileChooser, showInFrame and the stop hook used below.
 */
public class MainPanel extends MainPanelBase implements UserInterface {

    /**
     * Set only by setApplication; every use (run, stop, getState) dereferences it without a null
     * check.
     */
    private Application app;

    public MainPanel() {
        // Both constructors pass the same title and then run the same init, so they differ only in
        // the JFileChooser handed to the base class.
        super("Convertor");
        init();
    }
    
    /**
     * Same as the no-argument form, but also gives the base class the caller's JFileChooser.
     */
    public MainPanel(JFileChooser fileChooser) {
        super("Convertor", fileChooser);
        init();
    }
    
    private void init() {
        // Components must exist before the caret is moved, since instructionTextArea is created
        // inside initComponents.
        initComponents();
        // Moving the caret to 0 makes the scroll pane show the start of the instructions rather
        // than wherever the caret sits after setText.
        instructionTextArea.setCaretPosition(0);
    }

    /**
     * Builds a fresh Config on each call from whichever tab is selected; fields of the other tabs
     * are read but ignored. For example, with tab 2 selected, PR field "/d/a.pr:/d/b.pr" (Unix),
     * words "dog cat dog" and spinner 3, the result has type NodeTric, two input files, words
     * {cat, dog} and stepCount 3. Returns null only when no tab index from 0 to 3 is selected.
     */
    public Config getConfigData() {
        Config config = new Config();
        // inputPath starts empty, so a blank input field yields an empty list rather than a list
        // holding an empty path.
        config.inputPath = new ArrayList<>();

        // Surrounding spaces are dropped here, so a field holding only spaces counts as blank in
        // the length checks below.
        String nodInputText = nodConvertInField.getText().trim();
        String nodOutputText = nodConvertOutField.getText().trim();

        String linInputText = linConvertInField.getText().trim();
        String linOutputText = linConvertOutField.getText().trim();

        String nodeTricOutputText = nodeTricOutField.getText().trim();

        String netInputText = netCsvInputPathField.getText().trim();
        String netOutputText = netCsvOutputPathField.getText().trim();

        // The case numbers follow the order in which initComponents adds tabs: 0 NODConvert, 1
        // LINConvert, 2 NodeTric, 3 NetToCSV. Reordering or inserting tabs requires renumbering
        // these cases.
        switch (tabbedPane.getSelectedIndex()) {
            case 0:
                // NODConvert
                config.type = ConversionType.NodConvert;
                // A blank input field adds nothing, and a blank output field leaves outputPath as
                // the Config constructor left it; the application receives the Config as is.
                if (nodInputText.trim().length() > 0) {
                    config.inputPath.add(new File(nodInputText.trim()));
                }
                if (nodOutputText.trim().length() > 0) {
                    config.outputPath = new File(nodOutputText.trim());
                }
                break;
            case 1: {
                // LINConvert

                config.type = ConversionType.LinConvert;
                if (linInputText.trim().length() > 0) {
                    config.inputPath.add(new File(linInputText.trim()));
                }
                if (linOutputText.trim().length() > 0) {
                    config.outputPath = new File(linOutputText.trim());
                }

                break;
            }
            case 2: {
                // NodeTric
                config.type = ConversionType.NodeTric;
                // Splits on File.pathSeparator (":" on Unix, ";" on Windows), the same separator
                // nodeTricInButtonActionPerformed uses to join chosen files. Empty pieces, as in
                // "a.pr;;b.pr", are skipped by the length check.
                for (String path : nodeTricInField.getText().split(File.pathSeparator)) {
                    if (path.trim().length() > 0) {
                        config.inputPath.add(new File(path.trim()));
                    }
                }
                // Unlike the other tabs, the output path is set even when the field is blank.
                config.outputPath = new File(nodeTricOutputText.trim());
                // TreeSet keeps the words sorted and drops duplicates, so "dog\ncat dog" becomes
                // {cat, dog}.
                config.words = new TreeSet<String>();
                // Scanner with its default delimiter splits on any whitespace, so words may be
                // separated by spaces, tabs or newlines.
                Scanner sc = new Scanner(focalWordsField.getText());
                while (sc.hasNext()) {
                    config.words.add(sc.next());
                }
                // The cast holds because the spinner model is built from int values in
                // initComponents, so getValue returns an Integer between 1 and 99.
                config.stepCount = (Integer) stepCountSpinner.getValue();
                break;
            }
            case 3:
                // NetToCsv
                if (netCsvNodeRadioButton.isSelected()) {
                    config.type = ConversionType.NetToCsvNode;
                } else {
                    assert netCsvLinkRadioButton.isSelected();
                    config.type = ConversionType.NetToCsvLink;
                }
                if (netInputText.trim().length() > 0) {
                    config.inputPath.add(new File(netInputText.trim()));
                }
                if (netOutputText.trim().length() > 0) {
                    config.outputPath = new File(netOutputText.trim());
                }
                break;
            default:
                assert false;
                return null;
        }
        
        Iterator<File> inputPathItr = config.inputPath.iterator();
        while (inputPathItr.hasNext()) {
            if (inputPathItr.equals("")) {
                inputPathItr.remove();
            }
            inputPathItr.next();
        }
        
        // The returned Config is used once by startButtonActionPerformed.
        return config;
    }

    @Override
    protected void stopAnalyzeActionPerformed() {
        app.stop();
    }

    /**
     * Links the panel to the application it drives; main calls this right after constructing both.
     */
    public void setApplication(Application conversionApp) {
        this.app = conversionApp;
    }

    /**
     * Enables Start exactly when the application state is IDLE, which undoes the eager disable in
     * startButtonActionPerformed once a run has finished.
     */
    public void update() {
        if (app.getState() == AppState.IDLE) {
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All components are created first and configured afterwards, so the layout code below can
        // refer to any of them. The final structure is one scroll pane holding jPanel1, whose
        // BorderLayout puts the tabs in the centre, the instructions on the east side and the
        // Quit/Start bar at the south.
        netToCsvTypeGroup = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        mainPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        nodConvertPanel = new JPanel();
        nodConvertInField = new JTextField();
        nodConvertInButton = new JButton();
        jLabel5 = new JLabel();
        nodConvertOutField = new JTextField();
        nodConvertOutButton = new JButton();
        jLabel6 = new JLabel();
        linConvertPanel = new JPanel();
        linConvertInField = new JTextField();
        linConvertInButton = new JButton();
        jLabel3 = new JLabel();
        linConvertOutField = new JTextField();
        linConvertOutButton = new JButton();
        jLabel4 = new JLabel();
        nodeTricPanel = new JPanel();
        nodeTricInField = new JTextField();
        nodeTricInButton = new JButton();
        jLabel7 = new JLabel();
        jLabel1 = new JLabel();
        stepCountSpinner = new JSpinner();
        jLabel2 = new JLabel();
        jScrollPane3 = new JScrollPane();
        focalWordsField = new JTextArea();
        loadWordsButton = new JButton();
        jLabel8 = new JLabel();
        nodeTricOutField = new JTextField();
        nodeTricOutButton = new JButton();
        netToCsvPanel = new JPanel();
        jLabel9 = new JLabel();
        netCsvInputPathField = new JTextField();
        netCsvInputPathButton = new JButton();
        netCsvNodeRadioButton = new JRadioButton();
        netCsvLinkRadioButton = new JRadioButton();
        jLabel10 = new JLabel();
        netCsvOutputPathField = new JTextField();
        netCsvOutputPathButton = new JButton();
        jScrollPane2 = new JScrollPane();
        instructionTextArea = new JTextArea();
        actionPanel = new JPanel();
        closeButton = new JButton();
        startButton = new JButton();

        // The panel holds only jScrollPane1, so on a small window the whole form scrolls instead
        // of being clipped.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new BorderLayout());

        mainPanel.setOpaque(false);
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // Both simple converter tabs ask for 350 by 200; the NodeTric tab asks for 385 by 300
        // because it holds more rows.
        nodConvertPanel.setPreferredSize(new Dimension(350, 200));

        nodConvertInButton.setText("Browse...");
        nodConvertInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nodConvertInButtonActionPerformed(evt);
            }
        });

        jLabel5.setText("WTG Input File");

        nodConvertOutButton.setText("Browse...");
        nodConvertOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nodConvertOutButtonActionPerformed(evt);
            }
        });

        jLabel6.setText("CSV Output File");

        // Uses the swing-layout GroupLayout: each text field may grow from 245 pixels up to
        // Short.MAX_VALUE while its Browse button keeps its natural width, with a fixed 11-pixel
        // gap between them.
        GroupLayout nodConvertPanelLayout = new GroupLayout(nodConvertPanel);
        nodConvertPanel.setLayout(nodConvertPanelLayout);
        nodConvertPanelLayout.setHorizontalGroup(
            nodConvertPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(nodConvertPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(nodConvertPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, nodConvertPanelLayout.createSequentialGroup()
                        .add(nodConvertInField, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(nodConvertInButton))
                    .add(jLabel5)
                    .add(GroupLayout.TRAILING, nodConvertPanelLayout.createSequentialGroup()
                        .add(nodConvertOutField, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(nodConvertOutButton))
                    .add(jLabel6))
                .addContainerGap())
        );
        // Stacks label, input row, a fixed 36-pixel gap, label and output row; the bottom gap (at
        // least 145) absorbs any extra height.
        nodConvertPanelLayout.setVerticalGroup(
            nodConvertPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(nodConvertPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nodConvertPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(nodConvertInField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(nodConvertInButton))
                .add(36, 36, 36)
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nodConvertPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(nodConvertOutButton)
                    .add(nodConvertOutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(145, Short.MAX_VALUE))
        );

        // Becomes tab index 0, which getConfigData maps to NodConvert.
        tabbedPane.addTab("NODConvert", nodConvertPanel);

        linConvertPanel.setPreferredSize(new Dimension(350, 200));

        linConvertInButton.setText("Browse...");
        linConvertInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                linConvertInButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("PTG Input File");

        linConvertOutButton.setText("Browse...");
        linConvertOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                linConvertOutButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("CSV Output File");

        // Same arrangement as the NODConvert tab, with the PTG input in place of the WTG input.
        GroupLayout linConvertPanelLayout = new GroupLayout(linConvertPanel);
        linConvertPanel.setLayout(linConvertPanelLayout);
        linConvertPanelLayout.setHorizontalGroup(
            linConvertPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(linConvertPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(linConvertPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, linConvertPanelLayout.createSequentialGroup()
                        .add(linConvertInField, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(linConvertInButton))
                    .add(jLabel3)
                    .add(GroupLayout.TRAILING, linConvertPanelLayout.createSequentialGroup()
                        .add(linConvertOutField, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(linConvertOutButton))
                    .add(jLabel4))
                .addContainerGap())
        );
        linConvertPanelLayout.setVerticalGroup(
            linConvertPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(linConvertPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(linConvertPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(linConvertInField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(linConvertInButton))
                .add(36, 36, 36)
                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(linConvertPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(linConvertOutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(linConvertOutButton))
                .addContainerGap(145, Short.MAX_VALUE))
        );

        // Becomes tab index 1, mapped to LinConvert.
        tabbedPane.addTab("LINConvert", linConvertPanel);

        nodeTricPanel.setPreferredSize(new Dimension(385, 300));

        nodeTricInButton.setText("Browse...");
        nodeTricInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nodeTricInButtonActionPerformed(evt);
            }
        });

        jLabel7.setText("PR Input File(s):");

        jLabel1.setText("Focal Word(s):");

        // Initial value 3, minimum 1, maximum 99, step 1; these bounds are the only range check
        // applied to stepCount.
        stepCountSpinner.setModel(new SpinnerNumberModel(3, 1, 99, 1));

        jLabel2.setText("Number of steps:");

        // The words area shows five rows and scrolls beyond them through jScrollPane3.
        focalWordsField.setColumns(10);
        focalWordsField.setRows(5);
        jScrollPane3.setViewportView(focalWordsField);

        loadWordsButton.setText("Add from file...");
        loadWordsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadWordsButtonActionPerformed(evt);
            }
        });

        jLabel8.setText("Output directory:");

        nodeTricOutButton.setText("Browse...");
        nodeTricOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nodeTricOutButtonActionPerformed(evt);
            }
        });

        // The focal words area keeps a fixed width of 198 pixels and the step spinner 74, while
        // the PR input and output fields stretch from 247.
        GroupLayout nodeTricPanelLayout = new GroupLayout(nodeTricPanel);
        nodeTricPanel.setLayout(nodeTricPanelLayout);
        nodeTricPanelLayout.setHorizontalGroup(
            nodeTricPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(nodeTricPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(nodeTricPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(GroupLayout.TRAILING, nodeTricPanelLayout.createSequentialGroup()
                        .add(nodeTricInField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(nodeTricInButton)
                        .addContainerGap())
                    .add(nodeTricPanelLayout.createSequentialGroup()
                        .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(loadWordsButton)
                        .addContainerGap())
                    .add(nodeTricPanelLayout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(stepCountSpinner, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                    .add(nodeTricPanelLayout.createSequentialGroup()
                        .add(jLabel1)
                        .addContainerGap(285, Short.MAX_VALUE))
                    .add(jLabel8)
                    .add(GroupLayout.TRAILING, nodeTricPanelLayout.createSequentialGroup()
                        .add(nodeTricOutField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(nodeTricOutButton)
                        .addContainerGap())))
        );
        // Rows run top to bottom as PR input, focal words beside the load button, step count, then
        // output directory; the trailing gap takes extra height.
        nodeTricPanelLayout.setVerticalGroup(
            nodeTricPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(nodeTricPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nodeTricPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(nodeTricInField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(nodeTricInButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nodeTricPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(nodeTricPanelLayout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(loadWordsButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nodeTricPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(stepCountSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel8, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(nodeTricPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(nodeTricOutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(nodeTricOutButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Becomes tab index 2, mapped to NodeTric.
        tabbedPane.addTab("NodeTric", nodeTricPanel);

        jLabel9.setText("Net Input File");

        netCsvInputPathButton.setText("Browse...");
        netCsvInputPathButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                netCsvInputPathButtonActionPerformed(evt);
            }
        });

        // Adding both radio buttons to one ButtonGroup makes them mutually exclusive, which the
        // else branch in getConfigData depends on.
        netToCsvTypeGroup.add(netCsvNodeRadioButton);
        netCsvNodeRadioButton.setSelected(true);
        netCsvNodeRadioButton.setText("Nodes");

        netToCsvTypeGroup.add(netCsvLinkRadioButton);
        netCsvLinkRadioButton.setText("Links");

        jLabel10.setText("CSV Output File");

        netCsvOutputPathButton.setText("Browse...");
        netCsvOutputPathButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                netCsvOutputPathButtonActionPerformed(evt);
            }
        });

        GroupLayout netToCsvPanelLayout = new GroupLayout(netToCsvPanel);
        netToCsvPanel.setLayout(netToCsvPanelLayout);
        // Both path fields share one column and both buttons another, 9 pixels apart, so the two
        // rows line up.
        netToCsvPanelLayout.setHorizontalGroup(
            netToCsvPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(netToCsvPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(netToCsvPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(netToCsvPanelLayout.createSequentialGroup()
                        .add(netToCsvPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel9)
                            .add(netToCsvPanelLayout.createSequentialGroup()
                                .add(netCsvNodeRadioButton)
                                .add(18, 18, 18)
                                .add(netCsvLinkRadioButton))
                            .add(netCsvInputPathField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .add(netCsvOutputPathField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                        .add(9, 9, 9)
                        .add(netToCsvPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(netCsvInputPathButton)
                            .add(netCsvOutputPathButton)))
                    .add(jLabel10))
                .addContainerGap())
        );
        netToCsvPanelLayout.setVerticalGroup(
            netToCsvPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(netToCsvPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(netToCsvPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(netCsvInputPathButton)
                    .add(netCsvInputPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jLabel10)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(netToCsvPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(netCsvOutputPathButton)
                    .add(netCsvOutputPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(netToCsvPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(netCsvNodeRadioButton)
                    .add(netCsvLinkRadioButton))
                .addContainerGap(120, Short.MAX_VALUE))
        );

        // Becomes tab index 3, mapped to NetToCsvNode or NetToCsvLink by the radio buttons.
        tabbedPane.addTab("NetToCSV", netToCsvPanel);

        mainPanel.add(tabbedPane);

        jPanel1.add(mainPanel, BorderLayout.CENTER);

        jScrollPane2.setPreferredSize(new Dimension(165, 300));

        // Read-only text wrapped at word boundaries, shown beside the tabs in a 165-pixel-wide
        // scroll pane.
        instructionTextArea.setEditable(false);
        instructionTextArea.setLineWrap(true);
        instructionTextArea.setText("NODConvert:\nCreates CSV file equivalent to WTG input file.\n\nLINConvert:\nCreates CSV file equivalent to PTG input file.\n\nNodeTric:\nGiven single focal word, analizes a PR file to locate all links of nodes up to 5 steps away from the focal node. Outputs to a .net file according to Pajek convention.");
        instructionTextArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(instructionTextArea);

        jPanel1.add(jScrollPane2, BorderLayout.EAST);

        // The 412-pixel minimum leading gap in this bar pushes Quit and Start to the right edge.
        actionPanel.setPreferredSize(new Dimension(300, 64));

        closeButton.setText("Quit");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        startButton.setText("Start");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        GroupLayout actionPanelLayout = new GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(412, Short.MAX_VALUE)
                .add(closeButton)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(startButton)
                .addContainerGap())
        );
        actionPanelLayout.setVerticalGroup(
            actionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(actionPanelLayout.createSequentialGroup()
                .addContainerGap(18, Short.MAX_VALUE)
                .add(actionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(startButton)
                    .add(closeButton))
                .addContainerGap())
        );

        jPanel1.add(actionPanel, BorderLayout.SOUTH);

        // jPanel1 is wrapped in jScrollPane1 only after all its children are added.
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1);
    }

    private void linConvertInButtonActionPerformed(ActionEvent evt) //GEN-FIRST:event_linConvertInButtonActionPerformed
    {//GEN-HEADEREND:event_linConvertInButtonActionPerformed
        // The inherited chooseFile result replaces the field text only when it is not null;
        // otherwise the field keeps what it had.
        String file = chooseFile("Select PTG file", FileKind.PTG);

        if (file != null) {
            linConvertInField.setText(file);
        }
    }//GEN-LAST:event_linConvertInButtonActionPerformed

    private void linConvertOutButtonActionPerformed(ActionEvent evt) //GEN-FIRST:event_linConvertOutButtonActionPerformed
    {//GEN-HEADEREND:event_linConvertOutButtonActionPerformed
        // The same CSV output chooser is used for the LINConvert, NODConvert and NetToCSV output
        // fields.
        String file = chooseFile("Select output file", FileKind.CSV);

        if (file != null) {
            linConvertOutField.setText(file);
        }
    }//GEN-LAST:event_linConvertOutButtonActionPerformed

    private void startButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_startButtonActionPerformed
        // Disabling first keeps a second click from starting another run while this one is in
        // progress; update turns the button back on.
        startButton.setEnabled(false);
        // Config is built from the fields at the moment of the click, so edits made after that do
        // not affect this run.
        Config config = getConfigData();
        app.run(config);
    }//GEN-LAST:event_startButtonActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Ends the whole JVM immediately, without asking the application to stop a running
        // conversion first.
        System.exit(0);
    }//GEN-LAST:event_closeButtonActionPerformed

    private void nodConvertInButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nodConvertInButtonActionPerformed
        // Fills the NODConvert input field; like the other single-file handlers, a null choice
        // changes nothing.
        String file = chooseFile("Select WTG file", FileKind.WTG);

        if (file != null) {
            nodConvertInField.setText(file);
        }
    }//GEN-LAST:event_nodConvertInButtonActionPerformed

    private void nodConvertOutButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nodConvertOutButtonActionPerformed
        String file = chooseFile("Select output file", FileKind.CSV);

        if (file != null) {
            nodConvertOutField.setText(file);
        }
    }//GEN-LAST:event_nodConvertOutButtonActionPerformed

    private void nodeTricInButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nodeTricInButtonActionPerformed
        // Allows several PR files at once; a null or empty result leaves both NodeTric fields
        // untouched.
        String[] paths = FileChooser.chooseFiles("Select PR file(s)", fileChooser, this, FileKind.PR);

        if (paths != null && paths.length > 0) {
            // Joins the paths with a leading separator and then strips the first character. For
            // example ["/d/a.pr", "/d/b.pr"] on Unix gives ":/d/a.pr:/d/b.pr" and then
            // "/d/a.pr:/d/b.pr". The length check above keeps substring(1) from running on an
            // empty string.
            String pathSequence = "";
            for (String path : paths) {
                pathSequence += File.pathSeparator + path;
            }
            pathSequence = pathSequence.substring(1);
            nodeTricInField.setText(pathSequence);

            try {
                // Proposes the folder of the first chosen file as the output directory; when no
                // parent directory can be read, the output field keeps its previous text.
                File dir = new File(paths[0]).getParentFile();
                nodeTricOutField.setText(dir.getAbsolutePath());
            } catch (Exception ex) {
            }
        }
    }//GEN-LAST:event_nodeTricInButtonActionPerformed

    private void netCsvInputPathButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_netCsvInputPathButtonActionPerformed
        // Fills the NetToCSV input field with a file of kind NET.
        String file = chooseFile("Select input file", FileKind.NET);

        if (file != null) {
            netCsvInputPathField.setText(file);
        }
    }//GEN-LAST:event_netCsvInputPathButtonActionPerformed

    private void netCsvOutputPathButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_netCsvOutputPathButtonActionPerformed
        String file = chooseFile("Select output file", FileKind.CSV);

        if (file != null) {
            netCsvOutputPathField.setText(file);
        }
    }//GEN-LAST:event_netCsvOutputPathButtonActionPerformed

    private void loadWordsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadWordsButtonActionPerformed
        try {
            // Appends each whitespace-separated token of the chosen list file to the words area,
            // one per line, keeping whatever was already typed.
            String file = chooseFile("Select focal words", FileKind.LIST);
            if (file != null) {
                Scanner sc = new Scanner(new File(file));
                String orgText = focalWordsField.getText();
                // Adds a newline when the existing text is non-empty and lacks one, so the first
                // loaded word does not run into the last typed word. For example "dog" plus a file
                // holding "cat bird" becomes "dog\ncat\nbird\n".
                if (!orgText.endsWith("\n") && orgText.length() != 0) {
                    focalWordsField.append("\n");
                }
                while (sc.hasNext()) {
                    focalWordsField.append(sc.next() + "\n");
                }
                // Closes the Scanner and with it the underlying file once all tokens are read.
                sc.close();
            }
        } catch (IOException ex) {
        }
    }//GEN-LAST:event_loadWordsButtonActionPerformed

    private void nodeTricOutButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nodeTricOutButtonActionPerformed
        // Directory rather than file selection, since NodeTric writes to an output folder; a null
        // result keeps the current text.
        String path = FileChooser.chooseDirectory("Select directory", fileChooser, this);
        if (path != null) {
            nodeTricOutField.setText(path);
        }
    }//GEN-LAST:event_nodeTricOutButtonActionPerformed
    // Variables declaration - do not modify
    private JPanel actionPanel;
    private JButton closeButton;
    /**
     * Free text holding focal words; getConfigData splits it on whitespace.
     */
    private JTextArea focalWordsField;
    /**
     * Read-only help text filled once in initComponents.
     */
    private JTextArea instructionTextArea;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JButton linConvertInButton;
    private JTextField linConvertInField;
    private JButton linConvertOutButton;
    private JTextField linConvertOutField;
    private JPanel linConvertPanel;
    private JButton loadWordsButton;
    private JPanel mainPanel;
    private JButton netCsvInputPathButton;
    /**
     * Holds one NET input path for the NetToCSV tab.
     */
    private JTextField netCsvInputPathField;
    private JRadioButton netCsvLinkRadioButton;
    private JRadioButton netCsvNodeRadioButton;
    private JButton netCsvOutputPathButton;
    private JTextField netCsvOutputPathField;
    private JPanel netToCsvPanel;
    /**
     * Groups the Nodes and Links radio buttons so that only one can be selected.
     */
    private ButtonGroup netToCsvTypeGroup;
    private JButton nodConvertInButton;
    private JTextField nodConvertInField;
    private JButton nodConvertOutButton;
    private JTextField nodConvertOutField;
    private JPanel nodConvertPanel;
    private JButton nodeTricInButton;
    /**
     * Holds one or more PR paths joined by File.pathSeparator, in the same format getConfigData
     * splits.
     */
    private JTextField nodeTricInField;
    private JButton nodeTricOutButton;
    /**
     * Holds the NodeTric output directory, set either by its own Browse button or from the first
     * chosen PR file.
     */
    private JTextField nodeTricOutField;
    private JPanel nodeTricPanel;
    /**
     * Enabled only while the application is IDLE, as maintained by update and
     * startButtonActionPerformed.
     */
    private JButton startButton;
    /**
     * Supplies stepCount for NodeTric, limited to 1 through 99 by its model.
     */
    private JSpinner stepCountSpinner;
    /**
     * Its selected index decides which conversion getConfigData builds.
     */
    private JTabbedPane tabbedPane;
    // End of variables declaration//GEN-END:variables

    /**
     * Starts Convertor: a window with the panel and its application.
     */
    public static void main(String args[]) {
        // Builds and shows the form on the Swing event dispatch thread, where Swing components are
        // meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                MainPanel panel = new MainPanel();
                // The Application receives the panel and the panel receives the Application before
                // the frame is shown, so app is set before any button can be clicked.
                panel.setApplication(new Application(panel));
                // Displays the panel in a window through the inherited showInFrame.
                panel.showInFrame();
            }
        });
    }
}
