/*
 * Drives MessageActivity through Robolectric to check notices that persist between launches within
 * one test. A launch with a "message" extra adds a notice, and a launch without one only lists
 * what is stored. A notice is read by clicking its row, and deleted through the title's delete
 * button, the row checkboxes and the delete button. open builds and sets up a fresh activity each
 * time, and row forces a layout so that rows exist as child views before they are inspected.
 */
package com.GaldeRio.kekemei.backoffice;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.pushmessage.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push notices kept in notice.db: stored, listed, read, deleted. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticesTest {

    /**
     * A null message leaves the extra off entirely, so the screen opens without storing a new
     * notice.
     */
    private static MessageActivity open(String message) {
        Intent intent = new Intent();
        if (message != null) intent.putExtra("message", message);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int i) {
        // A ListView creates its child views only during layout, so measuring it and laying it out
        // at 480 by 800 makes the row at index i available to getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    @Test
    public void noticesAreStoredReadAndDeleted() {
        open("周六盘点");
        MessageActivity screen = open("新品到店");
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Two launches with messages give two stored notices, and the first one stored is in row
        // 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("周六盘点", ((TextView) row(list, 0).findViewById(R.id.notice_content)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.isread).getVisibility());

        // 没有推送内容时不存新消息；点一条即为已读
        screen = open(null);
        list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.isread).getVisibility());

        // 删除：勾选框出现，点一条后仍在，取消第二条的勾选，只删第一条
        screen.findViewById(R.id.product_title_delete).performClick();
        shadowOf(list).performItemClick(0);
        CheckBox second = (CheckBox) row(list, 1).findViewById(R.id.bulletin_check);
        assertEquals(View.VISIBLE, second.getVisibility());
        second.setChecked(false);
        screen.findViewById(R.id.notice_del).performClick();
        list = (ListView) screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("新品到店", ((TextView) row(list, 0).findViewById(R.id.notice_content)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.notice_del).getVisibility());
    }
}
