#!/bin/bash
# Build step run by Maven: unpacks the AARs in target/aar (their classes into target/classes), then
# aapt makes R (target/gen) and the resource apk that Robolectric reads from the app's and the AARs' res.
set -e
cd target
res="-S ../src/main/res"
mkdir -p classes gen
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat:android.support.compat \
    -M ../src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk \
    -J gen -F app.apk
