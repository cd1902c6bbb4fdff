#!/bin/bash
# Build step (generate-sources): unpacks the AndroidX libraries that Maven copied into target/aar,
# puts their classes into target/classes and makes their R classes with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/lib $T/generated-sources/r
mkdir -p $T/lib $T/classes $T/generated-sources/r
res=()
pkgs=()
for f in $T/aar/*; do
    n=$(basename "${f%.*}")
    case $f in
    *.jar) unzip -qo "$f" -d $T/classes ;;
    *.aar)
        unzip -qo "$f" -d $T/lib/$n
        unzip -qo $T/lib/$n/classes.jar -d $T/classes
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/lib/$n/AndroidManifest.xml | head -1)")
        if [ -d $T/lib/$n/res ]; then
            # aapt 1 reads neither <id name=…> nor android:lStar.
            find $T/lib/$n/res -path '*/values*' -name '*.xml' -exec \
                sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
            res+=(-S $T/lib/$n/res)
        fi ;;
    esac
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_
# The app keeps its own R.java.
rm $T/generated-sources/r/org/dorviria/app/R.java
