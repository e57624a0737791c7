#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# builds the resource table with Debian's aapt and writes one R.java per library package, then
# tells Robolectric where the table and the manifest are.
set -euo pipefail
FRAMEWORK_RES="$1"
APP_PACKAGE=com.torteren.wifimapspeedinternet
cd "$(dirname "$0")/.."
T="$PWD/target"
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
rm -rf "$T/r-gen" && mkdir -p "$T/r-gen"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar-res/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # The project keeps its own copy of Glide's ImageHeaderParserUtils.
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' 'com/bumptech/glide/load/ImageHeaderParserUtils*' -d "$T/classes"
    done
    # aapt v1 takes ids declared in values files only as <item type="id">.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  -F "$T/wifimapspeedinternet.ap_" -J "$T/r-gen"

# aapt writes every package's R into one file; each library package gets its own copy.
R_JAVA="$(find "$T/r-gen" -name R.java | head -1)"
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  out="$T/generated-sources/r/${pkg//.//}"
  mkdir -p "$out"
  sed "s/^package .*;/package $pkg;/" "$R_JAVA" > "$out/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/wifimapspeedinternet.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
