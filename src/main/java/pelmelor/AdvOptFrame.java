/*
 * Builds the options window for a text-analysis run: four file paths (select, character filter,
 * include, replace), output switches and tokenising switches. Callers read and write settings only
 * through the get/set pairs, and each pair reads or writes exactly one Swing control.
 * initComponents builds the whole control tree once, inside each constructor. Each browse button
 * passes the one shared JFileChooser to FileChooser.chooseFile and copies any non-null result into
 * its path field. Three listeners keep the punctuation sub-options consistent when the user
 * clicks: clearing remove-punctuation disables and clears both compound boxes, and checking either
 * compound box clears the other.
 */
package pelmelor;

import javax.swing.JFileChooser;

import library.FileChooser;
import library.FileKind;

/**
 * Options window for PelmeLor. Each getter reads the live state of one control, so it returns
 * whatever is on screen at the moment of the call. Each setter writes the control directly and
 * fires none of the action listeners registered in initComponents.
 */
public class AdvOptFrame extends javax.swing.JFrame {
 
    /**
     * All four browse handlers use this chooser. It is final, so each constructor assigns it
     * exactly once. The one-argument constructor stores the caller's instance, so the same
     * JFileChooser object can also serve other windows.
     */
    final JFileChooser fileChooser;

    /**
     * Creates new form AdvOptFrame
     */
    public AdvOptFrame() {
        // Creates a private chooser, then the controls, then the window title. Every control
        // starts with the default written in initComponents: statistics, BOM, number removal,
        // sentence analysis and punctuation removal are selected.
        fileChooser = new JFileChooser();
        initComponents();
        setTitle("PelmeLor Options");
    }
    
    /**
     * Creates new form AdvOptFrame
     * @param fileChooser 
     */
    public AdvOptFrame(JFileChooser fileChooser) {
        // Stores the caller's chooser instead of creating one. Unlike the no-argument constructor,
        // it sets no window title.
        this.fileChooser = fileChooser;
        initComponents();
    }

    /**
     * Returns the raw field text without trimming, unlike the select, include and replace getters,
     * so spaces typed before or after the path reach the caller.
     */
    public String getCharacterFilterPath() {
        return characterFilterPathField.getText();
    }
    
    /**
     * Replaces the whole field text as given; nothing is trimmed or checked here, and
     * getCharacterFilterPath later returns it unchanged.
     */
    public void setCharacterFilterPath(String path) {
        characterFilterPathField.setText(path);
    }

    public boolean getDoPorter() {
        return doPorterCheckBox.isSelected();
    }
    
    public void setDoPorter(boolean selected) {
        doPorterCheckBox.setSelected(selected);
    }

    public boolean getDoSentence() {
        return sentenceCheckBox.isSelected();
    }
    
    public void setDoSentence(boolean selected) {
        sentenceCheckBox.setSelected(selected);
    }

    public boolean getFilterChinese() {
        return filterChineseCheckBox.isSelected();
    }
    
    public void setFilterChinese(boolean selected) {
        filterChineseCheckBox.setSelected(selected);
    }
    
    /**
     * Reads the box on the row labelled with the 'm, 're and 'd replacements, whose label row
     * continues with 'll, 'd and n't.
     */
    public boolean getFilterEngEndings() {
        return englishEndingFilterCheckBox.isSelected();
    }
    
    /**
     * Pairs with getFilterEngEndings despite the different name. It writes the same
     * englishEndingFilterCheckBox.
     */
    public void setFilterEngEnds(boolean selected) {
        englishEndingFilterCheckBox.setSelected(selected);
    }
    
    /**
     * Reads the box that sits on the row labelled with the 's to is replacement.
     */
    public boolean getFilterEngIsEnding() {
        return engIsFilterCheckBox.isSelected();
    }
    
    /**
     * Pairs with getFilterEngIsEnding and writes the same engIsFilterCheckBox.
     */
    public void setFilterEngIs(boolean selected) {
        engIsFilterCheckBox.setSelected(selected);
    }
    
    public boolean getFilterHtml() {
        return filterHtmlCheckBox.isSelected();
    }
    
    public void setFilterHtml(boolean selected) {
        filterHtmlCheckBox.setSelected(selected);
    }
    
    /**
     * Trims surrounding whitespace, so a field holding " list.txt " is returned as "list.txt".
     */
    public String getIncludePath() {
        return includePathField.getText().trim();
    }
    
