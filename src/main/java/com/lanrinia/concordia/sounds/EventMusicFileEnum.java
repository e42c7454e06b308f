/*
 * Names the event tracks, which MusicManager loads as music/<name>.ogg.
 */
package com.lanrinia.concordia.sounds;

public enum EventMusicFileEnum {
    rest,
    victory
}
