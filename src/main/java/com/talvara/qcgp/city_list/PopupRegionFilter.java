/*
 * Shows a popup with up to three linked region lists (province, city, district) and an optional
 * strip of recent picks, and reports the chosen region outward. Tapping a first-list row fills the
 * second list from that row's children, and tapping a second-list row fills the third. A row with
 * no children is taken as the final choice: it is saved into the shared recent list
 * dataCache.cacheCity and passed to callCallback. A third-list tap also builds a comma-joined
 * province,city,district string for the RegionFilterCallback, reading the province and city
 * through lastSelection and subSelection, so the first two lists must be filled and tapped first.
 * When type is 1 the history strip is shown and a "全市" row heads each third list filled by a city
 * tap.
 */
package com.talvara.qcgp.city_list;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvara.qcgp.R;

import java.util.ArrayList;
import java.util.List;

public class PopupRegionFilter extends FilterPopup implements View.OnClickListener{
    //为 false 时城市列表中不显示“全省”选项
    private boolean isNeedAllCitySelection=false;

    /**
     * Caps both the recent list kept by saveCacheCity and the number of history chips tracked in
     * cacheView.
     */
    private static final int cacheViewCount = 6;
    /**
     * Holds the chips added by the last setHistory pass, so the next pass can remove exactly those
     * before adding new ones.
     */
    private TextView[] cacheView = new TextView[cacheViewCount];
    /**
     * 为 1 时显示历史记录，并在三级列表前添加“全市”选项
     */
    private int type;

    private ListView lv;
    private RegionFilterAdapter adapter;
    /**
     * Index of the first-list row last tapped or restored; show scrolls back to it, and third-list
     * taps read the province from it.
     */
    private int lastSelection;
    public PopupRegionFilter(Activity act,int type) {
        super(act);
        this.type = type;
        setContentView(R.layout.popup_region_filter);
        hideTitle();
        // Each adapter keeps this list for its lifetime; later loads clear and refill it in place
        // rather than replacing it.
        subSubAdapter = new RegionFilterAdapter(new ArrayList<RegionFilterBean>());
        subSubLv = (ListView) findById(R.id.subsublv);
        subSubLv.setVisibility(View.VISIBLE);
        subSubLv.setAdapter(subSubAdapter);

        subAdapter = new RegionFilterAdapter(new ArrayList<RegionFilterBean>());
        subLv = (ListView) findById(R.id.sublv);
        subLv.setVisibility(View.VISIBLE);
        subLv.setAdapter(subAdapter);

        adapter = new RegionFilterAdapter(new ArrayList<RegionFilterBean>());
        lv = (ListView) findById(R.id.lv);
        lv.setAdapter(adapter);

        // The only call that loads the first list, so later changes to dataCache.getRegions() are
        // not shown until a new popup is built.
        setItems(dataCache.getRegions());

        findById(R.id.clear).setOnClickListener(this);
        findById(R.id.commit).setOnClickListener(this);
        // historySV and historyLine are final and set only here, so setHistory must not run before
        // the constructor reaches this point.
        historySV = (HorizontalScrollView) findById(R.id.historySV);
        historyLine = findById(R.id.historyLine);
    }

    private final HorizontalScrollView historySV;
    private final View historyLine;

