package com.zaltetec.olading.tieqi;

import static com.zaltetec.olading.tieqi.TieqiTesting.clickText;
import static com.zaltetec.olading.tieqi.TieqiTesting.open;
import static com.zaltetec.olading.tieqi.TieqiTesting.openNext;
import static com.zaltetec.olading.tieqi.TieqiTesting.rows;
import static com.zaltetec.olading.tieqi.TieqiTesting.store;
import static com.zaltetec.olading.tieqi.TieqiTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.activty.login.SignatureBoardActivity;
import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity;
import com.zaltetec.olading.tieqi.activity.my.certificata.MyCertificateActivity;
import com.zaltetec.olading.tieqi.activity.my.company.CompanyDataActivity;
import com.zaltetec.olading.tieqi.activity.my.personal.IdentityInfoActivity;
import com.zaltetec.olading.tieqi.activity.my.personal.OtherInfoActivity;
import com.zaltetec.olading.tieqi.activity.my.personal.PersonalDataActivity;
import com.zaltetec.olading.tieqi.activity.my.personal.PersonalInfoActivity;
import com.zaltetec.olading.tieqi.activity.my.sign.MySignActivity;
import com.zaltetec.stubserver.Store;
import com.zaltetec.tieqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "me" screens of the contract section against the stand-in backend: signatures, company and
 * personal data.
 */
@RunWith(RobolectricTestRunner.class)
public class TieqiMyScreensTest {

    private static <T extends Activity> T open(Class<T> type) {
        return TieqiTesting.open(type, new Intent(AppTesting.app(), type));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long signatures(Store.User user) {
        synchronized (store().signatures) {
            return store().signatures.stream().filter(s -> s.userId == user.id).count();
        }
    }

    @Test
    public void mySignaturesSetDefaultDeleteAndAdd() {
        Store.User lisi = TieqiTesting.signIn(TieqiTesting.LISI);
        TieqiTesting.signature(lisi, true);
        Store.Signature other = TieqiTesting.signature(lisi, false);
        long count = signatures(lisi);
        MySignActivity signs = open(MySignActivity.class);
        RecyclerView list = signs.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == count && list.findViewHolderForAdapterPosition((int) count - 1) != null);

        // checking another picture makes it the default
        list.findViewHolderForAdapterPosition((int) count - 1).itemView.findViewById(R.id.ck).performClick();
        waitFor(() -> other.isDefault);

        // deleting asks first
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        waitFor(() -> signatures(lisi) == count - 1 && rows(list) == count - 1);

        // a signature drawn on the board joins the list
        clickText(signs.getWindow().getDecorView(), "添加签章");
        SignatureBoardActivity board = openNext(SignatureBoardActivity.class);
        View pad = ((ViewGroup) board.findViewById(R.id.fl_board)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 90, 20, 0));
        board.findViewById(R.id.btn_save).performClick();
        waitFor(() -> signatures(lisi) == count && rows(list) == count);
    }

    @Test
    public void companyDataShowsTheEnterprise() {
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        CompanyDataActivity company = open(CompanyDataActivity.class);
        waitFor(() -> text(company, R.id.tv_company_name).equals("示例科技有限公司"));
        assertEquals("91310000MA1FL00011", text(company, R.id.tv_social_code));
        assertEquals("13900000000", text(company, R.id.tv_proxy_person_phone_num));
    }

    @Test
    public void personalDataFromTheMainScreenOpensItsThreeScreens() {
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        TieqiMaiinActivity main = open(TieqiMaiinActivity.class);
        View row = main.findViewById(R.id.ll_personal_info);
        assertNotNull(TieqiTesting.find(row, "个人资料"));
        row.performClick();
        PersonalDataActivity data = openNext(PersonalDataActivity.class);
        int[] rows = {R.id.ll_personal_info, R.id.ll_identity_info, R.id.ll_other_info};
        Class<?>[] screens = {PersonalInfoActivity.class, IdentityInfoActivity.class, OtherInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            data.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), AppTesting.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void personalInfoShowsTheProfileAndItsItems() {
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_name).equals("张三"));
        assertEquals("13800000001", text(info, R.id.tv_phone_num));
        assertEquals("内部员工", text(info, R.id.tv_user_identity));
        ListView items = info.findViewById(R.id.mylistview);
        assertEquals(2, items.getAdapter().getCount());
        View first = items.getAdapter().getView(0, null, items);
        assertEquals("所属企业", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("示例科技有限公司", ((TextView) first.findViewById(R.id.tv_file_type)).getText().toString());
    }

    @Test
    public void identityInfoShowsTheIdCard() {
        TieqiTesting.signIn(TieqiTesting.ZHANG);
        IdentityInfoActivity identity = open(IdentityInfoActivity.class);
        waitFor(() -> text(identity, R.id.tv_identity_card_id).equals("310101199001010013"));
    }

    @Test
    public void certificateAndOtherInfoShowTheirTitles() {
        assertTrue(AppTesting.texts(open(MyCertificateActivity.class)).contains("我的证书"));
        assertTrue(AppTesting.texts(open(OtherInfoActivity.class)).contains("其他资料"));
    }
}
