#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): puts each AAR's classes on its class path
# (main AARs into target/classes, test-only AARs into target/test-classes), makes
# com.iShangGang.iShangGang.R and the resource APK with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds the manifest, resources and assets.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=(com.baidu.ocr.ui)
for kind in main test; do
  out="$T/classes"
  [ "$kind" = test ] && out="$T/test-classes"
  for a in "$T"/aars/$kind/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ "$kind" = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
      fi
    fi
  done
done
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.iShangGang.iShangGang
PROPS
