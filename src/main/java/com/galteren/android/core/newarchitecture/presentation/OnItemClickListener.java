/*
 * Callback for a clicked list item, reporting its id and its position in the list.
 */
package com.galteren.android.core.newarchitecture.presentation;

public interface OnItemClickListener {
    void onItemClicked(long id, int position);
}
