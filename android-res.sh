#!/usr/bin/env bash
# Unpacks the aar libraries that maven-dependency-plugin copied to target/aar, puts their classes
# into target/classes and compiles the app's and the libraries' resources with aapt: R classes into
# target/generated-sources/r and the resource table into target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
mkdir -p target/classes
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "../../$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
rm -rf target/classes/META-INF
mkdir -p target/test-classes
for aar in target/aar-test/*.aar; do
  (cd target/test-classes && unzip -p "../../$aar" classes.jar > /tmp/$$.jar && jar xf /tmp/$$.jar && rm /tmp/$$.jar)
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  --extra-packages com.galteren.android.core:android.support.v7.appcompat:android.support.compat:android.support.coreui:android.support.v7.recyclerview:android.support.v7.cardview:android.support.fragment:android.support.coreutils:android.support.mediacompat:android.support.graphics.drawable:com.google.android.gms:com.facebook \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
