/*
 * Bottom-anchored multi-select list of weekdays that reports the choice as a short label.
 * isCheckPos holds the zero-based positions of the checked rows. notifyData fills it from a
 * comma-separated string of one-based day numbers, and row clicks in DateAdapter toggle entries.
 * getWeek turns the sorted positions into either a first-to-last range or a comma-separated list.
 * showDateSelectDialog loads the week labels before show(), so that onCreate, which runs on the
 * first show, can build the adapter from them.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.interfaces.DialogContentListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DateSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds the last instance made by getInstance; nothing else in the class reads it.
     */
    private static DateSelectDialog dateDialog;
    private Context mContext;
    private ListView mListView;
    private ImageView img_cancel;
    private Button btn_complete;
    private DateAdapter adapter;
    private String[] strValues;
    /**
     * Zero-based positions of the checked weekdays, shared by the adapter, notifyData and getWeek.
     * The list is not sorted until getIsCheckMap is called.
     */
    private List<Integer> isCheckPos;
    private DialogContentListener listener;

    public DateSelectDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        isCheckPos = new ArrayList<>();
    }

    /**
     * Each call replaces the shared static instance; showDateSelectDialog acts on the receiver.
     */
    public static DateSelectDialog getInstance(Context mContext) {
        dateDialog = new DateSelectDialog(mContext);
        return dateDialog;
    }

    public void showDateSelectDialog() {
        // Loaded before show(), because the first show runs onCreate, which hands strValues to a
        // new DateAdapter.
        strValues = mContext.getResources().getStringArray(R.array.week);
        if (isShowing()) {
            dismiss();
        } else {
            setCancelable(true);//设置是否可以被取消
            setCanceledOnTouchOutside(true);//设置点击屏幕Dialog消失
            show();
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = window.getWindowManager();
            Display dispalyer = manager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dispalyer.getWidth();//设置宽度
            window.setAttributes(lp);
            // Refreshes the rows after showing so they match any changes made to isCheckPos while
            // the dialog was hidden.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Sorts the live list in place and returns it, so callers see, and can change, the dialog's
     * own selection.
     */
    public List<Integer> getIsCheckMap() {
        Collections.sort(isCheckPos);
        return isCheckPos;
    }

    /**
     * 刷新数据
     *
     * @param weekday
     */
    public void notifyData(String weekday) {
        // 解析以逗号分隔的星期序号(从1开始)
        if (weekday != null && !"".equals(weekday)) {
            // Each part is trimmed before parsing, so "1, 3,5" becomes positions 0, 2 and 4. A
            // null or empty string keeps the current selection. A part that is not a number throws
            // NumberFormatException.
            String[] weekArray = weekday.trim().split(",");
            isCheckPos.clear();
            for (int i = 0; i < weekArray.length; i++) {
                // Day numbers must lie between 1 and the length of the week array, because getWeek
                // later indexes that array with these positions.
                isCheckPos.add(Integer.valueOf(weekArray[i].trim()) - 1);
            }
        }

        // mListView is assigned in onCreate, so this needs the dialog to have been shown at least
        // once.
        if (adapter == null) {
            adapter = new DateAdapter(strValues);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_select);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        mListView = (ListView) findViewById(R.id.mListView);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
        img_cancel.setOnClickListener(this);


        // isCheckPos is cleared after this, and onCreate runs only on the first show, so the first
        // showing always starts with nothing checked.
        adapter = new DateAdapter(strValues);
        mListView.setAdapter(adapter);
        if (isCheckPos != null) {
            isCheckPos.clear();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // The listener is called without a null check, so it must be set before
                // completing. Its first argument is always an empty string.
                listener.getViewContent("",getWeek());
                dismiss();
                break;
            case R.id.img_cancel:
                // Cancel only refreshes the rows, so selections toggled during this showing stay
                // in isCheckPos.
                adapter.notifyDataSetChanged();
                dismiss();
                break;
        }
    }

    /**
     * Row adapter over the week labels. It reads and changes the outer dialog's isCheckPos
     * directly.
     */
    public class DateAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private String[] strValues;

        public DateAdapter(String[] strValues) {
            this.strValues = strValues;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return strValues.length;
        }

        @Override
        public Object getItem(int position) {
            return strValues[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.date_select_week_item, null);
                holder.img_select = (AppCompatCheckBox) convertView.findViewById(R.id.img_select);
                holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
                holder.linear_week = (LinearLayout) convertView.findViewById(R.id.linear_week);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_week.setText(strValues[position]);

            final ViewHolder finalHolder = holder;
            // The checkbox is disabled and never checked. The selected state shows only through
            // its button drawable, and the whole row handles clicks.
            holder.img_select.setEnabled(false);
            holder.img_select.setChecked(false);
            if (isCheckPos.size() > 0 && isCheckPos.contains(position)) {
                finalHolder.img_select.setButtonDrawable(R.drawable.icon_radio_pressed);
            } else {
                finalHolder.img_select.setButtonDrawable(R.drawable.icon_radio_normal);
            }

            // A new listener is attached on each bind, so a recycled row toggles its current
            // position and not the one it was first built for.
            holder.linear_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCheckPos.size() > 0 && isCheckPos.contains(position)) {
                        // Boxing the position calls remove(Object), so this removes by value, not
                        // by index.
                        isCheckPos.remove(Integer.valueOf(position));
                        finalHolder.img_select.setButtonDrawable(R.drawable.icon_radio_normal);
                    } else {
                        isCheckPos.add(position);
                        finalHolder.img_select.setButtonDrawable(R.drawable.icon_radio_pressed);
                    }
                    notifyDataSetChanged();

                }
            });
            return convertView;
        }
    }

    public class ViewHolder {
        TextView tv_week;
        AppCompatCheckBox img_select;
        LinearLayout linear_week;
    }

    public void setDialogContentListener(DialogContentListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the week labels from the application context, not from mContext, and works on the
     * sorted selection. For [0,1,2] every entry equals its index plus the first entry, so the
     * result is label 0, then "至", then label 2. For [0,2,4] the check fails at the second entry,
     * and all labels are joined with commas. A single checked day gives that label on both sides
     * of "至".
     */
    public String getWeek() {
        String week = "";
        String[] weekValues = BaseApp.getContextObject().getResources().getStringArray(R.array.week);
        List<Integer> isCheckList = getIsCheckMap();
        for (int i = 0; i < isCheckList.size(); i++) {
            // True as soon as an entry breaks the run of consecutive positions that starts at the
            // first entry.
            if (isCheckList.get(i) + 1 != i + isCheckList.get(0) + 1) {
                for (int j = 0; j < isCheckList.size(); j++) {
                    if (j == isCheckList.size() - 1) {
                        week = week + weekValues[isCheckList.get(j)];
                    } else {
                        week = week + weekValues[isCheckList.get(j)] + ",";
                    }
                }
                return week;
            } else {
                if (i + 1 == isCheckList.size()) {
                    week = weekValues[isCheckList.get(0)] + "至" + weekValues[isCheckList.get(i)];
                    return week;
                }
            }
        }

        // Reached only when nothing is checked.
        return "周一至周日";
    }
}
