#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/deps, joins the classes of all of them (and of the
# plain jars they bring) into target/android-libs.jar, and runs Debian's aapt over the app's
# resources and theirs: R for the app, its two library packages and each AAR package into
# target/gen, and the resource APK Robolectric reads into target/resources.ap_.
# `prepare.sh res` runs aapt alone, over AARs unpacked before.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
SRC=$PWD/../src/main
if [ "${1:-}" != res ]; then
    rm -rf "$T/aar" "$T/gen" "$T/join"
    mkdir -p "$T/aar" "$T/join"
    for f in "$T"/deps/*.aar; do
        d="$T/aar/$(basename "$f" .aar)"
        mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    done
    for j in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar "$T"/deps/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/join"
    done
    rm -rf "$T/join/META-INF" "$T/android-libs.jar"
    jar cf "$T/android-libs.jar" -C "$T/join" .
fi
mkdir -p "$T/gen"
res=() packages=com.rallerel.library:com.lib.lib_ui
for d in "$T"/aar/*; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f -m --auto-add-overlay -J "$T/gen" -M "$SRC/AndroidManifest.xml" -S "$SRC/res" "${res[@]}" \
    --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
# aapt refuses the assets' Chinese file names, so they are stored into the APK afterwards, their
# names marked as UTF-8 (zip leaves them unmarked, and Robolectric then cannot open them).
if [ -d "$SRC/assets" ]; then
    (cd "$SRC" && python3 -c 'import sys, os, zipfile
z = zipfile.ZipFile(sys.argv[1], "a")
for d, _, names in sorted(os.walk("assets")):
    for n in sorted(names):
        z.write(os.path.join(d, n))
z.close()' "$T/resources.ap_")
fi
