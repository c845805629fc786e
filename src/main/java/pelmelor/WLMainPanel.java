/*
 * Builds the PelmeLor settings window and turns what the user enters into a run of the
 * application. initComponents creates every widget and nests the option rows, the instruction text
 * and the button row inside one scroll pane. init then builds the advanced options frame, which
 * getConfigData reads from together with this panel's widgets to fill a fresh WLConfig. Analyze
 * disables itself, builds that config and passes it to app.run, and update() later switches
 * between the progress view and the idle view from the application's state. main creates the panel
 * and its application on the event thread and attaches the application before showing the frame.
 */
package pelmelor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;

import library.AppState;
import library.FileChooser;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Main PelmeLor panel. It gathers the user's settings into a WLConfig, starts and stops runs
 * through WLApplication, and switches between the idle view and the progress view. An application
 * must be attached with setApplication before any button is used or update() is called, because
 * those paths dereference app without a null check.
 */
public class WLMainPanel extends MainPanelBase implements UserInterface {

	/**
	 * Gives the title to MainPanelBase, then init builds the widgets and advOptFrame that
	 * getConfigData and every button handler need.
	 */
	public WLMainPanel() {
		super("PelmeLor");
		init();
	}

	/**
	 * Same as the no-argument constructor, except that the given chooser goes to the base class;
	 * init then builds AdvOptFrame from the inherited fileChooser field.
	 */
	public WLMainPanel(final JFileChooser fileChooser) {
		super("PelmeLor", fileChooser);
		init();
	}

	/**
	 * initialize
	 */
	public void init() {
		// Must come first: it creates instructionTextArea and every other widget that the next
		// lines and getConfigData touch.
		initComponents();
		// One frame is built per init and kept; getConfigData reads the include, replace,
		// character filter and select paths and most flags from it, so it has to exist before
		// Analyze can be pressed.
		advOptFrame = new AdvOptFrame(fileChooser);
		// Puts the caret at the start so the instruction scroll pane shows the top of the text
		// rather than the place setText left the caret.
		instructionTextArea.setCaretPosition(0);
	}

	@Override
	protected void stopAnalyzeActionPerformed() {
		// Only asks the application to stop; Analyze is re-enabled nowhere here except through
		// update() once the state reads IDLE.
		app.stop();
	}

	public void setApplication(final WLApplication application) {
		this.app = application;
	}

	public LinkMethod getLinkMethod() {
		// Indexes follow the combo model order set in initComponents ("constant", "linear",
		// "exponential"); no selection gives index -1 and falls through to NONE.
		switch (linkMethodComboBox.getSelectedIndex()) {
			case 0:
				return LinkMethod.CONSTANT;
			case 1:
				return LinkMethod.LINEAR;
			case 2:
				return LinkMethod.EXPONENTIAL;
		}
		return LinkMethod.NONE;
	}

	public void setLinkMethod(final LinkMethod method) {
		// Inverse of getLinkMethod, so the two must change together with the combo model; NONE or
		// any other value clears the selection, after which getLinkMethod returns NONE again. A
		// null argument makes the enum switch throw NullPointerException.
		switch (method) {
			case CONSTANT:
				linkMethodComboBox.setSelectedIndex(0);
				break;
			case LINEAR:
				linkMethodComboBox.setSelectedIndex(1);
				break;
			case EXPONENTIAL:
				linkMethodComboBox.setSelectedIndex(2);
				break;
			default:
				linkMethodComboBox.setSelectedIndex(-1);
				break;
		}
	}

	/**
	 * Update the display based on the application state
	 */
	@Override
	public void update() {
		// Idle hides the progress view and re-enables Analyze; every other state keeps Analyze
		// disabled and redraws progress from app.getProgress().
		if (app.getState() == AppState.IDLE) {
			hideProgress();
			analyzeButton.setEnabled(true);
		} else {
			analyzeButton.setEnabled(false);
			showProgress(app.getProgress());
		}
	}

