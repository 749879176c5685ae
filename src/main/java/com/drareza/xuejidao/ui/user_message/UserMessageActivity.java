/*
 * Shows the student's notification list. On start it builds a JSON request for MAIL-type push
 * records for the student id stored in SPStaticUtils. The presenter fetches them and calls back
 * pushRecords, which fills the adapter and installs the row click handler. Tapping a row marks
 * that record READ in memory and opens UserMessageDetailsActivity with the record id. Returning to
 * this screen rebinds the rows, so the unread dot reflects that change. The back icon finishes the
 * activity.
 */
package com.drareza.xuejidao.ui.user_message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PushRecordsBean;
import com.drareza.xuejidao.model.student.PushRecordsDetailsBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

public class UserMessageActivity extends BaseActivity<UserMessageContract.Presenter>
        implements UserMessageContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView, called from initView; pushRecords and onRestart both
     * dereference it, so it must exist before either runs.
     */
    private UserMessageAdapter mUserMessageAdapter;


    @Override
    protected UserMessageContract.Presenter initPresenter() {
        return new UserMessagePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_meassage;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知消息");
        // The adapter has to be in place before the request is sent, because the pushRecords
        // callback writes the results into it.
        initRecyclerView();

        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("page", "1");
        // All values are put as strings, so GsonUtils writes every field as a quoted JSON string,
        // including page and size.
        requestBody.put("size", "-1");
        requestBody.put("pushType", "MAIL");
        requestBody.put("studentId", SPStaticUtils.getString("studentId"));
        String jsonParams = GsonUtils.toJson(requestBody);
        mPresenter.pushRecords(jsonParams);
    }

    @Override
    protected void onRestart() {
        // Rebinds every row after coming back from the details screen, so a record the click
        // handler set to READ loses its unread dot.
        mUserMessageAdapter.notifyDataSetChanged();
        super.onRestart();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with null data. The empty view set below shows while the list has no items, which
        // covers both before records arrive and when the response holds none.
        mUserMessageAdapter = new UserMessageAdapter(R.layout.item_user_message, null);
        mRecyclerView.setAdapter(mUserMessageAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_base_empty_view, null);
        ImageView imageView = emptyView.findViewById(R.id.iv_no);
        imageView.setImageResource(R.drawable.icon_base_empty_list);
        TextView textView = emptyView.findViewById(R.id.tv_content);
        textView.setText("暂无通知消息");
        mUserMessageAdapter.setEmptyView(emptyView);
    }

    @Override
    public void pushRecords(PushRecordsBean bean) {
        mUserMessageAdapter.setNewData(bean.getRecords());

        // The listener is set again on every successful load and reads from this call's bean, so a
        // clicked position indexes into the records of the latest response.
        mUserMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is marked read only in memory here; the server read mark is sent
                // later by the details screen, after its details load.
                bean.getRecords().get(position).setReadStatus("READ");
                Intent intent = new Intent(mActivity, UserMessageDetailsActivity.class);
                intent.putExtra("messageLogId", bean.getRecords().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void pushRecordsDetails(PushRecordsDetailsBean bean) {
    }

    @Override
    public void recordMessageRead(BaseEmptyBean bean) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
