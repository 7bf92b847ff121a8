#!/bin/bash
# Builds Baustelle and runs its test.
set -e
mkdir -p target && cd target
command -v aapt2 || { apt-get update && apt-get install -y aapt; }
C=node_modules/@capacitor/android/capacitor/src/main
[ -d $C ] || npm i --prefix . @capacitor/android@6.2.1
echo "<project><modelVersion>4.0.0</modelVersion><groupId>b</groupId><artifactId>b</artifactId><version>1</version><dependencies>$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar org.robolectric android-all 14-robolectric-10818077 jar junit junit 4.13.2 jar)</dependencies></project>" >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for f in lib/*.aar; do
  n=${f%.aar}; unzip -qo $f -d $n; cp $n/classes.jar $n.jar
  [ -d $n/res ] && aapt2 compile --dir $n/res -o $n.zip
  P+=:$(grep -Po 'package="\K[^"]*' $n/AndroidManifest.xml)
done
aapt2 compile --dir $C/res -o lib/capacitor.zip
aapt2 compile --dir ../src/main/res -o app.zip
awk -F'[ ;]+' '/class/{t=$6} /0x/{n=$5; if(t=="style") gsub("_",".",n); print "de.velvetro.baustelle:"t"/"n" = "$7}' ../src/main/java/de/velvetro/baustelle/R.java >ids
aapt2 link -o app.apk -I lib/android-all*.jar --manifest ../src/main/AndroidManifest.xml lib/*.zip -R app.zip --auto-add-overlay -A $C/assets -A ../src/main/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${P:1} --stable-ids ids
javac -d classes -cp "lib/*" $(find ../src/*/java $C/java gen -name '*.java')
cd .. && java -cp "target/classes:target/lib/*:src/test/resources" org.junit.runner.JUnitCore de.velvetro.baustelle.MainActivityTest
