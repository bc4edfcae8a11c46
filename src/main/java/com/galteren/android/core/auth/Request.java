package com.galteren.android.core.auth;

/**
 * Base request wrapper. Implementations will most likely have to extend this interface.
 */

public interface Request {
}
