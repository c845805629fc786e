package library.gui;

import java.util.ArrayList;

import library.RunConfig;

/**
 * Contract the application uses to drive the GUI. MainPanelBase supplies everything here except
 * update() and getConfigData().
 */
public interface UserInterface {

    /**
     * Update UI
     */
    public void update();

    /**
     * Get config from UI
     */
    public RunConfig getConfigData();
    
    /**
     * Show confirmation
     * @param message a message to display
     * @return user's choice
     */
    public boolean getConfirm(String message);

    /**
     * Show progress
     * @param percent progress in percent
     */
    public void showProgress(int percent);

    /**
     * Display error
     * @param message message to display
     */
    public void showError(String message);

    /**
     * Display info
     * @param message message to display
     */
    public void showInfo(String message);

    /**
     * Display warning
     * @param message message to display
     * @return user's choice
     */
    public boolean showWarning(String message);

    /**
     * Display log
     * @param log list of log messages
     */
    public void showLog(ArrayList<String> log);
}
