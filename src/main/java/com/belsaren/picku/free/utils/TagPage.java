package com.belsaren.picku.free.utils;

import java.util.ArrayList;
import java.util.List;

import quasano.InfoBean;

/**
 * One page of the template tags: up to eight tags, two rows of four.
 */
public class TagPage {
    public static final int TAGS_PER_PAGE = 8;

    private final List<InfoBean> tags;

    public TagPage(List<InfoBean> tags) {
        this.tags = tags;
    }

    public List<InfoBean> getTags() {
        return tags;
    }

    /** Splits the tags into pages of eight, in order. */
    public static List<TagPage> split(List<InfoBean> tags) {
        List<TagPage> pages = new ArrayList<>();
        for (int start = 0; start < tags.size(); start += TAGS_PER_PAGE) {
            pages.add(new TagPage(new ArrayList<>(tags.subList(start, Math.min(tags.size(), start + TAGS_PER_PAGE)))));
        }
        return pages;
    }
}
