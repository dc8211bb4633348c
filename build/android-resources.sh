#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied to target/aars on the class path (runtime ones in
# target/classes, test-only ones in target/test-classes) and makes R and target/resources.ap_ with
# Debian's aapt, linking the project's resources with those of the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
rm -rf "$aars/x"
mkdir -p "$aars/x" target/classes target/test-classes target/generated-sources/r
res=()
packages=()
for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
  dir="$aars/x/$(basename "$aar" .aar)"
  [ -d "$dir" ] && continue # the test folder holds the runtime AARs too
  unzip -qo "$aar" -d "$dir"
  classes=target/classes
  if [[ "$aar" == "$aars"/test/* ]]; then classes=target/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt1 reads no <id name="x"/>, and framework-res.apk (API 29) lacks android:lStar (dropped
    # from core's styleable), clipToOutline and the system_ colours and dimens (the files that use
    # them have fallbacks in the base folders).
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    { grep -rlE 'android:clipToOutline|@android:(color|dimen)/system_' "$dir/res" || true; } | xargs -r rm
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
