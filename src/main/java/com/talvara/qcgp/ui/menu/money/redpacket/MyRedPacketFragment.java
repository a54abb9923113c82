/*
 * Shows one paged list of red packets filtered by useStatus, plus an overlay for opening a single
 * packet. Requests go through getRedPacketList to HttpUtils. The ReturnValue array is parsed into
 * RedPacketInfo rows and handed to getRedPacketData, which replaces or extends the list.
 * Subclasses set useStatus in onActivityCreated, which runs before onResume, so the first fetch
 * already uses their status. Tapping a row's tv_get button fills the overlay and stores the packet
 * code. The open button then sends the claim request, whose replies arrive in onSucceed and
 * onFailed under tag 973.
 */
package com.talvara.qcgp.ui.menu.money.redpacket;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.RedPacketAdapter;
import com.talvara.qcgp.entity.RedPacketInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.RedPacketFragmentView;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//我的红包
public class MyRedPacketFragment extends BaseMvpFragment implements ResultListener, RedPacketFragmentView {
    /**
     * Root of the overlay; tapping it closes the overlay the same way the delete button does.
     */
    private RelativeLayout mRlRedPacket; //红包背景
    private RelativeLayout mRlMoney; //抢到的金额
    private ImageView mIvRedDelete; //红包删除按钮
    private TextView mTvRedTheme; //红包主题
    private ImageView mIvRedOpen; //红包打开按钮
    private TextView mTvMoney; //显示抢到的红包金额
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<RedPacketInfo> mRedPacketListData;
    private RedPacketAdapter mRedPacketAdapter;

    /**
     * Sent as the status filter on every list request; the subclasses replace it with "ALL",
     * "Lock", "Enable" or "Disable".
     */
    public String useStatus = "ALL"; //红包使用状态:全部，未领取，（已领取），过期
    /**
     * Stays null until a row's tv_get is tapped; the open button sends whatever value was stored
     * last.
     */
    private String RedEnvelopeInfoCode;//红包编号
    private final int pageSize = 10;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * False until the first onResume fetch; after that, each resume reloads the rows already shown
     * instead of starting over.
     */
    private boolean isRefresh;

    @Override
    protected int setContentView() {
        return R.layout.red_packet_fragment;
    }

