#!/usr/bin/python3
# Stand-in for the Spotify desktop app: an MPRIS player on the D-Bus session bus as
# org.mpris.MediaPlayer2.spotify. Every call re-reads the JSON state file named as the argument:
# {"status": "Playing", "title": "...", "artists": ["..."], "art": "cover.png"}, where a path
# without a scheme is taken from the state file's folder.
import json
import pathlib
import sys
import zlib

import dbus
import dbus.service
from dbus.mainloop.glib import DBusGMainLoop
from gi.repository import GLib

STATE = pathlib.Path(sys.argv[1]).resolve()


def player_properties():
    state = json.loads(STATE.read_text())
    art = state.get('art', '')
    if art and '://' not in art:
        art = (STATE.parent / art).resolve().as_uri()
    title = state.get('title', '')
    return {
        'PlaybackStatus': state.get('status', 'Stopped'),
        'Metadata': dbus.Dictionary({
            'mpris:trackid': dbus.ObjectPath('/org/mpris/MediaPlayer2/track/%d' % zlib.crc32(title.encode())),
            'xesam:title': title,
            'xesam:artist': dbus.Array(state.get('artists', []), signature='s'),
            'mpris:artUrl': art,
        }, signature='sv'),
        'CanPlay': True,
        'CanControl': True,
    }


class Player(dbus.service.Object):
    @dbus.service.method(dbus.PROPERTIES_IFACE, in_signature='ss', out_signature='v')
    def Get(self, interface, name):
        return self.GetAll(interface)[name]

    @dbus.service.method(dbus.PROPERTIES_IFACE, in_signature='s', out_signature='a{sv}')
    def GetAll(self, interface):
        return player_properties() if interface == 'org.mpris.MediaPlayer2.Player' else {}


DBusGMainLoop(set_as_default=True)
bus = dbus.SessionBus()
name = dbus.service.BusName('org.mpris.MediaPlayer2.spotify', bus)
Player(bus, '/org/mpris/MediaPlayer2')
GLib.MainLoop().run()
