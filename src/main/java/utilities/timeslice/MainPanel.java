/*
 * Builds the TimeSlice Swing form, turns its widgets into a Config, and drives an Application with
 * it. main creates the panel on the event dispatch thread, creates an Application around the
 * panel, stores it through setApplication, and only then shows the frame. The Start button
 * disables itself, reads the form through getConfigData and passes the result to app.run. update()
 * reads the application's state to re-enable Start or show progress. The app field is shared by
 * Start, stop and update, so it must be set before any of them runs.
 */
package utilities.timeslice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import library.AppState;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MainPanel extends MainPanelBase implements UserInterface {
    /**
     * Null until setApplication is called; update, stopAnalyzeActionPerformed and the Start
     * handler all dereference it without a check.
     */
    private Application app;

    /**
     * Builds the form with the base class's default setup; init already puts the caret at the top
     * of the instructions.
     */
    public MainPanel()
    {
        super("TimeSlice");
        init();
        instructionTextArea.setCaretPosition(0);
    }

    /**
     * Hands the given file chooser to the base class; the form is built the same way as in the
     * no-argument constructor.
     */
    public MainPanel(JFileChooser fileChooser)
    {
        super("TimeSlice", fileChooser);
        init();
    }

    /**
     * Must run once per instance, because initComponents creates every widget field and the later
     * methods assume they exist.
     */
    public void init()
    {
        initComponents();
        // Only valid after initComponents, because the text area is created there.
        instructionTextArea.setCaretPosition(0);  // scroll so that 1st line is visible
    }

    /**
     * Forwards the stop request to the application; the Start button comes back only when update
     * later sees the IDLE state.
     */
    @Override
    protected void stopAnalyzeActionPerformed()
    {
        app.stop();
    }

    public void setApplication(Application application)
    {
        this.app = application;
    }

    /**
     * Can be called repeatedly: each call looks only at the current state. IDLE hides progress and
     * enables Start, and every other state disables Start and passes app.getProgress() to
     * showProgress.
     */
    public void update()
    {
        // Enable UI
        if(app.getState() == AppState.IDLE) {
            hideProgress();
            analyzeButton.setEnabled(true);
        }
        // Disable and update UI
        else {
            // Disable relevant controls
            analyzeButton.setEnabled(false);

            // Display progress bar
            showProgress(app.getProgress());
        }
    }

    /**
     * Builds a new Config from the widgets on every call and keeps no reference to it. It returns
     * null only when the unit combo holds text other than the four known units. Unparseable dates
     * become null fields rather than errors.
     */
    public Config getConfigData()
    {
        String inFilePathStr = this.inTextPathField.getText();
        String outFilePathStr = this.outTextPathField.getText();
        String selectFilePathStr = this.selectFilePathField.getText();


        Config config = new Config();

        // Selected mode
        if(this.headerModeButton.isSelected()){
            assert(!this.paragraphModeButton.isSelected());
            config.mode = Config.Mode.HEADER;
        }
        else if(this.paragraphModeButton.isSelected()) {
            assert(!this.headerModeButton.isSelected());
            config.mode = Config.Mode.PARAGRAPH;
        }
        else config.mode = Config.Mode.INVALID;

        // Use file paths if given, otherwise set to null
        if(inFilePathStr.trim().length() > 0) config.inFilePath = new File(inFilePathStr.trim());
        else config.inFilePath = null;

        if(outFilePathStr.trim().length() > 0) config.outFilePath = new File(outFilePathStr.trim());
        else config.outFilePath = null;

        if(selectFilePathStr.trim().length() > 0) config.selectFilePath = new File(selectFilePathStr.trim());
        else config.selectFilePath = null;

        // Parse and set dates
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Any ParseException, for example from an empty field, leaves startDate null instead
            // of failing the whole config.
            Date d = dateFormat.parse(startDateField.getText());
            config.startDate = new GregorianCalendar();
            config.startDate.setTime(d);
        }
        catch(ParseException ex){
            config.startDate = null;
        }

        try {
            // Same rule as the start date: failed parsing yields a null endDate, and consumers
            // must handle that.
            Date d = dateFormat.parse(endDateField.getText());
            config.endDate = new GregorianCalendar();
            config.endDate.setTime(d);
        }
        catch(ParseException ex){
            config.endDate = null;
        }

        // Set period length
        config.periodLength = (Integer)periodLengthSpinner.getValue();
        String unitText = (String) periodUnitBox.getSelectedItem();
        // Days
        if(unitText.equalsIgnoreCase("days")) {
            config.periodUnit = GregorianCalendar.DATE;
        }
        // Weeks
        else if(unitText.equalsIgnoreCase("weeks")) {
            // Weeks are turned into days, so for example 3 weeks becomes periodLength 21 with unit
            // DATE.
            config.periodLength *= 7;
            config.periodUnit = GregorianCalendar.DATE;
        }
        // Months
        else if(unitText.equalsIgnoreCase("months")) {
            config.periodUnit = GregorianCalendar.MONTH;
        }
        // Years
        else if(unitText.equalsIgnoreCase("years")) {
            config.periodUnit = GregorianCalendar.YEAR;
        }
        else {
            // The combo model holds exactly these four strings, so this branch is reached only if
            // the model changes. The assert fires only when assertions are enabled, and otherwise
            // null is returned.
            assert(false);
            return null;
        }

        return config;
    }

    /** This method is called from within the constructor to
     * initialize the form.

     * NOTE: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        modeButtonGroup = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        fileOptPanel = new JPanel();
        inTextPathField = new JTextField();
        inTextBrowseButton = new JButton();
        outTextPathField = new JTextField();
        outTextBrowseButton = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        selectFilePathField = new JTextField();
        selectFileBrowseButton = new JButton();
        startDateField = new JTextField();
        jLabel1 = new JLabel();
        endDateField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        periodUnitBox = new JComboBox<>();
        periodLengthSpinner = new JSpinner();
        headerModeButton = new JRadioButton();
        paragraphModeButton = new JRadioButton();
        jLabel7 = new JLabel();
        jScrollPane2 = new JScrollPane();
        instructionTextArea = new JTextArea();
        actionPanel = new JPanel();
        analyzeButton = new JButton();
        closeButton = new JButton();

        // The panel lays out its single child along a line. That child is a scroll pane holding
        // jPanel1, which places the options on the west, the instructions on the east and the
        // buttons on the south.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new BorderLayout());

        fileOptPanel.setPreferredSize(new Dimension(350, 119));

        inTextBrowseButton.setText("Browse...");
        inTextBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inTextBrowseButtonActionPerformed(evt);
            }
        });

        outTextBrowseButton.setText("Browse...");
        outTextBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outTextBrowseButtonActionPerformed(evt);
            }
        });

        jLabel4.setText("Output text file");

        jLabel5.setText("Input text file");

        jLabel6.setText("Output select list file");

        selectFileBrowseButton.setText("Browse...");
        selectFileBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectFileBrowseButtonActionPerformed(evt);
            }
        });

        // The default dates must match the "yyyy-MM-dd" pattern in getConfigData. If that pattern
        // changes, these defaults need to change with it.
        startDateField.setText("1900-1-1");

        jLabel1.setText("Start date");

        endDateField.setText("2010-12-31");

        jLabel2.setText("End date");

        jLabel3.setText("Period:");

        // These strings are matched with equalsIgnoreCase in getConfigData. Renaming or adding one
        // without updating that method makes getConfigData return null.
        periodUnitBox.setModel(new DefaultComboBoxModel<>(new String[] { "days", "weeks", "months", "years" }));

        // Starts at 1, minimum 1, no upper bound, step 1. The boxed Integers are what make the
        // cast in getConfigData succeed.
        periodLengthSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        // Adding both mode buttons to one group makes them mutually exclusive.
        modeButtonGroup.add(headerModeButton);
        headerModeButton.setText("header");

        modeButtonGroup.add(paragraphModeButton);
        // Preselecting paragraph means a fresh form never yields the INVALID mode.
        paragraphModeButton.setSelected(true);
        paragraphModeButton.setText("paragraph");

        jLabel7.setText("Mode:");

        GroupLayout fileOptPanelLayout = new GroupLayout(fileOptPanel);
        fileOptPanel.setLayout(fileOptPanelLayout);
        // The path fields stretch from their default size up to Short.MAX_VALUE, while the Browse
        // buttons keep their preferred width. Widening the panel therefore only lengthens the text
        // fields.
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
                                .add(outTextPathField, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                                .add(11, 11, 11)
                                .add(outTextBrowseButton))
                            .add(jLabel4))
                        .addContainerGap())
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(jLabel6)
                        .addContainerGap(197, Short.MAX_VALUE))
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(selectFilePathField, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                        .add(14, 14, 14)
                        .add(selectFileBrowseButton)
                        .addContainerGap())
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(fileOptPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(fileOptPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(fileOptPanelLayout.createSequentialGroup()
                                .add(periodLengthSpinner, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(periodUnitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(fileOptPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, endDateField)
                                .add(GroupLayout.LEADING, startDateField, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(76, Short.MAX_VALUE))
                    .add(fileOptPanelLayout.createSequentialGroup()
                        .add(jLabel7)
                        .add(18, 18, 18)
                        .add(headerModeButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(paragraphModeButton)
                        .addContainerGap())))
        );
        // Rows go top to bottom: input path, output path, select-list path, mode, start date, end
        // date, period. Each field row is baseline-aligned with its label or button.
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
                    .add(outTextPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(outTextBrowseButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(selectFilePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(selectFileBrowseButton))
                .add(16, 16, 16)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(headerModeButton)
                    .add(paragraphModeButton))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fileOptPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(periodLengthSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(periodUnitBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        jPanel1.add(fileOptPanel, BorderLayout.WEST);

        // The fixed preferred size keeps the instructions column narrow. Line and word wrapping
        // below let the text fit that width.
        jScrollPane2.setPreferredSize(new Dimension(165, 300));

        instructionTextArea.setEditable(false);
        instructionTextArea.setLineWrap(true);
        instructionTextArea.setText("TimeSegs:\nDivides text into sections and each section in assigned to an appropriate periods based on its date.\n\nStart date:\nearliest date to consider\n\nEnd date:\nlatest date to consider\n\nPeriod:\nsize of one period");
        instructionTextArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(instructionTextArea);

        jPanel1.add(jScrollPane2, BorderLayout.EAST);

        actionPanel.setPreferredSize(new Dimension(400, 64));

        // The Start button is the one update() enables and disables from the application state.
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

        GroupLayout actionPanelLayout = new GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        // A leading gap of at least 401 that can grow pushes Quit and Start against the right
        // edge, with Start last.
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup()
                .addContainerGap(401, Short.MAX_VALUE)
                .add(closeButton)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(analyzeButton)
                .addContainerGap())
        );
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

        // Wrapping the whole form in a scroll pane lets a window smaller than the preferred sizes
        // still reach every control.
        jScrollPane1.setViewportView(jPanel1);

        add(jScrollPane1);
    }// </editor-fold>

    /**
     * Start is disabled before the run so it cannot be pressed again before the application
     * changes state. getConfigData may return null, and that value is passed to run unchanged.
     */
    private void analyzeButtonActionPerformed(ActionEvent evt)
    {
        analyzeButton.setEnabled(false);
        Config config = getConfigData();
        app.run(config);
    }
    
    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // Ends the JVM immediately, without calling app.stop on a run in progress.
        System.exit(0);
    }

    /**
     * A null result from chooseFile leaves the field unchanged, so the existing path stays.
     */
    private void inTextBrowseButtonActionPerformed(ActionEvent evt)
    {
        String file = chooseFile("Select text file", FileKind.TEXT);
        if(file != null) inTextPathField.setText(file);
    }

    private void outTextBrowseButtonActionPerformed(ActionEvent evt)
    {
        // Uses the same TEXT file kind as the input chooser.
        String file = chooseFile("Select list output file", FileKind.TEXT);
        if(file != null) outTextPathField.setText(file);
    }

    private void selectFileBrowseButtonActionPerformed(ActionEvent evt)
    {
        // This one uses the LIST file kind; the chosen path becomes Config.selectFilePath in
        // getConfigData.
        String file = chooseFile("Select replace output file", FileKind.LIST);
        if(file != null) selectFilePathField.setText(file);
    }

    /**
     * Widget fields, created only in initComponents and read by getConfigData, update and the
     * handlers.
     */
    private JPanel actionPanel;
    private JButton analyzeButton;
    private JButton closeButton;
    private JTextField endDateField;
    private JPanel fileOptPanel;
    private JRadioButton headerModeButton;
    private JButton inTextBrowseButton;
    private JTextField inTextPathField;
    private JTextArea instructionTextArea;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private ButtonGroup modeButtonGroup;
    private JButton outTextBrowseButton;
    private JTextField outTextPathField;
    private JRadioButton paragraphModeButton;
    private JSpinner periodLengthSpinner;
    /**
     * Declared raw, so getConfigData must cast the selected item to String.
     */
    private JComboBox  periodUnitBox;
    private JButton selectFileBrowseButton;
    private JTextField selectFilePathField;
    private JTextField startDateField;

    /**
     * Starts TimeSlice: a window with the panel and its application.
     */
    public static void main(String args[]) {
        // The window is built on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                MainPanel panel = new MainPanel();
                // The Application is created with the panel and attached before showInFrame, so
                // app is set before any button can be pressed.
                panel.setApplication(new Application(panel));
                panel.showInFrame();
            }
        });
    }
}