    /**
     * Stores the text untrimmed; the trim happens only on the way out in getIncludePath.
     */
    public void setIncludePath(String path) {
        includePathField.setText(path);
    }
    
    public boolean getKeepCompound() {
        return keepCompoundCheckBox.isSelected();
    }
    
    public void setKeepCompound(boolean selected) {
        keepCompoundCheckBox.setSelected(selected);
    }
    
    /**
     * Inverts the ignore-order box. The window shows "Ignore wordpair order", so a selected box
     * returns false here, and the default unselected box returns true.
     */
    public boolean getKeepWordOrder() {
        return !ignoreOrderCheckBox.isSelected();
    }
    
    /**
     * Stores the negation, so setKeepWordOrder(true) clears the ignore-order box, and
     * getKeepWordOrder called right after returns true again.
     */
    public void setKeepWordOrder(boolean selected) {
        ignoreOrderCheckBox.setSelected(!selected);
    }
    
    public boolean getNoNums() {
        return noNumCheckBox.isSelected();
    }
     
    public void setNoNums(boolean selected) {
        noNumCheckBox.setSelected(selected);
    }
  
    public boolean getOutputClean() {
        return outputCleanBox.isSelected();
    }
    
    public void setOutputClean(boolean selected) {
        outputCleanBox.setSelected(selected);
    }

    public boolean getOutputStatistics() {
        return outputStatBox.isSelected();
    }
    
    public void setOutputStatistics(boolean selected) {
        outputStatBox.setSelected(selected);
    }

    /**
     * Reflects the box that starts selected, so it returns true until the user or setPrintBom
     * clears it.
     */
    public boolean getPrintBom() {
        return printBomBox.isSelected();
    }
    
    public void setPrintBom(boolean selected) {
        printBomBox.setSelected(selected);
    }

    /**
     * Starts true, which is also why both compound sub-options start enabled.
     */
    public boolean getRemovePunct() {
        return removePunctCheckBox.isSelected();
    }
    
    public void setRemovePunct(boolean selected) {
        removePunctCheckBox.setSelected(selected);
    }
    
    /**
     * Trimmed the same way as getIncludePath and getSelectPath.
     */
    public String getReplacePath() {
        return replacePathField.getText().trim();
    }
    
    public void setReplacePath(String path) {
        replacePathField.setText(path);
    }
    
    /**
     * Trims the field, so " sel.txt " comes back as "sel.txt".
     */
    public String getSelectPath() {
        return selectPathField.getText().trim();
    }
    
    public void setSelectPath(String path) {
        selectPathField.setText(path);
    }
    
    /**
     * When the state comes from user clicks, at most one of this and getKeepCompound is true,
     * because each box's listener clears the other. Both can be false.
     */
    public boolean getSeperateCompound() {
        return seperateCompoundCheckBox.isSelected();
    }
    
    /**
     * Does not touch keepCompoundCheckBox. Calling this and setKeepCompound with true leaves both
     * boxes selected, because the click-time exclusion applies only to user actions.
     */
    public void setSeperateCompound(boolean selected) {
        seperateCompoundCheckBox.setSelected(selected);
    }


    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Creates every control before any layout is built, because each GroupLayout below refers
        // to all the controls of its panel at once.
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        SelectPanel = new javax.swing.JPanel();
        selectPathField = new javax.swing.JTextField();
        selectBrowseButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        characterFilterPanel = new javax.swing.JPanel();
        characterFilterPathField = new javax.swing.JTextField();
        characterFilterBrowseButton = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        includePanel = new javax.swing.JPanel();
        includePathField = new javax.swing.JTextField();
        includeBrowseButton = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        replacePanel = new javax.swing.JPanel();
        replacePathField = new javax.swing.JTextField();
        replaceBrowseButton = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        outputPanel = new javax.swing.JPanel();
        outputStatBox = new javax.swing.JCheckBox();
        outputCleanBox = new javax.swing.JCheckBox();
        outputHelpButton = new javax.swing.JButton();
        printBomBox = new javax.swing.JCheckBox();
        jPanel = new javax.swing.JPanel();
        doPorterCheckBox = new javax.swing.JCheckBox();
        filterChineseCheckBox = new javax.swing.JCheckBox();
        noNumCheckBox = new javax.swing.JCheckBox();
        sentenceCheckBox = new javax.swing.JCheckBox();
        ignoreOrderCheckBox = new javax.swing.JCheckBox();
        removePunctCheckBox = new javax.swing.JCheckBox();
        keepCompoundCheckBox = new javax.swing.JCheckBox();
        seperateCompoundCheckBox = new javax.swing.JCheckBox();
        engIsFilterCheckBox = new javax.swing.JCheckBox();
        englishEndingFilterCheckBox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        filterHtmlCheckBox = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();

