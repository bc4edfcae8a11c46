/*
 * Contract for an adapter that either replaces or appends a collection of items, and shows or
 * removes a footer.
 */
package com.galteren.android.core.newarchitecture.presentation.base;

import java.util.Collection;

public interface ItemAdapter<E extends Collection> {

    void setItems(E items);

    void addItems(E items);

    void showFooter();

    void removeFooter();
}
