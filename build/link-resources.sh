#!/usr/bin/env bash
# Runs at generate-sources: unpacks the Android libraries (AARs, apklibs) that Maven copied into
# target/libs and puts them on the build's paths, then links src/main/res with their res through aapt into R.java and
# target/resources.ap_, and tells Robolectric where that output lies.
set -euo pipefail
base=${1:?project base dir}
android_jar=${2:?framework-res.apk}
target=${3:-$base/target}
libs="$target/libs"
gen="$target/generated-sources/r"
apklib_src="$target/generated-sources/apklib"
mkdir -p "$gen" "$apklib_src" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
for archive in "$libs"/*.aar "$libs"/*.apklib; do
  [ -f "$archive" ] || continue
  lib="${archive%.*}/"
  rm -rf "$lib" && unzip -qo "$archive" -d "$lib"
  for jar in "$lib"classes.jar "$lib"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  [ -d "$lib"src ] && cp -r "$lib"src/. "$apklib_src"/
  [ -d "$lib"res ] && res_args+=(-S "$lib"res)
  if [ -f "$lib"AndroidManifest.xml ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib"AndroidManifest.xml | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")
extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets_args[@]}" \
  -I "$android_jar" -J "$gen" -F "$target/resources.ap_" "${extra[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=cn.bmob.cto
PROPS
