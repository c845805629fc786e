/*
 * Supplies shared user-interface plumbing for a program's main panel: message and confirmation
 * dialogs, a log viewer, file choosing and a progress window with a stop button. The constructor
 * creates the progress window and wires its stop button to a private handler. That handler
 * relabels the window and then calls the abstract stopAnalyzeActionPerformed() that a subclass
 * implements. The show and hide progress methods keep the window's label and bar in step between
 * runs.
 */
package library.gui;

import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import library.FileChooser;
import library.FileKind;

/**
 *Base class for Main GUI panel classes that aides in UI updating from Engine
 *and other boilerplate code.
 */
public abstract class MainPanelBase extends javax.swing.JPanel {

    /** Creates new form MainPanelBase */
    public MainPanelBase(String appName) {
        this(appName, null);
    }
    
    /** Creates new form MainPanelBase */
    public MainPanelBase(String appName, JFileChooser fileChooser) {
        this.appName = appName;
        progDialog = new ProgressFrame();
        // A null chooser, as the one-argument constructor passes, gets a new JFileChooser.
        if (fileChooser == null){
            this.fileChooser = new JFileChooser();
        }else{
            this.fileChooser = fileChooser;
        }
        
        setProgressWorkingLabel();

        progDialog.addStopActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopAnalyzeActionPerformed(evt);
            }
        });
    }

    /********************* User Interaction ******************************/

    protected abstract void stopAnalyzeActionPerformed();


    public void showLog(ArrayList<String> log) {
        // A new dialog without a parent frame is built on every call; being modal, it blocks here
        // until it is closed.
        LogDialog lg = new LogDialog(null);
        for (String logEntry : log){
            lg.add(logEntry);
        }
        lg.setVisible(true);
    }

    public boolean getConfirm(String message){
        int r = JOptionPane.showConfirmDialog(this, message, "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Closing the dialog without choosing counts as No.
        return (r == JOptionPane.YES_OPTION);
    }

    protected void showProgress() {
        setProgressWorkingLabel();
        showProgress(0);
    }

    private void setProgressWorkingLabel() {
        progDialog.setLabel(appName + " is working...");
    }

    /**
     * Resets the bar to 0 and restores the working label, so a "Stopping, please wait..." label
     * from a stopped run does not show at the next start.
     */
    protected void hideProgress() {
        progDialog.setVisible(false);
        progDialog.setProgress(0);
        setProgressWorkingLabel();
    }

    public void showProgress(int percent) {
        progDialog.setProgress(percent);
        progDialog.setVisible(true);
    }

    public void showError(String message) {
        JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
    
    public void showInfo(String message) {
        JOptionPane.showMessageDialog(this, message, "Message", JOptionPane.INFORMATION_MESSAGE);    
    }

    public boolean showWarning(String message) {
        int r = JOptionPane.showConfirmDialog(this, message, "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // Closing the dialog without choosing counts as Cancel.
        return (r == JOptionPane.OK_OPTION);
    }

    /**
     * Shows this panel in a window titled with the program's name; each program's start calls it.
     */
    protected void showInFrame() {
        javax.swing.JFrame frame = new javax.swing.JFrame(appName);
        // Closing the main window exits the program.
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.add(this);
        frame.pack();
        frame.setVisible(true);
    }

    /*****************  Path Choosing **************************/
    
    protected String chooseFile(String message, FileKind... kinds){
        return FileChooser.chooseFile(message, fileChooser, this, kinds);  
    }
    
     
     /*********************  Private Methods  *******************************/
    
    private void stopAnalyzeActionPerformed(java.awt.event.ActionEvent evt) {
        // The label changes before the subclass is asked to stop, so it is already visible while
        // the stop is under way.
        progDialog.setLabel("Stopping, please wait...");
        stopAnalyzeActionPerformed();
    }


    private ProgressFrame progDialog;
    private String appName;
    
    protected JFileChooser fileChooser;
    
}
