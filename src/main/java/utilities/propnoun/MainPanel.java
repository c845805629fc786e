/*
 * Swing panel for the proper-noun utility, with three path fields and their browse buttons, a
 * read-only instruction text, and Start and Quit buttons. Start disables itself, turns the fields
 * into a Config through getConfigData and passes it to the Application. The update method reflects
 * the application's state by toggling Start and the progress display. The Application must be
 * attached with setApplication before update, stop or Start is used; main does this on the event
 * dispatch thread right after building the panel.
 */
package utilities.propnoun;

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
import javax.swing.JTextArea;
import javax.swing.JTextField;

import library.AppState;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MainPanel extends MainPanelBase implements UserInterface
{
    /**
     * Set by setApplication and null until then, so update, stop and Start would fail if used
     * before it is set.
     */
    private Application app;
    
    /**
     * Standalone constructor used by main; the base class receives only the title.
     */
    public MainPanel()
    {
        super("Proper Nouns");
        init();
        instructionTextArea.setCaretPosition(0);
    }
    
    /**
     * Hands the given JFileChooser to the base class along with the title.
     */
    public MainPanel(JFileChooser fileChooser)
    {
        super("Proper Nouns", fileChooser);
        init();
    }
    
    /**
     * Builds the widgets, then moves the instruction caret to the start. The setText call can
     * leave the caret at the end, and the scroll pane would then open scrolled to the bottom.
     */
    public void init()
    {
        initComponents();
        instructionTextArea.setCaretPosition(0);
    }

    /**
     * Stop requests from the base panel are forwarded to the application.
     */
    @Override
    protected void stopAnalyzeActionPerformed()
    {
        app.stop();
    }
    
    public void setApplication(Application a)
    {
        app = a;
    }

    /**
     * Mirrors the application state. In IDLE the progress display is hidden and Start is enabled
     * again; in any other state Start stays disabled and the current progress is shown.
     */
    public void update()
    {
        if(app.getState() == AppState.IDLE)
        {
            hideProgress();
            analyzeButton.setEnabled(true);
        }
        else
        {
            analyzeButton.setEnabled(false);
            showProgress(app.getProgress());
        }
    }
    
    /**
     * Builds a fresh Config from the three text fields. Each entry is trimmed, so "  notes.txt "
     * becomes File("notes.txt"). An empty or all-blank entry becomes null, which
     * Application.checkConfig then reports as a missing file.
     */
    public Config getConfigData()
    {
        String inFilePathStr = inTextPathField.getText();
        String outListFilePathStr = outListPathField.getText();
        String outRepFilePathStr = outRepPathField.getText();
        
        Config config = new Config();
        
        if(inFilePathStr.trim().length() > 0)
        {
            config.inFilePath = new File(inFilePathStr.trim());
        }
        else
        {
            config.inFilePath = null;
        }
        
        if(outListFilePathStr.trim().length() > 0)
        {
            config.outListFilePath = new File(outListFilePathStr.trim());
        }
        else
        {
            config.outListFilePath = null;
        }
        
        if(outRepFilePathStr.trim().length() > 0)
        {
            config.outRepFilePath = new File(outRepFilePathStr.trim());
        }
        else
        {
            config.outRepFilePath = null;
        }
        
        return config;
    }
    
    /**
     * Creates every widget first, because the listeners and layouts below refer to them. jPanel1
     * holds the file options on the west, the instructions on the east and the buttons on the
     * south. It is itself wrapped in jScrollPane1, so the whole form can scroll when the window is
     * small.
     */
    private void initComponents()
    {
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        fileOptPanel = new JPanel();
        inTextPathField = new JTextField();
        inTextBrowseButton = new JButton();
        outListPathField = new JTextField();
        outListBrowseButton = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        outRepPathField = new JTextField();
        outRepBrowseButton = new JButton();
        jScrollPane2 = new JScrollPane();
        instructionTextArea = new JTextArea();
        actionPanel = new JPanel();
        analyzeButton = new JButton();
        closeButton = new JButton();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new BorderLayout());

        fileOptPanel.setPreferredSize(new Dimension(350, 119));

        inTextBrowseButton.setText("Browse...");
        // Each browse button forwards to its own handler, which fills the matching path field.
        inTextBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inTextBrowseButtonActionPerformed(evt);
            }
        });

        outListBrowseButton.setText("Browse...");
        outListBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outListBrowseButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("Proper Noun Output List File");

        jLabel5.setText("Input text file");

        jLabel6.setText("Proper Noun Output String Replace File");

        outRepBrowseButton.setText("Browse...");
        outRepBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outRepBrowseButtonActionPerformed(evt);
            }
        });

        GroupLayout fileOptPanelLayout = new GroupLayout(fileOptPanel);
        fileOptPanel.setLayout(fileOptPanelLayout);
        // Path fields have a preferred width of 202 (199 for the replacement field) and can grow
        // up to Short.MAX_VALUE. Extra width therefore goes to the fields, while the browse
        // buttons keep their size after a fixed 11 or 14 pixel gap.
        fileOptPanelLayout.setHorizontalGroup(
            fileOptPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(fileOptPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(jLabel5)
                        .add(223, 223, 223))
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(fileOptPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup()
                                .add(inTextPathField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(inTextBrowseButton))
                            .add(GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup()
                                .add(outListPathField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(outListBrowseButton))
                            .add(jLabel4))
                        .addContainerGap())
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(jLabel6)
                        .addContainerGap(85, Short.MAX_VALUE))
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(outRepPathField, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                        .add(14, 14, 14)
                        .add(outRepBrowseButton)
                        .addContainerGap())))
        );
        // Rows stack as label, field row, label, field row, label, field row. Labels are fixed at
        // 15 pixels, each field shares a baseline with its button, and a stretchable gap of at
        // least 118 absorbs spare height at the bottom.
        fileOptPanelLayout.setVerticalGroup(
            fileOptPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(fileOptPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(inTextPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(inTextBrowseButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(outListPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outListBrowseButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(outRepPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outRepBrowseButton))
                .addContainerGap(118, Short.MAX_VALUE))
        );

        jPanel1.add(fileOptPanel, BorderLayout.WEST);

        jScrollPane2.setPreferredSize(new Dimension(165, 300));

        // Read-only text wrapped at word boundaries, so long sentences fit the narrow east column.
        instructionTextArea.setEditable(false);
        instructionTextArea.setLineWrap(true);
        instructionTextArea.setText("Proper Nouns:\nUtility attempts to extract proper nouns from text. A good candidate for a proper noun is a sequence of capitalized words in a middle of a sentence.\n\nThe program produces two output files listing proper nouns in the file, presented in alphabetical order and a \"Proper Noun String Replace File\" that presents a draft concatenation of proper noun strings into unigrams, treated as single words when used in the advanced features of Pelmelor, as a \"String Replace List File.\"");
        instructionTextArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(instructionTextArea);

        jPanel1.add(jScrollPane2, BorderLayout.EAST);

        actionPanel.setPreferredSize(new Dimension(400, 64));

        analyzeButton.setText("Start");
        analyzeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analyzeButtonActionPerformed(evt);
            }
        });

        closeButton.setText("Quit");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // A leading gap of at least 354 that can grow pushes Quit and Start to the right edge,
        // with Start last. An unrelated-size gap separates the two buttons.
        GroupLayout actionPanelLayout = new GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(354, Short.MAX_VALUE)
                .add(closeButton)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(analyzeButton)
                .addContainerGap())
        );
        // The stretchable gap above, with a minimum of 18, keeps the buttons at the bottom of the
        // action panel, aligned on a common baseline.
        actionPanelLayout.setVerticalGroup(
            actionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(18, Short.MAX_VALUE)
                .add(actionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(analyzeButton)
                    .add(closeButton))
                .addContainerGap())
        );

        jPanel1.add(actionPanel, BorderLayout.SOUTH);

        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1);
    }

    /**
     * Start is disabled before run is called, so further clicks fire nothing during the run. The
     * update method enables it again once the application is back in IDLE.
     */
    private void analyzeButtonActionPerformed(ActionEvent evt)
    {
        analyzeButton.setEnabled(false);
        Config config = this.getConfigData();
        app.run(config);
    }

    /**
     * Exits the JVM at once with status 0; app.stop is not called first.
     */
    private void closeButtonActionPerformed(ActionEvent evt)
    {
        System.exit(0);
    }

    /**
     * A null result from chooseFile leaves the field as it was; otherwise the returned path
     * replaces the text.
     */
    private void inTextBrowseButtonActionPerformed(ActionEvent evt)
    {
        String file = this.chooseFile("Select text file", FileKind.TEXT);

        if(file != null)
        {
            inTextPathField.setText(file);
        }
    }

    private void outListBrowseButtonActionPerformed(ActionEvent evt)
    {
        // Both output choosers ask for FileKind.LIST, while the input chooser uses FileKind.TEXT.
        String file = this.chooseFile("Select list output file",  FileKind.LIST);

        if(file != null)
        {
            outListPathField.setText(file);
        }
    }

    private void outRepBrowseButtonActionPerformed(ActionEvent evt)
    {
        String file = this.chooseFile("Select replace output file",  FileKind.LIST);

        if(file != null)
        {
            outRepPathField.setText(file);
        }
    }

    /**
     * Widgets created in initComponents; the three path fields are also read by getConfigData.
     */
    private JPanel actionPanel;
    private JButton analyzeButton;
    private JButton closeButton;
    private JPanel fileOptPanel;
    private JButton inTextBrowseButton;
    private JTextField inTextPathField;
    private JTextArea instructionTextArea;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JButton outListBrowseButton;
    private JTextField outListPathField;
    private JButton outRepBrowseButton;
    private JTextField outRepPathField;

    /**
     * Starts Proper Nouns: a window with the panel and its application.
     */
    public static void main(String args[]) {
        // Swing widgets are built on the event dispatch thread. The panel comes first because
        // Application needs it as its UserInterface, and setApplication then gives the panel the
        // application in return.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                MainPanel panel = new MainPanel();
                panel.setApplication(new Application(panel));
                panel.showInFrame();
            }
        });
    }
}
