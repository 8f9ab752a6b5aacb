#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, or target/test-classes for test-only ones),
# links src/main/res with their resources through Debian's aapt into target/resources.ap_, generates R,
# and writes the config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
asset_args=()
packages=()
unpack() { # aar, classes dir
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local x=$T/aar-x/$name
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$out"
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
    # Debian's aapt 1 reads neither aapt2's <id> tag nor a format on an android: attribute
    [ -d "$x/res" ] && find "$x/res" -name '*.xml' -path '*values*' -exec perl -pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g' {} +
    touch "$x/.done"
  fi
  if [ "$out" = "$T/classes" ]; then
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res_args+=(-S "$x/res"); fi
    if [ -d "$x/assets" ] && [ -n "$(ls -A "$x/assets")" ]; then asset_args+=(-A "$x/assets"); fi
    local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  return 0
}
for a in $T/aar/*.aar; do [ -f "$a" ] && unpack "$a" $T/classes; done
for a in $T/aar-all/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aar/$(basename "$a")" ] || unpack "$a" $T/test-classes
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" com.microblink.recognizer com.microblink.core com.microblink.camera.ui com.microblink.library com.talvato.android.quinoa.lib | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" "${asset_args[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.teltelin.answer
P
