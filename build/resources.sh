#!/usr/bin/env bash
# Called by the Maven build (generate-sources): puts the classes of every AAR that the dependency
# plugin copied into target/classes, compiles the AARs' and the app's resources with Debian's aapt2,
# links them against the framework's resources and writes R.java for the app and each library.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
app=com.daldelin.highqulityvideodownload
aars=$target/aar
work=$target/aar-unpacked
flat=$target/flat
mkdir -p "$work" "$flat" "$target/classes" "$target/generated-sources/r"

packages=()
libs=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
        fi
        touch "$dir/.done"
    fi
    # Classes may have been cleaned away while the unpacked AAR stayed.
    if [ ! -f "$target/classes/.aar-classes-$name" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
        done
        touch "$target/classes/.aar-classes-$name"
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    [ -f "$flat/$name.zip" ] && libs+=(-R "$flat/$name.zip")
done

rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.ap_" -I "$framework" \
    --manifest "$base/src/main/AndroidManifest.xml" \
    --java "$target/generated-sources/r" --custom-package "$app" \
    --auto-add-overlay --extra-packages "$extra" \
    --stable-ids "$base/build/stable-ids.txt" \
    "${libs[@]}" "$flat/app.zip"
