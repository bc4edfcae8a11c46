/*
 * Contract for turning a progress object of type T into a ProgressStatus.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.util.EcConstants;

public interface EcProgressToProgressStatus<T> {

    EcConstants.ProgressStatus translate(T progressObject);
}
