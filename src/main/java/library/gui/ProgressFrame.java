/*
 * Provides a small window with a centered message, a progress bar and a Stop Now button. It is
 * driven entirely from outside: callers set the label and the percentage and attach the stop
 * listener. Closing it from its title bar does nothing, so it goes away only when its owner hides
 * it.
 */
package library.gui;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ProgressFrame extends JFrame {

    public ProgressFrame() {
        initComponents();
    }

    public void addStopActionListener(ActionListener listener) {
        // Listeners accumulate, and every one added runs on each press.
        stopButton.addActionListener(listener);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setProgress(int percent) {
        // The bar keeps its default range of 0 to 100, so the value is a percentage; 42 fills 42%
        // of the bar.
        progressBar.setValue(percent);
    }

    private void initComponents() {
        stopButton = new JButton();
        label = new JLabel();
        progressBar = new JProgressBar();

        // Closing from the title bar does nothing; Stop Now is the user's control over a running
        // job.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setLocationByPlatform(true);

        stopButton.setText("Stop Now");

        label.setFont(new Font("Lucida Grande", Font.PLAIN, 14));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText("Message");
        label.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bar and label stretch with the window. The button sits between fixed gaps of 131 and
        // 137 pixels, taking 148 pixels by default and growing with the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(progressBar, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(label, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .add(131, 131, 131)
                .add(stopButton, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                .add(137, 137, 137))
        );
        // Top to bottom the order is a 15-pixel gap, label, bar and button; the gap at the bottom
        // can grow to take any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(15, 15, 15)
                .add(label)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(stopButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }
    // Variables declaration
    private JLabel label;
    private JProgressBar progressBar;
    private JButton stopButton;
    // End of variables declaration
}
