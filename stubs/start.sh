#!/usr/bin/env bash
# Starts the mod here, after the build: a D-Bus session bus, the stand-in Spotify on a state file
# (stubs/sample/state.json unless one is given) and the stand-in client reading commands from stdin.
set -eu
cd "$(dirname "$0")/.."
state=$(realpath "${1:-stubs/sample/state.json}")
exec dbus-run-session -- bash -c '/usr/bin/python3 stubs/spotify_mpris.py "$1" &
  exec java -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main' _ "$state"
