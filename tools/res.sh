#!/bin/bash
# Unpacks the AARs' classes into the build, merges the app's and the libraries' resources with Debian's aapt,
# pins the ids of the checked-in R classes (values/public.xml) and compiles the libraries' R classes.
set -e
T=$(realpath -m ${1:-target}); rm -rf $T/libres $T/appres $T/gen $T/aar; mkdir -p $T/libres $T/appres $T/gen $T/aar $T/classes $T/test-classes
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -q -o $f -d $T/aar/$n
  for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do
    [ -f $j ] || continue; unzip -q -o $j -d $T/classes -x 'META-INF/MANIFEST.MF' || [ $? = 11 ]
  done
done
RES=""; PK=""
for d in $T/aar/*; do
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] || continue
  n=$(basename $d); cp -r $d/res $T/libres/$n; RES="$RES -S $T/libres/$n"
  PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
find $T/libres -maxdepth 2 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
grep -rl '<id name=' $T/libres | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
grep -rl 'name="android:lStar"' $T/libres | xargs -r sed -i '/name="android:lStar"/d'
cp -r src/main/res/. $T/appres/
python3 tools/pin.py $T/appres/values/public.xml src/main/java/cn/soltavia/talk/R.java src/main/java/com/alipay/sdk/R.java -- $T/appres $T/libres/*
PK=$(echo "${PK#:}" | tr ':' '\n' | grep -vx -e cn.soltavia.talk -e com.alipay.sdk | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S $T/appres $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --extra-packages $PK
rm -rf $T/gen/cn/soltavia/talk/R.java $T/gen/com/alipay/sdk/R.java
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.soltavia.talk
P
