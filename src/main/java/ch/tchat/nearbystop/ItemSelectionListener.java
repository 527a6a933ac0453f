/*
 * Receives the position of the list row the user picked.
 */
package ch.tchat.nearbystop;

public interface ItemSelectionListener {

    public void onItemSelected(int position);

}
