/*
 * Shows a paged list of phone contacts fetched by HttpUtils.httpSubordinate for the type held in
 * AgentType, which this base class leaves empty. Data goes out from getData, comes back through
 * the ResultListener callback onSucceed, and reaches jsonToEntity, which parses PhoneInfo rows,
 * appends them to the adapter and updates the count line. LoadMoreRefreshUtils drives paging:
 * onUpdate clears mData and asks again with a loading message, and onLoadMore asks for the next
 * page with no message. Subclasses only set AgentType in onActivityCreated, which precedes
 * onResume, so the first request made from onResume already carries their type. Each row offers a
 * call button and an SMS button.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.GeneralizePhoneAdapter;
import com.talvara.qcgp.entity.PhoneInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralizeBaseFrament extends BaseMvpFragment implements ResultListener {

	/**
	 * Type string sent with every request; the base tab leaves it empty and each subclass
	 * overwrites it.
	 */
	protected String AgentType = "";
	TextView mNumberTextView;
	SwipeRefreshLayout mSwipeRefreshLayout;
	RecyclerView mRecyclerView;
	GeneralizePhoneAdapter mAdapter;
	List<PhoneInfo> mData;
	LoadMoreRefreshUtils mLoad;
	/**
	 * Set on the first onResume so the initial page loads once per fragment instance, not on every
	 * return to the tab.
	 */
	boolean isRefresh;

	@Override
	protected int setContentView() {
		return R.layout.home_agent_all_activity;
	}

	@Override
	protected void baseClick(View view) {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void init() {
		mData = new ArrayList<>();
		mNumberTextView = byId(R.id.mNumberTextView);
		mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
		mRecyclerView = byId(R.id.mRecyclerView);
		mAdapter = new GeneralizePhoneAdapter(mData);
		mLoad = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
			@Override
			protected void onUpdate(int page) {
				mData.clear();
				// A refresh passes a non-empty message to httpSubordinate, while load-more passes
				// an empty one.
				getData("加载中...", page);
			}

			@Override
			protected void onLoadMore(int page) {
				getData("", page);
			}
		};
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
				int id = view.getId();
				// The clicked item's object is cast to String and used as the phone number; any
				// exception from the cast or the started activity is caught and ignored, leaving
				// the list as it was.
				try {
					if (R.id.GeneralizePhoneImageView == id) {
						startActivity(SkipActivity.getInstance().skipPhone((String) object));
					} else if (R.id.GeneralizeSMSImageView == id) {
						showInputDialog((String) object);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public MvpBaseView createView() {
		return null;
	}

	@Override
	public MvpBasePresenter createPresenter() {
		return null;
	}

	/**
	 * 获取网络数据
	 *
	 * @param page
	 */
	protected void getData(String msg, int page) {
		// Passes this fragment as the ResultListener, so the reply arrives in onSucceed, onFailed
		// or onErr.
		HttpUtils.getInstance().httpSubordinate(AgentType, msg, page, this, getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isRefresh) {
			isRefresh = true;
			getData("", 1);
		}
	}

	@Override
	public void onFailed(int Code, String msg) {

	}

	@Override
	public void onSucceed(int Code, JSONObject obj) {
		jsonToEntity(Code, obj);
	}

	@Override
	public void onErr(int code, String msg) {

	}

	/**
	 * 数据解析
	 *
	 * @param Code
	 * @param obj
	 */
	private void jsonToEntity(int Code, JSONObject obj) {
		// Only code 722 is handled; a reply with any other code is ignored here.
		if (722 == Code) {
			mNumberTextView.setText("人数 : " + obj.optString("RecordCount") + "人");
			JSONArray array = obj.optJSONArray("ReturnValue");
			boolean bool = false;
			if (array != null) {
				int length = array.length();
				List<PhoneInfo> list = new ArrayList<>();
				for (int i = 0; i < length; i++) {
					JSONObject objecJson = array.optJSONObject(i);
					PhoneInfo entity = new PhoneInfo(objecJson);
					list.add(entity);
				}
				mAdapter.addData(list);
				// When ReturnValue is present, its element count goes to mLoad, even when it is
				// zero; a missing array passes false instead.
				mLoad.isLoadMore(length);
			} else {
				mLoad.isLoadMore(false);
			}
			// bool is always false, so the hint flag is true exactly when the adapter holds at
			// least one row, counting rows from earlier pages.
			initHint("HintOrderNoData", mAdapter.getData().size() > 0 ? true : bool);
		}
	}

	private void showInputDialog(final String phone) {
		TextView textView = new TextView(getActivity());
		textView.setPadding(10, 10, 10, 10);
		textView.setGravity(Gravity.CENTER);
		textView.setText("编辑短信内容");
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCustomTitle(textView);
		final EditText editText = new EditText(getActivity());
		// The listener reads editText when the button is pressed, so text filled into the field
		// after this point still reaches the message.
		builder.setPositiveButton("下一步", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String s = editText.getText().toString();
				// Saving under setSMS before leaving makes the same text appear pre-filled in the
				// next dialog, whichever contact it is opened for.
				SaveData.getInstance().savaString("setSMS", s);
				startActivity(SkipActivity.getInstance().skipSMS(phone, s));
			}
		});
		String savedSms = SaveData.getInstance().getString("setSMS", "");
		editText.setHint("请您输入短信内容");
		editText.setText(savedSms);
		editText.setTextColor(0xFF222222);
		builder.setView(editText);
		builder.show();
	}
	
	
}
