#!/bin/bash
# Unpacks the AAR libraries, puts their classes on the class path and builds R and the resource APK with aapt.
set -e
T=target
rm -rf $T/aar $T/gen; mkdir -p $T/aar $T/classes $T/gen
S=""; P=""
for a in $T/aar-files/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo $a -d $d
  case $n in androidx.test.*) mkdir -p $T/test-classes; unzip -qo $d/classes.jar -d $T/test-classes -x 'META-INF/*'; continue;; esac
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --extra-packages ${P#:}
# The app keeps its own hand-written Manifest.java.
rm -f $T/gen/com/brinetra/patientsabt/Manifest.java
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
