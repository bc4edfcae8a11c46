/*
 * Row state shared by list items: header, footer, locked and selected flags, a selectable check,
 * and the inherited null-check contract.
 */
package com.galteren.android.core.newarchitecture.presentation.base;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ListItem extends NullChecker {
    boolean isHeader();

    void setIsHeader(boolean val);

    boolean isFooter();

    void setIsFooter(boolean val);

    /**
     * Selectable has no setter here, so each implementation decides it.
     */
    boolean isSelectable();

    void setIsLocked(boolean val);

    boolean isLocked();

    boolean isSelected();

    void setSelected(boolean val);
}
