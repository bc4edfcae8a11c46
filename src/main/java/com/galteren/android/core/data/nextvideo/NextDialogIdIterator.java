package com.galteren.android.core.data.nextvideo;

import java.util.Iterator;

/**
 * Base type for iterators of next dialog ids; none of the shown subclasses supports remove().
 */
public abstract class NextDialogIdIterator implements Iterator<Long> {

}
