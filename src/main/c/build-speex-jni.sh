#!/bin/sh
# Builds libspeex-jni.so (SpeexJNI's native side) for the host JVM from Debian's libspeex.
# Needs: apt-get install -y libspeex-dev gcc.  Usage: build-speex-jni.sh OUTDIR
set -e
out=${1:-target/native}
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" "$(dirname "$0")/speex_jni.c" -lspeex -o "$out/libspeex-jni.so"
