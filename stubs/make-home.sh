#!/bin/sh
# Lays out an installer home for a client version, from the stand-ins in this folder:
#   stubs/make-home.sh <home> <client version> [<jre version> <jre build date>]
# e.g. stubs/make-home.sh /tmp/home 5.1.0 1.4.2 20040926
set -e
home=$1
version=$2
stubs=$(cd "$(dirname "$0")" && pwd)
work=$(mktemp -d)
mkdir -p "$home/resource/lib" "$home/images" "$work/Build390"
sed "s/@VERSION@/$version/" "$stubs/MBConstants.java" > "$work/Build390/MBConstants.java"
javac -d "$work/classes" "$work/Build390/MBConstants.java"
jar cf "$home/resource/Build390.jar" -C "$work/classes" Build390
rm -rf "$work"
echo "client.version=$version" > "$home/resource/lib/client.properties"
echo "Build/390 client $version" > "$home/resource/lib/version-$version.txt"
echo "# Build/390 $version family exit" > "$home/resource/B390_sample.perl"
printf 'Build/390 client %s is installed.\nStart the client from the install directory.\n' "$version" > "$home/resource/InstallReadme.txt"
printf 'Build/390 Installer - UnInstaller for client %s.\nSee the help of SetupText (-help) for its options.\n' "$version" > "$home/InstallReadme.txt"
cp "$stubs/../images/"*.jpg "$home/images/"
if [ -n "$3" ]; then
	mkdir -p "$home/resource/jre/bin"
	cp "$stubs/java" "$home/resource/jre/bin/java"
	echo "$3 $4" > "$home/resource/jre/level"
fi
