/*
 * Lets the user pick contacts from the list held in PhoneActivity.mData and then opens an SMS
 * compose screen addressed to the chosen numbers. init sorts that same list in place and wires the
 * adapter, the row checkbox listener and the letter index bar. Row taps and the two select-all
 * views flip the isSelect flag on SelectPhoneInfo items, then refresh the count label and which
 * select-all view is showing. The Next button gathers the selected numbers and hands them, with a
 * stored share text, to SkipActivity.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SelectPhoneAdapter;
import com.talvara.qcgp.entity.SelectPhoneInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.LetterView;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneSelectPersonFrament extends BaseMvpFragment {
    RecyclerView mRecyclerView;
    TextView SelectNumberTextView;
    TextView PressedAllSelectTextView;
    TextView DefaultAllSelectTextView;
    SelectPhoneAdapter mAdapter;
    List<SelectPhoneInfo> mData;
    LetterView BarLetterView;
    private LinearLayoutManager layoutManager;
    /**
     * Captured once in init; the letter-bar search scans only this many entries.
     */
    int size;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.phone_select_generalize_frament;
    }

    @Override
    protected void init() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Takes the activity's list by reference, so sorting and selection changes here are also
        // seen through PhoneActivity.mData.
        mData = PhoneActivity.mData;
        size = mData.size();
        // Sorting needs SelectPhoneInfo to be Comparable; any exception is swallowed and the list
        // keeps its current order.
        try {
            Collections.sort(mData);
        } catch (Exception e) {

        }
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new SelectPhoneAdapter(mData);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        SelectNumberTextView = (TextView) byId(R.id.SelectNumberTextView);
        BarLetterView = (LetterView) byId(R.id.BarLetterView);
        BarLetterView.setVisibility(View.VISIBLE);
        PressedAllSelectTextView = (TextView) setClick(R.id.PressedAllSelectTextView);
        DefaultAllSelectTextView = (TextView) setClick(R.id.DefaultAllSelectTextView);
        setClick(R.id.NextTextView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                int idFlag = view.getId();
                if (idFlag == R.id.isSelectImageView) {
                    SelectPhoneInfo selectPhoneInfo = (SelectPhoneInfo) object;
                    // Flips only the tapped row's flag, then redraws and recounts so the label and
                    // select-all views match the new state.
                    selectPhoneInfo.setSelect(!selectPhoneInfo.isSelect());
                    adapter.notifyDataSetChanged();
                    selectNumber();

                }
            }
        });
        BarLetterView.setListener(new LetterView.LetterOnClickListener() {
            @Override
            public void onItemClickListener(int posi, char letter) {
                //遍历装有名称的集合 判断是否有和传过来一致的集合   有的话跳到相应的位置
                for (int i = 0; i < size; i++) {
                    // Stops at the first entry whose sort key equals the tapped letter ignoring
                    // case, so tapping 'b' matches "B"; if no entry matches, nothing scrolls.
                    if (String.valueOf(letter).equalsIgnoreCase(mData.get(i).getSort())) {
                        ToastUtils.showLongToast("" + String.valueOf(letter));
                        moveToPosition(layoutManager, i);
                        break;
                    }
                }
            }
        });
    }

    private void selectNumber() {
        // Stays true only if every item is selected; on an empty list it stays true, so the
        // pressed view shows and the label is cleared.
        boolean flag = true;
        int number = 0;
        for (SelectPhoneInfo selectPhoneInfo : mData) {
            if (selectPhoneInfo.isSelect()) {
                number++;
            } else {
                flag = false;
            }
        }
        PressedAllSelectTextView.setVisibility(flag ? View.VISIBLE : View.GONE);
        DefaultAllSelectTextView.setVisibility(flag ? View.GONE : View.VISIBLE);
        if (number == 0) {
            SelectNumberTextView.setText("");
        } else {
            // For example, with 3 items selected the label reads "您选择了3人".
            SelectNumberTextView.setText("您选择了" + number + "人");
        }

    }

    @Override
    protected void baseClick(View view) {
        int idFlag = view.getId();
        // The pressed view is showing only when everything is selected, so tapping it clears every
        // selection.
        if (idFlag == R.id.PressedAllSelectTextView) {
            for (SelectPhoneInfo selectPhoneInfo : mData) {
                selectPhoneInfo.setSelect(false);
            }
            mAdapter.notifyDataSetChanged();
            PressedAllSelectTextView.setVisibility(View.GONE);
            DefaultAllSelectTextView.setVisibility(View.VISIBLE);
            SelectNumberTextView.setText("");
        } else if (idFlag == R.id.DefaultAllSelectTextView) {
            for (SelectPhoneInfo selectPhoneInfo : mData) {
                selectPhoneInfo.setSelect(true);
            }
            // Every item is now selected, so the count is simply the list size.
            SelectNumberTextView.setText("您选择了" + mData.size() + "人");
            mAdapter.notifyDataSetChanged();
            PressedAllSelectTextView.setVisibility(View.VISIBLE);
            DefaultAllSelectTextView.setVisibility(View.GONE);
        } else if (idFlag == R.id.NextTextView) {
            // Keying by phone number drops repeats when several entries share a number; HashMap
            // iteration does not keep the list order.
            Map<String, String> selectPgone = new HashMap<>();
            for (SelectPhoneInfo selectPhoneInfo : mData) {
                if (selectPhoneInfo.isSelect()) {
                    selectPgone.put(selectPhoneInfo.getUserPhone(), selectPhoneInfo.getUserPhone());
                }
            }
            // Each number is followed by a comma, including the last, e.g. "123,456,"; with no
            // selection the string is empty.
            StringBuilder phoneList = new StringBuilder();
            for (String s : selectPgone.keySet()) {
                phoneList.append(s);
                phoneList.append(",");
            }
            // Share text comes from persistent storage under "SMSShareInfo", or an empty string if
            // none is stored.
            String shareInfo = SaveData.getInstance().getPerpetualString("SMSShareInfo", "");
            startActivity(SkipActivity.getInstance().skipSMS(phoneList.toString(), shareInfo));
        }
    }

    //第一个参数是布局管理器，第二个参数是位置
    public static void moveToPosition(LinearLayoutManager manager, int n) {
        // Puts item n at the top with no offset, then switches the manager to stack from the end,
        // a setting that stays on for later layouts.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }
}
