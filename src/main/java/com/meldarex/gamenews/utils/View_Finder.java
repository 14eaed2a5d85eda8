package com.meldarex.gamenews.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A view holder: inflates a layout, tags the root with itself and binds every public View field
 * of the subclass to the view whose id has the field's name.
 */
public class View_Finder {

    public View parent;

    public View_Finder(Context context, int layout) {
        this(LayoutInflater.from(context), context, layout);
    }

    public View_Finder(LayoutInflater inflater, Context context, int layout) {
        // With a null root the inflated layout's own root layout params are not applied.
        parent = inflater.inflate(layout, null);
        parent.setTag(this);
        // getFields lists only public fields, inherited ones included, so private or protected
        // view fields are never bound.
        for (Field field : getClass().getFields()) {
            // The root is already held in parent, so that field is skipped even though it is a
            // View.
            if (View.class.isAssignableFrom(field.getType()) && !"parent".equals(field.getName())) {
                int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                // getIdentifier gives 0 when no id has the field's name; such a field is not set
                // here.
                if (id != 0) {
                    try {
                        field.setAccessible(true);
                        field.set(this, parent.findViewById(id));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static View_Finder fromViewTag(View view) {
        // Returns null for an untagged view; a tag of another type throws ClassCastException.
        return (View_Finder) view.getTag();
    }
}
