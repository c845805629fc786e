/*
 * A Swing form that collects the settings for a Z-Test run and starts the run. It has three tabs,
 * one each for WRD, PR and NET input files. Each tab holds two input path fields and one output
 * path field, each with its own Browse button. Start turns the selected tab into a ZTConfig
 * through getConfigData and passes it to the ZTApplication set by setApplication. That application
 * must be set before Start, update or stop are used. update then keeps the Start button and the
 * progress display in step with the application's state.
 */
package ztest;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import library.AppState;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This panel is handed to ZTApplication as its UserInterface (see main), so the application can
 * report rejected settings back through showError.
 */
public class MainPanel extends MainPanelBase implements UserInterface {
    /**
     * Null until setApplication runs. startButtonActionPerformed, update and
     * stopAnalyzeActionPerformed all dereference it, so none of them can run before it is set.
     */
    private ZTApplication app;

    /**
     * Passes only the title to the base, with no JFileChooser. The caret reset below repeats the
     * one init already performs.
     */
    public MainPanel() {
        super("Z-Test");
        init();
        instructionTextArea.setCaretPosition(0);
    }

    /**
     * Lets the caller supply the JFileChooser that the base class receives, instead of building
     * the panel from the title alone.
     */
    public MainPanel(JFileChooser jfc) {
        super("Z-Test", jfc);
        init();
    }

    /**
     * Both constructors call this. Every component field stays null until initComponents has run
     * here.
     */
    public void init() {
        initComponents();
        // scroll the instructions back to the beginning of the text
        instructionTextArea.setCaretPosition(0);
    }

    /**
     * Builds a config from whichever tab is selected, reading only that tab's three fields. The
     * case numbers must match the order in which initComponents adds the tabs: Word first, then
     * Pair, then NodeTric Nets. For example, with tab 1 selected and fields "  a.pr ", "" and
     * "out.txt", the result is type Pair, input1Path a.pr, input2Path null and outputPath out.txt.
     */
    public ZTConfig getConfigData() {
        ZTConfig c = new ZTConfig();
        String file1, file2, file3;
        switch (tabbedPane.getSelectedIndex()) {
            case 0 ->  {
                c.type = ZTestType.Word;
                file1 = ztWordWrd1Field.getText();
                file2 = ztWordWrd2Field.getText();
                file3 = ztWordOutField.getText();
            }
            case 1 ->  {
                c.type = ZTestType.Pair;
                file1 = ztPairPr1Field.getText();
                file2 = ztPairPr2Field.getText();
                file3 = ztPairOutField.getText();
            }
            case 2 -> {
                c.type = ZTestType.PairNet;
                file1 = ztPairNet1Field.getText();
                file2 = ztPairNet2Field.getText();
                file3 = ztPairNetOutField.getText();
            }
            // getSelectedIndex returns -1 when no tab is selected. With exactly three tabs added,
            // that is the only value that reaches here, and the caller then receives null instead
            // of a config.
            default -> {
                return null;
            }
        }

        // Trimming for both the test and the File means surrounding spaces never become part of a
        // path. A blank or whitespace-only field becomes null, which ZTApplication.checkConfig
        // reports as a missing file.
        if (file1.trim().length() > 0)
            c.input1Path = new File(file1.trim());
        else
            c.input1Path = null;

        if (file2.trim().length() > 0)
            c.input2Path = new File(file2.trim());
        else
            c.input2Path = null;

        if (file3.trim().length() > 0)
            c.outputPath = new File(file3.trim());
        else
            c.outputPath = null;
        // The returned object is new on every call, so later edits to the fields do not change a
        // config that has already been handed over.
        return c;
    }

