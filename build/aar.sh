# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put the
# AARs in target/aar-files (compile scope) and target/aar-test-files (test scope). It
#  1. unpacks each AAR and unzips its classes.jar (and libs/*.jar) into target/classes
#     (test-scope AARs, e.g. androidx.test:monitor, into target/test-classes): javac and
#     Surefire always have those folders on the class path;
#  2. runs aapt once over the app's res plus every AAR's res, with an R class for the app and
#     for every library package whose R.txt is not empty -> target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
CONFIG=$T/test-classes/com/android/tools/test_config.properties
STAMP=$T/classes/.aar-stamp

# Nothing changed since the last run: keep the outputs and their timestamps (no recompilation).
if [ -f $STAMP ] && [ -f $CONFIG ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml \
     src/main/res src/main/assets $T/aar-files $T/aar-test-files -newer $STAMP 2>/dev/null | head -1)" ]; then
  exit 0
fi

rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/assets $T/classes $T/generated-sources/r "$(dirname $CONFIG)"
res=() pkgs=()
for a in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -R "$d/assets/." $T/assets/
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && cp -R src/main/assets/. $T/assets/
for a in $T/aar-test-files/*.aar; do
  [ -f "$a" ] && unzip -p "$a" classes.jar > $T/aar/test-classes.jar && unzip -qo $T/aar/test-classes.jar -d $T/test-classes
done

# The first -S wins on a conflict, so the app's res goes first.
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $CONFIG <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
touch $STAMP
