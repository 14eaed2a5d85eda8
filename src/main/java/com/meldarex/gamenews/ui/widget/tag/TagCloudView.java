package com.meldarex.gamenews.ui.widget.tag;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 3D旋转的标签云：标签分布在球面上，随旋转改变位置、大小和透明度
 *
 */
public class TagCloudView extends ViewGroup {

    private final int cloudWidth;
    private final int cloudHeight;
    /**
     * 40% of the smaller side: 500x400 gives 160, leaving room for the tags' own size.
     */
    private final float radius;
    /**
     * x, y, z of each tag on the sphere, centred on the view; y points down, z towards the viewer.
     */
    private final float[][] points;
    /**
     * Child indexes from the back of the sphere to the front, the order they are drawn in.
     */
    private final Integer[] drawOrder;
    private final Comparator<Integer> depthOrder = new Comparator<Integer>() {
        @Override
        public int compare(Integer a, Integer b) {
            // Smaller z first, so tags farther back are drawn first and covered by nearer ones.
            return Float.compare(points[a][2], points[b][2]);
        }
    };
    private boolean canTouch = true;
    private float lastX;
    private float lastY;

    public TagCloudView(Context context, int width, int height, List<TagView> tags) {
        super(context);
        cloudWidth = width;
        cloudHeight = height;
        radius = Math.min(width, height) * 0.4f;
        int count = tags.size();
        points = new float[count][];
        drawOrder = new Integer[count];
        for (int i = 0; i < count; i++) {
            // Spread the tags evenly over the sphere along a spiral from one pole to the other.
            double phi = Math.acos(-1 + (2.0 * i + 1) / count);
            double theta = Math.sqrt(count * Math.PI) * phi;
            points[i] = new float[] {
                    (float) (radius * Math.cos(theta) * Math.sin(phi)),
                    (float) (radius * Math.sin(theta) * Math.sin(phi)),
                    (float) (radius * Math.cos(phi)) };
            // points stays indexed by child; only drawOrder is reordered later.
            drawOrder[i] = i;
            addView(tags.get(i));
        }
        // Makes getChildDrawingOrder take effect, so drawOrder decides which tag covers which.
        setChildrenDrawingOrderEnabled(true);
        // A zero turn gives each tag its first scale, alpha and drawing order.
        rotate(0, 0);
    }

    /**
     * false: dragging does not turn the cloud.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Turns the cloud one step: angleX degrees about the horizontal axis, angleY degrees about the
     * vertical axis.
     */
    public void autoScroll(float angleX, float angleY) {
        rotate(angleX, angleY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            // Returning false leaves the gesture to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The front of the cloud follows the finger, half a degree per pixel.
            rotate((lastY - y) * 0.5f, (x - lastX) * 0.5f);
        }
        // Stored on every event, so the first move after a down starts from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tags are measured unscaled; setScaleX and setScaleY change only how they are drawn.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(cloudWidth, widthMeasureSpec),
                resolveSize(cloudHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeTags();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return drawOrder[i];
    }

    private void rotate(float angleX, float angleY) {
        double sinX = Math.sin(Math.toRadians(angleX));
        double cosX = Math.cos(Math.toRadians(angleX));
        double sinY = Math.sin(Math.toRadians(angleY));
        double cosY = Math.cos(Math.toRadians(angleY));
        for (int i = 0; i < points.length; i++) {
            float[] p = points[i];
            // About the horizontal axis, then about the vertical one.
            float y = (float) (p[1] * cosX - p[2] * sinX);
            float z = (float) (p[1] * sinX + p[2] * cosX);
            float x = (float) (p[0] * cosY + z * sinY);
            // Uses the z from the first turn and the old x, so both turns apply in one pass over
            // the points.
            z = (float) (z * cosY - p[0] * sinY);
            p[0] = x;
            p[1] = y;
            p[2] = z;
            // Nearer tags are larger and more opaque: half size and alpha at the back, full at the
            // front.
            float depth = (z + 3 * radius) / (4 * radius);
            View tag = getChildAt(i);
            tag.setScaleX(depth);
            tag.setScaleY(depth);
            tag.setAlpha(depth);
        }
        // Sorted after every step, because depth order changes as the cloud turns.
        Arrays.sort(drawOrder, depthOrder);
        placeTags();
        invalidate();
    }

    /**
     * Centres each tag on its projected point. Called on every step as well as on layout, so a
     * step moves the tags without a new layout pass.
     */
    private void placeTags() {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        for (int i = 0; i < points.length; i++) {
            View tag = getChildAt(i);
            int w = tag.getMeasuredWidth();
            int h = tag.getMeasuredHeight();
            // Adding the centre turns sphere points into view coordinates. Width 500, x of -40 and
            // a tag 100 wide give left = 250 - 40 - 50 = 160.
            int left = centerX + Math.round(points[i][0]) - w / 2;
            int top = centerY + Math.round(points[i][1]) - h / 2;
            tag.layout(left, top, left + w, top + h);
        }
    }
}
