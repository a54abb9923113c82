/*
 * Shows promotion statistics and routes taps on them to detail screens. initData requests the
 * statistics, and onSucceed with code 7116 copies the ReturnValue counts into the text views,
 * split into person, team and total, shipper and car owner, and day, week and month. A reply with
 * code 428 caches IsVIP under MyGeneralizeVip, which onResume uses to decide whether to check
 * again and isAddVip uses to gate the team views. Each detail screen is given the chosen period
 * and scope through the SaveData keys TeamMemberTC and TeamMemberPC, written just before the
 * start, not through intent extras.
 */
package com.talvara.qcgp.ui.menu.generalize;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.AddVipActivity;
import com.talvara.qcgp.ui.agent.MyTargetInfoOwnerActivity;
import com.talvara.qcgp.ui.agent.MyTargetInfoShipperActivity;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;

import org.json.JSONObject;

public class MyGeneralizeActivity extends BaseMvpActivity implements ResultListener {

	/**
	 * grTotal, tdTotal and xzTotal show PersonCount, TeamCount and TotalCount; they are bound only
	 * with byId, so they take no taps.
	 */
	private TextView grTotal, tdTotal, xzTotal;
	private TextView grHz, grCz, tdHz, tdCz;
	/**
	 * Each user view shows one count from jsonGeneralize; for example, userDTHZ01 shows
	 * PersonShipperCountForDay and userBZCZ03 shows TeamCarOwnerCountForMonth.
	 */
	private TextView xzHz, xzCz, userDTHZ01, userDTHZ02, userDTHZ03;
	private TextView userDTCZ01, userDTCZ02, userDTCZ03, userBZHZ01, userBZHZ02;
	private TextView userBZHZ03, userBZCZ01, userBZCZ02, userBZCZ03;

	@Override
	protected int initLayout() {
		return R.layout.my_generalize_activity;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setStatisticsValue("我的推广");
		// tvAddAddress is registered for clicks but not kept in a field, since onClick needs only
		// its id to open AddressInviteActivity.
		setClick(R.id.tvAddAddress);
		grTotal = byId(R.id.grTotal);
		tdTotal = byId(R.id.tdTotal);
		xzTotal = byId(R.id.xzTotal);
		grHz = setClick(R.id.grHz);
		grCz = setClick(R.id.grCz);
		tdHz = setClick(R.id.tdHz);
		tdCz = setClick(R.id.tdCz);
		xzHz = setClick(R.id.xzHz);
		xzCz = setClick(R.id.xzCz);
		userDTHZ01 = setClick(R.id.userDTHZ01);
		userDTHZ02 = setClick(R.id.userDTHZ02);
		userDTHZ03 = setClick(R.id.userDTHZ03);
		userDTCZ01 = setClick(R.id.userDTCZ01);
		userDTCZ02 = setClick(R.id.userDTCZ02);
		userDTCZ03 = setClick(R.id.userDTCZ03);
		userBZHZ01 = setClick(R.id.userBZHZ01);
		userBZHZ02 = setClick(R.id.userBZHZ02);
		userBZHZ03 = setClick(R.id.userBZHZ03);
		userBZCZ01 = setClick(R.id.userBZCZ01);
		userBZCZ02 = setClick(R.id.userBZCZ02);
		userBZCZ03 = setClick(R.id.userBZCZ03);
	}

	@Override
	protected void initData() {
		// Nothing in this class reads the MyGeneralizeActivityClass flag back.
		SaveData.getInstance().saveBoolean("MyGeneralizeActivityClass",true);
		HttpUtils.getInstance().httpMyPromotionStatistic(this, this);
	}

	@Override
	public MvpBaseView createView() {
		return null;
	}

	@Override
	public MvpBasePresenter createPresenter() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Until MyGeneralizeVip is cached as true, each resume asks again, so coming back from
		// AddVipActivity triggers a fresh check; once it is true, no further checks run.
		if (!SaveData.getInstance().getBoolean("MyGeneralizeVip")) {
			HttpUtils.getInstance().httpPersonInfoCheckVIP(this, null);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Person views open the detail screen at once, while Team views go through isAddVip and
		// need VIP; for example, userBZCZ02 calls isAddVip with Week, Team and false, which opens
		// MyTargetInfoOwnerActivity only when VIP is cached.
		if (id == R.id.grHz) {
			startInfo("ALL", "Person");
		} else if (id == R.id.grCz) {
			startOwnerInfo("ALL", "Person");
		} else if (id == R.id.tdHz) {
			isAddVip("ALL", "Team", true);
		} else if (id == R.id.tdCz) {
			isAddVip("ALL", "Team", false);
		} else if (id == R.id.xzHz) {
		} else if (id == R.id.xzCz) {
		} else if (id == R.id.userDTHZ01) {
			startInfo("Day", "Person");
		} else if (id == R.id.userDTHZ02) {
			startInfo("Week", "Person");
		} else if (id == R.id.userDTHZ03) {
			startInfo("Month", "Person");
		} else if (id == R.id.userDTCZ01) {
			startOwnerInfo("Day", "Person");
		} else if (id == R.id.userDTCZ02) {
			startOwnerInfo("Week", "Person");
		} else if (id == R.id.userDTCZ03) {
			startOwnerInfo("Month", "Person");
		} else if (id == R.id.userBZHZ01) {
			isAddVip("Day", "Team", true);
		} else if (id == R.id.userBZHZ02) {
			isAddVip("Week", "Team", true);
		} else if (id == R.id.userBZHZ03) {
			isAddVip("Month", "Team", true);
		} else if (id == R.id.userBZCZ01) {
			isAddVip("Day", "Team", false);
		} else if (id == R.id.userBZCZ02) {
			isAddVip("Week", "Team", false);
		} else if (id == R.id.userBZCZ03) {
			isAddVip("Month", "Team", false);
		} else if (id == R.id.tvAddAddress) {
			startActivity(AddressInviteActivity.class);
		}
	}

