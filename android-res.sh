#!/bin/bash
# Runs at generate-sources, after maven-dependency-plugin copied every AAR to target/aars/
# and kotlin-android-extensions to target/kae/.
#  1. unpacks each AAR; AARs built on the old support library are "jetified";
#     every classes.jar (and libs/*.jar) is unpacked into target/classes, so kotlinc, javac and surefire see it;
#  2. aapt: app res + every AAR's res -> R.java for the app and for each library package,
#     and target/android/resources.ap_ (binary resources + assets), which Robolectric reads;
#  3. compiles the R classes straight into target/classes;
#  4. un-shades the Kotlin Android Extensions compiler plugin into target/kae/kae.jar.
set -euo pipefail
cd "$(dirname "$0")"
T=target
JETIFY='^(mvp|presentermanager|utils-fragment)-'   # AARs that still use android.support.*
rm -rf $T/src
mkdir -p $T/classes $T/android/r-src $T/tools
javac -nowarn -d $T/tools tools/Remap.java
res=(-S src/main/res)
[ -d src/main/assets ] && res+=(-A src/main/assets)
pkgs=()
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f $d/classes.jar ]; then
    [[ $(basename $d) =~ $JETIFY ]] && java -cp $T/tools Remap tools/jetify.map $d/classes.jar
    unzip -qo $d/classes.jar -d $T/classes
  fi
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  # every library whose R.txt is non-empty gets its own R class (library code reads <pkg>.R at run time)
  [ -s $d/R.txt ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J $T/android/r-src -F $T/android/resources.ap_
javac -nowarn --release 8 -d $T/classes $(find $T/android/r-src -name R.java)
cp $T/kae/kotlin-android-extensions.jar $T/kae/kae.jar
java -cp $T/tools Remap tools/kae.map $T/kae/kae.jar
