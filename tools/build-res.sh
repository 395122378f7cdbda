#!/bin/bash
# build-res.sh APP_DIR BUILD_DIR AARS_TXT ANDROID_ALL_JAR FRAMEWORK_RES_APK AAPT BUILD_SOURCES
#
# The R files of src/main/java (R.java, R.2.java ...) hold the ids the resource table must keep:
# a first aapt run names the resources, rjava-public.py writes a public.xml from those R files, the
# second aapt run uses it, and arsc-remap-types.py swaps type ids back where the R files do not
# have attr at 0x01. No R class is generated for a package whose R.java is among BUILD_SOURCES
# (the given one is compiled as a source).
#
# Compiles the app's resources together with the res/ of every AAR in AARS_TXT (':'-separated,
# from maven-dependency-plugin build-classpath includeTypes=aar, in dependency order) with Debian's
# aapt 1, and writes:
#   BUILD_DIR/generated-sources/r/**/R.java   the app's and each library's R (gen-lib-r.py)
#   BUILD_DIR/android-res/resources.ap_       binary resources, manifest and src/main/assets, read by Robolectric
#   BUILD_DIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
app=$1 build=$2 list=$3 aall=$4 fw=$5 aapt=${6:-aapt} srcs=$7
tools=$(cd "$(dirname "$0")" && pwd)
manifest=$app/src/main/AndroidManifest.xml
res=$app/src/main/res
work=$build/android-res
gen=$build/generated-sources/r
cfgdir=$build/generated-test-resources/robolectric/com/android/tools
cache=$build/android-res-cache
stamp=$work/.stamp

