/*
 * Holds one track's id, title, album, artist, file path and a select flag, and can be written with
 * Java serialization.
 */
package com.ralrorex.ear.model.bean.music;

import java.io.Serializable;

public class Music implements Serializable {
    public int id;
    public String title;
    public String album;
    public String artist;
    public String path;
    public boolean select;

    /**
     * Copies all six arguments straight into the public fields, with no checks.
     */
    public Music(int id, String title, String album, String artist, String path, boolean select) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.select = select;
    }
}
