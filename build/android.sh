#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (run by pom.xml at generate-sources):
# unpacks the AARs that dependency:copy-dependencies put in target/aar, puts their classes on the
# class path (target/classes, or target/test-classes for the test libraries), and runs Debian's
# aapt once to make every R and target/resources.ap_, the resource apk that Robolectric loads.
# It also builds the small skin pack apk that the tests install from src/test/skinpack.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=(-S src/main/res)
packages=jalrevex.skinui:jalrevex.themelib
for aar in $T/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in androidx.test.*) classes=$T/test-classes ;; *) classes=$T/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
aapt package -f -M src/test/skinpack/AndroidManifest.xml -S src/test/skinpack/res -I $FRAMEWORK \
    -F $T/skinpack.apk
