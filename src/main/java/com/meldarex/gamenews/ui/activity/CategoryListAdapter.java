/*
 * Adapts the activity's categoryList into list rows, using a layout for each display type. getView
 * binds a new or recycled CategoryViewHolder, applies optional colors from the item's param, fills
 * the text, and then sizes the image from the size stored on the item before the shared image
 * loader displays it. CategoryImageLoadingListener calls back into reSizeImageView when the bitmap
 * arrives. Row sizing depends on the width of the activity's listContent, which is used to measure
 * the row by hand when the row has not been laid out yet.
 */
package com.meldarex.gamenews.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.PictorialItem;
import com.meldarex.gamenews.utils.StringUtils;
import com.meldarex.gamenews.utils.TextUtils;
import com.meldarex.gamenews.utils.ViewUtils;
import com.meldarex.gamenews.utils.View_Finder;

final class CategoryListAdapter extends BaseAdapter {
    
    final  CategoryListsActivity activity;
    
    CategoryListAdapter(CategoryListsActivity a) {
        activity = a;
    }
    
    @Override
    public final int getCount() {
        // A null list gives zero rows; getItem relies on categoryList being non-null whenever this
        // count was above zero.
        return activity.categoryList == null ? 0 : activity.categoryList.getLists().size();
    }

    @Override
    public final int getViewTypeCount() {
        // Six types, because getItemViewType returns the raw dType, and ListView needs that value
        // to fall in 0 to 5.
        return 6;
    }

    @Override
    public final int getItemViewType(int position) {
        PictorialItem item = getItem(position);
        // Returns the raw dType, so dType 0 and dType 2 use separate recycle pools even though
        // getView draws both with the type 2 layout.
        return item.getDType();
    }

    @Override
    public final PictorialItem getItem(int position) {
        return activity.categoryList.getLists().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are not stable; every row reports 0.
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        PictorialItem item = getItem(position);
        // dType 0 is drawn as type 2; values other than 1 to 4 fall through to the default layout
        // below.
        int type = ((item.getDType() == 0) ? 2 : item.getDType());

        if (convertView == null) {
            // layout resource per display type
            switch (type) {
            case 2:
                holder = new CategoryViewHolder(this, parent.getContext(), R.layout.news_game_type_2);
                break;
            case 4:
                holder = new CategoryViewHolder(this, parent.getContext(), R.layout.news_game_type_4);
                break;
            case 3:
                holder = new CategoryViewHolder(this, parent.getContext(), R.layout.news_game_type_3);
                break;
            case 1:
                holder = new CategoryViewHolder(this, parent.getContext(), R.layout.news_game_type_1);
                break;
            default:
                // Unknown types, for example 5, reuse the type 1 layout but keep their own type
                // value, so reSizeImageView sizes them to full width.
                holder = new CategoryViewHolder(this, parent.getContext(), R.layout.news_game_type_1);
                break;
            }
        } else {
            // A recycled row carries its holder in the view tag, and ListView only hands back
            // views of the same view type.
            holder = (CategoryViewHolder)View_Finder.fromViewTag(convertView);
        }
        
        // Clears the old bitmap, so a recycled row does not show the previous picture while the
        // new one loads.
        holder.img.setImageDrawable(null);
        if(item.getParam() != null){
            
            String picrgb = item.getParam().getPicrgb();
          if(picrgb != null){
              
              // Color.parseColor needs a leading '#', so for example "ff8800" becomes "#ff8800".
              if (!picrgb.contains("#")) {
                  picrgb =  "#" + picrgb;
              }
              
              try {
                  // An unparsable color throws; the exception is swallowed and the view keeps
                  // whatever background it had before.
                  holder.img.setBackgroundColor(Color.parseColor(picrgb));
              } catch (Exception e) {
              }
              
          }
          
          String bgcolor = item.getParam().getBgcolor();
          if (bgcolor != null) {
              if (!bgcolor.contains("#")) {
                  bgcolor = "#" + bgcolor;
              }
              try {
                  holder.parent.setBackgroundColor(Color.parseColor(bgcolor));
              } catch (Exception e) {
              }
              
          } else {
              // Without bgcolor the row falls back to the gray background; rows whose param is
              // null keep the background the view already had.
              holder.parent.setBackgroundColor(activity.getResources().getColor(R.color.gray_bg));
          }
        }

        // 设置日期
        String date = item.getDisplay_date();
        if (TextUtils.isEmpty(date)) {
            // An empty date hides the date view instead of leaving it blank.
            ViewUtils.setGone(holder.date, true);
        } else {
            ViewUtils.setGone(holder.date, false);
            holder.date.setText(date);
        }

        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        
        holder.author.setText("by  " + item.getAuthor());
        // The cate view shows getDate formatted by StringUtils.friendly_time2.
        holder.cate.setText(StringUtils.friendly_time2(item.getDate()));
        
        ViewUtils.setGone(holder.readstate, true);

        // The tag records which picture this row now expects; CategoryImageLoadingListener
        // compares against it to ignore callbacks for rows that were recycled in the meantime.
        holder.img.setTag(item.getPic());
        
        if (type == 2) {
            // Type 2 rows are sized at once from the fixed 200x120 ratio.
            reSizeImageView(holder, 200, 120, type);
        }

        // Other types can only be sized ahead of the load once an earlier load stored the picture
        // size on the item; until then the image keeps its current layout params.
        if (item.getPicW() != 0 && item.getPicH() != 0) {
            if (type != 2) {
                reSizeImageView(holder, item.getPicW(), item.getPicH(), type);
            } else {
                reSizeImageView(holder, 200, 120, type);
            }

        }
        
        // A new listener for each bind captures this position, holder and item, so the callback
        // can correct this row's size.
        JoymeApp.mImageLoader.displayImage(item.getPic(), holder.img, activity.imageOptions, new CategoryImageLoadingListener(this, type,
                holder, position, item));

        return holder.parent;
    }

