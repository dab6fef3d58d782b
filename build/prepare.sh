#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the androidx AARs onto the class paths (test-only ones
# onto the tests'), compiles src/main/res with the AARs' resources into R (package
# com.renvarel.evoland2) and target/resources.ap_, and builds the native stand-ins of stubs/native.
set -euo pipefail
base=$1 target=$2 jdk=$3
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/unpacked/$name
  classes=$target/test-classes
  if [ -f "$target/aar/main/$name.aar" ]; then
    classes=$target/classes
  fi
  mkdir -p "$dir" "$classes"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      (cd "$classes" && jar xf "$jar")
    fi
  done
  if [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/generated-sources/r" "$target/native"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --custom-package com.renvarel.evoland2 --extra-packages "$extra" -F "$target/resources.ap_"
for lib in SDL2 native-lib; do
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$lib.so" "$base/stubs/native/$lib.c"
done
