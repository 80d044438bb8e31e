package com.GaldeRio.kekemei.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.my.PreViewActivity;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateActivity;
import com.GaldeRio.kekemei.ui.order.OrderEvaluateDetailsActivity;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static com.GaldeRio.kekemei.ServerRule.idle;
import static com.GaldeRio.kekemei.ServerRule.type;
import static com.GaldeRio.kekemei.order.Screens.click;
import static com.GaldeRio.kekemei.order.Screens.texts;
import static com.GaldeRio.kekemei.order.Screens.toast;
import static com.GaldeRio.kekemei.order.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating a finished service: tags, stars, text, pictures; then the review's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    /**
     * Prefix of every stubbed path in this test. Requests are checked afterwards only by how their
     * path ends, as requestsFor does.
     */
    private static final String API = "/appnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Runs before each test. The custom id stored here is what the sent review carries as ctm_id
     * "7". The stored store id equals the store_id extra, so the asserted "12" holds either way.
     */
    @Before
    public void loggedIn() {
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putString("store_id", "12");
        // The pictures are shrunk in an AsyncTask; an earlier test's task may still hold the shared
        // serial executor, so this test's tasks get their own.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    /**
     * Counts every recorded request whose path ends with the suffix, refused ones included. After
     * one refused submit and one accepted submit it gives 2.
     */
    private int requestsFor(String path) {
        int n = 0;
        for (server.StandInServer.Request r : rule.server.getRequests()) {
            if (r.path.endsWith(path)) n++;
        }
        return n;
    }

    /**
     * Lets the main looper run first so the cell is bound. findViewHolderForAdapterPosition
     * returns null for a position that has not been laid out, and this line would then fail with a
     * NullPointerException.
     */
    private static View cell(Activity activity, int list, int position) {
        idle(100);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items rather than child views, so a picture grid includes its trailing add
     * cell: one picture gives 2.
     */
    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Runs the main looper until the list shows the given number of cells. */
    private static void cells(final Activity activity, final int list, int expected) throws Exception {
        // until keeps polling the count. If it never matches, the last count is compared once
        // more, so the failure shows the actual number.
        until(expected, new Callable<Integer>() {
            public Integer call() {
                return count(activity, list);
            }
        });
    }

    /** Taps the star-th star of a rating bar. */
    private static void rate(View bar, int star) {
        // The touch lands in the middle of the chosen fifth of the bar. For a 500-pixel bar and
        // star 4, x = 500 * 3.5 / 5 = 350, which the bar reads as 4. Down and up share one point
        // and are 50 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() * (star - 0.5f) / 5, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the add cell of a picture grid, chooses "从相册选择" and, in the picture selector that opens,
     * picks the given number of pictures from the phone's picker.
     */
    private void pick(OrderEvaluateActivity evaluate, int grid, int pictures) throws Exception {
        // The add cell is always last. With no pictures yet the count is 1, so the add cell is
        // position 0.
        int add = count(evaluate, grid) - 1;
        cell(evaluate, grid, add).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        assertTrue(source.isShowing());
        click(source.getWindow().getDecorView(), "从相册选择");
        // Robolectric does not really start activities. The selector is therefore built from the
        // captured intent, and its result is later handed back by hand.
        ShadowActivity.IntentForResult selectorIntent = shadowOf(evaluate).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), selectorIntent.intent.getComponent().getClassName());
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, selectorIntent.intent).setup().get();
        // The selector in turn asks the system picker with ACTION_GET_CONTENT. The test plays that
        // picker by returning ClipData.
        Intent picker = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            // Uris differ per grid and per picture: the grid id times ten, plus the index. The
            // shadow content resolver serves the PNG bytes for each uri, so the screen can read
            // them.
            Uri uri = Uri.parse("content://media/external/images/media/" + (grid * 10 + i));
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
            uris.add(uri);
        }
        // newRawUri holds only the first uri and the rest are added as further items. pictures
        // must therefore be at least 1, or uris.get(0) throws.
        android.content.ClipData clip = android.content.ClipData.newRawUri("", uris.get(0));
        for (int i = 1; i < uris.size(); i++) clip.addItem(new android.content.ClipData.Item(uris.get(i)));
        picked.setClipData(clip);
        // Delivering the picker result makes the selector finish with its own result. That result
        // is then passed on to the review screen as if the selector had returned.
        shadowOf(selector).receiveResult(picker, Activity.RESULT_OK, picked);
        assertTrue(selector.isFinishing());
        shadowOf(evaluate).receiveResult(selectorIntent.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Waits for the picture count plus the add cell: two pictures give 3 cells.
        cells(evaluate, grid, pictures + 1);
    }

    /** A 1x1 PNG, as a picture on the phone. */
    private static byte[] png() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    @Test
    public void aReviewWithTagsStarsTextAndPicturesIsSentAndItsDetailsShown() throws Exception {
        // Staff tags have ids 3 and 7 and the item tag has id 4. Tapping all of them later yields
        // label "3,7" and label1 "4".
        rule.answer(API + "Reputation/label", "{\"code\":0,\"data\":{\"staff\":[{\"id\":\"3\",\"name\":\"手法专业\"},{\"id\":\"7\",\"name\":\"态度好\"}],"
                + "\"item\":[{\"id\":\"4\",\"name\":\"效果明显\"}]}}");
        // Each of these ids reappears in the posted form: order_id 21, yuyue_id 31, staff_id 5,
        // item_id 8 and store_id 12.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEvaluateActivity.class);
        intent.putExtra("order_id", 21);
        intent.putExtra("yuyue_id", 31);
        intent.putExtra("staff_id", 5);
        intent.putExtra("staff_name", "小美");
        intent.putExtra("staff_photo", "m.png");
        intent.putExtra("item_id", 8);
        intent.putExtra("store_id", 12);
        OrderEvaluateActivity evaluate = Robolectric.buildActivity(OrderEvaluateActivity.class, intent).setup().get();
        // Both tag lists are filled from the one label answer, so the test waits for each before
        // reading their texts.
        cells(evaluate, R.id.teacher_evaluate_tag, 2);
        cells(evaluate, R.id.rv_item_tag, 1);
        assertEquals("小美", ((TextView) evaluate.findViewById(R.id.tv_stff_name)).getText().toString());
        assertEquals("[手法专业, 态度好]", texts(evaluate.findViewById(R.id.teacher_evaluate_tag)).toString());
        assertEquals("[效果明显]", texts(evaluate.findViewById(R.id.rv_item_tag)).toString());

        // an empty review, and one with an emoji, are refused before anything is sent
        evaluate.findViewById(R.id.btn_submit).performClick();
        // A submit with no rating stops at this toast and posts nothing.
        assertEquals("对服务老师评价一下吧", ShadowToast.getTextOfLatestToast());
        // Rated 4 and 5, these bars reach the server as staff_star "4" and star "5".
        rate(evaluate.findViewById(R.id.rb_teacher_starlevel), 4);
        rate(evaluate.findViewById(R.id.rb_item_starlevel), 5);
        type(evaluate, R.id.et_teacher_content, "手法很好\uD83D\uDE00");
        type(evaluate, R.id.et_item_content, "皮肤水润");
        evaluate.findViewById(R.id.btn_submit).performClick();
        // The emoji in the staff text blocks the submit, and the server has no review request yet.
        assertEquals("请勿输入表情符号", ShadowToast.getTextOfLatestToast());
        assertNull(rule.server.last("order/commentctmstaff"));
        // Retyping the same text without the emoji gives the content value that is finally sent.
        type(evaluate, R.id.et_teacher_content, "手法很好");

        // Selects both staff tags and the one item tag, in adapter order.
        cell(evaluate, R.id.teacher_evaluate_tag, 0).performClick();
        cell(evaluate, R.id.teacher_evaluate_tag, 1).performClick();
        cell(evaluate, R.id.rv_item_tag, 0).performClick();

        // two pictures of the service, one of the result; the preview drops one of the first two
        pick(evaluate, R.id.rv_teacher_img, 2);
        pick(evaluate, R.id.rv_item_img, 1);
        // Tapping the first picture opens the preview for result. The preview shows the position
        // as 1/2, and 1/1 after the confirmed delete.
        cell(evaluate, R.id.rv_teacher_img, 0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(evaluate).getNextStartedActivityForResult();
        assertEquals(PreViewActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreViewActivity viewer = Robolectric.buildActivity(PreViewActivity.class, preview.intent).setup().get();
        TitleBar bar = viewer.findViewById(R.id.title_bar);
        assertTrue(texts(bar).contains("1/2"));
        viewer.findViewById(R.id.img_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("要删除该图片么", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.positive_Button).performClick();
        assertTrue(texts(bar).contains("1/1"));
        click(bar, "完成");
        assertTrue(viewer.isFinishing());
        // The preview's result updates the grid: one service picture is left, and with the add
        // cell that makes 2. The result grid keeps its single picture plus its add cell.
        shadowOf(evaluate).receiveResult(preview.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(2, count(evaluate, R.id.rv_teacher_img));
        assertEquals(2, count(evaluate, R.id.rv_item_img));

        // a server error keeps the form; sending again sends the same review
        idle(2000);
        // An error code makes the screen show the server's msg and stay open. The form is kept, so
        // the next submit reposts the same review.
        rule.answer(API + "order/commentctmstaff", "{\"code\":1001,\"msg\":\"该服务已评价\"}");
        evaluate.findViewById(R.id.btn_submit).performClick();
        toast("该服务已评价");
        assertFalse(evaluate.isFinishing());
        idle(2000);
        // Success carries comment_id 66, which the screen passes on to the details screen it
        // opens.
        rule.answer(API + "order/commentctmstaff", "{\"code\":0,\"data\":{\"comment_id\":\"66\"}}");
        evaluate.findViewById(R.id.btn_submit).performClick();
        final OrderEvaluateActivity sending = evaluate;
        // The screen finishes only after the answer has come back and been handled on the main
        // thread, so the test polls for it.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return sending.isFinishing();
            }
        });
        // One refused post and one accepted post.
        assertEquals(2, requestsFor("order/commentctmstaff"));
        Map<String, String> sent = rule.server.last("order/commentctmstaff").fields;
        assertEquals("7", sent.get("ctm_id"));
        assertEquals("21", sent.get("order_id"));
        assertEquals("31", sent.get("yuyue_id"));
        assertEquals("5", sent.get("staff_id"));
        assertEquals("12", sent.get("store_id"));
        assertEquals("8", sent.get("item_id"));
        assertEquals("手法很好", sent.get("content"));
        assertEquals("4", sent.get("staff_star"));
        assertEquals("3,7", sent.get("label"));
        assertEquals("皮肤水润", sent.get("content1"));
        assertEquals("5", sent.get("star"));
        assertEquals("4", sent.get("label1"));
        // Only image_0 and image1_0 exist because one picture per grid remains. Service pictures
        // use the image_ prefix and result pictures use image1_, each recorded as a value starting
        // with file:kkm_.
        assertTrue(sent.get("image_0").startsWith("file:kkm_"));
        assertFalse(sent.containsKey("image_1"));
        assertTrue(sent.get("image1_0").startsWith("file:kkm_"));
        assertFalse(sent.containsKey("image1_1"));
        Intent shown = shadowOf(evaluate).getNextStartedActivity();
        assertEquals(OrderEvaluateDetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("66", shown.getStringExtra("comment_id"));

        // In this answer the staff part has reply_status 1, so it shows the reply after a fixed
        // prefix; the item part has 0 and shows none. A tag count of 1 is listed, but a count of 0
        // does not appear among the visible texts.
        rule.answer(API + "reputation/commentcnt", "{\"code\":0,\"data\":{"
                + "\"staff\":{\"content\":\"手法很好\",\"add_time\":1583650800,\"star\":4,\"item_name\":\"洗脸\",\"reply_status\":1,"
                + "\"reply\":{\"content\":\"谢谢\"},\"custom\":{\"custom_name\":\"小红\"},\"staff\":{\"staff_name\":\"小美\"},"
                + "\"label\":[{\"name\":\"手法专业\",\"num\":1}],\"image\":[{\"photo\":\"a.jpg\",\"photo_thumb\":\"a_t.jpg\"}]},"
                + "\"item\":{\"content\":\"皮肤水润\",\"add_time\":1583650800,\"star\":5,\"reply_status\":0,"
                + "\"custom\":{\"custom_name\":\"小红\"},\"staff\":{\"staff_name\":\"小美\"},\"label\":[{\"name\":\"效果明显\",\"num\":0}]}}}");
        // Built from the very intent the review screen started.
        OrderEvaluateDetailsActivity details = Robolectric.buildActivity(OrderEvaluateDetailsActivity.class, shown).setup().get();
        cells(details, R.id.staff_tagRecycleView, 1);
        // The details screen asks for the comment by the id from the intent and by the stored
        // custom id.
        assertEquals("66", rule.server.last("reputation/commentcnt").fields.get("comment_id"));
        assertEquals("7", rule.server.last("reputation/commentcnt").fields.get("ctm_id"));
        idle(100);
        assertEquals("小红", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        // Stars are shown with one decimal and a suffix, so 4 reads as 4.0.
        assertEquals("[洗脸, 4.0分, 手法专业, 1, 手法很好, 店长回复:谢谢]", texts(details.findViewById(R.id.layout_staffcontent)).toString());
        // One image in the staff part gives one cell.
        assertEquals(1, count(details, R.id.rv_staff_img));
        assertEquals("[小美, 5.0分, 效果明显, 皮肤水润]", texts(details.findViewById(R.id.layout_itemcontent)).toString());
    }
}
