/*
 * Builds the Swing window for QuavoNia and turns its inputs into a run. Browse buttons fill the
 * path fields, the spinner holds the permutation count, and Analyze reads everything into a new
 * QNConfig and hands it to the application. The application is attached after construction through
 * setApplication. It must be set before update, Analyze or stop are used, since each of these
 * dereferences it. update switches between the idle look (Analyze enabled, progress hidden) and
 * the busy look (Analyze disabled, progress shown).
 */
package quavonia;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import library.AppState;
import library.FileKind;
import library.gui.MainPanelBase;
import library.gui.UserInterface;

public class QNMainPanel extends MainPanelBase implements UserInterface
{
	/**
	 * Null until setApplication; panel and application refer to each other, the application using
	 * this panel as its UserInterface.
	 */
	private QNApplication app;

	// Variables declaration - do not modify
	private JPanel actionPanel;
	private JButton analyzeButton;
	private JButton closeButton;
	private JPanel fileOptPanel;
	private JTextArea instructionTextArea;
	private JLabel jLabel3,  jLabel4;
	private JLabel jLabel6;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1,  jScrollPane2;
	private JPanel mainPanel;
	private JButton outputPathButton;
	private JTextField outputPathField;
	private JPanel paramPanel;
	/**
	 * Integer-valued spinner limited to 10..1000000 in steps of 10, starting at 100; getConfigData
	 * reads it.
	 */
	private JSpinner permutCountSpinner;
	private JButton pr1BrowseButton,  pr2BrowseButton;
	/**
	 * Path text as typed or chosen; getConfigData trims it and treats an empty result as unset.
	 */
	private JTextField prPath1Field,  prPath2Field;

	// End of variables declaration

	public QNMainPanel()
	{
		super("QuavoNia");
		init();
		instructionTextArea.setCaretPosition(0);
	}

	/**
	 * Same setup as the no-argument form, except that a file chooser is handed to the base class.
	 */
	public QNMainPanel(JFileChooser fileChooser)
	{
		super("QuavoNia", fileChooser);
		init();
	}

	public void init()
	{
		initComponents();
		// setText leaves the caret at the end of the text, so moving it to 0 keeps the
		// instructions scrolled to their first line.
		instructionTextArea.setCaretPosition(0);
	}

	@Override
	protected void stopAnalyzeActionPerformed()
	{
		// Cancellation is delegated to the application, which must already be set.
		app.stop();
	}

	/**
	 * 
	 * @param a the application
	 */
	public void setApplication(QNApplication a)
	{
		this.app = a;
	}

	/**
	 * update the state of the GUI
	 */
	public void update()
	{
		// Any state other than IDLE counts as busy, so the button stays off and the current
		// progress is shown.
		if (app.getState() == AppState.IDLE)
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
	 * Make and return engine's configuration object based on selection
	 *
	 * @return configuration object 
	 */
	public QNConfig getConfigData()
	{
		// Trimming means a field holding only spaces yields an empty string and so leaves that
		// path unset; for example "  /data/a.pr " becomes "/data/a.pr".
		String prFile1PathStr = prPath1Field.getText().trim();
		String prFile2PathStr = prPath2Field.getText().trim();
		String outputPathStr = outputPathField.getText().trim();

		QNConfig config = new QNConfig();

		// Only non-empty text becomes a File; an unset PR path stays null, which
		// QNApplication.checkConfig reports as unchosen PR files.
		if (prFile1PathStr.length() > 0)
		{
			config.prFile1Path = new File(prFile1PathStr);
		}
		if (prFile2PathStr.length() > 0)
		{
			config.prFile2Path = new File(prFile2PathStr);
		}
		if (outputPathStr.length() > 0)
		{
			config.outputPath = new File(outputPathStr);
		}

		// The model was built from int arguments, so its value is an Integer and the cast simply
		// unboxes it.
		config.permutCount = (Integer)(permutCountSpinner.getValue());

		return config;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		// Builds the component tree. This panel lays out one scroll pane horizontally, and inside
		// it jPanel1 uses BorderLayout. mainPanel (file options stacked over parameters) sits in
		// the center, the instruction text on the east and the action buttons on the south.
		jScrollPane1 = new javax.swing.JScrollPane();
		jPanel1 = new javax.swing.JPanel();
		mainPanel = new javax.swing.JPanel();
		fileOptPanel = new javax.swing.JPanel();
		prPath1Field = new javax.swing.JTextField();
		pr1BrowseButton = new javax.swing.JButton();
		jLabel3 = new javax.swing.JLabel();
		prPath2Field = new javax.swing.JTextField();
		pr2BrowseButton = new javax.swing.JButton();
		outputPathField = new javax.swing.JTextField();
		outputPathButton = new javax.swing.JButton();
		jLabel4 = new javax.swing.JLabel();
		paramPanel = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		permutCountSpinner = new javax.swing.JSpinner();
		jScrollPane2 = new javax.swing.JScrollPane();
		instructionTextArea = new javax.swing.JTextArea();
		actionPanel = new javax.swing.JPanel();
		analyzeButton = new javax.swing.JButton();
		closeButton = new javax.swing.JButton();

		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));