	public WLConfig getConfigData() {
		// A new WLConfig is filled on each call from the widgets' values at that moment, so later
		// edits do not reach a config already handed to app.run.
		final WLConfig config = new WLConfig();
		// One source path per line. Example: "a.txt\n\n  b.txt \n" splits into "a.txt", "" and "
		// b.txt " (split drops trailing empty strings); the blank entry is skipped and the rest
		// are trimmed, giving files a.txt and b.txt.
		final String[] sourceFilePathStr =
				sourcePathTextArea.getText().split("\n");
		final String dropFilePathStr = dropPathField.getText();
		final String includeFilePathStr = advOptFrame.getIncludePath();
		final String replaceFilePathStr = advOptFrame.getReplacePath();
		final String characterFilterPathStr = advOptFrame.getCharacterFilterPath();
		final String selectFilePathStr = advOptFrame.getSelectPath();

		// Always a list, never null: an empty text area splits into a single empty string, which
		// the loop skips, leaving an empty list.
		config.sourceFilePath = new ArrayList<>();
		for (int i = 0; i < sourceFilePathStr.length; i++) {
			if (sourceFilePathStr[i].trim().length() > 0) {
				config.sourceFilePath.add(new File(sourceFilePathStr[i].trim()));
			}
		}
		// A blank or whitespace-only field stores null rather than a File of an empty path; the
		// four optional paths after this follow the same rule, so null means the file was not
		// given.
		if (dropFilePathStr.trim().length() > 0) {
			config.dropFilePath = new File(dropFilePathStr.trim());
		} else {
			config.dropFilePath = null;
		}
		if (includeFilePathStr.trim().length() > 0) {
			config.includeFilePath = new File(includeFilePathStr.trim());
		} else {
			config.includeFilePath = null;
		}
		if (replaceFilePathStr.trim().length() > 0) {
			config.replaceFilePath = new File(replaceFilePathStr.trim());
		} else {
			config.replaceFilePath = null;
		}
		if (characterFilterPathStr.trim().length() > 0) {
			config.characterFilterPath = new File(characterFilterPathStr.trim());
		} else {
			config.characterFilterPath = null;
		}
		if (selectFilePathStr.trim().length() > 0) {
			config.selectFilePath = new File(selectFilePathStr.trim());
		} else {
			config.selectFilePath = null;
		}
		// Only outputPajek comes from this panel; the other output flags are read from the
		// advanced options frame.
		config.outputClean = advOptFrame.getOutputClean();
		config.outputPajek = outputPajekBox.isSelected();
		config.outputStatistics = advOptFrame.getOutputStatistics();
		config.printBom = advOptFrame.getPrintBom();
		// The casts depend on the spinner models built in initComponents: the word and window
		// spinners use int models and yield Integer, the pair spinner uses a double model and
		// yields Double; a model of another number type would make these casts throw
		// ClassCastException.
		config.minWordFreq = (Integer) wordMinFreqSpinner.getValue();
		config.minPairFreq = (Double) pairMinFreqSpinner.getValue();
		config.maxLinkStep = (Integer) maxLinkStepSpinner.getValue();
		config.linkMethod = getLinkMethod();
		// Stored inverted: when the frame's sentence option is on, getDoSentence is true and
		// ignoreSentence becomes false.
		config.ignoreSentence = !advOptFrame.getDoSentence();
		config.ignoreNumsStr = advOptFrame.getNoNums();
		config.keepWordOrder = advOptFrame.getKeepWordOrder();
		config.doPorter = advOptFrame.getDoPorter();
		config.filterChinese = advOptFrame.getFilterChinese();
		config.removePunct = advOptFrame.getRemovePunct();
		config.keepCompounds = advOptFrame.getKeepCompound();
		config.seperateCompounds =	advOptFrame.getSeperateCompound();
		config.filterEngIsEnding = advOptFrame.getFilterEngIsEnding();
		config.filterEngEndings = advOptFrame.getFilterEngEndings();
		config.filterHtml = advOptFrame.getFilterHtml();
		return config;
	}

