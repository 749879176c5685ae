// Stand-in for q.rorbin BadgeView (not served by any registry here): draws a number badge at the top-right
// corner of the bound target view (through the target's overlay, so its layout is untouched). A number of
// 0 or hide() removes the badge.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends View {
    private final BadgeDrawable badge = new BadgeDrawable();
    private final View.OnLayoutChangeListener resize = (v, l, t, r, b, ol, ot, or, ob) -> badge.setBounds(0, 0, r - l, b - t);
    private View target;
    private int number;
    private float offsetX;
    private float offsetY;
    private Drawable background;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
    }

    public QBadgeView bindTarget(View targetView) {
        if (target != targetView) {
            hide(false);
            target = targetView;
            // A layout with no background skips its own drawing, and its overlay with it.
            target.setWillNotDraw(false);
            target.addOnLayoutChangeListener(resize);
            badge.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(badge);
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        // Any nonzero number is drawn as text, negatives included. The library hides the badge at
        // 0 and shows a plain dot for a negative number.
        number = badgeNumber;
        badge.invalidateSelf();
        return this;
    }

    /** Offsets of the badge from the target's top-right corner, in dp when isDpValue. */
    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        offsetX = x * scale;
        offsetY = y * scale;
        badge.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeBackground(Drawable drawable) {
        background = drawable;
        badge.invalidateSelf();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        badge.invalidateSelf();
        return this;
    }

    /**
     * The animate argument is ignored, and the badge is always removed at once. The library plays
     * a disappearing animation when it is true.
     */
    public void hide(boolean animate) {
        if (target != null) {
            target.getOverlay().remove(badge);
            target.removeOnLayoutChangeListener(resize);
            target = null;
        }
    }

    private class BadgeDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            if (number == 0) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            String text = number > 99 ? "99+" : String.valueOf(number);
            paint.setTextSize(11 * density);
            float h = 16 * density;
            float w = Math.max(h, paint.measureText(text) + 8 * density);
            Rect b = getBounds();
            float right = b.right - offsetX;
            float top = b.top + offsetY;
            if (showShadow) {
                paint.setColor(0x33000000);
                canvas.drawRoundRect(right - w + density, top + density, right + density, top + h + density, h / 2, h / 2, paint);
            }
            if (background != null) {
                background.setBounds((int) (right - w), (int) top, (int) right, (int) (top + h));
                background.draw(canvas);
            } else {
                paint.setColor(0xFFE84E40);
                canvas.drawRoundRect(right - w, top, right, top + h, h / 2, h / 2, paint);
            }
            paint.setColor(0xFFFFFFFF);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, right - w / 2, top + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
