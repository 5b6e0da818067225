package cn.talderel.disconnected;

import android.content.Context;

/**
 * One audio track from the media store, built from the columns of NewItemActivity.AUDIO_PROJECTION
 * in that order.
 */
class MusicItem {
    final String artist;
    final String title;
    final String album;
    final String id;
    final String path;

    MusicItem(Context context, String artist, String title, String album, String id, String path, String duration) {
        this.artist = artist;
        this.title = title;
        this.album = album;
        this.id = id;
        this.path = path;
    }
}
