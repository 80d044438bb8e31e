/*
 * Drives the launch flow under Robolectric against the scripted answers of ServerRule. The splash
 * fetches two pictures and caches them in BaseApp preferences. The idle calls advance the timers,
 * and next reads which activity a screen started. Each test builds activities in the order a user
 * meets them: splash, then guide or advert, then home or login. BaseApp flags such as first run,
 * login, store id and device id are set beforehand to pick the branch.
 */
package com.GaldeRio.kekemei.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.Splabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.idle;
import static com.GaldeRio.kekemei.ServerRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The start: splash, guide or advert, then home or login; deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared path prefix, so the answers registered here line up with the paths the start screens
     * request.
     */
    private static final String API = "/kkmnew/public/v325/";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void noLink() {
        // Runs before every test, because the deep-link test leaves a Uri in BaseApp that would
        // otherwise steer the splash to home or login in a later test.
        BaseApp.setUri(null);
    }

    /**
     * Scripts both picture endpoints, then takes the splash through create, start and resume. The
     * startPic answer ends up under Splabel.pStartPage and the startpiclist answer under
     * start_page, as the first test checks.
     */
    private Activity splash() throws Exception {
        rule.answer(API + "Public/startPic", "{\"code\":0,\"data\":{\"pic\":\"a.png\"}}");
        rule.answer(API + "public/startpiclist", "{\"code\":0,\"data\":{\"pic\":\"b.png\"}}");
        return Robolectric.buildActivity(StartPageActivity.class).setup().get();
    }

    @Test
    public void theSplashCachesTheNextPicturesAndAdvancesThePageFrom1To4() throws Exception {
        // Starting from page 2, the stored page is expected to become 3, so each launch moves the
        // counter on by one.
        BaseApp.putInt("page", 2);
        splash();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.getInt("page", 0) == 3;
            }
        });
        // The list request carries the page value read before the increment.
        assertEquals("2", rule.server.last("public/startpiclist").fields.get("page"));
        // The bare file name in the list answer is stored as a full image URL.
        assertEquals("http://images.example/images/b.png", BaseApp.getString("start_page", ""));
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return !BaseApp.getString(Splabel.pStartPage, "").isEmpty();
            }
        });
        assertEquals("http://images.example/images/a.png", BaseApp.getString(Splabel.pStartPage, ""));

        // From page 4 the counter wraps to 1 instead of 5, so the page stays in the range 1 to 4.
        BaseApp.putInt("page", 4);
        splash();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return BaseApp.getInt("page", 0) == 1;
            }
        });
    }

    @Test
    public void withoutANewPictureTheSplashShowsTheCachedOne() throws Exception {
        BaseApp.putString(Splabel.pStartPage, "http://images.example/images/cached.png");
        // A non-zero code means no new picture. The test then waits until the cached URL is
        // requested, which shows that the splash loaded the stored picture instead.
        rule.answer(API + "Public/startPic", "{\"code\":500,\"msg\":\"none\"}");
        Robolectric.buildActivity(StartPageActivity.class).setup();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return rule.server.last("/images/cached.png") != null;
            }
        });
    }

    @Test
    public void afterThreeSecondsAFirstRunGoesToTheGuideAndALaterOneToTheAdvert() throws Exception {
        Activity first = splash();
        // At 2.9 seconds nothing has started yet. Another 0.2 seconds crosses the three-second
        // delay, and because the first-run flag is still set, the guide opens.
        idle(2900);
        assertNull(next(first));
        idle(200);
        assertEquals(GuideActivity.class.getName(), next(first));

        // With the first-run flag cleared, the same delay leads to the advert.
        BaseApp.setFirst(false);
        Activity later = splash();
        idle(3100);
        assertEquals(AdvertisActivity.class.getName(), next(later));
    }

    @Test
    public void theGuideLeavesTheFirstRunFlagSoTheLoginAsksForConsent() {
        BaseApp.setFirst(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // The experience button is tapped on page index 2. It opens the advert but leaves the
        // first-run flag set, so the login screen built next shows the consent dialog with its
        // enter button.
        guide.findViewById(R.id.btn_experience).performClick();
        assertEquals(AdvertisActivity.class.getName(), next(guide));
        Robolectric.buildActivity(LoginQrActivity.class).setup();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter));
    }

    @Test
    public void theAdvertCountsDownToHomeWhenLoggedInWithAStore() {
        BaseApp.setLogin(true);
        BaseApp.putString("store_id", "12");
        Activity advert = Robolectric.buildActivity(AdvertisActivity.class).setup().get();
        // When logged in with a store id, the advert has started nothing at one second and has
        // opened home by 4.5 seconds.
        idle(1000);
        assertNull(next(advert));
        idle(3500);
        assertEquals(HomeActivity.class.getName(), next(advert));
    }

    @Test
    public void skippingTheAdvertWithNoDeviceIdGoesToLogin() {
        Activity advert = Robolectric.buildActivity(AdvertisActivity.class).setup().get();
        // With no login and no stored device id, skip leads to the login screen.
        advert.findViewById(R.id.ll_skip).performClick();
        assertEquals(LoginQrActivity.class.getName(), next(advert));
    }

    @Test
    public void aStoredDeviceIdAsksTheServerWhichDecides() throws Exception {
        BaseApp.putString(Splabel.UNIQUE_ID, "dev-1");
        // With a stored device id, skip posts it as device_id to findDevice. A code 0 answer has
        // its store_id saved and opens home. An error code finishes the advert and opens login.
        rule.answer(API + "Custom/findDevice", "{\"code\":0,\"data\":{\"store_id\":\"31\"}}");
        final Activity known = Robolectric.buildActivity(AdvertisActivity.class).setup().get();
        known.findViewById(R.id.ll_skip).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "31".equals(BaseApp.getString("store_id", ""));
            }
        });
        assertEquals("dev-1", rule.server.last("Custom/findDevice").fields.get("device_id"));
        assertEquals(HomeActivity.class.getName(), next(known));

        rule.answer(API + "Custom/findDevice", "{\"code\":1001,\"msg\":\"unknown device\"}");
        final Activity unknown = Robolectric.buildActivity(AdvertisActivity.class).setup().get();
        unknown.findViewById(R.id.ll_skip).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return unknown.isFinishing();
            }
        });
        assertEquals(LoginQrActivity.class.getName(), next(unknown));
    }

    @Test
    public void aDeepLinkGoesHomeForTheStoredPhoneAndToLoginForAnother() throws Exception {
        // The stored phone and login mode match the link's ctm_phone. SchemeActivity keeps the Uri
        // in BaseApp and hands off to the splash, which after its delay goes home.
        BaseApp.putString("custom_phone", "13800000000");
        BaseApp.putString("is_login", "pwd");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kkmapp://orderoa.app?ord_id=5&ctm_phone=13800000000"));
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertEquals(StartPageActivity.class.getName(), next(scheme));
        assertNotNull(BaseApp.getUri());
        Activity start = splash();
        idle(3100);
        assertEquals(HomeActivity.class.getName(), next(start));

        // The same link with a different ctm_phone sends the splash to login instead.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("kkmapp://orderoa.app?ord_id=5&ctm_phone=13900000000"));
        Robolectric.buildActivity(SchemeActivity.class, link).setup();
        start = splash();
        idle(3100);
        assertEquals(LoginQrActivity.class.getName(), next(start));
    }
}