command -v "$aapt" >/dev/null || { echo "build-res: '$aapt' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "build-res: $fw not found: apt-get install android-framework-res" >&2; exit 1; }

# the given R files, as one file for rjava-public.py
fixed_r=$build/android-res-given-R.java
find "$app/src/main/java" -regex '.*/R\(\.[0-9]+\)?\.java' | sort | xargs cat > "$fixed_r.new"
cmp -s "$fixed_r.new" "$fixed_r" && rm "$fixed_r.new" || mv "$fixed_r.new" "$fixed_r"
# the packages whose R.java is in the build
find "$srcs" -name R.java | sed "s|^$srcs/||; s|/R.java\$||; s|/|.|g" | sort > "$build/given-r-packages.txt"
[ -s "$fixed_r" ] || fixed_r=

# up to date? same AAR list, no app resource or tool newer than the last run
if [ -f "$stamp" ] && cmp -s "$list" "$stamp" && [ -f "$work/resources.ap_" ] \
   && cmp -s "$build/given-r-packages.txt" "$work/given-r-packages.txt" \
   && [ -z "$(find "$res" "$manifest" "$tools" ${fixed_r:+"$fixed_r"} -newer "$stamp" -print -quit)" ] \
   && [ -z "$(find "$app/src/main/assets" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "build-res: up to date"; exit 0
fi
t0=$(date +%s.%N)
rm -rf "$work" "$gen"; mkdir -p "$work/aars" "$gen" "$cfgdir" "$cache"

# 1. every AAR's res/, manifest and R.txt, numbered to keep the dependency order
i=0
IFS=: read -r -a aars < <(tr -d '\n' < "$list") || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d=$work/aars/$(printf %03d $i)-$(basename "$aar" .aar); i=$((i+1))
  mkdir -p "$d"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
done

# 2. what framework-res (API 29) has, and every android.R id of android-all (for fix-res.py)
if [ ! -s "$cache/fw29.txt" ]; then
  "$aapt" dump resources "$fw" 2>/dev/null \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$cache/fw29.txt"
fi
if [ ! -s "$cache/sdk-res.txt" ] || [ "$aall" -nt "$cache/sdk-res.txt" ]; then
  rm -rf "$cache/android-r"; mkdir -p "$cache/android-r"
  unzip -q -o "$aall" 'android/R$*.class' -d "$cache/android-r"
  classes=$(cd "$cache/android-r" && ls android/ | sed -n 's/^R\$\([a-z]*\)\.class$/android.R$\1/p')
  # shellcheck disable=SC2086
  javap -constants -cp "$cache/android-r" $classes | awk '
    /^public final class android\.R\$/ { t = $4; sub(/.*\$/, "", t); sub(/ .*/, "", t) }
    /public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n = $5; v = $7; sub(/;/, "", v); print t, n, v }' > "$cache/sdk-res.txt"
fi

# 3. make the AAR resources digestible for aapt 1, and the extra framework package
python3 "$tools/fix-res.py" --extra-fw "$work/fwx" --fw29-attrs "$cache/fw29.txt" --sdk-attrs "$cache/sdk-res.txt" \
  "$work"/aars/*/res 2>&1 | cut -c1-300
"$aapt" package -f -x -M "$work/fwx/AndroidManifest.xml" -S "$work/fwx/res" -F "$work/fwx.apk"

# 4. one aapt run: app res first (highest priority), then the libraries in dependency order
libargs=()
for d in "$work"/aars/*/; do [ -d "$d/res" ] && libargs+=(-S "$d/res"); done
[ -d "$app/src/main/assets" ] && libargs+=(-A "$app/src/main/assets")  # the app's assets, in the apk
# aapt 1 knows the flag names of framework-res 29 only: the copy of the manifest that it compiles
# leaves out API 34's foregroundServiceType="specialUse" (Robolectric reads the manifest itself)
sed 's/android:foregroundServiceType="specialUse"//' "$manifest" > "$work/AndroidManifest.xml"
run_aapt() {  # run_aapt APP_RES OUT_APK R_JAVA_DIR
  "$aapt" package -f -m --auto-add-overlay \
    -M "$work/AndroidManifest.xml" -S "$1" "${libargs[@]}" \
    -I "$fw" -I "$work/fwx.apk" \
    -J "$3" --output-text-symbols "$work" \
    -F "$2" 2>&1 | grep -v -E '^(ResourceType W|warning: Package not found for resource)' || true
  [ -f "$2" ] || { echo "build-res: aapt failed" >&2; exit 1; }
}
if [ -z "$fixed_r" ]; then
  run_aapt "$res" "$work/resources.ap_" "$work/pass2-r"
else
  # pass 1 only names the resources; pass 2 compiles them with the ids of $fixed_r
  mkdir -p "$work/pass1-r" "$work/pass2-r"
  run_aapt "$res" "$work/pass1.ap_" "$work/pass1-r"
  "$aapt" dump resources "$work/pass1.ap_" > "$work/pass1-dump.txt" 2>/dev/null
  cp -r "$res" "$work/app-res"
  # resources that aapt 1 makes itself from <aapt:attr> inline XML: FILE_1, FILE_2, ...
  grep -rlc '<aapt:attr' "$res" "$work"/aars/*/res --include='*.xml' 2>/dev/null | while read -r f; do
    n=$(grep -o '<aapt:attr' "$f" | wc -l); t=$(basename "$(dirname "$f")"); t=${t%%-*}; b=$(basename "$f" .xml)
    for k in $(seq 1 "$n"); do echo "$t/${b}_$k"; done
  done | sort -u > "$work/inline-names.txt"
  python3 "$tools/rjava-public.py" "$fixed_r" "$work/pass1-dump.txt" "$work/type-swap.txt" "$res" \
    "$work/inline-names.txt" > "$work/app-res/values/zz_fixed_ids_public.xml"
  run_aapt "$work/app-res" "$work/pass2.ap_" "$work/pass2-r"
  if [ -s "$work/type-swap.txt" ]; then
    mv "$work/R.txt" "$work/R-aapt.txt"
    python3 "$tools/arsc-remap-types.py" "$work/pass2.ap_" "$work/resources.ap_" "$(cat "$work/type-swap.txt")" \
      --rtxt "$work/R-aapt.txt" "$work/R.txt"
  else
    mv "$work/pass2.ap_" "$work/resources.ap_"
  fi
fi

# 5. R classes, all from the final table's R.txt: one per library package (the symbols of its AAR's
#    R.txt), and one with every symbol for the manifest's package and those of r-packages.txt;
#    none for a package whose given R.java is in the build
python3 "$tools/gen-lib-r.py" "$work/R.txt" "$gen" "$manifest" \
  --all "$(sed -e 's/#.*//' "$app/src/main/r-packages.txt" 2>/dev/null | tr -s ' \n' ',')" "$work"/aars/*
while read -r pkg; do rm -f "$gen/${pkg//.//}/R.java"; done < "$build/given-r-packages.txt"
cp "$build/given-r-packages.txt" "$work/given-r-packages.txt"

# 6. where Robolectric (4.x, binary resources) finds the resources
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cat > "$cfgdir/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$work/resources.ap_
android_custom_package=$pkg
EOF
cp "$list" "$stamp"
printf "build-res: %d AARs, %s R.java files, %ss\n" "$i" "$(find "$gen" -name R.java | wc -l)" \
  "$(awk "BEGIN{printf \"%.1f\", $(date +%s.%N) - $t0}")"
