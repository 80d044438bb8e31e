/*
 * Builds a bottom-anchored popup with three linked wheels for province, city and district, fed
 * from an address tree that the constructor parses once from the assets. The constructor lays out
 * the views, fills the province wheel and restores the builder's preset names. After that, each
 * wheel change goes through onValueChange, which rebuilds only the wheels below the one that
 * moved. Every rebuild reads the current indexes back from the wheels themselves. onClick resolves
 * the three indexes through the bounds-checked get/children helpers and reports either the chosen
 * names and ids or a cancel.
 */
package com.GaldeRio.kekemei.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GaldeRio.kekemei.widget.dialog.NumberPickerView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动选择（底部弹出）。数据来自 assets/address.xml：根节点下依次嵌套省、市、区三层元素，
 * 每个元素带 name 和 id 属性。确定时回调 onSelected(省名, 市名, 区名, 省id, 市id, 区id)，取消时回调 onCancel()。
 */
public class CityPicker implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    private Context context;
    private PopupWindow popwindow;
    private NumberPickerView provinceView, cityView, districtView;
    private TextView tvCancel, tvConfirm;
    /**
     * Parsed tree of provinces, each holding its cities and their districts; it stays empty if the
     * asset could not be read.
     */
    private List<Area> provinces;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.context = builder.context;
        // Parsing runs synchronously on the calling thread, before any view is built.
        provinces = loadAreas(context);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundPop);
        // A tap on the dimmed area around the panel reaches onClick with the root as its view, and
        // is handled as a cancel.
        root.setOnClickListener(this);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so that taps inside the panel are consumed here and never reach the root's
        // cancel listener.
        panel.setClickable(true);

        //标题栏：取消、标题、确定
        FrameLayout titleBar = new FrameLayout(context);
        titleBar.setBackgroundColor(0xFFF5F5F5);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so all
        // three builder color strings must be valid.
        tvCancel = titleText("取消", Color.parseColor(builder.cancelTextColor), Gravity.LEFT | Gravity.CENTER_VERTICAL, titleBar);
        titleText("选择地区", Color.parseColor(builder.titleTextColor), Gravity.CENTER, titleBar);
        tvConfirm = titleText("确定", Color.parseColor(builder.confirTextColor), Gravity.RIGHT | Gravity.CENTER_VERTICAL, titleBar);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Row height is the text size plus padding above and below. For example, at density 2 with
        // font scale 1, 18sp gives 36px and 2*dp(5) gives 20px, so a row is 56px and 5 visible
        // rows take 280px.
        int itemHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize, context.getResources().getDisplayMetrics())
                + 2 * dp(builder.itemPadding));
        // All three wheels share this object as listener, so onValueChange tells them apart by
        // identity.
        provinceView = wheel(builder, builder.provinceCyclic, wheels);
        cityView = wheel(builder, builder.cityCyclic, wheels);
        districtView = wheel(builder, builder.districtCyclic, wheels);
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * builder.visibleItemsCount));

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Full-screen so the dimmed root covers everything and the panel sits at the bottom.
        popwindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);

        //初始选中
        provinceView.refreshByNewDisplayedValues(names(provinces));
        provinceView.setValue(indexOf(provinces, builder.province));
        refreshCity(builder.city, builder.district);
    }

    /**
     * Adds a 16sp label with side padding to the title bar at the given gravity, and returns it so
     * the caller can attach click listeners.
     */
    private TextView titleText(String text, int color, int gravity, FrameLayout parent) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(15), 0, dp(15), 0);
        parent.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return tv;
    }

    /**
     * Creates one wheel that takes an equal share of the row (width 0, weight 1) and registers
     * this picker as its listener.
     */
    private NumberPickerView wheel(Builder builder, boolean cyclic, LinearLayout parent) {
        NumberPickerView picker = new NumberPickerView(context);
        picker.setShownCount(builder.visibleItemsCount);
        picker.setTextSize(builder.textSize);
        picker.setTextColor(builder.textColor);
        picker.setWrapSelectorWheel(cyclic);
        picker.setOnValueChangedListener(this);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return picker;
    }

    /**
     * Converts dp to pixels for the current display, truncating the fraction.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public void show() {
        if (!popwindow.isShowing()) {
            // The cast throws ClassCastException if the builder was given a non-Activity context;
            // a call while already showing does nothing.
            View parent = ((Activity) context).getWindow().getDecorView();
            popwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (picker == provinceView) {
            refreshCity(null, null);
        } else if (picker == cityView) {
            refreshDistrict(null);
        }
    }

    /**
     * Loads the cities of the selected province and selects cityName, or index 0 if it is null or
     * absent. It then cascades to the districts so both lower wheels match the province.
     */
    private void refreshCity(String cityName, String districtName) {
        List<Area> cities = children(provinces, provinceView.getValue());
        cityView.refreshByNewDisplayedValues(names(cities));
        cityView.setValue(indexOf(cities, cityName));
        refreshDistrict(districtName);
    }

    /**
     * Walks province then city from the wheels' current values. If either index is out of range,
     * the chain yields EMPTY's empty list and the wheel shows its single blank row.
     */
    private void refreshDistrict(String districtName) {
        List<Area> districts = children(children(provinces, provinceView.getValue()), cityView.getValue());
        districtView.refreshByNewDisplayedValues(names(districts));
        districtView.setValue(indexOf(districts, districtName));
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            // A level with no data resolves to EMPTY, so its name and id arrive as empty strings
            // rather than null. The popup is dismissed before the listener runs, in both branches.
            Area province = get(provinces, provinceView.getValue());
            List<Area> cities = children(provinces, provinceView.getValue());
            Area city = get(cities, cityView.getValue());
            Area district = get(children(cities, cityView.getValue()), districtView.getValue());
            popwindow.dismiss();
            if (listener != null) {
                // The arguments go in this order: the province, city and district names, then the
                // same three ids.
                listener.onSelected(province.name, city.name, district.name, province.id, city.id, district.id);
            }
        } else {
            //取消或点了上方空白处
            popwindow.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    // ------------------------------------------------------------------ 数据

    private static class Area {
        String name = "";
        String id = "";
        List<Area> children = new ArrayList<>();
    }

    /**
     * Shared placeholder returned for any out-of-range index. Nothing adds to its children, so it
     * stays an empty node.
     */
    private static final Area EMPTY = new Area();

    private static Area get(List<Area> list, int index) {
        // For example, index 3 in a two-item list, or -1, returns EMPTY instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : EMPTY;
    }

    private static List<Area> children(List<Area> list, int index) {
        return get(list, index).children;
    }

    /**
     * 没有数据时显示一个空行
     */
    private static String[] names(List<Area> list) {
        if (list.isEmpty()) {
            return new String[]{""};
        }
        // Names keep list order, so wheel index i maps directly to list.get(i).
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
        }
        return names;
    }

    /**
     * Returns the first exact name match. A null, blank or unknown name gives 0, so the wheel
     * falls back to its first entry.
     */
    private static int indexOf(List<Area> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 读取 assets/address.xml：第 2、3、4 层元素分别是省、市、区
     */
    private static List<Area> loadAreas(Context context) {
        List<Area> provinces = new ArrayList<>();
        try {
            InputStream input = context.getAssets().open("address.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            // The last province and city seen. Each deeper element attaches to the most recent
            // parent, so element order in the file decides the nesting.
            Area province = null, city = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                Area area = new Area();
                String name = parser.getAttributeValue(null, "name");
                String id = parser.getAttributeValue(null, "id");
                area.name = name == null ? "" : name;
                area.id = id == null ? "" : id;
                // The root (depth 1) and anything deeper than 4 still create an Area, but it is
                // dropped here.
                switch (parser.getDepth()) {
                    case 2:
                        province = area;
                        provinces.add(area);
                        break;
                    case 3:
                        city = area;
                        // A city that appears before any province is not stored.
                        if (province != null) province.children.add(area);
                        break;
                    case 4:
                        if (city != null) city.children.add(area);
                        break;
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    public interface OnCityItemClickListener {
        /**
         * Receives six strings: indexes 0–2 are the names and 3–5 the ids, as passed in onClick.
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    /**
     * Collects display options and the preset selection. build() runs the constructor, which
     * parses the asset and creates every view at once.
     */
    public static class Builder {
        private Context context;
        private int textSize = 18;
        /**
         * Opaque black ARGB; backgroundPop defaults to black with alpha 0xa0, which dims the
         * screen behind the panel.
         */
        private int textColor = 0xFF000000;
        private String titleTextColor = "#333333";
        private String confirTextColor = "#333333";
        private String cancelTextColor = "#333333";
        private int backgroundPop = 0xa0000000;
        /**
         * Preset names are matched exactly by indexOf; null selects the first entry.
         */
        private String province;
        private String city;
        private String district;
        /**
         * Each flag is passed to setWrapSelectorWheel on its own wheel.
         */
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        /**
         * Sets both the shown count of every wheel and the height of the wheel row (this count
         * times the row height).
         */
        private int visibleItemsCount = 5;
        /**
         * Padding in dp added above and below each row's text when sizing the wheel area.
         */
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder confirTextColor(String confirTextColor) {
            this.confirTextColor = confirTextColor;
            return this;
        }

        public Builder cancelTextColor(String cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean provinceCyclic) {
            this.provinceCyclic = provinceCyclic;
            return this;
        }

        public Builder cityCyclic(boolean cityCyclic) {
            this.cityCyclic = cityCyclic;
            return this;
        }

        public Builder districtCyclic(boolean districtCyclic) {
            this.districtCyclic = districtCyclic;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
