#!/bin/bash
# Build step run by pom.xml: unpacks the AARs that Maven copied to target/aar, puts their classes on the
# class path (target/classes), makes R and target/resources.ap_ with Debian's aapt, and tells Robolectric
# where the resources, manifest and assets are.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (mkdir -p "$T/classes" && cd "$T/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ]; then
    # Debian's aapt reads no <id name="..."/> in values
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.rensazo.organikbet
END
