/*
 * Wraps a list of Music objects in a Serializable holder.
 */
package com.ralrorex.ear.model.bean.music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicList implements Serializable{
    /**
     * Starts as an empty ArrayList, so it is not null unless it is reassigned.
     */
    public List<Music> data = new ArrayList<>();
}
