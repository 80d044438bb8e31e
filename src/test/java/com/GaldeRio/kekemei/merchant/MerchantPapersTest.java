/*
 * Tests the merchant papers screen, SubmitDatumActivity, under Robolectric, using a server that
 * ServerRule answers and records. The first test steps through the order in which the complete
 * button checks things: operator name and ID number, the ID photos, the licence state, then either
 * the licence or the store-front photo. Each child screen is opened for a result, and its result
 * is handed back by hand with the code it set (201, 301, 303). The second test checks the fields
 * sent to insertstore for a new store and to saveStore when a refused store is edited. It also
 * checks that each success writes audit_store 0 and opens StoreTenantsActivity1.
 */
package com.GaldeRio.kekemei.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.ServerRule;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.ui.my.BusinessLicenseActivity;
import com.GaldeRio.kekemei.ui.my.IdCertificateActivity;
import com.GaldeRio.kekemei.ui.my.StorePhotoActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity1;
import com.GaldeRio.kekemei.ui.my.SubmitDatumActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.GaldeRio.kekemei.ServerRule.text;
import static com.GaldeRio.kekemei.ServerRule.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant sign-up: the papers (ID card, licence, store photo) and their submission. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPapersTest {

    /**
     * Prefix for every answered endpoint, so the paths given to rule.answer line up with the ones
     * the app requests.
     */
    private static final String API = "/kkmnew/public/v325/";

    /**
     * Gives both tests the server whose answers they set and whose recorded requests they read
     * back.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Holds the PNG files picked as papers, so each test gets fresh files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Logs in as customer 7 and sets audit_store to -1. This lets a refused submission be seen to
     * leave the value unchanged and a successful one to set it to 0.
     */
    @Before
    public void loggedIn() {
        BaseApp.setLogin(true);
        BaseApp.putString("custom_id", "7");
        BaseApp.putInt("audit_store", -1);
    }

    /** The request as the store details screen hands it on when adding a store. */
    private static AddStoreRequestDto details() {
        // Fields the store details screen fills in. Phone and pwd come from registration. The
        // values reappear in the sent-field assertions, for example area 3 is sent as "3".
        AddStoreRequestDto request = new AddStoreRequestDto();
        request.setPhone("13800000000");
        request.setPwd("abc123");
        request.setStore_name("美丽小店");
        request.setStorePhone("01065000000");
        request.setStore_address("北京北京市东城区王府井大街1号");
        request.setLatitude(39.9);
        request.setLongitude(116.4);
        request.setWeekday("1,2,3,4,5,6,7");
        request.setBusstarttime("09:00");
        request.setBusendtime("21:00");
        request.setProv(1);
        request.setCity(2);
        request.setArea(3);
        return request;
    }

    /**
     * The two extras SubmitDatumActivity reads: the serializable request and isadd. The second
     * test shows isadd true leads to insertstore and false to saveStore.
     */
    private static Intent datum(AddStoreRequestDto request, boolean isadd) {
        return new Intent().putExtra("request", request).putExtra("isadd", isadd);
    }

    /**
     * Writes a real 8x8 PNG so the picked file has image data. The name passed in is the file name
     * asserted later.
     */
    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Taps the picture, chooses the gallery in the sheet that opens and picks the file there. */
    private void pick(Activity screen, int image, String galleryItem, File file) {
        screen.findViewById(image).performClick();
        // The sheet is taken as the newest dialog, so the tap must come right before it with no
        // other dialog opened in between.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The gallery entry is labelled differently on different screens, so the caller passes the
        // label.
        withText(sheet.getWindow().getDecorView(), galleryItem).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Starts the screen the datum screen asked for, then hands its answer back. */
    private static <T extends Activity> T child(SubmitDatumActivity datum, Class<T> type, ShadowActivity.IntentForResult[] asked) {
        // asked is a one-slot array so the caller keeps the request intent and can pass it to
        // receiveResult later. Checking the class name catches a different screen being started.
        asked[0] = shadowOf(datum).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked[0].intent.getComponent().getClassName());
        // setup runs the child through create, start and resume so its views exist before they are
        // clicked.
        return Robolectric.buildActivity(type, asked[0].intent).setup().get();
    }

    @Test
    public void thePapersArePickedFromTheGalleryAndMissingOnesRefused() throws Exception {
        // A new store (isadd true). Complete stays disabled until both the name and the ID number
        // have text.
        SubmitDatumActivity datum = Robolectric.buildActivity(SubmitDatumActivity.class, datum(details(), true)).setup().get();
        assertFalse(datum.findViewById(R.id.btn_complete).isEnabled());
        ((EditText) datum.findViewById(R.id.et_operator_name)).setText("张三");
        ((EditText) datum.findViewById(R.id.et_card_num)).setText("11010519491231002");
        assertTrue(datum.findViewById(R.id.btn_complete).isEnabled());
        // The 17-character number is refused with the format toast. Adding x makes 18 characters,
        // which passes, so the next toast is about the missing ID photos.
        datum.findViewById(R.id.btn_complete).performClick();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) datum.findViewById(R.id.et_card_num)).setText("11010519491231002x");
        datum.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        // 身份证三面
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        datum.findViewById(R.id.tv_card_attachment).performClick();
        IdCertificateActivity card = child(datum, IdCertificateActivity.class, asked);
        // With nothing picked, the ID screen asks for the front side first.
        card.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传身份证正面！", ShadowToast.getTextOfLatestToast());
        // Front, back and in-hand order, with files card0 to card2, so each file name shows which
        // slot idcardfile1 to idcardfile3 it filled.
        int[] faces = {R.id.bg_id_card_front, R.id.img_id_card_back, R.id.img_id_card_hand};
        for (int i = 0; i < faces.length; i++) {
            pick(card, faces[i], "从相册选择", picture("card" + i + ".png"));
        }
        card.findViewById(R.id.btn_complete).performClick();
        // The ID screen answers with code 201 and returns the request under addRequest, carrying
        // all three files.
        assertEquals(201, shadowOf(card).getResultCode());
        AddStoreRequestDto faces3 = (AddStoreRequestDto) shadowOf(card).getResultIntent().getSerializableExtra("addRequest");
        assertEquals("card0.png", faces3.getIdcardfile1().getName());
        assertEquals("card1.png", faces3.getIdcardfile2().getName());
        assertEquals("card2.png", faces3.getIdcardfile3().getName());
        // Handing the result back with the same code marks the ID row as uploaded. After that, the
        // missing licence state is what gets reported.
        shadowOf(datum).receiveResult(asked[0].intent, 201, shadowOf(card).getResultIntent());
        assertEquals("已上传", text(datum, R.id.tv_card_attachment));
        datum.findViewById(R.id.btn_complete).performClick();
        assertEquals("请完善营业执照状态", ShadowToast.getTextOfLatestToast());

        // 已有营业执照：上传执照
        datum.findViewById(R.id.radio_already_good).performClick();
        // Kept so its visibility can be checked again after the radio changes.
        View licenceRow = datum.findViewById(R.id.tv_business_license);
        assertTrue(licenceRow.isShown());
        // The "already have licence" choice shows the licence row and hides the store-photo row.
        assertFalse(datum.findViewById(R.id.linear_store_photo).isShown());
        datum.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传营业执照附件", ShadowToast.getTextOfLatestToast());
        datum.findViewById(R.id.tv_business_license).performClick();
        BusinessLicenseActivity licence = child(datum, BusinessLicenseActivity.class, asked);
        // An empty licence screen refuses with the same toast the datum screen used.
        licence.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传营业执照附件", ShadowToast.getTextOfLatestToast());
        File licenceFile = picture("licence.png");
        pick(licence, R.id.img_business_pic, "从相册选择", licenceFile);
        licence.findViewById(R.id.btn_complete).performClick();
        // Code 301, with the picked file's path under business_pic_file.
        assertEquals(301, shadowOf(licence).getResultCode());
        assertEquals(licenceFile.getPath(), shadowOf(licence).getResultIntent().getStringExtra("business_pic_file"));
        shadowOf(datum).receiveResult(asked[0].intent, 301, shadowOf(licence).getResultIntent());
        assertEquals("已上传", text(datum, R.id.tv_business_license));

        // 未申请营业执照：改交门头照
        datum.findViewById(R.id.radio_not_apply).performClick();
        // The "not applied" choice hides the licence row and shows the store-photo row. The
        // licence already uploaded no longer satisfies the check, so the store-front photo is
        // asked for.
        assertFalse(licenceRow.isShown());
        assertTrue(datum.findViewById(R.id.linear_store_photo).isShown());
        datum.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传门头照", ShadowToast.getTextOfLatestToast());
        datum.findViewById(R.id.linear_store_photo).performClick();
        StorePhotoActivity photo = child(datum, StorePhotoActivity.class, asked);
        photo.findViewById(R.id.btn_complete).performClick();
        assertEquals("请上传门脸照片", ShadowToast.getTextOfLatestToast());
        File front = picture("front.png");
        // The store-photo sheet labels its gallery entry differently from the other two screens.
        pick(photo, R.id.img_business_pic, "从图库中选择", front);
        photo.findViewById(R.id.btn_complete).performClick();
        // Code 303, with the path under store_pic_file.
        assertEquals(303, shadowOf(photo).getResultCode());
        assertEquals(front.getPath(), shadowOf(photo).getResultIntent().getStringExtra("store_pic_file"));
        shadowOf(datum).receiveResult(asked[0].intent, 303, shadowOf(photo).getResultIntent());
        assertEquals("已上传", text(datum, R.id.tv_store_photo));
    }

    @Test
    public void submittingSendsThePicturesAsFilesAndLeadsToTheReview() throws Exception {
        // 从门店信息回来再进：请求里已带着选好的图片
        AddStoreRequestDto request = details();
        // The request already carries the files, as when the user comes forward again from store
        // details. The screen restores the licence radio and the uploaded label from it.
        request.setIdcardfile1(picture("a.png"));
        request.setIdcardfile2(picture("b.png"));
        request.setIdcardfile3(picture("c.png"));
        request.setBus_licence(1);
        request.setBus_licence_imgfile(picture("licence.png"));
        final SubmitDatumActivity datum = Robolectric.buildActivity(SubmitDatumActivity.class, datum(request, true)).setup().get();
        assertTrue(((RadioButton) datum.findViewById(R.id.radio_already_good)).isChecked());
        assertEquals("已上传", text(datum, R.id.tv_business_license));
        ((EditText) datum.findViewById(R.id.et_operator_name)).setText("张三");
        ((EditText) datum.findViewById(R.id.et_card_num)).setText("11010519491231002X");

        // The first submit is answered with code 1003. Its msg is toasted, no screen is started
        // and audit_store stays -1.
        rule.answer(API + "ucenter/insertstore", "{\"code\":1003,\"msg\":\"该手机号已入驻\"}");
        datum.findViewById(R.id.btn_complete).performClick();
        // The reply arrives asynchronously, so the test waits for the toast rather than reading it
        // at once.
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "该手机号已入驻".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(datum).getNextStartedActivity());
        assertEquals(-1, BaseApp.getInt("audit_store", -1));

        rule.answer(API + "ucenter/insertstore", "{\"code\":0,\"msg\":\"ok\"}");
        datum.findViewById(R.id.btn_complete).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(datum).peekNextStartedActivity() != null;
            }
        });
        // last returns the most recent request to the path, and its fields hold the sent form
        // values.
        Map<String, String> sent = rule.server.last("ucenter/insertstore").fields;
        // Pictures are recorded as "file:" plus the file name, showing they were sent as files.
        // store_img is absent because the licence was chosen.
        assertEquals("file:a.png", sent.get("idcard1"));
        assertEquals("file:b.png", sent.get("idcard2"));
        assertEquals("file:c.png", sent.get("idcard3"));
        assertEquals("file:licence.png", sent.get("bus_licence_img"));
        assertNull(sent.get("store_img"));
        assertEquals("1", sent.get("bus_licence"));
        // ctm_id comes from custom_id stored in loggedIn, not from the request.
        assertEquals("7", sent.get("ctm_id"));
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("abc123", sent.get("pwd"));
        assertEquals("张三", sent.get("store_keeper"));
        assertEquals("11010519491231002X", sent.get("keeper_idcard"));
        assertEquals("美丽小店", sent.get("store_name"));
        assertEquals("39.9", sent.get("latitude"));
        assertEquals("116.4", sent.get("longitude"));
        assertEquals("09:00", sent.get("busstarttime"));
        assertEquals("3", sent.get("area"));
        assertEquals(StoreTenantsActivity1.class.getName(), shadowOf(datum).getNextStartedActivity().getComponent().getClassName());
        // Success stores audit_store 0, the state whose screen was just started.
        assertEquals(0, BaseApp.getInt("audit_store", -1));

        // 退回后修改：执照看过不换，服务器上已有的图片不再上传，按店铺id保存
        AddStoreRequestDto saved = details();
        // A refused store being edited: it has store_id 88 and images known only by their server
        // names, with no files.
        saved.setStore_id("88");
        saved.setStore_keeper("张三");
        saved.setKeeper_idcard("11010519491231002X");
        saved.setIdcard1("a.jpg");
        saved.setIdcard2("b.jpg");
        saved.setIdcard3("c.jpg");
        saved.setBus_licence(1);
        saved.setBus_licence_img("licence.jpg");
        // Set to 2 first so the change to 0 on success can be seen.
        BaseApp.putInt("audit_store", 2);
        final SubmitDatumActivity edit = Robolectric.buildActivity(SubmitDatumActivity.class, datum(saved, false)).setup().get();
        assertEquals("已上传", text(edit, R.id.tv_card_attachment));
        assertEquals("已上传", text(edit, R.id.tv_business_license));
        edit.findViewById(R.id.tv_business_license).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        BusinessLicenseActivity licence = Robolectric.buildActivity(BusinessLicenseActivity.class, asked.intent).setup().get();
        // Completing the licence screen without picking anything still answers 301 and keeps the
        // server image.
        licence.findViewById(R.id.btn_complete).performClick();
        assertEquals(301, shadowOf(licence).getResultCode());
        shadowOf(edit).receiveResult(asked.intent, 301, shadowOf(licence).getResultIntent());
        rule.answer(API + "ucenter/saveStore", "{\"code\":0,\"msg\":\"ok\"}");
        // getNextStartedActivity removes one intent per call, so this empties the queue. The next
        // intent seen is then the one started by the save, and the loop body stays empty.
        while (shadowOf(edit).getNextStartedActivity() != null) {
            // what was started before
        }
        edit.findViewById(R.id.btn_complete).performClick();
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(edit).peekNextStartedActivity() != null;
            }
        });
        sent = rule.server.last("ucenter/saveStore").fields;
        assertEquals("88", sent.get("store_id"));
        assertEquals("1", sent.get("bus_licence"));
        assertEquals("美丽小店", sent.get("store_name"));
        // Images known only by server name are not uploaded again, so idcard1 and bus_licence_img
        // are absent from the saveStore fields.
        assertNull(sent.get("idcard1"));
        assertNull(sent.get("bus_licence_img"));
        assertEquals(StoreTenantsActivity1.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, BaseApp.getInt("audit_store", -1));
    }
}
