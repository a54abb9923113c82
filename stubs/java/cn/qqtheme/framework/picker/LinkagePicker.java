// Stand-in for AndroidPicker's LinkagePicker: two or three linked wheels whose items come from
// the caller's DataProvider; hands the chosen items to the listener on confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 联动选择器: 下级条目随上级选中项变化
 */
public class LinkagePicker extends WheelPicker {
    private final DataProvider provider;
    private final NumberPicker firstWheel, secondWheel, thirdWheel;
    private List<String> firstList, secondList, thirdList;
    private int firstIndex, secondIndex, thirdIndex;
    private OnStringPickListener onStringPickListener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
        firstWheel = addWheel(null);
        secondWheel = addWheel(null);
        thirdWheel = addWheel(null);
        thirdWheel.setVisibility(provider.isOnlyTwo() ? View.GONE : View.VISIBLE);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        onStringPickListener = listener;
    }

    @Override
    protected void refresh() {
        firstList = provider.provideFirstData();
        firstIndex = fill(firstWheel, firstList, firstIndex);
        secondList = provider.provideSecondData(firstIndex);
        secondIndex = fill(secondWheel, secondList, secondIndex);
        if (!provider.isOnlyTwo()) {
            thirdList = provider.provideThirdData(firstIndex, secondIndex);
            thirdIndex = fill(thirdWheel, thirdList, thirdIndex);
        }
    }

    @Override
    protected void onWheeled(NumberPicker wheel, int index) {
        // 上级转动后下级回到第一项
        if (wheel == firstWheel) {
            firstIndex = index;
            secondIndex = 0;
            thirdIndex = 0;
        } else if (wheel == secondWheel) {
            secondIndex = index;
            thirdIndex = 0;
        } else {
            thirdIndex = index;
        }
        refresh();
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener != null) {
            onStringPickListener.onPicked(itemAt(firstList, firstIndex), itemAt(secondList, secondIndex),
                    provider.isOnlyTwo() ? "" : itemAt(thirdList, thirdIndex));
        }
    }

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }
}
