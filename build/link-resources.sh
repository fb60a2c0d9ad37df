#!/usr/bin/env bash
# Links the app's resources with those of every AAR (copied to target/aar) using Debian's aapt:
# writes R.java for the app and for each library package, the resource APK that Robolectric loads,
# and Robolectric's test_config.properties; unzips each AAR's classes.jar into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r"
args=() pkgs=()
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  [[ -d $dir ]] || unzip -qo "$aar" -d "$dir"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [[ -d $dir/res ]] && args+=(-S "$dir/res")
  [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$T/classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/app.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.az.swaminarayanringtone
PROPS