        // Lets the window system pick where the frame first opens. It takes effect here because it
        // runs in the constructor, before the frame is ever shown.
        setLocationByPlatform(true);
        // Stacks two children vertically in the order they are added near the end: the scrolling
        // settings area first, then the bar holding the Back button.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        // Turns horizontal scrolling off and keeps the vertical bar always visible, so the
        // viewport width does not jump when the content grows taller.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // The 469 by 600 preferred viewport size is what pack() uses for the upper part of the
        // frame.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(469, 600));

        // Stacks six option panels top to bottom in the order they are added: select, character
        // filter, include, replace, output, then the checkbox panel.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        // BoxLayout along Y uses each panel's preferred height, so these heights decide how tall
        // the scrolling column is.
        SelectPanel.setPreferredSize(new java.awt.Dimension(400, 72));

        // Each of the four Browse buttons routes to its own handler. The handlers differ only in
        // dialog title, FileKind and the field they fill.
        selectBrowseButton.setText("Browse...");
        selectBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectBrowseButtonActionPerformed(evt);
            }
        });

        jLabel5.setText("Select File");

        // Each path panel follows the same pattern: a label above a row holding the text field and
        // its Browse button.
        org.jdesktop.layout.GroupLayout SelectPanelLayout = new org.jdesktop.layout.GroupLayout(SelectPanel);
        SelectPanel.setLayout(SelectPanelLayout);
        // The field uses the default minimum size, a preferred width of 325 and a maximum of
        // Short.MAX_VALUE, so it takes up any extra width while the button keeps its preferred
        // size.
        SelectPanelLayout.setHorizontalGroup(
            SelectPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(SelectPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(SelectPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, SelectPanelLayout.createSequentialGroup()
                        .add(selectPathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(selectBrowseButton))
                    .add(jLabel5))
                .addContainerGap())
        );
        // Aligns field and button on a shared baseline so their text lines up in one row.
        SelectPanelLayout.setVerticalGroup(
            SelectPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(SelectPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(SelectPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(selectBrowseButton)
                    .add(selectPathField))
                .add(389, 389, 389))
        );

        // The order of adds to jPanel1 fixes the top-to-bottom order on screen.
        jPanel1.add(SelectPanel);

        characterFilterPanel.setPreferredSize(new java.awt.Dimension(350, 57));
        // With this set to false, the focused component's InputVerifier is not consulted before
        // focus moves onto this panel.
        characterFilterPanel.setVerifyInputWhenFocusTarget(false);

        characterFilterBrowseButton.setText("Browse...");
        characterFilterBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                characterFilterBrowseButtonActionPerformed(evt);
            }
        });

        jLabel13.setText("Character Filter File");

        org.jdesktop.layout.GroupLayout characterFilterPanelLayout = new org.jdesktop.layout.GroupLayout(characterFilterPanel);
        characterFilterPanel.setLayout(characterFilterPanelLayout);
        // Same pattern as the select panel, except the label comes first in the parallel group,
        // which does not change the horizontal placement.
        characterFilterPanelLayout.setHorizontalGroup(
            characterFilterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(characterFilterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(characterFilterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, characterFilterPanelLayout.createSequentialGroup()
                        .add(characterFilterPathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(characterFilterBrowseButton)))
                .addContainerGap())
        );
        // Here the field is held at its preferred height, so it does not stretch vertically in
        // this row.
        characterFilterPanelLayout.setVerticalGroup(
            characterFilterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(characterFilterPanelLayout.createSequentialGroup()
                .add(jLabel13)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(characterFilterPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(characterFilterPathField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(characterFilterBrowseButton))
                .addContainerGap())
        );

        jPanel1.add(characterFilterPanel);

        includePanel.setPreferredSize(new java.awt.Dimension(350, 57));

        // The tooltip is the only per-field hint. The label text below gives the panel its title.
        includePathField.setToolTipText("Include / Drop File: select file with a list of words that will be included or droped in the output.");

        includeBrowseButton.setText("Browse...");
        includeBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                includeBrowseButtonActionPerformed(evt);
            }
        });

        // The text field next to this label feeds getIncludePath and setIncludePath.
        jLabel11.setText("Include List File");

        org.jdesktop.layout.GroupLayout includePanelLayout = new org.jdesktop.layout.GroupLayout(includePanel);
        includePanel.setLayout(includePanelLayout);
        includePanelLayout.setHorizontalGroup(
            includePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(includePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(includePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, includePanelLayout.createSequentialGroup()
                        .add(includePathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(includeBrowseButton))
                    .add(jLabel11))
                .addContainerGap())
        );
        // Has no trailing container gap, unlike the select and character filter panels, so the row
        // ends at the panel's bottom edge.
        includePanelLayout.setVerticalGroup(
            includePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(includePanelLayout.createSequentialGroup()
                .add(jLabel11)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(includePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(includeBrowseButton)
                    .add(includePathField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        jPanel1.add(includePanel);

        replacePanel.setPreferredSize(new java.awt.Dimension(350, 57));

        replacePathField.setToolTipText("Include / Drop File: select file with a list of words that will be included or droped in the output.");

        replaceBrowseButton.setText("Browse...");
        replaceBrowseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                replaceBrowseButtonActionPerformed(evt);
            }
        });

        // The text field next to this label feeds getReplacePath and setReplacePath.
        jLabel12.setText("String Replace List File");

        org.jdesktop.layout.GroupLayout replacePanelLayout = new org.jdesktop.layout.GroupLayout(replacePanel);
        replacePanel.setLayout(replacePanelLayout);
        replacePanelLayout.setHorizontalGroup(
            replacePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(replacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(replacePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, replacePanelLayout.createSequentialGroup()
                        .add(replacePathField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(replaceBrowseButton))
                    .add(jLabel12))
                .addContainerGap())
        );
        // The trailing gap starts at 38 pixels and can grow to Short.MAX_VALUE, taking up the
        // extra height in the 57-pixel panel.
        replacePanelLayout.setVerticalGroup(
            replacePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(replacePanelLayout.createSequentialGroup()
                .add(jLabel12)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(replacePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(replaceBrowseButton)
                    .add(replacePathField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(38, Short.MAX_VALUE))
        );

        jPanel1.add(replacePanel);

        // The output panel holds three switches that map to getOutputStatistics, getOutputClean
        // and getPrintBom.
        outputPanel.setPreferredSize(new java.awt.Dimension(300, 89));

        // Statistics and BOM start selected and clean text starts cleared. The getters return
        // these values until the user or a setter changes them.
        outputStatBox.setSelected(true);
        outputStatBox.setText("Output word and pair statistics");

        outputCleanBox.setText("Output clean text");

        outputHelpButton.setText("?");
        // The "?" button only opens the explanatory dialog; it changes no setting.
        outputHelpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputHelpButtonActionPerformed(evt);
            }
        });

        printBomBox.setSelected(true);
        printBomBox.setText("Print BOM to mark UTF-8 output files");

        org.jdesktop.layout.GroupLayout outputPanelLayout = new org.jdesktop.layout.GroupLayout(outputPanel);
        outputPanel.setLayout(outputPanelLayout);
        // Places the help button right after the clean-text box, with a fixed width of 55. A
        // 187-pixel trailing gap that can grow pads the right side.
        outputPanelLayout.setHorizontalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputStatBox)
                    .add(outputPanelLayout.createSequentialGroup()
                        .add(outputCleanBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(outputHelpButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(printBomBox))
                .addContainerGap(187, Short.MAX_VALUE))
        );
        // Lays out the three boxes as rows: statistics, then clean text with the help button at a
        // fixed 16-pixel height on the same baseline, then BOM.
        outputPanelLayout.setVerticalGroup(
            outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputPanelLayout.createSequentialGroup()
                .add(outputStatBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(outputCleanBox)
                    .add(outputHelpButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(printBomBox)
                .addContainerGap(51, Short.MAX_VALUE))
        );

        jPanel1.add(outputPanel);

        // The panel heights 72, 57, 57, 57, 89 and 310 sum to 642 pixels. That is more than the
        // 600-pixel viewport, so the always-visible vertical bar has roughly 42 or more pixels to
        // scroll.
        jPanel.setPreferredSize(new java.awt.Dimension(450, 310));

        doPorterCheckBox.setText("Use Porter stemming algorithm");

        filterChineseCheckBox.setText("Use Chinese filter");

        // Starting states in this panel: number removal, sentence analysis and punctuation removal
        // are on. Porter, Chinese, HTML, ignore order, both ending filters and both compound
        // options are off.
        noNumCheckBox.setSelected(true);
        noNumCheckBox.setText("Remove words containing numbers");

        sentenceCheckBox.setSelected(true);
        sentenceCheckBox.setText("Perform analysis at sentence level");

        ignoreOrderCheckBox.setText("Ignore wordpair order");

        // Because remove-punctuation starts selected, its two sub-options start enabled, which
        // matches the state removePunctCheckBoxActionPerformed sets for a selected box.
        removePunctCheckBox.setSelected(true);
        removePunctCheckBox.setText("Remove punctuation inside words");
        // This listener and the two on the compound boxes are the only ones in this panel. Every
        // other checkbox here has no listener and is only read through its getter.
        removePunctCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removePunctCheckBoxActionPerformed(evt);
            }
        });

        // Becomes one of a pair with seperateCompoundCheckBox: clicking either box clears the
        // other.
        keepCompoundCheckBox.setText("but keep \"-\" and \"/\"");
        keepCompoundCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keepCompoundCheckBoxActionPerformed(evt);
            }
        });

        // The counterpart of keepCompoundCheckBox. Selecting it by click runs
        // seperateCompoundCheckBoxActionPerformed, which clears keep.
        seperateCompoundCheckBox.setText("but replace \"-\" and \"/\" with space");
        seperateCompoundCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                seperateCompoundCheckBoxActionPerformed(evt);
            }
        });

        // Sits on the row with jLabel3. Its text is completed by that label rather than by its own
        // text.
        engIsFilterCheckBox.setText("Replace ending");

        // Sits on the row with jLabel4, jLabel7 and jLabel6, and the row below it carries jLabel8,
        // jLabel9 and jLabel10. Together these labels describe what this box covers.
        englishEndingFilterCheckBox.setText("Replace ending ");

        jLabel3.setText("'s with is");

        jLabel4.setText("'m with am");

        jLabel6.setText("'d with would");

        jLabel7.setText("'re with are");

        jLabel8.setText("'ll with will");

        jLabel9.setText("'d with would");

        jLabel10.setText("n't with not");

        filterHtmlCheckBox.setText("Filter HTML tags");

        org.jdesktop.layout.GroupLayout jPanelLayout = new org.jdesktop.layout.GroupLayout(jPanel);
        jPanel.setLayout(jPanelLayout);
        // One leading column holds the checkboxes. The two ending-filter boxes share a sub-column
        // whose right side carries the contraction labels, and the two compound boxes sit in a
        // group indented by 21 pixels under remove-punctuation to show they depend on it.
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(sentenceCheckBox)
                    .add(ignoreOrderCheckBox)
                    .add(filterHtmlCheckBox)
                    .add(filterChineseCheckBox)
                    .add(doPorterCheckBox)
                    .add(jPanelLayout.createSequentialGroup()
                        .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(engIsFilterCheckBox)
                            .add(englishEndingFilterCheckBox))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanelLayout.createSequentialGroup()
                                .add(jLabel8)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel9)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel10))
                            .add(jPanelLayout.createSequentialGroup()
                                .add(jLabel4)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel7)
                                .add(18, 18, 18)
                                .add(jLabel6))
                            .add(jLabel3)))
                    .add(removePunctCheckBox)
                    .add(jPanelLayout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(seperateCompoundCheckBox)
                            .add(keepCompoundCheckBox)))
                    .add(noNumCheckBox))
                .addContainerGap(70, Short.MAX_VALUE))
        );
        // The on-screen top-to-bottom order comes from this sequence, not from the horizontal
        // group: ignore order, numbers, sentence, HTML, punctuation with its two sub-options,
        // Porter, Chinese, then the two ending rows and a third row of labels.
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelLayout.createSequentialGroup()
                .add(ignoreOrderCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(noNumCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(sentenceCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(filterHtmlCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(removePunctCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(keepCompoundCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(seperateCompoundCheckBox)
                .add(4, 4, 4)
                .add(doPorterCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(filterChineseCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(engIsFilterCheckBox)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(englishEndingFilterCheckBox)
                    .add(jLabel4)
                    .add(jLabel7)
                    .add(jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(jLabel9)
                    .add(jLabel10))
                .addContainerGap(63, Short.MAX_VALUE))
        );

        // Added last, so the checkbox panel sits at the bottom of the scrolling column.
        jPanel1.add(jPanel);

        // Makes jPanel1 the scrolling view, so only the option panels scroll while the Back bar
        // added below stays fixed.
        jScrollPane1.setViewportView(jPanel1);

        // Added first to the content pane, so it sits above jPanel2 in the vertical BoxLayout.
        getContentPane().add(jScrollPane1);

        // A preferred height of 30 keeps the button bar close to the height of the Back button.
        jPanel2.setPreferredSize(new java.awt.Dimension(200, 30));

        closeButton.setText("Back");
        // Back is the only control that hides the window. See closeButtonActionPerformed for what
        // survives.
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The 415-pixel gap before the button pushes Back to the right edge. The gap can grow to
        // Short.MAX_VALUE as the frame widens.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(415, Short.MAX_VALUE)
                .add(closeButton))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(closeButton)
        );

        // Added second, so the button bar appears below the scroll pane.
        getContentPane().add(jPanel2);

        // Sizes the frame from the preferred sizes of all its children, so it has to stay the last
        // step, after every panel is added.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void selectBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectBrowseButtonActionPerformed
        // Passes the dialog title, the shared chooser, this frame as parent and the accepted kind.
        // TEXT is used here and for the character filter, while the include and replace buttons
        // ask for LIST.
        String file = FileChooser.chooseFile("Select 'selection' file", fileChooser, this, FileKind.TEXT);
        
        // A null result leaves the current path untouched. Any other value replaces the whole
        // field text, which getSelectPath later trims.
        if (file != null) {
            selectPathField.setText(file);
        }
    }//GEN-LAST:event_selectBrowseButtonActionPerformed

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        // Hides the frame rather than disposing it, so every control keeps its state and the
        // getters still return the user's choices after Back. The same frame can be shown again
        // with setVisible(true).
        setVisible(false);
    }//GEN-LAST:event_closeButtonActionPerformed

    private void removePunctCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removePunctCheckBoxActionPerformed
        // Runs only when the user clicks the box, since setRemovePunct fires no action event.
        // Calling setRemovePunct(false) therefore leaves both compound boxes enabled and in their
        // earlier state.
        if (removePunctCheckBox.isSelected()) {
            // Re-enabling does not reselect anything. If an earlier click cleared the sub-options,
            // they come back enabled but cleared.
            keepCompoundCheckBox.setEnabled(true);
            seperateCompoundCheckBox.setEnabled(true);
        } else {
            // Clears as well as disables, so after the user unchecks punctuation removal,
            // getKeepCompound and getSeperateCompound both return false rather than reporting a
            // greyed-out box that is still checked.
            keepCompoundCheckBox.setEnabled(false);
            keepCompoundCheckBox.setSelected(false);
            seperateCompoundCheckBox.setEnabled(false);
            seperateCompoundCheckBox.setSelected(false);
        }
    }//GEN-LAST:event_removePunctCheckBoxActionPerformed

    private void keepCompoundCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keepCompoundCheckBoxActionPerformed
        // Checking keep clears separate, so clicking never leaves both compound treatments
        // selected. Unchecking keep leaves separate alone, so both can end up off.
        if (keepCompoundCheckBox.isSelected()) {
            seperateCompoundCheckBox.setSelected(false);
        } 
    }//GEN-LAST:event_keepCompoundCheckBoxActionPerformed

    private void seperateCompoundCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_seperateCompoundCheckBoxActionPerformed
        // Mirrors the keep handler. With keep selected, clicking separate selects separate and
        // clears keep, leaving exactly one of the two selected.
        if (seperateCompoundCheckBox.isSelected()) {
            keepCompoundCheckBox.setSelected(false);
        } 
    }//GEN-LAST:event_seperateCompoundCheckBoxActionPerformed

    private void includeBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_includeBrowseButtonActionPerformed
        // Asks for a LIST file. A null result leaves includePathField as it was.
        String file = FileChooser.chooseFile("Select include file", fileChooser, this, FileKind.LIST);
        
        if (file != null) {
            includePathField.setText(file);
        }
    }//GEN-LAST:event_includeBrowseButtonActionPerformed

    private void replaceBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_replaceBrowseButtonActionPerformed
        // Same flow as the include handler, writing into replacePathField, which getReplacePath
        // reads trimmed.
        String file = FileChooser.chooseFile("Select replace file", fileChooser, this, FileKind.LIST);
        if (file != null) {
            replacePathField.setText(file);
        }
    }//GEN-LAST:event_replaceBrowseButtonActionPerformed

    private void outputHelpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputHelpButtonActionPerformed
        // Shows a modal dialog with fixed text and returns only after the user closes it. It reads
        // no control, so the text is the same whatever options are currently selected.
        javax.swing.JOptionPane.showMessageDialog(this, "A \"clean\" text file is produces when running PelmeLor and \"Output clean text\" is \n"
                + "selected. The content of the clean file is based upon options  user selects from \n"
                + "PelmeLor. The file is created as follows: \n\n"
                + "1. Invalid UTF8 characters are replaced by space. Characters are converted \n"
                + "    into their ASCII equivalents whenever possible. \n"
                + "2. If \"filter HTML tags\" was selected, all recognized HTML tags are removed. \n"
                + "3. If replacement list was provided, those rules are applied. \n"
                + "4. If Chinese filter was requested, Chinese characters are separated from \n"
                + "    each other. \n"
                + "5. If \"perform analysis at sentence level\" is selected, end of sentence is \n"
                + "    recognized and marked with special character. \n"
                + "6. Unnecessary punctuation is removed. English contractions and compound \n"
                + "    words are processed as requested. \n"
                + "7. If drop list was provided, it's applied.");
    }//GEN-LAST:event_outputHelpButtonActionPerformed

    private void characterFilterBrowseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_characterFilterBrowseButtonActionPerformed
        // Uses the TEXT kind like the select button. The chosen path goes into the field that
        // getCharacterFilterPath returns without trimming.
        String file = FileChooser.chooseFile("Select characters filter file", fileChooser, this, FileKind.TEXT);

        if (file != null) {
            characterFilterPathField.setText(file);
        }
    }//GEN-LAST:event_characterFilterBrowseButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel SelectPanel;
    private javax.swing.JButton characterFilterBrowseButton;
    private javax.swing.JPanel characterFilterPanel;
    /**
     * The only path field whose getter does not trim.
     */
    private javax.swing.JTextField characterFilterPathField;
    private javax.swing.JButton closeButton;
    /**
     * Unselected at start. Read only through getDoPorter.
     */
    private javax.swing.JCheckBox doPorterCheckBox;
    private javax.swing.JCheckBox engIsFilterCheckBox;
    private javax.swing.JCheckBox englishEndingFilterCheckBox;
    private javax.swing.JCheckBox filterChineseCheckBox;
    private javax.swing.JCheckBox filterHtmlCheckBox;
    /**
     * Holds the inverse of the setting exposed by getKeepWordOrder and setKeepWordOrder: selected
     * means word order is not kept.
     */
    private javax.swing.JCheckBox ignoreOrderCheckBox;
    private javax.swing.JButton includeBrowseButton;
    private javax.swing.JPanel includePanel;
    private javax.swing.JTextField includePathField;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Enabled only while removePunctCheckBox is selected, as far as clicks go. Under clicks it is
     * never selected together with seperateCompoundCheckBox.
     */
    private javax.swing.JCheckBox keepCompoundCheckBox;
    private javax.swing.JCheckBox noNumCheckBox;
    private javax.swing.JCheckBox outputCleanBox;
    private javax.swing.JButton outputHelpButton;
    private javax.swing.JPanel outputPanel;
    private javax.swing.JCheckBox outputStatBox;
    private javax.swing.JCheckBox printBomBox;
    /**
     * Its listener drives the enabled state of both compound boxes and clears them when the user
     * unchecks it.
     */
    private javax.swing.JCheckBox removePunctCheckBox;
    private javax.swing.JButton replaceBrowseButton;
    private javax.swing.JPanel replacePanel;
    private javax.swing.JTextField replacePathField;
    private javax.swing.JButton selectBrowseButton;
    private javax.swing.JTextField selectPathField;
    private javax.swing.JCheckBox sentenceCheckBox;
    /**
     * The counterpart of keepCompoundCheckBox under the same click rules. Its getter and setter
     * keep the spelling used in this field's name.
     */
    private javax.swing.JCheckBox seperateCompoundCheckBox;
    // End of variables declaration//GEN-END:variables
}
