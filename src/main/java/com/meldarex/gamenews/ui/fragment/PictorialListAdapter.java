/*
 * Binds pictorial article items to list rows from one of three sources chosen by
 * fragment.listType. The network request type shows the newest-items list, the database type shows
 * the favourites list, and any other type shows the category archive cached under the fragment's
 * saveKey. getCount and getItem read these app-wide lists on every call, so whatever the request
 * callbacks store appears on the next notifyDataSetChanged. getView picks a layout from the item's
 * display type, applies colours, date header and read styling, sizes the image view, and starts an
 * image load whose listener may resize the row again. reSizeImageView scales the image to the
 * row's inner width, keeping the aspect ratio.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.CategoryArchiveList;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.ui.activity.PageHolders.ViewHolder;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.UrlUtils;
import com.meldarex.gamenews.utils.ViewUtils;
import com.meldarex.gamenews.utils.View_Finder;

import java.net.MalformedURLException;

final class PictorialListAdapter extends BaseAdapter {

    final PictorialListsFragment fragment;

    PictorialListAdapter(PictorialListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // A missing list, map or archive entry counts as zero rows rather than failing.
        if (fragment.listType == PictorialListsFragment.NET_TYPE_REQUEST) {
            return (JoymeApp.mNewGameNewestItems == null ? 0 : JoymeApp.mNewGameNewestItems.size());
        } else if (fragment.listType == PictorialListsFragment.NET_TYPE_DB) {
            return (JoymeApp.mFavPictorialItems == null ? 0 : JoymeApp.mFavPictorialItems.size());
        } else {
            if (JoymeApp.mCategoryArchivelistMap == null) {
                return 0;
            }
            CategoryArchiveList archiveList = JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey);
            if (archiveList == null) {
                return 0;
            }
            return (archiveList.getLists() == null ? 0 : archiveList.getLists().size());
        }
    }

    @Override
    public final int getViewTypeCount() {
        // ListView indexes its recycled views by item view type, so getItemViewType must return
        // values from 0 to 5.
        return 6;
    }

    @Override
    public final int getItemViewType(int position) {
        PictorialItem pictorialItem = getItem(position);
        return pictorialItem.getDType();
    }

    @Override
    public final PictorialItem getItem(int position) {
        // A position past the end is clamped to 0, so it returns the first item instead of
        // throwing. Example: with 3 items, position 5 returns item 0. An empty source returns
        // null.
        if (position >= getCount()) {
            position = 0;
        }
        if (fragment.listType == PictorialListsFragment.NET_TYPE_REQUEST) {
            return JoymeApp.mNewGameNewestItems == null ? null : (JoymeApp.mNewGameNewestItems.size() <= 0 ? null : JoymeApp.mNewGameNewestItems.get(position));
        } else if (fragment.listType == PictorialListsFragment.NET_TYPE_DB) {
            return JoymeApp.mFavPictorialItems == null ? null : (JoymeApp.mFavPictorialItems.size() <= 0 ? null : JoymeApp.mFavPictorialItems.get(position));
        } else {
            return JoymeApp.mCategoryArchivelistMap == null ? null : (JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey) == null ? null : (JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists() == null ? null : (JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists().size() <= 0 ? null : JoymeApp.mCategoryArchivelistMap.get(fragment.saveKey).getLists().get(position))));
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so the adapter offers no distinct ids.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PictorialItem pictorialItem = getItem(position);
        // A null item or display type 0 is drawn as type 1. The switch sends types above 4 to the
        // type 2 layout, but type keeps its own value. Example: type 5 inflates news_game_type_2
        // yet takes the non-2 branches below, so it gets a white title and no category label.
        final int type = pictorialItem == null ? 1 : (pictorialItem.getDType() == 0 ? 1 : pictorialItem.getDType());
        ViewHolder holder;
        if (convertView == null) {
            switch (type) {
                case 1:
                    holder = new ViewHolder(parent.getContext(), R.layout.news_game_type_1);
                    break;
                case 2:
                    holder = new ViewHolder(parent.getContext(), R.layout.news_game_type_2);
                    break;
                case 3:
                    holder = new ViewHolder(parent.getContext(), R.layout.news_game_type_3);
                    break;
                case 4:
                    holder = new ViewHolder(parent.getContext(), R.layout.news_game_type_4);
                    break;
                default:
                    holder = new ViewHolder(parent.getContext(), R.layout.news_game_type_2);
            }
        } else {
            // A recycled row carries its holder in the view's tag, which is read back here instead
            // of inflating.
            holder = (ViewHolder) View_Finder.fromViewTag(convertView);
        }

        // Clearing the drawable keeps a recycled row from showing the previous item's picture
        // until the new one loads.
        holder.img.setImageDrawable(null);
        if (pictorialItem.getParam() != null) {
            String picrgb = pictorialItem.getParam().getPicrgb();
            String bgcolor = pictorialItem.getParam().getBgcolor();
            if (!StringUtils.isEmpty(picrgb)) {
                // The colour may arrive with or without a leading '#'. One is added when absent so
                // Color.parseColor accepts a value such as ff0000; parseColor throws on
                // unparseable text.
                picrgb = picrgb.contains("#") ? picrgb : "#" + picrgb;
                // A bad picture colour falls back to the default resource, as the background does.
                try {
                    holder.img.setBackgroundColor(Color.parseColor(picrgb));
                } catch (Exception e) {
                    holder.img.setBackgroundResource(R.color.white);
                }
            } else {
                holder.img.setBackgroundResource(R.color.white);
            }
            if (!StringUtils.isEmpty(bgcolor)) {
                bgcolor = bgcolor.contains("#") ? bgcolor : "#" + bgcolor;
                try {
                    holder.parent.setBackgroundColor(Color.parseColor(bgcolor));
                } catch (Exception e) {
                    holder.parent.setBackgroundResource(R.color.white);
                }
            } else {
                holder.parent.setBackgroundResource(R.color.white);
            }
        } else {
            // With no params only the row background is reset to white; the image view's
            // background is left as it was.
            holder.parent.setBackgroundResource(R.color.white);
        }
        String display_date = pictorialItem.getDisplay_date();
        // display_date is set by the request handlers only on the first item of each new day, so
        // most rows hide the header.
        if (com.meldarex.gamenews.utils.TextUtils.isEmpty(display_date)) {
            ViewUtils.setGone(holder.date, true);
        } else {
            ViewUtils.setGone(holder.date, false);
            holder.date.setText(display_date);
        }

        holder.title.setText(pictorialItem.getTitle());
        holder.desc.setText(pictorialItem.getDesc());
        holder.author.setText("by  " + pictorialItem.getAuthor());
        holder.cate.setText(pictorialItem.getCategory());
        String categoryColor = null;
        // Only the network list keeps the date header and uses the item's own category colour. The
        // other sources hide the date and pass fragment.categoryTitle on as the colour text.
        if (fragment.listType == PictorialListsFragment.NET_TYPE_REQUEST) {
            categoryColor = pictorialItem.getCategoryColor();
        } else {
            ViewUtils.setGone(holder.date, true);
            categoryColor = fragment.categoryTitle;
        }

        // If UrlUtils rejects the URL, webArticleUrl stays null, and the related-article lookup
        // below checks for null.
        String webArticleUrl = null;
        try {
            webArticleUrl = UrlUtils.getWebArticleUrl(pictorialItem.getUrl());
        } catch (MalformedURLException e) {

        }
        ViewUtils.setGone(holder.readstate, true);
        if (type == 2) {  // read and unread articles are coloured differently
            // A type 2 row is styled as read when the item's read flag is set or its web article
            // URL appears in the related-article URL list.
            if (!pictorialItem.isRead() && !JoymeApp.mRelatedArticleUrlList.contains(webArticleUrl)) {
                holder.title.setTextColor(fragment.getResources().getColor(R.color.black));
                holder.author.setTextColor(fragment.getResources().getColor(R.color.pictorial_author));
                holder.desc.setTextColor(fragment.getResources().getColor(R.color.pictorial_desc));
            } else {
                holder.title.setTextColor(fragment.getResources().getColor(R.color.isread));
                holder.author.setTextColor(fragment.getResources().getColor(R.color.isread));
                holder.desc.setTextColor(fragment.getResources().getColor(R.color.isread));
            }
        } else {
            // Types other than 2 hide the category label and always draw the title in white.
            ViewUtils.setGone(holder.cate, true);
            holder.title.setTextColor(fragment.getResources().getColor(R.color.white));
        }
        // The catch also absorbs a null colour text and an unparseable one, leaving the label's
        // current colour unchanged.
        try {
            categoryColor = categoryColor.contains("#") ? categoryColor : "#" + categoryColor;
            holder.cate.setTextColor(Color.parseColor(categoryColor));
        } catch (Exception e) {

        }

        // PictorialImageLoadListener compares this tag with the item's picture to detect that the
        // view was recycled.
        holder.img.setTag(pictorialItem.getPic());
        // A size stored by an earlier load lets the row be sized before the image arrives. Type 2
        // rows are sized to the fixed type 2 dimensions even when no size is stored.
        if (pictorialItem.getPicW() != 0 && pictorialItem.getPicH() != 0) {
            if (type != 2) {
                reSizeImageView(holder, pictorialItem.getPicW(), pictorialItem.getPicH(), type);
            } else {
                reSizeImageView(holder, PictorialListsFragment.TYPE_2_WIDTH, PictorialListsFragment.TYPE_2_HEIGHT, type);
            }
        }
        if (type == 2) {
            reSizeImageView(holder, PictorialListsFragment.TYPE_2_WIDTH, PictorialListsFragment.TYPE_2_HEIGHT, type);
        }
        // Each bind gives the loader a new listener holding this position and item, used for the
        // resize once the bitmap arrives.
        JoymeApp.mImageLoader.displayImage(pictorialItem.getPic(), holder.img, fragment.imageOptions, new PictorialImageLoadListener(this,type, holder,position,pictorialItem));
        return holder.parent;
    }


    /**
     * Sets the image view to the row's inner width and a height that keeps the imgWidth to
     * imgHeight ratio. When either dimension is 0, it uses match-parent width and wrap-content
     * height instead.
     */
    final void reSizeImageView(final ViewHolder holder, int imgWidth, int imgHeight, int type) {
        final ViewGroup.LayoutParams params = holder.img.getLayoutParams();

        // A row with no measured width, such as one just inflated, is measured at the list's exact
        // width and unspecified height. This makes its measured width available for the
        // calculation below before layout has run.
        if (holder.parent.getMeasuredWidth() == 0) {
            AbsListView.LayoutParams absListLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            holder.parent.setLayoutParams(absListLayoutParams);
            int widthSize = fragment.listView.getWidth();
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
            int heightSpecMode = View.MeasureSpec.UNSPECIFIED;
            int heightSize = 0;
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightSpecMode);
            holder.parent.measure(widthMeasureSpec, heightMeasureSpec);
        }

        if (imgWidth == 0 || imgHeight == 0) {
            params.width = AbsListView.LayoutParams.MATCH_PARENT;
            params.height = AbsListView.LayoutParams.WRAP_CONTENT;
        } else {
            int paddingLeft = holder.parent.getPaddingLeft();
            int paddingRight = holder.parent.getPaddingRight();
            int expectedWidth = holder.parent.getMeasuredWidth();
            int targetWidth = (expectedWidth - paddingLeft - paddingRight);
            if (type == 2) {
                // Type 2 images take 45 percent of the inner width, truncated to int. Example: a
                // measured width of 1080 with 30 padding each side gives 1020, which becomes 459
                // for type 2. A 400 by 300 image then gets a height of 459/400*300 = 344.25,
                // truncated to 344. A non-type-2 row with the same image gets 1020 by 765.
                targetWidth *= 0.45f;
            }
            int targetHeight = (int) ((((float) targetWidth) / imgWidth) * imgHeight);
            // When the params already hold this size, the method returns before setting params or
            // requesting layout, so an unchanged row is not laid out again.
            if (params.width != targetWidth || params.height != targetHeight) {
                params.width = targetWidth;
                params.height = targetHeight;
            } else {return;}
        }

        holder.img.setLayoutParams(params);
        // Requesting layout on the row lets the list re-lay it at the new image height.
        holder.parent.requestLayout();
    }

}
