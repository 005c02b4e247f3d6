#!/bin/bash
# Puts the classes of the AAR dependencies on the class paths, makes R with Debian's aapt,
# packs the resource apk and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars && mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)
ASSETS=()
PKGS=()
unpack() { # list-file kind class-dir
  local n=0
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n+1)); local d=$T/aars/$2/$n
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$3"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done
    if [ "$2" = main ]; then
      [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES+=(-S "$d/res")
      [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
      local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS+=("$p")
    fi
  done
  return 0
}
unpack $T/aars-main.txt main $T/classes
unpack $T/aars-test.txt test $T/test-classes
[ -d src/main/assets ] && ASSETS=(-A src/main/assets "${ASSETS[@]}")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" "${ASSETS[@]}" -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorrivik.tlcs
PROPS
