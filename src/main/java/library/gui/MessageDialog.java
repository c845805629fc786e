/*
 * Shows text entries in a modal, scrollable dialog with a Close button, built the same way as
 * LogDialog. The text area shows the placeholder "Empty" until the first add() call clears it;
 * each entry is then appended as its own line.
 */
package library.gui;

public class MessageDialog extends javax.swing.JDialog {
    
    /**
     * True until the first add(), which empties the placeholder before appending.
     */
    boolean isNew = true;

    /** Creates new form MessageDialog */
    public MessageDialog(javax.swing.JFrame parent){
        // Titled "Log" by default. The 400 by 300 size set after clear() replaces the size pack()
        // chose.
        super(parent, "Log");
        initComponents();
        clear();
        setSize(400, 300);
    }

    public MessageDialog(javax.swing.JFrame parent, String title){
        super(parent, title);
        initComponents();
        clear();
        setSize(400, 300);
    }
    
    public void add(String entry){
        if (isNew){
            textArea.setText("");
            isNew = false;
        }
        // Rebuilds the full text for each entry, so every entry ends with a newline and later
        // entries follow earlier ones.
        textArea.setText(textArea.getText() + entry + "\n");
    }
    
    public void clear(){
        textArea.setText("Empty");        
    }   
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        closeButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        setModal(true);
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        getContentPane().add(closeButton, java.awt.BorderLayout.PAGE_END);

        textArea.setColumns(20);
        textArea.setLineWrap(true);
        textArea.setRows(5);
        textArea.setText("Empty");
        jScrollPane1.setViewportView(textArea);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Hides and releases the dialog; DISPOSE_ON_CLOSE does the same when the dialog is closed from
     * its title bar.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }
    
    // Variables declaration
    private javax.swing.JButton closeButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea textArea;
    // End of variables declaration
    
}