		jPanel1.setLayout(new java.awt.BorderLayout());

		mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel, javax.swing.BoxLayout.Y_AXIS));

		// Preferred sizes give both stacked panels a 350-pixel width in the vertical box; the
		// group layout inside decides how fields stretch.
		fileOptPanel.setPreferredSize(new java.awt.Dimension(350, 104));

		pr1BrowseButton.setText("Browse...");
		// Each browse button forwards to its own handler, which fills the matching text field.
		pr1BrowseButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				pr1BrowseButtonActionPerformed(evt);
			}
		});

		jLabel3.setText("PR files");

		pr2BrowseButton.setText("Browse...");
		pr2BrowseButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				pr2BrowseButtonActionPerformed(evt);
			}
		});

		outputPathButton.setText("Browse...");
		outputPathButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				outputPathButtonActionPerformed(evt);
			}
		});

		jLabel4.setText("Output File");

		// Each path field starts at 210 pixels and may grow without limit, with an 11-pixel gap
		// before its button. The PR label and both PR rows are indented 20 pixels, while the
		// output label and row start at the container gap.
		org.jdesktop.layout.GroupLayout fileOptPanelLayout = new org.jdesktop.layout.GroupLayout(fileOptPanel);
		fileOptPanel.setLayout(fileOptPanelLayout);
		fileOptPanelLayout.setHorizontalGroup(
			fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(fileOptPanelLayout.createSequentialGroup().add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup().add(20, 20, 20).add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup().add(prPath1Field, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE).add(11, 11, 11).add(pr1BrowseButton)).add(jLabel3).add(org.jdesktop.layout.GroupLayout.TRAILING, fileOptPanelLayout.createSequentialGroup().add(prPath2Field, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE).add(11, 11, 11).add(pr2BrowseButton)))).add(fileOptPanelLayout.createSequentialGroup().addContainerGap().add(jLabel4)).add(fileOptPanelLayout.createSequentialGroup().addContainerGap().add(outputPathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE).add(11, 11, 11).add(outputPathButton))).addContainerGap()));
		// Vertically the order is PR label, two PR rows, output label, output row, with labels
		// fixed at 15 pixels high and a bottom gap of at least 62 absorbing extra height.
		fileOptPanelLayout.setVerticalGroup(
			fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(fileOptPanelLayout.createSequentialGroup().addContainerGap().add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(prPath1Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(pr1BrowseButton)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(prPath2Field, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(pr2BrowseButton)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(fileOptPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(outputPathField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(outputPathButton)).addContainerGap(62, Short.MAX_VALUE)));
		mainPanel.add(fileOptPanel);

		paramPanel.setPreferredSize(new java.awt.Dimension(350, 66));

		jLabel6.setText("Number of permutations");

		// Start at 100, minimum 10, maximum 1,000,000, step 10.
		permutCountSpinner.setModel(new javax.swing.SpinnerNumberModel(100, 10, 1000000, 10));

		org.jdesktop.layout.GroupLayout paramPanelLayout = new org.jdesktop.layout.GroupLayout(paramPanel);
		paramPanel.setLayout(paramPanelLayout);
		// Label then spinner at a fixed 88-pixel width, with a trailing gap of at least 79 taking
		// extra width.
		paramPanelLayout.setHorizontalGroup(
			paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(paramPanelLayout.createSequentialGroup().addContainerGap().add(jLabel6).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(permutCountSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(79, Short.MAX_VALUE)));
		paramPanelLayout.setVerticalGroup(
			paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(paramPanelLayout.createSequentialGroup().addContainerGap().add(paramPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel6).add(permutCountSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(87, Short.MAX_VALUE)));
		mainPanel.add(paramPanel);

		jPanel1.add(mainPanel, java.awt.BorderLayout.CENTER);

		jScrollPane2.setPreferredSize(new java.awt.Dimension(165, 300));

		// Read-only help text, wrapped at word boundaries.
		instructionTextArea.setEditable(false);
		instructionTextArea.setLineWrap(true);
		instructionTextArea.setText("PR Files:\ntwo networks to compare\n\nNumber of permutations:\nhow many permutations you want to run in the test");
		instructionTextArea.setWrapStyleWord(true);
		jScrollPane2.setViewportView(instructionTextArea);

		jPanel1.add(jScrollPane2, java.awt.BorderLayout.EAST);

		actionPanel.setPreferredSize(new java.awt.Dimension(400, 64));

		analyzeButton.setText("Analyze Now");
		analyzeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				analyzeButtonActionPerformed(evt);
			}
		});

		closeButton.setText("Quit");
		closeButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				closeButtonActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout actionPanelLayout = new org.jdesktop.layout.GroupLayout(actionPanel);
		actionPanel.setLayout(actionPanelLayout);
		// A flexible leading gap of at least 304 pushes Quit and Analyze Now to the right edge,
		// Quit first.
		actionPanelLayout.setHorizontalGroup(
			actionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup().addContainerGap(304, Short.MAX_VALUE).add(closeButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(analyzeButton).addContainerGap()));
		actionPanelLayout.setVerticalGroup(
			actionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, actionPanelLayout.createSequentialGroup().addContainerGap(18, Short.MAX_VALUE).add(actionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(analyzeButton).add(closeButton)).addContainerGap()));
		jPanel1.add(actionPanel, java.awt.BorderLayout.SOUTH);

		// The whole form scrolls as one when the window is smaller than its preferred size.
		jScrollPane1.setViewportView(jPanel1);

		add(jScrollPane1);
	}// </editor-fold>//GEN-END:initComponents

	private void analyzeButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_analyzeButtonActionPerformed
	{//GEN-HEADEREND:event_analyzeButtonActionPerformed
		// Disabled at once, before the run starts, so a second click cannot launch another run;
		// update enables it again once the state is IDLE.
		this.analyzeButton.setEnabled(false);
		// Config is rebuilt from the fields on every click, so edits made between runs take
		// effect.
		QNConfig config = getConfigData();
		app.run(config);
	}//GEN-LAST:event_analyzeButtonActionPerformed

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
	{//GEN-HEADEREND:event_closeButtonActionPerformed
		// Ends the JVM at once with status 0, even while an analysis is running.
		System.exit(0);
	}//GEN-LAST:event_closeButtonActionPerformed

	private void pr1BrowseButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pr1BrowseButtonActionPerformed
	{//GEN-HEADEREND:event_pr1BrowseButtonActionPerformed
		// chooseFile returning null leaves the current text in place.
		String file = chooseFile("Select PR file", FileKind.PR);
		if (file != null)
		{
			this.prPath1Field.setText(file);
		}
	}//GEN-LAST:event_pr1BrowseButtonActionPerformed

	private void pr2BrowseButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_pr2BrowseButtonActionPerformed
	{//GEN-HEADEREND:event_pr2BrowseButtonActionPerformed
		// Same PR file kind as the first button; only the target field differs.
		String file = chooseFile("Select PR file", FileKind.PR);
		if (file != null)
		{
			this.prPath2Field.setText(file);
		}
	}//GEN-LAST:event_pr2BrowseButtonActionPerformed

	private void outputPathButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_outputPathButtonActionPerformed
	{//GEN-HEADEREND:event_outputPathButtonActionPerformed
		// Output uses the TEXT kind rather than PR; null again leaves the field unchanged.
		String file = chooseFile("Select output file", FileKind.TEXT);
		if (file != null)
		{
			this.outputPathField.setText(file);
		}
	}//GEN-LAST:event_outputPathButtonActionPerformed

	/**
	 * Starts QuavoNia: a window with the panel and its application.
	 */
	public static void main(String args[]) {
		// Builds the UI on the event dispatch thread. The panel is created first because the
		// application takes it as its UserInterface. setApplication then closes the two-way link
		// before showInFrame, so no button can act on a null app.
		java.awt.EventQueue.invokeLater(new Runnable() {

			public void run() {
				QNMainPanel panel = new QNMainPanel();
				panel.setApplication(new QNApplication(panel));
				panel.showInFrame();
			}
		});
	}
}
