/*
 * Draws a floating round button that unfolds a vertical list of icon items above itself. initData
 * stores the items, background alpha, title flag and two icon URLs, then builds the views: the
 * main icon, and a container of items inserted above it with height zero. A tap anywhere on the
 * view toggles between expand and collapse: expand sets the container to the precomputed
 * expandHeight, rotates and dims the icon and fades the items in, and collapse reverses it. A
 * listener learns of expand, collapse and item taps, and only when one is set is the main icon
 * image swapped between the two URLs.
 */
package com.drareza.xuejidao.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.drareza.xuejidao.R;

import java.util.List;

public class ExpandAnimationView extends LinearLayout {

    private ImageView mImageView;
    private LinearLayout mExpandContainer;
    private int expandHeight;//展开的View的高度
    private boolean isExpanding;//true:正在展开，false:收起状态

    /**
     * Holds the running animation so the next toggle can cancel it before starting its own.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private float opacity = 0;//透明度
    private List<ExpandItem> mExpandItems;
    private OnExpandViewClickListener mOnExpandViewClickListener;
    private boolean isShowTitle;
    private String foldBefore;
    private String foldAfter;

    public ExpandAnimationView(Context context) {
        this(context, null);
    }

    public ExpandAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isExpanding = false;
    }

    /**
     * 初始化数据
     *
     * @param expandItems           展开的条目
     * @param alpha                 透明度
     * @param isShowTitle           是否显示条目文字
     * @param foldBefore            收起图标
     * @param foldAfter             展开图标
     */
    public void initData(List<ExpandItem> expandItems, float alpha, boolean isShowTitle, String foldBefore, String foldAfter) {
        // Must be called before any toggle, since it creates the main icon and the item container
        // that the animations act on.
        mExpandItems = expandItems;
        opacity = alpha;
        this.isShowTitle = isShowTitle;
        this.foldBefore = foldBefore;
        this.foldAfter = foldAfter;
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新测量宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_bg_white_activity_bg_50dp);
        // The alpha applies to the whole view, icon and items included.
        setAlpha(opacity);

