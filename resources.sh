#!/bin/sh
# Resource step, run by Maven in generate-sources: puts the classes of every AAR in
# target/aars on the class path (target/classes), makes R for the app and each library
# with Debian's aapt, and writes the config Robolectric reads from the test class path.
set -e
T=target
C=$T/classes
G=$T/generated-sources/r
# The app's and tests' classes inline R's ids: drop them so that javac builds them against the new R.
rm -rf $C/com/minonor $T/test-classes/com/minonor
mkdir -p $C $G $T/test-classes/com/android/tools
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    rm -rf "$d"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $C -x 'META-INF/*'
    done
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    if [ -s "$d/R.txt" ]; then
        PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$PKGS" -J $G -F $T/resources.ap_
javac -nowarn -d $C $(find $G -name R.java)
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.minonor
EOF
