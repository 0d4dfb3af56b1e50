#!/usr/bin/env bash
# Build step (maven-antrun, generate-sources): unpacks the support-library AARs into the class path,
# builds vocs.db from its SQL, makes R with Debian's aapt and writes Robolectric's test config.
set -euo pipefail
BUILD="$(realpath -m "$1")"
BASE="$(pwd)"
AAR="$BUILD/aar"
mkdir -p "$BUILD/classes" "$BUILD/test-classes/com/android/tools" "$BUILD/generated-sources/r" "$BUILD/assets"
for f in "$AAR"/*.aar; do
    d="${f%.aar}"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$f")
    fi
    if [ -f "$d/classes.jar" ]; then
        (cd "$BUILD/classes" && jar xf "$d/classes.jar")
    fi
done
rm -rf "$BUILD/classes/META-INF"

# assets: the files of src/main/assets and vocs.db made from src/main/sql/vocs.sql
rm -rf "$BUILD/assets" && mkdir -p "$BUILD/assets"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$BUILD/assets/"; fi
if [ -f src/main/sql/vocs.sql ]; then
    sqlite3 "$BUILD/assets/vocs.db" < src/main/sql/vocs.sql
fi

RES=()
for r in com.android.support.appcompat-v7 com.android.support.support-compat com.android.support.coordinatorlayout \
         com.android.support.support-media-compat com.astuetz.pagerslidingtabstrip; do
    RES+=(-S "$AAR/$r/res")
done
aapt package -f -m --auto-add-overlay -J "$BUILD/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:com.astuetz.pagerslidingtabstrip \
    -A "$BUILD/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$BUILD/resources.ap_"

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$BUILD/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BUILD/assets
android_custom_package=de.lanviria.lateincoach
PROPS
