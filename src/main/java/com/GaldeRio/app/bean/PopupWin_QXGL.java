/*
 * Shows a full-width popup of permission checkboxes and copies their states to and from the public
 * SelectItems array. Each checkbox is matched to a slot by its tag, parsed as an integer. init_qx
 * ticks each box whose slot holds "1". Pressing OK writes "1" or "0" back into each tagged slot,
 * shows a toast and closes the window. Both methods look for checkboxes only three LinearLayout
 * levels below the root, so boxes nested at any other depth are skipped. Releasing a touch above
 * pop_layout also closes the popup.
 */
package com.GaldeRio.app.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.GaldeRio.kekemei.R;

public class PopupWin_QXGL extends PopupWindow implements View.OnClickListener {
    private View mMenuView = null;
    private Button btn_popup_ok = null;
    private Button btn_popup_no = null;
    private Context context;
    private CheckBox checkbox = null;
    /**
     * Eighteen slots indexed by checkbox tag, so every tag must parse to 0 through 17. A
     * non-numeric tag throws NumberFormatException and a larger one throws
     * ArrayIndexOutOfBoundsException. A slot reads as checked only when it equals "1", ignoring
     * case.
     */
    public String[] SelectItems = null;

    /**
     * Inflates the layout once and keeps it, so checkbox states survive between showings.
     * SelectItems starts with every slot null, so every box shows unchecked until slots are filled
     * and init_qx runs.
     */
    @SuppressWarnings("deprecation")
    public PopupWin_QXGL(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        mMenuView = inflater.inflate(R.layout.popupwindow_ygqx, null);
        SelectItems = new String[18];
        // 初始化控件
        btn_popup_ok = (Button) mMenuView.findViewById(R.id.btn_popup_ok);
        btn_popup_no = (Button) mMenuView.findViewById(R.id.btn_popup_no);

        // 设置按钮监听
        btn_popup_ok.setOnClickListener(this);
        btn_popup_no.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener sits on the content root, so y and pop_layout's top are both
                // measured from the root's top edge. For example, releasing at y=120 with top=300
                // lands above the panel and dismisses the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including ones that fall inside
                // the panel area.
                return true;
            }
        });
    }

    /**
     * Copies SelectItems into the boxes. For example, a box tagged "5" is checked when
     * SelectItems[5] is "1" and unchecked when that slot is null or "0". Every box found is set
     * one way or the other, so stale ticks from an earlier showing are overwritten.
     */
    public void init_qx() {
        LinearLayout popupwin_qxgl = (LinearLayout) mMenuView;
        for (int i = 0; i < popupwin_qxgl.getChildCount(); i++) {
            View tmpv = popupwin_qxgl.getChildAt(i);
            if (tmpv instanceof LinearLayout) {
                LinearLayout innersecondlayout = (LinearLayout) tmpv;
                for (int j = 0; j < innersecondlayout.getChildCount(); j++) {
                    View innersecondview = innersecondlayout.getChildAt(j);
                    if (innersecondview instanceof LinearLayout) {
                        LinearLayout innerthirdlayout = (LinearLayout) innersecondview;
                        for (int k = 0; k < innerthirdlayout.getChildCount(); k++) {
                            View innerthirdview = innerthirdlayout.getChildAt(k);
                            if (innerthirdview instanceof CheckBox) {
                                CheckBox tmpCheckBox = (CheckBox) innerthirdview;
                                // The null test comes first because unset slots are null and
                                // calling equalsIgnoreCase on them would throw.
                                if (SelectItems[Integer.parseInt(tmpCheckBox.getTag().toString())] != null &&
                                		SelectItems[Integer.parseInt(tmpCheckBox.getTag().toString())].equalsIgnoreCase("1") ) {
                                    tmpCheckBox.setChecked(true);
                                } else {
                                    tmpCheckBox.setChecked(false);
                                }
                            }
                        }
                    }
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Writes the current state of each box found into its slot. Slots with no matching
            // checkbox keep their earlier value.
            case R.id.btn_popup_ok:
                LinearLayout popupwin_qxgl = (LinearLayout) mMenuView;
                for (int i = 0; i < popupwin_qxgl.getChildCount(); i++) {
                    View tmpv = popupwin_qxgl.getChildAt(i);
                    if (tmpv instanceof LinearLayout) {
                        LinearLayout innersecondlayout = (LinearLayout) tmpv;
                        for (int j = 0; j < innersecondlayout.getChildCount(); j++) {
                            View innersecondview = innersecondlayout.getChildAt(j);
                            if (innersecondview instanceof LinearLayout) {
                                LinearLayout innerthirdlayout = (LinearLayout) innersecondview;
                                for (int k = 0; k < innerthirdlayout.getChildCount(); k++) {
                                    View innerthirdview = innerthirdlayout.getChildAt(k);
                                    if (innerthirdview instanceof CheckBox) {
                                        CheckBox tmpCheckBox = (CheckBox) innerthirdview;
                                        Log.i(tmpCheckBox.getTag().toString(), "status=" + tmpCheckBox.isChecked());
                                        if (tmpCheckBox.isChecked()) {
                                            SelectItems[Integer.parseInt(tmpCheckBox.getTag().toString())] = "1";
                                        } else {
                                            SelectItems[Integer.parseInt(tmpCheckBox.getTag().toString())] = "0";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Asks the user to log in again after the permission change.
                Toast.makeText(context, "设置或者修改权限后，请重新登录软件", 3000).show();
                dismiss();
                break;

            // Closes without writing SelectItems, but the ticks the user changed stay on the
            // reused view until init_qx runs again.
            case R.id.btn_popup_no:
                dismiss();
            default:
                break;
        }

    }

}
