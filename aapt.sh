#!/bin/sh
# Packages src/main/res with Debian's aapt so that every resource keeps the id R.java gives it.
set -e
cd "$(dirname "$0")"
T=target/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T && mkdir -p $T/gen
cp -r src/main/res $T/res
aapt package -f -M src/main/AndroidManifest.xml -S $T/res -I $FW -J $T/gen --output-text-symbols $T
awk 'NR==FNR { if ($1 == "int") have[$2 "/" $3] = 1; next }
  /static final class/ { type = $5 }
  /public static final int [a-zA-Z_0-9]+ *=/ {
    split($0, a, "int "); split(a[2], b, "[ =;]+"); n = b[1]; v = b[2]
    if (have[type "/" n]) {
      if (type == "id") print "<item type=\"id\" name=\"" n "\"/>"
      print "<public type=\"" type "\" name=\"" n "\" id=\"" v "\"/>"
    }
  }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  $T/R.txt src/main/java/com/melrirel/impact/R.java > $T/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $T/res -I $FW -A src/main/assets -F target/resources.ap_