        //初始化主按钮
        mImageView = new ImageView(getContext());
        LayoutParams imgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.width = SizeUtils.dp2px(25);
        imgLayoutParams.height = SizeUtils.dp2px(25);
        imgLayoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        mImageView.setLayoutParams(imgLayoutParams);
        Glide.with(this).load(foldBefore).into(mImageView);
        addView(mImageView);
        // Taps on the background are forwarded to the icon, so both places run the same toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageView.performClick();
            }
        });
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });
        initExpandView();
    }

    private void initExpandView() {
        // Reset before the empty check, so with no items expandHeight is zero and no container is
        // created.
        expandHeight = 0;
        if (mExpandItems == null || mExpandItems.isEmpty()) {
            return;
        }
        mExpandContainer = new LinearLayout(getContext());
        // Starting height 0 keeps the items hidden until expand sets the real height.
        mExpandContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        mExpandContainer.setOrientation(LinearLayout.VERTICAL);
        mExpandContainer.setGravity(Gravity.CENTER);
        for (int i = 0; i < mExpandItems.size(); i++) {
            // Copied to a final local so each item's click handler reports its own index.
            final int position = i;
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(getContext());
            ImageView itemImageView = new ImageView(getContext());
            itemImageView.setLayoutParams(new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
            Glide.with(this).load(mExpandItems.get(i).imgUrl).into(itemImageView);
            LayoutParams viewParams = (LayoutParams) itemImageView.getLayoutParams();
            viewParams.setMargins(SizeUtils.dp2px(0),SizeUtils.dp2px(15),SizeUtils.dp2px(0),SizeUtils.dp2px(0));
            itemImageView.setLayoutParams(viewParams);
            //文字设置
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(12)));
            textView.setGravity(Gravity.CENTER);
            textView.setText(mExpandItems.get(i).text);
            textView.setTextSize(10);
            textView.setTextColor(getContext().getResources().getColor(R.color.gray_999));
            textView.setMaxLines(1);
            // GONE instead of INVISIBLE, matching the height sum below that leaves the title out
            // when titles are hidden.
            if (isShowTitle){
                textView.setVisibility(VISIBLE);
            }else {
                textView.setVisibility(GONE);
            }

            //添加点击事件
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通知监听
                    if (mOnExpandViewClickListener != null) {
                        mOnExpandViewClickListener.onItemClick(position);
                    }
                }
            });

            linearLayout.addView(itemImageView);
            linearLayout.addView(textView);

            mExpandContainer.addView(linearLayout);
            View line = new View(getContext());
            //计算实际高度
            expandHeight += viewParams.topMargin + viewParams.height + (isShowTitle ? textView.getLayoutParams().height : 0);
        }

        // Index 0 puts the item container above the main icon, so the list opens upward from the
        // button.
        addView(mExpandContainer, 0);
        // A further 25 dp is added to the total once, after the loop.
        expandHeight += SizeUtils.dp2px(25);

    }

    /**
     * Sets the container height in px, truncating the fraction. It does nothing when the item
     * list is empty.
     */
    public void setExpandHeight(float height) {
        if (mExpandItems == null || mExpandItems.isEmpty()) {
            return;
        }
        LayoutParams linearParams = (LayoutParams) mExpandContainer.getLayoutParams();
        linearParams.height = (int) height;
        mExpandContainer.setLayoutParams(linearParams);
    }


    /**
     * Toggles on isExpanding; expand and collapse each check the flag again, so a call that does
     * not match the state returns at once.
     */
    public void startAnimation() {
        if (isExpanding) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * 收起动画
     */
    private void collapse() {
        if (!isExpanding) {
            return;
        }
        isExpanding = false;
        // Rotation and alpha run back from the expanded values (−45° and 0.5) to 0° and 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "rotation", -45, 0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mImageView, "alpha", 0.5f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mExpandContainer, "alpha", 1, 0);
        // The height jumps to 0 at once; only rotation and alpha are animated, so the items vanish
        // while still fading.
        setExpandHeight(0f);
        // Cancelling first stops an unfinished expand animation before the fixed start values of
        // this one are applied.
        mAnimatorSet.cancel();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animator, animator1, animator2);
        mAnimatorSet.start();

        if (mOnExpandViewClickListener != null) {
            mOnExpandViewClickListener.onCollapse();
            Glide.with(this).load(foldBefore).into(mImageView);
        }
    }

    /**
     * 展开动画
     */
    private void expand() {
        if (isExpanding) {
            return;
        }
        isExpanding = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "rotation", 0, -45);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mImageView, "alpha", 1f, 0.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mExpandContainer, "alpha", 0, 1);
        // The full height is set before the fade-in starts, so the items take their space at once
        // and then appear.
        setExpandHeight(expandHeight);

        mAnimatorSet.cancel();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animator, animator1, animator2);
        mAnimatorSet.start();

        if (mOnExpandViewClickListener != null) {
            mOnExpandViewClickListener.onExpand();
            Glide.with(this).load(foldAfter).into(mImageView);
        }
    }


    /**
     * One unfolding entry: the icon URL to load and the label shown under it when titles are on.
     */
    public static class ExpandItem {
        public ExpandItem(String imgUrl, String text) {
            this.imgUrl = imgUrl;
            this.text = text;
        }

        public String imgUrl;
        public String text;
    }

    public void setOnExpandViewClickListener(OnExpandViewClickListener onExpandViewClickListener) {
        mOnExpandViewClickListener = onExpandViewClickListener;
    }

    /**
     * Callbacks for the unfold, an item tap by its index in the item list, and the fold.
     */
    public interface OnExpandViewClickListener {
        //展开，收起，item点击的回调
        void onExpand();

        void onItemClick(int position);

        void onCollapse();
    }

    /**
     * Collapses first, which fires onCollapse when the view was open, then clears listeners on the
     * current animation, cancels it and removes all children, so initData is needed before use
     * again.
     */
    public void destroy() {
        collapse();
        mAnimatorSet.removeAllListeners();
        mAnimatorSet.cancel();
        removeAllViews();
    }

}
