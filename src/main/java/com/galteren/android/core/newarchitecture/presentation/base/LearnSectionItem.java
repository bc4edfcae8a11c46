/*
 * A list item that may mark a section, with one of four int section types and a count of the items
 * in that section.
 */
package com.galteren.android.core.newarchitecture.presentation.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LearnSectionItem extends ListItem {

    /**
     * Source retention means the compiler drops this annotation, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int FEATURED = 0;
        int WATCH_SELECTED = 1;
        int SESSION_SELECTED = 2;
        int OTHERS = 3;
    }

    boolean isSection();

    /**
     * Expected to return one of the Type constants, 0 through 3.
     */
    @Type int getSectionType();

    int sectionItemCount();
}