    @SuppressLint({ "NewApi", "InlinedApi" })
    final void reSizeImageView(CategoryViewHolder holder, final int currentWidth, final int currentHeight, int type) {

        LayoutParams params = holder.img.getLayoutParams();
        // A row that has not been laid out has measured width 0, so it gets list layout params and
        // is measured exactly at the list's width; a height spec of 0 means UNSPECIFIED.
        if (holder.parent.getMeasuredWidth() == 0) {
          AbsListView.LayoutParams newParams = new AbsListView.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          holder.parent.setLayoutParams(newParams);
          int widthSpec = View.MeasureSpec.makeMeasureSpec(activity.listContent.getWidth(), View.MeasureSpec.EXACTLY);
          holder.parent.measure(widthSpec, 0);
          
        }

        int finalWidth = 0;
        int finalHeight = 0;

        if (currentWidth == 0 || currentHeight == 0) {
            // The picture size is unknown, so the image is left to size itself.
            finalWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            finalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {

            int paddingLeft = holder.parent.getPaddingLeft();
            int paddingRight = holder.parent.getPaddingRight();

            int measureWidth = holder.parent.getMeasuredWidth() - paddingLeft - paddingRight;
            finalWidth = measureWidth;
            if (type == 2) {
                finalWidth = (int) (measureWidth * 0.45f);
            }
            float fWidth = finalWidth;
            float fHeight = fWidth / currentWidth * currentHeight;

            finalHeight = (int) fHeight;

            // Returns early when the size already matches, which avoids a requestLayout on every
            // bind.
            if (params.width == finalWidth && params.height == finalHeight) {
                return;
            }

        }

        params.width = finalWidth;
        params.height = finalHeight;

        holder.img.setLayoutParams(params);
        // Lays out the row again so the new image size takes effect.
        holder.parent.requestLayout();

    }
}
