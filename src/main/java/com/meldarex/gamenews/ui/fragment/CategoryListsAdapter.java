/*
 * Binds the fragment's archive list to list rows, one PictorialItem per row, with the item's DType
 * choosing among four row layouts. getView reuses a recycled row's PictorialItemHolder, applies
 * optional colours from the item's params, fills the text fields, sizes the image and starts an
 * asynchronous image load. reSizeImageView fits the image to the row's measured width, and
 * PictorialImageLoadingListener calls it again once the real bitmap size is known. The adapter
 * reads fragment.archiveList on every call, so changes to that list show only after
 * notifyDataSetChanged.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.TextUtils;
import com.meldarex.gamenews.utils.ViewUtils;
import com.meldarex.gamenews.utils.View_Finder;

final class CategoryListsAdapter extends BaseAdapter {
    final CategoryListsFragment fragment;

    CategoryListsAdapter(CategoryListsFragment categorylistsfragment) {
        fragment = categorylistsfragment;
    }

    @Override
    public final int getCount() {
        // A null archive list gives zero rows; a non-null one must return a non-null getLists().
        return fragment.archiveList == null ? 0 : fragment.archiveList.getLists().size();
    }

    @Override
    public final int getViewTypeCount() {
        // ListView requires getItemViewType to lie in 0 to 5 here, so every DType must stay within
        // that range.
        return 6;
    }

    @Override
    public final int getItemViewType(int position) {
        // The raw DType is returned, so DType 0 and DType 2 recycle separately even though getView
        // draws both with the type-2 layout.
        return getItem(position).getDType();
    }

    @Override
    public final PictorialItem getItem(int position) {
        return fragment.archiveList.getLists().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        PictorialItem item = getItem(position);
        int type = item.getDType();
        // DType 0 is drawn as type 2, whose image is sized at 45 percent of the row width.
        if (type == 0) {
            type = 2;
        }

        PictorialItemHolder holder;

        // A new row builds a holder for its type, and DTypes other than 1 to 4 fall back to the
        // type-1 layout. A recycled view returns the holder stored in its tag, and ListView only
        // hands back views of the same view type.
        if (view == null) {
            switch (type) {
                case 1:
                    holder = new PictorialItemHolder(this, parent.getContext(), R.layout.news_game_type_1);
                    break;

                case 2:
                    holder = new PictorialItemHolder(this, parent.getContext(), R.layout.news_game_type_2);
                    break;

                case 3:
                    holder = new PictorialItemHolder(this, parent.getContext(), R.layout.news_game_type_3);
                    break;

                case 4:
                    holder = new PictorialItemHolder(this, parent.getContext(), R.layout.news_game_type_4);
                    break;

                default:
                    holder = new PictorialItemHolder(this, parent.getContext(), R.layout.news_game_type_1);
                    break;
            }
        } else {
            holder = (PictorialItemHolder) View_Finder.fromViewTag(view);
        }
        // Clearing the drawable keeps a recycled row from showing the previous item's picture
        // while the new one loads.
        holder.img.setImageDrawable(null);
        if (item.getParam() != null) {
            String picrgb = item.getParam().getPicrgb();
            String bgcolor = item.getParam().getBgcolor();
            // A colour string without a # gets one prepended, so ff8800 becomes #ff8800; a string
            // Color.parseColor rejects is swallowed, and the previous background stays.
            if (picrgb != null) {
                if (!picrgb.contains("#")) {
                    picrgb = "#" + picrgb;
                }
                try {
                    holder.img.setBackgroundColor(Color.parseColor(picrgb));
                } catch (Exception e) {
                }
            }
            if (bgcolor != null) {
                if (!bgcolor.contains("#")) {
                    bgcolor = "#" + bgcolor;
                }
                try {
                    holder.parent.setBackgroundColor(Color.parseColor(bgcolor));
                } catch (Exception exception1) {
                }
            } else {
                // Without a bgcolor, the row gets the default gray, which resets a colour left
                // over from a recycled row.
                holder.parent.setBackgroundColor(fragment.getResources().getColor(R.color.gray_bg));
            }
        } else {
            // An item without params clears a recycled row's picture and row colours.
            holder.img.setBackgroundResource(0);
            holder.parent.setBackgroundColor(fragment.getResources().getColor(R.color.gray_bg));
        }
        String date = item.getDisplay_date();

        // An empty display date hides the date view rather than showing blank text.
        if (TextUtils.isEmpty(date)) {
            ViewUtils.setGone(holder.date, true);
        } else {
            ViewUtils.setGone(holder.date, false);
            holder.date.setText(date);
        }
        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        holder.author.setText("by  " + item.getAuthor());
        holder.cate.setText(StringUtils.friendly_time2(item.getDate()));
        ViewUtils.setGone(holder.readstate, true);
        // The tag records which picture URL this image view expects, and
        // PictorialImageLoadingListener compares it with the item to skip loads that finished for
        // an earlier row.
        holder.img.setTag(item.getPic());
        // Type 2 is always sized from the fixed TYPE_2 ratio. Other types are sized from the
        // item's stored picW and picH only when both are non-zero.
        if (type == 2) {
            reSizeImageView(holder, PictorialListsFragment.TYPE_2_WIDTH, PictorialListsFragment.TYPE_2_HEIGHT, type);
        }

        if (item.getPicW() != 0 && item.getPicH() != 0) {

            if (type != 2) {
                reSizeImageView(holder, item.getPicW(), item.getPicH(), type);
            } else {
                reSizeImageView(holder, PictorialListsFragment.TYPE_2_WIDTH, PictorialListsFragment.TYPE_2_HEIGHT, type);
            }
        }
        // The listener carries this row's holder, position and item so it can resize the image
        // once the bitmap arrives.
        JoymeApp.mImageLoader.displayImage(item.getPic(), holder.img, fragment.imageOptions, new PictorialImageLoadingListener(this, type, holder, position, item));
        return holder.parent;
    }

    /**
     * Sets the image to the row's inner width (45 percent of it for type 2) and scales its height
     * by height/width. For example, with a measured width of 720, padding of 20 on each side, type
     * 2 and a 16 by 9 source, the width is (int)(680*0.45)=306 and the height is
     * (int)(306/16*9)=172. A zero width or height falls back to wrap_content.
     */
    final void reSizeImageView(PictorialItemHolder holder, int width, int height, int viewType) {
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        // A row that has not been measured yet is measured at the list view's exact width, with an
        // UNSPECIFIED height spec, so getMeasuredWidth below holds a real value.
        if (holder.parent.getMeasuredWidth() == 0) {
            holder.parent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.parent.measure(View.MeasureSpec.makeMeasureSpec(fragment.listView.getWidth(), View.MeasureSpec.EXACTLY), 0);
        }
        int paddingLeft = 0;
        int paddingRight = 0;
        if (width != 0 && height != 0) {
            paddingLeft = holder.parent.getPaddingLeft();
            paddingRight = holder.parent.getPaddingRight();
            int targetWidth = holder.parent.getMeasuredWidth() - paddingLeft - paddingRight;
            if (viewType == 2) {
                targetWidth = (int) (targetWidth * 0.45F);
            }
            int targetHeight = (int) ((float) targetWidth / width * height);
            // When the size already matches, the method returns early and skips the layout
            // request.
            if (params.width != targetWidth || params.height != targetHeight) {
                params.width = targetWidth;
                params.height = targetHeight;
            } else {
                return;
            }
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.img.setLayoutParams(params);
        // The row is laid out again so the new image size takes effect.
        holder.parent.requestLayout();
    }
}