	/**
	 * Creates every widget first and then configures and lays them out; the panel holds one scroll
	 * pane whose view is PelmeLorMainPanel, with the option stack in its centre, the instructions
	 * on the east and the buttons on the south.
	 */
	private void initComponents() {
		PelmeLorSimpleOptionsPanelOld = new JPanel();
		jRadioButton1 = new JRadioButton();
		jRadioButton2 = new JRadioButton();
		jRadioButton3 = new JRadioButton();
		jRadioButton4 = new JRadioButton();
		jRadioButton5 = new JRadioButton();
		jRadioButton6 = new JRadioButton();
		jRadioButton7 = new JRadioButton();
		jRadioButton8 = new JRadioButton();
		jRadioButton9 = new JRadioButton();
		PelmeLorScrollPane = new JScrollPane();
		PelmeLorMainPanel = new JPanel();
		PelmeLorPanel = new JPanel();
		PelmeLorSource = new JPanel();
		sourceBrowseButton = new JButton();
		jLabel3 = new JLabel();
		sourceFileScrollPane = new JScrollPane();
		sourcePathTextArea = new JTextArea();
		dropPanel = new JPanel();
		dropPathField = new JTextField();
		dropBrowseButton = new JButton();
		jLabel4 = new JLabel();
		outputPanel = new JPanel();
		outputPajekBox = new JCheckBox();
		simpleOptPanel = new JPanel();
		wordMinFreqSpinner = new JSpinner();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		pairMinFreqSpinner = new JSpinner();
		linkagePanel = new JPanel();
		jLabel5 = new JLabel();
		linkMethodComboBox = new JComboBox<>();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		maxLinkStepSpinner = new JSpinner();
		jScrollPane1 = new JScrollPane();
		instructionTextArea = new JTextArea();
		AnalysePanel = new JPanel();
		analyzeButton = new JButton();
		advOptButton = new JButton();
		closeButton = new JButton();

		PelmeLorSimpleOptionsPanelOld.setPreferredSize(new Dimension(400, 112));

		jRadioButton1.setText("Short");
		jRadioButton1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				jRadioButton1ActionPerformed(evt);
			}
		});

		jRadioButton2.setSelected(true);
		jRadioButton2.setText("Medium");

		jRadioButton3.setText("Long");

		jRadioButton4.setText("Extensive Run");

		jRadioButton5.setText("English");

		jRadioButton6.setText("Bigram");

		jRadioButton7.setSelected(true);
		jRadioButton7.setText("Default");

		jRadioButton8.setSelected(true);
		jRadioButton8.setText("Remove Numbers");

		jRadioButton9.setText("Keep Numbers");

		// Three left-aligned rows of radio buttons: English, Bigram and Default, then Short,
		// Medium, Long and Extensive Run, then Remove Numbers and Keep Numbers.
		final GroupLayout PelmeLorSimpleOptionsPanelOldLayout = new GroupLayout(
				PelmeLorSimpleOptionsPanelOld);
		PelmeLorSimpleOptionsPanelOld
				.setLayout(PelmeLorSimpleOptionsPanelOldLayout);
		PelmeLorSimpleOptionsPanelOldLayout.setHorizontalGroup(PelmeLorSimpleOptionsPanelOldLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(PelmeLorSimpleOptionsPanelOldLayout.createSequentialGroup()
						.addContainerGap()
						.add(PelmeLorSimpleOptionsPanelOldLayout
								.createParallelGroup(GroupLayout.LEADING)
								.add(PelmeLorSimpleOptionsPanelOldLayout
										.createSequentialGroup()
										.addPreferredGap(
												LayoutStyle.RELATED).add(
														jRadioButton5)
										.addPreferredGap(
												LayoutStyle.UNRELATED)
										.add(jRadioButton6)
										.add(7, 7, 7)
										.add(jRadioButton7))
								.add(PelmeLorSimpleOptionsPanelOldLayout
										.createSequentialGroup()
										.add(jRadioButton1)
										.addPreferredGap(
												LayoutStyle.RELATED)
										.add(jRadioButton2)
										.addPreferredGap(
												LayoutStyle.RELATED)
										.add(jRadioButton3)
										.addPreferredGap(
												LayoutStyle.RELATED)
										.add(jRadioButton4))
								.add(PelmeLorSimpleOptionsPanelOldLayout
										.createSequentialGroup()
										.add(jRadioButton8)
										.addPreferredGap(
												LayoutStyle.RELATED)
										.add(jRadioButton9)))
						.addContainerGap(153, Short.MAX_VALUE)));
		PelmeLorSimpleOptionsPanelOldLayout.setVerticalGroup(PelmeLorSimpleOptionsPanelOldLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(PelmeLorSimpleOptionsPanelOldLayout.createSequentialGroup()
						.addContainerGap()
						.add(PelmeLorSimpleOptionsPanelOldLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(jRadioButton7)
								.add(jRadioButton6)
								.add(jRadioButton5))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(PelmeLorSimpleOptionsPanelOldLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(jRadioButton1)
								.add(jRadioButton2)
								.add(jRadioButton3)
								.add(jRadioButton4))
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(PelmeLorSimpleOptionsPanelOldLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(jRadioButton8)
								.add(jRadioButton9))
						.addContainerGap(27, Short.MAX_VALUE)));

		// The whole panel holds just the scroll pane in its centre, so the form scrolls once the
		// window is smaller than the 560 by 376 preferred size set on PelmeLorMainPanel.
		setLayout(new BorderLayout());

		PelmeLorMainPanel.setPreferredSize(new Dimension(560, 376));
		PelmeLorMainPanel.setLayout(new BorderLayout());

		// Y_AXIS stacks the option rows top to bottom in the order they are added below: source,
		// drop list, output, frequencies, linkage.
		PelmeLorPanel.setLayout(new BoxLayout(PelmeLorPanel, BoxLayout.Y_AXIS));

		PelmeLorSource.setPreferredSize(new Dimension(350, 68));

		sourceBrowseButton.setText("Browse...");
		sourceBrowseButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				sourceBrowseButtonActionPerformed(evt);
			}
		});

		jLabel3.setText("Source Text File");

		// The source area is pinned to 38 pixels high in the vertical group below, so with many
		// paths only the first lines show; the rest stay in the text and are still read by
		// getConfigData.
		sourceFileScrollPane
				.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		// Rows and columns give the area a preferred size, but the group layout below fixes the
		// scroll pane's height and lets its width grow from 283 pixels.
		sourcePathTextArea.setColumns(20);
		sourcePathTextArea.setRows(5);
		sourceFileScrollPane.setViewportView(sourcePathTextArea);

		final GroupLayout PelmeLorSourceLayout = new GroupLayout(PelmeLorSource);
		PelmeLorSource.setLayout(PelmeLorSourceLayout);
		// The scroll pane stretches (default minimum, 283 preferred, unbounded maximum), then an
		// 18 pixel gap and the browse button; the label sits above on its own row.
		PelmeLorSourceLayout
				.setHorizontalGroup(PelmeLorSourceLayout.createParallelGroup(
						GroupLayout.LEADING).add(
								PelmeLorSourceLayout.createSequentialGroup().addContainerGap()
										.add(PelmeLorSourceLayout.createParallelGroup(
												GroupLayout.LEADING)
												.add(GroupLayout.TRAILING,
														PelmeLorSourceLayout
																.createSequentialGroup()
																.add(
																		sourceFileScrollPane,
																		GroupLayout.DEFAULT_SIZE,
																		283, Short.MAX_VALUE)
																.add(18, 18, 18)
																.add(sourceBrowseButton))
												.add(jLabel3))
										.addContainerGap()));
		PelmeLorSourceLayout
				.setVerticalGroup(PelmeLorSourceLayout.createParallelGroup(
						GroupLayout.LEADING).add(
								PelmeLorSourceLayout.createSequentialGroup()
										.add(11, 11, 11)
										.add(jLabel3, GroupLayout.PREFERRED_SIZE, 15,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(PelmeLorSourceLayout
												.createParallelGroup(GroupLayout.LEADING)
												.add(sourceBrowseButton)
												.add(sourceFileScrollPane,
														GroupLayout.PREFERRED_SIZE, 38,
														GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		PelmeLorPanel.add(PelmeLorSource);

		dropPanel.setPreferredSize(new Dimension(350, 57));

		dropBrowseButton.setText("Browse...");
		dropBrowseButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				dropBrowseButtonActionPerformed(evt);
			}
		});

		jLabel4.setText("Drop List File");

		final GroupLayout dropPanelLayout = new GroupLayout(dropPanel);
		dropPanel.setLayout(dropPanelLayout);
		// The drop path field grows from 295 pixels and the browse button keeps its own size at
		// the right.
		dropPanelLayout.setHorizontalGroup(dropPanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(dropPanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(dropPanelLayout.createParallelGroup(
								GroupLayout.LEADING)
								.add(GroupLayout.TRAILING,
										dropPanelLayout
												.createSequentialGroup()
												.add(dropPathField, GroupLayout.DEFAULT_SIZE,
														295, Short.MAX_VALUE)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(dropBrowseButton))
								.add(jLabel4))
						.addContainerGap()));
		dropPanelLayout.setVerticalGroup(dropPanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(dropPanelLayout.createSequentialGroup()
						.add(jLabel4)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(dropPanelLayout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(dropBrowseButton)
								.add(dropPathField, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(27, Short.MAX_VALUE)));

		PelmeLorPanel.add(dropPanel);

		outputPanel.setPreferredSize(new Dimension(300, 40));

		// Selected by default, so outputPajek is true unless the user clears the box.
		outputPajekBox.setSelected(true);
		outputPajekBox.setText("Output in Pajek format");

		final GroupLayout outputPanelLayout = new GroupLayout(outputPanel);
		outputPanel.setLayout(outputPanelLayout);
		outputPanelLayout
				.setHorizontalGroup(outputPanelLayout.createParallelGroup(
						GroupLayout.LEADING).add(
								outputPanelLayout.createSequentialGroup().addContainerGap()
										.add(outputPajekBox).addContainerGap(259,
												Short.MAX_VALUE)));
		outputPanelLayout.setVerticalGroup(outputPanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						outputPanelLayout.createSequentialGroup().addContainerGap()
								.add(outputPajekBox).addContainerGap(23, Short.MAX_VALUE)));

		PelmeLorPanel.add(outputPanel);

		simpleOptPanel.setPreferredSize(new Dimension(350, 67));

		// Starts at 3 with a range of 0 to 999 in steps of 1; the int arguments make the model
		// return Integer, matching the cast in getConfigData.
		wordMinFreqSpinner.setModel(new SpinnerNumberModel(3, 0, 999, 1));

		jLabel1.setText("Drop words appearing less often than");

		jLabel2.setText("Drop pairs appearing less often than");

		// The double arguments make this model return Double, which is why getConfigData casts it
		// differently from the word spinner; same range and start, 3.0 within 0.0 to 999.0.
		pairMinFreqSpinner.setModel(new SpinnerNumberModel(3.0, 0.0, 999.0, 1.0));

		final GroupLayout simpleOptPanelLayout = new GroupLayout(simpleOptPanel);
		simpleOptPanel.setLayout(simpleOptPanelLayout);
		simpleOptPanelLayout
				.setHorizontalGroup(simpleOptPanelLayout.createParallelGroup(
						GroupLayout.LEADING).add(
								simpleOptPanelLayout.createSequentialGroup().addContainerGap()
										.add(simpleOptPanelLayout.createParallelGroup(
												GroupLayout.LEADING)
												.add(jLabel2).add(jLabel1))
										.add(27, 27, 27)
										.add(simpleOptPanelLayout
												.createParallelGroup(
														GroupLayout.TRAILING)
												.add(pairMinFreqSpinner,
														GroupLayout.PREFERRED_SIZE, 62,
														GroupLayout.PREFERRED_SIZE)
												.add(wordMinFreqSpinner,
														GroupLayout.PREFERRED_SIZE, 62,
														GroupLayout.PREFERRED_SIZE))
										.addContainerGap(120, Short.MAX_VALUE)));
		simpleOptPanelLayout
				.setVerticalGroup(simpleOptPanelLayout.createParallelGroup(
						GroupLayout.LEADING).add(
								simpleOptPanelLayout
										.createSequentialGroup()
										.add(simpleOptPanelLayout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(jLabel1)
												.add(wordMinFreqSpinner, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(simpleOptPanelLayout
												.createParallelGroup(GroupLayout.BASELINE)
												.add(jLabel2, GroupLayout.PREFERRED_SIZE, 16,
														GroupLayout.PREFERRED_SIZE)
												.add(pairMinFreqSpinner,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.addContainerGap(34, Short.MAX_VALUE)));

		PelmeLorPanel.add(simpleOptPanel);

		linkagePanel.setPreferredSize(new Dimension(350, 72));

		jLabel5.setText("linkage strength method");

		// Item order must match the indexes in getLinkMethod and setLinkMethod; the array model
		// selects its first item, so a new panel starts with CONSTANT.
		linkMethodComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
				"constant", "linear", "exponential" }));

		jLabel7.setText("Use");

		jLabel8.setText("Window size for extracting word pairs");

		// Minimum 1, so the window size handed to WLConfig.maxLinkStep is never 0; it starts at 3.
		maxLinkStepSpinner.setModel(new SpinnerNumberModel(3, 1, 999, 1));

		final GroupLayout linkagePanelLayout = new GroupLayout(linkagePanel);
		linkagePanel.setLayout(linkagePanelLayout);
		linkagePanelLayout.setHorizontalGroup(linkagePanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(linkagePanelLayout.createSequentialGroup()
						.addContainerGap()
						.add(linkagePanelLayout.createParallelGroup(
								GroupLayout.LEADING)
								.add(linkagePanelLayout.createSequentialGroup()
										.add(jLabel7)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(linkMethodComboBox,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(jLabel5))
								.add(linkagePanelLayout
										.createSequentialGroup()
										.add(jLabel8)
										.add(27, 27, 27)
										.add(maxLinkStepSpinner,
												GroupLayout.PREFERRED_SIZE, 62,
												GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(120, Short.MAX_VALUE)));
		linkagePanelLayout.setVerticalGroup(linkagePanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						linkagePanelLayout.createSequentialGroup().addContainerGap()
								.add(linkagePanelLayout.createParallelGroup(
										GroupLayout.BASELINE)
										.add(jLabel7).add(linkMethodComboBox,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jLabel5))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(linkagePanelLayout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(jLabel8)
										.add(maxLinkStepSpinner,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(28, Short.MAX_VALUE)));

		PelmeLorPanel.add(linkagePanel);

		PelmeLorMainPanel.add(PelmeLorPanel, BorderLayout.CENTER);

		jScrollPane1.setPreferredSize(new Dimension(165, 300));

		// Read-only help text; line wrap plus the word wrap style set below break lines between
		// words at the 165 pixel preferred width of its scroll pane.
		instructionTextArea.setEditable(false);
		instructionTextArea.setLineWrap(true);
		instructionTextArea.setText(""
				+ "Source File:\n"
				+ "text file in UTF-8 format.\n"
				+ "\n"
				+ "Drop List File:\n"
				+ "file with a list of words that will be dropped.\n"
				+ ""
				+ "\n"
				+ "Drop words / pairs appearing less often than:\n"
				+ "words / pairs appearing less often will be not included in the output files.\n"
				+ "\n"
				+ "Window size for extracting word pairs:\n"
				+ "two words equal to or less than window size preceding and after each word in the text."
				+ "");
		instructionTextArea.setWrapStyleWord(true);
		jScrollPane1.setViewportView(instructionTextArea);

		// The instructions sit on the east side beside the option stack, which takes the centre.
		PelmeLorMainPanel.add(jScrollPane1, BorderLayout.EAST);

		AnalysePanel.setPreferredSize(new Dimension(400, 64));

		analyzeButton.setText("Analyze Now");
		analyzeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				analyzeButtonActionPerformed(evt);
			}
		});

		advOptButton.setText("Advanced Options");
		advOptButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				advOptButtonActionPerformed(evt);
			}
		});

		closeButton.setText("Quit");
		closeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		final GroupLayout AnalysePanelLayout = new GroupLayout(AnalysePanel);
		AnalysePanel.setLayout(AnalysePanelLayout);
		// Advanced Options sits on the left; a stretching gap of at least 266 pixels pushes Quit
		// and then Analyze to the right edge.
		AnalysePanelLayout.setHorizontalGroup(AnalysePanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(AnalysePanelLayout.createSequentialGroup().addContainerGap()
						.add(advOptButton)
						.addPreferredGap(LayoutStyle.RELATED, 266, Short.MAX_VALUE)
						.add(closeButton).addPreferredGap(LayoutStyle.UNRELATED)
						.add(analyzeButton).addContainerGap()));
		// The 30 pixel flexible gap above keeps the three buttons, aligned on their text baseline,
		// at the bottom of the row.
		AnalysePanelLayout.setVerticalGroup(AnalysePanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						AnalysePanelLayout.createSequentialGroup()
								.addContainerGap(30, Short.MAX_VALUE)
								.add(AnalysePanelLayout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(advOptButton).add(analyzeButton)
										.add(closeButton)).addContainerGap()));

		PelmeLorMainPanel.add(AnalysePanel, BorderLayout.SOUTH);

		PelmeLorScrollPane.setViewportView(PelmeLorMainPanel);

		add(PelmeLorScrollPane, BorderLayout.CENTER);
	}

	private void sourceBrowseButtonActionPerformed(
			final ActionEvent evt) {
		// The chooser offers text and HTML files and may return several paths at once.
		final String[] fileArray = FileChooser.chooseFiles("Select text file",
				fileChooser, this, FileKind.TEXT, FileKind.HTML);
		// A null result leaves the area unchanged; otherwise the whole text is replaced, each path
		// followed by a newline. Example: paths a and b give "a\nb\n", which getConfigData splits
		// back into two files.
		if (fileArray != null) {
			String text = "";
			for (int i = 0; i < fileArray.length; i++) {
				text += fileArray[i] + "\n";
			}
			sourcePathTextArea.setText(text);
		}
	}

	private void dropBrowseButtonActionPerformed(
			final ActionEvent evt) {
		// chooseFile comes from the base class; only a non-null result replaces the field, so an
		// earlier path is kept when nothing is returned.
		final String file = chooseFile(
				"Select drop file", FileKind.LIST);
		if (file != null) {
			dropPathField.setText(file);
		}
	}

	private void jRadioButton1ActionPerformed(final ActionEvent evt) {
	}

	private void analyzeButtonActionPerformed(final ActionEvent evt) {
		// Disabled before the run starts so a second click cannot start another run; only update()
		// enables it again, once the state is IDLE.
		analyzeButton.setEnabled(false);
		// The config is read at click time, so the run uses the settings shown when Analyze was
		// pressed.
		final WLConfig config = getConfigData();
		app.run(config);
	}

	private void advOptButtonActionPerformed(final ActionEvent evt) {
		// Shows the same frame built in init each time, so advanced settings persist between
		// openings and are what getConfigData reads.
		advOptFrame.setVisible(true);
	}

	private void closeButtonActionPerformed(final ActionEvent evt) {
		// Ends the JVM at once with status 0; app.stop is not called first.
		System.exit(0);
	}

	private JPanel AnalysePanel;
	private JPanel PelmeLorMainPanel;
	private JPanel PelmeLorPanel;
	private JScrollPane PelmeLorScrollPane;
	private JPanel PelmeLorSimpleOptionsPanelOld;
	private JPanel PelmeLorSource;
	private JButton advOptButton;
	private JButton analyzeButton;
	private JButton closeButton;
	private JButton dropBrowseButton;
	private JPanel dropPanel;
	private JTextField dropPathField;
	private JTextArea instructionTextArea;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JRadioButton jRadioButton1;
	private JRadioButton jRadioButton2;
	private JRadioButton jRadioButton3;
	private JRadioButton jRadioButton4;
	private JRadioButton jRadioButton5;
	private JRadioButton jRadioButton6;
	private JRadioButton jRadioButton7;
	private JRadioButton jRadioButton8;
	private JRadioButton jRadioButton9;
	private JScrollPane jScrollPane1;

	/**
	 * Index order of its items is what getLinkMethod and setLinkMethod translate to LinkMethod
	 * values.
	 */
	private JComboBox linkMethodComboBox;
	private JPanel linkagePanel;
	private JSpinner maxLinkStepSpinner;
	private JCheckBox outputPajekBox;
	private JPanel outputPanel;
	private JSpinner pairMinFreqSpinner;
	private JPanel simpleOptPanel;
	private JButton sourceBrowseButton;
	private JScrollPane sourceFileScrollPane;
	/**
	 * Holds one source path per line; getConfigData and sourceBrowseButtonActionPerformed both
	 * rely on that newline format.
	 */
	private JTextArea sourcePathTextArea;
	private JSpinner wordMinFreqSpinner;

	/**
	 * Built once in init and read by getConfigData for the optional file paths and most flags.
	 */
	private AdvOptFrame advOptFrame;
	/**
	 * Set through setApplication; the stop, analyze and update paths call it.
	 */
	private WLApplication app;

	/**
	 * Starts PelmeLor: a window with the panel and its application.
	 */
	public static void main(String args[]) {
		// Construction runs on the Swing event dispatch thread through invokeLater, where Swing
		// widgets are meant to be created and used.
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				WLMainPanel panel = new WLMainPanel();
				// The application is attached before showInFrame, so it is in place before any
				// button in the shown frame can be pressed.
				panel.setApplication(new WLApplication(panel));
				panel.showInFrame();
			}
		});
	}
}
