/*
 * Shows a list of text entries in a modal, scrollable dialog with a Close button. Until the first
 * add() call, the text area shows the placeholder "Empty". That first call clears it, and each
 * entry is then appended as its own line. clear() restores the placeholder and the isNew flag, so
 * the next add() starts from an empty area again.
 */
package library.gui;

public class LogDialog extends javax.swing.JDialog {
    
    /**
     * Starts true, is set false by the first add() call and true again by clear().
     */
    boolean isNew = true;

    /** Creates new form LogDialog */
    public LogDialog(javax.swing.JFrame parent){
        super(parent, "Log");
        initComponents();
        // initComponents already shows "Empty"; clear() also sets isNew. The 400 by 300 size set
        // afterwards replaces the size pack() chose.
        clear();
        setSize(400, 300);
    }

    public LogDialog(javax.swing.JFrame parent, String title){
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
        // Rebuilds the full text for each entry, so after add("a") and add("b") the area holds "a"
        // and "b" on separate lines, each ending in a newline.
        textArea.setText(textArea.getText() + entry + "\n");
    }
    
    public void clear(){
        textArea.setText("Empty");        
        isNew = true;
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
        // Being modal, setVisible(true) blocks the caller until the dialog is closed.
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
