/*
 * Empty supertype that many event classes here extend; it holds no data.
 */
package com.galteren.android.core.newdesign.events;

public class EcBaseEvent {
}