    /**
     * Creates the form's components and lays them out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any is configured, because the group layouts below
        // refer to several components at once. The three tab panels share one structure: a heading
        // label, two rows of label, field and Browse button, then an output label and an output
        // row.
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        mainPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        zTestWordPanel = new JPanel();
        ztWordWrd1Field = new JTextField();
        ztWordWrd1Button = new JButton();
        jLabel3 = new JLabel();
        ztWordWrd2Field = new JTextField();
        ztWordWrd2Button = new JButton();
        ztWordOutField = new JTextField();
        ztWordOutButton = new JButton();
        jLabel4 = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        zTestPairPanel = new JPanel();
        ztPairPr1Field = new JTextField();
        ztPairPr1Button = new JButton();
        jLabel5 = new JLabel();
        ztPairPr2Field = new JTextField();
        ztPairPr2Button = new JButton();
        ztPairOutField = new JTextField();
        ztPairOutButton = new JButton();
        jLabel6 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        zTestPairNetPanel = new JPanel();
        ztPairNet1Field = new JTextField();
        ztPairNet1Button = new JButton();
        jLabel7 = new JLabel();
        ztPairNet2Field = new JTextField();
        ztPairNet2Button1 = new JButton();
        ztPairNetOutField = new JTextField();
        ztPairNetOutButton1 = new JButton();
        jLabel8 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jScrollPane2 = new JScrollPane();
        instructionTextArea = new JTextArea();
        actionPanel = new JPanel();
        closeButton = new JButton();
        startButton = new JButton();

        // The nesting is as follows. jPanel1 uses a BorderLayout, with the tabs in the centre, the
        // instructions at the line end and the buttons at the bottom. jPanel1 itself sits inside
        // jScrollPane1, so a window smaller than the form scrolls instead of clipping it.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new BorderLayout());

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        // The tab panels each ask for 350 by 200 pixels, and so does each of the two tab panels
        // below.
        zTestWordPanel.setPreferredSize(new Dimension(350, 200));

        ztWordWrd1Button.setText("Browse...");
        // Each anonymous listener only forwards to a private handler further down, which keeps the
        // file-selection logic out of the layout code.
        ztWordWrd1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztWordWrd1ButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("WRD Files");

        ztWordWrd2Button.setText("Browse...");
        ztWordWrd2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztWordWrd2ButtonActionPerformed(evt);
            }
        });

        ztWordOutButton.setText("Browse...");
        ztWordOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztWordOutButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("Output File");

        jLabel1.setText("Group 1:");

        jLabel2.setText("Group 2:");

        // This GroupLayout comes from org.jdesktop.layout, whose API uses add and LEADING instead
        // of the javax.swing.GroupLayout names. In the horizontal layout the Group labels form one
        // column. Each input field starts at a preferred width of 138 and may stretch without
        // limit, with an 11-pixel gap before its button. The output row has no label in front of
        // it, so its field takes the full width at a preferred 202.
        GroupLayout zTestWordPanelLayout = new GroupLayout(zTestWordPanel);
        zTestWordPanel.setLayout(zTestWordPanelLayout);
        zTestWordPanelLayout.setHorizontalGroup(
            zTestWordPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(zTestWordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(zTestWordPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(zTestWordPanelLayout.createSequentialGroup()
                        .add(zTestWordPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(zTestWordPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, zTestWordPanelLayout.createSequentialGroup()
                                .add(ztWordWrd2Field, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(ztWordWrd2Button))
                            .add(zTestWordPanelLayout.createSequentialGroup()
                                .add(ztWordWrd1Field, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(ztWordWrd1Button))))
                    .add(GroupLayout.TRAILING, zTestWordPanelLayout.createSequentialGroup()
                        .add(ztWordOutField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(ztWordOutButton))
                    .add(jLabel4))
                .addContainerGap())
        );
        // Vertically, the headings are fixed at 15 pixels high, and each row aligns its label,
        // field and button on the text baseline. An 18-pixel gap separates the inputs from the
        // output section. The final container gap prefers 126 pixels and is unbounded, so it
        // absorbs any extra height below the rows.
        zTestWordPanelLayout.setVerticalGroup(
            zTestWordPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(zTestWordPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestWordPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztWordWrd1Button)
                    .add(jLabel1)
                    .add(ztWordWrd1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestWordPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztWordWrd2Button)
                    .add(ztWordWrd2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .add(18, 18, 18)
                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestWordPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztWordOutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ztWordOutButton))
                .addContainerGap(126, Short.MAX_VALUE))
        );

        // Added first, so this tab is index 0, which getConfigData maps to ZTestType.Word.
        tabbedPane.addTab("Z-Test Word", zTestWordPanel);

        // The Pair tab repeats the Word tab's structure and sizes with its own components.
        zTestPairPanel.setPreferredSize(new Dimension(350, 200));

        ztPairPr1Button.setText("Browse...");
        ztPairPr1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztPairPr1ButtonActionPerformed(evt);
            }
        });

        jLabel5.setText("PR Files");

        ztPairPr2Button.setText("Browse...");
        ztPairPr2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztPairPr2ButtonActionPerformed(evt);
            }
        });

        ztPairOutButton.setText("Browse...");
        ztPairOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztPairOutButtonActionPerformed(evt);
            }
        });

        jLabel6.setText("Output File");

        jLabel9.setText("Group 1:");

        jLabel10.setText("Group 2:");

        GroupLayout zTestPairPanelLayout = new GroupLayout(zTestPairPanel);
        zTestPairPanel.setLayout(zTestPairPanelLayout);
        zTestPairPanelLayout.setHorizontalGroup(
            zTestPairPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(zTestPairPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(zTestPairPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(GroupLayout.TRAILING, zTestPairPanelLayout.createSequentialGroup()
                        .add(zTestPairPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel9)
                            .add(jLabel10))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(zTestPairPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, zTestPairPanelLayout.createSequentialGroup()
                                .add(ztPairPr2Field, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(ztPairPr2Button))
                            .add(GroupLayout.TRAILING, zTestPairPanelLayout.createSequentialGroup()
                                .add(ztPairPr1Field, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(ztPairPr1Button))))
                    .add(GroupLayout.TRAILING, zTestPairPanelLayout.createSequentialGroup()
                        .add(ztPairOutField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(ztPairOutButton))
                    .add(jLabel6))
                .addContainerGap())
        );
        zTestPairPanelLayout.setVerticalGroup(
            zTestPairPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(zTestPairPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestPairPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztPairPr1Button)
                    .add(jLabel9)
                    .add(ztPairPr1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestPairPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztPairPr2Button)
                    .add(ztPairPr2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .add(18, 18, 18)
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestPairPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztPairOutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ztPairOutButton))
                .addContainerGap(126, Short.MAX_VALUE))
        );

        // Second tab, index 1, maps to ZTestType.Pair.
        tabbedPane.addTab("Z-Test Pair", zTestPairPanel);

        // The NodeTric Nets tab uses the same structure again, with the NET file kind.
        zTestPairNetPanel.setPreferredSize(new Dimension(350, 200));

        ztPairNet1Button.setText("Browse...");
        ztPairNet1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztPairNet1ButtonActionPerformed(evt);
            }
        });

        jLabel7.setText("NET Files");

        ztPairNet2Button1.setText("Browse...");
        ztPairNet2Button1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztPairNet2Button1ActionPerformed(evt);
            }
        });

        ztPairNetOutButton1.setText("Browse...");
        ztPairNetOutButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ztPairNetOutButton1ActionPerformed(evt);
            }
        });

        jLabel8.setText("Output File");

        jLabel11.setText("Group 1:");

        jLabel12.setText("Group 2:");

        GroupLayout zTestPairNetPanelLayout = new GroupLayout(zTestPairNetPanel);
        zTestPairNetPanel.setLayout(zTestPairNetPanelLayout);
        zTestPairNetPanelLayout.setHorizontalGroup(
            zTestPairNetPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(zTestPairNetPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(zTestPairNetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(GroupLayout.TRAILING, zTestPairNetPanelLayout.createSequentialGroup()
                        .add(zTestPairNetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel11)
                            .add(jLabel12))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(zTestPairNetPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, zTestPairNetPanelLayout.createSequentialGroup()
                                .add(ztPairNet2Field, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(ztPairNet2Button1))
                            .add(GroupLayout.TRAILING, zTestPairNetPanelLayout.createSequentialGroup()
                                .add(ztPairNet1Field, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(ztPairNet1Button))))
                    .add(GroupLayout.TRAILING, zTestPairNetPanelLayout.createSequentialGroup()
                        .add(ztPairNetOutField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(ztPairNetOutButton1))
                    .add(jLabel8))
                .addContainerGap())
        );
        zTestPairNetPanelLayout.setVerticalGroup(
            zTestPairNetPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(zTestPairNetPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestPairNetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztPairNet1Button)
                    .add(jLabel11)
                    .add(ztPairNet1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestPairNetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztPairNet2Button1)
                    .add(ztPairNet2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12))
                .add(18, 18, 18)
                .add(jLabel8, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(zTestPairNetPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(ztPairNetOutField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ztPairNetOutButton1))
                .addContainerGap(126, Short.MAX_VALUE))
        );

        // Third tab, index 2, maps to ZTestType.PairNet.
        tabbedPane.addTab("Z-Test NodeTric Nets Pairs", zTestPairNetPanel);

        mainPanel.add(tabbedPane);

        jPanel1.add(mainPanel, BorderLayout.CENTER);

        // The instructions column prefers 165 by 300 pixels at the right of the form.
        jScrollPane2.setPreferredSize(new Dimension(165, 300));

        // Read-only help text, wrapped at word boundaries so the narrow column needs no horizontal
        // scrolling.
        instructionTextArea.setEditable(false);
        instructionTextArea.setLineWrap(true);
        instructionTextArea.setText("Z-Test Word:\nPerform statistics calculations on two WRD files. \n\nZ-Test Pair:\nPerform statistics calculations on two PR files.\n\nZ-Test NodeTric Nets Pairs:\nSame as Z-Test Pair, but works on Net files.\n\nYou can import output file to spreadsheet (e.g. Excel) to sort the file by Z-Score or Chi Square. Use \"fixed width\" data format.");
        instructionTextArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(instructionTextArea);

        jPanel1.add(jScrollPane2, BorderLayout.LINE_END);

        // The button strip prefers 400 by 64 pixels at the bottom of the form.
        actionPanel.setPreferredSize(new Dimension(400, 64));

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
        // The leading container gap prefers 369 pixels and can grow, which pushes Quit and then
        // Start against the right edge.
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(369, Short.MAX_VALUE)
                .add(closeButton)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(startButton)
                .addContainerGap())
        );
        // The growable gap above the buttons keeps them at the bottom of the strip, aligned on
        // their text baseline.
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

        // Only jPanel1 goes into the scroll pane. The scroll pane is then the sole child of this
        // panel's horizontal BoxLayout.
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1);
    }

    /**
     * Browse handler for the first WRD field. It asks the base class's chooseFile for a WRD file.
     * A null result leaves whatever text the field already holds.
     */
    private void ztWordWrd1ButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select WRD file", FileKind.WRD);
        if (file == null)
            return;

