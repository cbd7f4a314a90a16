#!/usr/bin/env bash
# Unpacks each AAR in $1 into $1/<name>/ (res/, AndroidManifest.xml for aapt) and its classes
# (classes.jar and libs/*.jar) into $2, the class folder that becomes the android-libs jar.
set -euo pipefail
aars=$1 classes=$2
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'; fi
    done
done