    @Override
    protected void init() {
        mRlRedPacket = (RelativeLayout) setClick(R.id.rl_red_packet);
        mRlMoney = (RelativeLayout) byId(R.id.rl_money);
        mIvRedDelete = (ImageView) setClick(R.id.iv_red_delete);
        mIvRedOpen = (ImageView) setClick(R.id.iv_red_open);
        mTvRedTheme = (TextView) byId(R.id.tv_red_theme);
        mTvMoney = (TextView) byId(R.id.tv_money);
        setClick(R.id.iv_red_bg);

        //红包列表
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mRedPacketListData = new ArrayList<>();
        mRedPacketAdapter = new RedPacketAdapter(mRedPacketListData);
        // onUpdate ignores pageIndex and always asks for page 1, while onLoadMore passes the
        // helper's page number through.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mRedPacketAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getUpdateRedPacket();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getLoadMoreOrder(pageIndex);
            }
        };
        // Assigned after construction so the helper pages with the same size the requests use.
        loadMoreRefreshUtils.pageSize = pageSize; //条目数量
    }

    @Override
    protected void initData() {
        mRedPacketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                // Only the tv_get child is handled; clicks on any other child view do nothing.
                switch (view.getId()) {
                    case R.id.tv_get: //可以打开红包
                        mRlRedPacket.setVisibility(View.VISIBLE);
                        // The click passes the row's item, so its caption, amount and code fill
                        // the overlay and the packet to claim.
                        RedPacketInfo redPacketInfo = (RedPacketInfo) o;
                        mTvRedTheme.setText(redPacketInfo.getRedEnvelopeCaption());
                        mTvMoney.setText(String.valueOf(redPacketInfo.getRedEnvelopeAmount()));
                        RedEnvelopeInfoCode = redPacketInfo.getRedEnvelopeInfoCode();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Reloads page 1 sized to the current list, or to pageSize when it is empty, so every
            // loaded row is fetched again in one call. For example, 23 rows shown requests page 1 of size 23.
            getRefreshRedPacket(mRedPacketListData.size() > 0 ? mRedPacketListData.size() : pageSize);
        } else {
            // Both branches set isRefresh and request page 1; only the ALL tab passes a non-empty
            // title to the request.
            if ("ALL".equals(useStatus)) { //全部
                isRefresh = true;
                getAllRedPacket();
            } else { //其他状态
                isRefresh = true;
                getReaPacket();
            }
        }
    }

    //更新红包
    public void getRefreshRedPacket(int rowCount) {
        // An empty title with page 1 and a caller-chosen size, used by onResume to reload
        // everything shown.
        getRedPacketList("", useStatus, 1, rowCount, MyRedPacketFragment.this);
    }

    //刷新红包
    public void getReaPacket() {
        getRedPacketList("", useStatus, 1, pageSize, MyRedPacketFragment.this);
    }

    //全部的红包（第一次进页面获取）
    public void getAllRedPacket() {
        getRedPacketList("正在获取红包...", useStatus, 1, pageSize, MyRedPacketFragment.this);
    }

    //更新最新的红包（下啦刷新）
    public void getUpdateRedPacket() {
        getRedPacketList("正在获取最新红包...", useStatus, 1, pageSize, MyRedPacketFragment.this);
    }

    //加载更多红包（上啦加载更多）
    public void getLoadMoreOrder(int pageIndex) {
        getRedPacketList("", useStatus, pageIndex, pageSize, MyRedPacketFragment.this);
    }

    //红包列表
    public void getRedPacketList(String title, String useStatus, final int index, int pageSize, final RedPacketFragmentView fragmentView) {
        // The useStatus parameter hides the field; every caller passes the field.
        HttpUtils.getInstance().httpRedPacketList(title, useStatus, index, pageSize, new ResultListener() {
            @Override
            public void onSucceed(int TagId, JSONObject json) {
                List<RedPacketInfo> list = jsonToRedPacketInfo(json);
                // index is captured so the view knows which page arrived and whether to clear the
                // list first.
                fragmentView.getRedPacketData(index, list);
            }

            @Override
            public void onErr(int TagId, String errInfo) {

            }

            @Override
            public void onFailed(int TagId, String ReturnMessage) {

            }
        }, getActivity());
    }

    public List<RedPacketInfo> jsonToRedPacketInfo(JSONObject json) {
        List<RedPacketInfo> list = new ArrayList<>();
        // optJSONArray gives null when ReturnValue is missing or is not an array, so the result is
        // an empty list.
        JSONArray array = json.optJSONArray("ReturnValue");
        if (array != null) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                RedPacketInfo redPacketInfo = new RedPacketInfo(jsonObject);
                list.add(redPacketInfo);
            }
        }
        return list;
    }


    @Override
    public void onSucceed(int TagId, JSONObject json) {
        switch (TagId) {
            // On a successful claim the open button hides and the amount panel shows.
            // MyMoneyRefresh is saved as true so the flag can be read elsewhere.
            case 973: //领取红包成功
                mIvRedOpen.setVisibility(View.GONE);
                mRlMoney.setVisibility(View.VISIBLE);
                //弹出余额
                startActivity(RefreshDataActivity.class);
                SaveData.getInstance().saveBoolean("MyMoneyRefresh", true);
                break;
        }
    }

    @Override
    public void onErr(int TagId, String errInfo) {

    }

    @Override
    public void onFailed(int TagId, String ReturnMessage) {
        switch (TagId) {
            case 973: //领取红包失败
                // A failed claim returns the overlay to its closed state, with the open button
                // restored, and shows the server message.
                mRlRedPacket.setVisibility(View.GONE);
                mIvRedOpen.setVisibility(View.VISIBLE);
                mRlMoney.setVisibility(View.GONE);
                ToastUtils.showShortToast(ReturnMessage);
                startActivity(RefreshDataActivity.class);
                break;
        }
    }

    @Override
    public void getRedPacketData(int index, List<RedPacketInfo> list) {
        // The adapter was built on mRedPacketListData, so clearing it empties the adapter before
        // page 1 is added. For example, a refresh returning 3 rows leaves exactly 3, while page 2
        // adds its rows after the existing ones.
        if (index == 1) {
            mRedPacketListData.clear();
        }
        mRedPacketAdapter.addData(list);
        // Tells the paging helper how many rows this page returned.
        loadMoreRefreshUtils.isLoadMore(list.size());
        // The flag is true when the adapter holds at least one row.
        initHint("HintOrderNoData", mRedPacketAdapter.getData().size() > 0);
    }

    @Override
    protected void baseClick(View view) {
        switch (view.getId()) {
            // Resets the overlay so the next packet opens with the open button showing and the
            // amount hidden.
            case R.id.iv_red_delete:
                mRlRedPacket.setVisibility(View.GONE);
                mIvRedOpen.setVisibility(View.VISIBLE);
                mRlMoney.setVisibility(View.GONE);
                break;
            case R.id.rl_red_packet:
                mRlRedPacket.setVisibility(View.GONE);
                mIvRedOpen.setVisibility(View.VISIBLE);
                mRlMoney.setVisibility(View.GONE);
                break;
            case R.id.iv_red_open: //领取红包
                // Claims the packet whose code was stored from the last tv_get tap; this fragment
                // receives the reply.
                HttpUtils.getInstance().httpGetRedPacket(RedEnvelopeInfoCode, this, getActivity());
                break;
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
