package com.meldarex.gamenews.ui.activity;

/**
 * View type ids; values are not contiguous, and TYPE_COUNT sits above all of them at 20.
 */
public interface PageHolders {
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMG = 2;
    public final static int TYPE_VIDEO = 3;
    public final static int TYPE_GAME = 4;
    public final static int TYPE_LEAD = 5;
    public final static int TYPE_END = 6;
    public final static int TYPE_PART_CITE = 9;
    public final static int TYPE_HTML5 = 10;
    public final static int TYPE_PART_LEVEL = 11;
    public final static int TYPE_COUNT = 20;

}
