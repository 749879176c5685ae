/*
 * Shows a course's batch content as a three-level expandable directory, opens the branch that
 * holds the current item and scrolls that item to the top. The flat BatchContentData list is kept
 * in the fragment arguments and read back in onCreate. initRecyclerView then builds the tree with
 * generateData, hands it to CourseAdapter and expands the rows on the path to contentId. Later
 * UiMessageUtils messages with id 202204 repeat that select, expand and scroll pass for a newly
 * chosen item.
 */
package com.drareza.xuejidao.ui.course_video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course.CourseAdapter;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level2Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level3Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseVideoDirectoryFragment extends BaseFragment<CourseVideoDirectoryContract.Presenter> implements CourseVideoDirectoryContract.View, UiMessageUtils.UiMessageCallback {
    protected RecyclerView mRecyclerView;
    private CourseAdapter mCourseAdapter;
    private List<BatchContentData> mBatchContentDataList;
    /**
     * Adapter row to scroll to. It changes only when a row matches, so with no match the scroll
     * goes to 0 on the first build, or to the previous row on later messages.
     */
    private int lastPosition = 0;
    /**
     * lastRootId and lastParentId hold the getId values of the selected entry's root and parent,
     * which are matched against Level1 and Level2 rows to decide what to expand; "0" in the data
     * means no such ancestor and is never stored.
     */
    private String contentId, lastContentId,lastRootId,lastParentId;
    private String goodsId;

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public CourseVideoDirectoryFragment() {
    }

    /**
     * Copies the inputs into the arguments Bundle, which onCreate reads back; the cast to
     * Serializable throws ClassCastException unless the list's runtime type is serializable.
     */
    public CourseVideoDirectoryFragment(List<BatchContentData> mBatchContentDataList, String goodsId,String lastContentId,String contentId) {
        this.mBatchContentDataList = mBatchContentDataList;
        this.lastContentId=lastContentId;
        this.contentId=contentId;
        this.goodsId = goodsId;
        Bundle args = new Bundle();
        args.putSerializable("batchContentDataList", (Serializable) mBatchContentDataList);
        args.putString("goodsId", goodsId);
        args.putString("lastContentId", lastContentId);
        args.putString("contentId", contentId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment needs the four-argument constructor or the same keys supplied by hand.
        mBatchContentDataList = (List<BatchContentData>) requireArguments().getSerializable("batchContentDataList");
        goodsId = requireArguments().getString("goodsId");
        lastContentId = requireArguments().getString("lastContentId");
        contentId = requireArguments().getString("contentId");
    }

    @Override
    protected CourseVideoDirectoryContract.Presenter initPresenter() {
        return new CourseVideoDirectoryPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_video_directory;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initRecyclerView();
        UiMessageUtils.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseAdapter = new CourseAdapter(generateData());
        mRecyclerView.setAdapter(mCourseAdapter);
        mCourseAdapter.setLastContentId(lastContentId);
        mCourseAdapter.setSelectedId(contentId);
        // Finds the entry whose contentId is the selected one and records its root and parent ids;
        // if several entries match, the last one's ids win.
        for (int j = 0; j < mBatchContentDataList.size(); j++) {
            if(mBatchContentDataList.get(j).getContentId().equals(contentId))
            {
                if(!mBatchContentDataList.get(j).getRootId().equals("0"))
                {
                    lastRootId=mBatchContentDataList.get(j).getRootId();
                }
                if(!mBatchContentDataList.get(j).getParentId().equals("0"))
                {
                    lastParentId=mBatchContentDataList.get(j).getParentId();
                }
            }
        }
        //默认选中和打开最近播放的节点
        for (int i = 0; i < mCourseAdapter.getData().size(); i++) {
            // The loop bound is re-read on each pass because expand(i) inserts the node's children
            // right after row i, so newly shown Level2 and Level3 rows are visited too. Example:
            // rows are [A, B] and the selected C3 sits under Level2 C2 under root A. At i=0 A
            // expands to [A, C2, B], at i=1 C2 expands to [A, C2, C3, B], and at i=2 lastPosition
            // becomes 2.
            int type = mCourseAdapter.getItem(i).getItemType();
            if (type==CourseAdapter.TYPE_LEVEL_1) {
                Level1Item level1Item = (Level1Item) mCourseAdapter.getItem(i);
                // Expansion matches getId against the stored ancestor ids, while selection
                // compares getContentId, so the two checks read different fields of
                // BatchContentData.
                if (level1Item.mBatchContentData.getId().equals(lastRootId)) {
                    mCourseAdapter.expand(i);
                }
                if (level1Item.mBatchContentData.getContentId().equals(contentId))
                {
                    lastPosition=i;
                }
            }else if (type==CourseAdapter.TYPE_LEVEL_2) {
                Level2Item level2Item = (Level2Item) mCourseAdapter.getItem(i);
                if (level2Item.mBatchContentData.getId().equals(lastParentId)) {
                    mCourseAdapter.expand(i);
                }
                if (level2Item.mBatchContentData.getContentId().equals(contentId))
                {
                    lastPosition=i;
                }
            }else if (type==CourseAdapter.TYPE_LEVEL_3) {
                Level3Item level3Item = (Level3Item) mCourseAdapter.getItem(i);
                if (level3Item.mBatchContentData.getContentId().equals(contentId))
                {
                    lastPosition=i;
                }
            }
        }
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, 0);

    }

    /**
     * 生成数据
     */
    private  ArrayList<MultiItemEntity> generateData() {
        // Sorts the shared list in place by BatchContentData's natural order, so later lookups
        // here and in handleMessage, and the order of sibling rows, all follow the sorted order.
        Collections.sort(mBatchContentDataList);
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            // An entry with rootId "0" becomes a Level1 root; an entry whose parentId equals a
            // root's getId becomes its Level2 child, and one whose parentId equals that Level2's
            // getId becomes a Level3 child. Example: A{id 1, rootId 0}, B{id 2, parentId 1} and
            // C{id 3, parentId 2} give data [L1(A)], with B under A and C under B. Entries deeper
            // than that get no row.
            if(mBatchContentDataList.get(i).getRootId().equals("0"))
            {
                Level1Item level1Item = new Level1Item(mBatchContentDataList.get(i));
                for (int j = 0; j < mBatchContentDataList.size(); j++) {
                    if(mBatchContentDataList.get(i).getId().equals(mBatchContentDataList.get(j).getParentId()))
                    {
                        Level2Item level2Item=new Level2Item(mBatchContentDataList.get(j));
                        level1Item.addSubItem(level2Item);
                            for (int h = 0; h < mBatchContentDataList.size(); h++) {
                                if(mBatchContentDataList.get(j).getId().equals(mBatchContentDataList.get(h).getParentId()))
                                {
                                    level2Item.addSubItem(new Level3Item(mBatchContentDataList.get(h)));
                                }
                            }

                    }
                }
                // Only roots go into the returned list; children are stored as sub-items and
                // become adapter rows only when their parent is expanded.
                data.add(level1Item);
            }

        }
        return data;
    }
    /**
     * The supervise rule result is not used by this list, so the callback does nothing.
     */
    @Override
    public void goodsSuperviseRule(GoodsSuperviseRuleBean result) {

    }
    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        switch(uiMessage.getId())
        {
            case 202204://更新选中项并展开所在节点
                // The message object is cast to BatchContentData, so a message with this id that
                // carries anything else throws ClassCastException.
                BatchContentData batchContentData = (BatchContentData) uiMessage.getObject();
                // Only the adapter's selection changes here; the contentId field keeps the value
                // it was given at creation.
                mCourseAdapter.setSelectedId(batchContentData.getContentId());
                //默认选中和打开最近播放的节点
                for (int j = 0; j < mBatchContentDataList.size(); j++) {
                    if(mBatchContentDataList.get(j).getContentId().equals(batchContentData.getContentId()))
                    {
                        if(!mBatchContentDataList.get(j).getRootId().equals("0"))
                        {
                            lastRootId=mBatchContentDataList.get(j).getRootId();
                        }
                        if(!mBatchContentDataList.get(j).getParentId().equals("0"))
                        {
                            lastParentId=mBatchContentDataList.get(j).getParentId();
                        }
                    }
                }
                // Same expand-and-locate pass as in initRecyclerView, keyed on the message's
                // contentId; nothing is collapsed, so nodes opened earlier stay open.
                for (int i = 0; i < mCourseAdapter.getData().size(); i++) {
                    int type = mCourseAdapter.getItem(i).getItemType();
                    if (type==CourseAdapter.TYPE_LEVEL_1) {
                        Level1Item level1Item = (Level1Item) mCourseAdapter.getItem(i);
                        if (level1Item.mBatchContentData.getId().equals(lastRootId)) {
                            mCourseAdapter.expand(i);
                        }
                        if (level1Item.mBatchContentData.getContentId().equals(batchContentData.getContentId()))
                        {
                            lastPosition=i;
                        }
                    }else if (type==CourseAdapter.TYPE_LEVEL_2) {
                        Level2Item level2Item = (Level2Item) mCourseAdapter.getItem(i);
                        if (level2Item.mBatchContentData.getId().equals(lastParentId)) {
                            mCourseAdapter.expand(i);
                        }
                        if (level2Item.mBatchContentData.getContentId().equals(batchContentData.getContentId()))
                        {
                            lastPosition=i;
                        }
                    }else if (type==CourseAdapter.TYPE_LEVEL_3) {
                        Level3Item level3Item = (Level3Item) mCourseAdapter.getItem(i);
                        if (level3Item.mBatchContentData.getContentId().equals(batchContentData.getContentId()))
                        {
                            lastPosition=i;
                        }
                    }
                }
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, 0);

                break;
        }
    }
}
