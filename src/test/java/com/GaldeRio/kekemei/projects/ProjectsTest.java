package com.GaldeRio.kekemei.projects;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.AllCommentActivity;
import com.GaldeRio.kekemei.ui.BeauticianDetailActivity;
import com.GaldeRio.kekemei.ui.DiscountProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.ProjectMoreActivity;
import com.GaldeRio.kekemei.ui.ProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.SearchProjectActivity;
import com.GaldeRio.kekemei.ui.StaffInfoActivity;
import com.GaldeRio.kekemei.ui.StaffPhotoPreviewActivity;
import com.GaldeRio.kekemei.ui.TeamListActivity;
import com.GaldeRio.kekemei.ui.WhiteAngleSettlementActivity;
import com.GaldeRio.kekemei.ui.my.AllEvaluationActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderCommentCntActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StandInServer;

import static com.GaldeRio.kekemei.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Projects, their details, beauticians and reviews. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    /**
     * Prefix for most stubbed paths. The review overview and the white-angel coupon endpoints sit
     * under other prefixes and are written out in full.
     */
    static final String API = "/kkmnew/public/v325/";
    /**
     * A project row without item_prices, which the list shows with no course price. Its id "12" is
     * the only quoted "12" in it, so items can rewrite the id row by row.
     */
    static final String ITEM = "{\"id\":\"12\",\"item_name\":\"美白\",\"item_price\":\"50\",\"item_number\":0,\"sell_count\":\"3\"}";
    /**
     * A single five-star review, shown as 5.0. comments rewrites its id "e1" per row.
     */
    static final String COMMENT = "{\"id\":\"e1\",\"content\":\"手法很好\",\"add_time\":1600000000,\"star\":5,"
            + "\"item_name\":\"补水\",\"custom\":{\"custom_name\":\"小美\"}}";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each test starts logged in, and store_id "12" is what the list and staff requests send.
     * Tests that need a stranger switch login off partway through.
     */
    @Before
    public void loggedInAtAStore() {
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        BaseApp.putString("custom_id", "7");
    }

    /**
     * Pointing the intent at the screen lets an intent captured from another screen be started as
     * it is. setup runs the activity through create, start and resume before it is returned.
     */
    static Activity start(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(BaseApp.mContext, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent extras(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    /** Lays the list out and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        // The list is measured 1080 wide and up to 6000 high, then laid out after the scroll, so
        // that a holder exists for the position. Calling this again after new data gives the
        // freshly bound row.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the next started activity off the shadow's queue, or null when none was started. Each
     * started screen can therefore be read only once.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Null until some popup has been shown.
     */
    static PopupWindow latestPop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the title bar's first action (search, share...). */
    static void titleAction(Activity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0).performClick();
    }

    /** How many requests reached the server at a path ending so. */
    static int count(ServerRule rule, String pathEnd) {
        int n = 0;
        for (StandInServer.Request request : rule.server.getRequests()) {
            // This is a suffix match. "/course.png" counts image fetches, and "item/itemlist"
            // counts every list request whatever its fields.
            if (request.path.endsWith(pathEnd)) n++;
        }
        return n;
    }

    int count(String pathEnd) {
        return count(rule, pathEnd);
    }

    /**
     * Waits for at least the given number, not exactly that number. Earlier requests to the path
     * count too, so callers pass the running total: 2 for the second list request.
     */
    void awaitRequest(final String pathEnd, final int times) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return count(pathEnd) >= times;
            }
        });
    }

    /**
     * Polls on the main looper until the view's text equals the expected text.
     */
    static void awaitText(final Activity activity, final int id, final String expected) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    /**
     * Waits for an exact count, so it also waits for a list to shrink, as when a new search
     * replaces twelve rows with two.
     */
    static void awaitRows(final RecyclerView list, final int count) throws Exception {
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void projectsAreBrowsedByClassAndOrderAndSearchedByName() throws Exception {
        // One class is stubbed. The popup lists two entries, with that class at index 1.
        rule.answer(API + "item/itemtypelist", "{\"code\":0,\"data\":[{\"id\":\"3\",\"name\":\"面部护理\"}]}");
        // Prices come as strings and are shown with two decimals: 99 becomes ¥99.00, and
        // item_prices 300 appears under the course-price label.
        rule.answer(API + "item/itemlist", "{\"code\":0,\"data\":{\"itemList\":[{\"id\":\"11\",\"item_name\":\"深层补水\","
                + "\"item_price\":\"99\",\"item_prices\":\"300\",\"item_number\":5,\"sell_count\":\"8\"}]}}");
        final Activity more = start(ProjectMoreActivity.class, new Intent().putExtra("type", 0));
        RecyclerView list = more.findViewById(R.id.rv_project);
        awaitRows(list, 1);
        View first = row(list, 0);
        assertEquals("深层补水", text(first, R.id.tv_project_name));
        assertEquals("¥99.00", text(first, R.id.tv_project_price));
        assertEquals("疗程价 ¥300.00", text(first, R.id.tv_prices));
        assertEquals("已售8", text(first, R.id.tv_sellcount));
        // The stored store id rides along on the list request.
        assertEquals("12", rule.server.last("item/itemlist").fields.get("store_id"));

        // once the classes have come, the class list pops up under 全部项目; choosing a class lists that class from page 1
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                more.findViewById(R.id.tv_class).performClick(); // a tap before the classes have come shows nothing
                return latestPop() != null;
            }
        });
        PopupWindow pop = latestPop();
        assertTrue(pop.isShowing());
        ListView classes = pop.getContentView().findViewById(R.id.mListView);
        assertEquals(2, classes.getAdapter().getCount());
        // getView builds the row for position 1 directly, so its text can be read and the row
        // passed to performItemClick.
        View chosen = classes.getAdapter().getView(1, null, classes);
        assertEquals("面部护理", text(chosen, R.id.tv_text));
        classes.performItemClick(chosen, 1, 1);
        // Choosing the class reloads from page 1 with item_type 3, shows the class name on the
        // filter and closes the popup.
        awaitRequest("item/itemlist", 2);
        assertEquals("3", rule.server.last("item/itemlist").fields.get("item_type"));
        assertEquals("1", rule.server.last("item/itemlist").fields.get("page"));
        assertEquals("面部护理", text(more, R.id.tv_class));
        assertTrue(!pop.isShowing());

        // ordering by sales, then by popularity, keeps the class
        more.findViewById(R.id.tv_sales).performClick();
        awaitRequest("item/itemlist", 3);
        assertEquals("1", rule.server.last("item/itemlist").fields.get("sell_order"));
        more.findViewById(R.id.tv_views).performClick();
        awaitRequest("item/itemlist", 4);
        assertEquals("1", rule.server.last("item/itemlist").fields.get("visit_order"));
        assertEquals("1", rule.server.last("item/itemlist").fields.get("sell_order"));
        assertEquals("3", rule.server.last("item/itemlist").fields.get("item_type"));

        // A row opens the details with the project id passed as a String extra.
        row(list, 0).performClick();
        Intent details = next(more);
        assertEquals(ProjectDetailsActivity_1.class.getName(), screen(details));
        assertEquals("11", details.getStringExtra("item_id"));

        // the title's search action; Enter searches the typed name
        titleAction(more);
        Intent search = next(more);
        assertEquals(SearchProjectActivity.class.getName(), screen(search));
        // The search screen is built from the intent the list screen started.
        final Activity finder = start(SearchProjectActivity.class, search);
        EditText name = finder.findViewById(R.id.et_search);
        shadowOf(finder).setCurrentFocus(name); // the person taps into the field
        name.setText("补水");
        // Only the key-down event is sent, and it is enough to start the search, with the typed
        // name sent as search.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = finder.findViewById(R.id.rv_project);
        awaitRows(found, 1);
        assertEquals("补水", rule.server.last("item/itemlist").fields.get("search"));
        row(found, 0).performClick();
        assertEquals("11", next(finder).getStringExtra("item_id"));
    }

    @Test
    public void aSearchOrAClassWithNothingShowsTheEmptyPage() throws Exception {
        // Every list answer in this test is empty.
        rule.answer(API + "item/itemlist", "{\"code\":0,\"data\":{\"itemList\":[]}}");
        final Activity finder = start(SearchProjectActivity.class, new Intent());
        EditText name = finder.findViewById(R.id.et_search);
        shadowOf(finder).setCurrentFocus(name); // the person taps into the field
        name.setText("无此项目");
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitRequest("item/itemlist", 1);
        // An empty answer hides the refresh layout and shows the empty message in its place.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return finder.findViewById(R.id.refresh_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals("空空如也呢~", text(finder, R.id.tv_not_txt));

        // The list screen opened with type 1 sends it as the type field and shows its own empty
        // message, which differs from the search screen's.
        final Activity more = start(ProjectMoreActivity.class, new Intent().putExtra("type", 1));
        awaitRequest("item/itemlist", 2);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return more.findViewById(R.id.refresh_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals("地球上还未出现相关内容呢~", text(more, R.id.tv_not_txt));
        assertEquals("1", rule.server.last("item/itemlist").fields.get("type"));
    }

    /** n projects without a course price, ids from first on. */
    static String items(int first, int n) {
        // Rows are joined by commas, so items(11, 2) gives ids 11 and 12.
        StringBuilder rows = new StringBuilder();
        for (int i = first; i < first + n; i++) {
            rows.append(i > first ? "," : "").append(ITEM.replace("\"12\"", "\"" + i + "\""));
        }
        return "{\"code\":0,\"data\":{\"itemList\":[" + rows + "]}}";
    }

    @Test
    public void aSearchAddsTheNextPageOnPullUpAndANewSearchStartsAtPageOne() throws Exception {
        // A first page of ten rows. The second answer, stubbed afterwards, serves both the
        // load-more and the fresh search.
        rule.answer(API + "item/itemlist", items(1, 10));
        SearchProjectActivity finder = (SearchProjectActivity) start(SearchProjectActivity.class, new Intent());
        EditText name = finder.findViewById(R.id.et_search);
        shadowOf(finder).setCurrentFocus(name); // the person taps into the field
        name.setText("美白");
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        name.dispatchKeyEvent(enter);
        RecyclerView found = finder.findViewById(R.id.rv_project);
        awaitRows(found, 10);
        rule.answer(API + "item/itemlist", items(11, 2));
        // Load-more is triggered by calling the refresh listener directly with the screen's own
        // layout, standing in for a pull-up.
        finder.onRefreshLoadMore((com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout) finder.findViewById(R.id.refresh_layout));
        awaitRows(found, 12);
        assertEquals("2", rule.server.last("item/itemlist").fields.get("page"));
        // Searching again resets to page 1 and replaces the twelve rows with the two in the
        // current answer.
        name.dispatchKeyEvent(enter);
        awaitRows(found, 2);
        assertEquals("1", rule.server.last("item/itemlist").fields.get("page"));
    }

    @Test
    public void aRowShownAgainForACourseShowsItsCoursePrice() throws Exception {
        // One row with no course price: its course-price view is INVISIBLE rather than gone.
        rule.answer(API + "item/itemlist", items(1, 1));
        Activity more = start(ProjectMoreActivity.class, new Intent().putExtra("type", 0));
        final RecyclerView list = more.findViewById(R.id.rv_project);
        awaitRows(list, 1);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_prices).getVisibility());
        // The reload puts a course project, with item_prices and item_number, into the same
        // position 0.
        rule.answer(API + "item/itemlist", "{\"code\":0,\"data\":{\"itemList\":[{\"id\":\"11\",\"item_name\":\"深层补水\","
                + "\"item_price\":\"99\",\"item_prices\":\"300\",\"item_number\":5}]}}");
        more.findViewById(R.id.tv_sales).performClick();
        // Waits on the row's name because the reload is asynchronous. After that, the course price
        // and the session count must be visible again.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "深层补水".equals(text(row(list, 0), R.id.tv_project_name));
            }
        });
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_prices).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_counts).getVisibility());
    }

    /**
     * type picks the settlement screen in the tests below: 2 the project settlement, 0 the
     * discount one, 6 the white-angel one, and 3 a member project. Coupon c1 is still to be
     * claimed (is_get 0), and c2 is already claimed (is_get 1).
     */
    static String detailsJson(int type) {
        return "{\"code\":0,\"data\":{\"id\":\"11\",\"type\":" + type + ",\"item_name\":\"深层补水\",\"item_price\":\"99\","
                + "\"vip_price\":\"59\",\"item_prices\":\"300\",\"item_number\":5,\"sell_count\":\"8\",\"isCollect\":0,"
                + "\"itemimg\":[{\"img\":\"a.png\"}],\"couponList\":[{\"id\":\"c1\",\"money\":\"10\",\"reach\":\"0\","
                + "\"last_number\":\"3\",\"is_get\":0},{\"id\":\"c2\",\"money\":\"20\",\"reach\":\"100\",\"last_number\":\"3\",\"is_get\":1}],"
                + "\"commentList\":[" + COMMENT + "],\"hotitem\":[" + ITEM + "]}}";
    }

    /**
     * Stubs the details for the given type, opens them for project 11 and waits until the name is
     * shown.
     */
    Activity details(int type) throws Exception {
        rule.answer(API + "item/itemcnt", detailsJson(type));
        Activity screen = start(ProjectDetailsActivity_1.class, extras("item_id", "11"));
        awaitText(screen, R.id.tv_project_name, "深层补水");
        return screen;
    }

    @Test
    public void aProjectShowsItsDetailsIsCollectedGivesItsCouponsAndIsBoughtOnTheSettlementOfItsKind() throws Exception {
        rule.answer(API + "item/collectitem", "{\"code\":0}");
        rule.answer(API + "coupon/getcoupon", "{\"code\":0}");
        // an image no other test loads, so Glide (kept from test to test) has not cached it
        rule.answer(API + "item/itemcnt", detailsJson(2).replace("a.png", "course.png"));
        Activity project = start(ProjectDetailsActivity_1.class, extras("item_id", "11"));
        awaitText(project, R.id.tv_project_name, "深层补水");
        assertEquals("11", rule.server.last("item/itemcnt").fields.get("item_id"));
        assertEquals("¥99.00", text(project, R.id.tv_project_price));
        // item_number 5 is appended to the course price as the session count.
        assertEquals("疗程价 ¥300.00/5次", text(project, R.id.tv_project_prices));
        assertEquals("已售8", text(project, R.id.tv_project_sellcount));
        assertEquals(1, ((RecyclerView) project.findViewById(R.id.evaluationListView)).getAdapter().getItemCount());
        awaitRequest("/course.png", 1);

        // Collecting sends action 1 and flips the label. Collecting again sends action 2 and flips
        // it back.
        project.findViewById(R.id.tv_collect).performClick();
        awaitText(project, R.id.tv_collect, "已收藏");
        assertEquals("1", rule.server.last("item/collectitem").fields.get("action"));
        project.findViewById(R.id.tv_collect).performClick();
        awaitText(project, R.id.tv_collect, "收藏");
        assertEquals("2", rule.server.last("item/collectitem").fields.get("action"));

        RecyclerView coupons = project.findViewById(R.id.discountsListView);
        // The coupon that is already claimed is refused on the spot with a toast, and no request
        // is sent.
        row(coupons, 1).performClick();
        assertEquals("您已经领取过该代金券", ShadowToast.getTextOfLatestToast());
        // The unclaimed coupon is posted with its id. Once claimed it is refused on the spot like
        // the other, so exactly one claim request is made.
        row(coupons, 0).performClick();
        awaitRequest("coupon/getcoupon", 1);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "领取成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("c1", rule.server.last("coupon/getcoupon").fields.get("coupon_id"));
        row(coupons, 0).performClick();
        assertEquals("您已经领取过该代金券", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("coupon/getcoupon"));

        // a course (type 2) is settled on the project settlement
        project.findViewById(R.id.tv_action_pay).performClick();
        Intent buy = next(project);
        assertEquals(ProjectSettlementActivity.class.getName(), screen(buy));
        assertEquals("11", buy.getStringExtra("item_id"));

        // a single project on the discount settlement, a white-angel one on its own
        Activity single = details(0);
        single.findViewById(R.id.tv_action_pay).performClick();
        assertEquals(DiscountProjectSettlementActivity.class.getName(), screen(next(single)));
        Activity angel = details(6);
        angel.findViewById(R.id.tv_action_pay).performClick();
        buy = next(angel);
        assertEquals(WhiteAngleSettlementActivity.class.getName(), screen(buy));
        assertEquals("11", buy.getStringExtra("item_id"));

        // a member project: members settle it, others are offered the top-up first
        Activity vip = details(3);
        assertEquals("¥59.00", text(vip, R.id.tv_project_price));
        assertEquals("¥99.00", text(vip, R.id.tv_project_saleprice));
        // A non-member starts nothing at first. The dialog's right button opens the top-up screen
        // with tag 209, and storing vip_status 2 lets the same pay button settle directly.
        vip.findViewById(R.id.tv_action_pay).performClick();
        assertNull(next(vip));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        Intent topUp = next(vip);
        assertEquals(VipRechargeActivity.class.getName(), screen(topUp));
        assertEquals(209, topUp.getIntExtra("tag", 0));
        BaseApp.putInt("vip_status", 2);
        vip.findViewById(R.id.tv_action_pay).performClick();
        assertEquals(ProjectSettlementActivity.class.getName(), screen(next(vip)));
    }

    @Test
    public void theWhiteAngelCouponIsClaimedOnceAndTheStoreTimesPopUp() throws Exception {
        // A value of 1 lets the coupon be claimed. After a successful claim the stored value
        // becomes 2, and further taps send nothing.
        BaseApp.putInt("is_yq_coupon", 1);
        rule.answer("/appnew/public/v325/Coupon/getYqCoupon/", "{\"code\":0}");
        // Each of the three store days is today, so the request's datetime can be compared with
        // it.
        String today = com.GaldeRio.kekemei.utils.DateUtils.getNowDay();
        rule.answer(API + "Public/StoreTime", "{\"code\":0,\"data\":[{\"day_time\":\"" + today + "\",\"list\":[{\"time\":\"10:00\",\"type\":1}]},"
                + "{\"day_time\":\"" + today + "\",\"list\":[]},{\"day_time\":\"" + today + "\",\"list\":[]}]}");
        Activity angel = details(6);
        angel.findViewById(R.id.iv_whiteangle_quan).performClick();
        awaitRequest("Coupon/getYqCoupon/", 1);
        assertEquals("1", rule.server.last("Coupon/getYqCoupon/").fields.get("type"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.getInt("is_yq_coupon", 0) == 2;
            }
        });
        assertEquals("领取成功，请到“我的-代金券”查看，每日限领一张", ShadowToast.getTextOfLatestToast());
        angel.findViewById(R.id.iv_whiteangle_quan).performClick();
        // Runs queued main-thread work, so a request caused by the second tap would have been
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, count("Coupon/getYqCoupon/"));

        // Tapping the booking time asks for today's store times and shows them in a popup.
        angel.findViewById(R.id.linear_yy_time).performClick();
        awaitRequest("Public/StoreTime", 1);
        assertEquals(today, rule.server.last("Public/StoreTime").fields.get("datetime"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow pop = latestPop();
                return pop != null && pop.isShowing();
            }
        });
    }

    @Test
    public void aProjectThatFailsClosesWithTheMessageAndBuyingAsksAStrangerToRegister() throws Exception {
        // An error answer on load shows the msg and closes the screen.
        rule.answer(API + "item/itemcnt", "{\"code\":1001,\"msg\":\"项目已下架\"}");
        final Activity gone = start(ProjectDetailsActivity_1.class, extras("item_id", "11"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return gone.isFinishing();
            }
        });
        assertEquals("项目已下架", ShadowToast.getTextOfLatestToast());

        // Logged out, paying and collecting both send the person to register, and no collect
        // request is posted.
        BaseApp.setLogin(false);
        Activity project = details(2);
        project.findViewById(R.id.tv_action_pay).performClick();
        assertEquals(RegisterActivity_1.class.getName(), screen(next(project)));
        project.findViewById(R.id.tv_collect).performClick();
        assertEquals(RegisterActivity_1.class.getName(), screen(next(project)));
        assertNull(rule.server.last("item/collectitem"));
    }

    /**
     * A beautician with 3 fans who is not followed yet, with satisfaction 87.6 shown rounded as
     * 88% and a default photo. The answer also holds one review, one project, and one coupon with
     * none left.
     */
    static final String STAFF = "{\"code\":0,\"data\":{\"id\":\"s1\",\"staff_name\":\"王美\",\"telephone\":\"13900000000\","
            + "\"isfans\":0,\"fansnum\":3,\"star\":4,\"serviceTimes\":\"20\",\"satisfaction\":\"87.6\","
            + "\"staff_photo\":\"photo/default.jpg\",\"staff_sex\":1,\"commentList\":[" + COMMENT + "],\"itemList\":[" + ITEM + "],"
            + "\"couponlist\":[{\"id\":\"c5\",\"money\":\"30\",\"reach\":\"200\",\"last_number\":\"0\",\"coupontype\":{\"name\":\"代金券\"}}]}}";

    @Test
    public void aBeauticianIsShownFollowedAndSeenInMoreDetailWithHerPhotosAndTheStoreLists() throws Exception {
        rule.answer(API + "staff/stafflist", "{\"code\":0,\"data\":[{\"id\":\"s1\",\"staff_name\":\"王美\",\"staff_year\":3,\"star\":4}]}");
        // The team list asks for the staff of the stored store.
        Activity team = start(TeamListActivity.class, new Intent());
        RecyclerView staff = team.findViewById(R.id.rv_stafflist);
        awaitRows(staff, 1);
        assertEquals("12", rule.server.last("staff/stafflist").fields.get("store_id"));
        assertEquals("王美", text(row(staff, 0), R.id.tv_name));
        row(staff, 0).performClick();
        Intent open = next(team);
        assertEquals(BeauticianDetailActivity.class.getName(), screen(open));

        rule.answer(API + "staff/staffcnt", STAFF);
        rule.answer(API + "Staff/collectStaff", "{\"code\":0}");
        // The details screen is built from the intent the list started and loads the beautician by
        // id s1.
        Activity beautician = start(BeauticianDetailActivity.class, open);
        awaitText(beautician, R.id.tv_beautician_name, "王美");
        assertEquals("s1", rule.server.last("staff/staffcnt").fields.get("id"));
        assertEquals("3人", text(beautician, R.id.tv_fans));
        assertEquals("满意度88%", text(beautician, R.id.tv_satisfaction));
        assertEquals("20次", text(beautician, R.id.tv_service_count));
        assertEquals("+ 关注", text(beautician, R.id.tv_love));
        // last_number 0 means the coupon is used up, so a tap only shows a toast.
        row((RecyclerView) beautician.findViewById(R.id.discountsListView), 0).performClick();
        assertEquals("该代金券已经领取完", ShadowToast.getTextOfLatestToast());

        // Following sends type 1, turns the label to followed and adds one fan, so 3 becomes 4.
        beautician.findViewById(R.id.tv_love).performClick();
        awaitText(beautician, R.id.tv_love, "已关注");
        assertEquals("1", rule.server.last("Staff/collectStaff").fields.get("type"));
        assertEquals("4人", text(beautician, R.id.tv_fans));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // the default photo opens the preview, which closes on a tap
        beautician.findViewById(R.id.img_beautician_photo).performClick();
        Intent preview = next(beautician);
        assertEquals(StaffPhotoPreviewActivity.class.getName(), screen(preview));
        assertEquals(1, preview.getIntExtra("staff_sex", 0));
        // The preview finishes when its photo is tapped.
        Activity photo = start(StaffPhotoPreviewActivity.class, preview);
        photo.findViewById(R.id.img_photo).performClick();
        assertTrue(photo.isFinishing());

        // more about her: her own photos zoom, unfollowing there comes back to the details
        rule.answer(API + "staff/staffCntMore", "{\"code\":0,\"data\":{\"id\":\"s1\",\"staff_name\":\"王美\",\"isfans\":1,"
                + "\"fansnum\":4,\"satisfaction\":\"90\",\"serviceTimes\":\"20\",\"ordernum\":\"8\",\"serviceCtms\":\"6\","
                + "\"staff_nativeplace\":\"杭州\",\"staff_hobby\":\"护肤,美体\",\"staff_photo\":\"me.png\",\"staffphoto\":[{\"photo\":\"x.png\"}]}}");
        // Opens the further details for result.
        beautician.findViewById(R.id.layout_info).performClick();
        Intent more = next(beautician);
        assertEquals(StaffInfoActivity.class.getName(), screen(more));
        Activity info = start(StaffInfoActivity.class, more);
        awaitText(info, R.id.tv_beautician_name, "王美");
        assertEquals("s1", rule.server.last("staff/staffCntMore").fields.get("id"));
        assertEquals("接单数：8", text(info, R.id.tv_order_count));
        // Hobbies arrive comma-separated and are shown separated by spaces.
        assertEquals("护肤 美体", text(info, R.id.tv_staff_specialty));
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.mRecycleView)).getAdapter().getItemCount());
        // Her own photo opens a zoom dialog, and the image is fetched under /photos/.
        info.findViewById(R.id.img_beautician_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitRequest("/photos/me.png", 1);
        // Unfollowing on this screen sends type 2 and drops the fans from 4 back to 3.
        info.findViewById(R.id.tv_love).performClick();
        awaitText(info, R.id.tv_love, "+ 关注");
        assertEquals("2", rule.server.last("Staff/collectStaff").fields.get("type"));
        assertEquals("粉丝数：3", text(info, R.id.tv_fans));
        // Back returns result code 1. Handing that result to the details screen makes it show not
        // followed again.
        info.onBackPressed();
        assertEquals(1, shadowOf(info).getResultCode());
        shadowOf(beautician).receiveResult(more, 1, null);
        assertEquals("+ 关注", text(beautician, R.id.tv_love));
    }

    @Test
    public void aStrangerIsAskedToRegisterBeforeFollowingAndAFailedFollowKeepsTheState() throws Exception {
        rule.answer(API + "staff/staffcnt", STAFF);
        // The follow answer fails with a msg.
        rule.answer(API + "Staff/collectStaff", "{\"code\":1002,\"msg\":\"操作失败\"}");
        Activity beautician = start(BeauticianDetailActivity.class, extras("id", "s1"));
        awaitText(beautician, R.id.tv_beautician_name, "王美");
        beautician.findViewById(R.id.tv_love).performClick();
        awaitRequest("Staff/collectStaff", 1);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "操作失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The failure leaves both the label and the fan count as they were.
        assertEquals("+ 关注", text(beautician, R.id.tv_love));
        assertEquals("3人", text(beautician, R.id.tv_fans));

        // Logged out, the follow tap goes to register, so the request count stays at 1.
        BaseApp.setLogin(false);
        beautician.findViewById(R.id.tv_love).performClick();
        assertEquals(RegisterActivity_1.class.getName(), screen(next(beautician)));
        assertEquals(1, count("Staff/collectStaff"));
    }

    static String comments(int n) {
        // Ids run from e1 to en, so comments(10) gives ten reviews, the last with id e10.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            rows.append(i > 1 ? "," : "").append(COMMENT.replace("\"e1\"", "\"e" + i + "\""));
        }
        return "{\"code\":0,\"data\":[" + rows + "]}";
    }

    @Test
    public void theReviewsOfABeauticianOrAProjectAllEvaluationsAndOneReviewAreRead() throws Exception {
        // Tag 2 lists one beautician's reviews by staff_id, and the first page asks with lastId 0.
        rule.answer(API + "staff/commentlist", comments(10));
        Intent forStaff = new Intent().putExtra("tag", 2).putExtra("staff_id", "s1");
        AllCommentActivity staffReviews = (AllCommentActivity) start(AllCommentActivity.class, forStaff);
        RecyclerView list = staffReviews.findViewById(R.id.mRecycleView);
        awaitRows(list, 10);
        assertEquals("s1", rule.server.last("staff/commentlist").fields.get("id"));
        assertEquals("0", rule.server.last("staff/commentlist").fields.get("lastId"));
        View first = row(list, 0);
        assertEquals("小美", text(first, R.id.tv_name));
        assertEquals("手法很好", text(first, R.id.tv_content));
        assertEquals("5.0分", text(first, R.id.tv_starlevel));
        // pulling up asks for her next page after the last review
        staffReviews.onRefreshLoadMore((com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout) staffReviews.findViewById(R.id.refresh_layout));
        // The next page is asked for by the id of the last review shown, e10. The same ten answers
        // are appended, making 20 rows.
        awaitRequest("staff/commentlist", 2);
        assertEquals("e10", rule.server.last("staff/commentlist").fields.get("lastId"));
        assertEquals("s1", rule.server.last("staff/commentlist").fields.get("id"));
        awaitRows(list, 20);

        rule.answer(API + "item/itemcommentlist", comments(1));
        // Tag 3 lists a project's reviews by item_id, from a different endpoint.
        Activity projectReviews = start(AllCommentActivity.class, new Intent().putExtra("tag", 3).putExtra("item_id", "11"));
        awaitRows((RecyclerView) projectReviews.findViewById(R.id.mRecycleView), 1);
        assertEquals("11", rule.server.last("item/itemcommentlist").fields.get("item_id"));

        // Satisfaction 92.6 shows as 93%, ranking 80 shows as above 80%, and star 4.6 as a whole
        // score of 5. The header is row 0 and the reviews start at row 1.
        rule.answer("/app/public/v325/Reputation/NewCommentList", "{\"code\":0,\"data\":{\"star\":4.6,\"satisfaction\":\"92.6\","
                + "\"ranking\":\"80\",\"labeldata\":[{\"name\":\"手法好\",\"num\":3}],\"commentList\":[" + COMMENT + "]}}");
        final Activity all = start(AllEvaluationActivity.class, new Intent().putExtra("type", 2).putExtra("data_id", "s1"));
        awaitRequest("Reputation/NewCommentList", 1);
        final RecyclerView evaluations = all.findViewById(R.id.evaluationListView);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "好评率93%".equals(text(row(evaluations, 0), R.id.tv_good_evaluation));
            }
        });
        View header = row(evaluations, 0);
        assertEquals("高于80%的同行", text(header, R.id.tv_current_grade));
        assertEquals("5", text(header, R.id.tv_score));
        assertEquals("小美", text(row(evaluations, 1), R.id.tv_name));
        assertEquals("s1", rule.server.last("Reputation/NewCommentList").fields.get("data"));
        assertEquals("2", rule.server.last("Reputation/NewCommentList").fields.get("type"));
        ((android.support.design.widget.TabLayout) all.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting the third tab reloads with tab 3, starting from page 1.
        awaitRequest("Reputation/NewCommentList", 2);
        assertEquals("3", rule.server.last("Reputation/NewCommentList").fields.get("tab"));
        assertEquals("1", rule.server.last("Reputation/NewCommentList").fields.get("page"));

        // reply_status 1 makes the screen show the reply after the fixed prefix.
        rule.answer(API + "reputation/commentcnt", "{\"code\":0,\"data\":{\"id\":\"e1\",\"content\":\"手法很好\",\"star\":5,"
                + "\"add_time\":1600000000,\"custom\":{\"custom_name\":\"小美\"},\"staff\":{\"staff_name\":\"王美\"},"
                + "\"reply_status\":1,\"reply\":{\"content\":\"谢谢光临\"}}}");
        Activity one = start(OrderCommentCntActivity.class, extras("comment_id", "e1"));
        awaitText(one, R.id.tv_reply, "店长回复:谢谢光临");
        assertEquals("e1", rule.server.last("reputation/commentcnt").fields.get("comment_id"));
        assertEquals("小美", text(one, R.id.tv_name));
        assertEquals("王美", text(one, R.id.tv_staff_name));
    }

    @Test
    public void allEvaluationsStartAtPageOneAndPullingUpAddsPageTwo() throws Exception {
        // Reshapes the plain list into the overview's object: data gains satisfaction and a
        // commentList. The only closing ]} is the final one, and it gains a brace.
        rule.answer("/app/public/v325/Reputation/NewCommentList", comments(10)
                .replace("\"data\":[", "\"data\":{\"satisfaction\":\"90\",\"commentList\":[").replace("]}", "]}}"));
        AllEvaluationActivity all = (AllEvaluationActivity) start(AllEvaluationActivity.class, new Intent().putExtra("type", 2).putExtra("data_id", "s1"));
        RecyclerView list = all.findViewById(R.id.evaluationListView);
        awaitRows(list, 11); // the header and ten reviews
        // The overview starts at page 1. Pulling up asks for page 2 and appends ten more rows, 21
        // counting the header.
        assertEquals("1", rule.server.last("Reputation/NewCommentList").fields.get("page"));
        all.onRefreshLoadMore((com.GaldeRio.kekemei.widget.view.listview.MaterialRefreshLayout) all.findViewById(R.id.refreshLayout));
        awaitRequest("Reputation/NewCommentList", 2);
        assertEquals("2", rule.server.last("Reputation/NewCommentList").fields.get("page"));
        awaitRows(list, 21);
    }

    @Test
    public void noReviewsShowTheEmptyPages() throws Exception {
        // Tag 1 lists the reviews of the stored store.
        rule.answer(API + "reputation/commentlist", "{\"code\":0,\"data\":[]}");
        final Activity store = start(AllCommentActivity.class, new Intent().putExtra("tag", 1));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return store.findViewById(R.id.refresh_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals("12", rule.server.last("reputation/commentlist").fields.get("store_id"));
        assertEquals("地球上还未出现相关内容呢~", text(store, R.id.tv_not_txt));

        // An empty overview hides its refresh layout, whose id differs from the list screen's, and
        // shows the no-result layout.
        rule.answer("/app/public/v325/Reputation/NewCommentList", "{\"code\":0,\"data\":{\"star\":0,\"satisfaction\":\"0\",\"ranking\":\"0\",\"commentList\":[]}}");
        final Activity all = start(AllEvaluationActivity.class, new Intent().putExtra("type", 3).putExtra("data_id", "11"));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return all.findViewById(R.id.refreshLayout).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, all.findViewById(R.id.linear_not_result).getVisibility());
    }
}
