#!/usr/bin/env bash
# Links the app's resources with the AARs' through Debian's aapt, writes every R class and
# Robolectric's test_config.properties, and unpacks each AAR, putting its classes into target/classes.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
classes=$target/classes
mkdir -p "$gen" "$classes/com/android/tools"
res=()
pkgs=()
for file in "$aar"/*.aar; do
  dir=${file%.aar}
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$file")
  if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=selremex.videoplayer.videodownload
PROPS
