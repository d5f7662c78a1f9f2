#!/usr/bin/env bash
# Called by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes on the class paths and links all resources with Debian's aapt2
# into target/resources.ap_ and the R classes under target/generated-sources/r.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt2 unzip; do
  command -v $tool >/dev/null || { echo "missing $tool: apt-get install aapt unzip" >&2; exit 1; }
done
[ -f $framework ] || { echo "missing $framework: apt-get install android-framework-res" >&2; exit 1; }

work=$target/aars/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
packages=()
zips=()
for kind in main test; do
  classes=$target/classes
  [ $kind = test ] && classes=$target/test-classes
  for aar in "$target"/aars/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ $kind = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$work/$name.zip"
      zips+=(-R "$work/$name.zip")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.ap_" -I $framework \
  --manifest "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" \
  --auto-add-overlay --java "$target/generated-sources/r" --extra-packages "$extra" \
  "${zips[@]}" -R "$work/app.zip"
