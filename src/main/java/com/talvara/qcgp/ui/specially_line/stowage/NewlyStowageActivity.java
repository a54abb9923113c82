/*
 * Builds a new vehicle stowage order from four sources on one screen: a route panel of network
 * points, a stepped cost panel, driver and bank fields, and a list of selected orders. Route rows
 * live in stowageCarLineData; closing the route panel copies the chosen points into cityCodeList
 * and cityNameList, and those names decide the groups of the cost panel. Closing the cost panel
 * turns the entered amounts and times into costItemList and timeList. Network points, bank card
 * details and origin cost items arrive through onSucceed, keyed by response id. Driver and order
 * choices come back through onActivityResult, and tvConfirmOrder packs every list into info and
 * submits it.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.ChildEntity;
import com.talvara.qcgp.adapter_second.GroupEntity;
import com.talvara.qcgp.adapter_second.GroupedFourAdapter;
import com.talvara.qcgp.adapter_second.StowageCarLineAdapter;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.entity.CitySelectionInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.entity.NewlyStowageInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.groupsadapter.AbsGroupAdapter;
import com.talvara.qcgp.github.groupsadapter.GroupViewHolder;
import com.talvara.qcgp.github.groupsadapter.OnChildClickListener;
import com.talvara.qcgp.github.groupsadapter.OnHeaderClickListener;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.TimeSelectUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.InputListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//新增配载
public class NewlyStowageActivity extends BaseMvpActivity implements ResultListener, SelectOrderMoneyType, InputListener {

    //车辆线路
    private View icCarLine;
    /**
     * Wraps stowageCarLineData itself, so rows added to the list directly or removed through the
     * adapter change the same data.
     */
    private StowageCarLineAdapter stowageCarLineAdapter;
    /**
     * Route rows in display order. A row whose code is empty is an unchosen placeholder and is
     * left out of the route when the panel closes.
     */
    private List<CitySelectionInfo> stowageCarLineData = new ArrayList<>();
    /**
     * Choices for the network point picker. The list is empty until the 3249 response arrives, and
     * a later response replaces it with a new list.
     */
    private List<SupplierSpecialCarInfo> networkPointData = new ArrayList<>();

    //车辆信息
    private EditText etCarPhone, etCarRealName, etCarPlateNumber, etTrailerPlateNumber;
    //银行账号
    private EditText etCardHolderName, etBankName, etBranchName, etBankAccount;
    //备注
    private EditText etRemark;
    //阶梯费用
    private RecyclerView rvBatchCost;
    private TextView tvCarLine, tvSelectOrder, tvBatchCost;
    private View icBatchCost;
    /**
     * Only one instance exists for the whole screen. Each submit overwrites all of its parts with
     * the current form and list contents.
     */
    private NewlyStowageInfo info;

    //线路
    private List<NewlyStowageInfo.RouteItemsBean> cityCodeList;
    /**
     * Index i names route point i and becomes cost group i, where index 0 is the origin.
     */
    private List<String> cityNameList;

    //运输费
    private List<NewlyStowageInfo.CostItemsBean> costItemList;

    //预计到达时间
    private List<NewlyStowageInfo.TimeItemsBean> timeList;

    //订单列表
    private List<String> orderCodeList;
    /**
     * Sent to the order selection screen as JSON and replaced from its result, so a choice made
     * there is kept the next time that screen opens.
     */
    private List<LogisticsLineOrderListInfo> alreadyListData,waitListData;
    /**
     * Holds one group per named route point, in route order. Amounts typed into it come back
     * through onInputSucceed, and times through the child click picker.
     */
    private List<GroupEntity> costList;
    private GroupedFourAdapter mAdapter;

    /**
     * Shared by every instance of this screen and filled only by the 3151 response; getGroups
     * reads it to build the origin's cost items, so the origin has no cost items until the 3151
     * response has arrived.
     */
    private static JSONArray lineLoadOrderCostArr;
    /**
     * Index of the route row whose network point picker is open. onSelectOrderMoneyType reads it
     * to know which row to replace.
     */
    private int selPosition;

    @Override
    protected int initLayout() {
        return R.layout.newly_stowage_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("新增车辆配载");

        setClick(R.id.tvAddDrive);

        //订单列表
        tvSelectOrder = (TextView) setClick(R.id.tvSelectOrder);
        //阶梯费用
        tvBatchCost = (TextView) setClick(R.id.tvBatchCost);
        setClick(R.id.tvConfirmOrder);

        //阶梯费用
        icBatchCost = findViewById(R.id.icBatchCost);
        setClick(R.id.exitBatchCost);
        setClick(R.id.tvConfirmBatchCost);
        rvBatchCost = (RecyclerView) findViewById(R.id.rvBatchCost);

        //车辆线路
        RecyclerView rvCarLine = (RecyclerView) findViewById(R.id.rvCarLine);
        icCarLine = findViewById(R.id.icCarLine);
        tvCarLine = (TextView) setClick(R.id.tvCarLine);
        setClick(R.id.exitCarLine);
        setClick(R.id.tvConfirmCarLine);
        stowageCarLineAdapter = new StowageCarLineAdapter(stowageCarLineData);
        rvCarLine.setAdapter(stowageCarLineAdapter);

        //车辆信息
        etCarPhone = (EditText) findViewById(R.id.etCarPhone);
        etCarRealName = (EditText) findViewById(R.id.etCarRealName);
        etCarPlateNumber = (EditText) findViewById(R.id.etCarPlateNumber);
        etTrailerPlateNumber = (EditText) findViewById(R.id.etTrailerPlateNumber);
        //银行账户
        etCardHolderName = (EditText) findViewById(R.id.etCardHolderName);
        etBankName = (EditText) findViewById(R.id.etBankName);
        etBranchName = (EditText) findViewById(R.id.etBranchName);
        etBankAccount = (EditText) findViewById(R.id.etBankAccount);
        //备注
        etRemark = (EditText) findViewById(R.id.etRemark);

        // These lists are used by initData and the click handlers, so init has to run before
        // either of them.
        info = new NewlyStowageInfo();
        cityCodeList = new ArrayList<>();
        cityNameList = new ArrayList<>();
        costItemList = new ArrayList<>();
        timeList = new ArrayList<>();
        orderCodeList = new ArrayList<>();
        alreadyListData = new ArrayList<>();
        waitListData = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Each route row has three buttons: add inserts a placeholder after the row, subtract
        // removes the row, and the state text opens the network point picker.
        stowageCarLineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.ivAdd) {
                    // Tapping add on row 0 inserts a new placeholder at index 1 and moves the old
                    // row 1 down to index 2.
                    addCarLine(position + 1);
                } else if (view.getId() == R.id.ivSub) {
                    // This changes only the rows. cityCodeList and cityNameList keep the old route
                    // until the panel is closed again.
                    stowageCarLineAdapter.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.tvStateInfo) {
                    // The picker callback only receives a name and a value, so the row index is
                    // kept here for onSelectOrderMoneyType.
                    selPosition = position;
                    //选择网点
                    DialogUtils.getInstance().selectGoodName("选择网点", NewlyStowageActivity.this, networkPointData, NewlyStowageActivity.this);
                }

            }
        });

        // Begins with two placeholder rows, one for the origin and one for the destination.
        addCarLine(0);
        addCarLine(1);

        // Its result fills networkPointData under response id 3249, so the picker shows nothing if
        // it is opened before that response.
        HttpQCGPApi.get().getCompanyRoutes(this);//获取商家线路

        //阶梯费用
        initBatchCost();
    }

    //初始化阶梯费用
    private void initBatchCost() {
        //阶梯费用
        HttpQCGPApi.get().getBasicStatusList("SpecialLineLoadOrderCost", this);

        // Passes this as the input listener, so money typed into any child is sent to
        // onInputSucceed.
        costList = new ArrayList<>();
        mAdapter = new GroupedFourAdapter(this, costList, this);
        mAdapter.setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(AbsGroupAdapter adapter, GroupViewHolder holder, int groupPosition) {
                // Tapping a group header expands the group when it is collapsed and collapses it
                // when it is expanded.
                if (mAdapter.isExpand(groupPosition)) {
                    mAdapter.collapseGroup(groupPosition, true);
                } else {
                    mAdapter.expandGroup(groupPosition, true);
                }
            }
        });
        mAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(AbsGroupAdapter adapter, GroupViewHolder holder, final int groupPosition, final int childPosition) {
                // Only the first picked value is stored as the child's time. The month and year
                // arguments are ignored.
                TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String date, String month, String year) {
                        costList.get(groupPosition).getChildren().get(childPosition).setTime(date);
                        //根据子项定位到某一条
                        mAdapter.notifyChildChanged(groupPosition, childPosition);
                    }
                }, NewlyStowageActivity.this);
            }
        });
        rvBatchCost.setAdapter(mAdapter);
    }

    /*******************阶梯费用 ↓↓↓*******************/
    private void getData() {
        // getGroups creates new ChildEntity objects every time, so opening the cost panel again
        // throws away the amounts and times entered before.
        ArrayList<GroupEntity> list = getGroups();
        costList.clear();
        costList.addAll(list);
        //刷新数据
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<GroupEntity> getGroups() {
        ArrayList<GroupEntity> list = new ArrayList<>();
        // Builds one group per route name. If no route is set, the list comes back empty.
        int size = cityNameList.size();
        for (int i = 0; i < size; i++) {
            ArrayList<ChildEntity> children = new ArrayList<>();
            switch (i) {
                case 0:
                    //起点的费用项来自服务端配置
                    for (int j = 0; lineLoadOrderCostArr != null && j < lineLoadOrderCostArr.length(); j++) {
                        String itemCaption = lineLoadOrderCostArr.optJSONObject(j).optString("OperateCaption");
                        String itemKey = lineLoadOrderCostArr.optJSONObject(j).optString("OperateKey");
                        children.add(new ChildEntity(itemCaption, itemKey));
                    }
                    break;

                // Case 1 and default add the same children, so every point after the origin gets a
                // freight collect charge and an expected arrival time.
                case 1:
                    children.add(new ChildEntity("到付运输费", "FreightCollectTrans"));
                    children.add(new ChildEntity("预计到达时间", "time"));
                    break;

                default:
                    //运输费
                    children.add(new ChildEntity("到付运输费", "FreightCollectTrans"));
                    children.add(new ChildEntity("预计到达时间", "time"));
                    break;
            }

            GroupEntity entity = new GroupEntity(cityNameList.get(i), "", children, true);
            list.add(entity);
        }
        return list;
    }
    /*******************阶梯费用 ↑↑↑*******************/

    //添加装车线路点
    private void addCarLine(int position) {
        CitySelectionInfo entity = new CitySelectionInfo();
        entity.setCode("");
        entity.setName("请选择网点地址");
        // Inserts at the given index instead of appending, so a row can be added between two
        // existing points.
        stowageCarLineData.add(position, entity);
        stowageCarLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSelectOrder:
                //选择订单
                String alreadyData = GsonUtils.ObjectToJson(alreadyListData);
                String waitData = GsonUtils.ObjectToJson(waitListData);
                Intent intent = new Intent(NewlyStowageActivity.this, OrderStowageShiftListActivity.class);
                intent.putExtra("ToAlreadyData", alreadyData);
                intent.putExtra("ToWaitData", waitData);
                startActivityForResult(intent, 663);
                break;

            //阶梯费用
            case R.id.tvBatchCost:
                // cityCodeList is only filled when the route panel closes with at least one point
                // chosen, so the cost groups need that step to have happened first.
                if (cityCodeList.size() < 1) {
                    ToastUtils.showLongHintToast("请先选择车辆线路");
                } else {
                    icBatchCost.setVisibility(View.VISIBLE);
                    //根据线路生成对应的数据集
                    getData();
                }
                break;

            case R.id.exitBatchCost://关闭阶梯费用
            case R.id.tvConfirmBatchCost: //确认阶梯费用
                // Exiting and confirming both run this code, so closing the panel saves the
                // entered values just like confirming does.
                costItemList.clear();
                timeList.clear();
                double bigCarCostSum = 0;
                for (int i = 0; i < costList.size(); i++) {
                    ArrayList<ChildEntity> children = costList.get(i).getChildren();
                    for (int j = 0; j < children.size(); j++) {
                        NewlyStowageInfo.CostItemsBean costItemsBean = new NewlyStowageInfo.CostItemsBean();
                        String costCaption = children.get(j).getCostCaption();
                        String costCategory = children.get(j).getOperateKey();
                        String time = children.get(j).getTime();
                        String costAmount = children.get(j).getMoney();
                        // Every child except the time child becomes a cost item, with its group
                        // index as the custom code; an origin item gets "0" and the first stop
                        // gets "1".
                        if (!"time".equals(costCategory)) {
                            costItemsBean.setCostCaption(costCaption);
                            costItemsBean.setCostCategory(costCategory);
                            costItemsBean.setCostAmount(costAmount);
                            costItemsBean.setCustomCode(String.valueOf(i));
                            costItemList.add(costItemsBean);
                        }

                        //时间
                        if (i > 0 && "time".equals(costCategory)) {
                            NewlyStowageInfo.TimeItemsBean timeItem = new NewlyStowageInfo.TimeItemsBean();
                            timeItem.setTimeCategory("ArriveTime");
                            timeItem.setCreateTime(time);
                            timeItem.setSortIndex(i);
                            NewlyStowageActivity.this.timeList.add(timeItem);
                        }

                        //计算大车费用总和
                        if (!(costAmount.isEmpty() || ".".equals(costAmount))) {
                            bigCarCostSum = Utils.addDouble(String.valueOf(bigCarCostSum), costAmount);
                        }
                    }
                }

                tvBatchCost.setText("大车费合计 " + bigCarCostSum + " 元");
                icBatchCost.setVisibility(View.GONE);
                break;

            //车辆线路
            case R.id.tvCarLine:
                icCarLine.setVisibility(View.VISIBLE);
                break;

            case R.id.tvConfirmCarLine: //确认车辆线路
            case R.id.exitCarLine: //关闭车辆线路
                // Rebuilt from the current rows each time the panel closes, in the order the rows
                // are shown.
                cityCodeList.clear();
                cityNameList.clear();
                StringBuilder line = new StringBuilder();
                for (CitySelectionInfo carLine : stowageCarLineData) {
                    String code = carLine.getCode();
                    String name = carLine.getName();
                    if (!code.isEmpty()) {
                        //添加城市编码
                        NewlyStowageInfo.RouteItemsBean citeCode = new NewlyStowageInfo.RouteItemsBean();
                        citeCode.setCityCode(code);
                        cityCodeList.add(citeCode);

                        //添加城市名称
                        cityNameList.add(name);

                        //添加显示的线路
                        line.append(name).append("→");
                    }
                }

                // When no point is chosen, the label keeps its previous text even though the lists
                // were just cleared.
                if (!line.toString().isEmpty()) {
                    tvCarLine.setText(line.deleteCharAt(line.length() - 1).toString());
                }

                icCarLine.setVisibility(View.GONE);
                break;

            //添加司机信息
            case R.id.tvAddDrive:
                // The flag is set before the driver screen opens and is cleared in
                // onActivityResult when result 442 comes back.
                SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
                // Uses 662, the code that onActivityResult matches for the driver result.
                startActivity(MyCarTeamActivity.class, 662);//司机
                break;

            case R.id.tvConfirmOrder:
                //备注
                String remark = etRemark.getText().toString().trim();

                //主单信息
                NewlyStowageInfo.MainOrderBean mainOrderBean = new NewlyStowageInfo.MainOrderBean();
                mainOrderBean.setRemark(remark);
                mainOrderBean.setSpecialLineUserInfoCode(SaveData.getInstance().getUserInfoCode());
                info.setMainOrder(mainOrderBean);

                //车主信息
                NewlyStowageInfo.CarOwnerItemBean carOwnerItemBean = new NewlyStowageInfo.CarOwnerItemBean();
                String CarPhone = etCarPhone.getText().toString().trim();
                String CarRealName = etCarRealName.getText().toString().trim();
                String CarPlateNumber = etCarPlateNumber.getText().toString().trim();
                String TrailerPlateNumber = etTrailerPlateNumber.getText().toString().trim();
                carOwnerItemBean.setCarPhone(CarPhone);
                carOwnerItemBean.setCarRealName(CarRealName);
                carOwnerItemBean.setCarPlateNumber(CarPlateNumber);
                carOwnerItemBean.setTrailerPlateNumber(TrailerPlateNumber);
                info.setCarOwnerItem(carOwnerItemBean);

                //支付信息
                NewlyStowageInfo.PayItemBean payItemBean = new NewlyStowageInfo.PayItemBean();
                String CardHolderName = etCardHolderName.getText().toString().trim();
                String BankName = etBankName.getText().toString().trim();
                String BranchName = etBranchName.getText().toString().trim();
                String BankAccount = etBankAccount.getText().toString().trim();
                payItemBean.setCardHolderName(CardHolderName);
                payItemBean.setBankName(BankName);
                payItemBean.setBranchName(BranchName);
                payItemBean.setBankAccount(BankAccount);
                info.setPayItem(payItemBean);

                //车辆线路
                info.setRouteItems(cityCodeList);

                //预计到达时间
                info.setTimeItems(timeList);

                //阶梯费用
                info.setCostItems(costItemList);
                //已选订单
                info.setSmallOrderCodeItems(orderCodeList);

                //创建配载单
                HttpQCGPApi.get().httpNewlyStowageCreateOrder(info, this, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A driver was chosen. The name, phone and plate are copied into the form, and the bank
        // card is fetched next.
        if (requestCode == 662 && resultCode == 442) {
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", false);
            if (data != null) {
                // If the bundle or the driver info is missing, the exception is caught and logged,
                // and the fields stay as they were.
                try {
                    Bundle bundle = data.getBundleExtra("CarTeamDriverInfo");
                    CarTeamInfo carTeamInfo = (CarTeamInfo) bundle.getSerializable("CarTeamInfo");

                    etCarRealName.setText(carTeamInfo.getRealName());
                    etCarPhone.setText(carTeamInfo.getMobilePhone());
                    etCarPlateNumber.setText(carTeamInfo.getPlateNumber());

                    //获得银行卡号
                    HttpQCGPApi.get().getFindUserBankCard(carTeamInfo.getUserInfoCodeCarOwner(), this, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 663 && resultCode == 443) {
            //列表信息
            if (data != null) {
                String fromAlready = data.getStringExtra("AlreadyData");
                String fromWait = data.getStringExtra("WaitData");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<LogisticsLineOrderListInfo>>() {
                }.getType();
                List<LogisticsLineOrderListInfo> toAlreadyList = gson.fromJson(fromAlready, listType);
                List<LogisticsLineOrderListInfo> toWaitList = gson.fromJson(fromWait, listType);

                //订单
                orderCodeList.clear();
                alreadyListData.clear();
                waitListData.clear();
                alreadyListData.addAll(toAlreadyList);
                waitListData.addAll(toWaitList);
                // Shows the number of selected orders, for example "3单", or clears the text when
                // none are selected.
                int dataSize = toAlreadyList.size();
                tvSelectOrder.setText(dataSize > 0 ? dataSize + "单" : "");

                // Only the already-selected orders are sent as order codes. The waiting list is
                // kept just so it can be passed back to the selection screen.
                for (LogisticsLineOrderListInfo orderListInfo : toAlreadyList) {
                    orderCodeList.add(orderListInfo.getOrderCode());
                }
            }
        }
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        //司机银行卡信息
        if (what == 3679) {
            // Copies the card holder, bank, branch and account into their fields, using an empty
            // string for any missing key.
            JSONObject jObj = jsonObject.optJSONObject("ReturnValue");
            String CardHolderName = jObj.optString("CardHolderName");
            String BankName = jObj.optString("BankName");
            String BranchName = jObj.optString("BranchName");
            String BankAccount = jObj.optString("BankAccount");

            etCardHolderName.setText(CardHolderName);
            etBankName.setText(BankName);
            etBranchName.setText(BranchName);
            etBankAccount.setText(BankAccount);
        }
        //选择网点
        else if (3249 == what) {
            //选择网点
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");

            // When the response has no array, the previous network point list is kept.
            if (jsonArray != null) {
                networkPointData = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String CustomCode = jsonArray.optJSONObject(i).optString("CustomCode");
                    String CustomName = jsonArray.optJSONObject(i).optString("CustomName");

                    SupplierSpecialCarInfo networkPoint = new SupplierSpecialCarInfo(CustomCode, CustomName, false);
                    networkPointData.add(networkPoint);
                }
            }

        } else if (what == 3151) {
            // Can be set to null if the key is missing. Because the field is static, the value
            // stays in place for later instances of this screen.
            lineLoadOrderCostArr = jsonObject.optJSONArray("ReturnValue");
        }
    }

    @Override
    public void onErr(int what, String message) {

    }

    @Override
    public void onFailed(int what, String result) {
        // Shows the failure text from the server as a long toast.
        ToastUtils.showLongHintToast(result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the cost panel first, then the route panel, and only then the screen. True
        // is returned for both the down and up events, so the base class never handles back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (icBatchCost.getVisibility() == View.VISIBLE) {
                        icBatchCost.setVisibility(View.GONE);
                    } else if (icCarLine.getVisibility() == View.VISIBLE) {
                        icCarLine.setVisibility(View.GONE);
                    } else {
                        close();
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onSelectOrderMoneyType(String name, String value) {
        //用选中的网点替换当前位置
        CitySelectionInfo entity = new CitySelectionInfo();
        entity.setCode(value);
        entity.setName(name);
        stowageCarLineData.add(selPosition, entity);
        stowageCarLineAdapter.remove(selPosition + 1);
        stowageCarLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInputSucceed(int groupPosition, int childPosition, String money) {
        int size = costList.size();
        for (int i = 0; i < size; i++) {
            if (i == groupPosition) {
                costList.get(i).getChildren().get(childPosition).setMoney(money);
            }
        }
    }
}
