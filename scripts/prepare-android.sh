#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources). Plain Maven knows nothing of Android, so this:
#  1. copies src/main/java into target/src-main, less the files named in excluded-sources.txt;
#  2. unpacks each AAR that Maven copied (target/aar) : classes.jar and libs/*.jar onto the class path
#     (target/classes, or target/test-classes for test-only AARs; both are laid anew from the unpacked
#     copies on every build, so no class of a file since left out stays behind), res/ and the manifest aside;
#  3. rewrites what Debian's aapt (v1, Android 10) can't read in the AARs' resources;
#  4. builds a small "framework shim" with the public android.R names that API 29's framework-res lacks;
#  5. runs aapt once: R for com.kakao.wheel and every library package, and the resource APK
#     (then scripts/fix-type-ids.py moves anim and attr to the type ids the code holds);
#  6. writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. sources
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f | sed 's#^\./##' | sort) > $T/all-sources.txt
{ grep -v '^\s*#' excluded-sources.txt || true; } | awk -F'\t' 'NF{print $1}' | sed 's#^src/main/java/##' | sort > $T/excluded.txt
comm -23 $T/all-sources.txt $T/excluded.txt > $T/included.txt
tar -C src/main/java -cf - -T $T/included.txt | tar -C $T/src-main -xf -

# 2. AARs (once per set of AARs)
stamp=$T/aar/.unpacked
if [ ! -f $stamp ] || [ -n "$(find $T/aar -name '*.aar' -newer $stamp | head -1)" ]; then
  rm -rf $T/aar/x $T/aar-res && mkdir -p $T/aar/x $T/aar-res $T/aar/classes-main $T/aar/classes-test
  for f in $T/aar/all/*.aar; do
    n=$(basename "$f" .aar)
    dest=$T/aar/classes-test; [ -f $T/aar/main/$n.aar ] && dest=$T/aar/classes-main
    d=$T/aar/x/$n; mkdir -p $d; unzip -q -o "$f" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $dest -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' >/dev/null 2>&1 || true
    done
    pkg=$(python3 -c "import re,sys;print(re.search(r'package=\"([^\"]+)\"',open(sys.argv[1]).read()).group(1))" $d/AndroidManifest.xml)
    if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
      scope=main; [ "$dest" = "$T/aar/classes-test" ] && scope=test
      mkdir -p $T/aar-res/$scope/$n && cp -r $d/res $T/aar-res/$scope/$n/ && echo "$pkg" > $T/aar-res/$scope/$n/package
    fi
    echo "$pkg" >> $T/aar/packages-all.txt
  done
  # 3. what aapt v1 refuses
  python3 scripts/fix-aar-res.py $T/aar-res
  # 4. the framework shim
  python3 scripts/framework-shim.py $T/aar/android-all.jar $FW $T/shim
  aapt package -f -x -M $T/shim/AndroidManifest.xml -S $T/shim/res -I $FW -F $T/shim/shim.apk
  touch $stamp
fi

rm -rf $T/classes $T/test-classes
cp -al $T/aar/classes-main $T/classes
cp -al $T/aar/classes-test $T/test-classes

# 5. resources
RES_ARGS=(-S src/main/res)
for d in $T/aar-res/main/*/; do RES_ARGS+=(-S "$d/res"); done
pkgs=$(cat $T/aar-res/main/*/package | sort -u | grep -vx com.kakao.wheel | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -A src/main/assets \
  -I $FW -I $T/shim/shim.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 | { grep -v "^ResourceType W\|Package not found for resource\|skipping file" || true; }
# anim and attr take the type ids that the code's id holders give (aapt v1 puts attr first)
python3 scripts/fix-type-ids.py $T/resources.ap_ $T/generated-sources/r

# 6. Robolectric's view of the app
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.kakao.wheel
EOF
