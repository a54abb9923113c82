/*
 * Lets the user edit an existing special-line stowage order and submit it again through the same
 * create-order request. On start it asks for the order's details, the public network points and
 * the cost types; each reply comes back to onSucceed under its own request code and fills the
 * form, the route rows and the per-stop cost groups. Two overlay panels, one for the route and one
 * for costs, edit shared lists in place. Closing a panel turns its rows into the route, cost and
 * time lists that the confirm tap packs into the single reused NewlyStowageInfo. Closing the route
 * panel also rebuilds the cost groups when the stops have changed.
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
import com.talvara.qcgp.entity.UpdateStowageBean;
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

/**
  * 修改配载
  */
public class UpdateStowageActivity extends BaseMvpActivity
        implements ResultListener,SelectOrderMoneyType,InputListener {
    /**
     * Driver and payee fields, filled from the loaded order, from a picked driver and the bank
     * card lookup, or by hand, and read back on submit.
     */
    private EditText etCarPhone,etCarRealName,etCarPlateNumber;
    private EditText etTrailerPlateNumber,etCardHolderName,etBankName;
    private EditText etBranchName,etBankAccount,etRemark;
    private TextView tvCarLine,tvBatchCost,tvSelectOrder;

    /**
     * Index of the route row whose network point is being picked; onSelectOrderMoneyType replaces
     * the row at this index.
     */
    private int selPosition;
    private View icBatchCost,icCarLine;
    private RecyclerView rvBatchCost;
    private GroupedFourAdapter mAdapter;
    /**
     * One group per route stop, in route order, shown by mAdapter; getData refills this same list
     * in place rather than assigning a new one.
     */
    private List<GroupEntity> costList;
    /**
     * Replaced with a new list on each 3249 reply; the picker at the tvStateInfo tap gets whatever
     * list is held at that moment.
     */
    private List<SupplierSpecialCarInfo> networkPointData=new ArrayList<>();
    /**
     * Rows of the route panel, backing stowageCarLineAdapter; a row with an empty code is a
     * placeholder and is skipped when the panel closes.
     */
    private List<CitySelectionInfo> stowageCarLineData = new ArrayList<>();
    private StowageCarLineAdapter stowageCarLineAdapter;

    /**
     * Cost and arrival-time items sent on submit; filled from the loaded order and rebuilt from
     * costList each time the cost panel closes.
     */
    private List<NewlyStowageInfo.CostItemsBean> costItemList;
    private List<NewlyStowageInfo.TimeItemsBean> timeList;
    /**
     * Parallel lists in stop order: the names title the cost groups and the codes are sent as
     * route items.
     */
    private List<String> cityNameList;
    private List<NewlyStowageInfo.RouteItemsBean> cityCodeList;
    /**
     * Passed as JSON to the order selection screen and replaced from its result.
     */
    private List<LogisticsLineOrderListInfo> alreadyListData,waitListData;
    /**
     * Codes of the attached orders, sent as small order items.
     */
    private List<String> orderCodeList;
    /**
     * A single instance is reused; each confirm tap overwrites all of its parts before sending.
     */
    private NewlyStowageInfo info;
    /**
     * Static, so it is shared by every instance of this screen; set from the 3151 reply and read
     * by getGroups for the first stop's rows.
     */
    private static JSONArray lineLoadOrderCostArr;
    @Override
    protected int initLayout() {
        return R.layout.newly_stowage_activity;
    }

    @Override
    protected void init(Bundle bundle) {
        // The views whose text changes later keep the value that setClick returns.
        TextView tvTitle=findViewById(R.id.tvTitle);
        //初始化控件
        setClick(R.id.tvAddDrive);
        //选择配载单
        tvSelectOrder=setClick(R.id.tvSelectOrder);
        //选择大车费
        tvBatchCost=setClick(R.id.tvBatchCost);
        setClick(R.id.tvConfirmOrder);
        //大车费用
        icBatchCost=findViewById(R.id.icBatchCost);
        setClick(R.id.exitBatchCost);
        setClick(R.id.tvConfirmBatchCost);
        //配载线路
        RecyclerView rvCarLine=findViewById(R.id.rvCarLine);

        /**配载线路*/
        icCarLine=findViewById(R.id.icCarLine);
        tvCarLine=setClick(R.id.tvCarLine);
        setClick(R.id.exitCarLine);
        setClick(R.id.tvConfirmCarLine);
        // The adapter is built over stowageCarLineData, so adding to or removing from that list
        // and then notifying updates the panel.
        rvCarLine.setAdapter(stowageCarLineAdapter=new StowageCarLineAdapter(stowageCarLineData));

        etCarPhone=findViewById(R.id.etCarPhone);
        etCarRealName=findViewById(R.id.etCarRealName);
        etCarPlateNumber=findViewById(R.id.etCarPlateNumber);
        etTrailerPlateNumber=findViewById(R.id.etTrailerPlateNumber);
        etCardHolderName=findViewById(R.id.etCardHolderName);
        etBankName=findViewById(R.id.etBankName);
        etBranchName=findViewById(R.id.etBranchName);
        etBankAccount=findViewById(R.id.etBankAccount);
        etRemark=findViewById(R.id.etRemark);

        /**大车费用合计*/
        rvBatchCost=findViewById(R.id.rvBatchCost);

        // The lists are created here, before initData fires the requests whose replies write into
        // them.
        info=new NewlyStowageInfo();
        cityCodeList=new ArrayList<>();

        cityNameList=new ArrayList<>();
        costItemList=new ArrayList<>();
        timeList=new ArrayList<>();
        orderCodeList=new ArrayList<>();

        alreadyListData=new ArrayList<>();
        waitListData=new ArrayList<>();

        tvTitle.setText("修改配载");

    }

    @Override
    protected void initData() {
        // The "Code" extra names the order whose details come back under request code 3166.
        String orderCode=getIntent().getStringExtra("Code");
        HttpQCGPApi.get().getStowageFindUpdate(orderCode,this,this);

        // In a route row, add inserts a placeholder below it, sub removes it, and the label opens
        // the network point picker, whose choice returns through onSelectOrderMoneyType.
        stowageCarLineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                if(view.getId()==R.id.ivAdd){
                    // Inserting at position+1 puts the new row below the tapped one: tapping add
                    // on row 0 of [A, B] gives [A, placeholder, B].
                    addCarLine(position+1);
                }else if(view.getId()==R.id.ivSub){
                    stowageCarLineAdapter.remove(position);
                    adapter.notifyDataSetChanged();
                }else if(view.getId()==R.id.tvStateInfo){
                    selPosition=position;
                    DialogUtils.getInstance().selectGoodName("选择网点",UpdateStowageActivity.this,networkPointData,UpdateStowageActivity.this);
                }
            }
        });
        //请求公共网点
        HttpQCGPApi.get().getCompanyRoutes(this);
        //初始化大车费用
        initBatchCost();
    }

    /**初始化大车费用合计*/
    private void initBatchCost(){
        //请求成本列表
        HttpQCGPApi.get().getBasicStatusList("SpecialLineLoadOrderCost",this);
        // Starts empty; the 3166 reply or a later route change fills it.
        costList=new ArrayList<>();
        mAdapter=new GroupedFourAdapter(this, costList,this);
        // A header tap toggles its group between expanded and collapsed.
        mAdapter.setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(AbsGroupAdapter adapter, GroupViewHolder holder, int groupPosition) {
                if (mAdapter.isExpand(groupPosition)) {
                    mAdapter.collapseGroup(groupPosition, true);
                } else {
                    mAdapter.expandGroup(groupPosition, true);
                }
            }
        });
        // A child tap opens the time picker. The group and child positions are captured at the
        // tap, and the child is looked up again when the pick arrives, so it takes the first
        // picked value as its time.
        mAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(AbsGroupAdapter adapter, GroupViewHolder holder, final int groupPosition, final int childPosition) {
                TimeSelectUtils.getInstance().selectTime(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String date1, String date2, String date3) {
                        ChildEntity child=costList.get(groupPosition).getChildren().get(childPosition);
                        child.setTime(date1);
                        mAdapter.notifyChildChanged(groupPosition,childPosition);
                    }
                },UpdateStowageActivity.this);
            }
        });
        rvBatchCost.setAdapter(mAdapter);
    }


    /**
     * Rebuilds the groups from the current cityNameList and swaps them into costList, dropping any
     * amounts and times entered in the old groups.
     */
    private void getData() {
        ArrayList<GroupEntity> data = getGroups();

        costList.clear();
        costList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 按线路城市生成费用分组
     */
    public ArrayList<GroupEntity> getGroups() {
        // One group per city, in cityNameList order and titled with the city name. The first stop
        // gets one row per fetched cost type; every later stop gets a collect-freight row and an
        // arrival-time row. For A→B→C with three cost types, A has three rows and B and C have two
        // each.
        ArrayList<GroupEntity> groups = new ArrayList<>();
        int size = cityNameList.size();
        for (int i = 0; i < size; i++) {
            ArrayList<ChildEntity> children = new ArrayList<>();
            /**填充子数据*/
            if(i==0){
                // This needs lineLoadOrderCostArr to have been set by the 3151 reply.
                for (int j = 0; j < lineLoadOrderCostArr.length(); j++) {
                    // The caption is used as the row title.
                    String caption = lineLoadOrderCostArr.optJSONObject(j).optString("OperateCaption");
                    String key = lineLoadOrderCostArr.optJSONObject(j).optString("OperateKey");
                    children.add(new ChildEntity(caption,key));
                }
            }else if(i==1){
                children.add(new ChildEntity("到付运输费", "FreightCollectTrans"));
                children.add(new ChildEntity("预计到达时间", "time"));
            }else{
                children.add(new ChildEntity("到付运输费", "FreightCollectTrans"));
                children.add(new ChildEntity("预计到达时间", "time"));
            }
            GroupEntity group = new GroupEntity(cityNameList.get(i), "",children, true);
            groups.add(group);
        }
        return groups;
    }

    /**
     * The placeholder has an empty code and a prompt as its name, so it stays out of the route
     * until a picked network point replaces it.
     */
    private void addCarLine(int position){
        CitySelectionInfo info=new CitySelectionInfo();
        info.setCode("");info.setName("请选择网点地址");
        stowageCarLineData.add(position, info);
        stowageCarLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        // Both lists go to the selection screen as JSON; its answer comes back as request 663 with
        // result 443.
        if(vId==R.id.tvSelectOrder){//选择配载单
            String alreadyJson= GsonUtils.ObjectToJson(alreadyListData);
            String waitJson= GsonUtils.ObjectToJson(waitListData);
            Intent intent = new Intent(this,OrderStowageShiftListActivity.class);
            intent.putExtra("ToAlreadyData", alreadyJson);
            intent.putExtra("ToWaitData", waitJson);
            startActivityForResult(intent, 663);
        }else if(vId==R.id.tvBatchCost){//选择大车费用
            // The cost panel opens only when the route panel has at least one row, and a
            // placeholder row counts.
            if(stowageCarLineData.size()<1){
                ToastUtils.showLongHintToast("请先选择车辆线路");
            }else{
                icBatchCost.setVisibility(View.VISIBLE);
            }
        }else if(vId==R.id.tvConfirmBatchCost||vId==R.id.exitBatchCost){
            costItemList.clear();
            timeList.clear();
            double money=0;
            // Each non-time row of group i becomes a cost item tagged with i as its custom code.
            // Time rows become ArriveTime items with sort index i, but only for i above 0. For
            // A→B, with two cost rows at A and freight plus time at B, this gives three cost items
            // coded 0, 0 and 1 and one time item indexed 1.
            for(int i=0;i<costList.size();i++){
                ArrayList<ChildEntity> list=costList.get(i).getChildren();
                for(int j=0;j<list.size();j++){
                    NewlyStowageInfo.CostItemsBean costItemsBean=new NewlyStowageInfo.CostItemsBean();
                    String name=list.get(j).getCostCaption();
                    String key=list.get(j).getOperateKey();
                    String time=list.get(j).getTime();
                    String cost=list.get(j).getMoney();
                    if(!"time".equals(key)){
                        costItemsBean.setCostCaption(name);
                        costItemsBean.setCostCategory(key);
                        costItemsBean.setCostAmount(cost);
                        costItemsBean.setCustomCode(String.valueOf(i));
                        costItemList.add(costItemsBean);
                    }
                    if(i>0&&"time".equals(key)){
                        NewlyStowageInfo.TimeItemsBean timeItemsBean=new NewlyStowageInfo.TimeItemsBean();
                        timeItemsBean.setTimeCategory("ArriveTime");
                        timeItemsBean.setCreateTime(time);timeItemsBean.setSortIndex(i);
                        timeList.add(timeItemsBean);
                    }
                    // Empty amounts and a lone "." are left out of the total, but they are still
                    // sent as cost items. For example, "100", "50.5" and ".5" give 151, while ""
                    // and "." add nothing.
                    if((!cost.isEmpty()) && !".".equals(cost)){
                        money=Utils.addDouble(String.valueOf(money),cost);
                    }
                }
            }
            // The total is a double joined to text, so 151 shows as "151.0".
            tvBatchCost.setText("大车费合计 "+money+" 元");
            icBatchCost.setVisibility(View.GONE);
        }else if(vId==R.id.tvCarLine){
            // Opens the route panel; its rows stay as they were left.
            icCarLine.setVisibility(View.VISIBLE);
        }else if(vId==R.id.tvConfirmCarLine||vId==R.id.exitCarLine){
            // The route codes and names are rebuilt here, when the line panel is closed. A route
            // loaded from the order details fills both the panel rows and cityCodeList.
            cityCodeList.clear();cityNameList.clear();
            // Builds the route label from the picked stops, e.g. "A→B→C".
            StringBuilder stringBuilder=new StringBuilder();
            for(CitySelectionInfo selectionInfo:stowageCarLineData){
                String cityCode=selectionInfo.getCode();
                String cityName=selectionInfo.getName();
                // Placeholders keep an empty code, so only rows with a picked network point enter
                // the route.
                if(!cityCode.isEmpty()){
                    NewlyStowageInfo.RouteItemsBean itemsBean=new NewlyStowageInfo.RouteItemsBean();
                    itemsBean.setCityCode(cityCode);
                    cityCodeList.add(itemsBean);
                    cityNameList.add(cityName);
                    stringBuilder.append(cityName).append("→");
                }
            }
            // Drops the trailing arrow; with no picked stop, the label keeps its previous text.
            if(!stringBuilder.toString().isEmpty()){
                tvCarLine.setText(stringBuilder.deleteCharAt(stringBuilder.length()-1).toString());
            }
            // A route that no longer matches the cost groups gets new groups, one per stop.
            boolean changed = costList.size() != cityNameList.size();
            // Compares city names by position. Groups [A, B] against route [A, C] differ at index
            // 1, so getData runs. The cost and time lists are not rebuilt here, only when the cost
            // panel closes.
            for (int i = 0; !changed && i < costList.size(); i++) changed = !cityNameList.get(i).equals(costList.get(i).getCity());
            if (changed) getData();
            icCarLine.setVisibility(View.GONE);
        }else if(vId==R.id.tvAddDrive){//添加车辆信息
            // The flag is set before the driver list opens and cleared in onActivityResult when
            // that screen answers with 442; 662 is the request code checked there.
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive",true);
            startActivity(MyCarTeamActivity.class,662);
        }else if(vId==R.id.tvConfirmOrder){//提交订单
            // Fresh main-order, car-owner and pay beans are built from the fields on each tap.
            String remark=etRemark.getText().toString().trim();
            NewlyStowageInfo.MainOrderBean mainOrderBean=new NewlyStowageInfo.MainOrderBean();
            mainOrderBean.setRemark(remark);
            // The user info code comes from SaveData.
            mainOrderBean.setSpecialLineUserInfoCode(SaveData.getInstance().getUserInfoCode());
            //配载单打包
            info.setMainOrder(mainOrderBean);
            NewlyStowageInfo.CarOwnerItemBean carOwnerItemBean=new NewlyStowageInfo.CarOwnerItemBean();
            String phone=etCarPhone.getText().toString().trim();
            String carName=etCarRealName.getText().toString().trim();
            String carPlate=etCarPlateNumber.getText().toString().trim();
            String trailerPlate=etTrailerPlateNumber.getText().toString().trim();
            carOwnerItemBean.setCarPhone(phone);
            carOwnerItemBean.setCarRealName(carName);
            carOwnerItemBean.setCarPlateNumber(carPlate);
            carOwnerItemBean.setTrailerPlateNumber(trailerPlate);
            //司机打包
            info.setCarOwnerItem(carOwnerItemBean);
            NewlyStowageInfo.PayItemBean payItemBean=new NewlyStowageInfo.PayItemBean();
            String cardName=etCardHolderName.getText().toString().trim();
            String bankName=etBankName.getText().toString().trim();
            String branchName=etBranchName.getText().toString().trim();
            String bankAccount=etBankAccount.getText().toString().trim();
            payItemBean.setCardHolderName(cardName);
            payItemBean.setBankName(bankName);
            payItemBean.setBranchName(branchName);
            payItemBean.setBankAccount(bankAccount);
            //付款单打包
            info.setPayItem(payItemBean);
            // These lists are set by reference. Submission sends their contents as they stand at
            // the tap, reflecting the loaded order or the last time each panel was closed.
            info.setRouteItems(cityCodeList);
            info.setTimeItems(timeList);
            info.setCostItems(costItemList);
            info.setSmallOrderCodeItems(orderCodeList);
            //发布新配载单
            HttpQCGPApi.get().httpNewlyStowageCreateOrder(info,this,this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared on any 662/442 answer, even one without data.
        if (requestCode == 662 && resultCode == 442) {
            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive",false);
            if (data != null) {
                // If the bundle or driver info is missing, the exception is printed and the fields
                // keep their values.
                try {
                    Bundle bundle = data.getBundleExtra("CarTeamDriverInfo");
                    CarTeamInfo carTeamInfo = (CarTeamInfo) bundle.getSerializable("CarTeamInfo");
                    etCarRealName.setText(carTeamInfo.getRealName());
                    etCarPhone.setText(carTeamInfo.getMobilePhone());
                    etCarPlateNumber.setText(carTeamInfo.getPlateNumber());
                    //查询银行卡
                    HttpQCGPApi.get().getFindUserBankCard(carTeamInfo.getUserInfoCodeCarOwner(), this,this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(requestCode==663&&resultCode==443){
            if(data!=null){
                String alreadyData = data.getStringExtra("AlreadyData");
                String waitData = data.getStringExtra("WaitData");

                // A TypeToken is needed so Gson can build a typed List from the JSON.
                Type type = new TypeToken<List<LogisticsLineOrderListInfo>>() {
                }.getType();
                Gson gson = new Gson();
                List<LogisticsLineOrderListInfo> alreadyList = gson.fromJson(alreadyData, type);
                List<LogisticsLineOrderListInfo> waitList = gson.fromJson(waitData, type);

                // All three lists are replaced. orderCodeList takes only the chosen orders, and
                // the waiting list is kept so the next visit to the selection screen shows it.
                orderCodeList.clear();
                alreadyListData.clear();waitListData.clear();
                alreadyListData.addAll(alreadyList);waitListData.addAll(waitList);

                int sum=alreadyList.size();
                // For example, three chosen orders show as "3单", and zero leaves the label empty.
                tvSelectOrder.setText(sum>0? sum+"单":"");

                for(LogisticsLineOrderListInfo listInfo:alreadyList)
                    orderCodeList.add(listInfo.getOrderCode());
            }
        }
    }

    /**
     * Each request code belongs to one request: 3679 is the bank card, 3249 the network points,
     * 3151 the cost types and 3166 the order details.
     */
    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if(requestCode==3679){//查询司机银行卡
            JSONObject jsonObj=jsonObject.optJSONObject("ReturnValue");
            etCardHolderName.setText(jsonObj.optString("CardHolderName"));
            etBankName.setText(jsonObj.optString("BankName"));
            etBranchName.setText(jsonObj.optString("BranchName"));
            etBankAccount.setText(jsonObj.optString("BankAccount"));
        }else if(requestCode==3249){//获取第三方 公共网点列表
            JSONArray dataArr=jsonObject.optJSONArray("ReturnValue");
            if(dataArr!=null){
                // The list is replaced rather than appended to.
                networkPointData=new ArrayList<>();
                for(int i=0;i<dataArr.length();i++){
                    String customCode=dataArr.optJSONObject(i).optString("CustomCode");
                    String customName=dataArr.optJSONObject(i).optString("CustomName");
                    networkPointData.add(new SupplierSpecialCarInfo(customCode,customName,false));
                }
            }
        }else if(requestCode==3151){//成本列表
            // Kept for getGroups, which reads it when a route change rebuilds the groups.
            lineLoadOrderCostArr=jsonObject.optJSONArray("ReturnValue");
        }else if(requestCode==3141){//定位

        }else if(requestCode==3166){//查询修改配载详情
            // Loads the saved order into the form fields, labels, route rows, cost groups and the
            // lists sent on submit.
            JSONObject jsonObj=jsonObject.optJSONObject("ReturnValue");
            UpdateStowageBean stowageBean =GsonUtils.JsonToObject(jsonObj.toString(),UpdateStowageBean.class);
            etCarPhone.setText(stowageBean.getCarOwnerItem().getCarPhone());
            etCarRealName.setText(stowageBean.getCarOwnerItem().getCarRealName());
            etCarPlateNumber.setText(stowageBean.getCarOwnerItem().getCarPlateNumber());
            etTrailerPlateNumber.setText(stowageBean.getCarOwnerItem().getTrailerPlateNumber());
            etCardHolderName.setText(stowageBean.getPayItem().getCardHolderName());
            etBankName.setText(stowageBean.getPayItem().getBankName());
            etBranchName.setText(stowageBean.getPayItem().getBranchName());
            etBankAccount.setText(stowageBean.getPayItem().getBankAccount());
            etRemark.setText(stowageBean.getMainOrderItem().getRemark());
            // The label shows the server's total; closing the cost panel later replaces it with
            // the sum of the rows.
            tvBatchCost.setText("大车运费合计 "+stowageBean.getMainOrderItem().getTotalAmount()+" 元");
            tvSelectOrder.setText(stowageBean.getMainOrderItem().getLoadOrderCount()+" 单");

            List<UpdateStowageBean.RouteItemsBean> rItems = stowageBean.getRouteItems();
            List<GroupEntity> groups=new ArrayList<>();
            StringBuilder stringBuilder=new StringBuilder();
            // Rebuilding these lists keeps cityNameList, cityCodeList, costItemList and timeList
            // in the same shape that the two panel close handlers produce.
            cityCodeList.clear();cityNameList.clear();costItemList.clear();timeList.clear();
            for (int i = 0; i < rItems.size(); i++) {
                String cityName=rItems.get(i).getCityName();
                String cityCode=rItems.get(i).getCityCode();
                stringBuilder.append(cityName).append("→");
                CitySelectionInfo selectionInfo=new CitySelectionInfo(cityName,cityCode);
                stowageCarLineData.add(selectionInfo);
                NewlyStowageInfo.RouteItemsBean itemsBean=new NewlyStowageInfo.RouteItemsBean();
                itemsBean.setCityCode(cityCode);
                cityCodeList.add(itemsBean);
                cityNameList.add(cityName);
                ArrayList<ChildEntity> children=new ArrayList<>();
                List<UpdateStowageBean.RouteItemsBean.CostItemsBean> cList = rItems.get(i).getCostItems();
                List<UpdateStowageBean.RouteItemsBean.TimeItemsBean> tList = rItems.get(i).getTimeItems();
                //填充数据
                int cSize=cList.size();
                // The loop runs once more than there are costs. The last pass adds an arrival-time
                // row, taken from the stop's first time item, but only for stops after the first.
                // A first stop with two costs gets two rows; a second stop with one cost gets a
                // cost row and a time row.
                for(int j=0;j<cSize+1;j++){
                    if(j==cSize){
                        if(i>0){
                            ChildEntity childEntity=new ChildEntity();
                            childEntity.setMoney("");
                            childEntity.setOperateKey("time");
                            childEntity.setCostCaption("预计到达时间");
                            childEntity.setTime(tList.get(0).getCreateTime());
                            children.add(childEntity);
                            NewlyStowageInfo.TimeItemsBean timeItemsBean=new NewlyStowageInfo.TimeItemsBean();
                            timeItemsBean.setTimeCategory("ArriveTime");
                            timeItemsBean.setCreateTime(tList.get(0).getCreateTime());timeItemsBean.setSortIndex(i);
                            timeList.add(timeItemsBean);
                        }
                    }else{
                        ChildEntity childEntity=new ChildEntity();
                        String money=String.valueOf(cList.get(j).getCostAmount());
                        String key=cList.get(j).getCostCategory();
                        String name=cList.get(j).getCostCaption();
                        childEntity.setMoney(money);
                        childEntity.setOperateKey(key);
                        childEntity.setCostCaption(name);
                        children.add(childEntity);
                        NewlyStowageInfo.CostItemsBean costItemsBean=new NewlyStowageInfo.CostItemsBean();
                        costItemsBean.setCostCaption(name);
                        costItemsBean.setCostCategory(key);
                        costItemsBean.setCostAmount(money);
                        // The stop index is the custom code, just as in the cost panel close
                        // handler, so the loaded and rebuilt lists match.
                        costItemsBean.setCustomCode(String.valueOf(i));
                        costItemList.add(costItemsBean);
                    }
                }
                groups.add(new GroupEntity(cityName, "", children, true));
            }
            // The group titles equal cityNameList, so closing the route panel without changing the
            // stops keeps these groups and their values.
            costList.addAll(groups);
            mAdapter.notifyDataSetChanged();
            stowageCarLineAdapter.notifyDataSetChanged();
            if(!stringBuilder.toString().isEmpty()){
                tvCarLine.setText(stringBuilder.deleteCharAt(stringBuilder.length()-1).toString());
            }

            // Only the codes are loaded; alreadyListData stays empty, so the selection screen
            // opens with empty lists until it has answered once.
            orderCodeList.clear();
            List<UpdateStowageBean.SmallOrderItemsBean> sOrderList=stowageBean.getSmallOrderItems();
            for(UpdateStowageBean.SmallOrderItemsBean orderItemsBean:sOrderList)
                orderCodeList.add(orderItemsBean.getSpecialLineOrderCode());
        }
    }

    /**
     * Failure messages are shown as a long toast.
     */
    @Override
    public void onFailed(int code, String msg) {
        ToastUtils.showLongHintToast(msg);
    }

    @Override
    public void onErr(int code, String msg) {

    }

    /**
     * The screen sends its requests straight through HttpQCGPApi, with this activity as the
     * listener.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * Back closes an open panel first, the cost panel before the route panel, and only closes the
     * screen when neither is shown; a back press is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(icBatchCost.getVisibility()==View.VISIBLE){
                icBatchCost.setVisibility(View.GONE);
                return true;
            }else if(icCarLine.getVisibility()==View.VISIBLE){
                icCarLine.setVisibility(View.GONE);
                return true;
            }else{
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The picked network point replaces row selPosition: it is inserted there, and the old row,
     * now one further down, is removed. With [A, placeholder, C], selPosition 1 and B picked, this
     * gives [A, B, placeholder, C] and then [A, B, C].
     */
    @Override
    public void onSelectOrderMoneyType(String name, String code) {
        CitySelectionInfo info=new CitySelectionInfo();
        info.setCode(code);info.setName(name);
        stowageCarLineData.add(selPosition, info);
        stowageCarLineAdapter.remove(selPosition+1);
        stowageCarLineAdapter.notifyDataSetChanged();
    }

    /**
     * Stores typed amount text on the matching cost row; a group position outside costList changes
     * nothing. The total is recounted only when the cost panel closes.
     */
    @Override
    public void onInputSucceed(int position, int childPosition, String text) {
        for(int i=0;i<costList.size();i++){
            if(i==position){
                ArrayList<ChildEntity> list=costList.get(i).getChildren();
                list.get(childPosition).setMoney(text);
            }
        }
    }
}
