/*
 * Holds a stop label with its index; converting it to text gives only the label.
 */
package ch.tchat.nearbystop.model;

public class StopLabel {

    public StopLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int index;
    public String label;

    @Override
    public String toString() {
        // The index is left out, so two stops with the same label print identically.
        return this.label;
    }

    public String getLabel() {
        return label;
    }



}