	private void jsonGeneralize(JSONObject object) {
		JSONObject optJSONObject = object.optJSONObject("ReturnValue");
		// Without a ReturnValue object every view keeps its previous text; a single missing field
		// becomes empty text, because optString returns an empty string for it.
		if (optJSONObject != null) {
			grTotal.setText(optJSONObject.optString("PersonCount"));
			tdTotal.setText(optJSONObject.optString("TeamCount"));
			xzTotal.setText(optJSONObject.optString("TotalCount"));
			grHz.setText(optJSONObject.optString("PersonShipperCount"));
			grCz.setText(optJSONObject.optString("PersonCarOwnerCount"));
			tdHz.setText(optJSONObject.optString("TeamShipperCount"));
			tdCz.setText(optJSONObject.optString("TeamCarOwnerCount"));
			xzHz.setText(optJSONObject.optString("TotalShipperCount"));
			xzCz.setText(optJSONObject.optString("TotalCarOwnerCount"));
			userDTHZ01.setText(optJSONObject.optString("PersonShipperCountForDay"));
			userDTHZ02.setText(optJSONObject.optString("PersonShipperCountForWeek"));
			userDTHZ03.setText(optJSONObject.optString("PersonShipperCountForMonth"));
			userDTCZ01.setText(optJSONObject.optString("PersonCarOwnerCountForDay"));
			userDTCZ02.setText(optJSONObject.optString("PersonCarOwnerCountForWeek"));
			userDTCZ03.setText(optJSONObject.optString("PersonCarOwnerCountForMonth"));
			userBZHZ01.setText(optJSONObject.optString("TeamShipperCountForDay"));
			userBZHZ02.setText(optJSONObject.optString("TeamShipperCountForWeek"));
			userBZHZ03.setText(optJSONObject.optString("TeamShipperCountForMonth"));
			userBZCZ01.setText(optJSONObject.optString("TeamCarOwnerCountForDay"));
			userBZCZ02.setText(optJSONObject.optString("TeamCarOwnerCountForWeek"));
			userBZCZ03.setText(optJSONObject.optString("TeamCarOwnerCountForMonth"));
		}
	}

	@Override
	public void onFailed(int Code, String msg) {
		// Failures are shown as a long toast carrying the message from the reply.
		ToastUtils.showLongToast(msg);
	}

	@Override
	public void onSucceed(int Code, JSONObject obj) {
		if (7116 == Code) {
			jsonGeneralize(obj);
		} else if (428 == Code) {
			JSONObject optJSONObject = obj.optJSONObject("ReturnValue");
			// A reply without ReturnValue leaves the cached flag unchanged, so if it was not
			// already true, onResume will check again.
			if (optJSONObject != null) {
				SaveData.getInstance().saveBoolean("MyGeneralizeVip", optJSONObject.optBoolean("IsVIP"));
			}
		}
	}

	/**
	 * 查看货主明细
	 *
	 * @param TeamMemberTC
	 * @param TeamMemberPC
	 */
	private void startInfo(String TeamMemberTC, String TeamMemberPC) {
		// startInfo and startOwnerInfo differ only in the target, shipper details versus car owner
		// details, and neither checks VIP.
		SaveData.getInstance().savaString("TeamMemberTC", TeamMemberTC);
		SaveData.getInstance().savaString("TeamMemberPC", TeamMemberPC);
		startActivity(MyTargetInfoShipperActivity.class);
	}

	/**
	 * 查看车主明细
	 *
	 * @param TeamMemberTC
	 * @param TeamMemberPC
	 */
	private void startOwnerInfo(String TeamMemberTC, String TeamMemberPC) {
		SaveData.getInstance().savaString("TeamMemberTC", TeamMemberTC);
		SaveData.getInstance().savaString("TeamMemberPC", TeamMemberPC);
		startActivity(MyTargetInfoOwnerActivity.class);
	}

	/**
	 * 是否是VIP
	 *
	 * @param TeamMemberTC 时间段
	 * @param TeamMemberPC 类型
	 * @param Shipper      true为货主，false为车主
	 */
	private void isAddVip(String TeamMemberTC, String TeamMemberPC, final boolean Shipper) {
		// The period and scope are stored even when the user is not VIP, so they overwrite the
		// previous choice before the dialog appears.
		SaveData.getInstance().savaString("TeamMemberTC", TeamMemberTC);
		SaveData.getInstance().savaString("TeamMemberPC", TeamMemberPC);
		if (SaveData.getInstance().getBoolean("MyGeneralizeVip")) {
			if (Shipper) {
				startActivity(MyTargetInfoShipperActivity.class);
			} else {
				startActivity(MyTargetInfoOwnerActivity.class);
			}
		} else {
			// A user who is not VIP gets a prompt whose positive button opens AddVipActivity and
			// whose negative button does nothing.
			DialogUtils.getInstance().VipHint(this, new DialogUtilsInterface() {
				@Override
				public void onPositiveButton() {
					startActivity(AddVipActivity.class);
				}

				@Override
				public void onNegativeButton() {

				}
			});
		}
	}

	@Override
	public void onErr(int code, String msg) {

	}
}
