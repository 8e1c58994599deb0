#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into the compile output and
# runs Debian's aapt over the app's resources and theirs. aapt writes R for the app and for each
# AAR package, and the resource package (target/resources.ap_) that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
main=$(cd "$(dirname "$0")/../main" && pwd)
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res=(-S "$main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -A "$main/assets" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
