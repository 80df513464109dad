#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes (main) or
# target/test-classes (test), and runs Debian's aapt once over the app's and the AARs' resources,
# giving the R classes and target/resources.ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
res=()
pkgs=
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
for dir in "$t"/aars/*; do
    [ -d "$dir" ] || continue
    dest=$t/classes
    [ "$(basename "$dir")" = test ] && dest=$t/test-classes
    for aar in "$dir"/*.aar; do
        [ -f "$aar" ] || continue
        out=$t/unpacked/$(basename "$aar" .aar)
        rm -rf "$out" && mkdir -p "$out"
        (cd "$out" && jar xf "$aar")
        [ -f "$out/classes.jar" ] && (cd "$dest" && jar xf "$out/classes.jar")
        [ "$dest" = "$t/classes" ] || continue
        [ -d "$out/res" ] && res+=(-S "$out/res")
        pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$pkg" ] && pkgs=${pkgs:+$pkgs:}$pkg
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" ${pkgs:+--extra-packages "$pkgs"} \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