        ztWordWrd1Field.setText(file);
    }

    /**
     * Same as the handler above, for the second WRD field.
     */
    private void ztWordWrd2ButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select WRD file", FileKind.WRD);
        if (file == null)
            return;
        ztWordWrd2Field.setText(file);
    }

    /**
     * The output chooser passes no FileKind, unlike the input choosers, and fills the Word tab's
     * output field.
     */
    private void ztWordOutButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select output file");
        if (file == null)
            return;
        ztWordOutField.setText(file);
    }

    /**
     * Start is disabled before the run begins so it cannot be clicked again. update re-enables it
     * once the application reports IDLE. The config is passed to run as built, including null when
     * no tab is selected.
     */
    private void startButtonActionPerformed(ActionEvent evt) {
        startButton.setEnabled(false);
        ZTConfig config = getConfigData();
        app.run(config);
    }

    /**
     * Ends the whole JVM at once. Unlike stopAnalyzeActionPerformed, it does not call app.stop
     * first.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Fills the first PR field. A null from chooseFile leaves the field unchanged.
     */
    private void ztPairPr1ButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select PR file", FileKind.PR);
        if (file == null)
            return;

        ztPairPr1Field.setText(file);
    }

    /**
     * Fills the second PR field in the same way.
     */
    private void ztPairPr2ButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select PR file", FileKind.PR);
        if (file == null)
            return;
        ztPairPr2Field.setText(file);
    }

    /**
     * Output chooser for the Pair tab, with no file kind given.
     */
    private void ztPairOutButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select output file");
        if (file == null)
            return;
        ztPairOutField.setText(file);
    }

    /**
     * Fills the first NET field. A null from chooseFile leaves the field unchanged.
     */
    private void ztPairNet1ButtonActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select Net file", FileKind.NET);
        if (file == null)
            return;

        ztPairNet1Field.setText(file);
    }

    /**
     * Fills the second NET field in the same way.
     */
    private void ztPairNet2Button1ActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select Net file", FileKind.NET);
        if (file == null)
            return;
        ztPairNet2Field.setText(file);
    }

    /**
     * Output chooser for the NodeTric Nets tab, with no file kind given.
     */
    private void ztPairNetOutButton1ActionPerformed(ActionEvent evt) {
        String file = chooseFile("Select output file");
        if (file == null)
            return;
        ztPairNetOutField.setText(file);
    }

    /**
     * These component fields are all assigned in initComponents and are null before it runs.
     */
    private JPanel actionPanel;
    private JButton closeButton;
    private JTextArea instructionTextArea;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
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
    private JPanel mainPanel;
    private JButton startButton;
    private JTabbedPane tabbedPane;
    private JPanel zTestPairNetPanel;
    private JPanel zTestPairPanel;
    private JPanel zTestWordPanel;
    private JButton ztPairNet1Button;
    private JTextField ztPairNet1Field;
    private JButton ztPairNet2Button1;
    private JTextField ztPairNet2Field;
    private JButton ztPairNetOutButton1;
    private JTextField ztPairNetOutField;
    private JButton ztPairOutButton;
    private JTextField ztPairOutField;
    private JButton ztPairPr1Button;
    private JTextField ztPairPr1Field;
    private JButton ztPairPr2Button;
    private JTextField ztPairPr2Field;
    private JButton ztWordOutButton;
    private JTextField ztWordOutField;
    private JButton ztWordWrd1Button;
    private JTextField ztWordWrd1Field;
    private JButton ztWordWrd2Button;
    private JTextField ztWordWrd2Field;

    /**
     * main calls this right after constructing the panel. The application's constructor also needs
     * the panel, so the two are linked in two steps: the panel first, then the application that
     * wraps it, then this call.
     */
    public void setApplication(ZTApplication application) {
        app = application;
    }

    /**
     * Reads the application's state each time it is called. IDLE hides the progress display and
     * re-enables Start. Any other state keeps Start disabled and shows app.getProgress().
     */
    public void update() {
        if (app.getState() == AppState.IDLE) {
            hideProgress();
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
            showProgress(app.getProgress());
        }
    }

    /**
     * The base class's stop hook, forwarded to the application so it can cancel a running
     * analysis.
     */
    @Override
    protected void stopAnalyzeActionPerformed() {
        app.stop();
    }

    /**
     * Starts Z-Test: a window with the panel and its application.
     */
    public static void main(String args[]) {
        // invokeLater runs the construction on the event dispatch thread. showInFrame is called
        // only after setApplication, so the window never appears while app is still null.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                MainPanel panel = new MainPanel();
                panel.setApplication(new ZTApplication(panel));
                panel.showInFrame();
            }
        });
    }
}