    /**
     * Hidden when the list is null or empty or type is not 1; otherwise one chip per entry is
     * rebuilt, and index i also indexes cacheView, so the list may hold at most cacheViewCount
     * entries, which saveCacheCity keeps.
     */
    private void setHistory(final List<RegionFilterBean> cacheCity) {
        if(cacheCity!=null&&cacheCity.size()>0&&type == 1){
            historySV.setVisibility(View.VISIBLE);
            historyLine.setVisibility(View.VISIBLE);
        }else{
            historySV.setVisibility(View.GONE);
            historyLine.setVisibility(View.GONE);
            return;
        }

        LinearLayout layout = (LinearLayout) findById(R.id.historyLayout);
        LayoutInflater layoutInflater= LayoutInflater.from(context);

        //清除上次添加的View
        TextView[] views = this.cacheView;
        // Drops the chips from the previous showing so repeated showings do not stack duplicates.
        for (TextView textView : views) {
            layout.removeView(textView);
        }


        for (int i=0; i<cacheCity.size();i++) {
            final TextView view = (TextView)layoutInflater.inflate(R.layout.popup_item_region_history,null);
            cacheView[i] = view;
            view.setText(cacheCity.get(i).value);
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,20,0);
            view.setLayoutParams(params);

            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip tap reports the saved entry again, reading it from cacheCity at tap
                    // time.
                    callCallback(cacheCity.get(finalI).id, cacheCity.get(finalI).value,cacheCity.get(finalI).name);
                }
            });
            layout.addView(view);
        }

    }


    /**
     * Runs after the superclass shows the popup, so picks saved since the last showing appear in
     * the strip.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setHistory(dataCache.cacheCity);
    }

    @Override
    public void showAtBottom() {
        super.showAtBottom();
        setHistory(dataCache.cacheCity);

    }

    /**
     * 判断是否有二级列表
     * @return true为有二级列表
     */
    private boolean isSubListNoEmpty(RegionFilterBean bean){
        // Null and empty child lists both count as having no next level, so the click handler
        // treats such a row as a final choice.
        if(bean.list==null||bean.list.size()<=0){
            return false;
        }else{
            return true;
        }
    }

    private void setItems(List<RegionFilterBean> dataCacheRegions) {
        if(dataCacheRegions ==null||dataCacheRegions.size()<=0){
            return;
        }
        // Passes an empty name, so no "全市" row is put in the first list even when type is 1.
        adapter.clearThenAddAll(0L, "",dataCacheRegions);
    }


    public void show(View anchor) {
        showAsDropDown(anchor);
        // Scrolls after showing so the first list returns to the row last tapped or restored by
        // setToCurrRegion.
        lv.setSelection(lastSelection);
    }

    @Override
    public void onClick(View view) {
        // commit only dismisses, since each pick was already reported when its row was tapped;
        // clear resets all three highlights to -1, empties the recent list in place, hides the
        // strip, empties the lower lists and then calls onClearParams.
        switch (view.getId()){
            case R.id.commit:
                this.dismiss();
                break;
            case R.id.clear:
                adapter.setSelectId(-1);
                subAdapter.setSelectId(-1);
                subSubAdapter.setSelectId(-1);
                if(dataCache.cacheCity!=null){
                    dataCache.cacheCity.clear();
                }
                setHistory(dataCache.cacheCity);
                subAdapter.getItems().clear();
                subSubAdapter.getItems().clear();
                onClearParams();
                break;
        }
    }

    /**
     * Walks the first list in order, checking each province's name and then its children's names,
     * and returns the first name containing cityName joined to its id by "到", e.g. a row A with id
     * 12 gives "A到12"; null when the list is empty or nothing matches.
     */
    public String getFromCity(String cityName){
        if (adapter.items == null || adapter.items.size() == 0) {
            return null;
        }
        if (adapter != null){
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).name.contains(cityName) ){
                    return adapter.getItem(i).name+"到"+adapter.getItem(i).id;
                } else {
                    if (subAdapter != null && adapter.getItem(i).list != null) {
                        RegionFilterBean province = adapter.getItem(i);
                        StringBuilder city = new StringBuilder();
                        for (int k = 0; k < province.list.size(); k++) {
                            city.append(province.list.get(k).name);
                            if( province.list.get(k).name.contains(cityName) ){
                                //找到符合的地区
                               return province.list.get(k).name+"到"+province.list.get(k).id;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }



    /**
     * 安装地区名添加到搜索列表：
     * 大小为6的历史缓存列表，采取先进先出原则
     * @param currCode 当前地区编码
     * @param currName 当前地区的展示名
     */
    public void saveCacheCity(long currCode, String currName,String currContryAddress) {
        // The region is reported through callCallback on every call, even when its id is already
        // in the recent list and nothing is added.
        boolean isContinue = false;
        RegionFilterBean regionFilterBean=new RegionFilterBean();
        regionFilterBean.id=currCode;
        regionFilterBean.name = currName;
        regionFilterBean.value=currContryAddress;
        List<RegionFilterBean> cacheCityList = dataCache.cacheCity;
        // Duplicates are judged by id only; a match leaves the existing entry in place instead of
        // moving it to the front.
        for (RegionFilterBean regionFilterBean1 : cacheCityList) {
             if (regionFilterBean1.id == currCode) {
                isContinue = true;
              }
        }
        if (!isContinue) {
            cacheCityList.add(0, regionFilterBean);
        }

        //先进先出
        int maxCacheCount = cacheViewCount;
        // At most one entry is added per call, so one removal is enough: six entries plus a new
        // one make seven, and the oldest, now at index 6, is dropped.
        if(cacheCityList.size()>maxCacheCount){
            cacheCityList.remove(maxCacheCount);
        }


        callCallback(regionFilterBean.id,regionFilterBean.value,regionFilterBean.name);

    }



    /**
     * 三级列表
     */
    private RegionFilterAdapter subAdapter, subSubAdapter;

    /**
     * Restores the lists to dataCache.currProvinceId, currCityId and currDistrictId, highlighting
     * and scrolling to each match and filling the next level; it returns at the first level
     * without children or at the district match, and a level with no match ends the walk silently.
     */
    public void setToCurrRegion(boolean isContinue,boolean isNeedCallback) {
        if (adapter.items == null || adapter.items.size() == 0) {
            return;
        }
        for (int i=0;i<adapter.getCount();i++) {
            RegionFilterBean province = adapter.getItem(i);
            if (province.id==dataCache.currProvinceId) {
                adapter.selectId =province.id;
                adapter.notifyDataSetChanged();
                lv.setSelection(i);
                lastSelection = i;

                //无二级列表
                if (province.list == null || province.list.isEmpty()) {
                    if(isNeedCallback){
                        callCallback(province.id, province.value,province.name);
                    }
                    return;
                }
                // setCity may drop a leading "全省" row, so second-list indices need not match
                // province.list.
                setCity(province.list);

                //有二级列表
                if(isContinue){
                    if(isNeedCallback){
                        // With isContinue, the first city row is highlighted but the province
                        // itself is reported.
                        subAdapter.selectId = subAdapter.getItem(0).id;
                        callCallback(province.id, province.value,province.name);
                    }
                   return;
                }


                for(int k=0;k<subAdapter.getCount();k++){
                    RegionFilterBean city = subAdapter.getItem(k);
                    if (city.id==dataCache.currCityId) {
                        subAdapter.notifyDataSetChanged();
                        subLv.setSelection(k);
                        subSelection = k;

                        //无三级列表
                        if(city.list==null){
                            if(isNeedCallback){
                                subAdapter.selectId = city.id;
                                callCallback(city.id, city.value,city.name);
                            }
                          return;
                        }

                        //有三级列表
                        subAdapter.selectId=city.id;
                        // Passes 0 and an empty name, so no "全市" row is added on restore, unlike a
                        // tap on a city row.
                        subSubAdapter.clearThenAddAll(0L,"",city.list);

                        for (int j=0;j<subSubAdapter.getCount();j++) {
                            RegionFilterBean district = subSubAdapter.getItem(j);
                            if (district.id==dataCache.currDistrictId) {
                                subSubAdapter.notifyDataSetChanged();
                                subSubLv.setSelection(j);

                                if(isNeedCallback){
                                    subSubAdapter.selectId =district.id;
                                    callCallback(district.id, district.value,district.name);

                                }

                                return;
                            }
                        }

                    }
                }
            }
        }
    }

    private RegionFilterCallback regionCallback;

    public void setRegionCallback(RegionFilterCallback regionCallback) {
        this.regionCallback = regionCallback;
    }

    /**
     * Does nothing when no callback has been set.
     */
    private void callRegionCallback(String location,String regionName,long provinceId,long cityId,long districtId){
        if(regionCallback!=null){
            regionCallback.onCallback(location,regionName,provinceId,cityId,districtId);
        }
    }




    /**
     * Takes effect on the next setCity call; rows already in the second list are unchanged.
     */
    public void setNeedAllCitySelection(boolean isNeedAllCitySelection) {
        this.isNeedAllCitySelection = isNeedAllCitySelection;
    }

    /**
     * 不需要“全省”选项且城市多于一个时，将列表开头的“全省”去掉。
     */
    public void setCity(List<RegionFilterBean> list) {
        // A list of one row is kept whole, so a province whose only child is "全省" still shows it.
        if(isNeedAllCitySelection || list.size() <= 1){
            subAdapter.clearThenAddAll(0L,"",list);
            return;
        }
        // Copies before removing, so the province's own child list is not changed.
        List<RegionFilterBean> mList = new ArrayList<>(list);
        if (mList.get(0).name.equals("全省")) {
            mList.remove(0);
        }
        subAdapter.clearThenAddAll(0L,"",mList);
    }

    private ListView subLv,subSubLv;
    private int subSelection;

    private class RegionFilterAdapter extends BaseAdapter {
        /**
         * -1 means no row is highlighted; it is compared against item ids in getView.
         */
        private long selectId=-1;
        /**
         * Set only in getView when the highlighted row is drawn, so it keeps its old value until
         * the list is redrawn.
         */
        private int position = 0;
        /**
         * Scratch fields overwritten on each getView call; they carry nothing between rows.
         */
        private TextView tv;
        private RegionFilterBean item;
        private List<RegionFilterBean> items;

        public RegionFilterAdapter(List<RegionFilterBean> items) {
            this.items = items;
        }

        public long getSelectId() {
            return selectId;
        }

        /**
         * Callers pass -1 to clear the highlight.
         */
        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public List<RegionFilterBean> getItems() {
            return items;
        }

        public void setItems(List<RegionFilterBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RegionFilterBean getItem(int position) {
            // A position past the end is clamped to the last row, so a stale index returns the
            // last item; an empty list still throws from items.get.
            if (position >= items.size()) {
                position = items.size() - 1;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_region_filter, parent, false);
            }
            // Recycled row views are reused, and a new click listener is set each time so it
            // carries the current position.
            tv = (TextView) convertView.findViewById(R.id.tv_popfilter);
            item = getItem(position);
            // Rows whose id equals selectId are drawn orange and the rest black; duplicate ids
            // would all be highlighted.
            if (selectId == item.id) {
                this.position = position;
                tv.setTextColor(Color.parseColor("#ff9a00"));
            } else {
                tv.setTextColor(Color.parseColor("#000000"));
            }
            tv.setText(item.toString());
            convertView.setOnClickListener(new onItemClick(parent,position));
            return convertView;
        }

        /**
         * Does not notify; callers call notifyDataSetChanged themselves when the view must
         * refresh.
         */
        public void clear() {
            selectId=-1;
            items.clear();
        }

        public void clearThenAddAll(long id, String currName,List<RegionFilterBean> list) {
            clear();
            // With type 1 and a non-empty name, a "全市" row carrying the city's id and name is put
            // first, e.g. tapping city 3301 named X yields row 0 "全市" with id 3301 and value X
            // before the districts.
            if(type==1&&!currName.isEmpty()){
                RegionFilterBean first = new RegionFilterBean();
                first.setId(id);
                first.setName("全市");
                first.setValue(currName);
                items.add(0,first);
            }

            items.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Stores the tapped list and row, so one class serves all three adapters and branches on
         * which ListView was the parent.
         */
        private class onItemClick implements View.OnClickListener {
            private ViewGroup parent;
            private int position;

            public onItemClick( ViewGroup parent, int position) {
                this.parent = parent;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The highlight is set on the adapter that drew the row before the branch decides
                // the next level.
                selectId = getItem(this.position).id;
                notifyDataSetChanged();

                if (parent == PopupRegionFilter.this.lv) {
                    lastSelection = position;
                    RegionFilterBean item = adapter.getItem(this.position) ;
                    if(isSubListNoEmpty(item)){
                        setCity(item.list);
                        subLv.setSelection(0);
                    } else {
                        saveCacheCity(item.id, item.name, item.value);
                    }
                    // The third list is emptied because the city it belonged to is no longer
                    // chosen.
                    subSubAdapter.clear();
                    subSubAdapter.notifyDataSetChanged();
                } else if (parent == PopupRegionFilter.this.subLv) {
                    // Recorded so a later third-list tap can read the city from the second list.
                    subSelection = this.position;
                    RegionFilterBean item = subAdapter.getItem(this.position);
                    if(isSubListNoEmpty(item)){
                        subSubAdapter.clearThenAddAll(item.id,item.name,item.list);
                        subSubLv.setSelection(0);
                    } else {
                        subSubAdapter.clear();
                        subSubAdapter.notifyDataSetChanged();
                        saveCacheCity(item.id, item.name, item.value);
                    }
                } else {
                    RegionFilterBean item ;
                    // Row 0 is taken as the whole city only when it is the "全市" row added when type
                    // is 1; the city is then read back through subAdapter.position, the index at which the
                    // highlighted city row was last drawn.
                    if (this.position==0 && type==1 && "全市".equals(subSubAdapter.getItem(0).name)) {
                        item = subAdapter.getItem(subAdapter.position);
                    } else {
                        item = subSubAdapter.getItem(this.position);
                    }
                    // Joins the province, city and chosen names, e.g. rows A, B and C give
                    // "A,B,C"; for the "全市" row the last part is the city name again.
                    String location = adapter.getItem(lastSelection).name+","+
                            subAdapter.getItem(subSelection).name+","+
                            item.name;

                    // For the "全市" row this is the city's id, so it matches cityId when
                    // subAdapter.position equals subSelection.
                    long districtId = item.id;
                    long provinceId = adapter.getItem(lastSelection).id;
                    long cityId = subAdapter.getItem(subSelection).id;

                    callRegionCallback(location,item.name,provinceId,cityId,districtId);


                    // After the RegionFilterCallback, the pick is also saved to the recent list
                    // and passed to callCallback.
                    saveCacheCity(item.id, item.name, item.value);
                }
            }
        }
    }

    /**
     * Receives the comma-joined names, the picked row's name and the three ids; only third-list
     * taps call it.
     */
    public interface RegionFilterCallback{
        void onCallback(String location, String regionName, long provinceId, long cityId, long districtId);
    }




}
