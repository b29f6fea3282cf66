#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): unpacks the AARs that the dependency plugin copied,
# puts their classes on the class path (main AARs in target/classes, test AARs in
# target/test-classes), and links the app's resources with theirs through Debian's aapt into
# R.java for each package and the resources apk that Robolectric loads.
set -euo pipefail
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack AAR CLASSES_DIR: the AAR's files in a folder beside it, its classes in CLASSES_DIR.
unpack() {
  local dir=${1%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$1")
  if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
}

res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  unpack "$aar" "$target/classes"
  dir=${aar%.aar}
  if [ -d "$dir/res" ]; then
    # Debian's aapt rejects <id name="..."/> in values; the same id as an item passes.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*.aar; do
  unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.taltevik.lovepoems
PROPS
