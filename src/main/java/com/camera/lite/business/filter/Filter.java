package com.camera.lite.business.filter;

/** A downloaded filter: its id and the local path of its file. */
public class Filter {
    public int id;
    public String path;

    public Filter(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
