#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, makes R with Debian's aapt,
# copies the sources that compile (src/main/java less excluded-sources.txt) and
# writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: res/ into target/aar/<name>/res; target/classes is emptied and gets the AARs' classes anew,
#    so no class of an earlier build stands in for a source that is left out now
mkdir -p $T/aar
rm -rf $T/classes; mkdir -p $T/classes
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 does not read some aapt2-only syntax
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r python3 tools/fix_res.py
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done

# the AARs that only tests use (androidx.test): classes into target/test-classes
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  [ -e "$T/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/test-aar.jar && unzip -qo $T/test-aar.jar -d $T/test-classes 2>/dev/null || true
done
rm -f $T/test-aar.jar

# 2. R for the app and for every AAR package that has resources
RES_ARGS=(-S src/main/res)
PKGS=()
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
find $T/generated-sources/r -name R.java -print0 | xargs -0 sed -i -e '/^\s*\/\*/,/\*\/\s*$/d' -e '/^\s*\/\//d'

# 3. the sources that compile
rm -rf $T/generated-sources/app; mkdir -p $T/generated-sources/app
grep -v '^\s*\(#\|$\)' excluded-sources.txt | sort > $T/excluded.lst || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) > $T/all.lst
comm -23 $T/all.lst $T/excluded.lst | sed 's|^src/main/java/||' | (cd src/main/java && xargs -r cp --parents -t ../../../$T/generated-sources/app)

# 4. Robolectric finds the app through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garritra
PROPS
