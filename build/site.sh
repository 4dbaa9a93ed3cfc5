#!/usr/bin/env bash
# Starts the stand-in site (stubs/site) in the background on native-lib's default port, unless
# something already answers there, and waits until it answers.
set -uo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
port=18080
up() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }
up && exit 0
mkdir -p "$root/target"
setsid nohup java "$root/stubs/site/Site.java" "$port" "$root/stubs/site/words.tsv" > "$root/target/site.log" 2>&1 < /dev/null &
for _ in $(seq 1 120); do
  up && exit 0
  sleep 0.5
done
echo "the stand-in site did not start; see target/site.log" >&2
exit 1
