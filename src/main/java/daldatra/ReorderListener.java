package daldatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Lets the user drag an entry of a list to another place; the entry moves within the list's
 * DefaultListModel, and so does the order Play / Stop walks.
 */
public class ReorderListener extends MouseAdapter {

    private final JList list;

    /**
     * Index of the entry being dragged, or -1.
     */
    private int dragIndex = -1;

    public ReorderListener(JList list) {
        this.list = list;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.dragIndex = this.list.isEnabled() ? this.list.locationToIndex(e.getPoint()) : -1;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        int target = this.list.locationToIndex(e.getPoint());
        if (this.dragIndex < 0 || target < 0 || target == this.dragIndex) {
            return;
        }
        DefaultListModel model = (DefaultListModel) this.list.getModel();
        Object entry = model.remove(this.dragIndex);
        model.add(target, entry);
        this.dragIndex = target;
        this.list.setSelectedIndex(target);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        this.dragIndex = -1;
    }
}
