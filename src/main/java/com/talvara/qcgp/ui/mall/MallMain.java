/*
 * Builds the mall home page by appending sections to one vertical container. A home-list reply
 * fills the banner, shortcut and menu lists, and then the header, the menu block and a category
 * request are added in turn. Each category reply adds one goods section per entry, so goods
 * sections always come after the header and menu. The fragment receives its own request replies
 * through onSucceed and tells them apart by request code. Every tappable item ends in itemClick,
 * which stores jump data and opens a screen chosen by jump type.
 */
package com.talvara.qcgp.ui.mall;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MallItemAdAdapter;
import com.talvara.qcgp.adapter.MallItemAdOneAdapter;
import com.talvara.qcgp.adapter.MallItemAdThreeAdapter;
import com.talvara.qcgp.adapter.MallItemAdTwoAdapter;
import com.talvara.qcgp.adapter.MallItemMenuAdapter;
import com.talvara.qcgp.entity.CycleTextInfo;
import com.talvara.qcgp.entity.MallMainBottom;
import com.talvara.qcgp.entity.MallMainItem;
import com.talvara.qcgp.entity.MallMainMenu;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.diyview.CycleTextRecyclerView;
import com.talvara.qcgp.github.diyview.GalleryRecyclerView;
import com.talvara.qcgp.github.utils.GlideImageLoader;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.mall.materialpurchase.MaterialPayOrderActivity;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.talvara.qcgp.ui.rests.H5EJiaYouActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallMain extends BaseMvpFragment implements ResultListener {

    /**
     * Both views are looked up in initBanner and used by getMsg and the close button, so getMsg
     * must only run after initBanner has inflated the header.
     */
    View adLayout;
    CycleTextRecyclerView cycleText;

    Banner banner;
    /**
     * topAdImg and topList are filled together for each ItemType 1 entry, so banner position i
     * always matches topList index i.
     */
    List<String> topAdImg = new ArrayList<>();
    List<MallMainItem> topList = new ArrayList<>();
    /**
     * Feeds the four fixed shortcut slots in initMenu; entries past the fourth are never shown.
     */
    List<MallMainItem> menuMainList = new ArrayList<>();
    /**
     * Raw ItemType 3 entries; initTestData turns them into the pages held in menuItemList.
     */
    List<MallMainItem> menuList = new ArrayList<>();
    List<MallMainMenu> menuItemList = new ArrayList<>();
    List<MallMainBottom> goodsBanner = new ArrayList<>();

    @Override
    protected void init() {
        // Must be set before any section is added, because initBanner, initMenu and initItem all
        // append to this container.
        layout = byId(R.id.layout);
    }

    @Override
    protected void initData() {
        // The reply comes back to this fragment's onSucceed, and the whole page is built from
        // there.
        HttpQCGPApi.get().getGetMallHomeList(this, getActivity());
    }

    private void getMsg() {
        // The flag defaults to false when it was never saved, so the scrolling message strip stays
        // hidden and no message request is made until true is stored.
        if (SaveData.getInstance().getBoolean("AdvertisingVisibility", false)) {
            HttpUtils.getInstance().httpGetAPPMessageList(new ResultListener() {
                @Override
                public void onSucceed(int requestCode, JSONObject jsonObject) {
                    JSONArray array = jsonObject.optJSONArray("ReturnValue");
                    List<CycleTextInfo> mList = new ArrayList<>();
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject jo = array.optJSONObject(i);
                        mList.add(new CycleTextInfo(jo));
                    }
                    // An empty reply hides the strip instead of starting the cycle with no
                    // messages.
                    if (mList.size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
                        cycleText.start(getActivity(), mList);

                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                }

                // Errors and failures leave the strip as it was.
                @Override
                public void onErr(int requestCode, String err) {

                }

                @Override
                public void onFailed(int requestCode, String failed) {

                }
            });
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the header to layout first and only then calls getMsg, initMenu and the category
     * request, so the menu block lands below the header and goods sections below the menu.
     */
    void initBanner() {
        View topLayout = LayoutInflater.from(getActivity()).inflate(R.layout.mall_main_banner, null);
        adLayout = topLayout.findViewById(R.id.adLayout);
        cycleText = topLayout.findViewById(R.id.cycleText);
        topLayout.findViewById(R.id.hintTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        topLayout.findViewById(R.id.adColseView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleText.stop();
                // Storing false makes later getMsg calls hide the strip without sending a request.
                SaveData.getInstance().saveBoolean("AdvertisingVisibility", false);
                adLayout.setVisibility(View.GONE);
            }
        });

        banner = (Banner) topLayout.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(3000);
        // topAdImg is already filled here, because onSucceed fills it before calling initTestData,
        // which calls this method.
        banner.setImages(topAdImg);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                itemClick(topList.get(position));
            }
        });
        layout.addView(topLayout);
        getMsg();
        initMenu();
        HttpQCGPApi.get().getGetMallCategoryList(this);
    }

    void initMenu() {
        View menuMainLayout = LayoutInflater.from(getActivity()).inflate(R.layout.mall_main_menu, null);

        ImageView menuOneImageView = menuMainLayout.findViewById(R.id.menuOneImageView);
        TextView menuOneTextView = menuMainLayout.findViewById(R.id.menuOneTextView);
        ImageView menuTwoImageView = menuMainLayout.findViewById(R.id.menuTwoImageView);
        TextView menuTwoTextView = menuMainLayout.findViewById(R.id.menuTwoTextView);
        ImageView menuThreeImageView = menuMainLayout.findViewById(R.id.menuThreeImageView);
        TextView menuThreeTextView = menuMainLayout.findViewById(R.id.menuThreeTextView);
        ImageView menuFourImageView = menuMainLayout.findViewById(R.id.menuFourImageView);
        TextView menuFourTextView = menuMainLayout.findViewById(R.id.menuFourTextView);
        // A slot gets text, image and the click listener only if the list has an entry at its
        // index. With 2 entries, slots three and four keep their layout defaults and get no
        // listener, so menu never reads past the list.
        int size = menuMainList.size();
        if (size > 0) {
            menuMainLayout.findViewById(R.id.one).setOnClickListener(menu);
            menuOneTextView.setText(menuMainList.get(0).getItemName());
            ViewFactory.getInstance().getHttpImageView(menuOneImageView, menuMainList.get(0).getImageCode());
        }
        if (1 < size) {
            menuMainLayout.findViewById(R.id.two).setOnClickListener(menu);
            menuTwoTextView.setText(menuMainList.get(1).getItemName());
            ViewFactory.getInstance().getHttpImageView(menuTwoImageView, menuMainList.get(1).getImageCode());
        }
        if (2 < size) {
            menuMainLayout.findViewById(R.id.three).setOnClickListener(menu);
            menuThreeTextView.setText(menuMainList.get(2).getItemName());
            ViewFactory.getInstance().getHttpImageView(menuThreeImageView, menuMainList.get(2).getImageCode());
        }
        if (3 < size) {
            menuMainLayout.findViewById(R.id.four).setOnClickListener(menu);
            menuFourTextView.setText(menuMainList.get(3).getItemName());
            ViewFactory.getInstance().getHttpImageView(menuFourImageView, menuMainList.get(3).getImageCode());
        }


        // The paged gallery is made visible only when there is at least one page; otherwise its
        // visibility is left as the layout defines it.
        if (menuItemList.size() > 0) {
            menuMainLayout.findViewById(R.id.menuListLayout).setVisibility(View.VISIBLE);

            menuMainItem = menuMainLayout.findViewById(R.id.menuGalleryRecyclerView);

            MallItemMenuAdapter mallItemListAdapter = new MallItemMenuAdapter(menuItemList);

            menuRadioGroup = menuMainLayout.findViewById(R.id.menuRadioGroup);

            GalleryRecyclerView.OnViewSelectedListener selectedListener = new GalleryRecyclerView.OnViewSelectedListener() {
                @Override
                public void onSelected(View view, int position) {
                    ((RadioButton) menuRadioGroup.getChildAt(position)).setChecked(true);
                }
            };

            RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    menuMainItem.setSelectPosition(checkedId);
                }
            };
            // Each page gets one radio button whose id equals its index, so checkedId can go
            // straight to setSelectPosition and a selected gallery position picks the child at the
            // same index.
            int tmpSize = menuItemList.size();// 底部GalleryRecyclerview的size
            for (int i = 0; i < tmpSize; i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.select_redio_button, null);
                radioButton.setId(i);
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                menuRadioGroup.addView(radioButton);
            }
            menuMainItem.setAdapter(mallItemListAdapter);
            // Snapping makes the gallery settle on one page at a time.
            new PagerSnapHelper().attachToRecyclerView(menuMainItem);
            // 设置选中监听
            menuMainItem.setOnViewSelectedListener(selectedListener);
            // 选中listener
            menuRadioGroup.setOnCheckedChangeListener(listener);

            // A tap inside a page arrives with its item as data and is routed through itemClick.
            mallItemListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                    itemClick((MallMainItem) data);
                }
            });
        }
        layout.addView(menuMainLayout);
    }

    /**
     * Set only when menuItemList has pages; the gallery and radio listeners read them.
     */
    GalleryRecyclerView menuMainItem;
    RadioGroup menuRadioGroup;

    /**
     * One listener serves all four slots and maps the view id to list index 0 to 3.
     */
    View.OnClickListener menu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.one:
                    itemClick(menuMainList.get(0));
                    break;
                case R.id.two:
                    itemClick(menuMainList.get(1));
                    break;
                case R.id.three:
                    itemClick(menuMainList.get(2));
                    break;
                case R.id.four:
                    itemClick(menuMainList.get(3));
                    break;
            }
        }
    };

    LinearLayout layout;

    /**
     * Builds one goods section: a title row that opens the title item, an optional banner gallery
     * with a radio indicator, and a goods list shaped by goodsLayout. The section is appended to
     * the end of layout.
     */
    void initItem(final MallMainBottom mallMainBottom) {
        View mallMainAd = LayoutInflater.from(getActivity()).inflate(R.layout.mall_main_ad, null);

        RecyclerView goodsRecyclerView = mallMainAd.findViewById(R.id.adRecyclerView);

        ImageView titleImageView = mallMainAd.findViewById(R.id.titleImageView);
        TextView titleTextView = mallMainAd.findViewById(R.id.titleTextView);
        titleTextView.setText(mallMainBottom.getTitleItem().getItemName());
        ViewFactory.getInstance().getHttpImageView(titleImageView, mallMainBottom.getTitleItem().getImageCode());
        mallMainAd.findViewById(R.id.titleSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(mallMainBottom.getTitleItem());
            }
        });
        // An empty banner list hides the whole gallery area instead of showing an empty gallery.
        if (0 != mallMainBottom.getBannerItems().size()) {
            final GalleryRecyclerView adGalleryRecyclerView = mallMainAd.findViewById(R.id.adGalleryRecyclerView);
            final RadioGroup adRadioGroup = mallMainAd.findViewById(R.id.adRadioGroup);

            GalleryRecyclerView.OnViewSelectedListener selectedListener = new GalleryRecyclerView.OnViewSelectedListener() {
                @Override
                public void onSelected(View view, int position) {
                    ((RadioButton) adRadioGroup.getChildAt(position)).setChecked(true);
                }
            };

            RadioGroup.OnCheckedChangeListener adListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    adGalleryRecyclerView.setSelectPosition(checkedId);
                }
            };

            final MallItemAdAdapter adapter = new MallItemAdAdapter(mallMainBottom.getBannerItems());

            // 选中listener
            adRadioGroup.setOnCheckedChangeListener(adListener);
            // 设置选中监听
            adGalleryRecyclerView.setOnViewSelectedListener(selectedListener);
            // The same scheme as the menu gallery: radio id equals page index, and the first
            // button starts checked.
            int size = mallMainBottom.getBannerItems().size();// 底部GalleryRecyclerview的size
            for (int i = 0; i < size; i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.select_redio_button, null);
                radioButton.setId(i);
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                adRadioGroup.addView(radioButton);
            }
            // 底部GalleryRecyclerview初始化
            adGalleryRecyclerView.setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adp, View view, int position, Object data) {
                    itemClick((MallMainItem) data);
                }
            });

            new PagerSnapHelper().attachToRecyclerView(adGalleryRecyclerView);
        } else
            mallMainAd.findViewById(R.id.adGalleryLayout).setVisibility(View.GONE);

        // goodsLayout 3 gives a one-column vertical list, 1 a two-column grid and 2 a three-column
        // grid. Any other value leaves the list with no layout manager or adapter.
        if (3 == mallMainBottom.getGoodsLayout()) {
            MallItemAdOneAdapter oneMallItemAdAdapter = new MallItemAdOneAdapter(mallMainBottom.getGoodsItems());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            goodsRecyclerView.setLayoutManager(linearLayoutManager);
            goodsRecyclerView.setAdapter(oneMallItemAdAdapter);
            oneMallItemAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                    itemClick((MallMainItem) data);
                }
            });
        } else if (1 == mallMainBottom.getGoodsLayout()) {
            MallItemAdTwoAdapter twoMallItemAdAdapter = new MallItemAdTwoAdapter(mallMainBottom.getGoodsItems());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            goodsRecyclerView.setLayoutManager(gridLayoutManager);
            goodsRecyclerView.setAdapter(twoMallItemAdAdapter);
            twoMallItemAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                    itemClick((MallMainItem) data);
                }
            });
        } else if (2 == mallMainBottom.getGoodsLayout()) {
            MallItemAdThreeAdapter threeMallItemAdAdapter = new MallItemAdThreeAdapter(mallMainBottom.getGoodsItems());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            goodsRecyclerView.setLayoutManager(gridLayoutManager);
            goodsRecyclerView.setAdapter(threeMallItemAdAdapter);
            threeMallItemAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                    itemClick((MallMainItem) data);
                }
            });
        }
        // With nested scrolling off, the goods list moves with the page scroll instead of
        // scrolling on its own.
        goodsRecyclerView.setNestedScrollingEnabled(false);


        layout.addView(mallMainAd);
    }

    /**
     * Splits menuList into pages of five, one MallMainMenu per page. For 12 entries, count is
     * 12/5+1 = 3, and starts 0, 5 and 10 are all below 12, giving 3 pages. For 10 entries, count
     * is also 3, but 10 < 10 fails, giving 2 pages. For 0 entries, no page is added.
     */
    void initTestData() {

        int size = menuList.size();

        menuItemList.clear();
        int count = (size / 5) + 1;

        for (int i = 0; i < count; i++) {
            if (i * 5 < size) {
                menuItemList.add(new MallMainMenu(menuList, i));
            }
        }
        // The header is built only after the pages exist, because initBanner calls initMenu, which
        // reads menuItemList.
        initBanner();
    }

    /**
     * Does nothing when isLogin returns false.
     */
    void itemClick(MallMainItem item) {
        if (SkipActivity.getInstance().isLogin(getActivity())) {
            // Stored for every item before the jump type is checked.
            SaveData.getInstance().savaString("DataH5HttpUrl", item.getJumpParam());
            // Jump types 1 to 5 each open a screen, and types 2, 3 and 5 save extra values first.
            // Any other type stores only DataH5HttpUrl and opens nothing.
            if (item.getJumpType() == 1) {
                //产品列表
                SaveData.getInstance().savaString("ProductKeyWord", "");
                SaveData.getInstance().savaString("JumpParam", item.getJumpParam());
                startActivity(CommodityListActivity.class);
            } else if (item.getJumpType() == 2) {
                //产品详情
                SaveData.getInstance().savaString("ProdName", item.getGoodsName());
                SaveData.getInstance().savaString("MaterialProductCode", item.getJumpParam());
                SaveData.getInstance().savaString("ProductImageUrl", item.getImageCode());
                startActivity(GoodsInfoActivity.class);
            } else if (item.getJumpType() == 3) {
                //H5页面
                SaveData.getInstance().saveInt("SHOWH5TYPE", 3);
                startActivity(H5Activity.class);
            } else if (item.getJumpType() == 4) {
                //原料订单
                startActivity(MaterialPayOrderActivity.class);
            } else if (item.getJumpType() == 5) {
                //E加油
                SaveData.getInstance().saveInt("SHOWH5TYPE", 5);
                startActivity(H5EJiaYouActivity.class);
            }
        }
    }

    @Override
    protected void baseClick(View view) {

    }

    /**
     * No presenter or view is created for this fragment.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.mall_main;
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Code 10 carries the home list and code 11 the category list. Other codes are ignored.
        if (10 == requestCode) {

            JSONArray array = jsonObject.optJSONArray("ReturnValue");
            // All item lists are cleared here so a repeated reply does not keep earlier entries.
            menuList.clear();
            topAdImg.clear();
            topList.clear();
            menuMainList.clear();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jo = array.optJSONObject(i);
                // ItemType 1 goes to the banner, 2 to the shortcut slots and 3 to the menu pages.
                // Entries of any other type are dropped.
                int ItemType = jo.optInt("ItemType");
                if (1 == ItemType) {
                    topAdImg.add(jo.optString("ImageCode"));
                    topList.add(new MallMainItem(jo));
                } else if (2 == ItemType) {
                    menuMainList.add(new MallMainItem(jo));
                } else if (3 == ItemType) {
                    menuList.add(new MallMainItem(jo));
                }
            }

            // Rebuilds the pages and then the header and menu from the lists just filled.
            initTestData();
        } else if (11 == requestCode) {
            // Each entry in the reply becomes one goods section, appended in reply order.
            goodsBanner.clear();
            JSONArray array = jsonObject.optJSONArray("ReturnValue");
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jo = array.optJSONObject(i);
                goodsBanner.add(new MallMainBottom(jo));
            }
            for (MallMainBottom mallMainBottom : goodsBanner) {
                initItem(mallMainBottom);
            }
        }
    }

    /**
     * Errors and failures of either request are ignored; the page keeps whatever was already
     * built.
     */
    @Override
    public void onErr(int requestCode, String err) {

    }

    @Override
    public void onFailed(int requestCode, String failed) {

    }


}
