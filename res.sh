#!/bin/bash
# Unpacks the AARs that copy-dependencies put in target/aar: their classes go to target/classes and
# Debian's aapt makes R and target/resources.ap_ from their resources and the app's. It also makes
# the keystore that the YouTube stand-in serves and the tests trust.
set -e
cd target
mkdir -p classes r
res=(-S ../src/main/res)
packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo $aar -d $dir
    [ ! -f $dir/classes.jar ] || unzip -qo $dir/classes.jar -d classes
    if [ -d $dir/res ]; then
        res+=(-S $dir/res)
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages ${packages#:}
[ -f stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -validity 3650 -dname CN=www.googleapis.com \
    -ext san=dns:www.googleapis.com,dns:i.ytimg.com -keystore stub.p12 -storepass stubpass
