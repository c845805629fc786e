/*
 * Builds the DalvaTor form, turns its fields into a Config for the Application, and mirrors the
 * application's state back onto the form. A press of Analyze Now disables the button, reads the
 * form through getConfigData and passes the result to app.run. update() re-enables the button and
 * hides the progress window once the application reports IDLE; in any other state it shows the
 * progress window. The inherited progress window's Stop Now button reaches app.stop() through
 * stopAnalyzeActionPerformed. main wires panel and application to each other before the window is
 * shown.
 */
package dalvator;

import java.io.File;

import javax.swing.JFileChooser;

import library.AppState;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

/**
 * Main DalvaTor form. setApplication() must be called before any button press or update(), because
 * app is null until then.
 */
public class MainPanel extends MainPanelBase
                       implements UserInterface{

    /**
     * Passes no chooser, so MainPanelBase creates a new JFileChooser for the Browse buttons.
     */
    public MainPanel() {
        super("DalvaTor");
        init();
        instructionTextArea.setCaretPosition(0); //initialize scroll position
    }
    
    /**
     * Shares the given JFileChooser; chooseFile hands it to FileChooser.chooseFile for both Browse
     * buttons.
     */
    public MainPanel(JFileChooser fileChooser) {
        super("DalvaTor", fileChooser);
        init();
    }
    
    /**
     * Both constructors call it. Calling it again would build a second set of components and add
     * them beside the first.
     */
    public void init(){
        initComponents();
        // Moves the caret to the start of the instructions, so the scroll pane shows the top of
        // the help text rather than its end.
        instructionTextArea.setCaretPosition(0); //initialize scroll position
    }
    
    /*****************  UI Action methods ************************/
    
    @Override
    protected void stopAnalyzeActionPerformed(){
        // MainPanelBase calls this after relabeling the progress window to "Stopping, please
        // wait...". The window stays up until update() sees the IDLE state.
        app.stop();
    }
    
    /**
     * main calls this right after construction, because Application's constructor itself needs
     * this panel as its UserInterface.
     */
    public void setApplication(Application application){
        app = application;
    }

    public void update() {
        // IDLE is the only state that re-enables Analyze Now after analyzeButtonActionPerformed
        // disabled it; every other state counts as running.
        if (app.getState() == AppState.IDLE){
            hideProgress();
            analyzeButton.setEnabled(true);
        }else{
            analyzeButton.setEnabled(false);
            // showProgress(int) both sets the bar and makes the progress window visible, so
            // repeated updates during a run only move the bar.
            showProgress(app.getProgress());
        }
    }

    public Config getConfigData() {
        // A fresh Config is built on every call, so no value from an earlier run carries over.
        Config config = new Config();
        
        // Every text field is trimmed, and an empty result becomes null below. A field holding
        // only spaces therefore counts as not chosen, and checkConfig reports it.
        String wtgFilePathStr = wtgPathField.getText().trim();
        String ptgFilePathStr = ptgPathField.getText().trim();
        String seedWordStr = sourceTextField.getText().trim();
        String targetWordStr = targetTextField.getText().trim();
        
        if (wtgFilePathStr.length() > 0){
            config.wtgFilePath = new File(wtgFilePathStr);
        }else{
            config.wtgFilePath = null;
        }
        if (ptgFilePathStr.length() > 0){
            config.ptgFilePath = new File(ptgFilePathStr);
        }else{
            config.ptgFilePath = null;
        }
        // A null seed word makes checkConfig show "Seed word was not chosen." and refuse the run.
        if (seedWordStr.length() > 0){
            config.seedWord = seedWordStr;
        }else{
            config.seedWord = null;
        }
        // A null target word is allowed: checkConfig does not test it, and Engine then leaves the
        // targetWord line out of its config file. The instructions describe a blank target as
        // using the central word.
        if (targetWordStr.length() > 0){
            config.targetWord = targetWordStr;
        }else{
            config.targetWord = null;
        }
        // The weight limit has no field on the form; it is fixed here at 10000.0, which passes
        // checkConfig's positivity test.
        config.maximumPathWeight = 10000.0;
        // A SpinnerNumberModel built from int arguments holds Integer values, so these casts
        // match. Engine writes maximumPathVertices minus one as maxPathSize, so the default of 5
        // becomes 4.
        config.maximumPathVertices = (Integer)maxPathVertexSpinner.getValue();
        config.numberOfPaths = (Integer)outputStringCountSpinner.getValue();
        
        return config;
    }
        

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created first, then configured and laid out. The fields read by
        // getConfigData exist only after this runs.
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        mainPanel = new javax.swing.JPanel();
        fileOptPanel = new javax.swing.JPanel();
        wtgPathField = new javax.swing.JTextField();
        wtgBrowseButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        ptgPathField = new javax.swing.JTextField();
        ptgBrowseButton = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        wordOptPanel = new javax.swing.JPanel();
        sourceTextField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        targetTextField = new javax.swing.JTextField();
        paramPanel = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        outputStringCountSpinner = new javax.swing.JSpinner();
        maxPathVertexSpinner = new javax.swing.JSpinner();
        jScrollPane2 = new javax.swing.JScrollPane();
        instructionTextArea = new javax.swing.JTextArea();
        actionPanel = new javax.swing.JPanel();
        analyzeButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();

        // The panel holds a single scroll pane around jPanel1, added last, so a window smaller
        // than the form scrolls instead of squeezing it.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new java.awt.BorderLayout());

        // Stacks the file, word and parameter panels top to bottom, in the order they are added
        // below.
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));

        fileOptPanel.setPreferredSize(new java.awt.Dimension(350, 119));

        wtgBrowseButton.setText("Browse...");
        // Each Browse button forwards to its own handler, which fills the matching path field.
        wtgBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wtgBrowseButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("WTG File");

        ptgBrowseButton.setText("Browse...");
        ptgBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ptgBrowseButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("PTG File");

        org.jdesktop.layout.GroupLayout fileOptPanelLayout = new org.jdesktop.layout.GroupLayout(fileOptPanel);
        fileOptPanel.setLayout(fileOptPanelLayout);
        // Each label sits on its own row above its path field. The fields stretch from 248 pixels
        // to any width, while the Browse buttons keep their size 11 pixels to the right.
        fileOptPanelLayout.setHorizontalGroup(
            fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(fileOptPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup()
                        .add(wtgPathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(wtgBrowseButton))
                    .add(jLabel3)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup()
                        .add(ptgPathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                        .add(11, 11, 11)
                        .add(ptgBrowseButton))
                    .add(jLabel4))
                .addContainerGap())
        );
        // Vertically the order is label, then field and button on a shared baseline, then the
        // second pair. The closing gap of 34 pixels can grow and takes up any extra height.
        fileOptPanelLayout.setVerticalGroup(
            fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(fileOptPanelLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(wtgPathField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(wtgBrowseButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(ptgPathField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(ptgBrowseButton))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        mainPanel.add(fileOptPanel);

        wordOptPanel.setPreferredSize(new java.awt.Dimension(350, 67));

        jLabel1.setText("Seed word:");

        jLabel2.setText("Target word:");

        org.jdesktop.layout.GroupLayout wordOptPanelLayout = new org.jdesktop.layout.GroupLayout(wordOptPanel);
        wordOptPanel.setLayout(wordOptPanelLayout);
        // The labels form a right-aligned column and the two text fields a second one. The field
        // group is not resizable (the false argument), and the closing gap of at least 170 pixels
        // takes any extra width, so the fields keep their width as the window widens.
        wordOptPanelLayout.setHorizontalGroup(
            wordOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(wordOptPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(wordOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(wordOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(targetTextField)
                    .add(sourceTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 111, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(170, Short.MAX_VALUE))
        );
        // Each label shares a baseline with its field, and the closing gap of 29 pixels takes any
        // extra height.
        wordOptPanelLayout.setVerticalGroup(
            wordOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(wordOptPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(wordOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(sourceTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(wordOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(targetTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addContainerGap(29, Short.MAX_VALUE))
        );

        mainPanel.add(wordOptPanel);

        paramPanel.setPreferredSize(new java.awt.Dimension(350, 66));

        jLabel5.setText("Desired number of strings in the output:");

        jLabel6.setText("Maximum number of words in a string:");

        // Arguments are value, minimum, maximum and step: the count starts at 16 within 2 to 1000,
        // and the vertex limit starts at 5 within 1 to 999.
        outputStringCountSpinner.setModel(new javax.swing.SpinnerNumberModel(16, 2, 1000, 1));

        maxPathVertexSpinner.setModel(new javax.swing.SpinnerNumberModel(5, 1, 999, 1));

        org.jdesktop.layout.GroupLayout paramPanelLayout = new org.jdesktop.layout.GroupLayout(paramPanel);
        paramPanel.setLayout(paramPanelLayout);
        // Both labels share a column, a fixed 27-pixel gap follows, then the two spinners, each 62
        // pixels wide and right-aligned.
        paramPanelLayout.setHorizontalGroup(
            paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(paramPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jLabel6))
                .add(27, 27, 27)
                .add(paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(outputStringCountSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(maxPathVertexSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(67, Short.MAX_VALUE))
        );
        // The vertex-limit row is placed above the output-count row, although the count spinner is
        // built first.
        paramPanelLayout.setVerticalGroup(
            paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(paramPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(maxPathVertexSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(outputStringCountSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        mainPanel.add(paramPanel);

        // jPanel1 uses BorderLayout: the three option panels go in the center, the instructions to
        // the east and the buttons to the south.
        jPanel1.add(mainPanel, java.awt.BorderLayout.CENTER);

        // The instructions column keeps a preferred size of 165 by 300 pixels and scrolls when the
        // text is longer.
        jScrollPane2.setPreferredSize(new java.awt.Dimension(165, 300));

        // Read-only help text, wrapped at word boundaries; init() later moves its caret back to
        // the top.
        instructionTextArea.setEditable(false);
        instructionTextArea.setLineWrap(true);
        instructionTextArea.setText("WTG File:\n*.wtg file produced by PelmeLor\n\nPTG File:\n*.ptg file corresponding to WTG File\n\nSouce word:\nword from WTG file;\nrequired\n\nTarget word:\nword from WTG file;\nleave blank to use central word");
        instructionTextArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(instructionTextArea);

        jPanel1.add(jScrollPane2, java.awt.BorderLayout.EAST);

        actionPanel.setPreferredSize(new java.awt.Dimension(400, 64));

        analyzeButton.setText("Analyze Now");
        // Analyze Now starts a run; a run in progress is stopped from the progress window, not
        // from this form.
        analyzeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analyzeButtonActionPerformed(evt);
            }
        });

        closeButton.setText("Quit");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout actionPanelLayout = new org.jdesktop.layout.GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        // The stretchable 355-pixel leading gap pushes Quit and Analyze Now to the right edge,
        // with Analyze Now last.
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(355, Short.MAX_VALUE)
                .add(closeButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(analyzeButton)
                .addContainerGap())
        );
        // Both buttons share a baseline at the bottom, and the stretchable gap above them absorbs
        // extra height.
        actionPanelLayout.setVerticalGroup(
            actionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(30, Short.MAX_VALUE)
                .add(actionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(analyzeButton)
                    .add(closeButton))
                .addContainerGap())
        );

        jPanel1.add(actionPanel, java.awt.BorderLayout.SOUTH);

        // The whole assembled form becomes the view of the outer scroll pane.
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1);
    }

    /**
     * Disabling the button first keeps a second click from starting another run; it stays disabled
     * until update() sees the IDLE state.
     */
    private void analyzeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        analyzeButton.setEnabled(false);
        Config config = getConfigData();
        app.run(config);

    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Ends the JVM with status 0, which closes every window at once.
        System.exit(0);
    }

    private void wtgBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result leaves the field's current text unchanged.
        String file = chooseFile("Select WTG file", FileKind.WTG);
        if (file != null){
            wtgPathField.setText(file);
        }
    }

    private void ptgBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Same pattern as the WTG handler, passing FileKind.PTG instead.
        String file = chooseFile("Select PTG file", FileKind.PTG);
        if (file != null){
            ptgPathField.setText(file);
        }
    }

    // Variables declaration
    private javax.swing.JPanel actionPanel;
    /**
     * Only analyzeButtonActionPerformed and update() change whether it is enabled.
     */
    private javax.swing.JButton analyzeButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel fileOptPanel;
    private javax.swing.JTextArea instructionTextArea;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel mainPanel;
    /**
     * Its Integer value becomes Config.maximumPathVertices.
     */
    private javax.swing.JSpinner maxPathVertexSpinner;
    /**
     * Its Integer value becomes Config.numberOfPaths.
     */
    private javax.swing.JSpinner outputStringCountSpinner;
    private javax.swing.JPanel paramPanel;
    private javax.swing.JButton ptgBrowseButton;
    /**
     * getConfigData trims its text; an empty result means no PTG file.
     */
    private javax.swing.JTextField ptgPathField;
    /**
     * Read as the seed word, which checkConfig requires.
     */
    private javax.swing.JTextField sourceTextField;
    /**
     * Read as the target word, which may be left blank.
     */
    private javax.swing.JTextField targetTextField;
    private javax.swing.JPanel wordOptPanel;
    private javax.swing.JButton wtgBrowseButton;
    /**
     * getConfigData trims its text; an empty result means no WTG file.
     */
    private javax.swing.JTextField wtgPathField;
    // End of variables declaration

    private Application app;
    

    /**
     * Starts DalvaTor: a window with the panel and its application.
     */
    public static void main(String args[]) {
        // Builds the form on the Swing event thread, where Swing components are meant to be
        // created and used.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                MainPanel panel = new MainPanel();
                // The panel is created first because Application takes it as its UserInterface;
                // setApplication then completes the pairing before the window appears.
                panel.setApplication(new Application(panel));
                panel.showInFrame();
            }
        });
    }
}
