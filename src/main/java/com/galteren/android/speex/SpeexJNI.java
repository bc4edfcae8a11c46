package com.galteren.android.speex;

public class SpeexJNI {
    static {
        // Load the library. This can be done in a static initializer in the class
        // that declares the native methods, or at any point before you use the
        // native methods. The argument is the "short name" of the library. The
        // system will automatically add the prefix "lib" and the file extension
        // ".so" to load the actual filename (in this case, libspeex-jni.so).
        System.loadLibrary("speex-jni");
    }

    /**
     * Zero until init() runs; encode, term and getFrameSize pass whatever handle is stored.
     */
    int handle = 0;

    /**
     * Call before encode or getFrameSize; the native side returns the handle used by every later
     * call.
     */
    public void init(int quality) {
        handle = _init(quality);	
    }

    /**
     * The handle is not reset here, so it stays stored after term().
     */
    public void term() {
        _term(handle);
    }
    
    public byte[] encode(byte pcm[]) {
        return _encode(handle, pcm);
    }

    public int getFrameSize() {
        return _getFrameSize(handle);
    }

    public native String  stringFromJNI();

    private native int   _init(int quality);
    private native void  _term(int handle);
    private native byte[]_encode(int handle, byte[] pcm);
    private native int   _getFrameSize(int handle);
}
