/*
 * Gathers the row type codes used by list adapters together with a set of view holder classes.
 * Each holder extends View_Finder and hands its context and layout id to that base class. The
 * holders only declare public view fields, and their constructors do nothing beyond the base call.
 * Activities such as MoreGameActivity implement this interface to use the constants and holder
 * classes by their short names.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meldarex.gamenews.ui.widget.CircleIcon;
import com.meldarex.gamenews.utils.View_Finder;

public interface PageHolders {
    /**
     * Codes 7 and 8 are not assigned here, and every code is below TYPE_COUNT.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMG = 2;
    public final static int TYPE_VIDEO = 3;
    public final static int TYPE_GAME = 4;
    public final static int TYPE_LEAD = 5;
    public final static int TYPE_END = 6;
    public final static int TYPE_PART_CITE = 9;
    public final static int TYPE_HTML5 = 10;
    public final static int TYPE_PART_LEVEL = 11;
    /**
     * 20 is larger than the highest code above (11), so every code fits in the range 0 to 19.
     */
    public final static int TYPE_COUNT = 20;

    public static class AutoImageHolder extends View_Finder {
        public View bg;
        public ImageView img;
        public TextView title;
        public TextView author;
        public TextView desc;

        public AutoImageHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    /**
     * The five game text views are declared together, and the two frames are typed as plain View.
     */
    public static class GameHolder extends View_Finder {
        public ImageView game_icon;
        public TextView game_name, point, size, download, cms;
        public RatingBar stars;
        public View frame1, frame2;

        public GameHolder(Context context, int layout) {
            super(context, layout);
        }

    }

    public static class HeadHolder extends View_Finder {
        public ImageView img;
        public TextView author, title, note, time;
        public LinearLayout pop_hot_root;
        public TextView tv_fav, tv_share;
        public ImageButton iv_fav, iv_share;

        public HeadHolder(Context context, int layout) {
            super(context, layout);
        }

    }

    public static class ImgHolder extends View_Finder {
        public TextView img_desc;
        public ProgressBar progress;
        public ImageView img;

        public ImgHolder(Context context, int layout) {
            super(context, layout);
        }

    }

    public static class LeftHolder extends View_Finder {
        public TextView left_fragment_tv;
        public CircleIcon left_fragment_cc;

        public LeftHolder(Context context, int layout) {
            super(context, layout);
        }

        /**
         * The second constructor lets the caller supply the LayoutInflater, which goes to
         * View_Finder along with the context and layout.
         */
        public LeftHolder(LayoutInflater inflater, Context context, int layout) {
            super(inflater, context, layout);
        }
    }

    /**
     * Holds two text views, title and desc, and two image views, icon and download.
     */
    public static class MoreGameViewHolder extends View_Finder {
        public TextView title, desc;
        public ImageView icon, download;

        public MoreGameViewHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    public static class RelatedHolder extends View_Finder {
        public TextView tv_related;
        public LinearLayout related_root;

        public RelatedHolder(Context context, int layout) {
            super(context, layout);
        }

    }

    /**
     * The two weixin entries are TextViews, while cancel and the other share targets are typed as
     * plain View.
     */
    public static class ShareViewHolder extends View_Finder {
        public TextView share_weixin_timeline;
        public TextView share_weixin_session;
        public View share_cancel;
        public View share_sina;
        public View share_qq;
        public View share_qqwb;
        public View share_qqzone;

        public ShareViewHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    public static class TextEndHolder extends View_Finder {
        public TextView text;

        public TextEndHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    public static class TextGrayHolder extends View_Finder {
        public TextView text;

        public TextGrayHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    /**
     * Declares no fields, so anything it offers comes from View_Finder.
     */
    public static class TextHolder extends View_Finder {
        public TextHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    public static class TextLeadHolder extends View_Finder {
        public TextView text;

        public TextLeadHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    public static class TextLevelHolder extends View_Finder {
        public TextView text;

        public TextLevelHolder(Context context, int layout) {
            super(context, layout);
        }
    }

    public static class VideoHolder extends View_Finder {
        public TextView video_desc;
        public ImageView play;

        public VideoHolder(Context context, int layout) {
            super(context, layout);
        }

    }

    /**
     * Holds five text views and one image, with bg and readstate typed as plain View.
     */
    public static class ViewHolder extends View_Finder {
        public TextView date, title, author, cate, desc;
        public ImageView img;
        public View bg, readstate;

        public ViewHolder(Context context, int layout) {
            super(context, layout);
        }

    }
}
