/*
 * Builds a row of equal-width top tabs from a list of TabBean entries and keeps one of them
 * visually selected. setTabDate copies the entries, then notifyDataSetChanged inflates one tab
 * view per entry, tags it with its index and binds its title, icon and click handler. Selection
 * always goes through setCurrentTab, which stores the index and restyles every tab. A tap on
 * another tab selects it and reports onTabSelect, while a tap on the current tab only reports
 * onTabReselect. switchTab and switchCourseTab select from code and call the listener directly.
 */
package com.drareza.xuejidao.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.base.TabBean;

import java.util.ArrayList;

/**
 * 顶部TAB切换栏
 */

public class CustomizeTabLayout extends FrameLayout {

    public interface OnTabSelectListener {
        /**
         * Tab被选择
         *
         * @param position 新选择的Tab位置
         */
        void onTabSelect(int position);

        /**
         * Tab被重新选择
         *
         * @param position 被重新选择的Tab位置
         */
        void onTabReselect(int position);
    }

    private Context mContext;

    /**
     * Index into mTabBeans of the selected tab; getCurrentTabJumpType reads the entry at this
     * index.
     */
    private int mCurrentTab;
    /**
     * Number of tab views built by the last rebuild; updateTabSelection loops up to this count.
     */
    private int mTabCount;
    private OnTabSelectListener mListener;

    private LinearLayout mTabLinearLayout;
    /**
     * Private copy of the caller's list, so later changes to the caller's list do not reach the
     * tabs until setTabDate is called again.
     */
    private ArrayList<TabBean> mTabBeans = new ArrayList<>();
    private RelativeLayout mRlTab;

    public CustomizeTabLayout(Context context) {
        this(context, null, 0);
    }

    public CustomizeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        // Inner row that holds the tab views in list order, so child index i matches mTabBeans
        // index i.
        mTabLinearLayout = new LinearLayout(context);
        addView(mTabLinearLayout);

    }

    public void setListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Rejects null or empty input with IllegalStateException before touching current state, so the
     * old tabs stay as they were on failure.
     */
    public void setTabDate(ArrayList<TabBean> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntity can not be NULL or EMPTY !");
        }

        mTabBeans.clear();
        mTabBeans.addAll(tabEntitys);
        notifyDataSetChanged();
    }


    /**
     * 更新数据
     */
    private void notifyDataSetChanged() {
        // Drops the previous tab views first so a second setTabDate replaces the tabs instead of
        // appending to them.
        mTabLinearLayout.removeAllViews();
        this.mTabCount = mTabBeans.size();
        View tabView;
        for (int i = 0; i < mTabCount; i++) {
            tabView = View.inflate(mContext, R.layout.tab_coutomizetab_top, null);
            // The index stored as the tag is what the click handler reads back to learn which tab
            // was tapped.
            tabView.setTag(i);
            addTab(i, tabView);
        }
        // Every rebuild resets the selection to the first tab without calling the listener.
        setCurrentTab(0);
    }

    /**
     * 创建并添加tab
     */
    private void addTab(final int position, View tabView) {
        RelativeLayout rlTab = tabView.findViewById(R.id.rl_tab);
        TextView tv = tabView.findViewById(R.id.tv_tab_title);
        ImageView iv = tabView.findViewById(R.id.iv_tab_icon);

        tv.setText(mTabBeans.get(position).getName());

        mRlTab = rlTab;
        int unSelectIcon = mTabBeans.get(position).getUnSelectIcon();
        String unSelectUrl = mTabBeans.get(position).getUnSelectUrl();
        String selectUrl = mTabBeans.get(position).getSelectUrl();

        // Remote icons are used only when both URLs are non-empty; otherwise the local unselected
        // resource is shown. While loading, the local resource acts as placeholder.
        if (!StringUtils.isEmpty(unSelectUrl) && !StringUtils.isEmpty(selectUrl)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(unSelectIcon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(unSelectUrl)
                    .skipMemoryCache(true)
                    .apply(options)
                    .into(iv);
        } else {
            iv.setImageResource(unSelectIcon);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tag, not the captured parameter, to get the tapped index.
                int position = (Integer) v.getTag();
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            }
        });

        // Zero width with weight 1 gives every tab an equal share of the row; with three tabs each
        // gets a third.
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mTabLinearLayout.addView(tabView, position, lp_tab);

    }

    /**
     * 更新选中Tab
     */
    private void updateTabSelection(int currentTab) {
        // Restyles every tab, not just the old and new ones: selected gets select colour and bold,
        // the rest unselected colour and normal weight.
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabLinearLayout.getChildAt(i);
            final boolean isSelect = i == currentTab;

            TabBean tabEntity = mTabBeans.get(i);
            TextView tv = tabView.findViewById(R.id.tv_tab_title);
            tv.setTextColor(isSelect ? tabEntity.getSelectTextColor() : tabEntity.getUnSelectTextColor());
            Typeface fromStyle = isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL);
            tv.setTypeface(fromStyle);

            ImageView iv = tabView.findViewById(R.id.iv_tab_icon);

            // Same rule as addTab: both URLs must be present to load the remote icon matching the
            // state, with the local icon as placeholder.
            if (!StringUtils.isEmpty(tabEntity.getSelectUrl()) && !StringUtils.isEmpty(tabEntity.getUnSelectUrl())) {
                Glide.with(mContext)
                        .load(isSelect ? tabEntity.getSelectUrl() : tabEntity.getUnSelectUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(isSelect ? tabEntity.getSelectIcon() : tabEntity.getUnSelectIcon())
                        .into(iv);
            } else {
                iv.setImageResource(isSelect ? tabEntity.getSelectIcon() : tabEntity.getUnSelectIcon());
            }

        }
    }

    /**
     * 切换Tab
     *
     * @param position 切换的位置
     */
    public void switchTab(final int position) {
        // Unlike a tap, this reports onTabSelect even when the position is already selected.
        setCurrentTab(position);
        mListener.onTabSelect(position);
    }
    /**
     * 切换课程Tab
     *
     * @param type 跳转的类型
     */
    public void switchCourseTab(final String type) {
        // The loop does not stop at the first match, so when several entries share the type each
        // is selected in turn and the last one stays selected, with one onTabSelect per match.
        for (int i = 0; i < mTabBeans.size(); i++) {
            if (mTabBeans.get(i).getType().equals(type)) {
                setCurrentTab(i);
                mListener.onTabSelect(i);
            }
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * 设置显示的Tab
     */
    private void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    /**
     * 获取当前tab的类型
     */
    public String getCurrentTabJumpType() {
        // With no entries an empty string is returned instead of indexing an empty list.
        if(mTabBeans.isEmpty()){
            return "";
        }
        return mTabBeans.get(mCurrentTab).getType();
    }
}
