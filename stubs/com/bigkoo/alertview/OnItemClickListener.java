// Replacement of AlertView (com.bigkoo.alertview), written from this project's calls.
package com.bigkoo.alertview;

/**
 * Called with the AlertView and the chosen position: destructive buttons first, then the others,
 * counted from 0; the cancel button gives AlertView.CANCELPOSITION (-1).
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
